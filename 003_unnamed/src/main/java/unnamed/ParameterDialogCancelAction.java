package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The action bound to the cancel button's keystroke in the parameter dialog.
 */
final class ParameterDialogCancelAction extends AbstractAction {

    private ParameterDialog dialog;

    /**
     * Creates the cancel action.
     */
    ParameterDialogCancelAction(ParameterDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * Handles the cancellation.
     */
    public void actionPerformed(ActionEvent ev) {
        // Clears confirmed before closing, so a caller that reads the flag afterwards sees a
        // cancel.
        dialog.confirmed = false;
        dialog.dispose();
    }
}
