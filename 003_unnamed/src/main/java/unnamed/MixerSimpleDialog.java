/*
 * Shows a list of mixer names with OK and Cancel and reports, through public fields or the two
 * getters, whether the user approved and which index was chosen. The constructor lays out the list
 * and a button column, preselects the default device by reference and packs the dialog. A
 * keystroke-bound cancel action and a focus policy read its package-private controls. The auto
 * check box is created hidden; when autoDefault is true it is also checked and disabled, which
 * removes it from the focus cycle.
 */
package unnamed;

import java.awt.Dimension;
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
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

public final class MixerSimpleDialog extends JDialog implements ActionListener
{
    JList deviceList;
    JButton okButton;
    JButton cancelButton;
    JCheckBox autoCheck;
    public boolean approved;
    public int selectedIndex;
    private Action cancelAction = new MixerSimpleCancelAction(this);

    public MixerSimpleDialog(Mixer.Info[] mixersInfo, Mixer.Info defaultDevice, boolean autoDefault)
    {
        super();
        setTitle(StringDecoder.decode(new EncodedString(new long[] { 2458185925982236046L, 3628021393080715466L, -4068451564512366639L }).toString()));
        // DISPOSE_ON_CLOSE (2): closing the window disposes the dialog and leaves approved false.
        setDefaultCloseOperation(2);
        GridBagLayout gbagl = new GridBagLayout();
        GridBagConstraints gbagc = new GridBagConstraints();
        getContentPane().setLayout(gbagl);
        String[] mixerNames = new String[mixersInfo.length];
        for (int m = 0; m < mixerNames.length; m++)
        {
            mixerNames[m] = mixersInfo[m].getName();
        }
        this.deviceList = new JList<String>(mixerNames);
        this.deviceList.setSelectionMode(0);
        this.deviceList.setToolTipText(StringDecoder.decode(new EncodedString(new long[] { -3695968679352101731L, 2225768774630476342L, -1056600600273464616L, -8947229854725732003L }).toString()));
        // With a prototype value, the list sizes every cell from this one string instead of
        // measuring each name.
        this.deviceList.setPrototypeCellValue(new EncodedString(new long[] { 7072262142723727504L, -4038764604541099741L, -9054673766269535664L, 6463676726629076559L }).toString());
        JScrollPane devicescrp = new JScrollPane();
        // The scroll pane gets a fixed 200 by 200 preferred size, so pack does not grow the dialog
        // to fit many or long names.
        devicescrp.setPreferredSize(new Dimension(200, 200));
        devicescrp.setViewportView(this.deviceList);
        gbagc.gridx = 0;
        gbagc.gridy = 0;
        gbagc.fill = 1;
        gbagc.weightx = 1.0;
        gbagc.weighty = 1.0;
        gbagc.insets.left = 5;
        gbagc.insets.top = 5;
        gbagc.insets.bottom = 5;
        gbagl.setConstraints(devicescrp, gbagc);
        getContentPane().add(devicescrp);
        JPanel optpanel = new JPanel();
        GridBagLayout ogbagl = new GridBagLayout();
        GridBagConstraints ogbagc = new GridBagConstraints();
        optpanel.setLayout(ogbagl);
        this.okButton = new JButton(StringDecoder.decode(new EncodedString(new long[] { -5233967863361910668L, -3129517379264063242L }).toString()));
        this.okButton.addActionListener(this);
        ogbagc.gridx = 0;
        ogbagc.gridy = 0;
        ogbagc.fill = 2;
        ogbagc.anchor = 11;
        ogbagc.weightx = 1.0;
        ogbagl.setConstraints(this.okButton, ogbagc);
        optpanel.add(this.okButton);
        this.cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[] { 3993048286246273148L, -3719572810030174386L }).toString()));
        this.cancelButton.addActionListener(this);
        // The keystroke is bound in the focused-window input map (2). The action-map key on the
        // next line must equal this value for the keystroke to reach cancelAction.
        this.cancelButton.getInputMap(2).put(KeyStroke.getKeyStroke(new EncodedString(new long[] { 3550528498416857804L, -4958731157012699730L }).toString()), new EncodedString(new long[] { -3678214062740202879L, 5635044558623243264L, -3032229185536450546L }).toString());
        this.cancelButton.getActionMap().put(new EncodedString(new long[] { -3678214062740202879L, 5635044558623243264L, -3032229185536450546L }).toString(), this.cancelAction);
        ogbagc.gridy = 1;
        ogbagc.insets.top = 5;
        ogbagl.setConstraints(this.cancelButton, ogbagc);
        optpanel.add(this.cancelButton);
        JPanel optfillpanel = new JPanel();
        ogbagc.gridy = 2;
        ogbagc.weighty = 1.0;
        ogbagc.fill = 1;
        ogbagl.setConstraints(optfillpanel, ogbagc);
        optpanel.add(optfillpanel);
        this.autoCheck = new JCheckBox(StringDecoder.decode(new EncodedString(new long[] { -2092007799334235799L, 7276588072308295490L, 5143751540551042786L }).toString()));
        this.autoCheck.setSelected(false);
        this.autoCheck.setVisible(false);
        this.autoCheck.setToolTipText(StringDecoder.decode(new EncodedString(new long[] { -2206805591486437878L, -4662083890696596229L, -5127383372352792363L, 7973739286223084344L, -5138119429963342052L, -8507932225422720778L }).toString()));
        // autoDefault changes only the checked and enabled state. MixerSimpleFocusPolicy decides
        // whether to include the box by checking isEnabled.
        if (autoDefault)
        {
            this.autoCheck.setSelected(true);
            this.autoCheck.setEnabled(false);
        }
        ogbagc.gridy = 3;
        ogbagc.weighty = 0.0;
        ogbagc.fill = 2;
        ogbagc.anchor = 15;
        ogbagl.setConstraints(this.autoCheck, ogbagc);
        optpanel.add(this.autoCheck);
        gbagc.insets.right = 5;
        gbagc.anchor = 11;
        gbagc.weightx = 0.0;
        gbagc.gridx = 1;
        gbagl.setConstraints(optpanel, gbagc);
        getContentPane().add(optpanel);
        setFocusTraversalPolicy(new MixerSimpleFocusPolicy(this));
        this.approved = false;
        // If no element matches, selectedIndex stays 0 while the list has no selection.
        this.selectedIndex = 0;
        for (int m2 = 0; m2 < mixersInfo.length; m2++)
        {
            // Elements are compared by reference. A null defaultDevice matches nothing, because a
            // null element would already have failed at getName above.
            if (mixersInfo[m2] == defaultDevice)
            {
                this.deviceList.setSelectedIndex(m2);
                this.selectedIndex = m2;
                break;
            }
        }
        pack();
    }

    /**
     * Returns true only after OK was pressed with a row selected.
     */
    public final boolean getApproved()
    {
        return this.approved;
    }

    /**
     * Returns an index into the constructor's mixersInfo array. Only OK updates it, so after a
     * cancel it still holds the preselected index or 0.
     */
    public final int getSelectedIndex()
    {
        return this.selectedIndex;
    }

    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        // Cancel falls through to the shared dispose at the end. Any other source returns early,
        // so the dialog stays open.
        if (ae.getSource() == this.cancelButton)
        {
            this.approved = false;
        }
        else if (ae.getSource() == this.okButton)
        {
            this.selectedIndex = this.deviceList.getSelectedIndex();
            this.autoCheck.isSelected();
            // -1 means nothing is selected; the message is shown and the early return keeps the
            // dialog open with approved unchanged.
            if (this.selectedIndex == -1)
            {
                ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[] { -5622265552715258655L, 5461335158163777809L, 224952525081574150L, 6507414659474807140L }).toString()), StringDecoder.decode(new EncodedString(new long[] { -2676993026891952637L, -7529101840211029330L }).toString()), 0);
                return;
            }
            this.approved = true;
        }
        else
        {
            return;
        }
        dispose();
    }
}
