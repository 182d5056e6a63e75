package unnamed;

final class AltPercentDownAction extends javax.swing.AbstractAction {
   private ControlPanel2 owner;

   AltPercentDownAction(ControlPanel2 panel) {
      super();
      this.owner = panel;
   }

   public final void actionPerformed(java.awt.event.ActionEvent event) {
      try {
         int value = java.lang.Integer.parseInt(this.owner.altPercentField.getText());
         int newValue = (int)java.lang.Math.min(100.0F, java.lang.Math.max(value - 1, 0.0F));
         this.owner.altPercentField.setText(java.lang.String.valueOf(newValue));
      } catch (NumberFormatException exception) {
      }

   }
}
