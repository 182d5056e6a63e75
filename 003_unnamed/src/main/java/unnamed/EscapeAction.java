package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction extends AbstractAction
{
	private ToneSettingsDialog owner;
	EscapeAction(ToneSettingsDialog owner)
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
