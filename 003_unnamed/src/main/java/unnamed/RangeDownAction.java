/*
 * Swing action that lowers the Channel's rangeField integer by one, keeping it within -100 to 100.
 */
package unnamed;

final class RangeDownAction extends javax.swing.AbstractAction {
   private Channel owner;

   RangeDownAction(Channel channel) {
      super();
      this.owner = channel;
   }

   public final void actionPerformed(java.awt.event.ActionEvent event) {
      try {
         int value = java.lang.Integer.parseInt(this.owner.rangeField.getText());
         // For example, "-100" gives -101, which is clamped to -100. Unparsable text leaves the
         // field unchanged.
         int newValue = (int)java.lang.Math.min(100.0F, java.lang.Math.max(value - 1, -100.0F));
         this.owner.rangeField.setText(java.lang.String.valueOf(newValue));
      } catch (NumberFormatException exception) {
      }

   }
}
