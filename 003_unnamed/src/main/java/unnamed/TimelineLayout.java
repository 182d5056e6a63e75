/*
 * Lays out the timeline: the first child is fixed as a 95×20 box at (5,5). Every other child is a
 * 10×30 marker whose x follows its level, except the draft clip, which sits at the timeline's
 * origin. The layout keeps no list of components, so add and remove do nothing and children are
 * read straight from the parent. The parent must hold at least one child.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Layout manager for the timeline panel and its clip panels.
 */
public final class TimelineLayout implements LayoutManager {
	
	private int contentWidth = 0, contentHeight = 0;
	private boolean sizeStale = true;
	
	public TimelineLayout(TimelinePanel timelinePanel) {
		
	}
	
	@Override
	public final void addLayoutComponent(String dummyName, Component comp) { }
	@Override
	public final void removeLayoutComponent(Component comp) { }
	
	private void updateSizes(Container dummyParent) {
		Insets insets = dummyParent.getInsets();
		// Example with beatWidth 10, 16 samples and zero insets: 120 + 160 + 0 + 20 = 300.
		// preferredLayoutSize then adds the horizontal insets a second time.
		contentWidth = 120 + Settings.beatWidth * TimelinePanel.getSampleCount() + (insets.left + insets.right) + 20;
		contentHeight = Settings.loopTrackHeight + Settings.trackGap;
	}
	
	@Override
	public final Dimension preferredLayoutSize(Container parent) {
		Dimension dim = new Dimension(0, 0);
		
		updateSizes(parent);
		
		Insets insets = parent.getInsets();
		dim.width = contentWidth + insets.left + insets.right;
		dim.height = contentHeight + insets.top + insets.bottom;
		
		sizeStale = false;
		return dim;
	}
	
	@Override
	public final Dimension minimumLayoutSize(Container parent) {
		Dimension dim = new Dimension(0, 0);

		Insets insets = parent.getInsets();
		dim.width = insets.left + insets.right;
		dim.height = insets.top + insets.bottom;

		// Only the insets count here, so the timeline can shrink to nothing. sizeStale is cleared
		// even though updateSizes was not called.
		sizeStale = false;
		return dim;
	}
	
	// The first component is placed at the top left; the clip panels follow their level, the draft clip sits at the origin.
	@Override
	public final void layoutContainer(Container parent) {
		if (sizeStale) updateSizes(parent);

		Component c;
		
		c = parent.getComponent(0);
		c.setBounds(5, 5, 95, 20);
		
		int n = parent.getComponentCount();
		
		// A level equal to this value maps to the full beat area w. Example: a level of half this
		// value puts the marker at w/2 + 103.
		double sampleRate = (double)TimelinePanel.getWaveform().getBeatCount() * TimelinePanel.getWaveform().getNoteDuration() / 1000000.0;
		double w = Settings.beatWidth * TimelinePanel.getSampleCount();
		AudioPanel dummy = TimelinePanel.draftClip;
		int oX = TimelinePanel.getOriginX();
		int oY = TimelinePanel.getOriginY();
		
		for (int i = 1 ; i < n ; i++) {
			c = parent.getComponent(i);
			if (c != dummy) {
				int dX = (int)(((AudioPanel)c).level*w / sampleRate);
				// The 30 px marker is centred vertically in the track, with its top at half the
				// track height minus 15.
				c.setBounds(dX + 103, (Settings.loopTrackHeight / 2) - 15, 10, 30);
			}
			else {
				c.setBounds(oX, oY, 10, 30);
			}
		}
	}
}
