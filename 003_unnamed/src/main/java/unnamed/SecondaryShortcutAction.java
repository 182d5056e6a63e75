package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** LEFT in the MIDI editor: moves the cursor one pixel left. */
final class SecondaryShortcutAction
extends AbstractAction
{
	private EditorWindow owner;

	SecondaryShortcutAction(EditorWindow window)
	{
		super();
		owner = window;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.zoomStep(false);
	}
}
