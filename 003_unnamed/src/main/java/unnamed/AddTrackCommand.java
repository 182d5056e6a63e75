/*
 * Wraps one AudioPanel track as a persistable command that either saves the track or rebuilds it
 * on the TimelinePanel. write serializes the held track and then releases it. read builds a fresh
 * AudioPanel from the stream, wires it to the timeline's mouse listeners and, for a file-backed
 * clip that is neither playlist nor orphan, registers its source with the mixer. It then makes the
 * new track the only selection and appends it.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

final class AddTrackCommand implements Persistable {
	private TimelinePanel panel;
	private AudioPanel node;
	
	public AddTrackCommand(TimelinePanel timelinePanel, AudioPanel node) {
		this.panel = timelinePanel;
		this.node = node;
	}
	
	@Override
	public final boolean write(WriteInterface writeInterface) {
		this.node.write(writeInterface);
		// The track is written before dispose; after this, node is null, so the later dispose call
		// does nothing unless read has run again.
		this.node.dispose();
		this.node = null;
		return true;
	}
	
	@Override
	public final boolean read(ReadInterface readInterface) {
		this.node = new AudioPanel();
		this.node.read(readInterface);
		
		this.node.addMouseListener(this.panel);
		this.node.addMouseListener(this.panel.clickListener);
		this.node.addMouseMotionListener(this.panel);
		
		if (this.panel.clip != null && this.panel.clip.getFile() != null) {
			if (!this.panel.clip.isPlaylist() && !this.panel.clip.isOrphan()) this.panel.mixer.addTrack(this.node.source);
		}
		
		// Selected before the loop runs, and the loop only visits tracks already in clips, so the
		// new track stays selected while all older ones are cleared.
		this.node.setSelected(true);
		
		for (int i = 0; i < this.panel.clips.size(); i++) {
			((AudioPanel)this.panel.clips.get(i)).setSelected(false);
		}
		
		this.panel.clips.add(this.node);
		this.panel.add(this.node);
		this.panel.changeListener.refresh();
		this.panel.revalidate();
		this.panel.repaint();
		
		return true;
	}
	
	@Override
	public final boolean dispose() {
		if (this.node != null) this.node.dispose();
		return true;
	}
}
