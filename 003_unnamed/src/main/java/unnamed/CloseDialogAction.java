package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Pressing Escape closes the dialog
 */
final class CloseDialogAction extends AbstractAction {
    private CountdownDialog dialog;

    /**
     * Initializes a CloseDialogAction for a CountdownDialog
     * 
     * @param dialog parent dialog
     */
    CloseDialogAction(CountdownDialog dialog) {
    	super();
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Clearing confirmed before dispose makes Escape count as a refusal, while a countdown
        // that runs out sets it to true.
        dialog.confirmed = false;
        dialog.dispose();
    }
}
