package unnamed;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;

/**
 * <p>
 * Destination that renders {@link AudioSource}s.
 * </p>
 */
public interface AudioRenderer
{
	/**
	 * Signed 16-bit little-endian stereo PCM at 44100 Hz. Frame size 4 is 2 channels × 2 bytes,
	 * and the frame rate equals the sample rate.
	 */
	public static final AudioFormat DEFAULT_FORMAT = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, 44100.0f, 16, 2, 4, 44100.0f, false);

	/**
	 * <p>
	 * Renders a section of an {@link AudioSource}.
	 * </p>
	 * 
	 * @param s
	 *            The {@link AudioSource} to render.
	 * @param scale
	 * @param delay
	 * @param add
	 * @param sync
	 * @param checkFinish
	 */
	public boolean render(AudioSource s,
			int scale, int delay, int add, int sync, boolean checkFinish);

		public String getFormatName();

		/**
		 * <p>Closes the {@link AudioRenderer}.</p>
		 */
		public void close() throws IOException;
	}
