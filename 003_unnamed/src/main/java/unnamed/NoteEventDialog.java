/*
 * Lets the user edit one MIDI note-on, note-off or polyphonic-pressure event: its status,
 * instrument, channel, note, octave and data byte, and its position both as a tick count and as
 * minutes, seconds and milliseconds. The constructor builds three grid panels and, when it gets
 * both an event and a song, loads the event's values into the controls. The dialog is its own
 * action and focus listener. Pressing Enter in a field or leaving it converts between ticks and
 * time using the song's seconds-per-tick, then refreshes the read-only name shown for the selected
 * channel at that tick. OK validates every position field, sets res and disposes the dialog. The
 * caller then reads the public combos, channel, getTick and getVelocity.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.ShortMessage;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Every control with a listener reports to this one object, and each handler tells sources apart
 * by reference comparison against the stored fields, so the fields must keep pointing at the
 * components actually added to the panels.
 */
public final class NoteEventDialog extends JDialog implements ActionListener, FocusListener {

    /**
     * In statusCombo, index 0 stands for note on, 1 for note off and 2 for polyphonic pressure,
     * matching the mapping the constructor uses. instrumentCombo lists the strings passed in as
     * the constructor's vec argument, in the same order.
     */
    public JComboBox statusCombo, instrumentCombo;
    JButton okButton, cancelButton;
    /**
     * The minutes, seconds and milliseconds subfields of positionField each have both listeners.
     * Enter runs actionPerformed and leaving the field runs focusLost, and both paths keep
     * tickField in step with the time shown here.
     */
    TimeInputPanel positionField;
    JTextField tickField;
    JComboBox channelCombo;
    /**
     * Read-only. It holds the name that the song's channel returns from getNameAt for the current
     * tick, and it is refilled whenever the tick, time or channel changes.
     */
    JTextField resultField;
    /**
     * Position p in noteNameCombo stands for pitch class 11 - p, so the list runs from pitch class
     * 11 down to 0. octaveCombo index o stands for note numbers 12*o to 12*o + 11, with items
     * shown as o + 1.
     */
    public JComboBox noteNameCombo, octaveCombo;
    JSpinner dataSpinner;
    private JLabel statusLabel;
    /**
     * Either of these may be null. Only the constructor and the channel handler check them for
     * null; the tick and time handlers call s directly.
     */
    private MidiEvent me;
    private MidiSong s;
    /**
     * res becomes true only after OK passes every check, and false when the cancel button fires an
     * action. Otherwise it keeps its default of false.
     */
    public boolean res;
    /**
     * codeValues and codeLabels are parallel vectors: the 7 entries of MidiConstants.statusCodes,
     * then the 15 entries of systemCodes, then 0x00. That makes 23 entries, and the label at each
     * index belongs to the code at the same index.
     */
    private Vector codeValues, codeLabels;
    /**
     * Set to sel2 at the end of the constructor and again by the channel handler on each
     * selection. It stays 0 if the constructor returns early for an unsupported status.
     */
    public int channel;

    /**
     * g is the event to show and si the song whose timing and channel names are used; either may
     * be null. vec must hold only Strings. sel is the initial instrument index and sel2 the
     * channel index applied last. Both indices must be valid for their combos, or setSelectedIndex
     * throws IllegalArgumentException.
     */
    public NoteEventDialog(MidiEvent g, Vector vec, int sel, int sel2, MidiSong si) {
        // The close action is bound to a keystroke on the cancel button further down, so that key
        // closes the dialog through this action rather than through actionPerformed.
        SettingsDialogCloseAction closeid = new SettingsDialogCloseAction(this);
        this.setTitle(StringDecoder.decode(new EncodedString(new long[]{6650378808418858266L, -7587208790978271986L}).toString()));
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        this.getContentPane().setLayout(gbl);
        // The two vectors are filled strictly in step so that index i of one always matches index
        // i of the other.
        codeValues = new Vector(0);
        codeLabels = new Vector(0);
        for (int i = 0; i < 7; i++) {
            codeValues.add(MidiConstants.statusCodes[i]);
            codeLabels.add(MidiConstants.statusNames[i]);
        }
        for (int i = 0; i < 15; i++) {
            codeValues.add(MidiConstants.systemCodes[i]);
            codeLabels.add(MidiConstants.systemNames[i]);
        }
        // A final 0x00 code is added with its own label, after the status and system entries.
        codeValues.add(0x00);
        codeLabels.add(new EncodedString(new long[]{1573995690139597913L, 4493607472686548128L}).toString());
        // cmdPanel is a two-by-two grid: the status label and combo in row 0, the instrument label
        // and combo in row 1.
        JPanel cmdPanel = new JPanel();
        GridBagLayout cmdBagLayout = new GridBagLayout();
        GridBagConstraints cmdConstraints = new GridBagConstraints();
        cmdPanel.setLayout(cmdBagLayout);
        JLabel statusNameLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-7672514662899400720L, 8366051349210369136L, -795990265587859277L}).toString()) + new EncodedString(new long[]{-698473481145992771L, 5744410280352211508L}).toString());
        // gridx = 0, gridy = 0
        cmdConstraints.gridx = 0;
        cmdConstraints.gridy = 0;
        cmdConstraints.anchor = GridBagConstraints.NORTHWEST;
        cmdConstraints.fill = GridBagConstraints.HORIZONTAL;
        cmdBagLayout.setConstraints(statusNameLabel, cmdConstraints);
        cmdPanel.add(statusNameLabel);
        statusCombo = new JComboBox(new String[]{StringDecoder.decode(new EncodedString(new long[]{8793966888568153070L, -8144123190640200785L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8611678937893451575L, -3656612148145395126L}).toString()), StringDecoder.decode(new EncodedString(new long[]{1855152387318530453L, -4750618404365979044L, 5801562341486353125L}).toString())});
        statusCombo.addActionListener(this);
        statusCombo.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-4017127460365018968L, -5948683723116850699L, 9013980962043616699L}).toString()));
        // gridx = 1, gridy = 0
        cmdConstraints.gridx = 1;
        // weightx 1 hands all extra width to the combo column, and the left inset separates the
        // combo from its label. The same constraints object is reused for every cell, so each
        // value set here stays in force until it is changed.
        cmdConstraints.weightx = 1.0d;
        cmdConstraints.insets.left = 5;
        cmdBagLayout.setConstraints(statusCombo, cmdConstraints);
        cmdPanel.add(statusCombo);
        JLabel instrumentLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-6480375573117433795L, 4416156721035695913L}).toString()) + new EncodedString(new long[]{-727355338348618375L, 8399242189892816980L}).toString());
        // gridx = 0, gridy = 1
        cmdConstraints.gridx = 0;
        cmdConstraints.gridy = 1;
        // The weight must be reset because the constraints object carries over the previous cell's
        // values; the labels column should not stretch.
        cmdConstraints.weightx = 0.0d;
        // restore to default
        cmdConstraints.insets.left = 0;
        // This top inset is never reset in cmdPanel, so every later row in that panel keeps a
        // 5-pixel gap above it.
        cmdConstraints.insets.top = 5;
        cmdBagLayout.setConstraints(instrumentLabel, cmdConstraints);
        cmdPanel.add(instrumentLabel);
        // The vector is copied into an array for the JComboBox constructor. Any element that is
        // not a String throws ClassCastException here.
        String[] instrumentCombo_items = new String[vec.size()];
        for (int i = 0; i < instrumentCombo_items.length; i++) {
            instrumentCombo_items[i] = (String)vec.get(i);
        }
        instrumentCombo = new JComboBox(instrumentCombo_items);
        instrumentCombo.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-4026984770203237973L, -6144274091648942876L, 8567232694640040041L, -1399230968743245246L, -3441379858501557674L, 4504390634046923152L, -3586380643767231772L}).toString()));
        // gridx = 1, gridy = 1
        cmdConstraints.gridx = 1;
        cmdConstraints.weightx = 1.0d;
        cmdConstraints.insets.left = 5;
        cmdBagLayout.setConstraints(instrumentCombo, cmdConstraints);
        cmdPanel.add(instrumentCombo);
        // confirmPanel stacks OK above cancel in one column, with both buttons stretched to the
        // same width.
        JPanel confirmPanel = new JPanel();
        GridBagLayout confirmBagLayout = new GridBagLayout();
        GridBagConstraints confirmConstraints = new GridBagConstraints();
        confirmPanel.setLayout(confirmBagLayout);
        okButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-4085218447301140322L, -1856925599435473335L}).toString()));
        okButton.addActionListener(this);
        // gridx = 0, gridy = 0
        confirmConstraints.gridx = 0;
        confirmConstraints.gridy = 0;
        confirmConstraints.weightx = 1.0d;
        confirmConstraints.weighty = 1.0d;
        confirmConstraints.fill = GridBagConstraints.HORIZONTAL;
        confirmConstraints.anchor = GridBagConstraints.NORTH;
        confirmBagLayout.setConstraints(okButton, confirmConstraints);
        confirmPanel.add(okButton);
        cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-2283882318218891240L, -5609663019984654121L}).toString()));
        cancelButton.addActionListener(this);
        // In WHEN_IN_FOCUSED_WINDOW mode the binding works wherever focus is inside the dialog,
        // not only when the cancel button has focus.
        int wnCond = JComponent.WHEN_IN_FOCUSED_WINDOW;
        cancelButton.getInputMap(wnCond).put(KeyStroke.getKeyStroke(new EncodedString(new long[]{-5695628970962762888L, -938429040653476046L}).toString()), new EncodedString(new long[]{-3463056549209521544L, 1337483621909750351L, -3786649483403610795L}).toString());
        // The action map key must equal the input map value above, because that shared string is
        // what links the keystroke to closeid.
        cancelButton.getActionMap().put(new EncodedString(new long[]{-3463056549209521544L, 1337483621909750351L, -3786649483403610795L}).toString(), closeid);
        // gridx = 0, gridy = 1
        confirmConstraints.gridy = 1;
        confirmConstraints.insets.top = 5;
        confirmBagLayout.setConstraints(cancelButton, confirmConstraints);
        confirmPanel.add(cancelButton);
        // posPanel is a four-column grid of label and control pairs. Rows 0 to 2 hold channel and
        // name, time and note, and tick and octave. Row 3 uses only columns 2 and 3, for the
        // status label and data spinner.
        JPanel posPanel = new JPanel();
        GridBagLayout posBagLayout = new GridBagLayout();
        GridBagConstraints posConstraints = new GridBagConstraints();
        posPanel.setLayout(posBagLayout);
        JLabel channelLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-8958966322552737008L, -6435303099954588649L}).toString()) + new EncodedString(new long[]{-6383860284452000887L, -6420074167791149211L}).toString());
        // gridx = 0, gridy = 0
        posConstraints.gridx = 0;
        posConstraints.gridy = 0;
        posConstraints.weightx = 0.0d;
        posConstraints.insets.left = 0;
        posConstraints.anchor = GridBagConstraints.NORTHWEST;
        posConstraints.fill = GridBagConstraints.HORIZONTAL;
        posBagLayout.setConstraints(channelLabel, posConstraints);
        posPanel.add(channelLabel);
        // The selected index of channelCombo is used as the channel number, which is the low
        // nibble of a channel status byte, and it is passed directly to s.getChannel.
        this.channelCombo = new JComboBox(MidiConstants.channelNames);
        channelCombo.addActionListener(this);
        channelCombo.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{8687269970404096316L, -1025048297464388921L, 8401875829808863439L, 7153465047810720229L, -480503651467399771L, -8567281035691347417L, 1592015335652168788L}).toString()));
        // gridx = 1, gridy = 0
        posConstraints.gridx = 1;
        posConstraints.weightx = 1.0d;
        posConstraints.insets.left = 5;
        posBagLayout.setConstraints(this.channelCombo, posConstraints);
        posPanel.add(this.channelCombo);
        JLabel resultLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-5342195146226986939L, 3507339497265972686L, 1078414258308512210L}).toString()) + new EncodedString(new long[]{4064473927306161818L, -8461307835353582178L}).toString());
        // gridx = 2, gridy = 0
        posConstraints.gridx = 2;
        posConstraints.weightx = 0.0d;
        // A wider left inset before column 2 separates the two label-and-control pairs that share
        // a row.
        posConstraints.insets.left = 10;
        posBagLayout.setConstraints(resultLabel, posConstraints);
        posPanel.add(resultLabel);
        this.resultField = new JTextField("");
        resultField.setEditable(false);
        resultField.setHorizontalAlignment(SwingConstants.LEFT);
        resultField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{1162016329273297027L, -8133250446715514473L, -1248519093929599555L, 3603186538252325409L, -7519881522866844577L}).toString()));
        // gridx = 3, gridy = 0
        posConstraints.gridx = 3;
        posConstraints.weightx = 1.0d;
        posConstraints.insets.left = 5;
        posBagLayout.setConstraints(this.resultField, posConstraints);
        posPanel.add(this.resultField);
        JLabel positionLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{2729871193352382600L, -8435346606333711234L}).toString()) + new EncodedString(new long[]{2166481592481248267L, 3970793149197326195L}).toString());
        // gridx = 0, gridy = 1
        posConstraints.gridx = 0;
        posConstraints.gridy = 1;
        posConstraints.weightx = 0.0d;
        // This top inset persists for rows 1, 2 and 3 of posPanel, because it is set once and
        // never cleared.
        posConstraints.insets.top = 5;
        posConstraints.insets.left = 0;
        posBagLayout.setConstraints(positionLabel, posConstraints);
        posPanel.add(positionLabel);
        // Both listeners are attached to each subfield rather than to the panel, so the handlers
        // can tell which part was edited by comparing the event source.
        positionField = new TimeInputPanel();
        positionField.minutesField.addActionListener(this);
        positionField.secondsField.addActionListener(this);
        positionField.millisField.addActionListener(this);
        positionField.minutesField.addFocusListener(this);
        positionField.secondsField.addFocusListener(this);
        positionField.millisField.addFocusListener(this);
        positionField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-5836468979014555943L, 8555728697201886812L, -2729707886142092348L, 8828130679179659021L, 714438479050512871L}).toString()));
        // gridx = 1, gridy = 1
        posConstraints.gridx = 1;
        posConstraints.weightx = 1.0d;
        posConstraints.insets.left = 5;
        posBagLayout.setConstraints(positionField, posConstraints);
        posPanel.add(positionField);
        JLabel noteLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{6088378285780712946L, -7178007582130134841L}).toString()) + new EncodedString(new long[]{-47221050352688815L, 3656701790769173695L}).toString());
        // gridx = 2, gridy = 1
        posConstraints.gridx = 2;
        posConstraints.weightx = 0.0d;
        posConstraints.insets.left = 10;
        posBagLayout.setConstraints(noteLabel, posConstraints);
        posPanel.add(noteLabel);

        // The list is ordered so that position p holds pitch class 11 - p. The constructor selects
        // position 11 - (note % 12), and the octave handler inverts the same formula.
        String[] noteNameCombo_items = {StringDecoder.decode(new EncodedString(new long[]{7893660211359960795L, -7207940464104454923L}).toString()), StringDecoder.decode(new EncodedString(new long[]{684421300979189080L, -6590779785467901818L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-697648901257878519L, -2304650396698995337L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-5286096595414184063L, 6601537424083308656L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-6676961159692349948L, 8958189770181673093L}).toString()), StringDecoder.decode(new EncodedString(new long[]{4397065616269117783L, 4503586600782267868L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8831022321237212616L, 5013446974232073834L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-3181792801572085208L, 3743833592468439083L}).toString()), StringDecoder.decode(new EncodedString(new long[]{5751344802183811868L, -5435798043665037720L}).toString()), StringDecoder.decode(new EncodedString(new long[]{7557036846678749739L, -1842083161257145182L}).toString()), StringDecoder.decode(new EncodedString(new long[]{6386701327961703562L, 3279682339143712750L}).toString()), StringDecoder.decode(new EncodedString(new long[]{1607112314353676567L, 7611007026209261625L}).toString())};
        noteNameCombo = new JComboBox(noteNameCombo_items);
        noteNameCombo.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-4446104547183731312L, 1534209247242121624L, 414582000836198513L}).toString()));
        // gridx = 3, gridy = 1
        posConstraints.gridx = 3;
        posConstraints.weightx = 1.0d;
        posConstraints.insets.left = 5;
        posBagLayout.setConstraints(noteNameCombo, posConstraints);
        posPanel.add(noteNameCombo);
        JLabel tickLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{4203445829727005877L, 2566043460092452610L}).toString()) + new EncodedString(new long[]{2678644994472862605L, 1796000168194723079L}).toString());
        // gridx = 0, gridy = 2
        posConstraints.gridx = 0;
        posConstraints.gridy = 2;
        posConstraints.weightx = 0.0d;
        // restore to default
        posConstraints.insets.left = 0;
        posBagLayout.setConstraints(tickLabel, posConstraints);
        posPanel.add(tickLabel);

        // tickField also gets both listeners: Enter converts ticks to time at once, and leaving
        // the field does the same after showing a message for invalid input.
        tickField = new JTextField("");
        tickField.addActionListener(this);
        tickField.addFocusListener(this);
        tickField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{1289675122025581005L, 5514581095533703911L, -3444326712708331046L, 2822828255241382374L, 8512509909066650969L}).toString()));
        // gridx = 1, gridy = 2
        posConstraints.gridx = 1;
        posConstraints.weightx = 1.0d;
        posConstraints.insets.left = 5;
        posBagLayout.setConstraints(tickField, posConstraints);
        posPanel.add(tickField);

        JLabel octaveLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{8681513822864040783L, -2162444069611395616L}).toString()) + new EncodedString(new long[]{3579559913355762548L, 958463939136327524L}).toString());
        // gridx = 2, gridy = 2
        posConstraints.gridx = 2;
        posConstraints.weightx = 0.0d;
        posConstraints.insets.left = 10;
        posBagLayout.setConstraints(octaveLabel, posConstraints);
        posPanel.add(octaveLabel);

        // Eleven octaves cover note numbers 0 to 127, since 127 / 12 = 10. Index o is note / 12
        // and is shown as o + 1.
        Integer[] octaveCombo_items = new Integer[11];
        for (int i = 0; i < 11; i++) {
            octaveCombo_items[i] = (i + 1);
        }
        octaveCombo = new JComboBox(octaveCombo_items);
        // Changing the octave rebuilds noteNameCombo, because the highest octave offers fewer
        // notes.
        octaveCombo.addActionListener(this);
        octaveCombo.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-1476105602440251528L, 5543087470706638505L, -2621511094828250134L, 1625419814685248047L, -3931963696548032297L}).toString()));
        // gridx = 3, gridy = 2
        posConstraints.gridx = 3;
        posConstraints.weightx = 1.0d;
        posConstraints.insets.left = 5;
        posBagLayout.setConstraints(octaveCombo, posConstraints);
        posPanel.add(octaveCombo);
        statusLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{4721420097486818344L, 3994955939362652677L}).toString()) + new EncodedString(new long[]{-9130929794142742681L, 638343950226793769L}).toString());
        // gridx = 2, gridy = 3
        posConstraints.gridx = 2;
        posConstraints.gridy = 3;
        posConstraints.weightx = 0.0d;
        posConstraints.insets.left = 10;
        // add bottom inset
        posConstraints.insets.bottom = 5;
        posBagLayout.setConstraints(statusLabel, posConstraints);
        posPanel.add(statusLabel);
        // The range 0 to 127 with step 1 matches a 7-bit MIDI data byte. The model holds Integer
        // values, which is what the cast in getVelocity relies on.
        dataSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 127, 1));
        dataSpinner.setToolTipText(new EncodedString(new long[]{-7208114188477222117L, 426190292309110852L, 736388456161367823L, -2432680494183427727L, -3014187424692526570L}).toString());
        // gridx = 3, gridy = 3
        posConstraints.gridx = 3;
        posConstraints.weightx = 1.0d;
        posConstraints.insets.left = 5;
        posBagLayout.setConstraints(dataSpinner, posConstraints);
        posPanel.add(dataSpinner);

        // gridx = 0, gridy = 0
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets.top = 5;
        constraints.insets.left = 5;
        constraints.weightx = 1.0d;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // cmdPanel fills the top-left cell and takes the extra width through weightx 1.
        gbl.setConstraints(cmdPanel, constraints);
        this.getContentPane().add(cmdPanel);

        // gridx = 1, gridy = 0
        constraints.gridx = 1;
        // weightx 0 keeps the button column only as wide as the buttons, and the right inset keeps
        // them off the dialog edge.
        constraints.weightx = 0.0d;
        constraints.insets.right = 5;
        gbl.setConstraints(confirmPanel, constraints);
        this.getContentPane().add(confirmPanel);

        // gridx = 0, gridy = 1
        constraints.gridx = 0;
        // posPanel occupies only column 0 of row 1, under cmdPanel, and the right inset is cleared
        // so it is not padded twice.
        constraints.gridy = 1;
        constraints.weightx = 1.0d;
        constraints.insets.right = 0;
        gbl.setConstraints(posPanel, constraints);
        this.getContentPane().add(posPanel);
        // A custom focus traversal policy is built over this dialog; its second argument is passed
        // as a byte.
        this.setFocusTraversalPolicy(new SettingsDialogFocusPolicy(this, (byte) 0));
        // This selection can be replaced when channelCombo is selected later with an event and
        // song present, because the channel handler then selects the instrument that the song's
        // channel reports.
        instrumentCombo.setSelectedIndex(sel);
        // me and s are stored before any combo is selected below, because setSelectedIndex fires
        // actionPerformed and the channel handler reads both fields.
        this.me = g;
        this.s = si;

        if (me != null && s != null) {
            // The event's position in seconds is tick times seconds-per-tick. For example, tick
            // 960 at 0.0005 seconds per tick gives 0.48 seconds.
            positionField.setTime(me.getTick() * s.getSecondsPerTick());
            tickField.setText(Long.toString(me.getTick()));
            // The cast means a non-ShortMessage event throws ClassCastException here, before the
            // status is examined.
            final ShortMessage eme = (ShortMessage)me.getMessage();
            final int st = me.getMessage().getStatus();
            // The high nibble gives the command and the low nibble the channel. For example,
            // status 0x93 gives 0x90 (note on) on channel 3.
            final int mst = st & 0xf0;
            int ssi = 0;
            // ssi stays 0 for note on, so the three accepted commands map to statusCombo indices
            // 0, 1 and 2.
            if (mst == ShortMessage.NOTE_OFF || mst == ShortMessage.NOTE_ON || mst == ShortMessage.POLY_PRESSURE) {
                if (mst == ShortMessage.NOTE_OFF) {
                    ssi = 1;
                } else if (mst == ShortMessage.POLY_PRESSURE) {
                    ssi = 2;
                }
                // setSelectedIndex fires an action event, so the status handler also runs here and
                // sets statusLabel by the same index-2 rule.
                statusCombo.setSelectedIndex(ssi);
                if (ssi == 2) {
                    statusLabel.setText(StringDecoder.decode(new EncodedString(new long[]{7226852438189957249L, -445350942003732000L}).toString()) + new EncodedString(new long[]{3850075891205375198L, 3353366673399329534L}).toString());
                } else {
                    statusLabel.setText(StringDecoder.decode(new EncodedString(new long[]{-3862824134348039632L, -2946896155220066192L}).toString()) + new EncodedString(new long[]{3850075891205375198L, 3353366673399329534L}).toString());
                }
                // Selecting the channel fires the channel handler, which refreshes resultField,
                // selects an instrument from the song and sets the channel field.
                channelCombo.setSelectedIndex((st & 0x0f));
                // The pitch class is reversed into a list position. Note 60 gives 60 % 12 = 0,
                // which is position 11; note 61 gives 1, which is position 10.
                noteNameCombo.setSelectedIndex(11 - (eme.getData1() % 12));
                // This selection fires the octave handler, which rebuilds the note list and
                // reselects a position. With note 127 the octave index is 10 and pitch class 7
                // sits at position 4, which the shorter top-octave list turns into position 0. The
                // note must be set before the octave for that step to see it.
                octaveCombo.setSelectedIndex(eme.getData1() / 12);
                // The second data byte is velocity for note on and note off, and pressure for
                // polyphonic pressure.
                dataSpinner.setValue(eme.getData2());
                resultField.setText(s.getChannel((st & 0x0f)).getNameAt(me.getTick()));
            } else {
                // Any other command prints a console message and returns at once. The channel
                // field and the sel2 selection below are then skipped, so channel stays 0.
                System.out.println(new EncodedString(new long[]{-3414664143706007666L, 6473910444924926329L, -1331589321703843282L, -7836476430049584528L, -4490449213099701890L, 7975294847203350744L, 8300572947418935963L, 4424999849577347567L, 3563627743067313576L}).toString());
                this.pack();
                return;
            }
        } else {
            // With no event or no song, the controls keep their defaults and only sel2 is applied
            // below.
            System.out.println(new EncodedString(new long[]{-3118110871231335601L, -8035422757681035592L, -8711186192439652375L, -7362213221766354898L, -2960554026763651746L, 7853624615453025970L}).toString());
        }
        channel = sel2;
        // When an event and song are present, this second channel selection fires the channel
        // handler again. The result name and instrument selection then follow channel sel2 at the
        // event's tick, rather than the channel read from the status byte above.
        channelCombo.setSelectedIndex(sel2);
        this.pack();
    }

    /**
     * @return the tick entered, or 0 if it is not a valid non-negative number.
     */
    public final long getTick() {
        // Invalid text such as "12x" or "-3" is reported as 0 rather than as an error. The time
        // fields are not consulted, so the value is whatever tickField last held.
        long messageTick;
        try {
            messageTick = Long.parseLong(tickField.getText());
        } catch (NumberFormatException e) {
            messageTick = 0;
        }
        if (messageTick < 0) {
            messageTick = 0;
        }
        return messageTick;
    }

    /**
     * @return the second data byte value (velocity or pressure).
     */
    public final int getVelocity() {
        // The cast holds because the spinner's SpinnerNumberModel was created with int arguments
        // and so yields Integer values.
        return (Integer)dataSpinner.getValue();
    }

    /**
     * Exactly one branch runs for each event, chosen by comparing the event source against the
     * stored component fields.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // OK checks the tick first, then minutes, seconds and milliseconds, and stops at the first
        // failure, leaving the dialog open. A bad tick moves focus to the minutes field; a bad
        // time part moves focus to the tick field.
        if (e.getSource() == okButton) {
            double t2;
            long messageTick;
            try {
                messageTick = Long.parseLong(tickField.getText());
            } catch (NumberFormatException e2) {
                positionField.minutesField.grabFocus();
                return;
            }
            if (messageTick < 0) {
                positionField.minutesField.grabFocus();
                return;
            }
            try {
                // The text is parsed as a float and truncated toward zero, so "12.9" counts as 12
                // and "-0.5" becomes 0 and passes the sign check.
                t2 = Float.parseFloat(positionField.minutesField.getText());
                t2 = (int)t2;
                if (t2 < 0) {
                    tickField.grabFocus();
                    return;
                }
            } catch (NumberFormatException e3) {
                tickField.grabFocus();
                return;
            }
            try {
                t2 = Float.parseFloat(positionField.secondsField.getText());
                t2 = (int)t2;
                // After truncation seconds must lie in 0 to 59: "59.99" passes, "60" fails.
                if (t2 < 0 || t2 > 59) {
                    tickField.grabFocus();
                    return;
                }
            } catch (NumberFormatException e3) {
                tickField.grabFocus();
                return;
            }
            try {
                t2 = Float.parseFloat(positionField.millisField.getText());
                t2 = (int)t2;
                // Milliseconds must lie in 0 to 999 after truncation.
                if (t2 < 0 || t2 > 999) {
                    tickField.grabFocus();
                    return;
                }
            } catch (NumberFormatException e3) {
                tickField.grabFocus();
                return;
            }
            // res is set before dispose so the caller sees the outcome once the dialog has closed.
            res = true;
            dispose();
        } else if (e.getSource() == cancelButton) {
            res = false;
            dispose();
        } else if (e.getSource() == positionField.minutesField) {
            double t2;
            try {
                t2 = Float.parseFloat(positionField.minutesField.getText());
                t2 = (int)t2;
                if (t2 < 0) {
                    tickField.grabFocus();
                    return;
                }
                // The tick is the total time divided by seconds-per-tick. For example, 2.5 seconds
                // at 0.002 seconds per tick gives 1250.
                final double tick = positionField.getTime() / s.getSecondsPerTick();
                // The tick text holds AudioTools.roundTo(tick, 0) cast to long.
                tickField.setText(Long.toString((long)(AudioTools.roundTo(tick, 0))));
                // The time is written back from the unrounded tick, so the display is rebuilt from
                // the value getTime returned.
                positionField.setTime(tick * s.getSecondsPerTick());
                int selectedChannel = channelCombo.getSelectedIndex();
                // The channel name is looked up at the same rounded tick that was written to
                // tickField.
                resultField.setText(s.getChannel(selectedChannel).getNameAt((long)(AudioTools.roundTo(tick, 0))));
            } catch (NumberFormatException e3) {
                tickField.grabFocus();
                return;
            }
        } else if (e.getSource() == positionField.secondsField) {
            double t2;
            try {
                t2 = Float.parseFloat(positionField.secondsField.getText());
                t2 = (int)t2;
                if (t2 < 0 || t2 > 59) {
                    tickField.grabFocus();
                    return;
                }
                final double tick = positionField.getTime() / s.getSecondsPerTick();
                tickField.setText(Long.toString((long)(AudioTools.roundTo(tick, 0))));
                positionField.setTime(tick * s.getSecondsPerTick());
                int selectedChannel = channelCombo.getSelectedIndex();
                resultField.setText(s.getChannel(selectedChannel).getNameAt((long)(AudioTools.roundTo(tick, 0))));
            } catch (NumberFormatException e3) {
                tickField.grabFocus();
                return;
            }
        } else if (e.getSource() == positionField.millisField) {
            double t2;
            try {
                t2 = Float.parseFloat(positionField.millisField.getText());
                t2 = (int)t2;
                if (t2 < 0 || t2 > 999) {
                    tickField.grabFocus();
                    return;
                }
                final double tick = positionField.getTime() / s.getSecondsPerTick();
                tickField.setText(Long.toString((long)(AudioTools.roundTo(tick, 0))));
                positionField.setTime(tick * s.getSecondsPerTick());
                int selectedChannel = channelCombo.getSelectedIndex();
                resultField.setText(s.getChannel(selectedChannel).getNameAt((long)(AudioTools.roundTo(tick, 0))));
            } catch (NumberFormatException e3) {
                tickField.grabFocus();
                return;
            }
        } else if (e.getSource() == tickField) {
            long messageTick;
            try {
                messageTick = Long.parseLong(tickField.getText());
            } catch (NumberFormatException e2) {
                positionField.minutesField.grabFocus();
                return;
            }
            if (messageTick < 0) {
                positionField.minutesField.grabFocus();
                return;
            }
            positionField.setTime(messageTick * s.getSecondsPerTick());
            int selectedChannel = channelCombo.getSelectedIndex();
            resultField.setText(s.getChannel(selectedChannel).getNameAt(messageTick));
        } else if (e.getSource() == octaveCombo) {
            final int sel = octaveCombo.getSelectedIndex();
            // osel undoes the position reversal, so 11 - osel is again the position selected
            // before the list is cleared. Coming from the eight-entry list, that position number
            // is reused as-is in the twelve-entry list.
            final int osel = 11 - noteNameCombo.getSelectedIndex();
            noteNameCombo.removeAllItems();
            final String[] noteNameCombo_items = {StringDecoder.decode(new EncodedString(new long[]{3734216379933258367L, 6859367083492998165L}).toString()), StringDecoder.decode(new EncodedString(new long[]{4938374826193277564L, 5547062464221348366L}).toString()), StringDecoder.decode(new EncodedString(new long[]{2786068192011694215L, -4830617612006885929L}).toString()), StringDecoder.decode(new EncodedString(new long[]{3033069459274613188L, 1487647845697018238L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-2642005991600840478L, 1497758598577770386L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-7460049494514379599L, 7583618729094938908L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-2417559008940438619L, -6226856563727803745L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-5503272982291793478L, -8789687438772649073L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8540046709089858256L, 445234541268980103L}).toString()), StringDecoder.decode(new EncodedString(new long[]{7557036846678749739L, -1842083161257145182L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-5510768398053596375L, -4199400950165193285L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-7666097195957303424L, 6826690303054925568L}).toString())};
            // Octave indices 0 to 9 cover whole twelve-note octaves, so the full list is restored
            // at the same position.
            if (sel < 10) {
                for (int p = 0; p < 12; p++) {
                    noteNameCombo.addItem(noteNameCombo_items[p]);
                }
                noteNameCombo.setSelectedIndex(11 - osel);
            } else {
                // the highest octave only has the lowest eight notes
                for (int p = 0; p < 8; p++) {
                    // Entries 4 to 11 become positions 0 to 7. These are pitch classes 7 down to
                    // 0, because 127 = 10 * 12 + 7.
                    noteNameCombo.addItem(noteNameCombo_items[p + 4]);
                }
                // The old position is shifted down by 4 and clamped to 0 to 7. Position 9 becomes
                // 5, the same entry; position 2 gives -2, which clamps to 0.
                noteNameCombo.setSelectedIndex(Math.max(Math.min((11 - osel) - 4, 7), 0));
            }
        } else if (e.getSource() == channelCombo) {
            // The song is consulted only when an event and song were given. The channel field is
            // updated in every case.
            int selectedChannel = channelCombo.getSelectedIndex();
            if (me != null && s != null) {
                resultField.setText(s.getChannel(selectedChannel).getNameAt(me.getTick()));
                // getFirstChannel's result is used as an index into instrumentCombo, so it must
                // lie within the list passed as vec.
                instrumentCombo.setSelectedIndex(s.getChannel(selectedChannel).getFirstChannel());
            }
            channel = selectedChannel;
        } else if (e.getSource() == statusCombo) {
            // Index 2 (polyphonic pressure) gets one label text and the other two statuses share
            // another, the same rule the constructor applies.
            if (statusCombo.getSelectedIndex() == 2) {
                statusLabel.setText(StringDecoder.decode(new EncodedString(new long[]{1325480258846544186L, 8382530046693686181L}).toString()) + new EncodedString(new long[]{4727337180891237187L, 1007712688518057942L}).toString());
            } else {
                statusLabel.setText(StringDecoder.decode(new EncodedString(new long[]{8937808045816661533L, -8015292010728239820L}).toString()) + new EncodedString(new long[]{4727337180891237187L, 1007712688518057942L}).toString());
            }
        }
    }

    @Override
    public final void focusLost(FocusEvent e) {
        if (e.getSource() == positionField.minutesField) {
            double t2;
            try {
                t2 = Float.parseFloat(positionField.secondsField.getText());
                t2 = (int)t2;
                if (t2 < 0 || t2 > 59) {
                    return;
                }
                t2 = Float.parseFloat(positionField.millisField.getText());
                t2 = (int)t2;
                if (t2 < 0 || t2 > 999) {
                    return;
                }
            } catch (NumberFormatException e3) {
                return;
            }
            try {
                t2 = Float.parseFloat(positionField.minutesField.getText());
                t2 = (int)t2;
                if (t2 < 0) {
                    // A negative minutes value shows a message through ViewportState.showMessage,
                    // restores the time from the tick text and returns focus to the minutes field.
                    ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{5715840392251090073L, -4188782950312136082L, 6991228328340791879L, -1836761058268491977L, 8301585273615369712L, -8289828452642746119L, 1980890442905066808L}).toString()) + new EncodedString(new long[]{4030052503469109363L, -818358718051542919L}).toString(), StringDecoder.decode(new EncodedString(new long[]{8557184323001070744L, -8628076098619975561L}).toString()), 0);
                    positionField.setTime(Long.parseLong(tickField.getText()) * s.getSecondsPerTick());
                    positionField.minutesField.grabFocus();
                    return;
                }
                // With all three parts valid, the tick, the time shown and the channel name are
                // recomputed exactly as on Enter.
                final double tick = positionField.getTime() / s.getSecondsPerTick();
                tickField.setText(Long.toString((long)(AudioTools.roundTo(tick, 0))));
                positionField.setTime(tick * s.getSecondsPerTick());
                int selectedChannel = channelCombo.getSelectedIndex();
                resultField.setText(s.getChannel(selectedChannel).getNameAt((long)(AudioTools.roundTo(tick, 0))));
            } catch (NumberFormatException e2) {
                // Text that does not parse as a number gets a different message, followed by the
                // same restore-from-tick and refocus.
                ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{3687800786282780110L, -7572750040272854073L, 5204582561048598097L, -7761439133703106343L, -9171107101518682733L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-9133192640860916215L, -5258244384996272660L}).toString()), 0);
                positionField.setTime(Long.parseLong(tickField.getText()) * s.getSecondsPerTick());
                positionField.minutesField.grabFocus();
                return;
            }
        } else if (e.getSource() == positionField.secondsField) {
            double t2;
            try {
                t2 = Float.parseFloat(positionField.minutesField.getText());
                t2 = (int)t2;
                if (t2 < 0) {
                    return;
                }
                t2 = Float.parseFloat(positionField.millisField.getText());
                t2 = (int)t2;
                if (t2 < 0 || t2 > 999) {
                    return;
                }
            } catch (NumberFormatException e3) {
                return;
            }
            try {
                t2 = Float.parseFloat(positionField.secondsField.getText());
                t2 = (int)t2;
                if (t2 < 0 || t2 > 59) {
                    // The out-of-range message is built from several pieces joined together, then
                    // the time is restored from the tick text and focus returns to the seconds
                    // field.
                    ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-5514380232396227054L, 7899709093592219637L, 7167391672113457782L, 3407697309522545443L, 831247718239116854L}).toString()) + new EncodedString(new long[]{3714440777722003483L, -4218537336927580340L}).toString() + StringDecoder.decode(new EncodedString(new long[]{-6484325373170706056L, -3434481900328524570L}).toString()) + new EncodedString(new long[]{8630219900755523071L, 1993664122611450110L}).toString(), StringDecoder.decode(new EncodedString(new long[]{8557184323001070744L, -8628076098619975561L}).toString()), 0);
                    positionField.setTime(Long.parseLong(tickField.getText()) * s.getSecondsPerTick());
                    positionField.secondsField.grabFocus();
                    return;
                }
                final double tick = positionField.getTime() / s.getSecondsPerTick();
                tickField.setText(Long.toString((long)(AudioTools.roundTo(tick, 0))));
                positionField.setTime(tick * s.getSecondsPerTick());
                int selectedChannel = channelCombo.getSelectedIndex();
                resultField.setText(s.getChannel(selectedChannel).getNameAt((long)(AudioTools.roundTo(tick, 0))));
            } catch (NumberFormatException e2) {
                ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{3687800786282780110L, -7572750040272854073L, 5204582561048598097L, -7761439133703106343L, -9171107101518682733L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-9133192640860916215L, -5258244384996272660L}).toString()), 0);
                positionField.setTime(Long.parseLong(tickField.getText()) * s.getSecondsPerTick());
                positionField.secondsField.grabFocus();
                return;
            }
        } else if (e.getSource() == positionField.millisField) {
            double t2;
            try {
                t2 = Float.parseFloat(positionField.minutesField.getText());
                t2 = (int)t2;
                if (t2 < 0) {
                    return;
                }
                t2 = Float.parseFloat(positionField.secondsField.getText());
                t2 = (int)t2;
                if (t2 < 0 || t2 > 59) {
                    return;
                }
            } catch (NumberFormatException e3) {
                return;
            }
            try {
                t2 = Float.parseFloat(positionField.millisField.getText());
                t2 = (int)t2;
                if (t2 < 0 || t2 > 999) {
                    // Same handling as for seconds, with the milliseconds range 0 to 999 and its
                    // own final message piece.
                    ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-5514380232396227054L, 7899709093592219637L, 7167391672113457782L, 3407697309522545443L, 831247718239116854L}).toString()) + new EncodedString(new long[]{3714440777722003483L, -4218537336927580340L}).toString() + StringDecoder.decode(new EncodedString(new long[]{-6484325373170706056L, -3434481900328524570L}).toString()) + new EncodedString(new long[]{7861484157564964355L, -5078869370282673160L}).toString(), StringDecoder.decode(new EncodedString(new long[]{8557184323001070744L, -8628076098619975561L}).toString()), 0);
                    positionField.setTime(Long.parseLong(tickField.getText()) * s.getSecondsPerTick());
                    positionField.millisField.grabFocus();
                    return;
                }
                final double tick = positionField.getTime() / s.getSecondsPerTick();
                tickField.setText(Long.toString((long)(AudioTools.roundTo(tick, 0))));
                positionField.setTime(tick * s.getSecondsPerTick());
                int selectedChannel = channelCombo.getSelectedIndex();
                resultField.setText(s.getChannel(selectedChannel).getNameAt((long)(AudioTools.roundTo(tick, 0))));
            } catch (NumberFormatException e2) {
                ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{3687800786282780110L, -7572750040272854073L, 5204582561048598097L, -7761439133703106343L, -9171107101518682733L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-9133192640860916215L, -5258244384996272660L}).toString()), 0);
                positionField.setTime(Long.parseLong(tickField.getText()) * s.getSecondsPerTick());
                positionField.millisField.grabFocus();
                return;
            }
        } else if (e.getSource() == tickField) {
            // Leaving the tick field validates only that field; the time parts are not checked on
            // this path.
            long messageTick;
            try {
                messageTick = Long.parseLong(tickField.getText());
            } catch (NumberFormatException e2) {
                ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{3687800786282780110L, -7572750040272854073L, 5204582561048598097L, -7761439133703106343L, -9171107101518682733L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-9133192640860916215L, -5258244384996272660L}).toString()), 0);
                // The tick text is rebuilt from the current time by plain truncation, not roundTo.
                // For example, 1.0 second at 0.3 seconds per tick gives 3.33, which becomes 3.
                tickField.setText(Long.toString((long)(positionField.getTime() / s.getSecondsPerTick())));
                tickField.grabFocus();
                return;
            }
            if (messageTick < 0) {
                // A negative tick gets its own message, then the same rebuild from the time and
                // refocus.
                ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{6185951841592407464L, 2795061176392312152L, -7799028964396611069L, -5284066512690971137L, 4963982746195330375L, 3125965866845186364L, 4690190426466003030L}).toString()) + new EncodedString(new long[]{6537581057084411410L, 5360865999525486621L}).toString(), StringDecoder.decode(new EncodedString(new long[]{3133111222005927879L, -500384770592381821L}).toString()), 0);
                tickField.setText(Long.toString((long)(positionField.getTime() / s.getSecondsPerTick())));
                tickField.grabFocus();
                return;
            }
            // A valid tick is converted to seconds and the channel name is refreshed at that exact
            // tick.
            positionField.setTime(messageTick * s.getSecondsPerTick());
            int selectedChannel = channelCombo.getSelectedIndex();
            resultField.setText(s.getChannel(selectedChannel).getNameAt(messageTick));
        }
    }

    /**
     * Nothing happens when a field gains focus; all checks and conversions run when a field is
     * left or on Enter.
     */
    @Override
    public final void focusGained(FocusEvent arg0) {
    }
}
