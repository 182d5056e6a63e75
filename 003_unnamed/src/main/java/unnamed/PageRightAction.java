package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** PAGE DOWN in the MIDI editor: scrolls the notes right by a block. */
final class PageRightAction
extends AbstractAction
{
	private EditorWindow owner;

	PageRightAction(EditorWindow window)
	{
		super();
		owner = window;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.noteScroll.getHorizontalScrollBar().setValue(
			owner.noteScroll.getHorizontalScrollBar().getValue() +
			owner.noteScroll.getHorizontalScrollBar().getBlockIncrement(1));
	}
}
