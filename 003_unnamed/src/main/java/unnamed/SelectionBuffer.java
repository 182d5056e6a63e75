package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.util.Vector;

import javax.sound.midi.MidiEvent;

/**
 * Undo record "Undo Remove Notes": puts the removed notes back into their tracks.
 */
final class SelectionBuffer implements Persistable {
    private EditorWindow owner;
    Vector events;
    Vector tracks;

    SelectionBuffer(EditorWindow owner, byte unused) {
        this.owner = owner;
    }

    @Override
    public final boolean write(WriteInterface out) {
        return true;
    }

    @Override
    public final boolean read(ReadInterface in) {
        for (int i = 0; i < events.size(); i++) {
            owner.sequenceEditor.midiFile.addEvent((MidiEvent) events.get(i), ((Integer) tracks.get(i)).intValue());
        }
        owner.changeTracker.refresh();
        owner.sequenceEditor.refresh();
        return true;
    }

    @Override
    public final boolean dispose() {
        events = null;
        tracks = null;
        return true;
    }
}
