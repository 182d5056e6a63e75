package unnamed;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

/**
 * Tools > Scales: plays scales and chords on the synthesizer
 */
final class TabHost extends JDialog {
	JTabbedPane tabbedPane;
	PlaybackTab playbackTab;
	PlaybackTab mainWindow;
	NoteLengthTab spinnerTab;

	TabHost() {
		super();
		setTitle(StringDecoder.decode(new EncodedString(new long[]{2719734259235185475L, 1954457109262223307L}).toString()));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		tabbedPane = new JTabbedPane();
		playbackTab = new PlaybackTab(this, true);
		mainWindow = new PlaybackTab(this, false);
		spinnerTab = new NoteLengthTab(this);
		tabbedPane.addTab(StringDecoder.decode(new EncodedString(new long[]{2719734259235185475L, 1954457109262223307L}).toString()), playbackTab);
		tabbedPane.addTab(StringDecoder.decode(new EncodedString(new long[]{-6987819517690414583L, 8257404674724597849L}).toString()), mainWindow);
		tabbedPane.addTab(StringDecoder.decode(new EncodedString(new long[]{963821619357292935L, -328174329237586681L, -1819243983518610893L}).toString()), spinnerTab);
		getContentPane().add(tabbedPane);
		setFocusTraversalPolicy(new TabFocusPolicy(this));
		pack();
	}

	/** Closing stops what is playing. */
	@Override
	public final void dispose() {
		playbackTab.playing = false;
		mainWindow.playing = false;
		super.dispose();
	}
}
