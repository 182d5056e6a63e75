/*
 * Swing action that disposes the pitch dialog given at construction; that dialog binds it to a key
 * on its rate field.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PitchDialogCloseAction extends AbstractAction {

    private PitchDialog dialog;

    PitchDialogCloseAction(PitchDialog dialog) { this.dialog = dialog; }
    @Override
    public final void actionPerformed(ActionEvent actionEvent) { dialog.dispose(); }

}
