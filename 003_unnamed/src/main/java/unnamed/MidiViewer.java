package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Dialog that edits the copyright message of the MIDI file.
 */
final class MidiViewer extends JDialog implements ActionListener {
    JTextField textField;
    private JButton okButton;
    private JButton cancelButton;
    boolean accepted;

    MidiViewer(String text) {
        setTitle(StringDecoder.decode(new EncodedString(new long[]{5384367531493376279L, -5278173207425295781L, 8722485057728718901L, 1494577637722547781L}).toString()));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        textField = new JTextField(text, 30);
        textField.addActionListener(this);
        okButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-1516551015147544818L, 6626820730819382029L}).toString()));
        okButton.addActionListener(this);
        cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{1332381679313209000L, -1710160689451150567L}).toString()));
        cancelButton.addActionListener(this);
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(new JLabel(StringDecoder.decode(new EncodedString(new long[]{5384367531493376279L, -5278173207425295781L, 8722485057728718901L, 1494577637722547781L}).toString()) + new EncodedString(new long[]{-2841327132798346045L, 5856389425422908593L}).toString()), BorderLayout.WEST);
        getContentPane().add(textField, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        accepted = false;
        pack();
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        accepted = e.getSource() != cancelButton;
        dispose();
    }
}
