package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Layout of the sample browser: its visible parts stacked in order, the tree
 * taking the height left, the play and stop buttons side by side.
 */
final class PanelLayout implements LayoutManager {
   private AudioPlayerPanel panel;

   PanelLayout(AudioPlayerPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void addLayoutComponent(String name, Component comp) {
   }

   @Override
   public final void removeLayoutComponent(Component comp) {
   }

   @Override
   public final Dimension preferredLayoutSize(Container parent) {
      Insets insets = parent.getInsets();
      Dimension size = new Dimension(0, insets.top + insets.bottom);
      for (Component c : parent.getComponents()) {
         if (c.isVisible() && c != panel.stopButton) {
            int width = c.getPreferredSize().width;
            if (c == panel.playButton) {
               width += panel.stopButton.getPreferredSize().width;
            }
            size.width = Math.max(size.width, width);
            size.height += c.getPreferredSize().height;
         }
      }
      size.width += insets.left + insets.right;
      return size;
   }

   @Override
   public final Dimension minimumLayoutSize(Container parent) {
      return new Dimension(0, 0);
   }

   @Override
   public final void layoutContainer(Container parent) {
      Insets insets = parent.getInsets();
      int width = parent.getWidth() - insets.left - insets.right;
      int rest = parent.getHeight() - insets.top - insets.bottom;
      for (Component c : parent.getComponents()) {
         if (c.isVisible() && c != panel.getTreeScroll() && c != panel.stopButton) {
            rest -= c.getPreferredSize().height;
         }
      }
      int y = insets.top;
      for (Component c : parent.getComponents()) {
         if (!c.isVisible() || c == panel.stopButton) {
            continue;
         }
         int height = c == panel.getTreeScroll() ? Math.max(rest, 0) : c.getPreferredSize().height;
         if (c == panel.playButton) {
            c.setBounds(insets.left, y, width / 2, height);
            panel.stopButton.setBounds(insets.left + width / 2, y, width - width / 2, height);
         } else {
            c.setBounds(insets.left, y, width, height);
         }
         y += height;
      }
   }
}
