package unnamed;

import java.io.IOException;

/**
 * Runs a pitch shift (ExportOptions) or a stretch (ExportSettings) over a range of the source wave file
 * into the target file.
 */
public final class ImageWriter extends NamedItem {

    public AudioProcessor options = null;

    /** Processes minSec..maxSec (-1, -1 = the whole file); false if cancelled or failed */
    public final boolean exportRange(double minSec, double maxSec) {
        try (AudioFileReader from = AudioProcessor.openData(name)) {
            if (from == null) {
                return false;
            }
            try (AudioFileReader to = AudioProcessor.createData(description, from.getAudioFormat())) {
                return options.filterStreamRange(from, to, handler, minSec, maxSec);
            }
        } catch (IOException e) {
            return AudioProcessor.failed(new EncodedString(new long[]{7304078660926946926L, 4055452787152259512L, -4788086529427466140L, -7548112486304605782L, -9220118921658587336L, 1524661989503847021L}).toString(), e);
        }
    }
}
