package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Moves the cursor of the wave editor one pixel left, extending the selection. */
final class SelectLeftAction
extends AbstractAction
{
	private TrackEditorPanel2 owner;

	SelectLeftAction(TrackEditorPanel2 panel)
	{
		super();
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.zoomFine(false);
	}
}
