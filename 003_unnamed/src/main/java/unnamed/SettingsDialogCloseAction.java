/*
 * Cancels a NoteEventDialog by clearing res before dispose, so a caller reading res afterwards
 * treats the dialog as rejected.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SettingsDialogCloseAction extends AbstractAction
{
    private NoteEventDialog owner;

    SettingsDialogCloseAction(NoteEventDialog ownr)
    {
        owner = ownr;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.res = false;
        owner.dispose();
    }
}
