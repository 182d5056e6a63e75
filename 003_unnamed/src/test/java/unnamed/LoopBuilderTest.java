package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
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

class LoopBuilderTest {
    static final double BEAT = 0.1875; // a sixteenth of the default 4/4 at 80 beats a minute

    @TempDir
    File dir;

    String oldTemp = AppSettings.currentProfile;

    @BeforeEach
    void noOpenFiles() {
        FileStore.projects = new Vector(0);
        FileStore.tempFiles = new Vector(0);
        AppSettings.currentProfile = dir.getPath(); // the working copies (rendered loops) go there
    }

    @AfterEach
    void restoreTemp() {
        AppSettings.currentProfile = oldTemp;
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

    /** A loop: track 0 clicks at beats 0, 4 and 8 and is called Kick, track 3 clicks at beat 2. */
    WindowHolder loop() throws Exception {
        WindowHolder loop = new WindowHolder(null);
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

    File save(WindowHolder loop) throws Exception {
        File file = new File(dir, "beat.klp");
        try (StringObjectOutputStream out = new StringObjectOutputStream(new FileOutputStream(file))) {
            assertTrue(loop.write(out));
        }
        return file;
    }

    @Test
    void loopSavedAndOpenedAgainHasTheSameBeats() throws Exception {
        File file = save(loop());

        WindowHolder again = new WindowHolder(null);
        again.openFile(file);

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
    void loopClipMixesTheSamplesAtTheirBeats() throws Exception {
        File file = save(loop());
        FileStore.frame = new FileConverter() {
            public void startConversion(File a, File b, Vector c, float d, float e, EnvelopeCurve f, EnvelopeCurve g, boolean h, boolean i, boolean j, boolean k) {}
            public void closeFile(File f) {}
            public boolean isInTimeline(String path) { return false; }
            public File getOutputFile() { return null; }
            public void replaceFile(File a, File b) {}
            public void restoreFile(File a, File b) {}
            public void replaceEffectFile(File a, File b) {}
        };
        SoundFileEffect clip = new SoundFileEffect(null, 44100f, 16, Settings.leftMeter, new Toggle());
        clip.setFile(file);

        assertTrue(clip.isReady());

        byte[] mix;
        try (AudioInputStream in = AudioSystem.getAudioInputStream(clip.outputFile)) {
            mix = in.readAllBytes();
        }
        assertEquals(3.0 * 44100 * 4, mix.length, 4);
        int[] expected = { 8000, 0, 3000, 0, 8000, 0, 0, 0, 8000 };
        for (int beat = 0; beat < expected.length; beat++) {
            int at = 4 * ((int) (beat * BEAT * 44100) + 100);
            assertEquals(expected[beat], (short) ((mix[at] & 0xff) | (mix[at + 1] << 8)), 1, "left at beat " + beat);
        }
    }

    @Test
    void trackMovedDownAndTheMoveUndone() throws Exception {
        WindowHolder loop = loop();
        File file = save(loop);
        FileStore.add(file, null, null, 0f, 0f, null, null, true, 0.0, true, null, null, null);
        loop.currentFile = file;
        AudioTools.register(loop.menuBar.historyMenu);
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
        WindowHolder saved = new WindowHolder(null);
        saved.openFile(file);
        assertEquals("Kick", saved.view.headers.parameterPanels[0].name);
        assertEquals(3, saved.view.editor.getPanel(0).getClipCount());
    }

    @Test
    void beatMoveUndonePlaysTheBeatAtItsPlaceAgain() throws Exception {
        AudioPanel beat = loop().view.editor.getPanel(3).getClip(0);
        LevelBinding move = new LevelBinding(beat);
        move.value = beat.getLevel();
        AudioTools.pushHistory(new Object[] { move }, "Undo Beat Position", 0);
        beat.setLevel(6 * BEAT);

        AudioTools.undo();

        assertEquals(2 * BEAT, beat.getLevel(), 1e-9);
        assertEquals(2 * BEAT, beat.getSource().getPosition(), 1e-9);
    }
}
