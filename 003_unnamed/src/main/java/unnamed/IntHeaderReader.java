package unnamed;

import java.io.IOException;

/**
 * This class reads two unsigned 16-bit values from a {@link DataFile},
 * keeping the first.
 */
public final class IntHeaderReader
{
	int firstInt = 0;
	
	public final boolean read(DataFile file)
	{
		try
		{
			firstInt = file.readUInt16LE();
			// This value is read only to move past it and is then discarded.
			file.readUInt16LE();
		}
		catch (IOException e)
		{
			System.out.println(new EncodedString(new long[] {-1354324771493791897L, -7017233248558542989L, 15202466107963959L, 601445260799561085L, 5671262866505916099L, -5855529610353347385L}).toString() + e);
			// If the failure comes after the first read, firstInt already holds the new value.
			return false;
		}
		
		return true;
	};
}
