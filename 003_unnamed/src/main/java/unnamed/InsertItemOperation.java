package unnamed;

import com.evdelor.oreffect.ReadInterface;

/**
 * Undo of adding an effect to an aux channel: removes it again.
 */
final class InsertItemOperation extends IntPair
{
	private EffectChainPanel owner;

	public InsertItemOperation(EffectChainPanel owner, int index)
	{
		super(0, index);
		this.owner = owner;
	}

	@Override
	public final boolean read(ReadInterface readinterface)
	{
		if (!super.read(readinterface))
			return false;
		EffectChainPanel.closeDialogs();
		owner.chain.lock.lock();
		try
		{
			owner.chain.effects.remove(second);
		}
		catch (Exception e)
		{
			System.out.println(new EncodedString(new long[]{-6745378229916199815L, 5131843109699853935L, 7168237989849266857L, -7647530093196481662L, 5755007059412357637L, 4750008315031639836L, -1379801059893579410L}).toString() + e);
		}
		finally
		{
			owner.chain.lock.unlock();
		}
		owner.setEffects(owner.chain.effects, second - 1);
		return true;
	}
}
