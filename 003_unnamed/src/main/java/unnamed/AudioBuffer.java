package unnamed;

/**
 *  Buffer for audio data.
 **/
public final class AudioBuffer
{
	/**
	 *  Stream of audio data.
	 **/
	public byte[]		data = null;
	
	/**
	 *  Length of valid data, in bytes.
	 **/
	public int			length = 0;
	
	/**
	 *  Offset from the beginning.
	 **/
	public double		timeOffset = 0.0;
	
	/**
	 *  Duration.
	 **/
	public double		duration = 0.0;
	
	/**
	 *  Capacity of the data member.
	 **/
	public int			capacity = 0;						
	
	/**
	 * Replaces any previous array; length then equals capacity, so every byte of the new array
	 * counts as valid.
	 */
	public final void allocate(int size)
	{
		length = size;
		capacity = size;
		data = new byte[length];
	}
}
