package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** DELETE in the controller lane: removes the selected event. */
final class KeyDeleteAction
extends AbstractAction
{
	private TrackEditorPanel owner;

	KeyDeleteAction(TrackEditorPanel panel)
	{
		super();
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.confirmDelete();
	}
}
