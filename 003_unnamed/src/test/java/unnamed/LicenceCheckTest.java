package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;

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
        StringDecoder.isLoaded(); // the languages load from the program folder
        AudioTools.baseDir = dir.getPath() + File.separator;
    }

    @AfterEach
    void tearDown() throws Exception {
        AudioTools.baseDir = oldBase;
        SwingUtilities.invokeAndWait(() -> { }); // the demo limit's message
        for (Window w : Window.getWindows())
            w.dispose();
    }

    @Test
    void noLicenceFileIsDemo() throws Exception {
        PlayRecordTest.Edition edition = new PlayRecordTest.Edition();
        PlaybackEngine engine = new PlaybackEngine(2, edition);
        engine.allocate(2, 4096, 2, 0.1, 4096);

        edition.index = 5; // a licensed edition, until the check
        edition.name = "Pro";
        assertTrue(engine.exportAudio(new File(dir, "a.wav").getPath(), true, false, true, 31.0, false, null, true, null));
        AudioFileFormat written = AudioSystem.getAudioFileFormat(new File(engine.outputFile.getFormatName()));
        assertEquals(30.0, written.getFrameLength() / 44100.0, 0.2);
        assertEquals(3, edition.index);
        assertNull(edition.name);
    }
}
