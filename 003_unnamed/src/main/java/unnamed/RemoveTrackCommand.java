/*
 * Stores only the index of a timeline track. write saves that index, and read restores it and then
 * removes the matching track from the mixer, the clips list and the panel's children. The track
 * just before it becomes selected, or the first one when index 0 was removed. A failed read or
 * write prints a message and returns false, and in that case no removal happens. dispose has
 * nothing to release.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

/**
 * Command holder to remove a track from a TimelinePanel
 */
final class RemoveTrackCommand implements Persistable {
	private TimelinePanel panel;
	private int index;
	
	public RemoveTrackCommand(TimelinePanel timelinePanel, int index) {
		this.panel = timelinePanel;
		this.index = index;
	}
	
	@Override
	public final boolean write(WriteInterface writeInterface) {
		try {
			writeInterface.writeInt(this.index);
		}
		catch (IOException e) {
			long[] string0 = {
				6642023114396559665L,
				-4719123459314528483L,
				7313719403876966137L,
				8394237232225769894L,
				5727446759343948866L,
				-4635770752385667684L,
				6426125809204928880L,
				-8548124083083595575L
			};
			System.out.println(new EncodedString(string0).toString() + e);
			return false;
		}
		return true;
	}
	
	@Override
	public final boolean read(ReadInterface readInterface) {
		try {
			this.index = readInterface.readInt();
		}
		catch (IOException e) {
			long[] string0 = {
				7864374188814635185L,
				2703794826098105298L,
				-5594280161648636082L,
				-1870627498137574479L,
				-3698245580047851054L,
				3207657097655532583L,
				6122690797928105675L,
				4561722928530963142L
			};
			System.out.println(new EncodedString(string0).toString() + e);
			return false;
		}
		
		// The index must be within clips, since get would throw otherwise. The source is taken off
		// the mixer before the panel leaves the list and the component tree.
		AudioPanel panel = (AudioPanel)this.panel.clips.get(this.index);
		this.panel.mixer.removeTrack(panel.source);
		this.panel.clips.remove(panel);
		this.panel.remove(panel);
		
		for (int i = 0; i < this.panel.clips.size(); i++) {
			((AudioPanel)this.panel.clips.get(i)).setSelected(false);
		}
		
		// Example: removing index 3 selects the track now at index 2. Removing index 0 selects the
		// new first track, and nothing at all if clips became empty.
		int newSelection = Math.max(this.index - 1, 0);
		if (newSelection < this.panel.clips.size()) ((AudioPanel)this.panel.clips.get(newSelection)).setSelected(true);
		
		this.panel.changeListener.refresh();
		this.panel.revalidate();
		this.panel.repaint();
		
		return true;
	}
	
	@Override
	public final boolean dispose() {
		return true;
	}
}
