package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** File > Exit and the main window's close box; the end of the program is caught where it calls System.exit. */
@Timeout(60)
class ExitTest {
    @TempDir
    File dir;
    MainFrame frame;
    String oldTemp = AppSettings.tempDir;
    File oldPreferences = AppSettings.settingsFile;
    int exitStatus = -1;

    @BeforeEach
    void start() throws Exception {
        AppSettings.tempDir = dir.getPath();
        AppSettings.settingsFile = new File(dir, "preferences.kpr"); // the exit saves the preferences
        MainFrameTest.run(() -> frame = new MainFrame());
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus = status;
                throw new SecurityException("exit");
            }
        });
    }

    @AfterEach
    void stop() throws Exception {
        System.setSecurityManager(null);
        AppSettings.tempDir = oldTemp;
        AppSettings.settingsFile = oldPreferences;
        SynthManager.openSynthesizer(); // the exit closed it
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /** Runs the action on the event thread and gives the question it asked, answered as given. */
    String exit(Runnable action, String answer) throws Exception {
        String[] question = new String[1];
        Thread thread = SingleWaveViewTest.answer(answer, question);
        try {
            SwingUtilities.invokeAndWait(action);
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof SecurityException, e.getCause().toString());
        }
        thread.interrupt();
        thread.join();
        return question[0];
    }

    @Test
    void changedSessionAsksToSaveAtExit() throws Exception {
        MainFrameTest.run(frame.pagePanel.channels.get(0).firstButton::doClick); // mute a track: a change
        assertEquals("Do you want to save your session?", exit(frame.pagePanel.menuBar.exitItem::doClick, "No"));
        assertEquals(0, exitStatus);
    }

    @Test
    void unchangedSessionEndsAtTheCloseBox() throws Exception {
        assertNull(exit(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)), "No"));
        assertEquals(0, exitStatus);
    }
}
