/*
 * Places the editor pane's children on a shared time axis, where a duration in seconds times
 * Settings.waveScale.pixelsPerSecond gives a width in pixels. Each visible WaveformPanel, and each
 * EnvelopeView that has an envelope, starts at the top-left inset and spans the working height.
 * Component 0 is skipped by both loops; its x and y only set a floor for the working area.
 * computeSizes caches the minimum and preferred sizes in fields: preferredLayoutSize recomputes
 * them on every call, while layoutContainer recomputes them only while dirty is set. The owner's
 * scale marker is placed last, as a strip 2 pixels wide.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public final class EditorPaneLayout implements LayoutManager {
	/**
	 * Needed only to reach app.scaleModel when laying out the scale marker.
	 */
	private EditorPane owner;
	
    private int minWidth;
    private int minHeight;
    private int prefWidth;
    private int prefHeight;
    /**
     * Starts true, so a layoutContainer call that comes before any size query still computes the
     * sizes. Both size queries clear it.
     */
    private boolean dirty;

    public EditorPaneLayout(EditorPane parent) {
    	owner = parent;
    	minWidth = 0;
        minHeight = 0;
        prefWidth = 0;
        prefHeight = 0;
        dirty = true;
    }
    
    /**
     * Nothing is recorded here, because every pass reads the children directly from the parent.
     */
    @Override
    public final void addLayoutComponent(String name, Component comp) {
    	// unused
    }
    
    @Override
    public final void removeLayoutComponent(Component comp) {
    	// unused
    }
    
    /**
     * The preferred size starts at the parent's current size, so it never shrinks below it. Only
     * the width grows, to the farthest waveform end: a panel ending at 12.5 s at 100 px/s gives
     * 1250 whenever the parent is narrower. The preferred height stays the parent's height.
     */
    private void computeSizes(Container parent) {
        int ncomponents = parent.getComponentCount();

        prefWidth = parent.getSize().width;
        prefHeight = parent.getSize().height;
        minWidth = 0;
        minHeight = 0;

        // The loop starts at 1, so component 0 never adds to any size.
        for (int i = 1; i < ncomponents; ++i) {			
            Component comp = parent.getComponent(i);
            
            // getClass() is compared exactly, so subclasses of WaveformPanel are ignored here, as
            // are hidden panels.
            if (comp.getClass() != WaveformPanel.class || !comp.isVisible()) {
            	continue;
            }
            
            // The product is truncated by the int cast, so a 10.009 s end at 100 px/s gives 1000.
            prefWidth = (int)Math.max(prefWidth, ((WaveformPanel)comp).getEndTime() * Settings.waveScale.pixelsPerSecond);
            minWidth = Math.max(comp.getMinimumSize().width, minWidth);
            minHeight = Math.max(comp.getMinimumSize().height, minHeight);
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

    /**
     * Reports the minWidth and minHeight cached by the last computeSizes without recomputing them.
     * Before any computation both are 0, so the result is just the insets.
     */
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
        // getComponent(0) requires at least one child; with none, Container.getComponent throws
        // ArrayIndexOutOfBoundsException.
        workWidth = Math.max(workWidth, (int)parent.getComponent(0).getBounds().getX());

        int workHeight = parent.getSize().height - (insets.left + insets.right);
        // The working height never falls below component 0's y position.
        workHeight = Math.max(workHeight, (int)parent.getComponent(0).getBounds().getY());

        // use sizes to layout children
        int ncomponents = parent.getComponentCount();
        // currLeft and currTop are never advanced in the loop, so every child laid out here starts
        // at the same inset corner and the children overlap on their layers.
        int currLeft = insets.left;
        int currTop = insets.top;

        // check if we need to calculate fixed properties
        if (dirty == true) {
            computeSizes(parent);
        }

        // Skips component 0 for the same reason computeSizes does.
        for (int i = 1; i < ncomponents; ++i) {			
            Component comp = parent.getComponent(i);
            
            if (!comp.isVisible()) {
            	continue;
            }
            
            if (comp.getClass() == WaveformPanel.class) {
            	WaveformPanel waveformPanel = (WaveformPanel)comp;
                // The width is the slice length in pixels, with a floor of 2. For example, 0.5 s
                // at 200 px/s gives 100 px, and a zero-length slice gets 2 px. Sizing uses
                // getEndTime, but the bounds use getSliceLength.
                comp.setBounds(currLeft, currTop, Math.max(2, 
                (int)(waveformPanel.getSliceLength() * Settings.waveScale.pixelsPerSecond)), workHeight);
                continue;
            }
            
            // Children that are neither WaveformPanel nor EnvelopeView keep whatever bounds they
            // already have.
            if (comp.getClass() != EnvelopeView.class) {
                continue;
            }

            EnvelopeView envelopeView = (EnvelopeView)comp;
            
            // An EnvelopeView with no envelope has no end time to size from, so it keeps its
            // previous bounds.
            if (envelopeView.envelope == null) {
                continue;
            }
            
            // The envelope width follows the same rule as a waveform: end time times pixels per
            // second, at least 2.
            comp.setBounds(currLeft, currTop, Math.max(2, 
            (int)(((EnvelopeView)comp).envelope.getEndTime() * Settings.waveScale.pixelsPerSecond)), workHeight);
        }

        // The marker is 2 px wide at its pixel position and spans the working height from the top.
        // When hidden, it keeps its old bounds.
        if (owner.app.scaleModel.isVisible()) {
            owner.app.scaleModel.setBounds(owner.app.scaleModel.getPixelPosition(), 0, 2, workHeight);
        }
    }
}
