/*
 * After the inherited SavedEffect read succeeds, inserts its effect into channel 0's effect list
 * at its track index while holding the channel lock. It then refreshes the effect view at that
 * index.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;

final class InsertElementTask extends SavedEffect
{
	private EffectEditor owner;
	
    public InsertElementTask(EffectEditor owner, int index, EffectChannel effectChannel)
    {
    	super(index, 0, effectChannel);
    	this.owner = owner;
    }

    @Override
    public final boolean read(ReadInterface readinterface)
    {
        if(!super.read(readinterface))
            return false;

        owner.engine.getChannel(0).lock.lock();
        try
        {
            // Any exception, such as an out-of-range track, is printed and swallowed; the lock is
            // still released and the view is refreshed with the list as it stands.
            owner.engine.getChannel(0).effects.insertElementAt(effect, track);
        }
        catch (Exception e)
        {
        	String encodedString = new EncodedString(new long[] {
            		407818701472368980L, 3862553204125937633L, 5402542309032639545L, -7845931984222900471L,
            		-6913232266692650134L, -6504640907880619754L, 8391470681465814792L, 5352784067718714275L
            		}).toString();	
        	System.out.println(encodedString+e);
        }
        finally
        {
        	owner.engine.getChannel(0).lock.unlock();
        }
        owner.frames.effectView.setEffects(owner.engine.getChannel(0).effects, track);
        return true;
    }
}
