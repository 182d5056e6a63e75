package unnamed;

import javax.sound.midi.MidiEvent;

/**
 * A MIDI event with its time in seconds and its track index.
 */
public final class NoteEvent
{
	public MidiEvent event;
	public double time;
	public int track;

	public NoteEvent(MidiEvent event, double time, int track)
	{
		this.event = event;
		this.time = time;
		this.track = track;
	}
}
