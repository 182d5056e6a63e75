/*
 * Paints a horizontal time ruler, shifted by offset seconds, with short ticks at a rounded time
 * step and longer labelled ticks at a coarser interval. The byte given to the constructor picks
 * which Settings zoom is used. A one-pixel bottom border is drawn lighter or darker than the
 * background depending on BorderUtil.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public final class TimeRulerPanel extends JPanel {
    private byte flags;
    public double offset;  //seconds offset from start

	public TimeRulerPanel(byte channels) {
	    setToolTipText(StringDecoder.decode(new EncodedString(new long[]{7575483594612426629L, -5276435703440798890L, -1666358891003182485L, 8876382935740804195L}).toString()));
        if (BorderUtil.flags[BorderUtil.themeIndex])  setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, this.getBackground().brighter()));
        else  setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, this.getBackground().darker()));
		flags = channels;
		offset = 0;
	}
	
	@Override
	public final void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
	
        Rectangle rectangle;
		rectangle = graphics.getClipBounds();
		graphics.setFont(BorderUtil.font);
		if (BorderUtil.colorEnabled)  graphics.setColor(BorderUtil.color);

		Insets insets;
		insets = getInsets();
		int i1 = 5;

        Zoom zoom;
		// d2 starts as the seconds spanned by 80 pixels: flags 3 picks the sequence zoom, 1 the
		// wave zoom, and anything else the page zoom.
		double d2 = 80.0 / (zoom = Settings.pageScale).pixelsPerSecond;
		if (flags == 3)  d2 = 80.0 / (zoom = Settings.sequenceScale).pixelsPerSecond;
		if (flags == 1)  d2 = 80.0 / (zoom = Settings.waveScale).pixelsPerSecond;

		//reduce the scale to a single digit, d1 keeps the power of ten
		double d1 = 1.0;
		if (d2 > 1.0) {
			d2 = (int)d2;
			while (d2 > 10.0) {
				d2 = (int)d2 / 10;
				d1 /= 10.0;
			}
		} else if (d2 < 1.0) {
			while (d2 < 1.0) {
				d2 *= 10.0;
				d1 *= 10.0;
			}
		}

		// Example at 40 pixels per second: d2 is 2 and d1 stays 1, so d4 is 0.4 s with a label
		// every 5 ticks. At 400 pixels per second d2 becomes 2 with d1 10, so d4 is 0.1 s and
		// labels fall every 2 ticks.
		d2 = (int)d2;
		double d3 = d2 / d1;
		double d4 = d3 / 5.0;
		if (d1 > 1.0) {
			d4 = d3 / (int)(d3 * d1);
			i1 = (int)(d3 * d1);
		}

		// d2 now becomes the tick spacing in pixels, which is 16 in the 40 pixels per second
		// example.
		d2 = d4 * (zoom = Settings.pageScale).pixelsPerSecond;
		if (flags == 3)  d2 = d4 * (zoom = Settings.sequenceScale).pixelsPerSecond;
		if (flags == 1)  d2 = d4 * (zoom = Settings.waveScale).pixelsPerSecond;

		double x1 = this.offset;
		int i2 = 0;
		// Strips whole tick steps from offset and counts them in i2, so the label test stays
		// aligned with absolute time.
		while (x1 > d4) {
			x1 -= d4;
			i2 = i2 + 1;
		}

        double x2;
		if (flags == 3)  x2 = x1 * (zoom = Settings.sequenceScale).pixelsPerSecond;
		else if (flags == 1)  x2 = x1 * (zoom = Settings.waveScale).pixelsPerSecond;
		else  x2 = x1 * (zoom = Settings.pageScale).pixelsPerSecond;

		//every i1-th tick is a long one with a time label
		int i = 0;
		int d1i = (int)(d2 - x2);
		while (d1i < rectangle.x + rectangle.width) {
		    int heightInPixels = 7;
			String str = null;
			if (i > 0 && (i + i2) % i1 == 0) {
				double di = this.offset + i * d4;
				int j = (int)di / 60;
				double temp = AudioTools.roundTo((di - j * 60) * d1, 0) / d1;
				if (j > 0) {
					str = Integer.toString(j); //minutes
					str += ":";
					if (temp < 10.0)  str += "0";
					str += Double.toString(temp);
				} else  str = Double.toString(temp);
				// Pads trailing zeros when the value has fewer decimals than d1 allows, so 1.5
				// with d1 100 becomes 1.50.
				for (double d9 = d1 / 10.0; d9 > 1.0; d9 /= 10.0) {
					if ((int)(temp * d9) == temp * d9)  str += "0";
				}
			} else  heightInPixels = 5;
			if (heightInPixels != 0) {
					graphics.drawLine(d1i + insets.left, 20 - heightInPixels - 1, d1i + insets.left, 19);
					// Labels are centred on the tick assuming about five pixels per character.
					if (str != null)  graphics.drawString(str, d1i - (str.length() * 5) / 2 + insets.left, 11);
			}
			d1i = (int)(d2 * (i + 1) - x2);
		i = i + 1;
		}
	}
}
