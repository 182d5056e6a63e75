package com.evdelor.oreffectpack;

import java.util.EventListener;

/**
 * Told by the spectrum monitor when playing starts or stops.
 */
public interface PlayStateListener extends EventListener {

	void playStateChanged(PlayStateEvent e);
}
