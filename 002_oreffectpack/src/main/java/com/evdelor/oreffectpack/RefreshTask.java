package com.evdelor.oreffectpack;

import java.util.TimerTask;

/**
 * Run every 100 ms while the spectrum monitor plays: moves the panel's clock
 * on and repaints it.
 */
final class RefreshTask extends TimerTask {

	private SpectrumMonitorPanel panel;

	RefreshTask(SpectrumMonitorPanel panel) {
		this.panel = panel;
	}

	public void run() {
		panel.elapsed += 0.1;
		panel.repaint();
	}
}
