/*
 * Scrolls the owner's view down by one block: it adds the vertical scroll bar's block increment to
 * its value, and the bar's range model clamps the result. PanelContainer binds it to Page Down.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action class for scrolling down by a block. */
final class PageDownAction
extends AbstractAction
{
	private PanelContainer owner;

	PageDownAction(PanelContainer panelContainer)
	{
		super();
		owner = panelContainer;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.scrollPane.getVerticalScrollBar().setValue(
			owner.scrollPane.getVerticalScrollBar().getValue() +
			owner.scrollPane.getVerticalScrollBar().getBlockIncrement(1));
	}
}
