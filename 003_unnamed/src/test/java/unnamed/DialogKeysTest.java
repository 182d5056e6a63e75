package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.ShortMessage;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

class DialogKeysTest {

    /** Runs the action a key is bound to on the component, as the key would. */
    static void press(JComponent c, int condition, int key) {
        Object name = c.getInputMap(condition).get(KeyStroke.getKeyStroke(key, 0));
        c.getActionMap().get(name).actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, null));
    }

    /** Waits for the message box the program shows, closes it and returns its text. */
    static String takeMessage() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    String text = String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
                    w.dispose();
                    return text;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
        }
        return null;
    }

    @Test
    void beatPositionTakesAGoodTimeAndRefusesSecondsAbove59() throws Exception {
        DurationDialog dialog = new DurationDialog();
        dialog.maxValue = 100.0;
        dialog.setValue(2.5);
        dialog.timeFields.secondsField.setText("75");
        dialog.focusLost(new FocusEvent(dialog.timeFields.secondsField, FocusEvent.FOCUS_LOST));
        assertEquals("Please enter a number between 0 and 59", takeMessage());
        assertEquals(2.5, dialog.timeFields.getTime(), 1e-9);

        dialog.timeFields.secondsField.setText("7");
        button(dialog.getContentPane(), "OK").doClick();
        assertTrue(dialog.confirmed);
        assertEquals(7.5, dialog.timeFields.getTime(), 1e-9);
    }

    static EventEditDialog panDialog(MidiEvent event) {
        Vector tracks = new Vector();
        tracks.add("Track 1");
        return new EventEditDialog(event, 0, tracks, 0.001, false);
    }

    @Test
    void escapeClosesThePanDialogWithoutChangingTheEvent() throws Exception {
        MidiEvent event = new MidiEvent(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 10, 64), 480);
        EventEditDialog dialog = panDialog(event);
        dialog.tickField.setText("960");
        dialog.valueSpinner.setValue(100);
        press(dialog.cancelButton, JComponent.WHEN_IN_FOCUSED_WINDOW, KeyEvent.VK_ESCAPE);
        assertFalse(dialog.accepted);
        assertFalse(dialog.isDisplayable());
        assertEquals(480, event.getTick());
        assertEquals(64, ((ShortMessage) event.getMessage()).getData2());
    }

    @Test
    void tabWalksThePanDialogInItsPolicyOrder() throws Exception {
        EventEditDialog dialog = panDialog(new MidiEvent(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 10, 64), 0));
        Component[] order = {dialog.okButton, dialog.cancelButton, dialog.trackCombo, dialog.timePanel.minutesField,
                dialog.timePanel.secondsField, dialog.timePanel.millisField, dialog.tickField, dialog.channelCombo,
                ((JSpinner.DefaultEditor) dialog.valueSpinner.getEditor()).getTextField(), dialog.okButton};
        FocusTraversalPolicy policy = dialog.getFocusTraversalPolicy();
        Component c = policy.getFirstComponent(dialog);
        for (Component expected : order) {
            assertSame(expected, c);
            c = policy.getComponentAfter(dialog, c);
        }
        dialog.dispose();
    }
}
