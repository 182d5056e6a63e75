package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Shift-LEFT in the MIDI editor: moves the cursor one pixel left and extends the selection. */
final class ShiftLeftAction
extends AbstractAction
{
	private EditorWindow owner;

	ShiftLeftAction(EditorWindow window)
	{
		super();
		owner = window;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.zoomPreview(false);
	}
}
