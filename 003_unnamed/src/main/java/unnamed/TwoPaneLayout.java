/*
 * Places two children side by side: child 0 is a fixed 132-pixel column at the left, and child 1
 * takes the rest of the width. Both get the full height. Sizes are measured from the visible
 * children from index 1 on and the container's current size, as in the stacked layouts. For
 * example, at a width of 800 the right pane starts at x 132 and is 668 wide.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public final class TwoPaneLayout implements LayoutManager {
  private int minWidth;
  private int minHeight;
  private int prefWidth;
  private int prefHeight;
  /**
   * Set until a preferred or minimum size query runs; while it is set, layoutContainer measures
   * first.
   */
  private boolean sizeDirty;
  
  public TwoPaneLayout(EditorWindow owner) {
    minWidth = 0;
    minHeight = 0;
    prefWidth = 0;
    prefHeight = 0;
    sizeDirty = true;
  }
  
  @Override
  public final void addLayoutComponent(String name, Component comp) {}
  @Override
  public final void removeLayoutComponent(Component comp) {}

  private void measure(Container parent) {
    int nmembers = parent.getComponentCount();
    Component m;
    
    prefWidth = parent.getSize().width;
    prefHeight = parent.getSize().height;
    
    // Child 0 is left out of the measured sizes because counting starts at index 1.
    for (int i = 1; i < nmembers; i++) {
      m = parent.getComponent(i);
      if (m.isVisible()) {
        prefWidth = Math.max(prefWidth, m.getPreferredSize().width);
        prefHeight = Math.max(prefHeight, m.getPreferredSize().height);
      }
    }
    minWidth = 0;
    minHeight = 0;
    for (int i = 1; i < nmembers; i++) {
      m = parent.getComponent(i);
      if (m.isVisible()) {
        minWidth = Math.max(m.getMinimumSize().width, minWidth);
        minHeight = Math.max(m.getMinimumSize().height, minHeight);
      }
    }
  }
  
  @Override
  public final Dimension preferredLayoutSize(Container parent) {
    Dimension dim = new Dimension(0, 0);
    Insets insets;
    
    measure(parent);
    insets = parent.getInsets();
    
    dim.width = (prefWidth + insets.left + insets.right);
    dim.height = (prefHeight + insets.top + insets.bottom);
    sizeDirty = false;
    
    return dim;
  }
  
  @Override
  public final Dimension minimumLayoutSize(Container parent) {
    // Uses the sizes from the last measure only; it does not measure again.
    Dimension dim = new Dimension(0, 0);
    Insets insets = parent.getInsets();
    
    dim.width = (minWidth + insets.left + insets.right);
    dim.height = (minHeight + insets.top + insets.bottom);
    sizeDirty = false;
    
    return dim;
  }

  @Override
  public final void layoutContainer(Container parent) {
    Insets insets = parent.getInsets();
    int w = parent.getSize().width - (insets.left + insets.right);
    int parentX = (int)parent.getComponent(0).getBounds().getX();
    // The width is the container's inner width, but no less than child 0's x position.
    int width = Math.max(w, parentX);
    int h = parent.getSize().height - (insets.left + insets.right);
    int parentY = (int)parent.getComponent(0).getBounds().getY();
    int height = Math.max(h, parentY);
    Component m;
    
    if (sizeDirty)
      measure(parent);
    
    if ((m = parent.getComponent(0)).isVisible()) 
      m.setBounds(0, 0, 132, height);
    
    // The right pane's width is the total width minus the fixed 132-pixel column.
    if ((m = parent.getComponent(1)).isVisible())
      m.setBounds(132, 0, width - 132, height);
  }
}
