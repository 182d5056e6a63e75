package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Specialised layout manager for the progress panel's buttons and bars
 */
public final class BarLayout implements LayoutManager {

	/**
	 * Preferred and minimum sizes are fixed by computeSizes at 40 x 130, so the reported size is
	 * always that plus the container insets.
	 */
	private int minWidth	= 0, minHeight	= 0, prefWidth 	= 0, prefHeight = 0;
	private boolean sizesStale = true;

	/**
	 * @post new layout manager
	 */
	public BarLayout(ProgressPanel container)	{}
	   
	/**
	 * @post does nothing
	 */
	public final void addLayoutComponent(String name, Component comp) {}
	
	/**
	 * @post does nothing
	 */
	public final void removeLayoutComponent(Component comp) {}
	   
	/**
	 * @post calculates preferred dimensions
	 */
	private void computeSizes()	{
		
		// preferred dimensions
		prefWidth	= 40;
		prefHeight = 130;
		
		// minimum dimensions
		minWidth	= 40;
		minHeight = 130;
		
	}

	/**
	 * @return preferred dimensions
	 */
	public final Dimension preferredLayoutSize(Container target) {
	 
		Dimension dim = new Dimension(0, 0);
		// minimumLayoutSize does not call computeSizes, so it reports only the insets until this
		// method or layoutContainer has run once.
		computeSizes();

		Insets insets = target.getInsets();
		dim.width = prefWidth + insets.left + insets.right;
		dim.height = prefHeight + insets.top + insets.bottom;
		
		sizesStale = false;
		
		return dim;
	}
	   
	/**
	 * @return minimum dimensions
	 */
	public final Dimension minimumLayoutSize(Container target) {
		
		Dimension dim = new Dimension(0, 0);
		Insets insets = target.getInsets();
		dim.width = minWidth + insets.left + insets.right;
		dim.height = minHeight + insets.top + insets.bottom;

		sizesStale = false;

		return dim;
	}

	/**
	 * @pre first four components in container are the two buttons followed by the two bars
	 */
	public final void layoutContainer(Container target) {
		
		Insets insets	= target.getInsets();
		Dimension targetDim = target.getSize();
		// Interior height. Bars start at y = 16, below the 12-pixel buttons with a 4-pixel gap, so
		// each bar is h - 16 tall; 130 with no insets gives 114.
		int h = targetDim.height - (insets.top + insets.bottom);

		// full calculations only if necessary
		if (sizesStale)
			computeSizes();
		
		// apply to first button
		Component target1 = target.getComponent(0);
		// Buttons sit side by side at x = 0 and x = 16, over the two 12-pixel bar columns below
		// them.
		target1.setBounds(0, 0, 12, 12);

		// apply to second button
		target1 = target.getComponent(1);
		target1.setBounds(16, 0, 12, 12);

		// left is fill bar
		target1 = target.getComponent(2);
		target1.setBounds(0, 16, 12, h - 16);

		// right is fill bar
		target1 = target.getComponent(3);
		target1.setBounds(16, 16, 12, h - 16);
		}
}
