package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import javax.sound.midi.MidiEvent;

/**
 * Undo record "Undo Add Note": removes the added note again.
 */
final class CopyBuffer implements Persistable {
    private EditorWindow owner;
    MidiEvent event;
    int trackIndex;

    CopyBuffer(EditorWindow owner, byte unused) {
        this.owner = owner;
    }

    @Override
    public final boolean write(WriteInterface out) {
        return true;
    }

    @Override
    public final boolean read(ReadInterface in) {
        MidiTrackEditor midiFile = owner.sequenceEditor.midiFile;
        midiFile.getSequence().getTracks()[trackIndex].remove(event);
        midiFile.selectedEvents.setSize(0);
        owner.changeTracker.refresh();
        owner.sequenceEditor.refresh();
        return true;
    }

    @Override
    public final boolean dispose() {
        event = null;
        return true;
    }
}
