package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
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
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** A wave file in the Single Wave view of the main window: played at its own rate, its tags and markers saved. */
@Timeout(60)
class WaveFileTest {
    @TempDir
    File dir;

    MainFrame frame;
    String oldTemp = AppSettings.currentProfile;

    @AfterEach
    void closeWindow() throws Exception {
        AppSettings.currentProfile = oldTemp;
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    /** Opens a silent one-channel wave of the rate and length in the Single Wave view of a new main window. */
    EffectEditor open(float rate, int frames) throws Exception {
        File wave = new File(dir, "wave.wav");
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[2 * frames]), new AudioFormat(rate, 16, 1, true, false), frames),
                AudioFileFormat.Type.WAVE, wave);
        AppSettings.currentProfile = dir.getPath(); // the new files of the window go there
        SwingUtilities.invokeAndWait(() -> {
            frame = new MainFrame();
            frame.startConversion(wave, wave, null, 0.0f, 0.0f, null, null, true, true, false, true);
        });
        return frame.effectPanel;
    }

    static void click(JMenuItem item) throws Exception {
        SwingUtilities.invokeAndWait(item::doClick);
    }

    @Test
    void aWavePlaysAtItsOwnRate() throws Exception {
        EffectEditor host = open(22050.0f, 2205);
        click(host.menuBar.playItem);
        click(host.menuBar.stopItem);
        assertEquals(22050.0f, host.engine.format.getSampleRate());
    }

    @Test
    void propertiesAndMarkersAreSavedOnceAndReadBack() throws Exception {
        EffectEditor host = open(8000.0f, 8000);
        File wave = new File(dir, "wave.wav");
        host.view.scaleModel.position = 0.5;
        click(host.menuBar.addMarkerItem);
        Thread answer = new Thread(() -> { // fills in the Properties dialog: display name and Artist
            List<Component> all = new ArrayList<>();
            while (all.isEmpty()) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof ParameterDialog && window.isShowing()) {
                        all.add(window);
                    }
                }
            }
            List<Component> fields = new ArrayList<>();
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i) instanceof Container) {
                    all.addAll(List.of(((Container) all.get(i)).getComponents()));
                }
                if (all.get(i) instanceof JTextField || all.get(i) instanceof JButton) {
                    fields.add(all.get(i));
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
}
