package unnamed;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Bottom bar of the loop editor: the number of each beat under the beat grid of the rows.
 */
public final class StatusBar extends JPanel {

	public StatusBar() {
	}

	/** Redraws the bar for the beats of the current time signature. */
	public final void reset() {
		revalidate();
		repaint();
	}

	@Override
	public final void paintComponent(Graphics g) {
		super.paintComponent(g);
		int scroll = 0;
		if (getParent() instanceof PanelContainer)
			scroll = ((PanelContainer)getParent()).getScrollPane().getHorizontalScrollBar().getValue();
		for (int i = 0; i < TimelinePanel.getSampleCount(); i++) {
			int x = 108 + i * Settings.beatWidth - scroll;
			g.drawLine(x, 0, x, 3);
			g.drawString(Integer.toString(i + 1), x + 2, getHeight() - 4);
		}
	}
}
