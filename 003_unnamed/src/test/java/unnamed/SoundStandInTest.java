package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Synthesizer;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.TargetDataLine;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The sound card stand-in of stubs/ (target/stubs on the test class path), reached through Java Sound. */
class SoundStandInTest {
    @TempDir
    File dir;

    @Test
    void synthesizerNoteSoundsInOutputFile() throws Exception {
        System.setProperty("stubsound.out", dir.getPath());
        Synthesizer synth = MidiSystem.getSynthesizer();
        long start = System.nanoTime();
        synth.open();
        Receiver receiver = synth.getReceiver();
        receiver.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 60, 100), -1);
        Thread.sleep(600);
        synth.close();
        double seconds = (System.nanoTime() - start) / 1e9;
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        AudioInputStream in = AudioSystem.getAudioInputStream(files[0]);
        double played = in.getFrameLength() / in.getFormat().getFrameRate();
        assertTrue(played > 0.4 && played < seconds + 0.2, played + " s played in " + seconds + " s"); // ahead by at most the synthesizer's buffer (0.12 s)
        byte[] pcm = in.readAllBytes();
        int peak = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            peak = Math.max(peak, Math.abs((short) ((pcm[i] & 0xFF) | pcm[i + 1] << 8)));
        }
        assertTrue(peak > 1000, "peak " + peak);
    }

    @Test
    void inputLineReadsTheGivenWav() throws Exception {
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        byte[] pcm = new byte[3200];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (i * 7);
        }
        File wav = new File(dir, "in.wav");
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length / 2), AudioFileFormat.Type.WAVE, wav);
        System.setProperty("stubsound.in", wav.getPath());
        TargetDataLine line = AudioSystem.getTargetDataLine(format);
        line.open(format);
        line.start();
        byte[] got = new byte[1600];
        assertEquals(got.length, line.read(got, 0, got.length));
        line.close();
        assertArrayEquals(java.util.Arrays.copyOf(pcm, got.length), got);
    }
}
