package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The action method that performs close operation of the dialog box.
 */
final class CloseDialogAction4 extends AbstractAction
{
   // ...Instance fields
   
   private SpectrumDialog dialog;

   // ...Initialization
   
   /**
    * Constructs the action object.
    */
   CloseDialogAction4(SpectrumDialog dialog)
   {
      super();
      // Kept so actionPerformed can dispose this dialog; a null dialog here makes every later
      // action throw NullPointerException.
      this.dialog  =  dialog;
   }
   
   // ...Action method
   
   /**
    * The action method that performs close operation of the dialog box.
    */
   @Override
   public final void actionPerformed(ActionEvent actionEvent) {dialog.dispose();}
}
