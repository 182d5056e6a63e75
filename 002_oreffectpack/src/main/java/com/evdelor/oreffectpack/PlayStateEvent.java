package com.evdelor.oreffectpack;

import java.util.EventObject;

/**
 * Playing started (playing true) or stopped for the spectrum monitor.
 */
public class PlayStateEvent extends EventObject {

	boolean playing;

	public PlayStateEvent(Object source, SpectrumMonitor monitor, boolean playing) {
		super(source);
		this.playing = playing;
	}
}
