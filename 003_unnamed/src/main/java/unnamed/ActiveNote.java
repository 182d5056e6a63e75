package unnamed;

import javax.sound.midi.MidiEvent;

/**
 * A note-on of the piano roll waiting for its note-off while painting.
 */
final class ActiveNote
{
	int note, velocity, startX, track, channel;
	MidiEvent event;

	ActiveNote(MidiTrackEditor owner, int note, int velocity, int startX, int track, int channel, MidiEvent event)
	{
		this.note = note;
		this.velocity = velocity;
		this.startX = startX;
		this.track = track;
		this.channel = channel;
		this.event = event;
	}
}
