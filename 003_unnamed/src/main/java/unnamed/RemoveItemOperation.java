package unnamed;

import com.evdelor.oreffect.ReadInterface;

/**
 * Undo of removing an effect from an aux channel: puts the effect back where it was.
 */
final class RemoveItemOperation extends SavedEffect
{
	private EffectChainPanel owner;

	public RemoveItemOperation(EffectChainPanel owner, int index, EffectChannel effectChannel)
	{
		super(index, 0, effectChannel);
		this.owner = owner;
	}

	@Override
	public final boolean read(ReadInterface readinterface)
	{
		if (!super.read(readinterface))
			return false;
		owner.chain.lock.lock();
		try
		{
			owner.chain.effects.insertElementAt(effect, slot);
		}
		catch (Exception e)
		{
			System.out.println(new EncodedString(new long[]{-6768803091982371534L, -2578647408461190792L, -1515700035019857496L, -4124926018368679911L, 5965024312036740776L, 1621454712691418572L, 7902829871856579487L}).toString() + e);
		}
		finally
		{
			owner.chain.lock.unlock();
		}
		owner.setEffects(owner.chain.effects, slot);
		return true;
	}
}
