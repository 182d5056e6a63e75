package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The MIDI view of the main window driven through its menu bar, with the sound card stand-in playing into dir/out. */
class MidiViewTest {
    @TempDir
    File dir;
    MainFrame frame;
    MidiEditor midi;
    String oldTemp = AppSettings.tempDir;
    String oldBank = AppSettings.lastSoundFontPath;
    int oldDelay = AppSettings.recordingDelay;

    @BeforeEach
    void open() throws Exception {
        System.setProperty("stubsound.out", new File(dir, "out").getPath());
        AppSettings.tempDir = dir.getPath();
        MainFrameTest.run(() -> frame = new MainFrame());
        MainFrameTest.run(frame.pagePanel.menuBar.sequenceModeItem::doClick);
        midi = frame.sequencePanel;
    }

    @AfterEach
    void restore() throws Exception {
        AppSettings.tempDir = oldTemp;
        AppSettings.lastSoundFontPath = oldBank;
        AppSettings.recordingDelay = oldDelay;
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /** Clicks the item and picks the file in the file chooser it shows. */
    static void choose(JMenuItem item, File file) {
        MidiEditorTest.whenShown(JDialog.class, d -> {
            JFileChooser chooser = (JFileChooser) d.getContentPane().getComponent(0);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        item.doClick();
    }

    /** Note 69 from 0 to 0.3 s and a volume control at 1 s (960 ticks a second). */
    File tune() throws Exception {
        Sequence seq = new Sequence(Sequence.PPQ, 480);
        Track track = seq.createTrack();
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 69, 100), 0));
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 69, 0), 288));
        track.add(new MidiEvent(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 7, 100), 960));
        File file = new File(dir, "tune.mid");
        MidiSystem.write(seq, 1, file);
        return file;
    }

    /** C5 from 1.5 s to the end of the file at 2 s (960 ticks a second). */
    File lastNote() throws Exception {
        Sequence seq = new Sequence(Sequence.PPQ, 480);
        Track track = seq.createTrack();
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 72, 100), 1440));
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 72, 0), 1920));
        File file = new File(dir, "end.mid");
        MidiSystem.write(seq, 1, file);
        return file;
    }

    static int notesOn(Sequence seq, int key) {
        int n = 0;
        for (Track t : seq.getTracks())
            for (int i = 0; i < t.size(); i++)
                if (t.get(i).getMessage() instanceof ShortMessage m && m.getCommand() == ShortMessage.NOTE_ON && (key < 0 || m.getData1() == key))
                    n++;
        return n;
    }

    static int peak(byte[] pcm, int from) {
        int peak = 0;
        for (int i = from; i + 1 < pcm.length; i += 2)
            peak = Math.max(peak, Math.abs((short) ((pcm[i] & 0xff) | pcm[i + 1] << 8)));
        return peak;
    }

    @Test
    void newGivesAnEmptyUntitledMidiFile() {
        midi.menuBar.newItem.doClick();
        MidiTrackEditor file = midi.view.getSequence();
        assertEquals(dir, file.getFile().getParentFile()); // a copy of the program's default.mid in the temporary folder
        assertEquals(0, notesOn(file.getSequence(), -1));
        assertNull(FileStore.get(FileStore.indexOf(file.getFile())).targetFile); // untitled: Save asks for a name
        assertEquals(1, FileStore.projects.size()); // the unchanged new file of the start made way for it
    }

    @Test
    void noteAddedIsInTheFileSavedAndOpenedAgain() {
        MidiEditorTest.whenShown(NoteEventDialog.class, d -> d.okButton.doClick());
        midi.menuBar.debugItem.doClick(); // Event > Add Note: note 64 at 0 s
        File song = new File(dir, "song.mid");
        choose(midi.menuBar.saveItem, song);
        assertTrue(FileStore.get(FileStore.indexOf(song)).isSameFile());

        MidiTrackEditor saved = midi.view.getSequence();
        choose(midi.menuBar.openItem, song);
        assertNotSame(saved, midi.view.getSequence());
        assertEquals(1, notesOn(midi.view.getSequence().getSequence(), 64));
    }

    @Test
    void playingSendsTheNotesToTheSynthesizer() throws Exception {
        choose(midi.menuBar.openItem, tune());
        midi.menuBar.printItem.doClick(); // Sequencer > Play
        assertTrue(midi.engine.playing);
        assertFalse(midi.menuBar.printItem.isEnabled());
        for (int i = 0; i < 250 && midi.engine.playing; i++) Thread.sleep(20);
        for (int i = 0; i < 100 && (midi.engine.midiDevice.isOpen() || !midi.menuBar.printItem.isEnabled()); i++) Thread.sleep(20);
        assertTrue(midi.menuBar.printItem.isEnabled()); // the playback timer saw the end

        int peak = 0;
        for (File f : new File(dir, "out").listFiles())
            peak = Math.max(peak, peak(Files.readAllBytes(f.toPath()), 44)); // the synthesizer's line is still open
        assertTrue(peak > 1000, "peak " + peak);
    }

    @Test
    void recordToWaveEndsTheLastNoteAtTheEndOfTheFile() throws Exception {
        choose(midi.menuBar.openItem, lastNote());
        AppSettings.recordingDelay = 1;
        SwingUtilities.invokeLater(midi.menuBar.trimLinesItem::doClick); // Record To Wave > Record
        boolean countdown = false;
        for (int i = 0; i < 100 && !midi.engine.playing; i++, Thread.sleep(50))
            for (Window w : Window.getWindows()) countdown |= w instanceof CountdownDialog && w.isShowing();
        assertTrue(countdown);
        for (int i = 0; i < 400 && midi.engine.getPositionMicros() < 5500000; i++) Thread.sleep(20);
        MainFrameTest.run(midi.menuBar.previewItem::doClick); // Stop
        int sound = 0, after = 0;
        for (File f : new File(dir, "out").listFiles()) {
            byte[] pcm = Files.readAllBytes(f.toPath());
            sound = Math.max(sound, peak(pcm, 44));
            after = Math.max(after, peak(pcm, 44 + 4 * 44100 * 4)); // from 4 s, 2 s after the note-off
        }
        assertTrue(sound > 1000 && after < 50, sound + " then " + after);
    }

    @Test
    void playAfterASlowerTempoAddedInTheLanePlaysTheLastNote() throws Exception {
        choose(midi.menuBar.openItem, lastNote());
        midi.view.modeButtons.editMode = 6; // the tempo lane
        MidiEditorTest.whenShown(PanelDialog.class, d -> { d.timeField.setText("1.0"); d.tempoField.setText("60"); d.okButton.doClick(); });
        midi.menuBar.findNextItem.doClick(); // Event > Add Control: 60 BPM from 1 s, the file now 3 s long
        midi.menuBar.printItem.doClick(); // Sequencer > Play
        for (int i = 0; i < 300 && midi.engine.playing; i++) Thread.sleep(20);
        int peak = 0;
        for (File f : new File(dir, "out").listFiles()) peak = Math.max(peak, peak(Files.readAllBytes(f.toPath()), 44));
        assertTrue(peak > 1000, "peak " + peak);
    }

    @Test
    void convertToWaveRendersTheFileWithTheSynthesizerBase() throws Exception {
        SoundBankTest bank = new SoundBankTest();
        bank.dir = dir;
        AppSettings.lastSoundFontPath = bank.sf2().getPath();
        choose(midi.menuBar.openItem, tune());
        midi.menuBar.outdentItem.doClick(); // Sequencer > Convert To Wave
        for (int i = 0; i < 100 && !FileStore.contains(new File(dir, "tune.wav")); i++) Thread.sleep(50);

        assertTrue(FileStore.contains(new File(dir, "tune.wav"))); // opens in the wave view
        try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(dir, "tune.wav"))) {
            assertTrue(peak(in.readAllBytes(), 0) > 1000);
        }
    }
}
