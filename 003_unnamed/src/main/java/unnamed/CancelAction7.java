/*
 * Swing action that closes the owning TimeEditDialog as declined: it clears accepted first, then
 * disposes the dialog, just as Cancel does.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction7 extends AbstractAction
{
	private TimeEditDialog owner;
	CancelAction7(TimeEditDialog owner)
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
