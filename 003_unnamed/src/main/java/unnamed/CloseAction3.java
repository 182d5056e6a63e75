package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that disposes the ConfigDialog given at construction each time it fires.
 */
final class CloseAction3 extends AbstractAction
{
	private ConfigDialog dialog;

	CloseAction3(ConfigDialog window)
	{
		super();
		dialog = window;
	}

	/**
	 * <p>
	 * Disposes the dialog.
	 * </p>
	 * 
	 * @param evt
	 *            The ActionEvent
	 */
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		dialog.dispose();
	}
}
