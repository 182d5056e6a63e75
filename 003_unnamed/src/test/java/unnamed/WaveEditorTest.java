package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Vector;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Single Wave view's editor with a one-second wave of 8000 samples, at 64 pixels per second. */
class WaveEditorTest {
    @TempDir
    File dir;

    TrackEditorPanel2 editor;

    @BeforeEach
    void openWave() throws Exception {
        new Settings();
        Settings.rightMeter.factor = 64.0;
        File wave = new File(dir, "tone.wav");
        AudioFormat format = new AudioFormat(8000.0f, 16, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[16000]), format, 8000),
                AudioFileFormat.Type.WAVE, wave);
        FileStore.projects = new Vector(0);
        FileStore.level = 2;
        FileStore.add(wave, wave, new Vector(0), 0.0f, 0.0f, new EnvelopeCurve(), new EnvelopeCurve(), true, 1.0, false,
                null, new TagTable(), new Vector(0));
        Handler handler = new Handler() {
            public void update() {}
            public void refresh() {}
        };
        PropertyHolder session = new PropertyHolder() {
            public void setName(String name) {}
            public String getName() { return null; }
            public void setIndex(int index) {}
            public int getIndex() { return 3; }
        };
        FileExporter exporter = (command, file) -> {};
        editor = new TrackEditorPanel2(new PlaybackEngine(1, null), handler, session, new ContextMenu2(e -> {}), exporter,
                new ControlPanel());
        assertTrue(editor.openClip(wave, null, new EffectSettingsPanel(), true));
    }

    @Test
    void waveIsShownWithItsLength() {
        assertEquals(1.0, editor.getClipEnd(), 1e-9);
        assertEquals(64, editor.currentClip.getWidth());
    }

    @Test
    void keySelectionCoversItsSamplesAndMouseSelectionSnapsToTheWaveEnd() {
        KeyStroke shiftRight = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK);
        for (int i = 0; i < 16; i++)
            editor.getActionMap().get(editor.getInputMap().get(shiftRight)).actionPerformed(null);
        assertEquals(0, Math.round(editor.getStartTime() * 8000));
        assertEquals(2000, Math.round(editor.getEndTime() * 8000));

        editor.setSelectMode();
        editor.mousePressed(new MouseEvent(editor.currentClip, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 5, 1, false, MouseEvent.BUTTON1));
        editor.mouseDragged(new MouseEvent(editor.currentClip, MouseEvent.MOUSE_DRAGGED, 0, 0, 63, 5, 1, false, MouseEvent.BUTTON1));
        assertEquals(1250, Math.round(editor.getStartTime() * 8000));
        assertEquals(8000, Math.round(editor.getEndTime() * 8000));
    }

    @Test
    void markerAddedAppearsInTheMarkersBar() {
        ControlBar bar = editor.getControlBar();
        bar.setSize(400, 20);
        bar.mouseClicked(new MouseEvent(bar, MouseEvent.MOUSE_CLICKED, 0, 0, 32, 5, 2, false, MouseEvent.BUTTON1));
        assertEquals(0.5, ((TextEvent) editor.getListeners().get(0)).time, 1e-9);
        assertEquals(1, bar.getComponentCount());
        bar.doLayout();
        assertEquals(32, bar.getComponent(0).getX());
        assertTrue(((JLabel) bar.getComponent(0)).getText().endsWith("1"));
    }
}
