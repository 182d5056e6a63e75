package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DialogKeyAction extends AbstractAction
{
	private EventEditDialog owner;
	DialogKeyAction(EventEditDialog owner)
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
