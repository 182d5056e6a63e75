package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScalesAndSnapTest {
    static MainFrame frame;
    static String oldTemp = AppSettings.tempDir;

    @TempDir
    static File dir;

    @BeforeAll
    static void start() throws Exception {
        AppSettings.tempDir = dir.getPath(); // the new files of the window go there
        MainFrameTest.run(() -> frame = new MainFrame());
    }

    @AfterAll
    static void stop() throws Exception {
        AppSettings.tempDir = oldTemp;
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    void escapeLeavesTheSnapOptionsAsTheyWere() throws Exception {
        int entries = AudioTools.historyEntries.size();
        OptionsDialog dialog = (OptionsDialog) MainFrameTest.open(frame.pagePanel.menuBar.optionsItem); // Preferences > Snap Options
        dialog.gridBox.setSelected(false);
        MainFrameTest.run(() -> DialogKeysTest.press(dialog.cancelButton, JComponent.WHEN_IN_FOCUSED_WINDOW, KeyEvent.VK_ESCAPE));
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(dialog.isShowing());
        assertFalse(dialog.confirmed);
        assertTrue(GuideOptions.current.gridGuides);
        assertEquals(entries, AudioTools.historyEntries.size());
    }

    @Test
    void scalesShowTheirNotesAndPlayOnTheChosenInstrument() throws Exception {
        TabHost host = (TabHost) MainFrameTest.open(frame.pagePanel.menuBar.infoItem); // Tools > Scales
        PlaybackTab scales = host.playbackTab;
        scales.firstButton.setSelectedItem("C");
        assertEquals("C D E F G A B", scales.fourthButton.getText());
        scales.optionalButton.setSelectedIndex(1);
        assertEquals("C D D# F G A A#", scales.fourthButton.getText());
        host.mainWindow.firstButton.setSelectedItem("A");
        host.mainWindow.secondButton.setSelectedIndex(1);
        assertEquals("A C E", host.mainWindow.fourthButton.getText());

        double noteSeconds = Settings3.noteSeconds;
        Settings3.noteSeconds = 0.01;
        scales.thirdButton.setSelectedIndex(5);
        scales.statusLabel.doClick();
        for (int i = 0; i < 100 && (scales.playing || SynthManager.synthesizer.getChannels()[1].getProgram() != 73); i++) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(73, SynthManager.synthesizer.getChannels()[1].getProgram());
        assertFalse(scales.playing);
        assertEquals("Play", scales.statusLabel.getText());
        MainFrameTest.close(host);
        Settings3.noteSeconds = noteSeconds;
    }
}
