package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** PlaybackEngine playing and recording on the sound card stand-in (stubs/, on the test class path). */
class PlayRecordTest {
    static final AudioFormat STEREO = new AudioFormat(44100f, 16, 2, true, false);

    @TempDir
    File dir;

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
        PlaybackEngine.recentDialogs = new Vector(0);
        PlaybackEngine engine = new PlaybackEngine(2, new Edition());
        engine.allocate(8, 6144, 8, 0.5, 6144);
        return engine;
    }

    static void playToTheEnd(PlaybackEngine engine) throws InterruptedException {
        assertTrue(engine.startPlayback(0.0, false, false, false, null, 0.0));
        for (int i = 0; i < 250 && engine.playing; i++) Thread.sleep(20);
        engine.stopPlayback();
        for (int i = 0; i < 50 && engine.sourceLine.isOpen(); i++) Thread.sleep(20); // the play thread closes it
    }

    @Test
    void waveClipPlaysIntoTheOutputFile() throws Exception {
        byte[] clip = pcm(8820); // 0.2 s
        PlaybackEngine engine = engine();
        assertEquals("Stub file mixer", engine.getOutputDevice().name);
        AudioFileReader source = new AudioFileReader(wav("clip.wav", clip).getPath(), "r", false);
        assertEquals(0, source.getBufferSize());
        engine.setInput(source, 0);
        playToTheEnd(engine);
        source.close();

        byte[] played = pcmOf(new File(dir, "out/playback-1.wav")); // the engine's line opens before the synthesizer's
        assertTrue(played.length >= clip.length, played.length + " bytes played");
        for (int i = 0; i < clip.length; i += 2)
            assertEquals((short) ((clip[i] & 0xff) | clip[i + 1] << 8), (short) ((played[i] & 0xff) | played[i + 1] << 8), 1, "sample " + i / 2);
    }

    @Test
    void midiClipSoundsOnTheSynthesizer() throws Exception {
        Sequence sequence = new Sequence(Sequence.PPQ, 480); // 960 ticks a second
        Track track = sequence.createTrack();
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 69, 100), 0));
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 69, 0), 288));
        track.add(new MidiEvent(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 7, 100), 1000)); // clips last whole seconds
        File mid = new File(dir, "clip.mid");
        MidiSystem.write(sequence, 0, mid);
        PlaybackEngine engine = engine();
        engine.setInput(new MidiSong(mid, new Zoom()), 0);
        playToTheEnd(engine);
        for (int i = 0; i < 50 && engine.midiDevice.isOpen(); i++) Thread.sleep(20); // the MIDI thread closes it

        byte[] pcm = pcmOf(new File(dir, "out/playback-2.wav")); // the synthesizer's line
        int peak = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2)
            peak = Math.max(peak, Math.abs((short) ((pcm[i] & 0xff) | pcm[i + 1] << 8)));
        assertTrue(peak > 1000, "peak " + peak);
    }

    /** Records 0.9 s on channel 1 from a 0.5 s WAV given to the stand-in's input line; returns the take's PCM. */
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
        Thread.sleep(900);
        engine.stopPlayback();
        assertTrue(take.writeHeader());
        take.close();
        byte[] taken = pcmOf(takeFile);
        assertTrue(taken.length >= sound.length, taken.length + " bytes taken");
        return taken;
    }

    @Test
    void recordingTakesTheInputSound() throws Exception {
        byte[] sound = pcm(22050);
        assertArrayEquals(sound, Arrays.copyOf(record(sound, 0), sound.length));
    }

    @Test
    void recordingLeavesOutTheInputDevicesLatency() throws Exception {
        byte[] sound = pcm(22050);
        int latency = 4410 * 4; // 100 ms
        assertArrayEquals(Arrays.copyOfRange(sound, latency, sound.length), Arrays.copyOf(record(sound, 100), sound.length - latency));
    }
}
