package unnamed;

import java.util.Vector;

import javax.sound.midi.MidiEvent;

//=========================================================================
/**
 * A log of a MIDI channel.
 */
public final
class MidiChannel2
{
    /**
     * events and names are filled in pairs by loadChannels, so the same index in both lists
     * describes one program change.
     */
    public Vector   events;
    public Vector    names;
    public Vector    channelNumbers;

    //=========================================================================
    public
    MidiChannel2(MidiSong song)
    {
        // Vector of MidiEvents.
        // Program change events.
        events = new Vector(0);
        // Vector of Strings.
        // Represents instrument names.
        names  = new Vector(0);
        // Vector of Integers.
        // Indices of the tracks that use this channel, as channels
        // can be spread over many tracks.
        channelNumbers = new Vector(0);
    }

    //=========================================================================
    /**
     * Get the instrument name in effect at a tick, or null if none.
     */
    public final String
    getNameAt(long tick)
    {
        // index ends as one less than the number of events at or before the tick. When events are
        // stored in tick order, that is the last program change at or before the tick.
        int index = -1;
        for (int i=0; i<events.size(); i++)
        {
            if (((MidiEvent)events.get(i)).getTick() <= tick)
            {
                index++;
            }
        }

        // index stays -1 when every event is after the tick or the list is empty, so the result is
        // null.
        if (index < 0 ||
            ((MidiEvent)events.get(index)).getTick() > tick)
        {
            return null;
        }
        return (String)names.get(index);
    }

    //=========================================================================
    /**
     * Add a track index to the list, if it is not there yet.
     */
    public final void
    addChannel(int channel)
    {
        // A linear scan keeps the list free of duplicates and keeps track indices in the order
        // they were first added.
        for (int i=0; i<channelNumbers.size(); i++)
        {
            if (((Integer)channelNumbers.get(i)).intValue() == channel)
            {
                return;
            }
        }
        channelNumbers.add(Integer.valueOf(channel));
    }

    //=========================================================================
    /**
     * Get the first track index of this channel, or 0 if there is none.
     */
    public final int
    getFirstChannel()
    {
        // 0 is returned both for an empty list and for track 0, so callers cannot tell the two
        // apart.
        if (channelNumbers.size() > 0)
        {
            return ((Integer)channelNumbers.get(0)).intValue();
        }
        return 0;
    }
}
