package unnamed;

import static org.junit.jupiter.api.Assertions.assertThrows;

import de.schlichtherle.license.LicenseManager;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.GeneralSecurityException;
import java.util.Random;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// No caller of the check compiles yet (MainFrame, EditorWindow, TrackEditorPanel2, PlaybackEngine):
// this builds the LicenseManager as they do and checks that install fails, which sends each of them to its demo branch.
class LicenceCheckTest {
    @TempDir
    File dir;
    String oldBase;
    LicenseManager loader;

    @BeforeEach
    void setUp() {
        oldBase = AudioTools.baseDir;
        AudioTools.baseDir = dir.getPath() + File.separator;
        Object owner = new Object();
        loader = new LicenseManager(new AppConfig2(owner, new ResourceSource(owner), new TitleProvider(owner)));
    }

    @AfterEach
    void tearDown() {
        AudioTools.baseDir = oldBase;
    }

    @Test
    void noLicenceFileIsDemo() {
        assertThrows(FileNotFoundException.class, () -> loader.install(new File(AudioTools.baseDir + "license.lic")));
    }

    @Test
    void garbageLicenceFileIsDemo() throws Exception {
        File lic = new File(AudioTools.baseDir + "license.lic");
        byte[] garbage = new byte[256];
        new Random(5).nextBytes(garbage);
        try (FileOutputStream out = new FileOutputStream(lic)) {
            out.write(garbage);
        }
        assertThrows(GeneralSecurityException.class, () -> loader.install(lic));
    }
}
