/*
 * After the inherited IntPair read succeeds, asks the editor to clear the element at the pair's
 * second value; a failed read clears nothing.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;

final class ClearElementTask extends IntPair
{
	private EffectEditor owner;
	
    public ClearElementTask(EffectEditor owner, int index)
    {
    	super(0, index);
    	this.owner = owner;
    }

    @Override
    public final boolean read(ReadInterface readinterface)
    {
        if(!super.read(readinterface))
            return false;
        owner.clearElement(second);
        return true;
    }
}
