package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.swing.JOptionPane;

/**
 * Edits of the Single Wave view that write the wave anew from parts of it: paste a wave at a time (mode 0), keep
 * only a range (mode 1, trim) or silence a range (mode 2). Times are seconds of the wave.
 */
public final class WaveEditTask extends EffectTask implements Runnable {

	public byte mode;
	public double startTime;
	public double endTime;
	public File clipFile;

	private TrackEditorPanel2 app;

	public WaveEditTask(TrackEditorPanel2 owner, byte mode) {
		super(owner);
		app = owner;
		this.mode = mode;
		startTime = 0.0;
		endTime = 0.0;
		clipFile = null;
	}

	@Override
	public final void run() {
		resolveFilePath();
		AudioFileReader source = app.currentClip.getAudioFile();
		AudioFormat format = source.getAudioFormat();
		int frameSize = format.getChannels() * format.getSampleSizeInBits() / 8;
		String error = null;
		try (AudioFileReader out = new AudioFileReader(filePath, new EncodedString(new long[]{-5936883448523483221L, -6523599987062820148L}).toString(), true, format)) {
			if (!source.openFirst() || !source.seekEntry(new EncodedString(new long[]{-4985517328904748810L, -1659065132352830206L}).toString())) {
				throw new IOException(source.getFormatName());
			}
			long dataStart = source.getFilePointer();
			long length = source.getLength();
			long start = Math.min(Math.round(startTime * format.getSampleRate()) * frameSize, length);
			long end = Math.min(Math.round(endTime * format.getSampleRate()) * frameSize, length);
			long written;
			if (mode == 1) {
				written = copy(source, dataStart + start, end - start, out);
			} else {
				written = copy(source, dataStart, start, out);
				if (mode == 0) {
					try (WavFile clip = new WavFile(clipFile.getPath(), new EncodedString(new long[]{8409404243176014171L, -920480330374662229L}).toString(), false)) {
						AudioFormat clipFormat;
						if (clip.getBufferSize() != 0 || (clipFormat = clip.getAudioFormat()).getChannels() != format.getChannels()
								|| clipFormat.getSampleRate() != format.getSampleRate()
								|| clipFormat.getSampleSizeInBits() != format.getSampleSizeInBits()) {
							error = new EncodedString(new long[]{-1250724885193381008L, 3820877066162072033L, -4446192909004434876L, 9154157828603479481L, 7694631033206510834L, 1213825864954306440L}).toString();
							throw new IOException(clipFile.getPath());
						}
						written += copy(clip, clip.getFilePointer(), clip.getLength(), out);
					}
				} else {
					byte[] silence = new byte[frameSize * 1024];
					Arrays.fill(silence, format.getSampleSizeInBits() == 8 ? (byte) 128 : (byte) 0);
					for (long n = end - start; n > 0; n -= silence.length) {
						out.write(silence, 0, (int) Math.min(n, silence.length));
					}
					written += end - start;
					start = end;
				}
				written += copy(source, dataStart + start, length - start, out);
			}
			out.setDataSize(written);
			if (!out.writeHeader()) {
				throw new IOException(filePath);
			}
		} catch (IOException e) {
			System.out.println(new EncodedString(new long[]{6782878149552470251L, -2264971911927510524L, 1322917574102941210L, 3097614346856259447L, -2200665565887902032L, 7703828677073158935L}).toString() + e);
			if (error == null) {
				error = new EncodedString(new long[]{4696708107881835912L, 6579213558336694627L, -3027746008002096330L, -3965970602701204377L}).toString();
			}
		}
		if (error != null) {
			new File(filePath).delete();
			ViewportState.showMessage(null, StringDecoder.decode(error), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), JOptionPane.ERROR_MESSAGE);
			progressDialog.dispose();
			return;
		}
		applyEffect(StringDecoder.decode(mode == 0 ? new EncodedString(new long[]{-8484572251664528775L, 2551938128562738962L, -9147524975054378703L}).toString() : mode == 1 ? new EncodedString(new long[]{-6509136424783918523L, 6850347785601727058L, 3692478594520828837L}).toString() : new EncodedString(new long[]{-4618004069204013035L, -8267242507193677677L, -8031581162794864391L, -4776383810357867213L}).toString()));
	}

	/** Copies count bytes from the position of one file to the current position of the other; returns the bytes copied. */
	static long copy(RandomAccessFile from, long position, long count, RandomAccessFile to) throws IOException {
		byte[] buffer = new byte[8192];
		from.seek(position);
		long n = 0;
		while (n < count) {
			int read = from.read(buffer, 0, (int) Math.min(buffer.length, count - n));
			if (read < 0) {
				break;
			}
			to.write(buffer, 0, read);
			n += read;
		}
		return n;
	}
}
