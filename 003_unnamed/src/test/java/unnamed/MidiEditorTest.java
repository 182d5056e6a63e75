package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.Consumer;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The MIDI view's editor in the main window, on a file written by the test: 120 BPM, a volume control, a pan control at 0.25 s, note 60 from 0.5 s to 1 s in track 1. */
class MidiEditorTest {
    @TempDir
    File dir;
    File file;
    MainFrame frame;
    EditorWindow editor;
    JMenuItem history;
    String oldTemp = AppSettings.tempDir;

    @BeforeEach
    void open() throws Exception {
        Sequence seq = new Sequence(Sequence.PPQ, 480); // 1/960 s per tick
        Track meta = seq.createTrack();
        meta.add(new MidiEvent(new MetaMessage(0x51, new byte[] {0x07, (byte) 0xA1, 0x20}, 3), 0));
        meta.add(new MidiEvent(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 7, 100), 0));
        meta.add(new MidiEvent(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 10, 64), 240));
        Track notes = seq.createTrack();
        notes.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 60, 100), 480));
        notes.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 60, 0), 960));
        file = new File(dir, "song.mid");
        MidiSystem.write(seq, 1, file);

        AppSettings.tempDir = dir.getPath(); // the new files of the window go there
        MainFrameTest.run(() -> {
            frame = new MainFrame();
            new Settings(); // 30 pixels per second, 14 pixels per key
            frame.startConversion(file, file, null, 0.0f, 0.0f, null, null, true, true, false, true);
        });
        editor = frame.sequencePanel.view;
        history = frame.sequencePanel.menuBar.historyMenu;
        MainFrameTest.run(() -> {
            frame.setSize(1000, 1600); // the notes of the test in sight
            layOut(frame);
        });
    }

    @AfterEach
    void close() throws Exception {
        AppSettings.tempDir = oldTemp;
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    static void layOut(Container c) {
        c.doLayout();
        for (Component child : c.getComponents()) {
            if (child instanceof Container) {
                layOut((Container) child);
            }
        }
    }

    Track track(int i) {
        return editor.getSequence().getSequence().getTracks()[i];
    }

    static boolean has(Track t, int status, int data1, long tick) {
        for (int i = 0; i < t.size(); i++) {
            MidiMessage m = t.get(i).getMessage();
            if (t.get(i).getTick() == tick && m.getStatus() == status && (m.getMessage()[1] & 0xFF) == data1) {
                return true;
            }
        }
        return false;
    }

    void undo(String title) {
        assertEquals(title, history.getText());
        history.doClick();
    }

    /** Acts on the dialog of the given class once it shows (the calling thread waits in the modal dialog). */
    static <T extends Window> void whenShown(Class<T> type, Consumer<T> action) {
        java.util.List<Window> before = new java.util.ArrayList<>(); // a dialog still closing is not the one
        for (Window w : Window.getWindows()) if (w.isShowing()) before.add(w);
        Thread t = new Thread(() -> {
            for (int i = 0; i < 500; i++) {
                for (Window w : Window.getWindows()) {
                    if (type.isInstance(w) && w.isShowing() && !before.contains(w)) {
                        SwingUtilities.invokeLater(() -> action.accept(type.cast(w)));
                        return;
                    }
                }
                try {
                    Thread.sleep(20);
                }
                catch (InterruptedException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Whether a thread loads the controller lane (TrackEditorPanel.run) or waits to. */
    static boolean loading() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : stack)
                if (frame.getClassName().equals(TrackEditorPanel.class.getName()) && frame.getMethodName().equals("run")) return true;
        return false;
    }

    MouseEvent mouse(int id, int x, int y) {
        return new MouseEvent(editor.sequenceEditor, id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1);
    }

    /** Switches the control lane to pan with a click on its name, waits for the file's pan control in it and opens Control Properties on it. */
    EventEditDialog panProperties() throws Exception {
        TrackEditorPanel lane = editor.modeButtons;
        for (int i = 0; i < 250 && (lane.getComponentCount() == 0 || loading()); i++) Thread.sleep(20); // the volume lane
        StatusLabelPanel name = (StatusLabelPanel) ((Container) editor.getComponent(0)).getComponent(3);
        MainFrameTest.run(() -> name.dispatchEvent(new MouseEvent(name, MouseEvent.MOUSE_CLICKED, 0L, 0, 5, 5, 1, false)));
        for (int i = 0; i < 250 && (loading() || lane.getComponentCount() == 0
                || ((ShortMessage) ((EventComponent) lane.getComponent(0)).event.getMessage()).getData1() != 10); i++) Thread.sleep(20);
        return (EventEditDialog) MainFrameTest.open(frame.sequencePanel.menuBar.findInFilesItem); // Event > Control Properties
    }

    @Test
    void escapeClosesThePanDialogWithoutChangingTheEvent() throws Exception {
        EventEditDialog dialog = panProperties();
        MainFrameTest.run(() -> {
            dialog.tickField.setText("960");
            dialog.valueSpinner.setValue(100);
            DialogKeysTest.press(dialog.cancelButton, JComponent.WHEN_IN_FOCUSED_WINDOW, KeyEvent.VK_ESCAPE);
        });
        assertFalse(dialog.accepted);
        assertFalse(dialog.isDisplayable());
        assertTrue(has(track(0), ShortMessage.CONTROL_CHANGE, 10, 240)); // the open sequence's pan control, still at 0.25 s and 64
        EventComponent pan = (EventComponent) editor.modeButtons.getComponent(0);
        assertEquals(64, ((ShortMessage) pan.event.getMessage()).getData2());
    }

    @Test
    void tabWalksThePanDialogInItsPolicyOrder() throws Exception {
        EventEditDialog dialog = panProperties();
        Component[] order = {dialog.okButton, dialog.cancelButton, dialog.trackCombo, dialog.timePanel.minutesField,
                dialog.timePanel.secondsField, dialog.timePanel.millisField, dialog.tickField, dialog.channelCombo,
                ((JSpinner.DefaultEditor) dialog.valueSpinner.getEditor()).getTextField(), dialog.okButton};
        FocusTraversalPolicy policy = dialog.getFocusTraversalPolicy();
        Component c = policy.getFirstComponent(dialog);
        for (Component expected : order) {
            assertSame(expected, c);
            c = policy.getComponentAfter(dialog, c);
        }
        MainFrameTest.close(dialog);
    }

    @Test
    void notesAreShownOnTheirKeys() {
        BufferedImage image = new BufferedImage(200, 1000, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setClip(0, 0, 200, 1000);
        editor.sequenceEditor.paint(g);
        // note 60 of track 1 at 0.5 s: x = 15, key row 127 - 60 = 67 of 14 px, lane 1 of 3 in the row
        assertEquals(new Color(90, 90, 100).getRGB(), image.getRGB(15, 947));
        assertEquals(Color.white.getRGB(), image.getRGB(5, 947));
    }

    @Test
    void notesOfTheEighthTrackAreShown() throws Exception {
        Sequence seq = new Sequence(Sequence.PPQ, 480);
        for (int i = 0; i < 8; i++) seq.createTrack();
        seq.getTracks()[7].add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 60, 100), 480));
        seq.getTracks()[7].add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 60, 0), 960));
        File eight = new File(dir, "eight.mid");
        MidiSystem.write(seq, 1, eight);
        MainFrameTest.run(() -> frame.startConversion(eight, eight, null, 0.0f, 0.0f, null, null, true, true, false, true));

        BufferedImage image = new BufferedImage(200, 1000, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setClip(0, 0, 200, 1000);
        editor.sequenceEditor.paint(g);
        boolean shown = false; // note 60 from x = 15 in key row 67 (938 to 951), in the colour of the eighth track
        for (int y = 938; y < 952; y++) shown |= image.getRGB(20, y) == new Color(60, 60, 100).getRGB();
        assertTrue(shown);
    }

    @Test
    void volumeControlMovedToTheOtherTrackIsInItAndUndone() throws Exception {
        TrackEditorPanel lane = editor.modeButtons;
        for (int i = 0; i < 250 && (lane.getComponentCount() == 0 || loading()); i++) Thread.sleep(20);
        MidiEventDialog2 dialog = (MidiEventDialog2) MainFrameTest.open(frame.sequencePanel.menuBar.findInFilesItem); // Event > Control Properties
        MainFrameTest.run(() -> {
            dialog.deviceBox.setSelectedIndex(1);
            dialog.okButton.doClick();
        });
        SwingUtilities.invokeAndWait(() -> { }); // Control Properties has ended
        assertTrue(has(track(1), ShortMessage.CONTROL_CHANGE, 7, 0));
        assertFalse(has(track(0), ShortMessage.CONTROL_CHANGE, 7, 0));
        undo("Undo Marker Properties");
        assertTrue(has(track(0), ShortMessage.CONTROL_CHANGE, 7, 0));
        assertFalse(has(track(1), ShortMessage.CONTROL_CHANGE, 7, 0));
    }

    @Test
    void noteAddedMovedAndDeletedIsUndone() {
        whenShown(NoteEventDialog.class, d -> d.okButton.doClick());
        assertTrue(editor.insertDefaultNote());
        assertTrue(has(track(0), ShortMessage.NOTE_ON, 64, 0));
        undo("Undo Add Note");
        assertFalse(has(track(0), ShortMessage.NOTE_ON, 64, 0));

        // drag note 60 at 0.5 s to key 62 at 1.5 s (on a grid line: the grid snaps)
        editor.setMoveMode();
        editor.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, 15, 945));
        editor.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, 45, (127 - 62) * 14 + 5));
        editor.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, 45, (127 - 62) * 14 + 5));
        assertTrue(has(track(1), ShortMessage.NOTE_ON, 62, 1440));
        assertFalse(has(track(1), ShortMessage.NOTE_ON, 60, 480));
        undo("Undo Move Note");
        assertTrue(has(track(1), ShortMessage.NOTE_ON, 60, 480));
        assertFalse(has(track(1), ShortMessage.NOTE_ON, 62, 1440));

        assertTrue(editor.getSequence().selectAt(15, 945, editor.sequenceEditor.getVisibleRect()));
        editor.getActionMap().get("pressed DELETE").actionPerformed(null);
        assertFalse(has(track(1), ShortMessage.NOTE_ON, 60, 480));
        undo("Undo Remove Notes");
        assertTrue(has(track(1), ShortMessage.NOTE_ON, 60, 480));
    }

    @Test
    void controlAndTempoAddedInTheLaneAreSaved() throws Exception {
        TrackEditorPanel lane = editor.modeButtons;
        for (int i = 0; i < 250 && (lane.getComponentCount() == 0 || loading()); i++) {
            Thread.sleep(20); // the lane loads the volume control of the file and its track names in the background, maybe twice
        }
        assertEquals(1, lane.getComponentCount());

        whenShown(MidiEventDialog2.class, d -> d.okButton.doClick());
        lane.insertEvent(960, true);
        lane.editMode = 6;
        whenShown(PanelDialog.class, d -> {
            d.tempoField.setText("90");
            d.okButton.doClick();
        });
        lane.insertEvent(1920, true);

        File saved = new File(dir, "saved.mid");
        assertTrue(editor.getSequence().saveTo(saved));
        Track back = MidiSystem.getSequence(saved).getTracks()[0];
        assertTrue(has(back, ShortMessage.CONTROL_CHANGE, 7, 960));
        assertTrue(has(back, 0xFF, 0x51, 1920));
        for (int i = 0; i < back.size(); i++) {
            MidiMessage m = back.get(i).getMessage();
            if (back.get(i).getTick() == 1920 && m instanceof MetaMessage && ((MetaMessage) m).getType() == 0x51) {
                byte[] d = ((MetaMessage) m).getData();
                assertEquals(666667, ((d[0] & 0xFF) << 16) + ((d[1] & 0xFF) << 8) + (d[2] & 0xFF)); // 90 BPM
            }
        }
    }
}
