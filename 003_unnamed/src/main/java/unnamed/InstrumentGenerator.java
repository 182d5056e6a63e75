/*
 * Reads one instrument generator as an unsigned 16-bit type followed by a signed 16-bit amount,
 * both little-endian. For key and velocity ranges the amount packs two bytes, which
 * SoundFontReader.render splits. An IOException is printed and reported as false.
 */
package unnamed;

import java.io.IOException;

public final class InstrumentGenerator {
    int generatorType = 0;
    int amount = 0;

    public final boolean read(DataFile file) {
        try {
            this.generatorType = file.readUInt16LE();
            this.amount = file.readInt16LE();
            return true;
        } catch (IOException e) {
            String message = (new EncodedString(
                            new long[]{-4728924734560348066L, 2484089183875426892L,
                                    -7494537221145126501L, 3626191327963125104L, -9005572555894766246L,
                                    -9116006308305108914L, -3714159026283764474L, -5003294871728626211L}))
                            .toString()
                    + e;
            System.out.println(message);
            return false;
        }
    }
}
