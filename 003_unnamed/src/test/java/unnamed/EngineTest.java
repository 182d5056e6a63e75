package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.io.File;

import javax.sound.sampled.AudioFormat;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EngineTest {
    static final AudioFormat STEREO = new AudioFormat(44100f, 16, 2, true, false);

    @TempDir
    File dir;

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
