package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

//the main window's controls are named after their place in the tab order
final class MainFocusPolicy extends ContainerOrderFocusTraversalPolicy
//====================================================================
{
	/**
	 * The window whose numbered controls form the fixed tab cycle.
	 */
	private	MainWindow2	window;
	MainFocusPolicy(MainWindow2 window)
	//=============================
	{	super();
		this.window	= window;
	}
	/**
	 * Focus enters at firstControl, both by default and as the first component.
	 */
	@Override
	public	Component	getDefaultComponent(Container container)
	//==========================================================================
	{	return	window.firstControl;
	}
	@Override
	public	Component	getLastComponent(Container container)
	//=======================================================================
	{	return	window.sixteenthControl;
	}
	@Override
	public	Component	getFirstComponent(Container container)
	//========================================================================
	{	return	window.firstControl;
	}
	@Override
	public	Component	getComponentBefore(Container container, Component component)
	//==================================================================================
	{
		// Backward order reverses getComponentAfter, and firstControl wraps to sixteenthControl.
		// thirteenthControl is skipped in both directions while disabled. Any component outside
		// the cycle maps to firstControl.
		if( component == window.sixteenthControl )
		{	return	window.fifteenthControl;
		}
		else if( component == window.fifteenthControl)
		{	return	window.fourteenthControl;
		}
		else if( component == window.fourteenthControl )
		{	if( window.thirteenthControl.isEnabled())
			{	return	window.thirteenthControl;
			}
			else
			{	return	window.twelfthControl;
			}
		}
		else if( component == window.thirteenthControl)
		{	return	window.twelfthControl;
		}
		else if( component == window.twelfthControl)
		{	return	window.eleventhControl;
		}
		else if( component == window.eleventhControl)
		{	return	window.tenthControl;
		}
		else if( component == window.tenthControl)
		{	return	window.ninthControl;
		}
		else if( component == window.ninthControl)
		{	return	window.eighthControl;
		}
		else if( component == window.eighthControl)
		{	return	window.seventhControl;
		}
		else if( component == window.seventhControl)
		{	return	window.sixthControl;
		}
		else if( component == window.sixthControl)
		{	return	window.fifthControl;
		}
		else if( component == window.fifthControl)
		{	return	window.fourthControl;
		}
		else if( component == window.fourthControl)
		{	return	window.thirdControl;
		}
		else if( component == window.thirdControl)
		{	return	window.secondControl;
		}
		else if( component == window.secondControl)
		{	return	window.firstControl;
		}
		else if( component == window.firstControl)
		{	return	window.sixteenthControl;
		}
		else
		{	return	window.firstControl;
		}
	}
	/**
	 * Forward order runs firstControl to sixteenthControl, then wraps. From twelfthControl it goes
	 * to fourteenthControl when thirteenthControl is disabled. Unknown components restart at
	 * firstControl.
	 */
	@Override
	public	Component	getComponentAfter(Container container, Component component)
	//================================================================================
	{
		if( component == window.firstControl)
		{	return	window.secondControl;
		}
		else if( component == window.secondControl)
		{	return	window.thirdControl;
		}
		else if( component == window.thirdControl)
		{	return	window.fourthControl;
		}
		else if( component == window.fourthControl)
		{	return	window.fifthControl;
		}
		else if( component == window.fifthControl)
		{	return	window.sixthControl;
		}
		else if( component == window.sixthControl)
		{	return	window.seventhControl;
		}
		else if( component == window.seventhControl)
		{	return	window.eighthControl;
		}
		else if( component == window.eighthControl)
		{	return	window.ninthControl;
		}
		else if( component == window.ninthControl)
		{	return	window.tenthControl;
		}
		else if( component == window.tenthControl)
		{	return	window.eleventhControl;
		}
		else if( component == window.eleventhControl)
		{	return	window.twelfthControl;
		}
		else if( component == window.twelfthControl )
		{	if( window.thirteenthControl.isEnabled())
			{	return	window.thirteenthControl;
			}
			else
			{	return	window.fourteenthControl;
			}
		}
		else if( component == window.thirteenthControl)
		{	return	window.fourteenthControl;
		}
		else if( component == window.fourteenthControl)
		{	return	window.fifteenthControl;
		}
		else if( component == window.fifteenthControl)
		{	return	window.sixteenthControl;
		}
		else if( component == window.sixteenthControl)
		{	return	window.firstControl;
		}
		else
		{	return	window.firstControl;
		}
	}
}
