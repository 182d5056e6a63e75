package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** UP in the MIDI editor: scrolls the notes up by a unit. */
final class UpArrowAction
extends AbstractAction
{
	private EditorWindow owner;

	UpArrowAction(EditorWindow window)
	{
		super();
		owner = window;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.noteScroll.getVerticalScrollBar().setValue(
			owner.noteScroll.getVerticalScrollBar().getValue() -
			owner.noteScroll.getVerticalScrollBar().getUnitIncrement(-1));
	}
}
