package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectFont;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The gain and frequency range of each reverb equalizer band, low to high, as
 * ReverbPanel.updateData sorts and writes them.
 */
final class BandLabelsPanel extends JPanel {

	JLabel[] labels = new JLabel[3];
	float[] decays = new float[3];
	float[] levels = new float[3];
	ReverbPanel panel;

	BandLabelsPanel(ReverbPanel panel) {
		super(new GridLayout(3, 1));
		this.panel = panel;
		for (int i = 0; i < 3; i++) {
			labels[i] = new JLabel();
			labels[i].setFont(EffectFont.MEDIUMFONT);
			add(labels[i]);
		}
	}
}
