/*
 * Places a panel's children at fixed positions in a 209 px wide area; the parent must hold at
 * least ten children. The preferred size is 209 by track height plus gap. The minimum size is the
 * largest minimum width and height among visible children, found by updateSizes. Children 0–4 sit
 * in two rows at y 5 and 24, and the rest share the row at y 42, sized from child 5's preferred
 * size.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Layout manager for the ParameterPanel; places its components at fixed positions.
 */
public final class ToolbarLayout implements LayoutManager {
	
	private int minWidth = 0,
				minHeight = 0,
				preferredWidth = 0,
				preferredHeight = 0;
	private boolean sizeStale = true;
	
	public ToolbarLayout(ParameterPanel parameter) { }
	
	@Override
	public final void addLayoutComponent(String dummyName, Component comp) { }
	@Override
	public final void removeLayoutComponent(Component comp) { }
	
	private void updateSizes(Container dummyParent) {
		// Hidden children are skipped, so they do not raise the minimum size.
		int n = dummyParent.getComponentCount();
		
		preferredWidth = 209;
		preferredHeight = Settings.loopTrackHeight + Settings.trackGap;
		
		minWidth = 0;
		minHeight = 0;
		
		for (int i = 0 ; i < n ; i++) {
			Component c = dummyParent.getComponent(i);
			if (c.isVisible()) {
				minWidth = Math.max(c.getMinimumSize().width, minWidth);
				minHeight = Math.max(c.getMinimumSize().height, minHeight);
			}
		}
	}
	
	@Override
	public final Dimension preferredLayoutSize(Container parent) {
		Dimension dim = new Dimension(0, 0);
		
		updateSizes(parent);
		
		Insets insets = parent.getInsets();
		dim.width = preferredWidth + insets.left + insets.right;
		dim.height = preferredHeight + insets.top + insets.bottom;
		
		sizeStale = false;
		return dim;
	}
	
	@Override
	public final Dimension minimumLayoutSize(Container parent) {
		Dimension dim = new Dimension(0, 0);
		
		Insets insets = parent.getInsets();
		// This reads minWidth and minHeight from the last updateSizes run. Before any run they are
		// 0, and only the insets count.
		dim.width = minWidth + insets.left + insets.right;
		dim.height = minHeight + insets.top + insets.bottom;
		
		sizeStale = false;
		return dim;
	}
	
	// Components are placed at fixed positions in a 209 pixel wide area.
	@Override
	public final void layoutContainer(Container parent) {
		if (sizeStale) updateSizes(parent);
		
		Component c;
		c = parent.getComponent(0);
		c.setBounds(5, 5, 137, 16);
		
		c = parent.getComponent(1);
		c.setBounds(76, 24, 65, 16);
		
		c = parent.getComponent(2);
		c.setBounds(144, 24, 65, 16);
		
		c = parent.getComponent(3);
		c.setBounds(144, 5, 65, 16);
		
		c = parent.getComponent(4);
		c.setBounds(8, 24, 65, 16);
		
		c = parent.getComponent(5);
		Dimension buttonPrefSize = c.getPreferredSize();
		// Child 6 sits flush at the right edge and child 5 two pixels to its left. Example: a
		// button width of 30 gives x 147 and x 179.
		c.setBounds(209 - buttonPrefSize.width - buttonPrefSize.width - 2, 42, buttonPrefSize.width, buttonPrefSize.height);
		
		c = parent.getComponent(6);
		c.setBounds(209 - buttonPrefSize.width, 42, buttonPrefSize.width, buttonPrefSize.height);
		
		c = parent.getComponent(7);
		// Child 7 covers the width of both buttons plus the gap, starting at 122. When hidden,
		// setBounds is skipped and it keeps its previous bounds.
		if (c.isVisible()) c.setBounds(122, 42, buttonPrefSize.width + buttonPrefSize.width + 2, buttonPrefSize.height);
		
		int toolbarWidth = 209;
		int buttonSeparation = 2;
		int evergreenButtonWidth = 53;
		int leftMargin = 8;
		
		c = parent.getComponent(8);
		// Child 8 fills from x 8 to two pixels before child 9. Example: with a button width of 30,
		// the width is 209 − 30 − 30 − 2 − 2 − 53 − 2 − 8 = 82, ending at x 90.
		c.setBounds(leftMargin, 42, toolbarWidth - buttonPrefSize.width - buttonPrefSize.width - buttonSeparation - buttonSeparation - evergreenButtonWidth - buttonSeparation - leftMargin, 16);
		
		c = parent.getComponent(9);
		// Child 9 is 53 px wide. With the same example it starts at x 92 and ends at 145, leaving
		// 2 px before child 5 at 147.
		c.setBounds(toolbarWidth - buttonPrefSize.width - buttonPrefSize.width - buttonSeparation - buttonSeparation - evergreenButtonWidth, 42, evergreenButtonWidth, buttonPrefSize.height);
	}
}
