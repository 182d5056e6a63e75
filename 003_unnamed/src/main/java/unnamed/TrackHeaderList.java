package unnamed;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The track headers of the multitrack view in a scroll pane, one row a track, spaced as the tracks of the timeline.
 */
public final class TrackHeaderList extends JScrollPane {
	public JPanel content;

	public TrackHeaderList(Vector channels) {
		content = new JPanel(new GridLayout(channels.size(), 1, 0, Settings.trackGap));
		for (int i = 0; i < channels.size(); i++)
			content.add((TrackHeader) channels.get(i));
		setViewportView(content);
		setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_NEVER);
		setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_ALWAYS);
	}
}
