package unnamed;

import java.io.IOException;

/**
 * Header read at the current file pointer: a 4-byte tag, a 32-bit little-endian length, then a
 * 4-byte form type for two container tags only.
 */
final class ChunkHeader	{
		
	/** Chunk tag */
	String tag = "";
	
	/** Chunk length (bytes) */
	long length;
	
	/** Form type (only for certain chunk tags, else empty) */
	String formType = "";
	
	/** Start of data in file (bytes) */
	long dataStart;
	
	/** End of chunk in file (bytes, padded to WORD boundary) */
	long end;
	
	/** Invalid chunk flag */
	boolean invalid;

	/**
	 * @post new chunk header
	 */
	public ChunkHeader()	{
		
		tag			= "";
		length		= 0;
		formType	= "";
		dataStart	= 0;
		end			= 0;
		invalid		= false;
	}
	
	/**
	 * @build new chunk header from file contents
	 */
	public ChunkHeader(DataFile file)	{
		
		// read data from chunk header fields
		try	{
			tag			= file.readString(4);
			length		= file.readUInt32LE();
			if (tag.compareTo(new EncodedString(new long[]{ -2050662207952990489L, -1380739915227795383L }).toString()) == 0 || tag.compareTo(new EncodedString(new long[]{ -8304353645457102512L, -2635556668490924518L }).toString()) == 0)	{
				formType	= file.readString(4);
				// The form type lies inside the declared length, so after this length counts only
				// the bytes from dataStart.
				length 		-= 4;
			}
			else
				formType	= "";
			dataStart 		= file.getFilePointer();
		}
		catch (IOException e)	{
			System.out.println(new EncodedString(new long[]{ -8493347743698551904L, -155826497521823070L, -3727782078378454193L, -394818800955544401L, -8859210634033897869L, -2954200432924035678L }).toString() + e);
			// On a read error end stays 0; callers must test invalid before using any field.
			invalid = true;
			return;
		}
		
		// calculate chunk end
		end = dataStart + length;
		// Chunks end on even offsets: dataStart 12 with length 5 gives end 18.
		if (end % 2 == 1)
			end++;
	}
	
}
