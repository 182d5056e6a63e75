package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** A loop built in the Loop Building view of the main window and inserted into the Multitrack view. */
@Timeout(60)
class LoopClipTest {
    @TempDir
    File dir;

    MainFrame frame;
    File sample = new File(AudioTools.baseDir + "samples", "loop-clip-test.wav"); // the sample browser shows this folder
    String oldTemp = AppSettings.currentProfile;

    @AfterEach
    void closeWindow() throws Exception {
        sample.delete();
        sample.getParentFile().delete();
        AppSettings.currentProfile = oldTemp;
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    void loopClipPlaysASampleOfTheProgramFolderWhenStartedFromAnother() throws Exception {
        byte[] click = new byte[441 * 4]; // 10 ms at 8000
        for (int i = 0; i < click.length; i += 2) {
            click[i] = (byte) 8000;
            click[i + 1] = (byte) (8000 >> 8);
        }
        sample.getParentFile().mkdirs();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(click), new AudioFormat(44100f, 16, 2, true, false), 441),
                AudioFileFormat.Type.WAVE, sample);
        AppSettings.currentProfile = dir.getPath(); // the new loop goes there
        MainFrameTest.run(() -> frame = new MainFrame());

        // Loop Building: the sample on track 0, a beat at its start (a double click on the row)
        MainFrameTest.run(frame.pagePanel.menuBar.midiModeItem::doClick);
        JFileChooser sampleChooser = (JFileChooser) MainFrameTest.open(frame.midiPanel.menuBar.insertItem).getContentPane().getComponent(0);
        SwingUtilities.invokeAndWait(() -> { sampleChooser.setSelectedFile(sample); sampleChooser.approveSelection(); });
        TimelinePanel row = frame.midiPanel.view.editor.getPanel(0);
        MainFrameTest.run(() -> row.mouseClicked(new MouseEvent(row, MouseEvent.MOUSE_CLICKED, 0L, 0, 105, 10, 2, false)));
        File loop = frame.midiPanel.currentFile;

        // Multitrack: Insert the loop file on the selected track
        MainFrameTest.run(frame.midiPanel.menuBar.pageModeItem::doClick);
        TrackArea track = frame.pagePanel.timeline.getTrack(frame.pagePanel.timeline.selectedTrack);
        JFileChooser loopChooser = (JFileChooser) MainFrameTest.open(frame.pagePanel.menuBar.addFileItem).getContentPane().getComponent(0);
        SwingUtilities.invokeAndWait(() -> {
            for (FileFilter type : loopChooser.getChoosableFileFilters()) {
                if (type instanceof ProjectFileFilter) loopChooser.setFileFilter(type);
            }
            loopChooser.setSelectedFile(loop);
            loopChooser.approveSelection();
        });
        for (int i = 0; i < 100 && track.items.size() == 0; i++) Thread.sleep(50);

        byte[] mix;
        try (AudioInputStream in = AudioSystem.getAudioInputStream(((SoundFileEffect) track.getItem(0)).outputFile)) {
            mix = in.readAllBytes();
        }
        assertEquals(8000, (short) ((mix[400] & 0xff) | (mix[401] << 8)), 1); // left, 100 frames in
    }
}
