package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Layout of the keyboard panel of the MIDI editor: its one child at the top, full width, at its preferred height.
 */
public final class TrackPanelLayout implements LayoutManager {

	public TrackPanelLayout(EditorWindow w) {
	}

	@Override
	public final void addLayoutComponent(String name, Component comp) {}

	@Override
	public final void removeLayoutComponent(Component comp) {}

	@Override
	public final Dimension preferredLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		Dimension d = parent.getComponentCount() > 0 ? parent.getComponent(0).getPreferredSize() : new Dimension(0, 0);
		return new Dimension(d.width + insets.left + insets.right, d.height + insets.top + insets.bottom);
	}

	@Override
	public final Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public final void layoutContainer(Container parent) {
		if (parent.getComponentCount() == 0) return;
		Insets insets = parent.getInsets();
		Component c = parent.getComponent(0);
		c.setBounds(insets.left, insets.top, parent.getWidth() - insets.left - insets.right, c.getPreferredSize().height);
	}
}
