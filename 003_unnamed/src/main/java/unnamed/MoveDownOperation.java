package unnamed;

import com.evdelor.oreffect.ReadInterface;

import java.util.Vector;

/**
 * Undo of moving an effect of an aux channel up: moves it back down.
 */
final class MoveDownOperation extends IntPair
{
	private EffectChainPanel owner;

	public MoveDownOperation(EffectChainPanel owner, int index)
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
			effects.set(second, effects.get(second + 1));
			effects.set(second + 1, tmp);
		}
		catch (Exception e)
		{
			System.out.println(new EncodedString(new long[]{8698422330044605604L, -2907772529757328744L, 437046988777816958L, 8019522900239448322L, 2043005090807459699L, 3964290576106417219L}).toString() + e);
		}
		finally
		{
			owner.chain.lock.unlock();
		}
		owner.setEffects(effects, second + 1);
		return true;
	}
}
