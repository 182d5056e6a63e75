package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainFrameTest {
    static MainFrame frame;
    static String titleAtStart;
    static String oldTemp;

    @TempDir
    static File dir;

    /** Runs the task on the event thread and waits for it; a message box on the way fails the test. */
    static void run(Runnable task) throws Exception {
        boolean[] done = new boolean[1];
        SwingUtilities.invokeLater(() -> { task.run(); done[0] = true; });
        for (int i = 0; i < 600 && !done[0]; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    w.dispose();
                    fail("message: " + ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
                }
            }
            Thread.sleep(50);
        }
        assertTrue(done[0]);
    }

    /** Clicks the menu item and returns the dialog it opens. */
    static JDialog open(JMenuItem item) throws Exception {
        List<Window> before = Arrays.asList(Window.getWindows());
        SwingUtilities.invokeLater(item::doClick);
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && !before.contains(w)) return (JDialog) w;
            }
            Thread.sleep(50);
        }
        return null;
    }

    static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) return (AbstractButton) child;
            AbstractButton inner = child instanceof Container ? button((Container) child, text) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Presses OK and waits until the dialog has gone and its change is made. */
    static void ok(JDialog dialog) throws Exception {
        SwingUtilities.invokeLater(button(dialog.getContentPane(), "OK")::doClick);
        for (int i = 0; i < 100 && dialog.isShowing(); i++) Thread.sleep(50);
        SwingUtilities.invokeAndWait(() -> { });
    }

    static void close(JDialog dialog) throws Exception {
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    /** Back to the multitrack view, through the view button of the view shown. */
    static void toMultitrack() throws Exception {
        ViewportState[] views = {frame.pagePanel, frame.effectPanel, frame.midiPanel, frame.sequencePanel};
        run(views[SynthManager.mode].getState().first.pageButton::doClick);
        assertEquals(0, SynthManager.mode);
    }

    static String lastUndo() {
        return ((HistoryEntry) AudioTools.historyEntries.lastElement()).title;
    }

    @BeforeAll
    static void start() throws Exception {
        oldTemp = AppSettings.tempDir;
        AppSettings.tempDir = new File(dir, "temp").getPath(); // its new files go there, not into the working folder
        new File(AppSettings.tempDir).mkdir();
        run(() -> frame = new MainFrame());
        titleAtStart = frame.getTitle();
    }

    @AfterAll
    static void stop() {
        frame.dispose();
        AppSettings.tempDir = oldTemp;
    }

    @Test
    void windowIsTitledUntitledInDemoMode() {
        assertEquals("Orinj - Untitled (demo license)", titleAtStart);
    }

    @Test
    void eachViewOpensFromTheViewMenu() throws Exception {
        run(frame.pagePanel.menuBar.effectModeItem::doClick);
        assertEquals(1, SynthManager.mode);
        assertSame(frame.effectPanel.menuBar, frame.getJMenuBar());
        run(frame.effectPanel.menuBar.midiModeItem::doClick);
        assertEquals(2, SynthManager.mode);
        assertSame(frame.midiPanel.menuBar, frame.getJMenuBar());
        run(frame.midiPanel.menuBar.sequenceModeItem::doClick);
        assertEquals(3, SynthManager.mode);
        assertSame(frame.sequencePanel.menuBar, frame.getJMenuBar());
        run(frame.sequencePanel.menuBar.pageModeItem::doClick);
        assertEquals(0, SynthManager.mode);
        assertSame(frame.pagePanel.menuBar, frame.getJMenuBar());
    }

    @Test
    void preferencesAndToolsDialogsOpenFromTheirItemsAndApplyWithAnUndoEntry() throws Exception {
        toMultitrack();
        int delayWas = AppSettings.recordingDelay, buffersWere = AppSettings.bufferCount;
        boolean cursorWas = GuideOptions.current.cursorGuide, bitsWere = PlaybackEngine.reduceCapture16Bit;
        String tempWas = AppSettings.tempDir, baseWas = AppSettings.lastSoundFontPath;
        Vector devicesWere = new Vector(PlaybackEngine.inputLatencies);
        MultiMenuBar menu = frame.pagePanel.menuBar;
        DelayDialog delay = (DelayDialog) open(menu.toolsItem);
        delay.delayBox.setSelectedIndex(2);
        ok(delay);
        assertEquals(30, AppSettings.recordingDelay);
        assertEquals("Undo Recording Delay", lastUndo());

        OptionsDialog snap = (OptionsDialog) open(menu.optionsItem);
        snap.cursorBox.setSelected(false);
        ok(snap);
        assertFalse(GuideOptions.current.cursorGuide);
        assertEquals("Undo Snap Options", lastUndo());

        HelpDialog bits = (HelpDialog) open(menu.helpItem);
        bits.recordBox.setSelected(true);
        ok(bits);
        assertTrue(PlaybackEngine.reduceCapture16Bit);
        assertEquals("Undo Bit Resolution", lastUndo());

        FolderDialog folder = (FolderDialog) open(menu.preferencesItem);
        folder.pathField.setText(dir.getPath());
        ok(folder);
        assertEquals(dir.getPath(), AppSettings.tempDir);
        assertEquals("Undo Temporary Directory", lastUndo());

        SettingsDialog buffers = (SettingsDialog) open(menu.settingsItem);
        buffers.bufferCountSpinner.setValue(12);
        ok(buffers);
        assertEquals(12, AppSettings.bufferCount);
        assertEquals("Undo Buffer Preferences", lastUndo());

        ok(open(menu.deviceItem));
        assertEquals("Undo Device Properties", lastUndo());

        File bank = new File(dir, "base.sf2");
        bank.createNewFile();
        FilePickerDialog base = (FilePickerDialog) open(menu.libraryItem);
        base.pathField.setText(bank.getPath());
        ok(base);
        assertEquals(bank.getPath(), AppSettings.lastSoundFontPath);
        assertEquals("Undo Synthesizer Base", lastUndo());

        JDialog[] others = {open(menu.effectListItem), open(menu.skinsItem), open(menu.aboutItem)};
        assertTrue(others[0] instanceof FileListDialog);
        assertTrue(others[1] instanceof SelectionDialog);
        assertTrue(others[2] instanceof AboutDialog);
        for (int i = others.length - 1; i >= 0; i--) close(others[i]);
        AppSettings.recordingDelay = delayWas; // the preferences as they were, for the other tests
        AppSettings.bufferCount = buffersWere;
        GuideOptions.current.cursorGuide = cursorWas;
        PlaybackEngine.reduceCapture16Bit = bitsWere;
        AppSettings.tempDir = tempWas;
        AppSettings.lastSoundFontPath = baseWas;
        PlaybackEngine.inputLatencies = devicesWere;
    }

    @Test
    void effectsLoadFromTheProgramFolderIntoTheMenus() {
        assertFalse(AudioTools.effectPlugins.isEmpty());
        EffectDescriptor effect = (EffectDescriptor) AudioTools.effectPlugins.get(0);
        boolean inMenu = false;
        for (JMenu category : frame.pagePanel.menuBar.effectMenus) {
            for (int i = 0; i < category.getItemCount(); i++) inMenu |= category.getItem(i) == effect.pageMenuItem;
        }
        assertTrue(inMenu);
    }

    @Test
    void toolButtonsSetTheModeOfTheViewShown() throws Exception {
        run(() -> {
            frame.pagePanel.getState().second.fourthMode.doClick();
            frame.pagePanel.getState().first.effectButton.doClick();
            frame.effectPanel.getState().second.secondMode.doClick();
            frame.effectPanel.getState().first.sequenceButton.doClick();
            frame.sequencePanel.getState().second.thirdMode.doClick();
            frame.sequencePanel.getState().first.pageButton.doClick();
        });
        assertEquals(3, frame.pagePanel.timeline.toolState.value);
        assertEquals(1, frame.effectPanel.view.editMode.value);
        assertEquals(2, frame.sequencePanel.view.editMode.value);
        assertTrue(frame.pagePanel.getState().second.fourthMode.isSelected());
        run(frame.pagePanel.getState().second.firstMode::doClick);
    }
}
