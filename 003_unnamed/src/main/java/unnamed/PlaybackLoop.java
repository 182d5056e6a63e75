/*
 * Runnable that checks the engine's event queues in ring order at midiQueueIndex. When the queue
 * there is marked done, it calls advanceMidi(true) and moves to the next queue, wrapping to 0 at
 * the end. If advanceMidi returns false and the engine is not capturing, it halts the engine and
 * ends. Otherwise it sleeps 10 ms per pass, or 100 ms while paused.
 */
package unnamed;

public final class PlaybackLoop implements Runnable
//==================================================
{
	private PlaybackEngine sequencer;
	public	PlaybackLoop(PlaybackEngine seq)
	//==============================
	{	sequencer	= seq;
	}
	@Override
	public	final void	run()
	//==========
	{
		while(sequencer.playing)
		{
			if(sequencer.paused)
			{	try
				{	Thread.sleep(100L);
				}
				catch(InterruptedException ile)
				{	String	output	= new EncodedString(new long[]{331744010969019460L, -9176617851734897748L, -6793938769432726872L,
							-2954797172094187269L, 8331213125969417276L, -8493005886886578649L}).toString() + ile;
					System.out.println(output);
					this.sequencer.halt();
					return;
				}
			}
			else
			{
				TimeRange	currentQueue	= sequencer.eventQueues[sequencer.midiQueueIndex];
				if( currentQueue.done )
				{
					// advanceMidi is always called first; capturing is checked only when it
					// returns false, so capture keeps the loop running past the end of the data.
					if(!sequencer.advanceMidi(true) && !sequencer.capturing)
					{
						this.sequencer.halt();
						return;
					}
					else
					{
						sequencer.midiQueueIndex++;
						if(sequencer.midiQueueIndex >= sequencer.eventQueues.length)
						{	sequencer.midiQueueIndex	= 0;
						}
					}
				}
				else
				{
					try
					{	Thread.sleep(10L);
					}
					catch(InterruptedException ile)
					{	String	output	= new EncodedString(new long[]{331744010969019460L, -9176617851734897748L, -6793938769432726872L,
								-2954797172094187269L, 8331213125969417276L, -8493005886886578649L}).toString() + ile;
						System.out.println(output);
						this.sequencer.halt();
						return;
					}
				}
			}
		}
	}
}
