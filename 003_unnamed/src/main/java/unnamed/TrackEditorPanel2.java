/*
 * Swing panel that edits one audio clip at a time. It stacks a control bar, two rulers and a
 * horizontally scrolling layered pane that holds the clip's waveform and four envelope overlays.
 * Mouse and key input become playhead moves, pixel-range selections and envelope point edits.
 * Selections are kept as pixel offsets in the layered pane and turned into seconds through
 * Settings.waveScale.pixelsPerSecond; the clip's own methods take the same offsets minus the
 * clip's x position. The shared FileStore list links the open clip to its stored entry, so
 * opening, tagging, saving and closing look the entry up by file and rewrite its source, target
 * and backup files and its dirty flag, with exportWithMetadata producing the written RIFF file.
 */
package unnamed;

import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

/**
 * The Observable methods act on the TextEvent list stored with the current clip's FileStore entry.
 * The mouse methods serve the clip panel and the four envelope views, which all register this
 * panel as their listener.
 */
public final class TrackEditorPanel2
extends JPanel
implements Observable, MouseListener, MouseMotionListener {
    /**
     * Wraps the layered pane with vertical policy 21 (never) and horizontal policy 32 (always), so
     * only horizontal scrolling is offered.
     */
    private JScrollPane scrollPane;
    public TimeRulerPanel topRuler;
    public RulerPanel infoBar;
    public ControlBar controlBar;
    /**
     * Holds the waveform panel on the default layer and the four envelope views on layer 10;
     * selection offsets are measured in its coordinate space.
     */
    public EditorPane layeredPane;
    /**
     * The single open clip, or null when none is open; most commands show a message and stop when
     * it is null.
     */
    public WaveformPanel currentClip;
    /**
     * Playhead: keeps a position in seconds and converts it to and from a pixel offset; it is also
     * the first part persisted by writeState.
     */
    public PlayheadPanel scaleModel;
    /**
     * Mode code kept in value: 0 moves the playhead on release, 1 drags selections, 3 edits
     * envelope points; 2 is tested only in mouseReleased, and readState leaves cursors as they are
     * for it.
     */
    public CursorSerializer editMode;
    /**
     * Visibility flags applied to the four envelope views by the toggle methods. When several are
     * set, mouse edits and deletePointsInRange act on the last set one in yellow, blue, red, green
     * order.
     */
    public boolean yellowTrackVisible;
    public boolean blueTrackVisible;
    public boolean redTrackVisible;
    public boolean greenTrackVisible;
    public EnvelopeView yellowTrack;
    public EnvelopeView blueTrack;
    public EnvelopeView redTrack;
    public EnvelopeView greenTrack;
    /**
     * Set while a selection change is being pushed to the clip, so a nested drag or nudge returns
     * early instead of re-entering.
     */
    private boolean updating;
    /**
     * Selection anchor and moving end as layered-pane pixel offsets; equal values mean no
     * selection and mark the playhead spot. After a leftward drag the end is smaller than the
     * start.
     */
    public int selectionStart;
    public int selectionEnd;
    /**
     * True from a select-mode press on the clip until the next release; only then do drag events
     * extend the selection.
     */
    private boolean selecting;
    /**
     * Snaps pixel positions to the guides rebuilt by updateSnapGrid; it is reset on every
     * non-popup release.
     */
    private Snapper snapper;
    /**
     * Envelope segments being dragged: prevPoint has its end moved and nextPoint its start. Either
     * may be null at the ends of the curve; both are set on press and cleared on release.
     */
    private EnvelopePoint prevPoint;
    private EnvelopePoint nextPoint;
    /**
     * Envelope view chosen on press in mode 3; mouseDragged reads its bounds and mode while a
     * point is held.
     */
    private EnvelopeView selectedEnvelope;
    public Handler mainFrame;
    /**
     * Receives the license holder name and index from isRegistered and supplies the name used when
     * entry data is saved.
     */
    PropertyHolder session;
    /**
     * Saves entry data under the session name in addListener and editTags.
     */
    FileExporter storage;
    /**
     * Receives the playhead position when zoomHorizontal nudges it.
     */
    private ControlPanel fileStore;
    public PlaybackEngine project;
    private ContextMenu2 contextMenu;

    /**
     * Binds keys, builds the child components, creates the four envelope views and stores the
     * collaborators; currentClip stays null until openClip runs.
     */
    public TrackEditorPanel2(PlaybackEngine playbackEngine, Handler handler, PropertyHolder propertyHolder, ContextMenu2 contextMenu2, FileExporter fileExporter, ControlPanel controlPanel) {
        CursorRightAction cursorRightAction = new CursorRightAction(this);
        CursorLeftAction cursorLeftAction = new CursorLeftAction(this);
        SelectRightAction selectRightAction = new SelectRightAction(this);
        SelectLeftAction selectLeftAction = new SelectLeftAction(this);
        // Bindings use the focused-component input map (condition 0), which is why mouseReleased
        // gives focus back to this panel. Each keystroke maps to an action key and that key to an
        // action, so the two strings in each pair must stay identical.
        this.getInputMap(0).put(KeyStroke.getKeyStroke(new EncodedString(new long[]{-419613745584291979L, 6066198273156039350L}).toString()), new EncodedString(new long[]{7959348995190275413L, 4985598125654621948L, -6371516095883138873L}).toString());
        this.getActionMap().put(new EncodedString(new long[]{7959348995190275413L, 4985598125654621948L, -6371516095883138873L}).toString(), cursorRightAction);
        this.getInputMap(0).put(KeyStroke.getKeyStroke(new EncodedString(new long[]{-1640397028106441778L, -4208325000578155162L}).toString()), new EncodedString(new long[]{8387496757193750942L, 4007866712652084563L, 1285140053102423728L}).toString());
        this.getActionMap().put(new EncodedString(new long[]{8387496757193750942L, 4007866712652084563L, 1285140053102423728L}).toString(), cursorLeftAction);
        // Key code 39 with modifier 1 is the right arrow with Shift in AWT terms, and 37 below is
        // the left arrow, so shifted arrows drive the two selection actions.
        this.getInputMap(0).put(KeyStroke.getKeyStroke(39, 1), new EncodedString(new long[]{6801908048833017638L, -1973784247467737361L, 430418016284114370L, -6160084046416398295L}).toString());
        this.getActionMap().put(new EncodedString(new long[]{6801908048833017638L, -1973784247467737361L, 430418016284114370L, -6160084046416398295L}).toString(), selectRightAction);
        this.getInputMap(0).put(KeyStroke.getKeyStroke(37, 1), new EncodedString(new long[]{-324672078498944205L, -8699314617663554277L, -943150972439651236L, 955444984552121569L}).toString());
        this.getActionMap().put(new EncodedString(new long[]{-324672078498944205L, -8699314617663554277L, -943150972439651236L, 955444984552121569L}).toString(), selectLeftAction);
        // Children are added in this order, which sets their index order inside this container for
        // StackedLayout.
        this.controlBar = new ControlBar((byte)1, this);
        this.controlBar.setMinimumSize(new Dimension(100, 20));
        this.infoBar = new RulerPanel((byte)1);
        this.infoBar.setMinimumSize(new Dimension(100, 20));
        this.topRuler = new TimeRulerPanel((byte)1);
        this.topRuler.setMinimumSize(new Dimension(100, 20));
        this.scaleModel = new PlayheadPanel((byte)1, false);
        this.layeredPane = new EditorPane(this);
        this.scrollPane = new JScrollPane(this.layeredPane, 21, 32);
        // Component 0 of a JScrollPane is its viewport, so the area behind the pane's content is
        // painted black.
        this.scrollPane.getComponent(0).setBackground(new Color(0, 0, 0));
        // Each step of the horizontal bar's arrows scrolls 15 pixels.
        this.scrollPane.getHorizontalScrollBar().setUnitIncrement(15);
        this.setLayout(new StackedLayout(this));
        this.add(this.controlBar);
        this.add(this.infoBar);
        this.add(this.topRuler);
        this.add(this.scrollPane);
        this.currentClip = null;
        this.updating = false;
        this.selectionStart = 0;
        this.selectionEnd = 0;
        this.editMode = new CursorSerializer();
        this.selecting = false;
        // The snapper and all four envelope views are built from the same Settings.waveScale
        // object.
        this.snapper = new Snapper(Settings.waveScale);
        // Each envelope view reports mouse and motion events to this panel and sits on layer 10,
        // above the waveform. The mode value picks the level mapping used on press and drag: 2
        // maps height to 0..1, other modes to -1..1.
        this.yellowTrack = new EnvelopeView(Settings.waveScale);
        this.yellowTrack.color = Color.yellow;
        this.yellowTrack.addMouseListener(this);
        this.yellowTrack.addMouseMotionListener(this);
        this.yellowTrack.mode = 0;
        this.layeredPane.add(this.yellowTrack, Integer.valueOf(10));
        this.yellowTrackVisible = false;
        this.blueTrack = new EnvelopeView(Settings.waveScale);
        this.blueTrack.color = Color.blue;
        this.blueTrack.addMouseListener(this);
        this.blueTrack.addMouseMotionListener(this);
        this.blueTrack.mode = 1;
        this.layeredPane.add(this.blueTrack, Integer.valueOf(10));
        this.blueTrackVisible = false;
        this.redTrack = new EnvelopeView(Settings.waveScale);
        this.redTrack.color = Color.red;
        this.redTrack.addMouseListener(this);
        this.redTrack.addMouseMotionListener(this);
        this.redTrack.mode = 2;
        this.layeredPane.add(this.redTrack, Integer.valueOf(10));
        this.redTrackVisible = false;
        this.greenTrack = new EnvelopeView(Settings.waveScale);
        this.greenTrack.color = Color.green;
        this.greenTrack.addMouseListener(this);
        this.greenTrack.addMouseMotionListener(this);
        // Green uses mode 2, the same 0-to-1 level mapping as red.
        this.greenTrack.mode = 2;
        this.layeredPane.add(this.greenTrack, Integer.valueOf(10));
        this.greenTrackVisible = false;
        this.prevPoint = null;
        this.nextPoint = null;
        this.selectedEnvelope = null;
        this.mainFrame = handler;
        this.session = propertyHolder;
        this.storage = fileExporter;
        this.project = playbackEngine;
        this.contextMenu = contextMenu2;
        this.fileStore = controlPanel;
    }

    public final JLayeredPane getLayeredPane() {
        return this.layeredPane;
    }

    public final WaveformPanel getCurrentClip() {
        return this.currentClip;
    }

    public final ControlBar getControlBar() {
        return this.controlBar;
    }

    /**
     * Returns 0.0 seconds with no clip, so scrollToClipStart and the envelope end-time updates
     * still get a usable value.
     */
    public final double getClipStart() {
        if (this.currentClip == null) {
            return 0.0;
        }
        return this.currentClip.getStartTime();
    }

    public final double getClipEnd() {
        if (this.currentClip == null) {
            return 0.0;
        }
        return this.currentClip.getEndTime();
    }

    /**
     * Converts the selection anchor from pixels to seconds; at 100 pixels per second an anchor at
     * 250 gives 2.5.
     */
    public final double getStartTime() {
        return (double)this.selectionStart / Settings.waveScale.pixelsPerSecond;
    }

    /**
     * Same conversion for the moving end, which may be smaller than the start.
     */
    public final double getEndTime() {
        return (double)this.selectionEnd / Settings.waveScale.pixelsPerSecond;
    }

    /**
     * No effect: activity follows only from whether a clip is open, as isActive returns.
     */
    @Override
    public final void setActive(boolean active) {
    }

    @Override
    public final boolean isActive() {
        if (this.currentClip != null) {
            return true;
        }
        return false;
    }

    /**
     * Adds a text event to the current clip's stored entry, marks it dirty, saves it through
     * storage under the session name to the entry's target file, then registers the clip again
     * under its audio file path. With no clip a message is shown; with no matching entry only a
     * console line is printed and nothing is stored.
     */
    @Override
    public final void addListener(TextEvent listener) {
        if (this.currentClip == null) {
            ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[]{6369986104714359937L, -7566079899686536781L, 1748359319427506241L, -851636850118132418L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-7658278821740530891L, -2777911390804623235L}).toString()), 0);
            return;
        }
        int fileIndex = FileStore.indexOf(this.currentClip.getFile());
        if (fileIndex < 0) {
            String message = new EncodedString(new long[]{-4272878253330581048L, -7267381995001286886L, 4693534281934884270L, -4867168533427650416L, 6522549741892689051L, 8777885205001802669L, -3783168972827362765L, 6670748035933265166L}).toString();
            System.out.println(message);
            return;
        }
        FileStore.get(fileIndex).entries.add(listener);
        FileStore.get(fileIndex).dirty = true;
        this.storage.save(this.session.getName(), FileStore.get(fileIndex).targetFile);
        File file = new File(this.currentClip.getAudioFile().getFormatName());
        FileStore.register(file, this.currentClip);
    }

    /**
     * Returns the entry's own vector, so callers that change it change the stored events; with no
     * clip or entry it returns a new empty vector.
     */
    @Override
    public final Vector getListeners() {
        if (this.currentClip == null) {
            return new Vector(0);
        }
        int fileIndex = FileStore.indexOf(this.currentClip.getFile());
        if (fileIndex < 0) {
            return new Vector(0);
        }
        return FileStore.get(fileIndex).entries;
    }

    /**
     * Removes the event from the stored list but, unlike addListener, neither marks the entry
     * dirty nor saves it.
     */
    @Override
    public final void removeListener(TextEvent listener) {
        if (this.currentClip == null) {
            ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[]{6369986104714359937L, -7566079899686536781L, 1748359319427506241L, -851636850118132418L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-7658278821740530891L, -2777911390804623235L}).toString()), 0);
            return;
        }
        int fileIndex = FileStore.indexOf(this.currentClip.getFile());
        if (fileIndex < 0) {
            String message = new EncodedString(new long[]{-4272878253330581048L, -7267381995001286886L, 4693534281934884270L, -4867168533427650416L, 6522549741892689051L, 8777885205001802669L, -3783168972827362765L, 6670748035933265166L}).toString();
            System.out.println(message);
            return;
        }
        FileStore.get(fileIndex).entries.remove(listener);
    }

    /**
     * Writes playhead, edit mode and control bar, then the four visibility flags in yellow, blue,
     * red, green order. readState reads the same order, so the two must change together. Returns
     * false at the first part that fails.
     */
    public final boolean writeState(WriteInterface writeInterface) {
        if (!this.scaleModel.save(writeInterface)) {
            return false;
        }
        if (!this.editMode.writeValue(writeInterface)) {
            return false;
        }
        if (!this.controlBar.write(writeInterface)) {
            return false;
        }
        try {
            writeInterface.writeBoolean(this.yellowTrackVisible);
            writeInterface.writeBoolean(this.blueTrackVisible);
            writeInterface.writeBoolean(this.redTrackVisible);
            writeInterface.writeBoolean(this.greenTrackVisible);
            return true;
        }
        catch (IOException iOException) {
            String message = new EncodedString(new long[]{3197555774199260605L, 2992486959254122302L, 4713434216812466238L, 8542573337604154725L, 2274898851116770404L, 939307592987600969L}).toString() + iOException;
            System.out.println(message);
            return false;
        }
    }

    /**
     * Reads the parts written by writeState in the same order and returns false at the first
     * failure, keeping any values already read.
     */
    public final boolean readState(ReadInterface readInterface) {
        if (!this.scaleModel.load(readInterface)) {
            return false;
        }
        if (!this.editMode.readValue(readInterface)) {
            return false;
        }
        if (!this.controlBar.read(readInterface)) {
            return false;
        }
        try {
            this.yellowTrackVisible = readInterface.readBoolean();
            this.blueTrackVisible = readInterface.readBoolean();
            this.redTrackVisible = readInterface.readBoolean();
            this.greenTrackVisible = readInterface.readBoolean();
        }
        catch (IOException iOException) {
            String message = new EncodedString(new long[]{-6848873299866109960L, 6148744312606760840L, -2923559063207622748L, 7171765592903586793L, 5479483966876984752L, 9050898826341646666L}).toString() + iOException;
            System.out.println(message);
            return false;
        }
        // Reapplies the restored mode so cursors match it; mode 2 and unknown codes leave cursors
        // and mode as read.
        if (this.editMode.value == 0) {
            this.setDefaultMode();
        } else if (this.editMode.value == 1) {
            this.setSelectMode();
        } else if (this.editMode.value != 2 && this.editMode.value == 3) {
            this.setEnvelopeMode();
        }
        this.topRuler.revalidate();
        this.topRuler.repaint();
        this.infoBar.revalidate();
        this.infoBar.repaint();
        this.controlBar.revalidate();
        this.controlBar.repaint();
        // Colors are reset after loading and envelope end times stretched to the clip end, which
        // is 0.0 without a clip; red and green may have no envelope when the clip's effect list is
        // empty.
        this.yellowTrack.color = Color.yellow;
        this.blueTrack.color = Color.blue;
        this.redTrack.color = Color.red;
        this.greenTrack.color = Color.green;
        this.yellowTrack.envelope.setEndTime(this.getClipEnd());
        this.blueTrack.envelope.setEndTime(this.getClipEnd());
        if (this.redTrack.envelope != null) {
            this.redTrack.envelope.setEndTime(this.getClipEnd());
        }
        if (this.greenTrack.envelope != null) {
            this.greenTrack.envelope.setEndTime(this.getClipEnd());
        }
        // Only views whose flag is true are made visible; a false flag does not hide a view that
        // is already showing.
        if (this.yellowTrackVisible) {
            this.yellowTrack.setVisible(true);
        }
        if (this.blueTrackVisible) {
            this.blueTrack.setVisible(true);
        }
        if (this.redTrackVisible) {
            this.redTrack.setVisible(true);
        }
        if (this.greenTrackVisible) {
            this.greenTrack.setVisible(true);
        }
        return true;
    }

    /**
     * Shows the context menu on a button 3 popup trigger, starts a selection in mode 1, or picks
     * envelope edges to drag in mode 3; other modes do nothing on press.
     */
    @Override
    public final void mousePressed(MouseEvent mouseEvent) {
        // The panel item is hidden when the click came from a waveform panel, and the ten clip
        // items are shown only when a clip is open; the menu opens at the click point in the
        // source component's coordinates.
        if (mouseEvent.getButton() == 3 && mouseEvent.isPopupTrigger()) {
            if (mouseEvent.getSource().getClass() == WaveformPanel.class) {
                this.contextMenu.panelItem.setVisible(false);
            } else {
                this.contextMenu.panelItem.setVisible(true);
            }
            if (this.currentClip == null) {
                this.contextMenu.firstClipItem.setVisible(false);
                this.contextMenu.secondClipItem.setVisible(false);
                this.contextMenu.thirdClipItem.setVisible(false);
                this.contextMenu.fourthClipItem.setVisible(false);
                this.contextMenu.fifthClipItem.setVisible(false);
                this.contextMenu.sixthClipItem.setVisible(false);
                this.contextMenu.seventhClipItem.setVisible(false);
                this.contextMenu.eighthClipItem.setVisible(false);
                this.contextMenu.ninthClipItem.setVisible(false);
                this.contextMenu.tenthClipItem.setVisible(false);
            } else {
                this.contextMenu.firstClipItem.setVisible(true);
                this.contextMenu.secondClipItem.setVisible(true);
                this.contextMenu.thirdClipItem.setVisible(true);
                this.contextMenu.fourthClipItem.setVisible(true);
                this.contextMenu.fifthClipItem.setVisible(true);
                this.contextMenu.sixthClipItem.setVisible(true);
                this.contextMenu.seventhClipItem.setVisible(true);
                this.contextMenu.eighthClipItem.setVisible(true);
                this.contextMenu.ninthClipItem.setVisible(true);
                this.contextMenu.tenthClipItem.setVisible(true);
            }
            mouseEvent.getX();
            ((Component)mouseEvent.getSource()).getBounds().getX();
            this.getBounds().getX();
            mouseEvent.getY();
            ((Component)mouseEvent.getSource()).getBounds().getY();
            this.getBounds().getY();
            this.controlBar.getBounds().getHeight();
            this.infoBar.getBounds().getHeight();
            this.topRuler.getBounds().getHeight();
            this.contextMenu.show((Component)mouseEvent.getSource(), mouseEvent.getX(), mouseEvent.getY());
            return;
        }
        // Any old selection is cleared first; then anchor and end are set to the click, moved from
        // clip coordinates to pane coordinates by adding the clip's x. Example: clip at x 40,
        // click at 60 gives 100.
        if (this.editMode.value == 1) {
            if (this.selectionStart != this.selectionEnd) {
                this.clearSelection();
            }
            if (this.currentClip != null && mouseEvent.getSource() == this.currentClip) {
                Rectangle rectangle = this.currentClip.getBounds();
                this.selectionStart = this.selectionEnd = mouseEvent.getX() + (int)rectangle.getX();
                this.selecting = true;
                // Guides are rebuilt at press time, so the drag snaps to the current clip edges,
                // grid and playhead, and Guide.scale matches the zoom.
                this.updateSnapGrid();
            }
            return;
        }
        // The last visible view in yellow, blue, red, green order becomes the one edited.
        if (this.editMode.value == 3) {
            boolean changed = false;
            if (this.yellowTrackVisible) {
                this.selectedEnvelope = this.yellowTrack;
            }
            if (this.blueTrackVisible) {
                this.selectedEnvelope = this.blueTrack;
            }
            if (this.redTrackVisible) {
                this.selectedEnvelope = this.redTrack;
            }
            if (this.greenTrackVisible) {
                this.selectedEnvelope = this.greenTrack;
            }
            if (this.selectedEnvelope != null) {
                boolean found = false;
                // Scans points in order until one is hit, converting their times to pixels; a hit
                // zone is 2 pixels either side of an edge. Example at 100 pixels per second: a
                // point from 1.0 to 2.0 s has edges at 100 and 200, so x 99 grabs its start and x
                // 201 its end.
                for (int index = 0; index < this.selectedEnvelope.envelope.size() && !found; ++index) {
                    int startX = (int)(((EnvelopePoint)this.selectedEnvelope.envelope.get(index)).startTime * Settings.waveScale.pixelsPerSecond);
                    int endX = (int)(((EnvelopePoint)this.selectedEnvelope.envelope.get(index)).endTime * Settings.waveScale.pixelsPerSecond);
                    // Near a start edge, the point before (if any) supplies the end to move and
                    // this point the start; at index 0 prevPoint stays null and only the curve
                    // start moves.
                    if (mouseEvent.getX() >= startX - 2 && mouseEvent.getX() <= startX + 2) {
                        if (index > 0) {
                            this.prevPoint = (EnvelopePoint)this.selectedEnvelope.envelope.get(index - 1);
                        }
                        this.nextPoint = (EnvelopePoint)this.selectedEnvelope.envelope.get(index);
                        found = true;
                    } else if (mouseEvent.getX() >= endX - 2 && mouseEvent.getX() <= endX + 2) {
                        this.prevPoint = (EnvelopePoint)this.selectedEnvelope.envelope.get(index);
                        if (index < this.selectedEnvelope.envelope.size() - 1) {
                            this.nextPoint = (EnvelopePoint)this.selectedEnvelope.envelope.get(index + 1);
                        }
                        found = true;
                    } else if (mouseEvent.getX() > startX + 2 && mouseEvent.getX() < endX - 2) {
                        // split the segment under the cursor by inserting a new point
                        this.prevPoint = (EnvelopePoint)this.selectedEnvelope.envelope.get(index);
                        // Example at 100 pixels per second: a click at x 150 inside 1.0–2.0 s
                        // leaves the old point at 1.0–1.5 and inserts a new one for 1.5–2.0 that
                        // keeps the old end level; the grabbed edge sits at 1.5.
                        this.nextPoint = new EnvelopePoint();
                        this.nextPoint.startTime = (double)mouseEvent.getX() / Settings.waveScale.pixelsPerSecond;
                        this.nextPoint.endTime = this.prevPoint.endTime;
                        this.nextPoint.endLevel = this.prevPoint.endLevel;
                        this.prevPoint.endTime = (double)mouseEvent.getX() / Settings.waveScale.pixelsPerSecond;
                        this.selectedEnvelope.envelope.insertElementAt(this.nextPoint, index + 1);
                        found = true;
                    }
                }
                // Maps the click height to a level, with y clamped to the view. Height 100 and y
                // 25 give (100-25)/100 = 0.75 in mode 2, and (100-25-50)*2/100 = 0.5 in other
                // modes, whose range runs from -1 at the bottom to 1 at the top.
                Rectangle rectangle = this.selectedEnvelope.getBounds();
                double clampedY = Math.min(Math.max((double)mouseEvent.getY(), 0.0), (double)rectangle.height);
                double level = this.selectedEnvelope.mode == 2 ? ((double)rectangle.height - clampedY) / (double)rectangle.height : ((double)rectangle.height - clampedY - (double)rectangle.height / 2.0) * 2.0 / (double)rectangle.height;
                // The grabbed edge takes the same level on both sides, so the curve stays
                // continuous at that point.
                if (this.prevPoint != null) {
                    this.prevPoint.endLevel = level;
                    changed = true;
                }
                if (this.nextPoint != null) {
                    this.nextPoint.startLevel = level;
                    changed = true;
                }
            }
            if (changed) {
                this.selectedEnvelope.revalidate();
                this.selectedEnvelope.repaint();
            }
        }
    }

    /**
     * Ends any selection or envelope drag; in modes other than 1 and 3 it also moves the playhead
     * to the release point.
     */
    @Override
    public final void mouseReleased(MouseEvent mouseEvent) {
        // Focus returns to this panel after releases on the editor views, so the arrow-key
        // bindings, which use the focused input map, keep firing.
        if (mouseEvent.getSource() == this.layeredPane || mouseEvent.getSource() == this.currentClip || mouseEvent.getSource() == this.yellowTrack || mouseEvent.getSource() == this.blueTrack || mouseEvent.getSource() == this.redTrack || mouseEvent.getSource() == this.greenTrack) {
            this.requestFocusInWindow();
        }
        if (mouseEvent.getButton() == 3 && mouseEvent.isPopupTrigger()) {
            if (mouseEvent.getSource().getClass() == WaveformPanel.class) {
                this.contextMenu.panelItem.setVisible(false);
            } else {
                this.contextMenu.panelItem.setVisible(true);
            }
            if (this.currentClip == null) {
                this.contextMenu.firstClipItem.setVisible(false);
                this.contextMenu.secondClipItem.setVisible(false);
                this.contextMenu.thirdClipItem.setVisible(false);
                this.contextMenu.fourthClipItem.setVisible(false);
                this.contextMenu.fifthClipItem.setVisible(false);
                this.contextMenu.sixthClipItem.setVisible(false);
                this.contextMenu.seventhClipItem.setVisible(false);
                this.contextMenu.eighthClipItem.setVisible(false);
                this.contextMenu.ninthClipItem.setVisible(false);
                this.contextMenu.tenthClipItem.setVisible(false);
            } else {
                this.contextMenu.firstClipItem.setVisible(true);
                this.contextMenu.secondClipItem.setVisible(true);
                this.contextMenu.thirdClipItem.setVisible(true);
                this.contextMenu.fourthClipItem.setVisible(true);
                this.contextMenu.fifthClipItem.setVisible(true);
                this.contextMenu.sixthClipItem.setVisible(true);
                this.contextMenu.seventhClipItem.setVisible(true);
                this.contextMenu.eighthClipItem.setVisible(true);
                this.contextMenu.ninthClipItem.setVisible(true);
                this.contextMenu.tenthClipItem.setVisible(true);
            }
            mouseEvent.getX();
            ((Component)mouseEvent.getSource()).getBounds().getX();
            this.getBounds().getX();
            mouseEvent.getY();
            ((Component)mouseEvent.getSource()).getBounds().getY();
            this.getBounds().getY();
            this.controlBar.getBounds().getHeight();
            this.infoBar.getBounds().getHeight();
            this.topRuler.getBounds().getHeight();
            this.contextMenu.show((Component)mouseEvent.getSource(), mouseEvent.getX(), mouseEvent.getY());
            return;
        }
        // Snap guides and the selecting flag are cleared on every non-popup release, which ends a
        // selection drag.
        this.snapper.reset();
        this.selecting = false;
        // Runs for mode 0 and unknown codes always, and for mode 2 only when the release was not
        // on a waveform panel. Clip-relative x is shifted by the clip's x; example: clip at 40 and
        // x 60 move the playhead to pixel 100.
        if (this.editMode.value != 1 && this.editMode.value != 3 && (this.editMode.value != 2 || mouseEvent.getSource().getClass() != WaveformPanel.class)) {
            int x = mouseEvent.getX();
            if (mouseEvent.getSource().getClass() == WaveformPanel.class) {
                x += ((WaveformPanel)mouseEvent.getSource()).getX();
            }
            this.clearSelection();
            this.scaleModel.setPixelPosition(x);
            this.updateSnapGrid();
            // A snap time of zero or more replaces the raw position and the empty selection moves
            // to the snapped pixel; a negative result keeps the raw position.
            double snapTime = this.snapper.findSegmentTime(x);
            if (snapTime >= 0.0) {
                this.scaleModel.setPosition(snapTime);
                this.selectionStart = this.selectionEnd = this.scaleModel.getPixelPosition();
            }
            this.snapper.reset();
        }
        // Drag targets are dropped, so drag events without a new press edit no envelope.
        this.selectedEnvelope = null;
        this.nextPoint = null;
        this.prevPoint = null;
    }

    @Override
    public final void mouseEntered(MouseEvent mouseEvent) {
    }

    @Override
    public final void mouseExited(MouseEvent mouseEvent) {
    }

    @Override
    public final void mouseClicked(MouseEvent mouseEvent) {
    }

    /**
     * Two independent parts: extending a selection on the clip, then moving the grabbed envelope
     * edges; both can act on one event.
     */
    @Override
    public final void mouseDragged(MouseEvent mouseEvent) {
        if (this.selecting && this.currentClip != null && mouseEvent.getSource() == this.currentClip) {
            // The updating guard drops nested events while the clip redraws the change.
            if (this.updating) {
                return;
            }
            this.updating = true;
            Rectangle rectangle = this.currentClip.getBounds();
            int clipX = (int)rectangle.getX();
            // Moves to pane pixels, clamped at 0, then snaps; the snapped time goes back to pixels
            // through Guide.scale, which updateSnapGrid set to pixels per second. Example: a snap
            // at 1.25 s at 100 pixels per second gives 125.
            int position = Math.max(mouseEvent.getX() + clipX, 0);
            double snapTime = this.snapper.findSegmentTime(position);
            if (snapTime >= 0.0) {
                position = (int)(snapTime * Guide.scale);
            }
            // The clip redraws only when the new or the previous end lies within its horizontal
            // extent; it gets anchor, old end and new end in clip coordinates.
            if (position >= rectangle.getX() && position <= rectangle.getX() + (double)rectangle.width || this.selectionEnd >= rectangle.getX() && this.selectionEnd <= rectangle.getX() + (double)rectangle.width) {
                this.currentClip.dragSelection(this.selectionStart - (int)rectangle.getX(), this.selectionEnd - (int)rectangle.getX(), position - (int)rectangle.getX());
            }
            this.selectionEnd = position;
            this.repaint();
            this.updating = false;
        }
        // Envelope time from x at the current zoom; example: x 150 at 100 pixels per second is 1.5
        // s.
        double time = (double)mouseEvent.getX() / Settings.waveScale.pixelsPerSecond;
        if (this.prevPoint != null) {
            Rectangle rectangle = this.selectedEnvelope.getBounds();
            double clampedY = Math.min(Math.max((double)mouseEvent.getY(), 0.0), (double)rectangle.height);
            double level = this.selectedEnvelope.mode == 2 ? ((double)rectangle.height - clampedY) / (double)rectangle.height : ((double)rectangle.height - clampedY - (double)rectangle.height / 2.0) * 2.0 / (double)rectangle.height;
            this.prevPoint.endLevel = level;
            // The moved end is held between the previous segment's start and the next segment's
            // end, so a drag cannot reverse either segment. Example: a segment starting at 1.0 s
            // dragged to 0.5 s stops at 1.0.
            time = Math.max(time, this.prevPoint.startTime);
            if (this.nextPoint != null) {
                time = Math.min(time, this.nextPoint.endTime);
            }
            this.prevPoint.endTime = time;
        }
        if (this.nextPoint != null) {
            Rectangle rectangle = this.selectedEnvelope.getBounds();
            double clampedY = Math.min(Math.max((double)mouseEvent.getY(), 0.0), (double)rectangle.height);
            double level = this.selectedEnvelope.mode == 2 ? ((double)rectangle.height - clampedY) / (double)rectangle.height : ((double)rectangle.height - clampedY - (double)rectangle.height / 2.0) * 2.0 / (double)rectangle.height;
            this.nextPoint.startLevel = level;
            // The next segment starts at the clamped time, never past its own end, so both
            // segments meet at the dragged edge.
            double startTime = Math.min(time, this.nextPoint.endTime);
            this.nextPoint.startTime = startTime;
        }
        if (this.selectedEnvelope != null) {
            this.selectedEnvelope.revalidate();
            this.selectedEnvelope.repaint();
        }
    }

    @Override
    public final void mouseMoved(MouseEvent mouseEvent) {
    }

    /**
     * Tells the clip to erase its drawn selection in clip coordinates, then resets both offsets to
     * 0. With no clip or no audio file it does nothing, leaving the offsets as they are.
     */
    public final void clearSelection() {
        if (this.currentClip == null) {
            return;
        }
        if (this.currentClip.getAudioFile() == null) {
            return;
        }
        this.updating = true;
        Rectangle rectangle = this.currentClip.getBounds();
        this.currentClip.clearSelection(this.selectionStart - (int)rectangle.getX(), this.selectionEnd - (int)rectangle.getX());
        this.selectionStart = 0;
        this.selectionEnd = 0;
        this.updating = false;
    }

    /**
     * Rescales the selection by the 1.5 zoom factor, redraws, sends the selection to the clip
     * again and scrolls so the chosen anchor sits near the middle of the view. Example: 200 to 300
     * becomes 300 to 450 on zoom in and 133 to 200 on zoom out, the casts truncating.
     */
    public final void applyZoom(int anchor, boolean zoomIn) {
        if (zoomIn) {
            this.selectionStart = (int)((double)this.selectionStart * 1.5);
            this.selectionEnd = (int)((double)this.selectionEnd * 1.5);
        } else {
            this.selectionStart = (int)((double)this.selectionStart / 1.5);
            this.selectionEnd = (int)((double)this.selectionEnd / 1.5);
        }
        // With a real selection the playhead follows its scaled start.
        if (this.selectionStart != this.selectionEnd) {
            this.scaleModel.setPixelPosition(this.selectionStart);
        }
        this.topRuler.revalidate();
        this.topRuler.repaint();
        this.controlBar.revalidate();
        this.controlBar.repaint();
        this.infoBar.revalidate();
        this.infoBar.repaint();
        this.layeredPane.revalidate();
        this.layeredPane.repaint();
        if (this.currentClip != null) {
            double clipX = this.currentClip.getBounds().getX();
            this.currentClip.setSelection(this.selectionStart - (int)clipX, this.selectionEnd - (int)clipX);
            this.currentClip.startDrawing();
        }
        int center;
        // Anchor 0 centres the playhead, 1 the selection start, 2 its midpoint, any other value
        // its end. Midpoint example: start 450, end 300 gives 300 + 150/2 = 375.
        if (anchor == 0) {
            center = this.scaleModel.getPixelPosition();
        } else if (anchor == 1) {
            center = this.selectionStart;
        } else if (anchor == 2) {
            center = Math.min(this.selectionStart, this.selectionEnd) + Math.abs(this.selectionEnd - this.selectionStart) / 2;
        } else {
            center = this.selectionEnd;
        }
        // A one-pixel-high strip almost the view's width, starting half a view left of the centre;
        // example: centre 1000 and visible width 400 give x 802 and width 398, so scrolling it
        // into view puts the centre near the middle.
        Rectangle rectangle = new Rectangle((int)((double)center - this.layeredPane.getVisibleRect().getWidth() / 2.0 + 2.0), (int)(this.layeredPane.getVisibleRect().getY() + this.layeredPane.getVisibleRect().getHeight() / 2.0), (int)this.layeredPane.getVisibleRect().getWidth() - 2, 1);
        this.layeredPane.scrollRectToVisible(rectangle);
    }

    /**
     * Sets each envelope's cursor field back to 0; red and green are skipped when the clip had no
     * effect to take them from.
     */
    public final void clearEnvelopes() {
        this.yellowTrack.envelope.cursor = 0;
        this.blueTrack.envelope.cursor = 0;
        if (this.redTrack.envelope != null) {
            this.redTrack.envelope.cursor = 0;
        }
        if (this.greenTrack.envelope != null) {
            this.greenTrack.envelope.cursor = 0;
        }
    }

    /**
     * Moves the playhead to the clip start (0.0 with no clip), scrolls it into view and collapses
     * the selection onto it.
     */
    public final void scrollToClipStart() {
        this.scaleModel.setPosition(this.getClipStart());
        this.layeredPane.scrollRectToVisible(this.scaleModel.getVisibleRect());
        if (this.selectionStart != this.selectionEnd) {
            this.clearSelection();
        }
        this.selectionStart = this.selectionEnd = this.scaleModel.getPixelPosition();
    }

    /**
     * Moves the playhead to the clip end, or with backOff half a second before it but not below 0,
     * then scrolls and collapses the selection there. Example: a clip ending at 0.3 s backs off to
     * 0.0.
     */
    public final void zoomStep(boolean backOff) {
        if (backOff) {
            this.scaleModel.setPosition(Math.max(this.getClipEnd() - 0.5, 0.0));
        } else {
            this.scaleModel.setPosition(this.getClipEnd());
        }
        this.layeredPane.scrollRectToVisible(this.scaleModel.getVisibleRect());
        if (this.selectionStart != this.selectionEnd) {
            this.clearSelection();
        }
        this.selectionStart = this.selectionEnd = this.scaleModel.getPixelPosition();
    }

    /**
     * Lists the FileStore entries that pass the audio or MIDI filter, lets the user pick one in a
     * modal dialog and opens that entry's source file with relayout. Returns false with no clip,
     * on cancel, or when the chosen row maps to no entry.
     */
    public final boolean chooseAndOpenFile(MouseListener mouseListener, EffectSettingsPanel controlPanel2) {
        if (this.currentClip == null) {
            ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[]{6369986104714359937L, -7566079899686536781L, 1748359319427506241L, -851636850118132418L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-7658278821740530891L, -2777911390804623235L}).toString()), 0);
            return false;
        }
        AudioFileFilter audioFileFilter = new AudioFileFilter();
        MidiFileFilter2 midiFileFilter = new MidiFileFilter2();
        Vector names = new Vector(0);
        // Each entry is shown by its target file name when it has one, otherwise by its source
        // file name; null entries are skipped.
        for (int i = 0; i < FileStore.projects.size(); ++i) {
            if (FileStore.get(i) != null) {
                if (FileStore.get(i).targetFile != null) {
                    if (audioFileFilter.accept(FileStore.get(i).targetFile) || midiFileFilter.accept(FileStore.get(i).targetFile)) {
                        names.add(FileStore.get(i).targetFile.getName());
                    }
                } else if (audioFileFilter.accept(FileStore.get(i).sourceFile) || midiFileFilter.accept(FileStore.get(i).sourceFile)) {
                    names.add(FileStore.get(i).sourceFile.getName());
                }
            }
        }
        // The dialog writes the chosen row into this one-element array, read back as selection[0].
        int[] selection = new int[]{0};
        SelectionDialog selectionDialog = new SelectionDialog(names, selection, false);
        selectionDialog.setLocationRelativeTo(this);
        selectionDialog.setModal(true);
        selectionDialog.setVisible(true);
        if (!selectionDialog.accepted) {
            return false;
        }
        // Maps the row back to a store index by counting, in store order, the entries whose source
        // file passes either filter; the count starts at -1 so the first match is row 0. Example:
        // with entries 0 and 2 matching, row 1 selects index 2.
        int counter = -1;
        boolean found = false;
        int selectedIndex = -1;
        for (int i = 0; i < FileStore.projects.size() && !found; ++i) {
            if (FileStore.get(i) != null) {
                File file = new File(FileStore.get(i).sourceFile.getPath());
                if (audioFileFilter.accept(file) || midiFileFilter.accept(file)) {
                    ++counter;
                }
                if (counter == selectionDialog.selection[0]) {
                    selectedIndex = i;
                    found = true;
                }
            }
        }
        if (selectedIndex >= 0 && selectedIndex <= FileStore.projects.size()) {
            return this.openClip(FileStore.get(selectedIndex).sourceFile, mouseListener, controlPanel2, true);
        }
        String message = new EncodedString(new long[]{3626131882606592763L, 1602157948223336332L, -2948292263098628385L, 6320450157222040662L, 2377425983803455645L, -2008640512180910933L, -3255525458230050963L, 2629705577337898441L}).toString();
        System.out.println(message);
        return false;
    }

    /**
     * Replaces the open clip: closes and detaches the old one and resets channel 0's mode, then,
     * for a file found in FileStore, builds a new waveform panel, wires it to playback and
     * listeners and loads stored effect, level and envelope settings into channel 0 and the
     * control panel. A file not in the store leaves the editor empty and still returns true; false
     * comes only from a failed open.
     */
    public final boolean openClip(File file, MouseListener mouseListener, EffectSettingsPanel controlPanel2, boolean relayout) {
        if (this.selectionStart != this.selectionEnd) {
            this.clearSelection();
        }
        if (this.currentClip != null) {
            this.currentClip.close();
            if (this.currentClip != null) {
                this.layeredPane.remove(this.currentClip);
            }
        }
        // Channel 0's mode is reset only when it already has tracks.
        if (this.project.getChannel(0).tracks.size() > 0) {
            this.project.setChannelMode(0, 0);
        }
        int fileIndex = FileStore.indexOf(file);
        // Not in the store: the clip is dropped, the panel's effect list cleared and the control
        // bar emptied, and this still counts as success.
        if (fileIndex < 0 || fileIndex >= FileStore.projects.size()) {
            this.currentClip = null;
            controlPanel2.setEffects(null, 0);
            this.controlBar.removeAll();
            this.layeredPane.revalidate();
            this.layeredPane.repaint();
            return true;
        }
        FileStore.select(FileStore.get(fileIndex).sourceFile);
        this.currentClip = new WaveformPanel(Settings.waveScale, SynthManager.player);
        Object[] loadOptions = new Object[]{-1.0f, -1};
        if (!this.currentClip.openFile(FileStore.get(0).sourceFile, loadOptions)) {
            String message = new EncodedString(new long[]{1392196459262618092L, 4961806098862321929L, -6738784278907404015L, -6786869528618262430L, 2460973758503951204L, -8326546252302817230L, 2289575300130752408L, -5272751833147939242L, -1076088708635878766L}).toString();
            System.out.println(message);
            return false;
        }
        // The clip is registered under its audio file path, added to the pane and set as channel
        // 0's input; this panel gets mouse and motion events, the caller's listener only mouse
        // events.
        FileStore.register(new File(this.currentClip.getAudioFile().getFormatName()), this.currentClip);
        this.layeredPane.add(this.currentClip);
        this.project.setInput((AudioSource)this.currentClip.getAudioFile(), 0);
        this.currentClip.addMouseListener(this);
        this.currentClip.addMouseListener(mouseListener);
        this.currentClip.addMouseMotionListener(this);
        // The cursor follows the current edit mode: crosshair in select mode, default otherwise.
        if (this.editMode.value == 1) {
            this.currentClip.setCursor(CursorSerializer.crosshairCursor);
        } else {
            this.currentClip.setCursor(CursorSerializer.defaultCursor);
        }
        // Channel 0 is given the entry's own effect Vector rather than a copy.
        Vector effects = FileStore.get(0).items;
        this.project.getChannel(0).effects = effects;
        controlPanel2.setEffects(effects, 0);
        // The stored speed value goes through the gain setters and the tempo value through the
        // level setters, for channel 0 with false and for the control panel with true, and the
        // panel fields are then set directly.
        float speed = FileStore.get(0).speed;
        this.project.getChannel(0).setGainDb(speed, false);
        controlPanel2.setGainDb(speed, true);
        controlPanel2.gainDb = speed;
        float tempo = FileStore.get(0).tempo;
        this.project.getChannel(0).setLevel(tempo, false);
        controlPanel2.setLevel(tempo, true);
        controlPanel2.level = tempo;
        // The yellow and blue views show the same curve objects that channel 0 holds as modulatorA
        // and modulatorB, so point edits change those curves.
        EnvelopeCurve firstCurve = FileStore.get(0).firstSettings;
        this.project.getChannel(0).modulatorA = firstCurve;
        this.yellowTrack.envelope = firstCurve;
        EnvelopeCurve secondCurve = FileStore.get(0).secondSettings;
        this.project.getChannel(0).modulatorB = secondCurve;
        this.blueTrack.envelope = secondCurve;
        // With at least one effect, the first one gives pan and volume for the input and output
        // gains and its attack and release envelopes for red and green. With none, both gains are
        // 1.0 and red and green have no envelope, which later code checks for null.
        if (effects.size() > 0) {
            EffectChannel effectChannel = (EffectChannel)effects.elementAt(0);
            controlPanel2.setInputGain(effectChannel.getPan(), true);
            controlPanel2.inputGain = effectChannel.getPan();
            controlPanel2.setOutputGain(effectChannel.getVolume(), true);
            controlPanel2.outputGain = effectChannel.getVolume();
            this.redTrack.envelope = effectChannel.getAttackEnvelope();
            this.greenTrack.envelope = effectChannel.getReleaseEnvelope();
        } else {
            controlPanel2.setInputGain(1.0f, true);
            controlPanel2.inputGain = 1.0f;
            controlPanel2.setOutputGain(1.0f, true);
            controlPanel2.outputGain = 1.0f;
            this.redTrack.envelope = null;
            this.greenTrack.envelope = null;
        }
        // Envelope end times are stretched to the new clip's end.
        this.yellowTrack.envelope.setEndTime(this.getClipEnd());
        this.blueTrack.envelope.setEndTime(this.getClipEnd());
        if (this.redTrack.envelope != null) {
            this.redTrack.envelope.setEndTime(this.getClipEnd());
        }
        if (this.greenTrack.envelope != null) {
            this.greenTrack.envelope.setEndTime(this.getClipEnd());
        }
        // Channel buttons: mode 0 selects left, 1 right, any other value both.
        if (this.currentClip.channelMode == 0) {
            controlPanel2.leftChannelButton.setSelected(true);
            controlPanel2.rightChannelButton.setSelected(false);
            controlPanel2.bothChannelsButton.setSelected(false);
        } else if (this.currentClip.channelMode == 1) {
            controlPanel2.leftChannelButton.setSelected(false);
            controlPanel2.rightChannelButton.setSelected(true);
            controlPanel2.bothChannelsButton.setSelected(false);
        } else {
            controlPanel2.leftChannelButton.setSelected(false);
            controlPanel2.rightChannelButton.setSelected(false);
            controlPanel2.bothChannelsButton.setSelected(true);
        }
        // The control bar lists the text events stored for the new clip's entry.
        this.controlBar.setItems(this.getListeners(), false, false);
        // relayout forces an immediate layout, so the new clip has bounds before it starts
        // drawing.
        if (relayout) {
            this.layeredPane.revalidate();
            this.layeredPane.repaint();
            this.layeredPane.getLayout().layoutContainer(this.layeredPane);
            controlPanel2.repaint();
            if (this.currentClip != null) {
                this.currentClip.startDrawing();
            }
        }
        return true;
    }

    /**
     * The three mode setters change only cursors and the mode code; the clip's cursor is set only
     * when a clip is open. Default mode uses the default cursor everywhere.
     */
    public final void setDefaultMode() {
        if (this.currentClip != null) {
            this.currentClip.setCursor(CursorSerializer.defaultCursor);
        }
        this.yellowTrack.setCursor(CursorSerializer.defaultCursor);
        this.blueTrack.setCursor(CursorSerializer.defaultCursor);
        this.redTrack.setCursor(CursorSerializer.defaultCursor);
        this.greenTrack.setCursor(CursorSerializer.defaultCursor);
        this.editMode.value = 0;
    }

    /**
     * Select mode shows a crosshair on the clip and on all four envelope views.
     */
    public final void setSelectMode() {
        if (this.currentClip != null) {
            this.currentClip.setCursor(CursorSerializer.crosshairCursor);
        }
        this.yellowTrack.setCursor(CursorSerializer.crosshairCursor);
        this.blueTrack.setCursor(CursorSerializer.crosshairCursor);
        this.redTrack.setCursor(CursorSerializer.crosshairCursor);
        this.greenTrack.setCursor(CursorSerializer.crosshairCursor);
        this.editMode.value = 1;
    }

    /**
     * Envelope mode shows a hand cursor on the envelope views and the default cursor on the clip.
     */
    public final void setEnvelopeMode() {
        if (this.currentClip != null) {
            this.currentClip.setCursor(CursorSerializer.defaultCursor);
        }
        this.yellowTrack.setCursor(CursorSerializer.handCursor);
        this.blueTrack.setCursor(CursorSerializer.handCursor);
        this.redTrack.setCursor(CursorSerializer.handCursor);
        this.greenTrack.setCursor(CursorSerializer.handCursor);
        this.editMode.value = 3;
    }

    /**
     * Closes the open clip and drops it from the store, then opens the first store entry whose
     * source file passes the audio filter, if any. Returns the reopen result, or true when there
     * is nothing to open.
     */
    public final boolean commitClipChanges(EffectSettingsPanel controlPanel2, MouseListener mouseListener) {
        if (this.currentClip != null) {
            // The path is read before close, since currentClip is set to null afterwards.
            String path = this.currentClip.getAudioFile().getFormatName();
            this.layeredPane.remove(this.currentClip);
            // A failure closing track 0 is printed, and the channel mode reset still runs.
            if (this.project.getChannel(0).tracks.size() > 0) {
                try {
                    this.project.getChannel(0).getTrack(0).close();
                }
                catch (IOException iOException) {
                    String message = new EncodedString(new long[]{3472146981817232665L, 1036140729460574085L, -3611883240690730951L, -1758494761687459900L, -4787691404977725348L, 3654390010904880846L}).toString() + iOException;
                    System.out.println(message);
                }
                this.project.setChannelMode(0, 0);
            }
            this.currentClip.close();
            this.currentClip = null;
            File file = new File(path);
            int fileIndex;
            // the working copy is deleted only when it differs from the saved target
            if ((fileIndex = FileStore.indexOf(file)) >= 0 && FileStore.get(fileIndex).targetFile != null && !FileStore.get(fileIndex).sourceFile.getPath().equals(FileStore.get(fileIndex).targetFile.getPath()) && file.exists() && !file.delete()) {
                String message = new EncodedString(new long[]{-856817872312861890L, -1816825195721815195L, -4958391779531704875L, -7658889970340827795L, -6319989901825154785L, 6454670383337058573L, -9001642239960481672L, -8867015495619153005L, 1685125107277945066L}).toString();
                System.out.println(message);
            }
            // The entry leaves the store whether or not the working file was deleted.
            FileStore.remove(file);
        }
        // Picks the first remaining entry with an audio source file; entries passing only the MIDI
        // filter are not reopened here.
        int audioIndex = -1;
        if (FileStore.projects.size() > 0) {
            AudioFileFilter audioFileFilter = new AudioFileFilter();
            for (int i = 0; i < FileStore.projects.size(); ++i) {
                if (audioFileFilter.accept(FileStore.get(i).sourceFile)) {
                    audioIndex = i;
                    break;
                }
            }
        }
        if (audioIndex >= 0 && audioIndex < FileStore.projects.size()) {
            File sourceFile = FileStore.get(audioIndex).sourceFile;
            return this.openClip(sourceFile, mouseListener, controlPanel2, true);
        }
        return true;
    }

    /**
     * Lets the user pick a format for the open clip. Returns false with no clip or on cancel, true
     * without work when channels, sample rate and sample size all match the current format, and
     * otherwise true after showing a modal progress dialog for an AudioWriteTask with the chosen
     * format.
     */
    public final boolean checkFormatAndConvert(Object editorToolbar, ActionListener actionListener) {
        if (this.currentClip == null) {
            ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{8083892312542123246L, -9103960408610212158L, -2399668915899869763L, -5229299385879414285L}).toString()), StringDecoder.decode(new EncodedString(new long[]{276075343159802445L, 8594324175202203509L}).toString()), 0);
            return false;
        }
        AudioFormatDialog audioFormatDialog = new AudioFormatDialog(this.currentClip.getAudioFile().getFormatName(), this.currentClip.getAudioFile().getAudioFormat());
        audioFormatDialog.setLocationRelativeTo(this);
        audioFormatDialog.setModal(true);
        audioFormatDialog.setVisible(true);
        if (audioFormatDialog.confirmed) {
            if (audioFormatDialog.format.getChannels() == this.currentClip.getAudioFile().getAudioFormat().getChannels() && audioFormatDialog.format.getSampleRate() == this.currentClip.getAudioFile().getAudioFormat().getSampleRate() && audioFormatDialog.format.getSampleSizeInBits() == this.currentClip.getAudioFile().getAudioFormat().getSampleSizeInBits()) {
                return true;
            }
            // Task and dialog are linked both ways before the dialog is shown, because showing a
            // modal dialog blocks this call until it closes.
            AudioWriteTask audioWriteTask = new AudioWriteTask(this);
            audioWriteTask.audioFormat = audioFormatDialog.format;
            ProgressDialog progressDialog = new ProgressDialog(audioWriteTask);
            audioWriteTask.progressDialog = progressDialog;
            progressDialog.setLocationRelativeTo(this);
            progressDialog.setModal(true);
            progressDialog.setTitle(StringDecoder.decode(new EncodedString(new long[]{8936329425044330302L, 7456123313833028265L, 6510350908637789007L}).toString()) + new EncodedString(new long[]{6913991414334624471L, -2920983452932580953L}).toString());
            progressDialog.setMessage(StringDecoder.decode(new EncodedString(new long[]{6038591157669786837L, 3640422865522458676L}).toString()) + new EncodedString(new long[]{4865802505022346805L, -4081591942546676875L}).toString());
            progressDialog.setVisible(true);
            return true;
        }
        return false;
    }

    /**
     * Copies the source file to path chunk by chunk, replacing or adding the label, tag table,
     * marker labels and cue data stored in the clip's FileStore entry. Writing over the source
     * path is refused with a message. Returns true once the RIFF size is patched, false on an I/O
     * error.
     */
    public final boolean exportWithMetadata(AudioFileReader sampleFile, String path) {
        // For each of the four metadata kinds, hasX says the entry has data and xWritten says it
        // took the place of a source chunk; kinds still unwritten after the copy loop are appended
        // at the end.
        boolean labelWritten = false;
        boolean hasLabel = false;
        boolean infoWritten = false;
        boolean hasInfo = false;
        boolean markersWritten = false;
        boolean hasMarkers = false;
        boolean cuesWritten = false;
        boolean hasCues = false;
        Vector labels = new Vector(0);
        Vector cues = new Vector(0);
        if (sampleFile.getFormatName().equals(path)) {
            String message = new EncodedString(new long[]{45336520658362954L, 742594860766859133L, -4527532550947980972L, -119333203684611489L, 2987154177735996773L, 2440537041608323064L, 8680192681486956105L}).toString();
            System.out.println(message);
            ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{5109985391220555802L, -8035470494255696041L, -8777119777677466388L, -40822878910922365L}).toString()), StringDecoder.decode(new EncodedString(new long[]{4469513034749597444L, -5015810508799136305L}).toString()), 0);
            return false;
        }
        // One 1024-byte buffer is reused for ids, copied bodies and pad bytes.
        byte[] buffer = new byte[1024];
        int fileIndex = FileStore.indexOf(new File(sampleFile.getFormatName()));
        if (fileIndex >= 0 && fileIndex < FileStore.projects.size()) {
            ProjectFile projectFile = FileStore.get(fileIndex);
            // The label counts only when non-empty; the tag table counts when any key in
            // TagTable.keys has a non-empty value.
            if (projectFile.label != null && projectFile.label.length() > 0) {
                hasLabel = true;
            }
            TagTable options = projectFile.options;
            for (int i = 0; i < TagTable.keys.length && !hasInfo; ++i) {
                String value = options.getValue(TagTable.keys[i][0]);
                if (value != null && value.length() > 0) {
                    hasInfo = true;
                }
            }
            // Any text event yields both marker labels and cue entries. Each event id is the
            // label's timestamp and the cue id, and its time in seconds becomes a sample offset,
            // e.g. 1.5 s at 44100 Hz gives 66150.
            if (projectFile.entries.size() > 0) {
                hasMarkers = true;
                hasCues = true;
                Vector entries = FileStore.get(fileIndex).entries;
                for (int i = 0; i < entries.size(); ++i) {
                    LabeledValue labeledValue = new LabeledValue();
                    labeledValue.timestamp = ((TextEvent)entries.get(i)).id;
                    labeledValue.label = ((TextEvent)entries.get(i)).text;
                    double time = ((TextEvent)entries.get(i)).time;
                    TimeStamps timeStamps = new TimeStamps();
                    timeStamps.startTime = ((TextEvent)entries.get(i)).id;
                    timeStamps.lastTime = (int)(time * sampleFile.getAudioFormat().getSampleRate());
                    // give a cue a free id when another cue with the same id sits at a different offset
                    for (int j = 0; j < cues.size(); ++j) {
                        if (timeStamps.startTime == ((TimeStamps)cues.get(j)).startTime && timeStamps.lastTime != ((TimeStamps)cues.get(j)).lastTime) {
                            // Searches upward from the clashing id for one no cue uses, restarting
                            // the scan after each clash. Example: with ids 5 and 6 in use, a new
                            // id 5 at another offset becomes 7.
                            long id = timeStamps.startTime;
                            boolean unique = false;
                            while (!unique) {
                                unique = true;
                                for (int k = 0; k < cues.size() && unique; ++k) {
                                    if (id == ((TimeStamps)cues.get(k)).startTime) {
                                        unique = false;
                                        ++id;
                                    }
                                }
                            }
                            timeStamps.startTime = id;
                        }
                    }
                    labels.add(labeledValue);
                    cues.add(timeStamps);
                }
            }
        }
        // Writing starts at offset 12, past the RIFF id, size and form type; offset 4 receives the
        // total size minus 8 once all chunks are written.
        try (WavFile wavFile = new WavFile(path, new EncodedString(new long[]{7592696346831352990L, -614797069706610510L}).toString(), true);){
            sampleFile.openFirst();
            wavFile.seek(12L);
            boolean done = false;
            // Walks the source chunks until the tag checked at the bottom of the loop is reached;
            // each pass handles the current chunk, then steps to the next.
            while (!done) {
                // One tag is stepped over before the checks, moving to the entry after it.
                if (sampleFile.getTag().equals(new EncodedString(new long[]{-6511381773020867799L, -6314521687365763423L}).toString())) {
                    sampleFile.seekEntry(null);
                }
                // Chunks matched here are rewritten from the entry's metadata; every other chunk
                // is copied unchanged in the else branch.
                if ((sampleFile.getTag().equals(new EncodedString(new long[]{8610726728393417279L, 8983094712870519451L}).toString()) && sampleFile.getFormType().equals(new EncodedString(new long[]{-8382852295277271375L, 2827311417050189470L}).toString()) || sampleFile.getTag().equals(new EncodedString(new long[]{-2086423882238705637L, -295915339644758585L}).toString())) || sampleFile.getTag().equals(new EncodedString(new long[]{-1325016504134293772L, 4521774600529189390L}).toString()) || sampleFile.getTag().equals(new EncodedString(new long[]{4336098260403472433L, 1422217787688246961L}).toString()) && sampleFile.getFormType().equals(new EncodedString(new long[]{-5547803187123610082L, -8881834946098098969L}).toString())) {
                    // This tag's chunk is replaced by the stored label when there is one,
                    // otherwise it is not written.
                    if (sampleFile.getTag().equals(new EncodedString(new long[]{-2086423882238705637L, -295915339644758585L}).toString())) {
                        if (hasLabel) {
                            wavFile.writeChunk(FileStore.get(fileIndex).label);
                            labelWritten = true;
                        }
                    } else if (sampleFile.getTag().equals(new EncodedString(new long[]{-4373277241281312381L, -798507112581354005L}).toString()) && sampleFile.getFormType().equals(new EncodedString(new long[]{8291728586777441720L, -7271513028598864304L}).toString())) {
                        // Tag-table list: the stored table is written first, then the source's
                        // sub-chunks are copied except those whose ids are TagTable keys, so
                        // stored tags replace old ones and other entries remain. The chunk size is
                        // patched afterwards from the bytes written.
                        long chunkStart = wavFile.getFilePointer();
                        if (hasInfo) {
                            TagTable preferences2 = new TagTable();
                            TagTable options = FileStore.get(fileIndex).options;
                            for (int i = 0; i < TagTable.keys.length; ++i) {
                                preferences2.set(TagTable.keys[i][0], options.getValue(TagTable.keys[i][0]));
                            }
                            wavFile.writeStringTable(preferences2);
                            infoWritten = true;
                        }
                        // The list's size field sits 8 bytes before its data start and is followed
                        // by the 4-byte form type; the size counts that form type, hence the -4 in
                        // the loop bound.
                        sampleFile.seek(sampleFile.getDataStart() - 8L);
                        long listSize = sampleFile.readUInt32LE();
                        sampleFile.skipBytes(4);
                        long listStart;
                        long position = listStart = sampleFile.getFilePointer();
                        // copy the sub-chunks that are not replaced by the stored tags
                        for (; position < listStart + listSize - 4L; position = sampleFile.getFilePointer()) {
                            sampleFile.read(buffer, 0, 4);
                            String id = "";
                            for (int i = 0; i < 4; ++i) {
                                id = id + (char)buffer[i];
                            }
                            boolean known = false;
                            for (int i = 0; i < TagTable.keys.length; ++i) {
                                if (id.equals(TagTable.keys[i][0])) {
                                    known = true;
                                    break;
                                }
                            }
                            // Sub-chunk sizes are rounded up to even, as RIFF pads odd sizes: 7
                            // gives 3 against 3.5, so 8 bytes are skipped.
                            if (known) {
                                int size = (int)sampleFile.readUInt32LE();
                                if ((int)(size / 2.0f) != size / 2.0f) {
                                    ++size;
                                }
                                sampleFile.skipBytes(size);
                            } else {
                                wavFile.write(buffer, 0, 8);
                                int size = (int)sampleFile.readUInt32LE();
                                wavFile.writeUInt32LE(size);
                                if ((int)(size / 2.0f) != size / 2.0f) {
                                    ++size;
                                }
                                int count;
                                // Copies the padded body in pieces of at most 1024 bytes.
                                for (; (count = Math.min(1024, size)) > 0; size -= count) {
                                    sampleFile.read(buffer, 0, count);
                                    wavFile.write(buffer, 0, count);
                                }
                            }
                            // Stops at the end of the enclosing chunk even if the list size says
                            // more remains.
                            if (sampleFile.getFilePointer() >= sampleFile.getDataStart() + sampleFile.getLength()) {
                                break;
                            }
                        }
                        // The size written is end minus start minus the 8-byte header; example:
                        // start 100 and end 131 give 23, and being odd a zero pad byte is
                        // appended.
                        long chunkEnd = wavFile.getFilePointer();
                        long chunkSize = chunkEnd - chunkStart - 8L;
                        if (chunkSize % 2L != 0L) {
                            buffer[0] = 0;
                            wavFile.write(buffer[0]);
                        }
                        wavFile.seek(chunkStart + 4L);
                        wavFile.writeUInt32LE(chunkSize);
                        wavFile.seek(chunkEnd);
                    } else if (sampleFile.getTag().equals(new EncodedString(new long[]{-4373277241281312381L, -798507112581354005L}).toString()) && sampleFile.getFormType().equals(new EncodedString(new long[]{-8614669087672269616L, 2868352348397185255L}).toString())) {
                        // Marker list: the stored labels are written first, then source sub-chunks
                        // are copied until one of two ids is reached, which ends copying for this
                        // list.
                        long chunkStart = wavFile.getFilePointer();
                        if (hasMarkers) {
                            wavFile.writeInfoTags(labels);
                            markersWritten = true;
                        }
                        sampleFile.seek(sampleFile.getDataStart() - 8L);
                        long listSize = sampleFile.readUInt32LE();
                        sampleFile.skipBytes(4);
                        long listStart;
                        long position = listStart = sampleFile.getFilePointer();
                        for (; position < listStart + listSize - 4L; position = sampleFile.getFilePointer()) {
                            sampleFile.read(buffer, 0, 4);
                            String id = "";
                            for (int i = 0; i < 4; ++i) {
                                id = id + (char)buffer[i];
                            }
                            if (id.equals(new EncodedString(new long[]{-2921176248191488406L, 53680618038984477L}).toString()) || id.equals(new EncodedString(new long[]{7418417735271372840L, 3398461395400439910L}).toString())) break;
                            wavFile.write(buffer, 0, 8);
                            int size = (int)sampleFile.readUInt32LE();
                            wavFile.writeUInt32LE(size);
                            for (int count = Math.min(1024, size); count > 0; count = Math.min(1024, size)) {
                                sampleFile.read(buffer, 0, count);
                                wavFile.write(buffer, 0, count);
                                size -= count;
                            }
                            if (sampleFile.getFilePointer() >= sampleFile.getDataStart() + sampleFile.getLength()) {
                                break;
                            }
                        }
                        long chunkEnd = wavFile.getFilePointer();
                        long chunkSize = chunkEnd - chunkStart - 8L;
                        if (chunkSize % 2L != 0L) {
                            buffer[0] = 0;
                            wavFile.write(buffer[0]);
                            ++chunkSize;
                        }
                        wavFile.seek(chunkStart + 4L);
                        wavFile.writeUInt32LE(chunkSize);
                        wavFile.seek(chunkEnd);
                    } else if (sampleFile.getTag().equals(new EncodedString(new long[]{3017256612551927862L, -4210328490715603550L}).toString()) && hasCues) {
                        wavFile.writeDataChunks(cues);
                        cuesWritten = true;
                    }
                } else {
                    // Copied as is: the header, 8 bytes plus the form type when there is one, then
                    // the body rounded up to even length. Example: a 9-byte chunk without form
                    // type copies an 8-byte header and 10 body bytes.
                    sampleFile.seek(sampleFile.getDataStart() - 8L - sampleFile.getFormType().length());
                    sampleFile.read(buffer, 0, 8 + sampleFile.getFormType().length());
                    wavFile.write(buffer, 0, 8 + sampleFile.getFormType().length());
                    int size;
                    for (size = (int)sampleFile.getLength(); size % 2 != 0; ++size) {
                    }
                    int count;
                    for (; (count = Math.min(1024, size)) > 0; size -= count) {
                        sampleFile.read(buffer, 0, count);
                        wavFile.write(buffer, 0, count);
                    }
                }
                // Leaves the current chunk and steps to the next one before the end test.
                sampleFile.exitGroup();
                sampleFile.seekEntry(null);
                if (sampleFile.getTag().equals(new EncodedString(new long[]{-6246549139186832568L, -1602452329383217374L}).toString())) {
                    done = true;
                }
            }
            // Metadata with no matching chunk in the source is appended after the copied chunks,
            // with the same size patching for the tag table and the labels.
            if (hasLabel && !labelWritten) {
                wavFile.writeChunk(FileStore.get(fileIndex).label);
            }
            if (hasInfo && !infoWritten) {
                long chunkStart = wavFile.getFilePointer();
                wavFile.writeStringTable(FileStore.get(fileIndex).options);
                long chunkEnd = wavFile.getFilePointer();
                long chunkSize = chunkEnd - chunkStart - 8L;
                if (chunkSize % 2L != 0L) {
                    buffer[0] = 0;
                    wavFile.write(buffer[0]);
                }
                wavFile.seek(chunkStart + 4L);
                wavFile.writeUInt32LE(chunkSize);
                wavFile.seek(chunkEnd);
            }
            if (hasMarkers && !markersWritten) {
                long chunkStart = wavFile.getFilePointer();
                if (hasMarkers) {
                    wavFile.writeInfoTags(labels);
                }
                long chunkEnd = wavFile.getFilePointer();
                long chunkSize = chunkEnd - chunkStart - 8L;
                if (chunkSize % 2L != 0L) {
                    buffer[0] = 0;
                    wavFile.write(buffer[0]);
                    ++chunkSize;
                }
                wavFile.seek(chunkStart + 4L);
                wavFile.writeUInt32LE(chunkSize);
                wavFile.seek(chunkEnd);
            }
            if (hasCues && !cuesWritten) {
                wavFile.writeDataChunks(cues);
            }
            // Example: a file ending at byte 5000 gets 4992 at offset 4.
            int riffSize = (int)(wavFile.getFilePointer() - 8L);
            wavFile.seek(4L);
            wavFile.writeUInt32LE(riffSize);
            wavFile.close();
            return true;
        }
        catch (IOException iOException) {
            String message = new EncodedString(new long[]{8420333823907487279L, -4970837149741842541L, 5719011568659391597L, 4588185338797945465L, -6227252324608827744L, -5845560085245489869L, 356272019645367775L}).toString() + iOException;
            System.out.println(message);
            ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{5109985391220555802L, -8035470494255696041L, -8777119777677466388L, -40822878910922365L}).toString()), StringDecoder.decode(new EncodedString(new long[]{4469513034749597444L, -5015810508799136305L}).toString()), 0);
            return false;
        }
    }

    /**
     * Saves the open clip to its entry's target file and expects a clip to be open. Nothing is
     * written when isSameFile reports true, and an entry without a target goes to saveAs. After
     * export, source and target both name the target path, dirty is cleared, the timeline swaps
     * files and conversion restarts. The old source is deleted unless the timeline still uses it,
     * in which case it only leaves the store; a failed delete shows a message yet returns true.
     */
    public final boolean save() {
        int fileIndex = FileStore.indexOf(this.currentClip.getFile());
        if (fileIndex < 0) {
            String message = new EncodedString(new long[]{-5545789611876992196L, 5447561575719098971L, -7470269939632476039L, 7961224270289081141L, 8563991502328232088L, -1449029649570039965L, 8993589347689616219L, -8363178911222556699L}).toString();
            System.out.println(message);
            ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{5109985391220555802L, -8035470494255696041L, -8777119777677466388L, -40822878910922365L}).toString()), StringDecoder.decode(new EncodedString(new long[]{4469513034749597444L, -5015810508799136305L}).toString()), 0);
            return false;
        }
        if (FileStore.get(fileIndex).isSameFile()) {
            return true;
        }
        if (FileStore.get(fileIndex).targetFile == null) {
            return this.saveAs();
        }
        boolean deleteFailed = false;
        String sourcePath = FileStore.get(fileIndex).sourceFile.getPath();
        String targetPath = FileStore.get(fileIndex).targetFile.getPath();
        if (!this.exportWithMetadata(this.currentClip.getAudioFile(), targetPath)) {
            return false;
        }
        FileStore.frame.replaceFile(FileStore.get(fileIndex).sourceFile, FileStore.get(fileIndex).targetFile);
        FileStore.get(fileIndex).sourceFile = new File(targetPath);
        FileStore.get(fileIndex).targetFile = new File(targetPath);
        FileStore.get(fileIndex).dirty = false;
        FileStore.frame.startConversion(FileStore.get(fileIndex).sourceFile, FileStore.get(fileIndex).backupFile, FileStore.get(fileIndex).items, FileStore.get(fileIndex).speed, FileStore.get(fileIndex).tempo, FileStore.get(fileIndex).firstSettings, FileStore.get(fileIndex).secondSettings, true, true, false, true);
        File file = new File(sourcePath);
        if (!FileStore.frame.isInTimeline(sourcePath)) {
            if (!file.delete()) {
                String message = new EncodedString(new long[]{-9092668756015183824L, -6837797139741121926L, -1059646861504343323L, -58683377579818561L, 8663611917573043140L, -6079953719400059926L, -4499196267915320835L, 4997589064054266200L, -3299050606469410614L, -2335849676521060928L}).toString();
                System.out.println(message);
                deleteFailed = true;
            }
        } else {
            FileStore.remove(file);
        }
        if (deleteFailed) {
            ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-3657366927663907012L, 5461454612341311460L, -2385656190301036682L, -6431246664913579394L, 924987327390240254L, 1854390594639937817L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-3670117742435092212L, 1794887765615314182L}).toString()), 0);
        }
        return true;
    }

    /**
     * Asks for a file name, forces the extension, confirms overwriting and exports there, then
     * makes the new file the entry's source, backup and target. Returns false only with no clip,
     * no entry or a failed export; a cancelled chooser, a declined overwrite or a failed delete of
     * the existing file all return true.
     */
    public final boolean saveAs() {
        if (this.currentClip == null) {
            ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[]{7410258249211846283L, 2558069657370314826L, 1627357010046467321L, -1460173537095372699L, -5922385887173198617L}).toString()), StringDecoder.decode(new EncodedString(new long[]{2493335470894584386L, 5938615415273495573L}).toString()), 0);
            return false;
        }
        int fileIndex = FileStore.indexOf(this.currentClip.getFile());
        if (fileIndex < 0) {
            ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[]{7410258249211846283L, 2558069657370314826L, 1627357010046467321L, -1460173537095372699L, -5922385887173198617L}).toString()), StringDecoder.decode(new EncodedString(new long[]{2493335470894584386L, 5938615415273495573L}).toString()), 0);
            return false;
        }
        JFileChooser jFileChooser = new JFileChooser(AppSettings.waveSaveDir);
        // Adding the audio filter makes it the selected filter; accept-all is enabled again
        // afterwards as a second choice.
        jFileChooser.setAcceptAllFileFilterUsed(false);
        jFileChooser.addChoosableFileFilter(new AudioFileFilter());
        jFileChooser.setAcceptAllFileFilterUsed(true);
        boolean noTarget = FileStore.get(fileIndex).targetFile == null;
        if (!noTarget && this.currentClip.getAudioFile() != null) {
            jFileChooser.setSelectedFile(FileStore.get(fileIndex).targetFile);
        }
        // 0 is JFileChooser.APPROVE_OPTION; any other result falls through to return true.
        if (jFileChooser.showSaveDialog(null) == 0) {
            File file;
            int dotIndex;
            String path = jFileChooser.getSelectedFile().getPath();
            String extension = null;
            // A dot counts only when it is neither the first nor the last character of the path;
            // example: a name ending in a dot has no extension, so the suffix is appended.
            if ((dotIndex = path.lastIndexOf(46)) > 0 && dotIndex < path.length() - 1) {
                extension = path.substring(dotIndex + 1).toLowerCase();
            }
            // The suffix is appended both when there is no extension and when the extension
            // differs, so an existing other extension stays in the name before the suffix.
            if (extension == null) {
                path = path + new EncodedString(new long[]{-270896677770904436L, -509999668424880390L}).toString();
            } else if (!extension.equals(new EncodedString(new long[]{1015983176722173401L, 3004275456320189758L}).toString())) {
                path = path + new EncodedString(new long[]{-270896677770904436L, -509999668424880390L}).toString();
            }
            if ((file = new File(path)).exists()) {
                Object[] choices = new Object[]{StringDecoder.decode(new EncodedString(new long[]{-1156487363816648309L, 2864543853543722792L}).toString()), StringDecoder.decode(new EncodedString(new long[]{5330942986179466706L, -5861380694928891927L}).toString())};
                int choice = ViewportState.showOptionDialog(null, StringDecoder.decode(new EncodedString(new long[]{4314423403063992233L, 2056477766524582705L, 5923491608328405334L, 716216744919327313L, -3953951353312381339L, -6989440820576175376L, 1437422595240664619L, 4878246959379949705L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-3069283612208905198L, -3427965888095796530L}).toString()), 0, 2, null, choices, choices[0]);
                // Choice 1 declines the overwrite and returns without saving; otherwise the
                // existing file is deleted first.
                if (choice == 1) {
                    return true;
                }
                if (!file.delete()) {
                    ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[]{-2322072051510958715L, 7079639611879977363L, 224021632865786667L, 1217494980575141910L, -7650041606289419754L, 2757066518186800099L, -5128778395242580323L}).toString()), StringDecoder.decode(new EncodedString(new long[]{6567439838242150515L, -7311881721183965498L}).toString()), 0);
                    return true;
                }
            }
            if (!this.exportWithMetadata(this.currentClip.getAudioFile(), path)) {
                return false;
            }
            boolean deleteFailed = false;
            // The working file path is taken before the clip is closed.
            String previousPath = this.currentClip.getAudioFile().getFormatName();
            this.currentClip.close();
            // The previous working file is removed when the entry has no target yet or its target
            // differs from its source.
            boolean removePrevious = false;
            if (FileStore.get(fileIndex).targetFile == null) {
                removePrevious = true;
            }
            if (FileStore.get(fileIndex).targetFile != null && !FileStore.get(fileIndex).targetFile.getPath().equals(FileStore.get(fileIndex).sourceFile.getPath())) {
                removePrevious = true;
            }
            FileStore.get(fileIndex).targetFile = file;
            if (removePrevious) {
                File previousFile = new File(previousPath);
                // A file still used by the timeline is not deleted, only dropped from the store.
                if (!FileStore.frame.isInTimeline(previousPath)) {
                    if (!previousFile.delete()) {
                        String message = new EncodedString(new long[]{477301823019331148L, -1636758453722738909L, -6444382832839215085L, -6413817434715765054L, -6160021086284673347L, -4857446127424443910L, 6691374889479125182L, 6188943093874392616L, -4189236604173827819L}).toString();
                        System.out.println(message);
                        deleteFailed = true;
                    }
                } else {
                    FileStore.remove(previousFile);
                }
            }
            // Source, backup and target now all name the saved file, and the timeline is pointed
            // from the old path to it.
            FileStore.get(fileIndex).sourceFile = file;
            FileStore.get(fileIndex).backupFile = file;
            FileStore.get(fileIndex).dirty = false;
            FileStore.frame.replaceFile(new File(previousPath), file);
            FileStore.frame.startConversion(FileStore.get(fileIndex).sourceFile, FileStore.get(fileIndex).backupFile, FileStore.get(fileIndex).items, FileStore.get(fileIndex).speed, FileStore.get(fileIndex).tempo, FileStore.get(fileIndex).firstSettings, FileStore.get(fileIndex).secondSettings, true, true, false, true);
            if (deleteFailed) {
                ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-3657366927663907012L, 5461454612341311460L, -2385656190301036682L, -6431246664913579394L, 924987327390240254L, 1854390594639937817L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-3670117742435092212L, 1794887765615314182L}).toString()), 0);
            }
        }
        return true;
    }

    /**
     * Rebuilds the snap guides from the snapper options: the clip's start and end times, a
     * repeating grid from the info bar's beat length and spacing when both are positive, and the
     * playhead position. It also sets the static Guide.scale to pixels per second, which
     * mouseDragged uses to turn snapped times back into pixels, so it must run before a snapped
     * drag.
     */
    private void updateSnapGrid() {
        this.snapper.reset();
        if (this.snapper.getOptions().clipEdges && this.currentClip != null) {
            Guide leftGuide = new Guide();
            leftGuide.position = this.currentClip.getStartTime();
            this.snapper.addGuide(leftGuide);
            Guide rightGuide = new Guide();
            rightGuide.position = this.currentClip.getEndTime();
            this.snapper.addGuide(rightGuide);
        }
        if (this.snapper.getOptions().gridGuides && this.infoBar.beatLength > 0.0 && this.infoBar.gridSpacing > 0.0) {
            Guide guide = new Guide();
            guide.position = this.infoBar.beatLength;
            guide.repeating = true;
            guide.spacing = this.infoBar.gridSpacing;
            this.snapper.addGuide(guide);
        }
        if (this.snapper.getOptions().cursorGuide) {
            Guide guide = new Guide();
            guide.position = this.scaleModel.position;
            this.snapper.addGuide(guide);
        }
        Guide.scale = Settings.waveScale.pixelsPerSecond;
    }

    /**
     * Shows a spectrum dialog over the selection, or over the 0.1 s after the playhead when the
     * selection is empty, and returns false in every case.
     */
    public final boolean runEditorPlugin() {
        if (this.currentClip == null) {
            ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-2757253627768952976L, 8428746684858934055L, -8752119049489198133L, 7115007394114246979L}).toString()), StringDecoder.decode(new EncodedString(new long[]{551113927572464066L, 2365010890214392951L}).toString()), 0);
            return false;
        }
        double start = this.scaleModel.position;
        double end = start + 0.1;
        if (this.getStartTime() != this.getEndTime()) {
            start = this.getStartTime();
            end = this.getEndTime();
        }
        SpectrumDialog spectrumDialog = new SpectrumDialog(this.currentClip.getAudioFile(), start, end);
        spectrumDialog.setLocationRelativeTo(this);
        spectrumDialog.setModal(true);
        spectrumDialog.setVisible(true);
        return false;
    }

    /**
     * Nudges the playhead one pixel forward or back, not below 0, seeks playback there, passes the
     * position on, scrolls if it left the view and collapses the selection onto it. Example at 100
     * pixels per second: 2.00 s is pixel 200, forward gives 201, i.e. 2.01 s.
     */
    public final void zoomHorizontal(boolean forward) {
        double pixels = this.scaleModel.position * Settings.waveScale.pixelsPerSecond;
        double target;
        if (forward) {
            target = pixels + 1.0;
        } else {
            target = pixels - 1.0;
        }
        this.scaleModel.setPosition(Math.max(target / Settings.waveScale.pixelsPerSecond, 0.0));
        this.project.seek(this.scaleModel.position);
        this.fileStore.setPosition(this.scaleModel.position);
        int position = this.scaleModel.getPixelPosition();
        Rectangle rectangle = this.layeredPane.getVisibleRect();
        // Scrolls only when the new pixel lies past the right or left edge of the visible part.
        if (position > rectangle.x + rectangle.width) {
            Rectangle rectangle2 = new Rectangle(position, rectangle.y, position + rectangle.width - 5, rectangle.height);
            this.layeredPane.scrollRectToVisible(rectangle2);
        }
        if (position < rectangle.x) {
            Rectangle rectangle3 = new Rectangle(position - rectangle.width + 5, rectangle.y, position, rectangle.height);
            this.layeredPane.scrollRectToVisible(rectangle3);
        }
        this.scaleModel.revalidate();
        this.scaleModel.repaint();
        if (this.selectionStart != this.selectionEnd) {
            this.clearSelection();
        }
        this.selectionStart = this.selectionEnd = this.scaleModel.getPixelPosition();
    }

    /**
     * Same one-pixel playhead nudge as zoomHorizontal but without seeking playback; instead of
     * collapsing, the selection end is dragged to the target pixel, so repeated calls grow the
     * selection one pixel at a time.
     */
    public final void zoomFine(boolean forward) {
        double pixels = this.scaleModel.position * Settings.waveScale.pixelsPerSecond;
        double target;
        if (forward) {
            target = pixels + 1.0;
        } else {
            target = pixels - 1.0;
        }
        this.scaleModel.setPosition(Math.max(target / Settings.waveScale.pixelsPerSecond, 0.0));
        int position = this.scaleModel.getPixelPosition();
        Rectangle rectangle = this.layeredPane.getVisibleRect();
        if (position > rectangle.x + rectangle.width) {
            Rectangle rectangle2 = new Rectangle(position, rectangle.y, position + rectangle.width - 5, rectangle.height);
            this.layeredPane.scrollRectToVisible(rectangle2);
        }
        if (position < rectangle.x) {
            Rectangle rectangle3 = new Rectangle(position - rectangle.width + 5, rectangle.y, position, rectangle.height);
            this.layeredPane.scrollRectToVisible(rectangle3);
        }
        this.scaleModel.revalidate();
        this.scaleModel.repaint();
        // When another update is in progress the playhead still moves but the selection is left as
        // is.
        if (this.updating) {
            return;
        }
        this.updating = true;
        if (this.currentClip != null) {
            double clipX = this.currentClip.getBounds().getX();
            this.currentClip.dragSelection(this.selectionStart - (int)clipX, this.selectionEnd - (int)clipX, (int)(target - clipX));
        }
        this.selectionEnd = (int)target;
        this.updating = false;
    }

    /**
     * Stops playback and renders the effects from index from to index to of the given list over
     * the open clip's audio under a modal progress dialog. The SelectionTask gets the renderer,
     * the callback target, the name and the from index as its version. Returns true after the
     * dialog closes.
     */
    public final boolean runEffectDialog(Vector vector, int from, int to, ActionListener actionListener, Object editorToolbar, Listener2 target, String name) {
        SynthManager.stopPlayback();
        SelectionTask selectionTask = new SelectionTask(this);
        ProgressDialog progressDialog = new ProgressDialog(selectionTask);
        EffectRenderer effectRenderer = new EffectRenderer();
        effectRenderer.setStartIndex(from);
        effectRenderer.setEndIndex(to);
        effectRenderer.effects = vector;
        effectRenderer.parent = this;
        effectRenderer.setLength(0);
        Vector sources = new Vector(0);
        sources.add(this.currentClip.getAudioFile());
        effectRenderer.sources = sources;
        effectRenderer.progress = progressDialog;
        // tailAllowed is the inverse of isRegistered, so every render runs a license verification.
        effectRenderer.tailAllowed = !this.isRegistered();
        effectRenderer.router = this.project;
        selectionTask.renderer = effectRenderer;
        selectionTask.callback = target;
        selectionTask.progressDialog = progressDialog;
        selectionTask.version = from;
        selectionTask.name = name;
        progressDialog.setLocationRelativeTo(this);
        progressDialog.setModal(true);
        progressDialog.setTitle(StringDecoder.decode(new EncodedString(new long[]{-4090136477270874186L, -8391353771717170261L, 1841648701890486829L, 649307752513637688L}).toString()) + new EncodedString(new long[]{-5459636403984220174L, -4197006459425985642L}).toString());
        progressDialog.setMessage(StringDecoder.decode(new EncodedString(new long[]{6370602610350611176L, 5991745707344849278L}).toString()) + new EncodedString(new long[]{5508761470830393114L, -4982006800116156208L}).toString());
        progressDialog.setVisible(true);
        return true;
    }

    /**
     * Each toggle flips its flag and applies it to its view; the flags also decide which view
     * envelope edits and point deletion act on.
     */
    public final void toggleYellowTrack() {
        this.yellowTrackVisible = !this.yellowTrackVisible;
        this.yellowTrack.setVisible(this.yellowTrackVisible);
    }

    public final void toggleBlueTrack() {
        this.blueTrackVisible = !this.blueTrackVisible;
        this.blueTrack.setVisible(this.blueTrackVisible);
    }

    public final void toggleRedTrack() {
        this.redTrackVisible = !this.redTrackVisible;
        this.redTrack.setVisible(this.redTrackVisible);
    }

    public final void toggleGreenTrack() {
        this.greenTrackVisible = !this.greenTrackVisible;
        this.greenTrack.setVisible(this.greenTrackVisible);
    }

    /**
     * Removes points of the last visible envelope, in yellow, blue, red, green order, whose start
     * lies strictly inside start..end, merging each into the point before it. Returns false when
     * no view is visible or nothing was removed.
     */
    public final boolean deletePointsInRange(double start, double end) {
        EnvelopeView envelopeView = null;
        if (this.yellowTrackVisible) {
            envelopeView = this.yellowTrack;
        }
        if (this.blueTrackVisible) {
            envelopeView = this.blueTrack;
        }
        if (this.redTrackVisible) {
            envelopeView = this.redTrack;
        }
        if (this.greenTrackVisible) {
            envelopeView = this.greenTrack;
        }
        if (envelopeView == null) {
            return false;
        }
        // An undo step holding the view is recorded only when channel 0's first track file is in
        // the store, using that entry's history index.
        File file = new File(this.project.getChannel(0).getTrack(0).getFormatName());
        int fileIndex;
        if (FileStore.contains(file) && (fileIndex = FileStore.indexOf(file)) >= 0) {
            AudioTools.pushHistory(new Object[]{envelopeView}, StringDecoder.decode(new EncodedString(new long[]{-1381628502885647413L, -2143959237604840214L, 7978165269215686655L, 307390027899156535L, -5614528117430468013L}).toString()), FileStore.get(fileIndex).index);
        }
        boolean removed = false;
        // Walks backwards and never reaches index 0, so the first point always stays. Removing
        // point i gives i-1 its end time and level, and going backwards lets removals chain.
        // Example: points starting at 0, 1, 2, 3 with range 0.5 to 2.5 remove 2 then 1, and point
        // 0 ends where point 2 ended.
        for (int i = envelopeView.envelope.size() - 1; i > 0; --i) {
            EnvelopePoint point = (EnvelopePoint)envelopeView.envelope.get(i);
            if (point.startTime > start && point.startTime < end) {
                EnvelopePoint previous = (EnvelopePoint)envelopeView.envelope.get(i - 1);
                previous.endTime = point.endTime;
                previous.endLevel = point.endLevel;
                envelopeView.envelope.remove(point);
                removed = true;
            }
        }
        if (removed) {
            this.layeredPane.revalidate();
            this.layeredPane.repaint();
        }
        return removed;
    }

    /**
     * Edits the open clip's title and tag table in a dialog. On confirm it records an undo state,
     * stores the values in the entry, writes a tagged copy to a new unique file, makes that copy
     * the entry's source and backup, swaps it into the timeline and restarts conversion with
     * channel 0's current settings.
     */
    public final void editTags(String string, FileExporter fileExporter) {
        if (this.currentClip == null) {
            ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[]{-3062767121348455647L, -7443405546633446975L, 1554809969422374107L, 2743521669882536760L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8377477704819915829L, -5106357764101529145L}).toString()), 0);
            return;
        }
        int fileIndex = FileStore.indexOf(this.currentClip.getFile());
        if (fileIndex < 0) {
            String message = new EncodedString(new long[]{2378709054646763085L, 8125991197020765029L, -6237777346465019133L, 5819568662419427307L, -983343571953256699L, 6034761816621248307L, -7247541123484197321L, -1781458262082854901L, 3877515870178234169L}).toString();
            System.out.println(message);
            ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[]{4689631463239719960L, -4236516280754956268L, 161597494265648380L, 5066822187727441843L}).toString()), StringDecoder.decode(new EncodedString(new long[]{1318039847897078261L, -8149230953638883424L}).toString()), 0);
            return;
        }
        // The dialog starts from the values read from the clip's audio file, not from the stored
        // entry.
        String comment = this.currentClip.getAudioFile().findValue(new EncodedString(new long[]{-4074540647194552272L, 718325543023052633L}).toString(), true);
        TagTable preferences2 = new TagTable();
        for (int i = 0; i < TagTable.keys.length; ++i) {
            preferences2.set(TagTable.keys[i][0], this.currentClip.getAudioFile().findValue(TagTable.keys[i][0], true));
        }
        ParameterDialog parameterDialog = new ParameterDialog(comment, preferences2);
        parameterDialog.setLocationRelativeTo(this);
        parameterDialog.setModal(true);
        parameterDialog.setVisible(true);
        if (parameterDialog.confirmed) {
            // The undo state keeps the file path, the entry's dirty flag and history index (index
            // 0 when the path has no entry) and channel 0.
            PersistableState persistableState = new PersistableState(this);
            persistableState.filePath = this.currentClip.getAudioFile().getFormatName();
            int stateIndex = FileStore.indexOf(new File(this.currentClip.getAudioFile().getFormatName()));
            int undoIndex = 0;
            if (stateIndex >= 0) {
                persistableState.flag = FileStore.get(stateIndex).dirty;
                undoIndex = FileStore.get(stateIndex).index;
            }
            persistableState.session = this.project.getChannel(0);
            AudioTools.pushHistory(new Object[]{persistableState}, StringDecoder.decode(new EncodedString(new long[]{3517819794967395277L, 5864260153263952205L, -7536175354074933382L, 2538150014576743545L}).toString()), undoIndex);
            FileStore.get(fileIndex).label = parameterDialog.titleField.getText();
            for (int i = 0; i < TagTable.keys.length; ++i) {
                FileStore.get(fileIndex).options.set(TagTable.keys[i][0], parameterDialog.getValue(TagTable.keys[i][0]));
            }
            FileStore.get(fileIndex).dirty = true;
            fileExporter.save(string, this.currentClip.getFile());
            // The tagged copy goes to a unique name derived from the current audio path, since
            // exportWithMetadata refuses to write over its source.
            String tempPath = AudioTools.uniqueFileName(this.currentClip.getAudioFile().getFormatName(), true);
            this.exportWithMetadata(this.currentClip.getAudioFile(), tempPath);
            File file = new File(tempPath);
            if (fileIndex >= 0) {
                // An older source that differed from the target leaves the store before the entry
                // moves to the new copy.
                if (FileStore.get(fileIndex).targetFile != null && !FileStore.get(fileIndex).sourceFile.getPath().equals(FileStore.get(fileIndex).targetFile.getPath())) {
                    FileStore.remove(FileStore.get(fileIndex).sourceFile);
                }
                FileStore.get(fileIndex).sourceFile = file;
                FileStore.get(fileIndex).backupFile = file;
                FileStore.get(fileIndex).dirty = true;
                this.storage.save(this.session.getName(), file);
            }
            FileStore.frame.replaceFile(new File(this.currentClip.getAudioFile().getFormatName()), file);
            float gainDb = this.project.getChannel(0).gainDb;
            float pan = this.project.getChannel(0).pan;
            // The two curves are passed as new copies filled by copyFrom, so the conversion gets
            // curve objects separate from channel 0's.
            EnvelopeCurve envelopeCurve = new EnvelopeCurve();
            envelopeCurve.copyFrom(this.project.getChannel(0).modulatorA);
            EnvelopeCurve envelopeCurve2 = new EnvelopeCurve();
            envelopeCurve2.copyFrom(this.project.getChannel(0).modulatorB);
            FileStore.frame.startConversion(file, file, this.project.getChannel(0).effects, gainDb, pan, envelopeCurve, envelopeCurve2, true, false, false, true);
            this.mainFrame.refresh();
            this.layeredPane.getLayout().layoutContainer(this.layeredPane);
            if (this.currentClip != null) {
                this.currentClip.startDrawing();
            }
            // A PlaybackWatcher built with this panel is started on a new thread after the display
            // refresh.
            Thread thread = new Thread(new PlaybackWatcher(this));
            thread.start();
        }
    }

    /**
     * Installs the license file under AudioTools.baseDir with the license library and verifies it.
     * On success the session gets the holder name minus its first three characters and the index
     * from the license's extra value, and the result is true for index 5 or more. Any exception in
     * install or verify prints a message, clears the name, sets index 3 and returns false.
     */
    public final boolean isRegistered() {
        ResourceSource resourceSource2 = new ResourceSource(this);
        TitleProvider nameSource = new TitleProvider(this);
        AppConfig2 preferencesConfig = new AppConfig2(this, resourceSource2, nameSource);
        LicenseManager midiLoader = new LicenseManager(preferencesConfig);
        File file = new File(AudioTools.baseDir + new EncodedString(new long[]{-8056042709994000102L, -5847790346887711806L, -2310155210977807303L}).toString());
        try {
            midiLoader.install(file);
        }
        catch (Exception exception) {
            String message = new EncodedString(new long[]{5513152800183200226L, -3422091086517219511L, 4207548423835294168L, 8821485726332453847L, 1700850766497778892L, -4502450587969589395L, -5003817713236202859L}).toString() + exception;
            System.out.println(message);
            this.session.setName(null);
            this.session.setIndex(3);
            return false;
        }
        try {
            LicenseContent songFile = midiLoader.verify();
            String name = songFile.getHolder().getName();
            // A holder name shorter than three characters throws here and lands in the catch
            // below.
            String shortName = name.substring(3, name.length());
            this.session.setName(shortName);
            // The extra value is cast to Integer; another type or null throws and is handled by
            // the catch.
            this.session.setIndex((Integer)songFile.getExtra());
            if (this.session.getIndex() >= 5) {
                return true;
            }
            return false;
        }
        catch (Exception exception) {
            String message = new EncodedString(new long[]{5513152800183200226L, -3422091086517219511L, 4207548423835294168L, 8821485726332453847L, 1700850766497778892L, -4502450587969589395L, -5003817713236202859L}).toString() + exception;
            System.out.println(message);
            this.session.setName(null);
            this.session.setIndex(3);
            return false;
        }
    }
}
