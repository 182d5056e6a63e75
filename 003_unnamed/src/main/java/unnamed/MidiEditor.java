package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Timer;
import java.util.Vector;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.sound.sampled.Mixer;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The MIDI view of the main window (mode 3): the editor of the open MIDI file, the list of its tracks, a wave that
 * plays along with it, playback, recording, Convert To Wave, and the view's menu bar. The file items and the Sequencer,
 * Event and Wave menus come here, Exit, the views, Tools and Preferences go to the main window.
 */
public final class MidiEditor extends ViewportState implements ActionListener, MouseListener, Handler, PropertyHolder {
	public MainMenuBar menuBar;
	public MidiTrackList sidePanel;
	public EditorWindow view;
	public PlaybackEngine engine;
	/** the wave that plays along on channel 1, the file it came from and, when it had another format, its converted copy */
	AudioFileReader wave;
	private File waveFile, waveCopy;
	/** the wave being recorded on channel 1 */
	private AudioFileReader take;
	private EditorContextMenu popupMenu;
	/** the grid items of View > Show Grid At and their note values */
	private JMenuItem[] gridItems;
	private static final int[] gridValues = {1, 2, 4, 8, 16, 32};

	public MidiEditor(ActionListener frame) {
		engine = new PlaybackEngine(2, this);
		engine.allocate(AppSettings.bufferCount, AppSettings.playBufferSize, AppSettings.midiBufferCount, AppSettings.midiBufferTime, AppSettings.recordBufferSize);
		popupMenu = new EditorContextMenu();
		for (int i = 0; i < popupMenu.getComponentCount(); i++) {
			if (popupMenu.getComponent(i) instanceof JMenuItem) ((JMenuItem) popupMenu.getComponent(i)).addActionListener(this);
		}
		view = new EditorWindow(this, this, engine, this, new Refreshable() {
			@Override
			public void refresh() {
				changed();
			}
		}, popupMenu, state);
		sidePanel = new MidiTrackList();
		menuBar = new MainMenuBar();
		menuBar.setListeners(frame, this);
		menuBar.updateRecent(this);
		gridItems = new JMenuItem[] {menuBar.wordWrapItem, menuBar.lineNumbersItem, menuBar.statusBarItem, menuBar.toolBarItem,
				menuBar.rulerItem, menuBar.fullScreenItem};
		newFile();
	}





	/**
	 * Opens the file in its view through the main window: a MIDI file here, a wave in the single wave view.
	 */
	public static void openFile(File file) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				FileStore.frame.startConversion(file, file, null, 0.0F, 0.0F, null, null, true, false, true, false);
			}
		};
		if (SwingUtilities.isEventDispatchThread()) task.run();
		else SwingUtilities.invokeLater(task);
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		MainMenuBar m = menuBar;
		EditorContextMenu p = popupMenu;
		try {
			if (source == m.newItem) newFile();
			else if (source == m.openItem) view.openFile();
			else if (source == m.reopenItem) close(true); // Close
			else if (source == m.saveItem) view.saveCurrent(this, m);
			else if (source == m.saveAsItem) view.saveAs(this, m);
			else if (source == m.deleteItem || source == p.cutItem) zoom(1.5, 0); // Zoom In Horizontally
			else if (source == m.selectAllItem || source == p.copyItem) zoom(1.0 / 1.5, 0); // Zoom Out Horizontally
			else if (source == m.findItem || source == p.snapItem) zoomVertically(1.5); // Zoom In Vertically
			else if (source == m.replaceItem || source == p.gridItem) zoomVertically(1.0 / 1.5); // Zoom Out Vertically
			else if (source == m.gotoLineItem || source == p.pasteItem) zoomOutFully();
			else if (source == m.undoItem) zoom(1.5, 1); // Zoom To Left End Of Selection
			else if (source == m.redoItem || source == p.normalizeItem) zoom(1.5, 2); // Zoom Into Selection
			else if (source == m.duplicateItem) zoom(1.5, 3); // Zoom To Right End Of Selection
			else if (source == m.markersItem) goToMarker();
			else if (source == m.zoomItem) select();
			else if (source == m.previewItem || source == p.silenceItem) stop();
			else if (source == m.printItem || source == p.deleteItem) play(0); // Play
			else if (source == m.exportItem) pause();
			else if (source == m.importItem) play(1); // Play Screen
			else if (source == m.compareItem) play(2); // Play Loop
			else if (source == m.mergeItem) rewind();
			else if (source == m.splitItem) fastForward();
			else if (source == m.wrapSelectionItem) showChannels();
			else if (source == m.addBookmarkItem) editMarker(); // Markers > Properties
			else if (source == m.removeBookmarkItem) addMarker(); // Markers > Add
			else if (source == m.nextBookmarkItem) removeMarkers(); // Markers > Remove
			else if (source == m.checkSpellingItem) editTrack(); // Track > Properties
			else if (source == m.suggestItem) addTrack(); // Track > Add
			else if (source == m.ignoreItem) removeTracks(); // Track > Remove
			else if (source == m.indentItem) editTempo();
			else if (source == m.outdentItem) convertToWave();
			else if (source == m.sortLinesItem) chooseInputDevice(); // Record To Wave > Input Device
			else if (source == m.joinLinesItem || source == m.licenseItem) chooseFormat(); // Wave Format, Wave > Audio Format
			else if (source == m.trimLinesItem) record();
			else if (source == m.runItem || source == p.editEventItem) view.editEvent(); // Note Properties
			else if (source == m.debugItem || source == p.insertItem) view.insertDefaultNote(); // Add Note
			else if (source == m.stepItem || source == p.deleteEventItem) view.copySelection(); // Remove Note
			else if (source == m.stopItem || source == p.editMetaItem) view.deleteEvent(); // Snap To Grid
			else if (source == m.findInFilesItem || source == p.propertiesItem) view.modeButtons.editSelected(); // Control Properties
			else if (source == m.findNextItem || source == p.envelopeItem) // Add Control
				view.modeButtons.insertEvent((long) (view.timeScale.position / view.getSequence().getSecondsPerTick()), true);
			else if (source == m.replaceAllItem || source == p.splitItem) view.modeButtons.confirmDelete(); // Remove Control
			else if (source == m.gotoItem || source == p.trimItem) view.editTextEvent(); // Copyright Message
			else if (source == m.helpContentsItem) chooseWave(); // Wave > Insert
			else if (source == m.shortcutsItem) closeWave(); // Wave > Close
			else if (source == m.volumeItem) waveVolume();
			else if (source == m.updatesItem) wavePan();
			else if (source == m.tipsCheckItem) muteWave();
			else if (source == m.feedbackItem) chooseOutputDevice();
			else if (source == m.creditsItem) showFrequencies();
			else if (source == m.logItem) showWaveProperties();
			else if (source == m.supportItem) editWaveFile();
			else {
				for (int i = 0; i < gridItems.length; i++) {
					if (source == gridItems[i]) {
						AppSettings.audioHost.subdivision = gridValues[i];
						view.tempoRuler.repaint();
					}
				}
				for (int i = 0; i < AppSettings.recentMidiPaths.size(); i++) {
					if (source == m.getRecentItem(i)) view.replaceFile(new File((String) AppSettings.recentMidiPaths.get(i)));
				}
			}
		}
		catch (NumberFormatException ex) {
			showMessage(view, StringDecoder.decode(new EncodedString(new long[]{-1432292431212694451L, 861853704594204691L, 6655653831285529224L, 8576573360645242096L, -1720814705130770317L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
		}
		refresh();
	}

	// --- files

	private static String tempFolder() {
		String folder = AppSettings.tempDir;
		return folder.endsWith(File.separator) ? folder : folder + File.separator;
	}

	/** The index of the open MIDI file in the file registry, -1 if none. */
	private int fileIndex() {
		return view.getSequence() == null ? -1 : FileStore.indexOf(view.getSequence().getFile());
	}

	/** Records the undo entry in the history of the open MIDI file. */
	private void push(Persistable record, String title) {
		int i = fileIndex();
		if (i >= 0) AudioTools.pushHistory(new Object[] {record}, StringDecoder.decode(title), FileStore.get(i).index);
	}

	/** The open MIDI file changed: it needs saving, and the track list shows it. */
	private void changed() {
		int i = fileIndex();
		if (i >= 0) {
			FileStore.get(i).dirty = true;
			view.getSequence().setClipDuration(view.getSequence().getSequence().getMicrosecondLength() / 1E06);
		}
		refresh();
	}

	/**
	 * File > New: a copy of the program's empty MIDI file in the temporary folder, opened as an untitled file. An
	 * untitled file that was not changed makes way for it.
	 */
	private void newFile() {
		File file = new File(AudioTools.uniqueFileName(tempFolder() + new EncodedString(new long[]{5975421966984776227L, -3270025431598870508L, 5850905797745335615L}).toString(), false));
		try (FileInputStream in = new FileInputStream(AudioTools.baseDir + new EncodedString(new long[]{3900466665570023234L, -3900452870183041408L, -5077154259922182142L}).toString()); FileOutputStream out = new FileOutputStream(file)) {
			in.transferTo(out);
		}
		catch (IOException e) {
			System.out.println(new EncodedString(new long[]{7976563243538156660L, -148458901924451196L, -3900367600530694148L, 3626560356413522036L, 6811899611212605087L, -3368398129830903070L}).toString() + e);
			showMessage(null, StringDecoder.decode(new EncodedString(new long[]{4696708107881835912L, 6579213558336694627L, -3027746008002096330L, -3965970602701204377L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
			return;
		}
		int i = fileIndex();
		if (i >= 0 && FileStore.get(i).targetFile == null && !FileStore.get(i).dirty) {
			File old = FileStore.get(i).sourceFile;
			FileStore.remove(old);
			FileStore.deleteFile(old);
		}
		FileStore.add(file, null, new Vector(0), 0.0F, 0.0F, new EnvelopeCurve(), new EnvelopeCurve(), true, 0.0, true, null, null, new Vector(0));
		view.loadFile(file.getPath());
		refresh();
	}

	/** Asks to save the open MIDI file when it changed: 0 when it may be discarded, 1 when saving failed, -1 when cancelled. */
	private int askSave() {
		int i = fileIndex();
		if (i < 0 || FileStore.get(i).isSameFile()) return 0;
		File target = FileStore.get(i).targetFile;
		Object[] options = target != null
				? new Object[] {StringDecoder.decode(new EncodedString(new long[]{1115611185506513381L, 5070532001047693007L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-1368714049914079264L, 5554857247638906075L}).toString()), StringDecoder.decode(new EncodedString(new long[]{146790860339792759L, 7319507603573872852L}).toString()), StringDecoder.decode(new EncodedString(new long[]{1332381679313209000L, -1710160689451150567L}).toString())}
				: new Object[] {StringDecoder.decode(new EncodedString(new long[]{-1368714049914079264L, 5554857247638906075L}).toString()), StringDecoder.decode(new EncodedString(new long[]{146790860339792759L, 7319507603573872852L}).toString()), StringDecoder.decode(new EncodedString(new long[]{1332381679313209000L, -1710160689451150567L}).toString())};
		String name = (target != null ? target : FileStore.get(i).sourceFile).getName();
		int answer = showOptionDialog(view, StringDecoder.decode(new EncodedString(new long[]{1115611185506513381L, 5070532001047693007L}).toString()) + ' ' + name + '?', StringDecoder.decode(new EncodedString(new long[]{1115611185506513381L, 5070532001047693007L}).toString()), 0, 3, null, options, options[0]);
		if (answer < 0) return -1;
		if (target == null) answer++; // without a target the first option is missing
		if (answer == 0) return view.saveCurrent(this, menuBar) ? 0 : 1;
		if (answer == 1) return view.saveAs(this, menuBar) ? 0 : 1;
		return answer == 2 ? 0 : -1;
	}

	/**
	 * Before the session or the program closes: asks to save the open MIDI file (when ask is set, only if the session uses
	 * it). 0 when it may be discarded, 1 when saving failed, -1 when cancelled.
	 */
	public final int confirmClose(boolean ask) {
		int i = fileIndex();
		if (i < 0 || (ask && !FileStore.frame.isInTimeline(FileStore.get(i).sourceFile.getPath()))) return 0;
		return askSave();
	}

	/** File > Close: closes the open MIDI file, asking to save it first if ask is set; another MIDI file or a new one shows. */
	public final boolean close(boolean ask) {
		if (ask && askSave() != 0) return false;
		boolean closed = view.closeCurrent();
		refresh();
		return closed;
	}

	// --- view

	/** Zooms the time by the factor (1.5 or 1 / 1.5), keeping the cursor (0) or the selection's start, middle or end (1 to 3) in view. */
	private void zoom(double factor, int keep) {
		Settings.sequenceScale.pixelsPerSecond *= factor;
		view.zoomView(keep, factor > 1.0);
	}

	private void zoomVertically(double factor) {
		if (Settings.noteScale.pixelsPerNote * factor <= 8) return; // the note lanes need more than 8 pixels a pitch
		Settings.noteScale.pixelsPerNote *= factor;
		view.refreshAll();
	}

	private void zoomOutFully() {
		double width = view.noteViewport.getVisibleRect().width;
		while (Settings.sequenceScale.pixelsPerSecond > 1.0 && engine.getMaxLength() * Settings.sequenceScale.pixelsPerSecond > width) zoom(1.0 / 1.5, 0);
	}

	/** Moves the cursor to the time, scrolling it into view. */
	private void moveCursor(double time) {
		view.timeScale.setPosition(time);
		engine.seek(time);
		int x = view.timeScale.getPixelPosition();
		view.sequenceEditor.selectionStart = view.sequenceEditor.selectionEnd = x;
		Rectangle visible = view.noteViewport.getVisibleRect();
		view.noteViewport.scrollRectToVisible(new Rectangle(x, visible.y, 1, visible.height));
		view.repaint();
	}

	/** Asks for the values of the fields of the given labels; null when cancelled. */
	private String[] ask(String title, String[] labels, Object... values) {
		Object[] message = new Object[2 * labels.length];
		JTextField[] fields = new JTextField[labels.length];
		for (int i = 0; i < labels.length; i++) {
			message[2 * i] = StringDecoder.decode(labels[i]) + new EncodedString(new long[]{40571995950349856L, 5378118331174736610L}).toString();
			message[2 * i + 1] = fields[i] = new JTextField(String.valueOf(values[i]));
		}
		Object[] options = {StringDecoder.decode(new EncodedString(new long[]{-1516551015147544818L, 6626820730819382029L}).toString()), StringDecoder.decode(new EncodedString(new long[]{1332381679313209000L, -1710160689451150567L}).toString())};
		if (showOptionDialog(view, message, StringDecoder.decode(title), 2, -1, null, options, options[0]) != 0) return null;
		String[] answers = new String[labels.length];
		for (int i = 0; i < labels.length; i++) answers[i] = fields[i].getText().trim();
		return answers;
	}

	/** Lets the user pick among the items; the chosen indices, null when cancelled. */
	private int[] choose(String title, Vector items, int[] selection, boolean multiple) {
		SelectionDialog dialog = new SelectionDialog(items, selection, multiple);
		dialog.setTitle(StringDecoder.decode(title));
		dialog.setModal(true);
		dialog.setLocationRelativeTo(view);
		dialog.setVisible(true);
		return dialog.accepted ? dialog.selection : null;
	}

	/** Sequencer > Select: the selection from a start to an end time. */
	private void select() {
		String[] times = ask(new EncodedString(new long[]{433818867083003730L, -8387460926795129245L}).toString(), new String[] {new EncodedString(new long[]{4632546035846635887L, 8124536903340369916L}).toString(), new EncodedString(new long[]{-8945554314466757798L, -3689707902230428023L}).toString()}, view.getSelectionStart(), view.getSelectionEnd());
		if (times == null) return;
		view.sequenceEditor.selectionStart = (int) (Double.parseDouble(times[0]) * Settings.sequenceScale.pixelsPerSecond);
		view.sequenceEditor.selectionEnd = (int) (Double.parseDouble(times[1]) * Settings.sequenceScale.pixelsPerSecond);
		view.repaint();
	}

	// --- markers

	private Vector markerNames(Vector markers) {
		Vector names = new Vector(0);
		for (int i = 0; i < markers.size(); i++) names.add(((TextEvent) markers.get(i)).text);
		return names;
	}

	private void showMarkers() {
		view.positionRuler.setItems(view.getListeners(), false, false);
	}

	/** View > Markers: moves the cursor to the chosen marker. */
	private void goToMarker() {
		Vector markers = view.getListeners();
		int[] chosen = choose(new EncodedString(new long[]{1376337628677966420L, 6910739645889535959L}).toString(), markerNames(markers), new int[0], false);
		if (chosen != null && chosen.length > 0) moveCursor(((TextEvent) markers.get(chosen[0])).time);
	}

	private void addMarker() {
		Vector markers = view.getListeners();
		long id = 1;
		for (int i = 0; i < markers.size(); i++) id = Math.max(id, ((TextEvent) markers.get(i)).id + 1);
		TextEvent marker = new TextEvent();
		marker.time = view.timeScale.position;
		marker.id = id;
		marker.setText(StringDecoder.decode(new EncodedString(new long[]{23491963407769448L, -7643631440787108428L}).toString()) + new EncodedString(new long[]{-4112007255848680799L, 6844434803054544002L}).toString() + id);
		view.addListener(marker);
		showMarkers();
		changed();
	}

	private void removeMarkers() {
		Vector markers = view.getListeners();
		int[] chosen = choose(new EncodedString(new long[]{-8390232143601258118L, 7234263301356788092L}).toString(), markerNames(markers), new int[0], true);
		if (chosen == null || chosen.length == 0) return;
		for (int i = 0; i < chosen.length; i++) view.removeListener((TextEvent) markers.get(chosen[i]));
		showMarkers();
		changed();
	}

	/** Markers > Properties: the name and time of the chosen marker. */
	private void editMarker() {
		Vector markers = view.getListeners();
		int[] chosen = choose(new EncodedString(new long[]{5580786934501201881L, 5558485189282188164L, -700393769009055785L}).toString(), markerNames(markers), new int[0], false);
		if (chosen == null || chosen.length == 0) return;
		TextEvent marker = (TextEvent) markers.get(chosen[0]);
		String[] values = ask(new EncodedString(new long[]{5580786934501201881L, 5558485189282188164L, -700393769009055785L}).toString(), new String[] {new EncodedString(new long[]{6939670686668449803L, 1828435608108292058L}).toString(), new EncodedString(new long[]{-1386108647811048075L, -8721383413757253285L}).toString()}, marker.text, marker.time);
		if (values == null) return;
		double time = Double.parseDouble(values[1]);
		view.removeListener(marker);
		marker.setText(values[0]);
		marker.time = time;
		view.addListener(marker);
		showMarkers();
		changed();
	}

	// --- tracks and channels

	private Vector trackNames() {
		return view.getSequence().trackNames;
	}

	private Track track(int index) {
		return view.getSequence().getSequence().getTracks()[index];
	}

	/** Sequencer > Show Channels: the MIDI channels whose notes the editor shows. */
	private void showChannels() {
		int i = fileIndex();
		if (i < 0) return;
		int[] shown = new int[0];
		for (int c = 0; c < 16; c++) {
			if (FileStore.get(i).isChannelEnabled(c)) {
				shown = Arrays.copyOf(shown, shown.length + 1);
				shown[shown.length - 1] = c;
			}
		}
		int[] chosen = choose(new EncodedString(new long[]{-8214010717840556772L, -2888218267515460442L, -6436626177618228165L}).toString(), new Vector(Arrays.asList(MidiConstants.channelNames)), shown, true);
		if (chosen == null) return;
		MemoryStateSerializer undo = new MemoryStateSerializer(this);
		undo.noteData = shown;
		push(undo, new EncodedString(new long[]{-8635581945148089131L, -6586081707510229787L, -7814747352478899554L, 8708299935440446234L}).toString());
		view.getSequence().setSelectedChannels(chosen);
		view.refreshAll();
	}

	private void addTrack() {
		String[] values = ask(new EncodedString(new long[]{3723867503095285400L, 2486140091228953113L}).toString(), new String[] {new EncodedString(new long[]{6939670686668449803L, 1828435608108292058L}).toString(), new EncodedString(new long[]{1497829993111202470L, -5951525796020662863L}).toString(), new EncodedString(new long[]{-3085345481302055365L, -2218112482695145741L}).toString(), new EncodedString(new long[]{1264655396864289736L, 8207354416268482410L}).toString(), new EncodedString(new long[]{-2490346876032242108L, -3848711424738163179L}).toString()},
				StringDecoder.decode(new EncodedString(new long[]{-567666234502943604L, -1827236180672825402L}).toString()) + new EncodedString(new long[]{-4112007255848680799L, 6844434803054544002L}).toString() + (trackNames().size() + 1), 1, 0, 100, 64);
		if (values != null && view.applyEdit(values[0], Integer.parseInt(values[1]) - 1, Integer.parseInt(values[2]),
				Integer.parseInt(values[3]), Integer.parseInt(values[4]))) changed();
	}

	/** Track > Remove: the chosen tracks; undo adds tracks of their names, channels, programs, volumes and pans again. */
	private void removeTracks() {
		int[] chosen = choose(new EncodedString(new long[]{-8390232143601258118L, 7234263301356788092L}).toString(), trackNames(), sidePanel.list.getSelectedIndices(), true);
		if (chosen == null || chosen.length == 0) return;
		NoteArraySerializer undo = new NoteArraySerializer(this);
		int n = chosen.length;
		undo.labels = new String[n];
		undo.startTicks = new int[n];
		undo.endTicks = new int[n];
		undo.lengths = new int[n];
		undo.offsets = new int[n];
		for (int k = 0; k < n; k++) {
			undo.labels[k] = (String) trackNames().get(chosen[k]);
			undo.lengths[k] = 100;
			undo.offsets[k] = 64;
			// the first channel, program, volume and pan of the track
			Track track = track(chosen[k]);
			for (int j = track.size() - 1; j >= 0; j--) {
				MidiMessage message = track.get(j).getMessage();
				if (!(message instanceof ShortMessage)) continue;
				ShortMessage s = (ShortMessage) message;
				undo.startTicks[k] = s.getChannel();
				if (s.getCommand() == ShortMessage.PROGRAM_CHANGE) undo.endTicks[k] = s.getData1();
				if (s.getCommand() == ShortMessage.CONTROL_CHANGE && s.getData1() == 7) undo.lengths[k] = s.getData2();
				if (s.getCommand() == ShortMessage.CONTROL_CHANGE && s.getData1() == 10) undo.offsets[k] = s.getData2();
			}
		}
		if (view.getSequence().deleteTracks(chosen)) {
			push(undo, new EncodedString(new long[]{-9155916695732981192L, 7094070768918927147L, 5735122700814462065L, -2283653474448168053L}).toString());
			changed();
		}
	}

	/** Track > Properties: the name and end time of the selected track. */
	private void editTrack() {
		int index = Math.max(sidePanel.list.getSelectedIndex(), 0);
		Track track = track(index);
		String name = (String) trackNames().get(index);
		double end = ((Double) view.getSequence().trackEndTimes.get(index)).doubleValue();
		String[] values = ask(new EncodedString(new long[]{5580786934501201881L, 5558485189282188164L, -700393769009055785L}).toString(), new String[] {new EncodedString(new long[]{6939670686668449803L, 1828435608108292058L}).toString(), new EncodedString(new long[]{-8945554314466757798L, -3689707902230428023L}).toString()}, name, end);
		if (values == null) return;
		double newEnd = Double.parseDouble(values[1]);
		TrackSettingsSerializer undo = new TrackSettingsSerializer(this);
		undo.track = track;
		undo.label = name;
		undo.value = end;
		push(undo, new EncodedString(new long[]{5873757976180797289L, 3274690045292820932L, -2676904190508390250L, -3544553938903566723L}).toString());
		view.getSequence().setTrackName(values[0], track);
		view.getSequence().setTrackEnd(newEnd, track);
		changed();
	}

	/** Sequencer > Tempo / Time Signature: those of the grid and the bar ruler. */
	private void editTempo() {
		ClockSettings clock = AppSettings.audioHost;
		String[] values = ask(new EncodedString(new long[]{-888899727634560915L, 4847035019864534293L, 626781300686612380L, -4609128163540990047L}).toString(), new String[] {new EncodedString(new long[]{-7014311507878975844L, -8358744370506776548L}).toString(), new EncodedString(new long[]{-953540647683259738L, 767924507328246286L}).toString(), new EncodedString(new long[]{4685710869458177170L, 2801329968764570628L}).toString()},
				60000000L / clock.beatDurationMicros, clock.beats, clock.beatUnit);
		if (values == null) return;
		clock.setBeatDuration(Math.round(60000000.0 / Double.parseDouble(values[0])));
		clock.setBeats(Integer.parseInt(values[1]));
		clock.setBeatUnit(Integer.parseInt(values[2]));
		view.tempoRuler.repaint();
	}

	// --- playback and recording

	/** Plays from the cursor to the end (0), to the right edge of the screen (1), or the selection over and over (2); goes on after a pause. */
	private boolean play(int kind) {
		if (engine.playing && !engine.paused) return false;
		Rectangle screen = view.noteViewport.getVisibleRect();
		double end = kind == 1 ? (screen.x + screen.width) / Settings.sequenceScale.pixelsPerSecond : view.getSelectionEnd();
		if (!engine.paused) engine.seek(kind == 2 ? view.getSelectionStart() : view.timeScale.position);
		if (!engine.startPlayback(end, kind != 0, kind == 2, false, null, 0.0)) return false;
		menuBar.setStateMode(kind == 2, kind == 1);
		setPlaying(true);
		return true;
	}

	private void pause() {
		engine.paused = true;
		menuBar.refreshStateItems();
	}

	private void stop() {
		engine.stopPlayback();
		setPlaying(false);
	}

	private void rewind() {
		if (engine.playing) engine.clearQueues();
		else moveCursor(0.0);
	}

	private void fastForward() {
		if (engine.playing) engine.startSeek();
		else moveCursor(engine.getMaxLength());
	}

	/** While playing, a timer moves the cursor; when the playback stops, a recording opens and the items come back. */
	final void setPlaying(boolean playing) {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (playing) {
			timer = new Timer();
			timer.schedule(new PlaybackTimerTask(this), 0L, 50L);
			return;
		}
		if (take != null) {
			engine.capturing = false;
			engine.getChannel(1).controller = null;
			File file = new File(take.getFormatName());
			try {
				take.writeHeader();
				take.close();
			}
			catch (IOException e) {
				System.out.println(new EncodedString(new long[]{-371212219214953062L, -7053531390759240121L, 5390501130047749234L, -2510232145017546337L, 4736527822511898140L, -4670572605331543109L, 8339430383800793434L}).toString() + e);
			}
			take = null;
			openFile(file);
		}
		menuBar.enableAllItems();
		refreshMenus();
	}

	/** A new wave of the temporary folder named after the MIDI file. */
	private String newWavePath() {
		String name = view.getSequence().getFile().getName();
		int dot = name.lastIndexOf('.');
		return AudioTools.uniqueFileName(tempFolder() + (dot > 0 ? name.substring(0, dot) : name) + new EncodedString(new long[]{4258270494303177690L, 918954055099080466L}).toString(), false);
	}

	/** Record To Wave > Record: plays the MIDI file and the wave and records the input device of channel 1 into a new wave. */
	private void record() {
		if (!CountdownDialog.passed(view)) return;
		try {
			take = new AudioFileReader(newWavePath(), new EncodedString(new long[]{-5936883448523483221L, -6523599987062820148L}).toString(), true, engine.format);
		}
		catch (IOException e) {
			System.out.println(new EncodedString(new long[]{-3834410732473133620L, 8938603701879990392L, 7990596815480802617L, -4655389178611015966L, -2985591486497169741L, 7648318301050929424L}).toString() + e);
			showMessage(view, StringDecoder.decode(new EncodedString(new long[]{4696708107881835912L, 6579213558336694627L, -3027746008002096330L, -3965970602701204377L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
			return;
		}
		engine.setOutputStream(take, 1);
		engine.capturing = true;
		if (play(0)) return;
		// the playback did not start: no recording
		engine.capturing = false;
		engine.getChannel(1).controller = null;
		try {
			take.close();
		}
		catch (IOException e) {
			System.out.println(new EncodedString(new long[]{-3834410732473133620L, 8938603701879990392L, 7990596815480802617L, -4655389178611015966L, -2985591486497169741L, 7648318301050929424L}).toString() + e);
		}
		FileStore.deleteFile(new File(take.getFormatName()));
		take = null;
	}

	private void chooseInputDevice() {
		Mixer.Info[] inputs = new Mixer.Info[engine.getInputMixerCount()];
		for (int i = 0; i < inputs.length; i++) inputs[i] = engine.getInputMixer(i);
		MixerSettings input = engine.getChannel(1).parameters;
		MixerSelectDialog dialog = new MixerSelectDialog(inputs, input.mixerInfo, input.mode);
		dialog.setModal(true);
		dialog.setLocationRelativeTo(view);
		dialog.setVisible(true);
		if (dialog.approved) {
			input.setMixerInfo(inputs[dialog.selectedIndex]);
			input.setMode(dialog.mode);
		}
	}

	/** The audio format of the view: of playback, recording, Convert To Wave and the wave, which is converted to it. */
	private void chooseFormat() {
		AudioFormatDialog dialog = new AudioFormatDialog(waveFile == null ? new EncodedString(new long[]{0L, -4962768465676381896L}).toString() : waveFile.getName(), engine.format);
		dialog.setModal(true);
		dialog.setLocationRelativeTo(view);
		dialog.setVisible(true);
		if (!dialog.confirmed) return;
		engine.setFormat(dialog.format);
		if (waveFile != null) insertWave(waveFile);
	}

	/** Sequencer > Convert To Wave: renders the MIDI file with the synthesizer base into a new wave, which then opens. */
	private void convertToWave() {
		MidiImportTask task = new MidiImportTask(this);
		task.format = engine.format;
		task.filePath = newWavePath();
		ProgressDialog dialog = new ProgressDialog(task);
		task.dialog = dialog;
		dialog.setTitle(StringDecoder.decode(new EncodedString(new long[]{-1601662949138567468L, -6698424991936419609L, 6281908130629956798L}).toString()));
		dialog.setLocationRelativeTo(view);
		dialog.setVisible(true);
	}

	// --- the wave that plays along

	private void chooseWave() {
		JFileChooser chooser = new JFileChooser(AppSettings.importDir);
		chooser.setFileFilter(new AudioFileFilter());
		if (chooser.showOpenDialog(view) == JFileChooser.APPROVE_OPTION) {
			AppSettings.importDir = chooser.getSelectedFile().getParent();
			insertWave(chooser.getSelectedFile());
		}
	}

	/** Plays the wave along on channel 1, converted to the view's format when it has another one. */
	private void insertWave(File file) {
		closeWave();
		try {
			AudioFileReader reader = new AudioFileReader(file.getPath(), new EncodedString(new long[]{8409404243176014171L, -920480330374662229L}).toString(), false);
			boolean valid = reader.getBufferSize() == 0;
			if (valid && !reader.getAudioFormat().matches(engine.format)) {
				reader.close();
				waveCopy = new File(AudioTools.uniqueFileName(tempFolder() + file.getName(), false));
				if (!AudioTools.convertToWav(file, waveCopy, engine.format)) throw new IOException(file.getName());
				reader = new AudioFileReader(waveCopy.getPath(), new EncodedString(new long[]{8409404243176014171L, -920480330374662229L}).toString(), false);
				valid = reader.getBufferSize() == 0;
			}
			if (!valid) {
				reader.close();
				throw new IOException(file.getName());
			}
			wave = reader;
			waveFile = file;
			engine.setInput(wave, 1);
		}
		catch (IOException e) {
			System.out.println(new EncodedString(new long[]{3720295829987081317L, 5153854682975105875L, -1771821255201305615L, -3520248435270593481L, 7232859338142504341L, -1663459839403524664L, 3372536599149555702L}).toString() + e);
			showMessage(view, StringDecoder.decode(new EncodedString(new long[]{4696708107881835912L, 6579213558336694627L, -3027746008002096330L, -3965970602701204377L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
		}
	}

	private void closeWave() {
		if (wave == null) return;
		engine.getChannel(1).removeTrack(wave);
		try {
			wave.close();
		}
		catch (IOException e) {
			System.out.println(new EncodedString(new long[]{-6833143993159658675L, 8841245806507065796L, -1941390574872610868L, 6557353613423679603L, 7473900008258243962L, -6910660372527867119L, -5165585578126543847L}).toString() + e);
		}
		if (waveCopy != null) FileStore.deleteFile(waveCopy);
		wave = null;
		waveFile = waveCopy = null;
	}

	private void waveVolume() {
		String[] values = ask(new EncodedString(new long[]{1264655396864289736L, 8207354416268482410L}).toString(), new String[] {new EncodedString(new long[]{1264655396864289736L, 8207354416268482410L}).toString()}, engine.getChannel(1).getGainDb());
		if (values != null) engine.getChannel(1).setGainDb(Float.parseFloat(values[0]), false);
	}

	private void wavePan() {
		String[] values = ask(new EncodedString(new long[]{-2490346876032242108L, -3848711424738163179L}).toString(), new String[] {new EncodedString(new long[]{-2490346876032242108L, -3848711424738163179L}).toString()}, engine.getChannel(1).getPan());
		if (values != null) engine.getChannel(1).setLevel(Float.parseFloat(values[0]), false);
	}

	private void muteWave() {
		engine.getChannel(1).muted = menuBar.tipsCheckItem.getState();
		if (wave != null) wave.setMuted(engine.getChannel(1).muted);
	}

	private void chooseOutputDevice() {
		MixerSimpleDialog dialog = new MixerSimpleDialog(engine.getOutputMixers(), engine.getOutputDevice().mixerInfo, false);
		dialog.setModal(true);
		dialog.setLocationRelativeTo(view);
		dialog.setVisible(true);
		if (dialog.approved) engine.getOutputDevice().setMixerInfo(engine.getOutputMixer(dialog.selectedIndex));
	}

	/** Wave > Frequency Content: of the selection, else of a tenth of a second at the cursor. */
	private void showFrequencies() {
		double start = view.timeScale.position;
		double end = start + 0.1;
		if (view.getSelectionStart() != view.getSelectionEnd()) {
			start = view.getSelectionStart();
			end = view.getSelectionEnd();
		}
		SpectrumDialog dialog = new SpectrumDialog(wave, start, end);
		dialog.setLocationRelativeTo(view);
		dialog.setModal(true);
		dialog.setVisible(true);
	}

	private void showWaveProperties() {
		showMessage(view, StringDecoder.decode(new EncodedString(new long[]{-2619781233751803440L, -2482652328173649306L}).toString()) + new EncodedString(new long[]{40571995950349856L, 5378118331174736610L}).toString() + waveFile.getPath() + new EncodedString(new long[]{3326683750974675155L, 6800324753613944213L}).toString() + StringDecoder.decode(new EncodedString(new long[]{-5752886807969415455L, -6207804609051500353L, -8208084395252990025L}).toString()) + new EncodedString(new long[]{40571995950349856L, 5378118331174736610L}).toString()
				+ wave.getAudioFormat() + new EncodedString(new long[]{3326683750974675155L, 6800324753613944213L}).toString() + StringDecoder.decode(new EncodedString(new long[]{3027006695014734724L, -5410674525308135346L}).toString()) + new EncodedString(new long[]{40571995950349856L, 5378118331174736610L}).toString() + AudioTools.roundTo(wave.getDuration(), 3),
				StringDecoder.decode(new EncodedString(new long[]{5580786934501201881L, 5558485189282188164L, -700393769009055785L}).toString()), 1);
	}

	/** Wave > Wave File: the file of the wave; another file given there plays along instead. */
	private void editWaveFile() {
		Vector filters = new Vector(0);
		filters.add(new AudioFileFilter());
		FileNameDialog dialog = new FileNameDialog(waveFile.getPath(), filters);
		dialog.setModal(true);
		dialog.setLocationRelativeTo(view);
		dialog.setVisible(true);
		if (dialog.confirmed && !dialog.pathField.getText().equals(waveFile.getPath())) insertWave(new File(dialog.pathField.getText()));
	}

	// --- state

	/** Enables the items that depend on the selection and the wave, and shows the grid and the mute. */
	public final void refreshMenus() {
		if (!engine.playing) {
			menuBar.setNavigationEnabled(view.getSelectionStart() != view.getSelectionEnd());
			menuBar.shortcutsItem.setEnabled(wave != null);
		}
		menuBar.creditsItem.setEnabled(wave != null);
		menuBar.logItem.setEnabled(wave != null);
		menuBar.supportItem.setEnabled(wave != null);
		menuBar.tipsCheckItem.setState(engine.getChannel(1).muted);
		for (int i = 0; i < gridItems.length; i++) ((SerializableCheckBoxMenuItem) gridItems[i]).setState(AppSettings.audioHost.subdivision == gridValues[i]);
	}

	public final void refreshView() {
		view.refreshAll();
		showMarkers();
		sidePanel.setTracks(trackNames());
	}

	public final void refreshState() {
		setPlaying(engine.playing);
	}

	/** The editor was repainted. */
	@Override
	public final void update() {
		refreshMenus();
	}

	/** The open MIDI file or its view changed: the track list and the menus show it. */
	@Override
	public final void refresh() {
		if (view.getSequence() != null) sidePanel.setTracks(trackNames());
		refreshMenus();
	}

	/** Writes the MIDI view's part of the session: its divider, mixer, cursor, controller lane and tool. */
	public final boolean write(WriteInterface out) {
		return writeTo(out) && engine.write(out) && view.saveState(out) && view.modeButtons.writeState(out) && view.editMode.writeValue(out);
	}

	public final boolean read(ReadInterface in) {
		if (!readFrom(in) || !engine.read(in) || !view.loadState(in) || !view.modeButtons.readState(in) || !view.editMode.readValue(in)) return false;
		refreshMenus();
		return true;
	}

	/** A click in the editor may change the selection. */
	@Override
	public final void mouseReleased(MouseEvent e) {
		refreshMenus();
	}

	@Override
	public final void mousePressed(MouseEvent e) {
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
	}

	@Override
	public final void mouseExited(MouseEvent e) {
	}
}
