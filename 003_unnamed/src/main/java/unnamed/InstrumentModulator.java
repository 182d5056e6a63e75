/*
 * Steps over one instrument modulator record by reading five little-endian 16-bit values and
 * discarding them, so the stream lands on the next record. Nothing is kept. Returns true on
 * success, or prints the IOException with a message and returns false.
 */
package unnamed;

import java.io.IOException;

public final class InstrumentModulator {
    public final boolean read(DataFile file) {
        try {
            file.readUInt16LE();
            file.readUInt16LE();
            file.readUInt16LE();
            file.readUInt16LE();
            file.readUInt16LE();
            return true;
        } catch (IOException e) {
            String message = (new EncodedString(
                            new long[]{1853193889169463067L, -2713687162866803785L,
                                    -4229985724597077294L, -1091198272073051038L, -5079733942510778956L,
                                    -3086146657017365758L, -3299191524075258868L, 2607836452437448725L}))
                            .toString()
                    + e;
            System.out.println(message);
            return false;
        }
    }
}
