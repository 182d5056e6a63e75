/*
 * Holds one int that write sends out and read takes back and passes to the owning Document2's
 * selectChannel. An IOException in either method is printed with a message and turned into a false
 * return, so the caller can stop at the first failing record.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

final class SetIndexRecord implements Persistable {
    private Document2 owner;
    private int value;

    public SetIndexRecord(Document2 document, int value) {
        this.owner = document;
        this.value = value;
    }

    @Override
    public final boolean write(WriteInterface wi) {
        try {
            wi.writeInt(this.value);
            return true;
        } catch (IOException err) {
            System.out.println(new EncodedString(new long[]{-7931983562525439439L, 6247614346352977216L, -4312501199632697757L, 2150575111033225030L, 7993875537205480898L, 4916620561701670726L}).toString() + err);
            return false;
        }
    }

    @Override
    public final boolean read(ReadInterface ri) {
        try {
            this.value = ri.readInt();
        } catch (IOException err) {
            System.out.println(new EncodedString(new long[]{-4842915047403519845L, 8396070961440776090L, 7776267406510483508L, 6491164372455093021L, -883903236304023763L, 6487812231791919658L}).toString() + err);
            return false;
        }
        // Reached only after readInt succeeds, so a failed read neither changes the selected
        // channel nor changes value.
        this.owner.selectChannel(this.value);
        return true;
    }

    @Override
    public final boolean dispose() {
        // No resources are held, so this always returns true.
        return true;
    }
}
