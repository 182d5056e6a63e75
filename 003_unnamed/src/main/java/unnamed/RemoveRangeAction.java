/*
 * Replays an effect removal. IntPair supplies first as the channel and second as the effect
 * position. It closes open dialogs, then removes that effect from the engine chain under the
 * chain's lock. Finally it syncs the current channel's view and puts the two saved envelope curves
 * back on the current track.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;

final class RemoveRangeAction extends IntPair {
    private EnvelopeCurve endValue;
    private Document2 owner;
    private EnvelopeCurve startValue;

    public RemoveRangeAction(Document2 document, int i, int i2, EnvelopeCurve startCurve, EnvelopeCurve endCurve) {
        super(i, i2);
        this.owner = document;
        this.startValue = startCurve;
        this.endValue = endCurve;
    }

    @Override
    public final boolean read(ReadInterface ri) {
        if (!super.read(ri)) {
            return false;
        }
        SynthManager.disposeDialogs();
        EffectChain effect = this.owner.engine.getChannel(this.first);
        effect.lock.lock();
        try {
            EffectChain effect2 = this.owner.engine.getChannel(this.first);
            // Any exception from the remove, such as an out-of-range position, is printed and
            // swallowed. The finally unlock still runs.
            effect2.effects.remove(this.second);
        } catch (Exception err) {
            System.out.println(new EncodedString(new long[]{309979997307912510L, -557994607855075925L, -8958780483103006740L, 4115990612614460442L, -5414237842435657297L, 1929491889329771334L, 4443940477851609770L, 8831628814549129762L}).toString() + err);
        } finally {
            this.owner.engine.getChannel(this.first).lock.unlock();
        }
        // The sync and the envelope restore use currentIndex() rather than first, so they act on
        // whichever channel is current when this runs.
        this.owner.channels.get(this.owner.currentIndex()).syncEffect(this.owner.engine.getChannel(this.owner.currentIndex()).effects, this.second);
        this.owner.trackAt(this.owner.currentIndex()).redPane.envelope = this.startValue;
        this.owner.trackAt(this.owner.currentIndex()).greenPane.envelope = this.endValue;
        return true;
    }
}
