package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.sound.sampled.AudioSystem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoundBankTest {
    @TempDir
    File dir;
    MainFrame frame;
    String oldTemp = AppSettings.tempDir;
    String oldBank = AppSettings.lastSoundFontPath;

    // --- tiny RIFF files: a bank with one instrument "Sine", a looped 440 Hz sine (root key 69) sampled at 44 kHz

    static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts)
            out.writeBytes(p);
        return out.toByteArray();
    }

    static byte[] words(int... v) {
        ByteBuffer b = ByteBuffer.allocate(2 * v.length).order(ByteOrder.LITTLE_ENDIAN);
        for (int x : v)
            b.putShort((short) x);
        return b.array();
    }

    static byte[] dwords(int... v) {
        ByteBuffer b = ByteBuffer.allocate(4 * v.length).order(ByteOrder.LITTLE_ENDIAN);
        for (int x : v)
            b.putInt(x);
        return b.array();
    }

    static byte[] name(String s) {
        return Arrays.copyOf(s.getBytes(), 20);
    }

    static byte[] chunk(String id, byte[]... data) {
        byte[] d = cat(data);
        return cat(id.getBytes(), dwords(d.length), d, new byte[d.length % 2]);
    }

    static byte[] list(String id, String type, byte[]... chunks) {
        return chunk(id, type.getBytes(), cat(chunks));
    }

    static byte[] sine() {
        short[] s = new short[1000];
        for (int i = 0; i < s.length; i++)
            s[i] = (short) (16000 * Math.sin(2 * Math.PI * i / 100));
        ByteBuffer b = ByteBuffer.allocate(2 * s.length).order(ByteOrder.LITTLE_ENDIAN);
        b.asShortBuffer().put(s);
        return b.array();
    }

    File sf2() throws Exception {
        return sf2(words(0, 0, 1, 0), words(41, 0, 0, 0));
    }

    /** The bank with the preset's zones (bags) and their generators given */
    File sf2(byte[] bags, byte[] generators) throws Exception {
        File file = new File(dir, "bank.sf2");
        Files.write(file.toPath(), list("RIFF", "sfbk",
                list("LIST", "sdta", chunk("smpl", sine(), new byte[92])),
                list("LIST", "pdta",
                        chunk("phdr", name("Sine"), words(0, 0, 0), dwords(0, 0, 0), name("EOP"), words(0, 0, bags.length / 4 - 1), dwords(0, 0, 0)),
                        chunk("pbag", bags),
                        chunk("pmod", words(0, 0, 0, 0, 0)),
                        chunk("pgen", generators),
                        chunk("inst", name("Sine"), words(0), name("EOI"), words(1)),
                        chunk("ibag", words(0, 0, 2, 0)),
                        chunk("imod", words(0, 0, 0, 0, 0)),
                        chunk("igen", words(54, 1, 53, 0, 0, 0)),
                        chunk("shdr", name("Sine"), dwords(0, 1000, 100, 900, 44000), new byte[] { 69, 0 }, words(0, 1),
                                name("EOS"), new byte[26]))));
        return file;
    }

    File dls() throws Exception {
        return dls(1);
    }

    /** The bank with its sample looped the times given (0 or 1) */
    File dls(int loops) throws Exception {
        File file = new File(dir, "bank.dls");
        Files.write(file.toPath(), list("RIFF", "DLS ",
                chunk("colh", dwords(1)),
                list("LIST", "lins", list("LIST", "ins ",
                        chunk("insh", dwords(1, 0, 0)),
                        list("LIST", "lrgn", list("LIST", "rgn ",
                                chunk("rgnh", words(0, 127, 0, 127, 0, 0)),
                                chunk("wsmp", dwords(20), words(69, 0), dwords(0, 0, loops, 16, 0, 100, 800)),
                                chunk("wlnk", words(0, 0), dwords(1, 0)))),
                        list("LIST", "INFO", chunk("INAM", "Sine\0".getBytes())))),
                chunk("ptbl", dwords(8, 1, 0)),
                list("LIST", "wvpl", list("LIST", "wave",
                        chunk("fmt ", words(1, 1), dwords(44000, 88000), words(2, 16)),
                        chunk("data", sine())))));
        return file;
    }

    /** Frequency of the left channel between 0.1 and 0.4 s, from its zero crossings. */
    static double pitch(File wav) throws Exception {
        byte[] b = AudioSystem.getAudioInputStream(wav).readAllBytes();
        int crossings = 0;
        for (int i = 4410; i < 17640; i++) {
            short a = (short) ((b[4 * i] & 0xff) | (b[4 * i + 1] << 8));
            short c = (short) ((b[4 * i + 4] & 0xff) | (b[4 * i + 5] << 8));
            if ((a < 0) != (c < 0))
                crossings++;
        }
        return crossings / 2 / 0.3;
    }

    /** Writes song.mid: A5 (880 Hz) on the bank's instrument for half a second, and the events given. */
    File song(MidiEvent... more) throws Exception {
        Sequence seq = new Sequence(Sequence.PPQ, 480); // 120 beats a minute: 480 ticks = 0.5 s
        Track track = seq.createTrack();
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 81, 100), 0));
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 81, 0), 480));
        for (MidiEvent event : more) track.add(event);
        File file = new File(dir, "song.mid");
        MidiSystem.write(seq, 0, file);
        return file;
    }

    /** A main window with the DLS bank as its synthesizer base; its new files go into dir. */
    void start() throws Exception {
        AppSettings.tempDir = dir.getPath();
        AppSettings.lastSoundFontPath = dls().getPath();
        MainFrameTest.run(() -> frame = new MainFrame());
    }

    @AfterEach
    void stop() throws Exception {
        AppSettings.tempDir = oldTemp;
        AppSettings.lastSoundFontPath = oldBank;
        if (frame != null) SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    void midiFileConvertedToWaveWithADlsBaseSoundsAtItsPitch() throws Exception {
        start();
        MainFrameTest.run(frame.pagePanel.menuBar.sequenceModeItem::doClick);
        MidiViewTest.choose(frame.sequencePanel.menuBar.openItem, song());
        MainFrameTest.run(frame.sequencePanel.menuBar.outdentItem::doClick); // Convert To Wave; a message on the way fails the test
        File wave = new File(dir, "song.wav");
        for (int i = 0; i < 100 && !FileStore.contains(wave); i++) Thread.sleep(50); // then opens in the wave view
        assertEquals(880, pitch(wave), 5);
    }

    @Test
    void midiFileConvertedToWaveWithAnSf2BaseSoundsEachLayerOfAPresetAtItsOwnPan() throws Exception {
        AppSettings.tempDir = dir.getPath();
        AppSettings.lastSoundFontPath = sf2(words(0, 0, 2, 0, 4, 0), words(17, -500, 41, 0, 17, 500, 41, 0, 0, 0)).getPath(); // left, right
        MainFrameTest.run(() -> frame = new MainFrame());
        MainFrameTest.run(frame.pagePanel.menuBar.sequenceModeItem::doClick);
        MidiViewTest.choose(frame.sequencePanel.menuBar.openItem, song());
        MainFrameTest.run(frame.sequencePanel.menuBar.outdentItem::doClick); // Convert To Wave
        File wave = new File(dir, "song.wav");
        for (int i = 0; i < 100 && !FileStore.contains(wave); i++) Thread.sleep(50);
        assertEquals(880, pitch(wave), 5); // the left layer in the left channel
    }

    @Test
    void mixDownWithAnInstrumentTheDlsBaseLacksSaysSoAndMixesTheRest() throws Exception {
        start();
        File song = song(new MidiEvent(new ShortMessage(ShortMessage.PROGRAM_CHANGE, 1, 5, 0), 0), // not in the bank
                new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 1, 60, 100), 0));
        MultitrackTest.insertMidi(frame, song);
        String[] message = new String[1];
        Thread answer = SingleWaveViewTest.answer("OK", message);
        SwingUtilities.invokeAndWait(frame.pagePanel.menuBar.mixDownItem::doClick);
        answer.join(10000); // the message may come after the mix
        answer.interrupt();
        assertEquals("Some MIDI instruments cannot be found", message[0]);
        assertEquals(880, pitch(new File(dir, "Mix.wav")), 5);
    }

    @Test
    void noteLongerThanItsUnloopedDlsSamplePlaysTheSampleOnce() throws Exception {
        ChannelSet set = new ChannelSet(dls(0).getPath(), "r", false);
        assertTrue(set.isValid());
        SampleVoice voice = new SampleVoice(); // as a beat of the Loop Building view opens the instrument
        assertTrue(set.render(voice, 0, 81, 100, 0, false));
        voice.outputFormat = AudioRenderer.DEFAULT_FORMAT;
        voice.setClipDuration(0.5);
        int[] block = new int[2 * 2205];
        voice.readSamples(block, 0.0, 0.05, 1f, 1f);
        assertTrue(Arrays.stream(block).anyMatch(v -> v != 0)); // the sample lasts 11 ms
        voice.readSamples(block, 0.05, 0.05, 1f, 1f);
        assertTrue(Arrays.stream(block).allMatch(v -> v == 0));
        set.close();
    }

    static List<String> children(FileTreeModel model, FileNode node) throws Exception {
        model.loadChildren(node);
        while (model.hasPendingLoads())
            SwingUtilities.invokeAndWait(() -> { });
        List<String> names = new ArrayList<>();
        for (int i = 0; i < node.getChildCount(); i++)
            names.add(node.getChildAt(i).toString());
        return names;
    }

    @Test
    void browserListsTheWavFilesOfAFolderAndThePresetsOfABank() throws Exception {
        File samples = new File(dir, "samples");
        new File(samples, "drums").mkdirs();
        for (String f : new String[] { "b.wav", "a.wav", "notes.txt" })
            new File(samples, f).createNewFile();
        SoundFontReader sf2 = new SoundFontReader(sf2().getPath(), "r", false);
        ChannelSet dls = new ChannelSet(dls().getPath(), "r", false);
        assertTrue(sf2.isValid() && dls.isValid());
        Vector paths = AppSettings.libraryPaths, handles = AppSettings.openFiles;
        AppSettings.libraryPaths = new Vector(Arrays.asList(new File(dir, "bank.sf2"), new File(dir, "bank.dls")));
        AppSettings.openFiles = new Vector(Arrays.asList(sf2, dls));
        try {
            FileTreeModel model = new FileTreeModel(samples.getPath() + File.separator);
            FileNode root = (FileNode) model.getRoot();
            assertEquals(List.of("drums", "a.wav", "b.wav", "bank.sf2", "bank.dls"), children(model, root));

            FileNode font = (FileNode) root.getChildAt(3), set = (FileNode) root.getChildAt(4);
            assertTrue(font.isPlaylist() && set.isPlaylist());
            assertEquals(List.of("Sine"), children(model, font));
            assertEquals(0, ((FileNode) font.getChildAt(0)).getSequence());
            assertEquals(List.of("Sine"), children(model, set));
            assertEquals(0, ((FileNode) set.getChildAt(0)).getStartOffset());
        } finally {
            AppSettings.libraryPaths = paths;
            AppSettings.openFiles = handles;
            sf2.close();
            dls.close();
        }
    }
}
