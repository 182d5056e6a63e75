package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PreferencesTest {
    @TempDir
    File dir;

    MainFrame frame;
    Object[] old;

    @BeforeEach
    void programFolder() {
        String base = AudioTools.baseDir;
        AudioTools.baseDir = dir.getPath() + File.separator;   // read when the preferences first load
        old = new Object[] {AppSettings.settingsFile, AppSettings.recordingDelay, AppSettings.tempDir, GuideOptions.current.clipEdges};
        AudioTools.baseDir = base;
    }

    @AfterEach
    void restoreProgramFolder() throws Exception {
        AppSettings.settingsFile = (File) old[0];
        AppSettings.recordingDelay = (Integer) old[1];
        AppSettings.tempDir = (String) old[2];
        GuideOptions.current.clipEdges = (Boolean) old[3];
        if (frame != null) SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    void valuesSetInThePreferencesDialogsAreKeptThroughSaveAndLoad() throws Exception {
        AppSettings.settingsFile = new File(dir, "preferences.kpr");
        AppSettings.tempDir = dir.getPath(); // the new files of the window go there
        MainFrameTest.run(() -> frame = new MainFrame());
        MultiMenuBar menu = frame.pagePanel.menuBar;
        DelayDialog delay = (DelayDialog) MainFrameTest.open(menu.toolsItem); // Preferences > Recording Delay
        delay.delayBox.setSelectedIndex(3);
        MainFrameTest.ok(delay);
        File temp = new File(dir, "temp");
        temp.mkdir();
        FolderDialog folder = (FolderDialog) MainFrameTest.open(menu.preferencesItem); // Preferences > Directories
        folder.pathField.setText(temp.getPath());
        MainFrameTest.ok(folder);
        OptionsDialog snap = (OptionsDialog) MainFrameTest.open(menu.optionsItem); // Preferences > Snap Options
        snap.edgesBox.setSelected(false);
        MainFrameTest.ok(snap);
        assertTrue(AppSettings.save());

        for (int i = 0; i < 3; i++) MainFrameTest.run(menu.historyMenu::doClick); // Undo, back to the values before
        assertEquals(old[1], AppSettings.recordingDelay);
        assertEquals(dir.getPath(), AppSettings.tempDir);
        assertTrue(GuideOptions.current.clipEdges);
        assertTrue(AppSettings.loadFromFile());
        assertEquals(45, AppSettings.recordingDelay);
        assertEquals(temp.getPath(), AppSettings.tempDir);
        assertFalse(GuideOptions.current.clipEdges);
    }

    @Test
    void missingFileLeavesTheValues() {
        AppSettings.settingsFile = new File(dir, "none.kpr");
        AppSettings.recordingDelay = 30;
        assertFalse(AppSettings.loadFromFile());
        assertEquals(30, AppSettings.recordingDelay);
    }
}
