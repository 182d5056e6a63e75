/*
 * Lays out a track row as a horizontal timeline. Components of the four clip classes are placed at
 * their slice start scaled by Settings.pageScale.pixelsPerSecond, a JLabel goes to a fixed corner,
 * and any other component is treated as an envelope view spanning from zero to its envelope end
 * time. measure derives the preferred and minimum sizes from clip end times, gap, child sizes and
 * TrackArea.lastValue. preferredLayoutSize always remeasures, while layoutContainer remeasures
 * only while the dirty flag is still set.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;

public final class PageLayout implements LayoutManager {
	private int minWidth;
	private int minHeight;
	private int prefWidth;
	private int prefHeight;
	/**
	 * Cleared by either size query, after which layoutContainer reuses the cached sizes instead of
	 * measuring.
	 */
	private boolean dirty;
	int gap;

	public PageLayout(TrackArea track)
	{
		this.gap = 0;
		this.minWidth = 0;
		this.minHeight = 0;
		this.prefWidth = 0;
		this.prefHeight = 0;
		this.dirty = true;

		// Creating a layout resets the static TrackArea.lastValue, which measure folds into the
		// preferred width.
		TrackArea.lastValue = 0.0D;
	}

	@Override
	public final void addLayoutComponent(String name, Component comp)
	{
	}

	@Override
	public final void removeLayoutComponent(Component comp)
	{
	}
	private void measure(Container container) { int nmembers = container.getComponentCount();
	this.prefWidth = 0;
	// widest end point of the visible clips
	for (int i = 0; i < nmembers; ++i)
		if (((container.getComponent(i).getClass() == WaveformPanel.class) || (container.getComponent(i).getClass() == MidiViewPanel.class) || (container.getComponent(i).getClass() == SoundFileEffect.class) || (container.getComponent(i).getClass() == MidiToWavPanel.class)) && (container.getComponent(i).isVisible())) {
			ProjectController clip = (ProjectController)container.getComponent(i);
			this.prefWidth = ((int)Math.max(this.prefWidth, clip.getEndTime() * Settings.pageScale.pixelsPerSecond));
		}
	// gap is a lower bound on the preferred width; it starts at zero.
	this.prefWidth = Math.max(this.prefWidth, this.gap);

	this.prefHeight = Settings.pageTrackHeight;
	this.minWidth = 0;
	this.minHeight = 0;
	for (int i = 0; i < nmembers; ++i) {
		Component comp = container.getComponent(i);
		if (comp.isVisible()) {
			this.prefWidth = Math.max(comp.getPreferredSize().width, this.prefWidth);
			this.minWidth = Math.max(comp.getMinimumSize().width, this.minWidth);
			this.minHeight = Math.max(comp.getMinimumSize().height, this.minHeight);
		}
	}
	// The width also covers lastValue seconds plus 20 pixels; e.g. 10 s at 50 px/s gives at least
	// 520.
	this.prefWidth = ((int)Math.max(this.prefWidth, TrackArea.lastValue * Settings.pageScale.pixelsPerSecond + 20.0D));
	}

	@Override
	public final Dimension preferredLayoutSize(Container parent)
	{
		Dimension dim = new Dimension(0, 0);
		measure(parent);
		Insets insets = parent.getInsets();
		dim.width = (this.prefWidth + insets.left + insets.right);
		dim.height = (this.prefHeight + insets.top + insets.bottom);
		this.dirty = false;

		return dim;
	}

	@Override
	public final Dimension minimumLayoutSize(Container parent)
	{
		Dimension dim = new Dimension(0, 0);
		Insets insets = parent.getInsets();
		dim.width = (this.minWidth + insets.left + insets.right);
		dim.height = (this.minHeight + insets.top + insets.bottom);
		// Reads the values from the last measure without remeasuring, so before any measure it
		// returns just the insets.
		this.dirty = false;

		return dim;
	}

	@Override
	public final void layoutContainer(Container parent)
	{
		Insets insets = parent.getInsets();
		int nmembers = parent.getComponentCount();

		int yPos = insets.top;

		if (this.dirty) {
			measure(parent);
		}

		for (int i = 0; i < nmembers; ++i)
		{
			Component comp = parent.getComponent(i);
			if (comp.isVisible()) {
				// Widths are at least 2 pixels, so very short clips stay visible; e.g. a 0.01 s
				// slice at 100 px/s yields 1 and is widened to 2.
				if ((comp.getClass() == WaveformPanel.class) || (comp.getClass() == MidiViewPanel.class) || (comp.getClass() == SoundFileEffect.class) || (comp.getClass() == MidiToWavPanel.class))
					comp.setBounds((int)AudioTools.roundTo(((ProjectController)comp).getSliceStart() * Settings.pageScale.pixelsPerSecond, 0), yPos, Math.max(2, (int)AudioTools.roundTo(((ProjectController)comp).getSliceLength() * Settings.pageScale.pixelsPerSecond, 0)), Settings.pageTrackHeight - insets.top - insets.bottom);
				else if (comp.getClass() == JLabel.class)
					comp.setBounds(5, 5, 40, 20);
				else if (((EnvelopeView)comp).envelope != null) {
					// Envelope views with a null envelope keep their current bounds.
					comp.setBounds(0, yPos, Math.max(2, (int)(((EnvelopeView)comp).envelope.getEndTime() * Settings.pageScale.pixelsPerSecond)), Settings.pageTrackHeight);
				}
			}
		}
	}
}
