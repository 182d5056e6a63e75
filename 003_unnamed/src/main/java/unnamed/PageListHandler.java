/*
 * Persistable record for a group of clips on a track row. write stores nothing. read removes each
 * clip from the project and the row, closes it, then revalidates and repaints the row. dispose
 * closes and clears every entry. A null pages array makes both read and dispose do nothing.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Component;

public final class PageListHandler implements Persistable {
	public ProjectController[] pages;
	private TrackArea row;

	public PageListHandler(TrackArea row)
	{
		this.row = row;
		this.pages = null;
	}

	@Override
	public final boolean write(WriteInterface out)
	{
		return true;
	}

	@Override
	public final boolean read(ReadInterface in)
	{
		if (this.pages == null) return true;

		for (int i = 0; i < this.pages.length; ++i) {
			ProjectController clip = this.pages[i];
			this.row.project.removeTrack(clip.getAudioSource());
			this.row.removeItem(clip);

			clip.close();
		}

		this.row.revalidate();
		this.row.repaint();

		return true;
	}

	@Override
	public final boolean dispose()
	{
		if (this.pages == null) return true;

		for (int i = 0; i < this.pages.length; ++i) {
			this.pages[i].close();
			this.pages[i] = null;
		}
		return true;
	}
}
