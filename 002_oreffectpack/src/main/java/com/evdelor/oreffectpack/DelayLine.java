package com.evdelor.oreffectpack;

/**
 * A ring of the past samples of one channel, for the effects that work with
 * delayed sound. Read before write: read(d) gives the sample written d
 * samples before the one about to be written (1 to the length of the ring).
 */
final class DelayLine {

	private final float[] data;
	private int next = 0;

	DelayLine(int length) {
		data = new float[length];
	}

	void write(float value) {
		data[next] = value;
		next = (next + 1) % data.length;
	}

	float read(int delay) {
		return data[(next - delay + data.length) % data.length];
	}

	/** Reads between two samples for a fractional delay (at least 1, below the length). */
	float read(double delay) {
		int whole = (int)delay;
		float part = (float)(delay - whole);
		return (1 - part) * read(whole) + part * read(whole + 1);
	}

	/**
	 * The sample to put in the buffer: the processed value inside the effect's
	 * region (start and end in seconds, negative for none), with 0.05 s fades
	 * at its edges, and the original value outside it.
	 */
	static int blend(int original, double processed, double time, double start, double end) {
		double share = 1;
		if (time < start)
			share = 0;
		else if (time < start + .05)
			share = (time - start) / .05;
		if (end >= 0 && time >= end)
			share = 0;
		else if (end >= 0 && time > end - .05)
			share = Math.min(share, (end - time) / .05);
		return (int)Math.min(Math.max((1 - share) * original + share * processed, Integer.MIN_VALUE), Integer.MAX_VALUE);
	}
}
