/*
 * Scrolls the owner's view right by one unit increment, which PanelContainer sets to 15 pixels, on
 * the Right arrow. The scroll bar's range model clamps values past the end.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action class for scrolling right. */
final class ScrollRightAction
extends AbstractAction
{
	private PanelContainer owner;

	ScrollRightAction(PanelContainer panelContainer)
	{
		super();
		owner = panelContainer;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.scrollPane.getHorizontalScrollBar().setValue(
			owner.scrollPane.getHorizontalScrollBar().getValue() +
			owner.scrollPane.getHorizontalScrollBar().getUnitIncrement());
	}
}
