/*
 * Holds one int that write sends out and read takes back and passes to the owning Document2's
 * setCurrentValue. Either method prints an IOException with a message and returns false, so a
 * caller can stop at the first failure.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

final class SetValueRecord implements Persistable {
    private Document2 owner;
    private int value;

    public SetValueRecord(Document2 document, int value) {
        this.owner = document;
        this.value = value;
    }

    @Override
    public final boolean write(WriteInterface wi) {
        try {
            wi.writeInt(this.value);
            return true;
        } catch (IOException err) {
            System.out.println(new EncodedString(new long[]{-6553950397389840215L, -7961758116381924019L, -3454239184192636914L, -306822477118516998L, -3719597300666185791L, -3204449159623210236L}).toString() + err);
            return false;
        }
    }

    @Override
    public final boolean read(ReadInterface ri) {
        try {
            this.value = ri.readInt();
        } catch (IOException err) {
            System.out.println(new EncodedString(new long[]{3275525919212924105L, -7892102467979926553L, -2442818406774327609L, 622729194786829031L, 3769057031656215568L, 2355266312638173162L}).toString() + err);
            return false;
        }
        // Applied only after readInt succeeds, so a failed read leaves both the owner and value
        // unchanged.
        this.owner.setCurrentValue(this.value);
        return true;
    }

    @Override
    public final boolean dispose() {
        // No resources are held, so this always returns true.
        return true;
    }
}
