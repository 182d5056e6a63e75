package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.sound.midi.MidiChannel;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The program's MIDI synthesizer (the JDK's own) opened by SynthManager on the sound card stand-in. */
class SynthManagerTest {
    @TempDir
    File dir;

    @Test
    void noteOnTheSynthesizerSoundsInTheOutputFile() throws Exception {
        System.setProperty("stubsound.out", dir.getPath());
        SynthManager.openSynthesizer();
        MidiChannel channel = SynthManager.synthesizer.getChannels()[1];
        channel.programChange(0);
        channel.noteOn(69, 100);
        Thread.sleep(500);
        channel.noteOff(69);
        assertTrue(SynthManager.closeSynthesizer());
        for (int i = 0; i < 50 && SynthManager.synthesizer.isOpen(); i++) Thread.sleep(20);

        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        byte[] pcm;
        try (AudioInputStream in = AudioSystem.getAudioInputStream(files[0])) {
            pcm = in.readAllBytes();
        }
        int peak = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2)
            peak = Math.max(peak, Math.abs((short) ((pcm[i] & 0xff) | pcm[i + 1] << 8)));
        assertTrue(peak > 1000, "peak " + peak);
    }
}
