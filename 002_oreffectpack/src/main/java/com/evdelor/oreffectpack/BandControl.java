package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectFont;

import java.awt.BorderLayout;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * One column of the graphic equalizer panel: the band's frequency, a slider
 * for its gain (dB times 10) and a field for its gain in dB. The panel adds
 * the listeners.
 */
final class BandControl extends JPanel {

	JLabel label;
	JSlider slider;
	JTextField field;

	BandControl(GraphicEqualizerPanel panel, GraphicEqualizer eq) {
		setLayout(new BorderLayout());
		label = new JLabel();
		label.setFont(EffectFont.SMALLFONT);
		slider = new JSlider(JSlider.VERTICAL, -200, 200, 0);
		slider.setMajorTickSpacing(100);
		Hashtable<Integer,SliderLabel> labels = new Hashtable<Integer,SliderLabel>();
		for (int db = -20; db <= 20; db += 10)
			labels.put(Integer.valueOf(db * 10), new SliderLabel(Integer.toString(db)));
		slider.setLabelTable(labels);
		field = new JTextField(3);
		field.setFont(EffectFont.SMALLFONT);
		add(label, BorderLayout.NORTH);
		add(slider, BorderLayout.CENTER);
		add(field, BorderLayout.SOUTH);
	}
}
