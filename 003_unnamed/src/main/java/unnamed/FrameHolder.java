package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Left side of the Single Wave view: the control panel of the open wave and the level meter of its playback.
 */
public final class FrameHolder extends JPanel {

	public EffectSettingsPanel effectView;

	public ProgressPanel timeline;

	/** The engine whose levels the meter shows. */
	public PlaybackEngine target;

	public FrameHolder(PlaybackEngine engine) {
		setLayout(new BorderLayout());
		effectView = new EffectSettingsPanel();
		add(new JScrollPane(effectView), BorderLayout.CENTER);
		timeline = new ProgressPanel();
		add(timeline, BorderLayout.SOUTH);
		target = engine;
	}
}
