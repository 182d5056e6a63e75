package unnamed;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;

/**
 * <p>
 * One SoundFont voice: a sample of a preset zone with the summed generator
 * amounts of its zones, played at a key and velocity into 32-bit samples of
 * {@link #format}. A {@link Mixer2} holds the voices of one note.
 * </p>
 */
public class AudioTrack
{
	public int key = 60, velocity = 63;

	/** Output format: channels and sample rate of the samples written. */
	public AudioFormat format = AudioRenderer.DEFAULT_FORMAT;

	SoundFontReader reader;

	int mode;

	ExtendedHeaderReader header, header2;

	/** Start of the 16-bit sample data in the file, and of the 24-bit extension. */
	long sampleStart, sampleEnd;

	/** The voice is silent; the voice is released (once both, it may restart). */
	public boolean finished = false, ready = false;

	/** The release has begun; the release was asked for before the note end. */
	public boolean fading = false, finishing = false;

	/** Release and attack times in seconds. */
	public float releaseRate = 0.2f, attackRate = 0.0f;

	/** Seconds played, start of the release, end of the note. */
	public double duration = 0.0, fadeStart = 0.0, fadeEnd = 0.0;

	private int[] first = new int[128], second = new int[128];

	private boolean muted = false, solo = false;

	private short[] samples = null;

	private double position, step, gain, left, right, level, loopStart, loopEnd, delay, hold, decay, sustain;

	private int loopMode;

	/** Starts with the generator defaults of the SoundFont specification. */
	public AudioTrack()
	{
		first[33] = first[34] = first[35] = first[36] = first[38] = -12000;
		first[56] = 100;
		first[58] = -1;
		System.arraycopy(first, 0, second, 0, 128);
	}

	public final void setFirst(int amount, int type)
	{
		first[type] = amount;
	}

	public final void setSecond(int amount, int type)
	{
		second[type] = amount;
	}

	public final int getFirst(int type)
	{
		return first[type];
	}

	public final int getSecond(int type)
	{
		return second[type];
	}

	public final void setMuted(boolean muted)
	{
		this.muted = muted;
	}

	public final void setSolo(boolean solo)
	{
		this.solo = solo;
	}

	/** Restarts the voice from the beginning of its sample. */
	public final void reset()
	{
		samples = null;
		finished = false;
		ready = false;
		fading = false;
		finishing = false;
		releaseRate = 0.2f;
		duration = 0.0;
		level = 0.0;
	}

	private static double seconds(int timecents)
	{
		return timecents <= -32768 ? 0.0 : Math.pow(2.0, timecents / 1200.0);
	}

	/** Reads the sample and works out pitch, gain, pan, loop and envelope from the generators. */
	private boolean load()
	{
		int start = (int) header.offsetA + first[0] + 32768 * first[4];
		int end = (int) header.offsetB + first[1] + 32768 * first[12];
		loopStart = header.offsetC + first[2] + 32768 * first[45] - start;
		loopEnd = header.offsetD + first[3] + 32768 * first[50] - start;
		loopMode = first[54] & 3;
		int root = first[58] >= 0 ? first[58] : header.kind & 0xff;
		if (root > 127)
			root = 60;
		double cents = (key - root) * first[56] + first[51] * 100 + first[52] + (byte) header.mode;
		step = Math.pow(2.0, cents / 1200.0) * header.duration / format.getSampleRate();
		gain = Math.pow(10.0, -first[48] / 200.0) * velocity * velocity / (127.0 * 127.0);
		double pan = Math.max(-500, Math.min(500, first[17])) / 1000.0;
		left = Math.cos(Math.PI / 2 * (pan + .5));
		right = Math.sin(Math.PI / 2 * (pan + .5));
		delay = seconds(first[33]);
		attackRate = (float) seconds(first[34]);
		hold = seconds(first[35]);
		decay = seconds(first[36]);
		sustain = Math.pow(10.0, -Math.max(0, first[37]) / 200.0);

		byte[] data = new byte[2 * Math.max(end - start, 0)];
		try
		{
			synchronized (reader)
			{
				reader.seek(sampleStart + 2L * start);
				reader.readFully(data);
			}
		}
		catch (IOException e)
		{
			System.out.println(new EncodedString(new long[]{7826879719679725401L, -282915973647490728L, -424640963342424564L, -5834059727336551627L, 8760240643555887898L, -7745195217790878872L}).toString() + e);
			return false;
		}
		samples = new short[data.length / 2];
		for (int i = 0; i < samples.length; i++)
			samples[i] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
		position = 0.0;
		return true;
	}

	/** Volume envelope (delay, attack, hold, decay to sustain) at a time of the note. */
	private double envelope(double t)
	{
		if (t < delay)
			return 0.0;
		t -= delay;
		if (t < attackRate)
			return t / attackRate;
		t -= attackRate;
		if (t < hold)
			return 1.0;
		t -= hold;
		if (t < decay)
			return 1.0 - (1.0 - sustain) * t / decay;
		return sustain;
	}

	/**
	 * <p>
	 * Writes the next samples of the voice into <code>dst</code> from
	 * <code>offset</code> to <code>count</code>. The release ends just before
	 * the end of the note (<code>noteLen</code>) unless it was asked for
	 * earlier.
	 * </p>
	 */
	public final boolean mixInto(int[] dst, double startSec, double lenSec, double noteLen, int offset, int count)
	{
		if (samples == null && !finished && !load())
			return false;
		int channels = format.getChannels();
		double dt = 1.0 / format.getSampleRate();
		for (int i = offset; i < count; i += channels)
		{
			// the release ends just before the note does
			if (!finishing)
			{
				fadeEnd = noteLen;
				fadeStart = noteLen - releaseRate - .005;
			}
			double t = duration;
			duration += dt;
			if (t >= fadeStart)
				fading = true;
			ready = fading;
			if (finished)
				continue;

			double g;
			if (fading)
				g = level * (1.0 - (t - fadeStart) / releaseRate);
			else
				g = level = envelope(t);
			int p = (int) position;
			if ((fading && g <= 0.0) || p + 1 >= samples.length)
			{
				finished = true;
				samples = null;
				continue;
			}
			if (muted && !solo)
				g = 0.0;

			double v = (samples[p] + (samples[p + 1] - samples[p]) * (position - p)) / 32768.0 * Integer.MAX_VALUE * g * gain;
			if (channels > 1)
			{
				dst[i] = (int) (v * left);
				dst[i + 1] = (int) (v * right);
			}
			else
				dst[i] = (int) v;

			position += step;
			if ((loopMode == 1 || (loopMode == 3 && !fading)) && position >= loopEnd)
				position -= loopEnd - loopStart;
		}
		return true;
	}
}
