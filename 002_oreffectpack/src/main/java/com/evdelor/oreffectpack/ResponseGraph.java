package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectFont;
import com.evdelor.oreffect.EffectGraph;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * The frequency response of the graphic equalizer's combined kernel, from
 * 20 Hz to half the sample rate on a log scale and from -20 to 20 dB.
 */
final class ResponseGraph extends JPanel {

	private GraphicEqualizerPanel panel;
	private GraphicEqualizer eq;

	ResponseGraph(GraphicEqualizerPanel panel, GraphicEqualizer eq) {
		this.panel = panel;
		this.eq = eq;
		setBackground(EffectGraph.BACKGROUND);
	}

	public void paintComponent(Graphics g) {
		Rectangle r = getBounds();
		g.setColor(EffectGraph.BACKGROUND);
		g.fillRect(0, 0, r.width, r.height);
		g.setFont(EffectFont.SMALLFONT);
		g.setColor(EffectGraph.GRID);
		float rate = panel.format.getSampleRate();
		double span = Math.log(rate / 2 / 20.0);
		for (int f = 100; f < rate / 2; f *= 10) {
			int x = (int)(r.width * Math.log(f / 20.0) / span);
			g.drawLine(x, 0, x, r.height);
			g.drawString(Integer.toString(f), x + 2, r.height - 2);
		}
		for (int db = 20; db >= -20; db -= 10) {
			int y = (int)((20 - db) * (r.height - 1) / 40.0);
			g.drawLine(0, y, r.width, y);
			g.drawString(Integer.toString(db), 2, Math.max(10, y - 2));
		}
		if (eq.spectrum == null)
			return;
		g.setColor(EffectGraph.FOREGROUND);
		int last = 0;
		for (int x = 0; x < r.width; x++) {
			float f = (float)(20 * Math.exp(span * x / r.width));
			double db = 20 * Math.log10(FilterKernels.magnitude(eq.spectrum, f, rate));
			int y = (int)((20 - Math.max(-20, Math.min(20, db))) * (r.height - 1) / 40);
			if (x > 0)
				g.drawLine(x - 1, last, x, y);
			last = y;
		}
	}
}
