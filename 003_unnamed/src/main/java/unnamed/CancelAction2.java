/*
 * Swing action that disposes its FilePickerDialog; that dialog binds it to a keystroke on its
 * Cancel button.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction2 extends AbstractAction
{
	private FilePickerDialog holder;
	CancelAction2(FilePickerDialog container)
	{
		super();
		holder=container;
	}
	public final void actionPerformed(ActionEvent e)
	{
		holder.dispose();
	}
}
