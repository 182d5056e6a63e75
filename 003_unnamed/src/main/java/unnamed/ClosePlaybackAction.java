/*
 * Swing action that disposes the PlaybackDialog it was built with, so a key binding can close that
 * dialog just as its close button does.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ClosePlaybackAction extends AbstractAction
//====================================================
{
	private PlaybackDialog	dialog;										//our associated dialog
	ClosePlaybackAction(PlaybackDialog dialog)
	//======================================================
	{	super();
		this.dialog	= dialog;
	}
	@Override
	public	final void	actionPerformed(ActionEvent ae)
	{	this.dialog.dispose();
	}
}
