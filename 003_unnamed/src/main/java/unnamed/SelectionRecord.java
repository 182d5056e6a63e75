/*
 * Holds one int that write sends to a WriteInterface and read takes back from a ReadInterface and
 * hands to the owning LoopView's selectTrack. Each method prints the IOException with a message
 * and returns false when it fails, so a caller can stop at the first bad record.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

final class SelectionRecord implements Persistable {
    private LoopView owner;
    private int value;

    public SelectionRecord(LoopView project, int value) {
        this.owner = project;
        this.value = value;
    }

    @Override
    public final boolean write(WriteInterface wi) {
        try {
            wi.writeInt(this.value);
            return true;
        } catch (IOException err) {
            System.out.println(new EncodedString(new long[]{1750948705748091451L, 2293820405885194500L, -3194377915808223672L, 7451717835792498750L, 6498882247094779482L, 6876663650815044542L, -793212568138917395L, -8667962806537832782L}).toString() + err);
            return false;
        }
    }

    @Override
    public final boolean read(ReadInterface ri) {
        try {
            this.value = ri.readInt();
        } catch (IOException err) {
            System.out.println(new EncodedString(new long[]{6356099601261825734L, 7242376283632098748L, -6604699642724811281L, -236840471470201170L, -6375922789137107185L, 1893439885588999580L, -500442456336646836L, -1978171237948361878L}).toString() + err);
            return false;
        }
        // Runs only after readInt succeeds, so a failed read selects nothing and leaves value as
        // it was.
        this.owner.selectTrack(this.value);
        return true;
    }

    @Override
    public final boolean dispose() {
        // Nothing is held that needs releasing, so disposal always reports success.
        return true;
    }
}
