package unnamed;

import java.io.IOException;

/**
 * This class reads in a pair of {@code int} values: an unsigned and a
 * signed 16-bit value.
 */
public final class PairHeaderReader
{
	int first = 0;
	int second = 0;
	
	public final boolean read(DataFile file)
	{
		try
		{
			first = file.readUInt16LE();
			// first is unsigned, 0 to 65535, and second is signed, -32768 to 32767.
			second = file.readInt16LE();
		}
		catch (IOException e)
		{
			// On failure, first may already hold its new value.
			System.out.println(new EncodedString(new long[] {-7251811398517251548L, 8022756214338719056L, 29131248346335950L, -3271919642481942007L, 7340148682207665676L, -3269505655344690939L, 3877828763901383682L}).toString() + e);
			return false;
		}
		
		return true;
	};
}
