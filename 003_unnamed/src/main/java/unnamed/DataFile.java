/*
 * Adds little-endian integer reads and writes and fixed-length byte-string reads to a
 * random-access file; each call works at the current file pointer and advances it.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DataFile extends RandomAccessFile	{
	
	public DataFile(String tag, String accessMode) throws FileNotFoundException	{
		
		super(tag, accessMode);
	}
	
	public final String readString(int length) throws IOException	{	
		
		String s = new String();
		for( int i = 0; i < length; i++)	{
			// Each signed byte is cast straight to a char, so a byte above 0x7F becomes a large
			// char, e.g. 0xE9 gives 0xFFE9.
			char b = (char)readByte();
			s = s + b;
		}
		return s;
	}
		
	public final long readUInt32LE() throws IOException	{
		
		// Bytes come lowest first and the sum is a long, so 01 00 00 80 gives 2147483649 rather
		// than a negative number.
		return readUnsignedByte() + (((long)readUnsignedByte()) << 8) + (((long)readUnsignedByte()) << 16) + (((long)readUnsignedByte()) << 24);
	}
	
	public final void writeUInt16LE(int n) throws IOException	{
		
		byte b1 = (byte) (n & 0xFF);
		byte b2 = (byte) ((n >> 8) & 0xFF);
		writeByte(b1);
		writeByte(b2);
	}
	
	public final void writeUInt32LE(long n) throws IOException	{
		
		byte b1 = (byte) (n & 0xFF); 
		byte b2 = (byte) (   ((n & 0xFF00)	/ (long)(0x100)) & 0xFF);
		byte b3 = (byte) (   ((n & 0xFF0000)  / (long)(0x10000)) & 0xFF);
		byte b4 = (byte) (   ((n & 0xFF000000)/ (long)(0x1000000)) & 0xFF);
		// Writes the lowest byte first, so 300 becomes 2C 01 00 00.
		writeByte(b1);
		writeByte(b2);
		writeByte(b3);
		writeByte(b4);
	}
	
	public final int readUInt16LE() throws IOException	{
		
	  	// Masking with 0xffff drops the sign of the high byte, so FF 80 gives 0x80FF.
	  	return  ((readByte() & 0xff) + ((short)(readByte() << 8) & 0xffff));
	}
	public final int readInt16LE() throws IOException	{
		
	  	// The high byte keeps its sign through the short cast, so FF FF gives -1.
	  	return  (readByte() & 0xff) + (short)(readByte() << 8);
	}
}
