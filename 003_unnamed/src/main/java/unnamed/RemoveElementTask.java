/*
 * After the inherited IntPair read succeeds, asks the editor to remove the element at the pair's
 * second value; a failed read removes nothing.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;

final class RemoveElementTask extends IntPair
{
	private EffectEditor owner;
	
    public RemoveElementTask(EffectEditor owner, int index)
    {
    	super(0, index);
    	this.owner = owner; 
    }

    @Override
    public final boolean read(ReadInterface readinterface)
    {
        if(!super.read(readinterface))
            return false;
        owner.removeElement(second);
        return true;
    }
}
