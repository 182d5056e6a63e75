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
 * Editor of the side-chained compressor: a field and a slider for the ratio,
 * threshold, attack, release, gain and lookahead, the box for RMS level
 * detection and, while it is on, the RMS window.
 */
public class SideChainedCompressorPanel extends JPanel implements EffectPanelInterface, ActionListener {

	JTextField firstControl, thirdControl, fifthControl, seventhControl, ninthControl, eleventhControl, fourteenthControl;
	JSlider secondControl, fourthControl, sixthControl, eighthControl, tenthControl, twelfthControl, fifteenthControl;
	JCheckBox thirteenthControl;
	private SideChainedCompressor compressor;
	private SettingControl[] controls;

	public SideChainedCompressorPanel(SideChainedCompressor compressor, AudioFormat format) {
		super(new GridLayout(0, 3, 5, 2));
		this.compressor = compressor;
		FilterKernels texts = compressor.translator;
		controls = new SettingControl[] {
			SettingControl.ratio(this, texts, () -> compressor.upwardRatio, () -> compressor.downwardRatio, compressor::setRatios).addTo(this, new StringDecoder(new long[]{-2137309915831553460L, 7604624288976185639L}).toString()),
			new SettingControl(this, texts, -50, 0, 1, () -> compressor.threshold, compressor::setThreshold).addTo(this, new StringDecoder(new long[]{4293224258368407302L, 9082934738062432895L, 7438293950372181360L}).toString()),
			new SettingControl(this, texts, 0, 200, 10, () -> compressor.attack, compressor::setAttack).addTo(this, new StringDecoder(new long[]{2943639022424482138L, -2717205188418324638L, -5687356656963495827L}).toString()),
			new SettingControl(this, texts, 0, 2000, 1, () -> compressor.release, compressor::setRelease).addTo(this, new StringDecoder(new long[]{2834909546103731408L, -2277674563511988829L, -7589307629358555998L}).toString()),
			new SettingControl(this, texts, -20, 20, 10, () -> compressor.gain, compressor::setGain).addTo(this, new StringDecoder(new long[]{-2445342555748989027L, 7331305000774924451L, -6711929640739080385L}).toString()),
			new SettingControl(this, texts, 0, 10, 10, () -> compressor.lookahead, compressor::setLookahead).addTo(this, new StringDecoder(new long[]{-8571249201874031845L, 7728714779385992878L, 4072739330565657770L}).toString()),
			new SettingControl(this, texts, 0, 100, 10, () -> compressor.rmsWindow, compressor::setRmsWindow)};
		thirteenthControl = new JCheckBox(texts.translate(new StringDecoder(new long[]{-2613282322080847141L, -7619042916280101170L}).toString()));
		thirteenthControl.addActionListener(this);
		add(thirteenthControl);
		add(new JLabel());
		add(new JLabel());
		controls[6].addTo(this, new StringDecoder(new long[]{1982893167227043730L, -3244966154334173470L, 2517714096268164140L}).toString());
		firstControl = controls[0].field;
		secondControl = controls[0].slider;
		thirdControl = controls[1].field;
		fourthControl = controls[1].slider;
		fifthControl = controls[2].field;
		sixthControl = controls[2].slider;
		seventhControl = controls[3].field;
		eighthControl = controls[3].slider;
		ninthControl = controls[4].field;
		tenthControl = controls[4].slider;
		eleventhControl = controls[5].field;
		twelfthControl = controls[5].slider;
		fourteenthControl = controls[6].field;
		fifteenthControl = controls[6].slider;
		setFocusTraversalPolicy(new SideChainedCompressorPanel$FocusPolicy(this));
		updateData();
	}

	public void actionPerformed(ActionEvent e) {
		compressor.setDetectionMode(thirteenthControl.isSelected() ? 1 : 0, true);
		updateData();
	}

	public void updateData() {
		for (SettingControl c : controls)
			c.show();
		thirteenthControl.setSelected(compressor.detectionMode == 1);
		fourteenthControl.setEnabled(compressor.detectionMode == 1);
		fifteenthControl.setEnabled(compressor.detectionMode == 1);
	}
}
