package com.evdelor.oreffectpack;

import javax.sound.sampled.AudioFormat;

/**
 * Editor of the limiter: gain, ceiling, release and lookahead.
 */
public class LimiterPanel extends SliderFieldPanel {

	Limiter limiter;

	public LimiterPanel(Limiter limiter, AudioFormat format) {
		this.limiter = limiter;
		addRow(limiter.translator.translate(new StringDecoder(new long[]{-2445342555748989027L, 7331305000774924451L, -6711929640739080385L}).toString()), 0, 200, 10);
		addRow(limiter.translator.translate(new StringDecoder(new long[]{-4087116471112956790L, 1358907950954466558L, -1224678748467092407L}).toString()), -200, 0, 10);
		addRow(limiter.translator.translate(new StringDecoder(new long[]{2834909546103731408L, -2277674563511988829L, -7589307629358555998L}).toString()), 1, 1000, 1);
		addRow(limiter.translator.translate(new StringDecoder(new long[]{-8571249201874031845L, 7728714779385992878L, 4072739330565657770L}).toString()), 0, 100, 10);
		updateData();
	}

	float get(int setting) {
		float[] values = {limiter.gain, limiter.ceiling, limiter.release, limiter.lookahead};
		return values[setting];
	}

	void set(int setting, float value, boolean givesUndo) {
		if (setting == 0)
			limiter.setGain(value, givesUndo);
		else if (setting == 1)
			limiter.setCeiling(value, givesUndo);
		else if (setting == 2)
			limiter.setRelease(value, givesUndo);
		else
			limiter.setLookahead(value, givesUndo);
	}
}
