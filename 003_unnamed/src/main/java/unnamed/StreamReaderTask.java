package unnamed;

/**
 *  Runnable that reads data from the capture lines and pushes it to the player.
 **/
public final class StreamReaderTask implements Runnable
{				
	/**
	 *  Owner PlaybackEngine object
	 **/
	private PlaybackEngine player;
	
	/**
	 *  Constructor
	 **/
	public StreamReaderTask(PlaybackEngine parent)
	{
		player = parent;
		
	}

	
	/**
	 * 	Reads the capture lines while playing and pushes their samples; flushes and closes the lines when done.
	 **/
	public final void run()
	{      
        while (player.playing)								//Loop until playback stops
        {                                 
        	
        	//Pause the stream if necessary.
            if (player.paused)
			{
				try 
				{
					// Polls every 100 ms while paused; an interrupt stops the player and ends the
					// thread.
					Thread.sleep(100);
				}
				catch (InterruptedException e) 
				{
					System.out.println(new EncodedString(new long[]{6932004698555086847L, 6550886746479799499L, 6811894562801598771L, 8299156010911153010L, -8159305207078721445L}).toString() + e);
					player.halt();
					return;	//Escape thread;
				}
			}
			else if(player.clearingQueues || player.seeking || !player.capturing || player.captureLines == null || player.captureLines.length <= 0)
			{
				//Wait while queues are cleared, while seeking, or while nothing is captured.
				try
				{
					Thread.sleep(100);
				}
				catch(InterruptedException e)
				{
					System.out.println(new EncodedString(new long[]{6932004698555086847L, 6550886746479799499L, 6811894562801598771L, 8299156010911153010L, -8159305207078721445L}).toString() + e);
					player.halt();
					return;	//Escape thread;
				}
			}
	        else 
			{
            	//Read from each captureLine.
        		for(int i=0; i < player.captureLines.length; ++i)
        		{
        			//If it is the first pass, read into the captureBytes array.
		    		if(!player.captureFlags[i] && player.captureBytes[i] != null)
		            {
		                player.frameCount = player.captureLines[i].read(player.captureBytes[i], 0, player.captureBytes[i].length);
		                player.captureFlags[i] = true; 
		            }
		    		//After the first pass, read into the capture buffer and push the samples.
		    		else
		    		{
		    			// All lines share one captureBuffer, so each line's data is pushed before
		    			// the next line overwrites it.
		    			player.frameCount = player.captureLines[i].read(player.captureBuffer.data, 0, player.captureBuffer.length);
			            if(!player.pushSamples(i))
			            {
			            	// A push failure halts and aborts at once; the capture lines are not
			            	// closed on this path.
			            	player.halt();
			            	player.abort(false);
			            	return;
			            }
		    		}
        		}
		        
	        }
        }
		
	    //Stop the capture lines and push out their remaining samples.
		if(player.captureLines != null)
	    {
			for(int i=0; i < player.captureLines.length; ++i)
			{
		    	// Stopping the line first lets available() count only data already buffered, so
		    	// the loop below can finish.
		    	player.captureLines[i].stop();
				
                int b = player.captureLines[i].available();
                //Get all remaining samples
				while(b >= player.captureBuffer.length)
				{
					player.frameCount = player.captureLines[i].read(player.captureBuffer.data, 0, player.captureBuffer.length);
					b-=player.frameCount;
                
	                //Stop when nothing more is read.
	            	if(player.frameCount == 0)
	            	{
	            		break;
	            	}
            
	                if(!player.pushSamples(i))
					{
						// A failure here returns before close, abort and the channel cleanup
						// below.
						player.halt();
						return;
					}
				}
                
                // Reads the final chunk smaller than captureBuffer; 1000 bytes left with a
                // 4096-byte buffer reads 1000.
                if(b > 0)
                {
	                //Push out remaining samples.
                	player.frameCount = player.captureLines[i].read(player.captureBuffer.data, 0, Math.min(b, player.captureBuffer.length));
                
	                if(!player.pushSamples(i))
					{
						player.halt();
						return;
					}
                }
                
		    	player.captureLines[i].drain();
		    	player.captureLines[i].close();
		    }
			player.abort(false);
        }
	    
	    //Dump queues
	    for(int i=0; i < player.channels.length; ++i)
	    {
	    	//Clear tracks to conserve space
	    	EffectChain currentTrack = player.channels[i];
	    	// A channel whose controller is already null is skipped, so repeated cleanup does
	    	// nothing extra.
	    	if(currentTrack.controller != null)
	    	{
	    		currentTrack.controller.finePeaks.setSize(0);
	    		currentTrack.controller.coarsePeaks.setSize(0);	    		
	    		currentTrack.controller.scratch = null;
	    		currentTrack.controller = null;
	    	}
	    }
    }
}
