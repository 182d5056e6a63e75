package unnamed;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/** Keys and message boxes of the program's dialogs, for the tests of the views that open them. */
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
}
