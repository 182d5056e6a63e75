/*
 * A dialog for viewing and editing one MIDI event: its command (shown only), track, time, tick,
 * channel and 7-bit data value. The constructor builds three GridBag panels and then fills them
 * from the event's tick and ShortMessage. The time field and the tick field are kept in step
 * through tickFactor (time = tick * tickFactor): pressing Enter in either field or leaving it
 * recalculates the other. The OK handler validates both, may warn when a tick-0 event is moved,
 * writes the tick into the event, and rewrites channel and value only for 0xd0 messages. Callers
 * read confirmed, warnEnabled and trackCombo once the dialog is disposed.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.ShortMessage;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

/**
 * One listener instance serves every button and input field, so actionPerformed and focusLost tell
 * controls apart by comparing e.getSource() against the component fields.
 */
public final class MidiEventDialog
    extends JDialog
    implements ActionListener, FocusListener
{
    /**
     * Display only: it is disabled at construction, and its selection is set from the status
     * search over statusValues, so the user cannot change the event's command.
     */
    private JComboBox  commandCombo;
    /**
     * Public so that code outside the dialog can read the selected track; the constructor
     * preselects the track index it is given.
     */
    public  JComboBox  trackCombo;
    /**
     * Shows the event time split into minutes, seconds and milliseconds; its value is kept at tick
     * * tickFactor by the handlers below.
     */
    TimeInputPanel     timeField;
    /**
     * Holds the event position as a whole number of ticks; OK parses it with Long.parseLong, so
     * only integer text is accepted there.
     */
    JTextField         tickField;
    JComboBox          channelCombo;
    /**
     * Limited by its model to 0..127, the 7-bit MIDI data range; on OK it becomes data1 of a 0xd0
     * message.
     */
    JSpinner           valueSpinner;
    JButton            okButton;
    JButton            cancelButton;

    /**
     * Modified in place when OK is pressed; a null event means the dialog only reports
     * confirmation and writes nothing.
     */
    private MidiEvent  event;
    /**
     * Public and rewritten by the OK warning's checkbox, so the caller can carry the user's choice
     * over to the next dialog.
     */
    public  boolean    warnEnabled;
    /**
     * Set true by OK and false by Cancel; closing the window disposes it without touching this
     * flag, which then keeps its default of false.
     */
    public  boolean    confirmed;

    /**
     * Converts ticks to the time field's units: for example, tick 480 with a factor of 2.5 shows
     * time 1200, and time 1200 divided by 2.5 gives back tick 480.
     */
    private double     tickFactor;
    /**
     * True when the loaded event sat at tick 0; OK uses it to warn before the event is moved away
     * from 0.
     */
    private boolean    zeroTick;

    /**
     * Parallel to statusNames: index i of each vector describes the same status, and the last
     * entry is a catch-all used when nothing else matches.
     */
    private Vector statusValues;
    private Vector statusNames;



    public MidiEventDialog (MidiEvent       event,
                            int             track,
                            Vector          trackNames,
                            double          tickFactor,
                            boolean         warnEnabled)
    {
        super();

        DismissAction kba;
        GridBagLayout    gbl;
        GridBagConstraints gbc;

        // Created before the buttons so that it can be registered in the cancel button's action
        // map further down.
        kba = new DismissAction(this);

        setTitle(StringDecoder.decode(new EncodedString(new long[]{-4169412692219413909L, 2932047225902525283L, -6643967357835565786L}).toString()));
        // With DISPOSE_ON_CLOSE, closing the window skips both button paths, so confirmed stays
        // false.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // ========================================================
        // =       Main Dialog Setup Section                      =
        // ========================================================

        gbl = new GridBagLayout();
        // One constraints object is reused for every component; GridBagLayout.setConstraints
        // stores a copy, so later changes do not affect components already placed, but unchanged
        // settings carry over to the next one.
        gbc = new GridBagConstraints();
        getContentPane().setLayout(gbl);

        // ========================================================
        // =       Prepare status strings                         =
        // ========================================================

        statusValues = new Vector(0);
        statusNames  = new Vector(0);

        // Takes the first 7 entries of the status code and name tables, which gives channel
        // commands indices 0..6.
        for (int i=0; i<7; i++)
        {
            statusValues.add(new Integer(MidiConstants.statusCodes[i]));       statusNames.add(MidiConstants.statusNames[i]);
        }
        // Appends 15 system codes and names after them, at indices 7..21.
        for (int i=0; i<15; i++)
        {
            statusValues.add(new Integer(MidiConstants.systemCodes[i]));       statusNames.add(MidiConstants.systemNames[i]);
        }
        // Adds a final entry with value 0 at index 22 of 23; the search in the constructor stops
        // on the last index, so this entry must stay last to act as the no-match result.
        statusValues.add(new Integer(0)); statusNames.add(StringDecoder.decode(new EncodedString(new long[]{8510290982978346388L, -3932603869036622747L}).toString()));


        // ========================================================
        // =       Groupbox Type and Track                        =
        // ========================================================

        JPanel      groupPanel;
        GridBagLayout
                    groupLayout;
        GridBagConstraints
                    groupConstraints;

        groupPanel       = new JPanel();
        groupLayout      = new GridBagLayout();
        groupConstraints = new GridBagConstraints();
        groupPanel.setLayout(groupLayout);

        JLabel      l = new JLabel(StringDecoder.decode(new EncodedString(new long[]{8319096073371152939L, -3906500734288553674L,
                -8491192821028801926L}).toString())
                + new EncodedString(new long[]{-3808778418056666275L, 1131278327454877615L}).toString());
            // The anchor and fill set here stay in force for every later component of this panel,
            // because only gridx, gridy, weightx and insets are changed afterwards.
            groupConstraints.gridx =0;    groupConstraints.gridy= 0;    groupConstraints.anchor =GridBagConstraints.NORTHWEST;        groupConstraints.fill= GridBagConstraints.HORIZONTAL;
            groupLayout.setConstraints(l, groupConstraints);
            groupPanel.add(l);

        // Its items come from MidiConstants.statusNames, so the status index found later selects
        // an item of this array.
        commandCombo = new JComboBox(MidiConstants.statusNames);
            commandCombo.setEnabled(false);
            commandCombo.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-4602840244174953849L, -4181592451054238656L, -7953688365448577602L}).toString()));
            // Column 1 takes all extra width (weightx 1) and gets a 5-pixel gap from the label.
            groupConstraints.gridx =1;    groupConstraints.weightx =1;    groupConstraints.insets.left= 5;
            groupLayout.setConstraints(commandCombo, groupConstraints);
            groupPanel.add(commandCombo);

        l = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-2791693541882860843L, -7290377948130535581L}).toString())
                + new EncodedString(new long[]{-5855049518261413613L, 8663172810322985248L}).toString());
            // Row 1: weightx and the left inset are reset, because the combo box above left them
            // at 1 and 5, and a top gap of 5 separates the two rows.
            groupConstraints.gridx =0;    groupConstraints.gridy= 1;    groupConstraints.weightx= 0;    groupConstraints.insets.left= 0; groupConstraints.insets.top= 5;
            groupLayout.setConstraints(l, groupConstraints);
            groupPanel.add(l);

        // The track Vector is copied into an array for the JComboBox constructor; each element
        // must be a String, or the cast throws ClassCastException.
        String[] trackNamesarray = new String[trackNames.size()];
        for (int i=0; i<trackNamesarray.length; i++)
            { trackNamesarray[i] = (String) trackNames.get(i); }

        trackCombo = new JComboBox(trackNamesarray);
            trackCombo.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-3137473661445316113L, -8834328056468228409L,
                -9062661095745696697L, 3453825744998939879L, -694348868584870452L, -3857298839812255711L,
                645769777264173241L}).toString()));
            // Same column settings as the command combo, so both combos line up in column 1.
            groupConstraints.gridx =1;    groupConstraints.weightx =1;    groupConstraints.insets.left= 5;
            groupLayout.setConstraints(trackCombo, groupConstraints);
            groupPanel.add(trackCombo);


        // ========================================================
        // =       Groupbox command buttons                       =
        // ========================================================

        JPanel      groupPanel2;
        GridBagLayout
                    groupLayout2;
        GridBagConstraints
                    groupConstraints2;

        groupPanel2       = new JPanel();
        groupLayout2      = new GridBagLayout();
        groupConstraints2 = new GridBagConstraints();
        groupPanel2.setLayout(groupLayout2);

        okButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{4367294625976263441L, -849308295463779871L}).toString()));
        okButton.addActionListener(this);

            // OK sits at row 0 of the button panel; weighty 1 with anchor NORTH pushes the buttons
            // to the top when the panel is taller than they need.
            groupConstraints2.gridx =0;    groupConstraints2.gridy= 0;    groupConstraints2.weightx =1;    groupConstraints2.weighty= 1;
            groupConstraints2.fill = GridBagConstraints.HORIZONTAL;        groupConstraints2.anchor= GridBagConstraints.NORTH;
            groupLayout2.setConstraints(okButton, groupConstraints2);
            groupPanel2.add(okButton);

        cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-6017895042496879611L, 2572748232464158155L}).toString()));
        cancelButton.addActionListener(this);
        // Binds a keystroke, active whenever the dialog window has focus, to an action key; the
        // action map below connects that same key to the DismissAction.
        cancelButton.getInputMap  (JButton.WHEN_IN_FOCUSED_WINDOW)
         .put(KeyStroke.getKeyStroke(new EncodedString(new long[]{-7667012260819181676L, -3120138143333523938L}).toString()),
                new EncodedString(new long[]{-48291759056498558L, 7535502126715988968L, -6635592338473626461L}).toString());
        cancelButton.getActionMap ()
         .put(new EncodedString(new long[]{-48291759056498558L, 7535502126715988968L, -6635592338473626461L}).toString(), kba);

            // Cancel goes one row below OK and inherits its fill and weights, so both buttons have
            // the same width.
            groupConstraints2.gridy=1;    groupConstraints2.insets.top= 5;
            groupLayout2.setConstraints(cancelButton, groupConstraints2);
            groupPanel2.add(cancelButton);


        // ========================================================
        // =       Groupbox Data (time,value,channel)             =
        // ========================================================

        JPanel      groupPanel3;
        GridBagLayout
                    groupLayout3;
        GridBagConstraints
                    groupConstraints3;

        groupPanel3       = new JPanel();
        groupLayout3      = new GridBagLayout();
        groupConstraints3 = new GridBagConstraints();
        groupPanel3.setLayout(groupLayout3);

        l = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-140548311020518399L, -3275465063525059793L}).toString())
                + new EncodedString(new long[]{-1650586684318369495L, 6161176356606155469L}).toString());
            groupConstraints3.gridx =0;    groupConstraints3.gridy= 0;    groupConstraints3.anchor =GridBagConstraints.NORTHWEST;        groupConstraints3.fill= GridBagConstraints.HORIZONTAL;
            groupConstraints3.weightx= 0;
            groupLayout3.setConstraints(l, groupConstraints3);
            groupPanel3.add(l);

        // Each sub-field reports Enter through actionPerformed and focus loss through focusLost,
        // which is how time edits reach the tick field.
        timeField = new TimeInputPanel();
            timeField.minutesField.   addActionListener(this);
            timeField.secondsField.addActionListener(this);
            timeField.millisField. addActionListener(this);
            timeField.minutesField.   addFocusListener(this);
            timeField.secondsField. addFocusListener(this);
            timeField.millisField.  addFocusListener(this);
            timeField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-3614020103236320567L, -3607503353155617512L, 5614058236989259582L,
                3312174206159822703L, -8511107048394704569L}).toString()));
            // Time goes in column 1 of row 0; columns 2 and 3 hold the channel label and combo
            // box.
            groupConstraints3.gridx =1;    groupConstraints3.weightx =1;    groupConstraints3.insets.left= 5;
            groupLayout3.setConstraints(timeField, groupConstraints3);
            groupPanel3.add(timeField);

        l = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-3093544772927683889L, 3805741544693618636L}).toString())
                + new EncodedString(new long[]{-3074956803002079514L, -6393637556837239872L}).toString());
            // A 10-pixel left inset separates the channel pair from the time input.
            groupConstraints3.gridx =2;    groupConstraints3.weightx =0;    groupConstraints3.insets.left= 10;
            groupLayout3.setConstraints(l, groupConstraints3);
            groupPanel3.add(l);

        // The selected index is used directly as the MIDI channel number (the low 4 bits of the
        // status byte), so the list order must follow channel order.
        channelCombo = new JComboBox(MidiConstants.channelNames);
            channelCombo.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-6164372635148337118L, -5319196611848365898L, 7220716732257919980L,
                1637700173931057622L, -3561907732957077190L, -1970850878367804727L, -3173848448318266754L}).toString()));
            groupConstraints3.gridx =3;    groupConstraints3.weightx =1;    groupConstraints3.insets.left= 5;
            groupLayout3.setConstraints(channelCombo, groupConstraints3);
            groupPanel3.add(channelCombo);

        l = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-2124178664210618672L, 3402658885109988351L}).toString())
                + new EncodedString(new long[]{-4802243915110473200L, -7737353769287626980L}).toString());
            // Row 1 resets to column 0 with no weight and adds top and bottom gaps of 5 pixels.
            groupConstraints3.gridx =0;   groupConstraints3.gridy= 1;  groupConstraints3.weightx =0; groupConstraints3.insets.left= 0;
            groupConstraints3.insets.top=5;                            groupConstraints3.insets.bottom=5;
            groupLayout3.setConstraints(l, groupConstraints3);
            groupPanel3.add(l);

        // Starts empty and is filled only when an event is given; with a null event, OK fails to
        // parse it and returns focus to the minutes field.
        tickField = new JTextField("");
            tickField.addActionListener(this);
            tickField.addFocusListener(this);
            tickField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{6429197115767976734L, 5731346378141093402L, -534873840456572017L,
                -6249985492423597310L, -6433459660636743003L}).toString()));
            groupConstraints3.gridx =1;    groupConstraints3.weightx =1;    groupConstraints3.insets.left= 5;
            groupLayout3.setConstraints(tickField, groupConstraints3);
            groupPanel3.add(tickField);

        l = new JLabel(StringDecoder.decode(new EncodedString(new long[]{3359789657224412932L, -8993304469247882430L}).toString())
                + new EncodedString(new long[]{9084755885168994051L, 6724066820280886152L}).toString());
            groupConstraints3.gridx =2;    groupConstraints3.weightx =0;    groupConstraints3.insets.left= 10;
            groupLayout3.setConstraints(l, groupConstraints3);
            groupPanel3.add(l);

        // Starts at 64 and steps by 1 inside 0..127; the value is replaced only for 0xd0 events.
        valueSpinner = new JSpinner(new SpinnerNumberModel(64, 0, 127, 1));
            valueSpinner.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-6853776995835746647L, 4720537534771722798L, -8239095754501042190L,
                -5324938651869696260L}).toString()));
            groupConstraints3.gridx =3;    groupConstraints3.weightx =1;    groupConstraints3.insets.left= 5;
            groupLayout3.setConstraints(valueSpinner, groupConstraints3);
            groupPanel3.add(valueSpinner);


        // ========================================================
        // =       Main Dialog 'real' Setup Section               =
        // ========================================================

        gbc.gridx=0;   gbc.gridy=0;               gbc.insets.top= 5;   gbc.insets.left= 5;
        gbc.weightx=1;                            gbc.anchor=GridBagConstraints.NORTHWEST;   gbc.fill= GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(groupPanel, gbc);
        getContentPane().add(groupPanel);

        // weightx 0 keeps the button column at its preferred width; the right inset of 5 applies
        // only to this column and is cleared for the next panel.
        gbc.gridx=1;                              gbc.weightx= 0;    gbc.insets.right= 5;
        gbl.setConstraints(groupPanel2, gbc);
        getContentPane().add(groupPanel2);

        gbc.gridx=0;   gbc.gridy=1;               gbc.weightx= 1;    gbc.insets.right= 0;
        gbl.setConstraints(groupPanel3, gbc);
        getContentPane().add(groupPanel3);


        // ========================================================
        // =       Additional Adjustments                         =
        // ========================================================

        setFocusTraversalPolicy(new FocusTraversalOrder(okButton, cancelButton, trackCombo, timeField.minutesField, timeField.secondsField, timeField.millisField, tickField, channelCombo, ((JSpinner.DefaultEditor) valueSpinner.getEditor()).getTextField()));
        // The index must lie in 0..trackNames.size()-1 (or be -1); otherwise JComboBox throws
        // IllegalArgumentException.
        trackCombo.setSelectedIndex(track);

        // ========================================================
        // =       Read event data                                =
        // ========================================================
        this.event         = event;
        this.warnEnabled   = warnEnabled;
        this.tickFactor    = tickFactor;
        this.zeroTick      = false;

        if (event!=null)
        {
            // Time is derived from the tick (tick * tickFactor), so both fields show the same
            // position when the dialog opens.
            timeField.setTime(event.getTick()*tickFactor);
            tickField.setText(Long.toString(event.getTick()));
            if (event.getTick() == 0)  zeroTick = true;
            int statusIndex;
            int eventStatus;
            int eventChannel;
            // The event's message must be a ShortMessage, or this cast throws ClassCastException.
            ShortMessage msg = (ShortMessage) event.getMessage();
            // eventChannel receives the whole status byte and eventStatus only its command nibble;
            // for status 0xD3, eventStatus is 0xD0 and the low nibble 3 is the channel.
            eventStatus = (eventChannel = msg.getStatus())&0xf0;
            // Linear search for the command; it stops at size-1, so an unknown status ends on the
            // catch-all entry instead of running past the list.
            for (statusIndex = 0; statusIndex < statusValues.size()-1 && eventStatus != ((Integer) statusValues.get(statusIndex)).intValue(); statusIndex++)
                {}
            commandCombo.setSelectedIndex(statusIndex);
            // Landing on the last index means no table entry matched, and a warning is shown.
            if (statusIndex == statusValues.size()-1)
                { ViewportState.showMessage(this,
                        StringDecoder.decode(new EncodedString(new long[]{-8208483093281661229L, -2507114885499432301L, 6858584156398597117L,
                        9027782404185700135L, 3261892856417069666L}).toString()),
                        StringDecoder.decode(new EncodedString(new long[]{4543743162338065719L, -2442867765955824131L}).toString()),
                        JOptionPane.WARNING_MESSAGE); }
            // Only 0xd0 (channel pressure in MIDI) has its fields loaded.
            switch (eventStatus)
            {
                case 0xd0:
                    // The low nibble of the status byte selects the channel entry: 0xD3 & 0xf
                    // gives index 3.
                    channelCombo.setSelectedIndex(eventChannel&0xf);
                    valueSpinner.setValue(msg.getData1());
                    break;
                // For other commands, channel and value keep their defaults (index 0 and 64); pack
                // is called here because the return skips the pack at the end.
                default:
                    System.out.println(new EncodedString(new long[]{2577303262643576249L, -472577102764746771L, 5589291189692495235L,
                        1923370310515127972L, -7060960517812898576L, 1560028455820830935L, 2419517341204156667L,
                        3923935808027345735L, 1176835586126468187L, -453008276729478029L}).toString());
                    pack(); return;
            }
        } else {
            // With no event, tick stays empty and the other fields keep their defaults.
            System.out.println(new EncodedString(new long[]{-6351138862734130181L, -5755160401936332037L, 3483206463304498130L,
                    -3786169815936752523L, -7478984208105621688L, 3280520552512161802L, 7837677747709530296L}).toString());
        }
        // Sizes the dialog to the preferred sizes of the three panels once all contents are set.
        pack();
    }



    /**
     * Handles the two buttons and Enter in the time and tick fields; each branch returns, so one
     * event runs one branch only.
     */
    @Override
    public final void actionPerformed (ActionEvent e)
    {
        if (e.getSource() == okButton)
        {
            // first we check if all data are valid
            try {
                // The text is parsed as a float and cast to int, which truncates toward zero:
                // "2.9" passes as 2, and "-0.5" becomes 0 and is accepted.
                int x = (int) Float.parseFloat(timeField.minutesField.getText());
                // A failed check moves focus to the tick field and leaves the dialog open without
                // changing the event.
                if (x < 0) { tickField.grabFocus(); return; }
            } catch (NumberFormatException ex) {
                tickField.grabFocus(); return;
            }
            try {
                int x = (int) Float.parseFloat(timeField.secondsField.getText());
                if (x < 0 || x > 59) { tickField.grabFocus(); return; }
            } catch (NumberFormatException ex) {
                tickField.grabFocus(); return;
            }
            try {
                int x = (int) Float.parseFloat(timeField.millisField.getText());
                if (x < 0 || x > 999) { tickField.grabFocus(); return; }
            } catch (NumberFormatException ex) {
                tickField.grabFocus(); return;
            }

            long  tick;
            try {
                // The tick must be an integer; a failure here puts focus back on the minutes
                // field.
                tick = Long.parseLong(tickField.getText());
            } catch (NumberFormatException ex) {
                timeField.minutesField.   grabFocus(); return;
            }
            if (tick < 0)  { timeField.minutesField.   grabFocus(); return; }

            // Warns only when an event loaded at tick 0 is being moved to another tick and
            // warnings are still on.
            if (zeroTick && tick != 0 && warnEnabled) {
                JCheckBox chb=new JCheckBox(StringDecoder.decode(new EncodedString(new long[]{4044677760826010873L, -4735831591219758928L,
                        -3243087220615561262L, 8919771839344493764L, -9208676466159256950L}).toString()));
                String warnString =
                    StringDecoder.decode(new EncodedString(new long[]{-1552156786445120122L, 85962543032187122L, -2046199426993174887L,
                        -4879711466742751364L, 2264600096671632552L, -5794847453462136247L, 3797288261189585980L,
                        3659238026167385028L, -3678462770741502334L}).toString())+
                    new EncodedString(new long[]{8160149351120525039L, -1959999360274523275L}).toString()+
                    StringDecoder.decode(new EncodedString(new long[]{7579391622966085120L, 5311941967028551301L, 4131286215764774978L,
                        5358770401151742702L}).toString());
                Object[] warnMsg = new Object[] {
                    warnString,
                    chb };
                Object[] optionsMsg = new Object[] {
                    StringDecoder.decode(new EncodedString(new long[]{-7163989963092755232L, 3970782887572817223L}).toString()),
                    StringDecoder.decode(new EncodedString(new long[]{3896849180278321199L, 7619953638012813565L}).toString())
                };
                // The second option is preselected; choosing it (index 1) cancels the OK, and any
                // other result continues.
                int optionChosen = ViewportState.showOptionDialog(null,
                                                warnMsg,
                                                StringDecoder.decode(new EncodedString(new long[]{2778920886323738477L, -9019723905873652324L}).toString()),
                                                JOptionPane.YES_NO_OPTION,
                                                JOptionPane.WARNING_MESSAGE,
                                                null,
                                                optionsMsg,
                                                optionsMsg[1]);
                // warnEnabled takes the checkbox state whatever option was chosen, so an unticked
                // box turns off later warnings.
                warnEnabled = chb.isSelected();
                if (optionChosen == 1) return;
            }

            // Without an event there is nothing to write; the dialog just confirms and closes.
            if (event == null) { confirmed=true; dispose(); return; }
            // The tick is written before the command check, so events of every command type get
            // the new position.
            event.setTick(tick);
            ShortMessage msg = (ShortMessage) event.getMessage();
            // keep the command of the message, take the channel from the combo box
            int newStatus   = (msg.getStatus() & 0xf0) + channelCombo.getSelectedIndex();

            // SpinnerNumberModel built from int arguments yields Integer values, so this cast
            // holds.
            int data1 = ((Integer) valueSpinner.getValue()).intValue();

            try {
                // Only 0xd0 messages are rebuilt; data2 is 0 because channel pressure carries a
                // single data byte.
                if ((msg.getStatus() & 0xf0) == 0xd0) msg.setMessage(newStatus, data1, 0);
            } catch (InvalidMidiDataException ex) {
                // A rejected message is only printed; the tick change stays and the dialog still
                // confirms below.
                System.out.println(new EncodedString(new long[]{353202613441037336L, -1498789847159404525L, -8025849878443418474L,
                        -689737860245707670L, -1928316804919760687L, 3120681128917304674L, -506433284193151619L,
                        -859269161223384755L}).toString()+ex);
            }
            confirmed=true; dispose(); return;
        }
        if (e.getSource() == cancelButton)
        {
            // Cancel closes without touching the event, even if fields were edited.
            confirmed = false; dispose(); return;
        }
        // Enter in the minutes field: check it, then recalculate the tick from the combined time.
        if (e.getSource() == timeField.minutesField)
        {
            try {
                int x = (int) Float.parseFloat(timeField.minutesField.getText());
                // Invalid minutes move focus to the tick field without a message and change
                // nothing.
                if (x < 0) { tickField.grabFocus(); return; }
                // Time divided by tickFactor gives the fractional tick: time 1001 at factor 2.5
                // gives 400.4.
                double value = timeField.getTime()/tickFactor;
                // The tick text is the roundTo result cast to long, so the tick field always holds
                // a whole number.
                tickField.setText(Long.toString((long) AudioTools.roundTo(value, 0)));
                // value * tickFactor gives back the parsed time, so the time field is rewritten
                // from its own value, not from the whole-number tick.
                timeField.setTime(value*tickFactor);
                return;
            } catch (NumberFormatException ex) {
                tickField.grabFocus(); return;
            }
        }
        // Same recalculation as for minutes, with seconds limited to 0..59.
        if (e.getSource() == timeField.secondsField)
        {
            try {
                int x = (int) Float.parseFloat(timeField.secondsField.getText());
                if (x < 0 || x > 59) { tickField.grabFocus(); return; }
                double value = timeField.getTime()/tickFactor;
                tickField.setText(Long.toString((long) AudioTools.roundTo(value, 0)));
                timeField.setTime(value*tickFactor);
                return;
            } catch (NumberFormatException ex) {
                tickField.grabFocus(); return;
            }
        }
        // Same recalculation, with milliseconds limited to 0..999.
        if (e.getSource() == timeField.millisField)
        {
            try {
                int x = (int) Float.parseFloat(timeField.millisField.getText());
                if (x < 0 || x > 999) { tickField.grabFocus(); return; }
                double value = timeField.getTime()/tickFactor;
                tickField.setText(Long.toString((long) AudioTools.roundTo(value, 0)));
                timeField.setTime(value*tickFactor);
                return;
            } catch (NumberFormatException ex) {
                tickField.grabFocus(); return;
            }
        }
        // Enter in the tick field: a valid, non-negative tick sets the time; invalid input only
        // moves focus to minutes.
        if (e.getSource() == tickField)
        {
            long  tick;
            try {
                tick = Long.parseLong(tickField.getText());
            } catch (NumberFormatException ex) {
                timeField.minutesField.   grabFocus(); return;
            }
            if (tick < 0)  { timeField.minutesField.   grabFocus(); return; }
            // The time follows the tick exactly, e.g. tick 400 at factor 2.5 shows 1000.
            timeField.setTime(tick*tickFactor);
            return;
        }
    }



    /**
     * Empty, but required by FocusListener; only focus loss is acted on.
     */
    @Override
    public final void focusGained (FocusEvent e)
    {
    }

    /**
     * Validates the field being left, shows an error and restores it from the tick, or else syncs
     * the tick with the new time.
     */
    @Override
    public final void focusLost (FocusEvent e)
    {
        if (e.getSource() == timeField.minutesField)
        {
            // only react when the other time fields are valid
            try {
                // Leaving minutes while seconds or milliseconds are invalid does nothing, so only
                // the field with the bad value reports an error when it is itself left.
                int x = (int) Float.parseFloat(timeField.secondsField.getText());
                if (x < 0 || x > 59) { return; }
            } catch (NumberFormatException ex) {
                return;
            }
            try {
                int x = (int) Float.parseFloat(timeField.millisField.getText());
                if (x < 0 || x > 999) { return; }
            } catch (NumberFormatException ex) {
                return;
            }
            try {
                int x = (int) Float.parseFloat(timeField.minutesField.getText());
                // Negative minutes: show an error, reset all time parts from the current tick, and
                // put focus back on minutes.
                if (x < 0) {
                    ViewportState.showMessage(this,StringDecoder.decode(new EncodedString(new long[]{5715840392251090073L, -4188782950312136082L, 6991228328340791879L,
                            -1836761058268491977L, 8301585273615369712L, -8289828452642746119L, 1980890442905066808L}).toString())+
                        new EncodedString(new long[]{8054398763339324499L, -8570950192707337151L}).toString(),
                            StringDecoder.decode(new EncodedString(new long[]{1402269207090242267L, -8217746977306606389L}).toString()),JOptionPane.ERROR_MESSAGE);
                    timeField.setTime(Long.parseLong(tickField.getText())*tickFactor);
                    timeField.minutesField.grabFocus(); return;
                }
                // Valid input: the same time-to-tick recalculation as the Enter handler.
                double value = timeField.getTime()/tickFactor;
                tickField.setText(Long.toString((long) AudioTools.roundTo(value, 0)));
                timeField.setTime(value*tickFactor);
                return;
            } catch (NumberFormatException ex) {
                // Text that is not a number gets its own message, then the same reset from the
                // tick and refocus.
                ViewportState.showMessage(this,StringDecoder.decode(new EncodedString(new long[]{454913217407581465L, -8230716230679153071L, -884784059236734026L,
                        4570746600381773548L, 6312681968443158938L}).toString()),
                    StringDecoder.decode(new EncodedString(new long[]{-4255055523707808443L, -429225768012470473L}).toString()),JOptionPane.ERROR_MESSAGE);
                timeField.setTime(Long.parseLong(tickField.getText())*tickFactor);
                timeField.minutesField.grabFocus(); return;
            }
        }
        // Leaving seconds: minutes and milliseconds must be valid first, then seconds are checked
        // against 0..59.
        if (e.getSource() == timeField.secondsField)
        {
            try {
                int x = (int) Float.parseFloat(timeField.minutesField.getText());
                if (x < 0) { return; }
            } catch (NumberFormatException ex) {
                return;
            }
            try {
                int x = (int) Float.parseFloat(timeField.millisField.getText());
                if (x < 0 || x > 999) { return; }
            } catch (NumberFormatException ex) {
                return;
            }
            try {
                int x = (int) Float.parseFloat(timeField.secondsField.getText());
                // Out-of-range seconds (e.g. 60) show an error and restore the time from the tick.
                if (x < 0 || x > 59) {
                    ViewportState.showMessage(this,StringDecoder.decode(new EncodedString(new long[]{-4081767333643031660L, -884816809655444740L, 7560937859979632376L,
                            9061550836338379908L, 2051894065965906456L}).toString())+
                        new EncodedString(new long[]{-1378585118405133109L, 5135731537626875909L}).toString()+
                        StringDecoder.decode(new EncodedString(new long[]{2387832251883061030L, -7266276741177304137L}).toString())+
                        new EncodedString(new long[]{-8259343645947422982L, 8903488966169124289L}).toString(),
                            StringDecoder.decode(new EncodedString(new long[]{-546866634429660647L, 6557512800730152304L}).toString()),JOptionPane.ERROR_MESSAGE);
                    timeField.setTime(Long.parseLong(tickField.getText())*tickFactor);
                    timeField.secondsField.grabFocus(); return;
                }
                double value = timeField.getTime()/tickFactor;
                tickField.setText(Long.toString((long) AudioTools.roundTo(value, 0)));
                timeField.setTime(value*tickFactor);
                return;
            } catch (NumberFormatException ex) {
                ViewportState.showMessage(this,StringDecoder.decode(new EncodedString(new long[]{454913217407581465L, -8230716230679153071L, -884784059236734026L,
                        4570746600381773548L, 6312681968443158938L}).toString()),
                    StringDecoder.decode(new EncodedString(new long[]{-4255055523707808443L, -429225768012470473L}).toString()),JOptionPane.ERROR_MESSAGE);
                timeField.setTime(Long.parseLong(tickField.getText())*tickFactor);
                timeField.secondsField.grabFocus(); return;
            }
        }
        // Leaving milliseconds: the other two parts are checked silently first, then milliseconds
        // against 0..999.
        if (e.getSource() == timeField.millisField)
        {
            try {
                int x = (int) Float.parseFloat(timeField.minutesField.getText());
                if (x < 0) { return; }
            } catch (NumberFormatException ex) {
                return;
            }
            try {
                int x = (int) Float.parseFloat(timeField.secondsField.getText());
                if (x < 0 || x > 59) { return; }
            } catch (NumberFormatException ex) {
                return;
            }
            try {
                int x = (int) Float.parseFloat(timeField.millisField.getText());
                // Out-of-range milliseconds (e.g. 1000) show an error and restore the time from
                // the tick.
                if (x < 0 || x > 999) {
                    ViewportState.showMessage(this,StringDecoder.decode(new EncodedString(new long[]{-3346753289145373767L, -7255333678696872758L, 8952690814234783171L,
                            -4728315554407604038L, -7096530848655342811L}).toString())+
                        new EncodedString(new long[]{7210576074007139346L, -3272668208834429540L}).toString()+
                        StringDecoder.decode(new EncodedString(new long[]{-3138137051306802692L, 7355040811208918691L}).toString())+
                        new EncodedString(new long[]{-6106026231934403839L, -1245991168400699217L}).toString(),
                            StringDecoder.decode(new EncodedString(new long[]{5717365021607018275L, 4121843395000354844L}).toString()),JOptionPane.ERROR_MESSAGE);
                    timeField.setTime(Long.parseLong(tickField.getText())*tickFactor);
                    timeField.millisField.grabFocus(); return;
                }
                double value = timeField.getTime()/tickFactor;
                tickField.setText(Long.toString((long) AudioTools.roundTo(value, 0)));
                timeField.setTime(value*tickFactor);
                return;
            } catch (NumberFormatException ex) {
                ViewportState.showMessage(this,StringDecoder.decode(new EncodedString(new long[]{454913217407581465L, -8230716230679153071L, -884784059236734026L,
                        4570746600381773548L, 6312681968443158938L}).toString()),
                    StringDecoder.decode(new EncodedString(new long[]{-4255055523707808443L, -429225768012470473L}).toString()),JOptionPane.ERROR_MESSAGE);
                timeField.setTime(Long.parseLong(tickField.getText())*tickFactor);
                timeField.millisField.grabFocus(); return;
            }
        }
        // Leaving the tick field: bad text is replaced by a tick derived from the time, good text
        // updates the time.
        if (e.getSource() == tickField)
        {
            long  tick;
            try {
                tick = Long.parseLong(tickField.getText());
            } catch (NumberFormatException ex) {
                ViewportState.showMessage(this,StringDecoder.decode(new EncodedString(new long[]{454913217407581465L, -8230716230679153071L, -884784059236734026L,
                        4570746600381773548L, 6312681968443158938L}).toString()),
                    StringDecoder.decode(new EncodedString(new long[]{-4255055523707808443L, -429225768012470473L}).toString()),JOptionPane.ERROR_MESSAGE);
                // The cast truncates instead of rounding: time 1249 at factor 2.5 gives 499.6,
                // which becomes tick 499, while the time-field path goes through roundTo.
                tickField.setText(Long.toString((long)(timeField.getTime()/tickFactor)));
                tickField.grabFocus(); return;
            }
            // Negative ticks get an error message and the same replacement from the time field.
            if (tick < 0)  {
                ViewportState.showMessage(this,StringDecoder.decode(new EncodedString(new long[]{5715840392251090073L, -4188782950312136082L, 6991228328340791879L,
                        -1836761058268491977L, 8301585273615369712L, -8289828452642746119L, 1980890442905066808L}).toString())+
                    new EncodedString(new long[]{6537581057084411410L, 5360865999525486621L}).toString(),
                        StringDecoder.decode(new EncodedString(new long[]{3133111222005927879L, -500384770592381821L}).toString()),JOptionPane.ERROR_MESSAGE);
                tickField.setText(Long.toString((long)(timeField.getTime()/tickFactor)));
                tickField.grabFocus(); return;
            }
            // A valid tick sets the time to tick * tickFactor, the same as pressing Enter in the
            // tick field.
            timeField.setTime(tick*tickFactor);
            return;
        }
    }
}
