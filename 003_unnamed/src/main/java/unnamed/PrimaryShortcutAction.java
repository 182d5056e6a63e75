package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** RIGHT in the MIDI editor: moves the cursor one pixel right. */
final class PrimaryShortcutAction
extends AbstractAction
{
	private EditorWindow owner;

	PrimaryShortcutAction(EditorWindow window)
	{
		super();
		owner = window;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.zoomStep(true);
	}
}
