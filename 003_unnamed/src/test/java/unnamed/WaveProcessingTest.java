package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Random;
import java.util.function.Consumer;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The wave commands of the Single Wave view's Wave menu in the main window, on short generated waves */
@Timeout(60)
class WaveProcessingTest {
    static final float RATE = 22050.0f;

    @TempDir
    File dir;

    MainFrame frame;
    EffectEditor host;
    String oldTemp = AppSettings.tempDir;

    @BeforeEach
    void startWindow() throws Exception {
        AppSettings.tempDir = dir.getPath(); // the new files of the window go there
        MainFrameTest.run(() -> frame = new MainFrame());
        host = frame.effectPanel;
    }

    @AfterEach
    void closeWindow() throws Exception {
        AppSettings.tempDir = oldTemp;
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /** Writes a 16-bit wave file of the samples (one array per channel) */
    File wave(String name, float[]... channels) throws Exception {
        int n = channels[0].length;
        byte[] data = new byte[n * channels.length * 2];
        for (int i = 0; i < n * channels.length; i++) {
            short v = (short) Math.round(channels[i % channels.length][i / channels.length] * 32767);
            data[2 * i] = (byte) v;
            data[2 * i + 1] = (byte) (v >> 8);
        }
        AudioFormat format = new AudioFormat(RATE, 16, channels.length, true, false);
        File file = new File(dir, name);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, n), AudioFileFormat.Type.WAVE, file);
        return file;
    }

    /** Opens a wave of the samples in the Single Wave view */
    void open(float[]... channels) throws Exception {
        File file = wave("a.wav", channels);
        SwingUtilities.invokeAndWait(() -> frame.startConversion(file, file, null, 0.0f, 0.0f, null, null, true, true, false, true));
    }

    /** The samples the view shows (its working copy of the wave), one array per channel */
    float[][] shown() throws Exception {
        try (AudioInputStream in = AudioSystem.getAudioInputStream(host.view.currentClip.getFile())) {
            byte[] data = in.readAllBytes();
            int channels = in.getFormat().getChannels();
            float[][] x = new float[channels][data.length / 2 / channels];
            for (int i = 0; i < data.length / 2; i++) {
                x[i % channels][i / channels] = (short) ((data[2 * i + 1] << 8) | (data[2 * i] & 255)) / 32767.0f;
            }
            return x;
        }
    }

    /** Clicks the item, fills the dialog it opens as the user would, presses OK and waits until the job is done */
    @SuppressWarnings("unchecked")
    static <T extends JDialog> void apply(JMenuItem item, Consumer<T> fill) throws Exception {
        T dialog = (T) MainFrameTest.open(item);
        SwingUtilities.invokeAndWait(() -> fill.accept(dialog));
        MainFrameTest.ok(dialog); // the item goes on to show the progress of the job
        for (Window window : Window.getWindows()) {
            while (window instanceof ProgressDialog && window.isShowing()) {
                Thread.sleep(50);
            }
        }
    }

    /** Types the text into the first text field in the container and presses Enter; false if it has none */
    static boolean type(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof JTextField) {
                ((JTextField) c).setText(text);
                ((JTextField) c).postActionEvent();
                return true;
            }
            if (c instanceof Container && type((Container) c, text)) {
                return true;
            }
        }
        return false;
    }

    static float[] tone(double hz, double amplitude, double seconds) {
        float[] x = new float[(int) (seconds * RATE)];
        for (int i = 0; i < x.length; i++) {
            x[i] = (float) (amplitude * Math.sin(2 * Math.PI * hz * i / RATE));
        }
        return x;
    }

    /** Power of one frequency over the middle half of the samples */
    static double power(float[] x, double hz) {
        double re = 0, im = 0;
        for (int i = x.length / 4; i < 3 * x.length / 4; i++) {
            re += x[i] * Math.cos(2 * Math.PI * hz * i / RATE);
            im += x[i] * Math.sin(2 * Math.PI * hz * i / RATE);
        }
        return re * re + im * im;
    }

    /** Energy of the middle half of the samples */
    static double energy(float[] x) {
        double sum = 0;
        for (int i = x.length / 4; i < 3 * x.length / 4; i++) {
            sum += x[i] * x[i];
        }
        return sum;
    }

    /** Strongest frequency from 100 to 2000 Hz in 2 Hz steps */
    static double dominant(float[] x) {
        double best = 0;
        for (double hz = 100; hz <= 2000; hz += 2) {
            best = power(x, hz) > power(x, best) ? hz : best;
        }
        return best;
    }

    @Test
    void pitchUpAnOctaveDoublesTheFrequencyAtTheSameLengthAndDownKeepsTheLevel() throws Exception {
        float[] x = tone(440, 0.5, 1.0);
        open(x);
        apply(host.menuBar.pitchItem, (ToneSettingsDialog dialog) -> type(dialog.getContentPane(), "200"));
        float[] out = shown()[0];
        assertEquals((int) RATE, out.length);
        assertEquals(880, dominant(out), 4);
        for (int percent : new int[] {50, 60}) {
            MainFrameTest.run(host.menuBar.historyMenu::doClick);
            apply(host.menuBar.pitchItem, (ToneSettingsDialog dialog) -> type(dialog.getContentPane(), "" + percent));
            assertEquals(0, 10 * Math.log10(energy(shown()[0]) / energy(x)), 1); // dB
            assertEquals(440 * percent / 100, dominant(shown()[0]), 1); // 60 is kept as typed: 264 Hz, not a semitone's 261.6
        }
    }

    @Test
    void stretchChangesTheLengthNotThePitch() throws Exception {
        open(tone(440, 0.5, 1.0));
        apply(host.menuBar.stretchItem, (ToneSettingsDialog dialog) -> type(dialog.getContentPane(), "200"));
        float[] out = shown()[0];
        assertEquals(2 * RATE, out.length, 2);
        assertEquals(440, dominant(out), 4);
    }

    @Test
    void autoTuneMovesATone() throws Exception {
        open(tone(450, 0.5, 1.0));
        MainFrameTest.run(host.menuBar.autoTuneItem::doClick);
        assertEquals(440, dominant(shown()[0]), 4);
    }

    @Test
    void noiseReductionByASelectionOfNoiseLowersTheNoiseFloorOfANoisyTone() throws Exception {
        Random random = new Random(1);
        float[] x = new float[(int) (2 * RATE)];
        float[] tone = tone(440, 0.5, 1.0);
        System.arraycopy(tone, 0, x, (int) RATE, tone.length);
        for (int i = 0; i < x.length; i++) {
            x[i] += (float) (0.05 * random.nextGaussian());
        }
        open(x);
        host.view.selectionStart = 0; // the first second, the noise alone
        host.view.selectionEnd = (int) Settings.waveScale.pixelsPerSecond;
        MainFrameTest.run(host.menuBar.noiseItem::doClick);
        float[] noisy = Arrays.copyOfRange(x, (int) RATE, x.length);
        float[] out = Arrays.copyOfRange(shown()[0], (int) RATE, x.length);
        assertTrue(noiseFloor(out) < noiseFloor(noisy) / 2);
    }

    @Test
    void noiseReductionByASelectionShorterThanTheFilterStepLeavesTheTone() throws Exception {
        double zoom = Settings.waveScale.pixelsPerSecond;
        try {
            float[] x = tone(440, 0.5, 1.0);
            open(x);
            MainFrameTest.run(host.menuBar.zoomInItem::doClick);
            host.view.selectionStart = 0; // one pixel: no whole step of the filter
            host.view.selectionEnd = 1;
            MainFrameTest.run(host.menuBar.noiseItem::doClick);
            assertEquals(0, 10 * Math.log10(power(shown()[0], 440) / power(x, 440)), 1); // dB
        } finally {
            Settings.waveScale.pixelsPerSecond = zoom;
        }
    }

    /** Power from 1 to 5 kHz against the power of the 440 Hz tone */
    static double noiseFloor(float[] x) {
        double sum = 0;
        for (int hz = 1000; hz <= 5000; hz += 50) {
            sum += power(x, hz);
        }
        return sum / power(x, 440);
    }

    @Test
    void splitStereoKeepsTheChosenChannel() throws Exception {
        float[][] x = {tone(440, 0.5, 0.1), tone(300, 0.3, 0.1)};
        open(x);
        apply(host.menuBar.splitItem, (OptionDialog dialog) -> MainFrameTest.button(dialog.getContentPane(), "Right").doClick());
        float[][] right = shown();
        MainFrameTest.run(host.menuBar.historyMenu::doClick);
        apply(host.menuBar.splitItem, (OptionDialog dialog) -> { });
        assertEquals(1, right.length);
        assertArrayEquals(x[1], right[0], 1e-4f);
        assertEquals(1, shown().length);
        assertArrayEquals(x[0], shown()[0], 1e-4f);
    }

    @Test
    void audioFormatConvertsAMonoWaveToStereo() throws Exception {
        float[] x = tone(440, 0.5, 0.1);
        open(x);
        apply(host.menuBar.formatItem, (AudioFormatDialog dialog) -> dialog.channelsSpinner.setValue(2));
        float[][] stereo = shown();
        assertEquals(2, stereo.length);
        assertArrayEquals(x, stereo[0], 1e-4f);
        assertArrayEquals(x, stereo[1], 1e-4f);
    }

    @Test
    void audioFormatOfAFourChannelWaveOffersStereo() throws Exception {
        float[] x = tone(440, 0.5, 0.1);
        open(x, x, x, x);
        apply(host.menuBar.formatItem, (AudioFormatDialog dialog) -> assertEquals(2, dialog.channelsSpinner.getValue()));
        float[][] stereo = shown();
        assertEquals(2, stereo.length);
        assertArrayEquals(x, stereo[0], 1e-4f);
    }

    @Test
    void replaceSampleReplacesTheSamplesAboveTheLevel() throws Exception {
        float[] x = tone(200, 0.01, 1.0);
        float[] hit = tone(1000, 0.5, 0.05);
        System.arraycopy(hit, 0, x, (int) (0.5 * RATE), hit.length);
        float[] sample = tone(3000, 0.8, 0.1);
        File sampleFile = wave("sample.wav", sample);
        open(x);
        apply(host.menuBar.replaceItem, (SettingsDialog2 dialog) -> type(dialog.getContentPane(), sampleFile.getPath()));
        float[] y = shown()[0];
        int at = (int) (0.5 * RATE) + 1;
        for (int i = 0; i < y.length; i++) {
            float expected = i >= at && i < at + sample.length ? sample[i - at] : 0.0f;
            assertEquals(expected, y[i], 0.01f, "sample " + i);
        }
    }
}
