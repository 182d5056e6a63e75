package com.evdelor.oreffectpack;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.sound.sampled.AudioFormat;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Editor of the chorus and the bass chorus: delay, depth and rate of each of
 * the three voices, feedback, phase and the triangle wave.
 */
public class ChorusPanel extends SliderFieldPanel {

	Chorus chorus;
	Component firstControl, secondControl, thirdControl, fourthControl, fifthControl, sixthControl;
	Component seventhControl, eighthControl, ninthControl, tenthControl, eleventhControl, twelfthControl;
	Component thirteenthControl, fourteenthControl, fifteenthControl, sixteenthControl, seventeenthControl;
	Component eighteenthControl, nineteenthControl, twentiethControl, twentyFirstControl, twentySecondControl;
	JCheckBox lastControl;

	public ChorusPanel(Chorus chorus, AudioFormat format) {
		this.chorus = chorus;
		FilterKernels texts = chorus.translator;
		for (int v = 1; v <= 3; v++) {
			addRow(texts.translate(new StringDecoder(new long[]{-2042047791896232321L, -3534342734383800439L}).toString()) + " " + v + ", " + texts.translate(new StringDecoder(new long[]{-7392229114295833982L, -3135401375017956762L, -2800801066848330259L}).toString()), 10, 500, 10);
			addRow(texts.translate(new StringDecoder(new long[]{-2042047791896232321L, -3534342734383800439L}).toString()) + " " + v + ", " + texts.translate(new StringDecoder(new long[]{7485988008838342722L, -3847187666472604953L, 3009333770758038234L}).toString()), 0, 100, 10);
			addRow(texts.translate(new StringDecoder(new long[]{-2042047791896232321L, -3534342734383800439L}).toString()) + " " + v + ", " + texts.translate(new StringDecoder(new long[]{6466139717455176068L, 5778761189761844563L, -4839007673816126912L}).toString()), 5, 500, 100);
		}
		addRow(texts.translate(new StringDecoder(new long[]{3439202309196645425L, 36367721489175273L, -6866026441179478579L}).toString()), 0, 90, 1);
		addRow(texts.translate(new StringDecoder(new long[]{-31755692788988936L, -3762024938996490420L, 8601438596523863692L}).toString()), 0, 180, 1);
		lastControl = new JCheckBox(texts.translate(new StringDecoder(new long[]{-1340825492044316462L, 3181934459209349481L, -2613686488657126466L}).toString()));
		lastControl.addActionListener(this);
		addRow(lastControl, new JLabel(), new JLabel());
		Component[] c = new Component[22];
		for (int i = 0; i < 11; i++) {
			c[2 * i] = slider(i);
			c[2 * i + 1] = field(i);
		}
		firstControl = c[0]; secondControl = c[1]; thirdControl = c[2]; fourthControl = c[3];
		fifthControl = c[4]; sixthControl = c[5]; seventhControl = c[6]; eighthControl = c[7];
		ninthControl = c[8]; tenthControl = c[9]; eleventhControl = c[10]; twelfthControl = c[11];
		thirteenthControl = c[12]; fourteenthControl = c[13]; fifteenthControl = c[14]; sixteenthControl = c[15];
		seventeenthControl = c[16]; eighteenthControl = c[17]; nineteenthControl = c[18]; twentiethControl = c[19];
		twentyFirstControl = c[20]; twentySecondControl = c[21];
		setFocusTraversalPolicy(new ChorusPanel$FocusPolicy(this, (byte) 0));
		updateData();
	}

	float get(int setting) {
		if (setting == 9)
			return chorus.feedback;
		if (setting == 10)
			return chorus.phase;
		float[][] voices = {chorus.delays, chorus.depths, chorus.rates};
		return voices[setting % 3][setting / 3];
	}

	void set(int setting, float value, boolean givesUndo) {
		if (setting == 9)
			chorus.setFeedback(value, givesUndo);
		else if (setting == 10)
			chorus.setPhase(value, givesUndo);
		else if (setting % 3 == 0)
			chorus.setDelay(setting / 3, value, givesUndo);
		else if (setting % 3 == 1)
			chorus.setDepth(setting / 3, value, givesUndo);
		else
			chorus.setRate(setting / 3, value, givesUndo);
	}

	public void updateData() {
		super.updateData();
		lastControl.setSelected(chorus.triangle);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == lastControl) {
			chorus.setTriangle(lastControl.isSelected(), true);
			updateData();
		} else
			super.actionPerformed(e);
	}
}
