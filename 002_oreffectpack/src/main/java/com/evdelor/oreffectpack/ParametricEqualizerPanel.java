package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectPanelInterface;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.sound.sampled.AudioFormat;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Editor of the parametric equalizer: for each of the five bands a box that
 * turns it on, its frequency and its gain; and the transition width.
 */
public class ParametricEqualizerPanel extends JPanel implements EffectPanelInterface, ActionListener {

	JCheckBox[] enabledBoxes = new JCheckBox[5];
	private ParametricEqualizer equalizer;
	SettingControl[] controls = new SettingControl[11];

	public ParametricEqualizerPanel(ParametricEqualizer eq, AudioFormat format) {
		super(new GridLayout(0, 3, 5, 2));
		equalizer = eq;
		FilterKernels texts = eq.messages;
		for (int i = 0; i < 5; i++) {
			final int band = i;
			enabledBoxes[i] = new JCheckBox(texts.translate(new StringDecoder(new long[]{-5340078087236733699L, -3943370437446074717L}).toString()) + new StringDecoder(new long[]{-4112007255848680799L, 6844434803054544002L}).toString() + (i + 1));
			enabledBoxes[i].addActionListener(this);
			add(enabledBoxes[i]);
			add(new JLabel());
			add(new JLabel());
			controls[2 * i] = new SettingControl(this, texts, 20, 20000, 1, () -> eq.getFrequency(band), (v, undo) -> eq.setFrequency(v, band, undo)).addTo(this, new StringDecoder(new long[]{5153371579575036285L, -7833561462950904367L, 8122988167856319048L}).toString());
			controls[2 * i + 1] = new SettingControl(this, texts, -20, 20, 10, () -> eq.getGain(band), (v, undo) -> eq.setGain(v, band, undo)).addTo(this, new StringDecoder(new long[]{-2445342555748989027L, 7331305000774924451L, -6711929640739080385L}).toString());
		}
		controls[10] = new SettingControl(this, texts, 50, 800, 1, () -> eq.transitionWidth, eq::setTransitionWidth).addTo(this, new StringDecoder(new long[]{-487835200562413607L, 8880230929330880710L, -6927404295230253900L, 4514438069569454310L}).toString());
		updateData();
	}

	public void actionPerformed(ActionEvent e) {
		for (int i = 0; i < 5; i++)
			equalizer.enabled[i] = enabledBoxes[i].isSelected();
		updateData();
	}

	public void updateData() {
		for (SettingControl c : controls)
			c.show();
		for (int i = 0; i < 5; i++)
			enabledBoxes[i].setSelected(equalizer.isEnabled(i));
		equalizer.reset();
	}
}
