package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** PAGE UP in the MIDI editor: scrolls the notes left by a block. */
final class PageLeftAction
extends AbstractAction
{
	private EditorWindow owner;

	PageLeftAction(EditorWindow window)
	{
		super();
		owner = window;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.noteScroll.getHorizontalScrollBar().setValue(
			owner.noteScroll.getHorizontalScrollBar().getValue() -
			owner.noteScroll.getHorizontalScrollBar().getBlockIncrement(-1));
	}
}
