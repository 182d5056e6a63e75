/*
 * Swing action that only sets the owning ProgressDialog's cancelled flag; it leaves the dialog
 * open and stops no work itself.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction11 extends AbstractAction {
    private ProgressDialog dialog;

    CancelAction11(ProgressDialog dlg) {
        super();  //AbstractAction

        dialog = dlg;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.cancelled = true;
    }
}
