package unnamed;

/**
 *  Layout manager for WaveformPanel only. Lays out only the first component of the container.
 **/
public final class SingleComponentLayout implements java.awt.LayoutManager
{	
	private int xOffset = 0;
	private int yOffset = 0;
	private int column = 0;
	private int totalHeight = 0;
	
	private boolean needsLayout = true;
	
	/**
	 * The container argument is not kept; the layout holds only its own counters.
	 */
	public SingleComponentLayout(java.awt.Container panel)
	{
		
	}
	
	/**
	 *	Adds the specified component to the layout. Not used by this layout.
	 *  
	 *  @param	name the string name.
	 *  @param	comp the component.
	 **/
	public final void addLayoutComponent(String name, java.awt.Component comp)
	{
		//Nothing to do
	}
	
	/**
	 *	Removes the specified component from the layout. Not used by this layout.
	 *  @param	comp the component.
	 **/
	public final void removeLayoutComponent(java.awt.Component comp)
	{
		//Nothing to do
	}
	
	/**
	 *	Resets the layout values to current container values.
	 **/
	private void resetLayout(java.awt.Container target)
	{
		//Reset
		column = 0;
		totalHeight = target.getHeight();
		xOffset = 0;
		yOffset = 0;
	}

	/**
	 *	Calculates the preferred size dimensions for the specified panel given the components in the specified parent container.
	 **/	
	public final java.awt.Dimension preferredLayoutSize(java.awt.Container target)
	{	
		java.awt.Dimension size = new java.awt.Dimension(0, 0);
		
		resetLayout(target);	//Reset dimensions to current container values
		java.awt.Insets is = target.getInsets();

		//Determine the dimensions from the layout
		size.width += (column + is.left + is.right);
		// Height echoes the container's current height plus insets; width is insets only, since
		// column is always zero after a reset.
		size.height += (totalHeight + is.top + is.bottom);
		 
		needsLayout = false;
		
		return size;
	}
	
	/**
	 *	Calculates the minimum size dimensions for the specified panel given the components in the specified parent container.
	 **/
	public final java.awt.Dimension minimumLayoutSize(java.awt.Container target)
	{	
		java.awt.Dimension size = new java.awt.Dimension(0, 0);
		
		java.awt.Insets is = target.getInsets();
		
		size.width += (column + is.left + is.right);
		// Minimum height is insets only, so the container can shrink down to its border.
		size.height += (0 + is.top + is.bottom);
		 
		needsLayout = false;
		
		return size;
	}

	/**
	 *	Lays out the container in the specified panel.
	 **/
	public final void layoutContainer(java.awt.Container target)
	{	
		if(needsLayout)
		{
			resetLayout(target);
		}
		
		//There is only one component
		java.awt.Component component = target.getComponent(0);	
		java.awt.Dimension dim = component.getPreferredSize();
		
		// Fixed 4-pixel left and 2-pixel top offset at the component's preferred size; container
		// insets are ignored.
		component.setBounds(0 + 4, 0 + 2, dim.width, dim.height);
	}
}
