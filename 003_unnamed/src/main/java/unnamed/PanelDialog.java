package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * Dialog that edits a tempo event of the controller lane: time, track and beats per minute.
 */
public final class PanelDialog extends JDialog implements ActionListener {
    public JComboBox trackCombo;
    JTextField timeField;
    JTextField tempoField;
    JButton okButton;
    private JButton cancelButton;
    private MidiEvent event;
    private double secondsPerTick;
    public boolean accepted;
    public boolean warnStartEventMoveChoice;
    public boolean darkModeChoice;

    public PanelDialog(MidiEvent event, int trackIndex, Vector trackNames, double secondsPerTick, boolean warnStartEventMove, boolean darkMode) {
        this.event = event;
        this.secondsPerTick = secondsPerTick;
        warnStartEventMoveChoice = warnStartEventMove;
        darkModeChoice = darkMode;
        setTitle(StringDecoder.decode(new EncodedString(new long[]{-7014311507878975844L, -8358744370506776548L}).toString()));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        byte[] data = ((MetaMessage) event.getMessage()).getData();
        int mpqn = ((data[0] & 0xFF) << 16) + ((data[1] & 0xFF) << 8) + (data[2] & 0xFF);
        trackCombo = new JComboBox(trackNames);
        trackCombo.setSelectedIndex(trackIndex);
        timeField = new JTextField(Double.toString(event.getTick() * secondsPerTick));
        tempoField = new JTextField(Double.toString(Math.round(6E09 / mpqn) / 100.0));
        JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
        fields.add(new JLabel(StringDecoder.decode(new EncodedString(new long[]{-567666234502943604L, -1827236180672825402L}).toString()) + new EncodedString(new long[]{-2841327132798346045L, 5856389425422908593L}).toString()));
        fields.add(trackCombo);
        fields.add(new JLabel(StringDecoder.decode(new EncodedString(new long[]{-4710750806767601809L, 5565953018906206550L, 177882087746279997L}).toString()) + new EncodedString(new long[]{-2841327132798346045L, 5856389425422908593L}).toString()));
        fields.add(timeField);
        fields.add(new JLabel(StringDecoder.decode(new EncodedString(new long[]{-4656751838402329060L, 1348261326781189216L, 7806341063274070345L}).toString()) + new EncodedString(new long[]{-2841327132798346045L, 5856389425422908593L}).toString()));
        fields.add(tempoField);
        okButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-1516551015147544818L, 6626820730819382029L}).toString()));
        okButton.addActionListener(this);
        cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{1332381679313209000L, -1710160689451150567L}).toString()));
        cancelButton.addActionListener(this);
        cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(new EncodedString(new long[]{807292862111484571L, 24869571064460908L}).toString()), new EncodedString(new long[]{-7488522095091308743L, -6913495342817863271L, -4656869597139022413L}).toString());
        cancelButton.getActionMap().put(new EncodedString(new long[]{-7488522095091308743L, -6913495342817863271L, -4656869597139022413L}).toString(), new PanelDialogCloseAction(this));
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        accepted = false;
        pack();
    }

    static void closeDialog(PanelDialog dialog, boolean accepted) {
        dialog.accepted = accepted;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            double time;
            double tempo;
            try {
                time = Double.parseDouble(timeField.getText());
                tempo = Double.parseDouble(tempoField.getText());
            }
            catch (NumberFormatException ex) {
                timeField.grabFocus();
                return;
            }
            // microseconds per quarter note in three bytes
            if (time < 0 || tempo < 4 || tempo > 60E06) {
                timeField.grabFocus();
                return;
            }
            int mpqn = (int) Math.round(6E07 / tempo);
            byte[] data = {(byte) (mpqn >> 16), (byte) (mpqn >> 8), (byte) mpqn};
            try {
                ((MetaMessage) event.getMessage()).setMessage(0x51, data, 3);
            }
            catch (InvalidMidiDataException ex) {
                System.out.println(new EncodedString(new long[]{-5581032871224842447L, -4917380574412019124L, -5820286995826082383L, -2327827084504747960L, 1928703538232971930L, -7429659241553811568L, -4922129212829369613L}).toString() + ex);
                return;
            }
            event.setTick(Math.round(time / secondsPerTick));
            accepted = true;
        }
        dispose();
    }
}
