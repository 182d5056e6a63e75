/*
 * Swing action that raises the Channel's gainField by 1, clamps it to -40..40 and writes back the
 * result of AudioTools.roundTo.
 */
package unnamed;

final class FloatUpAction extends javax.swing.AbstractAction {
   private Channel owner;

   FloatUpAction(Channel channel) {
      super();
      this.owner = channel;
   }

   public final void actionPerformed(java.awt.event.ActionEvent event) {
      try {
         float newValue;
         // For example, "39.5" becomes 40.5 and is clamped to 40. Unparsable text leaves the field
         // unchanged.
         float value = java.lang.Math.min(40.0F, java.lang.Math.max(java.lang.Float.parseFloat(this.owner.gainField.getText()) + 1.0F, -40.0F));
         newValue = (float)AudioTools.roundTo(value, 1);
         this.owner.gainField.setText(java.lang.String.valueOf(newValue));
      } catch (NumberFormatException exception) {
      }

   }
}
