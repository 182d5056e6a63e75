package unnamed;

import java.util.TimerTask;

/**
 *  TimerTask that keeps track of the stream's position during a looped playback.
 **/
public final class PositionTimerTask extends TimerTask
{
	/**
	 *  Owner PlaybackEngine object
	 **/
	private PlaybackEngine player;
	
	/**
	 *  Constructor
	 **/
	public PositionTimerTask(PlaybackEngine parent)
	{
		player = parent;
	}
	
	/**
	 * 	Advances the position offset when looping.
	 **/
	public final void run()
	{
		if(!player.capturing && player.looping)	//Capturing overrides looping
	    {
            long lTime = player.sourceLine.getMicrosecondPosition();
	        
            //Determine whether to repeat or not.
            if(player.repeating)
            {
            	// Seconds played since the last wrap against the segment length: 4,000,000 µs
            	// minus offset 1,000,000 is 3.0 s, past 3.0 minus start 0.5, so the offset
            	// advances.
            	if(((lTime - player.offsetMicros)/1E06) > (player.loadHistory[player.sampleCounter] - player.startTime))
                {
	            	player.offsetMicros += (player.loadHistory[player.sampleCounter] * 1E06);	//In microseconds
                    ++player.sampleCounter;
                    
                    // loadHistory is indexed up to 15; after the sixteenth segment playback
                    // returns to the start.
                    if(player.sampleCounter >= 16)
                    {
	                    player.gotoStart(0);	//loop playback
                    }
                }
            }
            else if(((lTime - player.offsetMicros)/1E06) > player.endTime - player.startTime)
            {
	            player.offsetMicros += ((player.endTime - player.startTime) * 1E06);	//In microseconds
            }
	    }
	}
}
