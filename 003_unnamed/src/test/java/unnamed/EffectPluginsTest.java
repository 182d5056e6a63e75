package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffectpack.Compressor;
import com.evdelor.oreffectpack.Echo;
import com.evdelor.oreffectpack.NoiseGate;
import com.evdelor.oreffectpack.SimpleCompressor;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The effect plug-ins as the main window loads them from the effects jar the build puts into the program folder. */
class EffectPluginsTest {
    static final AudioFormat STEREO = new AudioFormat(44100f, 16, 2, true, false);

    static MainFrame frame;
    static String oldTemp;

    @TempDir
    static File dir;

    /** The main window loads the effect plug-ins of the program folder. */
    @BeforeAll
    static void start() throws Exception {
        oldTemp = AppSettings.tempDir;
        AppSettings.tempDir = dir.getPath(); // the new files of the window go there
        MainFrameTest.run(() -> frame = new MainFrame());
    }

    @AfterAll
    static void stop() throws Exception {
        AppSettings.tempDir = oldTemp;
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    static EffectChannel channel(EffectDescriptor d) throws Exception {
        return new EffectChannel((EffectInterface) d.constructor.newInstance(), d);
    }

    static EffectDescriptor descriptor(Class effect) {
        for (Object d : AudioTools.effectPlugins)
            if (((EffectDescriptor) d).constructor.getDeclaringClass() == effect)
                return (EffectDescriptor) d;
        throw new AssertionError(effect);
    }

    static EffectChannel channel(Class effect) throws Exception {
        return channel(descriptor(effect));
    }

    static JTextField firstField(Container c) {
        for (Component child : c.getComponents()) {
            JTextField f = child instanceof JTextField ? (JTextField) child : child instanceof Container ? firstField((Container) child) : null;
            if (f != null)
                return f;
        }
        return null;
    }

    static EffectChainPanel auxPanel(EffectChannel... effects) {
        EffectSlot slot = new EffectSlot();
        slot.effects.addAll(Arrays.asList(effects));
        return new EffectChainPanel(slot, STEREO, 1.0, null);
    }

    /** A stereo wave of a 1000 Hz tone. */
    static File tone(int frames) throws Exception {
        byte[] data = new byte[frames * 4];
        for (int i = 0; i < frames; i++) {
            short s = (short) (0.9 * Short.MAX_VALUE * Math.sin(2 * Math.PI * 1000 * i / 44100.0));
            data[4 * i] = data[4 * i + 2] = (byte) s;
            data[4 * i + 1] = data[4 * i + 3] = (byte) (s >> 8);
        }
        File file = new File(dir, "a.wav");
        try (AudioFileReader out = new AudioFileReader(file.getPath(), "rw", true, STEREO)) {
            assertTrue(out.writeData(data, data.length) && out.writeHeader());
        }
        return file;
    }

    @Test
    void effectOfAChainProcessesItsTrack() throws Exception {
        int frames = 8820;
        File file = tone(frames);
        try (AudioFileReader track = new AudioFileReader(file.getPath(), "r", false)) {
            assertEquals(0, track.getBufferSize());  // reads the file's length
            EffectChain dry = new EffectChain();
            dry.addTrack(track);
            EffectChain chain = new EffectChain();
            chain.addEffect(channel(SimpleCompressor.class));
            chain.addTrack(track);
            chain.resetAll();
            assertTrue(level(chain, frames) < 0.3 * level(dry, frames));
        }
    }

    /** One buffer of the chain, interleaved stereo. */
    static int[] play(EffectChain chain, int frames) {
        SampleBuffer[] b = new SampleBuffer[4];
        for (int i = 0; i < b.length; i++) {
            b[i] = new SampleBuffer();
            b[i].allocate(2 * frames);
            b[i].duration = frames / 44100.0;
        }
        EffectChain.mixBuffer = b[2];
        EffectChain.silenceBuffer = b[3];
        assertTrue(chain.process(b[0], b[1], STEREO, false));
        return b[0].data;
    }

    /** Level of the last quarter of one buffer of the chain. */
    static double level(EffectChain chain, int frames) {
        int[] data = play(chain, frames);
        double sum = 0;
        for (int i = 3 * frames / 2; i < 2 * frames; i++)
            sum += (double) data[i] * data[i];
        return Math.sqrt(sum);
    }

    @Test
    void rateTypedIntoThePitchDialogIsTheChainsPitchAfterEnterAndAfterLeavingTheField() throws Exception {
        EffectChain chain = new EffectChain();
        PitchDialog dialog = new PitchDialog(new PitchListener[] {chain});
        SwingUtilities.invokeAndWait(() -> { dialog.rateField.setText("1.1"); dialog.rateField.postActionEvent(); });
        assertEquals(1.1f, chain.getInputGain());
        SwingUtilities.invokeAndWait(() -> { dialog.rateField.setText("0.7"); dialog.focusLost(new FocusEvent(dialog.rateField, FocusEvent.FOCUS_LOST)); });
        assertEquals(0.7f, chain.getInputGain());
        dialog.dispose();
    }

    @Test
    void trackOfAChainAtHalfPitchPlaysAnOctaveLower() throws Exception {
        int frames = 8820;
        try (AudioFileReader track = new AudioFileReader(tone(frames).getPath(), "r", false)) {
            track.getBufferSize(); // reads the file's length
            EffectChain chain = new EffectChain();
            chain.applyPitch(0.5f);
            chain.addTrack(track);
            int[] data = play(chain, frames);
            int crossings = 0;
            for (int i = frames + 2; i < data.length; i += 2) // the second half, from the first half of the wave stretched
                if ((data[i - 2] < 0) != (data[i] < 0))
                    crossings++;
            assertEquals(500, crossings / 2 / 0.1, 10);
        }
    }

    @Test
    void groupsCopiedForTheGroupsDialogHaveAuxEffectsOfTheirOwn() throws Exception {
        RecordList groups = new RecordList();
        groups.add(new EffectState());
        RecordList edited = new RecordList();
        edited.copyFrom(groups); // as the Groups dialog opens
        ((EffectState) edited.get(0)).settings.effects.add(channel(Echo.class));
        assertEquals(0, ((EffectState) groups.get(0)).settings.effects.size()); // until its OK
    }

    @Test
    void undoGivesBackASettingChangedInTheEffectWindow() throws Exception {
        EffectChannel gate = channel(NoiseGate.class);
        EffectChainPanel panel = auxPanel(gate);
        JMenuItem undoItem = new JMenuItem();
        AudioTools.register(undoItem);
        panel.editButton.doClick();
        JTextField threshold = firstField((Container) gate.getPanel());
        String before = threshold.getText();
        threshold.setText("-40");
        threshold.postActionEvent();
        assertEquals("-40.0", threshold.getText());
        undoItem.doClick();
        assertEquals(before, threshold.getText());
        EffectChainPanel.closeDialogs();
        assertNull(gate.getPanel());
    }

    @Test
    void everyEffectOpensItsEditorFromTheChain() throws Exception {
        Vector effects = new Vector();
        for (Object d : AudioTools.effectPlugins)
            effects.add(channel((EffectDescriptor) d));
        EffectChainPanel panel = auxPanel((EffectChannel[]) effects.toArray(new EffectChannel[0]));
        for (int i = 0; i < effects.size(); i++) {
            panel.effectList.setSelectedIndex(i);
            panel.editButton.doClick();
            Component editor = (Component) ((EffectChannel) effects.get(i)).getPanel();
            assertTrue(editor.isShowing() && SwingUtilities.getWindowAncestor(editor) instanceof EffectWindow);
        }
        EffectChainPanel.closeDialogs();
    }

    @Test
    void effectsSavedFromATrackLoadOnAnotherInTheirOrder() throws Exception {
        Document2 doc = frame.pagePanel;
        doc.timeline.selectedTrack = 0;
        MainFrameTest.run(descriptor(Echo.class).pageMenuItem::doClick);
        MainFrameTest.run(descriptor(Compressor.class).pageMenuItem::doClick);
        EffectChannel saved = (EffectChannel) doc.engine.getChannel(0).effects.get(1);
        ((Compressor) saved.getEffect()).setAttack(12, 1, false);
        for (Object effect : doc.engine.getChannel(0).effects) // their editors
            SwingUtilities.invokeAndWait(SwingUtilities.getWindowAncestor((Component) ((EffectChannel) effect).getPanel())::dispose);
        File stack = new File(dir, "compressor.orinjeffectstack");
        MidiViewTest.choose(doc.menuBar.saveEffectsItem, stack);

        doc.timeline.selectedTrack = 1;
        MidiViewTest.choose(doc.menuBar.loadEffectsItem, stack);
        EffectChannel loaded = (EffectChannel) doc.engine.getChannel(1).effects.get(1);
        assertSame(Echo.class, ((EffectChannel) doc.engine.getChannel(1).effects.get(0)).getEffect().getClass());
        assertEquals(12, ((Compressor) loaded.getEffect()).getAttack(1));
    }

    @Test
    void effectsFileWithAnEffectThatIsNotInstalledCannotBeOpened() throws Exception {
        Document2 doc = frame.pagePanel;
        doc.timeline.selectedTrack = 2;
        MainFrameTest.run(descriptor(Echo.class).pageMenuItem::doClick);
        SwingUtilities.invokeAndWait(SwingUtilities.getWindowAncestor((Component) ((EffectChannel) doc.engine.getChannel(2).effects.get(0)).getPanel())::dispose);
        File stack = new File(dir, "echo.orinjeffectstack");
        MidiViewTest.choose(doc.menuBar.saveEffectsItem, stack);

        EffectDescriptor echo = descriptor(Echo.class);
        int index = AudioTools.effectPlugins.indexOf(echo);
        AudioTools.effectPlugins.remove(index);
        doc.timeline.selectedTrack = 3;
        String[] message = new String[1];
        Thread answer = SingleWaveViewTest.answer("OK", message);
        MidiViewTest.choose(doc.menuBar.loadEffectsItem, stack);
        answer.join(3000);
        answer.interrupt();
        AudioTools.effectPlugins.add(index, echo);
        assertEquals("Cannot open the file", message[0]);
    }

    @Test
    void undoPutsMovedAndRemovedEffectsBack() throws Exception {
        EffectChannel echo = channel(Echo.class);
        EffectChainPanel panel = auxPanel(echo, channel(NoiseGate.class));
        JMenuItem undoItem = new JMenuItem();
        AudioTools.register(undoItem);
        panel.effectList.setSelectedIndex(0);
        panel.moveDownButton.doClick();
        assertSame(echo, panel.chain.effects.get(1));
        undoItem.doClick();
        assertSame(echo, panel.chain.effects.get(0));
        panel.effectList.setSelectedIndex(1);
        panel.removeButton.doClick();
        assertEquals(1, panel.chain.effects.size());
        undoItem.doClick();
        assertSame(NoiseGate.class, ((EffectChannel) panel.chain.effects.get(1)).getEffect().getClass());
        assertEquals(1, panel.effectList.getSelectedIndex());
    }

    @Test
    void arrowAndPageKeysStepVolumeAndPan() {
        EffectChainPanel panel = auxPanel();
        DialogKeysTest.press(panel.levelField, JComponent.WHEN_FOCUSED, java.awt.event.KeyEvent.VK_PAGE_UP);
        DialogKeysTest.press(panel.levelField, JComponent.WHEN_FOCUSED, java.awt.event.KeyEvent.VK_UP);
        assertEquals(1.1f, panel.chain.shift);
        assertEquals(11, panel.levelSlider.getValue());
        panel.mixField.setText("5");
        DialogKeysTest.press(panel.mixField, JComponent.WHEN_FOCUSED, java.awt.event.KeyEvent.VK_PAGE_DOWN);
        assertEquals(-0.05f, panel.chain.pan);
        assertEquals("-5", panel.mixField.getText());
    }
}
