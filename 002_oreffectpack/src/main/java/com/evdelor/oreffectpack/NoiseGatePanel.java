package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectPanelInterface;

import java.awt.GridLayout;

import javax.sound.sampled.AudioFormat;
import javax.swing.JPanel;

/**
 * Editor of the noise gate: a field and a slider for the threshold, attack,
 * release and lookahead.
 */
public class NoiseGatePanel extends JPanel implements EffectPanelInterface {

	SettingControl[] controls;

	public NoiseGatePanel(NoiseGate gate, AudioFormat format) {
		super(new GridLayout(0, 3, 5, 2));
		FilterKernels texts = gate.translator;
		controls = new SettingControl[] {
			new SettingControl(this, texts, -50, -10, 1, () -> gate.threshold, (v, undo) -> gate.setThreshold((int)v, undo)).addTo(this, new StringDecoder(new long[]{4293224258368407302L, 9082934738062432895L, 7438293950372181360L}).toString()),
			new SettingControl(this, texts, 0, 50, 1, () -> gate.attack, (v, undo) -> gate.setAttack((int)v, undo)).addTo(this, new StringDecoder(new long[]{2943639022424482138L, -2717205188418324638L, -5687356656963495827L}).toString()),
			new SettingControl(this, texts, 0, 100, 1, () -> gate.release, (v, undo) -> gate.setRelease((int)v, undo)).addTo(this, new StringDecoder(new long[]{2834909546103731408L, -2277674563511988829L, -7589307629358555998L}).toString()),
			new SettingControl(this, texts, 0, 10, 1, () -> gate.hold, gate::setHold).addTo(this, new StringDecoder(new long[]{-8571249201874031845L, 7728714779385992878L, 4072739330565657770L}).toString())};
		updateData();
	}

	public void updateData() {
		for (SettingControl c : controls)
			c.show();
	}
}
