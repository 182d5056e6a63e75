package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

/**
 * The loop mode of a loop file: how a loop clip mixes the loop down. 0 mixes the loop length with the sounds that
 * pass the end repeated from the start, 1 cuts them at the loop length, 2 lets them ring out.
 */
public final class LoopOptions implements Persistable
{
	public int mode;

	public LoopOptions()
	{
		mode = 0;
	}

	@Override
	public final boolean write(WriteInterface out)
	{
		try
		{
			out.writeInt(mode);
			return true;
		}
		catch (IOException e)
		{
			System.out.println(new EncodedString(new long[]{8688276604019647866L, -838614610754644044L, 308730040571973341L, -8508421458559205755L, 4655381182220028152L, -705903374517696981L}).toString() + e);
			return false;
		}
	}

	@Override
	public final boolean read(ReadInterface in)
	{
		try
		{
			mode = in.readInt();
			return true;
		}
		catch (IOException e)
		{
			System.out.println(new EncodedString(new long[]{-1495415718140774052L, -7565821798213332831L, -1625762111018028218L, 7629182511933264250L, -8208251919889520721L, 6846873351175346522L}).toString() + e);
			return false;
		}
	}

	@Override
	public final boolean dispose()
	{
		return true;
	}
}
