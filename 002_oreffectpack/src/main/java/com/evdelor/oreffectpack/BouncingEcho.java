package com.evdelor.oreffectpack;

/**
 * Bouncing (ping-pong) echo: the sound of both channels echoes on the left
 * after the delay, then on the right after twice the delay, and so on from
 * side to side, each repeat lowered by the feedback.
 */
public class BouncingEcho extends Echo {

	public BouncingEcho() {
	}

	void echo(float inLeft, float inRight, int samples, float[] out) {
		out[0] = left.read(samples);
		out[1] = right.read(samples);
		left.write((inLeft + inRight) / 2 + feedback / 100 * out[1]);
		right.write(feedback / 100 * out[0]);
	}
}
