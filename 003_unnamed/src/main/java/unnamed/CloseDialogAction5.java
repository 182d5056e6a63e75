/*
 * Swing action that disposes the FindDialog it was built with; FindDialog binds it to a key on its
 * cancel button.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseDialogAction5 extends AbstractAction {
    private FindDialog dialog;

    CloseDialogAction5(FindDialog dlg) {
        super();  //AbstractAction

        dialog = dlg;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.dispose();
    }
}
