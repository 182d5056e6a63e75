/*
 * Swing action that lowers the panel's gainField by 0.1, clamps it to -40..40 and writes back the
 * result of AudioTools.roundTo.
 */
package unnamed;

final class FloatStepDownAction extends javax.swing.AbstractAction {
   private EffectSettingsPanel owner;

   FloatStepDownAction(EffectSettingsPanel panel) {
      super();
      this.owner = panel;
   }

   public final void actionPerformed(java.awt.event.ActionEvent event) {
      try {
         float newValue;
         // The subtraction is done in double and cast back to float, so the value can carry float
         // noise before roundTo. An entry of "-40" stays at -40.
         float value = java.lang.Math.min(40.0F, java.lang.Math.max((float)((double)java.lang.Float.parseFloat(this.owner.gainField.getText()) - 0.1D), -40.0F));
         newValue = (float)AudioTools.roundTo(value, 1);
         this.owner.gainField.setText(java.lang.String.valueOf(newValue));
      } catch (NumberFormatException exception) {
      }

   }
}
