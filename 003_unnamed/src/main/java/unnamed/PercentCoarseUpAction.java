/*
 * Swing action that raises the integer in the panel's wetField by 10, keeping the result within 0
 * to 100.
 */
package unnamed;

final class PercentCoarseUpAction extends javax.swing.AbstractAction {
   private EffectSettingsPanel owner;

   PercentCoarseUpAction(EffectSettingsPanel panel) {
      super();
      this.owner = panel;
   }

   public final void actionPerformed(java.awt.event.ActionEvent event) {
      try {
         int value = java.lang.Integer.parseInt(this.owner.wetField.getText());
         // For example, "95" gives 105, which is clamped to 100. The float clamp result is
         // truncated back to int.
         int newValue = (int)java.lang.Math.min(100.0F, java.lang.Math.max(value + 10, 0.0F));
         this.owner.wetField.setText(java.lang.String.valueOf(newValue));
      } catch (NumberFormatException exception) {
      }

   }
}
