package com.evdelor.oreffectpack;

import javax.sound.sampled.AudioFormat;

/**
 * Editor of the echo: delay and feedback.
 */
public class EchoPanel extends SliderFieldPanel {

	Echo echo;

	public EchoPanel(Echo echo, AudioFormat format) {
		this.echo = echo;
		addRow(echo.translator.translate(new StringDecoder(new long[]{-1292136864350783198L, 5636089603314403481L, 5273793062546990411L}).toString()), 1, 2000, 1);
		addRow(echo.translator.translate(new StringDecoder(new long[]{3439202309196645425L, 36367721489175273L, -6866026441179478579L}).toString()), 0, 90, 1);
		updateData();
	}

	float get(int setting) {
		return (setting == 0) ? echo.delay : echo.feedback;
	}

	void set(int setting, float value, boolean givesUndo) {
		if (setting == 0)
			echo.setDelay(value, givesUndo);
		else
			echo.setFeedback(value, givesUndo);
	}
}
