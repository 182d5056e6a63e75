package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

/* Manages application-wide settings.  Includes window state, recent files or projects, saved paths, and the last used project name.
 */

public final class AppSettings implements Persistable {
	
	public static File settingsFile;
	
	// file path settings.
	public static String lastPath;
	
	public static String lastProjectPath;
	
	public static String lastExportPath;
	
	public static String language;
	
	public static String lastImagePath;
	
	public static String lastOutputPath;
	
	public static String lastSoundFontPath;
	
	// recent file settings.
	public static Vector recentFileNames;
	
	public static Vector recentFilePaths;
	
	public static Vector recentProjectNames;
	
	public static Vector recentProjectPaths;
	
	public static Vector recentExportNames;
	
	public static Vector recentExportPaths;
	
	public static Vector recentImageNames;
	
	public static Vector recentImagePaths;
	
	// window settings.
	public static int windowX;
	
	public static int windowY;
	
	public static int windowState;
	
	public static int windowHeight;
	
	// UI scaling settings.
	public static double uiScale;
	
	// Audio settings
	
	public static AudioHost audioHost;
	
	public static int outputDeviceIndex;
	
	public static String projectName;
	
	public static int inputDeviceIndex;
	
	public static String defaultDevice;
	
	// general settings
	
	public static boolean autoPlay;
	
	public static boolean showTimeline;
	
	public static boolean showGrid;
	
	public static boolean snapToGrid;
	
	public static boolean showWaveform;
	
	public static String themeName;
	
	// open file settings
	
	public static Vector pendingFiles;
	
	public static Vector openHandles;
	
	// I/O methods
	
	@Override
    public final boolean write(final WriteInterface wi) {
		
		try {
			
			wi.writeString(projectName);
			
			wi.writeString(lastPath);
			
			wi.writeString(lastProjectPath);
			
			wi.writeString(lastExportPath);
			
			wi.writeString(language);
			
			wi.writeString(lastImagePath);
			
			wi.writeString(lastOutputPath);
			
			wi.writeString(lastSoundFontPath);
			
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
			
			wi.writeInt(recentExportNames.size());
			
			for (int i = 0; i < recentExportNames.size(); i ++) {
				
				wi.writeString((String) recentExportNames.get(i));
			}
			
			wi.writeInt(recentExportPaths.size());
			
			for (int i = 0; i < recentExportPaths.size(); i ++) {
				
				wi.writeString((String) recentExportPaths.get(i));
			}
			
			wi.writeInt(recentImageNames.size());
			
			for (int i = 0; i < recentImageNames.size(); i ++) {
				
				wi.writeString((String) recentImageNames.get(i));
			}
			
			wi.writeInt(recentImagePaths.size());
			
			for (int i = 0; i < recentImagePaths.size(); i ++) {
				
				wi.writeString((String) recentImagePaths.get(i));
			}
			
			wi.writeInt(windowX);
			
			wi.writeInt(windowY);
			
			wi.writeInt(windowState);
			
			wi.writeInt(windowHeight);
			
			wi.writeDouble(uiScale);
			
			wi.writeBoolean(PlaybackEngine.reduceTo16Bit);
			
			wi.writeBoolean(PlaybackEngine.reduceCapture16Bit);
			
			wi.writeInt(outputDeviceIndex);
			
			wi.writeInt(inputDeviceIndex);
			
			wi.writeString(defaultDevice);
			
			if (!audioHost.writeTo(wi)) {
				
				return false;
			}
			
			wi.writeBoolean(autoPlay);
			
			wi.writeBoolean(showTimeline);
			
			wi.writeBoolean(showGrid);
			
			wi.writeBoolean(snapToGrid);
			
			wi.writeBoolean(showWaveform);
			
			wi.writeBoolean(WaveformPanel.suppressDialog);
			
			wi.writeBoolean(PlaybackEngine.limitWarningShown);
			
			wi.writeString(themeName);
			
			wi.writeInt(PlaybackEngine.recentDialogs.size());
			
			for (int i = 0; i < PlaybackEngine.recentDialogs.size(); i ++) {
				
				((ProjectInfo) PlaybackEngine.recentDialogs.get(i)).write(wi);
			}
		}
		
		catch (IOException e) {
			
			System.out.println(new EncodedString(new long[] {6464430272579729056L, 5971623393640156007L, 5720392106022722993L, 6409242398984021330L, -1389688448030679421L, 482268609149908124L}).toString() + e);
			
			return false;
		}
		
		return true;
	}
	
	@Override
    public final boolean read(final ReadInterface ri) {
		
		int i;
		
		try {
			
			projectName = ri.readString();
			
			lastPath = ri.readString();
			
			lastProjectPath = ri.readString();
			
			lastExportPath = ri.readString();
			
			language = ri.readString();
			
			lastImagePath = ri.readString();
			
			lastOutputPath = ri.readString();
			
			lastSoundFontPath = ri.readString();
			
			recentFileNames.removeAllElements();
			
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
			
			recentExportNames.removeAllElements();
			
			i = ri.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentExportNames.add(ri.readString());
			}
			
			recentExportPaths.removeAllElements();
			
			i = ri.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentExportPaths.add(ri.readString());
			}
			
			recentImageNames.removeAllElements();
			
			i = ri.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentImageNames.add(ri.readString());
			}
			
			recentImagePaths.removeAllElements();
			
			i = ri.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentImagePaths.add(ri.readString());
			}
			
			windowX = ri.readInt();
			
			windowY = ri.readInt();
			
			windowState = ri.readInt();
			
			windowHeight = ri.readInt();
			
			uiScale = ri.readDouble();
			
			PlaybackEngine.reduceTo16Bit = ri.readBoolean();
			
			PlaybackEngine.reduceCapture16Bit = ri.readBoolean();
			
			outputDeviceIndex = ri.readInt();
			
			inputDeviceIndex = ri.readInt();
			
			defaultDevice = ri.readString();
			
			if (!audioHost.readFrom(ri)) {
				
				return false;
			}
			
			autoPlay = ri.readBoolean();
			
			showTimeline = ri.readBoolean();
			
			showGrid = ri.readBoolean();
			
			snapToGrid = ri.readBoolean();
			
			showWaveform = ri.readBoolean();
			
			WaveformPanel.suppressDialog = ri.readBoolean();
			
			PlaybackEngine.limitWarningShown = ri.readBoolean();
			
			themeName = ri.readString();
			
			PlaybackEngine.recentDialogs.setSize(0);
			
			i = ri.readInt(); // size
			
			for (int j = 0; j < i; j ++) {
				
				ProjectInfo pi = new ProjectInfo();
				
				pi.read(ri);
				
				PlaybackEngine.recentDialogs.add(pi);
			}
		}
		
		catch (IOException | ClassNotFoundException e) {
			
			System.out.println(new EncodedString(new long[] {-3144097185366215357L, 7395583383464311284L, -8068038741359923514L, 4055968717455692325L, 8830590438653508781L, -7610323550480059522L}).toString() + e);
			
			return false;
		}
		
		return true;
	}
	
	public static String getRecentFileName(int index) {
		return (String) recentFileNames.get(index);
	}
	
	public static int getRecentProjectCount() {
		return recentProjectNames.size();
	}
	
	public static String getRecentProjectName(int index) {
		return (String) recentProjectNames.get(index);
	}
	
	public static String getRecentExportName(int index) {
		return (String) recentExportNames.get(index);
	}
	
	public static int getRecentImageCount() {
		return recentImageNames.size();
	}
	
	public static String getRecentImageName(int index) {
		return (String) recentImageNames.get(index);
	}
	
	public static String getProjectName() {
		return projectName;
	}
	
	// save method.  Stores the settings to the settings file. Returns false on failure.
	
	public static boolean save() {
		
		try (StringObjectOutputStream out = new StringObjectOutputStream(new FileOutputStream(settingsFile))) {
			
			out.writeObject(projectName);
			
			out.writeObject(lastPath);
			
			out.writeObject(lastProjectPath);
			
			out.writeObject(lastExportPath);
			
			out.writeObject(language);
			
			out.writeObject(lastImagePath);
			
			out.writeObject(lastOutputPath);
			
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
			
			out.writeInt(recentExportNames.size());
			
			for (int i = 0; i < recentExportNames.size(); i ++) {
				
				out.writeObject(recentExportNames.get(i));
			}
			
			out.writeInt(recentExportPaths.size());
			
			for (int i = 0; i < recentExportPaths.size(); i ++) {
				
				out.writeObject(recentExportPaths.get(i));
			}
			
			out.writeInt(recentImageNames.size());
			
			for (int i = 0; i < recentImageNames.size(); i ++) {
				
				out.writeObject(recentImageNames.get(i));
			}
			
			out.writeInt(recentImagePaths.size());
			
			for (int i = 0; i < recentImagePaths.size(); i ++) {
				
				out.writeObject(recentImagePaths.get(i));
			}
			
			out.writeInt(windowX);
			
			out.writeInt(windowY);
			
			out.writeInt(windowState);
			
			out.writeInt(windowHeight);
			
			out.writeDouble(uiScale);
			
			out.writeBoolean(PlaybackEngine.reduceTo16Bit);
			
			out.writeBoolean(PlaybackEngine.reduceCapture16Bit);
			
			out.writeInt(outputDeviceIndex);
			
			out.writeInt(inputDeviceIndex);
			
			out.writeObject(defaultDevice);
			
			if (!audioHost.writeTo(out)) {
				
				out.flush();
				
				return false;
			}
			
			out.writeBoolean(autoPlay);
			
			out.writeBoolean(showTimeline);
			
			out.writeBoolean(showGrid);
			
			out.writeBoolean(snapToGrid);
			
			out.writeBoolean(showWaveform);
			
			out.writeBoolean(WaveformPanel.suppressDialog);
			
			out.writeBoolean(PlaybackEngine.limitWarningShown);
			
			out.writeString(themeName);
			
			out.writeInt(PlaybackEngine.recentDialogs.size());
			
			for (int i = 0; i < PlaybackEngine.recentDialogs.size(); i ++) {
				
				((ProjectInfo) PlaybackEngine.recentDialogs.get(i)).write(out);
			}
			
			out.writeInt(pendingFiles.size());
			
			for (int i = 0; i < pendingFiles.size(); i ++) {
				
				out.writeObject(((File) pendingFiles.get(i)).getPath());
			}
			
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
		
		if (!basePath.endsWith(File.separator)) {
			
			basePath += File.separator;
		}
		
		File f = new File(basePath + new EncodedString(new long[] {-1519087478872781040L, -5654131617127366207L, -3007741721798851093L}).toString());
		
		try (ObjectStreamReader in = new ObjectStreamReader(new FileInputStream(f))) {
			
			projectName = (String) in.readObject();
			
			lastPath = (String) in.readObject();
			
			lastProjectPath = (String) in.readObject();
			
			lastExportPath = (String) in.readObject();
			
			language = (String) in.readObject();
			
			lastImagePath = (String) in.readObject();
			
			lastOutputPath = (String) in.readObject();
			
			lastSoundFontPath = (String) in.readObject();
			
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
			
			if (recentExportNames == null) {
				
				recentExportNames = new Vector(0);
			}
			
			recentExportNames.removeAllElements();
			
			i = in.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentExportNames.add((String) in.readObject());
			}
			
			if (recentExportPaths == null) {
				
				recentExportPaths = new Vector(0);
			}
			
			recentExportPaths.removeAllElements();
			
			i = in.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentExportPaths.add((String) in.readObject());
			}
			
			if (recentImageNames == null) {
				
				recentImageNames = new Vector(0);
			}
			
			recentImageNames.removeAllElements();
			
			i = in.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentImageNames.add((String) in.readObject());
			}
			
			if (recentImagePaths == null) {
				
				recentImagePaths = new Vector(0);
			}
			
			recentImagePaths.removeAllElements();
			
			i = in.readInt(); // size;
			
			for (int j = 0; j < i; j ++) {
				
				recentImagePaths.add((String) in.readObject());
			}
			
			windowX = in.readInt();
			
			windowY = in.readInt();
			
			in.readInt();
			
			windowState = in.readInt();
			
			in.readInt();
			
			outputDeviceIndex = in.readInt();
			
			in.readBoolean();
			
			if (audioHost.readFrom(in)) {
				
				return true;
			}
		}
		
		catch (IOException | ClassNotFoundException e) {
			
			System.out.println(new EncodedString(new long[] {-1263608254903365835L, 1729453249610085966L, -4024687937451196696L, 6651691275018788045L, -7686309691203828007L, -2702370297624765509L}).toString() + e);
			
			return false;
		}
		
		return false;
	}
	
	public static boolean loadFromFile() {
		
		try (ObjectStreamReader in = new ObjectStreamReader(new FileInputStream(settingsFile))) {
			
			projectName = (String) in.readObject();
			
			lastPath = (String) in.readObject();
			
			lastProjectPath = (String) in.readObject();
			
			lastExportPath = (String) in.readObject();
			
			language = (String) in.readObject();
			
			lastImagePath = (String) in.readObject();
			
			lastOutputPath = (String) in.readObject();
			
			lastSoundFontPath = (String) in.readObject();
			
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
			
			if (recentExportNames == null) {
				
				recentExportNames = new Vector(0);
			}
			
			recentExportNames.removeAllElements();
			
			i = in.readInt(); // size
			
			for (int j = 0; j < i; j ++) {
				
				recentExportNames.add((String) in.readObject());
			}
			
			if (recentExportPaths == null) {
				
				recentExportPaths = new Vector(0);
			}
			
			recentExportPaths.removeAllElements();
			
			i = in.readInt(); // size
			
			for (int j = 0; j < i; j ++) {
				
				recentExportPaths.add((String) in.readObject());
			}
			
			if (recentImageNames == null) {
				
				recentImageNames = new Vector(0);
			}
			
			recentImageNames.removeAllElements();
			
			i = in.readInt(); // size
			
			for (int j = 0; j < i; j ++) {
				
				recentImageNames.add((String) in.readObject());
			}
			
			if (recentImagePaths == null) {
				
				recentImagePaths = new Vector(0);
			}
			
			recentImagePaths.removeAllElements();
			
			i = in.readInt(); // size
			
			for (int j = 0; j < i; j ++) {
				
				recentImagePaths.add((String) in.readObject());
			}
			
			windowX = in.readInt();
			
			windowY = in.readInt();
			
			windowState = in.readInt();
			
			windowHeight = in.readInt();
			
			uiScale = in.readDouble();
			
			PlaybackEngine.reduceTo16Bit = in.readBoolean();
			
			PlaybackEngine.reduceCapture16Bit = in.readBoolean();
			
			outputDeviceIndex = in.readInt();
			
			inputDeviceIndex = in.readInt();
			
			defaultDevice = (String) in.readObject();
			
			if (!audioHost.readFrom(in)) {
				
				in.close();
				
				return false;
			}
			
			autoPlay = in.readBoolean();
			
			showTimeline = in.readBoolean();
			
			showGrid = in.readBoolean();
			
			snapToGrid = in.readBoolean();
			
			showWaveform = in.readBoolean();
			
			WaveformPanel.suppressDialog = in.readBoolean();
			
			PlaybackEngine.limitWarningShown = in.readBoolean();
			
			themeName = in.readString();
			
			PlaybackEngine.recentDialogs.setSize(0);
			
			i = in.readInt();
			
			for (int j = 0; j < i; j ++) {
				
				ProjectInfo pi = new ProjectInfo();
				
				pi.read(in);
				
				PlaybackEngine.recentDialogs.add(pi);
			}
			
			pendingFiles.setSize(0);
			
			i = in.readInt();
			
			for (int j = 0; j < i; j ++) {
				
				File openFile = new File((String) in.readObject());
				
				pendingFiles.add(openFile);
			}
		}
		
		catch (IOException | ClassNotFoundException e) {
			
			System.out.println(new EncodedString(new long[] {-1263608254903365835L, 1729453249610085966L, -4024687937451196696L, 6651691275018788045L, -7686309691203828007L, -2702370297624765509L}).toString() + e);
			
			return false;
		}
		
		return true;
	}
	
	@Override
	public final boolean dispose() {
		
		return true;
	}
	
	public static void addRecentFile(final File openFile) {
		
		int matchIndex = -1;
		
		for (int i = 0; i < recentFileNames.size(); i ++) {
			
			if (openFile.getName().equals(recentFileNames.get(i)) && openFile.getPath().equals(recentFilePaths.get(i)))
				matchIndex = i;
		}
		
		if (matchIndex < 0) {
			
			recentFileNames.add(0, openFile.getName());
			
			if (recentFileNames.size() > 5)
				recentFileNames.remove(5);
			
			recentFilePaths.add(0, openFile.getPath());
			
			if (recentFilePaths.size() > 5)
				recentFilePaths.remove(5);
		}
		
		else {
			
			recentFileNames.remove(matchIndex);
			
			recentFileNames.add(0, openFile.getName());
			
			recentFilePaths.remove(matchIndex);
			
			recentFilePaths.add(0, openFile.getPath());
		}
	}
	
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
	
	public static void addRecentExport(final File openFile) {
		
		int matchIndex = -1;
		
		for (int i = 0; i < recentExportNames.size(); i ++) {
			
			if (openFile.getName().equals(recentExportNames.get(i)) && openFile.getPath().equals(recentExportPaths.get(i)))
				matchIndex = i;
		}
		
		if (matchIndex < 0) {
			
			recentExportNames.add(0, openFile.getName());
			
			if (recentExportNames.size() > 5)
				recentExportNames.remove(5);
			
			recentExportPaths.add(0, openFile.getPath());
			
			if (recentExportPaths.size() > 5)
				recentExportPaths.remove(5);
		}
		
		else {
			
			recentExportNames.remove(matchIndex);
			
			recentExportNames.add(0, openFile.getName());
			
			recentExportPaths.remove(matchIndex);
			
			recentExportPaths.add(0, openFile.getPath());
		}
	}
	
	public static void addRecentImage(final File openFile) {
		
		int matchIndex = -1;
		
		for (int i = 0; i < recentImageNames.size(); i ++) {
			
			if (openFile.getName().equals(recentImageNames.get(i)) && openFile.getPath().equals(recentImagePaths.get(i)))
				matchIndex = i;
		}
		
		if (matchIndex < 0) {
			
			recentImageNames.add(0, openFile.getName());
			
			if (recentImageNames.size() > 5)
				recentImageNames.remove(5);
			
			recentImagePaths.add(0, openFile.getPath());
			
			if (recentImagePaths.size() > 5)
				recentImagePaths.remove(5);
		}
		
		else {
			
			recentImageNames.remove(matchIndex);
			
			recentImageNames.add(0, openFile.getName());
			
			recentImagePaths.remove(matchIndex);
			
			recentImagePaths.add(0, openFile.getPath());
		}
	}
	
	public static void closeHandles() {
		
		for (int i = 0; i < openHandles.size(); i ++) {
			
			try {
				
				((FolderIndex) openHandles.get(i)).close();
			}
			
			catch (IOException e) {
				
				ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] {2261240679293749638L, -3403055900836248914L, -5378043758967757585L, 6430211026003431741L}).toString()) + " " + ((FolderIndex) openHandles.get(i)).describe(), StringDecoder.decode(new EncodedString(new long[] {-856472391055185216L, -5000390974031188565L}).toString()), JOptionPane.ERROR_MESSAGE);
				
				System.out.println(new EncodedString(new long[] {-5988978994333687136L, 6349813310281743660L, -6502095316299650707L, -843825652404315775L, 1992915093207310635L, -2843618513206100573L, -1631166026659860625L}).toString() + e);
			}
		}
		
		openHandles.removeAllElements();
	}
	
	public static void openFiles() {
		
		ChannelSet newChannelSet;
		
		SoundFontReader playlist;
		
		closeHandles();
		
		// after a removal the loop index is stepped back so the next file is not skipped
		for (int i = 0; i < pendingFiles.size(); i ++) {
			
			String thisPath = ((File) pendingFiles.get(i)).getPath();
			
			String thisExtension = thisPath.substring(thisPath.lastIndexOf('.') + 1);
			
			if (thisExtension.equals(new EncodedString(new long[] {-7596914444060387482L, 1440290350823928898L}).toString())) {
				
				try {
					
					newChannelSet = new ChannelSet(((File) pendingFiles.get(i)).getPath(), "r", false);
					
					if (!newChannelSet.isValid()) {
						
						ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] {8226715312870895929L, 929553784710306357L, -6985421966990026331L, -8534058874434636811L}).toString()) + " " + newChannelSet.describe(), StringDecoder.decode(new EncodedString(new long[] {-856472391055185216L, -5000390974031188565L}).toString()), JOptionPane.ERROR_MESSAGE);
						
						pendingFiles.remove(i);
						
						i --;
					}
					
					else {
						
						openHandles.add(newChannelSet);
					}
				}
				
				catch (IOException e) {
					
					ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] {8226715312870895929L, 929553784710306357L, -6985421966990026331L, -8534058874434636811L}).toString()) + " " + ((File) pendingFiles.get(i)).getName(), StringDecoder.decode(new EncodedString(new long[] {-856472391055185216L, -5000390974031188565L}).toString()), JOptionPane.ERROR_MESSAGE);
					
					pendingFiles.remove(i);
					
					i --;
				}
			}
			
			else if (thisExtension.equals(new EncodedString(new long[] {-369556680425536139L, 644900286584671985L}).toString())) {
				
				try {
					
					playlist = new SoundFontReader(((File) pendingFiles.get(i)).getPath(), "r", false);
					
					if (!playlist.isValid()) {
						
						ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] {8226715312870895929L, 929553784710306357L, -6985421966990026331L, -8534058874434636811L}).toString()) + " " + playlist.describe(), StringDecoder.decode(new EncodedString(new long[] {-856472391055185216L, -5000390974031188565L}).toString()), JOptionPane.ERROR_MESSAGE);
						
						pendingFiles.remove(i);
						
						i --;
					}
					
					else {
						
						openHandles.add(playlist);
					}
				}
				
				catch (IOException e) {
					
					ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] {8226715312870895929L, 929553784710306357L, -6985421966990026331L, -8534058874434636811L}).toString()) + " " + ((File) pendingFiles.get(i)).getName(), StringDecoder.decode(new EncodedString(new long[] {-856472391055185216L, -5000390974031188565L}).toString()), JOptionPane.ERROR_MESSAGE);
					
					pendingFiles.remove(i);
					
					i --;
				}
			}
			
			else {
				
				ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] {8226715312870895929L, 929553784710306357L, -6985421966990026331L, -8534058874434636811L}).toString()) + " " + ((File) pendingFiles.get(i)).getName(), StringDecoder.decode(new EncodedString(new long[] {-856472391055185216L, -5000390974031188565L}).toString()), JOptionPane.ERROR_MESSAGE);
				
				pendingFiles.remove(i);
				
				i --;
			}
		}
	}
}
