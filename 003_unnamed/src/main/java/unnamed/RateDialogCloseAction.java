/*
 * Swing action that disposes the rate dialog given at construction; that dialog binds it to a key
 * on its rate field.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RateDialogCloseAction extends AbstractAction {

    private RateDialog dialog;

    RateDialogCloseAction(RateDialog dialog) { this.dialog = dialog; }
    @Override
    public final void actionPerformed(ActionEvent actionEvent) { dialog.dispose(); }

}
