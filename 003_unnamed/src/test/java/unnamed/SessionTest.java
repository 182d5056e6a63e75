package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The multitrack session from the program's start: recording into an armed track, and a session saved and opened again. */
class SessionTest {
    static MainFrame frame;
    static Document2 session;
    static String oldTemp = AppSettings.tempDir;
    static int oldDelay = AppSettings.recordingDelay;

    @TempDir
    static File dir;

    /** A stereo 16-bit wave of 44100 Hz: a ramp on the left, its negative on the right. */
    static byte[] wave(File file, int frames) throws Exception {
        byte[] data = PlayRecordTest.pcm(frames);
        file.getParentFile().mkdirs();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), PlayRecordTest.STEREO, frames), AudioFileFormat.Type.WAVE, file);
        return data;
    }

    @BeforeAll
    static void start() throws Exception {
        AppSettings.tempDir = new File(dir, "temp").getPath();
        new File(AppSettings.tempDir).mkdir();
        MainFrameTest.run(() -> frame = new MainFrame());
        session = frame.pagePanel;
    }

    @AfterAll
    static void stop() {
        frame.dispose();
        AppSettings.tempDir = oldTemp;
        AppSettings.recordingDelay = oldDelay;
        System.clearProperty("stubsound.in");
    }

    @Test
    void recordingIntoAnArmedTrackAfterTheCountdownTakesTheInput() throws Exception {
        byte[] sound = wave(new File(dir, "in.wav"), 22050);
        System.setProperty("stubsound.in", new File(dir, "in.wav").getPath());
        AppSettings.recordingDelay = 1;
        MainFrameTest.run(session.channels.get(2).thirdButton::doClick);

        SwingUtilities.invokeLater(session.menuBar.playItem::doClick);
        boolean countdown = false;
        for (int i = 0; i < 100 && !session.engine.playing; i++, Thread.sleep(50))
            for (Window w : Window.getWindows()) countdown |= w instanceof CountdownDialog && w.isShowing();
        assertTrue(countdown);
        for (int i = 0; i < 100 && session.engine.getChannel(2).controller.getDuration() < 0.5; i++) Thread.sleep(50); // the take holds the input
        MainFrameTest.run(session.menuBar.stopItem::doClick);
        MainFrameTest.run(session.channels.get(2).thirdButton::doClick);

        assertEquals(1, session.trackAt(2).items.size());
        assertArrayEquals(sound, Arrays.copyOf(PlayRecordTest.pcmOf(session.trackAt(2).getItem(0).getFile()), sound.length));
        MainFrameTest.run(AudioTools::undo);
        assertEquals(0, session.trackAt(2).items.size());
    }

    @Test
    void sessionWithAClipInAnotherFolderReopensWithItAndItsMutedTrackPlaysOnceUnmuted() throws Exception {
        File clip = new File(dir, "clips/tone.wav");
        byte[] sound = wave(clip, 4410);
        MainFrameTest.run(() -> { session.timeline.selectTrack(0); session.timeline.cursorMarker.setPosition(0.0); });
        JFileChooser chooser = (JFileChooser) MainFrameTest.open(session.menuBar.addFileItem).getContentPane().getComponent(0);
        SwingUtilities.invokeAndWait(() -> { chooser.setSelectedFile(clip); chooser.approveSelection(); });
        for (int i = 0; i < 100 && session.trackAt(0).items.size() == 0; i++) Thread.sleep(50);
        MainFrameTest.run(session.channels.get(0).firstButton::doClick);
        frame.currentFile = new File(dir, "sessions/session.kal");
        frame.currentFile.getParentFile().mkdir();
        MainFrameTest.run(session.menuBar.saveItem::doClick);

        MainFrameTest.run(session.menuBar.getRecentItem(0)::doClick);
        assertEquals(clip.getCanonicalFile(), session.trackAt(0).getItem(0).getFile().getCanonicalFile());
        MainFrameTest.run(session.channels.get(0).firstButton::doClick);
        MainFrameTest.run(session.menuBar.mixDownItem::doClick);
        for (int i = 0; i < 100 && SynthManager.mode != 1; i++) Thread.sleep(50);
        MainFrameTest.run(frame.effectPanel.getState().first.pageButton::doClick);

        assertArrayEquals(sound, Arrays.copyOf(PlayRecordTest.pcmOf(new File(AppSettings.tempDir, "Mix.wav")), sound.length));
    }
}
