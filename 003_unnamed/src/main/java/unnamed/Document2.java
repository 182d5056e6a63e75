package unnamed;

import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffect.EffectPanelInterface;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The multitrack view, the first view of the main window: the headers and the timeline of the 50 tracks, the tool
 * bar, the bottom control panel and the menu bar; the master channel and the aux channels of the track groups.
 * It plays and mixes down the session and saves its part of the session file.
 */
public final class Document2 extends ViewportState implements ActionListener, MouseListener, Handler, PropertyHolder {
	public MultiMenuBar menuBar;
	public TrackHeaderList trackHeaders;
	public TimelinePanel2 timeline;
	public MultiToolBar toolBar;
	public PlaybackEngine engine;
	public Vector<TrackHeader> channels = new Vector<>(0);
	public Vector effectWindows = new Vector(0);
	public RecordList groups = new RecordList();
	private Component frame;

	public Document2(ActionListener frame) {
		this.frame = (Component) frame;
		engine = new PlaybackEngine(50, this);
		engine.allocate(AppSettings.bufferCount, AppSettings.playBufferSize, AppSettings.midiBufferCount, AppSettings.midiBufferTime, AppSettings.recordBufferSize);
		menuBar = new MultiMenuBar(frame, this);
		toolBar = new MultiToolBar(frame, this);
		timeline = new TimelinePanel2(engine, this, this, this);
		for (int i = 0; i < 50; i++) channels.add(new TrackHeader(i, this));
		trackHeaders = new TrackHeaderList(channels);
		trackHeaders.setColumnHeaderView(toolBar);
		JPanel spacer = new JPanel();
		spacer.setPreferredSize(new Dimension(0, toolBar.getPreferredSize().height));
		timeline.scrollPane.setColumnHeaderView(spacer);
		trackHeaders.getVerticalScrollBar().setModel(timeline.scrollPane.getVerticalScrollBar().getModel());
		// the window shows some of the fifty tracks and scrolls to the others
		trackHeaders.setPreferredSize(new Dimension(trackHeaders.getPreferredSize().width, 600));
		timeline.setPreferredSize(new Dimension(700, 600));
		refreshMenus();
	}





	public final int currentIndex() {
		return timeline.selectedTrack;
	}

	public final TrackArea trackAt(int i) {
		return timeline.getTrack(i);
	}

	private static void setSaved() {
		SynthManager.toggleTarget.setSaved(false);
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		int track = currentIndex();
		if (source == menuBar.playItem || source == toolBar.playButton) play();
		else if (source == menuBar.stopItem || source == toolBar.stopButton) stop();
		else if (source == menuBar.mixDownItem) mixDown();
		else if (source == menuBar.masterItem) showChannel(engine.busState);
		else if (source == menuBar.groupsItem) showGroups();
		else if (source == menuBar.toggleMenu) toggleMute(track);
		else if (source == menuBar.toggleMenu2) toggleSolo(track);
		else if (source == menuBar.toggleMenu3) toggleRecord(track);
		else if (source == menuBar.firstLaneMenu) toggleLane(track, 0);
		else if (source == menuBar.secondLaneMenu) toggleLane(track, 1);
		else if (source == menuBar.thirdLaneMenu) toggleLane(track, 2);
		else if (source == menuBar.fourthLaneMenu) toggleLane(track, 3);
		else if (source == menuBar.moveUpItem) moveTrack(track, true);
		else if (source == menuBar.moveDownItem) moveTrack(track, false);
		else if (source == menuBar.clearItem) clearTrack(track);
		else if (source == menuBar.effectUpItem) moveEffect(track, true);
		else if (source == menuBar.effectDownItem) moveEffect(track, false);
		else if (source == menuBar.effectRemoveItem) removeEffect(track);
		else {
			for (int i = 0; i < 50; i++) {
				TrackHeader header = channels.get(i);
				if (!header.isAncestorOf((Component) source)) continue;
				if (source == header.effectList) {
					selectEffect(i, header.effectList.getSelectedIndex());
					if (header.effectList.isPopupVisible()) openEffect(i, false);
					refreshMenus();
					return;
				}
				timeline.selectTrack(i);
				if (source == header.firstButton) toggleMute(i);
				else if (source == header.secondButton) toggleSolo(i);
				else if (source == header.thirdButton) toggleRecord(i);
				else if (source == header.firstLane) toggleLane(i, 0);
				else if (source == header.secondLane) toggleLane(i, 1);
				else if (source == header.thirdLane) toggleLane(i, 2);
				else if (source == header.fourthLane) toggleLane(i, 3);
				else setLevels(i);
				refreshMenus();
				return;
			}
			for (int i = 0; i < AudioTools.effectPlugins.size(); i++) {
				EffectDescriptor descriptor = (EffectDescriptor) AudioTools.effectPlugins.get(i);
				if (source != descriptor.pageMenuItem) continue;
				try {
					EffectInterface plugin = (EffectInterface) descriptor.constructor.newInstance((Object[]) null);
					plugin.setLanguage((String) StringDecoder.languageCodes.elementAt(StringDecoder.languageIndex));
					addEffect(new EffectChannel(plugin, descriptor));
					openEffect(track, true);
				} catch (ReflectiveOperationException | IllegalArgumentException ex) {
					System.out.println(new EncodedString(new long[]{5269214129563305953L, 1984539883293566601L, -1758243697022665425L, -1935101705615703495L, -6749133963727894767L, 4437714630626723884L, 1072256665214725525L}).toString() + ex);
				}
				break;
			}
		}
		refreshMenus();
	}

	/** Applies the values typed into the fields of the header of a track. */
	private void setLevels(int track) {
		TrackHeader header = channels.get(track);
		EffectChain chain = engine.getChannel(track);
		try {
			chain.setGainDb(Float.parseFloat(header.volumeField.getText()), false);
			chain.setLevel(Float.parseFloat(header.panField.getText()) / 100f, false);
			int selected = header.effectList.getSelectedIndex();
			if (selected >= 0) {
				EffectChannel effect = (EffectChannel) chain.effects.get(selected);
				effect.onValueChanged(Float.parseFloat(header.effectVolumeField.getText()) / 100f, false);
				effect.setLevel2(Float.parseFloat(header.effectPanField.getText()) / 100f, false);
				header.setEffectVolume(effect.getVolume(), true);
				header.setEffectPan(effect.getPan(), true);
			}
		} catch (NumberFormatException ex) {
			ViewportState.showMessage(frame, StringDecoder.decode(new EncodedString(new long[]{-5954089041471838317L, 8191985841473828065L, -4151805737040379054L, -6934179569355982130L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
		}
		header.setVolume(chain.getGainDb(), true);
		header.setPan(chain.getPan(), true);
		setSaved();
	}

	private void toggleMute(int track) {
		channels.get(track).toggleFirst();
		timeline.setToggle(track, channels.get(track).firstToggle);
		menuBar.toggleMenu.setState(channels.get(track).firstToggle);
		refreshTrack(track);
		setSaved();
	}

	private void toggleSolo(int track) {
		AudioTools.pushHistory(new Object[] {new RefreshRecord(this, track)}, StringDecoder.decode(new EncodedString(new long[]{2872434367918884544L, 1742131032506139934L, 5434391609405928027L}).toString()), 0);
		solo(track);
	}

	private void solo(int track) {
		channels.get(track).toggleSecond();
		timeline.setOtherToggle(track, channels.get(track).secondToggle);
		menuBar.toggleMenu2.setState(channels.get(track).secondToggle);
		refreshTrack(track);
		setSaved();
	}

	private void toggleRecord(int track) {
		channels.get(track).toggleThird();
		trackAt(track).setArmed(channels.get(track).thirdToggle);
		menuBar.toggleMenu3.setState(channels.get(track).thirdToggle);
		refreshTrack(track);
		setSaved();
	}

	/** Shows or hides an envelope lane of a track; one lane is shown at a time. */
	private void toggleLane(int track, int lane) {
		TrackArea area = trackAt(track);
		if (lane >= 2 && area.redPane.envelope == null) {
			refreshMenus();
			return;
		}
		if (lane != 0 && area.firstShown) disableFirst(track);
		if (lane != 1 && area.secondShown) disableSecond(track);
		if (lane != 2 && area.thirdShown) disableThird(track);
		if (lane != 3 && area.fourthShown) disableFourth(track);
		if (lane == 0) area.toggleFirst();
		else if (lane == 1) area.toggleSecond();
		else if (lane == 2) area.toggleThird();
		else area.toggleFourth();
		channels.get(track).firstLane.setHighlighted(area.firstShown);
		channels.get(track).secondLane.setHighlighted(area.secondShown);
		channels.get(track).thirdLane.setHighlighted(area.thirdShown);
		channels.get(track).fourthLane.setHighlighted(area.fourthShown);
		area.bringSelectedToFront();
		refreshTrack(track);
	}

	public final void disableFirst(int track) {
		trackAt(track).toggleFirst();
		channels.get(track).firstLane.setHighlighted(false);
		menuBar.firstLaneMenu.setState(false);
	}

	public final void disableSecond(int track) {
		trackAt(track).toggleSecond();
		channels.get(track).secondLane.setHighlighted(false);
		menuBar.secondLaneMenu.setState(false);
	}

	public final void disableThird(int track) {
		trackAt(track).toggleThird();
		channels.get(track).thirdLane.setHighlighted(false);
		menuBar.thirdLaneMenu.setState(false);
	}

	public final void disableFourth(int track) {
		trackAt(track).toggleFourth();
		channels.get(track).fourthLane.setHighlighted(false);
		menuBar.fourthLaneMenu.setState(false);
	}

	public final void refreshTrack(int track) {
		trackAt(track).revalidate();
		trackAt(track).repaint();
		channels.get(track).repaint();
		refreshMenus();
	}

	/** Shows the effect of a track in its header and its envelopes in the effect lanes. */
	private void selectEffect(int track, int index) {
		Vector effects = engine.getChannel(track).effects;
		if (index < 0 || index >= effects.size()) {
			trackAt(track).redPane.envelope = null;
			trackAt(track).greenPane.envelope = null;
			if (trackAt(track).thirdShown) disableThird(track);
			if (trackAt(track).fourthShown) disableFourth(track);
			return;
		}
		EffectChannel effect = (EffectChannel) effects.get(index);
		trackAt(track).redPane.envelope = effect.getAttackEnvelope();
		trackAt(track).greenPane.envelope = effect.getReleaseEnvelope();
		channels.get(track).setEffectVolume(effect.getVolume(), true);
		channels.get(track).setEffectPan(effect.getPan(), true);
		trackAt(track).repaint();
	}

	/** Adds an effect to the end of the chain of the selected track. */
	public final void addEffect(EffectChannel effect) {
		int track = currentIndex();
		EffectChain chain = engine.getChannel(track);
		AudioTools.pushHistory(new Object[] {new RemoveRangeAction(this, track, chain.effects.size(), trackAt(track).redPane.envelope,
				trackAt(track).greenPane.envelope)}, StringDecoder.decode(new EncodedString(new long[]{6376108161413305035L, 5034874129402126513L, -585936087805415536L}).toString()), 0);
		effect.getAttackEnvelope().setEndTime(trackAt(track).getMaxValue());
		effect.getReleaseEnvelope().setEndTime(trackAt(track).getMaxValue());
		chain.lock.lock();
		try {
			chain.effects.add(effect);
		} finally {
			chain.lock.unlock();
		}
		channels.get(track).syncEffect(chain.effects, chain.effects.size() - 1);
		selectEffect(track, chain.effects.size() - 1);
		setSaved();
	}

	/** Opens the editor of the effect selected in the header of the track. */
	private void openEffect(int track, boolean isNew) {
		EffectChannel effect = (EffectChannel) engine.getChannel(track).effects.get(channels.get(track).effectList.getSelectedIndex());
		try {
			effect.setPanel((EffectPanelInterface) effect.getSettings().panelConstructor.newInstance(new Object[] {effect.getEffect(), engine.format}));
			EffectWindow window = new EffectWindow(channels.get(track).nameField.getText(), effect, null, null, null, isNew, 0);
			window.setLocationRelativeTo(frame);
			window.setVisible(true);
		} catch (ReflectiveOperationException | IllegalArgumentException e) {
			System.out.println(new EncodedString(new long[]{-2810813230181686083L, -6277914273321058163L, -2767018702152638105L, -2801239438439882709L, -6200112511971430258L, -998822028841077146L, -4863765005949833233L}).toString() + e);
		}
	}

	private void removeEffect(int track) {
		int index = channels.get(track).effectList.getSelectedIndex();
		EffectChain chain = engine.getChannel(track);
		if (index < 0) return;
		AudioTools.pushHistory(new Object[] {new InsertElementAction(this, track, index, (EffectChannel) chain.effects.get(index))},
				StringDecoder.decode(new EncodedString(new long[]{8044187843463250423L, -5038876523713304455L, -1971003165557781614L, 5243912809494490807L}).toString()), 0);
		chain.lock.lock();
		try {
			chain.effects.remove(index);
		} finally {
			chain.lock.unlock();
		}
		channels.get(track).syncEffect(chain.effects, Math.min(index, chain.effects.size() - 1));
		selectEffect(track, Math.min(index, chain.effects.size() - 1));
		setSaved();
	}

	private void moveEffect(int track, boolean up) {
		int index = channels.get(track).effectList.getSelectedIndex();
		int count = engine.getChannel(track).effects.size();
		if (index < 0 || (up && index == 0) || (!up && index >= count - 1)) return;
		if (up) {
			AudioTools.pushHistory(new Object[] {new ClearStateAction(this, track, index - 1)}, StringDecoder.decode(new EncodedString(new long[]{-101922642440318186L, 1917251565592102427L, 1400214268827911734L, -82510059183972534L}).toString()), 0);
			setState(track, index);
		} else {
			AudioTools.pushHistory(new Object[] {new SetStateAction(this, track, index + 1)}, StringDecoder.decode(new EncodedString(new long[]{-6448799741832404309L, 5718306235369271096L, -6013459932154934155L, 755652644763230349L}).toString()), 0);
			clearState(this, track, index);
		}
		setSaved();
	}

	/** Moves effect index of a track one place up. */
	public final void setState(int track, int index) {
		swapEffects(track, index - 1);
	}

	/** Moves effect index of a track one place down. */
	static void clearState(Document2 document, int track, int index) {
		document.swapEffects(track, index);
	}

	private void swapEffects(int track, int index) {
		EffectChain chain = engine.getChannel(track);
		chain.lock.lock();
		try {
			chain.effects.add(index, chain.effects.remove(index + 1));
		} finally {
			chain.lock.unlock();
		}
		channels.get(track).syncEffect(chain.effects, index);
		selectEffect(track, index);
	}

	private void moveTrack(int track, boolean up) {
		if (up && track > 0) {
			AudioTools.pushHistory(new Object[] {new SetValueRecord(this, track - 1)}, StringDecoder.decode(new EncodedString(new long[]{-5345879047249795247L, 8031409418689702715L, 2859318866251815483L, 275696191878267410L}).toString()), 0);
			selectChannel(track);
		} else if (!up && track < 49) {
			AudioTools.pushHistory(new Object[] {new SetIndexRecord(this, track + 1)}, StringDecoder.decode(new EncodedString(new long[]{-684643974893201434L, -51344762324532448L, -5900116950604146083L, 3733879202213093992L}).toString()), 0);
			setCurrentValue(track);
		}
	}

	/** Moves track index one place up. */
	public final void selectChannel(int index) {
		swapTracks(index - 1);
		timeline.selectTrack(index - 1);
	}

	/** Moves track index one place down. */
	public final void setCurrentValue(int index) {
		swapTracks(index);
		timeline.selectTrack(index + 1);
	}

	/** Swaps tracks i and i + 1: their clips, mixer channels, headers and group memberships. */
	private void swapTracks(int i) {
		engine.moveChannelDown(i);
		TrackArea area = timeline.tracks[i];
		timeline.tracks[i] = timeline.tracks[i + 1];
		timeline.tracks[i + 1] = area;
		channels.add(i, channels.remove(i + 1));
		trackHeaders.content.remove(i + 1);
		trackHeaders.content.add(channels.get(i), i);
		for (int j = 0; j < groups.size(); j++) {
			Vector tracks = ((EffectState) groups.get(j)).values;
			for (int k = 0; k < tracks.size(); k++) {
				if ((Integer) tracks.get(k) == i) tracks.set(k, i + 1);
				else if ((Integer) tracks.get(k) == i + 1) tracks.set(k, i);
			}
		}
		refreshView();
		setSaved();
	}

	/** Takes the clips, effects, levels and states off the selected track. */
	private void clearTrack(int track) {
		TrackHeader header = channels.get(track);
		TrackArea area = trackAt(track);
		EffectChain chain = engine.getChannel(track);
		ViewStateRecord undo = new ViewStateRecord(this);
		undo.index = track;
		undo.items = new ProjectController[area.items.size()];
		area.items.toArray(undo.items);
		undo.actions = new SavedEffect[chain.effects.size()];
		for (int i = 0; i < undo.actions.length; i++) undo.actions[i] = new SavedEffect(track, i, (EffectChannel) chain.effects.get(i));
		undo.selectedIndex = Math.max(0, header.effectList.getSelectedIndex());
		undo.offsetX = header.volume;
		undo.offsetY = header.pan;
		undo.firstToggle = header.firstToggle;
		undo.secondToggle = header.secondToggle;
		undo.thirdToggle = header.thirdToggle;
		undo.fourthToggle = area.firstShown;
		undo.fifthToggle = area.secondShown;
		undo.sixthToggle = area.thirdShown;
		undo.seventhToggle = area.fourthShown;
		AudioTools.pushHistory(new Object[] {undo}, StringDecoder.decode(new EncodedString(new long[]{668830547800739740L, 6998692136343882976L, -1365034222086846322L, -5144785453363970999L}).toString()), 0);

		for (int i = 0; i < undo.items.length; i++) {
			area.removeItem(undo.items[i]);
			chain.removeTrack(undo.items[i].getAudioSource());
		}
		chain.lock.lock();
		try {
			chain.effects.removeAllElements();
		} finally {
			chain.lock.unlock();
		}
		header.syncEffect(chain.effects, -1);
		selectEffect(track, -1);
		chain.setGainDb(0f, false);
		chain.setLevel(0f, false);
		header.setVolume(0f, true);
		header.setPan(0f, true);
		if (header.firstToggle) toggleMute(track);
		if (header.secondToggle) solo(track);
		if (header.thirdToggle) toggleRecord(track);
		if (area.firstShown) disableFirst(track);
		if (area.secondShown) disableSecond(track);
		refreshTrack(track);
		setSaved();
	}

	private void play() {
		if (engine.playing) return;
		engine.seek(timeline.cursorMarker.position);
		engine.capturing = false;
		for (int i = 0; i < 50; i++) engine.capturing |= channels.get(i).thirdToggle;
		if (engine.capturing && !CountdownDialog.passed(frame)) return;
		for (int i = 0; i < 50; i++) {
			if (!channels.get(i).thirdToggle) continue;
			AudioFormat f = engine.format;
			int size = engine.getChannel(i).parameters.mode == 0 ? f.getChannels() : 1;
			WaveformPanel clip = trackAt(i).createClip(new AudioFormat(f.getSampleRate(), f.getSampleSizeInBits(), size, true, false), size,
					(int) (timeline.cursorMarker.position * Settings.pageScale.pixelsPerSecond), channels.get(i).nameField.getText(), AppSettings.tempDir);
			clip.addMouseListener(timeline);
			clip.addMouseListener(this);
			clip.addMouseMotionListener(timeline);
			engine.setOutputStream(clip.getAudioFile(), i);
		}
		if (!engine.startPlayback(0.0, false, false, false, groups, 0.0)) {
			stop();
			return;
		}
		timer = new Timer();
		timer.schedule(new ScheduledCheckTask(this), 0L, 50L);
		refreshState(this, true);
	}

	private void stop() {
		engine.stopPlayback();
		for (int i = 0; i < 50; i++) {
			if (trackAt(i).newClip == null) continue;
			engine.getChannel(i).controller = null;
			trackAt(i).commitNewClip(false);
			AudioTools.pushHistory(new Object[] {new PageIndexHandler(trackAt(i), trackAt(i).items.size() - 1)}, StringDecoder.decode(new EncodedString(new long[]{-7396671421862289380L, 7696955687959653131L, 7297535545730877937L}).toString()), 0);
			refreshTrack(i);
		}
		refreshState(this, false);
	}

	/** Mixes the session down into a new wave of the temporary folder, which opens in the single wave view. */
	private void mixDown() {
		SaveFileTask task = new SaveFileTask(this);
		task.path = AppSettings.tempDir;
		ProgressDialog dialog = new ProgressDialog(task);
		task.listener = dialog;
		dialog.setTitle(StringDecoder.decode(new EncodedString(new long[]{5610749803106781990L, -6043820696602718533L, 6679153833268390707L}).toString()));
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}

	static void finishSave(File mix) {
		SwingUtilities.invokeLater(new FileOpenTask(mix));
	}

	/** Shows the channel strip of the master channel or of the aux channel of a group. */
	final void showChannel(EffectSlot slot) {
		for (int i = effectWindows.size() - 1; i >= 0; i--) {
			EffectChainPanel panel = (EffectChainPanel) effectWindows.get(i);
			if (panel.chain != slot) continue;
			if (panel.isShowing()) {
				SwingUtilities.getWindowAncestor(panel).toFront();
				return;
			}
			effectWindows.remove(i);
		}
		PlaybackDialog dialog = new PlaybackDialog(slot, slot.name, engine.format, engine.format.getSampleRate(), SynthManager.toggleTarget);
		if (slot != engine.busState) effectWindows.add(dialog.panel);
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}

	private void showGroups() {
		MainWindow2 dialog = new MainWindow2(this);
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}

	/** Enables the playback items; when the playback has stopped, stops its timer. */
	static void refreshState(Document2 document, boolean playing) {
		document.menuBar.setPlaying(playing);
		document.toolBar.playButton.setEnabled(!playing);
		document.toolBar.stopButton.setEnabled(playing);
		if (!playing && timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public final void refreshState() {
		refreshState(this, engine.playing);
	}

	/** Shows the states of the selected track in the Track and Effects menus. */
	public final void refreshMenus() {
		int track = currentIndex();
		TrackHeader header = channels.get(track);
		menuBar.toggleMenu.setState(header.firstToggle);
		menuBar.toggleMenu2.setState(header.secondToggle);
		menuBar.toggleMenu3.setState(header.thirdToggle);
		menuBar.firstLaneMenu.setState(trackAt(track).firstShown);
		menuBar.secondLaneMenu.setState(trackAt(track).secondShown);
		menuBar.thirdLaneMenu.setState(trackAt(track).thirdShown);
		menuBar.fourthLaneMenu.setState(trackAt(track).fourthShown);
		boolean effect = header.effectList.getSelectedIndex() >= 0;
		menuBar.effectUpItem.setEnabled(effect);
		menuBar.effectDownItem.setEnabled(effect);
		menuBar.effectRemoveItem.setEnabled(effect);
	}

	public final void refreshView() {
		timeline.trackContainer.revalidate();
		timeline.trackContainer.repaint();
		trackHeaders.content.revalidate();
		trackHeaders.content.repaint();
	}

	@Override
	public final void update() {
		trackHeaders.repaint();
	}

	@Override
	public final void refresh() {
		refreshView();
		refreshMenus();
	}

	/** Empties the session: levels, effects, envelopes, states and names of the tracks, and the groups. */
	public final void clear() {
		for (int i = effectWindows.size() - 1; i >= 0; i--)
			SwingUtilities.getWindowAncestor((Component) effectWindows.get(i)).dispose();
		effectWindows.removeAllElements();
		engine.reset();
		for (int i = 0; i < 50; i++) {
			engine.getChannel(i).modulatorA.reset();
			engine.getChannel(i).modulatorB.reset();
			channels.get(i).nameField.setText(StringDecoder.decode(new EncodedString(new long[]{-567666234502943604L, -1827236180672825402L}).toString()) + " " + (i + 1));
			if (trackAt(i).firstShown) disableFirst(i);
			if (trackAt(i).secondShown) disableSecond(i);
			selectEffect(i, -1);
		}
		groups.removeAllElements();
		showChannels();
		timeline.selectionStart = timeline.selectionEnd = 0;
		timeline.cursorMarker.setPosition(0.0);
		timeline.selectTrack(0);
		refresh();
	}

	/** Shows the levels, states and effects of the mixer channels in the track headers. */
	private void showChannels() {
		for (int i = 0; i < 50; i++) {
			TrackHeader header = channels.get(i);
			EffectChain chain = engine.getChannel(i);
			header.firstToggle = chain.muted;
			header.secondToggle = chain.soloed;
			header.thirdToggle = chain.armed;
			header.firstButton.setHighlighted(header.firstToggle);
			header.secondButton.setHighlighted(header.secondToggle);
			header.thirdButton.setHighlighted(header.thirdToggle);
			header.setVolume(chain.getGainDb(), true);
			header.setPan(chain.getPan(), true);
			header.syncEffect(chain.effects, 0);
			selectEffect(i, chain.effects.isEmpty() ? -1 : 0);
			header.firstLane.setHighlighted(trackAt(i).firstShown);
			header.secondLane.setHighlighted(trackAt(i).secondShown);
			header.thirdLane.setHighlighted(trackAt(i).thirdShown);
			header.fourthLane.setHighlighted(trackAt(i).fourthShown);
		}
	}

	/** Writes the multitrack part of the session: mixer, track names, clips, groups and tool. */
	public final boolean write(WriteInterface out, File projectFile) {
		if (!writeTo(out) || !engine.write(out)) return false;
		try {
			for (int i = 0; i < 50; i++) out.writeString(channels.get(i).nameField.getText());
		} catch (IOException e) {
			System.out.println(new EncodedString(new long[]{-8071114415239781919L, 2523676660443470605L, -7568309676457040550L, 3381838659942079938L, -5692257417594360320L, -8065076267861583650L}).toString() + e);
			return false;
		}
		for (int i = 0; i < 50; i++)
			if (!trackAt(i).write(out, projectFile)) return false;
		return groups.write(out) && timeline.toolState.writeValue(out);
	}

	/** Reads the multitrack part of the session. */
	public final boolean read(ReadInterface in, File projectFile, ProgressDialog dialog) {
		if (!readFrom(in) || !engine.read(in)) return false;
		for (int i = 0; i < 50; i++) {
			trackAt(i).yellowPane.envelope = engine.getChannel(i).modulatorA;
			trackAt(i).bluePane.envelope = engine.getChannel(i).modulatorB;
		}
		try {
			for (int i = 0; i < 50; i++) channels.get(i).nameField.setText(in.readString());
		} catch (IOException | ClassNotFoundException e) {
			System.out.println(new EncodedString(new long[]{-2724415543772092242L, 8998020617169649004L, -8767301181119367985L, -8748529270729784639L, 8678862752026154585L, 646707627410207948L}).toString() + e);
			return false;
		}
		MouseListener[] listeners = {timeline, this};
		MouseMotionListener[] motionListeners = {timeline};
		for (int i = 0; i < 50; i++) {
			if (!trackAt(i).read(in, projectFile, listeners, motionListeners, engine.format.getSampleRate(),
					engine.format.getSampleSizeInBits())) return false;
			if (dialog != null) dialog.setProgress(i + 1);
		}
		if (!groups.read(in) || !timeline.toolState.readValue(in)) return false;
		showChannels();
		refresh();
		new Thread(new WaitForIdleTask(this)).start();
		return true;
	}

	/** A press on a clip selects its track in the menus. */
	@Override
	public final void mousePressed(MouseEvent e) {
		refreshMenus();
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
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
