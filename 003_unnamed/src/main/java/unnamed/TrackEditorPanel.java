/*
 * Shows the events of one kind from a loaded MIDI sequence as child components along a time axis,
 * and lets the user select, drag, insert, edit and delete them. Loading starts a worker thread
 * that hands the rebuild to the Swing event thread, where each track is filtered by the current
 * edit mode and the enabled channels, and each match becomes a bound event component. The mouse
 * handlers and the dialog-driven edit, insert and delete methods change the same Sequence object
 * in place, push undo records when the host's file is in the file store, and then call the change
 * notifier. The seconds-per-tick factor taken from the sequence timing converts between pixel
 * positions, seconds and ticks, so it is recomputed whenever tempo events change. The cursor mode
 * value decides whether a press drags an event or inserts a new one.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.Vector;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Acts as its own Runnable so startLoading can hand it to a thread. It is also the mouse and
 * motion listener for every event component it creates, which is why each handler first checks
 * whether the source is an EventComponent or the panel itself.
 */
public final class TrackEditorPanel extends JPanel implements MouseListener, MouseMotionListener, Runnable {
    /**
     * Time in seconds at the panel's left edge. mousePressed adds it to the time worked out from
     * pixels when inserting, and writeState and readState save and restore it.
     */
    double tickOffset = 0;
    /**
     * One enable flag per MIDI channel, indexed by the low four bits of a status byte. run skips
     * channel messages whose flag is false, and insertEvent uses the lowest enabled index.
     * loadSequence replaces the array rather than clearing it, so outside holders of the old array
     * stop seeing changes.
     */
    public boolean[] channelEnabled;
    /**
     * Selects the kind of event shown and edited, from 0 to 7. run treats values below 5 as
     * channel messages and the rest as meta messages, and insertEvent and editSelected pick their
     * message template and dialog by the same value.
     */
    int editMode;
    /**
     * Its value field holds the mouse mode. It is 0 for select and idle, 3 when set by setDragMode
     * so that a press on the empty panel inserts an event, and 2 when set by setDrawMode so that a
     * press on an event starts dragging it.
     */
    private CursorSerializer cursors;
    /**
     * Event being dragged. mousePressed sets it in mode 2, and mouseReleased clears it after
     * writing the new tick back to the track; mouseDragged does nothing while it is null.
     */
    private EventComponent draggedEvent = null;
    private EventComponent selectedEvent;
    private EventComponent firstEvent;
    private EventComponent previousEvent;
    private EventComponent nextEvent;
    private EventComponent hoverEvent;
    private EventComponent anchorEvent;
    private EventComponent lastEvent;
    private EventComponent pendingEvent;
    /**
     * Sequence being edited. The event objects inside its tracks are shared with the event
     * components, so edits made through dialogs change the sequence directly.
     */
    Sequence sequence = null;
    /**
     * True while run rebuilds the children, so paintComponent skips the background paint of a
     * half-built panel.
     */
    private boolean suppressPaint;
    /**
     * Track names in track order, rebuilt by run and passed to every edit dialog, so a dialog's
     * track selector index lines up with the sequence's track index.
     */
    private Vector trackNames;
    /**
     * Seconds per tick from updateTickDuration. Positions in seconds are divided by it to give
     * ticks, and ticks are multiplied by it to give seconds.
     */
    private double secondsPerTick;
    /**
     * Snap helper whose findSegmentTime returns a time for an x position, or a negative value when
     * none applies. It is null after construction, so it must be assigned before any drag or
     * drag-mode press, because both call it without a check.
     */
    Snapper audioTools;
    /**
     * Last snap result. Despite its name it holds seconds, since it is assigned to a component
     * position or used as the insert time.
     */
    private double dragTick;
    /**
     * External listener added to each event component ahead of this panel, so it sees the same
     * presses and clicks.
     */
    private MouseListener mouseHandler;
    /**
     * Host whose midiFile locates the undo history in FileStore and whose refresh is called after
     * tempo changes.
     */
    private EditorHost editorHost;
    /**
     * Called after every change to the sequence so that dependent views can rebuild.
     */
    Refreshable changeNotifier;
    /**
     * Popup menu shown on a right-button popup trigger; item visibility depends on whether an
     * event or the empty panel was clicked.
     */
    private EditorContextMenu contextMenu;

    /**
     * Binds the Delete key, active only while this panel has focus, to a delete action. It also
     * enables all 16 channels, starts in edit mode 0 with no sequence, and stores the four
     * collaborators that the mouse handlers and edit methods use.
     */
    public TrackEditorPanel(MouseListener mouseHandler, EditorHost editorHost, Refreshable changeNotifier, EditorContextMenu contextMenu) {
        KeyDeleteAction deleteAction = new KeyDeleteAction(this);
        // The same action name is the key in both the input map and the action map; the two must
        // stay equal or Delete finds no action.
        getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), new EncodedString(new long[]{6655053594048081331L, -6164174604951129528L, 3174678696606797157L}).toString());
        getActionMap().put(new EncodedString(new long[]{6655053594048081331L, -6164174604951129528L, 3174678696606797157L}).toString(), deleteAction);
        channelEnabled = new boolean[16];
        for (int i = 0; i < 16; i++) {
            channelEnabled[i] = true;
        }
        editMode = 0;
        selectedEvent = null;
        firstEvent = null;
        previousEvent = null;
        nextEvent = null;
        hoverEvent = null;
        anchorEvent = null;
        lastEvent = null;
        pendingEvent = null;
        // Zero until a sequence is loaded; run recomputes it before binding any event, so
        // components never see this value.
        secondsPerTick = 0;
        cursors = new CursorSerializer();
        setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-2464880063792787849L, -1429487090032419010L, 3591479892105306280L, 3451915094109267923L, 7595721489841273028L}).toString()));
        setLayout(new TrackLayout(this));
        BorderUtil.applyBorder(this, 0, 0, 1, 0, BorderUtil.borders[BorderUtil.borderIndex]);
        audioTools = null;
        dragTick = 0;
        this.mouseHandler = mouseHandler;
        this.editorHost = editorHost;
        this.changeNotifier = changeNotifier;
        this.contextMenu = contextMenu;
    }

    /**
     * Rebuilds the event children from the sequence. A call off the Swing event thread only
     * reposts itself with invokeLater and returns, so the real work and all component changes
     * happen on the event thread; the worker thread from startLoading just schedules it. Does
     * nothing while no sequence is loaded.
     */
    public final synchronized void run() {
        if (sequence == null) {
            return;
        }

        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(this);
            return;
        }

        // Painting is suppressed until the rebuild is complete. The tick duration is computed
        // before any binding so each component gets the current seconds-per-tick for its position.
        suppressPaint = true;
        removeAll();
        updateTickDuration();

        // Index i is the track index stored in each component, used later to find the event's
        // track for moves, drags and deletes.
        Track[] tracks = sequence.getTracks();
        for (int i = 0; i < tracks.length; i++) {
            // Events are visited in the track's own order, which a Track keeps sorted by tick.
            for (int j = 0; j < tracks[i].size(); j++) {
                /*
                 * One event object is read from the track, and it is added
                 * to the display component of the appropriate track.
                 */

                MidiEvent midiEvent = tracks[i].get(j);

                // Modes 0 to 4 match channel messages by the high nibble of the status byte; modes
                // 5 to 7 match meta messages by full status and meta type.
                if (editMode < 5) {
                    /*
                     * Include event depending on the edit mode and
                     * also using the enabled channel (embedded in the packet).
                     */

                    /*
                     * Strip off the channel number embedded with the
                     * status byte. If the channel is disabled, then
                     * this causes no events to be viewed.
                     */

                    int halfEventType = midiEvent.getMessage().getStatus() & 0xF0;
                    // The low nibble is the MIDI channel, 0 to 15, so it always indexes within the
                    // 16-entry enable array; for example status 0xB3 gives channel 3 and high
                    // nibble 0xB0.
                    int channel = midiEvent.getMessage().getStatus() & 0x0F;
                    // A disabled channel hides all of its events in every channel mode, but meta
                    // modes ignore these flags.
                    if (channelEnabled[channel]) {
                        ShortMessage sm;

                        /*
                         * Check for control messages.
                         */

                        if (halfEventType == MidiConstants.laneCodes[editMode]) {
                            /*
                             * Test if the control controller is active.
                             */

                            sm = (ShortMessage)midiEvent.getMessage();
                            // Keeps the event only when its first data byte has no bits outside
                            // the mode's mask; with a mask of 0x0F, data byte 7 passes and 16
                            // fails. The cast above relies on any message whose high nibble
                            // matched being a ShortMessage.
                            if ((sm.getData1() & MidiConstants.dataValues[editMode]) == sm.getData1()) {
                                /*
                                 * Create a new EventComponent for the event.
                                 */

                                EventComponent ec = new EventComponent();
                                // Binding gives the component the shared event, the current
                                // seconds-per-tick for its position, and the track it came from.
                                ec.bind(midiEvent, secondsPerTick, i);
                                // The external handler is added first and this panel second, so
                                // both receive mouse events on each component and the panel's
                                // handlers see the component as the source.
                                ec.addMouseListener(mouseHandler);
                                ec.addMouseListener(this);
                                ec.addMouseMotionListener(this);

                                /*
                                 * Assign the mouse cursor based on the scroll mode.
                                 */

                                if (cursors.value == 0) {
                                    // Cursor modes 0, 1 and 3 show the default cursor; any other
                                    // value, such as mode 2 from setDrawMode, shows the move
                                    // cursor to signal that events can be dragged.
                                    ec.setCursor(CursorSerializer.defaultCursor);
                                } else if (cursors.value == 3) {
                                    ec.setCursor(CursorSerializer.defaultCursor);
                                } else if (cursors.value == 1) {
                                    ec.setCursor(CursorSerializer.defaultCursor);
                                } else {
                                    ec.setCursor(CursorSerializer.moveCursor);
                                }
                                // Children are added in track order and then event order, so child
                                // order follows the sequence rather than time across tracks.
                                add(ec);
                            }
                        }
                    }
                } else {
                    /*
                     * Meta messages are channel-independent.
                     */

                    if (midiEvent.getMessage().getStatus() == MidiConstants.laneCodes[editMode]) {
                        // The full-status match against the mode's code precedes this cast; the
                        // meta type must then equal the mode's data value.
                        MetaMessage mm = (MetaMessage)midiEvent.getMessage();
                        if (mm.getType() == MidiConstants.dataValues[editMode]) {
                            /*
                             * Create a new EventComponent for the event.
                             */

                            EventComponent ec = new EventComponent();
                            // Same binding and listener setup as for channel events, so meta
                            // events are selected, dragged and edited in the same way.
                            ec.bind(midiEvent, secondsPerTick, i);
                            ec.addMouseListener(mouseHandler);
                            ec.addMouseListener(this);
                            ec.addMouseMotionListener(this);

                            /*
                             * Assign the mouse cursor based on the scroll mode.
                             */

                            if (cursors.value == 0) {
                                // Same cursor rule as for channel events.
                                ec.setCursor(CursorSerializer.defaultCursor);
                            } else if (cursors.value == 3) {
                                ec.setCursor(CursorSerializer.defaultCursor);
                            } else if (cursors.value == 1) {
                                ec.setCursor(CursorSerializer.defaultCursor);
                            } else {
                                ec.setCursor(CursorSerializer.moveCursor);
                            }
                            add(ec);
                        }
                    }
                }
            }
        }

        /*
         * Set the component selection status. The first event
         * component found is selected and all others are deselected.
         */

        boolean primarySelected = false;
        // Marks only the first event child as selected and clears the rest, so whenever any event
        // is shown exactly one is selected. The exact-class check skips any child that is not an
        // EventComponent.
        for (int j = 0; j < getComponentCount(); j++) {
            if (getComponent(j).getClass() == EventComponent.class) {
                if (!primarySelected) {
                    primarySelected = true;
                    ((EventComponent)getComponent(j)).selected = true;
                } else {
                    ((EventComponent)getComponent(j)).selected = false;
                }
            }
        }

        /*
         * Obtain resolution change.
         */

        updateTickDuration();

        /*
         * Get a list of track names if they exist.
         */

        trackNames = new Vector(0);
        // Each name comes from the first meta event in the track whose raw message has 0x03 at
        // index 1, the MIDI track-name type. The bytes from index 2 onward become the name, using
        // the platform default charset.
        if (sequence != null) {
            for (int i = 0; i < sequence.getTracks().length; i++) {
                Track t = sequence.getTracks()[i];
                boolean nameAvailable = false;
                String tname = null;
                int j = 0;
                // The scan stops at the first name found, so later name events in the same track
                // are ignored.
                while ((j < t.size()) && (!nameAvailable)) {
                    MidiEvent me = t.get(j);
                    if (me.getMessage().getStatus() == 0xff) {
                        byte[] data = me.getMessage().getMessage();
                        if (data[1] == 0x03) {
                            byte[] temp = new byte[data.length - 2];
                            for (int k = 0; k < temp.length; k++) {
                                temp[k] = data[k + 2];
                            }

                            tname = new String(temp);
                            nameAvailable = true;
                        }
                    }
                    j++;
                }

                /*
                 * Use a default name if the track
                 * is unnamed.
                 */

                if (tname == null) {
                    // The fallback name is fixed text followed by the one-based track number, so
                    // the third unnamed track ends in 3.
                    tname = StringDecoder.decode(new EncodedString(new long[]{4564001471277231591L, -4849443171808042652L}).toString()) + new EncodedString(new long[]{-4609754150040145409L, 3817227251178068372L}).toString() + Integer.toString(i + 1);
                }
                // One entry is added per track, keeping the vector aligned with the track indexes
                // used by the dialogs.
                trackNames.add(tname);
            }
        }

        /*
         * Update the entire display.
         */

        suppressPaint = false;

        /*
         * Generate all load events.
         */

        Runnable doFinished = new LoadCompleteTask(this);
        // Runs the completion task directly on the event thread and otherwise queues it there;
        // either way it follows the finished rebuild and the cleared paint flag.
        if (SwingUtilities.isEventDispatchThread()) {
            doFinished.run();
        } else {
            SwingUtilities.invokeLater(doFinished);
        }
    }

    /**
     * Replaces the edited sequence, re-enables all channels with a fresh array, and starts an
     * asynchronous rebuild; the children are not yet updated when this returns.
     */
    public final void loadSequence(Sequence sequence) {
        this.sequence = sequence;
        channelEnabled = new boolean[16];
        for (int i = 0; i < channelEnabled.length; i++) {
            channelEnabled[i] = true;
        }
        startLoading();
    }

    /**
     * Returns the first selected event child in component order, or null when none is selected or
     * the panel has no events.
     */
    private EventComponent findSelected() {
        for (int j = 0; j < getComponentCount(); j++) {
            if (getComponent(j).getClass() == EventComponent.class) {
                if (((EventComponent)getComponent(j)).selected) {
                    return (EventComponent)getComponent(j);
                }
            }
        }
        return null;
    }

    /**
     * Derives seconds per tick from the sequence timing. PPQ sequences use the first tempo meta
     * event (type 81) in track 0 only, falling back to 500000 microseconds per quarter note,
     * divided by resolution times one million. SMPTE types use one over resolution times frames
     * per second. With no sequence the value is 1, and any other division type keeps the previous
     * value.
     */
    private void updateTickDuration() {
        if (sequence == null) {
            secondsPerTick = 1;
            return;
        }

        float divisionType = sequence.getDivisionType();
        int resolution = sequence.getResolution();
        if (divisionType == Sequence.PPQ) {
            // The default of 500000 microseconds per quarter note applies when track 0 has no
            // tempo event or the sequence has no tracks.
            int mpqn = 500000;
            int j = 0;
            boolean mpqnTempoSet = false;
            if (sequence.getTracks().length > 0) {
                Track t = sequence.getTracks()[0];
                // The scan stops at the first tempo event, so later tempo changes do not affect
                // the scale.
                while ((j < t.size()) && (!mpqnTempoSet)) {
                    MidiEvent me = t.get(j);
                    if (me.getMessage().getStatus() == 0xff) {
                        MetaMessage mm = (MetaMessage)me.getMessage();
                        if (mm.getType() == 81) {
                            byte[] mpqnData = mm.getData();
                            // The three data bytes form a big-endian 24-bit value, each masked to
                            // avoid sign extension; bytes 0x07, 0xA1 and 0x20 give 458752 + 41216
                            // + 32 = 500000.
                            mpqn = mpqnData[2] & 0xff;
                            mpqn += (mpqnData[1] & 0xff) << 8;
                            mpqn += (mpqnData[0] & 0xff) << 16;
                            mpqnTempoSet = true;
                        }
                    }
                    j++;
                }
            }

            // Example: 500000 microseconds and resolution 480 give 500000 / 480000000, about
            // 0.00104 seconds per tick, so tick 960 lies at 1 second.
            secondsPerTick = ((double)mpqn) / (resolution * 1e6);
        } else if (divisionType == Sequence.SMPTE_24) {
            // Example: resolution 40 at 24 frames per second gives 1/960 of a second per tick.
            secondsPerTick = 1 / (resolution * 24.0);
        } else if (divisionType == Sequence.SMPTE_25) {
            secondsPerTick = 1 / (resolution * 25.0);
        } else if (divisionType == Sequence.SMPTE_30) {
            secondsPerTick = 1 / (resolution * 30.0);
        } else if (divisionType == Sequence.SMPTE_30DROP) {
            // Drop-frame timing uses the same 30 frames per second as plain 30.
            secondsPerTick = 1 / (resolution * 30.0);
        }
    }

    /**
     * Handles clicks on event children only. The clicked event becomes the single selection, and a
     * click count above one opens the edit dialog through editSelected, which then works on the
     * selection just set.
     */
    public final void mouseClicked(MouseEvent evt) {
        if (evt.getSource().getClass() == EventComponent.class) {
            EventComponent ec = (EventComponent)evt.getSource();

            /*
             * Remove selection from all but the clicked component.
             */

            ec.selected = true;

            // Compares by identity so that only the clicked component stays selected.
            for (int j = 0; j < getComponentCount(); j++) {
                if (ec != getComponent(j)) {
                    if (getComponent(j).getClass() == EventComponent.class) {
                        ((EventComponent)getComponent(j)).selected = false;
                    }
                }
            }

            // Revalidate and repaint redraw the changed selection states of all children.
            revalidate();
            repaint();

            /*
             * Activate the edit dialog if clicked with two or
             * more clicks.
             */

            if (evt.getClickCount() > 1) {
                editSelected();
            }
        }
    }

    public final void mouseEntered(MouseEvent evt) {
    }

    public final void mouseExited(MouseEvent evt) {
    }

    /**
     * On an event in mode 2 it starts a drag with that event as the only selection and returns, so
     * no popup appears. On the empty panel in mode 3 it inserts an event at the pressed time. A
     * right-button popup trigger then shows the context menu.
     */
    public final void mousePressed(MouseEvent evt) {
        if (evt.getSource().getClass() == EventComponent.class) {
            if (cursors.value == 2) {
                /*
                 * Deselect all but this component.
                 */

                draggedEvent = (EventComponent)evt.getSource();
                // Every event is deselected before the dragged one is marked, so it stays the only
                // selection during the drag.
                for (int j = 0; j < getComponentCount(); j++) {
                    if (getComponent(j).getClass() == EventComponent.class) {
                        ((EventComponent)getComponent(j)).selected = false;
                    }
                }
                draggedEvent.selected = true;
                return;
            }
        }

        // Only presses on the panel itself insert; presses on an event in mode 3 fall through to
        // the popup check.
        if (evt.getSource() == this) {
            if (cursors.value == 3) {
                // Converts the press to seconds as tickOffset plus x divided by pixels per second;
                // an offset of 2.0, x of 150 and 100 pixels per second give 3.5 seconds.
                double time = tickOffset + (evt.getX() / Settings.sequenceScale.pixelsPerSecond);
                // A non-negative snap result replaces the time worked out from pixels.
                dragTick = audioTools.findSegmentTime(evt.getX());
                if (dragTick >= 0) {
                    time = dragTick;
                }

                // Seconds become a tick by dividing by seconds per tick, truncated toward zero;
                // 3.5 seconds at 0.001 seconds per tick gives tick 3500. The true flag makes
                // insertEvent place the new event at that tick.
                insertEvent((long)(time / secondsPerTick), true);
            }
        }

        // isPopupTrigger is checked on both press and release because platforms differ on which
        // mouse event carries the popup trigger.
        if (evt.getButton() == MouseEvent.BUTTON3) {
            if (evt.isPopupTrigger()) {
                // Hides the editing items first, then shows properties and split only for an
                // event, and the envelope item only for the empty panel.
                contextMenu.insertItem.setVisible(false);
                contextMenu.deleteItem.setVisible(false);
                contextMenu.copyItem.setVisible(false);
                contextMenu.pasteItem.setVisible(false);
                contextMenu.cutItem.setVisible(false);
                contextMenu.snapItem.setVisible(false);
                contextMenu.gridItem.setVisible(false);
                contextMenu.normalizeItem.setVisible(false);
                contextMenu.secondSeparator.setVisible(false);
                contextMenu.trimItem.setVisible(false);
                contextMenu.thirdSeparator.setVisible(false);
                contextMenu.editMetaItem.setVisible(false);
                contextMenu.deleteEventItem.setVisible(false);
                contextMenu.editEventItem.setVisible(false);
                if (evt.getSource().getClass() == EventComponent.class) {
                    contextMenu.envelopeItem.setVisible(false);
                    contextMenu.propertiesItem.setVisible(true);
                    contextMenu.splitItem.setVisible(true);
                } else {
                    contextMenu.envelopeItem.setVisible(true);
                    contextMenu.propertiesItem.setVisible(false);
                    contextMenu.splitItem.setVisible(false);
                }

                int x = (int)(evt.getX() + ((Component)evt.getSource()).getBounds().getX() - getBounds().getX());
                int y = (int)(evt.getY() + ((Component)evt.getSource()).getBounds().getY() - getBounds().getY());
                // The menu is placed at the press point in the source's own coordinates, whether
                // the source is an event child or the panel.
                contextMenu.show((Component)evt.getSource(), evt.getX(), evt.getY());
            }
        }
    }

    /**
     * Focus is requested first so the Delete binding, which fires only while this panel has focus,
     * works after any click. A pending drag is then committed, and a popup trigger shows the
     * context menu.
     */
    public final void mouseReleased(MouseEvent evt) {
        requestFocusInWindow();

        /*
         * If there was a dragged event, then commit the movement
         * made and clear the dragged reference.
         */

        if (draggedEvent != null) {
            /*
             * Align the tick with the position.
             */

            draggedEvent.event.setTick((long)(draggedEvent.position / secondsPerTick));

            // Removing and re-adding the event lets the track place it again by its new tick,
            // because Track.add inserts in tick order; changing the tick alone would leave the
            // track's order stale.
            if (sequence != null) {
                /*
                 * Remove the event from the affected track.
                 */

                sequence.getTracks()[draggedEvent.trackIndex].remove(draggedEvent.event);

                /*
                 * Add the event back.
                 */

                sequence.getTracks()[draggedEvent.trackIndex].add(draggedEvent.event);
            }

            // Clearing the reference ends the drag, so later motion events do nothing.
            draggedEvent = null;
            changeNotifier.refresh();
        }

        if (evt.getButton() == MouseEvent.BUTTON3) {
            if (evt.isPopupTrigger()) {
                // Same menu setup as on press, but this one also hides the first separator and the
                // silence item.
                contextMenu.insertItem.setVisible(false);
                contextMenu.deleteItem.setVisible(false);
                contextMenu.copyItem.setVisible(false);
                contextMenu.pasteItem.setVisible(false);
                contextMenu.cutItem.setVisible(false);
                contextMenu.firstSeparator.setVisible(false);
                contextMenu.snapItem.setVisible(false);
                contextMenu.gridItem.setVisible(false);
                contextMenu.normalizeItem.setVisible(false);
                contextMenu.secondSeparator.setVisible(false);
                contextMenu.trimItem.setVisible(false);
                contextMenu.thirdSeparator.setVisible(false);
                contextMenu.silenceItem.setVisible(false);
                contextMenu.editMetaItem.setVisible(false);
                contextMenu.deleteEventItem.setVisible(false);
                contextMenu.editEventItem.setVisible(false);
                if (evt.getSource().getClass() == EventComponent.class) {
                    contextMenu.envelopeItem.setVisible(false);
                    contextMenu.propertiesItem.setVisible(true);
                    contextMenu.splitItem.setVisible(true);
                } else {
                    contextMenu.envelopeItem.setVisible(true);
                    contextMenu.propertiesItem.setVisible(false);
                    contextMenu.splitItem.setVisible(false);
                }

                int x = (int)(evt.getX() + ((Component)evt.getSource()).getBounds().getX() - getBounds().getX());
                int y = (int)(evt.getY() + ((Component)evt.getSource()).getBounds().getY() - getBounds().getY());
                contextMenu.show((Component)evt.getSource(), evt.getX(), evt.getY());
            }
        }
    }

    /**
     * Moves the dragged event's position on screen only; mouseReleased writes the tick back.
     * Adding the component's bounds x to the pointer x, which is in the component's own
     * coordinates, gives the x within the panel; that value is then snapped or divided by pixels
     * per second.
     */
    public final void mouseDragged(MouseEvent evt) {
        if (draggedEvent != null) {
            dragTick = audioTools.findSegmentTime(evt.getX() + draggedEvent.getBounds().x);
            if (dragTick >= 0) {
                draggedEvent.position = dragTick;
            } else {
                // Example: a component at x 300 with the pointer 20 pixels into it, at 100 pixels
                // per second, gives 3.2 seconds.
                draggedEvent.position = (evt.getX() + draggedEvent.getBounds().x) / Settings.sequenceScale.pixelsPerSecond;
            }

            // Revalidation lets the layout place the component at its new position while the
            // pointer moves.
            revalidate();
            repaint();
        }
    }

    public final void mouseMoved(MouseEvent evt) {
    }

    /**
     * Each call starts a new thread. Because run reposts itself to the event thread, the rebuild
     * never runs on the worker thread.
     */
    public final void startLoading() {
        Thread t = new Thread(this);
        t.start();
    }

    /**
     * Skips the panel's own background paint while run is rebuilding; child painting is unaffected
     * by this check.
     */
    public final void paintComponent(Graphics g) {
        if (!suppressPaint) {
            super.paintComponent(g);
        }
    }

    /**
     * Returns the event child whose position is closest to the reference's, keeping the first
     * child on ties, or null when the panel has no children. confirmDelete calls it after removing
     * the reference, so the reference itself is not a candidate.
     */
    private EventComponent findNearest(EventComponent referenceEC) {
        /*
         * Do not bother unless there are any children inside.
         */

        int cc = getComponentCount();
        if (cc > 0) {
            int index = 0;
            double avgOffset = 0;

            /*
             * Skip non-event children.
             */

            int j = 0;
            // Seeds the search with the first event child, so the minimum starts from a real
            // distance rather than zero.
            while (j < cc) {
                if (getComponent(j).getClass() == EventComponent.class) {
                    index = j;
                    avgOffset = Math.abs(referenceEC.position - ((EventComponent)getComponent(j)).position);
                    break;
                }
                j++;
            }

            /*
             * Find the event component closest in time to the reference.
             */

            for (j = 0; j < cc; j++) {
                if (getComponent(j).getClass() == EventComponent.class) {
                    double currOffset = Math.abs(referenceEC.position - ((EventComponent)getComponent(j)).position);
                    // The strict less-than keeps the earliest child among equal distances.
                    if (currOffset < avgOffset) {
                        index = j;
                        avgOffset = currOffset;
                    }
                }
            }

            return (EventComponent)getComponent(index);
        } else {
            return null;
        }
    }

    /**
     * Opens the modal editor for the current edit mode on the selected event. The dialog changes
     * the shared event object in place. When it is accepted the method records undo history, moves
     * the event to the track chosen in the dialog, recomputes its position from the possibly
     * changed tick, restores tick order in that track and notifies listeners. With no sequence or
     * no selection it shows a message instead.
     */
    public final boolean editSelected() {
        if (sequence == null) {
            ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[]{-7529782536605832600L, 7728585636322774173L, 8872414693944997940L, -8265413884994167130L, 6404191480939567585L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-4318824413485258239L, 1211764682031132963L}).toString()), 0);
            return false;
        }

        EventComponent selected = findSelected();
        if (selected == null) {
            ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-3543548165936330857L, 7829240004980669039L, -2263043931654247357L, -2391634250645076788L, -4120060535848320235L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-4318824413485258239L, 1211764682031132963L}).toString()), 0);
            return false;
        }

        // Each case follows the same steps; only the dialog class, the names of its acceptance
        // flag and track selector, and the settings copied back differ.
        switch (editMode) {
            case 0:
                // The dialog receives the current warning setting, and the user's choice is copied
                // back after it closes, whether or not the edit was accepted.
                MidiEventDialog2 eventDialog2 = new MidiEventDialog2(selected.event, selected.trackIndex, trackNames, secondsPerTick, AppSettings.warnStartEventMove);
                eventDialog2.setModal(true);
                eventDialog2.setLocationRelativeTo(this);
                // setVisible blocks on a modal dialog until it closes, so the following code sees
                // the final dialog state.
                eventDialog2.setVisible(true);
                AppSettings.warnStartEventMove = eventDialog2.confirmOnChange;

                /*
                 * Since the event is modified by reference into the sequence,
                 * we do not need to apply the event changes to the object.
                 */

                if (eventDialog2.accepted) {
                    // History is pushed only when the host's file is in FileStore, and the record
                    // holds the component before its track is changed.
                    if (FileStore.contains(editorHost.midiFile.getFile())) {
                        /*
                         * Save history for undo.
                         */

                        int fileIndex = FileStore.indexOf(editorHost.midiFile.getFile());
                        if (fileIndex >= 0) {
                            // The history entry is tied to the store entry's own index rather than
                            // the list position found above.
                            AudioTools.pushHistory(new Object[]{selected}, StringDecoder.decode(new EncodedString(new long[]{-616897964960644250L, -2951631694931848165L, -6058468524212428148L, -6080860427048517919L}).toString()), FileStore.get(fileIndex).index);
                        }
                    }

                    // The track index from the dialog must be valid for the sequence. The move
                    // happens before the reorder so that the reorder runs on the event's new
                    // track.
                    moveToTrack(selected, eventDialog2.deviceBox.getSelectedIndex());
                    // The position in seconds is recomputed from the tick; tick 960 at about
                    // 0.00104 seconds per tick gives 1 second.
                    selected.position = selected.event.getTick() * secondsPerTick;

                    /*
                     * Re-order the event according to the track installed.
                     */

                    reorderEvent(sequence.getTracks()[selected.trackIndex], selected.event);

                    /*
                     * Reorder display components before showing the new
                     * arrangement.
                     */

                    changeNotifier.refresh();
                    revalidate();
                    repaint();
                }
                break;
            case 1:
                // Mode 1 uses a dialog whose shift-confirmation flag is copied back into the same
                // warning setting.
                EventEditDialog eventDialog = new EventEditDialog(selected.event, selected.trackIndex, trackNames, secondsPerTick, AppSettings.warnStartEventMove);
                eventDialog.setModal(true);
                eventDialog.setLocationRelativeTo(this);
                eventDialog.setVisible(true);
                AppSettings.warnStartEventMove = eventDialog.askOnShift;

                /*
                 * Since the event is modified by reference into the sequence,
                 * we do not need to apply the event changes to the object.
                 */

                if (eventDialog.accepted) {
                    // Same undo rule as mode 0: the file must be in the store and have a
                    // non-negative index.
                    if (FileStore.contains(editorHost.midiFile.getFile())) {
                        /*
                         * Save history for undo.
                         */

                        int fileIndex = FileStore.indexOf(editorHost.midiFile.getFile());
                        if (fileIndex >= 0) {
                            AudioTools.pushHistory(new Object[]{selected}, StringDecoder.decode(new EncodedString(new long[]{-616897964960644250L, -2951631694931848165L, -6058468524212428148L, -6080860427048517919L}).toString()), FileStore.get(fileIndex).index);
                        }
                    }

                    // The track combo's index is taken as a track index, so its entries are
                    // expected to follow trackNames order.
                    moveToTrack(selected, eventDialog.trackCombo.getSelectedIndex());
                    // Recomputing the position keeps the component in step with a tick that the
                    // dialog may have changed.
                    selected.position = selected.event.getTick() * secondsPerTick;

                    /*
                     * Re-order the event according to the track installed.
                     */

                    reorderEvent(sequence.getTracks()[selected.trackIndex], selected.event);

                    /*
                     * Reorder display components before showing the new
                     * arrangement.
                     */

                    changeNotifier.refresh();
                    revalidate();
                    repaint();
                }
                break;
            case 2:
                // Mode 2 follows the same accept path with a dialog whose jump-confirmation flag
                // feeds the warning setting.
                MidiEventDialog4 multiEditor = new MidiEventDialog4(selected.event, selected.trackIndex, trackNames, secondsPerTick, AppSettings.warnStartEventMove);
                multiEditor.setModal(true);
                multiEditor.setLocationRelativeTo(this);
                multiEditor.setVisible(true);
                AppSettings.warnStartEventMove = multiEditor.confirmJumps;

                /*
                 * Since the event is modified by reference into the sequence,
                 * we do not need to apply the event changes to the object.
                 */

                if (multiEditor.accepted) {
                    if (FileStore.contains(editorHost.midiFile.getFile())) {
                        /*
                         * Save history for undo.
                         */

                        int fileIndex = FileStore.indexOf(editorHost.midiFile.getFile());
                        if (fileIndex >= 0) {
                            AudioTools.pushHistory(new Object[]{selected}, StringDecoder.decode(new EncodedString(new long[]{-616897964960644250L, -2951631694931848165L, -6058468524212428148L, -6080860427048517919L}).toString()), FileStore.get(fileIndex).index);
                        }
                    }

                    // moveToTrack changes the sequence only when the track changed, but always
                    // updates the stored track index.
                    moveToTrack(selected, multiEditor.trackCombo.getSelectedIndex());
                    // The position must be set before the notifier runs so that dependent views
                    // see the new time.
                    selected.position = selected.event.getTick() * secondsPerTick;

                    /*
                     * Re-order the event according to the track installed.
                     */

                    reorderEvent(sequence.getTracks()[selected.trackIndex], selected.event);

                    /*
                     * Reorder display components before showing the new
                     * arrangement.
                     */

                    changeNotifier.refresh();
                    revalidate();
                    repaint();
                }
                break;
            case 3:
                // Mode 3's dialog reports acceptance through its confirmed field rather than
                // accepted.
                MidiEventDialog eventDialog3 = new MidiEventDialog(selected.event, selected.trackIndex, trackNames, secondsPerTick, AppSettings.warnStartEventMove);
                eventDialog3.setModal(true);
                eventDialog3.setLocationRelativeTo(this);
                eventDialog3.setVisible(true);
                AppSettings.warnStartEventMove = eventDialog3.warnEnabled;

                /*
                 * Since the event is modified by reference into the sequence,
                 * we do not need to apply the event changes to the object.
                 */

                if (eventDialog3.confirmed) {
                    if (FileStore.contains(editorHost.midiFile.getFile())) {
                        /*
                         * Save history for undo.
                         */

                        int fileIndex = FileStore.indexOf(editorHost.midiFile.getFile());
                        if (fileIndex >= 0) {
                            AudioTools.pushHistory(new Object[]{selected}, StringDecoder.decode(new EncodedString(new long[]{-616897964960644250L, -2951631694931848165L, -6058468524212428148L, -6080860427048517919L}).toString()), FileStore.get(fileIndex).index);
                        }
                    }

                    // The move uses the dialog's track combo index, as in the other modes.
                    moveToTrack(selected, eventDialog3.trackCombo.getSelectedIndex());
                    // The reorder below runs even when the track is unchanged, because the dialog
                    // may have changed the tick.
                    selected.position = selected.event.getTick() * secondsPerTick;

                    /*
                     * Re-order the event according to the track installed.
                     */

                    reorderEvent(sequence.getTracks()[selected.trackIndex], selected.event);

                    /*
                     * Reorder display components before showing the new
                     * arrangement.
                     */

                    changeNotifier.refresh();
                    revalidate();
                    repaint();
                }
                break;
            case 4:
                // Mode 4 reads its target track from a selector named channelBox; its index is
                // still used as a track index.
                MidiEventDialog3 eventDialog4 = new MidiEventDialog3(selected.event, selected.trackIndex, trackNames, secondsPerTick, AppSettings.warnStartEventMove);
                eventDialog4.setModal(true);
                eventDialog4.setLocationRelativeTo(this);
                eventDialog4.setVisible(true);
                AppSettings.warnStartEventMove = eventDialog4.promptEnabled;

                /*
                 * Since the event is modified by reference into the sequence,
                 * we do not need to apply the event changes to the object.
                 */

                if (eventDialog4.accepted) {
                    if (FileStore.contains(editorHost.midiFile.getFile())) {
                        /*
                         * Save history for undo.
                         */

                        int fileIndex = FileStore.indexOf(editorHost.midiFile.getFile());
                        if (fileIndex >= 0) {
                            AudioTools.pushHistory(new Object[]{selected}, StringDecoder.decode(new EncodedString(new long[]{-616897964960644250L, -2951631694931848165L, -6058468524212428148L, -6080860427048517919L}).toString()), FileStore.get(fileIndex).index);
                        }
                    }

                    // A selector index outside the sequence's tracks would fail in moveToTrack
                    // when it indexes the track array.
                    moveToTrack(selected, eventDialog4.channelBox.getSelectedIndex());
                    selected.position = selected.event.getTick() * secondsPerTick;

                    /*
                     * Re-order the event according to the track installed.
                     */

                    reorderEvent(sequence.getTracks()[selected.trackIndex], selected.event);

                    /*
                     * Reorder display components before showing the new
                     * arrangement.
                     */

                    changeNotifier.refresh();
                    revalidate();
                    repaint();
                }
                break;
            case 5:
                // Mode 5's dialog takes no warning setting and returns nothing to copy back.
                TempoEditDialog tempoDialog = new TempoEditDialog(selected.event, selected.trackIndex, trackNames, secondsPerTick);
                tempoDialog.setModal(true);
                tempoDialog.setLocationRelativeTo(this);
                tempoDialog.setVisible(true);

                /*
                 * Since the event is modified by reference into the sequence,
                 * we do not need to apply the event changes to the object.
                 */

                if (tempoDialog.confirmed) {
                    if (FileStore.contains(editorHost.midiFile.getFile())) {
                        /*
                         * Save history for undo.
                         */

                        int fileIndex = FileStore.indexOf(editorHost.midiFile.getFile());
                        if (fileIndex >= 0) {
                            AudioTools.pushHistory(new Object[]{selected}, StringDecoder.decode(new EncodedString(new long[]{-616897964960644250L, -2951631694931848165L, -6058468524212428148L, -6080860427048517919L}).toString()), FileStore.get(fileIndex).index);
                        }
                    }

                    moveToTrack(selected, tempoDialog.trackCombo.getSelectedIndex());
                    // The same position update as the other modes; this mode does not recompute
                    // the tick duration.
                    selected.position = selected.event.getTick() * secondsPerTick;

                    /*
                     * Re-order the event according to the track installed.
                     */

                    reorderEvent(sequence.getTracks()[selected.trackIndex], selected.event);

                    /*
                     * Reorder display components before showing the new
                     * arrangement.
                     */

                    changeNotifier.refresh();
                    revalidate();
                    repaint();
                }
                break;
            case 6:
                // Mode 6 also passes and stores the dark-mode setting. insertEvent creates type 81
                // tempo events for this mode, which is why it alone refreshes the scale
                // afterwards.
                PanelDialog panelDialog = new PanelDialog(selected.event, selected.trackIndex, trackNames, secondsPerTick, AppSettings.warnStartEventMove, AppSettings.useDarkMode);
                panelDialog.setModal(true);
                panelDialog.setLocationRelativeTo(this);
                panelDialog.setVisible(true);
                AppSettings.warnStartEventMove = panelDialog.warnStartEventMoveChoice;
                AppSettings.useDarkMode = panelDialog.darkModeChoice;

                /*
                 * Since the event is modified by reference into the sequence,
                 * we do not need to apply the event changes to the object.
                 */

                if (panelDialog.accepted) {
                    if (FileStore.contains(editorHost.midiFile.getFile())) {
                        /*
                         * Save history for undo.
                         */

                        int fileIndex = FileStore.indexOf(editorHost.midiFile.getFile());
                        if (fileIndex >= 0) {
                            AudioTools.pushHistory(new Object[]{selected}, StringDecoder.decode(new EncodedString(new long[]{-616897964960644250L, -2951631694931848165L, -6058468524212428148L, -6080860427048517919L}).toString()), FileStore.get(fileIndex).index);
                        }
                    }

                    moveToTrack(selected, panelDialog.trackCombo.getSelectedIndex());
                    selected.position = selected.event.getTick() * secondsPerTick;

                    /*
                     * Re-order the event according to the track installed.
                     */

                    reorderEvent(sequence.getTracks()[selected.trackIndex], selected.event);

                    /*
                     * Reorder display components before showing the new
                     * arrangement.
                     */

                    changeNotifier.refresh();

                    /*
                     * Recompute the tick duration since the tempo may have changed.
                     */

                    updateTickDuration();

                    // After a tempo edit the tick duration is recomputed, keeping later pixel and
                    // tick conversions in step, and the host is refreshed so other views can
                    // follow.
                    editorHost.refresh();

                    revalidate();
                    repaint();
                }
                break;
            case 7:
                // Mode 7 edits key signatures and, like mode 5, takes no warning setting.
                KeySignatureDialog keyDialog = new KeySignatureDialog(selected.event, selected.trackIndex, trackNames, secondsPerTick);
                keyDialog.setModal(true);
                keyDialog.setLocationRelativeTo(this);
                keyDialog.setVisible(true);

                /*
                 * Since the event is modified by reference into the sequence,
                 * we do not need to apply the event changes to the object.
                 */

                if (keyDialog.confirmed) {
                    if (FileStore.contains(editorHost.midiFile.getFile())) {
                        /*
                         * Save history for undo.
                         */

                        int fileIndex = FileStore.indexOf(editorHost.midiFile.getFile());
                        if (fileIndex >= 0) {
                            AudioTools.pushHistory(new Object[]{selected}, StringDecoder.decode(new EncodedString(new long[]{-616897964960644250L, -2951631694931848165L, -6058468524212428148L, -6080860427048517919L}).toString()), FileStore.get(fileIndex).index);
                        }
                    }

                    // The key-signature dialog names its track selector trackBox; its index is
                    // used as a track index like the others.
                    moveToTrack(selected, keyDialog.trackBox.getSelectedIndex());
                    selected.position = selected.event.getTick() * secondsPerTick;

                    /*
                     * Re-order the event according to the track installed.
                     */

                    reorderEvent(sequence.getTracks()[selected.trackIndex], selected.event);

                    /*
                     * Reorder display components before showing the new
                     * arrangement.
                     */

                    changeNotifier.refresh();
                    revalidate();
                    repaint();
                }
                break;
            // Any edit mode outside 0 to 7 only prints a message.
            default:
                String message = new EncodedString(new long[]{751277217859261391L, -4552240898564961183L, 739949589356447011L, 1737488843863580552L, -5708676791668734349L, 7823646648720077369L, 2349964981474028825L, -8871027248534556231L}).toString();
                System.out.println(message);
                return false;
        }

        return false;
    }

    /**
     * Creates a default event of the current edit mode's kind, at tickPosition when fixEvent is
     * true or at tick 0 otherwise, and lets the user adjust it in the matching modal dialog. Only
     * when the dialog is accepted is the event added to the chosen track and to the panel,
     * selected alone, recorded for undo and announced; on cancel the sequence is untouched and
     * false is returned.
     */
    public final boolean insertEvent(long tickPosition, boolean fixEvent) {
        if (sequence == null) {
            ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[]{-215675430543314454L, 8919388598042364315L, -3696559888942778738L, 4896643047223042277L, 9130952188700409932L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-2546348668295831492L, 7919030647949128031L}).toString()), 0);
            return false;
        }

        /*
         * Set up a new event with relevant data.
         */

        EventComponent ec = new EventComponent();
        // The new event uses the lowest enabled channel, or channel 0 when every channel is
        // disabled; with channels 0 and 1 off it uses 2.
        int channel = 0;
        for (int j = 0; j < 16; j++) {
            if (channelEnabled[j]) {
                channel = j;
                break;
            }
        }

        MidiEvent midiEvent = null;
        ShortMessage sm;
        MetaMessage mm;
        byte[] data;
        switch (editMode) {
            case 0:
                sm = new ShortMessage();
                try {
                    // Control change on the chosen channel: status 176 plus the channel, so 178
                    // for channel 2, with controller 7 (volume) at 127.
                    sm.setMessage(176 + channel, 7, 127);
                } catch (InvalidMidiDataException e) {
                    // A failure is only printed; the event is still built from whatever the
                    // message holds.
                    String message = new EncodedString(new long[]{258414031956223725L, -4282799471344310270L, 8000335938037869977L, -6580169811602571375L, 1547002746041370810L, -5723875593256431353L, 5589914672742870400L}).toString() + e;
                    System.out.println(message);
                }
                // When fixEvent is false the event is placed at tick 0 and tickPosition is
                // ignored.
                if (fixEvent) {
                    midiEvent = new MidiEvent(sm, tickPosition);
                } else {
                    midiEvent = new MidiEvent(sm, 0);
                }
                break;
            case 1:
                sm = new ShortMessage();
                try {
                    // Controller 10 (pan) set to 64, the middle of the 0 to 127 range.
                    sm.setMessage(176 + channel, 10, 64);
                } catch (InvalidMidiDataException e) {
                    String message = new EncodedString(new long[]{258414031956223725L, -4282799471344310270L, 8000335938037869977L, -6580169811602571375L, 1547002746041370810L, -5723875593256431353L, 5589914672742870400L}).toString() + e;
                    System.out.println(message);
                }
                if (fixEvent) {
                    midiEvent = new MidiEvent(sm, tickPosition);
                } else {
                    midiEvent = new MidiEvent(sm, 0);
                }
                break;
            case 2:
                sm = new ShortMessage();
                try {
                    // Status 192 plus the channel is a program change, here to program 0.
                    sm.setMessage(192 + channel, 0, 0);
                } catch (InvalidMidiDataException e) {
                    String message = new EncodedString(new long[]{258414031956223725L, -4282799471344310270L, 8000335938037869977L, -6580169811602571375L, 1547002746041370810L, -5723875593256431353L, 5589914672742870400L}).toString() + e;
                    System.out.println(message);
                }
                if (fixEvent) {
                    midiEvent = new MidiEvent(sm, tickPosition);
                } else {
                    midiEvent = new MidiEvent(sm, 0);
                }
                break;
            case 3:
                sm = new ShortMessage();
                try {
                    // Status 208 plus the channel is channel pressure, given the value 64.
                    sm.setMessage(208 + channel, 64, 0);
                } catch (InvalidMidiDataException e) {
                    String message = new EncodedString(new long[]{258414031956223725L, -4282799471344310270L, 8000335938037869977L, -6580169811602571375L, 1547002746041370810L, -5723875593256431353L, 5589914672742870400L}).toString() + e;
                    System.out.println(message);
                }
                if (fixEvent) {
                    midiEvent = new MidiEvent(sm, tickPosition);
                } else {
                    midiEvent = new MidiEvent(sm, 0);
                }
                break;
            case 4:
                sm = new ShortMessage();
                try {
                    // Pitch bend with least significant byte 0 and most significant byte 64, which
                    // gives 64 × 128 = 8192, the centre of the 14-bit range.
                    sm.setMessage(224 + channel, 0, 64);
                } catch (InvalidMidiDataException e) {
                    String message = new EncodedString(new long[]{258414031956223725L, -4282799471344310270L, 8000335938037869977L, -6580169811602571375L, 1547002746041370810L, -5723875593256431353L, 5589914672742870400L}).toString() + e;
                    System.out.println(message);
                }
                if (fixEvent) {
                    midiEvent = new MidiEvent(sm, tickPosition);
                } else {
                    midiEvent = new MidiEvent(sm, 0);
                }
                break;
            case 5:
                /*
                 * Set a default time signature.
                 */

                data = new byte[4];
                // Time-signature bytes in MIDI layout: numerator 4, denominator as a power of two
                // 2 (a quarter note), then 24 MIDI clocks per metronome click.
                data[0] = 0x04;
                data[1] = 0x02;
                data[2] = 0x18;
                data[3] = 0x00;

                mm = new MetaMessage();
                try {
                    // Meta type 0x58 is the time signature.
                    mm.setMessage(0x58, data, 4);
                } catch (InvalidMidiDataException e) {
                    String message = new EncodedString(new long[]{258414031956223725L, -4282799471344310270L, 8000335938037869977L, -6580169811602571375L, 1547002746041370810L, -5723875593256431353L, 5589914672742870400L}).toString() + e;
                    System.out.println(message);
                }

                if (fixEvent) {
                    midiEvent = new MidiEvent(mm, tickPosition);
                } else {
                    midiEvent = new MidiEvent(mm, 0);
                }
                break;
            case 6:
                /*
                 * Create a default MPQN.
                 */

                data = new byte[3];
                // Three big-endian tempo bytes that updateTickDuration reads back as 0x07A120,
                // which is 500000 microseconds per quarter note, the same as its default.
                data[0] = 0x07;
                data[1] = (byte)0xA1;
                data[2] = 0x20;

                mm = new MetaMessage();
                try {
                    // Meta type 81 (0x51) is set tempo, the type that updateTickDuration and
                    // confirmDelete look for.
                    mm.setMessage(81, data, 3);
                } catch (InvalidMidiDataException e) {
                    String message = new EncodedString(new long[]{258414031956223725L, -4282799471344310270L, 8000335938037869977L, -6580169811602571375L, 1547002746041370810L, -5723875593256431353L, 5589914672742870400L}).toString() + e;
                    System.out.println(message);
                }

                if (fixEvent) {
                    midiEvent = new MidiEvent(mm, tickPosition);
                } else {
                    midiEvent = new MidiEvent(mm, 0);
                }
                break;
            case 7:
                /*
                 * Create a default key signature.
                 */

                data = new byte[2];
                // Key-signature bytes: 0 sharps or flats, and 1 for the minor flag.
                data[0] = 0x00;
                data[1] = 0x01;

                mm = new MetaMessage();
                try {
                    // Meta type 0x59 is the key signature.
                    mm.setMessage(0x59, data, 2);
                } catch (InvalidMidiDataException e) {
                    String message = new EncodedString(new long[]{258414031956223725L, -4282799471344310270L, 8000335938037869977L, -6580169811602571375L, 1547002746041370810L, -5723875593256431353L, 5589914672742870400L}).toString() + e;
                    System.out.println(message);
                }

                if (fixEvent) {
                    midiEvent = new MidiEvent(mm, tickPosition);
                } else {
                    midiEvent = new MidiEvent(mm, 0);
                }
                break;
        }

        // Bound to track 0 for now; the dialog's track choice overwrites trackIndex only when the
        // dialog is accepted.
        ec.bind(midiEvent, secondsPerTick, 0);

        MidiEventDialog2 newDialog2;
        EventEditDialog newDialog;
        MidiEventDialog4 multiDialog;
        MidiEventDialog newDialog3;
        MidiEventDialog3 newDialog4;
        TempoEditDialog newTempo;
        PanelDialog newPanel;
        KeySignatureDialog newKey;
        switch (editMode) {
            case 0:
                // The new event goes to the same dialog used for editing, which changes the event
                // object in place before it is added anywhere.
                newDialog2 = new MidiEventDialog2(ec.event, ec.trackIndex, trackNames, secondsPerTick, AppSettings.warnStartEventMove);
                newDialog2.setModal(true);
                newDialog2.setLocationRelativeTo(this);
                newDialog2.setVisible(true);
                AppSettings.warnStartEventMove = newDialog2.confirmOnChange;
                if (newDialog2.accepted) {
                    // The track index is set before the event is added to the sequence, so the
                    // event goes into the chosen track.
                    ec.trackIndex = newDialog2.deviceBox.getSelectedIndex();
                    ec.addMouseListener(mouseHandler);
                    ec.addMouseListener(this);
                    ec.addMouseMotionListener(this);
                    // Added as the last child; its listeners match those set up in run, so it can
                    // be clicked and dragged like loaded events.
                    add(ec);

                    // Track.add inserts by tick, so a new event needs no reorder.
                    sequence.getTracks()[ec.trackIndex].add(ec.event);

                    int j;
                    // Clears every selection, including any earlier one, then marks the new event
                    // as the only one selected.
                    for (j = 0; j < getComponentCount(); j++) {
                        if (getComponent(j).getClass() == EventComponent.class) {
                            ((EventComponent)getComponent(j)).selected = false;
                        }
                    }
                    ec.selected = true;

                    if (FileStore.contains(editorHost.midiFile.getFile())) {
                        /*
                         * Save history for undo.
                         */

                        int fileIndex = FileStore.indexOf(editorHost.midiFile.getFile());
                        if (fileIndex >= 0) {
                            // The insert record receives this panel and the new component, and is
                            // pushed as a one-element history array.
                            EventInsertRecord record = new EventInsertRecord(this, (byte) 0);
                            record.component = ec;
                            AudioTools.pushHistory(new Object[]{record}, StringDecoder.decode(new EncodedString(new long[]{-4066614552642196590L, 4372279318009289699L, -8949817511106014374L}).toString()), FileStore.get(fileIndex).index);
                        }
                    }

                    /*
                     * Set position for any resize operations.
                     */

                    ec.position = ec.event.getTick() * secondsPerTick;

                    /*
                     * Update event panel.
                     */

                    changeNotifier.refresh();
                    // Revalidation lays out the new child at the position just set.
                    revalidate();
                    repaint();
                    // True tells the caller the event was added.
                    return true;
                } else {
                    // On cancel the component and event are dropped; neither was added to the
                    // panel or the sequence.
                    return false;
                }
            case 1:
                // Mode 1 inserts through the same steps with its own dialog and shift-confirmation
                // setting.
                newDialog = new EventEditDialog(ec.event, ec.trackIndex, trackNames, secondsPerTick, AppSettings.warnStartEventMove);
                newDialog.setModal(true);
                newDialog.setLocationRelativeTo(this);
                newDialog.setVisible(true);
                AppSettings.warnStartEventMove = newDialog.askOnShift;
                if (newDialog.accepted) {
                    // The chosen track index must be valid, since the track array is indexed with
                    // it below.
                    ec.trackIndex = newDialog.trackCombo.getSelectedIndex();
                    ec.addMouseListener(mouseHandler);
                    ec.addMouseListener(this);
                    ec.addMouseMotionListener(this);
                    add(ec);

                    // Adding to the sequence after the component is added keeps the two in step on
                    // the accept path.
                    sequence.getTracks()[ec.trackIndex].add(ec.event);

                    int j;
                    for (j = 0; j < getComponentCount(); j++) {
                        if (getComponent(j).getClass() == EventComponent.class) {
                            ((EventComponent)getComponent(j)).selected = false;
                        }
                    }
                    ec.selected = true;

                    if (FileStore.contains(editorHost.midiFile.getFile())) {
                        /*
                         * Save history for undo.
                         */

                        int fileIndex = FileStore.indexOf(editorHost.midiFile.getFile());
                        if (fileIndex >= 0) {
                            EventInsertRecord record = new EventInsertRecord(this, (byte) 0);
                            record.component = ec;
                            AudioTools.pushHistory(new Object[]{record}, StringDecoder.decode(new EncodedString(new long[]{-4066614552642196590L, 4372279318009289699L, -8949817511106014374L}).toString()), FileStore.get(fileIndex).index);
                        }
                    }

                    /*
                     * Set position for any resize operations.
                     */

                    ec.position = ec.event.getTick() * secondsPerTick;

                    /*
                     * Update event panel.
                     */

                    changeNotifier.refresh();
                    revalidate();
                    repaint();
                    return true;
                } else {
                    return false;
                }
            case 2:
                // Mode 2 insert; the jump-confirmation flag is copied back whatever the outcome.
                multiDialog = new MidiEventDialog4(ec.event, ec.trackIndex, trackNames, secondsPerTick, AppSettings.warnStartEventMove);
                multiDialog.setModal(true);
                multiDialog.setLocationRelativeTo(this);
                multiDialog.setVisible(true);
                AppSettings.warnStartEventMove = multiDialog.confirmJumps;
                if (multiDialog.accepted) {
                    // Track chosen from the combo; the component and the event share that index
                    // from here on.
                    ec.trackIndex = multiDialog.trackCombo.getSelectedIndex();
                    ec.addMouseListener(mouseHandler);
                    ec.addMouseListener(this);
                    ec.addMouseMotionListener(this);
                    add(ec);

                    sequence.getTracks()[ec.trackIndex].add(ec.event);

                    int j;
                    for (j = 0; j < getComponentCount(); j++) {
                        if (getComponent(j).getClass() == EventComponent.class) {
                            ((EventComponent)getComponent(j)).selected = false;
                        }
                    }
                    ec.selected = true;

                    if (FileStore.contains(editorHost.midiFile.getFile())) {
                        /*
                         * Save history for undo.
                         */

                        int fileIndex = FileStore.indexOf(editorHost.midiFile.getFile());
                        if (fileIndex >= 0) {
                            EventInsertRecord record = new EventInsertRecord(this, (byte) 0);
                            record.component = ec;
                            AudioTools.pushHistory(new Object[]{record}, StringDecoder.decode(new EncodedString(new long[]{-4066614552642196590L, 4372279318009289699L, -8949817511106014374L}).toString()), FileStore.get(fileIndex).index);
                        }
                    }

                    /*
                     * Set position for any resize operations.
                     */

                    ec.position = ec.event.getTick() * secondsPerTick;

                    /*
                     * Update event panel.
                     */

                    changeNotifier.refresh();
                    revalidate();
                    repaint();
                    return true;
                } else {
                    return false;
                }
            case 3:
                // Mode 3 insert, accepted through the confirmed field.
                newDialog3 = new MidiEventDialog(ec.event, ec.trackIndex, trackNames, secondsPerTick, AppSettings.warnStartEventMove);
                newDialog3.setModal(true);
                newDialog3.setLocationRelativeTo(this);
                newDialog3.setVisible(true);
                AppSettings.warnStartEventMove = newDialog3.warnEnabled;
                if (newDialog3.confirmed) {
                    // The track index is taken from the combo before the event is placed in the
                    // sequence.
                    ec.trackIndex = newDialog3.trackCombo.getSelectedIndex();
                    ec.addMouseListener(mouseHandler);
                    ec.addMouseListener(this);
                    ec.addMouseMotionListener(this);
                    add(ec);

                    sequence.getTracks()[ec.trackIndex].add(ec.event);

                    int j;
                    for (j = 0; j < getComponentCount(); j++) {
                        if (getComponent(j).getClass() == EventComponent.class) {
                            ((EventComponent)getComponent(j)).selected = false;
                        }
                    }
                    ec.selected = true;

                    if (FileStore.contains(editorHost.midiFile.getFile())) {
                        /*
                         * Save history for undo.
                         */

                        int fileIndex = FileStore.indexOf(editorHost.midiFile.getFile());
                        if (fileIndex >= 0) {
                            EventInsertRecord record = new EventInsertRecord(this, (byte) 0);
                            record.component = ec;
                            AudioTools.pushHistory(new Object[]{record}, StringDecoder.decode(new EncodedString(new long[]{-4066614552642196590L, 4372279318009289699L, -8949817511106014374L}).toString()), FileStore.get(fileIndex).index);
                        }
                    }

                    /*
                     * Set position for any resize operations.
                     */

                    ec.position = ec.event.getTick() * secondsPerTick;

                    /*
                     * Update event panel.
                     */

                    changeNotifier.refresh();
                    revalidate();
                    repaint();
                    return true;
                } else {
                    return false;
                }
            case 4:
                // Mode 4 insert; the selector named channelBox is still read as a track index.
                newDialog4 = new MidiEventDialog3(ec.event, ec.trackIndex, trackNames, secondsPerTick, AppSettings.warnStartEventMove);
                newDialog4.setModal(true);
                newDialog4.setLocationRelativeTo(this);
                newDialog4.setVisible(true);
                AppSettings.warnStartEventMove = newDialog4.promptEnabled;
                if (newDialog4.accepted) {
                    // The track index comes from the selector before the event is added.
                    ec.trackIndex = newDialog4.channelBox.getSelectedIndex();
                    ec.addMouseListener(mouseHandler);
                    ec.addMouseListener(this);
                    ec.addMouseMotionListener(this);
                    add(ec);

                    sequence.getTracks()[ec.trackIndex].add(ec.event);

                    int j;
                    for (j = 0; j < getComponentCount(); j++) {
                        if (getComponent(j).getClass() == EventComponent.class) {
                            ((EventComponent)getComponent(j)).selected = false;
                        }
                    }
                    ec.selected = true;

                    if (FileStore.contains(editorHost.midiFile.getFile())) {
                        /*
                         * Save history for undo.
                         */

                        int fileIndex = FileStore.indexOf(editorHost.midiFile.getFile());
                        if (fileIndex >= 0) {
                            EventInsertRecord record = new EventInsertRecord(this, (byte) 0);
                            record.component = ec;
                            AudioTools.pushHistory(new Object[]{record}, StringDecoder.decode(new EncodedString(new long[]{-4066614552642196590L, 4372279318009289699L, -8949817511106014374L}).toString()), FileStore.get(fileIndex).index);
                        }
                    }

                    /*
                     * Set position for any resize operations.
                     */

                    ec.position = ec.event.getTick() * secondsPerTick;

                    /*
                     * Update event panel.
                     */

                    changeNotifier.refresh();
                    revalidate();
                    repaint();
                    return true;
                } else {
                    return false;
                }
            case 5:
                // Time-signature insert, since mode 5 builds a 0x58 meta message; the dialog has
                // no warning flag.
                newTempo = new TempoEditDialog(ec.event, ec.trackIndex, trackNames, secondsPerTick);
                newTempo.setModal(true);
                newTempo.setLocationRelativeTo(this);
                newTempo.setVisible(true);
                if (newTempo.confirmed) {
                    // The meta event goes into the chosen track like any channel event.
                    ec.trackIndex = newTempo.trackCombo.getSelectedIndex();
                    ec.addMouseListener(mouseHandler);
                    ec.addMouseListener(this);
                    ec.addMouseMotionListener(this);
                    add(ec);

                    sequence.getTracks()[ec.trackIndex].add(ec.event);

                    int j;
                    for (j = 0; j < getComponentCount(); j++) {
                        if (getComponent(j).getClass() == EventComponent.class) {
                            ((EventComponent)getComponent(j)).selected = false;
                        }
                    }
                    ec.selected = true;

                    if (FileStore.contains(editorHost.midiFile.getFile())) {
                        /*
                         * Save history for undo.
                         */

                        int fileIndex = FileStore.indexOf(editorHost.midiFile.getFile());
                        if (fileIndex >= 0) {
                            EventInsertRecord record = new EventInsertRecord(this, (byte) 0);
                            record.component = ec;
                            AudioTools.pushHistory(new Object[]{record}, StringDecoder.decode(new EncodedString(new long[]{-4066614552642196590L, 4372279318009289699L, -8949817511106014374L}).toString()), FileStore.get(fileIndex).index);
                        }
                    }

                    /*
                     * Set position for any resize operations.
                     */

                    ec.position = ec.event.getTick() * secondsPerTick;

                    /*
                     * Update event panel.
                     */

                    changeNotifier.refresh();
                    revalidate();
                    repaint();
                    return true;
                } else {
                    return false;
                }
            case 6:
                // Tempo insert. After acceptance the tick duration is recomputed because the new
                // event may now be the first tempo event in track 0.
                newPanel = new PanelDialog(ec.event, ec.trackIndex, trackNames, secondsPerTick, AppSettings.warnStartEventMove, AppSettings.useDarkMode);
                newPanel.setModal(true);
                newPanel.setLocationRelativeTo(this);
                newPanel.setVisible(true);
                AppSettings.warnStartEventMove = newPanel.warnStartEventMoveChoice;
                AppSettings.useDarkMode = newPanel.darkModeChoice;
                if (newPanel.accepted) {
                    // The chosen track matters for the scale: updateTickDuration only reads tempo
                    // from track 0.
                    ec.trackIndex = newPanel.trackCombo.getSelectedIndex();
                    ec.addMouseListener(mouseHandler);
                    ec.addMouseListener(this);
                    ec.addMouseMotionListener(this);
                    add(ec);

                    sequence.getTracks()[ec.trackIndex].add(ec.event);

                    int j;
                    for (j = 0; j < getComponentCount(); j++) {
                        if (getComponent(j).getClass() == EventComponent.class) {
                            ((EventComponent)getComponent(j)).selected = false;
                        }
                    }
                    ec.selected = true;

                    if (FileStore.contains(editorHost.midiFile.getFile())) {
                        /*
                         * Save history for undo.
                         */

                        int fileIndex = FileStore.indexOf(editorHost.midiFile.getFile());
                        if (fileIndex >= 0) {
                            EventInsertRecord record = new EventInsertRecord(this, (byte) 0);
                            record.component = ec;
                            AudioTools.pushHistory(new Object[]{record}, StringDecoder.decode(new EncodedString(new long[]{-4066614552642196590L, 4372279318009289699L, -8949817511106014374L}).toString()), FileStore.get(fileIndex).index);
                        }
                    }

                    /*
                     * Set position for any resize operations.
                     */

                    ec.position = ec.event.getTick() * secondsPerTick;

                    /*
                     * Update event panel.
                     */

                    changeNotifier.refresh();

                    /*
                     * Recompute the tick duration since the tempo may have changed.
                     */

                    updateTickDuration();

                    // The host refresh follows the recomputed scale so other views can match it.
                    editorHost.refresh();

                    revalidate();
                    repaint();
                    return true;
                } else {
                    return false;
                }
            case 7:
                // Key-signature insert for mode 7, accepted through the confirmed field.
                newKey = new KeySignatureDialog(ec.event, ec.trackIndex, trackNames, secondsPerTick);
                newKey.setModal(true);
                newKey.setLocationRelativeTo(this);
                newKey.setVisible(true);
                if (newKey.confirmed) {
                    // Track taken from the selector named trackBox.
                    ec.trackIndex = newKey.trackBox.getSelectedIndex();
                    ec.addMouseListener(mouseHandler);
                    ec.addMouseListener(this);
                    ec.addMouseMotionListener(this);
                    add(ec);

                    sequence.getTracks()[ec.trackIndex].add(ec.event);

                    int j;
                    for (j = 0; j < getComponentCount(); j++) {
                        if (getComponent(j).getClass() == EventComponent.class) {
                            ((EventComponent)getComponent(j)).selected = false;
                        }
                    }
                    ec.selected = true;

                    if (FileStore.contains(editorHost.midiFile.getFile())) {
                        /*
                         * Save history for undo.
                         */

                        int fileIndex = FileStore.indexOf(editorHost.midiFile.getFile());
                        if (fileIndex >= 0) {
                            EventInsertRecord record = new EventInsertRecord(this, (byte) 0);
                            record.component = ec;
                            AudioTools.pushHistory(new Object[]{record}, StringDecoder.decode(new EncodedString(new long[]{-4066614552642196590L, 4372279318009289699L, -8949817511106014374L}).toString()), FileStore.get(fileIndex).index);
                        }
                    }

                    /*
                     * Set position for any resize operations.
                     */

                    ec.position = ec.event.getTick() * secondsPerTick;

                    /*
                     * Update event panel.
                     */

                    changeNotifier.refresh();
                    revalidate();
                    repaint();
                    return true;
                } else {
                    return false;
                }
        }

        // Reached only when the edit mode is outside 0 to 7.
        return false;
    }

    /**
     * Deletes the selected event from its track and from the panel, then selects the event closest
     * in time. With no sequence or no selection it shows a message and returns false. An event at
     * tick 0 needs confirmation unless skipStartEventRemovalWarning is set; declining returns
     * false with nothing changed.
     */
    public final boolean confirmDelete() {
        if (sequence == null) {
            ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[]{8992199733171427966L, -1227183735819199141L, -4691851568276942575L, -3516140219249642098L, 3806987731142432293L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-2414191099355657154L, 2787970025315024101L}).toString()), 0);
            return false;
        }

        EventComponent selected = findSelected();
        if (selected == null) {
            ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-6593103165951290650L, 5774248374704310925L, -3743450363541682067L, 8787544675702650256L, -5996887152377777139L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-2414191099355657154L, 2787970025315024101L}).toString()), 0);
            return false;
        }

        /*
         * Remove events at tick zero only after confirmation.
         */

        if (selected.event.getTick() == 0) {
            if (!(AppSettings.skipStartEventRemovalWarning)) {
                // The check box lets the user turn off this prompt; its state is stored whatever
                // the answer.
                JCheckBox cb = new JCheckBox(StringDecoder.decode(new EncodedString(new long[]{4044677760826010873L, -4735831591219758928L, -3243087220615561262L, 8919771839344493764L, -9208676466159256950L}).toString()));
                String message = StringDecoder.decode(new EncodedString(new long[]{-8221193055149972540L, 7396013379821808918L, 6784874719877421065L, -4276053095180503846L, 8417776769202712724L, 2330238926953213975L, 2259125004718501035L, -8746871365698588793L}).toString()) + new EncodedString(new long[]{8160149351120525039L,  -1959999360274523275L}).toString() + StringDecoder.decode(new EncodedString(new long[]{7579391622966085120L, 5311941967028551301L, 4131286215764774978L, 5358770401151742702L}).toString());
                Object[] objects = {message, cb};
                Object[] values = {StringDecoder.decode(new EncodedString(new long[]{-7163989963092755232L, 3970782887572817223L}).toString()), StringDecoder.decode(new EncodedString(new long[]{3896849180278321199L, 7619953638012813565L}).toString())};
                // Two custom choices with the second as the default. An answer of 1, the second
                // choice, cancels; any other answer continues with the delete.
                int answer = ViewportState.showOptionDialog(null, objects, StringDecoder.decode(new EncodedString(new long[]{2778920886323738477L, -9019723905873652324L}).toString()), 0, 2, null, values, values[1]);
                AppSettings.skipStartEventRemovalWarning = cb.isSelected();
                if (answer == 1) {
                    return false;
                }
            }
        }

        // Undo history is recorded before the removal, while the component still holds its track
        // index and event.
        if (FileStore.contains(editorHost.midiFile.getFile())) {
            /*
             * Save history for undo.
             */

            int fileIndex = FileStore.indexOf(editorHost.midiFile.getFile());
            if (fileIndex >= 0) {
                EventDeleteRecord record = new EventDeleteRecord(this, (byte) 0);
                record.component = selected;
                AudioTools.pushHistory(new Object[]{record}, StringDecoder.decode(new EncodedString(new long[]{-6926182943498523733L, -2070074271074638492L, 7965756266102620855L, 7092453126863258221L}).toString()), FileStore.get(fileIndex).index);
            }
        }

        // The event is removed from the track and then from the panel before findNearest runs, so
        // the deleted event cannot be picked as the new selection.
        sequence.getTracks()[selected.trackIndex].remove(selected.event);
        remove(selected);
        EventComponent nearest = findNearest(selected);
        // With no children left, nothing is selected.
        if (nearest != null) {
            nearest.selected = true;
            for (int j = 0; j < getComponentCount(); j++) {
                if (nearest != getComponent(j)) {
                    if (getComponent(j).getClass() == EventComponent.class) {
                        ((EventComponent)getComponent(j)).selected = false;
                    }
                }
            }
        }
        changeNotifier.refresh();

        // Deleting a tempo meta event (type 81) can change the first tempo in track 0, so the
        // scale is recomputed and the host refreshed.
        if (selected.event.getMessage().getStatus() == 0xFF) {
            MetaMessage mm = (MetaMessage)selected.event.getMessage();
            if (mm.getType() == 81) {
                /*
                 * Update the tick duration in case that this was the last
                 * tempo event.
                 */

                updateTickDuration();

                editorHost.refresh();
            }
        }

        // Layout and repaint run for every successful delete, after the notifier.
        revalidate();
        repaint();
        return true;
    }

    /**
     * Writes tickOffset, editMode and the 16 channel flags in that order; readState must read them
     * in the same order. An IOException is printed and returns false.
     */
    public final boolean writeState(WriteInterface wi) {
        try {
            wi.writeDouble(tickOffset);
            wi.writeInt(editMode);
            for (int j = 0; j < 16; j++) {
                wi.writeBoolean(channelEnabled[j]);
            }
            return true;
        } catch (IOException e) {
            String message = new EncodedString(new long[]{3823651437990025220L, 1112963044805527398L, -8716526637883758358L, 2317870597378725777L, -4909687277344219554L, -41232168859377992L, 5838590512690422416L}).toString() + e;
            System.out.println(message);
            return false;
        }
    }

    /**
     * Reads the fields in writeState's order into the existing channel array. On an IOException,
     * fields read before the failure keep their new values. Event children are not rebuilt here,
     * so a changed edit mode or channel set shows only after the next load.
     */
    public final boolean readState(ReadInterface ri) {
        try {
            tickOffset = ri.readDouble();
            editMode = ri.readInt();
            for (int j = 0; j < 16; j++) {
                channelEnabled[j] = ri.readBoolean();
            }
        } catch (IOException e) {
            String message = new EncodedString(new long[]{8664018443674761352L, -2285545871226408230L, 2670749513716627562L, -7205948474356037309L, 6620007530716568789L, -661684505815194089L, 5044015418439024311L}).toString() + e;
            System.out.println(message);
            return false;
        }

        revalidate();
        repaint();

        return true;
    }

    /**
     * Mode 0, with default cursors on the panel and on every event child.
     */
    public final void setSelectMode() {
        cursors.value = 0;
        setCursor(CursorSerializer.defaultCursor);

        for (int j = 0; j < getComponentCount(); j++) {
            if (getComponent(j).getClass() == EventComponent.class) {
                getComponent(j).setCursor(CursorSerializer.defaultCursor);
            }
        }
    }

    /**
     * Mode 3: a hand cursor over the panel, where a press inserts an event, and default cursors on
     * events, which cannot be dragged in this mode.
     */
    public final void setDragMode() {
        cursors.value = 3;
        setCursor(CursorSerializer.handCursor);

        for (int j = 0; j < getComponentCount(); j++) {
            if (getComponent(j).getClass() == EventComponent.class) {
                getComponent(j).setCursor(CursorSerializer.defaultCursor);
            }
        }
    }

    /**
     * Leaves the same state as setSelectMode: mode 0 and default cursors everywhere.
     */
    public final void setIdleMode() {
        cursors.value = 0;
        setCursor(CursorSerializer.defaultCursor);
        for (int j = 0; j < getComponentCount(); j++) {
            if (getComponent(j).getClass() == EventComponent.class) {
                getComponent(j).setCursor(CursorSerializer.defaultCursor);
            }
        }
    }

    /**
     * Mode 2: a move cursor on each event child, where a press starts a drag, while the panel
     * keeps the default cursor.
     */
    public final void setDrawMode() {
        cursors.value = 2;
        setCursor(CursorSerializer.defaultCursor);
        for (int j = 0; j < getComponentCount(); j++) {
            if (getComponent(j).getClass() == EventComponent.class) {
                getComponent(j).setCursor(CursorSerializer.moveCursor);
            }
        }
    }

    /** Moves the edited event into the track chosen in its dialog. */
    private void moveToTrack(EventComponent ec, int track) {
        // A different track means removing the event from the old track and adding it to the new
        // one, where Track.add places it by tick; the index is stored either way.
        if (track != ec.trackIndex) {
            sequence.getTracks()[ec.trackIndex].remove(ec.event);
            sequence.getTracks()[track].add(ec.event);
        }
        ec.trackIndex = track;
    }

    /**
     * Puts an event back into tick order after its tick was changed in place. It finds the event
     * by identity, takes out every event after it except the last one, removes and re-adds the
     * event, then re-adds the removed events; since Track.add inserts by tick, each lands in
     * order. An event not found in the track prints a message and leaves the track unchanged.
     */
    private static void reorderEvent(Track t, MidiEvent event) {
        int j = 0;

        /*
         * Find the index of the event in the track.
         */

        while ((j < t.size()) && (event != t.get(j))) {
            j++;
        }

        /*
         * If the event was not found, then this would cause a severe error.
         */

        if (j >= t.size()) {
            String message = new EncodedString(new long[]{-4613929994556501017L, 6380362199504829300L, -16570180704373794L, -3227135111839400370L, -269019688816708524L, 9062551305839955878L, -2635451013161882765L, -1996543341923870606L, 9020837901245839576L, 4040521502001465542L}).toString();
            System.out.println(message);
            return;
        }

        /*
         * Extract the events after j, except the last one.
         */

        Vector q = new Vector(0);
        // Walks backward from the second-to-last index down to just after j, inserting each event
        // at the front of q so that q keeps track order. The last event stays in place, as a Track
        // keeps its end-of-track event last. For example, [A, E, B, C, End] with j of 1 gives q as
        // [B, C] and leaves [A, E, End].
        for (int k = t.size() - 2; k > j; k--) {
            q.add(0, t.get(k));
            t.remove(t.get(k));
        }

        /*
         * Remove the target event and add it again.
         */

        t.remove(t.get(j));
        // Re-adding after the removal makes Track.add choose a position by tick instead of keeping
        // the old slot.
        t.add(event);

        /*
         * Add back the rest of the events.
         */

        for (int k = 0; k < q.size(); k++) {
            // Each saved event goes back by tick as well; after E was removed from [A, E, End],
            // adding E, B and C rebuilds the track in tick order.
            t.add((MidiEvent)q.get(k));
        }
    }
}
