package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** DELETE in the MIDI editor: removes the selected notes. */
final class DeleteKeyAction
extends AbstractAction
{
	private EditorWindow owner;

	DeleteKeyAction(EditorWindow window)
	{
		super();
		owner = window;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.copySelection();
	}
}
