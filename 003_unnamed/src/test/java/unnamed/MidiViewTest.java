package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Vector;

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

/** The MIDI view driven through its menu bar, with the sound card stand-in playing into dir/out. */
class MidiViewTest {
    @TempDir
    File dir;
    MidiEditor midi;
    /** the last file given to the main window to open */
    File opened;
    String oldTemp = AppSettings.currentProfile;
    String oldBank = AppSettings.lastError;

    /** What the main window does with a file to open: it registers the file and shows a MIDI file in the MIDI view. */
    final class MainWindow implements FileConverter {
        public void startConversion(File file, File preview, Vector effects, float volume, float pan, EnvelopeCurve a,
                EnvelopeCurve b, boolean open, boolean show, boolean untitled, boolean relink) {
            if (!FileStore.contains(file))
                FileStore.add(file, preview, new Vector(0), volume, pan, new EnvelopeCurve(), new EnvelopeCurve(), open, 0.0, untitled, null, null, new Vector(0));
            if (file.getName().endsWith(".mid"))
                midi.view.loadFile(file.getPath());
            opened = file;
        }
        public void closeFile(File f) {}
        public boolean isInTimeline(String path) { return false; }
        public File getOutputFile() { return null; }
        public void replaceFile(File src, File dst) {}
        public void restoreFile(File src, File dst) {}
        public void replaceEffectFile(File src, File dst) {}
    }

    @BeforeEach
    void open() {
        System.setProperty("stubsound.out", new File(dir, "out").getPath());
        new Settings();
        FileStore.projects = new Vector(0);
        FileStore.tempFiles = new Vector(0);
        FileStore.frame = new MainWindow();
        AppSettings.currentProfile = dir.getPath();
        SynthManager.controller = new InfoPanel();
        midi = new MidiEditor(e -> {});
    }

    @AfterEach
    void restore() {
        AppSettings.currentProfile = oldTemp;
        AppSettings.lastError = oldBank;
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

    static int notesOn(Sequence seq, int key) {
        int n = 0;
        for (Track t : seq.getTracks())
            for (int i = 0; i < t.size(); i++)
                if (t.get(i).getMessage() instanceof ShortMessage m && m.getCommand() == ShortMessage.NOTE_ON && (key < 0 || m.getData1() == key))
                    n++;
        return n;
    }

    static int peak(File wav) throws Exception {
        byte[] pcm;
        try (AudioInputStream in = AudioSystem.getAudioInputStream(wav)) {
            pcm = in.readAllBytes();
        }
        int peak = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2)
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
            peak = Math.max(peak, peak(f));
        assertTrue(peak > 1000, "peak " + peak);
    }

    @Test
    void convertToWaveRendersTheFileWithTheSynthesizerBase() throws Exception {
        SoundBankTest bank = new SoundBankTest();
        bank.dir = dir;
        AppSettings.lastError = bank.sf2().getPath();
        choose(midi.menuBar.openItem, tune());
        midi.menuBar.outdentItem.doClick(); // Sequencer > Convert To Wave
        SwingUtilities.invokeAndWait(() -> {});

        assertEquals(new File(dir, "tune.wav"), opened); // opens in the wave view
        assertTrue(peak(opened) > 1000);
    }
}
