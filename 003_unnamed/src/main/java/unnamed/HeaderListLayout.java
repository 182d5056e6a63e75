/*
 * Stacks a PanelSet's header children top to bottom at full width: the first two at a fixed 20
 * pixels, the rest at their own preferred heights. preferredLayoutSize measures on every call and
 * caches the sizes in the fields. minimumLayoutSize only reports that cache, and layoutContainer
 * measures again only while dirty is still set. The preferred height uses the owner's
 * parameterPanels count plus the preferred heights of children 0, 1 and 3, so the parent must hold
 * at least four children or getComponent throws.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public final class HeaderListLayout
implements LayoutManager
{
	private int minWidth;
	private int minHeight;
	private int prefWidth;
	private int prefHeight;
	/**
	 * True until the first size query. After that, layoutContainer relies on the cached sizes and
	 * does not measure again, because nothing sets the flag back to true.
	 */
	private boolean dirty;

	private PanelSet owner;

	public HeaderListLayout(PanelSet owner)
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
		// Example: with 20 parameter panels the height is 20 × (loopTrackHeight + trackGap) plus
		// the preferred heights of children 0, 1 and 3; child 2 is not counted here.
		prefHeight = (Settings.loopTrackHeight + Settings.trackGap) * owner.parameterPanels.length;
		prefHeight += parent.getComponent(0).getPreferredSize().height;
		prefHeight += parent.getComponent(1).getPreferredSize().height;
		prefHeight += parent.getComponent(3).getPreferredSize().height;

		// Widest preferred width among visible components
		for(int i = 0; i < nComp; i++)
		{
			Component comp = parent.getComponent(i);
			if(comp.isVisible())
				prefWidth = Math.max(prefWidth, comp.getPreferredSize().width);
		}

		minWidth = 0;
		minHeight = 0;

		// Largest minimum width, sum of minimum heights
		for(int i = 0; i < nComp; i++)
		{
			Component comp = parent.getComponent(i);
			if(comp.isVisible())
			{
				minWidth = Math.max(comp.getMinimumSize().width, minWidth);
				// Minimum heights are summed here, since the children stack, whereas ListLayout
				// and PanelStackLayout keep only the tallest.
				minHeight += comp.getMinimumSize().height;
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

		// Reads only cached values, so a call made before any preferredLayoutSize returns just the
		// insets.
		dim.width = minWidth + insets.left + insets.right;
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
		Components span the available width and are stacked top to bottom;
		the first two get a fixed height, the rest their preferred height
		*/
		int noffset = parport.width - (insets.left + insets.right);
		int currentX = insets.left;
		int currentY = insets.top;

		if(dirty)
			measure(parent);

		// Children 0 and 1 get 20 pixels each; an invisible one takes no space and the next child
		// moves up.
		Component comp = parent.getComponent(0);
		if(comp.isVisible())
		{
			comp.setBounds(currentX, currentY, noffset, 20);
			currentY += 20;
		}
		comp = parent.getComponent(1);
		if(comp.isVisible())
		{
			comp.setBounds(currentX, currentY, noffset, 20);
			currentY += 20;
		}
		// From index 2 onward, each visible child gets its own preferred height, so the offsets
		// follow the children's sizes.
		for(int i = 2; i < parent.getComponentCount(); i++)
		{
			comp = parent.getComponent(i);
			if(comp.isVisible())
			{
				comp.setBounds(currentX, currentY, noffset, comp.getPreferredSize().height);
				currentY += comp.getPreferredSize().height;
			}
		}
	}
}
