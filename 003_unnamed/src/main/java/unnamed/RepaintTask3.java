package unnamed;

/**
 *  Repaints the view.
 **/
final class RepaintTask3 implements Runnable 
{
	
	/**
	 *	Component to repaint
	 **/
	private java.awt.Component component;	
	
	/**
	 *	Constructor
	 **/
	RepaintTask3(java.awt.Component comp)
	{
		component = comp;
	}
	
	/**
	 *	Updates the view.
	 **/
 	public final void run() 
	{
		// Only requests a repaint; the painting itself happens later on the event thread.
		component.repaint();
	}
}
