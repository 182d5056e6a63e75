/*
 * Keeps the program's settings in static fields: the static initializer sets defaults and then
 * calls loadFromFile to replace them from the settings file. save and loadFromFile walk the same
 * fields in the same order with the same types, because the stream has no field tags, and each
 * list is stored as a count followed by its elements. write and read use the same layout for a
 * caller-supplied WriteInterface or ReadInterface, but leave out the library paths. Recent files
 * are kept in parallel name and path vectors that the addRecent methods update together.
 * refreshLibrary opens each library path into openFiles, and cleanup closes readers opened
 * earlier.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

/* Manages application-wide settings.  Includes buffer sizes, recent files or projects, saved paths, and the folder for temporary files.
 */

public final class AppSettings implements Persistable {
	
	/**
	 * Built in the static initializer from AudioTools.baseDir. save writes to it and loadFromFile
	 * reads from it, so it must be set before either runs.
	 */
	public static File settingsFile;
	
	// file path settings.
	public static String importDir;
	
	/**
	 * Starts with the same default value as importDir and waveSaveDir, set in one chained
	 * assignment.
	 */
	public static String projectDir;
	
	public static String waveSaveDir;
	
	public static String language;
	
	public static String sampleSaveDir;
	
	public static String midiSaveDir;
	
	public static String lastSoundFontPath;
	
	// recent file settings.
	public static Vector recentFileNames;
	
	/**
	 * Runs parallel to recentFileNames, so index i in both vectors refers to the same file. The
	 * addRecent methods insert and remove at the same index in each so the pairing holds.
	 */
	public static Vector recentFilePaths;
	
	public static Vector recentProjectNames;
	
	public static Vector recentProjectPaths;
	
	public static Vector recentMidiNames;
	
	public static Vector recentMidiPaths;
	
	public static Vector recentLoopNames;
	
	public static Vector recentLoopPaths;
	
	// buffer settings: playback buffer count, MIDI buffer count, recording and playback buffer sizes (bytes)
	public static int bufferCount;
	
	public static int midiBufferCount;
	
	public static int recordBufferSize;
	
	public static int playBufferSize;
	
	// MIDI buffer size (s)
	public static double midiBufferTime;
	
	// Audio settings
	
	public static ClockSettings audioHost;
	
	/**
	 * Saved and restored as an int by write, read, save, loadFromFile and load.
	 */
	public static int recordingDelay;
	
	/**
	 * The default comes from a system property and loadFromFile may replace it. getTempDir returns
	 * it.
	 */
	public static String tempDir;
	
	public static int skinIndex;
	
	/**
	 * Not set by the static initializer in its own statement: the chained assignment there sets it
	 * to the same default as sampleSaveDir.
	 */
	public static String sampleOpenDir;
	
	// general settings
	
	public static boolean warnStartEventMove;
	
	public static boolean useDarkMode;
	
	public static boolean skipStartEventRemovalWarning;
	
	public static boolean snapToGrid;
	
	public static boolean showWaveform;
	
	public static String midiOpenDir;
	
	// open file settings
	
	public static Vector libraryPaths;
	
	/**
	 * Holds the readers that refreshLibrary opened from libraryPaths. cleanup casts every element
	 * to ChunkReader to close it, so only objects of that type may be added.
	 */
	public static Vector openFiles;
	
	// defaults, then the preferences of the program folder (a missing or unreadable file leaves the defaults)
	static {
		
		// The system property key is built at run time from an EncodedString rather than written
		// as a literal.
		tempDir = System.getProperty(new EncodedString(new long[]{7128832569439650362L, -8482273553528956120L, -3862253208536857490L}).toString());
		
		// Chained assignment, so all three directories start with the same property value.
		importDir = projectDir = waveSaveDir = System.getProperty(new EncodedString(new long[]{-7619646216176429101L, -8675890728120032347L, 953707757844619969L}).toString());
		
		// An encoded folder name plus the platform separator, which gives a relative path.
		// sampleOpenDir and sampleSaveDir share it.
		sampleOpenDir = sampleSaveDir = new EncodedString(new long[]{5065240248265699456L, 2005942190344746804L}).toString() + File.separator;
		
		// Same scheme as the sample folders, applied to the MIDI open and save directories.
		midiOpenDir = midiSaveDir = new EncodedString(new long[]{4233217792314170809L, 2596790964677150282L}).toString() + File.separator;
		
		lastSoundFontPath = "";
		
		language = new EncodedString(new long[]{2774104973055083065L, -6936033255880929794L}).toString();
		
		// Each list must exist before loadFromFile runs below, and read calls removeAllElements on
		// them with no null check.
		recentFileNames = new Vector(0);
		recentFilePaths = new Vector(0);
		recentProjectNames = new Vector(0);
		recentProjectPaths = new Vector(0);
		recentMidiNames = new Vector(0);
		recentMidiPaths = new Vector(0);
		recentLoopNames = new Vector(0);
		recentLoopPaths = new Vector(0);
		
		// buffers: count, playback and recording sizes (bytes), MIDI buffer count and size (s)
		bufferCount = 8;
		playBufferSize = 6144;
		recordBufferSize = 6144;
		midiBufferCount = 8;
		midiBufferTime = 0.5;
		
		warnStartEventMove = true;
		
		// Must be created before loadFromFile, which calls audioHost.read without testing it for
		// null.
		audioHost = new ClockSettings();
		
		// Created here because loadFromFile calls setSize on it. Its elements are ProjectInfo
		// objects.
		PlaybackEngine.inputLatencies = new Vector(0);
		
		// Must exist before loadFromFile calls setSize on it.
		libraryPaths = new Vector(0);
		
		openFiles = new Vector(0);
		
		// Needs AudioTools.baseDir to be set when this class initializes, and it must come before
		// the load call.
		settingsFile = new File(AudioTools.baseDir + new EncodedString(new long[]{8700548556131613202L, 7735167006588368380L, 3154246003517656954L}).toString());
		
		// The boolean result is ignored. If reading stops partway, the fields read so far keep
		// their file values and the rest keep the defaults set above.
		loadFromFile();
	}
	
	// I/O methods
	
	@Override
    public final boolean write(final WriteInterface wi) {
		
		// Field order here must match read exactly. A list of two names, for example, goes out as
		// the int 2 followed by two strings.
		try {
			
			wi.writeString(tempDir);
			
			wi.writeString(importDir);
			
			wi.writeString(projectDir);
			
			wi.writeString(waveSaveDir);
			
			wi.writeString(language);
			
			wi.writeString(sampleSaveDir);
			
			wi.writeString(midiSaveDir);
			
			wi.writeString(lastSoundFontPath);
			
			// Each list writes its size first so that read knows how many strings follow.
			wi.writeInt(recentFileNames.size());
			
			for (int i = 0; i < recentFileNames.size(); i ++) {
				
				wi.writeString((String) recentFileNames.get(i));
			}
			
			wi.writeInt(recentFilePaths.size());
			
			for (int i = 0; i < recentFilePaths.size(); i ++) {
				
				wi.writeString((String) recentFilePaths.get(i));
			}
			
			wi.writeInt(recentProjectNames.size());
			
			for (int i = 0; i < recentProjectNames.size(); i ++) {
				
				wi.writeString((String) recentProjectNames.get(i));
			}
			
			wi.writeInt(recentProjectPaths.size());
			
			for (int i = 0; i < recentProjectPaths.size(); i ++) {
				
				wi.writeString((String) recentProjectPaths.get(i));
			}
			
			wi.writeInt(recentMidiNames.size());
			
			for (int i = 0; i < recentMidiNames.size(); i ++) {
				
				wi.writeString((String) recentMidiNames.get(i));
			}
			
			wi.writeInt(recentMidiPaths.size());
			
			for (int i = 0; i < recentMidiPaths.size(); i ++) {
				
				wi.writeString((String) recentMidiPaths.get(i));
			}
			
			wi.writeInt(recentLoopNames.size());
			
			for (int i = 0; i < recentLoopNames.size(); i ++) {
				
				wi.writeString((String) recentLoopNames.get(i));
			}
			
			wi.writeInt(recentLoopPaths.size());
			
			for (int i = 0; i < recentLoopPaths.size(); i ++) {
				
				wi.writeString((String) recentLoopPaths.get(i));
			}
			
			wi.writeInt(bufferCount);
			
			wi.writeInt(midiBufferCount);
			
			wi.writeInt(recordBufferSize);
			
			wi.writeInt(playBufferSize);
			
			wi.writeDouble(midiBufferTime);
			
			// Flags owned by PlaybackEngine are written in the middle of this class's own fields,
			// and read restores them at the same position.
			wi.writeBoolean(PlaybackEngine.reduceTo16Bit);
			
			wi.writeBoolean(PlaybackEngine.reduceCapture16Bit);
			
			wi.writeInt(recordingDelay);
			
			wi.writeInt(skinIndex);
			
			wi.writeString(sampleOpenDir);
			
			// When audioHost fails, the method returns false and the values already written stay
			// in wi.
			if (!audioHost.write(wi)) {
				
				return false;
			}
			
			wi.writeBoolean(warnStartEventMove);
			
			wi.writeBoolean(useDarkMode);
			
			wi.writeBoolean(skipStartEventRemovalWarning);
			
			wi.writeBoolean(snapToGrid);
			
			wi.writeBoolean(showWaveform);
			
			wi.writeBoolean(WaveformPanel.suppressDialog);
			
			wi.writeBoolean(PlaybackEngine.limitWarningShown);
			
			wi.writeString(midiOpenDir);
			
			wi.writeInt(PlaybackEngine.inputLatencies.size());
			
			// Each ProjectInfo writes itself, and read rebuilds it with ProjectInfo.read.
			for (int i = 0; i < PlaybackEngine.inputLatencies.size(); i ++) {
				
				((ProjectInfo) PlaybackEngine.inputLatencies.get(i)).write(wi);
			}
			
			// GuideOptions.current comes last, so it must be non-null when write runs.
			GuideOptions.current.write(wi);
		}
		
		catch (IOException e) {
			
			// Prints an encoded prefix followed by the exception, and returns false instead of
			// rethrowing.
			System.out.println(new EncodedString(new long[] {6464430272579729056L, 5971623393640156007L, 5720392106022722993L, 6409242398984021330L, -1389688448030679421L, 482268609149908124L}).toString() + e);
			
			return false;
		}
		
		return true;
	}
	
	@Override
    public final boolean read(final ReadInterface ri) {
		
		// Reused as the element count for every list that follows.
		int i;
		
		try {
			
			tempDir = ri.readString();
			
			importDir = ri.readString();
			
			projectDir = ri.readString();
			
			waveSaveDir = ri.readString();
			
			language = ri.readString();
			
			sampleSaveDir = ri.readString();
			
			midiSaveDir = ri.readString();
			
			lastSoundFontPath = ri.readString();
			
			// Clearing before adding means a second read replaces the lists instead of appending
			// to them.
			recentFileNames.removeAllElements();
			
			// A count of zero or less leaves the list empty, because the loop body never runs.
			i = ri.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentFileNames.add(ri.readString());
			}
			
			recentFilePaths.removeAllElements();
			
			i = ri.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentFilePaths.add(ri.readString());
			}
			
			recentProjectNames.removeAllElements();
			
			i = ri.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentProjectNames.add(ri.readString());
			}
			
			recentProjectPaths.removeAllElements();
			
			i = ri.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentProjectPaths.add(ri.readString());
			}
			
			recentMidiNames.removeAllElements();
			
			i = ri.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentMidiNames.add(ri.readString());
			}
			
			recentMidiPaths.removeAllElements();
			
			i = ri.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentMidiPaths.add(ri.readString());
			}
			
			recentLoopNames.removeAllElements();
			
			i = ri.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentLoopNames.add(ri.readString());
			}
			
			recentLoopPaths.removeAllElements();
			
			i = ri.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentLoopPaths.add(ri.readString());
			}
			
			bufferCount = ri.readInt();
			
			midiBufferCount = ri.readInt();
			
			recordBufferSize = ri.readInt();
			
			playBufferSize = ri.readInt();
			
			midiBufferTime = ri.readDouble();
			
			PlaybackEngine.reduceTo16Bit = ri.readBoolean();
			
			PlaybackEngine.reduceCapture16Bit = ri.readBoolean();
			
			recordingDelay = ri.readInt();
			
			skinIndex = ri.readInt();
			
			sampleOpenDir = ri.readString();
			
			// A failure returns false, and the fields read before this point keep their new
			// values.
			if (!audioHost.read(ri)) {
				
				return false;
			}
			
			warnStartEventMove = ri.readBoolean();
			
			useDarkMode = ri.readBoolean();
			
			skipStartEventRemovalWarning = ri.readBoolean();
			
			snapToGrid = ri.readBoolean();
			
			showWaveform = ri.readBoolean();
			
			WaveformPanel.suppressDialog = ri.readBoolean();
			
			PlaybackEngine.limitWarningShown = ri.readBoolean();
			
			midiOpenDir = ri.readString();
			
			// setSize(0) empties the latency list before it is rebuilt from the stream.
			PlaybackEngine.inputLatencies.setSize(0);
			
			i = ri.readInt(); // size
			
			for (int j = 0; j < i; j ++) {
				
				// A fresh ProjectInfo is created for each entry and filled by its own read.
				ProjectInfo pi = new ProjectInfo();
				
				pi.read(ri);
				
				PlaybackEngine.inputLatencies.add(pi);
			}
			
			// Must be the last read, to match the position of GuideOptions in write.
			GuideOptions.current.read(ri);
		}
		
		catch (IOException | ClassNotFoundException e) {
			
			// Prints and returns false. Any fields already assigned keep what was read.
			System.out.println(new EncodedString(new long[] {-3144097185366215357L, 7395583383464311284L, -8068038741359923514L, 4055968717455692325L, 8830590438653508781L, -7610323550480059522L}).toString() + e);
			
			return false;
		}
		
		return true;
	}
	
	/**
	 * Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0 to size minus 1.
	 */
	public static String getRecentFileName(int index) {
		return (String) recentFileNames.get(index);
	}
	
	/**
	 * Matches getRecentProjectName: valid indexes run from 0 to this count minus 1.
	 */
	public static int getRecentProjectCount() {
		return recentProjectNames.size();
	}
	
	public static String getRecentProjectName(int index) {
		return (String) recentProjectNames.get(index);
	}
	
	public static String getRecentMidiName(int index) {
		return (String) recentMidiNames.get(index);
	}
	
	public static int getRecentLoopCount() {
		return recentLoopNames.size();
	}
	
	public static String getRecentLoopName(int index) {
		return (String) recentLoopNames.get(index);
	}
	
	public static String getTempDir() {
		return tempDir;
	}
	
	// save method.  Stores the settings to the settings file. Returns false on failure.
	
	public static boolean save() {
		
		// FileOutputStream replaces the contents of settingsFile. Try-with-resources closes the
		// stream on every return and on exceptions.
		try (StringObjectOutputStream out = new StringObjectOutputStream(new FileOutputStream(settingsFile))) {
			
			// Field order must stay identical to loadFromFile, which reads these values back by
			// position.
			out.writeObject(tempDir);
			
			out.writeObject(importDir);
			
			out.writeObject(projectDir);
			
			out.writeObject(waveSaveDir);
			
			out.writeObject(language);
			
			out.writeObject(sampleSaveDir);
			
			out.writeObject(midiSaveDir);
			
			out.writeObject(lastSoundFontPath);
			
			out.writeInt(recentFileNames.size());
			
			for (int i = 0; i < recentFileNames.size(); i ++) {
				
				out.writeObject(recentFileNames.get(i));
			}
			
			out.writeInt(recentFilePaths.size());
			
			for (int i = 0; i < recentFilePaths.size(); i ++) {
				
				out.writeObject(recentFilePaths.get(i));
			}
			
			out.writeInt(recentProjectNames.size());
			
			for (int i = 0; i < recentProjectNames.size(); i ++) {
				
				out.writeObject(recentProjectNames.get(i));
			}
			
			out.writeInt(recentProjectPaths.size());
			
			for (int i = 0; i < recentProjectPaths.size(); i ++) {
				
				out.writeObject(recentProjectPaths.get(i));
			}
			
			out.writeInt(recentMidiNames.size());
			
			for (int i = 0; i < recentMidiNames.size(); i ++) {
				
				out.writeObject(recentMidiNames.get(i));
			}
			
			out.writeInt(recentMidiPaths.size());
			
			for (int i = 0; i < recentMidiPaths.size(); i ++) {
				
				out.writeObject(recentMidiPaths.get(i));
			}
			
			out.writeInt(recentLoopNames.size());
			
			for (int i = 0; i < recentLoopNames.size(); i ++) {
				
				out.writeObject(recentLoopNames.get(i));
			}
			
			out.writeInt(recentLoopPaths.size());
			
			for (int i = 0; i < recentLoopPaths.size(); i ++) {
				
				out.writeObject(recentLoopPaths.get(i));
			}
			
			out.writeInt(bufferCount);
			
			out.writeInt(midiBufferCount);
			
			out.writeInt(recordBufferSize);
			
			out.writeInt(playBufferSize);
			
			out.writeDouble(midiBufferTime);
			
			out.writeBoolean(PlaybackEngine.reduceTo16Bit);
			
			out.writeBoolean(PlaybackEngine.reduceCapture16Bit);
			
			out.writeInt(recordingDelay);
			
			out.writeInt(skinIndex);
			
			out.writeObject(sampleOpenDir);
			
			// When audioHost fails, the buffered bytes are flushed and false is returned, so the
			// file holds only the values written up to this point.
			if (!audioHost.write(out)) {
				
				out.flush();
				
				return false;
			}
			
			out.writeBoolean(warnStartEventMove);
			
			out.writeBoolean(useDarkMode);
			
			out.writeBoolean(skipStartEventRemovalWarning);
			
			out.writeBoolean(snapToGrid);
			
			out.writeBoolean(showWaveform);
			
			out.writeBoolean(WaveformPanel.suppressDialog);
			
			out.writeBoolean(PlaybackEngine.limitWarningShown);
			
			// Written with writeString, which matches the readString call in loadFromFile. The
			// other strings use writeObject and readObject.
			out.writeString(midiOpenDir);
			
			out.writeInt(PlaybackEngine.inputLatencies.size());
			
			for (int i = 0; i < PlaybackEngine.inputLatencies.size(); i ++) {
				
				((ProjectInfo) PlaybackEngine.inputLatencies.get(i)).write(out);
			}
			
			// Only save and loadFromFile store library paths. Each File is written as its path
			// string.
			out.writeInt(libraryPaths.size());
			
			for (int i = 0; i < libraryPaths.size(); i ++) {
				
				out.writeObject(((File) libraryPaths.get(i)).getPath());
			}
			
			// Written last, to match the final read in loadFromFile.
			GuideOptions.current.write(out);
			
			out.flush();
		}
		
		catch (IOException e) {
			
			System.out.println(new EncodedString(new long[] {-7127214579641186941L, -4188225445840728689L, 6967015428573825690L, -4231522712255693423L, -4816086876377554065L, -6196498308210071824L}).toString() + e);
			
			return false;
		}
		
		return true;
	}
	
	// load method.  Reads part of the settings from a fixed file in a directory given by a system property, skipping several stored values.
	// Returns false if the file is not found or is badly formatted.
	public static boolean load() {
		
		String basePath = System.getProperty(new EncodedString(new long[] {-3719725756995236081L, 4413690570911398250L, 32310594105811765L}).toString());
		
		// Adds a separator only when one is missing. A base of dir becomes dir plus the separator,
		// and a base already ending in the separator is left as it is.
		if (!basePath.endsWith(File.separator)) {
			
			basePath += File.separator;
		}
		
		File f = new File(basePath + new EncodedString(new long[] {-1519087478872781040L, -5654131617127366207L, -3007741721798851093L}).toString());
		
		try (ObjectStreamReader in = new ObjectStreamReader(new FileInputStream(f))) {
			
			// The eight strings come first, in the same order save writes them.
			tempDir = (String) in.readObject();
			
			importDir = (String) in.readObject();
			
			projectDir = (String) in.readObject();
			
			waveSaveDir = (String) in.readObject();
			
			language = (String) in.readObject();
			
			sampleSaveDir = (String) in.readObject();
			
			midiSaveDir = (String) in.readObject();
			
			lastSoundFontPath = (String) in.readObject();
			
			// Each list is recreated if it is null, so removeAllElements and add are always called
			// on an existing vector.
			if (recentFileNames == null) {
				
				recentFileNames = new Vector(0);
			}
			
			recentFileNames.removeAllElements();
			
			int i = in.readInt(); // size
			
			for (int j = 0; j < i; j ++) {
				
				recentFileNames.add((String) in.readObject());
			}
			
			if (recentFilePaths == null) {
				
				recentFilePaths = new Vector(0);
			}
			
			recentFilePaths.removeAllElements();
			
			i = in.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentFilePaths.add((String) in.readObject());
			}
			
			if (recentProjectNames == null) {
				
				recentProjectNames = new Vector(0);
			}
			
			recentProjectNames.removeAllElements();
			
			i = in.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentProjectNames.add((String) in.readObject());
			}
			
			if (recentProjectPaths == null) {
				
				recentProjectPaths = new Vector(0);
			}
			
			recentProjectPaths.removeAllElements();
			
			i = in.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentProjectPaths.add((String) in.readObject());
			}
			
			if (recentMidiNames == null) {
				
				recentMidiNames = new Vector(0);
			}
			
			recentMidiNames.removeAllElements();
			
			i = in.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentMidiNames.add((String) in.readObject());
			}
			
			if (recentMidiPaths == null) {
				
				recentMidiPaths = new Vector(0);
			}
			
			recentMidiPaths.removeAllElements();
			
			i = in.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentMidiPaths.add((String) in.readObject());
			}
			
			if (recentLoopNames == null) {
				
				recentLoopNames = new Vector(0);
			}
			
			recentLoopNames.removeAllElements();
			
			i = in.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentLoopNames.add((String) in.readObject());
			}
			
			if (recentLoopPaths == null) {
				
				recentLoopPaths = new Vector(0);
			}
			
			recentLoopPaths.removeAllElements();
			
			i = in.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentLoopPaths.add((String) in.readObject());
			}
			
			// From here the read order differs from save's layout: some values are read into
			// fields and others are read and thrown away to move the stream position forward.
			bufferCount = in.readInt();
			
			midiBufferCount = in.readInt();
			
			// Read and discarded.
			in.readInt();
			
			recordBufferSize = in.readInt();
			
			in.readInt();
			
			recordingDelay = in.readInt();
			
			// Read and discarded.
			in.readBoolean();
			
			// true is returned only when audioHost reads successfully. Otherwise control reaches
			// the return false at the end.
			if (audioHost.read(in)) {
				
				return true;
			}
		}
		
		catch (IOException | ClassNotFoundException e) {
			
			// The same encoded message as in loadFromFile. Fields assigned before the error keep
			// their new values.
			System.out.println(new EncodedString(new long[] {-1263608254903365835L, 1729453249610085966L, -4024687937451196696L, 6651691275018788045L, -7686309691203828007L, -2702370297624765509L}).toString() + e);
			
			return false;
		}
		
		return false;
	}
	
	public static boolean loadFromFile() {
		
		// Reads settingsFile in exactly the order save wrote it. Any mismatch shifts every later
		// value.
		try (ObjectStreamReader in = new ObjectStreamReader(new FileInputStream(settingsFile))) {
			
			tempDir = (String) in.readObject();
			
			importDir = (String) in.readObject();
			
			projectDir = (String) in.readObject();
			
			waveSaveDir = (String) in.readObject();
			
			language = (String) in.readObject();
			
			sampleSaveDir = (String) in.readObject();
			
			midiSaveDir = (String) in.readObject();
			
			lastSoundFontPath = (String) in.readObject();
			
			// Guards against a null list, so the method also works if the static defaults were not
			// in place.
			if (recentFileNames == null) {
				
				recentFileNames = new Vector(0);
			}
			
			recentFileNames.removeAllElements();
			
			int i = in.readInt(); // size
			
			for (int j = 0; j < i; j ++) {
				
				recentFileNames.add((String) in.readObject());
			}
			
			if (recentFilePaths == null) {
				
				recentFilePaths = new Vector(0);
			}
			
			recentFilePaths.removeAllElements();
			
			i = in.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentFilePaths.add((String) in.readObject());
			}
			
			if (recentProjectNames == null) {
				
				recentProjectNames = new Vector(0);
			}
			
			recentProjectNames.removeAllElements();
			
			i = in.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentProjectNames.add((String) in.readObject());
			}
			
			if (recentProjectPaths == null) {
				
				recentProjectPaths = new Vector(0);
			}
			
			recentProjectPaths.removeAllElements();
			
			i = in.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentProjectPaths.add((String) in.readObject());
			}
			
			if (recentMidiNames == null) {
				
				recentMidiNames = new Vector(0);
			}
			
			recentMidiNames.removeAllElements();
			
			i = in.readInt(); // size
			
			for (int j = 0; j < i; j ++) {
				
				recentMidiNames.add((String) in.readObject());
			}
			
			if (recentMidiPaths == null) {
				
				recentMidiPaths = new Vector(0);
			}
			
			recentMidiPaths.removeAllElements();
			
			i = in.readInt(); // size
			
			for (int j = 0; j < i; j ++) {
				
				recentMidiPaths.add((String) in.readObject());
			}
			
			if (recentLoopNames == null) {
				
				recentLoopNames = new Vector(0);
			}
			
			recentLoopNames.removeAllElements();
			
			i = in.readInt(); // size
			
			for (int j = 0; j < i; j ++) {
				
				recentLoopNames.add((String) in.readObject());
			}
			
			if (recentLoopPaths == null) {
				
				recentLoopPaths = new Vector(0);
			}
			
			recentLoopPaths.removeAllElements();
			
			i = in.readInt(); // size
			
			for (int j = 0; j < i; j ++) {
				
				recentLoopPaths.add((String) in.readObject());
			}
			
			// The buffer values follow the eight recent lists, as in save.
			bufferCount = in.readInt();
			
			midiBufferCount = in.readInt();
			
			recordBufferSize = in.readInt();
			
			playBufferSize = in.readInt();
			
			midiBufferTime = in.readDouble();
			
			PlaybackEngine.reduceTo16Bit = in.readBoolean();
			
			PlaybackEngine.reduceCapture16Bit = in.readBoolean();
			
			recordingDelay = in.readInt();
			
			skinIndex = in.readInt();
			
			sampleOpenDir = (String) in.readObject();
			
			// A failure here returns false. Fields after audioHost keep their previous values.
			if (!audioHost.read(in)) {
				
				in.close();
				
				return false;
			}
			
			warnStartEventMove = in.readBoolean();
			
			useDarkMode = in.readBoolean();
			
			skipStartEventRemovalWarning = in.readBoolean();
			
			snapToGrid = in.readBoolean();
			
			showWaveform = in.readBoolean();
			
			WaveformPanel.suppressDialog = in.readBoolean();
			
			PlaybackEngine.limitWarningShown = in.readBoolean();
			
			// Uses readString because save wrote this value with writeString.
			midiOpenDir = in.readString();
			
			// Emptied first so the stored latencies replace the old ones instead of being added to
			// them.
			PlaybackEngine.inputLatencies.setSize(0);
			
			i = in.readInt();
			
			for (int j = 0; j < i; j ++) {
				
				ProjectInfo pi = new ProjectInfo();
				
				pi.read(in);
				
				PlaybackEngine.inputLatencies.add(pi);
			}
			
			// Cleared, then refilled with a new File for each stored path. The files are opened
			// later by refreshLibrary, not here.
			libraryPaths.setSize(0);
			
			i = in.readInt();
			
			for (int j = 0; j < i; j ++) {
				
				File openFile = new File((String) in.readObject());
				
				libraryPaths.add(openFile);
			}
			
			// The final value in the file.
			GuideOptions.current.read(in);
		}
		
		catch (IOException | ClassNotFoundException e) {
			
			// Prints an encoded message with the exception, returns false, and leaves the fields
			// read so far in place.
			System.out.println(new EncodedString(new long[] {-1263608254903365835L, 1729453249610085966L, -4024687937451196696L, 6651691275018788045L, -7686309691203828007L, -2702370297624765509L}).toString() + e);
			
			return false;
		}
		
		return true;
	}
	
	/**
	 * Nothing is held that needs releasing, so it always reports success.
	 */
	@Override
	public final boolean dispose() {
		
		return true;
	}
	
	/**
	 * A match needs both the name and the path to be equal. Because the loop does not break, the
	 * last matching index wins.
	 */
	public static void addRecentWave(final File openFile) {
		
		int matchIndex = -1;
		
		for (int i = 0; i < recentFileNames.size(); i ++) {
			
			if (openFile.getName().equals(recentFileNames.get(i)) && openFile.getPath().equals(recentFilePaths.get(i)))
				matchIndex = i;
		}
		
		if (matchIndex < 0) {
			
			// A new file goes to the front. With five entries a to e, adding f gives six entries,
			// and remove(5) drops e, leaving f, a, b, c, d.
			recentFileNames.add(0, openFile.getName());
			
			if (recentFileNames.size() > 5)
				recentFileNames.remove(5);
			
			recentFilePaths.add(0, openFile.getPath());
			
			if (recentFilePaths.size() > 5)
				recentFilePaths.remove(5);
		}
		
		else {
			
			// A known file moves to the front: for a, b, c, reopening c removes index 2 and
			// inserts it first, giving c, a, b. Paths are moved the same way so indexes stay
			// paired.
			recentFileNames.remove(matchIndex);
			
			recentFileNames.add(0, openFile.getName());
			
			recentFilePaths.remove(matchIndex);
			
			recentFilePaths.add(0, openFile.getPath());
		}
	}
	
	/**
	 * The same front-insert and trim-to-five scheme as addRecentWave, applied to the project
	 * lists.
	 */
	public static void addRecentProject(final File openFile) {
		
		int matchIndex = -1;
		
		for (int i = 0; i < recentProjectNames.size(); i ++) {
			
			if (openFile.getName().equals(recentProjectNames.get(i)) && openFile.getPath().equals(recentProjectPaths.get(i)))
				matchIndex = i;
		}
		
		if (matchIndex < 0) {
			
			recentProjectNames.add(0, openFile.getName());
			
			if (recentProjectNames.size() > 5)
				recentProjectNames.remove(5);
			
			recentProjectPaths.add(0, openFile.getPath());
			
			if (recentProjectPaths.size() > 5)
				recentProjectPaths.remove(5);
		}
		
		else {
			
			recentProjectNames.remove(matchIndex);
			
			recentProjectNames.add(0, openFile.getName());
			
			recentProjectPaths.remove(matchIndex);
			
			recentProjectPaths.add(0, openFile.getPath());
		}
	}
	
	/**
	 * The same scheme as addRecentWave, applied to the MIDI name and path lists.
	 */
	public static void addRecentMidi(final File openFile) {
		
		int matchIndex = -1;
		
		for (int i = 0; i < recentMidiNames.size(); i ++) {
			
			if (openFile.getName().equals(recentMidiNames.get(i)) && openFile.getPath().equals(recentMidiPaths.get(i)))
				matchIndex = i;
		}
		
		if (matchIndex < 0) {
			
			recentMidiNames.add(0, openFile.getName());
			
			if (recentMidiNames.size() > 5)
				recentMidiNames.remove(5);
			
			recentMidiPaths.add(0, openFile.getPath());
			
			if (recentMidiPaths.size() > 5)
				recentMidiPaths.remove(5);
		}
		
		else {
			
			recentMidiNames.remove(matchIndex);
			
			recentMidiNames.add(0, openFile.getName());
			
			recentMidiPaths.remove(matchIndex);
			
			recentMidiPaths.add(0, openFile.getPath());
		}
	}
	
	/**
	 * The same scheme, applied to the loop name and path lists.
	 */
	public static void addRecentSample(final File openFile) {
		
		int matchIndex = -1;
		
		for (int i = 0; i < recentLoopNames.size(); i ++) {
			
			if (openFile.getName().equals(recentLoopNames.get(i)) && openFile.getPath().equals(recentLoopPaths.get(i)))
				matchIndex = i;
		}
		
		if (matchIndex < 0) {
			
			recentLoopNames.add(0, openFile.getName());
			
			if (recentLoopNames.size() > 5)
				recentLoopNames.remove(5);
			
			recentLoopPaths.add(0, openFile.getPath());
			
			if (recentLoopPaths.size() > 5)
				recentLoopPaths.remove(5);
		}
		
		else {
			
			recentLoopNames.remove(matchIndex);
			
			recentLoopNames.add(0, openFile.getName());
			
			recentLoopPaths.remove(matchIndex);
			
			recentLoopPaths.add(0, openFile.getPath());
		}
	}
	
	/**
	 * Tries to close every reader. A failed close shows an error dialog naming the reader's format
	 * and prints the exception, then the loop continues with the next reader.
	 */
	public static void cleanup() {
		
		for (int i = 0; i < openFiles.size(); i ++) {
			
			try {
				
				((ChunkReader) openFiles.get(i)).close();
			}
			
			catch (IOException e) {
				
				ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] {2261240679293749638L, -3403055900836248914L, -5378043758967757585L, 6430211026003431741L}).toString()) + " " + ((ChunkReader) openFiles.get(i)).getFormatName(), StringDecoder.decode(new EncodedString(new long[] {-856472391055185216L, -5000390974031188565L}).toString()), JOptionPane.ERROR_MESSAGE);
				
				System.out.println(new EncodedString(new long[] {-5988978994333687136L, 6349813310281743660L, -6502095316299650707L, -843825652404315775L, 1992915093207310635L, -2843618513206100573L, -1631166026659860625L}).toString() + e);
			}
		}
		
		// The list is emptied even if some closes failed.
		openFiles.removeAllElements();
	}
	
	public static void refreshLibrary() {
		
		ChannelSet newChannelSet;
		
		SoundFontReader playlist;
		
		// Closes the readers from the previous refresh before reopening, so no file is held open
		// twice.
		cleanup();
		
		// after a removal the loop index is stepped back so the next file is not skipped
		for (int i = 0; i < libraryPaths.size(); i ++) {
			
			String thisPath = ((File) libraryPaths.get(i)).getPath();
			
			// Takes the text after the last dot, so x.abc gives abc. With no dot, lastIndexOf
			// returns -1 and the whole path is compared.
			String thisExtension = thisPath.substring(thisPath.lastIndexOf('.') + 1);
			
			// The first recognized extension is opened as a ChannelSet, the second as a
			// SoundFontReader, and any other path is dropped.
			if (thisExtension.equals(new EncodedString(new long[] {-7596914444060387482L, 1440290350823928898L}).toString())) {
				
				try {
					
					newChannelSet = new ChannelSet(((File) libraryPaths.get(i)).getPath(), "r", false);
					
					// An invalid file is reported with its format name and removed from
					// libraryPaths, so a later save no longer stores it.
					if (!newChannelSet.isValid()) {
						
						ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] {8226715312870895929L, 929553784710306357L, -6985421966990026331L, -8534058874434636811L}).toString()) + " " + newChannelSet.getFormatName(), StringDecoder.decode(new EncodedString(new long[] {-856472391055185216L, -5000390974031188565L}).toString()), JOptionPane.ERROR_MESSAGE);
						
						libraryPaths.remove(i);
						
						i --;
					}
					
					else {
						
						// Valid readers stay open in openFiles until the next cleanup.
						openFiles.add(newChannelSet);
					}
				}
				
				catch (IOException e) {
					
					// When opening throws, the dialog shows the file name instead of a format
					// name, and the path is removed.
					ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] {8226715312870895929L, 929553784710306357L, -6985421966990026331L, -8534058874434636811L}).toString()) + " " + ((File) libraryPaths.get(i)).getName(), StringDecoder.decode(new EncodedString(new long[] {-856472391055185216L, -5000390974031188565L}).toString()), JOptionPane.ERROR_MESSAGE);
					
					libraryPaths.remove(i);
					
					i --;
				}
			}
			
			else if (thisExtension.equals(new EncodedString(new long[] {-369556680425536139L, 644900286584671985L}).toString())) {
				
				try {
					
					playlist = new SoundFontReader(((File) libraryPaths.get(i)).getPath(), "r", false);
					
					// The same validity check as for ChannelSet: failing files are reported and
					// removed.
					if (!playlist.isValid()) {
						
						ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] {8226715312870895929L, 929553784710306357L, -6985421966990026331L, -8534058874434636811L}).toString()) + " " + playlist.getFormatName(), StringDecoder.decode(new EncodedString(new long[] {-856472391055185216L, -5000390974031188565L}).toString()), JOptionPane.ERROR_MESSAGE);
						
						libraryPaths.remove(i);
						
						i --;
					}
					
					else {
						
						openFiles.add(playlist);
					}
				}
				
				catch (IOException e) {
					
					ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] {8226715312870895929L, 929553784710306357L, -6985421966990026331L, -8534058874434636811L}).toString()) + " " + ((File) libraryPaths.get(i)).getName(), StringDecoder.decode(new EncodedString(new long[] {-856472391055185216L, -5000390974031188565L}).toString()), JOptionPane.ERROR_MESSAGE);
					
					libraryPaths.remove(i);
					
					i --;
				}
			}
			
			else {
				
				// A path with an unrecognized extension is reported and removed without being
				// opened.
				ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] {8226715312870895929L, 929553784710306357L, -6985421966990026331L, -8534058874434636811L}).toString()) + " " + ((File) libraryPaths.get(i)).getName(), StringDecoder.decode(new EncodedString(new long[] {-856472391055185216L, -5000390974031188565L}).toString()), JOptionPane.ERROR_MESSAGE);
				
				libraryPaths.remove(i);
				
				i --;
			}
		}
	}
}
