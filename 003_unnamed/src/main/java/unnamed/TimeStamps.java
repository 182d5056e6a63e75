package unnamed;

/**
 *  Holds start, end and last time stamps.
 **/
public final class TimeStamps
{
	/**
	 * All three start at zero; nothing here keeps start before end.
	 */
	public long startTime = 0;
	public long endTime = 0;
	public long lastTime = 0;
}
