/*
 * Replays a stored pair of ints. After IntPair reads first and second, it calls the owner's
 * setState with them. A failed read returns false and sets nothing.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;

final class SetStateAction extends IntPair {
    private Document2 owner;

    public SetStateAction(Document2 document, int i, int i2) {
        super(i, i2);
        this.owner = document;
    }

    @Override
    public final boolean read(ReadInterface ri) {
        if (!super.read(ri)) {
            return false;
        }
        this.owner.setState(this.first, this.second);
        return true;
    }
}
