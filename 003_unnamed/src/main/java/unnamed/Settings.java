package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

/**
 * Class for application configuration files
 */
public final class Settings {
    public static int formatVersion = 98;
    public static int channelCount = 2;
    /**
     * Scaling level for the left meter
     */
    public static Zoom leftMeter;
    /**
     * Scaling level for the right meter
     */
    public static Zoom rightMeter;
    /**
     * Scaling level for the master meter
     */
    public static Zoom masterMeter;
    /**
     * Cursor step size
     */
    public static double seekStep;
    /**
     * Layout gap scaling
     */
    public static Spacing zoom;
    public static int gridDivision = 4;
    /**
     * Track panel height setting
     */
    public static int trackHeight = 61;
    /**
     * Effect panel height setting
     */
    public static int panelHeight = 25;
    
    /**
     * Initializes the default Settings
     */
    public Settings() {
        boolean format2 = DoubleSerializer.changed;
        leftMeter = new Zoom();
        rightMeter = new Zoom();
        masterMeter = new Zoom();
        leftMeter.factor = 30;
        rightMeter.factor = 30;
        masterMeter.factor = 30;
        zoom = new Spacing();
        zoom.gap = 14;
        seekStep = masterMeter.factor * 750000.0 / 1000000.0;
    }
    
    /**
     * Write the settings to the specified stream
     * 
     * @param woh WriteInterface to write with
     * @return true on success, false otherwise
     */
    public static boolean writeSettings(WriteInterface woh) {
        try {
            woh.writeInt(formatVersion);
            woh.writeInt(channelCount);
            woh.writeDouble(leftMeter.factor);
            woh.writeDouble(rightMeter.factor);
            woh.writeDouble(masterMeter.factor);
            woh.writeDouble(seekStep);
            woh.writeDouble(zoom.gap);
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
            formatVersion = wid.readInt();
            channelCount = wid.readInt();
            leftMeter.factor = wid.readDouble();
            version = DoubleSerializer.value;
            if(version >= 3) rightMeter.factor = wid.readDouble();
            masterMeter.factor = wid.readDouble();
            seekStep = wid.readDouble();
            zoom.gap = wid.readDouble();
            gridDivision = wid.readInt();
        } catch (IOException e) {
            System.out.println(new EncodedString(new long[] {2821797816505984737L, -3077467052886889653L, -4322271672273363659L,
                    8586891049910508520L, 3070175222119820757L}).toString() + e);
            return false;
        }
        return true;
    }
}
