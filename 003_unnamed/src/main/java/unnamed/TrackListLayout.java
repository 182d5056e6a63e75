/*
 * Places the timeline panel's 50 track rows top to bottom and draws its cursor and selection
 * markers down the full height. The preferred height is always 50 track slots, whether or not
 * tracks are visible, and the preferred width is the widest visible child from index 1 on, plus
 * 200. Hidden tracks take no space, so the tracks below them move up. panel.tracks must hold at
 * least 50 entries. For example, with a track height of 60 and a gap of 4, each slot is 64 pixels
 * and the preferred height is 3200.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public final class TrackListLayout implements LayoutManager {
	private int minWidth;
  private int minHeight;
  private int prefWidth;
  private int prefHeight;
  private boolean sizeDirty;
  /**
   * Gives access to the track array and the two markers, which are placed by these references
   * rather than by child index.
   */
  private TimelinePanel2 panel;
  
  public TrackListLayout(TimelinePanel2 panel) {
    this.panel = panel;
    minWidth = 0;
    minHeight = 0;
    prefWidth = 0;
    prefHeight = (Settings.pageTrackHeight + Settings.trackGap) * 50;
    sizeDirty = true;
  }
  
  @Override
  public final void addLayoutComponent(String name, Component component) {}
  @Override
  public final void removeLayoutComponent(Component component) {}

  private void computeSizes(Container container) {
    int componentCount = container.getComponentCount();
    Component comp;

    prefWidth = 0;
    // All sizes are reset on each call, so repeated measuring does not build on old maximums.
    prefHeight = (Settings.pageTrackHeight + Settings.trackGap) * 50;
    minWidth = 0;
    minHeight = 0;

    for (int i = 1; i < componentCount; i++) {
      comp = container.getComponent(i);

      if (comp.isVisible()) {
        prefWidth = Math.max(prefWidth, comp.getPreferredSize().width);
        minWidth = Math.max(comp.getMinimumSize().width, minWidth);
        minHeight = Math.max(comp.getMinimumSize().height, minHeight);
      }
    }
    // The extra 200 pixels are added after the maximum, on top of the widest child.
    prefWidth += 200;
  }
  
  @Override
  public final Dimension preferredLayoutSize(Container container) {
    Dimension targetSize = new Dimension(0, 0);
    Insets insets;

    computeSizes(container);
    insets = container.getInsets();

    targetSize.width = (prefWidth + insets.left + insets.right);
    targetSize.height = (prefHeight + insets.top + insets.bottom);
    sizeDirty = false;
    
    return targetSize;
  }
  
  @Override
  public final Dimension minimumLayoutSize(Container container) {
    Dimension minSize = new Dimension(0, 0);
    Insets insets = container.getInsets();

    minSize.width = (minWidth + insets.left + insets.right);
    minSize.height = (minHeight + insets.top + insets.bottom);
    // Returns the sizes cached by the last computeSizes call, without measuring again.
    sizeDirty = false;
    
    return minSize;
  }
  
  @Override
  public final void layoutContainer(Container container) {
    Insets insets = container.getInsets();
    // The track width is the inner width of the container, but no less than child 0's current x
    // position.
    int width = Math.max(container.getSize().width
        - (insets.left + insets.right), (int)container
        .getComponent(0).getBounds().getX());
    int x = insets.left;
    int y = insets.top;
    
    if (sizeDirty) {
      computeSizes(container);
    }

    // Walks panel.tracks rather than the container's children, so the loop covers exactly 50
    // tracks.
    for (int i = 0; i < 50; i++) {
      Component component;
      
      if ((component = panel.tracks[i]).isVisible()) {
        component.setBounds(x, y, width, Settings.pageTrackHeight);
        // y moves down only for visible tracks, so a hidden track leaves no gap.
        y += (Settings.pageTrackHeight + Settings.trackGap);
      }
    }
    
    // the cursor marker is only positioned while visible
    if (panel.cursorMarker.isVisible()) {
      // The cursor is 2 pixels wide at its own pixel position and spans all 50 slots, even when
      // some tracks are hidden.
      panel.cursorMarker.setBounds(panel.cursorMarker.getPixelPosition(), 0, 2, 
          ((Settings.pageTrackHeight + Settings.trackGap) 
              * 50));
    }
    // the selection marker is 1 pixel wide while active, 0 otherwise
    if (panel.selectionMarker.isVisible()) {
      // An active selection marker is drawn 1 pixel wide; an inactive one gets zero width, so it
      // takes no area.
      if (panel.selectionMarker.active) {
        panel.selectionMarker.setBounds(panel.selectionMarker.getPixelPosition(), 
            0, 1, ((Settings.pageTrackHeight + Settings.trackGap) 
                * 50));
      } else {
        panel.selectionMarker.setBounds(panel.selectionMarker.getPixelPosition(), 
            0, 0, ((Settings.pageTrackHeight + Settings.trackGap) 
                * 50));
      }
    }
  }
  
}
