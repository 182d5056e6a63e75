package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

/**
 * Temporary class for adapting to an interface
 */
public final class NoteArraySerializer implements Persistable {
    private MidiEditor parent;
    /**
     * Array of labels
     */
    public String[] labels;
    /**
     * Array of starting ticks for notes
     */
    public int[] startTicks;
    /**
     * Array of ending ticks for notes
     */
    public int[] endTicks;
    /**
     * Array of note lengths
     */
    public int[] lengths;
    /**
     * Array of note offsets
     */
    public int[] offsets;
    
    /**
     * Initializes a NoteArraySerializer
     * 
     * @param parent owning editor
     */
    public NoteArraySerializer(MidiEditor parent) {
        this.parent = parent;
    }
    
    @Override
    public final boolean write(WriteInterface woh) {
        return true;
    }
    
    @Override
    public final boolean read(ReadInterface wid) {
        // The five arrays are read in parallel up to labels.length, so each must be at least that
        // long. With an empty labels array, only the side panel is refreshed.
        for(int i=0; i<labels.length; i++) 
            if(!this.parent.view.applyEdit(labels[i], startTicks[i], endTicks[i],
                    lengths[i], offsets[i]))
            return false;
        this.parent.sidePanel.setTracks(this.parent.view.sequenceEditor.midiFile.trackNames);
        return true;
    }
    
    @Override
    public final boolean dispose() {
        // Nothing is held, so disposing always succeeds.
        return true;
    }
}
