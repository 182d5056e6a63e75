/*
 * Cancels a MidiEventDialog4 by setting accepted to false before disposing it, so code checking
 * accepted after the dialog closes sees a rejection.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToolDialogCloseAction extends AbstractAction
{
    private MidiEventDialog4 owner;

    ToolDialogCloseAction(MidiEventDialog4 argonr)
    {
        owner = argonr;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.accepted = false;
        owner.dispose();
    }
}
