package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

/**
 * Counts down the delay before recording; confirmed is true when the count reaches zero
 */
public final class CountdownDialog extends JDialog implements ActionListener {
    int secondsLeft;
    boolean confirmed;
    JLabel countdownLabel;
    private JButton cancelButton;
    private Timer timer;

    /**
     * Initializes a CountdownDialog
     * 
     * @param seconds delay in seconds
     */
    public CountdownDialog(int seconds) {
        super();
        final CloseDialogAction closeAction = new CloseDialogAction(this);
        setTitle(StringDecoder.decode(new EncodedString(new long[]
                {-4181981353544655566L, 315520354805910486L, -5530266409277345570L}).toString()));
        setModal(true);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        secondsLeft = seconds;
        confirmed = false;
        countdownLabel = new JLabel(Integer.toString(secondsLeft) + ' ' +
                StringDecoder.decode(new EncodedString(new long[] {113759606398771270L, 7799305837618856186L}).toString()));
        countdownLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(countdownLabel, BorderLayout.CENTER);
        cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]
                {-5573362510930750965L, -6332118299511083034L}).toString()));
        cancelButton.addActionListener(this);
        cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(new EncodedString(new long[]
                        {2742987041676597687L, -4225496679598931178L}).toString()),
                new EncodedString(new long[]
                        {4601616933816399737L, 5202658776455506052L, 7050021551818845745L}).toString());
        cancelButton.getActionMap().put(new EncodedString(new long[]
                {4601616933816399737L, 5202658776455506052L, 7050021551818845745L}).toString(), closeAction);
        getContentPane().add(cancelButton, BorderLayout.EAST);
        pack();
        timer = new Timer(true);
        timer.schedule(new CountdownTask(this), 1000, 1000);
    }

    /**
     * Counts down the recording delay of the preferences, when there is one; false when it was cancelled
     */
    static boolean passed(Component parent) {
        if (AppSettings.recordingDelay <= 0) return true;
        CountdownDialog dialog = new CountdownDialog(AppSettings.recordingDelay);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        return dialog.confirmed;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        confirmed = false;
        dispose();
    }

    @Override
    public final void dispose() {
        timer.cancel();
        super.dispose();
    }
}
