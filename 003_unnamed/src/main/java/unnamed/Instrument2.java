/*
 * Holds one instrument record read from a DataFile: a name from readString(20), cut at its first
 * NUL character, and a little-endian 16-bit index of its first bag. read prints a message and
 * returns false when the file throws.
 */
package unnamed;

import java.io.IOException;

public final class Instrument2 {
    private String name = "";
    int bagStart = 0;
    /**
     * Index of the first preset found to reference this instrument in SoundFontReader.readChunks;
     * -1 means no preset referenced it.
     */
    int zoneIndex = -1;

    public final boolean read(DataFile file) {
        try {
            this.name = file.readString(20);
            if (this.name.indexOf(0) >= 0) {
                this.name = this.name.substring(0, this.name.indexOf(0));
            }

            this.bagStart = file.readUInt16LE();
            return true;
        } catch (IOException e) {
            String message = (new EncodedString(
                    new long[]{6692376809860947897L, -5946012014959822032L,
                            332633033583776674L, 8922458115377382749L, -4844676659868432574L,
                            -1158571048864235944L}))
                            .toString() + e;
            System.out.println(message);
            return false;
        }
    }
}
