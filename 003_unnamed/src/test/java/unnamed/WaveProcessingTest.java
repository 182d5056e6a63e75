package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Random;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The wave editor's processors on short generated waves */
class WaveProcessingTest {
    static final float RATE = 22050.0f;

    @TempDir
    File dir;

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

    /** Reads the samples of a 16-bit wave file, one array per channel */
    static float[][] samples(File file) throws Exception {
        try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
            byte[] data = in.readAllBytes();
            int channels = in.getFormat().getChannels();
            float[][] x = new float[channels][data.length / 2 / channels];
            for (int i = 0; i < data.length / 2; i++) {
                x[i % channels][i / channels] = (short) ((data[2 * i + 1] << 8) | (data[2 * i] & 255)) / 32767.0f;
            }
            return x;
        }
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

    /** Strongest frequency from 100 to 2000 Hz in 2 Hz steps */
    static double dominant(float[] x) {
        double best = 0;
        for (double hz = 100; hz <= 2000; hz += 2) {
            best = power(x, hz) > power(x, best) ? hz : best;
        }
        return best;
    }

    File runImageWriter(AudioProcessor processor, File in) {
        ImageWriter writer = new ImageWriter();
        File out = new File(dir, "out.wav");
        writer.setSourcePath(in.getPath());
        writer.setTargetPath(out.getPath());
        writer.setProgressDialog(new ProgressDialog(null));
        writer.options = processor;
        assertTrue(writer.exportRange(-1.0, -1.0));
        return out;
    }

    @Test
    void pitchUpAnOctaveDoublesTheFrequencyAtTheSameLength() throws Exception {
        ExportOptions options = new ExportOptions();
        options.setPitch(2.0f);
        options.setLinkedPitch(2.0f);
        float[] out = samples(runImageWriter(options, wave("a.wav", tone(440, 0.5, 1.0))))[0];
        assertEquals((int) RATE, out.length);
        assertEquals(880, dominant(out), 4);
    }

    @Test
    void stretchChangesTheLengthNotThePitch() throws Exception {
        ExportSettings settings = new ExportSettings();
        settings.setPitch(1.5f);
        settings.setLinkedPitch(1.5f);
        float[] out = samples(runImageWriter(settings, wave("a.wav", tone(440, 0.5, 1.0))))[0];
        assertEquals(1.5 * RATE, out.length, 2);
        assertEquals(440, dominant(out), 4);
    }

    @Test
    void autoTuneMovesATone() throws Exception {
        EqualizerProcessor processor = new EqualizerProcessor();
        File out = new File(dir, "out.wav");
        processor.setSourcePath(wave("a.wav", tone(450, 0.5, 1.0)).getPath());
        processor.setTargetPath(out.getPath());
        processor.setProgressDialog(new ProgressDialog(null));
        processor.chain = new FilterChain();
        assertTrue(processor.applyFilter(-1.0, -1.0));
        assertEquals(440, dominant(samples(out)[0]), 4);
    }

    @Test
    void noiseReductionLowersTheNoiseFloorOfANoisyTone() throws Exception {
        Random random = new Random(1);
        float[] noise = new float[(int) RATE];
        float[] noisy = tone(440, 0.5, 1.0);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = (float) (0.05 * random.nextGaussian());
            noisy[i] += (float) (0.05 * random.nextGaussian());
        }
        WaveProcessor processor = new WaveProcessor();
        File out = new File(dir, "out.wav");
        processor.inputPath = wave("noise.wav", noise).getPath();
        processor.setSourcePath(wave("noisy.wav", noisy).getPath());
        processor.setTargetPath(out.getPath());
        processor.setProgressDialog(new ProgressDialog(null));
        processor.filter = new SpectralAudioFilter();
        assertTrue(processor.processFile());
        assertTrue(processor.processRange(-1.0, -1.0));
        assertTrue(noiseFloor(samples(out)[0]) < noiseFloor(noisy) / 2);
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
    void reverseTwiceGivesTheSameSamples() throws Exception {
        float[] x = tone(440, 0.5, 0.1);
        File once = new File(dir, "once.wav");
        File twice = new File(dir, "twice.wav");
        ArchiveWriter writer = new ArchiveWriter();
        writer.setSourcePath(wave("a.wav", x, tone(300, 0.3, 0.1)).getPath());
        writer.setTargetPath(once.getPath());
        assertTrue(writer.process());
        writer.setSourcePath(once.getPath());
        writer.setTargetPath(twice.getPath());
        assertTrue(writer.process());
        float[][] original = samples(new File(dir, "a.wav"));
        assertEquals(original[0][x.length - 1], samples(once)[0][0]);
        assertArrayEquals(original, samples(twice));
    }

    @Test
    void splitStereoGivesTwoMonoFilesOfTheChannels() throws Exception {
        float[][] x = {tone(440, 0.5, 0.1), tone(300, 0.3, 0.1)};
        File in = wave("a.wav", x);
        for (byte mode = 1; mode <= 2; mode++) {
            ChannelProcessor processor = new ChannelProcessor();
            File out = new File(dir, "mono" + mode + ".wav");
            processor.setSourcePath(in.getPath());
            processor.setTargetPath(out.getPath());
            processor.mode = mode;
            assertTrue(processor.process());
            assertArrayEquals(new float[][]{samples(in)[mode - 1]}, samples(out));
        }
    }

    @Test
    void replaceSampleReplacesTheSamplesAboveTheLevel() throws Exception {
        float[] x = tone(200, 0.01, 1.0);
        float[] hit = tone(1000, 0.5, 0.05);
        System.arraycopy(hit, 0, x, (int) (0.5 * RATE), hit.length);
        float[] sample = tone(3000, 0.8, 0.1);
        EffectProcessor processor = new EffectProcessor();
        File out = new File(dir, "out.wav");
        processor.samplePath = wave("sample.wav", sample).getPath();
        processor.minDb = -30.0f;
        processor.maxDb = -6.0f;
        processor.stepSize = 250.0f;
        processor.setSourcePath(wave("a.wav", x).getPath());
        processor.setTargetPath(out.getPath());
        processor.setProgressDialog(new ProgressDialog(null));
        assertTrue(processor.process());
        float[] y = samples(out)[0];
        int at = (int) (0.5 * RATE) + 1;
        for (int i = 0; i < y.length; i++) {
            float expected = i >= at && i < at + sample.length ? sample[i - at] : 0.0f;
            assertEquals(expected, y[i], 0.01f, "sample " + i);
        }
    }
}
