package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PreferencesTest {
    @TempDir
    File dir;

    String oldBase;
    Object[] old;

    @BeforeEach
    void programFolder() {
        oldBase = AudioTools.baseDir;
        AudioTools.baseDir = dir.getPath() + File.separator;   // read when the preferences first load
        old = new Object[] {AppSettings.settingsFile, AppSettings.pageCount, AppSettings.currentProfile,
                new Vector(AppSettings.recentExportNames), new Vector(AppSettings.recentExportPaths), new Vector(AppSettings.libraryPaths)};
    }

    @AfterEach
    void restoreProgramFolder() {
        AudioTools.baseDir = oldBase;
        AppSettings.settingsFile = (File) old[0];
        AppSettings.pageCount = (Integer) old[1];
        AppSettings.currentProfile = (String) old[2];
        AppSettings.recentExportNames = (Vector) old[3];
        AppSettings.recentExportPaths = (Vector) old[4];
        AppSettings.libraryPaths = (Vector) old[5];
    }

    @Test
    void preferencesChangedSavedAndReadBack() {
        AppSettings.settingsFile = new File(dir, "preferences.kpr");
        AppSettings.pageCount = 45;
        AppSettings.currentProfile = dir.getPath();
        AppSettings.addRecentMidi(new File(dir, "song.mid"));
        AppSettings.libraryPaths.add(new File(dir, "bank.sf2"));
        assertTrue(AppSettings.save());

        AppSettings.pageCount = 0;
        AppSettings.currentProfile = "";
        AppSettings.recentExportNames.clear();
        AppSettings.libraryPaths.clear();
        assertTrue(AppSettings.loadFromFile());
        assertEquals(45, AppSettings.pageCount);
        assertEquals(dir.getPath(), AppSettings.currentProfile);
        assertEquals("song.mid", AppSettings.getRecentExportName(0));
        assertEquals(new File(dir, "bank.sf2"), AppSettings.libraryPaths.get(0));
    }

    @Test
    void missingFileLeavesTheValues() {
        AppSettings.settingsFile = new File(dir, "none.kpr");
        AppSettings.pageCount = 30;
        assertFalse(AppSettings.loadFromFile());
        assertEquals(30, AppSettings.pageCount);
    }
}
