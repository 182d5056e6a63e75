package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** File > Mix Down of the main window with a MIDI clip in the session and a SoundFont as the Synthesizer Base. */
class MixDownTest {
    @TempDir
    File dir;
    MainFrame frame;
    String oldTemp = AppSettings.currentProfile;
    String oldBank = AppSettings.lastError;

    @AfterEach
    void restore() throws Exception {
        AppSettings.currentProfile = oldTemp;
        AppSettings.lastError = oldBank;
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    void midiClipIsMixedThroughASoundFontBase() throws Exception {
        SoundBankTest bank = new SoundBankTest();
        bank.dir = dir;
        AppSettings.lastError = bank.sf2().getPath();
        AppSettings.currentProfile = dir.getPath(); // the mix is written there
        Sequence seq = new Sequence(Sequence.PPQ, 480); // 960 ticks a second
        Track track = seq.createTrack();
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 81, 100), 0)); // A5, 880 Hz, for a second
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 81, 0), 960));
        File song = new File(dir, "song.mid");
        MidiSystem.write(seq, 0, song);
        MainFrameTest.run(() -> frame = new MainFrame());

        TrackArea clips = frame.pagePanel.timeline.getTrack(frame.pagePanel.timeline.selectedTrack);
        JFileChooser chooser = (JFileChooser) MainFrameTest.open(frame.pagePanel.menuBar.addFileItem).getContentPane().getComponent(0);
        SwingUtilities.invokeAndWait(() -> {
            for (FileFilter filter : chooser.getChoosableFileFilters())
                if (filter instanceof MidiFileFilter) chooser.setFileFilter(filter);
            chooser.setSelectedFile(song);
            chooser.approveSelection();
        });
        for (int i = 0; i < 100 && clips.items.size() == 0; i++) Thread.sleep(50);
        MainFrameTest.run(frame.pagePanel.menuBar.mixDownItem::doClick); // a message on the way fails the test
        assertEquals(880, SoundBankTest.pitch(new File(dir, "Mix.wav")), 5);
    }
}
