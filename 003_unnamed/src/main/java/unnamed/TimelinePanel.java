/*
 * Draws one timeline row with beat ticks and holds the audio clips placed along it, each an
 * AudioPanel child positioned by a level in seconds. The beat offsets and clock settings are
 * static, so every row shares one grid, and the mouse handlers convert pixel positions to seconds
 * against it. Importing a file binds the row's FileNode to every clip, first converting audio that
 * is not 16-bit 44.1 kHz WAVE, and swaps each clip's source out of and back into the mixer.
 * Adding, removing and dragging clips push history entries when the host file is in FileStore.
 * write and read move the offsets, clock settings, name, file path, clips and highlight flag in
 * one fixed order.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.security.ProtectionDomain;
import java.util.Arrays;
import java.util.Vector;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Registered as mouse listener on itself and as mouse and motion listener on each clip it creates
 * or loads, so one set of handlers serves double-clicks on empty space and presses and drags on
 * clips.
 */
public class TimelinePanel extends JPanel implements MouseListener, MouseMotionListener, Persistable
{
	//Variables
	public JTextField nameField;
	/**
	 * addClipAt hands the undo command the index of the clip it just appended, and getClip and
	 * removeSelectedClip work by index, so the order of this vector matters.
	 */
	public Vector clips; 		//Vector of Audiopanels.
	public boolean highlighted; //Whether this timeline is selected.
	public EffectChain mixer;

	/**
	 * Shared by all clips of the row: importFile fills it and passes it to each clip's
	 * openRequest. reset and clear set it to null, which makes getFile return null and write store
	 * no file.
	 */
	FileNode clip; //Used to import a file.

	private static final Color colorDarkest    = new Color(15, 15, 15);
	private static final Color colorDark       = new Color(30, 30, 30);
	private static final Color colorGrid       = new Color(60, 60, 60); //Color of gridlines behind timeline.
	private static final Color colorMid        = new Color(75, 75, 75);
	private static final Color colorBackground = new Color(100, 96, 90);
	private static final Color colorHighlight  = new Color(140, 135, 128);

	private static int majorTickLength = 10;
	private static int minorTickLength = 5 ;

	/**
	 * Static, like the fields below, so it is shared by every TimelinePanel, and each constructor
	 * resets it to null.
	 */
	static AudioPanel draftClip;    //AudioPanel to be added to this TimelinePanel.
	/**
	 * Set by mousePressed and cleared by mouseReleased; mouseDragged only moves the clip stored
	 * here.
	 */
	private static AudioPanel pressedClip;   //AudioPanel being pressed by the mouse cursor.
	private static int offsetX;
	private static int offsetY;
	/**
	 * Start time in seconds of each beat: index i holds i times the note duration in microseconds
	 * divided by 1,000,000. For example, a note duration of 500000 gives 0, 0.5, 1.0 and so on.
	 */
	private static float []sampleOffsets; 
	/**
	 * Created by the first constructor only; reset and read change it in place, which affects
	 * every row.
	 */
	private static ClockSettings waveform;    

	int gap;
	Refreshable changeListener;
	private FileSink host;
	MouseListener clickListener;

	//Constructor
	public TimelinePanel(EffectChain mixer, PropertyHolder project, Refreshable changeListener, FileSink host, MouseListener clickListener)
	{
		setBackground(colorBackground);
		setLayout(new TimelineLayout(this));
		nameField = new JTextField(StringDecoder.decode(new EncodedString(new long[]{2551687656464679296l,5369817264302748624l}).toString()));
		nameField.setFont(BorderUtil.nameFont);
		nameField.setBackground(colorBackground);
		nameField.setForeground(Color.white);
		nameField.setDisabledTextColor(Color.white);
		nameField.setEditable(false);
		nameField.addMouseListener(clickListener);
		add(nameField);

		clips = new Vector(0);

		// Created lazily, so later rows reuse the settings of the first.
		if(waveform == null)
			waveform = new ClockSettings(); //Default WaveData

		if(sampleOffsets == null)
			sampleOffsets = new float[waveform.getBeatCount()];

		// The array is reallocated only when it is missing or the beat count changed, then
		// refilled. For example, 4 beats with a note duration of 250000 give 0, 0.25, 0.5, 0.75.
		if(sampleOffsets.length != waveform.getBeatCount())
			sampleOffsets = new float[waveform.getBeatCount()];

		for(int i = 0; i < waveform.getBeatCount(); i++)
			sampleOffsets[i] = (float)waveform.getNoteDuration() * i / 1000000.0f;

		highlighted = false;
		this.mixer = mixer;
		// These statics are shared, so building a new row also discards a draft clip or drag
		// offsets held for any other row.
		draftClip = null;
		offsetX = 0;
		offsetY = 0;
		clip = new FileNode(null);
		this.changeListener = changeListener;
		this.host = host;
		this.clickListener = clickListener; //Listener for clicks on the name field and the clips.
		// Only a plain mouse listener goes on the panel itself; drag events come through the
		// listeners added to each clip.
		addMouseListener(this);
	}

	//Methods
	public final void reset() {
		setBackground(colorBackground);

		// Walks backwards so that removing child i does not shift the children still to be
		// checked.
		for(int i = getComponentCount() - 1; i >= 0; i--)
		{
			Component c = getComponent(i);

			if(c != nameField)
				remove(i);
		}

		clip = null;
		nameField.setText(StringDecoder.decode(new EncodedString(new long[]{2551687656464679296l,5369817264302748624l}).toString()));
		clips.removeAllElements();
		waveform.reset();
		if(sampleOffsets == null)
			sampleOffsets = new float[waveform.getBeatCount()];

		if(sampleOffsets.length != waveform.getBeatCount())
			sampleOffsets = new float[waveform.getBeatCount()];

		for(int i = 0; i < waveform.getBeatCount(); i++)
			sampleOffsets[i] = (float)waveform.getNoteDuration() * i / 1000000.0f;

		highlighted = false;
	}

	/**
	 * Empties the row like reset but keeps the clock settings, offsets and highlight, then lays
	 * out, repaints and calls changeListener so the rest of the view catches up.
	 */
	public final void clear() {
		for(int i = getComponentCount() - 1; i >= 0; i--)
		{
			Component c = getComponent(i);

			if(c != nameField)
				remove(i);
		}

		clip = null;
		nameField.setText(StringDecoder.decode(new EncodedString(new long[]{2551687656464679296l,5369817264302748624l}).toString()));
		clips.removeAllElements();
		revalidate();
		repaint();
		changeListener.refresh();
	}

	public final File getFile() {
		if(clip == null)
			return null;

		return clip.getFile();
	}

	public static ClockSettings getWaveform() {
		return waveform;
	}

	public void paintComponent(Graphics gr)
	{
		super.paintComponent(gr);

		//Fill the background
		Rectangle r = getVisibleRect();

		if(highlighted) {
			gr.setColor(colorHighlight);
			gr.fillRect(r.x, r.y, r.width, r.height);
			// The name field's background follows the highlight so it blends with the row.
			nameField.setBackground(colorHighlight);
		} else {
			gr.setColor(colorBackground);
			gr.fillRect(r.x, r.y, r.width, r.height);
			nameField.setBackground(colorBackground);
		}
		
		//Main line drawn across the entire TimelinePanel.
		gr.setColor(colorDarkest);

		// Four one-pixel lines at y-1 to y+2 in dark, darkest, grid and mid shades form the main
		// line, running from x=108 to the end of the last beat.
		int y = r.height / 2;
		gr.drawLine(108, y, 108 + Settings.beatWidth * sampleOffsets.length, y);
		gr.setColor(colorGrid);
		gr.drawLine(108, y + 1, 108 + Settings.beatWidth * sampleOffsets.length, y + 1);
		gr.setColor(colorMid);
		gr.drawLine(108, y + 2, 108 + Settings.beatWidth * sampleOffsets.length, y + 2);
		gr.setColor(colorDark);
		gr.drawLine(108, y - 1, 108 + Settings.beatWidth * sampleOffsets.length, y - 1);
		gr.setColor(colorGrid);

		int map = 1;

		// Every map-th tick is major. With subdivision 8 and beatUnit 4, map is 2, so ticks 0, 2,
		// 4 are 10 px long and the rest 5 px. Integer division means 12 over 8 gives 1, which
		// makes all ticks major.
		if(waveform.subdivision > waveform.beatUnit)
			map = waveform.subdivision / waveform.beatUnit;

		for(int i = 0; i < waveform.getBeatCount(); i++)
		{
			int x = 108 + i * Settings.beatWidth;

			if(i % map == 0)
				gr.drawLine(x, y + 5, x, y + 5 + majorTickLength);	    
			else
				gr.drawLine(x, y + 5, x, y + 5 + minorTickLength);	    
		}

		// A closing tick after the last beat is always drawn major.
		int x = 108 + waveform.getBeatCount() * Settings.beatWidth;
		gr.drawLine(x, y + 5, x, y + 5 + majorTickLength);
	}

	public static int getOriginX() {
		return 0;
	}

	public static int getOriginY() {
		return 0;
	}

	/**
	 * Writes the offset count and each offset, the clock settings, the name, a file flag with the
	 * path and FileNode data, the clip count and each clip, then the highlight flag. read consumes
	 * exactly this order.
	 */
	@Override
	public final boolean write(WriteInterface out)
	{
		try
		{
			out.writeInt(sampleOffsets.length);

			for(int i = 0; i < sampleOffsets.length; i++)
				out.writeFloat(sampleOffsets[i]);

			if(!waveform.write(out))
				return false;

			out.writeString(nameField.getText());

			// Rows without a file, or holding a playlist or orphan entry, store false, so reading
			// them back leaves the row without a file.
			if(clip == null || clip.getFile() == null || clip.isPlaylist() || clip.isOrphan())
				out.writeBoolean(false);
			else
			{
				out.writeBoolean(true);
				String data = clip.getFile().getPath();
				ProtectionDomain pd = TimelinePanel.class.getProtectionDomain();

				// When a protection domain exists, the path is passed through
				// AudioTools.relativePath against the code source location before it is written.
				if(pd != null)
				{
					File appPath = new File(pd.getCodeSource().getLocation().toURI());
					String appSnip = appPath.getPath();
					data = AudioTools.relativePath(data, appSnip);
				}

				AudioTools.writePath(out, data);
				clip.writeTo(out);
			}

			out.writeInt(clips.size());

			for(int i = 0; i < clips.size(); i++)
				((AudioPanel)clips.get(i)).write(out);

			out.writeBoolean(highlighted);
			return true;
		}
		catch(IOException | URISyntaxException ex) {
			String error = new EncodedString(new long[]{-6722148095903285700l,-8320885510100626245l,2274388838134525459l,-3778540564254648432l,-16957342876444627l,}).toString() + ex;
			System.out.println(error);
			return false;
		}
	}

	@Override
	public final boolean read(ReadInterface in)
	{
		// Children are dropped first, so even a failed read leaves only the name field visible.
		removeAll();
		add(nameField);
		try
		{
			int offsetCount = in.readInt();

			// A negative count is turned into an IOException, which is reported through the catch
			// below.
			if(offsetCount < 0)
				throw new IOException("Negative sample count: " + offsetCount);

			// The array starts at no more than 4096 entries and doubles only as floats actually
			// arrive, so a large count in a damaged stream is not allocated up front. For example,
			// a count of 10000 grows the array 4096, 8192, 10000.
			float[] offsets = new float[Math.min(offsetCount, 4096)];

			for(int i = 0; i < offsetCount; i++)
			{
				if(i == offsets.length)
					offsets = Arrays.copyOf(offsets, (int)Math.min((long)offsetCount, 2L * offsets.length));

				offsets[i] = in.readFloat();
			}

			// Replaces the static array, so every row now uses the loaded grid.
			sampleOffsets = offsets;

			if(!waveform.read(in))
				return false;

			nameField.setText(in.readString());
			boolean clipPresent = in.readBoolean();

			if(clipPresent)
			{
				String data = AudioTools.readPath(in);
				File f = new File(data);

				// Relative paths are resolved against the parent directory of the code source
				// location, with a separator appended when missing.
				if(!f.isAbsolute())
				{
					String appPath = null;
					ProtectionDomain pd = TimelinePanel.class.getProtectionDomain();

					if(pd != null)
					{
						File snippet = new File(pd.getCodeSource().getLocation().toURI());
						appPath = snippet.getParent();

						if(!appPath.endsWith(File.separator))
							appPath += File.separator;
						data = appPath + data;
					}
				}

				clip = new FileNode(new File(data));

				// FileNode data is read only when DoubleSerializer.version is above 5.1.
				if(DoubleSerializer.version > 5.1)
					clip.readFrom(in);
			}

			// Sources of the previous clips leave the mixer before the vector is replaced, so the
			// mixer holds no tracks of clips that are no longer listed.
			for(int i = 0; i < clips.size(); i++)
				mixer.removeTrack(((AudioPanel)clips.get(i)).source);

			clips = new Vector(0);

			int count = in.readInt();

			for(int i = 0; i < count; i++)
			{
				// Each loaded clip gets the same listeners that addClipAt gives new ones, so
				// selection, dragging and clicks behave alike.
				AudioPanel ap = new AudioPanel();
				ap.read(in);
				ap.addMouseListener(this);
				ap.addMouseListener(clickListener);
				ap.addMouseMotionListener(this);
				add(ap);
				clips.add(ap);
			}

			highlighted = in.readBoolean();

			// Tracks are added only after every clip is read, and clips whose source is null stay
			// out of the mixer.
			for(int i = 0; i < clips.size(); i++) {
				AudioPanel ap = (AudioPanel)clips.get(i);

				if(ap.source != null)
					mixer.addTrack(((AudioPanel)clips.get(i)).source);
			}

			revalidate();
			return true;
		}
		catch(IOException | ClassNotFoundException | URISyntaxException ex)
		{
			String error = new EncodedString(new long[]{-5722752637330200342l,-8632984925811416076l,-8211953036625176345l,165545545263935031l,-1612664004701700998l,550412654248087322l,}).toString() + ex;
			System.out.println(error);
			return false;
		}
	}

	@Override
	public final boolean dispose() { return true; }

	/**
	 * Sets the component backgrounds, while paintComponent paints the fill; both keep the name
	 * field matching the row.
	 */
	public final void setHighlighted(boolean input) {

		highlighted = input;

		if(highlighted) {
			setBackground(colorHighlight);
			nameField.setBackground(colorHighlight);
		} else {
			setBackground(colorBackground);
			nameField.setBackground(colorBackground);
		}
	}

	/**
	 * The flag goes on the mixer, and each clip is updated to match.
	 */
	public final void setMuted(boolean state) {
		mixer.muted = state;
		for(int i = 0; i < clips.size(); i++)
			((AudioPanel)clips.get(i)).setMuted(state);
	}

	public final void setSoloed(boolean state) {
		mixer.soloed = state;
		for(int i = 0; i < clips.size(); i++)
			((AudioPanel)clips.get(i)).setSoloed(state);
	}

	/**
	 * Each clip gets setHidden with the flag, not setSoloed.
	 */
	public final void setAnySoloed(boolean state) {
		mixer.anySoloed = state;
		for(int i = 0; i < clips.size(); i++)
			((AudioPanel)clips.get(i)).setHidden(state);
	}

	/**
	 * Offsets are evenly spaced from 0, so offsets[1] is one note duration and the product is the
	 * row length in seconds: 0.5 times 8 gives 4.0. At least two offsets are required.
	 */
	public static double getTotalLength() {
		return sampleOffsets[1] * sampleOffsets.length;
	}

	public final int getClipCount() {
		return clips.size();
	}

	public final AudioPanel getClip(int index) {

		// An out-of-range index prints a message and falls back to the first clip.
		if(index < 0 || index >= clips.size()) {
			String error = new EncodedString(new long[]{-7408679554651080869l,8431938848635036652l,-1018675074746701837l,8867724111848838577l,-7407757036269160444l,-3856569964522386798l,-8266981997126781323l,}).toString();
			System.out.println(error);
			return (AudioPanel)clips.get(0);
		}

		return (AudioPanel)clips.get(index);
	}

	public static int getSampleCount() {
		return sampleOffsets.length;
	}

	/**
	 * Ignores null entries, directories, playlists and orphans; any other entry is copied into the
	 * row's FileNode before its format is checked.
	 */
	public final void importFile(FileNode args)
	{
		if(args == null)
			return;

		if(args.getFile().isDirectory())
			return;

		if(args.isPlaylist())
			return;

		if(args.isOrphan())
			return;

		if(clip == null)
			clip = new FileNode(null);

		clip.setEntry(args);

		// Entries with a start offset or a sequence number of 0 or more are reopened as they are,
		// with no format check or conversion.
		if(args.getStartOffset() >= 0) {
			nameField.setText(args.getFile().getName());
			// Each clip's old source leaves the mixer before openRequest and the new one is added
			// after. On the first failed open a message is shown and the loop stops, leaving later
			// clips untouched.
			for(int i = 0; i < clips.size(); i++) {
				mixer.removeTrack(((AudioPanel)clips.get(i)).source);

				if(!((AudioPanel)clips.get(i)).openRequest(clip)) {
					ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-7281828775725047997l,9005961640863136574l,5027974731815865204l,6716303312175241440l,}).toString()), StringDecoder.decode(new EncodedString(new long[]{1207917615870092050l,-7596136446727339831l,}).toString()), 0);
					return;
				}

				mixer.addTrack(((AudioPanel)clips.get(i)).source);
			}

			return;
		} else if(args.getSequence() >= 0) {
			nameField.setText(args.getFile().getName());
			for(int i = 0; i < clips.size(); i++) {
				mixer.removeTrack(((AudioPanel)clips.get(i)).source);

				if(!((AudioPanel)clips.get(i)).openRequest(clip)) {
					ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-7281828775725047997l,9005961640863136574l,5027974731815865204l,6716303312175241440l,}).toString()), StringDecoder.decode(new EncodedString(new long[]{1207917615870092050l,-7596136446727339831l,}).toString()), 0);
					return;
				}

				mixer.addTrack(((AudioPanel)clips.get(i)).source);
			}

			return;
		}

		File file = args.getFile();

		try {
			AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
			AudioFormat.Encoding encoding = format.getFormat().getEncoding();

			// Conversion is needed when the file is not WAVE, is signed PCM with a sample size
			// other than 16 bits, or is not at 44100 Hz; a 48 kHz WAVE file, for example, is
			// converted.
			if(format.getType() != AudioFileFormat.Type.WAVE || (encoding == AudioFormat.Encoding.PCM_SIGNED && format.getFormat().getSampleSizeInBits() != 16) || format.getFormat().getSampleRate() != 44100.0f) {
				// The notice keeps appearing until the user ticks its checkbox, which sets a
				// static flag on WaveformPanel.
				if(!WaveformPanel.suppressDialog) {
					JCheckBox checkBox = new JCheckBox(StringDecoder.decode(new EncodedString(new long[]{4044677760826010873l,-4735831591219758928l,-3243087220615561262l,8919771839344493764l,-9208676466159256950l,}).toString()));
					ViewportState.showMessage(null, new Object[]{StringDecoder.decode(new EncodedString(new long[]{6168772669700008258l,6856558907927830843l,3164781664327713166l,-819219528380793628l,-4579026119034741047l,-5310731813089792913l,2216758785387175955l,-6786189328057492658l,}).toString()), checkBox}, StringDecoder.decode(new EncodedString(new long[]{-1554001932514164718l,7841738181059584477l,}).toString()), 2);
					WaveformPanel.suppressDialog = checkBox.isSelected();
				}

				// The target keeps the source encoding and channel count at 16 bits, 44.1 kHz,
				// little-endian. The frame size is channels times 16 over 8 bytes, so 2 channels
				// give 4.
				AudioFormat targetFormat = new AudioFormat(encoding, 44100.0f, 16, format.getFormat().getChannels(), (format.getFormat().getChannels() << 4) / 8, 44100.0f, false);
				String path = file.getPath();
				String ext = null;
				// The extension is the lowercased text after the last dot, provided the dot is
				// neither the first nor the last character.
				int k = path.lastIndexOf('.');

				if(k > 0 && k < path.length() - 1) {
					ext = path.substring(k + 1).toLowerCase();
				}

				// With no extension the fixed suffix is appended; any other extension is replaced
				// by it.
				if(ext == null) {
					path += new EncodedString(new long[]{7540320490324034001l,5165781889952829853l,}).toString();
				} else if(!ext.equals(new EncodedString(new long[]{-4956802254459098598l,-2743676316064436231l,}).toString())) {
					String root = path.substring(0, k);
					path = root + new EncodedString(new long[]{7540320490324034001l,5165781889952829853l,}).toString();
				}

				File targetFile = new File(path);

				// When the target path already exists, a name from AudioTools.uniqueFileName is
				// used instead, so the existing file is not overwritten.
				if(targetFile.exists())
					targetFile = new File(AudioTools.uniqueFileName(path, false));

				if(!AudioTools.convertToWav(file, targetFile, targetFormat)) {
					String debug = new EncodedString(new long[]{2801696851311407846l,1060763445973673656l,3784956560660063801l,-1654677950385757841l,-8968876589622941972l,6653184558697895499l,-4305808065961312414l,-9004222862194792438l,2647978536029981594l,700991488069510245l,-3508898112205414038l,}).toString();
					System.out.println(debug);
					ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[]{6695362715163701258l,-7418163187784786296l,-1661091951955164227l,-6055376283575682948l,}).toString()), StringDecoder.decode(new EncodedString(new long[]{2491569589415755499l,-4175310118952003496l,}).toString()), 2);
					return;
				}

				// From here on the converted file is the one bound to the clips.
				file = targetFile;
			}
		}
		catch(IOException | UnsupportedAudioFileException ex) {
			String debug = new EncodedString(new long[]{-7418766668133466307l,3466962900092266207l,7404415008171264738l,-3462217985834796707l,5572678256225174347l,7192051821615950214l,-2662385147019802585l,}).toString() + ex;
			System.out.println(debug);
			ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[]{6695362715163701258l,-7418163187784786296l,-1661091951955164227l,-6055376283575682948l,}).toString()), StringDecoder.decode(new EncodedString(new long[]{2491569589415755499l,-4175310118952003496l,}).toString()), 2);
			return;
		}

		// The rebind below is the same per-clip remove, open and re-add sequence used for offset
		// and sequence entries.
		nameField.setText(file.getName());
		clip.setFile(file);

		for(int i = 0; i < clips.size(); i++) {
			mixer.removeTrack(((AudioPanel)clips.get(i)).source);

			if(!((AudioPanel)clips.get(i)).openRequest(clip)) {
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-7281828775725047997l,9005961640863136574l,5027974731815865204l,6716303312175241440l,}).toString()), StringDecoder.decode(new EncodedString(new long[]{1207917615870092050l,-7596136446727339831l,}).toString()), 0);
				return;
			}

			mixer.addTrack(((AudioPanel)clips.get(i)).source);
		}
	}

	/**
	 * factor is the new beat length over the old. Going from 500000 to 250000 microseconds gives
	 * 0.5, so a clip at 2.0 s moves to 1.0 s and stays on the same beat. The offsets are rebuilt
	 * from the new note duration.
	 */
	public final void applyWaveform(ClockSettings newWaveform)
	{
		ClockSettings oldWaveform = waveform;
		double factor = (double)newWaveform.beatDurationMicros / (double)oldWaveform.beatDurationMicros;
		int size = newWaveform.getBeatCount();
		double n = (double)newWaveform.getNoteDuration() / 1000000.0;

		if(sampleOffsets == null)
			sampleOffsets = new float[size];

		if(sampleOffsets.length != size)
			sampleOffsets = new float[size];

		for(int i = 0; i < sampleOffsets.length; i++)
			sampleOffsets[i] = (float)(n * (double)i);

		for(int i = 0; i < clips.size(); i++)
		{
			AudioPanel ap = (AudioPanel)clips.get(i);
			ap.setLevel(ap.level * factor);
		}

		revalidate();
		repaint();
	}

	/**
	 * Removes only the first selected clip found, then returns.
	 */
	public final void removeSelectedClip()
	{
		for(int i = 0; i < clips.size(); i++) {
			AudioPanel ap = (AudioPanel)clips.get(i);

			if(ap.selected) {
				// The history entry is recorded before removal, and only when the host file is in
				// FileStore; the removal is paired with an AddTrackCommand.
				if(FileStore.contains(host.getFile())) {
					int actIndex = FileStore.indexOf(host.getFile());

					if(actIndex >= 0) {
						AddTrackCommand edit = new AddTrackCommand(this, ap);
						ProjectFile a = FileStore.get(actIndex);
						AudioTools.pushHistory(new Object[]{edit}, StringDecoder.decode(new EncodedString(new long[]{-5960322128350601561l,2185987488626024199l,-3376840088885033840l,}).toString()), a.index);
					}
				}

				mixer.removeTrack(ap.source);
				clips.remove(ap);
				remove(ap);

				// Selection moves to the clip that slid into index i, or to the one before it when
				// the last clip went. For example, removing index 2 of 3 selects the new index 1.
				if(i >= 0 && i < clips.size())
					((AudioPanel)clips.get(i)).setSelected(true);
				else if(i - 1 >= 0 && i - 1 < clips.size())
					((AudioPanel)clips.get(i - 1)).setSelected(true);

				changeListener.refresh();
				revalidate();
				repaint();
				return;
			}
		}
	}

	/**
	 * A double-click on the row maps x to seconds from an origin of 105. With beatWidth 40, 8
	 * beats and a total of 4.0 s, x=265 gives 160 times 4 over 320, which is 2.0 s. A double-click
	 * on a clip removes the selected clip, which the preceding press made that clip.
	 */
	public void mouseClicked(MouseEvent e)
	{
		if(e.getSource() == this) {
			if(e.getClickCount() > 1) {
				double xpos = (e.getX() - 105) * getTotalLength() / (Settings.beatWidth * sampleOffsets.length);
				addClipAt(xpos);
			}
		} else
			if(e.getClickCount() > 1)
				for(int i = 0; i < clips.size(); i++)
				{
					if(e.getSource() == getClip(i))
					{
						removeSelectedClip();
						break;
					}
				}
	}

	/**
	 * The position is the clip's left edge plus the event x. Within 3 px of a tick at 110 plus i
	 * times beatWidth it snaps, and the level becomes that beat's offset exactly. Otherwise pixels
	 * convert to seconds from a 110 origin (5 plus 105), clamped between 0 and the total length.
	 */
	public void mouseDragged(MouseEvent event)
	{
		if(pressedClip != null && event.getSource() == pressedClip)
		{
			int x = event.getX();
			Rectangle bounds = pressedClip.getBounds();
			double subdivision = 0.0;
			boolean drag = false;

			for(int i = 0; i < waveform.getBeatCount(); i++)
			{
				int snapX = 110 + i * Settings.beatWidth;

				if(bounds.x + x >= snapX - 3 && bounds.x + x <= snapX + 3)
				{
					x = snapX - bounds.x;
					drag = true;
					subdivision = (double)sampleOffsets[i];
				}
			}

			// The end of the row is also a snap target and maps to the total length.
			int snapX = 110 + waveform.getBeatCount() * Settings.beatWidth;

			if(bounds.x + x >= snapX - 3 && bounds.x + x <= snapX + 3)
			{
				x = snapX - bounds.x;
				drag = true;
				subdivision = getTotalLength();
			}

			double xpos = (bounds.x + x - 5.0 - 105.0) * getTotalLength() / (Settings.beatWidth * sampleOffsets.length);
			xpos = Math.min(xpos, getTotalLength());
			xpos = Math.max(xpos, 0.0);

			if(drag)
				xpos = subdivision;

			pressedClip.setLevel(xpos);
			pressedClip.revalidate();
			pressedClip.repaint();
		}
	}

	public void mouseMoved(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	/**
	 * Selects only the pressed clip and stores its level in savedLevel, so release can tell
	 * whether a drag changed it.
	 */
	public void mousePressed(MouseEvent event)
	{
		for(int i = 0; i < clips.size(); i++)
		{
			if(event.getSource() == clips.get(i))
			{
				pressedClip = (AudioPanel)clips.get(i);        
				pressedClip.setSelected(true);
				pressedClip.savedLevel = pressedClip.level;

				for(int k = 0; k < clips.size(); k++)
				{
					if(clips.get(k) != pressedClip)
						((AudioPanel)clips.get(k)).setSelected(false);
				}

				// Scans the first 20 entries of SynthManager.leftList and selects the entry that
				// is this row.
				for(int k = 0; k < 20; k++)
				{
					Object ih = SynthManager.leftList.get(k);

					if(this == ih) {
						SynthManager.leftList.select(k);
					}
				}

				break;
			}
		}
	}

	/**
	 * When a drag changed the level, a LevelBinding holding the old level is pushed to the host's
	 * ProjectFile history and savedLevel catches up. pressedClip is cleared in either case, so a
	 * later drag needs a new press.
	 */
	public void mouseReleased(MouseEvent event)
	{
		if(pressedClip != null && event.getSource() == pressedClip)
		{
			if(pressedClip.savedLevel != pressedClip.level)
			{
				if(FileStore.contains(host.getFile())) {
					int actIndex = FileStore.indexOf(host.getFile());

					if(actIndex >= 0) {
						LevelBinding binding = new LevelBinding(pressedClip);
						binding.value = pressedClip.savedLevel;
						ProjectFile a = FileStore.get(actIndex);
						AudioTools.pushHistory(new Object[]{binding}, StringDecoder.decode(new EncodedString(new long[]{2366012141646394733l,3802958860196005251l,-5262704096505856729l,-7090278510924489407l,}).toString()), a.index);
					}
				}

				pressedClip.savedLevel = pressedClip.level;
				changeListener.refresh();
			}

			pressedClip = null;
		}
	}

	/**
	 * Clamps the time between 0 and the total length, so -1.0 becomes 0. A static draftClip that
	 * already exists is reused, and only a newly built panel is added as a child.
	 */
	public final void addClipAt(double xpos) {

		double position = xpos;
		position = Math.min(Math.max(position, 0.0), getTotalLength());
		boolean isNew = false;

		if(draftClip == null)
		{
			draftClip = new AudioPanel();
			isNew = true;
		}

		// The row's file is opened only for a plain file entry; a draft that still has no source
		// afterwards is discarded with a message.
		if(clip != null)
			if(clip.getFile() != null)
				if(!clip.isPlaylist())
					if(!clip.isOrphan())
						draftClip.openRequest(clip);

		if(draftClip.source == null) {
			ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{5720857482707453156l,6285285058404602582l,2049282276373716883l,4765880351036058896l,-3677958803277100955l,6881187843137721768l,}).toString()), StringDecoder.decode(new EncodedString(new long[]{-2417322079735060697l,-7583085368275268536l,}).toString()), 0);
			remove(draftClip);
			draftClip = null;
			return;
		}

		draftClip.setLevel(position);
		draftClip.addMouseListener(this);
		draftClip.addMouseListener(clickListener);
		draftClip.addMouseMotionListener(this);

		if(clip != null)
			if(clip.getFile() != null)
				if(!clip.isPlaylist())
					if(!clip.isOrphan())
						mixer.addTrack(draftClip.source);

		draftClip.setSelected(true);

		for(int i = 0; i < clips.size(); i++)
			((AudioPanel)clips.get(i)).setSelected(false);

		clips.add(draftClip);

		if(isNew)
			add(draftClip);

		if(FileStore.contains(host.getFile())) {
			int actIndex = FileStore.indexOf(host.getFile());

			if(actIndex >= 0) {
				// Adding is undone through a RemoveTrackCommand pointing at the last index, where
				// the clip was just appended.
				RemoveTrackCommand ev = new RemoveTrackCommand(this, clips.size() - 1);
				ProjectFile a = FileStore.get(actIndex);
				AudioTools.pushHistory(new Object[]{ev}, StringDecoder.decode(new EncodedString(new long[]{8444777894603505028l,132753415564349698l,-6537090325128464793l,}).toString()), a.index);
			}
		}

		// The draft is cleared so the next call builds a fresh panel.
		draftClip = null;
		offsetX = 0;
		offsetY = 0;

		changeListener.refresh();
		revalidate();
		repaint();
	}
}
