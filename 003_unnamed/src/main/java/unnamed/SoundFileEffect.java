/*
 * Turns a saved project file into a playable waveform panel. isReady reads the project, rebuilds a
 * twenty-slot PlaybackEngine with its clips, exports the mix, converts it when the panel's sample
 * rate and bit depth differ from 44100 Hz 16-bit, and opens the result through the WaveformPanel
 * base. The rendered file is stored as the backup file of the project's FileStore entry, so a
 * later isReady can reopen it instead of rendering again while that entry is neither dirty nor
 * enabled. openFile, loadState and saveCopyAs all reach isReady, so sourceFile must be set first.
 * saveState and loadState write and read the same fields in the same order.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.swing.JFileChooser;

public class SoundFileEffect extends WaveformPanel
{
	/**
	 * Project file that isReady reads; switchFile and saveCopyAs repoint it, and loadState sets it
	 * from the stream.
	 */
	public File sourceFile;
	/**
	 * Audio file last opened into the panel: a reused backup, the engine's exported mix, or the
	 * converted copy of that mix.
	 */
	public File outputFile;
	/**
	 * Target format for the exported mix; loadState overwrites both values from its options before
	 * any file is opened.
	 */
	private float sampleRate;
	private int sampleBits;
	/**
	 * Filled from the project only when its version is at least 4.00, otherwise keeps the empty
	 * string set in the constructor.
	 */
	public String label2;
	/**
	 * Passed to each PlaybackEngine that isReady builds.
	 */
	private PropertyHolder project;

	public SoundFileEffect(PropertyHolder project, float sampleRate, int sampleBits, Zoom zoom, Toggle toggle)
	{
		super(zoom, toggle);
		this.project = project;
		this.sampleRate = sampleRate;
		this.sampleBits = sampleBits;

		label2 = "";
	}

	@Override
	public final File getFile()
	{
		return sourceFile;
	}

	@Override
	public final void setFile(File f)
	{
		sourceFile = f;
	}

	/**
	 * Ignores both arguments and delegates to isReady, which works from sourceFile, so callers
	 * must set sourceFile before calling this.
	 */
	@Override
	public final boolean openFile(File f, Object[] opt)
	{
		return isReady();
	}

	/**
	 * Paths are compared as strings. When oldFile is not this panel's file nothing changes, yet
	 * true is still returned.
	 */
	@Override
	public final boolean switchFile(File oldFile, File newFile)
	{
		if (!sourceFile.getPath().equals(oldFile.getPath())) return true;
		sourceFile = newFile;
		setName(sourceFile.getName());
		return true;
	}

	/**
	 * Returns true once an audio file is open in the panel. It either reopens the backup recorded
	 * in FileStore or renders the project afresh. A render reads the project's tracks and clips
	 * into an engine, exports and, if needed, converts the mix, then opens it. After that it
	 * records the output as the project's backup and closes the previous reader and cache. Any
	 * failure prints a message and returns false.
	 */
	@Override
	public final boolean isReady()
	{
		AudioFileReader v;
		AudioSource2 r;
		int idx;
		ProjectFile pf;

		// The current reader and cache are kept so they can be closed, and the old rendered file
		// deleted, only after the new file has opened.
		v = audioFile;
		r = cache;

		if (FileStore.contains(sourceFile))
		{
			idx = FileStore.indexOf(sourceFile);

			// A dirty or enabled entry, or one without a backup file, falls through to a full
			// render below.
			if (!FileStore.get(idx).dirty && !FileStore.get(idx).enabled)
			{
				if (FileStore.indexOf(sourceFile) >= 0)
				{
					pf = FileStore.get(FileStore.indexOf(sourceFile));

					if (pf.backupFile != null)
					{
						pf = FileStore.get(FileStore.indexOf(sourceFile));
						outputFile = pf.backupFile;

						if (v != null)
						{
							// When the current reader already shows the backup, nothing is
							// reopened and false is returned.
							if (!v.getFormatName().equals(outputFile.getPath()))
							{
								// The option array has the same shape as the one used after a
								// render, with -1.0f and -1 in place of a sample rate and bit
								// count.
								final Object[] opt = new Object[] { -1.0f, -1 };
								if (!super.openFile(outputFile, opt))
								{
									final String nomes = new EncodedString(new long[]{6354266775519173859L, 5800254388627032448L, -5828025469999837929L,
											4191219440789745625L, 7512213559377891316L, -3640189467336663444L, 7681823859305209575L}).toString();
									System.out.println(nomes);
									return false;
								}

								// Carries the previous reader's state over to the newly opened
								// one.
								audioFile.copyStateFrom(v);
								return true;
							}
							else return false;
						}

						else
						{
							final Object[] opt = new Object[] { -1.0f, -1 };
							if (!super.openFile(outputFile, opt))
							{
								final String nomes = new EncodedString(new long[]{6354266775519173859L, 5800254388627032448L, -5828025469999837929L,
										4191219440789745625L, 7512213559377891316L, -3640189467336663444L, 7681823859305209575L}).toString();
								System.out.println(nomes);
								return false;
							}

							return true;
						}
					}
				}
			}
		}

		try
		{
			// try-with-resources closes the stream and reader on every exit, including the early
			// returns.
			try (final FileInputStream fis = new FileInputStream(sourceFile); final ObjectStreamReader in = new ObjectStreamReader(fis))
			{
				// DoubleSerializer.version is static, and readValue replaces it with the file's
				// version. The saved value is put back on the exit paths below so later readers
				// see the earlier version.
				final double version = DoubleSerializer.version;
				if (!DoubleSerializer.readValue(in))
				{
					final String nomes = new EncodedString(new long[]{6020233101505370098L, -2360421352101514653L, 1362781200255545780L,
							-2570773343107025252L, 3661495705178499610L, -8747240302371038364L, 8582472020022225141L,
							8689703740183096520L}).toString();
					System.out.println(nomes);
					DoubleSerializer.version = version;
					return false;
				}

				if (DoubleSerializer.version >= 4.00)
				{
					label2 = in.readString();
				}

				final LoopOptions opt = new LoopOptions();
				if (DoubleSerializer.version > 5.04)
				{
					// LoopOptions is read only for versions above 5.04; older files keep its
					// defaults, whose mode later picks the export flags.
					if (!opt.read(in)) return false;
				}

				// Twenty slots, matching the two twenty-pass loops below. Buffers are allocated
				// from AppSettings before the engine reads its own data.
				final PlaybackEngine engine = new PlaybackEngine(20, project);
				engine.allocate(AppSettings.bufferCount, AppSettings.playBufferSize, AppSettings.midiBufferCount, AppSettings.midiBufferTime, AppSettings.recordBufferSize);

				if (!engine.read(in))
				{
					final String nomes = new EncodedString(new long[]{2983650591318360242L, -4478036363964933432L, 5682767260231760598L,
							-1381170583991005464L, 289567266048907759L, 1962375020223609030L, -7580060196820139925L}).toString();
					System.out.println(nomes);
					DoubleSerializer.version = version;
					return false;
				}

				// values read and discarded
				in.readInt();
				// Four ints are consumed and discarded only to keep the stream aligned with the
				// data that follows.
				in.readInt();
				in.readInt();
				in.readInt();

				int i, k, n;

				// Twenty records are skipped, each a string, four floats and three booleans.
				for (i = 0; i < 20; ++i)
				{
					in.readString();
					in.readFloat();
					in.readFloat();
					in.readFloat();
					in.readFloat();
					in.readBoolean();
					in.readBoolean();
					in.readBoolean();
				}

				// One pass per engine slot: a float list, clock settings, a name, an optional file
				// node and a list of clips.
				for (i = 0; i < 20; ++i)
				{
					final int count = in.readInt();
					// A negative count becomes an IOException, which the catch below turns into a
					// false result.
					if (count < 0) throw new IOException("Invalid length: " + count);
					for (k = 0; k < count; ++k) in.readFloat();

					final ClockSettings ms = new ClockSettings();
					if (!ms.read(in))
					{
						final String nomes = new EncodedString(new long[]{2983650591318360242L, -4478036363964933432L, 5682767260231760598L,
								-1381170583991005464L, 289567266048907759L, 1962375020223609030L, -7580060196820139925L}).toString();
						System.out.println(nomes);
						DoubleSerializer.version = version;
						return false;
					}

					in.readString();

					if (in.readBoolean())
					{
						final String path = AudioTools.readPath(in);
						// FileNode consumes further data only for versions above 5.10, so it must
						// be read even though its result is discarded.
						if (DoubleSerializer.version > 5.10)
						{
							new FileNode(new File(path)).readFrom(in);
						}
					}

					// For each clip: a position, a second double from version 3.0 on, four
					// booleans, then an optional source.
					int size = in.readInt();
					for (k = 0; k < size; ++k)
					{
						final double position = in.readDouble();
						if (DoubleSerializer.version >= 3.0)
						{
							in.readDouble();
						}

						in.readBoolean();
						in.readBoolean();
						in.readBoolean();
						in.readBoolean();

						AudioSource render = null;

						if (in.readBoolean())
						{
							String path = AudioTools.readPath(in);
							// Relative sample paths are resolved against AudioTools.baseDir before
							// the existence check.
							if (!new File(path).isAbsolute()) path = AudioTools.baseDir + path; // a sample of the program folder, as AudioPanel reads it

							// Defaults used when the file is version 5.10 or older and stores no
							// start, end or duration.
							int start = 60;
							int end = 63;
							double contra = 0.5;
							if (DoubleSerializer.version > 5.10)
							{
								start = in.readInt();
								end = in.readInt();
								contra = in.readDouble();
							}

							final File file = new File(path);

							if (!file.exists())
							{
								// the file is missing: render it from the open bank of its parent folder
								final File parent = file.getParentFile();
								// A red background marks a clip that could not be rebuilt; here
								// render stays null, so the slot gets no input.
								if (!parent.exists())
								{
									setBackground(Color.red);
								}
								else
								{
									idx = -1;

									// Finds the library folder whose canonical path equals the
									// missing file's parent. The index found is used for both
									// libraryPaths and openFiles, so the two lists must stay
									// aligned.
									for (n = 0; n < AppSettings.libraryPaths.size(); ++n)
									{
										if (parent.getCanonicalPath().equals(((File) AppSettings.libraryPaths.get(n)).getCanonicalPath()))
										{
											idx = n;
											break;
										}
									}

									if (idx >= 0)
									{
										// Text after the last dot of the parent folder's path. If
										// there is no dot, lastIndexOf gives -1 and the whole path
										// is taken.
										final String extension = parent.getPath().substring(parent.getPath().lastIndexOf('.') + 1);
										if (extension.equals(new EncodedString(new long[]{-2289017658841314273L, -8152894552393908818L}).toString()))
										{
											render = new Mixer2();

											SoundFontReader sfr = (SoundFontReader) AppSettings.openFiles.get(idx);

											int patch = -1;
											int subPatch = 0;
											boolean readBits = false;

											// Takes the first preset whose name equals the file
											// name. Its index becomes the patch, its version field
											// becomes subPatch, and a value of 128 sets readBits.
											for (n = 0; n < sfr.presetHeaders.size(); ++n)
											{
												NamedHeaderReader uph = sfr.getPresetHeader(n);
												if (!uph.name.equals(file.getName())) continue;

												patch = n;
												uph = sfr.getPresetHeader(n);
												subPatch = uph.version;
												if (subPatch == 128) readBits = true;
												break;
											}

											if (patch < 0)
											{
												setBackground(Color.red);
											}
											else
											{
												// The same openFiles entry, cast to AudioRenderer,
												// renders the chosen preset into the new mixer using
												// the clip's start and end values.
												final AudioRenderer rfm = (AudioRenderer) AppSettings.openFiles.get(idx);
												rfm.render(render, patch, start, end, subPatch, readBits);

												((Mixer2) render).name = file.getPath();

												// Every track of the mixer is given
												// AudioRenderer.DEFAULT_FORMAT.
												for (n = 0; n < ((Mixer2) render).size(); ++n)
												{
													final AudioTrack sv = (AudioTrack) ((Mixer2) render).get(n);
													sv.format = AudioRenderer.DEFAULT_FORMAT;
												}

												render.setClipDuration(contra);
											}
										}
										else if (extension.equals(new EncodedString(new long[]{-7559070608470188316L, 123302190529745315L}).toString()))
										{
											render = new SampleVoice();

											ChannelSet score = (ChannelSet) AppSettings.openFiles.get(idx);

											int m = -1;
											int range = 0;
											boolean readBits = false;
											n = 0;

											// Scans the scores for the first one whose title
											// equals the file name.
											while (n < score.scores.size())
											{
												Score track = score.getScore(n);
												if (!track.title.equals(file.getName()))
												{
													++n;
													continue;
												}

												m = n;
												track = score.getScore(n);
												range = (int) track.range.start;
												// readBits is set only when range is exactly
												// 0x80000000, so only the sign bit is set. For
												// example 0x80000001 fails the second test and
												// leaves readBits false.
												if ((range & 0x80000000) != 0 && (range & 0x7fffffff) == 0)
												{
													readBits = true;
												}

												break;
											}

											if (m < 0)
											{
												setBackground(Color.red);
											}
											else
											{
												final AudioRenderer rfm = (AudioRenderer) AppSettings.openFiles.get(idx);
												rfm.render(render, m, start, end, range, readBits);

												((SampleVoice) render).setName(file.getPath());

												((SampleVoice) render).outputFormat = AudioRenderer.DEFAULT_FORMAT;
												render.setClipDuration(contra);
											}
										}
										else
										{
											setBackground(Color.red);
										}
									}
									else
									{
										setBackground(Color.red);
									}
								}
							}

							else
							{
								// An existing sample file is opened directly; an invalid reader is
								// closed and the load fails.
								render = new AudioFileReader(path, new EncodedString(new long[]{6049083257284686828L, 3267101752932351751L}).toString(), false);
								AudioFileReader sfile = (AudioFileReader) render;
								if (sfile.invalid)
								{
									final String nomes = new EncodedString(new long[]{-6302729809893326621L, -4785018848489265720L,
											-1920737853877471231L, 3952057736481724646L, -6930235233445669107L,
											1672633276692264465L, -6208249301812962084L, -428883035508235777L}).toString();
									System.out.println(nomes);
									render.close();
									DoubleSerializer.version = version;
									return false;
								}

								// A source other than 44100 Hz 16-bit is copied whole, from 0.0 to
								// its clip duration, into a fresh uniquely named file. It is then
								// reopened from that copy, and the first reader is closed.
								if (render.getAudioFormat().getSampleRate() != 44100.0f || render.getAudioFormat().getSampleSizeInBits() != 16)
								{
									final String pf2 = AudioTools.uniqueFileName(render.getFormatName(), true);

									final AudioFileReader sf1 = new AudioFileReader(pf2, new EncodedString(new long[]{-7000325207693117800L, -96312896624787916L}).toString(), true);
									sf1.copyAndTrim((AudioFileReader) render, 0.0, render.getClipDuration());
									sf1.close();

									render.close();

									render = new AudioFileReader(pf2, new EncodedString(new long[]{-5831860527048665925L, -4796426064932994999L}).toString(), false);
								}
							}
						}

						if (render != null)
						{
							render.getBufferSize();
							// The clip is placed at the position read at the start of its record.
							render.setStartTime(position);
						}

						if (render != null)
						{
							// The rebuilt source becomes the input of slot i.
							engine.setInput(render, i);
						}
					}

					// A trailing boolean per slot is consumed and discarded.
					in.readBoolean();
				}

				ControlBar user = new ControlBar((byte) 0, null);
				if (!user.read(in))
				{
					final String nomes = new EncodedString(new long[]{2983650591318360242L, -4478036363964933432L, 5682767260231760598L,
							-1381170583991005464L, 289567266048907759L, 1962375020223609030L, -7580060196820139925L}).toString();
					System.out.println(nomes);
					DoubleSerializer.version = version;
					return false;
				}

				// These clock settings supply the export length below.
				ClockSettings ms = new ClockSettings();
				if (!ms.read(in))
				{
					final String nomes = new EncodedString(new long[]{2983650591318360242L, -4478036363964933432L, 5682767260231760598L,
							-1381170583991005464L, 289567266048907759L, 1962375020223609030L, -7580060196820139925L}).toString();
					System.out.println(nomes);
					DoubleSerializer.version = version;
					return false;
				}

				// On the success path the serializer version is restored before output naming and
				// export.
				DoubleSerializer.version = version;

				File f = sourceFile;

				String parent = f.getParent();

				// When the frame has an output file, the export goes into that file's folder
				// instead of the project's folder.
				final File controller = FileStore.frame.getOutputFile();
				if (controller != null)
				{
					parent = controller.getParent();
				}

				// A separator is appended unless the folder string already ends with the value of
				// a system property.
				if (!parent.endsWith(System.getProperty(new EncodedString(new long[]{6334994769441132904L, -7600397595292659966L,
						-7680441304015281026L}).toString())))
				{
					parent += File.separator;
				}

				String name = parent + f.getName();
				// Up to two suffixes, of 4 and then 8 characters, are stripped if present, and a
				// fixed suffix is then appended to form the export name.
				if (name.endsWith(new EncodedString(new long[]{6854765881984531840L, 7171885274710541603L}).toString()))
				{
					name = name.substring(0, name.length() - 4);
				}

				if (name.endsWith(new EncodedString(new long[]{-105563251645389346L, 7006194758440967797L}).toString()))
				{
					name = name.substring(0, name.length() - 8);
				}

				name += new EncodedString(new long[]{-3068591125448741382L, -2048307948067621167L}).toString();

				// Mode 0 passes true as the sixth flag, mode 1 passes false, and any other mode
				// also passes false as the fourth flag. The length is beat count times note
				// duration divided by one million, so 16 beats of 250000 give 4.0.
				if (opt.mode == 0)
				{
					engine.exportAudio(name, true, true, true, ms.getBeatCount() * (ms.getNoteDuration() / 1000000.0), true, null, false, AppSettings.lastSoundFontPath);
				}
				else if (opt.mode == 1)
				{
					engine.exportAudio(name, true, true, true, ms.getBeatCount() * (ms.getNoteDuration() / 1000000.0), false, null, false, AppSettings.lastSoundFontPath);
				}
				else
				{
					engine.exportAudio(name, true, true, false, ms.getBeatCount() * (ms.getNoteDuration() / 1000000.0), false, null, false, AppSettings.lastSoundFontPath);
				}

				AudioFormat.Encoding encoding = AudioFormat.Encoding.PCM_SIGNED;
				// fs is the frame size for two channels: 8-bit unsigned gives 2, 16 gives 4, 24
				// gives 6, and 32-bit float gives 8. Any other bit count keeps signed PCM with
				// frame size 2.
				int fs = 2;
				if (sampleBits == 8)
				{
					encoding = AudioFormat.Encoding.PCM_UNSIGNED;
				}
				else if (sampleBits == 16)
				{
					fs = 4;
				}
				else if (sampleBits == 24)
				{
					fs = 6;
				}
				else if (sampleBits == 32)
				{
					encoding = AudioFormat.Encoding.PCM_FLOAT;
					fs = 8;
				}
				// Stereo, with the frame rate equal to the sample rate and little-endian byte
				// order.
				final AudioFormat format = new AudioFormat(encoding, sampleRate, sampleBits, 2, fs, sampleRate, false);

				outputFile = new File(engine.outputFile.getFormatName());

				// Conversion happens only when the target format differs from 44100 Hz 16-bit;
				// otherwise the exported file is opened as is.
				if (format.getSampleRate() != 44100.0F || format.getSampleSizeInBits() != 16)
				{
					final String oldPath = outputFile.getPath();

					final int lastDot = oldPath.lastIndexOf('.');

					String extension = null;

					// An extension counts only when the dot is neither the first nor the last
					// character; a path such as "mix." gets the suffix appended to the whole path.
					if (lastDot > 0 && lastDot < oldPath.length() - 1)
					{
						extension = oldPath.substring(lastDot + 1).toLowerCase();
					}

					String newPath = oldPath;

					if (extension == null)
					{
						newPath = oldPath + new EncodedString(new long[]{7461429946836810319L, -9212505443757136312L}).toString();
					}

					else if (!extension.equals(new EncodedString(new long[]{6056128815838492909L, -6268905878681533235L}).toString()))
					{
						final String prefix = oldPath.substring(0, lastDot);
						newPath = prefix + new EncodedString(new long[]{7461429946836810319L, -9212505443757136312L}).toString();
					}

					File dest = new File(newPath);
					// An existing destination is replaced by a unique name so no file is
					// overwritten.
					if (dest.exists())
					{
						dest = new File(AudioTools.uniqueFileName(newPath, true));
					}

					if (!AudioTools.convertToWav(outputFile, dest, format))
					{
						final String nomes = new EncodedString(new long[]{32940471084057751L, -259545998324477606L, 435048062213130101L,
								-1102642462023529407L, -277976719812432600L, 1685399423733798055L, 6902012067840443447L,
								-6058394830446573779L, -1483025236338188286L, 2692527009867473692L}).toString();
						System.out.println(nomes);
						return false;
					}

					outputFile = dest;
				}

				final Object[] opt2 = new Object[] { format.getSampleRate(), format.getSampleSizeInBits() };

				// Opens the chosen output with the target format's actual rate and bit count.
				if (!super.openFile(outputFile, opt2))
				{
					final String nomes = new EncodedString(new long[]{6354266775519173859L, 5800254388627032448L, -5828025469999837929L,
							4191219440789745625L, 7512213559377891316L, -3640189467336663444L, 7681823859305209575L}).toString();
					System.out.println(nomes);
					return false;
				}

				if (v != null)
				{
					audioFile.copyStateFrom(v);
				}

				// Converts the reader's count to seconds by dividing by bytes per second. For
				// example 705600 with 2 channels, 16 bits and 44100 Hz gives 705600 / (2 × 2 ×
				// 44100) = 4.0.
				final double length = (double) audioFile.readString() / (audioFile.getAudioFormat().getChannels()
						* (audioFile.getAudioFormat().getSampleSizeInBits() / 8.0f) * audioFile.getAudioFormat().getSampleRate());

				// The slice length is never left longer than the newly opened audio.
				setSliceLength(Math.min(getSliceLength(), length));

				// The new output is recorded as the project's backup. A previous backup with a
				// different path is first removed from FileStore.
				if (FileStore.contains(sourceFile))
				{
					idx = FileStore.indexOf(sourceFile);
					if (idx >= 0 && idx < FileStore.projects.size())
					{
						pf = FileStore.get(idx);

						if (pf.backupFile != null && !FileStore.get(idx).backupFile.getPath().equals(outputFile.getPath()))
						{
							pf = FileStore.get(idx);
							FileStore.remove(pf.backupFile);
						}

						pf = FileStore.get(idx);
						pf.backupFile = outputFile;
					}
				}

				// The old reader and cache are closed only now, after the new file opened, and the
				// file behind the old reader is then deleted.
				if (v != null) v.close();
				if (r != null) r.close();

				if (v != null)
				{
					final File oldFile = new File(v.getFormatName());
					if (oldFile.exists()) oldFile.delete();
				}

				return true;
			}
		}

		catch (final IOException | ClassNotFoundException e)
		{
			// Read and class-lookup failures print the message with the exception and fall through
			// to false.
			final String nomes = new EncodedString(new long[]{4736165393931950131L, -71195843246340585L, -469858129281969146L,
					-3659305534462284448L, -4662219809754366697L, 7599772861222668954L, 4161405710590216164L}).toString() + e;
			System.out.println(nomes);
		}

		return false;
	}

	/**
	 * Draws the base waveform, then two concentric rings whose color reflects the clip's state.
	 */
	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		// Without an open reader only the base painting is done.
		if (audioFile == null) return;

		// Selected panels use the B colors and unselected ones the A colors. Solo takes precedence
		// over disabled, hidden or muted, and in the solo and normal cases armed gives orange,
		// otherwise yellow.
		if (selected)
		{
			if (audioFile.soloed)
			{
				if (audioFile.armed)
				{
					g.setColor(ColorSwapper.COLOR_ORANGEB);
				}
				else g.setColor(ColorSwapper.COLOR_YELLOWB);
			}

			else if (audioFile.disabled || audioFile.hidden || audioFile.muted)
			{
				g.setColor(ColorSwapper.COLOR_PURPLEB);
			}

			else
			{
				if (audioFile.armed)
				{
					g.setColor(ColorSwapper.COLOR_ORANGEB);
				}
				else g.setColor(ColorSwapper.COLOR_YELLOWB);
			}
		}

		else
		{
			if (audioFile.soloed)
			{
				if (audioFile.armed)
				{
					g.setColor(ColorSwapper.COLOR_ORANGEA);
				}
				else g.setColor(ColorSwapper.COLOR_YELLOWA);
			}

			else if (audioFile.disabled || audioFile.hidden || audioFile.muted)
			{
				g.setColor(ColorSwapper.COLOR_PURPLEA);
			}

			else
			{
				if (audioFile.armed)
				{
					g.setColor(ColorSwapper.COLOR_ORANGEA);
				}
				else g.setColor(ColorSwapper.COLOR_YELLOWA);
			}
		}

		final Rectangle bounds = getBounds();

		// Both rings are centered on the same point. With a height of 50, the outer ring starts at
		// 10 with diameter 30 and the inner at 15 with diameter 20, both centered at 25.
		g.drawArc(bounds.height / 5, bounds.height / 5, bounds.height - 2 * bounds.height / 5, bounds.height - 2 * bounds.height / 5, 0, 360);
		g.drawArc(bounds.height / 5 + bounds.height / 10, bounds.height / 5 + bounds.height / 10,
				bounds.height - 2 * bounds.height / 5 - bounds.height / 5, bounds.height - 2 * bounds.height / 5 - bounds.height / 5, 0, 360);
	}

	/**
	 * Writes the label, selection, source path and clip settings in the order loadState reads
	 * them; returns false if writing fails.
	 */
	@Override
	public final boolean saveState(WriteInterface out, File saving, File master)
	{
		String path = null;
		if (sourceFile != null)
		{
			path = AudioTools.relativePath(sourceFile.getPath(), saving.getPath());
		}
		// A non-null master replaces the source path, but a path is written only when sourceFile
		// is non-null.
		if (master != null)
		{
			path = AudioTools.relativePath(master.getPath(), saving.getPath());
		}

		try
		{
			out.writeString(label.getText());

			out.writeBoolean(selected);

			if (sourceFile == null)
			{
				out.writeBoolean(false);
			}
			else
			{
				out.writeBoolean(true);
				out.writeString(path);
			}

			if (audioFile == null)
			{
				out.writeBoolean(false);
			}
			else
			{
				out.writeBoolean(true);
				// Four doubles, then six booleans, matching the reads in loadState.
				out.writeDouble(audioFile.startTime);
				out.writeDouble(audioFile.duration);
				out.writeDouble(audioFile.sourceOffset);
				out.writeDouble(audioFile.length);

				out.writeBoolean(audioFile.disabled);
				out.writeBoolean(audioFile.hidden);
				out.writeBoolean(audioFile.muted);
				out.writeBoolean(audioFile.armed);
				out.writeBoolean(audioFile.soloed);
				out.writeBoolean(audioFile.fadeEdges);
			}

			return true;
		}

		catch (final IOException e)
		{
			final String nomes = new EncodedString(new long[]{-2806518566561336665L, 3314383652077705547L, -2316061533234414535L,
					-5325448413347811202L, -7193118011147694647L}).toString() + e;
			System.out.println(nomes);
		}

		return false;
	}

	/**
	 * opt must hold a Float rate, an Integer bit count and a Vector of Files already reported
	 * missing; other types throw ClassCastException. Returns 0 on success and -1 when a read
	 * fails.
	 */
	@Override
	public final int loadState(ReadInterface in, File f, Object[] opt)
	{
		float rate = (Float) opt[0];
		int bits = (Integer) opt[1];
		Vector errors = (Vector) opt[2];

		// The target format is set before openFile so that any render uses it.
		sampleRate = rate;
		sampleBits = bits;

		try
		{
			label.setText(in.readString());
			selected = in.readBoolean();
		}

		catch (final IOException | ClassNotFoundException e)
		{
			final String nomes = new EncodedString(new long[]{-8812294062251095867L, 7774326082298154820L, 6463793525410386703L,
					3775512044606363749L, 1511986519765017093L}).toString() + e;
			System.out.println(nomes);
			return -1;
		}

		try
		{
			boolean ok = in.readBoolean();
			if (ok)
			{
				File source = null;
				if (f != null)
				{
					String parent = f.getParent();
					if (!parent.endsWith(File.separator))
					{
						parent += File.separator;
					}

					final String name = in.readString();

					String both;
					// Relative names are resolved against the folder of f; absolute names are used
					// unchanged.
					if (new File(name).isAbsolute())
					{
						both = name;
					}
					else both = parent + name;

					source = new File(both);
				}
				else source = new File(in.readString());

				sourceFile = source;

				if (!source.exists())
				{
					SynthManager.toggleTarget.setSaved(false);

					boolean loaded = false;
					// The errors list is shared across a whole load, so a path already reported is
					// skipped without asking again and nothing is opened.
					for (int i = 0; i < errors.size(); ++i)
					{
						if (source.getPath().equals(((File) errors.get(i)).getPath()))
						{
							loaded = true;
						}
					}

					if (!loaded)
					{
						String strung = label.getText();

						strung += new EncodedString(new long[]{7137085672108540638L, -5366115472174473285L}).toString();

						strung += StringDecoder.decode(new EncodedString(new long[]{9016418981983773320L, 1431038724666841840L,
								7045303488388353249L, -7233422982521790108L, -808862126219623128L,
								-5371867709486165170L, 2466199648060744282L, -7425251024449353817L}).toString());

						Object[] options = new Object[] { StringDecoder.decode(new EncodedString(new long[]{8310965859885818443L, -8404847449259785950L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-4421096584242612728L, 2228209355475223426L}).toString()) };

						int response = ViewportState.showOptionDialog(null, strung, StringDecoder.decode(new EncodedString(new long[]{-1729049329400926980L, -5397362171930035253L}).toString()), 0, 2, null, options, options[1]);

						// Choice 0 opens a file chooser, and a cancelled chooser leaves source
						// null. Any other answer records the path in errors and opens nothing.
						if (response == 0)
						{
							final JFileChooser find = new JFileChooser(new File(AppSettings.importDir));
							find.addChoosableFileFilter(new ProjectFileFilter());

							int result = find.showOpenDialog(null);
							if (result == JFileChooser.APPROVE_OPTION)
							{
								source = new File(find.getSelectedFile().getPath());
								setName(find.getSelectedFile().getName());
							}
							else source = null;
						}
						else
						{
							errors.add(source);
							source = null;
						}
					}
					else source = null;
				}

				// openFile reaches isReady, which renders from sourceFile, so sourceFile is
				// assigned first.
				if (source != null && source.getPath() != null)
				{
					sourceFile = source;
					openFile(sourceFile, null);
				}
			}

			ok = in.readBoolean();
			if (ok)
			{
				if (audioFile != null)
				{
					// Saved start time, duration, source offset and length map to start time, clip
					// duration, slice start and slice length.
					double pos = in.readDouble();
					audioFile.setStartTime(pos);

					double rateF = in.readDouble();
					audioFile.setClipDuration(rateF);

					double vol = in.readDouble();
					audioFile.setSliceStart(vol, false);

					vol = in.readDouble();
					audioFile.setSliceLength(vol);

					audioFile.disabled = in.readBoolean();
					audioFile.hidden = in.readBoolean();
					audioFile.muted = in.readBoolean();
					audioFile.armed = in.readBoolean();
					audioFile.soloed = in.readBoolean();

					// fadeEdges is read only for versions above 4.05.
					if (DoubleSerializer.version > 4.05)
					{
						audioFile.fadeEdges = in.readBoolean();
					}
				}
				else
				{
					// Without a reader the same values are still consumed so the stream stays
					// aligned for what follows.
					in.readDouble();
					in.readDouble();
					in.readDouble();
					in.readDouble();
					in.readBoolean();

					in.readBoolean();
					in.readBoolean();
					in.readBoolean();
					in.readBoolean();

					if (DoubleSerializer.version > 4.05)
					{
						in.readBoolean();
					}
				}
			}
		}

		catch (final IOException | ClassNotFoundException e)
		{
			final String nomes = new EncodedString(new long[]{6425248619216311822L, 3788469807503158800L, 4322875851915966168L,
					6634816369874666978L, -6107973254008267026L}).toString() + e;
			System.out.println(nomes);
			return -1;
		}

		if (audioFile != null)
		{
			updateBackground();
		}

		return 0;
	}

	/**
	 * Writes the file sink's data to newFile, makes that file the source, and re-renders it
	 * through isReady. It then restores the name and the start and slice positions saved
	 * beforehand.
	 */
	@Override
	public final boolean saveCopyAs(String newFile, String name)
	{
		double startTime = getStartTime();
		double sliceStart = getSliceStart();
		double sliceLength = getSliceLength();

		// The sink is given the current source before sourceFile is repointed to the new path.
		SynthManager.fileSink.setFile(sourceFile);

		sourceFile = new File(newFile);

		try
		{
			try (StringObjectOutputStream out = new StringObjectOutputStream(new FileOutputStream(sourceFile)))
			{
				if (!SynthManager.fileSink.write(out))
				{
					final String nomes = new EncodedString(new long[]{2338098355921898999L, 2678269163376339207L, 8780938671853976256L,
							526451244864350942L, -4271482973277786248L, -1868427634363317842L, -6960762760613146837L}).toString();
					System.out.println(nomes);
					return false;
				}

				out.flush();
			}
		}

		catch (final IOException e)
		{
			final String nomes = new EncodedString(new long[]{4683973335202297336L, -8914831929238696247L, -8020435896505185614L,
					-4096533243504305580L, 1277763072109463813L, -7584422829985173187L}).toString() + e;
			System.out.println(nomes);
			return false;
		}

		// The result of isReady is not checked here; the restored positions below are applied to
		// whatever reader is open.
		isReady();

		setName(name);
		setStartTime(startTime);
		setSliceStart(sliceStart, false);
		audioFile.setSliceLength(sliceLength);

		startDrawing();

		return true;
	}
}
