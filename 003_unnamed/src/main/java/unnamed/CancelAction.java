package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Pressing Escape cancels the dialog
 */
final class CancelAction extends AbstractAction {
    /**
     * Held so the action can close this dialog; it only disposes it and never sets the delay.
     */
    private DelayDialog dialog;

    /**
     * Initializes a CancelAction for a DelayDialog
     * 
     * @param dialog parent DelayDialog
     */
    CancelAction(DelayDialog dialog) {
    	super();
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // Leaves recordingDelay unchanged, the same as pressing the Cancel button.
        dialog.dispose();
    }
}
