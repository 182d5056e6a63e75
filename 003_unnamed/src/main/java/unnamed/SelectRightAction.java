package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Moves the cursor of the wave editor one pixel right, extending the selection. */
final class SelectRightAction
extends AbstractAction
{
	private TrackEditorPanel2 owner;

	SelectRightAction(TrackEditorPanel2 panel)
	{
		super();
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.zoomFine(true);
	}
}
