package unnamed;

/**
 *  Buffer for audio sample data.
 **/
public final class SampleBuffer
{
	/**
	 *  Stream of samples.
	 **/
	public int[] data = null;
	
	/**
	 *  Length of valid data, in samples.
	 **/
	public int length = 0;
	
	/**
	 *  Whether or not the buffer is active.
	 **/
	public boolean active = false;
	
	/**
	 *  Offset from the beginning.
	 **/
	public double timeOffset = 0.0;
	
	/**
	 *  Duration.
	 **/
	public double duration = 0.0;
	
	/**
	 *  Capacity of the data member.
	 **/
	public int capacity = 0;
	
	
	/**
	 * Replaces the array and marks all of it valid; active, timeOffset and duration are left
	 * unchanged.
	 */
	public final void allocate(int size)
	{
		length = size;
		capacity = size;
		data = new int[length];
	}
}
