/*
 * Swing action that marks the owning SettingsDialog2 as not confirmed and disposes it.
 */
package unnamed;

final class CancelAction5 extends javax.swing.AbstractAction {
   private SettingsDialog2 dialog;

   CancelAction5(SettingsDialog2 d) {
      super();
      this.dialog = d;
   }

   public final void actionPerformed(java.awt.event.ActionEvent event) {
      this.dialog.confirmed = false;
      this.dialog.dispose();
   }
}
