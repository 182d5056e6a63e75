/*
 * Swing action that disposes the AboutDialog passed in; the dialog binds it to a window keystroke.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AboutCloseAction extends AbstractAction
{
	private AboutDialog holder;
	AboutCloseAction(AboutDialog container)
	{
		super();
		holder=container;
	}
	public final void actionPerformed(ActionEvent e)
	{
		holder.dispose();
	}
}
