package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

/**
 * Restores note data into the owner's sequence when read
 */
public final class MemoryStateSerializer implements Persistable {
    private MidiEditor parent;
    /**
     * Array of note data contents
     */
    public int[] noteData;
    
    /**
     * Initializes a MemoryStateSerializer
     * 
     * @param parent owning editor
     */
    public MemoryStateSerializer(MidiEditor parent) {
        this.parent = parent;
    }
    
    @Override
    public final boolean write(WriteInterface woh) {
        // Writing stores nothing and reports success; only read has an effect.
        return true;
    }
    
    @Override
    public final boolean read(ReadInterface wid) {
        // noteData must be assigned before read is called and is passed on as it is. The sequence
        // editor is refreshed before the whole view, and the side panel track names are reloaded
        // last so they match the restored file.
        this.parent.view.sequenceEditor.midiFile.setSelectedChannels(noteData);
        this.parent.view.sequenceEditor.refresh();
        this.parent.view.refreshAll();
        this.parent.sidePanel.setTracks(this.parent.view.sequenceEditor.midiFile.trackNames);
        return true;
    }
    
    @Override
    public final boolean dispose() {
        return true;
    }
}
