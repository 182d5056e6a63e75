/*
 * Holds a project's clips (audio waveforms, MIDI views and sound-file effects) in a layered Swing
 * pane, with four envelope overlays drawn above them, and keeps them in step with an effect chain.
 * Each clip lives both in the items vector and in the container's child list. Adding, removing,
 * committing or loading a clip updates both lists and then stretches each envelope's end time to
 * the latest clip end from getMaxValue. write and read handle clips in three counted sections
 * (audio, MIDI, effect) followed by five booleans, so the read order must mirror the write order.
 * Envelope mouse editing shares static state: pressEnvelope sets it, dragEnvelope uses it and
 * clearSelection resets it.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;

/**
 * Selection ranges are kept as pixel columns clamped to the pane width, and they are shaded only
 * where no clip covers them.
 */
public class TrackArea extends JLayeredPane {
	/**
	 * Background while darkMode is set; setDarkMode, read and paintSelectionBounds choose between
	 * this and lightBackground.
	 */
	private static Color darkBackground = new Color(68, 65, 62);
	public final static Color lightBackground = new Color(38, 35, 32);

	/**
	 * Raw vector of clips in insertion order; every method here casts its entries to
	 * ProjectController. The container's children also include the envelope views and possibly
	 * labels, so the two lists differ in size.
	 */
	public Vector items = new Vector(0);
	/**
	 * Clip built by createClip that is in the container but not yet in items; commitNewClip either
	 * adds it to items or drops the reference.
	 */
	public WaveformPanel newClip = null;

	public boolean darkMode = false;

	/**
	 * Selection in pixel columns; equal values mean no selection, so paintComponent shades
	 * nothing.
	 */
	public int rangeStart, rangeEnd;

	/**
	 * Visibility of the yellow, blue, red and green envelope views in that order; write saves them
	 * and read restores them.
	 */
	public boolean firstShown, secondShown, thirdShown, fourthShown;

	public EnvelopeView yellowPane, bluePane, redPane, greenPane;

	/**
	 * Static, so one edit gesture is shared by every instance: hoveredPoint is the segment whose
	 * end follows the mouse and draggedPoint the segment whose start follows it.
	 */
	static EnvelopePoint hoveredPoint, draggedPoint;
	static EnvelopeView activeEnvelope;
	public EffectChain project;

	static double lastValue;

	/**
	 * Static and overwritten by each constructor call; read passes it to every SoundFileEffect it
	 * builds.
	 */
	public static PropertyHolder context;

	static Handler handler;

	/**
	 * Each envelope view gets the same mouse listeners and goes on POPUP_LAYER, so it paints above
	 * clips on the default layer. All four views start with their shown flags false.
	 */
	public TrackArea(MouseListener mouseListener,
			MouseMotionListener mouseMotionListener, EffectChain mixer,
			PropertyHolder project, Handler handler) {
		// Both statics are replaced here, so the most recently built TrackArea decides their
		// values.
		context = project;
		this.handler = handler;

		setLayout(new PageLayout(this));

		setOpaque(true);
		setBackground(lightBackground);

		rangeStart = rangeEnd = 0;

		// The mode set on each view decides how pressEnvelope and dragEnvelope turn a mouse y into
		// a level.
		yellowPane = new EnvelopeView(Settings.pageScale);
		yellowPane.color = Color.yellow;
		yellowPane.addMouseListener(mouseListener);
		yellowPane.addMouseMotionListener(mouseMotionListener);
		yellowPane.mode = 0;
		add(yellowPane, JLayeredPane.POPUP_LAYER);

		firstShown = false;

		bluePane = new EnvelopeView(Settings.pageScale);
		bluePane.color = Color.blue;
		bluePane.addMouseListener(mouseListener);
		bluePane.addMouseMotionListener(mouseMotionListener);
		bluePane.mode = 1;
		add(bluePane, JLayeredPane.POPUP_LAYER);

		secondShown = false;

		redPane = new EnvelopeView(Settings.pageScale);
		redPane.color = Color.red;
		redPane.addMouseListener(mouseListener);
		redPane.addMouseMotionListener(mouseMotionListener);
		redPane.mode = 2;
		add(redPane, JLayeredPane.POPUP_LAYER);

		thirdShown = false;

		greenPane = new EnvelopeView(Settings.pageScale);
		greenPane.color = Color.green;
		greenPane.addMouseListener(mouseListener);
		greenPane.addMouseMotionListener(mouseMotionListener);
		greenPane.mode = 2;
		add(greenPane, JLayeredPane.POPUP_LAYER);

		fourthShown = false;

		// Resets the shared drag state so that a gesture from an earlier instance cannot leak into
		// this one.
		hoveredPoint = null;
		draggedPoint = null;
		activeEnvelope = null;

		this.project = mixer;
	}

	/**
	 * Returns null and prints a message for an index outside 0..size-1; the selection helpers
	 * below call it only within that range.
	 */
	public final ProjectController getItem(int i) {
		if (i >= 0 && i < items.size())
			return (ProjectController) items.get(i);
		else {
			System.out.println(new EncodedString(new long[] { -2122763068763653787L, -5234597067485601668L, 7805217804640457633L, 8967350553382353096L, 3274677075109449960L, 4504592846416946814L, 8078687264955571623L }).toString());
			return null;
		}
	}

	/**
	 * The background changes only when the flag actually flips.
	 */
	public final void setDarkMode(boolean dm) {
		if (dm != darkMode) {
			darkMode = dm;

			if (darkMode)
				setBackground(darkBackground);
			else
				setBackground(lightBackground);
		}
	}

	/**
	 * Stream layout: an int count of WaveformPanel items, then their states; an int count of
	 * MidiViewPanel and MidiToWavPanel items, then their states; an int count of SoundFileEffect
	 * items, then their states; then darkMode and the four shown flags. Classes are matched
	 * exactly with getClass(), so a subclass is neither counted nor written. Returns false on
	 * IOException or on the first failed saveState, with part of the stream already written.
	 */
	public final boolean write(WriteInterface fw, File playbackFile) { // write
																		// file
																		// for
																		// save
		int i;

		try {
			int audioCount = 0;

			// Counting in a separate pass lets the reader know how many records follow; the count
			// loop and the write loop must use the same class test, or read falls out of step with
			// the stream.
			for (i = 0; i < items.size(); i++) {
				if (((ProjectController) items.get(i)).getClass() == WaveformPanel.class)
					audioCount++;
			}

			fw.writeInt(audioCount);

			for (i = 0; i < items.size(); i++) {
				if (((ProjectController) items.get(i)).getClass() == WaveformPanel.class) {
					File targetFile = null;

					int index;
					ProjectFile action;
					// targetFile stays null when FileStore has no entry for the item's file, and
					// saveState then receives null.
					if ((index = FileStore
							.indexOf(((ProjectController) items.get(i))
									.getFile())) >= 0) {
						action = FileStore.get(index);
						targetFile = action.targetFile;
					}

					if (!((ProjectController) items.get(i)).saveState(fw,
							playbackFile, targetFile))
						return false;
				}
			}

			int midiCount = 0;

			// A MidiToWavPanel is counted and written in the MIDI section, but read rebuilds every
			// record in that section as a MidiViewPanel.
			for (i = 0; i < items.size(); i++) {
				if (((ProjectController) items.get(i)).getClass() == MidiViewPanel.class
						|| ((ProjectController) items.get(i)).getClass() == MidiToWavPanel.class)
					midiCount++;
			}

			fw.writeInt(midiCount);

			for (i = 0; i < items.size(); i++) {
				if (((ProjectController) items.get(i)).getClass() == MidiViewPanel.class
						|| ((ProjectController) items.get(i)).getClass() == MidiToWavPanel.class) {
					File targetFile = null;

					int index;
					ProjectFile action;
					if ((index = FileStore
							.indexOf(((ProjectController) items.get(i))
									.getFile())) >= 0) {
						action = FileStore.get(index);
						targetFile = action.targetFile;
					}

					if (!((ProjectController) items.get(i)).saveState(fw,
							playbackFile, targetFile))
						return false;
				}
			}

			int effectCount = 0;

			for (i = 0; i < items.size(); i++) {
				if (((ProjectController) items.get(i)).getClass() == SoundFileEffect.class)
					effectCount++;
			}

			fw.writeInt(effectCount);

			for (i = 0; i < items.size(); i++) {
				if (((ProjectController) items.get(i)).getClass() == SoundFileEffect.class) {
					File targetFile = null;

					int index;
					ProjectFile action;
					if ((index = FileStore
							.indexOf(((ProjectController) items.get(i))
									.getFile())) >= 0) {
						action = FileStore.get(index);
						targetFile = action.targetFile;
					}

					if (!((ProjectController) items.get(i)).saveState(fw,
							playbackFile, targetFile))
						return false;
				}
			}

			// These five booleans are read back last by read, in the same order.
			fw.writeBoolean(darkMode);

			fw.writeBoolean(firstShown);
			fw.writeBoolean(secondShown);
			fw.writeBoolean(thirdShown);
			fw.writeBoolean(fourthShown);
		} catch (IOException e) {
			System.out.println(
					new EncodedString(new long[] { -6602733572616294870L, -1964925498627123635L, 7345370598752545761L, 1395659929626133620L, -385707059850175580L, 1406325781822566957L }).toString() + e);
			return false;
		}

		return true;
	}

	/**
	 * Mirrors write. The MIDI count is read only when DoubleSerializer.version is at least 3.0 and
	 * the effect count only from 4.0, so older files end their clip data after the audio section.
	 * loadState returns -1 to abort the whole read and 1 to mark the project unsaved. The listener
	 * arrays must hold at least two mouse listeners and one motion listener.
	 */
	public final boolean read(ReadInterface fr, File playbackFile,
			MouseListener[] listeners, MouseMotionListener[] motListeners,
			float quality, int queueSize) { // read saved file
		int i;

		try {
			int audioCount = fr.readInt();

			for (i = 0; i < audioCount; i++) {
				WaveformPanel clip = new WaveformPanel(Settings.pageScale, new Toggle());
				int returnValue;

				// The option array is passed as boxed values in the order quality, queueSize,
				// true, pendingDialogs.
				if ((returnValue = clip.loadState(fr, playbackFile,
						new Object[] { quality, queueSize, true,
								SynthManager.pendingDialogs })) == -1)
					return false;
				else if (returnValue == 1)
					SynthManager.toggleTarget.setSaved(false);

				// A record whose audio file comes back null has still been consumed from the
				// stream, but that clip is not added anywhere.
				if (clip.getAudioFile() != null) {
					int j;

					for (j = 0; j < 2; j++)
						clip.addMouseListener(listeners[j]);

					for (j = 0; j < 1; j++)
						clip.addMouseMotionListener(motListeners[j]);

					items.add(clip);
					add(clip);

					// A loaded clip joins items, the container and the effect chain before it
					// draws, and is then registered in FileStore under its format name.
					project.addTrack(clip.getAudioFile());

					clip.startDrawing();

					File targetFile = new File(clip.getAudioFile()
							.getFormatName());


					// For audio and MIDI clips, the source and target passed to startConversion
					// are the same File built from the format name.
					FileStore.frame.startConversion(targetFile,
							targetFile, null, 0, 0, null, null, false, false,
							false, false);
					FileStore.register(targetFile, clip);
				}
			}

			if (DoubleSerializer.version >= 3.0) {
				int midiCount = fr.readInt();

				for (i = 0; i < midiCount; i++) {
					MidiViewPanel clip = new MidiViewPanel(
							Settings.pageScale);
					int returnValue;

					if ((returnValue = clip.loadState(fr,
							playbackFile, new Object[] { SynthManager.pendingDialogs })) == -1)
						return false;
					else if (returnValue == 1)
						SynthManager.toggleTarget.setSaved(false);

					if (clip.sequence != null) {
						int j;

						for (j = 0; j < 2; j++)
							clip.addMouseListener(listeners[j]);
						for (j = 0; j < 1; j++)
							clip.addMouseMotionListener(motListeners[j]);

						items.add(clip);
						add(clip);

						project.addTrack(clip.sequence);

						clip.startDrawing();

						File targetFile = new File(
								clip.sequence.getFormatName());

						FileStore.frame.startConversion(targetFile,
								targetFile, null, 0, 0, null, null, false, false,
								false, false);
						FileStore.register(targetFile, clip);
					}
				}
			}

			if (DoubleSerializer.version >= 4.0) {
				int effectCount = fr.readInt();

				for (i = 0; i < effectCount; i++) {
					SoundFileEffect clip = new SoundFileEffect(
							context, quality, queueSize,
							Settings.pageScale, new Toggle());
					int returnValue;

					if ((returnValue = clip.loadState(fr,
							playbackFile, new Object[] { quality, queueSize,
									SynthManager.pendingDialogs })) == -1)
						return false;
					else if (returnValue == 1)
						SynthManager.toggleTarget.setSaved(false);

					if (clip.getAudioFile() != null) {
						int j;

						for (j = 0; j < 2; j++)
							clip.addMouseListener(listeners[j]);
						for (j = 0; j < 1; j++)
							clip
									.addMouseMotionListener(motListeners[j]);

						items.add(clip);
						add(clip);

						project.addTrack(clip.getAudioSource());

						clip.startDrawing();

						File targetFile = new File(
								clip.getAudioSource()
										.getFormatName());

						// For effect clips, the source is the clip's own file and the target is
						// built from its audio source's format name, and FileStore registers the
						// clip under its own file.
						FileStore.frame.startConversion(
								clip.getFile(), targetFile,
								null, 0, 0, null, null, false, false, false,
								false);
						FileStore.register(clip.getFile(),
								clip);
					}
				}
			}

			// The trailing booleans follow all the clip sections, matching the order in write.
			darkMode = fr.readBoolean();

			firstShown = fr.readBoolean();
			secondShown = fr.readBoolean();
			thirdShown = fr.readBoolean();
			fourthShown = fr.readBoolean();

			if (darkMode)
				setBackground(darkBackground);
			else
				setBackground(Color.black);
		} catch (IOException e) {
			System.out.println(
					new EncodedString(new long[] { -9171125317550807063L, -6907812320871284970L, -6875205122296511004L, -4092065444076689587L, 6193537467418412517L, 984638371063272013L }).toString() + e);
			return false;
		}

		// The red and green envelopes may be null, so only those two are guarded; yellow and blue
		// are assumed to exist.
		yellowPane.color = Color.yellow;
		bluePane.color = Color.blue;
		redPane.color = Color.red;
		greenPane.color = Color.green;

		yellowPane.envelope.setEndTime(getMaxValue());
		bluePane.envelope.setEndTime(getMaxValue());

		if (redPane.envelope != null)
			redPane.envelope.setEndTime(getMaxValue());

		if (greenPane.envelope != null)
			greenPane.envelope.setEndTime(getMaxValue());

		// Only true flags change visibility here; a false flag leaves a view as it was.
		if (firstShown)
			yellowPane.setVisible(true);

		if (secondShown)
			bluePane.setVisible(true);

		if (thirdShown)
			redPane.setVisible(true);

		if (fourthShown)
			greenPane.setVisible(true);

		// Lays out the container first, then places the loaded clips and starts their drawing.
		getLayout().layoutContainer(this);
		layoutItems(true, true);

		return true;
	}

	/**
	 * The flag is stored on the effect chain and pushed to every item.
	 */
	public final void setMuted(boolean muted) {
		int i;

		project.muted = muted;

		for (i = 0; i < items.size(); i++)
			((ProjectController) items.get(i)).setMuted(muted);
	}

	public final void setSoloed(boolean soloed) {
		int i;

		project.soloed = soloed;

		for (i = 0; i < items.size(); i++)
			((ProjectController) items.get(i)).setSoloed(soloed);
	}

	/**
	 * Arming is applied to items as their enabled state.
	 */
	public final void setArmed(boolean armed) {
		int i;

		project.armed = armed;

		for (i = 0; i < items.size(); i++)
			((ProjectController) items.get(i)).setEnabled(armed);
	}

	/**
	 * The any-soloed state is applied to items as their hidden state.
	 */
	public final void setAnySoloed(boolean anySoloed) {
		int i;

		project.anySoloed = anySoloed;

		for (i = 0; i < items.size(); i++)
			((ProjectController) items.get(i)).setHidden(anySoloed);
	}

	/**
	 * Returns the smallest clip start time, or 0 when there are no items or the first entry is
	 * null. For example, start times 3.0, 1.5 and 2.0 give 1.5.
	 */
	public final double getMinValue() {
		int i;
		double value, min;

		if (items.size() <= 0)
			return 0;

		if (items.get(0) == null) {
			System.out.println(
					new EncodedString(new long[] { 2724830911568439973L, 948791056181614201L, -2633379261309190938L, -4519997919203709984L, -218990054104312374L, 3332528090715910265L, 1620765131669516117L, 2858604325525744796L, -6019547188912561610L }).toString());
			return 0;
		}

		value = min = ((ProjectController) items.get(0)).getStartTime();

		for (i = 0; i < items.size(); i++) {
			value = ((ProjectController) items.get(i)).getStartTime();
			min = Math.min(min, value);
		}

		return min;
	}

	/**
	 * Walks the container's children rather than items, so envelope views and labels are placed
	 * too. Any child that is not one of the four clip classes or a JLabel is cast to EnvelopeView
	 * without a check, so it must be one.
	 */
	public final void layoutItems(boolean revalidate, boolean doRepaint) {
		int i, n;
		Insets insets;
		double endTime;
		int endX, y;
		Component c;

		insets = getInsets();
		n = getComponentCount();

		y = insets.top;

		for (i = 0; i < n; i++) {
			c = getComponent(i);

			if (c.isVisible()) {
				if (c.getClass() == WaveformPanel.class
						|| c.getClass() == MidiViewPanel.class
						|| c.getClass() == SoundFileEffect.class
						|| c.getClass() == MidiToWavPanel.class) {
					// x = sliceStart × pixelsPerSecond and width = sliceLength × pixelsPerSecond,
					// at least 2 pixels. At 100 px/s, a slice starting at 1.5 s lands at x 150,
					// and a 0.01 s slice (1 px) is widened to 2. Every visible clip shares the
					// same y and a height of beatWidth minus the vertical insets.
					c.setBounds((int) (((ProjectController) c).getSliceStart() * Settings.pageScale.pixelsPerSecond), y,
							Math.max(2, (int) (((ProjectController) c).getSliceLength() * Settings.pageScale.pixelsPerSecond)),
							Settings.beatWidth - insets.top - insets.bottom);
				} else {
					if (c.getClass() == JLabel.class) {
						c.setBounds(5, 5, 40, 20);
					} else {
						// An envelope view spans from x 0 to its end time in pixels, at least 2
						// wide; a view with a null envelope keeps its old bounds.
						if (((EnvelopeView) c).envelope != null) {
							endTime = ((EnvelopeView) c).envelope.getEndTime();
							endX = (int) (endTime * Settings.pageScale.pixelsPerSecond);

							endX = Math.max(2, endX);

							c.setBounds(0, y, endX, Settings.beatWidth);
						}
					}
				}
			}
		}

		if (revalidate)
			revalidate();

		if (!doRepaint)
			repaint();

		// Every item restarts drawing after the bounds change so that its content matches its new
		// size.
		for (i = 0; i < items.size(); i++)
			((ProjectController) items.get(i)).startDrawing();
	}

	/**
	 * Starts from 0, so an empty list gives 0 and the result is never negative. For example, end
	 * times 4.0 and 7.5 give 7.5.
	 */
	public final double getMaxValue() {
		int i;
		double value, max;

		max = 0;

		for (i = 0; i < items.size(); i++) {
			value = ((ProjectController) items.get(i)).getEndTime();
			max = Math.max(max, value);
		}

		return max;
	}

	/**
	 * Adds the clip to items and to the container, then stretches the envelopes to the new maximum
	 * end. It does not register the clip with the effect chain, unlike read and commitNewClip.
	 */
	public final void addItem(ProjectController item) {
		items.add(item);
		add((Component) item);

		yellowPane.envelope.setEndTime(getMaxValue());
		bluePane.envelope.setEndTime(getMaxValue());

		if (redPane.envelope != null)
			redPane.envelope.setEndTime(getMaxValue());

		if (greenPane.envelope != null)
			greenPane.envelope.setEndTime(getMaxValue());

		revalidate();
		repaint();
	}

	/**
	 * Compares by identity and removes only the first match; when nothing matches, a message is
	 * printed and nothing else changes.
	 */
	public final void removeItem(ProjectController item) {
		int i;
		boolean found;

		for (found = false, i = 0; i < items.size() && !found; i++) {
			if (items.get(i) == item) {
				items.remove(i);
				found = true;
			}
		}

		if (found) {
			remove((Component) item);

			// Removing a clip can shorten the maximum end time, so each envelope end time is
			// recomputed.
			yellowPane.envelope.setEndTime(getMaxValue());
			bluePane.envelope.setEndTime(getMaxValue());

			if (redPane.envelope != null)
				redPane.envelope.setEndTime(getMaxValue());

			if (greenPane.envelope != null)
				greenPane.envelope.setEndTime(getMaxValue());

			revalidate();
			repaint();
		} else {
			System.out.println(
					new EncodedString(new long[] { -6774808604446893256L, -6407109496440923173L, 1084933361511530153L, -1099670769659306884L, -8034780382976975625L, 5074970651036540345L, -5368169699728033646L, -5030922358342074927L }).toString());
		}
	}

	/**
	 * Builds a uniquely named file under path, creates the audio, and places the new panel at the
	 * pixel column start. The panel goes into the container and FileStore but not into items;
	 * commitNewClip completes that step. Returns null after showing a message when createAudio
	 * fails.
	 */
	public final WaveformPanel createClip(AudioFormat format, int size, int start,
			String name, String path) {
		File targetFile;
		String qualifiedName;

		newClip = new WaveformPanel(Settings.pageScale, new Toggle());

		// Adds a separator only when path lacks one, so a trailing separator is not doubled.
		if (!path.endsWith(System.getProperty("file.separator")))
			qualifiedName = path + File.separator + name;
		else
			qualifiedName = path + name;

		// The fixed suffix is appended only when it is missing, so a name that already has it is
		// not given a second one.
		if (!qualifiedName.endsWith(new EncodedString(new long[] { 4524506317843704525L, -6962651346425651390L }).toString()))
			qualifiedName += new EncodedString(new long[] { 4524506317843704525L, -6962651346425651390L }).toString();

		// uniqueFileName runs after the suffix is added, so the check for an existing file uses
		// the final name.
		qualifiedName = AudioTools.uniqueFileName(qualifiedName, false);
		targetFile = new File(qualifiedName);

		if (!newClip.createAudio(targetFile, format, size)) {
			ViewportState.showMessage(
					null,
					StringDecoder.decode(new EncodedString(new long[] { 1372380998227081699L, 613514203392545200L, 547796495791464767L, 3857992168486555013L }).toString()),
					StringDecoder.decode(new EncodedString(new long[] { 5203338110036011118L, -5402381835478874008L }).toString()),
	    			0);
			return null;
		}

		// Converts pixels to seconds; at 100 px/s, start 300 gives 3.0 s.
		newClip.setStartTime(start / Settings.pageScale.pixelsPerSecond);
		newClip.setEnabled(true);

		FileStore.register(targetFile, newClip);
		add(newClip);
		newClip.startDrawing();

		// Puts the new panel at the front of its layer so that it is not hidden behind existing
		// clips.
		moveToFront(newClip);

		revalidate();
		repaint();

		return newClip;
	}

	/**
	 * Resets each envelope's cursor to 0; red and green are skipped when their envelope is null.
	 */
	public final void clearEnvelopes() {
		yellowPane.envelope.cursor = 0;
		bluePane.envelope.cursor = 0;

		if (redPane.envelope != null)
			redPane.envelope.cursor = 0;

		if (greenPane.envelope != null)
			greenPane.envelope.cursor = 0;
	}

	/**
	 * Returns null when no clip is pending. With eliminate set, only the reference is dropped and
	 * null is returned. Otherwise it reverts the file, adds the clip to items and the effect
	 * chain, and returns a File built from its format name.
	 */
	public final File commitNewClip(boolean eliminate) {
		File targetFile;

		if (newClip == null)
			return null;

		if (eliminate) {
			newClip = null;
			return null;
		}

		newClip.revertFile();
		items.add(newClip);

		project.addTrack(newClip.getAudioFile());
		targetFile = new File(newClip.getAudioFile().getFormatName());

		// Cleared before the envelopes are stretched, so a later createClip starts from a fresh
		// state.
		newClip = null;

		yellowPane.envelope.setEndTime(getMaxValue());
		bluePane.envelope.setEndTime(getMaxValue());

		if (redPane.envelope != null)
			redPane.envelope.setEndTime(getMaxValue());

		if (greenPane.envelope != null)
			greenPane.envelope.setEndTime(getMaxValue());

		// Effect entries are cast to EffectChannel, and both their attack and release envelopes
		// are stretched to the new maximum end.
		for (int i = 0; i < project.effects.size(); i++) {
			((EffectChannel) project.effects.get(i)).getAttackEnvelope().setEndTime(getMaxValue());
			((EffectChannel) project.effects.get(i)).getReleaseEnvelope().setEndTime(getMaxValue());
		}

		return targetFile;
	}

	/**
	 * Takes the first selected item in items order. isAncestorOf returns false for null, so
	 * nothing moves when no item is selected. Visible envelope views are then moved to the front
	 * of their layer in the order yellow, blue, red, green, which leaves green frontmost among
	 * those shown.
	 */
	public final void bringSelectedToFront() {
		ProjectController focusedItem;
		int i;
		boolean found;

		for (found = false, focusedItem = null, i = 0;
				i < items.size() && !found; i++) {
			if (getItem(i).isSelected()) {
				focusedItem = getItem(i);
				found = true;
			}
		}

		if (isAncestorOf((Component) focusedItem))
			moveToFront((Component) focusedItem);

		if (yellowPane != null && yellowPane.isVisible() &&
				isAncestorOf(yellowPane))
			moveToFront(yellowPane);

		if (bluePane != null && bluePane.isVisible() &&
				isAncestorOf(bluePane))
			moveToFront(bluePane);

		if (redPane != null && redPane.isVisible() &&
				isAncestorOf(redPane))
			moveToFront(redPane);

		if (greenPane != null && greenPane.isVisible() &&
				isAncestorOf(greenPane))
			moveToFront(greenPane);
	}

	/**
	 * Same selection rule as bringSelectedToFront, but only the clip moves, to the back of its
	 * layer.
	 */
	public final void sendSelectedToBack() {
		ProjectController focusedItem;
		int i;
		boolean found;

		for (found = false, focusedItem = null, i = 0;
				i < items.size() && !found; i++) {
			if (getItem(i).isSelected()) {
				focusedItem = getItem(i);
				found = true;
			}
		}

		if (isAncestorOf((Component) focusedItem))
			moveToBack((Component) focusedItem);
	}

	/**
	 * Draws straight onto getGraphics() outside the paint cycle, after clamping all three columns
	 * to 0..width. Comparing cursor, end and start yields range, shaded with the highlight colour,
	 * and preRange1, shaded with a darker colour. With start 100 and end 200: cursor 250 shades
	 * [200,250) as range, and cursor 150 shades [150,200) as preRange1. Afterwards it stores start
	 * and end, not cursor, for paintComponent.
	 */
	public final void paintSelectionRange(int startX, int endX, int cursorX) {
		int start, end, cursor;
		Graphics2D g2;
		int i, n;
		Component item;
		Rectangle range, preRange1;
		Rectangle b, intersection, left, right;

		b = getBounds();
		start = Math.min(Math.max(startX, 0), b.width);
		end = Math.min(Math.max(endX, 0), b.width);
		cursor = Math.min(Math.max(cursorX, 0), b.width);

		g2 = (Graphics2D) getGraphics();
		range = preRange1 = null;

		if (cursor >= end && end >= start)
			range = new Rectangle(end, 0, cursor - end, b.height);
		else if (cursor >= end && end < start) {
			// With end before start, start 300, end 200 and cursor 250 give preRange1 [200,250)
			// and no highlight.
			if (cursor >= start) {
				preRange1 = new Rectangle(end, 0, start - end, b.height);
				range = new Rectangle(start, 0, cursor - start, b.height);
			} else
				preRange1 = new Rectangle(end, 0, cursor - end, b.height);
		} else if (cursor < end && end >= start) {
			if (cursor >= start)
				preRange1 = new Rectangle(cursor, 0, end - cursor, b.height);
			else {
				preRange1 = new Rectangle(start, 0, end - start, b.height);
				range = new Rectangle(cursor, 0, start - cursor, b.height);
			}
		} else
			range = new Rectangle(cursor, 0, end - cursor, b.height);

		if (range != null) {
			if (darkMode)
				g2.setColor(new Color(65, 65, 85));
			else
				g2.setColor(new Color(25, 25, 45));

			// left keeps the part of the range before a clip that begins inside it, and right
			// keeps the part after a clip's end. For example, range [100,300) with one clip at
			// 150–200 leaves left [100,150) and right [200,300), so the clip itself is not painted
			// over.
			n = items.size();
			left = new Rectangle(range);
			right = new Rectangle(range);

			for (i = 0; i < n; i++) {
				item = (Component) items.get(i);
				b = item.getBounds();

				if ((intersection = b.intersection(range)).width > 0) {
					if (intersection.x > left.x)
						left.setBounds(left.x, left.y, Math.max(0,
								Math.min(intersection.x - left.x, left.width)), left.height);

					if (intersection.x + intersection.width < right.x + right.width)
						right.setBounds(intersection.x + intersection.width, right.y,
								Math.max(0, Math.min(
										right.x + right.width - intersection.x -
												intersection.width,
										right.width)),
								right.height);

				}
			}

			if (left.width > 0)
				g2.fillRect(left.x, left.y, left.width, left.height);

			if (right.width > 0)
				g2.fillRect(right.x, right.y, right.width, right.height);
		}

		// The same gap trimming as above, applied to preRange1 with the darker colour.
		if (preRange1 != null) {
			if (darkMode)
				g2.setColor(new Color(40, 40, 40));
			else
				g2.setColor(Color.black);

			n = items.size();
			left = new Rectangle(preRange1);
			right = new Rectangle(preRange1);

			for (i = 0; i < n; i++) {
				item = (Component) items.get(i);
				b = item.getBounds();

				if ((intersection = b.intersection(preRange1)).width > 0) {
					if (intersection.x > left.x)
						left.setBounds(left.x, left.y, Math.max(0,
								Math.min(intersection.x - left.x, left.width)), left.height);

					if (intersection.x + intersection.width < right.x + right.width)
						right.setBounds(intersection.x + intersection.width, right.y,
								Math.max(0, Math.min(
										right.x + right.width - intersection.x -
												intersection.width,
										right.width)),
								right.height);

				}
			}

			if (left.width > 0)
				g2.fillRect(left.x, left.y, left.width, left.height);

			if (right.width > 0)
				g2.fillRect(right.x, right.y, right.width, right.height);
		}

		rangeStart = start;
		rangeEnd = end;
	}

	/**
	 * Clears the stored range so that paintComponent shades nothing later, then paints the span
	 * between x1 and x2, in either order, with the background colour outside clips, covering
	 * earlier shading.
	 */
	public final void paintSelectionBounds(int x1, int x2) {
		int start, end;
		Graphics2D g2;
		int i, n;
		Component item;
		Rectangle range, b, intersection, left, right;

		rangeEnd = rangeStart = 0;

		g2 = (Graphics2D) getGraphics();

		b = getBounds();

		start = Math.min(Math.max(x1, 0), b.width);
		end = Math.min(Math.max(x2, 0), b.width);

		if (end >= start)
			range = new Rectangle(start, 0, end - start, b.height);
		else
			range = new Rectangle(end, 0, start - end, b.height);

		if (darkMode)
			g2.setColor(darkBackground);
		else
			g2.setColor(lightBackground);

		n = items.size();
		left = new Rectangle(range);
		right = new Rectangle(range);

		for (i = 0; i < n; i++) {
			item = (Component) items.get(i);
			b = item.getBounds();

			if ((intersection = b.intersection(range)).width > 0) {
				if (intersection.x > left.x)
					left.setBounds(left.x, left.y, Math.max(0,
							Math.min(intersection.x - left.x, left.width)), left.height);

				if (intersection.x + intersection.width < right.x + right.width)
					right.setBounds(intersection.x + intersection.width, right.y,
							Math.max(0, Math.min(
									right.x + right.width - intersection.x -
											intersection.width,
									right.width)),
							right.height);

			}
		}

		if (left.width > 0)
			g2.fillRect(left.x, left.y, left.width, left.height);

		if (right.width > 0)
			g2.fillRect(right.x, right.y, right.width, right.height);
	}

	/**
	 * Repaints the stored selection after normal painting. Both stored fields are clamped in
	 * place, so if the pane narrows, the range stays cut even when it widens again; for example,
	 * width 500 turns rangeEnd 650 into 500.
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		int i, n;
		Component item;
		Rectangle b, range, intersection, left, right;

		if (rangeStart == rangeEnd)
			return;

		b = getBounds();

		rangeStart = Math.min(Math.max(rangeStart, 0), b.width);
		rangeEnd = Math.min(Math.max(rangeEnd, 0), b.width);

		if (rangeEnd >= rangeStart)
			range = new Rectangle(rangeStart, 0, rangeEnd - rangeStart, b.height);
		else
			range = new Rectangle(rangeEnd, 0, rangeStart - rangeEnd, b.height);

		if (darkMode)
			g.setColor(new Color(65, 65, 85));
		else
			g.setColor(new Color(25, 25, 45));

		n = items.size();
		left = new Rectangle(range);
		right = new Rectangle(range);

		for (i = 0; i < n; i++) {
			item = (Component) items.get(i);
			b = item.getBounds();

			// The same gap trimming as paintSelectionRange, so clips stay unshaded.
			if ((intersection = b.intersection(range)).width > 0) {
				if (intersection.x > left.x)
					left.setBounds(left.x, left.y, Math.max(0,
							Math.min(intersection.x - left.x, left.width)), left.height);

				if (intersection.x + intersection.width < right.x + right.width)
					right.setBounds(intersection.x + intersection.width, right.y,
							Math.max(0, Math.min(
									right.x + right.width - intersection.x -
											intersection.width,
									right.width)),
							right.height);

			}
		}

		if (left.width > 0)
			g.fillRect(left.x, left.y, left.width, left.height);

		if (right.width > 0)
			g.fillRect(right.x, right.y, right.width, right.height);
	}

	/**
	 * Stores the clamped range without drawing anything; the next paint shows it.
	 */
	public final void setSelection(int startX, int endX) {
		int start, end;
		Rectangle b;

		b = getBounds();
		start = Math.min(Math.max(startX, 0), b.width);
		end = Math.min(Math.max(endX, 0), b.width);

		rangeStart = start;
		rangeEnd = end;
	}

	/**
	 * Switches every item whose audio source format name equals sourceFile's path. The new source
	 * is added to the effect chain before the old one is removed. Returns false at the first
	 * failed switch, leaving any earlier matches already switched.
	 */
	public final boolean reloadItem(File sourceFile, File targetFile) {
		AudioSource oldSource;
		int i;

		for (i = 0; i < items.size(); i++) {
			if (((ProjectController) items.get(i)).getAudioSource()
					.getFormatName().equals(sourceFile.getPath())) {
				oldSource = ((ProjectController) items.get(i)).getAudioSource();

				if (!((ProjectController) items.get(i)).switchAudioFile(sourceFile,
						targetFile))
					return false;

				project.addTrack(
						((ProjectController) items.get(i)).getAudioSource());
				project.removeTrack(oldSource);

				yellowPane.envelope.setEndTime(getMaxValue());
				bluePane.envelope.setEndTime(getMaxValue());

				if (redPane.envelope != null)
					redPane.envelope.setEndTime(getMaxValue());

				if (greenPane.envelope != null)
					greenPane.envelope.setEndTime(getMaxValue());
			}
		}

		return true;
	}

	/**
	 * The flag and the view's visibility change together, so write saves what is on screen.
	 */
	public final void toggleFirst() {
		firstShown = !firstShown;
		yellowPane.setVisible(firstShown);
	}

	public final void toggleSecond() {
		secondShown = !secondShown;
		bluePane.setVisible(secondShown);
	}

	public final void toggleThird() {
		thirdShown = !thirdShown;
		redPane.setVisible(thirdShown);
	}

	public final void toggleFourth() {
		fourthShown = !fourthShown;
		greenPane.setVisible(fourthShown);
	}


	/**
	 * Picks the last shown view in the order yellow, blue, red, green. It pushes an undo entry,
	 * then hit-tests the envelope's segments (startTime→endTime, startLevel→endLevel) within 2
	 * pixels. Near a segment start, that segment becomes draggedPoint and the one before it
	 * hoveredPoint. Near a segment end, that segment becomes hoveredPoint and the next one
	 * draggedPoint. Strictly inside a segment, the segment is split at the mouse. Returns true
	 * when some level was set.
	 */
	public final boolean pressEnvelope(MouseEvent e) {
		boolean conflict;
		int i;
		EnvelopePoint point;
		double time;
		int x1, x2, selected;
		double value, dist, lastDist;

		conflict = false;

		if (firstShown)
			activeEnvelope = yellowPane;

		if (secondShown)
			activeEnvelope = bluePane;

		if (thirdShown)
			activeEnvelope = redPane;

		if (fourthShown)
			activeEnvelope = greenPane;

		if (activeEnvelope != null) {
			Object[] obj = { activeEnvelope };

			AudioTools.pushHistory(
					obj,
					StringDecoder.decode(new EncodedString(new long[] { 2181556888344043067L, 5525902744741243598L, -613864680848318392L }).toString()), 0);
			selected = -1;

			Rectangle r = activeEnvelope.getBounds();

			// The search stops once selected is set; the inner searches also run i to the end,
			// which ends this loop as well.
			for (i = 0; i < activeEnvelope.envelope.size() && selected < 0; i++) {
				point = (EnvelopePoint) activeEnvelope.envelope.get(i);

				time = point.startTime;
				x1 = (int) (time * Settings.pageScale.pixelsPerSecond);

				time = point.endTime;
				x2 = (int) (time * Settings.pageScale.pixelsPerSecond);

				if (e.getX() >= x1 - 2 && e.getX() <= x1 + 2) {
					selected = i;

					if (selected > 0)
						hoveredPoint = (EnvelopePoint) activeEnvelope.envelope
								.get(selected - 1);

					draggedPoint = (EnvelopePoint) activeEnvelope.envelope
							.get(selected);

					// Maps y to a level; for height 100 and y 25, mode 2 gives 0.75 and other
					// modes give (100−25−50)×2/100 = 0.5.
					value = Math.min(Math.max(e.getY(), 0), r.height);

					// mode 2 maps to 0..1, other modes to -1..1
					if (activeEnvelope.mode == 2)
						value = (r.height - value) / r.height;
					else
						value = (r.height - value - r.height / 2.0) * 2
								/ r.height;

					lastDist = Math.abs(draggedPoint.startLevel - value);

					/*
					 * Find best point on this screenx
					 */

					for (i = 0; i < activeEnvelope.envelope.size(); i++) {
						point = (EnvelopePoint) activeEnvelope.envelope
								.get(i);

						dist = Math.abs(point.startLevel - value);

						if (dist < lastDist
								&& Math.abs((int) (point.startTime * Settings.pageScale.pixelsPerSecond)
										- e.getX()) <= 2) {
							if (i > 0)
								hoveredPoint = (EnvelopePoint) activeEnvelope.envelope
										.get(i - 1);

							draggedPoint = (EnvelopePoint) activeEnvelope.envelope
									.get(i);

							value = Math.min(Math.max(e.getY(), 0), r.height);

							if (activeEnvelope.mode == 2)
								value = (r.height - value) / r.height;
							else
								value = (r.height - value - r.height / 2.0) * 2
										/ r.height;

							lastDist = Math.abs(draggedPoint.startLevel
									- value);
						}
					}
				} else if (e.getX() >= x2 - 2 && e.getX() <= x2 + 2) {
					selected = i;

					hoveredPoint = (EnvelopePoint) activeEnvelope.envelope
							.get(selected);

					if (selected < activeEnvelope.envelope.size() - 1)
						draggedPoint = (EnvelopePoint) activeEnvelope.envelope
								.get(selected + 1);

					value = Math.min(Math.max(e.getY(), 0), r.height);

					if (activeEnvelope.mode == 2)
						value = (r.height - value) / r.height;
					else
						value = (r.height - value - r.height / 2.0) * 2
								/ r.height;

					lastDist = Math.abs(hoveredPoint.endLevel - value);

					/*
					 * Find best point on this screenx
					 */

					for (i = 0; i < activeEnvelope.envelope.size(); i++) {
						point = (EnvelopePoint) activeEnvelope.envelope
								.get(i);

						dist = Math.abs(point.endLevel - value);

						if (dist < lastDist
								&& Math.abs((int) (point.endTime * Settings.pageScale.pixelsPerSecond)
										- e.getX()) <= 2) {
							hoveredPoint = (EnvelopePoint) activeEnvelope.envelope
									.get(i);

							if (i < activeEnvelope.envelope.size() - 1)
								draggedPoint = (EnvelopePoint) activeEnvelope.envelope
										.get(i + 1);

							value = Math.min(Math.max(e.getY(), 0), r.height);

							if (activeEnvelope.mode == 2)
								value = (r.height - value) / r.height;
							else
								value = (r.height - value - r.height / 2.0) * 2
										/ r.height;

							lastDist = Math.abs(hoveredPoint.endLevel
									- value);
						}
					}
				} else if (e.getX() > x1 + 2 && e.getX() < x2 - 2) {
					selected = i;

					hoveredPoint = (EnvelopePoint) activeEnvelope.envelope
							.get(selected);

					draggedPoint = new EnvelopePoint();
					draggedPoint.startTime = e.getX()
							/ Settings.pageScale.pixelsPerSecond;

					draggedPoint.endTime = hoveredPoint.endTime;
					draggedPoint.endLevel = hoveredPoint.endLevel;

					hoveredPoint.endTime = e.getX() / Settings.pageScale.pixelsPerSecond;
					activeEnvelope.envelope.insertElementAt(draggedPoint, i + 1);
				}
			}

			// Both sides of the joint get the same level, so the envelope stays continuous there.
			value = Math.min(Math.max(e.getY(), 0), r.height);

			if (activeEnvelope.mode == 2)
				value = (r.height - value) / r.height;
			else
				value = (r.height - value - r.height / 2.0) * 2 / r.height;

			if (hoveredPoint != null) {
				hoveredPoint.endLevel = value;
				conflict = true;
			}

			if (draggedPoint != null) {
				draggedPoint.startLevel = value;
				conflict = true;
			}
		}

		if (conflict) {
			activeEnvelope.revalidate();
			activeEnvelope.repaint();
		}

		return conflict;
	}

	/**
	 * Ends an envelope gesture by clearing all three pieces of shared state.
	 */
	public static void clearSelection() {
		activeEnvelope = null;
		draggedPoint = null;
		hoveredPoint = null;
	}

	/**
	 * Call only after pressEnvelope has set activeEnvelope. The mouse time is clamped to
	 * 0..getMaxValue(). Without draggedPoint the joint is pinned to the maximum, and without
	 * hoveredPoint it is pinned to 0. At 100 px/s, x 250 gives 2.5 s, and x 400 against a dragged
	 * segment ending at 3.0 is held at 3.0.
	 */
	public final boolean dragEnvelope(MouseEvent e) {
		boolean conflict = false;
		double top;

		top = e.getX() / Settings.pageScale.pixelsPerSecond;
		top = Math.max(0, Math.min(getMaxValue(), top));

		if (draggedPoint == null)
			top = getMaxValue();

		if (hoveredPoint == null)
			top = 0;

		if (hoveredPoint != null) {
			Rectangle r = activeEnvelope.getBounds();
			double y = Math.min(Math.max(e.getY(), 0), r.height);

			double level = y;
			if (activeEnvelope.mode == 2)
				level = (r.height - level) / r.height;
			else
				level = (r.height - level - r.height / 2.0) * 2 / r.height;

			hoveredPoint.endLevel = level;

			// The joint cannot pass the hovered segment's start or the dragged segment's end, so
			// neither segment gets a negative length.
			top = Math.max(top, hoveredPoint.startTime);

			if (draggedPoint != null)
				top = Math.min(top, draggedPoint.endTime);

			hoveredPoint.endTime = top;
			conflict = true;
		}

		if (draggedPoint != null) {
			Rectangle r = activeEnvelope.getBounds();
			double y = Math.min(Math.max(e.getY(), 0), r.height);
			double level = y;

			if (activeEnvelope.mode == 2)
				level = (r.height - level) / r.height;
			else
				level = (r.height - level - r.height / 2.0) * 2 / r.height;

			draggedPoint.startLevel = level;

			draggedPoint.startTime = Math.min(top, draggedPoint.endTime);
			conflict = true;
		}

		if (conflict) {
			activeEnvelope.revalidate();
			activeEnvelope.repaint();
		}

		return conflict;
	}

	/**
	 * Removes every point of the chosen view whose start lies strictly between left and right
	 * seconds, merging each into the point before it. It walks backwards to index 1, so removals
	 * do not shift points not yet visited, and point 0 is never removed. For example, segments
	 * 0–1, 1–2, 2–3 with range (0.5, 2.5) collapse to a single segment 0–3. The undo entry is
	 * pushed even when nothing changes.
	 */
	public final boolean movePointsInRange(double left, double right) {
		EnvelopePoint point, lastPoint;
		EnvelopeView envelopeView;
		boolean changed;
		int i;

		changed = false;
		envelopeView = null;

		// The same view choice as pressEnvelope; returns false when no view is shown.
		if (firstShown)
			envelopeView = yellowPane;

		if (secondShown)
			envelopeView = bluePane;

		if (thirdShown)
			envelopeView = redPane;

		if (fourthShown)
			envelopeView = greenPane;

		if (envelopeView == null)
			return changed;

		Object[] obj = { envelopeView };

		AudioTools.pushHistory(
				obj,
				StringDecoder.decode(new EncodedString(new long[] { -1477873077939663170L, -8798359052345096943L, -96934318879781904L, 678102526371692970L, -6475729210801628361L }).toString()), 0);

		for (i = envelopeView.envelope.size() - 1; i > 0; i--) {
			point = (EnvelopePoint) envelopeView.envelope.get(i);

			if (point.startTime > left && point.startTime < right) {
				lastPoint = (EnvelopePoint) envelopeView.envelope.get(i - 1);

				lastPoint.endTime = point.endTime;
				lastPoint.endLevel = point.endLevel;
				envelopeView.envelope.remove(point);

				changed = true;
			}
		}

		if (changed) {
			envelopeView.revalidate();
			envelopeView.repaint();
		}

		return changed;
	}

	/**
	 * Switches every item with switchFile and moves its new source into the effect chain in place
	 * of the old one, stopping with false at the first failure.
	 */
	public final boolean reloadAll(File sourceFile, File targetFile) {
		AudioSource oldSource;
		int i;

		for (i = 0; i < items.size(); i++) {
			oldSource = ((ProjectController) items.get(i)).getAudioSource();

			if (!((ProjectController) items.get(i)).switchFile(sourceFile,
					targetFile))
				return false;

			project.addTrack(((ProjectController) items.get(i)).getAudioSource());
			project.removeTrack(oldSource);
		}

		return true;
	}

	/**
	 * Assumes the layout is still the PageLayout set in the constructor; the new gap applies at
	 * the next layout pass.
	 */
	public final void setLayoutGap(int gap) {
		((PageLayout) getLayout()).gap = gap;
	}
}
