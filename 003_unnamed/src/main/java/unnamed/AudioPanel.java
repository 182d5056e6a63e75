/*
 * A Swing panel that holds one audio source for a track and keeps its position and its mute, solo
 * and hide flags in step with that source. The flag setters store each flag and pass it to the
 * source when one exists. setSelected picks the background colour from the error and selected
 * flags. write saves the flags and a description of the source, and read takes them back in the
 * same order. read then rebuilds the source from a preset in an open sound font, from a score in
 * an open channel set, or from a plain audio file, and applies the position again; openRequest
 * builds a source from a file node in the same three ways.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.security.ProtectionDomain;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The panel is saved and restored through write and read, whose field orders must match exactly.
 */
public class AudioPanel extends JPanel implements Persistable {

	AudioSource     source;         //The source to play.
	double          level;          //The audio level (position).
	private boolean muted;          //Is this panel muted?
	private boolean soloed;         //Is this panel soloed?
	private boolean hidden;         //Is this panel silenced by another track's solo?
	boolean         selected;       //Is this panel selected?
	//The color of the background may vary depending on this state.
	private static Color idleColor = new Color(90, 86, 81);
	private static Color activeColor = new Color(150, 144, 136);
	public boolean     error;    //Set when the requested source could not be found.
	double          savedLevel;

	//Intialize a new panel in a known state.
	public AudioPanel() {
		setPreferredSize(new Dimension(20, 40));
		BorderUtil.apply(this, 1, 1, 1, 1, true);
		setBackground(idleColor);
		setEnabled(false);
		source = null;
		level = 0.0;
		muted = false;
		soloed = false;
		hidden = false;
		selected = false;
		error = false;
		savedLevel = level;
	}

	//Returns a handle to the source of audio data, or null.
	public final AudioSource getSource() {
		return source;
	}

	//Returns the level of the panel.
	public final double getLevel() {
		return level;
	}

	//Change the position of the panel.
	public final void setLevel(double pLevel) {
		level = pLevel;
		if (source != null) {
			// Keeps the source's start time equal to the panel level, so playback starts at the
			// panel's position.
			source.setStartTime(level);
		}
	}

	//Select this panel.
	public final void setSelected(boolean pSelected) {
		selected = pSelected;
		// The error flag wins over selection: a panel whose source failed stays red whatever its
		// selected state.
		if (error) {
			setBackground(Color.red);
		} else if (selected) {
			setBackground(activeColor);
		} else {
			setBackground(idleColor);
		}
	}

	//Saved layout: level, an unused double, muted, soloed, hidden, selected, whether a source follows,
	//and then the source path, two ints and a double.

	//Save the state of the panel.
	@Override
	public final boolean write(final WriteInterface writer) {
		try {
			writer.writeDouble(level);
			// This placeholder keeps the layout that read expects for files of version 3.0 or
			// later, so it must stay in this position.
			writer.writeDouble(0.0);
			writer.writeBoolean(muted);
			writer.writeBoolean(soloed);
			writer.writeBoolean(hidden);
			writer.writeBoolean(selected);

			//Describe source. The file path is saved relative to the location of the application.
			if (source == null) {
				// A false flag ends the record, and read then leaves the current source untouched.
				writer.writeBoolean(false);
			} else {
				writer.writeBoolean(true);
				// The format name is used as the source's file path.
				final String path = source.getFormatName();
				final ProtectionDomain protectionDomain;
				final File bundlePath;
				String relativePath = path;
				// When the class has a protection domain, the path is stored relative to the code
				// location; otherwise the path is written as it is.
				if ((protectionDomain = AudioPanel.class.getProtectionDomain()) != null) {
					bundlePath = new File(protectionDomain.getCodeSource().getLocation().toURI());
					relativePath = AudioTools.relativePath(path, bundlePath.getPath());
				}
				AudioTools.writePath(writer, relativePath);
				// Key, velocity and clip duration come back in read as the two ints and the gain,
				// but only for file versions above 5.1.
				writer.writeInt(source.getKey());
				writer.writeInt(source.getVelocity());
				writer.writeDouble(source.getClipDuration());
			}
			return true;
		} catch (IOException | URISyntaxException e) {
			System.out.println(new EncodedString(new long[] {-8992391492026215782L, 7915500045217353576L, -1982928996851894402L,
				  -1678960982070936172L, 6204942869822364308L}).toString() + e);
			return false;
		}
	}

	//Restore the state of the panel. Some values are read only for newer file versions.
	@Override
	public final boolean read(final ReadInterface reader) {
		String path;
		boolean hasSource;
		try {
			level = reader.readDouble();
			// DoubleSerializer.version is the version of the file being read; files older than 3.0
			// lack the extra double that write emits.
			if (DoubleSerializer.version >= 3.0) {
				reader.readDouble(); // unused
			}
			muted = reader.readBoolean();
			soloed = reader.readBoolean();
			hidden = reader.readBoolean();
			selected = reader.readBoolean();
		} catch (IOException e) {
			System.out.println(new EncodedString(new long[] {-4832197195702110251L, 871878336619999682L, 7174322163864077912L,
				  490164895435556341L, -6660599058635935759L}).toString() + e);
			return false;
		}
		// Applies the restored selection to the background before the source is rebuilt; a later
		// source error paints it red over this.
		setSelected(selected);
		try {
			if (hasSource = reader.readBoolean()) {
				path = AudioTools.readPath(reader);
				final ProtectionDomain protectionDomain;
				final File bundlePath;
				// A relative stored path is joined to the parent folder of the code location, and
				// a separator is added if the parent lacks one; for example, parent /apps and path
				// sounds/a.wav give /apps/sounds/a.wav.
				if (!(new File(path)).isAbsolute() && ((protectionDomain = AudioPanel.class.getProtectionDomain()) != null)) {
					bundlePath = new File(protectionDomain.getCodeSource().getLocation().toURI());
					String parent = bundlePath.getParent();
					if (!parent.endsWith(File.separator)) {
						parent += File.separator;
					}
					path = parent + path;
				}
				// Defaults for files of version 5.1 or below, which store no key, velocity or
				// gain; newer files overwrite all three.
				int versionOrMin = 60, note = 63;
				double gain = 0.5;
				if (DoubleSerializer.version > 5.1) {
					versionOrMin = reader.readInt();
					note = reader.readInt();
					gain = reader.readDouble();
				}
				final File instrFile2 = new File(path);
				// A path that does not exist on disk can name an instrument inside a library: its
				// parent is then the library file and its last name part is the preset or score
				// name.
				if (!instrFile2.exists()) {
					final File parentFolder = instrFile2.getParentFile();
					if (parentFolder.exists()) {
						int reindex = -1;
						// Finds the index of the open library whose canonical path equals the
						// parent; AppSettings.openFiles holds the opened handle at that same
						// index.
						for (int i = 0; i < AppSettings.libraryPaths.size(); i++) {
							if (parentFolder.getCanonicalPath().equals(((File) AppSettings.libraryPaths.get(i)).getCanonicalPath())) {
								reindex = i;
								break;
							}
						}
						if (reindex >= 0) {
							// The text after the last dot of the parent path decides which kind of
							// library handle to use.
							final String fileExtension = parentFolder.getPath().substring(parentFolder.getPath().lastIndexOf('.') + 1);
							if (fileExtension.equals(new EncodedString(new long[] {-2289017658841314273L, -8152894552393908818L}).toString())) {
								// The current source is reused only if it is exactly a Mixer2; it
								// is then emptied so the render fills it from scratch.
								if (source == null) {
									source = new Mixer2();
								}
								if (source.getClass() != Mixer2.class) {
									source = new Mixer2();
								}
								((Mixer2)source).removeAllElements();
								final SoundFontReader font = (SoundFontReader) AppSettings.openFiles.get(reindex);
								int fontIndex = -1, slotVersion = 0;
								boolean fullKeyMap = false;
								// Takes the first preset whose name equals the instrument name; a
								// version of 128 marks a full key map.
								for (int i = 0; i < font.presetHeaders.size(); i++) {
									final NamedHeaderReader pheader = font.getPresetHeader(i);
									if (pheader.name.equals(instrFile2.getName())) {
										fontIndex = i;
										slotVersion = font.getPresetHeader(i).version;
										if (slotVersion == 128) {
											//This is a full keymap.
											fullKeyMap = true;
										}
										break;
									}
								}
								// If no preset has that name, the panel is flagged and shown red,
								// and read still returns true.
								if (fontIndex < 0) {
									error = true;
									setBackground(Color.red);
								} else {
									((AudioRenderer) AppSettings.openFiles.get(reindex)).render(
										source, fontIndex, versionOrMin, note, slotVersion, fullKeyMap);
									((Mixer2)source).name = instrFile2.getPath();
									// After rendering, every track is set to the default format.
									for (int i = 0; i < ((Mixer2)source).size(); i++) {
										final AudioTrack srcTrack = (AudioTrack) ((Mixer2)source).get(i);
										srcTrack.format = AudioRenderer.DEFAULT_FORMAT;
									}
									// The stored gain goes back into the clip duration, the value
									// write saved in that slot.
									source.setClipDuration(gain);
								}
							} else if (fileExtension.equals(new EncodedString(new long[] {-7559070608470188316L, 123302190529745315L}).toString())) {
								if (source == null) {
									source = new SampleVoice();
								}
								if (source.getClass() != SampleVoice.class) {
									source = new SampleVoice();
								}
								final ChannelSet set = (ChannelSet) AppSettings.openFiles.get(reindex);
								int setIndex = -1, version = 0;
								boolean fullKeyMap = false;
								for (int i = 0; i < set.scores.size(); i++) {
									final Score score = set.getScore(i);
									if (score.title.equals(instrFile2.getName())) {
										setIndex = i;
										// The score's range start, cut to an int, is the version;
										// only the value with just the top bit set, 0x80000000,
										// marks a full key map.
										version = (int)set.getScore(i).range.start;
										if (((version & 0x80000000) != 0) && ((version & 0x7fffffff) == 0)) {
											//This is a full keymap.
											fullKeyMap = true;
										}
										break;
									}
								}
								if (setIndex < 0) {
									error = true;
									setBackground(Color.red);
								} else {
									((AudioRenderer) AppSettings.openFiles.get(reindex)).render(
										source, setIndex, versionOrMin, note, version, fullKeyMap);
									((SampleVoice)source).setName(instrFile2.getPath());
									((SampleVoice)source).outputFormat = AudioRenderer.DEFAULT_FORMAT;
									source.setClipDuration(gain);
								}
							} else {
								//Unknown file format.
								error = true;
								setBackground(Color.red);
							}
						} else {
							error = true;
							setBackground(Color.red);
						}
					} else {
						error = true;
						setBackground(Color.red);
					}
				} else {
					// An existing path is opened as an audio file; if the source is already
					// exactly an AudioFileReader, it is kept and the path is not opened again.
					if (source == null) {
						source = new AudioFileReader(path, new EncodedString(new long[] {6049083257284686828L, 3267101752932351751L}).toString(), false);
					}
					if (source.getClass() != AudioFileReader.class) {
						source = new AudioFileReader(path, new EncodedString(new long[] {6049083257284686828L, 3267101752932351751L}).toString(), false);
					}
					// An invalid file makes read return false, and the flags read earlier stay
					// set.
					if (((AudioFileReader)source).invalid) {
						return false;
					}
					// Any rate other than 44100 Hz or any sample size other than 16 bits causes a
					// warning and a conversion into a new, uniquely named file.
					if ((source != null)
						  && ((((AudioFileReader)source).getAudioFormat().getSampleRate() != 44100.0F)
						  || (((AudioFileReader)source).getAudioFormat().getSampleSizeInBits() != 16))) {
						//The sample is not 44.1 kHz, 16 bit. Convert it into a new file and use that one instead.
						String message = source.getFormatName();
						message += new EncodedString(new long[] {5289716025424859458L, -1365469051817302061L}).toString()
							  + StringDecoder.decode(new EncodedString(new long[] {5095474712503824392L, -5203595290002844513L,
							  3518833532443707168L, -8811647104538257201L, 265189338725029688L, -7368067904710494409L,
							  -9028646304299640794L, -6991235727347578723L, 496772547555720791L,
							  -6616056388217288267L, -646483007880253010L, 1084275621316408718L,
							  -5766863868810336940L, 4048196494467988463L, -3754376691768180323L,
							  -5185405708924268874L, 6749899900253853359L, 552214867352931113L, 6545861853919132597L,
							  6587585626136173351L, -2043153578368740255L, 7420322350585191010L}).toString());
						ViewportState.showMessage(null, message,
							  StringDecoder.decode(new EncodedString(new long[] {1313257088736219440L, 129953401937755227L}).toString()),
							  JOptionPane.WARNING_MESSAGE);
						final String newPath = AudioTools.uniqueFileName(source.getFormatName(), true);
						try (AudioFileReader outputFile = new AudioFileReader(newPath,
							  new EncodedString(new long[] {-7000325207693117800L, -96312896624787916L}).toString(), true)) {
							// Copies from time 0.0 through the clip duration; try-with-resources
							// closes the new file before it is opened again for reading.
							outputFile.copyAndTrim((AudioFileReader) source, 0.0, source.getClipDuration());
						}
						// Overwrite existing instance.
						source.close();
						source = new AudioFileReader(newPath,
							  new EncodedString(new long[] {-5831860527048665925L, -4796426064932994999L}).toString(), false);
					}
				}

			}
		} catch (IOException | ClassNotFoundException | URISyntaxException e) {
			System.out.println(new EncodedString(new long[] {762311176395665736L, -5392660664109321151L, 114768557006998798L,
				  7062560672595688050L, -1536132216784646392L}).toString() + e);
			return false;
		}

		if (source != null) {
			source.getBufferSize();
			// Applies the restored level to the final source, including a replaced or converted
			// one.
			source.setStartTime(level);
		}

		//Initialize graphic state.
		revalidate();
		repaint();
		return true;
	}

	//Solo this track or not.
	public final void setSoloed(boolean value) {
		// Each flag setter stores the flag even with no source, so a later openRequest for a plain
		// audio file can apply it.
		if (source != null) {
			source.setSoloed(value);
		}
		soloed = value;
	}

	//Silence this track while another track is soloed, or not.
	public final void setHidden(boolean value) {
		if (source != null) {
			source.setHidden(value);
		}
		hidden = value;
	}

	//Mute this track or not.
	public final void setMuted(boolean value) {
		if (source != null) {
			source.setMuted(value);
		}
		muted = value;
	}

	//Close the source of this panel.
	public final boolean dispose() {
		try {
			// Returns true when there is no source; if closing fails, an error dialog is shown and
			// false is returned.
			if (source != null) {
				source.close();
			}
			return true;
		} catch (IOException e) {
			System.out.println(new EncodedString(new long[] {-6518113323844328104L, -5072056130627192524L, -904925916340374573L,
				  -5265511452019642230L, -3278380839575529656L, 4599610175084986353L}).toString() + e);
			// The source is not null here, because only close can throw inside the try.
			String message = source.getFormatName();
			message += new EncodedString(new long[] {-7557642536799750138L, 4609043966022480216L}).toString()
				  + StringDecoder.decode(new EncodedString(new long[] {-7066431265418159856L, 5589255722198499975L,
				  -6008375726238926339L, 4657477359126830414L}).toString());
			ViewportState.showMessage(null, message,
				  StringDecoder.decode(new EncodedString(new long[] {7834489543643089135L, -9136294096854474588L}).toString()),
				  JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	//Open the source described by the given item.
	public final boolean openRequest(final FileNode item) {
		try {
			// A non-negative start offset means a score in a channel set; otherwise a non-negative
			// sequence means a preset in a sound font; if neither holds, the item is a plain audio
			// file.
			if (item.getStartOffset() >= 0) {
				source = new SampleVoice();
				((SampleVoice)source).setName(item.getFile().getPath());
				ChannelSet set = null;
				// The set is the open library whose canonical path equals the item's parent
				// folder.
				for (int i = 0; i < AppSettings.libraryPaths.size(); i++) {
					if (item.getFile().getParentFile().getCanonicalPath().equals(
						  ((File) AppSettings.libraryPaths.get(i)).getCanonicalPath())) {
						//This is our set to render.
						final Object object = AppSettings.openFiles.get(i);
						set = (ChannelSet) object;
						break;
					}
				}
				if (set == null) {
					//No IO handle available?
					return false;
				}
				// Renders with the fixed values 60 and 63, the same defaults read uses for old
				// files, and passes through the end offset and hidden flag.
				if (!set.render(source, item.getStartOffset(), 60, 63, item.getEndOffset(), item.isHidden())) {
					//Rendering failed.
					return false;
				}
				((SampleVoice)source).outputFormat = AudioRenderer.DEFAULT_FORMAT;
				((SampleVoice)source).setName(item.getFile().getCanonicalPath());
			} else {
				if (item.getSequence() >= 0) {
					source = new Mixer2();
					((Mixer2)source).name = item.getFile().getPath();
					SoundFontReader font = null;
					for (int i = 0; i < AppSettings.libraryPaths.size(); i++) {
						if (item.getFile().getParentFile().getCanonicalPath().equals(
							  ((File) AppSettings.libraryPaths.get(i)).getCanonicalPath())) {
							//This is our set to render.
							final Object object = AppSettings.openFiles.get(i);
							font = (SoundFontReader) object;
							break;
						}
					}
					if (font == null) {
						//No IO handle available?
						return false;
					}
					// The render result is not checked; success is judged below by the mixer
					// holding at least one track.
					font.render(source, item.getSequence(), 60, 63, 0, false);
					((Mixer2)source).name = item.getFile().getCanonicalPath();
					for (int i = 0; i < ((Mixer2)source).size(); i++) {
						final AudioTrack srcTrack = (AudioTrack) ((Mixer2)source).get(i);
						srcTrack.format = AudioRenderer.DEFAULT_FORMAT;
					}
					if (((Mixer2)source).size() <= 0) {
						//Nothing rendered.
						return false;
					}
				} else {
					source = new AudioFileReader(item.getFile().getPath(),
						  new EncodedString(new long[] {3483146670374735537L, -5710904342580988242L}).toString(), false);
					if (((AudioFileReader)source).invalid) {
						return false;
					}
					// A nonzero buffer size counts as failure.
					if (source.getBufferSize() != 0) {
						return false;
					}
					// Only this branch pushes the panel's level and flags onto the new source.
					source.setStartTime(level);
					source.setMuted(muted);
					source.setSoloed(soloed);
					source.setHidden(hidden);
				}
			}
			// Success clears any earlier error and repaints the background from the selection.
			error = false;
			setSelected(selected);
			return true;
		} catch (IOException e) {
			System.out.println(new EncodedString(new long[] {-8056929715303057799L, -8347205069385869070L, -1310412059439825741L,
				  5127222702936369905L, -341364886771213896L, -6735066755070029959L, 7888697167851643190L}).toString() + e);
			return false;
		}
	}

}
