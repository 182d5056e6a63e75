package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import javax.sound.midi.Track;

/**
 * Temporary class for adapting to an interface
 */
public final class TrackSettingsSerializer implements Persistable {
    private MidiEditor parent;
    /**
     * MIDI track to be used
     */
    public Track track;
	/**
	 * Track label
	 */
    public String label;
	/**
	 * Value to apply to the track
	 */
    public double value;
    
    /**
     * Initializes a TrackSettingsSerializer
     * 
     * @param parent owning editor
     */
    public TrackSettingsSerializer(MidiEditor parent) {
        this.parent = parent;
    }
    
    @Override
    public final boolean write(WriteInterface woh) {
        // Writing stores nothing and reports success.
        return true;
    }
    
    @Override
    public final boolean read(ReadInterface wid) {
        // With no MIDI file loaded, nothing is applied, yet read still reports success.
        if(this.parent.view.sequenceEditor.midiFile != null) {
            // The name is set before the end value, both on the same track.
            this.parent.view.sequenceEditor.midiFile.setTrackName(label, track);
            this.parent.view.sequenceEditor.midiFile.setTrackEnd(value, track);
        }
        return true;
    }
    
    @Override
    public final boolean dispose() {
        return true;
    }
}
