/*
 * Replays an effect insertion. Once SavedEffect has read its fields, it inserts the stored effect
 * into the engine chain for slot at position track while holding that chain's lock. It then syncs
 * the owner's channel view of that slot at the same position.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;

final class InsertElementAction extends SavedEffect {
    private Document2 owner;

    public InsertElementAction(Document2 document, int i, int i2, EffectChannel effect) {
        super(i, i2, effect);
        this.owner = document;
    }

    @Override
    public final boolean read(ReadInterface ri) {
        if (!super.read(ri)) {
            return false;
        }
        EffectChain effect = this.owner.engine.getChannel(this.slot);
        effect.lock.lock();
        try {
            EffectChain effect2 = this.owner.engine.getChannel(this.slot);
            // Any exception from the insert is printed and swallowed. The unlock in finally and
            // the sync below still run, and read still returns true.
            effect2.effects.insertElementAt(this.effect, this.track);
        } catch (Exception err) {
            System.out.println(new EncodedString(new long[]{3627600874532790699L, 2201114857956697910L, 5835066413152826838L, 5134310219416585785L, -1223922531679037845L, -3783359577100510515L, 6751499018155712107L, -686863985463589974L}).toString() + err);
        } finally {
            this.owner.engine.getChannel(this.slot).lock.unlock();
        }
        this.owner.channels.get(this.slot).syncEffect(this.owner.engine.getChannel(this.slot).effects, this.track);
        return true;
    }
}
