/*
 * Swing action that disposes its FileListDialog; that dialog binds it to a keystroke on its Cancel
 * button.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction extends AbstractAction
{
	private FileListDialog holder;
	CloseAction(FileListDialog container)
	{
		super();
		holder=container;
	}
	public final void actionPerformed(ActionEvent e)
	{
		holder.dispose();
	}
}
