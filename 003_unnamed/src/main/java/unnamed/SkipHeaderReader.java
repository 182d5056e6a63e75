/*
 * Moves the DataFile past five little-endian unsigned 16-bit values and discards them. On an
 * IOException it prints a message with the exception and returns false.
 */
package unnamed;

import java.io.IOException;

/**
 * This class reads and discards five unsigned 16-bit values.
 */
public final class SkipHeaderReader
{	
	public final boolean read(DataFile file)
	{
		try
		{
			file.readUInt16LE();
			file.readUInt16LE();
			file.readUInt16LE();
			file.readUInt16LE();
			file.readUInt16LE();
		}
		catch (IOException e)
		{
			System.out.println(new EncodedString(new long[] {8543696163063928798L, -3267920237900170780L, -5418033523840902385L, 2296605413125033023L, 3264394124320137316L, 5375101976792326217L, 894599411217166068L}).toString() + e);
			return false;
		}
		
		return true;
	};
}
