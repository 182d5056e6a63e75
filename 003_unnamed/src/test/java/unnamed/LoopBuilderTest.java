package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.FocusEvent;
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
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoopBuilderTest {
    static final double BEAT = 0.1875; // a sixteenth of the default 4/4 at 80 beats a minute

    @TempDir
    File dir;
    MainFrame frame;
    String oldTemp = AppSettings.tempDir;

    @BeforeEach
    void start() throws Exception {
        AppSettings.tempDir = dir.getPath();
        MainFrameTest.run(() -> frame = new MainFrame());
        MainFrameTest.run(frame.pagePanel.menuBar.midiModeItem::doClick);
    }

    @AfterEach
    void stop() throws Exception {
        AppSettings.tempDir = oldTemp;
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /** A 10 ms click of the given level, 44.1 kHz 16 bit stereo. */
    File click(String name, int level) throws Exception {
        AudioFormat format = new AudioFormat(44100f, 16, 2, true, false);
        byte[] data = new byte[441 * 4];
        for (int i = 0; i < data.length; i += 2) {
            data[i] = (byte) level;
            data[i + 1] = (byte) (level >> 8);
        }
        File file = new File(dir, name);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, 441), AudioFileFormat.Type.WAVE, file);
        return file;
    }

    /** The Loop Building view's loop: track 0 clicks at beats 0, 4 and 8 and is called Kick, track 3 clicks at beat 2. */
    WindowHolder loop() throws Exception {
        WindowHolder loop = frame.midiPanel;
        loop.view.editor.importFile(new FileNode(click("kick.wav", 8000)), 0);
        for (int beat : new int[] { 0, 4, 8 })
            loop.view.editor.getPanel(0).addClipAt(beat * BEAT);
        loop.view.editor.importFile(new FileNode(click("snare.wav", 3000)), 3);
        loop.view.editor.getPanel(3).addClipAt(2 * BEAT);
        ParameterPanel header = loop.view.headers.parameterPanels[0];
        header.nameField.setText("Kick");
        header.nameField.postActionEvent();
        return loop;
    }

    /** File > Save As. */
    File save(WindowHolder loop) throws Exception {
        File file = new File(dir, "beat.klp");
        MidiViewTest.choose(loop.menuBar.saveAsItem, file);
        assertTrue(file.length() > 0);
        return file;
    }

    @Test
    void loopSavedAndOpenedAgainHasTheSameBeats() throws Exception {
        File file = save(loop());
        frame.midiPanel.menuBar.newItem.doClick();
        MidiViewTest.choose(frame.midiPanel.menuBar.openItem, file);

        WindowHolder again = frame.midiPanel;

        assertEquals("Kick", again.view.headers.parameterPanels[0].name);
        TimelinePanel kick = again.view.editor.getPanel(0);
        assertEquals(new File(dir, "kick.wav").getPath(), kick.getFile().getPath());
        assertEquals(3, kick.getClipCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(4 * i * BEAT, kick.getClip(i).getLevel(), 1e-9);
            assertEquals(new File(dir, "kick.wav").getPath(), kick.getClip(i).getSource().getFormatName());
        }
        assertEquals(1, again.view.editor.getPanel(3).getClipCount());
        assertEquals(2 * BEAT, again.view.editor.getPanel(3).getClip(0).getLevel(), 1e-9);
        assertEquals(0, again.view.editor.getPanel(1).getClipCount());
    }

    @Test
    void trackMovedDownAndTheMoveUndone() throws Exception {
        WindowHolder loop = loop();
        ParameterPanel kick = loop.view.headers.parameterPanels[0];
        TimelinePanel beats = loop.view.editor.getPanel(0);
        EffectChain channel = loop.engine.getChannel(0);

        loop.select(0);
        loop.menuBar.moveDownItem.doClick();

        assertEquals(kick, loop.view.headers.parameterPanels[1]);
        assertEquals(beats, loop.view.editor.getPanel(1));
        assertEquals(channel, loop.engine.getChannel(1));
        assertEquals(1, loop.view.editor.currentIndex);

        loop.menuBar.historyMenu.doClick();

        assertEquals(kick, loop.view.headers.parameterPanels[0]);
        assertEquals(beats, loop.view.editor.getPanel(0));
        assertEquals(channel, loop.engine.getChannel(0));
    }

    @Test
    void beatMoveUndonePlaysTheBeatAtItsPlaceAgain() throws Exception {
        WindowHolder loop = loop();
        AudioPanel beat = loop.view.editor.getPanel(3).getClip(0);
        MainFrameTest.run(() -> { // dragged onto the line of beat 6
            int x = 110 + 6 * Settings.beatWidth - beat.getX();
            beat.dispatchEvent(new MouseEvent(beat, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            beat.dispatchEvent(new MouseEvent(beat, MouseEvent.MOUSE_DRAGGED, 0L, 0, x, 5, 1, false, MouseEvent.BUTTON1));
            beat.dispatchEvent(new MouseEvent(beat, MouseEvent.MOUSE_RELEASED, 0L, 0, x, 5, 1, false, MouseEvent.BUTTON1));
        });
        assertEquals(6 * BEAT, beat.getLevel(), 1e-9);

        MainFrameTest.run(loop.menuBar.historyMenu::doClick); // Undo Beat Position

        assertEquals(2 * BEAT, beat.getLevel(), 1e-9);
        assertEquals(2 * BEAT, beat.getSource().getStartTime(), 1e-9);
    }

    @Test
    void beatMovedThroughItsMenuRefusesSecondsAbove59AndGoesToAGoodTime() throws Exception {
        WindowHolder loop = loop();
        AudioPanel beat = loop.view.editor.getPanel(3).getClip(0);
        MainFrameTest.run(() -> { // a click selects the beat
            beat.dispatchEvent(new MouseEvent(beat, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            beat.dispatchEvent(new MouseEvent(beat, MouseEvent.MOUSE_RELEASED, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        });
        DurationDialog dialog = (DurationDialog) MainFrameTest.open(loop.view.popupMenu.menuItemOne); // the beat menu's Move Beat
        assertEquals(2 * BEAT, dialog.timeFields.getTime(), 1e-9);

        dialog.timeFields.secondsField.setText("75");
        dialog.focusLost(new FocusEvent(dialog.timeFields.secondsField, FocusEvent.FOCUS_LOST)); // off the event thread the message waits
        assertEquals("Please enter a number between 0 and 59", DialogKeysTest.takeMessage());
        assertEquals(2 * BEAT, dialog.timeFields.getTime(), 1e-9);

        SwingUtilities.invokeAndWait(() -> dialog.timeFields.secondsField.setText("2"));
        MainFrameTest.ok(dialog);
        assertTrue(dialog.confirmed);
        assertEquals(2 + 2 * BEAT, beat.getLevel(), 1e-9);
    }

    @Test
    void loopClipPlaysASampleOfTheProgramFolderWhenStartedFromAnother() throws Exception {
        File sample = new File(AudioTools.baseDir + "samples", "loop-clip-test.wav"); // the sample browser shows this folder
        byte[] click = new byte[441 * 4]; // 10 ms at 8000
        for (int i = 0; i < click.length; i += 2) {
            click[i] = (byte) 8000;
            click[i + 1] = (byte) (8000 >> 8);
        }
        sample.getParentFile().mkdirs();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(click), new AudioFormat(44100f, 16, 2, true, false), 441),
                AudioFileFormat.Type.WAVE, sample);
        // Loop Building: the sample on track 0, a beat at its start (a double click on the row)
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
        sample.delete();
        sample.getParentFile().delete();
        assertEquals(8000, (short) ((mix[400] & 0xff) | (mix[401] << 8)), 1); // left, 100 frames in
    }
}
