package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

/**
 * The settings of a channel's effect as an undo entry records them.
 */
final class EffectSettingsRecord implements Persistable
{
	private EffectChannel channel;

	EffectSettingsRecord(EffectChannel channel)
	{
		this.channel = channel;
	}

	@Override
	public final boolean write(WriteInterface writeInterface)
	{
		return channel.getEffect().writeObject(writeInterface);
	}

	@Override
	public final boolean read(ReadInterface readInterface)
	{
		if (!channel.getEffect().readObject(readInterface))
			return false;
		if (channel.getPanel() != null)
			channel.getPanel().updateData();
		return true;
	}

	@Override
	public final boolean dispose()
	{
		return true;
	}
}
