package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The piano keyboard at the left of the piano roll: 128 keys, the highest at the top,
 * Settings.noteScale.pixelsPerNote pixels each, with the octave number on each C.
 */
public final class KeyboardPanel extends JPanel {

	private static final boolean[] BLACK = {false, true, false, true, false, false, true, false, true, false, true, false};

	public KeyboardPanel() {
		setBackground(Color.white);
		rebuild();
	}

	/** Takes the key height of the current vertical zoom. */
	public final void rebuild() {
		setPreferredSize(new Dimension(40, (int)(128 * Settings.noteScale.pixelsPerNote)));
		revalidate();
		repaint();
	}

	@Override
	public final void paintComponent(Graphics g) {
		super.paintComponent(g);
		double gap = Settings.noteScale.pixelsPerNote;
		int width = getWidth();
		for (int note = 0; note < 128; note++) {
			int y = (int)((127 - note) * gap);
			int h = (int)((128 - note) * gap) - y;
			if (BLACK[note % 12]) {
				g.setColor(Color.black);
				g.fillRect(0, y, width * 2 / 3, h);
			}
			g.setColor(Color.gray);
			g.drawLine(0, y + h - 1, width, y + h - 1);
			if (note % 12 == 0 && gap >= 8.0) {
				g.setColor(Color.black);
				g.drawString(new EncodedString(new long[]{7531385872562682240L, -4240872865415797453L}).toString() + (note / 12 - 1), width * 2 / 3 + 1, y + h - 2);
			}
		}
	}
}
