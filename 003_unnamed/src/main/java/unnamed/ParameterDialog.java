/*
 * Builds a dialog with an editable title field and one labelled text field for each row of
 * TagTable.keys, prefilled from a TagTable of preferences. After the dialog closes, callers read
 * titleField, confirmed and getValue. makeReadOnly turns it into a viewer in which OK no longer
 * confirms. Cancel, its keystroke or closing the window leaves confirmed false.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * User specifies a title and a set of parameter values
 */
public final class ParameterDialog extends JDialog implements ActionListener {

    private JButton okButton, cancelButton;
    /**
     * Index-aligned with TagTable.keys; getValue relies on field i belonging to key row i.
     */
    private JTextField valueFields[];
    public JTextField titleField;
    /**
     * True only after OK is pressed while the title field is editable.
     */
    public boolean confirmed;

    /**
     * numberName1 is the initial title text; preferences supplies the starting value for each key
     * row.
     */
    public ParameterDialog(final String numberName1, final TagTable preferences) {
        // Created first so the keystroke binding below can share it; it sets confirmed false and
        // disposes.
        final ParameterDialogCancelAction cancelAction = new ParameterDialogCancelAction(this);

        setTitle(StringDecoder.decode(new EncodedString(new long[] {-2294419616551119240L,6394414434298526125L,-9023981610209761192L}).toString()));
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        confirmed = false;

        final GridBagLayout gb1 = new GridBagLayout();
        final GridBagConstraints c1 = new GridBagConstraints();
        getContentPane().setLayout(gb1);

        // ==================== west =====================

        JPanel p1 = new JPanel();
        final GridBagLayout gb2 = new GridBagLayout();
        final GridBagConstraints c2 = new GridBagConstraints();
        p1.setLayout(gb2);

        final String titleName = StringDecoder.decode(new EncodedString(new long[] {-1249118540704747181L,6949297932355668L,5897603057869485852L}).toString());

        JLabel l1 = new JLabel(titleName + (new EncodedString(new long[] {3888835601408004104L,-2542781324073801683L}).toString()));
        c2.gridx = 0;
        c2.gridy = 0;
        c2.weightx = 0.0;
        c2.weighty = 1.0;
        c2.insets.left = 5;
        c2.insets.top = 5;
        c2.anchor = GridBagConstraints.NORTHWEST;
        c2.fill = GridBagConstraints.HORIZONTAL;
        gb2.setConstraints(l1, c2);
        p1.add(l1);

        // Thirty columns sets the preferred width, which fixes how wide the left panel packs.
        titleField = new JTextField(numberName1);
        titleField.setToolTipText(StringDecoder.decode(new EncodedString(new long[] {-7867509081464211325L,1245140531537235529L,8806194879396703136L,-611857807014361517L,-954084377172637900L}).toString()));
        titleField.setColumns(30);
        c2.gridx = 1;
        c2.weightx = 1.0;
        gb2.setConstraints(titleField, c2);
        p1.add(titleField);

        JLabel labels[] = new JLabel[TagTable.keys.length];
        valueFields = new JTextField[TagTable.keys.length];
        // Each key row takes grid row i + 1, below the title in row 0, and inherits the left and
        // top insets of 5 set for the title label.
        for (int i = 0; i < TagTable.keys.length; i++) {
            // Column 1 of a key row is its caption, decoded and given the same suffix as the title
            // label.
            labels[i] = new JLabel(StringDecoder.decode(TagTable.keys[i][1]) + (new EncodedString(new long[] {3888835601408004104L,-2542781324073801683L}).toString()));
            c2.gridx = 0;
            c2.gridy = i + 1;
            c2.weightx = 0.0;
            gb2.setConstraints(labels[i], c2);
            p1.add(labels[i]);

            // Column 0 is the key used to look up the starting value, and the same key that
            // getValue matches later.
            valueFields[i] = new JTextField(preferences.getValue(TagTable.keys[i][0]));
            // Column 2 is used as the tooltip without decoding.
            valueFields[i].setToolTipText(TagTable.keys[i][2]);
            c2.gridx = 1;
            c2.weightx = 1.0;
            gb2.setConstraints(valueFields[i], c2);
            p1.add(valueFields[i]);
        }

        // The fields panel takes column 0 and all spare space in both directions.
        c1.gridx = 0;
        c1.gridy = 0;
        c1.weightx = 1.0;
        c1.weighty = 1.0;
        c1.insets.bottom = 5;
        c1.anchor = GridBagConstraints.NORTHWEST;
        c1.fill = GridBagConstraints.BOTH;
        gb1.setConstraints(p1, c1);
        getContentPane().add(p1);

        // ====================== east ======================

        JPanel p2 = new JPanel();
        final GridBagLayout gb3 = new GridBagLayout();
        final GridBagConstraints c3 = new GridBagConstraints();
        p2.setLayout(gb3);

        okButton = new JButton(StringDecoder.decode(new EncodedString(new long[] {-1131450859790525846L,9071698707028312630L}).toString()));
        okButton.addActionListener(this);
        c3.gridx = 0;
        c3.gridy = 0;
        c3.weightx = 1.0;
        c3.insets.top = 5;
        c3.anchor = GridBagConstraints.NORTHWEST;
        c3.fill = GridBagConstraints.HORIZONTAL;
        gb3.setConstraints(okButton, c3);
        p2.add(okButton);

        cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[] {6524526917225642073L,-4684789937304453154L}).toString()));
        cancelButton.addActionListener(this);
        // The input map and the action map must name the same action key, built here from
        // identical longs, or the keystroke stops reaching cancelAction.
        cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke((new EncodedString(new long[] {6374464769532522770L,-4295065298511341575L}).toString())), (new EncodedString(new long[] {-537046964123696556L,9120447071397257417L,3751694830951569381L}).toString()));
        cancelButton.getActionMap().put((new EncodedString(new long[] {-537046964123696556L,9120447071397257417L,3751694830951569381L}).toString()), cancelAction);
        c3.gridy = 1;
        gb3.setConstraints(cancelButton, c3);
        p2.add(cancelButton);

        // push everything remaining to top and left
        JPanel p3 = new JPanel();
        c3.gridy = 2;
        c3.weighty = 1.0;
        c3.fill = GridBagConstraints.BOTH;
        gb3.setConstraints(p3, c3);
        p2.add(p3);

        // The button column reuses row 0, the weighty and the fill from the fields panel, but
        // takes no spare width.
        c1.gridx = 1;
        c1.weightx = 0.0;
        c1.insets.right = 5;
        c1.insets.left = 5;
        gb1.setConstraints(p2, c1);
        getContentPane().add(p2);

        pack();
    }

    /**
     * Ok to continue??
     */

    public void actionPerformed(ActionEvent ev) {
        // Cancel disposes without touching confirmed, which keeps the false set in the
        // constructor.
        if (ev.getSource() == cancelButton) {
            dispose();
            return;
        } else if (ev.getSource() == okButton) {
            // A title made read-only by makeReadOnly makes OK behave like Cancel, so a read-only
            // dialog never reports confirmation.
            if (!titleField.isEditable()) {
                confirmed = false;
                dispose();
                return;
            } else {
                confirmed = true;
                dispose();
            }
        }
    }

    /**
     * Scans TagTable.keys linearly for a row whose first column equals key; an unknown key returns
     * "", and a null key throws because key.equals is called. The text fields stay readable after
     * dispose.
     */
    public String getValue(final String key) {
        int i;
        for (i = 0; i < TagTable.keys.length && !key.equals(TagTable.keys[i][0]); i++);

        if (i >= TagTable.keys.length) {
            return "";
        } else {
            return valueFields[i].getText();
        }
    }

    /**
     * Must run after construction because it edits the fields the constructor creates; it also
     * changes the meaning of OK in actionPerformed.
     */
    public void makeReadOnly() {
        titleField.setEditable(false);
        for (int i = 0; i < valueFields.length; i++) {
            valueFields[i].setEditable(false);
        }
    }
}
