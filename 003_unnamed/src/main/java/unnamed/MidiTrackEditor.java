package unnamed;

import com.evdelor.oreffect.ReadInterface;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * MidiTrackEditor extends class MidiSong and provides support for editing
 * MIDI tracks (Sequence objects with multiple tracks).
 */

public final class MidiTrackEditor extends MidiSong
{
	/**
	 * One name per track index, filled by loadTrackNames.
	 */
	public Vector trackNames;
	/**
	 * End times in seconds as Double, filled by loadTrackEndTimes.
	 */
	public Vector trackEndTimes;

	// active notes currently being drawn to track
	private Vector activeNotes = new Vector(0);

	// saving a list of selected events
	Vector selectedEvents = new Vector(0);

	private boolean modified = false;

	private Color currentColor = null;
	private static final Color highlightColor = new Color(200, 200, 200);

	/**
	 * These are shared point buffers for the zigzag in drawEvent. Every instance uses them; they
	 * are filled and drawn within a single call.
	 */
	private static int polyX[] = new int[6];
	private static int polyY[] = new int[6];

	// describes how close notes can be drawn
	private Spacing noteScale = null;

	/**
	 * The per-track lists are built in order. secondsPerTick must be set before loadTrackEndTimes
	 * converts end ticks to seconds.
	 */
	public MidiTrackEditor(File inFile, Zoom inView, Spacing inNoteScale) throws
	 IOException, InvalidMidiDataException
	{
		super(inFile, inView);

		trackNames = new Vector(0);
		trackEndTimes = new Vector(0);

		noteScale = inNoteScale;

		// populate field secondsPerTick
		updateSecondsPerTick();

		// get set of track names
		loadTrackNames();

		// get set of channels from track events
		loadChannels();

		// get set of track end times
		loadTrackEndTimes();
	}

	/**
	 * Read and return the current file for this sequence.
	 */
	public final File getFile()
	{
		return file;
	}

	/**
	 * Read and return the sequence for this file.
	 */
	@Override
	public final Sequence getSequence()
	{
		return sequence;
	}

	/**
	 * Find and return the currently selected channel.
	 * Includes consistency check.
	 */
	public final int findActiveChannel()
	{
		int f = -1;

		// compute index in FileStore
		if ((f = FileStore.indexOf(file)) < 0)
		{
			String s = new EncodedString(new long[] { 4416414993057558398L, -2525047646263559796L, 3198594431601038022L, 7921535767174664714L, -3170934916986877173L, -8847569282586643758L, 4627530746571177202L, 7947305710565333756L, 3668252278828983915L }).toString();

			System.out.println(s);
			return 0;
		}

		// This returns the lowest enabled channel. It returns 0 both for channel 0 and when the
		// file is not in FileStore or no channel is enabled.
		for (int i=0; i < 16; ++i)
		{
			// get set of active input channels
			if (FileStore.get(f).isChannelEnabled(i))
			{
				return i;
			}
		}

		return 0;
	}

	/**
	 * Find and return the selected channel value.
	 * Includes consistency check.
	 */
	public final int getSelectedValue()
	{
		int f = -1;

		// compute index in FileStore
		if ((f = FileStore.indexOf(file)) < 0)
		{
			String s = new EncodedString(new long[] { -4416009045622873133L, 8299544278236650838L, 2104163613245318274L, -3009034007868077222L, -2529426138509475968L, -4109509381351294085L, 790897655896283163L, 3900585057828636900L, 7002763827280043114L }).toString();

			System.out.println(s);
			return 0;
		}

		// Enabled channels that hold no events are skipped; 0 is returned if none qualifies.
		for (int i=0; i < 16; ++i)
		{
			// get set of active input channels
			if (FileStore.get(f).isChannelEnabled(i))
			{
				// only return when we have events
				if (channels[i].events.size() > 0)
				{
					return channels[i].getFirstChannel();
				}
			}
		}

		return 0;
	}

	/**
	 * Add note event to the selection (if not already selected).
	 */
	public final void addSelection(NoteEvent noteEvent)
	{
		// A duplicate is an event judged equal by AudioTools.sameMidiEvent on the same track
		// index.
		boolean found = false;

		for (int i=0; i < selectedEvents.size(); ++i)
		{
			if (AudioTools.sameMidiEvent(((NoteEvent)selectedEvents.get(i)).event, noteEvent.event))
			{
				if (((NoteEvent)selectedEvents.get(i)).track == noteEvent.track)
				{
					found = true;
				}
			}
		}

		if (!found)
		{
			selectedEvents.add(noteEvent);
		}
	}

	/**
	 * Return the first MidiEvent from the selection list.
	 */
	public final MidiEvent getFirstSelectedEvent()
	{
		if (selectedEvents == null)
		{
			return null;
		}

		if (selectedEvents.size() <= 0)
		{
			return null;
		}

		return ((NoteEvent)selectedEvents.get(0)).event;
	}

	/**
	 * Return the size of the selection.
	 */
	public final int getSelectionCount()
	{
		if (selectedEvents == null)
		{
			return 0;
		}
		else
		{
			return selectedEvents.size();
		}
	}

	/**
	 * Return the selected event at the given index.
	 */
	public final MidiEvent getSelectedEvent(int index)
	{
		if (selectedEvents == null)
		{
			return null;
		}

		if (index < 0 || index >= selectedEvents.size())
		{
			String s = new EncodedString(new long[] { 5878960633589469338L, -6045475739331087646L, 581682960864719861L, 4964178259239352787L, -7231870460602631406L, 3359860419271810523L, -2699866033848194307L, 5225551372343275975L, -2398047832536556944L }).toString();

			System.out.println(s);
			return null;
		}

		return ((NoteEvent)selectedEvents.get(index)).event;
	}

	/**
	 * Return the track index of the selected event at the given index.
	 */
	public final int getEventChannel(int index)
	{
		if (selectedEvents == null)
		{
			return 0;
		}

		if (index < 0 || index >= selectedEvents.size())
		{
			String s = new EncodedString(new long[] { 8154468089873849531L, -4164248091129373945L, 3791560911223111850L, 8801873032976657267L, 8674766517164636221L, -672358177714856762L, -4052154521847205452L, 1859641137172181302L, 6382923102687769877L, -8000646613706408286L }).toString();

			System.out.println(s);
			return 0;
		}

		return ((NoteEvent)selectedEvents.get(index)).track;
	}

	/**
	 * Get set of track names. These are the first track names found in each track.
	 */
	private void loadTrackNames()
	{
		trackNames.setSize(0);

		// if no file exists
		if (sequence == null)
		{
			return;
		}

		// populate trackNames[]
		for (int i=0; i < sequence.getTracks().length; ++i)
		{
			Track track = sequence.getTracks()[i];

			boolean done = false;
			String name = null;

			// Only the first name event of a track is used; done stops the scan.
			for (int j=0; j < track.size() && done == false; ++j)
			{
				MidiEvent event = track.get(j);

				int type = event.getMessage().getStatus();

				// Only meta messages are examined; their type byte is e[1], and e[0] is 0xFF.
				if (type == 0xff)
				{
					byte e[] = event.getMessage().getMessage();

					// only accept this if we find a name type = 3
					if (e[1] == 3)
					{
						byte b[] = new byte[e.length-3];
						for (int k=0; k < b.length; ++k)
						{
							// skip type,suvtype,datalen
							b[k] = e[k+3];
						}

						// The bytes are decoded with the platform default charset.
						name = new String(b);
						done = true;
					}
				}
			}

			// A track without a name event gets a generated label ending in its 1-based number, so
			// track 0 ends in 1.
			if (name == null)
			{
				String s = StringDecoder.decode(new EncodedString(new long[] { 8879320927541476176L, 1666445114380913602L }).toString());
				s += new EncodedString(new long[] { 9163254266688452453L, 7903868363068863789L }).toString();
				name = s + Integer.toString (i+1);
			}

			trackNames.add(name);
		}
	}

	/**
	 * Get list of track end times.
	 * The end time is the time of the track end event (0xFF 2F 00).
	 */
	private void loadTrackEndTimes()
	{
		trackEndTimes.setSize(0);

		// if no file exists
		if (sequence == null)
		{
			return;
		}

		for (int i=0; i < sequence.getTracks().length; ++i)
		{
			Track track = sequence.getTracks()[i];

			// the last event is the end of track event
			MidiEvent event = track.get(track.size()-1);

			int type = event.getMessage().getStatus();

			if (type != 0xFF)
			{
				String msg = StringDecoder.decode(new EncodedString(new long[] { 6548077651319045452L, -4547339931007017259L, -9222737601915437188L, 6477817663384023224L, 5908113071441963372L, -8001909302517738942L, 590363490123159452L }).toString());
				ViewportState.showMessage(null, msg, StringDecoder.decode(new EncodedString(new long[] { -6904484088041354429L, -6246960404865570052L }).toString()), 0);
			}
			else
			{
				byte e[] = event.getMessage().getMessage();

				// should be an end of track message
				if (e[1] != 0x2f)
				{
					String msg = StringDecoder.decode(new EncodedString(new long[] { 6548077651319045452L, -4547339931007017259L, -9222737601915437188L, 6477817663384023224L, 5908113071441963372L, -8001909302517738942L, 590363490123159452L }).toString());
					ViewportState.showMessage(null, msg, StringDecoder.decode(new EncodedString(new long[] { -6904484088041354429L, -6246960404865570052L }).toString()), 0);
				}
				else
				{
					// get time of end of track
					double time = (double)event.getTick() * secondsPerTick;

					trackEndTimes.add(Double.valueOf(time));
				}
			}
		}
	}

	/**
	 * Collect all marker events (meta type 6) and return as vector.
	 */
	public final Vector collectTextEvents()
	{
		Vector vector = new Vector(0);

		// if no file exists
		if (sequence == null)
		{
			return vector;
		}

		for (int i=0; i < sequence.getTracks().length; ++i)
		{
			Track track = sequence.getTracks()[i];

			for (int j=0; j < track.size(); ++j)
			{
				MidiEvent event = track.get (j);

				int type = event.getMessage().getStatus();

				if (type == 0xff)
				{
					byte e[] = event.getMessage().getMessage();

					// only accept this if we have a marker
					if (e[1] == 6)
					{
						byte b[] = new byte[e.length-3];
						for (int k=0; k < b.length; ++k)
						{
							// get text
							b[k] = e[k+3];
						}

						// get time of event
						double time = (double)event.getTick() * secondsPerTick;

						TextEvent text = new TextEvent();
						text.setTrack(i);
						text.time = time;
						text.setText(new String(b));

						vector.add(text);
					}
				}
			}
		}

		return vector;
	}

	/**
	 * Add marker event to the track recorded in data.
	 * Note that the time of the event is in seconds (not in ticks).
	 */
	public final void addTextEvent(TextEvent data)
	{
		// if no file exists
		if (sequence == null)
		{
			String message = StringDecoder.decode(new EncodedString(new long[] { -2838380908060068638L, 2007935138085658902L, -7400705926590415325L, 235224558534420650L, -2232634309802891206L }).toString());
			ViewportState.showMessage(null, message, StringDecoder.decode(new EncodedString(new long[] { -2787867542290138875L, -410267502314289212L }).toString()), 0);
			return;
		}

		if ((data.channel < 0) || (data.channel >= sequence.getTracks().length))
		{
			String s = new EncodedString(new long[] { 5420258145745880974L, -2708798185530973842L, -1625637671930989437L, -2792493300126978850L, 9181036637959760949L, -3311262004810913158L, 3671797726023203724L, -1633693228092846656L }).toString();
			System.out.println(s);
			data.setTrack(0); // default to first track
		}

		Track tr = sequence.getTracks()[data.channel];

		// convert string to byte array
		byte bytes[] = new byte[data.text.toCharArray().length];
		// Each char is cast to a byte, keeping only its low 8 bits. 'A' (0x41) stays 0x41, while
		// U+20AC becomes 0xAC. addTrack and setTrackName convert names the same way.
		for (int i=0; i < bytes.length; ++i)
		{
			bytes[i] = (byte)data.text.toCharArray()[i];
		}

		// define new marker event
		MetaMessage msg = new MetaMessage();

		try
		{
			msg.setMessage(6, bytes, bytes.length);
		}
		catch (InvalidMidiDataException e)
		{
			String s = new EncodedString(new long[] { -1608826767626387177L, -6220215990900272525L, 3937884843880553953L, -8906864604847273129L, -2792802224030985887L, -3047924344382613854L }).toString() + e;

			System.out.println(s);
			return;
		}

		// Seconds are turned back into ticks and truncated: 2.5 s at 0.002 s per tick gives tick
		// 1250. The track inserts the event in tick order.
		tr.add(new MidiEvent(msg, (long)(data.time / secondsPerTick)));
	}

	/**
	 * Remove marker event from the track recorded in data.
	 */
	public final void removeTextEvent(TextEvent data)
	{
		// The list is rebuilt from the tracks on each call, so its times use the current
		// secondsPerTick.
		Vector vector = collectTextEvents();

		for (int i=0; i < vector.size(); ++i)
		{
			// get track and check time
			double tx = AudioTools.roundTo(data.time, 2);
			double ty = AudioTools.roundTo (((TextEvent)vector.get(i)).time, 2);

			// Markers match on times rounded by AudioTools.roundTo(..., 2); the text is not
			// compared. Only the first marker in that track at that rounded time is removed.
			if (tx == ty)
			{
				Track track = sequence.getTracks()[((TextEvent)vector.get(i)).channel];

				for (int j=0; j < track.size (); ++j)
				{
					MidiEvent event = track.get (j);

					// get time
					double tz = event.getTick() * secondsPerTick;
					tz = AudioTools.roundTo (tz, 2);

					int type = event.getMessage().getStatus();

					if (type == 0xff)
					{
						if (tz == ty)
						{
							byte e[] = event.getMessage().getMessage();

							// only accept this if we have a marker
							if (e[1] == 6)
							{
								track.remove(event);
								return;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * <p>Draws the MIDI events of all tracks within the given time zone on the screen.
	 * Selected notes are highlighted.</p>
	 */
	public final void paint(Graphics g, double startZone, // start time of zone
	 double endZone, // end time of zone
	 Rectangle clip, // visible area
	 int x, int y)
	{
		int fileIndex = -1;

		// compute index in FileStore
		if ((fileIndex = FileStore.indexOf(file)) < 0)
		{
			String s = new EncodedString(new long[] { -133348085111928326L, 1546964458548332152L, 4280582444842144964L, -5719422400237771710L, 6451601759817366968L, -4626733831296587563L, -2721516851524309384L }).toString();
			System.out.println(s);
			return;
		}

		// If Sequence is null then do nothing
		if (sequence == null)
		{
			return;
		}

		// secondsPerTick is refreshed before any tick below is turned into seconds.
		updateSecondsPerTick();

		// get set of all tracks
		Track[] ts = sequence.getTracks();

		if (sequence.getTickLength() == 0)
		{
			// nothing to do
			return;
		}

		// number of lanes and place between them
		int numberPitches = sequence.getTracks().length + 1;
		double pitchy = noteScale.pixelsPerNote / numberPitches;

		// make sure the pitches are not squeezed
		if (pitchy < noteScale.pixelsPerNote) // pitches in range
		{
			// Lanes are added until the lowest track's lane plus an 8 pixel note fits inside one
			// pitch row of pixelsPerNote pixels. With 12 pixels and 2 tracks, 3 lanes give pitchy
			// 4 and 1*4 + 8 = 12, so no lane is added. The loop ends only once that sum is no
			// larger than pixelsPerNote.
			while ((sequence.getTracks().length-1)*pitchy + 8 > noteScale.pixelsPerNote)
			{
				numberPitches += 1;
				pitchy = noteScale.pixelsPerNote / numberPitches;
			}
		}

		// for all tracks in sequence
		for (int i=0; i < ts.length; ++i)
		{
			Track track = ts[i];

			// set color
			currentColor = new Color(60+(i%7)*30, 60+(i%7)*30, 100);
			g.setColor(currentColor);

			// for all events in track
			for (int j=0; j < track.size(); ++j)
			{
				MidiEvent event = track.get(j);

				// if event time is greater than viewing window, break
				double time = event.getTick() * secondsPerTick;
				// A Track keeps its events sorted by tick, so the first event past the window ends
				// the scan of this track.
				if (time > endZone)
				{
					break;
				}

				if (time < startZone || time > endZone)
				{
					// not within the time zone
					continue;
				}

				int type = event.getMessage().getStatus();

				// ignore these types
				if (type == 0xff ||
					type == 0xf0 ||
					type == 0xf7)
				{
					continue;
				}

				// Display the current event
				// draw event for time window and current track
				drawEvent(g, event, i, x, y, pitchy, fileIndex);
			}

			// do calculations on currentTime in absolute pixels
			int currentTime =
				(int) (sequence.getMicrosecondLength() * view.pixelsPerSecond / 1000000);

			// draw activeNotes last
			for (int k=activeNotes.size()-1; k >= 0; k--)
			{
				boolean isSel = false;

				// now, pitch is 0->127 for whole range, we will draw starting from bottom
				// which is 127 for display
				int yKey = -y + (int)((127 - ((ActiveNote)activeNotes.get(k)).note) * noteScale.pixelsPerNote + i * pitchy + pitchy / 4);

				// highlight
				if (isSelected(((ActiveNote)activeNotes.get(k)).event))
				{
					g.setColor(highlightColor);
					isSel = true;
				}

				// draw note
				g.fillOval(((ActiveNote)activeNotes.get(k)).startX - 5, yKey, 10, 8);
				g.drawRect(((ActiveNote)activeNotes.get(k)).startX, yKey, Math.min(currentTime - x, clip.width + clip.x) - ((ActiveNote)activeNotes.get(k)).startX, 8);

				// put back color
				if (isSel)
				{
					g.setColor(currentColor);
				}

				// drawn so remove it
				activeNotes.remove(k);
			}
		}
	}

	// draws a single channel event; a note is drawn as a filled oval at its start,
	// a bar up to its end and an oval at its end
	private boolean drawEvent(Graphics g, MidiEvent event,
		int i, int x, int y, double pitchy, int fileIndex)
	{
		int type = event.getMessage().getStatus() & 0xF0; // ignore channel nibble
		int channel = event.getMessage().getStatus() & 0x0F; // ignores type nibble

		// if the channel is not set then ignore
		if (!FileStore.get(fileIndex).isChannelEnabled(channel))
		{
			// Every path returns true.
			return true;
		}

		int pitch = ((ShortMessage)event.getMessage()).getData1();
		int velocity = ((ShortMessage)event.getMessage()).getData2();

		// sort out the status type
		int k = 0;
		// k is the position of the status type in MidiConstants.statusCodes. A value of 7 means no
		// match, so the switch falls to default and draws nothing.
		for (; k < 7; ++k)
		{
			if (type == MidiConstants.statusCodes[k])
			{
				break;
			}
		}

		if (k >= 7)
		{
			String s = new EncodedString(new long[] { -3888918809144586876L, -6392567139757639202L, -813596571395448052L, 2450868118330076698L }).toString();
			System.out.println(s);
		}

		boolean isSel = false;

		// where we want to draw the channel event to
		int xcor = -x + (int)(event.getTick() * secondsPerTick * view.pixelsPerSecond);
		boolean found = false;

		switch (k)
		{
		case 0: // ends a note
			for (int l=0; l < activeNotes.size(); ++l)
			{
				// if the note and channel matches the active note
				if (((ActiveNote)activeNotes.get(l)).note == pitch &&
					((ActiveNote)activeNotes.get(l)).channel == channel)
				{
					found = true;

					// now, pitch is 0->127 for whole range, we will draw starting from bottom
					// which is 127 for display
					int yKey = -y + (int)((127 - pitch) * noteScale.pixelsPerNote + i * pitchy + pitchy / 4);

					// highlight
					if (isSelected(((ActiveNote)activeNotes.get(l)).event))
					{
						isSel = true;
						g.setColor(highlightColor);
					}

					// draw note
					g.fillOval(((ActiveNote)activeNotes.get(l)).startX - 5, yKey, 10, 8);
					g.drawRect(((ActiveNote)activeNotes.get(l)).startX, yKey, xcor - ((ActiveNote)activeNotes.get(l)).startX, 8);

					// put back color
					if (isSel)
					{
						g.setColor(currentColor);
					}

					// highlight end of note
					if (isSelected(event))
					{
						isSel = true;
						g.setColor(highlightColor);
					}
					else
					{
						isSel = false;
					}

					// draw end of note
					g.drawOval(xcor - 5, yKey, 10, 8);

					// put back color
					if (isSel)
					{
						g.setColor(currentColor);
					}

					// note off finished so remove it
					activeNotes.remove(l);

					break;
				}
			}

			// A note off with no open note on of the same pitch and channel in this pass is shown
			// as an open oval only. This happens, for example, when the note on lies before the
			// window.
			if (!found)
			{
				// draw single dot as we don't have the note on data in the same sequence
				// now, pitch is 0->127 for whole range, we will draw starting from bottom
				// which is 127 for display
				int yKey = -y + (int)((127 - pitch) * noteScale.pixelsPerNote + i * pitchy + pitchy / 4);

				// highlight
				if (isSelected(event))
				{
					isSel = true;
					g.setColor(highlightColor);
				}

				// draw note
				g.drawOval(xcor - 5, yKey, 10, 8);

				// put back color
				if (isSel)
				{
					g.setColor(currentColor);
				}
			}

			break;
		case 1: // starts a note, or ends it when velocity is 0
			// A note on with velocity 0 is treated as a note off, as in the MIDI standard, and is
			// drawn exactly as in case 0.
			if (velocity == 0)
			{
				// same as above
				for (int l=0; l < activeNotes.size(); ++l)
				{
					// if the note and channel matches the active note
					if (((ActiveNote)activeNotes.get(l)).note == pitch &&
						((ActiveNote)activeNotes.get(l)).channel == channel)
					{
						found = true;

						// now, pitch is 0->127 for whole range, we will draw starting from bottom
						// which is 127 for display
						int yKey = -y + (int)((127 - pitch) * noteScale.pixelsPerNote + i * pitchy + pitchy / 4);

						// highlight
						if (isSelected(((ActiveNote)activeNotes.get(l)).event))
						{
							isSel = true;
							g.setColor(highlightColor);
						}

						// draw note
						g.fillOval(((ActiveNote)activeNotes.get(l)).startX - 5, yKey, 10, 8);
						g.drawRect(((ActiveNote)activeNotes.get(l)).startX, yKey, xcor - ((ActiveNote)activeNotes.get(l)).startX, 8);

						// put back color
						if (isSel)
						{
							g.setColor(currentColor);
						}

						// highlight end of note
						if (isSelected(event))
						{
							isSel = true;
							g.setColor(highlightColor);
						}
						else
						{
							isSel = false;
						}

						// draw end of note
						g.drawOval(xcor - 5, yKey, 10, 8);

						// put back color
						if (isSel)
						{
							g.setColor(currentColor);
						}

						// note off finished so remove it
						activeNotes.remove(l);

						break;
					}
				}

				if (!found)
				{
					// same as above
					// draw single dot as we don't have the note on data in the sequence
					// now, pitch is 0->127 for whole range, we will draw starting from bottom
					// which is 127 for display
					int yKey = -y + (int)((127 - pitch) * noteScale.pixelsPerNote + i * pitchy + pitchy / 4);

					// highlight
					if (isSelected(event))
					{
						isSel = true;
						g.setColor(highlightColor);
					}

					// draw note
					g.drawOval(xcor - 5, yKey, 10, 8);

					// put back color
					if (isSel)
					{
						g.setColor(currentColor);
					}
				}

				break;
			}

			// finish a still active note of the same pitch and channel
			for (int l=0; l < activeNotes.size(); ++l)
			{
				// if the note and channel matches the active note
				if (((ActiveNote)activeNotes.get(l)).note == pitch &&
					((ActiveNote)activeNotes.get(l)).channel == channel)
				{
					// now, pitch is 0->127 for whole range, we will draw starting from bottom
					// which is 127 for display
					int yKey = -y + (int)((127 - pitch) * noteScale.pixelsPerNote + i * pitchy + pitchy / 4);

					// highlight
					if (isSelected(((ActiveNote)activeNotes.get(l)).event))
					{
						isSel = true;
						g.setColor(highlightColor);
					}

					// draw note
					g.fillOval(((ActiveNote)activeNotes.get(l)).startX - 5, yKey, 10, 8);
					g.drawRect(((ActiveNote)activeNotes.get(l)).startX, yKey, xcor - ((ActiveNote)activeNotes.get(l)).startX, 8);

					// put back color
					if (isSel)
					{
						g.setColor(currentColor);
					}

					// drawn so remove it
					activeNotes.remove(l);

					break;
				}
			}

			// create an active note for paint.
			activeNotes.add(new ActiveNote(this, pitch, velocity, xcor, i, channel, event));

			break;
		case 2: // drawn as a zigzag line
		{
			int yKey = -y + (int)((127 - pitch) * noteScale.pixelsPerNote + i * pitchy + pitchy / 4);

			// Six points 4 pixels apart make a shape 20 pixels wide, alternating between 6 and 2
			// pixels below yKey. selectAt uses the same 20 by 8 box to hit this shape.
			polyX[0] = xcor;
			polyX[1] = xcor + 4;
			polyX[2] = xcor + 8;
			polyX[3] = xcor + 12;
			polyX[4] = xcor + 16;
			polyX[5] = xcor + 20;
			polyY[0] = yKey + 8 - 2;
			polyY[1] = yKey + 2;
			polyY[2] = yKey + 8 - 2;
			polyY[3] = yKey + 2;
			polyY[4] = yKey + 8 - 2;
			polyY[5] = yKey + 2;

			// highlight
			if (isSelected(event))
			{
				isSel = true;
				g.setColor(highlightColor);
			}

			g.drawPolyline(polyX, polyY, 6);

			// put back color
			if (isSel)
			{
				g.setColor(currentColor);
			}

			break;
		}
		default: // ALL OTHERS
			break;
		}

		return true;
	}

	// slight variance between file versions needs to be handled
	@Override
	public final boolean read(ReadInterface in)
	{
		try
		{
			// The values read here are discarded. The reads only keep the stream position in step
			// with the file version's format, so their order and count must not change.
			if (DoubleSerializer.version < 3.0)
			{
				// read out stored object (but not used)
				((ObjectStreamReader)in).readObject();
			}
			else
			{
				// read out (unused) booleans
				int size = in.readInt();

				for (int i=0; i < size; ++i)
				{
					in.readBoolean();
				}
			}

			// read out filename
			if (in.readBoolean() == true)
			{
				// unused string
				in.readString();
			}
		}
		catch (IOException e)
		{
			String s = new EncodedString(new long[] { -3704229106332977270L, 3735206622120570818L, -4351694204182928779L, -5222989636619475336L, 1465381655285678414L, 495992441116708642L }).toString() + e;

			System.out.println(s);
			return false;
		}
		catch (ClassNotFoundException e)
		{
			String s = new EncodedString(new long[] { -3704229106332977270L, 3735206622120570818L, -4351694204182928779L, -5222989636619475336L, 1465381655285678414L, 495992441116708642L }).toString() + e;

			System.out.println(s);
			return false;
		}

		return true;
	}

	/**
	 * Save the sequence to the given file as a MIDI file.
	 */
	public final boolean saveTo(File file)
	{
		// if no file exists
		if (sequence == null)
		{
			String message = StringDecoder.decode(new EncodedString(new long[] { -2838380908060068638L, 2007935138085658902L, -7400705926590415325L, 235224558534420650L, -2232634309802891206L }).toString());
			ViewportState.showMessage(null, message, StringDecoder.decode(new EncodedString(new long[] { -2787867542290138875L, -410267502314289212L }).toString()), 0);
			return false;
		}

		int [] iFileTypes = MidiSystem.getMidiFileTypes(sequence);

		try
		{
			MidiSystem.write(sequence, iFileTypes[0], file);
		}
		catch (IOException e)
		{
			String s = new EncodedString(new long[] { 7262372020617320392L, -8812176271340242684L, 8645527705151815199L, -5026235252667886174L, 3720008089120317804L, 7796588472462863372L }).toString() + e;
			System.out.println(s);
			return false;
		}

		return true;
	}

	/**
	 * Remove the tracks determined by the indices in the array from the sequence.
	 * @return true if any track removed.
	 */
	public final boolean deleteTracks(int[] iTrack)
	{
		// if no file exists
		if (sequence == null)
		{
			String message = StringDecoder.decode(new EncodedString(new long[] { -2838380908060068638L, 2007935138085658902L, -7400705926590415325L, 235224558534420650L, -2232634309802891206L }).toString());
			ViewportState.showMessage(null, message, StringDecoder.decode(new EncodedString(new long[] { -2787867542290138875L, -410267502314289212L }).toString()), 0);
			return false;
		}

		// labels used in the warning, one for each kind of meta event found
		String[] trackTypes = new String[]
		{
			StringDecoder.decode(new EncodedString(new long[] { 5693224745305879027L, 2961926293796884750L, -3105749538428889077L }).toString()),
			StringDecoder.decode(new EncodedString(new long[] { -3384323343036147755L, -326262881336148799L, 123523351337717417L }).toString()),
			StringDecoder.decode(new EncodedString(new long[] { 4560773159301255494L, 6982475292184490151L }).toString()),
			StringDecoder.decode(new EncodedString(new long[] { 309305845195986321L, -9049971392161500879L, 8911684259027674728L }).toString())
		};
		boolean danger[] = new boolean[4];

		boolean actionTaken = false;

		// get selected tracks and remove if user has okayed
		for (int i=iTrack.length-1; i >= 0; --i)
		{
			// work out if there are any "dangerous" tracks to remove
			for (int j=0; j < 4; ++j)
			{
				danger[j] = false;
			}

			// Indices past the last track are reported and skipped.
			if (iTrack[i] < sequence.getTracks().length)
			{
				Track track = sequence.getTracks()[iTrack[i]];

				for (int j=0; j < track.size(); ++j)
				{
					MidiEvent event = track.get(j);

					if ((event.getMessage().getStatus()) != 0xFF)
					{
						continue;
					}

					MetaMessage meta = (MetaMessage)event.getMessage();

					// collect types of message seen
					switch (meta.getType())
					{
					// 0x51 is tempo, 0x54 SMPTE offset, 0x58 time signature and 0x59 key
					// signature.
					case 0x51:
						danger[2] = true;
						break;
					case 0x54:
						danger[0] = true;
						break;
					case 0x58:
						danger[1] = true;
						break;
					case 0x59:
						danger[3] = true;
						break;
					// Any other meta type, such as a track name or end of track, also sets
					// danger[0], the same flag as 0x54.
					default:
						// all other cases
						danger[0] = true;
						break;
					}
				}

				// always delete these tracks without asking
				if (!danger[0] && !danger[1] && !danger[2] && !danger[3])
				{
					sequence.deleteTrack(sequence.getTracks()[iTrack[i]]);
					actionTaken = true;
				}
				else
				{
					String message = StringDecoder.decode(new EncodedString(new long[] { -9202904466681289709L, 3710988730035454321L, -8722610867526921242L, 3385043135914008540L, -2969316401267856800L, -5363225591070104506L }).toString()) + new EncodedString(new long[] { 3383524801832729919L, -621149457917609874L }).toString();
					boolean needAnd = false;

					if (danger[0])
					{
						message += trackTypes[0];
						needAnd = true;
					}

					if (danger[1])
					{
						if (needAnd) message += new EncodedString(new long[] { -1875185488041161273L, 8622768445160869074L }).toString();
						message += trackTypes[1];
						needAnd = true;
					}

					if (danger[2])
					{
						if (needAnd) message += new EncodedString(new long[] { -1875185488041161273L, 8622768445160869074L }).toString();
						message += trackTypes[2];
						needAnd = true;
					}

					if (danger[3])
					{
						if (needAnd) message += new EncodedString(new long[] { -1875185488041161273L, 8622768445160869074L }).toString();
						message += trackTypes[3];
					}

					message += new EncodedString(new long[] { -6360061537970509001L, -3430955394819864651L }).toString();

					message += StringDecoder.decode(new EncodedString(new long[] { -6910204663899864403L, 2278293280359694312L, 8995770060678049023L, 7739835295666960546L }).toString());

					Object[] options = { StringDecoder.decode(new EncodedString(new long[] { -972924845913759717L, -6258372186853372170L }).toString()), StringDecoder.decode(new EncodedString(new long[] { 911022056432634413L, -2957946584167187280L }).toString()) };

					int option = ViewportState.showOptionDialog(null, message,
						StringDecoder.decode(new EncodedString(new long[] { -7525344184502062765L, -8637445110714145663L }).toString()),
						0,
						2,
						null,
						options,
						options[1]);

					// Only the first option deletes the track; any other return value keeps it.
					if (option == 0)
					{
						sequence.deleteTrack(sequence.getTracks()[iTrack[i]]);
						actionTaken = true;
					}
				}
			}
			else
			{
				String s = new EncodedString(new long[] { 4220473818408132420L, -1898910642306816895L, -2857853512854631968L, -8572091377132899581L, 4706777175413697506L, 2261336291007091474L, -1016209478140434938L, 269130133590911616L }).toString();

				System.out.println(s);
			}
		}

		if (actionTaken)
		{
			// regenerate input channels and track end set
			updateSecondsPerTick();
			loadTrackNames();
			loadChannels();
			loadTrackEndTimes();
			return true;
		}

		return false;
	}

	/**
	 * Remove all selected events from their tracks.
	 * A neighbouring note event of the first selected event becomes the new selection.
	 */
	public final boolean removeSelectedEvents()
	{
		// if no file exists
		if (sequence == null)
		{
			String message = StringDecoder.decode(new EncodedString(new long[] { -2838380908060068638L, 2007935138085658902L, -7400705926590415325L, 235224558534420650L, -2232634309802891206L }).toString());
			ViewportState.showMessage(null, message, StringDecoder.decode(new EncodedString(new long[] { -2787867542290138875L, -410267502314289212L }).toString()), 0);
			return false;
		}

		// check there are events to remove
		if (selectedEvents.size() <= 0)
		{
			return false;
		}

		// find a note event next to the first selected event to select afterwards
		NoteEvent selectedEvent = (NoteEvent)selectedEvents.get(0);
		NoteEvent newNoteOn = null;

		// get track for selected event
		Track track = sequence.getTracks()[selectedEvent.track];

		// search for this event in its track
		for (int i=0; i < track.size() && newNoteOn == null; ++i)
		{
			MidiEvent e = track.get(i);

			if (e.getTick() != selectedEvent.event.getTick())
			{
				continue;
			}

			// check for data bytes 1 and 2 to match
			if ((e.getMessage() instanceof ShortMessage) &&
				(selectedEvent.event.getMessage() instanceof ShortMessage))
			{
				if ((e.getMessage().getStatus() == selectedEvent.event.getMessage().getStatus()) &&
					(((ShortMessage)e.getMessage()).getData1() == ((ShortMessage)selectedEvent.event.getMessage()).getData1()) &&
					(((ShortMessage)e.getMessage()).getData2() == ((ShortMessage)selectedEvent.event.getMessage()).getData2()))
				{
					// first look for the next note on or note off event
					for (int j=i+1; j < track.size() && newNoteOn == null; ++j)
					{
						int type = track.get(j).getMessage().getStatus();
						type = type & 0xF0; // type is without channel info

						if (type == ShortMessage.NOTE_ON ||
							type == ShortMessage.NOTE_OFF)
						{
							MidiEvent event = track.get(j);

							newNoteOn = new NoteEvent(event,
								e.getTick() * getSecondsPerTick(), selectedEvent.track);
						}
					}

					// otherwise look backwards
					for (int j=i-1; j >= 0 && newNoteOn == null; --j)
					{
						int type = track.get(j).getMessage().getStatus();
						type = type & 0xF0; // type is without channel info

						if (type == ShortMessage.NOTE_ON ||
							type == ShortMessage.NOTE_OFF)
						{
							MidiEvent event = track.get(j);

							// get time of the found event
							double tick = track.get(j).getTick() * getSecondsPerTick();

							newNoteOn = new NoteEvent(event, tick, selectedEvent.track);
						}
					}
				}
			}
		}

		boolean success = false;

		// The loop runs from the end so removing index i leaves the unvisited entries in place.
		for (int i=selectedEvents.size()-1; i >= 0; --i)
		{
			NoteEvent e = (NoteEvent)selectedEvents.get(i);

			// clicked on an event
			track = sequence.getTracks()[e.track];

			// remove event
			if (!track.remove(e.event))
			{
				track = sequence.getTracks()[e.track];

				// safety; again, something wrong so try different method
				boolean found = false;

				for (int j=0; j < track.size() && found == false; ++j)
				{
					MidiEvent event = track.get(j);

					if (event.getTick() != e.event.getTick())
					{
						continue;
					}

					// check for data bytes 1 and 2 to match
					if ((event.getMessage() instanceof ShortMessage) &&
						(e.event.getMessage() instanceof ShortMessage))
					{
						if ((event.getMessage().getStatus() == e.event.getMessage().getStatus()) &&
							(((ShortMessage)event.getMessage()).getData1() == ((ShortMessage)e.event.getMessage()).getData1()) &&
							(((ShortMessage)event.getMessage()).getData2() == ((ShortMessage)e.event.getMessage()).getData2()))
						{
							track.remove(event);
							found = true;
						}
					}
				}

				if (found)
				{
					selectedEvents.remove(i);
				}
			}
			else
			{
				selectedEvents.remove(i);
			}

			// success is set for every selected entry, whether or not it was found. An entry found
			// by neither method stays in the selection.
			success = true;
		}

		// add newNoteOn to selection
		if (success && newNoteOn != null)
		{
			selectedEvents.add(newNoteOn);
		}

		return success;
	}

	/**
	 * Set these channels in the FileStore.
	 */
	public final void setSelectedChannels(int[] input)
	{
		int fileIndex = -1;

		// compute index in FileStore
		if ((fileIndex = FileStore.indexOf(file)) < 0)
		{
			String s = new EncodedString(new long[] { 8198134303407889309L, 7281998089758125264L, -7029833158293436469L, 5264240316521639028L, -3709419325507730781L, 4272980225974645245L, -8938512427462202486L, -1833402246125368764L }).toString();
			System.out.println(s);
			return;
		}

		// clear the file store for this file
		for (int i=0; i < 16; ++i)
		{
			// get set of active input channels
			FileStore.get(fileIndex).setChannelEnabled(i, false);
		}

		// update the fileStore
		for (int i=0; i < input.length; ++i)
		{
			// All 16 channels are cleared first, so an empty array disables every channel. Only
			// values below 16 are applied.
			if (input[i] < 16)
			{
				FileStore.get(fileIndex).setChannelEnabled(input[i], true);
			}
		}
	}

	/**
	 * Create a new track with name, instrument, volume and pan for the given channel.
	 */
	public final boolean addTrack(String name, int channel, int instrument, int volume, int pan)
	{
		// if no file exists
		if (sequence == null)
		{
			String message = StringDecoder.decode(new EncodedString(new long[] { -2838380908060068638L, 2007935138085658902L, -7400705926590415325L, 235224558534420650L, -2232634309802891206L }).toString());
			ViewportState.showMessage(null, message, StringDecoder.decode(new EncodedString(new long[] { -2787867542290138875L, -410267502314289212L }).toString()), 0);
			return false;
		}

		// The track is created before its messages are built. If one of them is rejected, the
		// method returns false and the track stays in the sequence with the events added so far.
		Track track = sequence.createTrack();

		// convert string to byte array
		byte bytes[] = new byte[name.toCharArray().length];
		for (int j=0; j < bytes.length; ++j)
		{
			bytes[j] = (byte)name.toCharArray()[j];
		}

		// define track preamble
		MetaMessage msg0;
		msg0 = new MetaMessage();

		try
		{
			// name of track
			msg0.setMessage(0x03, bytes, bytes.length);
		}
		catch (InvalidMidiDataException e)
		{
			String s = new EncodedString(new long[] { 4450297653218155914L, 4076398198685653760L, -3216556953994172681L, 2842916341159226536L, 8060539453436978025L, 6090089896708514358L }).toString() + e;

			System.out.println(s);
			return false;
		}

		track.add(new MidiEvent(msg0, 0));

		ShortMessage msg1 = new ShortMessage();

		try
		{
			// The status is 0xC0 plus the channel, so channel 2 gives 0xC2. The channel is
			// expected in 0..15 and the data bytes in 0..127.
			msg1.setMessage(ShortMessage.PROGRAM_CHANGE+channel, instrument, 0);
		}
		catch (InvalidMidiDataException e)
		{
			String s = new EncodedString(new long[] { 4450297653218155914L, 4076398198685653760L, -3216556953994172681L, 2842916341159226536L, 8060539453436978025L, 6090089896708514358L }).toString() + e;

			System.out.println(s);
			return false;
		}

		track.add(new MidiEvent(msg1, 0));

		// add volume
		ShortMessage msg2 = new ShortMessage();

		try
		{
			// Controller 7 is channel volume and controller 10 below is pan, both at tick 0.
			msg2.setMessage(ShortMessage.CONTROL_CHANGE+channel, 7, volume);
		}
		catch (InvalidMidiDataException e)
		{
			String s = new EncodedString(new long[] { 4450297653218155914L, 4076398198685653760L, -3216556953994172681L, 2842916341159226536L, 8060539453436978025L, 6090089896708514358L }).toString() + e;

			System.out.println(s);
			return false;
		}

		track.add(new MidiEvent(msg2, 0));

		// add pan
		ShortMessage msg3 = new ShortMessage();

		try
		{
			msg3.setMessage(ShortMessage.CONTROL_CHANGE+channel, 10, pan);
		}
		catch (InvalidMidiDataException e)
		{
			String s = new EncodedString(new long[] { 4450297653218155914L, 4076398198685653760L, -3216556953994172681L, 2842916341159226536L, 8060539453436978025L, 6090089896708514358L }).toString() + e;

			System.out.println(s);
			return false;
		}

		track.add(new MidiEvent(msg3, 0));

		// added so refresh track names, channel info and track end data
		updateSecondsPerTick();
		loadTrackNames();
		loadChannels();
		loadTrackEndTimes();

		return true;
	}

	/**
	 * Replace the name of the given track and refresh the list of track names.
	 */
	public final void setTrackName(String newName, Track track)
	{
		int found = -1;
		byte e[];

		// if no file exists
		if (sequence == null)
		{
			String message = StringDecoder.decode(new EncodedString(new long[] { -2838380908060068638L, 2007935138085658902L, -7400705926590415325L, 235224558534420650L, -2232634309802891206L }).toString());
			ViewportState.showMessage(null, message, StringDecoder.decode(new EncodedString(new long[] { -2787867542290138875L, -410267502314289212L }).toString()), 0);
			return;
		}

		// remove track name if exists
		for (int j=0; j < track.size() && found == -1; ++j)
		{
			MidiEvent event = track.get(j);

			int type = event.getMessage().getStatus();

			if (type != 0xff)
			{
				continue;
			}

			e = event.getMessage().getMessage();

			// name of track type = 0x03
			if (e[1] != 0x03)
			{
				continue;
			}

			// Only the first track name event is removed.
			track.remove(event);
			found = 1;
		}

		// convert string to byte array
		byte par[] = new byte[newName.toCharArray().length];
		for (int j=0; j < par.length; ++j)
		{
			par[j] = (byte)newName.toCharArray()[j];
		}

		// define track preamble
		MetaMessage msg;
		msg = new MetaMessage();

		try
		{
			// type 0x03 is name of track
			msg.setMessage(0x03, par, par.length);
		}
		catch (InvalidMidiDataException ex)
		{
			String s = new EncodedString(new long[] { -6126290774209110133L, 1936779757701160897L, -5196558328618329894L, 4476140560311362214L, 2205932031410034140L, -3573597185330333617L, -5999466360603463732L }).toString() + ex;

			System.out.println(s);
			return;
		}

		// insert this to start of track
		track.add(new MidiEvent(msg, 0));

		// convert track information
		loadTrackNames();
	}

	/**
	 * Set track end time for the track passed. Removes the existing track end event
	 * and inserts a new one at the given time.
	 *
	 * @param endTick is the time in seconds to set the track end event at.
	 * @param track to edit.
	 */
	public final void setTrackEnd(double endTick, Track track)
	{
		byte e[];

		if (sequence == null)
		{
			String message = StringDecoder.decode(new EncodedString(new long[] { -2838380908060068638L, 2007935138085658902L, -7400705926590415325L, 235224558534420650L, -2232634309802891206L }).toString());
			ViewportState.showMessage(null, message, StringDecoder.decode(new EncodedString(new long[] { -2787867542290138875L, -410267502314289212L }).toString()), 0);
			return;
		}

		// remove old track end
		MidiEvent event = track.get(track.size()-1);

		int type = event.getMessage().getStatus();

		if (type != 0xFF)
		{
			String s = new EncodedString(new long[] { 5935101863400066209L, 5170313664051317590L, -4453759109668622347L, -4719396139622985941L, -7610724132366222545L, -211873522888605226L, 5444707586313433097L, 5983178144070126974L, -8540264212779828701L }).toString();
			System.out.println(s);
			return;
		}

		e = event.getMessage().getMessage();

		// replace type = 0x2f only
		if (e[1] != 0x2F)
		{
			String s = new EncodedString(new long[] { 5935101863400066209L, 5170313664051317590L, -4453759109668622347L, -4719396139622985941L, -7610724132366222545L, -211873522888605226L, 5444707586313433097L, 5983178144070126974L, -8540264212779828701L }).toString();
			System.out.println(s);
			return;
		}

		// The old end event is removed before the new one is built. If building fails, the track
		// is left without an end event.
		track.remove(event);

		// end of track has no data
		byte par[] = null;

		// define new end of track event
		MetaMessage msg;
		msg = new MetaMessage();

		try
		{
			// The time is converted from seconds when added below: 3.0 s at 0.0005 s per tick is
			// tick 6000.
			msg.setMessage(0x2F, par, 0);
		}
		catch (InvalidMidiDataException ex)
		{
			String s = new EncodedString(new long[] { -4461418024883562842L, -4338311681886408239L, -3633891074100899781L, -7941316181026547320L, -508610792224336299L, 4680049400112697253L, -5833245710923275283L }).toString() + ex;

			System.out.println(s);
			return;
		}

		// convert time back to ticks
		track.add(new MidiEvent(msg, (long)(endTick / secondsPerTick)));

		// refresh track list
		loadTrackEndTimes();
	}

	/**
	 * Add MIDI event to the specified track (by index). The event becomes the only
	 * selected event.
	 */
	public final void addEvent(MidiEvent event, int trackIndex)
	{
		// if no file exists
		if (sequence == null)
		{
			String message = StringDecoder.decode(new EncodedString(new long[] { -2838380908060068638L, 2007935138085658902L, -7400705926590415325L, 235224558534420650L, -2232634309802891206L }).toString());
			ViewportState.showMessage(null, message, StringDecoder.decode(new EncodedString(new long[] { -2787867542290138875L, -410267502314289212L }).toString()), 0);
			return;
		}

		if ((trackIndex < 0) || (trackIndex >= sequence.getTracks().length))
		{
			String s = new EncodedString(new long[] { 1718699674511327926L, 1368075662474848737L, 7981128362724586855L, 4995929102849783842L, 7724121721453134653L, 7571909242048202844L, -3698226463428611689L, -1019160232334375315L, -7106238213467389983L }).toString();
			System.out.println(s);
			// An out-of-range index falls back to track 0.
			trackIndex = 0; // default to first track
		}

		// just add to selected track
		sequence.getTracks()[trackIndex].add(event);

		// add this event to selection
		selectedEvents.setSize(0);
		// The added event becomes the only selected event.
		selectedEvents.add(new NoteEvent(event, event.getTick() * getSecondsPerTick(), trackIndex));
	}

	/**
	 * Select the note event drawn at the given point, if any.
	 */
	public final boolean selectAt(int x, int y, Rectangle r)
	{
		int f = -1;

		// compute index in FileStore
		if ((f = FileStore.indexOf(file)) < 0)
		{
			String s = new EncodedString(new long[] { -9018350872639083168L, -81731007508093319L, -8327609353017269726L, 7333561445647106082L, 3168887145465864707L, -4721039628804460115L, -8677132826993897617L, -7932319621153624842L, -333979211466063580L }).toString();
			System.out.println(s);

			return false;
		}

		// If Sequence is null
		if (sequence == null)
		{
			return false;
		}

		// If Sequence is null
		if (sequence == null)
		{
			return false;
		}

		// get set of all tracks
		Track[] ts = sequence.getTracks();

		// time range to check for events
		double startZone = r.x / view.pixelsPerSecond;
		double endZone = (r.x + r.width) / view.pixelsPerSecond;

		// number of lanes and place between them
		int numberPitches = sequence.getTracks().length + 1;
		double pitchy = noteScale.pixelsPerNote / numberPitches;

		// make sure the pitches are not squeezed
		if (pitchy < noteScale.pixelsPerNote) // pitches in range
		{
			// This must stay identical to the lane calculation in paint, because the hit boxes
			// below are rebuilt from the same yKey formula as the drawn notes.
			while ((sequence.getTracks().length-1)*pitchy + 8 > noteScale.pixelsPerNote)
			{
				numberPitches += 1;
				pitchy = noteScale.pixelsPerNote / numberPitches;
			}
		}

		// for all tracks in sequence
		for (int i=0; i < ts.length; ++i)
		{
			Track track = ts[i];

			// for all events in track
			for (int j=0; j < track.size(); ++j)
			{
				MidiEvent event = track.get(j);

				// if event time is greater than viewing window, break
				double eventTime = event.getTick() * secondsPerTick;
				if (eventTime > endZone)
				{
					break;
				}

				// if out of time range then go to next event
				if (eventTime < startZone || eventTime > endZone)
				{
					continue;
				}

				// where we want to draw the channel event to
				int xcor = (int)(event.getTick() * secondsPerTick * view.pixelsPerSecond);

				int type = event.getMessage().getStatus();

				// ignore these types
				if (type == 0xf0 ||
					type == 0xf7 ||
					type == 0xff)
				{
					continue;
				}

				int pitch = ((ShortMessage)event.getMessage()).getData1(); // annoying that this gets first pitch value in data
				type = type & 0xF0; // ignore channel nibble

				// if channel not in use, don't show it
				if (!FileStore.get(f).isChannelEnabled(event.getMessage().getStatus() & 0x0F))
				{
					continue;
				}

				// sort out the status type
				int k = 0;
				for (; k < 7; ++k)
				{
					if (type == MidiConstants.statusCodes[k])
					{
						break;
					}
				}

				if (k >= 7)
				{
					String s = new EncodedString(new long[] { 8838910063487732124L, -7273464754687484018L, -632972981716075748L, -7948200862541305133L }).toString();
					System.out.println(s);
				}

				// check channel event by the way it is drawn
				switch (k)
				{
				case 0: // notes drawn as ovals
				case 1:
					// Hit testing works in content coordinates: unlike paint, xcor and yKey carry
					// no x or y scroll offset. The box is the 10 by 8 oval drawn at xcor-5. So
					// only the start and end ovals of a note can be clicked, not its bar.
					int yKey = (int)((127 - pitch) * noteScale.pixelsPerNote + i * pitchy + pitchy / 4);

					// see if mouse was on a dot
					if (x >= (xcor-5) && x < (xcor+5))
					{
						if (y >= yKey && y < (yKey + 8))
						{
							// The first hit, in track and event order, replaces the whole
							// selection.
							selectedEvents.removeAllElements();
							selectedEvents.add(new NoteEvent(event, event.getTick() * getSecondsPerTick(), i));
							return true;
						}
					}

					break;
				case 2: // events drawn as a zigzag line
					final int W = 20; // x
					final int H = 8; // y

					int yVal = (int)((127 - pitch) * noteScale.pixelsPerNote + i * pitchy + pitchy / 4);

					// see if mouse was on the line
					if (x >= xcor && x < (xcor+W))
					{
						if (y >= yVal && y < (yVal+H))
						{
							selectedEvents.removeAllElements();
							selectedEvents.add(new NoteEvent(event, event.getTick() * getSecondsPerTick(), i));
							return true;
						}
					}

					break;
				// other events cannot be selected
				default:
					break;
				}
			}
		}

		return false;
	}

	private boolean isSelected(MidiEvent inEvent)
	{
		for (int i=0; i < selectedEvents.size(); ++i)
		{
			MidiEvent event = ((NoteEvent)selectedEvents.get(i)).event;

			// Only the event is compared, not the track, so an equal event on another track is
			// highlighted too.
			if (AudioTools.sameMidiEvent(event, inEvent))
			{
				return true;
			}
		}

		return false;
	}
}
