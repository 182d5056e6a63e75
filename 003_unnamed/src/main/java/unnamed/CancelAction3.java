/*
 * A Swing action that cancels a DurationDialog: it clears the dialog's confirmed flag and then
 * disposes the dialog, matching the dialog's own Cancel button path.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction3 extends AbstractAction {
    private DurationDialog dialog;
    
    CancelAction3(DurationDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.confirmed = false;
        dialog.dispose();
    }
}
