package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MultitrackTest implements Toggleable, FileConverter {
    @TempDir
    File dir;
    Document2 doc;
    File opened;

    String oldTemp = AppSettings.currentProfile;

    @BeforeEach
    void setUp() {
        new Settings();
        SynthManager.initLists();
        SynthManager.toggleTarget = this;
        FileStore.frame = this;
        FileStore.projects = new Vector(0);
        doc = new Document2(null);
        AppSettings.currentProfile = dir.getPath(); // the working copies (rendered loops) go there
    }

    @AfterEach
    void restoreTemp() {
        AppSettings.currentProfile = oldTemp;
    }

    /** A stereo 16-bit wave of constant samples. */
    File wav(String name, int frames, int value) throws Exception {
        byte[] data = new byte[frames * 4];
        for (int i = 0; i < data.length; i += 2) {
            data[i] = (byte) value;
            data[i + 1] = (byte) (value >> 8);
        }
        File file = new File(dir, name);
        AudioFormat format = new AudioFormat(44100f, 16, 2, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, frames), AudioFileFormat.Type.WAVE, file);
        return file;
    }

    /** Puts a wave clip on a track at a time, as Insert Wave does. */
    WaveformPanel insert(int track, File file, double time) {
        return insert(track, new WaveformPanel(Settings.leftMeter, new Toggle()), file, time);
    }

    WaveformPanel insert(int track, WaveformPanel clip, File file, double time) {
        assertTrue(clip.exportWithOptions(file, new Object[] {Float.valueOf(44100f), Integer.valueOf(16)}));
        clip.setVolume(time);
        clip.addMouseListener(doc.timeline);
        clip.addMouseListener(doc);
        clip.addMouseMotionListener(doc.timeline);
        doc.trackAt(track).project.addTrack(clip.getAudioSource());
        doc.trackAt(track).addItem(clip);
        return clip;
    }

    /** Mixes the session down and gives the left samples of the mix at the frames asked. */
    int[] mix(int... frames) throws Exception {
        SaveFileTask task = new SaveFileTask(doc);
        task.path = dir.getPath();
        task.run();
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        byte[] bytes;
        try (AudioInputStream in = AudioSystem.getAudioInputStream(opened)) {
            bytes = in.readAllBytes();
        }
        int[] left = new int[frames.length];
        for (int i = 0; i < frames.length; i++)
            left[i] = (short) ((bytes[4 * frames[i]] & 0xff) | (bytes[4 * frames[i] + 1] << 8));
        return left;
    }

    void mouse(Component clip, int id, int x, int y) {
        MouseEvent e = new MouseEvent(clip, id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1);
        if (id == MouseEvent.MOUSE_PRESSED) doc.timeline.mousePressed(e);
        else if (id == MouseEvent.MOUSE_DRAGGED) doc.timeline.mouseDragged(e);
        else doc.timeline.mouseReleased(e);
    }

    @Test
    void clipMovedToAnotherTrackAndTheMoveUndone() throws Exception {
        AudioTools.register(doc.menuBar.historyMenu);
        WaveformPanel clip = insert(0, wav("a.wav", 4410, 1000), 0.0);
        doc.timeline.trackContainer.setSize(1000, 5000);
        doc.timeline.trackContainer.doLayout();
        doc.trackAt(0).doLayout();

        int down = Settings.formatVersion + Settings.channelCount;
        mouse(clip, MouseEvent.MOUSE_PRESSED, 5, 5);
        mouse(clip, MouseEvent.MOUSE_DRAGGED, 5 + (int) Settings.leftMeter.factor, 5 + down);
        mouse(clip, MouseEvent.MOUSE_RELEASED, 5 + (int) Settings.leftMeter.factor, 5 + down);
        assertEquals(1.0, clip.getVolume(), 1e-9);
        assertTrue(doc.trackAt(1).items.contains(clip) && !doc.trackAt(0).items.contains(clip));
        assertTrue(doc.engine.getChannel(1).tracks.contains(clip.getAudioSource()));

        doc.menuBar.historyMenu.doClick();
        assertEquals(0.0, clip.getVolume(), 1e-9);
        assertTrue(doc.trackAt(0).items.contains(clip) && !doc.trackAt(1).items.contains(clip));
        assertTrue(doc.engine.getChannel(0).tracks.contains(clip.getAudioSource()));
        assertTrue(doc.engine.getChannel(1).tracks.isEmpty());
    }

    @Test
    void mixdownOfTwoTracksIsTheirSum() throws Exception {
        insert(0, wav("a.wav", 4410, 1000), 0.0);
        insert(1, wav("b.wav", 4410, 3000), 0.05);
        int[] left = mix(441, 3087, 5292);
        assertEquals(1000, left[0], 1);
        assertEquals(4000, left[1], 1);
        assertEquals(3000, left[2], 1);
    }

    @Test
    void loopClipPlacedOnATrackPlaysTheLoop() throws Exception {
        LoopBuilderTest loops = new LoopBuilderTest();
        loops.dir = dir;
        SoundFileEffect clip = new SoundFileEffect(null, 44100f, 16, Settings.leftMeter, new Toggle());
        clip.sourceFile = loops.save(loops.loop()); // Insert Loop: kick at beats 0, 4, 8, snare at beat 2
        insert(2, clip, clip.outputFile, 1.0);
        int[] left = mix(100, 44100 + 100, 44100 + (int) (2 * LoopBuilderTest.BEAT * 44100) + 100,
                44100 + (int) (4 * LoopBuilderTest.BEAT * 44100) + 100, 44100 + (int) (5 * LoopBuilderTest.BEAT * 44100));
        assertEquals(0, left[0], 1);
        assertEquals(8000, left[1], 1);
        assertEquals(3000, left[2], 1);
        assertEquals(8000, left[3], 1);
        assertEquals(0, left[4], 1);
    }

    @Test
    void muteAndSoloChangeTheMixdown() throws Exception {
        insert(0, wav("a.wav", 4410, 1000), 0.0);
        insert(1, wav("b.wav", 4410, 3000), 0.0);
        doc.channels.get(1).firstButton.doClick();
        assertEquals(1000, mix(100)[0], 1);
        doc.channels.get(1).secondButton.doClick();
        assertEquals(3000, mix(100)[0], 1);
        doc.channels.get(1).secondButton.doClick();
        doc.channels.get(1).firstButton.doClick();
        assertEquals(4000, mix(100)[0], 1);
    }

    @Test
    void sessionPartWrittenAndReadBackKeepsTracksAndClips() throws Exception {
        File a = wav("a.wav", 4410, 1000);
        insert(0, a, 0.0);
        insert(3, wav("b.wav", 4410, 3000), 0.5);
        doc.channels.get(3).nameField.setText("Bass");
        doc.channels.get(3).secondButton.doClick();
        File session = new File(dir, "s.kal");
        try (StringObjectOutputStream out = new StringObjectOutputStream(new FileOutputStream(session))) {
            assertTrue(doc.write(out, session));
        }

        Document2 back = new Document2(null);
        try (ObjectStreamReader in = new ObjectStreamReader(new FileInputStream(session))) {
            assertTrue(back.read(in, session, null));
        }
        assertEquals(a.getCanonicalFile(), back.trackAt(0).getItem(0).getFile().getCanonicalFile());
        assertEquals(1, back.trackAt(3).items.size());
        assertEquals(0.5, back.trackAt(3).getItem(0).getVolume(), 1e-9);
        assertEquals(1, back.engine.getChannel(3).tracks.size());
        assertEquals("Bass", back.channels.get(3).nameField.getText());
        assertTrue(back.channels.get(3).secondToggle);
        assertEquals(0, back.trackAt(1).items.size());
    }

    @Override
    public void setSaved(boolean saved) {
    }

    @Override
    public void stopPlayback() {
    }

    @Override
    public void startConversion(File out, File preview, Vector fx, float volume, float pan, EnvelopeCurve volumeCurve,
            EnvelopeCurve panCurve, boolean open, boolean view, boolean untitled, boolean relink) {
        opened = out;
    }

    @Override
    public void closeFile(File f) {
    }

    @Override
    public boolean isInTimeline(String path) {
        return false;
    }

    @Override
    public File getOutputFile() {
        return null;
    }

    @Override
    public void replaceFile(File src, File dst) {
    }

    @Override
    public void restoreFile(File src, File dst) {
    }

    @Override
    public void replaceEffectFile(File src, File dst) {
    }
}
