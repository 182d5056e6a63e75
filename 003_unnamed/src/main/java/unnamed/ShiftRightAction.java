package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Shift-RIGHT in the MIDI editor: moves the cursor one pixel right and extends the selection. */
final class ShiftRightAction
extends AbstractAction
{
	private EditorWindow owner;

	ShiftRightAction(EditorWindow window)
	{
		super();
		owner = window;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.zoomPreview(true);
	}
}
