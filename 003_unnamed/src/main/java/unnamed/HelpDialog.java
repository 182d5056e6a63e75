package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Preferences > Bit Resolution: whether waves of more than 16 bits are played and recorded through 16-bit lines
 */
public final class HelpDialog extends JDialog implements ActionListener {
    JButton okButton;
    JButton cancelButton;
    JCheckBox playBox, recordBox;

    public HelpDialog() {
        super();
        setTitle(StringDecoder.decode(new EncodedString(new long[]{-5288312068764112039L, -7544897283451846228L, 375751452951272115L}).toString()));
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        final GridBagLayout gbl = new GridBagLayout();
        final GridBagConstraints gbc = new GridBagConstraints();
        getContentPane().setLayout(gbl);
        playBox = new JCheckBox(StringDecoder.decode(new EncodedString(new long[]{-4024790055691355463L, -1193862098285965949L, -5772061522073402776L, -8048874840464122244L, 52684559739464762L, 5499973462258960590L}).toString()), PlaybackEngine.reduceTo16Bit);
        recordBox = new JCheckBox(StringDecoder.decode(new EncodedString(new long[]{-4625790955893277220L, -5099788365559248714L, -5429180356397892006L, -6951186749279500661L, -7746411997500779321L, -1204768196389850480L, 5459678476606698732L}).toString()), PlaybackEngine.reduceCapture16Bit);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets.left = 5;
        gbc.insets.top = 5;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbl.setConstraints(playBox, gbc);
        getContentPane().add(playBox);
        gbc.gridy = 1;
        gbc.insets.top = 0;
        gbc.insets.bottom = 5;
        gbl.setConstraints(recordBox, gbc);
        getContentPane().add(recordBox);
        okButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-1516551015147544818L, 6626820730819382029L}).toString()));
        okButton.setPreferredSize(new Dimension(80, 25));
        okButton.addActionListener(this);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.insets.top = 5;
        gbc.insets.bottom = 0;
        gbc.insets.right = 5;
        gbl.setConstraints(okButton, gbc);
        getContentPane().add(okButton);
        cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{1332381679313209000L, -1710160689451150567L}).toString()));
        cancelButton.setPreferredSize(new Dimension(80, 25));
        cancelButton.addActionListener(this);
        // Escape cancels
        getRootPane().registerKeyboardAction(this, KeyStroke.getKeyStroke(new EncodedString(new long[]{807292862111484571L, 24869571064460908L}).toString()), JComponent.WHEN_IN_FOCUSED_WINDOW);
        gbc.gridy = 1;
        gbc.insets.top = 0;
        gbc.insets.bottom = 5;
        gbl.setConstraints(cancelButton, gbc);
        getContentPane().add(cancelButton);
        pack();
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        if (ev.getSource() == okButton) {
            AudioTools.pushHistory(new Object[] {new AppSettings()}, StringDecoder.decode(new EncodedString(new long[]{8137979624387527210L, 6515646537951532121L, -972054103473229014L, 1710480447568144232L}).toString()), 0);
            PlaybackEngine.reduceTo16Bit = playBox.isSelected();
            PlaybackEngine.reduceCapture16Bit = recordBox.isSelected();
        }
        dispose();
    }
}
