/*
 * After the inherited IntPair read succeeds, closes dialogs and removes the effect at the pair's
 * second value from channel 0 while holding that channel's lock. It then refreshes the effect view
 * and puts back the red and green track envelopes given at construction.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;

final class InsertAndSetTask extends IntPair
{
	private EnvelopeCurve first2;
	private EnvelopeCurve second2;
	private EffectEditor owner;
	
    public InsertAndSetTask(EffectEditor owner, int index, EnvelopeCurve first, EnvelopeCurve second)
    {
    	super(0, index);
    	this.owner = owner;
        this.first2 = first;
        this.second2 = second;
    }

    @Override
    public final boolean read(ReadInterface readinterface)
    {
        if(!super.read(readinterface))
            return false;
        SynthManager.disposeDialogs();
        // The lock is taken before the try, so the finally block unlocks only a lock that is held.
        owner.engine.getChannel(0).lock.lock();
        try
        {
            // A failure here is printed and swallowed; the view refresh and envelope reset still
            // follow.
            owner.engine.getChannel(0).effects.remove(second);
        }
        catch (Exception e)
        {
        	String encodedString = new EncodedString(new long[] {
            		-4984753018443755664L, 1004436744517933055L, -2232830482082532111L, -8223290722380451290L, 
            		6382325813317878065L, -8087193647106007148L, 6113336724842767897L, 3058201575702956476L 
            		}).toString();	
        	System.out.println(encodedString+e);
        }
        finally
        {
        	owner.engine.getChannel(0).lock.unlock();
        }
        // Runs whether or not the removal succeeded, passing the same index along with the list.
        owner.frames.effectView.setEffects(owner.engine.getChannel(0).effects, second);
        owner.view.redTrack.envelope = first2;
        owner.view.greenTrack.envelope = second2;
        return true;
    }
}
