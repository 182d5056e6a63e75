package unnamed;

import java.io.IOException;

/**
 * This class reads in a header including a {@link #name}, a
 * {@link #typeCode}, and a {@link #version}.
 */
public final class NamedHeaderReader
{
	/** {@link String} name from the header */
	public String name = "";
	
	/** Type code */
	public int typeCode = 0;
	
	/** Version field */
	public int version = 0;
	
	/** Flags (unused) */
	int flags = 0;
	
	/**
	 * This method reads a {@link #name}, a {@link #typeCode}, and {@link #version}
	 * from the {@link DataFile} passed to it.
	 * <p><b>Details</b>
	 * <p>First, the new name is retrieved from the {@link DataFile}. The method
	 * assumes this {@link String} may be NUL-terminated, so the {@link String}
	 * is cut at the first NUL character. If the NUL character is
	 * at index 0, then the {@link String} is blank.
	 * <p>Next, loop through and clear all spaces from the end of the {@link String},
	 * until[a] there are no spaces or until[b] the {@link String} length is zero.
	 * <p>Next, retrieve the {@link #typeCode} and {@link #version}.
	 * <p>Lastly, read the flags and skip three 32-bit values.
	 */
	public final boolean read(DataFile file)
	{
		try
		{
			// Get the name
			name = file.readString(20);

			// Truncate String
			if (name.indexOf(0) >= 0)
				name = name.substring(0, name.indexOf(0));

			// trim whitespace from the end
			while (name.length() > 0 && name.charAt(name.length() - 1) == ' ')
				name = name.substring(0, name.length() - 1);

			// After the name come three 16-bit fields and three skipped 32-bit values, 18 bytes in
			// all.
			typeCode = file.readUInt16LE();
			version = file.readUInt16LE();
			flags = file.readUInt16LE();
			
			// These values are read only to move the file past the rest of the header.
			file.readUInt32LE();
			file.readUInt32LE();
			file.readUInt32LE();
		} catch (IOException e)
		{
			System.out.println(new EncodedString(new long[] {3431940707639913330L, -9056525267459385849L, 2024012248208157078L, -1102464360386914487L, -7389988050239153010L, 3040527936907258344L}).toString() + e);
			// Any fields read before the failure keep their new values.
			return false;
		}

		return true;
	}
}
