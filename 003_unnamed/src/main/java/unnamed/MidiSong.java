package unnamed;

import com.evdelor.oreffect.ReadInterface;

import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.sound.midi.Instrument;
import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.sound.sampled.AudioFormat;

//===========================================================================
/**
 * MidiSong is a MIDI file recording.
 */
public
class MidiSong
implements AudioSource
{
    // Largest 16-bit sample value.
    public static float MAX_SAMPLE = 32767.0f;

    // Reference to Zoom, for converting pixels to time.
    protected    Zoom             view;

    // Data
    protected    File             file;
    /**
     * The sequence is loaded once, in the constructor. read and setFile change the file but do not
     * reload it.
     */
    protected    Sequence         sequence;
    protected    double           secondsPerTick;
    protected    MidiChannel2[]   channels;

    // Time position, length of sound of song.
    public       double           position;
    /**
     * Two rules are kept by every setter: playEnd == position + duration and sliceEnd ==
     * sliceOffset + sliceLength. getEndTime relies on both.
     */
    double               duration;
    private      double           playEnd;
    public       double           sliceOffset;
    public       double           sliceLength;
    double               sliceEnd;

    boolean              disabled;
    // Playback controls: mute, solo, silenced by another track's solo, armed for recording.
    boolean              muted;
    boolean              soloed;
    boolean              hidden;
    boolean              armed;

    /**
     * Per-track read cursor for collectEvents. It is null until flush creates it.
     */
    private     int[]     trackPositions;
    Vector           pendingEvents;

    private      boolean          initialized;

    /**
     * Per-track read cursor for processEvents. It is separate from trackPositions and is set by
     * resetTrackIndices.
     */
    private      int[]            trackIndices;
    private      int              trackCount;
    private      double           microsPerTick;

    //=======================================================================
    /**
     * Constructor.
     * Set file and view, init. playback controls.
     */
    public
    MidiSong(File midiFile, Zoom zoom)
    throws IOException, InvalidMidiDataException
    {
        file           = midiFile;
        // getSequence throws on an unreadable or non-MIDI file, so construction fails instead of
        // leaving sequence unset.
        sequence       = MidiSystem.getSequence(file);

        // Set position and track time data.
        position       = 0.0;
        playEnd        = 0.0;
        // Duration is zero only until getBufferSize, at the end of the constructor, sets it from
        // the sequence.
        duration       = playEnd - position;

        // Set slice time data.
        sliceOffset    = 0.0;
        sliceEnd       = 0.0;
        sliceLength    = sliceEnd - sliceOffset;

        // Set playback controls.
        disabled       = false;
        muted          = false;
        soloed         = false;
        hidden         = false;
        armed          = false;

        trackPositions = null;

        pendingEvents  = new Vector(0);
        new Vector(0);
        initialized    = false;

        trackIndices   = null;
        trackCount     = 0;

        view           = zoom;

        // This call is made for its side effect, and it must come after position and sliceOffset
        // are zeroed. It sets duration, playEnd and a slice spanning the whole song.
        getBufferSize();
    }

    //=======================================================================
    // Start public AudioSource methods.

    //=======================================================================
    @Override
    public final String
    getFormatName()
    {
        return file.getPath();
    }

    //=======================================================================
    /**
     * Return AudioSource's playback start position.
     * @return Playback start position, in seconds.
     */
    @Override
    public final double
    getStartTime()
    {
        return position;
    }

    //=======================================================================
    /**
     * Set AudioSource's playback start position.
     *
     * @param pos playback start time, in seconds.
     */
    @Override
    public final void
    setStartTime(double pos)
    {
        // The slice moves by the same delta, so it keeps its place within the song. Example:
        // position 2 with slice 3..5, then setStartTime(4), gives slice 5..7.
        double delta = pos - position;
        position  = pos;
        playEnd    = position + duration;
        sliceOffset += delta;
        sliceEnd    = sliceOffset + sliceLength;
    }

    //=======================================================================
    /**
     * Get time the file stops playing.
     *
     * @return Time the file stops playing.
     */
    @Override
    public final double
    getEndTime()
    {
        // Playback stops at whichever ends first, the song or the slice.
        return Math.min(playEnd, sliceEnd);
    }

    //=======================================================================
    /**
     * Get duration.
     *
     * @return duration, in seconds.
     */
    @Override
    public final double
    getClipDuration()
    {
        return duration;
    }

    //=======================================================================
    /**
     * Set duration; the slice length changes by the same amount.
     *
     * @param newDuration duration, in seconds.
     */
    @Override
    public final void
    setClipDuration(double newDuration)
    {
        // The slice end moves with the song end. Example: duration 10 and slice length 6, set to
        // 12, give slice length 8.
        double delta = newDuration - duration;
        duration  = newDuration;
        playEnd    = position + duration;
        sliceLength += delta;
        sliceEnd    = sliceOffset + sliceLength;
    }

    //=======================================================================
    /**
     * Get the time where the slice of the file starts.
     *
     * @return slice start time, in seconds.
     */
    @Override
    public final double getSliceStart()
    {
        return sliceOffset;
    }

    //=======================================================================
    /**
     * Set the slice start; the slice end stays where it is. If keepInPlace is set,
     * all time positions are then moved back by the change.
     *
     * @param sliceStart slice start time, in seconds.
     */
    @Override
    public final void
    setSliceStart(double sliceStart, boolean keepInPlace)
    {
        // The slice end stays fixed. Example: slice 1..5, set to start 2, gives length 3 and end
        // 5. With keepInPlace, everything then shifts back by 1, so the slice is 1..4 and position
        // drops by 1.
        double delta = sliceStart - sliceOffset;
        sliceOffset = sliceStart;
        sliceLength -= delta;
        sliceEnd    = sliceOffset + sliceLength;
        if (keepInPlace)
        {
            position  -= delta;
            playEnd    -= delta;
            sliceOffset  -= delta;
            sliceEnd     -= delta;
        }
    }

    //=======================================================================
    /**
     * Get slice length, in seconds.
     *
     * @return slice size, in seconds.
     */
    @Override
    public final double
    getSliceLength()
    {
        return sliceLength;
    }

    //=======================================================================
    /**
     * Set slice size, in seconds. Location is unchanged. Does not change
     * duration.
     * @param size slice size, in seconds.
     */
    @Override
    public final void
    setSliceLength(double size)
    {
        // duration and playEnd are untouched, so getEndTime may still be limited by playEnd.
        sliceLength = size;
        sliceEnd    = sliceOffset + sliceLength;
    }

    //=======================================================================
    public final void
    setFile(File directory)
    {
        file = directory;
    }

    //=======================================================================
    /**
     * Get the muted state of the AudioSource; a muted song gives no events.
     * Each AudioSource can have its own mute state, independent from other AudioSources.
     *
     * @return True if muted, false if not.
     */
    @Override
    public final boolean
    isMuted()
    {
        return muted;
    }

    //=======================================================================
    /**
     * Get the hidden state of the AudioSource: another track is soloed, so it is silent unless soloed too.
     *
     * @return True if hidden, false if not.
     */
    @Override
    public final boolean
    isHidden()
    {
        return hidden;
    }

    //=======================================================================
    /**
     * Get the solo state of the AudioSource.
     *
     * @return True if soloed, false if not.
     */
    @Override
    public final boolean
    isSoloed()
    {
        return soloed;
    }

    //=======================================================================
    /**
     * Does the song fade in and out at its edges? MIDI songs never do.
     *
     * @return always false.
     */
    public static boolean
    isFaded()
    {
        return false;
    }

    // Start special MidiSong methods.
    //=======================================================================
    //

    //=======================================================================
    /**
     * Return sequence.
     *
     * @return Sequence used by song.
     */
    public        Sequence
    getSequence()
    {
        return sequence;
    }

    //=======================================================================
    /**
     * Return time per tick.
     *
     * @return Time per tick.
     */
    public final double
    getSecondsPerTick()
    {
        return secondsPerTick;
    }

    //=======================================================================
    /**
     * Set time per tick.
     */
    public final void
    updateSecondsPerTick()
    {
        byte[] data;
        MetaMessage msg;
        Track track;
        int microsPerQuarter;
        boolean dataFound;
        if (sequence == null)
        {
            // Without a sequence, one second per tick is used so later multiplications stay
            // finite.
            secondsPerTick = 1.0;
        }
        else
        {
            // Timing format
            float divisionType = sequence.getDivisionType();
            int resolution = sequence.getResolution();

            if (divisionType == Sequence.PPQ)
            {
                // 500000 microseconds per quarter note is 120 beats per minute. That is the MIDI
                // default when no Set Tempo event is found.
                microsPerQuarter = 500000;
                dataFound = false;

                if (sequence.getTracks().length > 0)
                {
                   // Only the first track is searched, and only its first tempo event is used.
                   // Later tempo changes do not affect secondsPerTick.
                   track = sequence.getTracks()[ 0 ];
                   for (int i=0; i<track.size() && !dataFound; i++)
                   {
                       MidiEvent event = track.get(i);
                       int status = event.getMessage().getStatus();

                       // a meta message
                       if (status == 0xFF)
                       {
                           msg = (MetaMessage) event.getMessage();

                           // set tempo
                           if (msg.getType() == (byte) 0x51)
                           {
                               data = msg.getData();
                               // The tempo is three big-endian bytes. Example: 0x07 0xA1 0x20
                               // gives 500000.
                               microsPerQuarter = (data[2] & 0xFF) +
                                   ((data[1] & 0xFF) << 8) +
                                   ((data[0] & 0xFF) << 16);
                               dataFound = true;
                           }
                       }
                   }
                }
                // Example: resolution 480 and 500000 microseconds per quarter give 500000 / 480e6,
                // about 0.00104 seconds per tick.
                secondsPerTick = (double) microsPerQuarter / (resolution * 1e6);
            }
            // SMPTE time format, 24 frames/sec.
            else if (divisionType == Sequence.SMPTE_24)
            {
                // For SMPTE timing the resolution is ticks per frame. Example: resolution 40 at 24
                // frames per second gives 1/960 second per tick.
                secondsPerTick = 1.0 / (resolution * 24.0);
            }
            // SMPTE time format, 25 frames/sec.
            else if (divisionType == Sequence.SMPTE_25)
            {
                secondsPerTick = 1.0 / (resolution * 25.0);
            }
            // SMPTE time format, 30 frames/sec.
            else if (divisionType == Sequence.SMPTE_30)
            {
                secondsPerTick = 1.0 / (resolution * 30.0);
            }
            // SMPTE time format, 30 drop frames/sec.
            else if (divisionType == Sequence.SMPTE_30DROP)
            {
                // Drop frame uses the same 30 frames per second as SMPTE_30. Any other division
                // type leaves secondsPerTick unchanged.
                secondsPerTick = 1.0 / (resolution * 30.0);
            }
        }
    }

    //=======================================================================
    /**
     * Return a MidiChannel by its number.
     *
     * @param index Number of requested channel.
     */
    public final MidiChannel2
    getChannel(int index)
    {
        // channels stays null until loadChannels has run.
        if (channels == null)
        {
            System.out.println(new EncodedString(new long[] {
                        2527729793992984428L, -7247755520563463825L,
                        -4308235212072013767L, -6316826197205127488L,
                        -1806665568547085979L, 3723740726920103849L,
                        3805283987577469171L, -6982661758207646824L,
                        6667500528097189998L, -2860871770553230242L
                    }).toString());

            return null;
        }

        // Valid indices are 0 to 15, matching the array built in loadChannels.
        if (index < 0 || index >= channels.length)
        {
            System.out.println(new EncodedString(new long[] {
                        -4509660137972703244L, -8355356765708789677L,
                        5806400164249022381L, 6756323081011575398L,
                        7712957844495366164L, -7629750915599972486L,
                        358699339921284121L, -2695849266895941358L,
                        5976117317266166212L
                    }).toString());

            return null;
        }
        return channels[index];
    }

    //=======================================================================
    /**
     * Sort program changes into the 16 channels and record which tracks
     * use each channel.
     */
    public final void
    loadChannels()
    {
        // The 16 MIDI channels are rebuilt on every call, which drops anything collected before.
        channels = new MidiChannel2[16];
        for (int i=0; i<16; i++)
        {
            channels[i] = new MidiChannel2(this);
        }
        Track      track;
        ShortMessage shortMsg;
        int            status;
        int            program;
        int            index;
        String         name;

        Instrument[] instruments = null;

        try
        {
            // If no synthesizer is available, instruments stays null and every non-percussion
            // channel gets the fallback name.
            instruments = MidiSystem.getSynthesizer()
                .getAvailableInstruments();
        }
        catch (MidiUnavailableException e)
        {
            System.out.println(new EncodedString(new long[] {
                        1140127144923071728L, 837305633561358506L,
                        1162865528038846648L, 1421188510976669945L,
                        -8340325657685619690L, 1956887030042493196L,
                        -592858907056952399L
                    }).toString() + e);

            ViewportState.showMessage(
                null,
                StringDecoder.decode(new EncodedString(new long[] {
                            -1866561193599784389L, -6644696923914800349L,
                            8543687200585206805L, -7811608790023476163L,
                            -4003111428034931983L, 6737441571626734294L
                        }).toString()) +
                new EncodedString(new long[] {
                        -4618153574147648487L, 6762808579278960059L
                    }).toString() +
                StringDecoder.decode(new EncodedString(new long[] {
                        502555523399500320L, 1461651515283067127L,
                        6932248868458179299L, 4902549908672694255L,
                        2188580994586783721L, 391683594681644054L
                    }).toString()),
                StringDecoder.decode(new EncodedString(new long[] {
                        3440168357620953620L, -1444469389856221989L
                    }).toString()),
                0);
        }

        // This check comes after the channels are created, so getChannel returns empty channels
        // rather than null when there is no sequence.
        if (sequence == null)
        {
                ViewportState.showMessage(
                        null,
                        StringDecoder.decode(new EncodedString(new long[] {
                                -535814590658434635L, -3857039964420385087L,
                                1160527176494452030L, 7154036904170958132L,
                                778639122209696696L
                            }).toString()),
                        StringDecoder.decode(new EncodedString(new long[] {
                                -6904484088041354429L, -6246960404865570052L
                            }).toString()),
                        0);
                return;
        }

        for (int i=0; i<sequence.getTracks().length; i++)
        {
            track = sequence.getTracks()[i];
            for (int j=0; j<track.size(); j++)
            {
                status = track.get(j).getMessage().getStatus();
                // A high nibble of 0xC0 is Program Change. The low nibble is the channel, 0 to 15.
                if ((status & 0xF0) == 0xC0)
                {
                    index = status & 0x0F;
                    // Index 9 is MIDI channel 10, the percussion channel, so its program number is
                    // not looked up.
                    if (index == 9)
                    {
                        name =
                        StringDecoder.decode(new EncodedString(new long[] {
                                    -2883918001036938759L, 6391312122599400023L,
                                    -3026255797964345861L
                                }).toString());
                    }
                    else
                    {
                        shortMsg = (ShortMessage)
                            track.get(j).getMessage();
                        program  = shortMsg.getData1();
                        if (instruments != null)
                        {
                            // The program number (0 to 127) can exceed the number of instruments
                            // the synthesizer offers.
                            if (program < instruments.length)
                            {
                                name = instruments[ program ].getName();
                            }
                            else
                            {
                                name =
                                StringDecoder.decode(new EncodedString(new long[] {
                                            -3245653843841592314L, -5901557257371816040L
                                        }).toString());
                            }
                        }
                        else
                        {
                            name =
                            StringDecoder.decode(new EncodedString(new long[] {
                                        -3245653843841592314L, -5901557257371816040L
                                    }).toString());
                        }
                    }

                    // The name and the event are added together, which keeps the paired indexing
                    // that getNameAt depends on.
                    channels[index].names.add(name);
                    channels[index].events.add(track.get(j));
                }

                // These four message kinds mark track i as using the channel in the low nibble.
                // Meta (0xFF) and other system messages never match.
                if ((status & 0xF0) == 0xB0 || // Controller
                    (status & 0xF0) == 0xC0 || // Program Change
                    (status & 0xF0) == 0x80 || // Note Off
                    (status & 0xF0) == 0x90)   // Note On
                {
                    channels[status & 0x0F].addChannel(i);
                }
            }
        }
    }

    //=======================================================================
    /**
     * Read file name, time data and playback controls.
     *
     * @return true if read, false on error.
     */
    public boolean
    read(ReadInterface in)
    {
        try
        {
            // Fields are read in a fixed order that must match how they were written. Any change
            // here has to be mirrored on the writing side.
            file        = new File(in.readString());
            position    = in.readDouble();
            duration    = in.readDouble();
            playEnd     = in.readDouble();
            sliceOffset = in.readDouble();
            sliceLength = in.readDouble();
            sliceEnd    = in.readDouble();
            disabled    = in.readBoolean();
            muted       = in.readBoolean();
            soloed      = in.readBoolean();
            hidden      = in.readBoolean();
            armed       = in.readBoolean();
            return true;
        }
        catch (IOException e)
        {
            System.out.println(new EncodedString(new long[] {
                        -5926477068611128897L, 2060276937991261456L,
                        -4888765794511188962L, 500389733147799195L,
                        -1897591589148381556L
                    }).toString() + e);
            return false;
        }
        catch (ClassNotFoundException e)
        {
            System.out.println(new EncodedString(new long[] {
                        -5926477068611128897L, 2060276937991261456L,
                        -4888765794511188962L, 500389733147799195L,
                        -1897591589148381556L
                    }).toString() + e);
            return false;
        }
    }

    //=======================================================================
    /**
     * Set duration from the sequence length, in whole seconds.
     * @return Always 0.
     */
    @Override
    public final int
    getBufferSize()
    {
        // Fractional seconds are kept. Example: 90,500,000 microseconds gives 90.5. The slice is
        // reset to cover the whole song.
        duration = (sequence.getMicrosecondLength()/1000000.0);
        playEnd  = position + duration;
        sliceLength = duration;
        sliceEnd = sliceOffset + sliceLength;
        return 0;
    }

    //=======================================================================
    /**
     * Rewind the track positions and compute microseconds per tick.
     */
    @Override
    public final void
    flush()
    {
        // This must run before collectEvents, which reads trackPositions and trackCount set here.
        trackPositions = new int[ sequence.getTracks().length ];
        for (int i=0; i<trackPositions.length; i++)
        {
            trackPositions[i] = 0;
        }

        trackCount = sequence.getTracks().length;
        // This is an average over the whole song, so event times ignore tempo changes. Example:
        // 60,000,000 microseconds over 57,600 ticks is about 1041.7 microseconds per tick.
        microsPerTick = (double)sequence.getMicrosecondLength() /
            (double)sequence.getTickLength();
    }

    //=======================================================================
    /**
     *
     * @param r             edited time range to collect events in.
     * @param showEvents    if true, the song is not rejected for ending
     *                              before the start of the range.
     * @return always true.
     */
    public final boolean
    collectEvents(TimeRange r, boolean showEvents)
    {
        // Every early exit still returns true. Callers learn whether events were added from
        // r.hasEvents.
        if (disabled)
        {
            r.hasEvents = false;
            return true;
        }
        // If song is muted, its state can't affect the range.
        if (muted == true)
        {
            r.hasEvents = false;
            return true;
        }

        // If song is not soloed, and is hidden by another track's solo then it won't affect the range.
        // If it is soloed, don't worry about whether it is hidden or not.
        if (hidden == true && soloed == false)
        {
            r.hasEvents = false;
            return true;
        }
        // If position is past end of range, forget it.
        if (position+0.0  >= r.time + r.limit)
        {
            r.hasEvents = false;
            return true;
        }
        // If ending is before start of range, forget it.
        if (playEnd+0.0   < r.time && !showEvents)
        {
            r.hasEvents = false;
            return true;
        }
        // If slice position is past end of range, forget it.
        if (sliceOffset >= r.time + r.limit)
        {
            r.hasEvents = false;
            return true;
        }
        // If slice ending is before start of range, forget it.
        if (sliceEnd < r.time && !showEvents)
        {
            r.hasEvents = false;
            return true;
        }

        r.hasEvents = true;
        Track              track;
        MidiEvent          event;
        double             position;
        NoteEvent         note;

        // Cursors persist between calls, so consecutive ranges continue where the last call
        // stopped. The step-back loop below lets a later range start earlier.
        for (int i=0; i<trackCount; i++)
        {
            // Quick note-by-note collection.
            // Collect events in tracks independantly, according to
            // track position.
            track = sequence.getTracks()[i];
            if (trackPositions[i] < track.size())
            {
                event = track.get(trackPositions[i]);
                // This local position shadows the field. this.position is the song's start time,
                // and the tick is converted to seconds on top of it.
                position = this.position + event.getTick() * microsPerTick / 1000000;

                // Skip all events in front of edited range.
                while (position < sliceOffset ||
                            position < r.time)
                {
                    // Move to next event in track.
                    trackPositions[i]++;

                    if (trackPositions[i] < track.size())
                    {
                        event = track.get(trackPositions[i]);
                        position = this.position + event.getTick() * microsPerTick / 1000000;
                    }
                    else
                    {
                        break;
                    }
                }

                // Add all events in edited range to named range.
                while (position >= r.time &&
                            position < r.time + r.limit &&
                            position >= sliceOffset &&
                            (position <= sliceOffset + sliceLength ||
                                event.getTick() == sequence.getTickLength())) // the song's end, however its time rounds
                {
                    // Statuses of 0xF0 and above are system and meta events. Only channel messages
                    // become NoteEvents.
                    if (event.getMessage().getStatus() < 0xF0)
                    {
                        note = new NoteEvent(event, position, i);
                        r.add(note);
                    }

                    // Move to next event in track.
                    trackPositions[i]++;

                    if (trackPositions[i] < track.size())
                    {
                        event = track.get(trackPositions[i]);
                        position = this.position + event.getTick() * microsPerTick / 1000000;
                    }
                    else
                    {
                        break;
                    }
                }

                // Step back over all events behind edited range.
                while (position > r.time + r.limit && trackPositions[i] > 0)
                {
                    // Move to previous event in track.
                    trackPositions[i]--;

                    event = track.get(trackPositions[i]);
                    position = this.position + event.getTick() * microsPerTick / 1000000;
                }
            }
        }
        return true;
    }

    //=======================================================================
    /**
     * Set the muted state of the AudioSource; a muted song gives no events.
     * Each AudioSource can have its own mute state, independent from other AudioSources.
     *
     * @param state New muted state of AudioSource.
     */
    @Override
    public final void
    setMuted(boolean state)
    {
        muted = state;
    }

    //=======================================================================
    /**
     * Set the solo state of the AudioSource.
     *
     * @param state New solo state of AudioSource.
     */
    @Override
    public final void
    setSoloed(boolean state)
    {
        soloed = state;
    }

    //=======================================================================
    /**
     * Set the armed (for recording) state of the AudioSource.
     *
     * @param state New armed state of AudioSource.
     */
    @Override
    public final void
    setArmed(boolean state)
    {
        armed = state;
    }

    //=======================================================================
    /**
     * Set the hidden state of the AudioSource: another track is soloed, so it is silent unless soloed too.
     *
     * @param state New hidden state of AudioSource.
     */
    @Override
    public final void
    setHidden(boolean state)
    {
        hidden = state;
    }

    //=======================================================================
    public final void
    resetTrackIndices()
    {
        // This must run before processEvents, which indexes trackIndices without a null check.
        trackIndices = new int[ sequence.getTracks().length ];
        for (int i=0; i<trackIndices.length; i++)
        {
            trackIndices[ i ] = 0;
        }
    }

    //=======================================================================
    /**
     * @param  pt    Point whose y is set from the note's first data byte.
     * @param  x     The pixel column of the clousure.
     * @param  h     The height of the preview region.
     * @param trackIndex  Track to read.
     * @return       1 for a note off, 2 for a note on, else 0.
     */
    public final int
    processEvents(Point pt, int x, int h, int trackIndex)
    {
        MidiEvent ev;  // MIDI event.

        // Is the clousure at the end of the track?
        if (trackIndices[trackIndex] >=
            sequence.getTracks()[trackIndex].size())
        {
            return 0;
        }

        // MIDI event.
        ev = sequence.getTracks()[trackIndex].
            get(trackIndices[trackIndex]);

        // The same whole-song average is used as in flush: microseconds per tick.
        double tmp = (double)sequence.getMicrosecondLength() /
            (double)sequence.getTickLength();

        // Is the notch ahead of the clousure?
        if (((double)ev.getTick() * tmp / 1000000) > (x/view.pixelsPerSecond))
        {
            return 0;
        }

        // Get the notch or the first stacked notch to the
        // right of the clousure.
        while (trackIndices[trackIndex] < sequence.getTracks()[trackIndex].size()
                    && ((double)ev.getTick() * tmp / 1000000) < ((x-1)/view.pixelsPerSecond))
        {
            // Jump to the next notch.
            trackIndices[trackIndex]++;

            // Is the clousure at the end of the track?
            if (trackIndices[trackIndex] >= sequence.getTracks()[trackIndex].size())
            {
                return 0;    // No activation.
            }

            ev = sequence.getTracks()[trackIndex].
                get(trackIndices[trackIndex]);
        }

        // Is this a note?
        if (ev.getMessage().getStatus() >= 0x80 &&
            ev.getMessage().getStatus() <= 0x9F)
        {
            // Save the offset from zero (The negated data).
            pt.setLocation(0, h - (int)((double)ev.getMessage().
                getMessage()[ 1 ] * h / 128.0));

            // Point to the next note.
            trackIndices[trackIndex]++;

            // Check if it is a Note-off.
            if (ev.getMessage().getStatus() >= 128 &&
                ev.getMessage().getStatus() <= 143)
            {
                return 1;
            }
            // Check if it is a Note-on.
            else if (ev.getMessage().getStatus() >= 144 &&
                     ev.getMessage().getStatus() <= 159)
            {
               return 2;
            }
        }

        // Is there anymore notes in this track?
        while (trackIndices[trackIndex] <
               sequence.getTracks()[trackIndex].size() &&
               (ev.getMessage().getStatus() > 159 ||
                ev.getMessage().getStatus() < 128))
        {
            trackIndices[trackIndex]++;

            // Is the clousure at the end of the track?
            if (trackIndices[trackIndex] >= sequence.getTracks()[trackIndex].size())
            {
                return 0;    // No activation.
            }

            ev = sequence.getTracks()[trackIndex].
                get(trackIndices[trackIndex]);
        }

        // No activation.
        pt.setLocation(0, 0);
        return 0;
    }

    //=======================================================================
    /**
     * Copy the state of another song, then write its sequence to this
     * song's file without the events outside [0, end].
     */
    public final boolean
    saveTrimmed(MidiSong org, double start, double end)
    {
        // State is copied before the write, so it stays copied even if writing fails.
        copyFrom(org);
        try
        {
            // The source file is read again, so the removals below never touch org's own sequence.
            Sequence seq  = MidiSystem.getSequence(new File(org.file.getPath()));

            MidiEvent        event;
            long            tick;
            double           position;
            double           tmp = (double)seq.
                getMicrosecondLength()/(double)seq.getTickLength();

            for (int i=0; i<seq.getTracks().length; i++)
            {
                Track track = seq.getTracks()[i];
                for (int j=0; j<track.size(); j++)
                {
                    event = track.get(j);
                    tick = event.getTick();
                    // Only events later than end are removed.
                    position = (double)tick*tmp/1000000;
                    if (position < 0.0 || position > end)
                    {
                        // The next event moved into this index.
                        if (track.remove(event))
                        {
                            // After a removal the next event shifts into index j, so j is stepped
                            // back to check it. If remove returns false, the event stays and the
                            // loop moves past it.
                            j--;
                        }
                    }
                }
            }

            // The sequence is written as a type 1 MIDI file to this song's file, which may differ
            // from org's.
            MidiSystem.write(seq, 1, file);
        }
        catch (IOException e)
        {
            System.out.println(new EncodedString(new long[] {
                        -6452844378823100579L, -492413717468900667L,
                        -4556595625362213444L, 8245679027255641407L,
                        7930114986892898023L, -2362540147741283029L
                    }).toString() + e);

            return false;
        }
        catch (InvalidMidiDataException e)
        {
            System.out.println(new EncodedString(new long[] {
                        -6452844378823100579L, -492413717468900667L,
                        -4556595625362213444L, 8245679027255641407L,
                        7930114986892898023L, -2362540147741283029L
                    }).toString() + e);
            return false;
        }
        return true;
    }

    //=======================================================================
    /**
     * Copy time data, playback controls and track positions from a song.
     */
    public final void
    copyFrom(MidiSong song)
    {
        // Set position and track time data.
        position       = song.position;
        duration       = song.duration;
        playEnd        = song.playEnd;

        // Set slice time data.
        sliceOffset    = song.sliceOffset;
        sliceLength    = song.sliceLength;
        sliceEnd       = song.sliceEnd;

        // Set playback controls.
        disabled       = song.disabled;
        muted          = song.muted;
        soloed         = song.soloed;
        hidden         = song.hidden;
        armed          = song.armed;

        // The array is shared, not copied, so both songs advance the same cursors.
        trackPositions = song.trackPositions;
    }

    //=======================================================================
    @Override
    public final int
    readSamples(int[]            buffer,
                double            startTime,
                double             timeLength,
                float            gain,
                float            level)
    {
        // No sampled audio comes from a MIDI song, so no samples are written.
        return 0;
    }

    //=======================================================================
    @Override
    public final AudioFormat
    getAudioFormat()
    {
        return null;
    }

    //=======================================================================
    @Override
    public final int
    getKey()
    {
        return 0;
    }

    //=======================================================================
    @Override
    public final void
    setKey(int key)
    {
    }

    //=======================================================================
    @Override
    public final int
    getVelocity()
    {
        return 0;
    }

    //=======================================================================
    @Override
    public final void
    setVelocity(int velocity)
    {
    }

    //=========================================================================
    /**
     * Nothing to release.
     */
    @Override
    public void
    close() throws IOException
    {
    }

    //=========================================================================
    /**
     * Collect the marker events of all tracks, with their times.
     */
    public final Vector
    getTextEvents()
    {
        Vector v = new Vector(0);
        if (sequence == null)
        {
            return v;
        }

        for (int i=0; i<sequence.getTracks().length; i++)
        {
            Track track = sequence.getTracks()[i];
            for (int j=0; j<track.size(); j++)
            {
                MidiEvent e = track.get(j);
                int status = e.getMessage().getStatus();
                // Is this a meta message?
                if (status == 255)
                {
                    // The raw meta message is the 0xFF status, the type, the length, then the
                    // data.
                    byte[] b = e.getMessage().getMessage();
                    // Is this a marker event?
                    if (b[1] == 6)
                    {
                        // The copy starts at b[3], which assumes the length fits in one byte, that
                        // is, text under 128 bytes.
                        byte[] b2 = new byte[ b.length-3 ];
                        for (int k=0; k< b2.length; k++)
                        {
                            b2[ k ] = b[ k+3 ];
                        }
                        TextEvent n = new TextEvent(this);
                        n.channel = i;
                        if (n.channel < 0)
                        {
                            n.channel = 0;

                            System.out.println(new EncodedString(new long[] {
                                        -7004839567520694545L,
                                        -1519036575413973247L,
                                        4709584373154454725L,
                                        8167855708965634096L,
                                        -2133522164589089716L,
                                        2236843067210770721L,
                                        2452415308241244089L
                                    }).toString());
                        }
                        // secondsPerTick is 0 until updateSecondsPerTick runs, so every marker
                        // would then get time 0.
                        n.time = e.getTick() * secondsPerTick;
                        // The bytes are decoded with the platform's default charset.
                        n.text = new String(b2);
                        v.add(n);
                    }
                }
            }
        }
        return v;
    }
}
