package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The action bound to the cancel button's keystroke in the audio format dialog.
 */
final class AudioDialogCancelAction extends AbstractAction {

    private AudioFormatDialog dialog;

    /**
     * Creates the cancel action.
     */
    AudioDialogCancelAction(AudioFormatDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * Handles the cancellation.
     */
    public void actionPerformed(ActionEvent ev) {
        // Clears confirmed before closing, so a caller that reads the flag after the dialog closes
        // sees a cancel.
        dialog.confirmed = false;
        dialog.dispose();
    }
}
