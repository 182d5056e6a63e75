package unnamed;

import java.util.Vector;

import javax.sound.sampled.AudioFormat;

/**
 * <p>
 * {@link Vector} of {@link AudioTrack}s. The class grows or shrinks based on
 * how many {@link AudioTrack}s are added.
 * 
 */
public class Mixer2 extends Vector implements AudioSource
{
	/**
	 * These are times in seconds, since readSamples multiplies them by the sample rate.
	 */
	public double startTime = 0.0f, length = 0.5f;

	private boolean reserved = false;

	private boolean muted = false;
	
	private boolean soloed = false;

	private boolean hidden = false;

	public String name;

	/** Internal {@link SampleBuffer} used for mixing. */
	private transient SampleBuffer buffer = new SampleBuffer();

	@Override
	public final String getFormatName()
	{
		return name;
	}

	@Override
	public final boolean isMuted()
	{
		return muted;
	}

	@Override
	public final void setMuted(boolean arg)
	{
		muted = arg;
	}

	@Override
	public final boolean isSoloed()
	{
		return soloed;
	}

	@Override
	public final void setSoloed(boolean arg)
	{
		soloed = arg;
	}

	@Override
	public final void setArmed(boolean arg)
	{
	}

	@Override
	public final boolean isHidden()
	{
		return hidden;
	}

	@Override
	public final void setHidden(boolean arg)
	{
		hidden = arg;
	}

	@Override
	public final double getStartTime()
	{
		return startTime;
	}

	@Override
	public final void setStartTime(double arg)
	{
		startTime = arg;
	}

	@Override
	public final double getEndTime()
	{
		return startTime + length;
	}

	@Override
	public final double getClipDuration()
	{
		return length;
	}

	@Override
	public final void setClipDuration(double arg)
	{
		length = arg;
	}

	@Override
	public final double getSliceStart()
	{
		// Slicing is not supported, so the slice start and length are always zero and their
		// setters ignore their arguments.
		return 0.0f;
	}

	@Override
	public final double getSliceLength()
	{
		return 0.0f;
	}

	@Override
	public final void flush()
	{
		for (int i = 0; i < size(); i++)
			((AudioTrack) get(i)).reset();
	}

	@Override
	public void close()
	{
	}

	@Override
	public final void setSliceStart(double sliceStart, boolean keepInPlace)
	{
	}

	@Override
	public final void setSliceLength(double sliceLength)
	{
	}

	@Override
	public final int getBufferSize()
	{
		return 0;
	}

	@Override
	public final int readSamples(int[] buffer, double startTime, double length,
			float scaleVolume, float pan)
	{
		int i, z, q;

		// Return any Mixer2 which isn't unmuted, if it isn't flagged as solo'd
		// also.
		if (muted && !soloed)
			return 0;

		// Skip a Mixer2 silenced by another's solo unless it is solo'd
		if (hidden && !soloed)
			return 0;

		// Resize the internal buffer to match the output
		i = buffer.length;
		// The internal buffer is reused across calls and is reallocated only when the output
		// length changes.
		if (this.buffer.length != i)
			this.buffer.allocate(i);

		// Clear data
		for (i = 0; i < buffer.length; i++)
			buffer[i] = 0;

		// Do a bounds check
		if (startTime > this.startTime + this.length)
			return 0;
		if (startTime + length <= this.startTime)
			return 0;

		// Reset all tracks if all are finished and ready
		if (allFinished() && allReady())
			flush();

		// Calculate offset to the starting point
		z = 0;
		if (startTime < this.startTime && size() > 0)
		{
			AudioTrack t;

			t = ((AudioTrack) get(0));
			AudioFormat trackFormat = t.format;
			// This is the offset in interleaved samples, taken from the first track's format for
			// every track. For 0.25 s at 44100 Hz stereo, 0.25×44100×2 = 22050. The loop rounds
			// down to a whole frame, for example 22051 becomes 22050.
			z = (int) ((this.startTime - startTime) * trackFormat.getSampleRate() * trackFormat
					.getChannels());
			while (z % trackFormat.getChannels() != 0)
				z--;
			z = Math.max(z, 0);
		}

		for (i = 0; i < size(); i++)
		{
			// The internal buffer is cleared before each track so that a previous track's samples
			// are not added twice.
			for (q = 0; q < buffer.length; q++)
				this.buffer.data[q] = 0;

			// Mix a single AudioTrack into the internal buffer
			if (!((AudioTrack) get(i)).mixInto(this.buffer.data, startTime, length,
					this.length, z, buffer.length))
				return -1;

			// Add this AudioTrack to the output
			for (q = 0; q < buffer.length; q++)
				buffer[q] += this.buffer.data[q];
		}

		// 1 is returned even with no tracks, leaving the output silent.
		return 1;
	}

	/** Sets the mute flag on all {@link AudioTrack}s; the argument is ignored. */
	public final void muteAll(boolean mute)
	{
		for (int i = 0; i < size(); i++)
			((AudioTrack) get(i)).setMuted(true);
	}

	/** Sets the solo flag on all tracks; the argument is ignored. */
	public final void soloAll(boolean solo)
	{
		for (int i = 0; i < size(); i++)
			((AudioTrack) get(i)).setSolo(true);
	}

	/**
	 * <p>
	 * Returns <code>true</code> if all {@link AudioTrack}s have flagged
	 * themselves as finished.
	 * </p>
	 */
	public final boolean allFinished()
	{
		// Return 'true' if there are no tracks
		if (size() <= 0)
			return true;

		// Tracks that are not AudioTrack instances fail the cast here and in every other loop.
		boolean b = ((AudioTrack) get(0)).finished;

		for (int i = 1; i < size(); i++)
			b = b && ((AudioTrack) get(i)).finished;

		return b;
	}

	/**
	 * <p>
	 * Returns <code>true</code> if all {@link AudioTrack}s have flagged
	 * themselves as ready.
	 * </p>
	 */
	public final boolean allReady()
	{
		// Return 'true' if there are no tracks
		if (size() <= 0)
			return true;

		boolean b = ((AudioTrack) get(0)).ready;

		for (int i = 1; i < size(); i++)
			b = b && ((AudioTrack) get(i)).ready;

		return b;
	}

	/**
	 * <p>
	 * This method returns the {@link AudioFormat} of the first {@link AudioTrack},
	 * or <code>null</code> if there are no tracks.
	 * </p>
	 */
	@Override
	public final AudioFormat getAudioFormat()
	{
		// The first track's format stands for the whole mixer.
		if (size() <= 0)
			return null;

		return ((AudioTrack) get(0)).format;
	}

	@Override
	public final int getKey()
	{
		if (size() > 0)
			return ((AudioTrack) get(0)).key;
		else
			return 0;
	}

	@Override
	public final void setKey(int arg)
	{
		if (size() > 0)
			((AudioTrack) get(0)).key = arg;
	}

	@Override
	public final int getVelocity()
	{
		if (size() > 0)
			return ((AudioTrack) get(0)).velocity;
		else
			return 0;
	}

	@Override
	public final void setVelocity(int arg)
	{
		if (size() > 0)
			((AudioTrack) get(0)).velocity = arg;
	}
}
