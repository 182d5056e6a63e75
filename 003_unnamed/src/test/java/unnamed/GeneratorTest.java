package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffect.EnvelopeInterface;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** A generator plug-in from the program folder's generators/ in the Single Wave view. */
@Timeout(60)
class GeneratorTest {
    @TempDir
    File dir;

    File jar;
    MainFrame frame;
    String oldTemp = AppSettings.tempDir;

    /** The test's generator: a 440 Hz sine at half scale over the selection. */
    public static class Sine implements EffectInterface {
        public void apply(int[] samples, int[] side, int channels, float rate, double position, float wet, float dry,
                EnvelopeInterface wetEnvelope, EnvelopeInterface dryEnvelope, double start, double end) {
            for (int f = 0; f < samples.length; f++) {
                double time = position + (double) (f / channels) / rate;
                if (time >= start && (end < 0 || time < end)) {
                    samples[f] = (int) (Integer.MAX_VALUE / 2 * Math.sin(2 * Math.PI * 440 * time));
                }
            }
        }

        public boolean allowsDryWetMix() { return false; }
        public boolean allowsSideChaining() { return false; }
        public void startPlay() { }
        public void stopPlay() { }
        public boolean hasData() { return true; }
        public boolean readObject(ReadInterface in) { return true; }
        public boolean writeObject(WriteInterface out) { return true; }
        public void setEqual(EffectInterface other) { }
        public void setLanguage(String language) { }
    }

    @AfterEach
    void closeWindow() throws Exception {
        AppSettings.tempDir = oldTemp;
        SwingUtilities.invokeAndWait(frame::dispose);
        jar.delete();
    }

    /** Waits for the next option pane, keeps its message and presses its OK. */
    static Object pressOk() throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                JOptionPane pane = window.isShowing() && window instanceof JDialog ? SingleWaveViewTest.find(((JDialog) window).getContentPane()) : null;
                if (pane != null) {
                    SwingUtilities.invokeAndWait(MainFrameTest.button(pane, "OK")::doClick);
                    return pane.getMessage();
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    void sineGeneratedOverTheSelectionIsUndone() throws Exception {
        File programFolder = new File(MainFrame.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
        jar = new File(programFolder, "generators/sine-test.jar");
        jar.getParentFile().mkdirs();
        File dialog = new File(dir, "SineDialog.java"); // the dialog and its inner class are in the jar alone
        Files.writeString(dialog.toPath(), "public class SineDialog extends javax.swing.JPanel {"
                + " public SineDialog(Object sine, Object format) { addContainerListener(new java.awt.event.ContainerAdapter() { }); } }");
        ToolProvider.getSystemJavaCompiler().run(null, null, null, dialog.getPath());
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new ZipEntry("generator.xml"));
            out.write(("<generators><generator><generatorclass>unnamed.GeneratorTest$Sine</generatorclass>"
                    + "<dialogclass>SineDialog</dialogclass><title>Sine</title></generator></generators>").getBytes());
            for (String name : new String[] {"SineDialog.class", "SineDialog$1.class"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(Files.readAllBytes(new File(dir, name).toPath()));
            }
        }
        File wave = new File(dir, "silence.wav");
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[16000]), new AudioFormat(8000.0f, 16, 1, true, false), 8000),
                AudioFileFormat.Type.WAVE, wave);
        AppSettings.tempDir = dir.getPath();
        SwingUtilities.invokeAndWait(() -> {
            frame = new MainFrame();
            Settings.waveScale.pixelsPerSecond = 64.0;
            frame.startConversion(wave, wave, null, 0.0f, 0.0f, null, null, true, true, false, true);
        });
        EffectEditor host = frame.effectPanel;
        JMenu generators = host.menuBar.converterMenu;
        JMenuItem sine = generators.getItem(generators.getItemCount() - 1);
        assertEquals("Sine", sine.getText());
        assertEquals(1, FileStore.converters.size());
        assertFalse(host.menuBar.converterPlaceholderShown);
        host.view.selectionStart = 16; // 0.25 s to 0.5 s
        host.view.selectionEnd = 32;

        Object[] messages = new Object[2];
        Thread answers = new Thread(() -> {
            try {
                messages[0] = pressOk();
                messages[1] = pressOk();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        answers.start();
        SwingUtilities.invokeAndWait(sine::doClick);
        answers.join();
        assertEquals("SineDialog", messages[0].getClass().getName());
        assertEquals("This effect in the demo version is limited to the first 5 seconds", messages[1]);
        short[] generated = SingleWaveViewTest.samples(host.view.currentClip.getFile());
        assertEquals(0, generated[1999]);
        assertEquals(16383 * Math.sin(2 * Math.PI * 440 * 3001 / 8000.0), generated[3001], 2);
        assertEquals(0, generated[4000]);
        assertEquals("Undo Sine", ((HistoryEntry) AudioTools.historyEntries.lastElement()).title);

        SwingUtilities.invokeAndWait(host.menuBar.historyMenu::doClick);
        assertArrayEquals(new short[8000], SingleWaveViewTest.samples(host.view.currentClip.getFile()));
    }
}
