/*
 * A Swing panel that edits a MIDI file: a keyboard pane on the left and, on the right, stacked
 * rulers above a scrollable note view whose model is sequenceEditor.midiFile. Key bindings, mouse
 * handlers and menu-style public methods read the shared edit state and change the loaded
 * sequence. That state is editMode.value, the pixel selection
 * sequenceEditor.selectionStart/selectionEnd, the cursor in timeScale and the snap guides in
 * tickMapper. Each change to events first records an undo entry with AudioTools.pushHistory, keyed
 * by the FileStore entry of the current file, and only when that file is registered. The file
 * methods (loadFile, replaceFile, saveCurrent, saveAs, closeCurrent) keep FileStore entries
 * (sourceFile, targetFile, dirty) in step with what the editor shows.
 */
package unnamed;

import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Timer;
import java.util.Vector;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Listens to mouse events on its own child components and to moves of the note view, and
 * implements Observable by storing TextEvent entries inside the loaded MIDI file.
 */
public final class EditorWindow extends JPanel implements Observable, ComponentListener, MouseListener, MouseMotionListener {
    public KeyboardPanel trackPanel;
    private JPanel contentPanel;
    private JScrollPane contentScroll;
    /**
     * View component inside noteScroll that holds sequenceEditor; this window listens for its
     * moves so that scrolling keeps the keyboard pane and the rulers in step.
     */
    public EditorLayerPane noteViewport;
    JScrollPane noteScroll;
    public TimeRulerPanel velocityRuler;
    public RulerPanel tempoRuler;
    public ControlBar positionRuler;
    private StatusLabelPanel blinkIndicator;
    public TrackEditorPanel modeButtons;
    /**
     * Holds the playback cursor in seconds; getPixelPosition gives the same point in pixels, and
     * many methods collapse the selection onto it.
     */
    public PlayheadPanel timeScale;
    public EditorHost sequenceEditor;
    /**
     * Its value selects how mouse input on the editor behaves: 0 selects events or places the
     * cursor, 1 drags out a time range, 2 drags events, 3 inserts a note through a dialog.
     */
    public CursorSerializer editMode;
    public PlaybackEngine project;
    Handler statusBar;
    private EditorContextMenu popupMenu;
    /**
     * Guard flag held true while a selection update is running, so that mouseDragged and
     * zoomPreview return at once instead of nesting a second update.
     */
    private boolean dragging;
    /**
     * Visible origin at which sequenceEditor was last refreshed while scrolling; componentMoved
     * compares the new origin against it to decide whether to refresh again.
     */
    protected Point scrollOrigin;
    /**
     * Collects snap guides; findSegmentTime returns a snapped time in seconds, or a negative value
     * when no guide applies, and reset clears the guides.
     */
    public Snapper tickMapper;
    /**
     * Last snap result in seconds; mouseReleased and the insert path set it back to 0.0 once a
     * gesture ends.
     */
    public double pendingTick;
    /**
     * MIDI channel last chosen in an event dialog; it seeds the next dialog so repeated inserts
     * stay on the same channel.
     */
    private int channel;
    /**
     * At most one timer is kept here: componentMoved cancels the old one before it schedules a new
     * ViewportSyncTask.
     */
    Timer scrollTimer;
    /**
     * Receives the licensee name and level that verifyFile reads, or null and 3 when the check
     * fails.
     */
    private PropertyHolder loader;
    public Refreshable changeTracker;
    private ControlPanel midiSync;

    /**
     * Builds the editor in a fixed order: keyboard actions and bindings, the left pane with
     * labels, the grid indicator and the keyboard scroll, then the right pane with rulers and the
     * note scroll, and last the edit state. The collaborators passed in are kept for later file,
     * playback and undo work.
     */
    public EditorWindow(Handler statusBar, MouseListener mouseListener,
                        PlaybackEngine project, PropertyHolder propertyHolder,
                        Refreshable changeTracker, EditorContextMenu popupMenu,
                        ControlPanel midiSync) {
        PrimaryShortcutAction MapKeyAction = new PrimaryShortcutAction(this);
        SecondaryShortcutAction UnmapKeyAction = new SecondaryShortcutAction(this);
        ShiftRightAction PitchUpAction = new ShiftRightAction(this);
        ShiftLeftAction PitchDownAction = new ShiftLeftAction(this);
        DownArrowAction VelocityDownAction = new DownArrowAction(this);
        UpArrowAction VelocityUpAction = new UpArrowAction(this);
        PageRightAction ScrollRightAction = new PageRightAction(this);
        PageLeftAction ScrollLeftAction = new PageLeftAction(this);
        DeleteKeyAction DeleteSelectedAction = new DeleteKeyAction(this);

        // Each binding puts a keystroke into the input map under an action key and the action
        // under that same key in the action map. The two strings must stay identical, or the
        // keystroke resolves to no action. WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes these keys
        // work while focus is anywhere inside this panel.
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(new EncodedString(new long[]{6953466362351288383L, -2217852840952162948L}).toString()), new EncodedString(new long[]{2675629345398613627L, -7841214430882664249L, -6266992744771876093L}).toString());
        getActionMap().put(new EncodedString(new long[]{2675629345398613627L, -7841214430882664249L, -6266992744771876093L}).toString(), MapKeyAction);

        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(new EncodedString(new long[]{-7287053733701995980L, 5607129986424617218L}).toString()), new EncodedString(new long[]{499424797843298453L, 1072731506584261243L, -8341971419260730093L}).toString());
        getActionMap().put(new EncodedString(new long[]{499424797843298453L, 1072731506584261243L, -8341971419260730093L}).toString(), UnmapKeyAction);

        // Shift with the right and left arrows runs the shift actions; the plain arrow keys are
        // bound separately below, so the modifier mask must stay in place to keep the two pairs
        // apart.
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK), new EncodedString(new long[]{5414363945904495323L, -5365750256542025703L, 6660770886054605376L, 5623105128271788991L}).toString());
        getActionMap().put(new EncodedString(new long[]{5414363945904495323L, -5365750256542025703L, 6660770886054605376L, 5623105128271788991L}).toString(), PitchUpAction);

        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_DOWN_MASK), new EncodedString(new long[]{-7734668865567598003L, 1014234206194923927L, -8934866480317044864L, 2982854907320781014L}).toString());
        getActionMap().put(new EncodedString(new long[]{-7734668865567598003L, 1014234206194923927L, -8934866480317044864L, 2982854907320781014L}).toString(), PitchDownAction);

        // The unmodified down and up arrows, and below them Page Down and Page Up, each get their
        // own action key, built the same way as the shifted pairs.
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString());
        getActionMap().put(new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString(), VelocityDownAction);

        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString());
        getActionMap().put(new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString(), VelocityUpAction);

        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L, 8159988733849358658L}).toString());
        getActionMap().put(new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L, 8159988733849358658L}).toString(), ScrollRightAction);

        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString());
        getActionMap().put(new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString(), ScrollLeftAction);

        // Delete is bound with WHEN_FOCUSED, so it fires only while this panel itself owns focus;
        // mouseReleased requests focus for the panel after a release on the editor so that this
        // key then works.
        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), new EncodedString(new long[]{6655053594048081331L, -6164174604951129528L, 3174678696606797157L}).toString());
        getActionMap().put(new EncodedString(new long[]{6655053594048081331L, -6164174604951129528L, 3174678696606797157L}).toString(), DeleteSelectedAction);

        trackPanel = new KeyboardPanel();

        contentPanel = new JPanel();
        // The preferred height is copied from the keyboard so that the vertical scroll of
        // contentScroll can match the note view row for row; refreshAll recomputes it after the
        // keyboard is rebuilt.
        contentPanel.setLayout(new TrackPanelLayout(this));
        contentPanel.add(trackPanel);
        contentPanel.setPreferredSize(new Dimension((int) contentPanel.getPreferredSize().getWidth(), trackPanel.getPreferredSize().height));

        // Both scrollbars are off because this pane is never scrolled by the user; componentMoved
        // scrolls it to follow the note view.
        contentScroll = new JScrollPane(contentPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        if (BorderUtil.useCustomFont) {
            contentScroll.setBorder(null);
        }

        // The three side labels share one pattern: decoded text plus a common suffix, right
        // alignment, a border drawn in the current theme colour, and the label font only when
        // custom fonts are on.
        JLabel label1 = new JLabel(StringDecoder.decode(new EncodedString(new long[]{4545179666158209134L, 4360682861860215888L}).toString()) + new EncodedString(new long[]{-2925677742718422564L, -2910294919712121409L}).toString());
        label1.setHorizontalAlignment(SwingConstants.RIGHT);
        BorderUtil.applyBorder(label1, 0, 0, 1, 1, BorderUtil.colors[BorderUtil.colorIndex]);
        if (BorderUtil.useCustomFont)
            label1.setFont(BorderUtil.labelFont);
        JLabel label2 = new JLabel(StringDecoder.decode(new EncodedString(new long[]{8170602726030343943L, -2691001066918991038L, 8580242107384150447L}).toString()) + new EncodedString(new long[]{-2925677742718422564L, -2910294919712121409L}).toString());
        label2.setHorizontalAlignment(SwingConstants.RIGHT);
        BorderUtil.applyBorder(label2, 0, 0, 1, 1, BorderUtil.colors[BorderUtil.colorIndex]);
        if (BorderUtil.useCustomFont)
            label2.setFont(BorderUtil.labelFont);
        JLabel label3 = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-6132920029468586157L, -8657367678919626254L}).toString()) + new EncodedString(new long[]{-2925677742718422564L, -2910294919712121409L}).toString());
        label3.setHorizontalAlignment(SwingConstants.RIGHT);
        BorderUtil.applyBorder(label3, 0, 0, 1, 1, BorderUtil.colors[BorderUtil.colorIndex]);
        if (BorderUtil.useCustomFont)
            label3.setFont(BorderUtil.labelFont);

        // Clicks on this indicator reach mouseClicked, whose last branch cycles the grid setting;
        // mouseReleased returns early for it so a click never touches the drag or selection state.
        this.blinkIndicator = new StatusLabelPanel();
        this.blinkIndicator.addMouseListener(this);
        this.blinkIndicator.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{8643472733025648819L, -8113503252544223191L, -3048933188935644381L, 6399557033891209596L, -1073511366330725790L}).toString()));

        JPanel infoLabelPanel = new JPanel();
        JPanel modesPanel = new JPanel();
        // The left column gets, in order, the three labels, the grid indicator, the keyboard
        // scroll and an empty panel, all handed to StackedRowWithFooterLayout.
        modesPanel.setLayout(new StackedRowWithFooterLayout(this));
        modesPanel.add(label1);
        modesPanel.add(label2);
        modesPanel.add(label3);
        modesPanel.add(blinkIndicator);
        modesPanel.add(contentScroll);
        modesPanel.add(infoLabelPanel);

        timeScale = new PlayheadPanel((byte) 3, false);
        noteViewport = new EditorLayerPane(this);
        // The editor gets this window as mouse and motion listener for the selection, drag and
        // insert logic, and also the listener passed in by the caller.
        sequenceEditor = new EditorHost(timeScale, propertyHolder, changeTracker);
        sequenceEditor.addMouseListener(this);
        sequenceEditor.addMouseMotionListener(this);
        sequenceEditor.addMouseListener(mouseListener);
        this.noteViewport.add(this.sequenceEditor);
        // Scrolling noteScroll moves noteViewport inside the viewport, and each such move reaches
        // componentMoved, which keeps the keyboard pane and the rulers aligned.
        noteViewport.addComponentListener(this);
        this.noteScroll = new JScrollPane(noteViewport, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // Each arrow click on either scrollbar moves the view by 15 pixels.
        this.noteScroll.getVerticalScrollBar().setUnitIncrement(15);
        this.noteScroll.getHorizontalScrollBar().setUnitIncrement(15);
        // The three rulers and the track editor share a 100 by 20 minimum size, so the stacked
        // layout cannot squeeze any of them to nothing.
        this.positionRuler = new ControlBar((byte) 3, this);
        this.positionRuler.setMinimumSize(new Dimension(100, 20));
        this.tempoRuler = new RulerPanel((byte) 3);
        this.tempoRuler.setMinimumSize(new Dimension(100, 20));
        this.velocityRuler = new TimeRulerPanel((byte) 3);
        this.velocityRuler.setMinimumSize(new Dimension(100, 20));
        this.modeButtons = new TrackEditorPanel(this, sequenceEditor, changeTracker, popupMenu);
        this.modeButtons.setMinimumSize(new Dimension(100, 20));

        // The track editor panel gets two mouse listeners: this window, which rebuilds guides for
        // it in mode 3, and the panel itself.
        this.modeButtons.addMouseListener(this);
        this.modeButtons.addMouseListener(this.modeButtons);

        this.project = project;
        this.changeTracker = changeTracker;
        this.popupMenu = popupMenu;

        JPanel rulersPanel;
        (rulersPanel = new JPanel()).setLayout(new StackedRowLayout(this));
        rulersPanel.add(this.positionRuler);
        rulersPanel.add(this.tempoRuler);
        rulersPanel.add(this.velocityRuler);
        rulersPanel.add(this.modeButtons);
        rulersPanel.add(this.noteScroll);
        setLayout(new TwoPaneLayout(this));
        add(modesPanel);
        add(rulersPanel);

        // Starts not dragging, with the scroll origin at 0,0, no pending snap, channel 0, and a
        // snapper built on the global sequence scale.
        editMode = new CursorSerializer();
        this.statusBar = statusBar;
        dragging = false;
        scrollOrigin = new Point(0, 0);
        tickMapper = new Snapper(Settings.sequenceScale);
        pendingTick = 0.0;
        channel = 0;
        this.loader = propertyHolder;
        this.midiSync = midiSync;
    }

    /**
     * Returns the editor's model; callers must expect null until a file has been loaded.
     */
    public final MidiTrackEditor getSequence() {
        return sequenceEditor.midiFile;
    }

    /**
     * Loads a MIDI file into the editor and the playback project. A parse or I/O failure is logged
     * and shown, but the method goes on to reset the cursor and rulers, and the old model stays in
     * place because it is replaced only after the constructor succeeds. When the file is a
     * FileStore project, the stored channel settings are restored as well.
     */
    public final void loadFile(String filename) {
        int index;
        if (sequenceEditor.selectionStart != sequenceEditor.selectionEnd) {
            resetSelection();  // Clear the selected range before loading a new file.
        }

        try {
            MidiTrackEditor midiTrackEditor = new MidiTrackEditor(new File(filename), Settings.sequenceScale, Settings.noteScale);
            sequenceEditor.midiFile = midiTrackEditor;
            // The earlier entry at index 0 of channel 0 is removed so that setInput can register
            // the new editor in its place.
            if (project.getChannel(0).tracks.size() > 0) {
                project.getChannel(0).tracks.remove(0);
            }
            // The project and the track editor are fed only when the new file produced a sequence,
            // so a file that parsed to nothing leaves playback untouched.
            if (sequenceEditor.midiFile != null && sequenceEditor.midiFile.getSequence() != null) {
                project.setInput(midiTrackEditor, 0);
                modeButtons.loadSequence(sequenceEditor.midiFile.getSequence());
            }
        }
        catch (InvalidMidiDataException | IOException e) {
            String eString = new EncodedString(new long[]{8078877711729208856L, 1901343740452569017L, 7540099968571966795L, -6765963136690599098L, -1836027779275052835L, -2783476692883347547L}).toString() + e;
            System.out.println(eString);
            ViewportState.showMessage(this,
                    StringDecoder.decode(new EncodedString(new long[]{-2323621630592104459L, -2737016575676261424L, 3928903710193269188L, 4783934557070100535L, 390219454371944793L}).toString()),
                    StringDecoder.decode(new EncodedString(new long[]{-6907215427423987347L, 6259526402798378131L}).toString()),
                    JOptionPane.ERROR_MESSAGE);
        }
        // Puts back the cursor that belongs to the current mode, the same ones the set*Mode
        // methods use: hand for 1, move for 2 and 3, crosshair otherwise.
        if (this.editMode.value == 1) {
            this.sequenceEditor.setCursor(CursorSerializer.handCursor);
        }
        else if (this.editMode.value == 2) {
            this.sequenceEditor.setCursor(CursorSerializer.moveCursor);
        }
        else if (this.editMode.value == 3) {
            this.sequenceEditor.setCursor(CursorSerializer.moveCursor);
        }
        else
            this.sequenceEditor.setCursor(CursorSerializer.crosshairCursor);

        // A FileStore project carries saved playback settings: the entry is selected, and its
        // gain, level, both modulators and effects are copied onto channel 0. The index is also
        // checked against the list size before use. Any other file gets an empty position ruler.
        if ((index = FileStore.indexOf(new File(filename))) >= 0 && index < FileStore.projects.size()) {
            FileStore.select(FileStore.get(index).sourceFile);
            this.project.getChannel(0).setGainDb(FileStore.get(index).speed, false);
            this.project.getChannel(0).setLevel(FileStore.get(index).tempo, false);
            this.project.getChannel(0).modulatorA = FileStore.get(index).firstSettings;
            this.project.getChannel(0).modulatorB = FileStore.get(index).secondSettings;
            this.project.getChannel(0).effects = FileStore.get(index).items;
            // The position ruler is filled with the same text events that getListeners returns.
            this.positionRuler.setItems(getSequence().collectTextEvents(), false, false);
            this.sequenceEditor.revalidate();
            this.sequenceEditor.repaint();
            this.sequenceEditor.refresh();
            this.modeButtons.startLoading();
        }
        else {
            this.positionRuler.removeAll();
            this.sequenceEditor.revalidate();
            this.sequenceEditor.repaint();
            this.sequenceEditor.refresh();
            this.modeButtons.startLoading();
        }
    }

    public final int getContentHeight() {
        // Height of the note area plus the ruler below it, read from the current bounds, so it is
        // 0 before layout.
        return sequenceEditor.getBounds().height + velocityRuler.getBounds().height;
    }

    /**
     * Converts the project start time in seconds to pixels; for example 12.5 s at 40 pixels per
     * second gives 500.
     */
    public final int getPixelWidth() { return (int) (project.startTime * Settings.sequenceScale.pixelsPerSecond); }
    public static double zeroOffset() { return 0.0; }

    public final double getSelectionStart() {
        // An empty selection, with start equal to end, reports 0.0 for both ends rather than the
        // cursor time.
        if (sequenceEditor.selectionStart == sequenceEditor.selectionEnd) {
            return 0.0;
        }
        // Ends may be stored in either order after a leftward drag, so min and max pick them; with
        // start 300, end 100 and 50 pixels per second this returns 2.0 and getSelectionEnd returns
        // 6.0.
        return Math.min(sequenceEditor.selectionStart, sequenceEditor.selectionEnd) / Settings.sequenceScale.pixelsPerSecond;
    }

    public final double getSelectionEnd() {
        if (sequenceEditor.selectionStart == sequenceEditor.selectionEnd) {
            return 0.0;
        }
        return Math.max(sequenceEditor.selectionStart, sequenceEditor.selectionEnd) / Settings.sequenceScale.pixelsPerSecond;
    }

    @Override
    public final void setActive(boolean enabled) { changeTracker.refresh(); }

    @Override
    public final boolean isActive() { return true; }

    @Override
    public final void addListener(TextEvent listener) {
        if (sequenceEditor.midiFile == null) {
            ViewportState.showMessage(null,
                    StringDecoder.decode(new EncodedString(new long[]{-2838380908060068638L, 2007935138085658902L, -7400705926590415325L, 235224558534420650L, -2232634309802891206L}).toString()),
                    StringDecoder.decode(new EncodedString(new long[]{-2787867542290138875L, -410267502314289212L}).toString()),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        sequenceEditor.midiFile.addTextEvent(listener);
    }

    @Override
    public final void removeListener(TextEvent listener) {
        // Without a loaded file there is nothing to remove, so the call does nothing.
        if (sequenceEditor.midiFile != null) {
            sequenceEditor.midiFile.removeTextEvent(listener);
        }
    }

    @Override
    public final Vector getListeners() {
        // Returns a new empty vector when no file is loaded, so callers can iterate without a null
        // check.
        if (sequenceEditor.midiFile == null) {
            return new Vector<>(0);
        }
        return getSequence().collectTextEvents();
    }

    /**
     * Writes a leading false flag and then the cursor state; loadState must read in the same
     * order. The result is whatever timeScale.save reports, and an I/O error gives false.
     */
    public final boolean saveState(WriteInterface write) {
        try {
            write.writeBoolean(false);
            if (this.timeScale.save(write)) {
                return true;
            }
            return false;
        }
        catch (IOException e) {
            String eString = new EncodedString(new long[]{-2156403605623739199L, 1477676396768700889L, -7059654542346452571L, 6518400995684147897L, -1997260720187776819L, -8802017446657303069L}).toString() + e;
            System.out.println(eString);
            return false;
        }
    }

    public final boolean loadState(ReadInterface read) {
        try {
            // The leading flag written by saveState is read only to move past it; its value is not
            // used.
            read.readBoolean();
            if (this.timeScale.load(read)) {
                return true;
            }
            return false;
        }
        catch (IOException e) {
            String eString = new EncodedString(new long[]{6282130143847861752L, 1305697474655032474L, -7813068457606361303L, -8538067175652538484L, -8886840125998213186L, 700748607637789880L}).toString() + e;
            System.out.println(eString);
            return false;
        }
    }

    /**
     * On the editor, a popup trigger first fills the context menu, and mode 2 then starts or
     * refuses an event drag and returns. Every other press collapses any range and may start a
     * range selection (mode 1) or prepare snapping for the track editor (mode 3) or an event
     * component (mode 2). Both this method and mouseReleased check isPopupTrigger because Swing
     * reports the popup trigger on press on some platforms and on release on others.
     */
    @Override
    public final void mousePressed(MouseEvent event) {
        if (event.getSource() == sequenceEditor) {
            if (event.getButton() == MouseEvent.BUTTON3 && event.isPopupTrigger()) {
                // A hit on an event shows only the three event items; a miss shows the range items
                // (cut, copy, paste, snap, grid, normalize, trim, delete, silence, insert) with
                // their separators. Split, envelope and properties stay hidden either way.
                if (sequenceEditor.midiFile != null && sequenceEditor.midiFile.selectAt(event.getX(), event.getY(), sequenceEditor.getVisibleRect())) {
                    this.popupMenu.cutItem.setVisible(false);
                    this.popupMenu.copyItem.setVisible(false);
                    this.popupMenu.pasteItem.setVisible(false);
                    this.popupMenu.firstSeparator.setVisible(false);
                    this.popupMenu.snapItem.setVisible(false);
                    this.popupMenu.gridItem.setVisible(false);
                    this.popupMenu.normalizeItem.setVisible(false);
                    this.popupMenu.secondSeparator.setVisible(false);
                    this.popupMenu.trimItem.setVisible(false);
                    this.popupMenu.thirdSeparator.setVisible(false);
                    this.popupMenu.deleteItem.setVisible(false);
                    this.popupMenu.silenceItem.setVisible(false);
                    this.popupMenu.insertItem.setVisible(false);
                    this.popupMenu.fourthSeparator.setVisible(false);
                    this.popupMenu.deleteEventItem.setVisible(true);
                    this.popupMenu.editEventItem.setVisible(true);
                    this.popupMenu.editMetaItem.setVisible(true);
                    this.popupMenu.splitItem.setVisible(false);
                    this.popupMenu.envelopeItem.setVisible(false);
                    this.popupMenu.propertiesItem.setVisible(false);
                    sequenceEditor.refresh();
                }
                else {
                    this.popupMenu.cutItem.setVisible(true);
                    this.popupMenu.copyItem.setVisible(true);
                    this.popupMenu.pasteItem.setVisible(true);
                    this.popupMenu.firstSeparator.setVisible(true);
                    this.popupMenu.snapItem.setVisible(true);
                    this.popupMenu.gridItem.setVisible(true);
                    this.popupMenu.normalizeItem.setVisible(true);
                    this.popupMenu.secondSeparator.setVisible(true);
                    this.popupMenu.trimItem.setVisible(true);
                    this.popupMenu.thirdSeparator.setVisible(true);
                    this.popupMenu.deleteItem.setVisible(true);
                    this.popupMenu.silenceItem.setVisible(true);
                    this.popupMenu.insertItem.setVisible(true);
                    this.popupMenu.fourthSeparator.setVisible(true);
                    this.popupMenu.deleteEventItem.setVisible(false);
                    this.popupMenu.editEventItem.setVisible(false);
                    this.popupMenu.editMetaItem.setVisible(false);
                    this.popupMenu.splitItem.setVisible(false);
                    this.popupMenu.envelopeItem.setVisible(false);
                    this.popupMenu.propertiesItem.setVisible(false);
                }
                event.getX();
                ((Component) event.getSource()).getBounds().getX();
                this.getBounds().getX();
                event.getY();
                ((Component) event.getSource()).getBounds().getY();
                this.getBounds().getY();
                this.positionRuler.getBounds().getHeight();
                this.tempoRuler.getBounds().getHeight();
                this.velocityRuler.getBounds().getHeight();
                // The menu opens at the click point in the clicked component's own coordinates.
                this.popupMenu.show((Component) event.getSource(), event.getX(), event.getY());
            }
            // In mode 2 a press that misses every event returns without clearing the selection, so
            // a missed drag never loses the current range.
            if (this.editMode.value == 2) {
                if (sequenceEditor.midiFile != null && sequenceEditor.midiFile.selectAt(event.getX(), event.getY(), sequenceEditor.getVisibleRect())) {
                    // The drag follows the last entry in selectedEvents, its MidiEvent and track,
                    // or null and 0 when that list is null or empty. mouseDragged updates the
                    // stored x and y, and mouseReleased applies them.
                    MidiTrackEditor midiFile = sequenceEditor.midiFile;
                    // Start dragging the most recently selected event.
                    sequenceEditor.dragState = new DragState(sequenceEditor,
                            midiFile.selectedEvents == null ? null
                            : midiFile.selectedEvents.size() <= 0 ? null
                            : ((NoteEvent) midiFile.selectedEvents.get(midiFile.selectedEvents.size() - 1)).event,
                            midiFile.selectedEvents == null ? 0
                            : midiFile.selectedEvents.size() <= 0 ? 0
                            : ((NoteEvent) midiFile.selectedEvents.get(midiFile.selectedEvents.size() - 1)).track);
                    sequenceEditor.dragState.x = event.getX();
                    sequenceEditor.dragState.y = event.getY();
                    // Guides are rebuilt at the start of the gesture so that the release can snap
                    // the dropped event to the grid or the cursor.
                    this.updateGuides();
                    return;
                }
                return;
            }
        }

        if (sequenceEditor.selectionStart != sequenceEditor.selectionEnd) {
            resetSelection();
        }
        // Mode 1 starts a zero-width range at the press point, shifted by the editor's x offset,
        // and sets selecting so that mouseDragged extends it.
        if (event.getSource() == sequenceEditor && this.editMode.value == 1) {
            Rectangle rcMidiLoader = sequenceEditor.getBounds();
            sequenceEditor.selectionStart = event.getX() + (int) rcMidiLoader.getX();
            sequenceEditor.selectionEnd = event.getX() + (int) rcMidiLoader.getX();
            sequenceEditor.selecting = true;
            this.updateGuides();
        }
        // Presses on the track editor in mode 3, or on an event component in mode 2, rebuild the
        // guides and hand the snapper to the track editor for its own snapping.
        if (event.getSource() == this.modeButtons) {
            if (this.editMode.value == 3) {
                this.updateGuides();
                this.modeButtons.audioTools = this.tickMapper;
            }
        }
        else if (event.getSource().getClass() == EventComponent.class && this.editMode.value == 2) {
            this.updateGuides();
            this.modeButtons.audioTools = this.tickMapper;
        }
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
        if (event.getSource() == sequenceEditor) {
            // Gives this panel focus after any release on the editor, which the WHEN_FOCUSED
            // Delete binding needs.
            requestFocusInWindow();
        }
        if (event.getSource() == blinkIndicator) {
            return;
        }

        EditorHost sequenceEditor1 = this.sequenceEditor;
        Snapper tickMapper1 = this.tickMapper;
        // The labelled block lets a failed message build leave the drag step early while the popup
        // handling after it still runs.
        moveNote:
        {
            // A drag that is under way while the file has no sequence cannot be applied, so only
            // an error is shown.
            if (sequenceEditor1.dragState != null && (sequenceEditor1.midiFile == null || sequenceEditor1.midiFile.getSequence() == null)) {
                ViewportState.showMessage(null,
                        StringDecoder.decode(new EncodedString(new long[]{4565983807351293308L, -8175271839286935110L, 6880224310830812881L, 5341193206783219979L, -4800877733037563775L}).toString()),
                        StringDecoder.decode(new EncodedString(new long[]{4445417722760410155L, 5650924403551436399L}).toString()),
                        JOptionPane.ERROR_MESSAGE);
            }
            else if (sequenceEditor1.dragState != null) {
                // The new pitch comes from the drop y, clamped to 0..127: y 200 at 8 pixels per
                // note gives 127 - 25 = 102. Status and velocity are kept from the dragged event,
                // which is read as a ShortMessage.
                int pitch = Math.max(Math.min(127 - (int) (sequenceEditor1.dragState.y / Settings.noteScale.pixelsPerNote), 127), 0);
                ShortMessage shortMessage = new ShortMessage();
                int status = sequenceEditor1.dragState.event.getMessage().getStatus();
                int velocity = ((ShortMessage) sequenceEditor1.dragState.event.getMessage()).getData2();
                try {
                    shortMessage.setMessage(status, pitch, velocity);
                }
                catch (InvalidMidiDataException e) {
                    String eString = new EncodedString(new long[]{-1360839613291430139L, 8133818105185579872L, 8382896029429172597L, -6846544897155813673L, -8195540277903408752L, 566536769573368260L, 1564348327132862806L}).toString() + e;
                    System.out.println(eString);
                    ViewportState.showMessage(sequenceEditor1,
                            StringDecoder.decode(new EncodedString(new long[]{3593232578743892254L, 6703353352354970495L, -38394440537542969L, -7887349462437821559L, 1038660199794932803L}).toString()),
                            StringDecoder.decode(new EncodedString(new long[]{4445417722760410155L, 5650924403551436399L}).toString()),
                            JOptionPane.ERROR_MESSAGE);
                    break moveNote;
                }
                // Drop time in seconds; when the editor is not registered, a drop past 30 s is
                // refused and the drag is discarded.
                double d1 = sequenceEditor1.dragState.x / Settings.sequenceScale.pixelsPerSecond;
                if (!sequenceEditor1.isRegistered() && d1 > 30.0) {
                    ViewportState.showMessage(null,
                            StringDecoder.decode(new EncodedString(new long[]{6175351863988926392L, 1064110687864867249L, -7399933113362879019L, -8957268194113035214L, 3347207083925643913L, 657307456905757839L, 1621885170731067146L, -2091123437022627489L, 1153754115037258360L, -5625204504207588841L, -967128730658964038L, 2706663684069952415L}).toString()),
                            StringDecoder.decode(new EncodedString(new long[]{4517299385610033477L, 5291023171998185499L}).toString()),
                            JOptionPane.ERROR_MESSAGE);
                    sequenceEditor1.dragState = null;
                    sequenceEditor1.refresh();
                }
                else {
                    double segmentTime;
                    // A snapped time, when one applies, replaces the raw drop time.
                    if ((segmentTime = tickMapper1.findSegmentTime(sequenceEditor1.dragState.x)) >= 0.0) {
                        d1 = segmentTime;
                    }
                    double secondsPerTick = sequenceEditor1.midiFile.getSecondsPerTick();
                    // Seconds become ticks by dividing by the seconds per tick: 2.0 s at 0.0025 s
                    // per tick gives tick 800.
                    MidiEvent event1 = new MidiEvent(shortMessage, (long) (d1 / secondsPerTick));
                    // The undo entry is built from the original event before it is removed, so the
                    // history keeps the state before the move; it is pushed only for files
                    // registered in FileStore.
                    UndoAction editMoveEvent = new UndoAction(sequenceEditor1, sequenceEditor1.dragState.event, sequenceEditor1.dragState.trackIndex, sequenceEditor1.dragState.trackIndex);
                    int i;
                    if (FileStore.contains(sequenceEditor1.midiFile.getFile()) && (i = FileStore.indexOf(sequenceEditor1.midiFile.getFile())) >= 0) {
                        AudioTools.pushHistory(new Object[]{editMoveEvent}, StringDecoder.decode(new EncodedString(new long[]{8574913197920403642L, -2120192639788967459L, -2701100063408785186L}).toString()), FileStore.get(i).index);
                    }
                    // The old event is removed and a new one added on the same track, so a drag
                    // changes time and pitch but never the track.
                    sequenceEditor1.midiFile.getSequence().getTracks()[sequenceEditor1.dragState.trackIndex].remove(sequenceEditor1.dragState.event);
                    sequenceEditor1.midiFile.addEvent(event1, sequenceEditor1.dragState.trackIndex);
                    sequenceEditor1.changeTracker.refresh();
                    sequenceEditor1.dragState = null;
                    sequenceEditor1.refresh();
                    sequenceEditor1.dragState = null;
                }
            }
            else {
                sequenceEditor1.dragState = null;
            }
        }

        if (event.getSource() == this.sequenceEditor) {
            // Every release on the editor ends range selection, drops the snap guides and clears
            // the pending snap before the popup check.
            this.sequenceEditor.selecting = false;
            this.tickMapper.reset();
            this.pendingTick = 0.0;
            if (event.getButton() == MouseEvent.BUTTON3 && event.isPopupTrigger()) {
                if (sequenceEditor.midiFile != null && sequenceEditor.midiFile.selectAt(event.getX(), event.getY(), sequenceEditor.getVisibleRect())) {
                    this.popupMenu.cutItem.setVisible(false);
                    this.popupMenu.copyItem.setVisible(false);
                    this.popupMenu.pasteItem.setVisible(false);
                    this.popupMenu.firstSeparator.setVisible(false);
                    this.popupMenu.snapItem.setVisible(false);
                    this.popupMenu.gridItem.setVisible(false);
                    this.popupMenu.normalizeItem.setVisible(false);
                    this.popupMenu.secondSeparator.setVisible(false);
                    this.popupMenu.trimItem.setVisible(false);
                    this.popupMenu.thirdSeparator.setVisible(false);
                    this.popupMenu.deleteItem.setVisible(false);
                    this.popupMenu.silenceItem.setVisible(false);
                    this.popupMenu.insertItem.setVisible(false);
                    this.popupMenu.fourthSeparator.setVisible(false);
                    this.popupMenu.deleteEventItem.setVisible(true);
                    this.popupMenu.editEventItem.setVisible(true);
                    this.popupMenu.editMetaItem.setVisible(true);
                    this.popupMenu.splitItem.setVisible(false);
                    this.popupMenu.envelopeItem.setVisible(false);
                    this.popupMenu.propertiesItem.setVisible(false);
                    sequenceEditor.refresh();
                }
                else {
                    this.popupMenu.cutItem.setVisible(true);
                    this.popupMenu.copyItem.setVisible(true);
                    this.popupMenu.pasteItem.setVisible(true);
                    this.popupMenu.firstSeparator.setVisible(true);
                    this.popupMenu.snapItem.setVisible(true);
                    this.popupMenu.gridItem.setVisible(true);
                    this.popupMenu.normalizeItem.setVisible(true);
                    this.popupMenu.secondSeparator.setVisible(true);
                    this.popupMenu.trimItem.setVisible(true);
                    this.popupMenu.thirdSeparator.setVisible(true);
                    this.popupMenu.deleteItem.setVisible(true);
                    this.popupMenu.silenceItem.setVisible(true);
                    this.popupMenu.insertItem.setVisible(true);
                    this.popupMenu.fourthSeparator.setVisible(true);
                    this.popupMenu.deleteEventItem.setVisible(false);
                    this.popupMenu.editEventItem.setVisible(false);
                    this.popupMenu.editMetaItem.setVisible(false);
                    this.popupMenu.splitItem.setVisible(false);
                    this.popupMenu.envelopeItem.setVisible(false);
                    this.popupMenu.propertiesItem.setVisible(false);
                }
                event.getX();
                ((Component) event.getSource()).getBounds().getX();
                this.getBounds().getX();
                event.getY();
                ((Component) event.getSource()).getBounds().getY();
                this.getBounds().getY();
                this.positionRuler.getBounds().getHeight();
                this.tempoRuler.getBounds().getHeight();
                this.velocityRuler.getBounds().getHeight();
                this.popupMenu.show((Component) event.getSource(), event.getX(), event.getY());
            }
        }
    }

    @Override
    public final void mouseEntered(MouseEvent event) { }

    @Override
    public final void mouseExited(MouseEvent event) { }

    /**
     * In range selection the end follows the mouse, snapped when a guide applies; the dragging
     * flag keeps calls from overlapping. In an event drag only the coordinates are stored for
     * mouseReleased, and the model is left unchanged until release.
     */
    @Override
    public final void mouseDragged(MouseEvent event) {
        if (event.getSource() == sequenceEditor) {
            if (sequenceEditor.selecting) {
                if (dragging) {
                    return;
                }
                dragging = true;
                Rectangle rectangle = sequenceEditor.getBounds();
                int position = event.getX() + (int) rectangle.getX();
                // Snapped seconds become pixels through Guide.scale, which updateGuides sets to
                // pixels per second: 2.5 s at 40 gives 100.
                this.pendingTick = tickMapper.findSegmentTime(position);
                if (this.pendingTick >= 0.0) {
                    position = (int) (this.pendingTick * Guide.scale);
                }
                // The editor repaints the change only when the new end or the previous end lies
                // inside its bounds, and it is given coordinates relative to the editor;
                // selectionEnd is updated in every case.
                if ((position >= rectangle.getX() && position <= rectangle.getX() + rectangle.width) || (sequenceEditor.selectionEnd >= rectangle.getX() && sequenceEditor.selectionEnd <= rectangle.getX() + rectangle.width)) {
                    sequenceEditor.updateSelection(sequenceEditor.selectionStart - (int) rectangle.getX(), sequenceEditor.selectionEnd - (int) rectangle.getX(), position - (int) rectangle.getX());
                }
                sequenceEditor.selectionEnd = position;
                repaint();
                dragging = false;
                return;
            }

            // An event drag only records the pointer and repaints, so the preview moves while the
            // sequence stays unchanged until release.
            if (sequenceEditor.dragState != null) {
                sequenceEditor.dragState.x = event.getX();
                sequenceEditor.dragState.y = event.getY();
                sequenceEditor.revalidate();
                sequenceEditor.repaint();
            }
        }
    }

    @Override
    public final void mouseMoved(MouseEvent event) { }

    /**
     * Mode 0 on the editor selects events or places the cursor, mode 3 on the editor inserts a
     * note through a dialog, and a click on the grid indicator or its label cycles the grid
     * setting. Clicks from any other source can only reach the cursor-placement code.
     */
    @Override
    public final void mouseClicked(MouseEvent event) {
        if (event.getSource() == this.sequenceEditor && this.editMode.value == 0) {
            if (sequenceEditor.midiFile != null) {
                // 0x0080 is the Ctrl-down mask, so a click without Ctrl starts a new selection and
                // a Ctrl-click adds to it.
                if ((event.getModifiersEx() & 0x0080) != 0x0080) {
                    sequenceEditor.midiFile.selectedEvents.setSize(0);
                    sequenceEditor.refresh();
                }

                // A hit keeps the click as a selection; a second click on the same spot opens the
                // event editor.
                if (sequenceEditor.midiFile.selectAt(event.getX(), event.getY(), sequenceEditor.getVisibleRect())) {
                    sequenceEditor.refresh();

                    // Double click to edit a MIDI event.
                    if (event.getClickCount() > 1) {
                        editEvent();
                    }
                    return;
                }
                // A miss moves the cursor to the click point, collapses the selection onto it, and
                // then, when a guide applies, moves both to the snapped time.
                timeScale.setPixelPosition(event.getX());

                sequenceEditor.selectionStart = timeScale.getPixelPosition();
                sequenceEditor.selectionEnd = timeScale.getPixelPosition();
                updateGuides();
                double d = tickMapper.findSegmentTime(event.getX());
                if (d >= 0.0) {
                    timeScale.setPosition(d);

                    sequenceEditor.selectionStart = timeScale.getPixelPosition();
                    sequenceEditor.selectionEnd = timeScale.getPixelPosition();
                }
                tickMapper.reset();
            }
            else {
                timeScale.setPixelPosition(event.getX());

                sequenceEditor.selectionStart = timeScale.getPixelPosition();
                sequenceEditor.selectionEnd = timeScale.getPixelPosition();
                updateGuides();
                double d = tickMapper.findSegmentTime(event.getX());
                if (d >= 0.0) {
                    timeScale.setPosition(d);

                    sequenceEditor.selectionStart = timeScale.getPixelPosition();
                    sequenceEditor.selectionEnd = timeScale.getPixelPosition();
                }
                tickMapper.reset();
            }
        }
        else if (event.getSource() == this.sequenceEditor && this.editMode.value == 3) {
            // Pitch comes from the click y clamped to 0..127, and the status is note-on (144) plus
            // the channel that findActiveChannel reports, with velocity 60 as the default.
            int pitch = Math.max(Math.min(127 - (int) (event.getY() / Settings.noteScale.pixelsPerNote), 127), 0);
            ShortMessage shortMessage = new ShortMessage();
            int message = sequenceEditor.midiFile.findActiveChannel() + 144;
            try {
                shortMessage.setMessage(message, pitch, 60);
            }
            catch (InvalidMidiDataException e) {
                String eString = new EncodedString(new long[]{675814382189049333L, 6400251306182367985L, -277317081589273916L, 6207344890839857968L, 7264854911095400147L, -7189058455988722347L, 4770922066735434117L}).toString() + e;
                System.out.println(eString);
                ViewportState.showMessage(this,
                        StringDecoder.decode(new EncodedString(new long[]{6064461837434596871L, 8378361850264129813L, 5707067486174972893L, 4234285309060667241L, -1593686496388689447L}).toString()),
                        StringDecoder.decode(new EncodedString(new long[]{5668199104695741414L, -8468489737958358839L}).toString()),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            // verifyFile runs first on every insert click; when it fails, inserting past 30 s is
            // refused.
            double d = event.getX() / Settings.sequenceScale.pixelsPerSecond;
            if (!verifyFile() && d > 30.0) {
                ViewportState.showMessage(null,
                        StringDecoder.decode(new EncodedString(new long[]{-381843127594233012L, 1889820481125481997L, 7391055627493866420L, 6154770064520615895L, 5851347989428043476L, -6941076351463422193L, 866102858740576811L, 4021401479853821374L, 4506925378614654502L, 5642159136357570604L, -7157597244400917007L, -910145247428817427L}).toString()),
                        StringDecoder.decode(new EncodedString(new long[]{4517299385610033477L, 5291023171998185499L}).toString()),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            updateGuides();
            // A snapped time replaces the click time when a guide applies, and the result is kept
            // in pendingTick until the click ends.
            this.pendingTick = tickMapper.findSegmentTime(event.getX());
            if (this.pendingTick >= 0.0) {
                d = this.pendingTick;
            }
            MidiEvent midiEvent = new MidiEvent(shortMessage, (long) (d / sequenceEditor.midiFile.getSecondsPerTick()));
            // The dialog opens on the selected track and the last used channel, and it blocks
            // until closed because it is modal.
            NoteEventDialog dialog = new NoteEventDialog(midiEvent, sequenceEditor.midiFile.trackNames, sequenceEditor.midiFile.getSelectedValue(), this.channel, sequenceEditor.midiFile);
            dialog.setModal(true);
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
            // On accept, the history entry stores the same MidiEvent object that the following
            // lines change.
            if (dialog.res) {
                int i;
                if (FileStore.contains(sequenceEditor.midiFile.getFile())) {
                    if ((i = FileStore.indexOf(sequenceEditor.midiFile.getFile())) >= 0) {
                        CopyBuffer insertedNote = new CopyBuffer(this, (byte) 0);
                        insertedNote.event = midiEvent;
                        insertedNote.trackIndex = dialog.instrumentCombo.getSelectedIndex();
                        AudioTools.pushHistory(new Object[]{insertedNote}, StringDecoder.decode(new EncodedString(new long[]{-5175247898312074722L, -9067934504706350789L, 3107633053187144856L}).toString()), FileStore.get(i).index);
                    }
                }

                // Dialog index 1 means note-off (128), 2 means polyphonic key pressure (160),
                // anything else note-on (144), plus the channel. Pitch is octave times 12 plus 11
                // minus the note index, so octave 4 with index 2 gives 57.
                midiEvent.setTick(dialog.getTick());
                ShortMessage parentMessage = ((ShortMessage) midiEvent.getMessage());
                int i6 = 144;
                if (dialog.statusCombo.getSelectedIndex() == 1) {
                    i6 = 128;
                }
                else if (dialog.statusCombo.getSelectedIndex() == 2) {
                    i6 = 160;
                }
                i6 += dialog.channel;
                int pitch1 = dialog.octaveCombo.getSelectedIndex() * 12 + (11 - dialog.noteNameCombo.getSelectedIndex());
                int velocity = dialog.getVelocity();
                try {
                    parentMessage.setMessage(i6, pitch1, velocity);
                }
                catch (InvalidMidiDataException e) {
                    String eString = new EncodedString(new long[]{8248471510264928611L, 9211648648977929158L, -36589528006991818L, -5260555924186080402L, 6381180668601629784L, 3277806940846044847L, 9202760894511240397L}).toString() + e;
                    System.out.println(eString);
                }
                // After the event is added, the clip length in channel 0 is set from the
                // sequence's microsecond length in seconds: 4,500,000 becomes 4.5.
                sequenceEditor.addEvent(midiEvent, dialog.instrumentCombo.getSelectedIndex());
                ((MidiSong) project.getChannel(0).getTrack(0)).setClipDuration(sequenceEditor.midiFile.getSequence().getMicrosecondLength() / 1E06);
                statusBar.update();
                channel = dialog.channel;
            }
            tickMapper.reset();
            this.pendingTick = 0.0;
        }
        else if (!(event.getSource() == blinkIndicator || event.getSource() == blinkIndicator.label)) {
            if (event.getSource() == this.sequenceEditor && this.editMode.value == 0) {
                timeScale.setPixelPosition(event.getX());

                sequenceEditor.selectionStart = timeScale.getPixelPosition();
                sequenceEditor.selectionEnd = timeScale.getPixelPosition();
                updateGuides();
                double d = tickMapper.findSegmentTime(event.getX());
                if (d >= 0.0) {
                    timeScale.setPosition(d);

                    sequenceEditor.selectionStart = timeScale.getPixelPosition();
                    sequenceEditor.selectionEnd = timeScale.getPixelPosition();
                }
                tickMapper.reset();
            }
        }
        else {
            // Cycle through the eight grid settings.
            StatusLabelPanel statusLabelPanel1 = this.blinkIndicator;
            statusLabelPanel1.index++;
            if (statusLabelPanel1.index >= 8) {
                statusLabelPanel1.index = 0;
            }
            statusLabelPanel1.label.setText(MidiConstants.gridNames[statusLabelPanel1.index] + new EncodedString(new long[]{-6232768938592345732L, 1148565079707322078L}).toString());

            TrackEditorPanel trackEditorPanel2 = this.modeButtons;
            // The track editor's grid index moves in step with the indicator, so the two stay
            // equal as long as they started equal, and startLoading redraws it.
            trackEditorPanel2.editMode++;
            if (trackEditorPanel2.editMode >= 8) {
                trackEditorPanel2.editMode = 0;
            }
            trackEditorPanel2.startLoading();
        }
    }

    /**
     * Sets the dragging flag so no drag update runs meanwhile, clears the highlighted range in
     * editor coordinates, and collapses both ends onto the cursor pixel.
     */
    private void resetSelection() {
        dragging = true;
        Rectangle rcMidiLoader = sequenceEditor.getBounds();
        sequenceEditor.clearSelection(sequenceEditor.selectionStart - (int) rcMidiLoader.getX(), sequenceEditor.selectionEnd - (int) rcMidiLoader.getX());
        sequenceEditor.selectionStart = timeScale.getPixelPosition();
        sequenceEditor.selectionEnd = timeScale.getPixelPosition();
        dragging = false;
    }

    /**
     * Scales the selection by 1.5 in or out, then scrolls so the anchor chosen by i is centred: 0
     * the cursor, 1 the start, 2 the midpoint, anything else the end. Casting to int truncates, so
     * zooming in and out can drift by a pixel: 200 goes to 300 and back to 200, but 201 goes to
     * 301 and back to 200.
     */
    public final void zoomView(int i, boolean in) {
        if (in) {
            sequenceEditor.selectionStart = (int) (sequenceEditor.selectionStart * 1.5);
            sequenceEditor.selectionEnd = (int) (sequenceEditor.selectionEnd * 1.5);
        }
        else {
            sequenceEditor.selectionStart = (int) (sequenceEditor.selectionStart / 1.5);
            sequenceEditor.selectionEnd = (int) (sequenceEditor.selectionEnd / 1.5);
        }
        if (sequenceEditor.selectionStart != sequenceEditor.selectionEnd) {
            // The cursor moves to the selection start only when the range is not empty.
            timeScale.setPixelPosition(sequenceEditor.selectionStart);
        }

        sequenceEditor.refresh();
        this.noteViewport.revalidate();
        this.noteViewport.repaint();
        this.velocityRuler.revalidate();
        this.velocityRuler.repaint();
        this.tempoRuler.revalidate();
        this.tempoRuler.repaint();
        this.positionRuler.revalidate();
        this.positionRuler.repaint();
        this.modeButtons.startLoading();
        int d;
        if (i == 0) {
            d = timeScale.getPixelPosition();
        }
        else if (i == 1) {
            d = sequenceEditor.selectionStart;
        }
        else if (i == 2) {
            // The midpoint works with ends in either order: start 300 and end 100 give 100 + 200/2
            // = 200.
            d = Math.min(sequenceEditor.selectionStart, sequenceEditor.selectionEnd) + Math.abs(sequenceEditor.selectionEnd - sequenceEditor.selectionStart) / 2;
        }
        else {
            d = sequenceEditor.selectionEnd;
        }

        // The target strip is one pixel tall at the current vertical centre, so only the
        // horizontal scroll changes; with a view 800 wide and anchor 1000 it starts at 602 and is
        // 798 wide.
        Rectangle rcMidiLoader = new Rectangle((int) (d - noteViewport.getVisibleRect().getWidth() / 2.0 + 2.0), (int) (noteViewport.getVisibleRect().getY() + noteViewport.getVisibleRect().getHeight() / 2.0), (int) noteViewport.getVisibleRect().getWidth() - 2, 1);
        noteViewport.scrollRectToVisible(rcMidiLoader);
    }


    /**
     * The keyboard is rebuilt first because the new preferred height of contentPanel is read from
     * it, while the width follows the note view.
     */
    public final void refreshAll() {
        this.trackPanel.rebuild();
        this.sequenceEditor.refresh();
        this.sequenceEditor.revalidate();
        this.sequenceEditor.repaint();
        this.contentPanel.setPreferredSize(new Dimension((int) this.noteViewport.getPreferredSize().getWidth(), this.trackPanel.getPreferredSize().height));
        this.trackPanel.revalidate();
        this.trackPanel.repaint();
    }

    // Moves the cursor back to the start.
    public final void rewindCursor() {
        // Does nothing during playback, so the cursor cannot be moved under the player.
        if (project.playing) {
            return;
        }

        timeScale.setPosition(0.0);
        Rectangle rcMidiLoader = sequenceEditor.getVisibleRect();
        // Scrolls only horizontally to show the cursor, keeping the current vertical range.
        noteViewport.scrollRectToVisible(new Rectangle(timeScale.getPixelPosition(), (int) rcMidiLoader.getY(), 1, rcMidiLoader.height));
        if (sequenceEditor.selectionStart != sequenceEditor.selectionEnd) {
            resetSelection();
        }
        sequenceEditor.selectionStart = timeScale.getPixelPosition();
        sequenceEditor.selectionEnd = timeScale.getPixelPosition();
    }

    /**
     * With z true the cursor steps back 0.5 s from the project start, floored at zero, so 0.3
     * becomes 0.0; with z false it goes to the start. It does nothing during playback, and the
     * selection collapses onto the new point.
     */
    public final void stepCursor(boolean z) {
        if (project.playing) return;

        if (z) {
            this.timeScale.setPosition(Math.max(project.startTime - 0.5, 0.0));
        }
        else {
            this.timeScale.setPosition(project.startTime);
        }

        Rectangle rcMidiLoader = sequenceEditor.getVisibleRect();
        noteViewport.scrollRectToVisible(new Rectangle(timeScale.getPixelPosition(), (int) rcMidiLoader.getY(), 1, rcMidiLoader.height));
        if (sequenceEditor.selectionStart != sequenceEditor.selectionEnd) {
            resetSelection();
        }
        sequenceEditor.selectionStart = timeScale.getPixelPosition();
        sequenceEditor.selectionEnd = timeScale.getPixelPosition();
    }

    /**
     * Runs each time the note view moves, which is each scroll. It scrolls the keyboard pane to
     * the same vertical range, refreshes the editor when the view has moved far enough, and sets
     * each ruler's time offset.
     */
    @Override
    public final void componentMoved(ComponentEvent event) {
        if (event.getSource() == noteViewport) {
            // Keep the keyboard pane scrolled in step with the note viewport.
            Rectangle rcMidiLoader;
            (rcMidiLoader = noteViewport.getVisibleRect()).setBounds(0, (int) rcMidiLoader.getY(), 1, rcMidiLoader.height);
            contentPanel.scrollRectToVisible(rcMidiLoader);
            (rcMidiLoader = noteViewport.getVisibleRect()).setBounds((int) rcMidiLoader.getX(), 0, rcMidiLoader.width, 1);

            Rectangle rectangle;
            // The editor is refreshed only when the visible origin has moved more than half a view
            // width or height from the last refresh point. With a width of 800 and the origin at
            // 0, x 401 triggers a refresh and 399 does not.
            if (!((rectangle = sequenceEditor.getVisibleRect()).getX() == scrollOrigin.x && rectangle.getY() == scrollOrigin.y) &&
                    (rectangle.getX() > scrollOrigin.x + rectangle.width / 2 || rectangle.getX() < scrollOrigin.x - rectangle.width / 2 || rectangle.getY() > scrollOrigin.y + rectangle.height / 2.0 || rectangle.getY() < scrollOrigin.y - rectangle.height / 2.0)) {

                if (!sequenceEditor.smoothScroll) {
                    scrollOrigin.x = (int) rectangle.getX();
                    scrollOrigin.y = (int) rectangle.getY();
                    sequenceEditor.refresh();
                }
                else {
                    // In smooth mode any timer still running is cancelled before a new one starts
                    // the sync task at once and then every 50 ms; a java.util.Timer runs its task
                    // on its own thread.
                    if (scrollTimer != null) {
                        scrollTimer.cancel();
                        scrollTimer = null;
                    }
                    scrollTimer = new Timer();
                    scrollTimer.scheduleAtFixedRate(new ViewportSyncTask(this), 0L, 50L);
                }
            }

            // Each ruler's offset is the left edge of the view in seconds: 1200 pixels at 40 per
            // second gives 30.0.
            int position = noteViewport.getVisibleRect().x;
            velocityRuler.offset = position / Settings.sequenceScale.pixelsPerSecond;
            velocityRuler.revalidate();
            velocityRuler.repaint();

            positionRuler.offset = position / Settings.sequenceScale.pixelsPerSecond;
            positionRuler.revalidate();
            positionRuler.repaint();

            tempoRuler.offset = position / Settings.sequenceScale.pixelsPerSecond;
            tempoRuler.revalidate();
            tempoRuler.repaint();

            statusBar.refresh();
        }
    }

    @Override
    public final void componentResized(ComponentEvent event) { }

    @Override
    public final void componentShown(ComponentEvent event) { }

    @Override
    public final void componentHidden(ComponentEvent event) { }

    /**
     * Each mode setter sets the same cursor on the view and the editor, stores the mode value that
     * the mouse handlers test, and calls the matching method on the track editor panel.
     */
    public final void setSelectMode() {
        noteViewport.setCursor(CursorSerializer.crosshairCursor);
        sequenceEditor.setCursor(CursorSerializer.crosshairCursor);

        this.editMode.value = 0;
        this.modeButtons.setSelectMode();
    }

    public final void setDrawMode() {
        noteViewport.setCursor(CursorSerializer.handCursor);
        sequenceEditor.setCursor(CursorSerializer.handCursor);

        this.editMode.value = 1;
        this.modeButtons.setIdleMode();
    }

    public final void setMoveMode() {
        noteViewport.setCursor(CursorSerializer.moveCursor);
        sequenceEditor.setCursor(CursorSerializer.moveCursor);

        this.editMode.value = 2;
        this.modeButtons.setDrawMode();
    }

    public final void setInsertMode() {
        noteViewport.setCursor(CursorSerializer.moveCursor);
        sequenceEditor.setCursor(CursorSerializer.moveCursor);

        this.editMode.value = 3;
        this.modeButtons.setDragMode();
    }

    /**
     * Accept-all is switched off while the MIDI filter is added and then back on, so the chooser
     * lists both. Cancelling returns false, and any chosen file goes to replaceFile.
     */
    public final boolean openFile() {
        JFileChooser fc = new JFileChooser(AppSettings.midiOpenDir);
        fc.setAcceptAllFileFilterUsed(false);
        MidiFileFilter midiFilter = new MidiFileFilter();
        fc.addChoosableFileFilter(midiFilter);
        fc.setAcceptAllFileFilterUsed(true);
        int fcReturn = fc.showOpenDialog(null);

        if (fcReturn == JFileChooser.APPROVE_OPTION) {
            return replaceFile(fc.getSelectedFile());
        }
        return false;
    }

    /**
     * Needs a loaded model, since the current file is read at once. A registered file that was
     * never given a target and is not dirty is dropped from FileStore and its file deleted, with
     * an error shown if that fails. The chosen file is then opened through the frame's conversion
     * step.
     */
    public final boolean replaceFile(File newFile) {
        File oldFile;

        int index = FileStore.indexOf(sequenceEditor.midiFile.getFile());
        if (index >= 0) {
            if (FileStore.get(index).targetFile == null) {
                // A file that was never saved and is not modified is discarded.
                if (!FileStore.get(index).dirty) {
                    FileStore.remove(sequenceEditor.midiFile.getFile());
                    if (!sequenceEditor.midiFile.getFile().delete()) {
                        ViewportState.showMessage(this,
                        StringDecoder.decode(new EncodedString(new long[]{-3657366927663907012L, 5461454612341311460L, -2385656190301036682L, -6431246664913579394L, 924987327390240254L, 1854390594639937817L}).toString()),
                        StringDecoder.decode(new EncodedString(new long[]{-3670117742435092212L, 1794887765615314182L}).toString()),
                        JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        }

        // A registered file opens from its stored sourceFile; any other file opens from itself.
        if ((index = FileStore.indexOf(newFile)) >= 0) {
            oldFile = FileStore.get(index).sourceFile;
        }
        else {
            oldFile = newFile;
        }

        if (!oldFile.exists()) {
            ViewportState.showMessage(this,
                    StringDecoder.decode(new EncodedString(new long[]{2496618997229584130L, -5539590055590364552L, -8364285611092797974L, 9082370438870086797L}).toString()),
                    StringDecoder.decode(new EncodedString(new long[]{-6310363541680489984L, 1377223793179337762L}).toString()),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // The same file is passed as input and output; the remaining arguments are fixed flags for
        // an open.
        FileStore.frame.startConversion(oldFile, oldFile, null, 0.0F, 0.0F, null, null, true, false, false, false);

        // Playback seeks to the current cursor time, and the parent folder becomes the next open
        // folder.
        this.project.seek(timeScale.position);
        AppSettings.midiOpenDir = oldFile.getParent();
        return true;
    }

    /**
     * Saves to the stored target, falling back to saveAs when the file is not in FileStore or has
     * no target yet. After a successful write the file is loaded again from the target, recent
     * files are updated, and the entry now uses the target as its source and is marked clean.
     */
    public final boolean saveCurrent(ActionListener listener, MainMenuBar mainMenu) {
        int i3 = FileStore.indexOf(new File(sequenceEditor.midiFile.getFormatName()));
        if (i3 < 0) {
            return saveAs(listener, mainMenu);
        }

        File file1;
        if ((file1 = FileStore.get(i3).targetFile) == null) {
            return saveAs(listener, mainMenu);
        }
        if (!sequenceEditor.midiFile.saveTo(FileStore.get(i3).targetFile)) {
            return false;
        }
        loadFile(FileStore.get(i3).targetFile.getPath());
        AppSettings.midiSaveDir = sequenceEditor.midiFile.getFile().getParent();
        AppSettings.addRecentMidi(new File(sequenceEditor.midiFile.getFormatName()));
        mainMenu.updateRecent(listener);
        if (i3 >= 0) {
            // The frame is told to swap the old source for the target before the entry itself is
            // changed, because the old source path is read from that entry.
            FileStore.frame.replaceFile(FileStore.get(i3).sourceFile, FileStore.get(i3).targetFile);
            FileStore.get(i3).sourceFile = FileStore.get(i3).targetFile;
            FileStore.get(i3).dirty = false;
        }
        return true;
    }

    /**
     * Asks for a path, starting from the stored target when one exists. The name gets a fixed
     * suffix when it has no extension, and the user is asked before an existing file is
     * overwritten. Answering no returns true without saving, so callers treat a declined overwrite
     * as handled.
     */
    public final boolean saveAs(ActionListener listener, MainMenuBar mainMenu) {
        File oldFile;
        String existingName = null;
        int index = FileStore.indexOf(new File(sequenceEditor.midiFile.getFormatName()));
        if (index >= 0) {
            if (FileStore.get(index).targetFile != null) {
                existingName = FileStore.get(index).targetFile.getPath();
            }
        }
        JFileChooser fileChooser = new JFileChooser(AppSettings.midiSaveDir);
        fileChooser.setAcceptAllFileFilterUsed(false);
        MidiFileFilter xFilter = new MidiFileFilter();
        fileChooser.addChoosableFileFilter(xFilter);
        fileChooser.setAcceptAllFileFilterUsed(true);
        if (existingName != null) {
            fileChooser.setSelectedFile(new File(existingName));
        }
        int saveDialog = fileChooser.showSaveDialog(null);

        if (saveDialog == JFileChooser.APPROVE_OPTION) {
            String extension = null;
            String filePath;
            int extensionIndex;

            oldFile = fileChooser.getSelectedFile();
            // An extension exists only when a dot sits after the first character and before the
            // last: "song.mid" gives "mid", while ".hidden" and "song." get the suffix.
            if ((extensionIndex = (filePath = oldFile.getName()).lastIndexOf('.')) > 0 && extensionIndex < filePath.length() - 1) {
                extension = filePath.substring(extensionIndex + 1).toLowerCase();
            }
            if (extension == null) {
                filePath = oldFile.getPath();
                oldFile = new File(filePath + new EncodedString(new long[]{-4085468270992183022L, -3694240468131522017L}).toString());
            }
            if (oldFile.exists()) {
                Object[] options = {StringDecoder.decode(new EncodedString(new long[]{552428313415468737L, 8807439178516591192L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-7331011819564031461L, -6949791296300742217L}).toString())};
                int n = ViewportState.showOptionDialog(this,
                        StringDecoder.decode(new EncodedString(new long[]{9068492136565142286L, -896887049351507364L, 2052597352096871649L, -7282364255236000097L, -7092221480815331564L, 7143902676404433016L, -5644140401064005306L, 3648213422251080204L}).toString()),
                        StringDecoder.decode(new EncodedString(new long[]{-6988266209503850618L, -1076484685475789235L}).toString()),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[1]);
                if (n == JOptionPane.NO_OPTION) {
                    return true;
                }
            }

            String previousFilePath = sequenceEditor.midiFile.getFormatName();
            // The model is pointed at the new file before saveTo writes it.
            sequenceEditor.midiFile.setFile(oldFile);
            if (!sequenceEditor.midiFile.saveTo(oldFile)) {
                return false;
            }
            AppSettings.midiSaveDir = oldFile.getParent();
            AppSettings.addRecentMidi(new File(sequenceEditor.midiFile.getFormatName()));
            mainMenu.updateRecent(listener);

            // The decision to delete is made before the entry is overwritten, because it needs the
            // old target and source paths.
            boolean isModified = false;
            File tempFile = index >= 0 ? FileStore.get(index).sourceFile : null;

            // The temporary copy is removed unless it is the saved file itself.
            if (index >= 0 && FileStore.get(index).targetFile == null) {
                isModified = true;
            }
            else if (index >= 0 && !FileStore.get(index).targetFile.getPath().equals(FileStore.get(index).sourceFile.getPath())) {
                isModified = true;
            }

            if (index >= 0) {
                // The entry now uses the saved file as both source and target and is marked clean,
                // which makes later saves go straight to saveCurrent's direct write.
                FileStore.get(index).sourceFile = FileStore.get(index).targetFile = oldFile;
                FileStore.get(index).dirty = false;
            }
            FileStore.frame.replaceFile(new File(previousFilePath), oldFile);

            if (isModified) {
                // tempFile is the entry's previous source, and a failed delete is only logged.
                if (!tempFile.delete()) {
                    String eString = new EncodedString(new long[]{-7533105336322956061L, 1721470239196575311L, -486764349834238383L, 8556418087978946919L, 8710492642676051731L, 2831187565414977683L, -7858524119485457736L, 622504734677546024L}).toString() + tempFile.getName();
                    System.out.println(eString);
                }
            }
        }
        return true;
    }

    /**
     * Closes the current file. When its entry had a target that differs from the source, the
     * current file is deleted from disk. The entry is then removed from FileStore. The next file
     * shown is the first remaining entry the MIDI filter accepts; otherwise a copy of a template
     * file is created in the temp folder and opened. Returns true on every path.
     */
    public final boolean closeCurrent() {
        File oldFile = new File(sequenceEditor.midiFile.getFile().getPath());
        int index = FileStore.indexOf(oldFile);
        if (index >= 0) {
            if (FileStore.get(index).targetFile != null) {
                if (!FileStore.get(index).sourceFile.getPath().equals(FileStore.get(index).targetFile.getPath())) {
                    if (oldFile.exists() && !oldFile.delete()) {
                        String eString = new EncodedString(new long[]{-1274694048927899652L, 1034386649186746549L, 3849702465795028291L, 7453878819500547804L, -1940028916758054084L, 1294762528725577083L, 1618332612576350289L, 1870323687961196676L, 8112419893863168508L}).toString();
                        System.out.println(eString);
                    }
                }
            }
        }
        FileStore.remove(oldFile);

        index = 0;
        if (FileStore.projects.size() > 0) {
            // Find the first remaining MIDI file to show.
            File candidate = FileStore.get(0).sourceFile;
            MidiFileFilter filter = new MidiFileFilter();
            // Steps through the entries until one passes the MIDI filter: with a non-MIDI entry
            // first and a MIDI file second, index ends at 1. When none pass, index ends equal to
            // the size.
            while (index < FileStore.projects.size() && !filter.accept(candidate)) {
                if (++index >= FileStore.projects.size()) {
                    break;
                }
                candidate = FileStore.get(index).sourceFile;
            }
            if (index >= FileStore.projects.size()) {
                // The temp folder path gets the value of a system property appended unless it
                // already ends with it, then a fixed name, then is made unique by
                // AudioTools.uniqueFileName.
                String dirPath = AppSettings.tempDir;
                if (!dirPath.endsWith(System.getProperty(new EncodedString(new long[]{-4322748989745832741L, 716757497644754416L, 4715628287010132410L}).toString()))) {
                    dirPath += System.getProperty(new EncodedString(new long[]{-4322748989745832741L, 716757497644754416L, 4715628287010132410L}).toString());
                }
                dirPath += new EncodedString(new long[]{-4740962700389847603L, 124583055953004554L, 4188279908385357997L}).toString();
                dirPath = AudioTools.uniqueFileName(dirPath, false);
                // Both streams and both channels are closed by try-with-resources, even when the
                // copy fails.
                try (FileInputStream inFile = new FileInputStream(AudioTools.baseDir + new EncodedString(new long[]{-2912481062889478012L, 8224215275151289414L, 5652927366585723512L}).toString());
                     FileOutputStream outFile = new FileOutputStream(dirPath);
                     FileChannel inFileChannel = inFile.getChannel();
                     FileChannel outFileChannel = outFile.getChannel())
                {
                    // Copies the whole template, starting at position 0 of the new file, before
                    // the copy is opened as a new file.
                    outFileChannel.transferFrom(inFileChannel, 0L, inFileChannel.size());
                    File newFile = new File(dirPath);
                    FileStore.frame.startConversion(newFile, newFile, null, 0.0F, 0.0F, null, null, true, false, true, false);
                }
                catch (IOException e) {
                    String msg = new EncodedString(new long[]{-7603125182596249299L, -5535692452966979801L, -8756249235674762551L, 4799147823090567152L, -4969379752579220152L, -3549545925864170357L}).toString() + e;
                    System.out.println(msg);
                }
            }
            else {
                // The first MIDI entry found is loaded straight from its source file.
                loadFile(FileStore.get(index).sourceFile.getPath());
            }
        }
        else {
            // With no entries left at all, the same template copy is made, the only difference
            // being the flag passed to uniqueFileName.
            String dirPath = AppSettings.tempDir;
            if (!dirPath.endsWith(System.getProperty(new EncodedString(new long[]{-4322748989745832741L, 716757497644754416L, 4715628287010132410L}).toString()))) {
                dirPath += System.getProperty(new EncodedString(new long[]{-4322748989745832741L, 716757497644754416L, 4715628287010132410L}).toString());
            }
            dirPath += new EncodedString(new long[]{-4740962700389847603L, 124583055953004554L, 4188279908385357997L}).toString();
            dirPath = AudioTools.uniqueFileName(dirPath, true);
            try (FileInputStream inFile = new FileInputStream(AudioTools.baseDir + new EncodedString(new long[]{-2912481062889478012L, 8224215275151289414L, 5652927366585723512L}).toString());
                 FileOutputStream outFile = new FileOutputStream(dirPath);
                 FileChannel inFileChannel = inFile.getChannel();
                 FileChannel outFileChannel = outFile.getChannel())
            {
                outFileChannel.transferFrom(inFileChannel, 0L, inFileChannel.size());
                File newFile = new File(dirPath);
                FileStore.frame.startConversion(newFile, newFile, null, 0.0F, 0.0F, null, null, true, false, true, false);
            }
            catch (IOException e) {
                String msg = new EncodedString(new long[]{-7603125182596249299L, -5535692452966979801L, -8756249235674762551L, 4799147823090567152L, -4969379752579220152L, -3549545925864170357L}).toString() + e;
                System.out.println(msg);
            }
        }
        return true;
    }

    /**
     * Success depends on the model adding the track; only then are the tracker, the editor and the
     * track editor refreshed.
     */
    public final boolean applyEdit(String typeName, int controller, int delta, int velocity, int range) {
        if (!this.sequenceEditor.midiFile.addTrack(typeName, controller, delta, velocity, range)) {
            return false;
        }
        this.changeTracker.refresh();
        this.sequenceEditor.refresh();
        this.modeButtons.startLoading();
        return true;
    }

    /**
     * Edits the first selected event in the modal dialog. On accept, an undo entry with the old
     * and new track is pushed, the event is changed in place, and it is moved to the chosen track,
     * falling back to track 0 when the index is out of range. Returns true only when the dialog is
     * accepted.
     */
    public final boolean editEvent() {
        if (sequenceEditor.midiFile.getSequence() == null) {
            ViewportState.showMessage(null,
                    StringDecoder.decode(new EncodedString(new long[]{-9186976957187602268L, -870754684506910364L, -1992369543734559100L, 8826761458358262179L, -9162744242792237634L}).toString()),
                    StringDecoder.decode(new EncodedString(new long[]{3452275267577587397L, 6443138609171854270L}).toString()),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Retrieve the first selected midi event for us to manipulate.
        MidiEvent event = sequenceEditor.midiFile.getFirstSelectedEvent();
        int trackIndex = sequenceEditor.midiFile.selectedEvents == null ? 0
                : sequenceEditor.midiFile.selectedEvents.size() <= 0 ? 0
                : ((NoteEvent) sequenceEditor.midiFile.selectedEvents.get(0)).track;
        if (event == null) {
            ViewportState.showMessage(this,
                    StringDecoder.decode(new EncodedString(new long[]{6235041868059322846L, 5926765932465587469L, -7383969169792206322L, -3018435878373197434L, 6429431346553686528L}).toString()),
                    StringDecoder.decode(new EncodedString(new long[]{3452275267577587397L, 6443138609171854270L}).toString()),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // The channel is the low nibble of the status byte: 0x93 gives 3.
        channel = event.getMessage().getStatus() & 0x0f;
        NoteEventDialog dialog = new NoteEventDialog(event, sequenceEditor.midiFile.trackNames, trackIndex, channel, sequenceEditor.midiFile);
        dialog.setModal(true);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        if (dialog.res) {
            // The undo entry is taken before the event is changed, so it holds the old tick,
            // message and track.
            UndoAction editMidiEvent = new UndoAction(sequenceEditor, event, trackIndex, dialog.instrumentCombo.getSelectedIndex());

            int i;
            if (FileStore.contains(sequenceEditor.midiFile.getFile())) {
                if ((i = FileStore.indexOf(sequenceEditor.midiFile.getFile())) >= 0) {
                    AudioTools.pushHistory(new Object[]{editMidiEvent}, StringDecoder.decode(new EncodedString(new long[]{4336859781850695328L, 1945010369384809073L, -7823768260230867305L}).toString()), FileStore.get(i).index);
                }
            }
            event.setTick(dialog.getTick());
            ShortMessage parentMessage = ((ShortMessage) event.getMessage());
            int i6 = 144;
            if (dialog.statusCombo.getSelectedIndex() == 1) {
                i6 = 128;
            }
            else if (dialog.statusCombo.getSelectedIndex() == 2) {
                i6 = 160;
            }
            i6 += dialog.channel;

            int i7 = dialog.octaveCombo.getSelectedIndex() * 12 + (11 - dialog.noteNameCombo.getSelectedIndex());
            int i8 = dialog.getVelocity();
            try {
                parentMessage.setMessage(i6, i7, i8);
            }
            catch (InvalidMidiDataException e) {
                String eString = new EncodedString(new long[]{8248471510264928611L, 9211648648977929158L, -36589528006991818L, -5260555924186080402L, 6381180668601629784L, 3277806940846044847L, 9202760894511240397L}).toString() + e;
                System.out.println(eString);
            }

            // javax.sound.midi.Track keeps events ordered by tick, so the changed event is removed
            // and added again to take the place its new tick requires.
            sequenceEditor.midiFile.getSequence().getTracks()[trackIndex].remove(event);

            int insertIndex = dialog.instrumentCombo.getSelectedIndex();
            // Check to see if track index was out of range.
            if (insertIndex < 0 ||
                    insertIndex >= sequenceEditor.midiFile.getSequence()
                            .getTracks().length) {
                insertIndex = 0;
            }

            sequenceEditor.midiFile.getSequence().getTracks()[insertIndex].add(event);

            sequenceEditor.refresh();

            channel = dialog.channel;
            return true;
        }
        return false;
    }

    /**
     * Opens the dialog on a default note-on with channel 0, pitch 64 and velocity 60 at tick 0; on
     * accept it records an undo entry and applies the dialog values just as a mode-3 insert does,
     * then sets the clip length from the sequence. It runs no 30-second check and no status bar
     * update.
     */
    public final boolean insertDefaultNote() {
        if (sequenceEditor.midiFile.getSequence() == null) {
            ViewportState.showMessage(null,
                    StringDecoder.decode(new EncodedString(new long[]{-7077457550061799269L, -5907674915917486121L, -6424168650745636494L, 7444482083124900422L, -7323780065681567163L}).toString()),
                    StringDecoder.decode(new EncodedString(new long[]{-6177023503599455583L, -1140466074908773651L}).toString()),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        ShortMessage shortMessage = new ShortMessage();
        try {
            shortMessage.setMessage(144, 64, 60);
        }
        catch (InvalidMidiDataException e) {
            String eString = new EncodedString(new long[]{7797785498942753652L, 4127082946489026406L, -2924723407482014210L, -1656702574327474003L, -4355562464553780108L, 3522622104056171371L, 7987812999115720883L}).toString() + e;
            System.out.println(eString);
            ViewportState.showMessage(this,
                    StringDecoder.decode(new EncodedString(new long[]{8822016749726496460L, -8624209475740797550L, -1160628985131231446L, 5457182350800294877L, -4133233163300574866L}).toString()),
                    StringDecoder.decode(new EncodedString(new long[]{-6177023503599455583L, -1140466074908773651L}).toString()),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        MidiEvent event = new MidiEvent(shortMessage, 0L);
        NoteEventDialog dialog = new NoteEventDialog(event, sequenceEditor.midiFile.trackNames, sequenceEditor.midiFile.getSelectedValue(), channel, sequenceEditor.midiFile);
        dialog.setModal(true);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);

        if (dialog.res) {
            int i;
            if (FileStore.contains(sequenceEditor.midiFile.getFile())) {
                if ((i = FileStore.indexOf(sequenceEditor.midiFile.getFile())) >= 0) {
                    CopyBuffer clipboard = new CopyBuffer(this, (byte) 0);
                    clipboard.event = event;
                    clipboard.trackIndex = dialog.instrumentCombo.getSelectedIndex();
                    AudioTools.pushHistory(new Object[]{clipboard}, StringDecoder.decode(new EncodedString(new long[]{3737388641023764539L, -4491523492512965873L, -8108290293737861763L}).toString()), FileStore.get(i).index);
                }
            }

            event.setTick(dialog.getTick());
            ShortMessage ref = ((ShortMessage) event.getMessage());
            int i6 = 144;
            if (dialog.statusCombo.getSelectedIndex() == 1) {
                i6 = 128;
            }
            else if (dialog.statusCombo.getSelectedIndex() == 2) {
                i6 = 160;
            }
            i6 += dialog.channel;

            int i7 = dialog.octaveCombo.getSelectedIndex() * 12 + (11 - dialog.noteNameCombo.getSelectedIndex());
            int i8 = dialog.getVelocity();
            try {
                ref.setMessage(i6, i7, i8);
            }
            catch (InvalidMidiDataException e) {
                String eString = new EncodedString(new long[]{8248471510264928611L, 9211648648977929158L, -36589528006991818L, -5260555924186080402L, 6381180668601629784L, 3277806940846044847L, 9202760894511240397L}).toString() + e;
                System.out.println(eString);
            }

            sequenceEditor.addEvent(event, dialog.instrumentCombo.getSelectedIndex());
            ((MidiSong) project.getChannel(0).getTrack(0)).setClipDuration(sequenceEditor.midiFile.getSequence().getMicrosecondLength() / 1E06);
            channel = dialog.channel;
            return true;
        }
        return false;
    }

    /**
     * Records the selected events, each paired with the value getEventChannel gives for it, in a
     * SelectionBuffer pushed to the history, then removes the selection from the model. The result
     * is whether that removal succeeded.
     */
    public final boolean copySelection() {
        if (sequenceEditor.midiFile.getSequence() == null) {
            ViewportState.showMessage(null,
                    StringDecoder.decode(new EncodedString(new long[]{-3225339987755431597L, 8996097851192267987L, -1795596620937105085L, 4879725953533372100L, 2929009347373394693L}).toString()),
                    StringDecoder.decode(new EncodedString(new long[]{1891077693719924909L, -5768162318554937974L}).toString()),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        SelectionBuffer clipboard = new SelectionBuffer(this, (byte) 0);
        clipboard.events = new Vector<>(0);
        clipboard.tracks = new Vector<>(0);
        for (int i = 0; i < sequenceEditor.midiFile.getSelectionCount(); i++) {
            clipboard.events.add(sequenceEditor.midiFile.getSelectedEvent(i));
            clipboard.tracks.add(Integer.valueOf(sequenceEditor.midiFile.getEventChannel(i)));
        }
        int i;
        if (FileStore.contains(sequenceEditor.midiFile.getFile())) {
            if ((i = FileStore.indexOf(sequenceEditor.midiFile.getFile())) >= 0) {
                AudioTools.pushHistory(new Object[]{clipboard}, StringDecoder.decode(new EncodedString(new long[]{-1822308139678873198L, -4673112978641199992L, 8283024154748212188L, -8459923733668355965L}).toString()), FileStore.get(i).index);
            }
        }
        if (sequenceEditor.midiFile.removeSelectedEvents()) {
            this.changeTracker.refresh();
            sequenceEditor.refresh();
            return true;
        }
        return false;
    }

    /**
     * Works on the first selected event and returns false when there is none or no sequence. It
     * pushes an undo entry that holds the event's track and then changes the event's tick; the
     * event stays in its track.
     */
    public final boolean deleteEvent() {
        if (sequenceEditor.midiFile.getSequence() == null) {
            ViewportState.showMessage(null,
                    StringDecoder.decode(new EncodedString(new long[]{-3225339987755431597L, 8996097851192267987L, -1795596620937105085L, 4879725953533372100L, 2929009347373394693L}).toString()),
                    StringDecoder.decode(new EncodedString(new long[]{1891077693719924909L, -5768162318554937974L}).toString()),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        MidiEvent event = sequenceEditor.midiFile.getFirstSelectedEvent();
        if (event == null) {
            ViewportState.showMessage(this,
                    StringDecoder.decode(new EncodedString(new long[]{6235041868059322846L, 5926765932465587469L, -7383969169792206322L, -3018435878373197434L, 6429431346553686528L}).toString()),
                    StringDecoder.decode(new EncodedString(new long[]{3452275267577587397L, 6443138609171854270L}).toString()),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        else {
            channel = event.getMessage().getStatus() & 0x0F;
        }

        // Snap the event to the nearest grid line.
        double gridSpacing = tempoRuler.gridSpacing;
        double secondsPerTick = sequenceEditor.midiFile.getSecondsPerTick();
        double i_Offset = 0.0;
        // Compares squared distances from the event time t to multiples of the grid spacing,
        // stepping up while they shrink and backing off one step. For t 1.3 and spacing 0.5 the
        // steps reach 2.0, where the distance grows, so the result is 1.5. A tie goes to the lower
        // line, and a spacing of 0 gives 0.
        double i_xRange = event.getTick() * secondsPerTick * (event.getTick() * secondsPerTick);
        while (true) {
            i_Offset += gridSpacing;
            if (!(i_xRange > (event.getTick() * secondsPerTick - i_Offset) * (event.getTick() * secondsPerTick - i_Offset))) {
                break;
            }
            i_xRange = (event.getTick() * secondsPerTick - i_Offset) * (event.getTick() * secondsPerTick - i_Offset);
        }
        i_Offset -= gridSpacing;

        // Find the track that holds the event.
        int trackCount = this.sequenceEditor.midiFile.getSequence().getTracks().length;
        int trackIndex = 0;
        boolean trackIndexFound = false;
        // Finds the event's track by identity, stopping at the first match; an event in no track
        // leaves the index at 0.
        for (int i = 0; i < trackCount && !trackIndexFound; i++) {
            Track track = this.sequenceEditor.midiFile.getSequence().getTracks()[i];
            for (int j = 0; j < track.size() && !trackIndexFound; j++) {
                if (event == track.get(j)) {
                    trackIndex = i;
                    trackIndexFound = true;
                }
            }
        }
        int i;
        UndoAction deleteEvent = new UndoAction(sequenceEditor, event, trackIndex, trackIndex);
        if (FileStore.contains(this.sequenceEditor.midiFile.getFile())) {
            if ((i = FileStore.indexOf(this.sequenceEditor.midiFile.getFile())) >= 0) {
                AudioTools.pushHistory(new Object[]{deleteEvent}, StringDecoder.decode(new EncodedString(new long[]{8574913197920403642L, -2120192639788967459L, -2701100063408785186L}).toString()), FileStore.get(i).index);
            }
        }
        // The new tick is the snapped time divided by the seconds per tick, truncated.
        event.setTick((long) (i_Offset / secondsPerTick));
        sequenceEditor.refresh();
        return true;
    }

    public final boolean editTextEvent() {
        if (sequenceEditor.midiFile.getSequence() == null) {
            ViewportState.showMessage(null,
                    StringDecoder.decode(new EncodedString(new long[]{-7077457550061799269L, -5907674915917486121L, -6424168650745636494L, 7444482083124900422L, -7323780065681567163L}).toString()),
                    StringDecoder.decode(new EncodedString(new long[]{-6177023503599455583L, -1140466074908773651L}).toString()),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        boolean TextEvent_MIDIMeta = false;
        MidiEvent TextEvent_midiEvent = null;
        Track TextEvent_track = null;
        String s = "";

        Sequence sequence_midi = sequenceEditor.midiFile.getSequence();
        if (sequence_midi != null) {
            // The search stops at the first match across tracks in order; when nothing matches,
            // the loop variables still hold the last track and event, so the removal later tests
            // the found flag as well.
            for (int i = 0; i < sequence_midi.getTracks().length && !TextEvent_MIDIMeta; i++) {
                TextEvent_track = sequence_midi.getTracks()[i];
                for (int j = 0; j < TextEvent_track.size() && !TextEvent_MIDIMeta; j++) {
                    byte[] data;
                    TextEvent_midiEvent = TextEvent_track.get(j);
                    // Look for the first text meta event.
                    if (TextEvent_midiEvent.getMessage().getStatus() == 0xFF
                            && (data = TextEvent_midiEvent.getMessage().getMessage())[1] == 2) {
                        // The text is copied from index 3 onward, after the status, type and a
                        // single length byte.
                        byte[] data2 = new byte[data.length - 3];
                        for (int k = 0; k < data2.length; k++) {
                            data2[k] = data[k + 3];
                        }
                        s = new String(data2);
                        TextEvent_MIDIMeta = true;
                    }
                }
            }
        }
        MidiViewer midiViewer = new MidiViewer(s);
        midiViewer.setModal(true);
        midiViewer.setLocationRelativeTo(this);
        midiViewer.setVisible(true);

        if (midiViewer.accepted) {
            char[] c = midiViewer.textField.getText().toCharArray();
            byte[] b = new byte[c.length];

            // Each char is narrowed to its low byte, so characters up to 0xFF keep their value and
            // higher ones lose their upper bits.
            for (int i = 0; i < b.length; i++)
                b[i] = (byte) c[i];

            MetaMessage metaMessage = new MetaMessage();
            try {
                metaMessage.setMessage(0x02, b, b.length);
            }
            catch (InvalidMidiDataException e) {
                String eString = new EncodedString(new long[]{-3478318392226522536L, -1062356399019815409L, -6999557755862960497L, -8661077713891125078L, 2886923682059143258L, -2062842128471798056L, 1563506803316492591L, -801466109912209924L}).toString() + e;
                System.out.println(eString);
                return false;
            }
            if (TextEvent_MIDIMeta && TextEvent_track != null) {
                TextEvent_track.remove(TextEvent_midiEvent);
            }

            // Add the Meta event to the first track on the sequence
            if (sequence_midi != null) {
                sequence_midi.getTracks()[0].add(new MidiEvent(metaMessage, 0L));
                this.changeTracker.refresh();
            }
            return true;
        }
        return false;
    }

    /**
     * Starts from an empty snapper, then adds a repeating grid guide from time 0 when grid guides
     * are on and the tempo ruler has a positive beat length and spacing, and a single guide at the
     * cursor when the cursor guide is on. The static Guide.scale is set to pixels per second,
     * which mouseDragged uses to turn snapped seconds back into pixels.
     */
    private void updateGuides() {
        this.tickMapper.reset();
        GuideOptions options;

        if ((options = this.tickMapper.getOptions()).gridGuides && this.tempoRuler.beatLength > 0.0 && this.tempoRuler.gridSpacing > 0.0) {
            Guide guide = new Guide();
            guide.position = 0.0;
            guide.repeating = true;
            guide.spacing = this.tempoRuler.gridSpacing;
            this.tickMapper.addGuide(guide);
        }

        if (this.tickMapper.getOptions().cursorGuide) {
            Guide guide = new Guide();
            guide.position = timeScale.position;
            this.tickMapper.addGuide(guide);
        }

        Guide.scale = Settings.sequenceScale.pixelsPerSecond;
    }

    // Moves the cursor one pixel left or right.
    public final void zoomStep(boolean z) {
        // At 40 pixels per second, a cursor at 2.0 s is pixel 80; one step right gives 81, or
        // 2.025 s, and a step left from 0 is clamped at 0.
        double pixel = timeScale.position * Settings.sequenceScale.pixelsPerSecond;
        double target;
        if (z) {
            target = pixel + 1.0;
        }
        else {
            target = pixel - 1.0;
        }
        timeScale.setPosition(Math.max(target / Settings.sequenceScale.pixelsPerSecond, 0.0));
        // Playback and the MIDI sync panel both follow the new cursor time.
        project.seek(timeScale.position);
        this.midiSync.setPosition(this.timeScale.position);

        int d = timeScale.getPixelPosition();
        Rectangle v = noteViewport.getVisibleRect();
        // Scrolls only when the cursor leaves the visible range, on the side where it left.
        if (d > v.x + v.width) {
            Rectangle s = new Rectangle(d, v.y, d + v.width - 5, v.height);
            noteViewport.scrollRectToVisible(s);
        }
        if (d < v.x) {
            Rectangle s = new Rectangle(d - v.width + 5, v.y, d, v.height);
            noteViewport.scrollRectToVisible(s);
        }
        timeScale.revalidate();
        timeScale.repaint();

        // Any range collapses onto the new cursor pixel.
        if (sequenceEditor.selectionStart != sequenceEditor.selectionEnd) {
            resetSelection();
        }
        sequenceEditor.selectionStart = timeScale.getPixelPosition();
        sequenceEditor.selectionEnd = timeScale.getPixelPosition();
    }

    // Moves the cursor one pixel and extends the selection to it.
    public final void zoomPreview(boolean z) {
        double pixel = timeScale.position * Settings.sequenceScale.pixelsPerSecond;
        double i_xRange;
        if (z) {
            i_xRange = pixel + 1.0;
        }
        else {
            i_xRange = pixel - 1.0;
        }
        timeScale.setPosition(Math.max(i_xRange / Settings.sequenceScale.pixelsPerSecond, 0.0));

        int d = timeScale.getPixelPosition();
        Rectangle v = noteViewport.getVisibleRect();
        if (d > v.x + v.width) {
            Rectangle s = new Rectangle(d, v.y, d + v.width - 5, v.height);
            noteViewport.scrollRectToVisible(s);
        }
        if (d < v.x) {
            Rectangle s = new Rectangle(d - v.width + 5, v.y, d, v.height);
            noteViewport.scrollRectToVisible(s);
        }
        timeScale.revalidate();
        timeScale.repaint();

        if (dragging) {
            return;
        }
        dragging = true;
        double x = sequenceEditor.getBounds().getX();
        // The editor gets the old ends and the new end relative to its own x offset, so it can
        // redraw the changed part of the range.
        sequenceEditor.updateSelection(sequenceEditor.selectionStart - (int) x, sequenceEditor.selectionEnd - (int) x, (int) (i_xRange - x));
        sequenceEditor.selectionEnd = (int) i_xRange;
        dragging = false;
    }

    /**
     * Reads and verifies a license file from the base folder with a license manager set up by the
     * three helper objects; install must succeed before verify. The holder name without its first
     * three characters and the extra value, read as an Integer, go to loader. The check passes
     * only for a value of 5 or more (5 passes, 4 fails). Any exception sets the name to null and
     * the value to 3 and returns false.
     */
    private boolean verifyFile() {
        ResourceSource firstFilter = new ResourceSource(this);
        TitleProvider secondFilter = new TitleProvider(this);
        AppConfig2 handler = new AppConfig2(this, firstFilter, secondFilter);
        LicenseManager midiLoader = new LicenseManager(handler);

        File validateFile = new File(AudioTools.baseDir + new EncodedString(new long[]{-8056042709994000102L, -5847790346887711806L, -2310155210977807303L}).toString());
        try {
            midiLoader.install(validateFile);
        }
        catch (Exception e) {
            String eString = new EncodedString(new long[]{-454961712971425892L, -5829851523205688768L, 9048783545770735638L, -3939888543750251904L, -1578577215374739942L, 5140055843679697789L, -1012646895495717488L}).toString() + e;
            System.out.println(eString);
            this.loader.setName(null);
            this.loader.setIndex(3);
            return false;
        }

        try {
            LicenseContent save = midiLoader.verify();
            String chopPath = save.getHolder().getName();
            String name = chopPath.substring(3, chopPath.length());
            this.loader.setName(name);
            this.loader.setIndex((Integer) save.getExtra());
            if (this.loader.getIndex() >= 5) {
                return true;
            }
            return false;
        }
        catch (Exception e) {
            String eString = new EncodedString(new long[]{-454961712971425892L, -5829851523205688768L, 9048783545770735638L, -3939888543750251904L, -1578577215374739942L, 5140055843679697789L, -1012646895495717488L}).toString() + e;
            System.out.println(eString);
            this.loader.setName(null);
            this.loader.setIndex(3);
            return false;
        }
    }
}
