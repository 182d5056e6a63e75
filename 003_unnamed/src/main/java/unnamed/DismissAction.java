package unnamed;

/**
 *	Action to remove the dialog.
 **/
final class DismissAction extends javax.swing.AbstractAction
{		

	/** 
	 *  Owner dialog object
	 **/
	private MidiEventDialog dialog;
	
	/**
	 *	Package-private constructor.
	 **/
	DismissAction(MidiEventDialog parent)
	{
		super();
		dialog = parent;
	}

	
	/**
	 	Invoked by actions in the dialog.
	 	
	 	@param	evt the ActionEvent signalling the desire for an action update.
	 **/
	public final void actionPerformed(java.awt.event.ActionEvent evt)
	{
		//Defer to parent
		dialog.confirmed = false;
		// Marks the dialog unconfirmed before disposing it, so a caller reading confirmed
		// afterwards sees a dismissal.
		dialog.dispose();
	}
}
