/*
 * Reads one instrument bag record: a little-endian 16-bit generator start index, then a second
 * 16-bit value read only to move past it. On an IOException it prints a message with the exception
 * and returns false.
 */
package unnamed;

import java.io.IOException;

public final class InstrumentBag {
    int generatorStart = 0;

    public final boolean read(DataFile file) {
        try {
            this.generatorStart = file.readUInt16LE();
            file.readUInt16LE();
            return true;
        } catch (IOException e) {
            String message = (new EncodedString(
                            new long[]{-154848691983975729L, 683926141269650745L,
                                    -494452246313189095L, 5201725464277855190L, -8323187297446680196L,
                                    107243483633287806L}))
                            .toString()
                    + e;
            System.out.println(message);
            return false;
        }
    }
}
