/*
 * Sizes a PanelSet's container and places the owner's parameterPanels at full width in array
 * order, each loopTrackHeight tall and loopTrackHeight + trackGap apart. Placement reads
 * owner.parameterPanels rather than the parent's child list, so the array order decides the
 * vertical order. preferredLayoutSize measures on every call, minimumLayoutSize reports the cached
 * values, and layoutContainer measures only while dirty is set, which holds only before the first
 * size query.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public final class ListLayout
implements LayoutManager
{
	private int minWidth;
	private int minHeight;
	private int prefWidth;
	private int prefHeight;
	private boolean dirty;

	private PanelSet owner;

	public ListLayout(PanelSet owner)
	{
		this.owner = owner;
		minWidth = 0;
		minHeight = 0;
		prefWidth = 0;
		prefHeight = Settings.pageTrackHeight + Settings.trackGap;
		dirty = true;
	}

	@Override
	public final void addLayoutComponent(String name, Component comp) {}

	@Override
	public final void removeLayoutComponent(Component comp) {}

	private void measure(Container parent)
	{
		int nComp = parent.getComponentCount();

		prefWidth = 0;
		// Counts every child, visible or not. For example, 20 children give a preferred height of
		// 20 × (loopTrackHeight + trackGap) even if some are hidden.
		prefHeight = nComp * (Settings.loopTrackHeight + Settings.trackGap);

		// Widest preferred width among visible components
		for(int i = 0; i < nComp; i++)
		{
			Component comp = parent.getComponent(i);
			if(comp.isVisible())
				prefWidth = Math.max(prefWidth, comp.getPreferredSize().width);
		}

		minWidth = 0;
		minHeight = 0;

		// Largest minimum width and height among visible components
		for(int i = 0; i < nComp; i++)
		{
			Component comp = parent.getComponent(i);
			if(comp.isVisible())
			{
				minWidth = Math.max(comp.getMinimumSize().width, minWidth);
				// The minimum height is that of the tallest single child, not a sum.
				minHeight = Math.max(comp.getMinimumSize().height, minHeight);
			}
		}
	}

	@Override
	public final Dimension preferredLayoutSize(Container parent)
	{
		Dimension dim = new Dimension(0, 0);
		measure(parent);

		Insets insets = parent.getInsets();

		dim.width = prefWidth + insets.left + insets.right;
		dim.height = prefHeight + insets.top + insets.bottom;

		dirty = false;

		return dim;
	}

	@Override
	public final Dimension minimumLayoutSize(Container parent)
	{
		Dimension dim = new Dimension(0, 0);

		Insets insets = parent.getInsets();

		dim.width = minWidth + insets.left + insets.right;
		// Uses values cached by the last measure; before any preferredLayoutSize call, only the
		// insets are returned.
		dim.height = minHeight + insets.top + insets.bottom;

		dirty = false;

		return dim;
	}

	@Override
	public final void layoutContainer(Container parent)
	{

		Insets insets = parent.getInsets();
		Dimension parport = parent.getSize();

		/*
		Panels span the available width and are stacked
		loopTrackHeight + trackGap apart
		*/
		int noffset = parport.width - (insets.left + insets.right);
		int currentX = insets.left;
		int currentY = insets.top;

		if(dirty)
			measure(parent);

		// The count is fixed, so parameterPanels must hold at least 20 entries. Invisible panels
		// leave no gap, and the later panels move up by one slot each.
		for(int i = 0; i < 20; i++)
		{
			Component comp = owner.parameterPanels[i];
			if(comp.isVisible())
			{
				comp.setBounds(currentX, currentY, noffset, Settings.loopTrackHeight);
				currentY += Settings.loopTrackHeight + Settings.trackGap;
			}
		}
	}
}
