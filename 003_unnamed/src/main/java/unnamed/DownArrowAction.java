package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** DOWN in the MIDI editor: scrolls the notes down by a unit. */
final class DownArrowAction
extends AbstractAction
{
	private EditorWindow owner;

	DownArrowAction(EditorWindow window)
	{
		super();
		owner = window;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.noteScroll.getVerticalScrollBar().setValue(
			owner.noteScroll.getVerticalScrollBar().getValue() +
			owner.noteScroll.getVerticalScrollBar().getUnitIncrement(1));
	}
}
