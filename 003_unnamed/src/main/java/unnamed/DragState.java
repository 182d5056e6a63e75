package unnamed;

import javax.sound.midi.MidiEvent;

/**
 * The note being dragged in the piano roll and the mouse point.
 */
final class DragState {
    MidiEvent event;
    int trackIndex;
    int x;
    int y;

    DragState(EditorHost host, MidiEvent event, int trackIndex) {
        this.event = event;
        this.trackIndex = trackIndex;
    }
}
