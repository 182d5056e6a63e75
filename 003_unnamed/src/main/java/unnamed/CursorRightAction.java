package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Moves the cursor of the wave editor one pixel right. */
final class CursorRightAction
extends AbstractAction
{
	private TrackEditorPanel2 owner;

	CursorRightAction(TrackEditorPanel2 panel)
	{
		super();
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.zoomHorizontal(true);
	}
}
