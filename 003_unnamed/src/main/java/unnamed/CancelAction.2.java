package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction extends AbstractAction
{
	private TimeEditDialog owner;
	CancelAction(TimeEditDialog owner)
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
