package unnamed;

/**
 *  Repaints the view.
 **/
final class RepaintTask3 implements Runnable 
{
	
	/**
	 *	Component to repaint
	 **/
	private WaveformPanel component;	
	
	/**
	 *	Constructor
	 **/
	RepaintTask3(WaveformPanel comp)
	{
		component = comp;
	}
	
	/**
	 *	Updates the view.
	 **/
 	public final void run() 
	{
		component.repaint();
	}
}
