package unnamed;

import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffect.EffectPanelInterface;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Timer;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The Single Wave view ("DlgMainFrmSingle"): the wave editor of one open wave, its control panel on the left, its
 * menu bar and its playback. Commands of the File, View (modes), Effects stack, Tools and Preferences menus go to the
 * main window; the others are handled here.
 */
public final class EffectEditor extends ViewportState
		implements ActionListener, MouseListener, ListSelectionListener, Handler, PropertyHolder, Listener2 {

	private MainFrame frame;

	public SingleMenuBar menuBar;

	/** The licence holder and edition, or null and 3 in demo mode. */

	public FrameHolder frames;

	public TrackEditorPanel2 view;

	public PlaybackEngine engine;

	private ContextMenu2 contextMenu;

	/** The wave that Copy wrote and Paste inserts. */
	private File clipboard;

	public EffectEditor(MainFrame frame) {
		this.frame = frame;
		ownerName = null;
		ownerCount = 3;
		engine = new PlaybackEngine(1, this);
		engine.allocate(AppSettings.bufferCount, AppSettings.playBufferSize, AppSettings.midiBufferCount, AppSettings.midiBufferTime,
				AppSettings.recordBufferSize);
		menuBar = new SingleMenuBar(frame, this);
		frames = new FrameHolder(engine);
		contextMenu = new ContextMenu2(this);
		view = new TrackEditorPanel2(engine, this, this, contextMenu, frame, state);
		EffectSettingsPanel panel = frames.effectView;
		panel.gainField.addActionListener(this);
		panel.panField.addActionListener(this);
		panel.dryField.addActionListener(this);
		panel.wetField.addActionListener(this);
		panel.leftChannelButton.addActionListener(this);
		panel.rightChannelButton.addActionListener(this);
		panel.bothChannelsButton.addActionListener(this);
		panel.effectList.addListSelectionListener(this);
		clipboard = null;
		menuBar.updateRecent(this);
		refreshMenus();
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		SingleMenuBar m = menuBar;

		for (int i = 0; i < AudioTools.effectPlugins.size(); i++) {
			if (source == ((EffectDescriptor) AudioTools.effectPlugins.get(i)).effectMenuItem) {
				createEffect((EffectDescriptor) AudioTools.effectPlugins.get(i));
				return;
			}
		}

		for (Object generator : FileStore.converters) {
			if (source == ((GeneratorDescriptor) generator).effectMenuItem) {
				generate((GeneratorDescriptor) generator);
				return;
			}
		}

		for (int i = 0; i < AppSettings.recentFilePaths.size(); i++) {
			if (source == m.getRecentItem(i)) {
				File file = new File((String) AppSettings.recentFilePaths.get(i));
				FileStore.frame.startConversion(file, file, null, 0.0f, 0.0f, null, null, true, true, false, true);
				return;
			}
		}

		if (source == m.openItem) {
			openWave();
		} else if (source == m.closeItem) {
			close(true, true);
		} else if (source == m.saveItem || source == m.saveAsItem) {
			if (hasWave()) {
				if (source == m.saveItem) {
					view.save();
				} else {
					view.saveAs();
				}
				update();
			}
		} else if (source == m.selectItem || source == contextMenu.panelItem) {
			if (view.chooseAndOpenFile(this, frames.effectView)) {
				refresh();
			}
		} else if (source == m.zoomInItem || source == m.zoomOutItem) {
			Settings.waveScale.pixelsPerSecond = source == m.zoomInItem ? Settings.waveScale.pixelsPerSecond * 1.5 : Settings.waveScale.pixelsPerSecond / 1.5;
			view.applyZoom(0, source == m.zoomInItem);
		} else if (source == m.volumeEnvelopeItem) {
			view.toggleYellowTrack();
		} else if (source == m.panEnvelopeItem) {
			view.toggleBlueTrack();
		} else if (source == m.dryEnvelopeItem) {
			view.toggleGreenTrack();
		} else if (source == m.wetEnvelopeItem) {
			view.toggleRedTrack();
		} else if (source == m.deletePointsItem) {
			if (hasSelection()) {
				view.deletePointsInRange(Math.min(view.getStartTime(), view.getEndTime()), Math.max(view.getStartTime(), view.getEndTime()));
			}
		} else if (source == m.playItem) {
			play();
		} else if (source == m.pauseItem) {
			engine.paused = true;
			refreshMenus();
		} else if (source == m.stopItem) {
			stopTimer(true);
		} else if (source == m.rewindItem) {
			view.scrollToClipStart();
		} else if (source == m.forwardItem) {
			view.zoomStep(false);
		} else if (source == m.cutItem || source == contextMenu.firstClipItem) {
			if (copySelection()) {
				deleteSelection();
			}
		} else if (source == m.copyItem || source == contextMenu.secondClipItem) {
			copySelection();
		} else if (source == m.pasteItem || source == contextMenu.thirdClipItem) {
			if (!hasWave()) {
				return;
			}
			if (clipboard == null) {
				ViewportState.showMessage(view, StringDecoder.decode(new EncodedString(new long[]{7835069630204174256L, -8712415656553586375L, -1976971570968443553L, -7618201022722880158L, 7734837260441788472L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
				return;
			}
			WaveEditTask task = new WaveEditTask(view, (byte) 0);
			task.startTime = view.scaleModel.position - view.getClipStart();
			task.clipFile = clipboard;
			runTask(task, task);
		} else if (source == m.deleteItem || source == contextMenu.fourthClipItem) {
			deleteSelection();
		} else if (source == m.trimItem || source == contextMenu.fifthClipItem || source == m.silenceItem
				|| source == contextMenu.sixthClipItem) {
			if (hasSelection()) {
				WaveEditTask task = new WaveEditTask(view, source == m.trimItem || source == contextMenu.fifthClipItem ? (byte) 1 : (byte) 2);
				task.startTime = selectionStart();
				task.endTime = selectionEnd();
				runTask(task, task);
			}
		} else if (source == m.selectAllItem || source == contextMenu.seventhClipItem) {
			if (hasWave()) {
				view.selectionStart = (int) (view.getClipStart() * Settings.waveScale.pixelsPerSecond);
				view.selectionEnd = (int) (view.getClipEnd() * Settings.waveScale.pixelsPerSecond);
				view.currentClip.setSelection(0, view.selectionEnd - view.selectionStart);
				view.repaint();
			}
		} else if (source == m.addMarkerItem || source == contextMenu.eighthClipItem) {
			addMarker();
		} else if (source == m.removeMarkerItem || source == contextMenu.ninthClipItem) {
			removeMarker();
		} else if (source == m.propertiesItem || source == contextMenu.tenthClipItem) {
			view.editTags(ownerName, frame);
		} else if (source == m.formatItem) {
			view.checkFormatAndConvert(null, this);
		} else if (source == m.spectrumItem) {
			view.runEditorPlugin();
		} else if (source == m.processItem) {
			Vector effects = engine.getChannel(0).effects;
			if (hasWave() && hasEffects()) {
				view.runEffectDialog(effects, 0, effects.size() - 1, this, null, this, null);
			}
		} else if (source == m.reverseItem) {
			if (hasWave()) {
				ProcessingTask task = new ProcessingTask(view);
				runTask(task, task);
			}
		} else if (source == m.splitItem) {
			if (hasWave()) {
				OptionDialog dialog = new OptionDialog();
				dialog.setLocationRelativeTo(view);
				dialog.setModal(true);
				dialog.setVisible(true);
				if (dialog.confirmed) {
					ModeTask task = new ModeTask(view);
					task.mode = dialog.result;
					runTask(task, task);
				}
			}
		} else if (source == m.pitchItem || source == m.stretchItem) {
			if (hasWave()) {
				AudioProcessor settings = source == m.pitchItem ? new ExportOptions() : new ExportSettings();
				ToneSettingsDialog dialog = new ToneSettingsDialog(settings);
				dialog.setLocationRelativeTo(view);
				dialog.setModal(true);
				dialog.setVisible(true);
				if (dialog.accepted) {
					if (source == m.pitchItem) {
						ConvertTask task = new ConvertTask(view);
						task.exportOptions = (ExportOptions) settings;
						task.startTime = selectionStart();
						task.endTime = selectionEnd();
						runTask(task, task);
					} else {
						RangeTask task = new RangeTask(view);
						task.settings = (ExportSettings) settings;
						task.minValue = selectionStart();
						task.maxValue = selectionEnd();
						runTask(task, task);
					}
				}
			}
		} else if (source == m.noiseItem) {
			// the selection holds the noise to remove from the whole wave
			File noise = hasSelection() ? writeSelection() : null;
			if (noise != null) {
				EncodeTask task = new EncodeTask(view);
				task.filter = new SpectralAudioFilter();
				task.inputPath = noise.getPath();
				runTask(task, task);
				noise.delete();
			}
		} else if (source == m.autoTuneItem) {
			if (hasWave()) {
				SliceExportTask task = new SliceExportTask(view);
				task.exportOptions = new FilterChain();
				task.startTime = selectionStart();
				task.endTime = selectionEnd();
				runTask(task, task);
			}
		} else if (source == m.replaceItem) {
			if (hasWave()) {
				SettingsDialog2 dialog = new SettingsDialog2();
				dialog.setLocationRelativeTo(view);
				dialog.setModal(true);
				dialog.setVisible(true);
				if (dialog.confirmed) {
					ApplyEffectTask task = new ApplyEffectTask(view);
					task.name = dialog.path;
					task.minDb = dialog.firstValue;
					task.maxDb = dialog.secondValue;
					task.stepSize = dialog.thirdValue;
					runTask(task, task);
				}
			}
		} else if (source == m.modifyEffectItem) {
			if (hasEffects() && selectedEffect() >= 0) {
				EffectChannel effect = (EffectChannel) engine.getChannel(0).effects.get(selectedEffect());
				showEffect(effect.getSettings(), effect, false);
			}
		} else if (source == m.removeEffectItem) {
			int index = selectedEffect();
			if (hasEffects() && index >= 0) {
				AudioTools.pushHistory(new Object[]{new InsertElementTask(this, index, (EffectChannel) engine.getChannel(0).effects.get(index))},
						StringDecoder.decode(new EncodedString(new long[]{8044187843463250423L, -5038876523713304455L, -1971003165557781614L, 5243912809494490807L}).toString()), 0);
				removeElement(index);
			}
		} else if (source == m.moveEffectUpItem || source == m.moveEffectDownItem) {
			int index = selectedEffect() - (source == m.moveEffectUpItem ? 1 : 0);
			if (hasEffects() && index >= 0 && index + 1 < engine.getChannel(0).effects.size()) {
				AudioTools.pushHistory(new Object[]{new ClearElementTask(this, index)}, StringDecoder.decode(new EncodedString(new long[]{4889916395510691972L, 3620463311724839669L, 146843363854655841L, 6381553705941507330L}).toString()), 0);
				clearElement(index);
			}
		} else {
			applyControls(source);
		}
	}

	/** Applies a value typed into the control panel, or the channel shown by the editor. */
	private void applyControls(Object source) {
		EffectSettingsPanel panel = frames.effectView;
		EffectChain chain = engine.getChannel(0);
		if (source == panel.leftChannelButton || source == panel.rightChannelButton || source == panel.bothChannelsButton) {
			byte mode = source == panel.leftChannelButton ? (byte) 0 : source == panel.rightChannelButton ? (byte) 1 : (byte) 2;
			if (view.currentClip != null && view.currentClip.channelMode != mode) {
				AudioTools.pushHistory(new Object[]{new ByteValueSerializer(this, view.currentClip.channelMode)},
						StringDecoder.decode(new EncodedString(new long[]{-3632731712081911457L, 1797781725981085115L, 4411298328270048654L}).toString()), 0);
				view.currentClip.channelMode = mode;
				view.currentClip.startDrawing();
			}
			return;
		}
		int fileIndex = view.currentClip == null ? -1 : FileStore.indexOf(view.currentClip.getFile());
		try {
			if (source == panel.gainField) {
				chain.setGainDb(Float.parseFloat(panel.gainField.getText()), false);
				panel.setGainDb(chain.gainDb, true);
				if (fileIndex >= 0) {
					FileStore.get(fileIndex).speed = chain.gainDb;
				}
			} else if (source == panel.panField) {
				chain.setLevel(Float.parseFloat(panel.panField.getText()) / 100.0f, false);
				panel.setLevel(chain.pan, true);
				if (fileIndex >= 0) {
					FileStore.get(fileIndex).tempo = chain.pan;
				}
			} else if ((source == panel.dryField || source == panel.wetField) && selectedEffect() >= 0) {
				EffectChannel effect = (EffectChannel) chain.effects.get(selectedEffect());
				if (source == panel.dryField) {
					effect.setLevel2(Float.parseFloat(panel.dryField.getText()) / 100.0f, false);
				} else {
					effect.onValueChanged(Float.parseFloat(panel.wetField.getText()) / 100.0f, false);
				}
				panel.setInputGain(effect.getPan(), true);
				panel.setOutputGain(effect.getVolume(), true);
			} else {
				return;
			}
			SynthManager.toggleTarget.setSaved(false);
		} catch (NumberFormatException e) {
			refreshState();
		}
	}

	/** Shows the dry and wet mix of the effect selected in the control panel. */
	@Override
	public final void valueChanged(ListSelectionEvent event) {
		int index = selectedEffect();
		if (index >= 0) {
			EffectChannel effect = (EffectChannel) engine.getChannel(0).effects.get(index);
			frames.effectView.setInputGain(effect.getPan(), true);
			frames.effectView.setOutputGain(effect.getVolume(), true);
		}
	}

	private int selectedEffect() {
		int index = frames.effectView.effectList.getSelectedIndex();
		return index < engine.getChannel(0).effects.size() ? index : -1;
	}

	private boolean hasWave() {
		if (view.currentClip == null) {
			ViewportState.showMessage(view, StringDecoder.decode(new EncodedString(new long[]{-3788765528924068623L, 7747891798870682137L, -6500222642188654208L, 1965642072052117379L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
			return false;
		}
		return true;
	}

	private boolean hasSelection() {
		if (!hasWave()) {
			return false;
		}
		if (view.selectionStart == view.selectionEnd) {
			ViewportState.showMessage(view, StringDecoder.decode(new EncodedString(new long[]{5413416566988117148L, 5037289911561150272L, 413140709396870852L, 4387289827936671918L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
			return false;
		}
		return true;
	}

	private boolean hasEffects() {
		if (engine.getChannel(0).effects.size() <= 0) {
			ViewportState.showMessage(view, StringDecoder.decode(new EncodedString(new long[]{-5183249776773837253L, -66541413032776650L, 2396669286290070693L, 1930742285497562019L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
			return false;
		}
		return true;
	}

	/** Start of the selection in seconds of the wave, -1 (the whole wave) without a selection. */
	private double selectionStart() {
		if (view.selectionStart == view.selectionEnd) {
			return -1.0;
		}
		return Math.max(Math.min(view.getStartTime(), view.getEndTime()) - view.getClipStart(), 0.0);
	}

	private double selectionEnd() {
		if (view.selectionStart == view.selectionEnd) {
			return -1.0;
		}
		if (Math.max(view.selectionStart, view.selectionEnd) >= (int) (view.getClipEnd() * Settings.waveScale.pixelsPerSecond)) {
			return view.getClipEnd() - view.getClipStart(); // the wave's last pixel: its end, as Select All stores it
		}
		return Math.max(view.getStartTime(), view.getEndTime()) - view.getClipStart();
	}

	/** Runs a task that writes a new version of the wave, with its progress dialog. */
	private void runTask(EffectTask task, Runnable runnable) {
		SynthManager.stopPlayback();
		ProgressDialog dialog = new ProgressDialog(runnable);
		task.progressDialog = dialog;
		dialog.setLocationRelativeTo(view);
		dialog.setModal(true);
		dialog.setTitle(StringDecoder.decode(new EncodedString(new long[]{-2832301299425894599L, -4041880993944253281L, -8285435263608338624L}).toString()) + new EncodedString(new long[]{-8180427849291273463L, -5736740350899880334L}).toString());
		dialog.setMessage(StringDecoder.decode(new EncodedString(new long[]{-7496460139777658791L, -1839693246143082206L, -6723055431297616691L}).toString()) + new EncodedString(new long[]{-2841327132798346045L, 5856389425422908593L}).toString());
		dialog.setVisible(true);
	}

	private void deleteSelection() {
		if (hasSelection()) {
			RecordTask task = new RecordTask(view);
			task.startSeconds = selectionStart();
			task.endSeconds = selectionEnd();
			runTask(task, task);
		}
	}

	/** Writes the selection to a new wave next to the open one; null on failure. */
	private File writeSelection() {
		AudioFileReader source = view.currentClip.getAudioFile();
		AudioFormat format = source.getAudioFormat();
		int frameSize = format.getChannels() * format.getSampleSizeInBits() / 8;
		File file = new File(AudioTools.uniqueFileName(source.getFormatName(), true));
		try (WavFile out = new WavFile(file.getPath(), new EncodedString(new long[]{-5936883448523483221L, -6523599987062820148L}).toString(), true, format)) {
			if (!source.openFirst() || !source.seekEntry(new EncodedString(new long[]{-4985517328904748810L, -1659065132352830206L}).toString())) {
				throw new IOException(source.getFormatName());
			}
			long start = Math.round(selectionStart() * format.getSampleRate()) * frameSize;
			long end = Math.min(Math.round(selectionEnd() * format.getSampleRate()) * frameSize, source.getLength());
			out.setDataSize(WaveEditTask.copy(source, source.getFilePointer() + start, end - start, out));
			if (!out.writeHeader()) {
				throw new IOException(file.getPath());
			}
		} catch (IOException e) {
			System.out.println(new EncodedString(new long[]{-3204810644965065214L, 2648892797444621782L, 3795108951731161041L, 1627412919344913075L, 9210798818360717075L, 1025939906307475937L, -57780123003442781L}).toString() + e);
			ViewportState.showMessage(view, StringDecoder.decode(new EncodedString(new long[]{-645823640944073927L, 7783276078978860998L, -1222022386449419256L, -7414119410227903655L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
			file.delete();
			return null;
		}
		FileStore.tempFiles.add(file);
		return file;
	}

	private boolean copySelection() {
		if (!hasSelection()) {
			return false;
		}
		File file = writeSelection();
		if (file == null) {
			return false;
		}
		if (clipboard != null) {
			clipboard.delete();
		}
		clipboard = file;
		return true;
	}

	private void addMarker() {
		if (!hasWave()) {
			return;
		}
		Vector markers = view.getListeners();
		long id = 1;
		for (int i = 0; i < markers.size(); i++) {
			id = Math.max(id, ((TextEvent) markers.get(i)).id + 1);
		}
		TextEvent marker = new TextEvent();
		marker.time = view.scaleModel.position;
		marker.id = id;
		marker.setText(StringDecoder.decode(new EncodedString(new long[]{23491963407769448L, -7643631440787108428L}).toString()) + new EncodedString(new long[]{-4112007255848680799L, 6844434803054544002L}).toString() + id);
		view.addListener(marker);
		view.controlBar.setItems(view.getListeners(), false, false);
	}

	/** Removes the marker nearest to the play cursor. */
	private void removeMarker() {
		Vector markers = view.getListeners();
		if (!hasWave() || markers.size() == 0) {
			return;
		}
		TextEvent nearest = (TextEvent) markers.get(0);
		for (int i = 1; i < markers.size(); i++) {
			TextEvent marker = (TextEvent) markers.get(i);
			if (Math.abs(marker.time - view.scaleModel.position) < Math.abs(nearest.time - view.scaleModel.position)) {
				nearest = marker;
			}
		}
		view.removeListener(nearest);
		FileStore.get(FileStore.indexOf(view.currentClip.getFile())).dirty = true;
		view.controlBar.setItems(view.getListeners(), false, false);
		update();
	}

	private void openWave() {
		JFileChooser chooser = new JFileChooser(AppSettings.importDir);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.addChoosableFileFilter(new AudioFileFilter());
		chooser.setAcceptAllFileFilterUsed(true);
		if (chooser.showOpenDialog(view) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			AppSettings.importDir = file.getParent();
			FileStore.frame.startConversion(file, file, null, 0.0f, 0.0f, null, null, true, true, false, true);
		}
	}

	private void play() {
		if (!hasWave() || engine.playing && !engine.paused) {
			return;
		}
		if (!engine.paused) {
			engine.seek(view.scaleModel.position);
		}
		engine.setFormat(view.currentClip.getAudioFile().getAudioFormat());
		if (!engine.startPlayback(0.0, false, false, false, null, 0.0)) {
			return;
		}
		frames.timeline.stopped = false;
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new RefreshTimerTask(this), 0L, 50L);
		refreshMenus();
	}

	/** Ends the playback timer; with stop set the engine is stopped too (playback that ended by itself is not). */
	void stopTimer(boolean stop) {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (stop) {
			engine.stopPlayback();
		}
		frames.timeline.stopped = true;
		frames.timeline.resetBars();
		refreshMenus();
	}

	/** Adds an effect of the plug-in to the wave and shows its editor. */
	private void createEffect(EffectDescriptor descriptor) {
		if (!hasWave()) {
			return;
		}
		try {
			EffectInterface effect = (EffectInterface) descriptor.constructor.newInstance((Object[]) null);
			effect.setLanguage((String) StringDecoder.languageCodes.elementAt(StringDecoder.languageIndex));
			EffectChannel channel = new EffectChannel(effect, descriptor);
			addEffect(channel);
			showEffect(descriptor, channel, true);
		} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
			System.out.println(new EncodedString(new long[]{6904739186244005440L, 3538573886596611957L, -7424230906401551357L, 6274494401485736161L, 3301874200494357218L, -1195403931532548980L, -8456490910039890468L}).toString() + e);
			ViewportState.showMessage(view, StringDecoder.decode(new EncodedString(new long[]{-6854403403995112277L, -9016071356290045264L, 5126264206876022878L, 9082727983239618321L, -401901514339207727L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
		}
	}

	/** Shows the dialog of a generator of the plug-in and, when confirmed, renders it over the selection or the whole wave. */
	private void generate(GeneratorDescriptor descriptor) {
		if (!hasWave()) {
			return;
		}
		try {
			EffectInterface generator = (EffectInterface) descriptor.constructor.newInstance((Object[]) null);
			generator.setLanguage((String) StringDecoder.languageCodes.elementAt(StringDecoder.languageIndex));
			Object dialog = descriptor.dialogConstructor.newInstance(new Object[]{generator, view.currentClip.getAudioFile().getAudioFormat()});
			if (ViewportState.showOptionDialog(view, dialog, descriptor.name, 2, -1, null, null, null) != 0) {
				return;
			}
			EffectChannel channel = new EffectChannel(generator, new EffectDescriptor(descriptor.constructor, descriptor.dialogConstructor, descriptor.name, null,
					descriptor.pageMenuItem, descriptor.midiMenuItem, descriptor.effectMenuItem));
			if (view.selectionStart != view.selectionEnd) {
				channel.setStartTime(selectionStart());
				channel.setEndTime(selectionEnd());
			}
			Vector generators = new Vector(0);
			generators.add(channel);
			// the generator is none of the wave's effects: rendering it takes none off their list
			view.runEffectDialog(generators, 0, 0, this, null, new Listener2() {
				@Override
				public void update(int list, int row, boolean flag) {
				}
			}, StringDecoder.decode(new EncodedString(new long[]{3275970511485813080L, -4345033128180377065L}).toString()) + ' ' + descriptor.name);
		} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
			System.out.println(new EncodedString(new long[]{8260364383978504100L, 6393496420501904334L, -1959859616015890375L, -1686680005940448500L, 3059146482601276772L, 2386735831967391159L}).toString() + e);
			ViewportState.showMessage(view, StringDecoder.decode(new EncodedString(new long[]{-6854403403995112277L, -9016071356290045264L, 5126264206876022878L, 9082727983239618321L, -401901514339207727L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
		}
	}

	private void showEffect(EffectDescriptor descriptor, EffectChannel channel, boolean added) {
		try {
			channel.setPanel((EffectPanelInterface) descriptor.panelConstructor.newInstance(new Object[]{channel.getEffect(), engine.format}));
			EffectWindow window = new EffectWindow(channel.getName(), channel, null, frames.effectView.effectList, null, added, 0);
			window.setLocationRelativeTo(view);
			window.setVisible(true);
		} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
			System.out.println(new EncodedString(new long[]{4338761701233142099L, 888859111415742796L, -7710717068291488466L, 1049262278300775802L, -5649830315664493229L, 539589519803408474L}).toString() + e);
			ViewportState.showMessage(view, StringDecoder.decode(new EncodedString(new long[]{-6854403403995112277L, -9016071356290045264L, 5126264206876022878L, 9082727983239618321L, -401901514339207727L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
		}
	}

	/** Appends the effect to the effects of the open wave, with an undo entry. */
	public final void addEffect(EffectChannel effect) {
		if (!hasWave()) {
			return;
		}
		EffectChain chain = engine.getChannel(0);
		int index = chain.effects.size();
		Object record = index == 0 ? new InsertAndSetTask(this, index, view.redTrack.envelope, view.greenTrack.envelope)
				: new RemoveElementTask(this, index);
		AudioTools.pushHistory(new Object[]{record}, StringDecoder.decode(new EncodedString(new long[]{3275970511485813080L, -4345033128180377065L}).toString()) + ' ' + effect.getName(), 0);
		effect.getAttackEnvelope().setEndTime(view.getClipEnd());
		effect.getReleaseEnvelope().setEndTime(view.getClipEnd());
		chain.lock.lock();
		try {
			chain.effects.add(effect);
			effect.play();
		} finally {
			chain.lock.unlock();
		}
		if (index == 0) {
			view.redTrack.envelope = effect.getAttackEnvelope();
			view.greenTrack.envelope = effect.getReleaseEnvelope();
		}
		frames.effectView.setEffects(chain.effects, index);
		SynthManager.toggleTarget.setSaved(false);
		view.repaint();
	}

	/** Removes the effect at the index (undo of adding it). */
	public final void removeElement(int index) {
		EffectChain chain = engine.getChannel(0);
		SynthManager.disposeDialogs();
		chain.lock.lock();
		try {
			chain.effects.remove(index);
		} finally {
			chain.lock.unlock();
		}
		showEnvelopes();
		frames.effectView.setEffects(chain.effects, Math.max(index - 1, 0));
		SynthManager.toggleTarget.setSaved(false);
	}

	/** Swaps the effects at the index and the next one (a move up or down, and its undo). */
	public final void clearElement(int index) {
		EffectChain chain = engine.getChannel(0);
		chain.lock.lock();
		try {
			chain.effects.add(index, chain.effects.remove(index + 1));
		} finally {
			chain.lock.unlock();
		}
		showEnvelopes();
		frames.effectView.setEffects(chain.effects, index);
		SynthManager.toggleTarget.setSaved(false);
	}

	/** The editor shows the dry and wet mix envelopes of the first effect. */
	private void showEnvelopes() {
		Vector effects = engine.getChannel(0).effects;
		view.redTrack.envelope = effects.size() > 0 ? ((EffectChannel) effects.get(0)).getAttackEnvelope() : null;
		view.greenTrack.envelope = effects.size() > 0 ? ((EffectChannel) effects.get(0)).getReleaseEnvelope() : null;
		view.repaint();
	}

	/** An effect processed into the wave leaves the effects of the wave. */
	@Override
	public final void update(int list, int row, boolean flag) {
		EffectChain chain = engine.getChannel(0);
		if (row >= 0 && row < chain.effects.size()) {
			chain.lock.lock();
			try {
				chain.effects.remove(row);
			} finally {
				chain.lock.unlock();
			}
		}
		Runnable task = new Runnable() {
			@Override
			public void run() {
				showEnvelopes();
				frames.effectView.setEffects(chain.effects, 0);
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			task.run();
		} else {
			SwingUtilities.invokeLater(task);
		}
	}

	/**
	 * Asks whether to save each changed wave (with ask set only the waves the multitrack uses).
	 * Returns 0 when all may be closed, 1 when saving failed and -1 when cancelled.
	 */
	public final int confirmClose(boolean ask) {
		AudioFileFilter waves = new AudioFileFilter();
		MidiFileFilter2 workWaves = new MidiFileFilter2();
		Vector files = new Vector(FileStore.projects);
		for (int i = 0; i < files.size(); i++) {
			ProjectFile file = (ProjectFile) files.get(i);
			if (!(waves.accept(file.sourceFile) || workWaves.accept(file.sourceFile)) || file.isSameFile()
					|| ask && !FileStore.frame.isInTimeline(file.sourceFile.getPath())) {
				continue;
			}
			int answer = askToSave(file);
			if (answer == 3) {
				return 0;
			}
			if (answer == 4) {
				return -1;
			}
			if (answer < 2) {
				if (view.currentClip == null || !view.currentClip.getFile().equals(file.sourceFile)) {
					view.openClip(file.sourceFile, this, frames.effectView, true);
				}
				if (!(answer == 0 ? view.save() : view.saveAs())) {
					return 1;
				}
			}
		}
		return 0;
	}

	/** Save, Save As, No, No To All or Cancel (0 to 4) for the wave. */
	private int askToSave(ProjectFile file) {
		Object[] options = {StringDecoder.decode(new EncodedString(new long[]{1115611185506513381L, 5070532001047693007L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-1368714049914079264L, 5554857247638906075L}).toString()), StringDecoder.decode(new EncodedString(new long[]{146790860339792759L, 7319507603573872852L}).toString()),
			StringDecoder.decode(new EncodedString(new long[]{-388667511255747136L, 3598953099354709187L, 1376023407101514424L}).toString()), StringDecoder.decode(new EncodedString(new long[]{1332381679313209000L, -1710160689451150567L}).toString())};
		int skipped = file.targetFile == null ? 1 : 0;
		Object[] shown = new Object[options.length - skipped];
		System.arraycopy(options, skipped, shown, 0, shown.length);
		String name = (file.targetFile == null ? file.sourceFile : file.targetFile).getName();
		int answer = ViewportState.showOptionDialog(null, StringDecoder.decode(new EncodedString(new long[]{1115611185506513381L, 5070532001047693007L}).toString()) + ' ' + name + '?',
				StringDecoder.decode(new EncodedString(new long[]{1115611185506513381L, 5070532001047693007L}).toString()), 0, 3, null, shown, shown[0]);
		return answer < 0 ? 4 : answer + skipped;
	}

	/**
	 * Closes the open wave, first asking whether to save it when ask is set, and shows the next open wave.
	 * The second flag is not used: the editor always shows the next open wave.
	 */
	public final boolean close(boolean ask, boolean rewrite) {
		if (view.currentClip == null) {
			return true;
		}
		stopTimer(true);
		int index = FileStore.indexOf(view.currentClip.getFile());
		if (ask && index >= 0 && !FileStore.get(index).isSameFile()) {
			int answer = askToSave(FileStore.get(index));
			if (answer == 4 || answer == 0 && !view.save() || answer == 1 && !view.saveAs()) {
				return false;
			}
		}
		boolean closed = view.commitClipChanges(frames.effectView, this);
		refresh();
		return closed;
	}

	public final boolean write(WriteInterface out) {
		return writeTo(out) && view.writeState(out);
	}

	public final boolean read(ReadInterface in) {
		return readFrom(in) && view.readState(in);
	}

	/** Enables the wave commands while a wave is open and playback is stopped. */
	public final void refreshMenus() {
		boolean open = view.currentClip != null;
		boolean idle = open && (!engine.playing || engine.paused);
		menuBar.setWaveItemsEnabled(open && !engine.playing);
		menuBar.playItem.setEnabled(idle);
		menuBar.pauseItem.setEnabled(open && engine.playing && !engine.paused);
		menuBar.stopItem.setEnabled(open && engine.playing);
	}

	public final void refreshView() {
		view.revalidate();
		view.repaint();
	}

	/** Brings the control panel up to date with the effects, volume and pan of the open wave. */
	public final void refreshState() {
		EffectChain chain = engine.getChannel(0);
		EffectSettingsPanel panel = frames.effectView;
		panel.setEffects(view.currentClip == null ? null : chain.effects, 0);
		panel.setGainDb(chain.gainDb, true);
		panel.setLevel(chain.pan, true);
		if (view.currentClip != null) {
			panel.setChannelMode(view.currentClip.channelMode);
		}
		frames.revalidate();
		frames.repaint();
	}

	/** The editor was repainted after a change of the wave: show the change in the title. */
	@Override
	public final void update() {
		refreshView();
		if (SynthManager.mode == 1) {
			frame.save(ownerName, view.currentClip == null ? null : view.currentClip.getFile());
		}
	}

	@Override
	public final void refresh() {
		refreshState();
		refreshMenus();
		update();
	}





	@Override
	public final void mouseReleased(MouseEvent event) {
		refreshMenus();
	}

	@Override
	public final void mousePressed(MouseEvent event) {
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
	}

	@Override
	public final void mouseEntered(MouseEvent event) {
	}

	@Override
	public final void mouseExited(MouseEvent event) {
	}
}
