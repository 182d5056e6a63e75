/*
 * Cancels a MidiEventDialog3 by setting accepted to false before disposing it, so code checking
 * accepted after the dialog closes sees a rejection.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ProcessingDialogCloseAction extends AbstractAction
{
    private MidiEventDialog3 parent;

    ProcessingDialogCloseAction(MidiEventDialog3 onr)
    {
        parent = onr;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        parent.accepted = false;
        parent.dispose();
    }
}
