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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Dialog that edits a time signature event of the controller lane: time, track, numerator and denominator.
 */
public final class TempoEditDialog extends JDialog implements ActionListener {
    public JComboBox trackCombo;
    JTextField timeField;
    JTextField numeratorField;
    JComboBox denominatorCombo;
    JButton okButton;
    private JButton cancelButton;
    private MidiEvent event;
    private double secondsPerTick;
    public boolean confirmed;

    public TempoEditDialog(MidiEvent event, int trackIndex, Vector trackNames, double secondsPerTick) {
        this.event = event;
        this.secondsPerTick = secondsPerTick;
        setTitle(StringDecoder.decode(new EncodedString(new long[]{-450636212437255657L, -8756233183027517835L, 7648826101862764220L}).toString()));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        byte[] data = ((MetaMessage) event.getMessage()).getData();
        trackCombo = new JComboBox(trackNames);
        trackCombo.setSelectedIndex(trackIndex);
        timeField = new JTextField(Double.toString(event.getTick() * secondsPerTick));
        numeratorField = new JTextField(Integer.toString(data[0] & 0xFF));
        denominatorCombo = new JComboBox(new Integer[] {1, 2, 4, 8, 16, 32});
        denominatorCombo.setSelectedIndex(Math.min(data[1], 5));
        JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
        fields.add(new JLabel(StringDecoder.decode(new EncodedString(new long[]{-567666234502943604L, -1827236180672825402L}).toString()) + new EncodedString(new long[]{-2841327132798346045L, 5856389425422908593L}).toString()));
        fields.add(trackCombo);
        fields.add(new JLabel(StringDecoder.decode(new EncodedString(new long[]{-4710750806767601809L, 5565953018906206550L, 177882087746279997L}).toString()) + new EncodedString(new long[]{-2841327132798346045L, 5856389425422908593L}).toString()));
        fields.add(timeField);
        fields.add(new JLabel(StringDecoder.decode(new EncodedString(new long[]{-1990529380191571290L, 5958868396201522003L, 2481182544969621186L}).toString()) + new EncodedString(new long[]{-2841327132798346045L, 5856389425422908593L}).toString()));
        fields.add(numeratorField);
        fields.add(new JLabel(StringDecoder.decode(new EncodedString(new long[]{-4045151496048017463L, 8970454946833800170L, 7129277548670089748L}).toString()) + new EncodedString(new long[]{-2841327132798346045L, 5856389425422908593L}).toString()));
        fields.add(denominatorCombo);
        okButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-1516551015147544818L, 6626820730819382029L}).toString()));
        okButton.addActionListener(this);
        cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{1332381679313209000L, -1710160689451150567L}).toString()));
        cancelButton.addActionListener(this);
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        confirmed = false;
        pack();
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            double time;
            int numerator;
            try {
                time = Double.parseDouble(timeField.getText());
                numerator = Integer.parseInt(numeratorField.getText());
            }
            catch (NumberFormatException ex) {
                timeField.grabFocus();
                return;
            }
            if (time < 0 || numerator < 1 || numerator > 127) {
                timeField.grabFocus();
                return;
            }
            MetaMessage message = (MetaMessage) event.getMessage();
            byte[] data = message.getData();
            data[0] = (byte) numerator;
            data[1] = (byte) denominatorCombo.getSelectedIndex();
            try {
                message.setMessage(0x58, data, data.length);
            }
            catch (InvalidMidiDataException ex) {
                System.out.println(new EncodedString(new long[]{2200174718736445184L, 3204771121306883463L, -5864984742370065069L, -5119911604138400110L, 1708499211360268697L, 3246392705133812251L, -2981541419381677434L}).toString() + ex);
                return;
            }
            event.setTick(Math.round(time / secondsPerTick));
            confirmed = true;
        }
        dispose();
    }
}
