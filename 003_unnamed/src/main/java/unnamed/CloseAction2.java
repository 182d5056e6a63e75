/*
 * Cancels the options dialog: it sets the dialog's confirmed flag to false before disposing it, so
 * code that reads the flag afterwards sees false.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction2 extends AbstractAction {
  private OptionsDialog dialog;
  
  CloseAction2(OptionsDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent ev) {
    dialog.confirmed = false;
    dialog.dispose();
  }
}
