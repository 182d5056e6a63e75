package unnamed;

import java.awt.Point;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;

/**
 * Read-only handle on a clip's wave file used to draw its waveform: gives, for each screen column,
 * the pixel rows of the samples it covers.
 */
public class AudioSource2 extends WavFile {

	private int step;
	private double zoomFactor;
	private byte[] buffer = new byte[0];

	public AudioSource2(String path, String mode, boolean create) throws IOException {
		super(path, mode, create);
	}

	public AudioSource2(String path, String mode, boolean create, AudioFormat format) throws IOException {
		super(path, mode, create, format);
	}

	/** Prepares reading: zoomFactor columns a second of the file; every mode-th frame of a column is read. */
	public final void prepareRead(int mode, int xStart, double zoomFactor, int count) {
		this.step = Math.max(mode, 1);
		this.zoomFactor = zoomFactor;
	}

	/** Fills minMax[i][channel] with the rows of the highest (x) and lowest (y) sample of column x + i. */
	public final void readMinMax(Point[][] minMax, int x, int height) {
		read(minMax, x, height, false);
	}

	/** Fills minMax[i][channel] with the row of the first sample of column x + i. */
	public final void readMixIn(Point[][] minMax, int x, int height) {
		read(minMax, x, height, true);
	}

	private void read(Point[][] minMax, int x, int height, boolean first) {
		int channels = format.getChannels();
		int frameSize = format.getFrameSize();
		long frames = dataSize / frameSize;
		float band = (float) height / channels;

		for (int i = 0; i < minMax.length; i++) {
			long from = (long) ((x + i) / zoomFactor * format.getSampleRate());
			long to = Math.max((long) ((x + i + 1) / zoomFactor * format.getSampleRate()), from + 1);
			if (first) to = from + 1;
			to = Math.min(to, frames);

			float[] max = new float[channels];
			float[] min = new float[channels];
			if (from < to) {
				int length = (int) (to - from) * frameSize;
				if (buffer.length < length) buffer = new byte[length];
				try {
					seek(dataStart + from * frameSize);
					readFully(buffer, 0, length);
				} catch (IOException e) {
					System.out.println(new EncodedString(new long[]{3401030389338119732L, 9039435464446637089L, 8745608304841239405L, 7248783034610447547L, 1351316943681577882L, 8813557166269590917L}).toString() + e);
					return;
				}
				for (int j = 0; j < channels; j++) {
					max[j] = -1.0f;
					min[j] = 1.0f;
				}
				for (int f = 0; f < length; f += step * frameSize) {
					for (int j = 0; j < channels; j++) {
						float value = sample(buffer, f + j * frameSize / channels);
						max[j] = Math.max(max[j], value);
						min[j] = Math.min(min[j], value);
					}
				}
			}
			for (int j = 0; j < channels; j++) {
				float center = band * j + band / 2;
				minMax[i][j].setLocation(Math.round(center - max[j] * band / 2), Math.round(center - min[j] * band / 2));
			}
		}
	}

	/** Sample at the given byte, from -1 to 1. */
	private float sample(byte[] data, int i) {
		switch (format.getSampleSizeInBits()) {
			case 8:
				return ((data[i] & 0xff) - 128) / 128.0f;
			case 16:
				return (short) ((data[i] & 0xff) + (data[i + 1] << 8)) / 32768.0f;
			case 24:
				return ((data[i] & 0xff) + ((data[i + 1] & 0xff) << 8) + (data[i + 2] << 16)) / 8388608.0f;
			default:
				return Float.intBitsToFloat((data[i] & 0xff) + ((data[i + 1] & 0xff) << 8) + ((data[i + 2] & 0xff) << 16) + (data[i + 3] << 24));
		}
	}
}
