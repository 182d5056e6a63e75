package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** PlaybackEngine recording on the sound card stand-in (stubs/, on the test class path). */
class PlayRecordTest {
    static final AudioFormat STEREO = new AudioFormat(44100f, 16, 2, true, false);

    @TempDir
    File dir;
    Vector oldDevices = PlaybackEngine.inputLatencies;

    @AfterEach
    void restoreDevices() {
        PlaybackEngine.inputLatencies = oldDevices; // the latency given to the input device
    }

    /** Where the licence check puts the edition: demo here, there is no licence. */
    static final class Edition implements PropertyHolder {
        String name;
        int index;
        public void setName(String name) { this.name = name; }
        public String getName() { return name; }
        public void setIndex(int index) { this.index = index; }
        public int getIndex() { return index; }
    }

    /** 16-bit stereo PCM: a ramp on the left, its negative on the right. */
    static byte[] pcm(int frames) {
        byte[] data = new byte[frames * 4];
        for (int i = 0; i < frames; i++) {
            int v = (i % 2000) * 10 + 100;
            data[4 * i] = (byte) v;
            data[4 * i + 1] = (byte) (v >> 8);
            data[4 * i + 2] = (byte) -v;
            data[4 * i + 3] = (byte) (-v >> 8);
        }
        return data;
    }

    File wav(String name, byte[] data) throws Exception {
        File file = new File(dir, name);
        try (AudioFileReader out = new AudioFileReader(file.getPath(), "rw", true, STEREO)) {
            assertTrue(out.writeData(data, data.length));
            assertTrue(out.writeHeader());
        }
        return file;
    }

    static byte[] pcmOf(File file) throws Exception {
        try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
            return in.readAllBytes();
        }
    }

    /** A two-channel engine with the program's default buffer sizes; sound goes to out/playback-N.wav. */
    PlaybackEngine engine() {
        System.setProperty("stubsound.out", new File(dir, "out").getPath());
        PlaybackEngine.inputLatencies = new Vector(0);
        PlaybackEngine engine = new PlaybackEngine(2, new Edition());
        engine.allocate(8, 6144, 8, 0.5, 6144);
        return engine;
    }

    /** Records on channel 1, until the take is 0.5 s long, from a 0.5 s WAV given to the stand-in's input line; returns the take's PCM. */
    byte[] record(byte[] sound, int latencyMillis) throws Exception {
        System.setProperty("stubsound.in", wav("in.wav", sound).getPath());
        PlaybackEngine engine = engine();
        Mixer.Info input = engine.getInputMixer(0);
        PlaybackEngine.storeValue(input.getDescription(), input.getName(), input.getVendor(), input.getVersion(), latencyMillis);
        File takeFile = new File(dir, "take.wav");
        AudioFileReader take = new AudioFileReader(takeFile.getPath(), "rw", true, STEREO);
        engine.setOutputStream(take, 1);
        engine.capturing = true;
        assertTrue(engine.startPlayback(0.0, false, false, false, null, 0.0));
        for (int i = 0; i < 100 && take.getDuration() < 0.5; i++) Thread.sleep(50);
        engine.stopPlayback();
        assertTrue(take.writeHeader());
        take.close();
        byte[] taken = pcmOf(takeFile);
        assertTrue(taken.length >= sound.length, taken.length + " bytes taken");
        return taken;
    }

    @Test
    void recordingLeavesOutTheInputDevicesLatency() throws Exception {
        byte[] sound = pcm(22050);
        int latency = 4410 * 4; // 100 ms
        assertArrayEquals(Arrays.copyOfRange(sound, latency, sound.length), Arrays.copyOf(record(sound, 100), sound.length - latency));
    }
}
