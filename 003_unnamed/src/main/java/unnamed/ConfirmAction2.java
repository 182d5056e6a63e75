/*
 * Swing action that calls confirm on its InputDialog, which marks the dialog confirmed and
 * disposes it, so a key binding acts like the OK button.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ConfirmAction2 extends AbstractAction
//=================================================
{
	private InputDialog	dialog;										//the associated dialog
	ConfirmAction2(InputDialog dialog, MainWindow2 parent)
	//===================================================
	{	super();
		this.dialog	= dialog;
	}
	@Override
	public final void	actionPerformed(ActionEvent ae)
	//========================================
	{	this.dialog.confirm();
	}
}
