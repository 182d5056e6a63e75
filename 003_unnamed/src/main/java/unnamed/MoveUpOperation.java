package unnamed;

import com.evdelor.oreffect.ReadInterface;

import java.util.Vector;

/**
 * Undo of moving an effect of an aux channel down: moves it back up.
 */
final class MoveUpOperation extends IntPair
{
	private EffectChainPanel owner;

	public MoveUpOperation(EffectChainPanel owner, int index)
	{
		super(0, index);
		this.owner = owner;
	}

	@Override
	public final boolean read(ReadInterface readinterface)
	{
		if (!super.read(readinterface))
			return false;
		Vector effects = owner.chain.effects;
		owner.chain.lock.lock();
		try
		{
			Object tmp = effects.get(second);
			effects.set(second, effects.get(second - 1));
			effects.set(second - 1, tmp);
		}
		catch (Exception e)
		{
			System.out.println(new EncodedString(new long[]{-2844377305606845163L, 5813116295531122217L, -6730628978576997738L, 9186519075154805022L, 7801943417135285463L, -3768767317138465197L}).toString() + e);
		}
		finally
		{
			owner.chain.lock.unlock();
		}
		owner.setEffects(effects, second - 1);
		return true;
	}
}
