/*
 * Persistable record for one clip on a track row; write stores nothing, and read applies the
 * record to the row. When detached, read takes the clip out of the row's items, components and
 * project, then sets the envelope panes' end time to the row's new maximum. Otherwise it restores
 * the slice start and length, sets pixel bounds from them and restarts drawing. dispose closes the
 * clip only when detached, then drops the reference.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Component;
import java.awt.Insets;

public final class PageItem implements Persistable {
	public ProjectController page;
	public boolean detached;
	public double sliceStart;
	public double sliceLength;
	private TrackArea row;

	public PageItem(TrackArea row)
	{
		this.row = row;
	}

	@Override
	public final boolean write(WriteInterface out)
	{
		return true;
	}

	@Override
	public final boolean read(ReadInterface in)
	{
		if (this.detached) {
			this.row.items.remove(this.page);
			this.row.remove((Component)this.page);
			this.row.project.removeTrack(this.page.getAudioSource());

			this.row.yellowPane.envelope.setEndTime(this.row.getMaxValue());
			this.row.bluePane.envelope.setEndTime(this.row.getMaxValue());
			// The red and green panes may have no envelope, so they are null-checked.
			if (this.row.redPane.envelope != null) this.row.redPane.envelope.setEndTime(this.row.getMaxValue());
			if (this.row.greenPane.envelope != null) this.row.greenPane.envelope.setEndTime(this.row.getMaxValue());
		} else {
			Insets insets = this.row.getInsets();
			int top = insets.top;

			this.page.setSliceStart(this.sliceStart, false);
			this.page.setSliceLength(this.sliceLength);

			((Component)this.page).setBounds((int)(this.page.getSliceStart() * Settings.pageScale.pixelsPerSecond), top, Math.max(2, (int)(this.page.getSliceLength() * Settings.pageScale.pixelsPerSecond)), Settings.pageTrackHeight - insets.top - insets.bottom);

			this.page.startDrawing();
		}

		this.row.revalidate();
		this.row.repaint();
		return true;
	}

	@Override
	public final boolean dispose()
	{
		if (this.detached) this.page.close();
		this.page = null;
		return true;
	}
}
