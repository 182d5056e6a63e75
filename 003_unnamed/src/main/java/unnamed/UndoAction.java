package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;
import java.util.Vector;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * Undo record "Undo Move Note": puts a moved or edited note back where and as it was.
 */
final class UndoAction implements Persistable {
    private EditorHost editor;
    private MidiEvent event;
    private int fromTrack;
    private int toTrack;
    private ShortMessage message;
    private Vector toEvents;

    UndoAction(EditorHost editor, MidiEvent event, int fromTrack, int toTrack) {
        this.editor = editor;
        this.event = event;
        this.fromTrack = fromTrack;
        this.toTrack = toTrack;
    }

    @Override
    public final boolean write(WriteInterface out) {
        try {
            out.writeLong(event.getTick());
        }
        catch (IOException e) {
            System.out.println(new EncodedString(new long[]{-7229172060662820171L, -5864853856635207760L, -8311115344495889591L, 5225802972558208590L, 9105495770899270009L, 8235910693701159138L}).toString() + e);
            return false;
        }
        message = (ShortMessage) event.getMessage().clone();
        // the events of the target track before the change: a moved note may come back as a new event
        Track track = editor.midiFile.getSequence().getTracks()[toTrack];
        toEvents = new Vector(0);
        for (int i = 0; i < track.size(); i++) {
            toEvents.add(track.get(i));
        }
        return true;
    }

    @Override
    public final boolean read(ReadInterface in) {
        long tick;
        try {
            tick = in.readLong();
        }
        catch (IOException e) {
            System.out.println(new EncodedString(new long[]{-7650379371432610657L, -6194295708144248338L, 5336019258713040444L, -3895829653068528969L, 1163695406606588842L}).toString() + e);
            return false;
        }
        Track track = editor.midiFile.getSequence().getTracks()[toTrack];
        for (int i = track.size() - 1; i >= 0; i--) {
            if (!toEvents.contains(track.get(i))) {
                track.remove(track.get(i));
            }
        }
        track.remove(event);
        event.setTick(tick);
        try {
            ((ShortMessage) event.getMessage()).setMessage(message.getStatus(), message.getData1(), message.getData2());
        }
        catch (InvalidMidiDataException e) {
            System.out.println(new EncodedString(new long[]{-7650379371432610657L, -6194295708144248338L, 5336019258713040444L, -3895829653068528969L, 1163695406606588842L}).toString() + e);
        }
        editor.midiFile.addEvent(event, fromTrack);
        editor.changeTracker.refresh();
        editor.refresh();
        return true;
    }

    @Override
    public final boolean dispose() {
        toEvents = null;
        return true;
    }
}
