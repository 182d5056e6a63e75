/*
 * Builds a dialog that shows a file name and lets the user pick a channel count of 1 or 2, a
 * sample rate and a sample size, preselected from a starting AudioFormat. The constructor lays out
 * three GridBag regions and seeds the controls by matching the format against the index-aligned
 * tables in AudioConstants. OK turns the selections into a new little-endian AudioFormat in the
 * public format field and sets confirmed. Cancel, its bound keystroke or closing the window leaves
 * confirmed false. Callers read confirmed and format once the dialog is disposed.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.sound.sampled.AudioFormat;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

/**
 * The dialog is its own listener for both buttons; actionPerformed tells them apart by object
 * identity.
 */
public final class AudioFormatDialog extends JDialog implements ActionListener {
    /**
     * File parameters are set up to this Dialog Box
     */

    private JButton okButton, cancelButton;
    /**
     * The controls are public so callers can read the current selections directly or through the
     * getters below.
     */
    public JSpinner channelsSpinner;
    public JComboBox sampleRateBox, sampleSizeBox;
    /**
     * Set to true only by the OK branch of actionPerformed; every other way of closing leaves it
     * false.
     */
    public boolean confirmed;
    /**
     * Replaced with a new AudioFormat on OK; after a cancel it keeps whatever value it already
     * had.
     */
    public AudioFormat format;

    public JSpinner getChannelsSpinner() {
        return channelsSpinner;
    }

    public JComboBox getSampleRateBox() {
        return sampleRateBox;
    }

    public JComboBox getSampleSizeBox() {
        return sampleSizeBox;
    }

    /**
     * The format of a new session, which has no file yet; it starts as the current format.
     */
    public AudioFormatDialog(AudioFormat format) {
        // Delegates with a fixed decoded name in place of a file path, so the file label shows
        // that text instead of a real file name.
        this(StringDecoder.decode(new EncodedString(new long[]{6699376615847122289L, -5416735690202739209L, 7286335197701256868L}).toString()), format);
        // Only this constructor stores the starting format in the field, so a cancelled dialog
        // built this way still reports the format it was given.
        this.format = format;
    }

    public AudioFormatDialog(String fileName, AudioFormat format) {
        setTitle(StringDecoder.decode(new EncodedString(new long[] {6632077325722635130L,8634337529090374692L,8039445896999799419L}).toString()));
        // Closing the window disposes it without touching confirmed, which therefore stays false,
        // the same as Cancel.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        confirmed = false;

        // c1 places the three top-level panels and is reused between them, so insets and fills set
        // for one panel carry over to the next unless reassigned.
        final GridBagLayout gb1 = new GridBagLayout();
        final GridBagConstraints c1 = new GridBagConstraints();
        getContentPane().setLayout(gb1);

        // =============================== north ================================

        JPanel p1 = new JPanel();
        final GridBagLayout gb2 = new GridBagLayout();
        final GridBagConstraints c2 = new GridBagConstraints();
        p1.setLayout(gb2);

        // The label text is a decoded caption joined to a separately encoded suffix; the same
        // pattern is used for the other captions below.
        String fileLabel = StringDecoder.decode(new EncodedString(new long[] {2716407868210073368L,-4555628260962691893L}).toString()) + (new EncodedString(new long[] {-4559198036493918514L,-4319117491227084497L}).toString());
        JLabel l1 = new JLabel(fileLabel);
        c2.gridx = 0;
        c2.gridy = 0;
        c2.weightx = 0.0;
        c2.weighty = 1.0;
        c2.anchor = GridBagConstraints.NORTHWEST;
        c2.fill = GridBagConstraints.HORIZONTAL;
        gb2.setConstraints(l1, c2);
        p1.add(l1);

        // Only the last path element is shown, so "/tmp/a.wav" displays as "a.wav".
        File f = new File(fileName);
        JLabel l2;
        l2 = new JLabel(f.getName());
        l2.setToolTipText(StringDecoder.decode(new EncodedString(new long[] {2988474434336610145L,-3529123865800524457L,-8382308503008244321L,3220294802044394774L}).toString()));

        c2.gridx = 1;
        c2.weightx = 1.0;
        c2.insets.left = 5;
        gb2.setConstraints(l2, c2);
        p1.add(l2);

        // The file panel sits in row 0, column 0 and stretches horizontally with the window.
        c1.gridx = 0;
        c1.gridy = 0;
        c1.weightx = 1.0;
        c1.weighty = 0.0;
        c1.anchor = GridBagConstraints.NORTHWEST;
        c1.fill = GridBagConstraints.HORIZONTAL;
        c1.insets.top = 5;
        c1.insets.left = 5;
        gb1.setConstraints(p1, c1);
        getContentPane().add(p1);

        // =============================== east =================================

        JPanel p2 = new JPanel();
        final GridBagLayout gb3 = new GridBagLayout();
        final GridBagConstraints c3 = new GridBagConstraints();
        p2.setLayout(gb3);

        okButton = new JButton(StringDecoder.decode(new EncodedString(new long[] {7618590185931730317L,3160992849441801014L}).toString()));
        okButton.addActionListener(this);
        c3.gridx = 0;
        c3.gridy = 0;
        c3.weightx = 1.0;
        c3.weighty = 1.0;
        c3.fill = GridBagConstraints.HORIZONTAL;
        c3.anchor = GridBagConstraints.NORTHWEST;
        gb3.setConstraints(okButton, c3);
        p2.add(okButton);

        // The OK panel goes in column 1 of row 0 and takes no extra width; the right inset of 5
        // set here persists in c1 until it is reset to 0 further down.
        c1.gridx = 1;
        c1.weightx = 0.0;
        c1.anchor = GridBagConstraints.NORTHWEST;
        c1.fill = GridBagConstraints.HORIZONTAL;
        c1.insets.right = 5;
        gb1.setConstraints(p2, c1);
        getContentPane().add(p2);

        // One action instance serves the keystroke binding below, so the keystroke sets confirmed
        // false and disposes in the same way as the button.
        final AudioDialogCancelAction cancelAction = new AudioDialogCancelAction(this);

        p2 = new JPanel();
        final GridBagLayout gb5 = new GridBagLayout();
        final GridBagConstraints c5 = new GridBagConstraints();
        p2.setLayout(gb5);

        cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[] {-3794044074043908212L,-1104647249003408928L}).toString()));
        cancelButton.addActionListener(this);
        // The input map and the action map must use the same action key, built here from identical
        // longs; if either string changes alone, the keystroke no longer reaches cancelAction.
        // WHEN_IN_FOCUSED_WINDOW makes it fire wherever focus is inside the dialog.
        cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke((new EncodedString(new long[] {5221436855645163293L,6072416541957051848L}).toString())), (new EncodedString(new long[] {4566719198787105714L,3493709915654173763L,-2138916640037333232L}).toString()));
        cancelButton.getActionMap().put((new EncodedString(new long[] {4566719198787105714L,3493709915654173763L,-2138916640037333232L}).toString()), cancelAction);
        c5.gridx = 0;
        c5.gridy = 0;
        c5.weightx = 1.0;
        c5.weighty = 0.0;
        c5.fill = GridBagConstraints.HORIZONTAL;
        c5.anchor = GridBagConstraints.NORTHWEST;
        gb5.setConstraints(cancelButton, c5);
        p2.add(cancelButton);

        // An empty panel under the Cancel button takes the spare vertical weight in this column.
        JPanel p3 = new JPanel();
        c5.gridy = 1;
        c5.weighty = 1.0;
        gb5.setConstraints(p3, c5);
        p2.add(p3);

        // The Cancel panel keeps gridx 1 from the OK panel and drops to row 1, filling both ways.
        c1.gridy = 1;
        c1.weighty = 1.0;
        c1.insets.bottom = 5;
        c1.fill = GridBagConstraints.BOTH;
        gb1.setConstraints(p2, c1);
        getContentPane().add(p2);

        // =============================== center ===============================

        JPanel p4 = new JPanel();
        final GridBagLayout gb6 = new GridBagLayout();
        final GridBagConstraints c6 = new GridBagConstraints();
        p4.setLayout(gb6);

        final String sampleRateLabel = StringDecoder.decode(new EncodedString(new long[] {2520250816385018149L,8388963591180620010L}).toString()) + (new EncodedString(new long[] {4277044781736136935L,-7429931655692038056L}).toString());
        JLabel l3 = new JLabel(sampleRateLabel);
        c6.gridx = 0;
        c6.gridy = 0;
        c6.weightx = 0.0;
        c6.weighty = 1.0;
        c6.insets.left = 15;
        c6.fill = GridBagConstraints.HORIZONTAL;
        c6.anchor = GridBagConstraints.NORTHWEST;
        gb6.setConstraints(l3, c6);
        p4.add(l3);

        // Clamps the starting channel count into the spinner's 1 to 2 range: 6 channels gives
        // min(max(6,1),2) = 2, and -1 gives 1.
        final SpinnerNumberModel channelsSpinnerModel = new SpinnerNumberModel(Math.min(Math.max(format.getChannels(), 1), 2), 1, 2, 1);
        channelsSpinner = new JSpinner(channelsSpinnerModel);
        channelsSpinner.setPreferredSize(new Dimension(60, 20));
        channelsSpinner.setToolTipText(StringDecoder.decode(new EncodedString(new long[] {6378087314954508725L,-2870925276386726880L,-6346220517300859935L,7076933364091717383L,7650724831852927403L}).toString()));
        c6.gridx = 1;
        c6.gridy = 0;
        c6.weightx = 1.0;
        c6.insets.left = 5;
        gb6.setConstraints(channelsSpinner, c6);
        p4.add(channelsSpinner);

        JLabel l = new JLabel(StringDecoder.decode(new EncodedString(new long[] {1544963277942765740L,-5463826129736150410L,-6853804412974420998L}).toString()) + (new EncodedString(new long[] {-9024675844351545401L,651839567954745954L}).toString()));
        c6.gridx = 0;
        c6.gridy = 1;
        c6.weightx = 0.0;
        c6.insets.left = 15;
        c6.insets.top = 5;
        gb6.setConstraints(l, c6);
        p4.add(l);

        // The box shows sampleRateNames in order, so its selected index is also an index into
        // sampleRates.
        sampleRateBox = new JComboBox(AudioConstants.sampleRateNames);
        // The prototype value fixes the box width from one string rather than from the widest
        // item.
        sampleRateBox.setPrototypeDisplayValue((new EncodedString(new long[] {7806385227877427203L,6937227451553086243L,205193482682326861L}).toString()));

        // Searches for an exact match between the float rate and an integer table entry: 44100.0
        // stops at index 5, while 44056.0 runs i up to 15.
        double prevSampleRate = format.getSampleRate();
        int i = 0;
        while (i < AudioConstants.sampleRates.length && prevSampleRate != AudioConstants.sampleRates[i]) {
            i++;
        }
        // With no match, i equals the item count, so no index is set and the box keeps its initial
        // selection, the first item.
        if (i < sampleRateBox.getItemCount()) {
            sampleRateBox.setSelectedIndex(i);
        }
        sampleRateBox.setToolTipText(StringDecoder.decode(new EncodedString(new long[] {-2438638423646594453L,1814658935624087109L,-409901690017462188L,8542254769278121491L}).toString()));
        c6.gridx = 1;
        c6.weightx = 1.0;
        c6.insets.left = 5;
        gb6.setConstraints(sampleRateBox, c6);
        p4.add(sampleRateBox);

        l = new JLabel(StringDecoder.decode(new EncodedString(new long[] {6477679904932750619L,-6131020160096056502L,-8141198259422897592L}).toString()) + (new EncodedString(new long[] {-9024675844351545401L,651839567954745954L}).toString()));
        c6.gridx = 0;
        c6.gridy = 2;
        c6.weightx = 0.0;
        c6.insets.left = 15;
        gb6.setConstraints(l, c6);
        p4.add(l);

        // The sample size is matched the same way as the rate: 24 bits selects index 2, and an
        // unlisted size leaves the first item selected.
        int prevSampleSize = format.getSampleSizeInBits();

        sampleSizeBox = new JComboBox(AudioConstants.sampleSizeNames);
        sampleSizeBox.setPreferredSize(new Dimension(70, 20));
        sampleSizeBox.setToolTipText(StringDecoder.decode(new EncodedString(new long[] {-1764176998468954159L,9027292624594245429L,-566744145577891625L,5855194116109508326L}).toString()));

        i = 0;
        while (i < AudioConstants.sampleSizes.length && prevSampleSize != AudioConstants.sampleSizes[i]) {
            i++;
        }
        if (i < sampleSizeBox.getItemCount()) {
            sampleSizeBox.setSelectedIndex(i);
        }
        c6.gridx = 1;
        c6.weightx = 1.0;
        c6.insets.left = 5;
        gb6.setConstraints(sampleSizeBox, c6);
        p4.add(sampleSizeBox);

        // push everything remaining to top and left
        JPanel p5 = new JPanel();
        c6.gridx = 0;
        c6.gridy = 3;
        c6.weightx = 0.0;
        c6.insets.left = 15;
        gb6.setConstraints(p5, c6);
        p4.add(p5);

        JPanel p6 = new JPanel();
        c6.gridx = 1;
        c6.weightx = 1.0;
        c6.insets.left = 5;
        gb6.setConstraints(p6, c6);
        p4.add(p6);

        // The centre panel takes row 1, column 0 and all spare space; the right inset is cleared
        // here because c1 still holds the 5 set for the east column.
        c1.gridx = 0;
        c1.gridy = 1;
        c1.weightx = 1.0;
        c1.weighty = 1.0;
        c1.insets.right = 0;
        c1.insets.bottom = 5;
        c1.fill = GridBagConstraints.BOTH;
        c1.anchor = GridBagConstraints.NORTHWEST;
        gb1.setConstraints(p4, c1);
        getContentPane().add(p4);

        // Sizes the dialog to its preferred layout; the constructor never calls setVisible, so the
        // dialog appears only when something else shows it.
        pack();
    }

    /**
     * Ok to continue?
     */

    public void actionPerformed(ActionEvent ev) {
        if (ev.getSource() == okButton) {
            final int channels = ((Integer) channelsSpinner.getValue()).intValue();
            // Both indices come from boxes filled from AudioConstants, so they index the aligned
            // numeric arrays directly.
            final int sampleRate = AudioConstants.sampleRates[sampleRateBox.getSelectedIndex()];
            final int sampleSize = AudioConstants.sampleSizes[sampleSizeBox.getSelectedIndex()];

            final AudioFormat.Encoding encoding;
            final int frameSize;
            // 8-bit samples are unsigned with one byte per channel; 16 and 24 bits are signed, and
            // 32 bits is float. Frame size is bytes per sample times channels, so 24-bit stereo
            // gives 24 / 8 * 2 = 6 bytes.
            if (sampleSize == 8) {
                encoding = AudioFormat.Encoding.PCM_UNSIGNED;
                frameSize = channels;
            } else if (sampleSize == 16) {
                encoding = AudioFormat.Encoding.PCM_SIGNED;
                frameSize = sampleSize / 8 * channels;
            } else if (sampleSize == 24) {
                encoding = AudioFormat.Encoding.PCM_SIGNED;
                frameSize = sampleSize / 8 * channels;
            } else if (sampleSize == 32) {
                encoding = AudioFormat.Encoding.PCM_FLOAT;
                frameSize = sampleSize / 8 * channels;
            } else {
                encoding = AudioFormat.Encoding.PCM_SIGNED;
                frameSize = channels;
            }
            // The frame rate equals the sample rate because each frame holds one sample per
            // channel; the final false makes the format little-endian.
            format = new AudioFormat(encoding, sampleRate, sampleSize, channels, frameSize, sampleRate, false);

            confirmed = true;
            // confirmed is set before dispose so that code resuming after the dialog closes sees
            // the result.
            dispose();
        } else if (ev.getSource() == cancelButton) {
            confirmed = false;
            dispose();
        }
    }
}
