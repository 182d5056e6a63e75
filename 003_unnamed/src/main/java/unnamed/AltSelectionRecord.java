/*
 * Keeps one int that write sends to a WriteInterface and read takes back from a ReadInterface and
 * passes to the owning LoopView's selectAltTrack. Each method prints the IOException with a
 * message and returns false when it fails, so a caller walking several records can stop at the
 * first failure.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

final class AltSelectionRecord implements Persistable {
    private LoopView owner;
    private int value;

    public AltSelectionRecord(LoopView project, int value) {
        this.owner = project;
        this.value = value;
    }

    @Override
    public final boolean write(WriteInterface wi) {
        try {
            wi.writeInt(this.value);
            return true;
        } catch (IOException err) {
            System.out.println(new EncodedString(new long[]{4287242916536350808L, -6140547492659489288L, 8341081839372794407L, 4369994320465791208L, -2071646775844946272L, 1976752420578787156L, 4305858546576184477L, -1512870653107182077L}).toString() + err);
            return false;
        }
    }

    @Override
    public final boolean read(ReadInterface ri) {
        try {
            this.value = ri.readInt();
        } catch (IOException err) {
            System.out.println(new EncodedString(new long[]{-2104740982914087716L, -4354649500328027015L, 287794089794997312L, 6702797023756737994L, 8564790255446175404L, 4647604707209642457L, 5804959300026857429L, -6631432618170572412L}).toString() + err);
            return false;
        }
        // Reached only after readInt succeeds, so a failed read selects nothing and leaves value
        // as it was.
        this.owner.selectAltTrack(this.value);
        return true;
    }

    @Override
    public final boolean dispose() {
        // Holds nothing that needs releasing, so disposal always succeeds.
        return true;
    }
}
