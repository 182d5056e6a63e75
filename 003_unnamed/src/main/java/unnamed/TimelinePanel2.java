package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The timeline of the multitrack view: the rows of the 50 tracks with their clips, the play cursor and the time
 * selection. A press on a track selects it and places the cursor, a drag selects a time range; a clip is selected by
 * a press and moved by a drag, also to another track; the envelope lanes are edited where they are shown.
 * DELETE removes the selected range from the clips of the selected track, or else the selected clips.
 */
public final class TimelinePanel2 extends JPanel implements MouseListener, MouseMotionListener {
	public TrackArea[] tracks = new TrackArea[50];
	public int selectedTrack;
	public JScrollPane scrollPane;
	public BookLayer trackContainer;
	public PlayheadPanel cursorMarker, selectionMarker;
	public int selectionStart, selectionEnd;
	public MouseListener externalListener;
	public Handler hook;
	public CursorSerializer toolState = new CursorSerializer();
	public PropertyHolder statusReporter;
	public PlaybackEngine project;

	private ProjectController dragged;
	private int dragX, dragTrack;
	private double dragStart;

	public TimelinePanel2(PlaybackEngine engine, PropertyHolder statusReporter, Handler hook, MouseListener externalListener) {
		super(new BorderLayout());
		this.project = engine;
		this.statusReporter = statusReporter;
		this.hook = hook;
		this.externalListener = externalListener;

		trackContainer = new BookLayer(this);
		cursorMarker = new PlayheadPanel((byte) 0, true);
		trackContainer.add(cursorMarker, JLayeredPane.DRAG_LAYER);
		selectionMarker = new PlayheadPanel((byte) 0, false);
		trackContainer.add(selectionMarker, JLayeredPane.PALETTE_LAYER);
		for (int i = 0; i < 50; i++) {
			EffectChain chain = engine.getChannel(i);
			tracks[i] = new TrackArea(this, this, chain, statusReporter, hook);
			tracks[i].yellowPane.envelope = chain.modulatorA;
			tracks[i].bluePane.envelope = chain.modulatorB;
			tracks[i].addMouseListener(this);
			tracks[i].addMouseMotionListener(this);
			trackContainer.add(tracks[i], JLayeredPane.DEFAULT_LAYER);
		}
		trackContainer.addMouseMotionListener(this);

		scrollPane = new JScrollPane(trackContainer);
		scrollPane.getVerticalScrollBar().setUnitIncrement(Settings.pageTrackHeight + Settings.trackGap);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		add(scrollPane, BorderLayout.CENTER);

		setFocusable(true);
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), new EncodedString(new long[]{679233137520528141L, 7535934672980820419L}).toString());
		getActionMap().put(new EncodedString(new long[]{679233137520528141L, 7535934672980820419L}).toString(), new PlayAction(this));
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), new EncodedString(new long[]{-3506221972954109501L, 5670106432146320437L}).toString());
		getActionMap().put(new EncodedString(new long[]{-3506221972954109501L, 5670106432146320437L}).toString(), new ScrollUpAction2(this));
	}

	public final TrackArea getTrack(int i) {
		return tracks[i];
	}

	/** The end of the latest clip of the session, in seconds. */
	public final double getTimeState() {
		double end = 0;
		for (int i = 0; i < 50; i++) end = Math.max(end, tracks[i].getMaxValue());
		return end;
	}

	/** Shows the mute state of a track on its clips. */
	public final void setToggle(int track, boolean muted) {
		tracks[track].setMuted(muted);
	}

	/** Shows the solo state of a track; while any track is soloed, the others are silent. */
	public final void setOtherToggle(int track, boolean soloed) {
		tracks[track].setSoloed(soloed);
		boolean any = false;
		for (int i = 0; i < 50; i++) any |= tracks[i].project.soloed;
		for (int i = 0; i < 50; i++) tracks[i].setAnySoloed(any);
	}

	/** The index of the track at the height y of the track container, -1 below the last track. */
	private int trackAt(int y) {
		for (int i = 0; i < 50; i++) {
			Rectangle r = tracks[i].getBounds();
			if (tracks[i].isVisible() && y >= r.y && y < r.y + r.height + Settings.trackGap) return i;
		}
		return -1;
	}

	public final void selectTrack(int track) {
		tracks[selectedTrack].setSelection(0, 0);
		tracks[selectedTrack].repaint();
		selectedTrack = track;
		tracks[track].setSelection(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd));
		tracks[track].repaint();
	}

	/** Moves a clip to another track, into that track's mixer channel. */
	private void moveClip(ProjectController clip, int from, int to) {
		tracks[from].removeItem(clip);
		tracks[to].addItem(clip);
		clip.setEnabled(tracks[to].project.armed);
		clip.setSoloed(tracks[to].project.soloed);
		clip.setHidden(tracks[to].project.muted);
		clip.setMuted(tracks[to].project.anySoloed);
		tracks[from].project.removeTrack(clip.getAudioSource());
		tracks[to].project.addTrack(clip.getAudioSource());
	}

	/** Takes a clip out of its track and gives the record that puts it back. */
	private ClipState removeClip(int track, ProjectController clip) {
		ClipState state = new ClipState(this);
		state.trackIndex = track;
		state.file = clip.getFile();
		state.startTime = clip.getStartTime();
		state.duration = clip.getDuration();
		state.sliceStart = clip.getSliceStart();
		state.sliceLength = clip.getSliceLength();
		state.sampleRate = project.format.getSampleRate();
		state.sampleBits = project.format.getSampleSizeInBits();
		state.mouseListeners = ((Component) clip).getMouseListeners();
		state.mouseMotionListeners = ((Component) clip).getMouseMotionListeners();
		tracks[track].removeItem(clip);
		tracks[track].project.removeTrack(clip.getAudioSource());
		clip.close();
		return state;
	}

	/** Removes the selected time range from the clips of the selected track. */
	public final boolean splitClipsAt(MouseListener listener) {
		double start = Math.min(selectionStart, selectionEnd) / Settings.pageScale.pixelsPerSecond;
		double end = Math.max(selectionStart, selectionEnd) / Settings.pageScale.pixelsPerSecond;
		TrackArea track = tracks[selectedTrack];
		Vector records = new Vector(0);
		Vector pieces = new Vector(0);
		for (int i = track.items.size() - 1; i >= 0; i--) {
			ProjectController clip = track.getItem(i);
			double clipStart = clip.getSliceStart(), clipEnd = clip.getSliceEnd();
			if (end <= clipStart || start >= clipEnd) continue;
			if (start <= clipStart && end >= clipEnd) {
				records.add(removeClip(selectedTrack, clip));
				continue;
			}
			PageItem trim = new PageItem(track);
			trim.page = clip;
			trim.sliceStart = clipStart;
			trim.sliceLength = clip.getSliceLength();
			records.add(trim);
			if (start <= clipStart) {
				clip.setSliceStart(end, false);
				continue;
			}
			if (end < clipEnd && clip.getClass() == WaveformPanel.class) {
				WaveformPanel piece = new WaveformPanel(Settings.pageScale, new Toggle());
				if (piece.openFile(clip.getFile(), new Object[] {Float.valueOf(-1.0F), Integer.valueOf(-1)})) {
					piece.setStartTime(clip.getStartTime());
					piece.setSliceStart(end, false);
					piece.setSliceLength(clipEnd - end);
					piece.addMouseListener(this);
					piece.addMouseListener(listener);
					piece.addMouseMotionListener(this);
					track.addItem(piece);
					track.project.addTrack(piece.getAudioSource());
					pieces.add(piece);
				}
			}
			clip.setSliceLength(start - clipStart);
		}
		if (records.isEmpty()) return false;
		if (!pieces.isEmpty()) {
			PageListHandler added = new PageListHandler(track);
			added.pages = (ProjectController[]) pieces.toArray(new ProjectController[pieces.size()]);
			records.add(added);
		}
		AudioTools.pushHistory(records.toArray(), StringDecoder.decode(new EncodedString(new long[]{-700009646172468098L, -6607807393777535676L, 7257826479249318057L}).toString()), 0);
		track.layoutItems(true, false);
		return true;
	}

	/** Removes the selected clips of the selected track. */
	public final boolean deleteSelectedClips() {
		Vector records = new Vector(0);
		for (int i = tracks[selectedTrack].items.size() - 1; i >= 0; i--) {
			ProjectController clip = tracks[selectedTrack].getItem(i);
			if (clip.isSelected()) records.add(removeClip(selectedTrack, clip));
		}
		if (records.isEmpty()) return false;
		AudioTools.pushHistory(records.toArray(), StringDecoder.decode(new EncodedString(new long[]{-3361899475870630238L, -6482586318079087717L, -5047754016251977672L, 6261188103577153075L}).toString()), 0);
		return true;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		requestFocusInWindow();
		Component source = (Component) e.getSource();
		if (source instanceof EnvelopeView) {
			((TrackArea) source.getParent()).pressEnvelope(e);
			return;
		}
		Point p = SwingUtilities.convertPoint(source, e.getPoint(), trackContainer);
		int track = trackAt(p.y);
		if (track < 0) return;
		if (source instanceof ProjectController) {
			dragged = (ProjectController) source;
			dragX = p.x;
			dragTrack = track;
			dragStart = dragged.getStartTime();
			for (int i = 0; i < tracks[track].items.size(); i++)
				tracks[track].getItem(i).setSelected(tracks[track].getItem(i) == dragged);
			selectTrack(track);
			return;
		}
		selectionStart = selectionEnd = p.x;
		selectionMarker.active = false;
		cursorMarker.setPosition(p.x / Settings.pageScale.pixelsPerSecond);
		selectTrack(track);
		externalListener.mousePressed(e);
		trackContainer.revalidate();
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		Component source = (Component) e.getSource();
		if (source instanceof EnvelopeView) {
			((TrackArea) source.getParent()).dragEnvelope(e);
			return;
		}
		Point p = SwingUtilities.convertPoint(source, e.getPoint(), trackContainer);
		if (dragged != null) {
			dragged.setStartTime(Math.max(0.0, dragStart + (p.x - dragX) / Settings.pageScale.pixelsPerSecond));
			((Component) dragged).setLocation((int) (dragged.getSliceStart() * Settings.pageScale.pixelsPerSecond), ((Component) dragged).getY());
			return;
		}
		selectionEnd = Math.max(0, p.x);
		selectionMarker.active = selectionEnd != selectionStart;
		selectionMarker.setPosition(selectionEnd / Settings.pageScale.pixelsPerSecond);
		tracks[selectedTrack].setSelection(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd));
		tracks[selectedTrack].repaint();
		trackContainer.revalidate();
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		Component source = (Component) e.getSource();
		if (source instanceof EnvelopeView) {
			TrackArea.clearSelection();
			SynthManager.toggleTarget.setSaved(false);
			return;
		}
		if (dragged == null) return;
		Point p = SwingUtilities.convertPoint(source, e.getPoint(), trackContainer);
		int track = trackAt(p.y);
		if (track < 0) track = dragTrack;
		if (track != dragTrack || dragged.getStartTime() != dragStart) {
			PageState move = new PageState(this);
			move.page = dragged;
			move.startTime = dragStart;
			move.fromIndex = dragTrack;
			move.toIndex = track;
			AudioTools.pushHistory(new Object[] {move}, StringDecoder.decode(new EncodedString(new long[]{5774555035086535217L, 5834516064136978044L, 8840861284046780238L}).toString()), 0);
			if (track != dragTrack) {
				moveClip(dragged, dragTrack, track);
				selectTrack(track);
			}
			tracks[track].layoutItems(true, false);
			SynthManager.toggleTarget.setSaved(false);
		}
		dragged = null;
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

	@Override
	public final void mouseMoved(MouseEvent e) {
	}
}
