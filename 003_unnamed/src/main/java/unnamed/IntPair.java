/*
 * Holds two public ints and saves or loads them as two consecutive ints through the given writer
 * or reader, so read must consume what write produced in the same order. On an IOException, either
 * method prints a message with the exception and returns false. dispose has nothing to release and
 * always returns true.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

/**
 * Pair of {@code int} values that can be written and read.
 */
public class IntPair implements Persistable
{
	public int first, second;
	
	public IntPair(int first, int second)
	{
		this.first = first;
		this.second = second;
	}
	
	@Override
	public final boolean write(WriteInterface wi)
	{
		try
		{
			// first is written before second, and read depends on this order.
			wi.writeInt(first);
			wi.writeInt(second);
		}
		catch (IOException e)
		{
			System.out.println(new EncodedString(new long[] {2614151914403946867L, 8552470992654886529L, -4757754607105056033L, 1722511944829840528L, -3533916532760321952L, -4158081241784417473L}).toString() + e);
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean read(ReadInterface ri)
	{
		try
		{
			first = ri.readInt();
			// If this read fails, first has already been replaced while second keeps its old
			// value.
			second = ri.readInt();
		}
		catch (IOException e)
		{
			System.out.println(new EncodedString(new long[] {1186926152906968083L, -6899833962426682822L, 7849122622781456167L, -2251020203210303652L, 3960882931881795774L, 3178292657169532455L}).toString() + e);
			return false;
		}
		
		return true;
	};
	
	@Override
	public final boolean dispose()
	{
		return true;
	}
}
