/*
 * Lets the user pick one entry from an array of mixer descriptions, one of three mutually
 * exclusive modes and a remember flag. The outcome is published through the public fields
 * approved, selectedIndex, mode and remember, which the caller reads after the dialog is disposed.
 * The constructor builds a two-column grid-bag layout, with the list on the left and a column of
 * buttons and options on the right, and preselects the given device and mode. actionPerformed
 * handles OK, Cancel and the three radio buttons. A separate cancel action bound to a keystroke
 * and a custom focus policy both reach back into the package-private component fields.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.sound.sampled.Mixer;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

public final class MixerSelectDialog extends JDialog implements ActionListener
{
    /**
     * These are package-private so MixerSelectFocusPolicy can name each control in its traversal
     * cycle and the cancel action can reach the dialog.
     */
    JList deviceList;
    JButton okButton;
    JButton cancelButton;
    JRadioButton firstRadio;
    JRadioButton secondRadio;
    JRadioButton thirdRadio;
    JCheckBox rememberBox;
    /**
     * Results the caller reads once the dialog closes; approved becomes true only when OK is
     * pressed with a list row selected.
     */
    public boolean approved;
    public int selectedIndex;
    /**
     * Holds 0, 1 or 2 for the first, second or third radio button. A value outside that range
     * passed to the constructor stays as given unless a radio gets selected.
     */
    public int mode;
    public boolean remember;
    /**
     * Field initialisers run before the constructor body, so this action already exists when the
     * keystroke binding below refers to it.
     */
    private Action cancelAction = new MixerSelectCancelAction(this);

    public MixerSelectDialog(Mixer.Info[] mixersInfo, Mixer.Info defaultDevice, int defaultMode)
    {
        super();
        setTitle(StringDecoder.decode(new EncodedString(new long[] { 8294530136459919692L, 2429338698289996453L, -1998816919853245254L }).toString()));
        // 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window disposes the dialog and
        // leaves the result fields as they are.
        setDefaultCloseOperation(2);
        // Names are copied in array order, so list row i always corresponds to mixersInfo[i]; the
        // caller maps selectedIndex back through the same array.
        String[] mixerNames = new String[mixersInfo.length];
        for (int m = 0; m < mixerNames.length; m++)
        {
            mixerNames[m] = mixersInfo[m].getName();
        }
        GridBagLayout gbagl = new GridBagLayout();
        GridBagConstraints gbagc = new GridBagConstraints();
        getContentPane().setLayout(gbagl);
        this.deviceList = new JList<String>(mixerNames);
        // 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedIndex yields one row or -1.
        this.deviceList.setSelectionMode(0);
        this.deviceList.setToolTipText(StringDecoder.decode(new EncodedString(new long[] { -3477915513965407480L, 2947720140770287223L, 6825276159272616604L, 1988231712269513465L }).toString()));
        JScrollPane devscrp = new JScrollPane();
        devscrp.setViewportView(this.deviceList);
        gbagc.gridx = 0;
        gbagc.gridy = 0;
        // fill 1 is BOTH; together with weights of 1.0, the list takes all spare space when the
        // dialog is resized.
        gbagc.fill = 1;
        gbagc.weightx = 1.0;
        gbagc.weighty = 1.0;
        gbagc.insets.left = 5;
        gbagc.insets.top = 5;
        gbagc.insets.bottom = 5;
        gbagl.setConstraints(devscrp, gbagc);
        getContentPane().add(devscrp);
        JPanel optpanel = new JPanel();
        GridBagLayout ogbagl = new GridBagLayout();
        GridBagConstraints ogbagc = new GridBagConstraints();
        optpanel.setLayout(ogbagl);
        this.okButton = new JButton(StringDecoder.decode(new EncodedString(new long[] { 7886187330133968180L, -344086147189023505L }).toString()));
        this.okButton.addActionListener(this);
        ogbagc.gridx = 0;
        ogbagc.gridy = 0;
        // fill 2 is HORIZONTAL and anchor 11 is NORTH, so each button spans the column width but
        // keeps its own height.
        ogbagc.fill = 2;
        ogbagc.anchor = 11;
        ogbagc.weightx = 1.0;
        ogbagl.setConstraints(this.okButton, ogbagc);
        optpanel.add(this.okButton);
        this.cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[] { 7358608299499151008L, 4571496463460873211L }).toString()));
        this.cancelButton.addActionListener(this);
        // Input map 2 is WHEN_IN_FOCUSED_WINDOW, so the keystroke fires cancelAction whichever
        // control has focus. The action-map key on the next line must equal this value, or the
        // binding resolves to nothing.
        this.cancelButton.getInputMap(2).put(KeyStroke.getKeyStroke(new EncodedString(new long[] { 6127293765345641784L, -1068415805095913190L }).toString()), new EncodedString(new long[] { -8622135221634139818L, -2757495050047666317L, -4640773482070450636L }).toString());
        this.cancelButton.getActionMap().put(new EncodedString(new long[] { -8622135221634139818L, -2757495050047666317L, -4640773482070450636L }).toString(), this.cancelAction);
        ogbagc.gridy = 1;
        ogbagc.insets.top = 5;
        ogbagl.setConstraints(this.cancelButton, ogbagc);
        optpanel.add(this.cancelButton);
        // This empty filler row has weighty 1.0 and absorbs the extra vertical space, which keeps
        // the buttons at the top and the radios and check box at the bottom.
        JPanel optfillpanel = new JPanel();
        ogbagc.gridy = 2;
        ogbagc.weighty = 1.0;
        ogbagc.fill = 1;
        ogbagl.setConstraints(optfillpanel, ogbagc);
        optpanel.add(optfillpanel);
        this.firstRadio = new JRadioButton(StringDecoder.decode(new EncodedString(new long[] { 4377717688968493934L, -2001782175090183932L }).toString()));
        // The radios are not in a ButtonGroup; actionPerformed keeps exactly one of them selected
        // by hand.
        this.firstRadio.addActionListener(this);
        this.firstRadio.setToolTipText(StringDecoder.decode(new EncodedString(new long[] { 7930493672377371541L, 3029541925556990968L, -3853625001563391340L, 4504396330140158448L }).toString()));
        // ogbagc is reused, so weighty and fill from the filler row must be reset here; anchor 15
        // is SOUTH.
        ogbagc.gridy = 3;
        ogbagc.weighty = 0.0;
        ogbagc.fill = 2;
        ogbagc.anchor = 15;
        ogbagl.setConstraints(this.firstRadio, ogbagc);
        optpanel.add(this.firstRadio);
        this.secondRadio = new JRadioButton(StringDecoder.decode(new EncodedString(new long[] { -3813193632044603096L, 8853255664533841598L }).toString()));
        this.secondRadio.addActionListener(this);
        this.secondRadio.setToolTipText(StringDecoder.decode(new EncodedString(new long[] { -4210091837248189339L, -2962565929414039402L, -8559101632717556096L, -6227789979112435120L, 6244264191466141103L }).toString()));
        ogbagc.gridy = 4;
        ogbagl.setConstraints(this.secondRadio, ogbagc);
        optpanel.add(this.secondRadio);
        this.thirdRadio = new JRadioButton(StringDecoder.decode(new EncodedString(new long[] { 5093392256646010596L, 4299176319003887481L }).toString()));
        this.thirdRadio.addActionListener(this);
        this.thirdRadio.setToolTipText(StringDecoder.decode(new EncodedString(new long[] { 2692226488340024447L, -5197649646549120236L, 5170650149199026267L, 4354938629048911422L, -3825607218230868373L }).toString()));
        ogbagc.gridy = 5;
        ogbagl.setConstraints(this.thirdRadio, ogbagc);
        optpanel.add(this.thirdRadio);
        this.rememberBox = new JCheckBox(StringDecoder.decode(new EncodedString(new long[] { 6408353991098301258L, 697879337727198398L, 6849459448477428597L }).toString()));
        this.rememberBox.setSelected(false);
        this.rememberBox.setVisible(true);
        this.rememberBox.setToolTipText(StringDecoder.decode(new EncodedString(new long[] { 1615399947187165566L, -7545853546094132623L, -3357325161053292125L, 6408203840066119910L, -2443519825292676562L, -2625171179382784337L }).toString()));
        ogbagc.gridy = 6;
        ogbagl.setConstraints(this.rememberBox, ogbagc);
        optpanel.add(this.rememberBox);
        // gbagc still holds the list's settings, and only the changed ones are reassigned. This
        // puts the option panel in column 1 with no horizontal weight, so it keeps its preferred
        // width.
        gbagc.insets.right = 5;
        gbagc.anchor = 11;
        gbagc.weightx = 0.0;
        gbagc.gridx = 1;
        gbagl.setConstraints(optpanel, gbagc);
        getContentPane().add(optpanel);
        // MixerSelectFocusPolicy fixes the tab order and gives OK the initial focus.
        setFocusTraversalPolicy(new MixerSelectFocusPolicy(this));
        this.approved = false;
        // If defaultDevice is null or not in the array, selectedIndex stays 0 while the list shows
        // no selection.
        this.selectedIndex = 0;
        this.remember = false;
        if (defaultDevice != null)
        {
            for (int m2 = 0; m2 < mixersInfo.length; m2++)
            {
                // Elements are compared by reference, not equals. For example, with three mixers
                // and defaultDevice being the object at index 2, row 2 is selected and
                // selectedIndex becomes 2.
                if (mixersInfo[m2] == defaultDevice)
                {
                    this.deviceList.setSelectedIndex(m2);
                    this.selectedIndex = m2;
                    break;
                }
            }
        }
        // A mode outside 0..2 is stored as given and leaves all three radios unselected.
        this.mode = defaultMode;
        if (this.mode == 0)
        {
            this.firstRadio.setSelected(true);
            this.secondRadio.setSelected(false);
            this.thirdRadio.setSelected(false);
        }
        else if (this.mode == 1)
        {
            this.firstRadio.setSelected(false);
            this.secondRadio.setSelected(true);
            this.thirdRadio.setSelected(false);
        }
        else if (this.mode == 2)
        {
            this.firstRadio.setSelected(false);
            this.secondRadio.setSelected(false);
            this.thirdRadio.setSelected(true);
        }
        // pack sizes the dialog to the preferred size of its layout; it does not show the dialog.
        pack();
    }

    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        // The Cancel button records the row, the check box and the mode even though approved stays
        // false, whereas the keystroke action only clears approved.
        if (ae.getSource() == this.cancelButton)
        {
            this.approved = false;
            this.selectedIndex = this.deviceList.getSelectedIndex();
            this.remember = this.rememberBox.isSelected();
            // If no radio is selected, mode keeps its previous value.
            if (this.firstRadio.isSelected())
            {
                this.mode = 0;
            }
            else if (this.secondRadio.isSelected())
            {
                this.mode = 1;
            }
            else if (this.thirdRadio.isSelected())
            {
                this.mode = 2;
            }
            dispose();
        }
        else if (ae.getSource() == this.okButton)
        {
            this.selectedIndex = this.deviceList.getSelectedIndex();
            // getSelectedIndex returns -1 when no row is chosen; the message is shown and the
            // dialog stays open so the user can pick one.
            if (this.selectedIndex < 0)
            {
                ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[] { 3099713448958887238L, 5705149576711612488L, -5919836995375690845L, -8164662093779942069L }).toString()), StringDecoder.decode(new EncodedString(new long[] { 4818021518588704039L, -5224522943420409815L }).toString()), 0);
            }
            else
            {
                this.approved = true;
                this.remember = this.rememberBox.isSelected();
                if (this.firstRadio.isSelected())
                {
                    this.mode = 0;
                }
                else if (this.secondRadio.isSelected())
                {
                    this.mode = 1;
                }
                else if (this.thirdRadio.isSelected())
                {
                    this.mode = 2;
                }
                dispose();
            }
        }
        else if (ae.getSource() == this.firstRadio)
        {
            // Clicking a radio without a ButtonGroup toggles it, so a click on the already
            // selected radio would clear it. Setting it true again here keeps exactly one selected
            // and clears the other two.
            this.firstRadio.setSelected(true);
            this.secondRadio.setSelected(false);
            this.thirdRadio.setSelected(false);
        }
        else if (ae.getSource() == this.secondRadio)
        {
            this.firstRadio.setSelected(false);
            this.secondRadio.setSelected(true);
            this.thirdRadio.setSelected(false);
        }
        else if (ae.getSource() == this.thirdRadio)
        {
            this.firstRadio.setSelected(false);
            this.secondRadio.setSelected(false);
            this.thirdRadio.setSelected(true);
        }
    }
}
