package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The licence check as PlaybackEngine makes it (checkTier): without a license.lic that verifies, the engine is in demo,
// tier 3 with no edition name, and cuts a limited export to 30 s.
class LicenceCheckTest {
    @TempDir
    File dir;
    String oldBase;

    @BeforeEach
    void setUp() {
        oldBase = AudioTools.baseDir;
        AudioTools.baseDir = dir.getPath() + File.separator;
    }

    @AfterEach
    void tearDown() throws Exception {
        AudioTools.baseDir = oldBase;
        SwingUtilities.invokeAndWait(() -> { }); // the demo limit's message
        for (Window w : Window.getWindows())
            w.dispose();
    }

    /** Sets a licensed edition, exports the empty session for 31 s with the demo limit on; gives the seconds written. */
    static double export(PlaybackEngine engine, PlayRecordTest.Edition edition, File out) throws Exception {
        edition.index = 5;
        edition.name = "Pro";
        assertTrue(engine.exportAudio(out.getPath(), true, false, true, 31.0, false, null, true, null));
        AudioFileFormat written = AudioSystem.getAudioFileFormat(new File(engine.outputFile.getFormatName()));
        return written.getFrameLength() / 44100.0;
    }

    @Test
    void noLicenceFileAndAGarbageOneAreDemo() throws Exception {
        PlayRecordTest.Edition edition = new PlayRecordTest.Edition();
        PlaybackEngine engine = new PlaybackEngine(2, edition);
        engine.allocate(2, 4096, 2, 0.1, 4096);

        assertEquals(30.0, export(engine, edition, new File(dir, "a.wav")), 0.2);
        assertEquals(3, edition.index);
        assertNull(edition.name);

        byte[] garbage = new byte[256];
        new Random(5).nextBytes(garbage);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "license.lic"))) {
            out.write(garbage);
        }
        assertEquals(30.0, export(engine, edition, new File(dir, "b.wav")), 0.2);
        assertEquals(3, edition.index);
        assertNull(edition.name);
    }
}
