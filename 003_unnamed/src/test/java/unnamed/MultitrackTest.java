package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The Multitrack view of the main window: waves inserted through Insert Wave, played and mixed down. */
@Timeout(60)
class MultitrackTest {
    @TempDir
    File dir;
    MainFrame frame;
    Document2 doc;
    String oldTemp = AppSettings.tempDir;
    String oldBank = AppSettings.lastSoundFontPath;

    @BeforeEach
    void start() throws Exception {
        System.setProperty("stubsound.out", new File(dir, "out").getPath());
        AppSettings.tempDir = dir.getPath(); // the mix goes there
        MainFrameTest.run(() -> frame = new MainFrame());
        doc = frame.pagePanel;
    }

    @AfterEach
    void stop() throws Exception {
        AppSettings.tempDir = oldTemp;
        AppSettings.lastSoundFontPath = oldBank;
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /** Inserts a 0.1 s stereo 16-bit wave of a constant sample at the cursor of a track, through Insert Wave. */
    WaveformPanel insert(int track, int value, double time) throws Exception {
        byte[] data = new byte[4410 * 4];
        for (int i = 0; i < data.length; i += 2) {
            data[i] = (byte) value;
            data[i + 1] = (byte) (value >> 8);
        }
        File file = new File(dir, value + ".wav");
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), new AudioFormat(44100f, 16, 2, true, false), 4410),
                AudioFileFormat.Type.WAVE, file);
        doc.timeline.selectedTrack = track;
        doc.timeline.cursorMarker.position = time;
        JFileChooser chooser = (JFileChooser) MainFrameTest.open(doc.menuBar.addFileItem).getContentPane().getComponent(0);
        SwingUtilities.invokeAndWait(() -> { chooser.setSelectedFile(file); chooser.approveSelection(); });
        for (int i = 0; i < 100 && doc.trackAt(track).items.size() == 0; i++) Thread.sleep(50);
        return (WaveformPanel) doc.trackAt(track).getItem(0);
    }

    /** The left samples at the frames asked of 16-bit stereo PCM. */
    static int[] left(byte[] bytes, int... frames) {
        int[] left = new int[frames.length];
        for (int i = 0; i < frames.length; i++)
            left[i] = (short) ((bytes[4 * frames[i]] & 0xff) | (bytes[4 * frames[i] + 1] << 8));
        return left;
    }

    /** Session > Mix Down; the mix opens in the single wave view. */
    int[] mixDown(int... frames) throws Exception {
        return left(mixDownBytes(), frames);
    }

    /** The PCM of the Mix Down, as the Single Wave view shows it; then back to the Multitrack view. */
    byte[] mixDownBytes() throws Exception {
        MainFrameTest.run(doc.menuBar.mixDownItem::doClick);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, SynthManager.mode);
        byte[] mix;
        try (AudioInputStream in = AudioSystem.getAudioInputStream(frame.effectPanel.view.currentClip.getFile())) {
            mix = in.readAllBytes();
        }
        MainFrameTest.run(frame.effectPanel.menuBar.pageModeItem::doClick);
        return mix;
    }

    void mouse(Component clip, int id, int x, int y) {
        MouseEvent e = new MouseEvent(clip, id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1);
        if (id == MouseEvent.MOUSE_PRESSED) doc.timeline.mousePressed(e);
        else if (id == MouseEvent.MOUSE_DRAGGED) doc.timeline.mouseDragged(e);
        else doc.timeline.mouseReleased(e);
    }

    @Test
    void clipMovedToAnotherTrackAndTheMoveUndone() throws Exception {
        WaveformPanel clip = insert(0, 1000, 0.0);
        SwingUtilities.invokeAndWait(() -> {
            int down = Settings.pageTrackHeight + Settings.trackGap;
            mouse(clip, MouseEvent.MOUSE_PRESSED, 5, 5);
            mouse(clip, MouseEvent.MOUSE_DRAGGED, 5 + (int) Settings.pageScale.pixelsPerSecond, 5 + down);
            mouse(clip, MouseEvent.MOUSE_RELEASED, 5 + (int) Settings.pageScale.pixelsPerSecond, 5 + down);
        });
        assertEquals(1.0, clip.getStartTime(), 1e-9);
        assertTrue(doc.trackAt(1).items.contains(clip) && !doc.trackAt(0).items.contains(clip));
        assertTrue(doc.engine.getChannel(1).tracks.contains(clip.getAudioSource()));

        MainFrameTest.run(doc.menuBar.historyMenu::doClick);
        assertEquals(0.0, clip.getStartTime(), 1e-9);
        assertTrue(doc.trackAt(0).items.contains(clip) && !doc.trackAt(1).items.contains(clip));
        assertTrue(doc.engine.getChannel(0).tracks.contains(clip.getAudioSource()));
        assertTrue(doc.engine.getChannel(1).tracks.isEmpty());
    }

    @Test
    void playAndMixDownGiveTheSumOfTheTracks() throws Exception {
        insert(0, 1000, 0.0);
        insert(1, 3000, 0.05);
        int[] at = {441, 3087, 5292};
        int[] mix = mixDown(at);
        assertEquals(1000, mix[0], 1);
        assertEquals(4000, mix[1], 1);
        assertEquals(3000, mix[2], 1);

        doc.timeline.cursorMarker.position = 0.0; // play from the start
        MainFrameTest.run(doc.menuBar.playItem::doClick);
        for (int i = 0; i < 250 && doc.engine.playing; i++) Thread.sleep(20);
        for (int i = 0; i < 100 && !doc.menuBar.playItem.isEnabled(); i++) Thread.sleep(20);
        boolean heard = false;
        for (File played : new File(dir, "out").listFiles()) { // the lines of the synthesizer and of each view's engine
            byte[] pcm = Files.readAllBytes(played.toPath());
            heard |= pcm.length > 44 + 4 * at[2] && Arrays.equals(mix, left(Arrays.copyOfRange(pcm, 44, pcm.length), at));
        }
        assertTrue(heard);
    }

    @Test
    void rewindHeldDuringPlayGoesBackFromTheCursor() throws Exception {
        insert(0, 1000, 3.0); // the session lasts 3.1 s
        doc.timeline.cursorMarker.position = 2.0;
        MainFrameTest.run(doc.menuBar.playItem::doClick);
        doc.engine.setRewind(true);
        Thread.sleep(500);
        double at = EffectChain.mixBuffer.timeOffset;
        doc.engine.setRewind(false);
        MainFrameTest.run(doc.menuBar.stopItem::doClick);
        assertTrue(at < 2.0, "played at " + at + " s");
    }

    @Test
    void muteAndSoloChangeTheMixdown() throws Exception {
        insert(0, 1000, 0.0);
        insert(1, 3000, 0.0);
        MainFrameTest.run(doc.channels.get(1).firstButton::doClick);
        assertEquals(1000, mixDown(100)[0], 1);
        MainFrameTest.run(doc.channels.get(1).secondButton::doClick);
        assertEquals(3000, mixDown(100)[0], 1);
        MainFrameTest.run(doc.channels.get(1).secondButton::doClick);
        MainFrameTest.run(doc.channels.get(1).firstButton::doClick);
        assertEquals(4000, mixDown(100)[0], 1);
    }

    @Test
    void trackVolumeAndPanTypedIntoTheHeaderAreInTheMixDown() throws Exception {
        insert(0, 4000, 0.0);
        TrackHeader header = doc.channels.get(0);
        MainFrameTest.run(() -> { header.volumeField.setText("-6"); header.volumeField.postActionEvent(); }); // Enter
        MainFrameTest.run(() -> { header.panField.setText("100"); header.panField.postActionEvent(); });
        byte[] mix = mixDownBytes();
        assertEquals(0, left(mix, 100)[0], 1); // the left side, times 1 - pan
        assertEquals(4009, left(Arrays.copyOfRange(mix, 2, mix.length), 100)[0], 1); // the right side: 4000 at -6 dB, times 1 + pan
    }

    @Test
    void mixDownOfAReopenedSessionSendsAGroupThroughItsAuxChannel() throws Exception {
        insert(0, 1000, 0.0);
        insert(1, 3000, 0.0);
        MainWindow2 groups = (MainWindow2) MainFrameTest.open(doc.menuBar.groupsItem);
        MidiEditorTest.whenShown(InputDialog.class, d -> { d.input.setText("Group"); MainFrameTest.button(d.getContentPane(), "OK").doClick(); });
        MainFrameTest.run(groups.secondControl::doClick); // Add, named in the dialog it shows
        MainFrameTest.run(() -> { groups.fifthControl.setSelectedIndex(0); groups.tenthControl.setSelected(true); groups.eleventhControl.setText("-12"); });
        MainFrameTest.ok(groups); // the first track in a group whose aux channel is at -12 dB, not kept in the master channel
        frame.currentFile = new File(dir, "groups.kal");
        MainFrameTest.run(doc.menuBar.saveItem::doClick);
        MainFrameTest.run(doc.menuBar.getRecentItem(0)::doClick);
        AppSettings.recentProjectNames.remove(0);
        assertEquals(251 + 3000, mixDown(100)[0], 1); // no Play before
    }

    @Test
    void cancelAtTheSavePromptOfAnEditedWaveKeepsTheSessionInsteadOfOpeningAnother() throws Exception {
        Vector names = new Vector(AppSettings.recentProjectNames), paths = new Vector(AppSettings.recentProjectPaths);
        insert(0, 1000, 0.0);
        frame.currentFile = new File(dir, "other.kal");
        MainFrameTest.run(doc.menuBar.saveItem::doClick);
        frame.currentFile = new File(dir, "edited.kal");
        MainFrameTest.run(doc.menuBar.saveItem::doClick);
        MainFrameTest.run(doc.menuBar.effectModeItem::doClick);
        MainFrameTest.run(frame.effectPanel.menuBar.reverseItem::doClick); // the wave now has unsaved changes
        MainFrameTest.run(frame.effectPanel.menuBar.pageModeItem::doClick);

        String[] prompt = new String[1];
        Thread answer = SingleWaveViewTest.answer("Cancel", prompt);
        SingleWaveViewTest.click(doc.menuBar.getRecentItem(1)); // other.kal
        answer.join();
        AppSettings.recentProjectNames = names;
        AppSettings.recentProjectPaths = paths;
        assertEquals("Save 1000.wav?", prompt[0]);
        assertEquals(new File(dir, "edited.kal"), frame.currentFile);
        assertEquals(1, doc.trackAt(0).items.size());
    }

    @Test
    void masterVolumeAndAnEchoOnTheMasterAreInTheMixDown() throws Exception {
        byte[] data = new byte[4 * 22050]; // 0.5 s: 4000 on both sides for 0.1 s, then silence
        for (int i = 0; i < 4 * 4410; i += 2) {
            data[i] = (byte) 4000;
            data[i + 1] = (byte) (4000 >> 8);
        }
        File wave = new File(dir, "tone.wav");
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), new AudioFormat(44100, 16, 2, true, false), 22050),
                AudioFileFormat.Type.WAVE, wave);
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
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof PlaybackDialog || window instanceof EffectWindow) window.dispose();
            }
        });
    }

    @Test
    void midiClipIsMixedThroughASoundFontBase() throws Exception {
        SoundBankTest bank = new SoundBankTest();
        bank.dir = dir;
        AppSettings.lastSoundFontPath = bank.sf2().getPath();
        Sequence seq = new Sequence(Sequence.PPQ, 480); // 960 ticks a second
        Track track = seq.createTrack();
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 81, 100), 0)); // A5, 880 Hz, for a second
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 81, 0), 960));
        File song = new File(dir, "song.mid");
        MidiSystem.write(seq, 0, song);

        insertMidi(frame, song);
        MainFrameTest.run(frame.pagePanel.menuBar.mixDownItem::doClick); // a message on the way fails the test
        assertEquals(880, SoundBankTest.pitch(new File(dir, "Mix.wav")), 5);
    }

    /** Inserts a MIDI file into the selected track through Insert's file chooser with the MIDI filter. */
    static void insertMidi(MainFrame frame, File song) throws Exception {
        TrackArea clips = frame.pagePanel.timeline.getTrack(frame.pagePanel.timeline.selectedTrack);
        JFileChooser chooser = (JFileChooser) MainFrameTest.open(frame.pagePanel.menuBar.addFileItem).getContentPane().getComponent(0);
        SwingUtilities.invokeAndWait(() -> {
            for (FileFilter filter : chooser.getChoosableFileFilters())
                if (filter instanceof MidiFileFilter) chooser.setFileFilter(filter);
            chooser.setSelectedFile(song);
            chooser.approveSelection();
        });
        for (int i = 0; i < 100 && clips.items.size() == 0; i++) Thread.sleep(50);
    }
}
