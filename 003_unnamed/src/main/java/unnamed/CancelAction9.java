package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction9 extends AbstractAction
{
	private MidiEventDialog2 owner;
	CancelAction9(MidiEventDialog2 owner)
	{
		super();
		this.owner = owner;
	}
	@Override public final void actionPerformed(final ActionEvent ae)
	{
		owner.accepted = false;
		owner.dispose();
	}
}
