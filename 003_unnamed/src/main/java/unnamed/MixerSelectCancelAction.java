/*
 * A Swing action bound to the selection dialog's cancel keystroke: it marks the owner dialog as
 * not approved and disposes it, without reading any of its controls.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MixerSelectCancelAction extends AbstractAction
{
    private MixerSelectDialog owner;

    MixerSelectCancelAction(MixerSelectDialog owner)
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
