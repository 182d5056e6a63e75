/*
 * Scrolls the owner's view up by one block: it subtracts the block increment for direction 1, as
 * PageDownAction uses, and the range model clamps the result. PanelContainer binds it to Page Up.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action class for scrolling up by a block. */
final class PageUpAction
extends AbstractAction
{
	private PanelContainer owner;

	PageUpAction(PanelContainer panelContainer)
	{
		super();
		owner = panelContainer;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.scrollPane.getVerticalScrollBar().setValue(
			owner.scrollPane.getVerticalScrollBar().getValue() -
			owner.scrollPane.getVerticalScrollBar().getBlockIncrement(1));
	}
}
