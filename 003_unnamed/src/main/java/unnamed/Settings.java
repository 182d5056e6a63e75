package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

/**
 * Sizes and zoom levels of the views
 */
public final class Settings {
    /**
     * All fields are static, so every Settings instance shares them, and constructing one resets
     * the zooms, the note spacing and seekStep.
     */
    public static int pageTrackHeight = 98;
    public static int trackGap = 2;
    /**
     * Zoom of the Multitrack view, in pixels per second
     */
    public static Zoom pageScale;
    /**
     * Zoom of the Single Wave view, in pixels per second
     */
    public static Zoom waveScale;
    /**
     * Zoom of the MIDI view, in pixels per second
     */
    public static Zoom sequenceScale;
    /**
     * Cursor step size
     */
    public static double seekStep;
    /**
     * Height of a note row in the MIDI view, in pixels
     */
    public static Spacing noteScale;
    public static int gridDivision = 4;
    /**
     * Height of a track in the Loop Building view, in pixels
     */
    public static int loopTrackHeight = 61;
    /**
     * Width of a beat in the Loop Building view, in pixels
     */
    public static int beatWidth = 25;
    
    /**
     * Initializes the default Settings
     */
    public Settings() {
        // The zoom and spacing objects stay null until a Settings is constructed, and both
        // writeSettings and readSettings dereference them.
        pageScale = new Zoom();
        waveScale = new Zoom();
        sequenceScale = new Zoom();
        pageScale.pixelsPerSecond = 30;
        waveScale.pixelsPerSecond = 30;
        sequenceScale.pixelsPerSecond = 30;
        noteScale = new Spacing();
        noteScale.pixelsPerNote = 14;
        // With 30 pixels per second this gives 30 × 750000 / 1000000 = 22.5.
        seekStep = sequenceScale.pixelsPerSecond * 750000.0 / 1000000.0;
    }
    
    /**
     * Write the settings to the specified stream
     * 
     * @param woh WriteInterface to write with
     * @return true on success, false otherwise
     */
    public static boolean writeSettings(WriteInterface woh) {
        // The write order defines the stream layout, and readSettings must read in the same order.
        // loopTrackHeight and beatWidth are not saved.
        try {
            woh.writeInt(pageTrackHeight);
            woh.writeInt(trackGap);
            woh.writeDouble(pageScale.pixelsPerSecond);
            woh.writeDouble(waveScale.pixelsPerSecond);
            woh.writeDouble(sequenceScale.pixelsPerSecond);
            woh.writeDouble(seekStep);
            woh.writeDouble(noteScale.pixelsPerNote);
            woh.writeInt(gridDivision);
        } catch (IOException e) {
            System.out.println(new EncodedString(new long[] {9214891207908080082L, 7660511310643473491L,
                    8466082934718367896L, 6577966577221789854L, 5356490968658902880L}).toString() + e);
            return false;
        }
        return true;
    }
    
    /**
     * Read the settings from the specified stream
     * 
     * @param wid ReadInterface to read with
     * @return true on success, false otherwise
     */
    public static boolean readSettings(ReadInterface wid) {
        double version;
        try {
            // A read that fails partway leaves the fields read so far already overwritten.
            pageTrackHeight = wid.readInt();
            trackGap = wid.readInt();
            pageScale.pixelsPerSecond = wid.readDouble();
            version = DoubleSerializer.version;
            // waveScale is read only when DoubleSerializer.version is 3 or higher. Older streams
            // lack this value, and waveScale then keeps its current value. writeSettings always
            // writes it.
            if(version >= 3) waveScale.pixelsPerSecond = wid.readDouble();
            sequenceScale.pixelsPerSecond = wid.readDouble();
            seekStep = wid.readDouble();
            noteScale.pixelsPerNote = wid.readDouble();
            gridDivision = wid.readInt();
        } catch (IOException e) {
            System.out.println(new EncodedString(new long[] {2821797816505984737L, -3077467052886889653L, -4322271672273363659L,
                    8586891049910508520L, 3070175222119820757L}).toString() + e);
            return false;
        }
        return true;
    }
}
