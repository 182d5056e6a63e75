package unnamed;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The left side of the MIDI view: the names of the tracks of the open MIDI file. The selected tracks are the ones the
 * track commands of the Sequencer menu offer first.
 */
public final class MidiTrackList extends JScrollPane {
    public JList list;

    public MidiTrackList() {
        list = new JList();
        setViewportView(list);
    }

    /**
     * Shows the track names; the selection stays on the tracks that are still there.
     */
    public final void setTracks(Vector names) {
        int[] selection = list.getSelectedIndices();
        list.setListData(new Vector(names));
        list.setSelectedIndices(selection);
    }
}
