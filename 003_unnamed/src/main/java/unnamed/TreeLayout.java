package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Layout of the panel that holds the sample tree: the tree takes the size its
 * rows need, and at least the panel's.
 */
final class TreeLayout implements LayoutManager {
   private AudioPlayerPanel panel;

   TreeLayout(AudioPlayerPanel panel) {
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
      Dimension size = panel.getTree().getUI().getPreferredSize(panel.getTree());
      Insets insets = parent.getInsets();
      return new Dimension(size.width + insets.left + insets.right, size.height + insets.top + insets.bottom);
   }

   @Override
   public final Dimension minimumLayoutSize(Container parent) {
      return preferredLayoutSize(parent);
   }

   @Override
   public final void layoutContainer(Container parent) {
      Dimension size = panel.getTree().getUI().getPreferredSize(panel.getTree());
      Insets insets = parent.getInsets();
      panel.getTree().setBounds(insets.left, insets.top,
            Math.max(size.width, parent.getWidth() - insets.left - insets.right),
            Math.max(size.height, parent.getHeight() - insets.top - insets.bottom));
   }
}
