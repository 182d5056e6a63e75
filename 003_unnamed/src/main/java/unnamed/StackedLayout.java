/*
 * Stacks four children by index: components 0, 1 and 2 get rows 17 pixels high at y 0, 17 and 34
 * across the working width, and component 3 fills the rest from y 51. A hidden child keeps its old
 * bounds, and its row stays empty because the rows below do not move up. The sizes cached by
 * computeSizes are used only by the size queries; layoutContainer places children from fixed
 * numbers. The container must have at least four children, or getComponent throws
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public final class StackedLayout implements LayoutManager {
    private int minWidth;
    private int minHeight;
    private int prefWidth;
    private int prefHeight;
    private boolean dirty;

    /**
     * The owner argument is ignored; the fields start at zero, with dirty set.
     */
    public StackedLayout(TrackEditorPanel2 owner) {
        minWidth = 0;
        minHeight = 0;
        prefWidth = 0;
        prefHeight = 0;
        dirty = true;
    }
    
    @Override
    public final void addLayoutComponent(String name, Component comp) {
    	// unused
    }
    
    @Override
    public final void removeLayoutComponent(Component comp) {
    	// unused
    }
    
    /**
     * The preferred size starts at the parent's current size and grows to the largest preferred
     * width and height of the visible children from index 1.
     */
    private void computeSizes(Container parent) {
        int ncomponents = parent.getComponentCount();

        prefWidth = parent.getSize().width;
        prefHeight = parent.getSize().height;
        minWidth = 0;
        minHeight = 0;

        // Component 0 is left out of the size calculation.
        for (int i = 1; i < ncomponents; ++i) {			
            Component comp = parent.getComponent(i);

            if (comp.isVisible()) {
                prefWidth = Math.max(prefWidth, comp.getPreferredSize().width);
                prefHeight = Math.max(prefHeight, comp.getPreferredSize().height);
                minWidth = Math.max(comp.getMinimumSize().width, minWidth);
                minHeight = Math.max(comp.getMinimumSize().height, minHeight);
            }				
        }
    }

    @Override
    public final Dimension preferredLayoutSize(Container parent) {
        Dimension dim = new Dimension(0, 0);

        computeSizes(parent);

        Insets insets = parent.getInsets();
        dim.width = prefWidth + insets.left + insets.right;
        dim.height = prefHeight + insets.top + insets.bottom;

        dirty = false;

        return dim;
    }

    @Override
    public final Dimension minimumLayoutSize(Container parent) {
        Dimension dim = new Dimension(0, 0);
        Insets insets = parent.getInsets();
        dim.width = minWidth + insets.left + insets.right;
        dim.height = minHeight + insets.top + insets.bottom;

        dirty = false;

        return dim;
    }

    @Override
    public final void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();

        int workWidth = parent.getSize().width - (insets.left + insets.right);
        // The working width is at least component 0's x. With zero insets, a parent 300 wide and
        // component 0 at x 400 give 400.
        workWidth = Math.max(workWidth, (int)parent.getComponent(0).getBounds().getX());

        int workHeight = parent.getSize().height - (insets.left + insets.right);
        // The working height is likewise at least component 0's y.
        workHeight = Math.max(workHeight, (int)parent.getComponent(0).getBounds().getY());

        // check if we need to calculate fixed properties
        if (dirty == true) {
            // The recomputed fields are not read below; they only feed a later minimumLayoutSize
            // call.
            computeSizes(parent);
        }

        // stack the children from top to bottom
        Component visiblePanel = parent.getComponent(0);
        
        if (visiblePanel.isVisible()) {
            // Rows ignore the insets and start at x 0.
            visiblePanel.setBounds(0, 0, workWidth, 17);
        }
        
        Component invisible1 = parent.getComponent(1);
        
        if (invisible1.isVisible()) {
            invisible1.setBounds(0, 17, workWidth, 17);
        }

        Component invisible2 = parent.getComponent(2);
        
        if (invisible2.isVisible()) {
            invisible2.setBounds(0, 34, workWidth, 17);
        }
        
        Component visiblePanel2 = parent.getComponent(3);
        
        if (visiblePanel2.isVisible()) {
            // The last child takes the height left below the three rows: a working height of 200
            // gives 149, starting at y 51.
            visiblePanel2.setBounds(0, 51, workWidth, workHeight - 51);
        }
    }
}
