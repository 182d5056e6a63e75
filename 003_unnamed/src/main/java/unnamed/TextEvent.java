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

    //=========================================================================
    public
    TextEvent(MidiSong song)
    {
        time    = 0.0;
        text    = "";
        channel = 0;
    }
}
