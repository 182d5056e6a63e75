package unnamed;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * The bar and beat ruler of an editor, drawn from the time signature and tempo of the preferences.
 * The mode picks the zoom: 1 wave editor, 3 MIDI editor, else multitrack.
 */
public final class RulerPanel extends JPanel {

	/** Time in seconds at the left edge. */
	public double offset;

	/** Seconds per beat. */
	public double beatLength;

	/** Seconds between two grid lines (the note value of the subdivision). */
	public double gridSpacing;

	private byte mode;

	public RulerPanel(byte mode) {
		this.mode = mode;
		this.offset = 0.0;
		setToolTipText(StringDecoder.decode(new EncodedString(new long[]{7111391817692798135L, 8147250688665910324L, 5560817932462152379L}).toString()));
		updateTempo();
	}

	private void updateTempo() {
		ClockSettings clock = AppSettings.audioHost;
		beatLength = clock.cycleDuration / (double)clock.beats / 1000000.0;
		gridSpacing = clock.getNoteDuration() / 1000000.0;
	}

	@Override
	public final void paintComponent(Graphics g) {
		super.paintComponent(g);
		updateTempo();
		double factor = Settings.pageScale.pixelsPerSecond;
		if (mode == 1) factor = Settings.waveScale.pixelsPerSecond;
		if (mode == 3) factor = Settings.sequenceScale.pixelsPerSecond;
		if (beatLength <= 0.0 || beatLength * factor < 2.0) return;

		Rectangle r = g.getClipBounds();
		int beats = AppSettings.audioHost.beats;
		int height = getHeight();
		// beat k lies at k * beatLength seconds; every first beat of a bar gets a long tick and the bar number
		for (long k = (long)Math.max(0.0, Math.floor((offset + r.x / factor) / beatLength)); ; k++) {
			int x = (int)((k * beatLength - offset) * factor);
			if (x > r.x + r.width) break;
			if (k % beats == 0) {
				g.drawLine(x, height - 10, x, height - 1);
				g.drawString(Long.toString(k / beats + 1), x + 2, height - 9);
			} else {
				g.drawLine(x, height - 5, x, height - 1);
			}
		}
	}
}
