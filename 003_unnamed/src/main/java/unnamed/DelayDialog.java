/*
 * Lets the user pick a recording delay from nine fixed steps of 15 and stores the choice in
 * AppSettings.recordingDelay. The constructor lays out a label, the combo box and two buttons on a
 * two-column GridBagLayout. It preselects the step at or below the stored delay and binds a
 * keystroke on the cancel button to CancelAction. Button clicks come back through actionPerformed:
 * OK pushes a history entry and then writes the new delay, while Cancel, the keystroke and the
 * close box only dispose the dialog.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

/**
 * Delay setting dialog box
 */
public final class DelayDialog extends JDialog implements ActionListener {
    /**
     * Package-visible so DialogFocusPolicy can return these components from its traversal methods.
     */
    JButton okButton;
    JButton cancelButton;
    JComboBox<String> delayBox;
    
    /**
     * Initializes a DelayDialog
     */
    public DelayDialog() {
    	super();
        // Initialize keyboard objects
        final CancelAction cancelAction = new CancelAction(this);// Same as cancelButton
        // Initialize the dialog
        setTitle(StringDecoder.decode(new EncodedString(new long[]
                {-4181981353544655566L, 315520354805910486L, -5530266409277345570L}).toString()));
        // Closing from the title bar disposes the dialog without touching the delay, the same
        // outcome as Cancel.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        final GridBagLayout gbl = new GridBagLayout();
        // One constraints object is reused for every component, so any field not reset before a
        // later setConstraints call carries over, such as the left inset of 5 that all four
        // components share.
        final GridBagConstraints gbc = new GridBagConstraints();
        getContentPane().setLayout(gbl);
        final JLabel mainLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]
                {1579663225858250593L, 6552368031764299527L, 8888578267100829513L, -811695608122330627L}).toString()) +
                new EncodedString(new long[] {-7461472187532887317L, -2574360100065690250L}).toString());
        // Place the label in the first column
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets.left = 5;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        // Apply
        gbc.insets.top = 5;
        gbl.setConstraints(mainLabel, gbc);
        getContentPane().add(mainLabel);
        // Proceed
        final String[] strings = new String[] {
            "0", "15", "30", "45", "60", "75", "90", "105", "120"
        };
        // Item i shows i * 15, which the index arithmetic below and in actionPerformed relies on.
        delayBox = new JComboBox<>(strings);
        // Find the current setting
        int delayIndex = AppSettings.recordingDelay / 15;// Map the stored delay to a list index
        // Clamping keeps setSelectedIndex inside 0..8. A stored 50 gives 50 / 15 = 3 and shows 45;
        // 200 gives 13 and is cut to 8 (120); -20 gives -1 and is raised to 0. Values between
        // steps round down.
        delayIndex = Math.min(delayIndex, 8);
        delayIndex = Math.max(delayIndex, 0);
        delayBox.setSelectedIndex(delayIndex);
        delayBox.setToolTipText(StringDecoder.decode(new EncodedString(new long[]
                {6963379950086448216L, 6472029188357812857L, -3999721045545418932L,
                1590855888025035579L, 2715196214197647126L}).toString()));
        // Place the combo box in the second row
        gbc.gridy = 1;
        gbc.insets.bottom = 5;
        gbl.setConstraints(delayBox, gbc);
        getContentPane().add(delayBox);
        // OK button
        okButton = new JButton(StringDecoder.decode(new EncodedString(new long[]
                {-7926485019865957331L, -4303246372532118393L}).toString()));
        okButton.setPreferredSize(new Dimension(80, 25));
        okButton.addActionListener(this);
        // Add the OK button
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.insets.bottom = 0;// <-- because the combo box is on the second row
        // This right inset of 5 also stays in effect for the cancel button placed below.
        gbc.insets.right = 5;
        gbl.setConstraints(okButton, gbc);
        getContentPane().add(okButton);
        // Cancel
        cancelButton = new JButton(new EncodedString(new long[]
                {-5573362510930750965L, -6332118299511083034L}).toString());
        cancelButton.setPreferredSize(new Dimension(80, 25));
        cancelButton.addActionListener(this);
        // Create the Escape key
        cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(new EncodedString(new long[]
                        {2742987041676597687L, -4225496679598931178L}).toString()),
                new EncodedString(new long[]
                        {4601616933816399737L, 5202658776455506052L, 7050021551818845745L}).toString());
        // The action map key is built from the same long array as the input map value above, so
        // both give the same string and the keystroke resolves to cancelAction.
        cancelButton.getActionMap().put(new EncodedString(new long[]
                {4601616933816399737L, 5202658776455506052L, 7050021551818845745L}).toString(), cancelAction);
        // Add the cancel button
        gbc.gridy = 1;
        gbc.insets.bottom = 5;
        gbl.setConstraints(cancelButton, gbc);
        getContentPane().add(cancelButton);
        // Focus and size
        setFocusTraversalPolicy(new DialogFocusPolicy(this));
        // pack sizes the window from the preferred sizes, including the 80 by 25 buttons, so it
        // must come after every component is added.
        pack();
    }
    
    @Override
    public final void actionPerformed(ActionEvent ev) {
        // Which button was pressed?
        if(ev.getSource() == okButton) {
            // The history entry is pushed before recordingDelay is reassigned, so anything it
            // reads from AppSettings still sees the old delay.
            AudioTools.pushHistory(new Object[] {new AppSettings()},
                    StringDecoder.decode(new EncodedString(new long[]
                            {-710645895831148751L, -8228875250456619666L, 1100295286373387156L,
                            -2213269079067520479L}).toString()), 0);
            // The inverse of the mapping in the constructor: index 3 stores 45.
            AppSettings.recordingDelay = delayBox.getSelectedIndex() * 15;
            // Close the dialog
            dispose();
        } else if(ev.getSource() == cancelButton) {
            dispose();
        }
    }
}
