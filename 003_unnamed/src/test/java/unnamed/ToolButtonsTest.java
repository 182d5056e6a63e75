package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The tool buttons 1-4 of the status strip set the tool mode of the view shown. */
class ToolButtonsTest {
    @TempDir
    File dir;
    MainFrame frame;
    String oldTemp = AppSettings.currentProfile;

    @AfterEach
    void closeWindow() throws Exception {
        AppSettings.currentProfile = oldTemp;
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    void eachViewsButtonsSetItsMode() throws Exception {
        AppSettings.currentProfile = dir.getPath();
        SwingUtilities.invokeAndWait(() -> {
            frame = new MainFrame();
            frame.pagePanel.getState().second.fourthMode.doClick();
            frame.pagePanel.getState().first.effectButton.doClick();
            frame.effectPanel.getState().second.secondMode.doClick();
            frame.effectPanel.getState().first.sequenceButton.doClick();
            frame.sequencePanel.getState().second.thirdMode.doClick();
            frame.sequencePanel.getState().first.pageButton.doClick();
        });
        assertEquals(3, frame.pagePanel.timeline.toolState.value);
        assertEquals(1, frame.effectPanel.view.editMode.value);
        assertEquals(2, frame.sequencePanel.view.editMode.value);
        assertTrue(frame.pagePanel.getState().second.fourthMode.isSelected());
    }
}
