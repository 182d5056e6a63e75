package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdelor.oreffectpack.Echo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The Single Wave view of the main window with a wave of 8000 rising samples (one second), at 64 pixels per second. */
@Timeout(60)
class SingleWaveViewTest {
    @TempDir
    File dir;

    File wave;
    MainFrame frame;
    EffectEditor host;
    String oldTemp = AppSettings.tempDir;

    @BeforeEach
    void openWave() throws Exception {
        short[] ramp = new short[8000];
        for (int i = 0; i < ramp.length; i++) {
            ramp[i] = (short) (4 * i);
        }
        byte[] data = new byte[2 * ramp.length];
        for (int i = 0; i < ramp.length; i++) {
            data[2 * i] = (byte) ramp[i];
            data[2 * i + 1] = (byte) (ramp[i] >> 8);
        }
        wave = new File(dir, "ramp.wav");
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), new AudioFormat(8000.0f, 16, 1, true, false), 8000),
                AudioFileFormat.Type.WAVE, wave);
        AppSettings.tempDir = dir.getPath(); // the new files of the window go there
        SwingUtilities.invokeAndWait(() -> {
            frame = new MainFrame();
            Settings.waveScale.pixelsPerSecond = 64.0;
            frame.startConversion(wave, wave, null, 0.0f, 0.0f, null, null, true, true, false, true);
        });
        host = frame.effectPanel;
    }

    @AfterEach
    void closeWindow() throws Exception {
        AppSettings.tempDir = oldTemp;
        SwingUtilities.invokeAndWait(() -> {
            frame.dispose();
            for (Window window : Window.getWindows()) {
                if (window instanceof EffectWindow) {
                    window.dispose();
                }
            }
        });
    }

    static short[] samples(File file) throws Exception {
        try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
            byte[] data = in.readAllBytes();
            short[] x = new short[data.length / 2];
            for (int i = 0; i < x.length; i++) {
                x[i] = (short) ((data[2 * i + 1] << 8) | (data[2 * i] & 255));
            }
            return x;
        }
    }

    /** The samples the view shows: its working copy of the wave. */
    short[] shown() throws Exception {
        return samples(host.view.currentClip.getFile());
    }

    void select(double start, double end) {
        host.view.selectionStart = (int) (start * 64);
        host.view.selectionEnd = (int) (end * 64);
    }

    static void click(JMenuItem item) throws Exception {
        SwingUtilities.invokeAndWait(item::doClick);
    }

    @Test
    void twoEditsInARowAreUndoneInTurn() throws Exception {
        select(0.0, 0.25);
        click(host.menuBar.silenceItem);
        short[] silenced = shown();
        select(0.5, 0.75);
        click(host.menuBar.cutItem);
        click(host.menuBar.historyMenu);
        assertArrayEquals(silenced, shown());
        click(host.menuBar.historyMenu);
        assertArrayEquals(samples(wave), shown());
    }

    @Test
    void reverseAndAnEchoProcessedIntoTheWaveChangeItsSamples() throws Exception {
        click(host.menuBar.reverseItem);
        short[] reversed = shown();
        assertEquals(4 * 7999, reversed[0]);
        assertEquals(0, reversed[7999]);

        click(EffectPluginsTest.descriptor(Echo.class).effectMenuItem); // the Echo of the effects jar
        assertEquals(1, host.engine.getChannel(0).effects.size());
        String[] warning = new String[1];
        Thread answer = answer("OK", warning);
        click(host.menuBar.processItem);
        answer.join();
        assertEquals("This effect in the demo version is limited to the first 5 seconds", warning[0]);
        short[] echoed = shown();
        assertEquals(reversed[1000], echoed[1000]);
        assertNotEquals(reversed[6000], echoed[6000]);
        assertEquals(0, host.engine.getChannel(0).effects.size());
    }

    @Test
    void savedWaveHoldsTheCut() throws Exception {
        select(0.0, 0.5);
        click(host.menuBar.cutItem);
        click(host.menuBar.saveItem);
        short[] saved = samples(wave);
        assertEquals(4000, saved.length);
        assertEquals(4 * 4000, saved[0]);
    }

    @Test
    void closingAChangedWaveAsksToSave() throws Exception {
        select(0.5, 1.0);
        click(host.menuBar.cutItem);
        String[] question = new String[1];
        Thread answer = answer("No", question);
        click(host.menuBar.closeItem);
        answer.join();
        assertEquals("Save ramp.wav?", question[0]);
        assertNull(host.view.currentClip);
        assertEquals(8000, samples(wave).length);
    }

    @Test
    void keySelectionCoversItsSamplesAndMouseSelectionAndSelectAllReachTheWaveEnd() throws Exception {
        KeyStroke shiftRight = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK);
        for (int i = 0; i < 16; i++)
            host.view.getActionMap().get(host.view.getInputMap().get(shiftRight)).actionPerformed(null);
        assertEquals(0, Math.round(host.view.getStartTime() * 8000));
        assertEquals(2000, Math.round(host.view.getEndTime() * 8000));

        host.view.setSelectMode();
        host.view.mousePressed(new MouseEvent(host.view.currentClip, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 5, 1, false, MouseEvent.BUTTON1));
        host.view.mouseDragged(new MouseEvent(host.view.currentClip, MouseEvent.MOUSE_DRAGGED, 0, 0, 63, 5, 1, false, MouseEvent.BUTTON1));
        assertEquals(1250, Math.round(host.view.getStartTime() * 8000));
        assertEquals(8000, Math.round(host.view.getEndTime() * 8000));

        click(host.menuBar.zoomOutItem); // 42.7 pixels a second: the wave ends inside its last pixel
        click(host.menuBar.selectAllItem);
        click(host.menuBar.copyItem);
        host.view.scaleModel.position = 0.0;
        click(host.menuBar.pasteItem);
        assertEquals(16000, shown().length);
    }

    @Test
    void markerAddedAppearsInTheMarkersBar() {
        ControlBar bar = host.view.getControlBar();
        bar.setSize(400, 20);
        bar.mouseClicked(new MouseEvent(bar, MouseEvent.MOUSE_CLICKED, 0, 0, 32, 5, 2, false, MouseEvent.BUTTON1));
        assertEquals(0.5, ((TextEvent) host.view.getListeners().get(0)).time, 1e-9);
        assertEquals(1, bar.getComponentCount());
        bar.doLayout();
        assertEquals(32, bar.getComponent(0).getX());
        assertTrue(((JLabel) bar.getComponent(0)).getText().endsWith("1"));
    }

    @Test
    void aWavePlaysAtItsOwnRate() throws Exception {
        click(host.menuBar.playItem);
        click(host.menuBar.stopItem);
        assertEquals(8000.0f, host.engine.format.getSampleRate());
    }

    @Test
    void propertiesAndMarkersAreSavedOnceAndReadBack() throws Exception {
        host.view.scaleModel.position = 0.5;
        click(host.menuBar.addMarkerItem);
        Thread answer = new Thread(() -> { // fills in the Properties dialog: display name and Artist
            List<Component> fields = new ArrayList<>();
            while (fields.size() < 4) { // its two fields, OK and Cancel, once it shows them
                fields.clear();
                List<Component> all = new ArrayList<>();
                for (Window window : Window.getWindows()) {
                    if (window instanceof ParameterDialog && window.isShowing()) {
                        all.add(window);
                    }
                }
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i) instanceof Container) {
                        all.addAll(List.of(((Container) all.get(i)).getComponents()));
                    }
                    if (all.get(i) instanceof JTextField || all.get(i) instanceof JButton) {
                        fields.add(all.get(i));
                    }
                }
            }
            SwingUtilities.invokeLater(() -> {
                ((JTextField) fields.get(0)).setText("Ramp");
                ((JTextField) fields.get(1)).setText("Somebody");
                ((JButton) fields.get(fields.size() - 2)).doClick(); // OK, before Cancel
            });
        });
        answer.start();
        click(host.menuBar.propertiesItem);
        answer.join();
        click(host.menuBar.saveItem);

        List<String> chunks = new ArrayList<>();
        try (RandomAccessFile file = new RandomAccessFile(wave, "r")) {
            for (long at = 12; at < file.length(); at += 8 + ((Integer.reverseBytes(file.readInt()) + 1) & ~1)) {
                file.seek(at);
                byte[] id = new byte[4];
                file.readFully(id);
                chunks.add(new String(id, "US-ASCII"));
            }
        }
        assertEquals(List.of("fmt ", "data", "DISP", "LIST", "LIST", "cue "), chunks);

        click(host.menuBar.closeItem);
        SwingUtilities.invokeAndWait(() -> frame.startConversion(wave, wave, null, 0.0f, 0.0f, null, null, true, true, false, true));
        ProjectFile reopened = FileStore.get(FileStore.indexOf(wave));
        assertEquals("Ramp", reopened.label);
        assertEquals("Somebody", reopened.options.getValue("IART"));
        assertEquals(0.5, ((TextEvent) reopened.entries.get(0)).time, 1e-9);
    }

    /** Starts a thread that waits for the next message or option dialog, keeps its message and answers it. */
    static Thread answer(String value, String[] message) {
        Thread thread = new Thread(() -> {
            JOptionPane pane = null;
            while (pane == null) {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && window instanceof JDialog) {
                        pane = find(((JDialog) window).getContentPane());
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
            message[0] = pane.getMessage().toString();
            JOptionPane shown = pane;
            SwingUtilities.invokeLater(() -> shown.setValue(value));
        });
        thread.start();
        return thread;
    }

    static JOptionPane find(Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof JOptionPane) {
                return (JOptionPane) component;
            }
            if (component instanceof Container && find((Container) component) != null) {
                return find((Container) component);
            }
        }
        return null;
    }
}
