/*
 * Swing action that cancels a FileNameDialog by clearing its confirmed flag before disposing the
 * dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction6 extends AbstractAction {

    private FileNameDialog dialog;


    CancelAction6( FileNameDialog dialog ) {
        this.dialog = dialog;
    }


    @Override
    public final void actionPerformed( ActionEvent event ) {
        this.dialog.confirmed = false;
        this.dialog.dispose();
    }
}
