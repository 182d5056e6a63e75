/*
 * Scrolls the owner's view left by one unit increment, which PanelContainer sets to 15 pixels, on
 * the Left arrow. The scroll bar's range model clamps values below the start.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action class for scrolling left. */
final class ScrollLeftAction
extends AbstractAction
{
	private PanelContainer owner;

	ScrollLeftAction(PanelContainer panelContainer)
	{
		super();
		owner = panelContainer;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.scrollPane.getHorizontalScrollBar().setValue(
			owner.scrollPane.getHorizontalScrollBar().getValue() -
			owner.scrollPane.getHorizontalScrollBar().getUnitIncrement());
	}
}
