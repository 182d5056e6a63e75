/*
 * Plays a clip's audio from a WAV-backed file and appends recorded audio to it, keeping the clip's
 * timeline placement alongside. Timeline fields (startTime, duration, endTime) and source-window
 * fields (sourceOffset, length, sourceEnd) are moved together by the setters, and getBufferSize
 * fills them from the file duration when the superclass reports zero. readSamples maps a timeline
 * window to a byte range of the data chunk and reads it, going through a resampling buffer when
 * speed is not 1. It then pads and optionally fades the edges, and widens every sample to a
 * full-range int. writeBuffer appends raw or single-channel data and feeds two max-peak envelopes,
 * which initEnvelope sizes and the peek/poll methods drain from the front.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;

public class AudioFileReader extends WavFile implements AudioSource {

	/**
	 * Timeline position of the clip in seconds; readSamples subtracts it from the requested start
	 * to find the offset into the file.
	 */
	public double startTime;
	public double duration;
	/**
	 * Kept equal to startTime + duration by every setter that touches either field.
	 */
	private double endTime;

	/**
	 * Second time window that setStartTime shifts along with startTime; readSamples returns
	 * silence for requests outside it and stops reading at sourceEnd.
	 */
	public double sourceOffset;
	public double length;
	double sourceEnd;

	public boolean disabled; // never played
	public boolean muted; // silent unless soloed
	public boolean soloed;
	public boolean hidden; // silent unless soloed
	public boolean armed;
	public boolean fadeEdges; // fade in and out at the boundaries of the source

	/**
	 * Byte offset of the next read relative to dataStart. It is negative when the requested window
	 * begins before the clip; the read then starts at dataStart and the data is shifted right by
	 * -bytePos.
	 */
	private long bytePos;
	/**
	 * File-relative time where the previous read ended; a request starting within 0.0001 s of it
	 * reuses bytePos instead of recomputing it, so consecutive buffers join without a seek.
	 */
	private double lastReadTime;

	/**
	 * Queue of peak points, one appended every finePeakWindow frames written.
	 */
	public Vector finePeaks;
	private int finePeakWindow;
	private int finePeakCount;
	private float finePeakLeft;
	private float finePeakRight;
	/**
	 * Queue of peak points appended every sampleRate/10 frames, i.e. ten per second of recorded
	 * audio.
	 */
	public Vector coarsePeaks;
	private int coarsePeakWindow;
	private int coarsePeakCount;
	private float coarsePeakLeft;
	private float coarsePeakRight;

	/**
	 * One channel extracted by writeBuffer modes other than 0; allocated once at half the input
	 * buffer length and reused afterwards.
	 */
	public byte[] scratch;
	/**
	 * Raw bytes read when speed is not 1, sized to speed times the output buffer and rounded down
	 * to whole frames.
	 */
	private byte[] tempBuffer;
	/**
	 * Bytes for one readSamples call: samples.length times bytes per sample, reallocated only when
	 * that size changes.
	 */
	private byte[] buffer;

	/**
	 * Opens an existing file; all clip times start at zero until getBufferSize sets them from the
	 * file duration.
	 */
	public AudioFileReader(String workingDir, String filename, boolean loadPeaks) throws
			IOException {
		super(workingDir, filename, loadPeaks);

		startTime = 0;
		endTime = 0;
		duration = endTime - startTime;

		sourceOffset = 0;
		sourceEnd = 0;
		length = sourceEnd - sourceOffset;

		disabled = false;
		muted = false;
		soloed = false;
		hidden = false;
		armed = false;
		fadeEdges = false;

		bytePos = 0;
		lastReadTime = 0;

		finePeaks = new Vector(0);
		finePeakWindow = 0;
		finePeakCount = 0;
		finePeakLeft = 0;
		finePeakRight = 0;

		coarsePeaks = new Vector(0);
		coarsePeakWindow = 0;
		coarsePeakCount = 0;
		coarsePeakLeft = 0;
		coarsePeakRight = 0;

		scratch = null;
		tempBuffer = null;
		buffer = null;
	}

	/**
	 * Creates a file in the given format for recording; the superclass receives true whatever the
	 * recording argument is.
	 */
	public AudioFileReader(String workingDir, String filename, boolean recording, AudioFormat
			format)
			throws
			IOException
	{
		super(workingDir, filename, true, format);

		startTime = 0;
		endTime = 0;
		duration = endTime - startTime;

		sourceOffset = 0;
		sourceEnd = 0;
		length = sourceEnd - sourceOffset;

		disabled = false;
		muted = false;
		soloed = false;
		hidden = false;
		armed = false;
		fadeEdges = false;

		bytePos = 0;
		lastReadTime = 0;

		finePeaks = new Vector(0);
		finePeakWindow = 0;
		finePeakCount = 0;
		finePeakLeft = 0;
		finePeakRight = 0;

		coarsePeaks = new Vector(0);
		coarsePeakWindow = 0;
		coarsePeakCount = 0;
		coarsePeakLeft = 0;
		coarsePeakRight = 0;

		scratch = null;
		tempBuffer = null;
	}


	@Override
	public final double getStartTime() {
		return startTime;
	}

	/**
	 * Moves the clip and shifts sourceOffset by the same amount so the source window stays
	 * aligned. Example: startTime 2 and sourceOffset 2 set to 5 gives diff 3, so sourceOffset
	 * becomes 5 and endTime becomes 5 + duration.
	 */
	@Override
	public final void setStartTime(double time) {
		double diff = time - startTime;
		startTime = time;
		endTime = startTime + duration;
		sourceOffset += diff;
		sourceEnd = sourceOffset + length;
	}

	/**
	 * The earlier of the two ends wins, so shortening either the duration or the source window
	 * shortens the clip.
	 */
	@Override
	public final double getEndTime() {
		return Math.min(endTime, sourceEnd);
	}

	@Override
	public final double getClipDuration() {
		return duration;
	}

	/**
	 * Length grows by the same difference as duration, so sourceEnd follows endTime; changing
	 * duration from 4 to 6 adds 2 to length.
	 */
	@Override
	public final void setClipDuration(double newDuration) {
		double diff = newDuration - duration;
		duration = newDuration;
		endTime = startTime + duration;
		length += diff;
		sourceEnd = sourceOffset + length;
	}

	@Override
	public final double getSliceStart() {
		return sourceOffset;
	}

	/**
	 * Trims the start of the source window while sourceEnd stays put. Example: sourceOffset 1,
	 * length 5, sliceStart 2 gives diff 1, length 4 and sourceEnd 6. With keepInPlace, every
	 * position then moves back by diff: sourceOffset returns to 1, sourceEnd becomes 5 and
	 * startTime moves 1 s earlier.
	 */
	@Override
	public final void setSliceStart(double sliceStart, boolean keepInPlace) {
		double diff = sliceStart - sourceOffset;
		sourceOffset = sliceStart;
		length -= diff;
		sourceEnd = sourceOffset + length;

		if (keepInPlace) {
			startTime -= diff;
			endTime -= diff;
			sourceOffset -= diff;
			sourceEnd -= diff;
		}
	}

	@Override
	public final double getSliceLength() {
		return length;
	}

	/**
	 * Moves only the end of the source window; endTime is left alone and getEndTime takes the
	 * smaller of the two.
	 */
	@Override
	public final void setSliceLength(double sliceLength) {
		length = sliceLength;
		sourceEnd = sourceOffset + length;
	}


	@Override
	public final boolean isMuted() {
		return muted;
	}

	@Override
	public final boolean isHidden() {
		return hidden;
	}

	@Override
	public final boolean isSoloed() {
		return soloed;
	}


	/**
	 * Key and velocity carry nothing for this source: the getters return 0 and the setters ignore
	 * their argument.
	 */
	@Override
	public final int getKey() {
		return 0;
	}

	@Override
	public final void setKey(int key) {
	}

	@Override
	public final int getVelocity() {
		return 0;
	}

	@Override
	public final void setVelocity(int velocity) {
	}


	/**
	 * A nonzero superclass value is returned unchanged. On zero, the clip is set to span the whole
	 * file duration from startTime, with the source window the same length from sourceOffset, and
	 * 0 is returned.
	 */
	@Override
	public final int getBufferSize() {
		int bufferSize;

		if ((bufferSize = super.getBufferSize()) != 0) {
			return bufferSize;
		}

		duration = getDuration();
		endTime = startTime + duration;
		length = duration;
		sourceEnd = sourceOffset + length;

		return 0;
	}

	/**
	 * Puts the read position back at the start of the data before the superclass validates.
	 */
	@Override
	public final boolean validate() {
		bytePos = 0;
		return super.validate();
	}

	@Override
	public final void flush() {
		// Only bytePos is reset; lastReadTime is kept, so a following request near it reads from
		// byte 0 without recomputing the position.
		bytePos = 0;
	}


	private void applyFade(byte[] buffer, int bytePos, int frameSize, int channels, boolean
			fadeIn) {
		// Fades about 10 ms of frames. A fade-out covers the fadeRange bytes before bytePos and a
		// fade-in the fadeRange bytes from bytePos, clipped to the buffer. At 44100 Hz 16-bit
		// stereo, fadeRange = 441 * 4 = 1764 bytes.
		int fadeRange = (int) (format.getSampleRate() * 0.01f) * frameSize;
		int begin = Math.max(bytePos - fadeRange, 0);

		if (fadeIn) {
			begin = bytePos;
		}
		int end = Math.min(begin + fadeRange, buffer.length);


		if (format.getSampleSizeInBits() == 8) {
			for (int i = begin; i < end; i += frameSize) {
				// Raised cosine (cos(2π·50·n/rate) + 1) / 2 over frame index n: 1 at n = 0 and 0
				// at n = rate/100. At 44100 Hz that is frame 441, the end of the range; the
				// fade-in uses the mirror image.
				float attenuation = (float) (Math.sin((Math.PI * 2 * (((float) (i - begin)) /
						frameSize) * 50) /
						format.getSampleRate() + (Math.PI / 2)) + 1) / 2;

				if (fadeIn) {
					attenuation = 1 - attenuation;
				}

				float sample;

				// 8-bit samples are unsigned around 128, so they are centred before scaling and
				// offset back afterwards.
				sample = (buffer[i] & 0xff) - 128;
				buffer[i] = (byte) ((int) (sample * attenuation) + 128);

				if (channels > 1) {
					sample = (buffer[i + 1] & 0xff) - 128;
					buffer[i + 1] = (byte) ((int) (sample * attenuation) + 128);
				}
			}
		}
		else if (format.getSampleSizeInBits() == 16) {
			for (int i = begin; i < end; i += frameSize) {
				float attenuation = (float) (Math.sin((Math.PI * 2 * (((float) (i - begin)) /
						frameSize) * 50) /
						format.getSampleRate() + (Math.PI / 2)) + 1) / 2;

				if (fadeIn) {
					attenuation = 1 - attenuation;
				}

				float sample;

				// Little-endian 16-bit: the low byte comes first and the short cast sign-extends.
				sample = (short) (((buffer[i + 1] & 0xff) << 8)
						+ (buffer[i] & 0xff));
				sample *= attenuation;

				buffer[i] = (byte) (int) sample;
				buffer[i + 1] = (byte) ((int) sample >>> 8);

				if (format.getChannels() > 1) {
					sample = (short) (((buffer[i + 3] & 0xff) << 8)
							+ (buffer[i + 2] & 0xff));
					sample *= attenuation;

					buffer[i + 2] = (byte) (int) sample;
					buffer[i + 3] = (byte) ((int) sample >>> 8);
				}
			}
		}
		else if (format.getSampleSizeInBits() == 24) {
			for (int i = begin; i < end; i += frameSize) {
				float attenuation = (float) (Math.sin((Math.PI * 2 * (((float) (i - begin)) /
						frameSize) * 50) /
						format.getSampleRate() + (Math.PI / 2)) + 1) / 2;

				if (fadeIn) {
					attenuation = 1 - attenuation;
				}

				float sample;

				// The three bytes go into the top of an int and the arithmetic shift right by 8
				// sign-extends the 24-bit value.
				sample = (
						(buffer[i + 2] & 0xff) << 24) +
						((buffer[i + 1] & 0xff) << 16) +
						((buffer[i] & 0xff) << 8);
				sample = (int) sample >> 8;
				sample *= attenuation;

				buffer[i] = (byte) (int) sample;
				buffer[i + 1] = (byte) ((int) sample >>> 8);
				buffer[i + 2] = (byte) ((int) sample >>> 16);

				if (channels > 1) {
					sample = (
							(buffer[i + 5] & 0xff) << 24) +
							((buffer[i + 4] & 0xff) << 16) +
							((buffer[i + 3] & 0xff) << 8);
					sample = (int) sample >> 8;
					sample *= attenuation;

					buffer[i + 3] = (byte) (int) sample;
					buffer[i + 4] = (byte) ((int) sample >>> 8);
					buffer[i + 5] = (byte) ((int) sample >>> 16);
				}
			}
		}
		else if (format.getSampleSizeInBits() == 32) {
			for (int i = begin; i < end; i += frameSize) {
				float attenuation = (float) (Math.sin((Math.PI * 2 * (((float) (i - begin)) /
						frameSize) * 50) /
						format.getSampleRate() + (Math.PI / 2)) + 1) / 2;

				if (fadeIn) {
					attenuation = 1 - attenuation;
				}

				// 32-bit data is read as little-endian IEEE floats and written back from
				// floatToIntBits.
				float sample = Float.intBitsToFloat(
						((buffer[i + 3] & 0xff) << 24) +
								((buffer[i + 2] & 0xff) << 16) +
								((buffer[i + 1] & 0xff) << 8) +
								(buffer[i] & 0xff));
				sample *= attenuation;
				int mantissa;
				mantissa = Float.floatToIntBits(sample);

				buffer[i] = (byte) mantissa;
				buffer[i + 1] = (byte) (mantissa >>> 8);
				buffer[i + 2] = (byte) (mantissa >>> 16);
				buffer[i + 3] = (byte) (mantissa >>> 24);

				if (channels > 1) {
					sample = Float.intBitsToFloat(
							((buffer[i + 7] & 0xff) << 24) +
									((buffer[i + 6] & 0xff) << 16) +
									((buffer[i + 5] & 0xff) << 8) +
									(buffer[i + 4] & 0xff));
					sample *= attenuation;
					mantissa = Float.floatToIntBits(sample);

					buffer[i + 4] = (byte) mantissa;
					buffer[i + 5] = (byte) (mantissa >>> 8);
					buffer[i + 6] = (byte) (mantissa >>> 16);
					buffer[i + 7] = (byte) (mantissa >>> 24);
				}
			}
		}
	}

	/**
	 * Scales one little-endian sample in place. One byte is unsigned around 128 and four bytes are
	 * a float. For two or three bytes, the value is shifted left until its sign bit is bit 31 and
	 * shifted back arithmetically; with bytes 2, raw 0xFFFF becomes -1.
	 */
	private void scaleSample(byte[] buffer, int i, int bytes, float gain) {
		int raw = 0;
		for (int b = bytes - 1; b >= 0; b--) {
			raw = (raw << 8) | (buffer[i + b] & 0xff);
		}
		if (bytes == 1) {
			raw = (int) ((raw - 128) * gain) + 128;
		}
		else if (bytes == 4) {
			raw = Float.floatToIntBits(Float.intBitsToFloat(raw) * gain);
		}
		else {
			int shift = 32 - bytes * 8;
			raw = (int) (((raw << shift) >> shift) * gain);
		}
		for (int b = 0; b < bytes; b++) {
			buffer[i + b] = (byte) (raw >>> (b * 8));
		}
	}

	/**
	 * Returns 0 without touching samples when the source is silent or outside the window, -1 on a
	 * read error, and 1 after filling samples with one full-scale int per interleaved sample.
	 */
	@Override
	public final int readSamples(int[] samples, double startTime, double length, float speed,
								 float fadeEnd) {

		// Disabled sources never play; muted or hidden ones play only while soloed.
		if (disabled) {
			return 0;
		}

		if (muted && !soloed) {
			return 0;
		}

		if (hidden && !soloed) {
			return 0;
		}

		// The requested window must overlap both the clip's timeline span and its source window.
		if (this.startTime + 0 >= startTime + length) {
			return 0;
		}

		if (this.endTime + 0 <= startTime) {
			return 0;
		}

		if (sourceOffset >= startTime + length) {
			return 0;
		}

		if (sourceEnd <= startTime) {
			return 0;
		}

		// Bytes per frame, e.g. 16-bit stereo gives 2 * 2 = 4.
		int frameSize = format.getSampleSizeInBits() *
				format.getChannels() / 8;

		int channels = format.getChannels();

		if (buffer == null) {
			buffer = new byte[
					samples.length * frameSize / channels];
		}

		if (buffer.length != samples.length * frameSize /
				channels) {
			buffer = new byte[
					samples.length * frameSize / channels];
		}

		// Byte budget for this call; for stereo it equals buffer.length.
		int bufferBytes = buffer.length * format.getChannels() /
				2;


		//get the position in the file to start from
		double startAt = startTime - (this.startTime + 0);

		int speedBytes = 0;

		// Off-speed playback reads speed times as many bytes, rounded down to whole frames, and
		// scales startAt so the file position moves at the playback rate. Example: buffer 4096
		// bytes, speed 1.5, frameSize 4 gives 6144 bytes.
		if (speed != 1) {
			speedBytes = (int) (buffer.length * speed);

			while (speedBytes % frameSize != 0) {
				speedBytes--;
			}


			if (tempBuffer == null) {
				tempBuffer = new byte[speedBytes];
			}

			if (tempBuffer.length != speedBytes) {
				tempBuffer = new byte[speedBytes];
			}

			bufferBytes = tempBuffer.length * channels /
					2;
			startAt *= speed;


		}

		// Repositions only when this request does not continue the previous read. The byte offset
		// is rounded to a frame multiple and capped at dataSize.
		if (lastReadTime > startAt + 0.0001 ||
				lastReadTime < startAt - 0.0001) {

			bytePos = (long) (startAt * format.getSampleRate() *
					frameSize);

			while (bytePos % frameSize != 0) {
				bytePos--;
			}

			bytePos = Math.min(bytePos, dataSize);
		}

		// The end byte is the smallest of the sourceEnd limit relative to clip start, the data
		// size and the budget, rounded down to a frame.
		long last = (long) ((sourceEnd - this.startTime) * format.getSampleRate() *
				frameSize);
		last = Math.min(Math.min(dataSize, bytePos + bufferBytes),
				last);

		while (last % frameSize != 0) {
			last--;
		}

		// Bytes are counted from position 0 when bytePos is negative, since the file cannot be
		// read before its data start.
		int readBytes = (int) (last - Math.max(bytePos, 0));

		while (readBytes > bufferBytes) {
			readBytes -= frameSize;
		}


		// Off speed, the count is taken instead from the data remaining in the file, capped at
		// tempBuffer's length.
		if (speed != 1) {

			readBytes = (int) (dataSize - Math.max(bytePos, 0));

			while (readBytes % frameSize != 0) {
				readBytes--;
			}

			while (readBytes > tempBuffer.length) {
				readBytes -= frameSize;
			}

		}

		// Example: 4096 bytes at frameSize 4 and 44100 Hz are 1024 frames, so lastReadTime
		// advances by about 0.0232 s.
		lastReadTime = startAt + (double) readBytes / frameSize /
				format.getSampleRate();

		if (readBytes > 0) {
			try {
				// Seeks only when the file pointer is not already at the target, which is clamped
				// to dataStart for negative bytePos.
				if (getFilePointer() !=
						Math.max(bytePos + dataStart, dataStart)) {
					seek(Math.max(bytePos + dataStart, dataStart));
				}

				if (speed == 1) {
					readFully(buffer, 0, readBytes);
				}
				else {
					readFully(tempBuffer, 0, readBytes);
				}
			} catch (IOException e) {
				// The message is the decoded EncodedString followed by the exception; lastReadTime
				// has already advanced when -1 is returned.
				String errMsg = new EncodedString(new long[] { 2625560439672878700L,
					-7523487297809380399L, 1458044539802054601L, 911728467025751468L,
					-5272030855241905544L, 2729259533962807167L } ).toString() +
					e;
				System.out.println(errMsg);
				return -1;
			}
		}

		// With fadeEnd below 1, a window starting past the computed end becomes silence (-128 for
		// 8-bit, else 0). When the end lies within 0.1 s past the buffer end, a linear ramp is
		// applied instead.
		if (fadeEnd < 1.f) {
			double end = (sourceOffset + sourceEnd) * fadeEnd;
			double bufEnd = startTime + (double) readBytes / frameSize /
					format.getSampleRate();

			if (startTime > end) {
				for (int i = 0; i < buffer.length; i += frameSize) {
					Arrays.fill(buffer, i, i + frameSize,
							(byte) (format.getSampleSizeInBits() == 8 ? -128 : 0));
				}
			}
			else if (end - bufEnd < 0.1) {
				double range = 0.1;
				// The gain drops by sampleDist per frame, reaching zero after 0.1 s; at 44100 Hz
				// that is 4410 frames. The starting gain is min(end - startTime, 0.1) / 0.1.
				float sampleDist = 1.f /
						(0.1f *
						format.getSampleRate());
				float sample = Math.max((float) (Math.min(end - startTime,
						range) *
						format.getSampleRate() *
						sampleDist), 0);

				int cur = (int) (Math.max(end - startTime - range, 0) *
						format.getSampleRate() * frameSize);

				// The ramp start is rounded up to a frame boundary so scaling stays aligned to
				// samples.
				while (cur %
						frameSize != 0) {
					cur++;
				}

				for (int i = cur; i < buffer.length; i += frameSize) {
					for (int c = 0; c < channels; c++) {
						scaleSample(buffer, i + c * (frameSize / channels),
								frameSize / channels, sample);
					}

					sample = Math.max(sample - sampleDist, 0);
				}
			}
		}

		// output keeps the caller-sized array; off speed the padding below works on tempBuffer,
		// and buffer is restored after it.
		byte[] output = buffer;
		if (speed != 1) {
			buffer = tempBuffer;
		}

		// Padding runs only for a short read. For a negative bytePos, the data is moved right by
		// -bytePos, copying from the end backwards so source bytes are not overwritten first. The
		// lead-in and the tail are filled with silence and faded at each join when fadeEdges is
		// set.
		if (readBytes > 0 &&
				readBytes < bufferBytes) {
			if (bytePos < 0) {
				for (int i = (int) (readBytes - bytePos - 1);
					 i >= -bytePos; i--) {
					buffer[i] = buffer[i + (int) bytePos];
				}

				if (format.getSampleSizeInBits() == 8) {
					for (int i = 0; i < -bytePos; i++) {
						buffer[i] = -128;
					}
				}
				else {
					for (int i = 0; i < -bytePos; i++) {
						buffer[i] = 0;
					}
				}

				if (fadeEdges) {
					applyFade(buffer, (int) -bytePos, frameSize, channels, true);
				}

				if (format.getSampleSizeInBits() == 8) {
					for (int i = readBytes - (int) bytePos; i < bufferBytes;
						 i++) {
						buffer[i] = -128;
					}
				}
				else {
					for (int i = readBytes - (int) bytePos; i < bufferBytes;
						 i++) {
						buffer[i] = 0;
					}
				}

				if (fadeEdges) {
					applyFade(buffer, readBytes - (int) bytePos, frameSize, channels, false);
				}

				// The read started at file offset 0, so after the += below bytePos points just
				// past the bytes read.
				bytePos = 0;
			}
			else {
				// A read that ends early is followed by silence up to the budget, faded out at the
				// join when fadeEdges is set.
				if (format.getSampleSizeInBits() == 8) {
					for (int i = readBytes; i < bufferBytes; i++) {
						buffer[i] = -128;
					}
				}
				else {
					for (int i = readBytes; i < bufferBytes; i++) {
						buffer[i] = 0;
					}
				}

				if (fadeEdges) {
					applyFade(buffer, readBytes, frameSize, channels, false);
				}
			}
		}

		bytePos += readBytes;
		buffer = output;

		// Faster playback copies one frame per output frame and skips one more input frame each
		// time the accumulated speed - 1 reaches 1. At speed 1.5, every second step skips, so 3
		// input frames fill 2 output frames. When input runs out, the last input frame fills the
		// last output frame.
		if (speed > 1.f) {
			float sample = 0;
			int count = 0;
			int start = 0;

			while (count < buffer.length) {
				if (start == tempBuffer.length) {
					for (int i = 0; i < frameSize; i++) {
						buffer[buffer.length - frameSize + i] =
								tempBuffer[
								tempBuffer.length - frameSize + i];
					}

					break;
				}

				for (int i = 0; i < frameSize; i++) {
					buffer[count + i] = tempBuffer[start + i];
				}
				sample = sample + speed - 1.f;

				if (sample >= 1.f) {
					start = start + frameSize;
					sample = sample - 1.f;
				}

				count = count + frameSize;
				start = start + frameSize;
			}
		}
		else if (speed < 1.f) {
			float sample = 0;
			int count = 0;
			int start = 0;

			while (count < buffer.length) {
				if (start == tempBuffer.length) {
					for (int i = 0; i < frameSize; i++) {
						buffer[buffer.length - frameSize + i] =
								tempBuffer[
								tempBuffer.length - frameSize + i];
					}
					break;
				}

				for (int i = 0; i < frameSize; i++) {
					buffer[count + i] = tempBuffer[start + i];
				}
				sample = sample + 1.f - speed;

				if (sample >= 1.f) {
					start = start - frameSize;
					sample = sample - 1.f;
				}

				count = count + frameSize;
				start = start + frameSize;
			}
		}


		// Every format is scaled to a 2^31 full range: floats directly, 24-bit by 2^31/8388607,
		// 16-bit by 2^31/32767 and 8-bit by 2^31/127 after centring. Full positive values saturate
		// to Integer.MAX_VALUE in the float-to-int cast.
		if (format.getSampleSizeInBits() == 32) {
			for (int i = 0; i < samples.length; i++) {
				samples[i] = (int) (Float.intBitsToFloat(
						((buffer[i * frameSize / channels + 3] & 0xff) << 24) +
								((buffer[i * frameSize / channels + 2] & 0xff) << 16) +
								((buffer[i * frameSize / channels + 1] & 0xff) << 8) +
								(buffer[i * frameSize / channels] & 0xff)) * 2147483648.f);
			}

		}
		else if (format.getSampleSizeInBits() == 24) {
			for (int i = 0; i < samples.length; i++) {
				samples[i] = ((buffer[i * frameSize / channels + 2] & 0xff) << 24) +
						((buffer[i * frameSize / channels + 1] & 0xff) << 16) +
						((buffer[i * frameSize / channels] & 0xff) << 8);
				samples[i] = samples[i] >> 8;

				samples[i] = (int) (((float) samples[i] / (float) 8388607) *
						(float) 2147483648L);

			}

		}
		else if (format.getSampleSizeInBits() == 16) {
			for (int i = 0; i < samples.length; i++) {
				samples[i] = (short) (((buffer[i * frameSize / channels + 1] & 0xff) << 8)
						+ (buffer[i * frameSize / channels] &
						0xff));
				samples[i] = (int) (((float) samples[i] / (float) 32767) *
						(float) 2147483648L);
			}

		}
		else if (format.getSampleSizeInBits() == 8) {
			for (int i = 0; i < samples.length; i++) {
				samples[i] = (int) ((float) ((buffer[i * frameSize / channels] & 0xff) -
						128) / 127 * (float) 2147483648L);
			}

		}

		return 1;
	}

	@Override
	public final void setMuted(boolean state) {
		muted = state;
	}

	@Override
	public final void setSoloed(boolean state) {
		soloed = state;
	}

	@Override
	public final void setArmed(boolean state) {
		armed = state;
	}

	@Override
	public final void setHidden(boolean state) {
		hidden = state;
	}


	/**
	 * Takes placement, flags and read position from the other file, then the superclass copies its
	 * data between the two times.
	 */
	public final boolean copyAndTrim(AudioFileReader audioFile, double startTime,
									 double endTime) {
		copyStateFrom(audioFile);

		return super.copyRange(audioFile, startTime, endTime);
	}

	/**
	 * Peak queues, envelope windows and byte buffers are not copied.
	 */
	public final void copyStateFrom(AudioFileReader audioFile) {
		this.startTime = audioFile.startTime;
		this.duration = audioFile.duration;
		this.endTime = audioFile.endTime;
		this.sourceOffset = audioFile.sourceOffset;
		this.length = audioFile.length;
		this.sourceEnd = audioFile.sourceEnd;
		this.disabled = audioFile.disabled;
		this.muted = audioFile.muted;
		this.soloed = audioFile.soloed;
		this.hidden = audioFile.hidden;
		this.armed = audioFile.armed;
		this.fadeEdges = audioFile.fadeEdges;
		this.bytePos = audioFile.bytePos;
		this.lastReadTime = audioFile.lastReadTime;
	}

	/**
	 * Mode 0 appends the first writeBytes bytes unchanged. Any other mode appends writeBytes/2
	 * bytes of one channel from stereo input: mode 1 the first sample of each frame, other modes
	 * the second. dataSize grows by the bytes written, and the input is then scanned for peaks.
	 */
	public final boolean writeBuffer(AudioBuffer inputBuffer, int writeBytes, int mode) {
		try {
			if (mode == 0) {
				write(inputBuffer.data, 0, writeBytes);

				dataSize += writeBytes;

			}
			else {
				if (scratch == null) {
					scratch = new byte[inputBuffer.length / 2];
				}

				if (mode == 1) {
					if (format.getSampleSizeInBits() == 8) {
						int j = 0;

						// Each pass takes one sample and skips the other channel's sample of the
						// same width.
						for (int i = 0; i < scratch.length; ) {
							scratch[i++] = inputBuffer.data[j++];
							j++;
						}

					}
					else if (format.getSampleSizeInBits() == 16) {
						int j = 0;

						for (int i = 0; i < scratch.length; ) {
							scratch[i++] = inputBuffer.data[j++];
							scratch[i++] = inputBuffer.data[j++];
							j += 2;
						}

					}
					else if (format.getSampleSizeInBits() == 24) {
						int j = 0;

						for (int i = 0; i < scratch.length; ) {
							scratch[i++] = inputBuffer.data[j++];
							scratch[i++] = inputBuffer.data[j++];
							scratch[i++] = inputBuffer.data[j++];
							j += 3;
						}

					}
					else if (format.getSampleSizeInBits() == 32) {
						int j = 0;

						for (int i = 0; i < scratch.length; ) {
							scratch[i++] = inputBuffer.data[j++];
							scratch[i++] = inputBuffer.data[j++];
							scratch[i++] = inputBuffer.data[j++];
							scratch[i++] = inputBuffer.data[j++];
							j += 4;
						}

					}
				}
				else {
					if (format.getSampleSizeInBits() == 8) {
						int j = 0;

						for (int i = 0; i < scratch.length; ) {
							j++;
							scratch[i++] = inputBuffer.data[j++];

						}

					}
					else if (format.getSampleSizeInBits() == 16) {
						int j = 0;

						for (int i = 0; i < scratch.length; ) {
							j += 2;
							scratch[i++] = inputBuffer.data[j++];
							scratch[i++] = inputBuffer.data[j++];

						}

					}
					else if (format.getSampleSizeInBits() == 24) {
						int j = 0;

						for (int i = 0; i < scratch.length; ) {
							j += 3;
							scratch[i++] = inputBuffer.data[j++];
							scratch[i++] = inputBuffer.data[j++];
							scratch[i++] = inputBuffer.data[j++];

						}

					}
					else if (format.getSampleSizeInBits() == 32) {
						int j = 0;

						for (int i = 0; i < scratch.length; ) {
							j += 4;
							scratch[i++] = inputBuffer.data[j++];
							scratch[i++] = inputBuffer.data[j++];
							scratch[i++] = inputBuffer.data[j++];
							scratch[i++] = inputBuffer.data[j++];

						}
					}
				}
				write(scratch, 0, writeBytes / 2);
				dataSize += writeBytes / 2;
			}
		} catch (IOException e) {
			System.out.println(new EncodedString(new long[] {-215794052945297873L, -5592262480386673912L,
					7727136999323520884L, -8652050205832528875L, -3334112329387806024L,
					-9166486535738088326L } ).toString() +
					e);

			return false;
		}

		// Stereo is assumed by the scan: each step covers one frame of two samples, i.e. 8, 6, 4
		// or 2 bytes.
		int sampleCount = inputBuffer.length;
		byte[] buffer = inputBuffer.data;

		if (format.getSampleSizeInBits() == 32) {
			for (int i = 0; i < sampleCount; i += 8) {
				float[] sum = new float[2];

				sum[0] += Math.abs(Float.intBitsToFloat(
						((buffer[i + 3] & 0xff) << 24) +
								((buffer[i + 2] & 0xff) << 16) +
								((buffer[i + 1] & 0xff) << 8) +
								(buffer[i] & 0xff)));
				sum[1] += Math.abs(Float.intBitsToFloat(
						((buffer[i + 7] & 0xff) << 24) +
								((buffer[i + 6] & 0xff) << 16) +
								((buffer[i + 5] & 0xff) << 8) +
								(buffer[i + 4] & 0xff)));

				// Each channel keeps a running maximum; when the count reaches the window, a point
				// built from both maxima is queued and the accumulators restart.
				if (finePeakLeft < sum[0]) {
					finePeakLeft = sum[0];
				}

				if (finePeakRight < sum[1]) {
					finePeakRight = sum[1];
				}
				finePeakCount++;

				if (finePeakCount >= finePeakWindow) {
					finePeaks.add(new PointF(this, finePeakLeft, finePeakRight));
					finePeakLeft = 0;
					finePeakRight = 0;
					finePeakCount = 0;
				}

				// The coarse envelope takes the same levels into a longer window; at 44100 Hz it
				// holds 4410 frames.
				if (coarsePeakLeft < sum[0]) {
					coarsePeakLeft = sum[0];
				}

				if (coarsePeakRight < sum[1]) {
					coarsePeakRight = sum[1];
				}
				coarsePeakCount++;

				if (coarsePeakCount >= coarsePeakWindow) {
					coarsePeaks.add(new PointF(this, coarsePeakLeft, coarsePeakRight));
					coarsePeakLeft = 0;
					coarsePeakRight = 0;
					coarsePeakCount = 0;
				}
			}

		}
		else if (format.getSampleSizeInBits() == 24) {
			for (int i = 0; i < sampleCount; i += 6) {
				float[] sum = new float[2];

				sum[0] += Math.abs((
						((buffer[i + 2] & 0xff) << 24) +
								((buffer[i + 1] & 0xff) << 16) +
								((buffer[i] & 0xff) << 8))) >> 8;
				sum[1] += Math.abs((
						((buffer[i + 5] & 0xff) << 24) +
								((buffer[i + 4] & 0xff) << 16) +
								((buffer[i + 3] & 0xff) << 8))) >> 8;
				sum[0] /= 8388607.f;
				sum[1] /= 8388607.f;

				if (finePeakLeft < sum[0]) {
					finePeakLeft = sum[0];
				}

				if (finePeakRight < sum[1]) {
					finePeakRight = sum[1];
				}
				finePeakCount++;

				if (finePeakCount >= finePeakWindow) {
					finePeaks.add(new PointF(this, finePeakLeft, finePeakRight));
					finePeakLeft = 0;
					finePeakRight = 0;
					finePeakCount = 0;
				}

				if (coarsePeakLeft < sum[0]) {
					coarsePeakLeft = sum[0];
				}

				if (coarsePeakRight < sum[1]) {
					coarsePeakRight = sum[1];
				}
				coarsePeakCount++;

				if (coarsePeakCount >= coarsePeakWindow) {
					coarsePeaks.add(new PointF(this, coarsePeakLeft, coarsePeakRight));
					coarsePeakLeft = 0;
					coarsePeakRight = 0;
					coarsePeakCount = 0;
				}
			}

		}
		else if (format.getSampleSizeInBits() == 16) {
			for (int i = 0; i < sampleCount; i += 4) {
				float[] sum = new float[2];

				sum[0] += Math.abs((short) (((buffer[i + 1] & 0xff) << 8)
						+ (buffer[i] & 0xff)));
				sum[1] += Math.abs((short) (((buffer[i + 3] & 0xff) << 8)
						+ (buffer[i + 2] & 0xff)));
				sum[0] /= 32767.f;
				sum[1] /= 32767.f;

				if (finePeakLeft < sum[0]) {
					finePeakLeft = sum[0];
				}

				if (finePeakRight < sum[1]) {
					finePeakRight = sum[1];
				}
				finePeakCount++;

				if (finePeakCount >= finePeakWindow) {
					finePeaks.add(new PointF(this, finePeakLeft, finePeakRight));
					finePeakLeft = 0;
					finePeakRight = 0;
					finePeakCount = 0;
				}

				if (coarsePeakLeft < sum[0]) {
					coarsePeakLeft = sum[0];
				}

				if (coarsePeakRight < sum[1]) {
					coarsePeakRight = sum[1];
				}
				coarsePeakCount++;

				if (coarsePeakCount >= coarsePeakWindow) {
					coarsePeaks.add(new PointF(this, coarsePeakLeft, coarsePeakRight));
					coarsePeakLeft = 0;
					coarsePeakRight = 0;
					coarsePeakCount = 0;
				}
			}

		}
		else if (format.getSampleSizeInBits() == 8) {
			for (int i = 0; i < sampleCount; i += 2) {
				float[] sum = new float[2];

				sum[0] += (buffer[i] & 0xff) - 128;
				sum[1] += (buffer[i + 1] & 0xff) - 128;
				sum[0] /= 127.f;
				sum[1] /= 127.f;

				if (finePeakLeft < sum[0]) {
					finePeakLeft = sum[0];
				}

				if (finePeakRight < sum[1]) {
					finePeakRight = sum[1];
				}
				finePeakCount++;

				if (finePeakCount >= finePeakWindow) {
					finePeaks.add(new PointF(this, finePeakLeft, finePeakRight));
					finePeakLeft = 0;
					finePeakRight = 0;
					finePeakCount = 0;
				}

				if (coarsePeakLeft < sum[0]) {
					coarsePeakLeft = sum[0];
				}

				if (coarsePeakRight < sum[1]) {
					coarsePeakRight = sum[1];
				}
				coarsePeakCount++;

				if (coarsePeakCount >= coarsePeakWindow) {
					coarsePeaks.add(new PointF(this, coarsePeakLeft, coarsePeakRight));
					coarsePeakLeft = 0;
					coarsePeakRight = 0;
					coarsePeakCount = 0;
				}
			}
		}

		return true;
	}

	/**
	 * Clears both queues and sets their windows in frames. The fine window is sampleRate /
	 * peakRate, e.g. 44100 / 100 gives 441 frames; the coarse window always covers a tenth of a
	 * second.
	 */
	public final void initEnvelope(double peakRate) {
		finePeaks.setSize(0);
		finePeakWindow = (int) (format.getSampleRate() / peakRate);
		finePeakCount = 0;
		finePeakLeft = 0;
		finePeakRight = 0;

		if ((format.getSampleSizeInBits() == 8) ||
				(format.getSampleSizeInBits() == 16)) {
		}
		else if (format.getSampleSizeInBits() == 24) {
		}
		else if (format.getSampleSizeInBits() == 32) {
		}

		coarsePeaks.setSize(0);
		coarsePeakWindow = (int) (format.getSampleRate() / 10.f);
		coarsePeakCount = 0;
		coarsePeakLeft = 0;
		coarsePeakRight = 0;
	}

	/**
	 * Reads the oldest fine point without removing it; Vector.get throws when the queue is empty.
	 */
	public final float peekFinePeak() {
		return ((PointF) finePeaks.get(0)).x;
	}

	/**
	 * Returns from the oldest fine point and removes it, so the next call sees the following
	 * window.
	 */
	public final float pollFinePeak() {
		float peak = ((PointF) finePeaks.get(0)).y;
		finePeaks.remove(0);
		return peak;
	}

	/**
	 * Lets callers check that a coarse point exists before peeking or polling, as both fail on an
	 * empty queue.
	 */
	public final boolean hasCoarsePeaks() {
		if (coarsePeaks.size() > 0) {
			return true;
		}
		else {
			return false;
		}
	}

	public final float peekCoarsePeak() {
		return ((PointF) coarsePeaks.get(0)).x;
	}

	/**
	 * Removes the oldest coarse point after reading it.
	 */
	public final float pollCoarsePeak() {
		float peak = ((PointF) coarsePeaks.get(0)).y;
		coarsePeaks.remove(0);

		return peak;
	}
}
