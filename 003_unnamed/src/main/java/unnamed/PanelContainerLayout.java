package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Layout of the loop editor: the markers bar on top, the status bar at the bottom, the rows in between.
 */
public final class PanelContainerLayout implements LayoutManager {

	private PanelContainer owner;

	public PanelContainerLayout(PanelContainer owner) {
		this.owner = owner;
	}

	@Override
	public final void addLayoutComponent(String name, Component comp) {}

	@Override
	public final void removeLayoutComponent(Component comp) {}

	@Override
	public final Dimension preferredLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		Dimension d = owner.scrollPane.getPreferredSize();
		return new Dimension(d.width + insets.left + insets.right, d.height + owner.topBar.getMinimumSize().height
			+ owner.bottomBar.getMinimumSize().height + insets.top + insets.bottom);
	}

	@Override
	public final Dimension minimumLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		return new Dimension(insets.left + insets.right, owner.topBar.getMinimumSize().height
			+ owner.bottomBar.getMinimumSize().height + insets.top + insets.bottom);
	}

	@Override
	public final void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		int width = parent.getWidth() - insets.left - insets.right;
		int height = parent.getHeight() - insets.top - insets.bottom;
		int top = owner.topBar.getMinimumSize().height;
		int bottom = owner.bottomBar.getMinimumSize().height;
		owner.topBar.setBounds(insets.left, insets.top, width, top);
		owner.scrollPane.setBounds(insets.left, insets.top + top, width, Math.max(height - top - bottom, 0));
		owner.bottomBar.setBounds(insets.left, insets.top + Math.max(height - bottom, top), width, bottom);
	}
}
