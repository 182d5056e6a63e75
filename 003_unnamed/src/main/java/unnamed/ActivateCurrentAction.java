/*
 * Deletes the selected clip of the panel at the owner's currentIndex by calling
 * removeSelectedClip; PanelContainer binds it to the Delete key.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action for the currently selected track panel. */
final class ActivateCurrentAction
extends AbstractAction
{
	private PanelContainer owner;

	ActivateCurrentAction(PanelContainer panelContainer)
	{
		super();
		owner = panelContainer;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.panels[owner.currentIndex].removeSelectedClip();
	}
}
