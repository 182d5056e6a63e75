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
 * Preferences > Snap Options: the guides that edited positions snap to
 */
public final class OptionsDialog extends JDialog implements ActionListener {
    JButton okButton;
    JButton cancelButton;
    JCheckBox gridBox, cursorBox, edgesBox;
    boolean confirmed;

    public OptionsDialog() {
        super();
        setTitle(StringDecoder.decode(new EncodedString(new long[]{-6226888032634729996L, 104725466274285990L, -2136281449875301838L}).toString()));
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        final GridBagLayout gbl = new GridBagLayout();
        final GridBagConstraints gbc = new GridBagConstraints();
        getContentPane().setLayout(gbl);
        gridBox = new JCheckBox(StringDecoder.decode(new EncodedString(new long[]{1551394665551607364L, 2831620352719801188L, -940581353767093856L, -2110365705353307512L}).toString()), GuideOptions.current.gridGuides);
        cursorBox = new JCheckBox(StringDecoder.decode(new EncodedString(new long[]{1325923253233719830L, 3496501622810548008L, 5581119035238344008L, -6909805347158897678L}).toString()), GuideOptions.current.cursorGuide);
        edgesBox = new JCheckBox(StringDecoder.decode(new EncodedString(new long[]{-634576001877433830L, -6247021138243795018L, 6352813632670583672L, 8676821916085503473L, 5814078600907459091L}).toString()), GuideOptions.current.clipEdges);
        // the check boxes in the first column
        gbc.gridx = 0;
        gbc.insets.left = 5;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        final JCheckBox[] boxes = {gridBox, cursorBox, edgesBox};
        for (int i = 0; i < boxes.length; i++) {
            gbc.gridy = i;
            gbc.insets.top = i == 0 ? 5 : 0;
            gbl.setConstraints(boxes[i], gbc);
            getContentPane().add(boxes[i]);
        }
        // OK and Cancel in the second column
        okButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-1516551015147544818L, 6626820730819382029L}).toString()));
        okButton.setPreferredSize(new Dimension(80, 25));
        okButton.addActionListener(this);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.insets.top = 5;
        gbc.insets.right = 5;
        gbl.setConstraints(okButton, gbc);
        getContentPane().add(okButton);
        cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{1332381679313209000L, -1710160689451150567L}).toString()));
        cancelButton.setPreferredSize(new Dimension(80, 25));
        cancelButton.addActionListener(this);
        cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(new EncodedString(new long[]{807292862111484571L, 24869571064460908L}).toString()), new EncodedString(new long[]{-7488522095091308743L, -6913495342817863271L, -4656869597139022413L}).toString());
        cancelButton.getActionMap().put(new EncodedString(new long[]{-7488522095091308743L, -6913495342817863271L, -4656869597139022413L}).toString(), new CloseAction2(this));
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
            AudioTools.pushHistory(new Object[] {GuideOptions.current}, StringDecoder.decode(new EncodedString(new long[]{-566026946100517947L, -1946351145516516519L, 7605035072692959256L, 8670272721028024918L}).toString()), 0);
            GuideOptions.current.gridGuides = gridBox.isSelected();
            GuideOptions.current.cursorGuide = cursorBox.isSelected();
            GuideOptions.current.clipEdges = edgesBox.isSelected();
            confirmed = true;
            dispose();
        } else if (ev.getSource() == cancelButton) {
            confirmed = false;
            dispose();
        }
    }
}
