package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectPanelInterface;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.sound.sampled.AudioFormat;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * Editor of the simple compressor: a field and a slider for the ratio,
 * threshold, attack, release, gain and lookahead, the box for level
 * averaging and, while it is on, the averaging window.
 */
public class SimpleCompressorPanel extends JPanel implements EffectPanelInterface, ActionListener {

	JTextField control0, control2, control4, control6, control8, control10, control13;
	JSlider control1, control3, control5, control7, control9, control11, control14;
	JCheckBox control12;
	private SimpleCompressor compressor;
	private SettingControl[] controls;

	public SimpleCompressorPanel(SimpleCompressor compressor, AudioFormat format) {
		super(new GridLayout(0, 3, 5, 2));
		this.compressor = compressor;
		FilterKernels texts = compressor.localizer;
		controls = new SettingControl[] {
			SettingControl.ratio(this, texts, () -> compressor.ratio, () -> compressor.softness, compressor::setRatios).addTo(this, new StringDecoder(new long[]{-2137309915831553460L, 7604624288976185639L}).toString()),
			new SettingControl(this, texts, -50, 0, 1, () -> compressor.threshold, compressor::setThreshold).addTo(this, new StringDecoder(new long[]{4293224258368407302L, 9082934738062432895L, 7438293950372181360L}).toString()),
			new SettingControl(this, texts, 0, 200, 10, () -> compressor.attack, compressor::setAttack).addTo(this, new StringDecoder(new long[]{2943639022424482138L, -2717205188418324638L, -5687356656963495827L}).toString()),
			new SettingControl(this, texts, 0, 2000, 1, () -> compressor.release, compressor::setRelease).addTo(this, new StringDecoder(new long[]{2834909546103731408L, -2277674563511988829L, -7589307629358555998L}).toString()),
			new SettingControl(this, texts, -20, 20, 10, () -> compressor.gain, compressor::setGain).addTo(this, new StringDecoder(new long[]{-2445342555748989027L, 7331305000774924451L, -6711929640739080385L}).toString()),
			new SettingControl(this, texts, 0, 10, 10, () -> compressor.lookahead, compressor::setLookahead).addTo(this, new StringDecoder(new long[]{-8571249201874031845L, 7728714779385992878L, 4072739330565657770L}).toString()),
			new SettingControl(this, texts, 0, 100, 10, () -> compressor.averageWindow, compressor::setAverageWindow)};
		control12 = new JCheckBox(texts.translate(new StringDecoder(new long[]{-6128795714989876011L, 7946683567852564307L, -980982794113208620L}).toString()));
		control12.addActionListener(this);
		add(control12);
		add(new JLabel());
		add(new JLabel());
		controls[6].addTo(this, new StringDecoder(new long[]{1982893167227043730L, -3244966154334173470L, 2517714096268164140L}).toString());
		control0 = controls[0].field;
		control1 = controls[0].slider;
		control2 = controls[1].field;
		control3 = controls[1].slider;
		control4 = controls[2].field;
		control5 = controls[2].slider;
		control6 = controls[3].field;
		control7 = controls[3].slider;
		control8 = controls[4].field;
		control9 = controls[4].slider;
		control10 = controls[5].field;
		control11 = controls[5].slider;
		control13 = controls[6].field;
		control14 = controls[6].slider;
		setFocusTraversalPolicy(new SimpleCompressorPanel$FocusPolicy(this, (byte)0));
		updateData();
	}

	public void actionPerformed(ActionEvent e) {
		compressor.setAveraging(control12.isSelected() ? 1 : 0, true);
		updateData();
	}

	public void updateData() {
		for (SettingControl c : controls)
			c.show();
		control12.setSelected(compressor.averaging == 1);
		control13.setEnabled(compressor.averaging == 1);
		control14.setEnabled(compressor.averaging == 1);
	}
}
