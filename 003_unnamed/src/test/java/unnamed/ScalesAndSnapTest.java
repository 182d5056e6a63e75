package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ScalesAndSnapTest {
    @Test
    void escapeLeavesTheSnapOptionsAsTheyWere() {
        OptionsDialog dialog = new OptionsDialog();
        int entries = AudioTools.historyEntries.size();
        dialog.gridBox.setSelected(false);
        DialogKeysTest.press(dialog.cancelButton, JComponent.WHEN_IN_FOCUSED_WINDOW, KeyEvent.VK_ESCAPE);
        assertFalse(dialog.confirmed);
        assertTrue(GuideOptions.current.gridGuides);
        assertEquals(entries, AudioTools.historyEntries.size());
    }

    @Test
    void scalesShowTheirNotesAndPlayOnTheChosenInstrument() throws Exception {
        SynthManager.openSynthesizer();
        TabHost host = new TabHost();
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
        host.dispose();
        Settings3.noteSeconds = noteSeconds;
    }
}
