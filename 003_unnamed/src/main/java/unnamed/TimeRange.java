package unnamed;

import java.util.Vector;

/**
 * A slice of MIDI events (NoteEvent elements) queued for playback.
 */
public final class TimeRange extends Vector
{
	/** Start of the slice, in seconds. */
	public double time;

	/** Duration of the slice, in seconds. */
	public double limit;

	/** Whether a song contributed events to the slice. */
	public boolean hasEvents;

	/** Whether the slice has been sent. */
	public boolean done;
}
