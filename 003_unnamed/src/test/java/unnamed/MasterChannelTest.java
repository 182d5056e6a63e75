package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The master channel of the multitrack view: its volume and its effects are in what the session gives. */
@Timeout(60)
class MasterChannelTest {
    @TempDir
    File dir;

    MainFrame frame;
    String oldTemp = AppSettings.currentProfile;

    @AfterEach
    void closeWindows() throws Exception {
        AppSettings.currentProfile = oldTemp;
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                if (window == frame || window instanceof PlaybackDialog || window instanceof EffectWindow) window.dispose();
            }
        });
    }

    @Test
    void masterVolumeAndAnEchoOnTheMasterAreInTheMixDown() throws Exception {
        AppSettings.currentProfile = dir.getPath();
        byte[] data = new byte[4 * 22050]; // 0.5 s: 4000 on both sides for 0.1 s, then silence
        for (int i = 0; i < 4 * 4410; i += 2) {
            data[i] = (byte) 4000;
            data[i + 1] = (byte) (4000 >> 8);
        }
        File wave = new File(dir, "tone.wav");
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), new AudioFormat(44100, 16, 2, true, false), 22050),
                AudioFileFormat.Type.WAVE, wave);
        MainFrameTest.run(() -> frame = new MainFrame());
        Document2 session = frame.pagePanel;
        JFileChooser chooser = (JFileChooser) MainFrameTest.open(session.menuBar.addFileItem).getContentPane().getComponent(0);
        SwingUtilities.invokeAndWait(() -> { chooser.setSelectedFile(wave); chooser.approveSelection(); });

        PlaybackDialog master = (PlaybackDialog) MainFrameTest.open(session.menuBar.masterItem);
        MainFrameTest.run(() -> { master.panel.levelField.setText("-12"); master.panel.levelField.postActionEvent(); });
        SwingUtilities.invokeLater(master.panel.addButton::doClick); // the list of effects, then the Echo's editor
        SelectionDialog picker = null;
        for (int i = 0; i < 100 && picker == null; i++, Thread.sleep(50)) {
            for (Window window : Window.getWindows()) if (window.isShowing() && window instanceof SelectionDialog) picker = (SelectionDialog) window;
        }
        JList list = (JList) ((JScrollPane) picker.getContentPane().getComponent(0)).getViewport().getView();
        list.setSelectedValue("Echo", false); // 300 ms, feedback 50 %
        SwingUtilities.invokeLater(MainFrameTest.button(picker.getContentPane(), "OK")::doClick);
        for (int i = 0; i < 100 && session.engine.busState.effects.isEmpty(); i++) Thread.sleep(50);

        MainFrameTest.open(session.menuBar.mixDownItem);
        for (int i = 0; i < 200 && SynthManager.mode != 1; i++) Thread.sleep(50); // the mix opens in the single wave view
        byte[] mix;
        try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(session.engine.outputFile.getFormatName()))) {
            mix = in.readAllBytes();
        }
        assertEquals(1005, (short) ((mix[4 * 2205] & 0xff) | mix[4 * 2205 + 1] << 8), 2); // 4000 at -12 dB
        assertEquals(1005, (short) ((mix[4 * 15435] & 0xff) | mix[4 * 15435 + 1] << 8), 2); // its echo 0.3 s later
    }
}
