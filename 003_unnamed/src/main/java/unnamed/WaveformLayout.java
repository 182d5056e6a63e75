/*
 * Sizes an editor view to its sequence and note range. The width is at least 2000 pixels, or the
 * sequence length in seconds times pixelsPerSecond plus 500 when that is larger. The height is 128
 * notes times pixelsPerNote. Child 1 must be an EditorHost and gets the full preferred area; child
 * 0 must be a PlayheadPanel and is drawn as a 2-pixel line at its pixel position.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public final class WaveformLayout implements LayoutManager {
  private int minWidth;
  private int minHeight;
  private int prefWidth;
  private int prefHeight;
  private boolean sizeDirty;
  
  public WaveformLayout(EditorWindow o) {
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
    prefWidth = 2000;

    // Without a sequence the width stays at 2000. For example, a 10-second sequence is 10,000,000
    // microseconds; at 100 pixels per second that gives 1000 plus 500, which is 1500, so the width
    // stays 2000.
    if (((EditorHost)parent.getComponent(1)).midiFile.getSequence() != null) {
      prefWidth = Math.max(2000, (int)((((EditorHost)parent.getComponent(1)).midiFile.getSequence()
          .getMicrosecondLength() * Settings.sequenceScale.pixelsPerSecond) / 1E06) + 500);
    }
    
    prefHeight = (int)(Settings.noteScale.pixelsPerNote * 128.0);
    // The minimum equals the preferred size, so the view cannot be made smaller than its content.
    minWidth = prefWidth;
    minHeight = prefHeight;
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
    int x = insets.left;
    int y = insets.top;
    Component m;
    
    if (sizeDirty) {
      measure(parent);
    }
    // The insets that preferredLayoutSize added are taken off again here, so the host child ends
    // up at the measured content size.
    int width = prefWidth - insets.left - insets.right;
    int height = prefHeight - insets.top - insets.bottom;
    
    if ((m = parent.getComponent(1)).isVisible()) {
      m.setBounds(x, y, width, height);
    }
    if ((m = parent.getComponent(0)).isVisible()) {
      // The playhead keeps the full content height and moves only along x, to its own pixel
      // position.
      m.setBounds(((PlayheadPanel)m).getPixelPosition(), y, 2, height);
    }
  }
}
