package com.evdelor.oreffectpack;

/**
 * Chorus of the low frequencies only: the voices take the sound below about
 * 300 Hz (two one-pole low-pass filters), so the higher sound stays dry.
 */
public class BassChorus extends Chorus {

	private transient float[] low = new float[4];

	public BassChorus() {
	}

	public void startPlay() {
		super.startPlay();
		low = new float[4];
	}

	float voiceInput(int channel, float sample, float rate) {
		float step = 1 - (float)Math.exp(-2 * Math.PI * 300 / rate);
		low[2 * channel] += step * (sample - low[2 * channel]);
		low[2 * channel + 1] += step * (low[2 * channel] - low[2 * channel + 1]);
		return low[2 * channel + 1];
	}
}
