package com.evdelor.oreffectpack;

import javax.sound.sampled.AudioFormat;

/**
 * Editor of the bouncing echo: delay and feedback, as for the echo.
 */
public class BouncingEchoPanel extends EchoPanel {

	public BouncingEchoPanel(BouncingEcho echo, AudioFormat format) {
		super(echo, format);
	}
}
