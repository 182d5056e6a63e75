package unnamed;

/**
 *	Action to remove the dialog.
 **/
final class CancelAction10 extends javax.swing.AbstractAction
{		
	/** 
	 *  Owner OptionDialog object.
	 **/
	private OptionDialog dialog;
	
	/**
	 *	Package-private constructor.
	 **/
	CancelAction10(OptionDialog parent)
	{
		super();

		dialog = parent;
	}

	
	/**
		Invoked by actions in the OptionDialog component.
		
		@param	evt the ActionEvent signalling the desire for an action update.
	**/
	public final void actionPerformed(java.awt.event.ActionEvent evt)
	{
		//Defer to parent
		dialog.confirmed = false;
		// Clearing confirmed before dispose lets the code waiting on the modal dialog see a
		// cancel.
		dialog.dispose();
	}
}
