package unnamed;

/**
 *  Container for information about a mixer.
 **/
public final class MixerSettings implements Persistable
{
	/**
	 *  Information about the Mixer.
	 **/
	String description = "";

	/**
	 *  Information about the Mixer.
	 **/
	String name = "";

	/**
	 *  Information about the Mixer.
	 **/
	private String vendor = "";

	/**
	 *  Information about the Mixer.
	 **/
	private String version = "";

	/**
	 *  Mixer.Info object for the Mixer.
	 **/
	public javax.sound.sampled.Mixer.Info mixerInfo = null;
	
	/**
	 *  Playback delay, never negative.
	 **/
	int delay = 0;
	
	/**
	 *  Mode of recording: 0, 1 or 2.
	 **/
	public int mode = 0;

	/**
	 *  Accessor for property
	 **/
	public final javax.sound.sampled.Mixer.Info getMixerInfo()
	{
		return mixerInfo;
	}

	/**
	 *  Accessor for property
	 **/
	public final void setMixerInfo(javax.sound.sampled.Mixer.Info inf)
	{
		mixerInfo = inf;
		// Copies the four Info strings so matches() and write() work without the Info object; inf
		// must not be null.
		description = mixerInfo.getDescription();
		name = mixerInfo.getName();
		vendor = mixerInfo.getVendor();
		version = mixerInfo.getVersion();
	}

	/**
	 *  Mutator for property
	 **/
	public final void setDelay(int value)
	{
		// Negative delays are reported and clamped to zero rather than rejected.
		if(value < 0)
		{
			System.out.println(new EncodedString(new long[]{-617423015351571823L, 577943883088034193L, -1352220061841443688L, -5231061691865549995L, 418933019647336394L, -4099395112144845978L, 4464970014683395947L}));
			value = 0;
		}
		
		delay = value;
	}

	/**
	 *  Mutator for property
	 **/
	public final void setMode(int value)
	{
		// Any mode outside 0..2 is reported and replaced by 0.
		if(value != 0 && value != 1 && value != 2)
		{
			System.out.println(new EncodedString(new long[]{-6967385719476438905L, -2891993444967168063L, 7624404648119880346L, 6362188052911749890L, -7692392623626563034L, -7146523433473086838L, 7534762728828446335L}));
			value = 0;
		}
		
		mode = value;
	}

	/**
	 *  Writes the object out using the specified <code>WriteInterface</code>. Returns true on success, false otherwise.
	 **/
	public final boolean write(com.evdelor.oreffect.WriteInterface stream)
	{
		try
		{
			// This field order is the stream format; read() must consume the same fields in the
			// same order.
			stream.writeString(this.description);
			stream.writeString(this.name);
			stream.writeString(this.vendor);
			stream.writeString(this.version);
			stream.writeInt(this.delay);
			stream.writeInt(this.mode);
		}
		catch(java.io.IOException e)
    	{
    		System.out.println(new EncodedString(new long[]{6630366386135273516L, 5107658532594597605L, 8666405116633601744L, -6981864147474507675L, -708687829182185057L}).toString() + e);
    		
    		// An I/O failure is logged and reported as false, not rethrown.
    		return false;
    	}
		
		return true;
	}

	/**
	 *  Reads the object from the specified <code>ReadInterface</code>. Returns true on success, false otherwise.
	 **/
	public final boolean read(com.evdelor.oreffect.ReadInterface stream)
	{
        try
    	{
			// Fields are assigned as they are read, so a failure midway leaves the earlier fields
			// updated; mixerInfo is not touched.
			this.description = stream.readString();
			this.name = stream.readString();
			this.vendor = stream.readString();
			this.version = stream.readString();
            // Delay and mode bypass setDelay and setMode, so values read here are not
            // range-checked.
            this.delay = stream.readInt();
            this.mode = stream.readInt();
    	}
    	catch(java.io.IOException e)
    	{
    		System.out.println(new EncodedString(new long[]{2497801673489210420L, -8684708879949626531L, 6058367355109841917L, -8269052539428956132L, 3874013790069660342L}).toString() + e);
    		
    		return false;
    	}
    	catch(ClassNotFoundException e)
    	{
    		System.out.println(new EncodedString(new long[]{2497801673489210420L, -8684708879949626531L, 6058367355109841917L, -8269052539428956132L, 3874013790069660342L}).toString() + e);
    		
    		return false;
    	}
		
		return true;
	}
	
	/**
	 *  Always returns true; the settings are not validated.
	 **/
	public final boolean dispose()
	{
		return true;
	}
	
	
	
	/**
	 * 	Determines whether these settings match the specified <code>Info</code>object.
	 * 
	 * 	@param	mixer the <code>Mixer.Info</code>object to compare to.
	 * 	@return	true if description, name, vendor and version are all equal.
	 **/
	public final boolean matches(javax.sound.sampled.Mixer.Info mixer)
	{
		// Compares the stored strings, not mixerInfo, so settings read from a stream can be
		// matched against available mixers.
		if(!description.equals(mixer.getDescription()))
		{
			return false;
		}
		
		if(!name.equals(mixer.getName()))
		{
			return false;
		}
		
		if(!vendor.equals(mixer.getVendor()))
		{
			return false;
		}
		
		if(!version.equals(mixer.getVersion()))
		{
			return false;
		}
		
		return true;
	}
}
