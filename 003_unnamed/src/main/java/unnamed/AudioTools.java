package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JMenuItem;

/**
 * The program's static helpers and state: the program folder, the effect plug-ins, rounding, paths in session files,
 * wave conversion, the FFT, and the undo history of all views.
 */
public final class AudioTools {
	/** the program folder, with a trailing separator: the folder of the jar (of target/classes when run from there) */
	public static String baseDir;
	/** the class whose package names the preferences node of the licence check */
	public static Class formatClass = AudioTools.class;
	/** the effect plug-ins (EffectDescriptor) found in the effects folder */
	public static Vector effectPlugins = new Vector(0);
	/** the undo history (HistoryEntry), oldest first */
	public static Vector historyEntries = new Vector(0);
	public static Object[] channels;
	public static int channelIndex;
	public static boolean channelsActive;
	public static Vector pendingItems;
	/** the Undo items of the views' menus */
	private static Vector undoItems = new Vector(0);

	static {
		try {
			baseDir = new File(AudioTools.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();

			if (!baseDir.endsWith(File.separator)) {
				baseDir = baseDir + File.separator;
			}
		} catch (URISyntaxException e) {
			System.out.println(new EncodedString(new long[]{5872389247410510919L, -6990795044098209499L, -2948593483051990538L, 8242666695548335173L, 6037816607034764921L, -3862562931687502407L}).toString() + e);
			baseDir = "";
		}
	}

	private AudioTools() {
	}

	/**
	 * Rounds half up to the given number of decimals.
	 */
	public static double roundTo(double value, int decimals) {
		final double factor = Math.pow(10.0, decimals);
		return Math.round(value * factor) / factor;
	}

	public static boolean sameMidiEvent(MidiEvent a, MidiEvent b) {
		return a.getTick() == b.getTick() && Arrays.equals(a.getMessage().getMessage(), b.getMessage().getMessage());
	}

	/**
	 * A path that names no file yet: the path itself, else the path with a number before its extension. With the flag
	 * set (the program's own working copies) the file goes into the temporary folder of Preferences > Directories.
	 */
	public static String uniqueFileName(String path, boolean flag) {
		if (flag) {
			path = new File(AppSettings.tempDir, new File(path).getName()).getPath();
		}
		final int dot = path.lastIndexOf('.');
		final String root = dot > path.lastIndexOf(File.separatorChar) ? path.substring(0, dot) : path;
		final String extension = path.substring(root.length());
		String unique = path;

		for (int i = 1; new File(unique).exists(); i++) {
			unique = root + ' ' + i + extension;
		}

		return unique;
	}

	/**
	 * The path relative to the folder of the file base, or the path unchanged when it is not below that folder.
	 */
	public static String relativePath(String path, String base) {
		String folder = new File(base).getParent();

		if (folder == null) {
			return path;
		}

		if (!folder.endsWith(File.separator)) {
			folder = folder + File.separator;
		}

		return path.startsWith(folder) ? path.substring(folder.length()) : path;
	}

	/**
	 * Writes a path with '/' separators, so that a session opens on every system.
	 */
	public static void writePath(WriteInterface out, String path) throws IOException {
		out.writeString(path.replace(File.separatorChar, '/'));
	}

	public static String readPath(ReadInterface in) throws IOException, ClassNotFoundException {
		return in.readString().replace('/', File.separatorChar);
	}

	/**
	 * Writes the sound of the file source in the given format to the wave file target.
	 */
	public static boolean convertToWav(File source, File target, AudioFormat format) {
		try (AudioInputStream in = AudioSystem.getAudioInputStream(source);
				AudioInputStream converted = AudioSystem.getAudioInputStream(format, in)) {
			AudioSystem.write(converted, AudioFileFormat.Type.WAVE, target);
			return true;
		} catch (IOException | UnsupportedAudioFileException | IllegalArgumentException e) {
			System.out.println(new EncodedString(new long[]{7995345400565587318L, 3620594936776540473L, 7406287924343116436L, 4181461874252025203L, -7338538947182918412L, -1290957855028767585L}).toString() + e);
			return false;
		}
	}

	/**
	 * In-place complex FFT of n points stored as interleaved real and imaginary parts: sign -1 gives the forward
	 * transform, +1 the inverse one (not divided by n). n is a power of two.
	 */
	public static void fft(float[] data, int n, long sign) {
		final int size = n << 1;
		int j = 0;

		for (int i = 0; i < size; i += 2) {
			if (j > i) {
				float t = data[j];
				data[j] = data[i];
				data[i] = t;
				t = data[j + 1];
				data[j + 1] = data[i + 1];
				data[i + 1] = t;
			}

			int m = n;

			while (m >= 2 && j >= m) {
				j -= m;
				m >>= 1;
			}

			j += m;
		}

		for (int span = 2; span < size; span <<= 1) {
			final double theta = sign * 2.0 * Math.PI / span;
			final double half = Math.sin(0.5 * theta);
			final double wpr = -2.0 * half * half;
			final double wpi = Math.sin(theta);
			double wr = 1.0;
			double wi = 0.0;

			for (int m = 0; m < span; m += 2) {
				for (int i = m; i < size; i += span << 1) {
					final int k = i + span;
					final double re = wr * data[k] - wi * data[k + 1];
					final double im = wr * data[k + 1] + wi * data[k];
					data[k] = (float) (data[i] - re);
					data[k + 1] = (float) (data[i + 1] - im);
					data[i] += re;
					data[i + 1] += im;
				}

				final double w = wr;
				wr = wr * wpr - wi * wpi + wr;
				wi = wi * wpr + w * wpi + wi;
			}
		}
	}

	/**
	 * Records the present state of the Persistable items as the newest undo entry, shown as title in the Undo items.
	 * historyId is 0 for the session, or the history of the open file.
	 */
	public static void pushHistory(Object[] items, String title, int historyId) {
		historyEntries.add(new HistoryEntry(items, title, historyId));
		showNewest();
	}

	/**
	 * Drops the entries of a history, their items released.
	 */
	public static void resetHistory(int historyId) {
		for (int i = historyEntries.size() - 1; i >= 0; i--) {
			final HistoryEntry entry = (HistoryEntry) historyEntries.get(i);

			if (entry.historyId == historyId) {
				entry.dispose();
				historyEntries.remove(i);
			}
		}

		showNewest();
	}

	/**
	 * Makes a view's Undo item undo the newest entry.
	 */
	public static void register(JMenuItem undoItem) {
		undoItems.add(undoItem);
		undoItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				undo();
			}
		});
		showNewest();
	}

	/**
	 * Gives the items of the newest entry back their recorded state and drops the entry; the items now belong to
	 * the views again, so they are not released.
	 */
	static void undo() {
		if (historyEntries.isEmpty()) {
			return;
		}

		((HistoryEntry) historyEntries.remove(historyEntries.size() - 1)).restore();
		showNewest();
	}

	private static void showNewest() {
		for (int i = 0; i < undoItems.size(); i++) {
			final JMenuItem item = (JMenuItem) undoItems.get(i);

			if (historyEntries.isEmpty()) {
				item.setText(StringDecoder.decode(new EncodedString(new long[]{2669250932362879137L, -7502268563937729955L}).toString()));
				item.setEnabled(false);
			} else {
				item.setText(((HistoryEntry) historyEntries.lastElement()).title);
				item.setEnabled(true);
			}
		}
	}

	/**
	 * Renders a MIDI sequence with a sound bank (a DLS {@link ChannelSet}, or a
	 * {@link SoundFontReader}) into a WAV file of the given format: each note is
	 * a voice of the bank, mixed at its time and closed with the header.
	 * Returns 0 when done, 1 on a write error or a format that cannot be written,
	 * -1 when cancelled, -2 when some instruments are not in the bank, -3 when
	 * the bank has no sound for some notes.
	 */
	public static int renderMidi(Sequence seq, WavFile out, AudioFormat fmt, AudioRenderer bank, ProgressDialog dlg)
	{
		int bytes = fmt.getSampleSizeInBits() / 8;
		if (bytes < 1 || bytes > 4 || fmt.getSampleSizeInBits() % 8 != 0)
			return 1;

		// the events of all tracks in time order
		ArrayList<MidiEvent> events = new ArrayList<>();
		for (Track track : seq.getTracks())
			for (int i = 0; i < track.size(); i++)
				events.add(track.get(i));
		events.sort(new Comparator<MidiEvent>() {
			@Override
			public int compare(MidiEvent a, MidiEvent b) {
				return Long.compare(a.getTick(), b.getTick());
			}
		});

		int result = 0;
		int[] program = new int[16], bankHigh = new int[16], bankLow = new int[16];
		AudioSource[] sounding = new AudioSource[16 * 128];
		ArrayList<AudioSource> notes = new ArrayList<>();
		double tempo = 500000.0, seconds = 0.0;
		long lastTick = 0;
		for (MidiEvent event : events)
		{
			if (seq.getDivisionType() == Sequence.PPQ)
				seconds += (event.getTick() - lastTick) * tempo / 1000000.0 / seq.getResolution();
			else
				seconds = event.getTick() / (seq.getDivisionType() * seq.getResolution());
			lastTick = event.getTick();
			MidiMessage message = event.getMessage();
			if (message instanceof MetaMessage && ((MetaMessage) message).getType() == 0x51)
			{
				byte[] d = ((MetaMessage) message).getData();
				tempo = ((d[0] & 0xff) << 16) | ((d[1] & 0xff) << 8) | (d[2] & 0xff);
			}
			if (!(message instanceof ShortMessage))
				continue;
			ShortMessage m = (ShortMessage) message;
			int channel = m.getChannel(), key = m.getData1();
			if (m.getCommand() == ShortMessage.PROGRAM_CHANGE)
				program[channel] = key;
			else if (m.getCommand() == ShortMessage.CONTROL_CHANGE && key == 0)
				bankHigh[channel] = m.getData2();
			else if (m.getCommand() == ShortMessage.CONTROL_CHANGE && key == 32)
				bankLow[channel] = m.getData2();
			if (m.getCommand() != ShortMessage.NOTE_ON && m.getCommand() != ShortMessage.NOTE_OFF)
				continue;

			// a note ends at its note off or at the next note on of its key; its voice releases after it
			AudioSource note = sounding[channel * 128 + key];
			if (note != null)
				note.setClipDuration(seconds - note.getStartTime() + .2);
			sounding[channel * 128 + key] = null;
			if (m.getCommand() == ShortMessage.NOTE_OFF || m.getData2() == 0)
				continue;

			// the instrument of the channel's bank and program (channel 10 plays drums), else of bank 0
			boolean drum = channel == 9;
			int word = 0, instrument = -1;
			for (int pass = 0; pass < 2 && instrument < 0; pass++)
			{
				if (bank instanceof SoundFontReader)
				{
					SoundFontReader font = (SoundFontReader) bank;
					word = drum ? 128 : pass == 0 ? bankHigh[channel] : 0;
					for (int i = 0; i < font.presetHeaders.size() - 1 && instrument < 0; i++)
						if (font.getPresetHeader(i).typeCode == program[channel] && font.getPresetHeader(i).version == word)
							instrument = i;
				}
				else
				{
					ChannelSet set = (ChannelSet) bank;
					word = (drum ? 0x80000000 : 0) | (pass == 0 ? bankHigh[channel] << 8 | bankLow[channel] : 0);
					for (int i = 0; i < set.scores.size() && instrument < 0; i++)
						if (set.getScore(i).range.end == program[channel] && (int) set.getScore(i).range.start == word)
							instrument = i;
				}
			}
			if (instrument < 0)
			{
				result = -2;
				continue;
			}
			note = bank instanceof SoundFontReader ? new Mixer2() : new SampleVoice();
			if (!bank.render(note, instrument, key, m.getData2(), word, drum)
					|| (note instanceof Mixer2 && ((Mixer2) note).size() == 0))
			{
				if (result == 0)
					result = -3;
				continue;
			}
			if (note instanceof Mixer2)
				for (int i = 0; i < ((Mixer2) note).size(); i++)
					((AudioTrack) ((Mixer2) note).get(i)).format = fmt;
			else
				((SampleVoice) note).outputFormat = fmt;
			note.setStartTime(seconds);
			note.setClipDuration(.2);
			sounding[channel * 128 + key] = note;
			notes.add(note);
		}
		for (AudioSource note : sounding)
			if (note != null)
				note.setClipDuration(seconds - note.getStartTime() + .2);

		// mix the voices block by block
		double end = 0.0;
		for (AudioSource note : notes)
			end = Math.max(end, note.getStartTime() + note.getClipDuration());
		int channels = fmt.getChannels(), frames = 1024, percent = -1;
		double blockSeconds = frames / (double) fmt.getSampleRate();
		int blocks = (int) Math.ceil(end / blockSeconds);
		int[] samples = new int[frames * channels];
		long[] mix = new long[frames * channels];
		byte[] data = new byte[frames * channels * bytes];
		if (dlg != null)
			dlg.setRange(0, 100);
		for (int n = 0; n < blocks; n++)
		{
			if (dlg != null && dlg.cancelled)
				return -1;
			double start = n * blockSeconds;
			Arrays.fill(mix, 0L);
			for (int k = notes.size() - 1; k >= 0; k--)
			{
				// a voice that has died away is dropped: played again it would restart
				AudioSource note = notes.get(k);
				boolean over = note instanceof Mixer2 ? ((Mixer2) note).allFinished() : ((SampleVoice) note).finished;
				if (over || note.getStartTime() + note.getClipDuration() < start)
					notes.remove(k);
				else if (note.getStartTime() < start + blockSeconds)
				{
					int read = note.readSamples(samples, start, blockSeconds, 1f, 1f);
					if (read < 0)
						return 1;
					if (read > 0)
						for (int i = 0; i < mix.length; i++)
							mix[i] += samples[i];
				}
			}
			for (int i = 0; i < mix.length; i++)
			{
				int v = (int) Math.max(Math.min(mix[i], Integer.MAX_VALUE), Integer.MIN_VALUE);
				if (bytes == 4)
					v = Float.floatToIntBits(v / (float) Integer.MAX_VALUE);
				else if (bytes == 1)
					v = (v >> 24) + 128;
				else
					v >>= 32 - 8 * bytes;
				for (int b = 0; b < bytes; b++)
					data[i * bytes + b] = (byte) (v >> (8 * b));
			}
			if (!out.writeData(data, data.length))
				return 1;
			if (dlg != null && percent != 100 * (n + 1) / blocks)
				dlg.setProgress(percent = 100 * (n + 1) / blocks);
		}
		return out.writeHeader() ? result : 1;
	}

	/** Renders a MIDI sequence with a SoundFont bank, as {@link #renderMidi}. */
	public static int renderMidiWithChain(Sequence seq, WavFile out, AudioFormat fmt, SoundFontReader sf2, ProgressDialog dlg)
	{
		return renderMidi(seq, out, fmt, sf2, dlg);
	}
}
