package unnamed;

import java.io.IOException;

/**
 * This class reads in a header including a label, four offsets,
 * a {@link #duration}, a kind, a mode and a {@link #count}.
 */
public final class ExtendedHeaderReader
{ 
		// Label, up to 20 characters
		private String label = "";
		
		// Four offsets
		long offsetA = 0, offsetB = 0, offsetC = 0, offsetD = 0;
		
		public long duration = 0;
		byte kind = 0;
		int mode = 0;
		public int count = 0;
		
		/**
		 * This method reads the header from the 
		 * specified {@link DataFile} into memory.
		 * @param 	file - the input file
		 * @return	{@code true}: it worked properly.
		 * {@code false}: IOException
		 */
		public final boolean read(DataFile file)
		{
			// After the 20-character label come four 32-bit offsets, a 32-bit duration, kind,
			// mode, one skipped 16-bit value and a 16-bit count, all little-endian.
			try
			{
				// Get the name
				label = file.readString(20);

				// Truncate String
				if (label.indexOf(0) >= 0)
					label = label.substring(0, label.indexOf(0));

				offsetA = file.readUInt32LE();
				offsetB = file.readUInt32LE();
				offsetC = file.readUInt32LE();
				offsetD = file.readUInt32LE();

				duration = file.readUInt32LE();
				kind = file.readByte();
				mode = file.readUnsignedByte();

				// This value is read and discarded only to reach the count field.
				file.readUInt16LE();

				count = file.readUInt16LE();
			} catch (IOException e)
			{
				System.out.println(new EncodedString(new long[] {1066710683498856484L, 270027084203112425L, -6352497452151283806L, 1509430407059490102L, 6730039013056652104L, 2797362804216685281L}).toString() + e);
				// Fields read before the failure keep their new values and later ones keep their
				// old values, so the object may be partly updated.
				return false;
			}

			return true;
		}
		
		/** Returns the {@code long} {@link #duration}. */
		public final long getDuration()
		{
			return duration;
		}
		
		/** Returns the {@code int} {@link #count}. */
		public final int getCount()
		{
			return count;
		}
}
