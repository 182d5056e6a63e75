package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.io.File;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EngineTest {
    static final AudioFormat STEREO = new AudioFormat(44100f, 16, 2, true, false);

    @TempDir
    File dir;

    /** Writes a 16-bit stereo WAV of the given frames through the program's writer. */
    File wav(String name, int frames, int left, int right) throws Exception {
        File file = new File(dir, name);
        byte[] data = new byte[frames * 4];
        for (int i = 0; i < frames; i++) {
            data[4 * i] = (byte) left;
            data[4 * i + 1] = (byte) (left >> 8);
            data[4 * i + 2] = (byte) right;
            data[4 * i + 3] = (byte) (right >> 8);
        }
        try (AudioFileReader out = new AudioFileReader(file.getPath(), "rw", true, STEREO)) {
            assertTrue(out.writeData(data, data.length));
            assertTrue(out.writeHeader());
        }
        return file;
    }

    static AudioFileReader open(File file) throws Exception {
        AudioFileReader in = new AudioFileReader(file.getPath(), "r", false);
        assertEquals(0, in.getBufferSize());
        return in;
    }

    @Test
    void wavWrittenAndReadBackGivesItsSamples() throws Exception {
        try (AudioFileReader in = open(wav("a.wav", 100, 1000, -2000))) {
            assertEquals(100 / 44100.0, in.getDuration(), 1e-9);
            int[] samples = new int[200];
            assertEquals(1, in.readSamples(samples, 0.0, 100 / 44100.0, 1f, 1f));
            assertEquals((int) (1000f / 32767 * 2147483648f), samples[100]);
            assertEquals((int) (-2000f / 32767 * 2147483648f), samples[101]);
        }
    }

    @Test
    void waveformReaderGivesMinAndMaxRows() throws Exception {
        File file = new File(dir, "square.wav");
        try (AudioFileReader out = new AudioFileReader(file.getPath(), "rw", true, STEREO)) {
            byte[] frame = new byte[4];
            for (int i = 0; i < 4410; i++) { // left: square of +-0.5, right: 0.25
                int left = (i / 50) % 2 == 0 ? 16384 : -16384;
                frame[0] = (byte) left;
                frame[1] = (byte) (left >> 8);
                frame[2] = 0;
                frame[3] = 0x20;
                out.writeData(frame, 4);
            }
            out.writeHeader();
        }
        try (AudioSource2 cache = new AudioSource2(file.getPath(), "r", false)) {
            assertEquals(0, cache.getBufferSize());
            Point[][] minMax = new Point[16][2];
            for (int i = 0; i < 16; i++)
                for (int j = 0; j < 2; j++)
                    minMax[i][j] = new Point();
            cache.prepareRead(1, 0, 100.0, 16); // 441 frames a column: the file fills 10 columns
            cache.readMinMax(minMax, 0, 200);
            assertEquals(new Point(25, 75), minMax[0][0]);
            assertEquals(new Point(138, 138), minMax[9][1]);
            assertEquals(new Point(50, 50), minMax[10][0]);
        }
    }
}
