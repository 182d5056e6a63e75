/*
 * Runnable that plays MIDI events from the PlaybackEngine's event queues in step with the audio
 * line's position. While the engine is playing, it takes the head event of the queue at
 * sequenceIndex, sleeps in 10 ms steps until the line has caught up with the event's time, sends
 * the event and removes it. When a queue is empty it marks the queue done and moves sequenceIndex
 * to the next queue, wrapping to 0 at the end; PlaybackLoop watches those done flags. Once playing
 * stops, it sends all-notes-off on all 16 channels and closes the MIDI device if it is open.
 */
package unnamed;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.SysexMessage;

public final class MidiSender implements Runnable
//================================================
{
	/**
	 * Destination for played events; it is null after construction, so it must be assigned before
	 * run reaches a send.
	 */
	Receiver	receiver;
	/**
	 * Microsecond offset subtracted from the line position; it is reloaded from offsetMicros after
	 * a backwards time jump or a pause.
	 */
	double lastTime;
	/**
	 * When true, the next event reloads lastTime, and the flag is then cleared.
	 */
	boolean paused;
	final PlaybackEngine sequencer;
	public	MidiSender(PlaybackEngine seq)
	//==============================
	{	this.sequencer	= seq;
		receiver		= null;
		lastTime	= 0;
		paused	= false;
	}
	@Override
	public final void	run()
	//==========
	{	double lastTimeStamp = 0;
		double nextTimeStamp;
		// All control comes from shared engine fields polled on every pass: paused sleeps 100 ms,
		// clearingQueues does nothing until the flag drops, and otherwise the current queue is
		// either played from or marked done.
		while(this.sequencer.playing)
		{
			if(this.sequencer.paused)
			{	try
				{	Thread.sleep(100L);
				}
				catch(InterruptedException ile)
				{	String	output	= new EncodedString(new long[]{-2629331243273951523L, 5723375455217590911L, 4116416460223470141L,
							5972568962298817289L, -3141240730798468335L, 2195924979670188310L}).toString() + ile;
					System.out.println(output);
					this.sequencer.halt();
					return;
				}
			}
			else if(this.sequencer.clearingQueues)
			{
			}
			else if(this.sequencer.eventQueues[this.sequencer.sequenceIndex].size() > 0)
			{
				NoteEvent	nextEvent = (NoteEvent) this.sequencer.eventQueues[this.sequencer.sequenceIndex].elementAt(0);
				nextTimeStamp	= nextEvent.time;
				// A timestamp lower than the previous one means playback restarted at an earlier
				// point, so the offset is resynchronised before waiting.
				if(lastTimeStamp > nextTimeStamp || this.paused)
				{	this.lastTime	= this.sequencer.offsetMicros;
					this.paused	= false;
				}
				// Elapsed seconds are (line micros − lastTime) / 1e6 + startTime. For example, a
				// position of 1,500,000 with lastTime 500,000 and startTime 2.0 gives 3.0, so an
				// event at 3.2 waits and an event at 3.0 is sent.
				while( nextTimeStamp > ( this.sequencer.sourceLine.getMicrosecondPosition() - this.lastTime) / 1000000.0 + this.sequencer.startTime)
				{
					try
					{	Thread.sleep(10L);
					}
					catch(InterruptedException ile)
					{	this.sequencer.halt();
						return;
					}
					if(!this.sequencer.playing)
					{	break;
					}
				}
				// The head is read again after waiting because the queue may have changed during
				// the sleeps.
				nextEvent	= (NoteEvent) this.sequencer.eventQueues[this.sequencer.sequenceIndex].elementAt(0);
				MidiMessage output = nextEvent.event.getMessage();
				// Only status bytes below 0xF0 (channel messages) are sent; system-exclusive and
				// higher statuses are dropped, but they are still removed from the queue below.
				if(output.getStatus() < SysexMessage.SYSTEM_EXCLUSIVE)
				{	
					// A timestamp of -1 tells the Receiver that the message carries no time stamp.
					receiver.send(output, -1);
				}
				this.sequencer.eventQueues[this.sequencer.sequenceIndex].remove(0);
				lastTimeStamp	= nextTimeStamp;
			}
			else
			{
				// The current queue is empty: it is marked done so PlaybackLoop can react, and the
				// index moves on to the next queue.
				TimeRange currentQueue	= this.sequencer.eventQueues[this.sequencer.sequenceIndex];
				boolean d	= true;
				currentQueue.done	= d;
				this.sequencer.sequenceIndex++;
				if(this.sequencer.sequenceIndex >= this.sequencer.eventQueues.length)
				{	this.sequencer.sequenceIndex	= 0;
				}
				try
				{	Thread.sleep(10L);
				}
				catch(InterruptedException ile)
				{	this.sequencer.halt();
					return;
				}
			}
		}
		try
		{	ShortMessage	allOverMessage	= new ShortMessage();
			// 0xB0 is the Control Change status; adding 0 to 15 addresses each MIDI channel, and
			// controller 123 is All Notes Off.
			int	controlNumber	= 0xB0;
			for(int i = 0; i < 16; i++)										//send it to all the channels
			{	allOverMessage.setMessage(controlNumber + i, 123, 0);			//turn all notes off
				// These go out through midiSync.receiver rather than this object's receiver field.
				this.sequencer.midiSync.receiver.send(allOverMessage, 0);
			}
		}
		catch(InvalidMidiDataException ex)
		{	String	output	= new EncodedString(new long[]{-6091289182154781276L, -2288440324523090063L, 2893281301313921310L,
					4611942968391526935L, 4792322315196730279L}).toString() + ex;
			System.out.println(output);
		}
		if(this.sequencer.midiDevice.isOpen())
		{	this.sequencer.midiDevice.close();
		}
	}
}
