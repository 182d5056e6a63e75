/*
 * A Swing action bound to the simple dialog's cancel keystroke: it clears the owner's approved
 * flag and disposes the dialog, without touching selectedIndex.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MixerSimpleCancelAction extends AbstractAction
{
    private MixerSimpleDialog owner;

    MixerSimpleCancelAction(MixerSimpleDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        this.owner.approved = false;
        this.owner.dispose();
    }
}
