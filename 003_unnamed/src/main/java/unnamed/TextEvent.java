/*
 * Holds one marker: its time in seconds, its text, and the index of the track it came from, with
 * setters for the text and the track. The song passed to the constructor is not stored.
 */
package unnamed;

//=========================================================================
/**
 * A marker event: time, text and track.
 */
public final
class TextEvent
{
    public double  time;
    public String  text;
    public int     channel;
    public long    id;          // cue id of a wave marker

    //=========================================================================
    public
    TextEvent(MidiSong song)
    {
        time    = 0.0;
        text    = "";
        channel = 0;
    }

    //=========================================================================
    public
    TextEvent()
    {
        // Delegates with a null song, which the constructor ignores.
        this(null);
    }

    //=========================================================================
    public final void
    setText(String text)
    {
        this.text = text;
    }

    //=========================================================================
    public final void
    setTrack(int track)
    {
        channel = track;
    }
}
