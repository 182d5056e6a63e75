/*
 * Renders a MIDI clip to a stereo WAV file and shows it as a waveform panel; the other overrides
 * all lead back into isReady. When the project entry for the clip is not dirty, not enabled and
 * has a backup file, isReady opens that backup instead of rendering again. Otherwise it builds the
 * output path and an AudioFormat from the sampleRate and sampleSizeInBits fields, renders through
 * the sound font readers, and opens the result with the superclass. loadState must set those two
 * fields first, and saveState and loadState must keep the same field order.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.sampled.AudioFormat;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class MidiToWavPanel extends WaveformPanel {
	/**
	 * Shared by every instance; used only for the label drawn at the bottom-left of the panel.
	 */
	private static Font labelFont2 = new Font("SansSerif", Font.BOLD, 12);
	/**
	 * file is the MIDI source; outputFile is the rendered or backup audio that the superclass
	 * opens.
	 */
	private File file, outputFile;
	private int sampleSizeInBits; private float sampleRate;
	public MidiToWavPanel(Zoom zoom, Toggle toggle) {super(zoom, toggle);}
	@Override public final File getFile() {return file;}
	@Override public final void setFile(File f) {file = f;}
	/**
	 * Both arguments are ignored: opening a file here means rendering or reusing the panel's own
	 * file through isReady.
	 */
	@Override public final boolean openFile(File a, Object[] b) {return isReady();}
	@Override public final boolean switchFile(File o, File n) {
		// The panel is renamed only when its current path matches o, and the method returns true
		// in both cases, so callers can't tell whether this panel was affected.
		if (!file.getPath().equals(o.getPath())) return true; file = n; this.setName(file.getName()); return true;
	}
	
	/**
	 * Returns false when the backup can't be opened, when a renderer returns any code other than
	 * 0, -2 or -3, or when neither reader is valid; otherwise true.
	 */
	@Override public final boolean isReady() {
		// Keep the previous reader and cache so their state can be copied to the new audio and the
		// old ones closed once the new file is open.
		AudioFileReader audioFileB = audioFile; AudioSource2 cacheB = cache;
		File testFile = new File(file.getPath());
		
		// A project entry can name a different sourceFile, which becomes the MIDI input for the
		// sound font render below.
		if (FileStore.contains(file)) { 
			int index = FileStore.indexOf(file);
			if (index >= 0) testFile = FileStore.get(index).sourceFile;
			
			if (!FileStore.get(index).dirty) {
				if (!FileStore.get(index).enabled) { // If the project version of the source file is not stale, and not enabled...
					if (FileStore.indexOf(file) >= 0 && FileStore.get(FileStore.indexOf(file)).backupFile != null) {// If a backup file is set...
						outputFile = FileStore.get(FileStore.indexOf(file)).backupFile;
						
						if (audioFileB != null) {
							// Reuse the backup only when it is a different source from the one
							// already open; if it is the same, this returns false.
							if (!audioFileB.getFormatName().equals(outputFile.getPath())) { // If the sources are different...
								Object[] options = {-1f, -1};
								if (!super.openFile(outputFile, options)) { String message = new EncodedString(new long[] {6354266775519173859L, 5800254388627032448L, -5828025469999837929L, 4191219440789745625L, 7512213559377891316L, -3640189467336663444L, 7681823859305209575L}).toString(); System.out.println(message); return false; }
								audioFile.copyStateFrom(audioFileB); return true;
							}
							else return false;
						}
						
						// No audio is open yet, so the backup is opened directly with -1 for both
						// sample rate and sample size.
						Object[] options = {-1f, -1};
						if (!super.openFile(outputFile, options)) { String message = new EncodedString(new long[] {6354266775519173859L, 5800254388627032448L, -5828025469999837929L, 4191219440789745625L, 7512213559377891316L, -3640189467336663444L, 7681823859305209575L}).toString(); System.out.println(message); return false; }
						return true;
					}
				}
			}
		}
		
		/* Base the output path on the controller's file location if there is one. */
		String basePath = file.getParent();
		// When the frame has an output file, its folder replaces the MIDI file's folder as the
		// output location.
		File settingsFile = FileStore.frame.getOutputFile();
		if (settingsFile != null) { basePath = settingsFile.getParent(); }
		
		/* Strip the source suffix and add the output suffix. */
		if (!basePath.endsWith(System.getProperty(new EncodedString(new long[] {6334994769441132904L, -7600397595292659966L, -7680441304015281026L}).toString()))) basePath += File.separator;
		basePath += file.getName();
		// Each check removes a fixed number of characters, 4 or 8, so the output name keeps the
		// base name of the MIDI file before the new suffix is added.
		if (basePath.endsWith(new EncodedString(new long[] {2021538781701231065L, 8680174425794736386L}).toString())) basePath = basePath.substring(0, basePath.length()-4);
		if (basePath.endsWith(new EncodedString(new long[] {602030742680234051L, -1589365453931677272L}).toString())) basePath = basePath.substring(0, basePath.length()-8);
		String fileName = basePath + new EncodedString(new long[] {-3068591125448741382L, -2048307948067621167L}).toString();
		
		/* Set up the rendering format. */
		AudioFormat.Encoding dataType = AudioFormat.Encoding.PCM_SIGNED;
		// sampleSize is the frame size for two channels: 16 bits gives 2 bytes × 2 = 4. Any value
		// not listed keeps signed PCM with a 2-byte frame.
		int sampleSize = 2;
		if (sampleSizeInBits == 8) { dataType = AudioFormat.Encoding.PCM_UNSIGNED; }
		else if (sampleSizeInBits == 16) { sampleSize = 4; }
		else if (sampleSizeInBits == 24) { sampleSize = 6; }
		else if (sampleSizeInBits == 32) { dataType = AudioFormat.Encoding.PCM_FLOAT; sampleSize = 8; }
		// Two channels, frame rate equal to the sample rate, little-endian.
		AudioFormat audioFormat = new AudioFormat(dataType, sampleRate, sampleSizeInBits, 2, sampleSize, sampleRate, false);
		
		try (WavFile wavFile = new WavFile(fileName,  new EncodedString(new long[] {-4264212245806997674L, 2303486269538045622L}).toString(), true, audioFormat)) {
			String sf2Name = null;
			// Opened from the last sound font path; sf2Name stays null unless the reader reports
			// itself valid.
			try (SoundFontReader soundFontReader = new SoundFontReader(AppSettings.lastSoundFontPath, new EncodedString(new long[] {344634417926743781L, 7402013750263162380L}).toString(), false)) {
				if (soundFontReader.isValid()) { sf2Name = soundFontReader.getFormatName(); }
				
				if (sf2Name != null) {
					Sequence song = MidiSystem.getSequence(testFile);				
					int result = AudioTools.renderMidiWithChain(song, wavFile, audioFormat, soundFontReader, null);
					// Codes 0, -2 and -3 all count as success; any other code abandons the render.
					if (result != 0 && result != -2 && result != -3) return false;
				}
			}
			
			String channelSetName = null;
			// A second reader on the same path; if it is also valid, it renders into the same WAV
			// file.
			try (ChannelSet channelSetReader = new ChannelSet(AppSettings.lastSoundFontPath, new EncodedString(new long[] {344634417926743781L, 7402013750263162380L}).toString(), false)) {
				if (channelSetReader.isValid()) { channelSetName = channelSetReader.getFormatName(); }
				
				if (channelSetName != null) {
					Sequence song = MidiSystem.getSequence(file);				
					int result = AudioTools.renderMidi(song, wavFile, audioFormat, channelSetReader, null);
					if (result != 0 && result != -2 && result != -3) return false;
				}
			}
			
			/* Neither reader supplied anything to render with. */
			if (channelSetName == null && sf2Name == null) {
				File soundFontFile = new File(AppSettings.lastSoundFontPath);
				ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] {8436444026337972776L, -4113060678502287551L, -1945949936179994659L, 3542966049328669481L, -4803307719709737527L}).toString()) + new EncodedString(new long[] {-2239739321962806667L, -3791347583879604915L}).toString() + soundFontFile.getName(), StringDecoder.decode(new EncodedString(new long[] {-5002558480543591244L, -3880288591393294318L}).toString()), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			outputFile = new File(fileName);			
			// Unlike the backup path, the real rendering rate and bit depth are passed on.
			Object[] options = {audioFormat.getSampleRate(), audioFormat.getSampleSizeInBits()};
			if (!super.openFile( outputFile, options)) { String message = new EncodedString(new long[] {6354266775519173859L, 5800254388627032448L, -5828025469999837929L, 4191219440789745625L, 7512213559377891316L, -3640189467336663444L, 7681823859305209575L}).toString(); System.out.println(message); return false; }

			if (audioFileB != null) audioFile.copyStateFrom(audioFileB);
			
			/* Get the rendered audio duration in seconds. */
			double duration = (double)audioFile.readString() / (audioFile.getAudioFormat().getChannels() * (audioFile.getAudioFormat().getSampleSizeInBits() / 8.0F) * audioFile.getAudioFormat().getSampleRate());
			// The slice can shrink to the rendered length but never grows past its current value.
			this.setSliceLength( java.lang.Math.min( this.getSliceLength(), duration));

			/* Set the new backup file. */
			if (FileStore.contains(this.file)) {
				int index = FileStore.indexOf(this.file);
				if (index >= 0 && index < FileStore.projects.size()) {
					// A backup at a different path is removed from the store before the new output
					// becomes the entry's backup.
					if (FileStore.get(index).backupFile != null && !FileStore.get(index).backupFile.getPath().equals(outputFile.getPath())) FileStore.remove(FileStore.get(index).backupFile);// Clean up the old file.
					FileStore.get(index).backupFile = outputFile;
				}
			}

			// The old reader and cache are closed before the file at the old reader's format-name
			// path is deleted.
			if (audioFileB != null) audioFileB.close(); if (cacheB != null) cacheB.close(); if (audioFileB != null) { File deleteFile = new File(audioFileB.getFormatName()); if (deleteFile.exists()) deleteFile.delete(); }
		} catch (IOException | InvalidMidiDataException e) { String message = new EncodedString(new long[] {-2585358591116329161L, 5672750734428375296L, 1756427676930664902L, 4972512869838575553L, -6091090654564695230L, -1060620633087033935L}).toString()+e; System.out.println(message); 
			ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] {8436444026337972776L, -4113060678502287551L, -1945949936179994659L, 3542966049328669481L, -4803307719709737527L}).toString()), StringDecoder.decode(new EncodedString(new long[] {-5002558480543591244L, -3880288591393294318L}).toString()), JOptionPane.ERROR_MESSAGE); 
		}
		
		return true;
	}
	
	/**
	 * Selected panels use the B colours, others the A colours. Soloed overrides disabled, hidden
	 * and muted; armed picks orange, otherwise yellow, and purple appears only for an unsoloed
	 * clip that is disabled, hidden or muted.
	 */
	@Override public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		if (selected) {
			if (audioFile.soloed) { if (audioFile.armed) { g.setColor(ColorSwapper.COLOR_ORANGEB); } else g.setColor(ColorSwapper.COLOR_YELLOWB); }
			else {
				if (audioFile.disabled || audioFile.hidden || audioFile.muted) g.setColor(ColorSwapper.COLOR_PURPLEB);
				else {
					if (audioFile.armed) { g.setColor(ColorSwapper.COLOR_ORANGEB); }
					else g.setColor(ColorSwapper.COLOR_YELLOWB);
				}
			}
		}
		else {
			if (audioFile.soloed) { if (audioFile.armed) { g.setColor(ColorSwapper.COLOR_ORANGEA); } else g.setColor(ColorSwapper.COLOR_YELLOWA); }
			else {
				if (audioFile.disabled || audioFile.hidden || audioFile.muted) { g.setColor(ColorSwapper.COLOR_PURPLEA); }
				else {
					if (audioFile.armed) { g.setColor(ColorSwapper.COLOR_ORANGEA); }
					else g.setColor(ColorSwapper.COLOR_YELLOWA);
				}
			}
		}

		Rectangle bounds = this.getBounds();
		g.setFont(labelFont2);
		// Baseline 5 pixels above the bottom edge, 5 pixels in from the left.
		g.drawString(new EncodedString(new long[] {2807961773137415718L, -592586557335513703L}).toString(), 5, bounds.height - 5);
	}
	
	@Override public final boolean saveState(WriteInterface wr, File file, File exportDirectory) {
		// The stored path is relative to the panel's file, or to the export directory when one is
		// given.
		String relFilePath = AudioTools.relativePath(this.file.getPath(), file.getPath());
		if (exportDirectory != null) relFilePath = AudioTools.relativePath(exportDirectory.getPath(), file.getPath());

		// Order: label, selected, a flag with the path, then a flag with four doubles and six
		// booleans; loadState reads the same order.
		try {// Write the audio clip data when exporting.
			wr.writeString(label.getText());
			wr.writeBoolean(selected);
			
			if (this.file == null) wr.writeBoolean(false);// No source file.
			else { wr.writeBoolean(true); wr.writeString(relFilePath); }

			if (this.audioFile == null) wr.writeBoolean(false);// No audio data.
			else {
				wr.writeBoolean(true); wr.writeDouble(audioFile.startTime); wr.writeDouble(audioFile.duration);
				wr.writeDouble(audioFile.sourceOffset); wr.writeDouble(audioFile.length);
				wr.writeBoolean(audioFile.disabled); wr.writeBoolean(audioFile.hidden); wr.writeBoolean(audioFile.muted);
				wr.writeBoolean(audioFile.armed); wr.writeBoolean(audioFile.soloed); wr.writeBoolean(audioFile.fadeEdges);
			}
			
		} catch (IOException e) { String message = new EncodedString(new long[] {-2806518566561336665L, 3314383652077705547L, -2316061533234414535L, -5325448413347811202L, -7193118011147694647L}).toString()+e; System.out.println(message); return false; }
		return true;
	}
	
	/**
	 * storedInfo holds the sample rate (float), the sample size in bits (int), and a shared Vector
	 * of missing paths the user has already declined. Returns -1 on a read error, otherwise 0.
	 */
	@Override public final int loadState(ReadInterface rd, File control, Object[] storedInfo) {
		float sampleRate = (float)storedInfo[0]; int sampleSizeInBits = (int)storedInfo[1];
		Vector<File> vectorFileB = (Vector<File>)storedInfo[2];
		// Set before openFile below, because isReady builds the rendering format from these
		// fields.
		this.sampleRate = sampleRate; this.sampleSizeInBits = sampleSizeInBits;
		try {// Read the audio clip data when importing.
			this.label.setText(rd.readString());
			selected = rd.readBoolean();

		} catch (IOException | ClassNotFoundException e) { String message = new EncodedString(new long[] {-8812294062251095867L, 7774326082298154820L, 6463793525410386703L, 3775512044606363749L, 1511986519765017093L}).toString()+e; System.out.println(message); return -1; }
		try {
			if (rd.readBoolean()) {
				File newFile = null;
				if (control != null) {
					String pathString = control.getParent();
					// Relative paths are resolved against the control file's folder, e.g.
					// /proj/song.ctl with clips/a.mid gives /proj/clips/a.mid; an absolute stored
					// path is used unchanged.
					if (!pathString.endsWith(File.separator)) pathString += File.separator;
					
					String fileNameString = rd.readString();
					if (new File(fileNameString).isAbsolute()) pathString = fileNameString;
					else pathString += fileNameString;
					
					newFile = new File(pathString);
					
				} else {/* Without a reference file the stored path is used as is. */
					newFile = new File(rd.readString());
				}
				
				// The panel keeps the stored path even if the file is missing and nothing is
				// reopened.
				file = newFile;
				
				/* If the file cannot be found... */
			    if (!newFile.exists()) { SynthManager.toggleTarget.setSaved(false);
			    
				    boolean pathFound = false;
			    	// Paths already in the shared vector are skipped without asking again.
			    	for (int i = 0; i < vectorFileB.size(); i++) if (newFile.getPath().equals( vectorFileB.get(i).getPath())) pathFound = true;
			    	
			    	if (!pathFound) {
			    		String message = this.label.getText()+new EncodedString(new long[] {7137085672108540638L, -5366115472174473285L}).toString();
			    		message += StringDecoder.decode(new EncodedString(new long[] {9016418981983773320L, 1431038724666841840L, 7045303488388353249L, -7233422982521790108L, -808862126219623128L, -5371867709486165170L, 2466199648060744282L, -7425251024449353817L}).toString());
			    		Object[] options = {StringDecoder.decode(new EncodedString(new long[] {8310965859885818443L, -8404847449259785950L}).toString()), StringDecoder.decode(new EncodedString(new long[] {-4421096584242612728L, 2228209355475223426L}).toString())};
						int userChoice = ViewportState.showOptionDialog(null, message, StringDecoder.decode(new EncodedString(new long[] {-1729049329400926980L, -5397362171930035253L}).toString()), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]); 
						
						// Yes opens a MIDI chooser in the import directory; cancelling leaves
						// nothing to open.
						if (userChoice == JOptionPane.YES_OPTION) {
							JFileChooser fileChooserB = new JFileChooser(new File(AppSettings.importDir)); MidiFileFilter mff = new MidiFileFilter();
							fileChooserB.addChoosableFileFilter(mff); int retrieveB = fileChooserB.showOpenDialog(null);
							if (retrieveB == JFileChooser.APPROVE_OPTION) { newFile = new File(fileChooserB.getSelectedFile().getPath());
								this.setName(fileChooserB.getSelectedFile().getName());
							} else { newFile = null; }
							
						} else {
							// Recording the declined path stops later clips with the same path
							// from asking again.
							vectorFileB.add(newFile); newFile = null;
						}
			    	} else { newFile = null; }
					}
				
				if (newFile != null && newFile.getPath() != null) {
					// Goes through this class's openFile, so loading a clip triggers isReady and
					// possibly a full render.
					this.file = newFile; this.openFile( newFile, null);
				}
			}
			
			if (rd.readBoolean()) {
				if (audioFile != null) {
					audioFile.setStartTime(rd.readDouble());
					audioFile.setClipDuration(rd.readDouble()); audioFile.setSliceStart(rd.readDouble(), false); audioFile.setSliceLength(rd.readDouble());
					audioFile.disabled = rd.readBoolean(); audioFile.hidden = rd.readBoolean(); audioFile.muted = rd.readBoolean(); 
					audioFile.armed = rd.readBoolean(); audioFile.soloed = rd.readBoolean();
					
					// fadeEdges is read only for versions above 4.05, matching streams written
					// before that field existed.
					if (DoubleSerializer.version > 4.05) audioFile.fadeEdges = rd.readBoolean();
					
				} else { rd.readDouble(); rd.readDouble(); rd.readDouble(); rd.readDouble(); rd.readBoolean(); rd.readBoolean(); rd.readBoolean(); rd.readBoolean(); rd.readBoolean(); if (DoubleSerializer.version > 4.05) rd.readBoolean(); }
			}
			
		} catch (IOException | ClassNotFoundException e) { String message = new EncodedString(new long[] {6425248619216311822L, 3788469807503158800L, 4322875851915966168L, 6634816369874666978L, -6107973254008267026L}).toString()+e; System.out.println(message); return -1; }
		// Redraws the background only when audio was opened during loading.
		if (audioFile != null) this.updateBackground();
		return 0;
	}
	
	/**
	 * str1 is the path of the copy and str2 becomes the panel name.
	 */
	@Override public final boolean saveCopyAs(String str1, String str2) {
		// Timing is captured first because isReady can replace the audio and reset the slice.
		double startTime = this.getStartTime(); double sliceStart = this.getSliceStart(); double sliceLength = this.getSliceLength();
		
		try {
			Sequence midi = MidiSystem.getSequence(this.file);
			int[] allowedTypes = MidiSystem.getMidiFileTypes(midi);
			// Writes the sequence with the first file type MidiSystem reports as supported for it.
			MidiSystem.write(midi, allowedTypes[0], new File(str1));
			// Reached only if the write succeeded; on an exception the panel keeps its old file,
			// but isReady still runs.
			this.file = new File(str1);
			
		} catch (IOException | InvalidMidiDataException e) { String message = new EncodedString(new long[] {-7728552053096498397L, 26997008180573559L, -9115900931591659962L, -8073431994758102087L, -2274239855283755977L, -8991567535248918362L}).toString()+e; System.out.println(message); }
		this.isReady();
		
		this.setName(str2);
		// Restores the timing captured before the re-render, then redraws.
		this.setStartTime(startTime); this.setSliceStart(sliceStart, false); audioFile.setSliceLength(sliceLength);
		this.startDrawing();
		return true;
	}
}
