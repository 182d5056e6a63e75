/*
 * Persistable record of a clip's start time and the two track indexes of a move within the book.
 * write stores startTime, fromIndex and toIndex in that order, and read reads them back in the
 * same order. read then sets the clip's start time and, when the indexes differ, moves the clip
 * from track toIndex back to track fromIndex, in both the track components and their projects.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

public final class PageState implements Persistable {
	public ProjectController page;
	public double startTime;
	public int fromIndex;
	public int toIndex;
	private TimelinePanel2 book;

	public PageState(TimelinePanel2 book)
	{
		this.book = book;
	}

	@Override
	public final boolean write(WriteInterface out)
	{
		try {
			out.writeDouble(this.startTime);
			out.writeInt(this.fromIndex);
			out.writeInt(this.toIndex);
		} catch (IOException e) {
			// An I/O failure prints the exception and returns false; read then leaves the clip
			// untouched.
			System.out.println(new EncodedString(new long[]{-7184571936191775636L, 958733020511828212L, -6985210373894327953L, 1089029725210104528L, -8960104793134490574L, 8019307374365471286L, -3632656248139559316L, 6286709402287426571L}).toString() + e);
			return false;
		}
		return true;
	}

	@Override
	public final boolean read(ReadInterface in)
	{
		try {
			this.startTime = in.readDouble();
			this.fromIndex = in.readInt();
			this.toIndex = in.readInt();
		} catch (IOException e) {
			System.out.println(new EncodedString(new long[]{9018562708171111995L, 2034209970499994869L, -4323081289460400877L, 6355876394467350386L, -4394863061857829588L, -2019330748766806542L, 8461376233982883929L, 5330939245779417707L}).toString() + e);
			return false;
		}

		this.page.setStartTime(this.startTime);
		if (this.fromIndex != this.toIndex) {
			this.book.tracks[this.fromIndex].addItem(this.page);
			this.book.tracks[this.toIndex].removeItem(this.page);

			// The clip's enabled, soloed, hidden and muted flags are copied from the project
			// fields of the track it now sits on.
			this.page.setEnabled(this.book.tracks[this.fromIndex].project.armed);
			this.page.setSoloed(this.book.tracks[this.fromIndex].project.soloed);
			this.page.setHidden(this.book.tracks[this.fromIndex].project.muted);
			this.page.setMuted(this.book.tracks[this.fromIndex].project.anySoloed);

			this.book.tracks[this.fromIndex].project.addTrack(this.page.getAudioSource());
			this.book.tracks[this.toIndex].project.removeTrack(this.page.getAudioSource());
		}

		// The first 50 tracks are revalidated and repainted, so the tracks array must hold at
		// least 50 entries.
		for (int i = 0; i < 50; ++i) {
			this.book.tracks[i].revalidate();
			this.book.tracks[i].repaint();
		}

		return true;
	}

	@Override
	public final boolean dispose()
	{
		this.page = null;
		return true;
	}
}
