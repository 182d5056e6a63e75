/*
 * Scrolls the owner's view up by one unit increment, which PanelContainer sets to 15 pixels, on
 * the Up arrow. The scroll bar's range model clamps values below the start.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action class for scrolling up. */
final class ScrollUpAction
extends AbstractAction
{
	private PanelContainer owner;

	ScrollUpAction(PanelContainer panelContainer)
	{
		super();
		owner = panelContainer;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.scrollPane.getVerticalScrollBar().setValue(
			owner.scrollPane.getVerticalScrollBar().getValue() -
			owner.scrollPane.getVerticalScrollBar().getUnitIncrement());
	}
}
