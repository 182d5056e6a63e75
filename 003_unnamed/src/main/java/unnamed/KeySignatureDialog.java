/*
 * Edits the tick and two data bytes of one MIDI meta event in a Swing dialog. The constructor
 * builds three GridBag panels, then fills the time, tick and key controls from the event it is
 * given. Time and tick fields are kept in step through ticksPerUnit: Enter or focus loss in a time
 * field recomputes the tick, and the reverse happens for the tick field. OK checks every field,
 * rewrites the event's message as meta type 0x59 with the chosen bytes, sets its tick, sets
 * confirmed and disposes; Cancel clears confirmed and disposes. The event is changed in place, so
 * a caller holding the same MidiEvent sees the edit.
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
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * The dialog is its own listener: every button and text field reports to actionPerformed, and the
 * four time and tick fields also report to focusLost, so each handler branches on the event
 * source.
 */
public final class KeySignatureDialog extends JDialog implements ActionListener, FocusListener {
  /**
   * Filled from trackNames in the constructor and preselected to selectedTrack; no handler here
   * reads it back, so the chosen index is only reachable through this public field.
   */
  public JComboBox trackBox;
  /**
   * The minutes, seconds and millis fields shown as one control; its getTime and setTime are the
   * time side of the tick conversion.
   */
  TimeInputPanel timeFields;
  /**
   * Holds the tick as a decimal long; starts as "0", which stays when no event is given.
   */
  JTextField tickField;
  JComboBox keySignatureBox;
  JButton toggleButton;
  JButton okButton;
  JButton cancelButton;

  /**
   * The event passed in, kept so that OK can rewrite its message and tick; OK casts its message to
   * MetaMessage, so it must be a non-null meta event by then.
   */
  private MidiEvent event;
  /**
   * False from construction and on Cancel, true only after OK passes every check; closing through
   * the window frame disposes without touching it.
   */
  public boolean confirmed;
  /**
   * Time units per tick: time = tick * ticksPerUnit and tick = time / ticksPerUnit, so it must not
   * be zero. With 0.5, tick 960 shows as time 480.
   */
  private double ticksPerUnit;

  /**
   * trackNames must hold only Strings, as each item is cast, and selectedTrack must be a valid
   * index for that list, since setSelectedIndex rejects indexes below -1 or past the end.
   */
  public KeySignatureDialog(MidiEvent eventIn, int selectedTrack, Vector trackNames,
                            double ticksPerUnitI) {
    super();
    
    // Bound below to a key stroke on the cancel button, giving a keyboard way to close the dialog.
    ConfigDialogCloseAction disposeAction =
      new ConfigDialogCloseAction(this);
    
    this.setTitle(StringDecoder.decode(new EncodedString(new long[]{5205252574851895016L, -3164993538085518951L,
      4676720341735979432L}).toString()));
    // Closing from the window frame only disposes; it does not go through actionPerformed, so
    // confirmed keeps its false start value.
    this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    
    GridBagLayout layout = new GridBagLayout();
    // One constraints object serves every component on the content pane.
    // GridBagLayout.setConstraints stores a copy, so mutating it afterwards does not move earlier
    // components, but any field not reset carries into the next component.
    GridBagConstraints constraints = new GridBagConstraints();
    this.getContentPane().setLayout(layout);
    
                                    // First row panel: the fixed type label and combo box, then
                                    // the track label and combo box, in a two-column grid.
                                    JPanel topPanel = new JPanel();
                                      GridBagLayout topLayout = new GridBagLayout();
                                      GridBagConstraints topConstraints = new GridBagConstraints();
                                      topPanel.setLayout(topLayout);
        JLabel typeLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-825018733693001116L,
          -3206149637246039800L, 3464344321724520439L}).toString())
          + new EncodedString(new long[]{5920190147314752757L, 2034561647749021806L}).toString());
        topConstraints.gridx = 0; topConstraints.gridy = 0;
        topConstraints.weightx = 0; topConstraints.weighty = 0;
        topConstraints.anchor = GridBagConstraints.NORTHWEST;
        topConstraints.fill = GridBagConstraints.HORIZONTAL;
        topLayout.setConstraints(typeLabel, topConstraints);
        topPanel.add(typeLabel);
      
        final String[] typeItems = {StringDecoder.decode(new EncodedString(new long[]{-5776255486932540176L,
          8760512025443031116L, -843459904784492812L}).toString())};
        JComboBox typeBox = new JComboBox(typeItems);
        // Only one fixed item and disabled, so the type cannot be changed here; the dialog edits
        // only this one kind of event.
        typeBox.setEnabled(false);
        typeBox.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-3090431561775048322L,
          691458831136197378L, -7066297914877820579L}).toString()));
        topConstraints.gridx = 1;
        topConstraints.weightx = 1;
        topConstraints.insets.left = 5;
        topLayout.setConstraints(typeBox, topConstraints);
        topPanel.add(typeBox);
        
        JLabel trackLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-7380216669118932949L,
          9172625729218756693L}).toString())
          + new EncodedString(new long[]{4269832465268797599L, 8164205481495330092L}).toString());
        // The track row starts at column 0 of row 1; the left inset is cleared for the label and
        // set back to 5 for the combo box so only the second column is spaced.
        topConstraints.gridx = 0; topConstraints.gridy = 1;
        topConstraints.weightx = 0;
        topConstraints.insets.right = 0;
        topConstraints.insets.top = 5; topConstraints.insets.left = 0;
        topLayout.setConstraints(trackLabel, topConstraints);
        topPanel.add(trackLabel);
      
        // Copies the Vector into an array for the combo box; an empty Vector gives an empty box,
        // and setSelectedIndex then accepts only -1.
        String[] trackItems = new String[trackNames.size()];
        for(int index = 0; index < trackItems.length; index++) trackItems[index] = (String)trackNames.get(index);
        this.trackBox = new JComboBox(trackItems);
        this.trackBox.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-1234384647721815987L,
          8096903920982267727L, -7962814634082334580L, -4389922153862787267L, 7488181709568010408L,
          3552923010686366795L, 1943362629803722526L}).toString()));
        topConstraints.gridx = 1;
        topConstraints.weightx = 1;
        topConstraints.insets.left = 5;
        topLayout.setConstraints(this.trackBox, topConstraints);
        topPanel.add(this.trackBox);
      // Top panel goes in cell (0,0) with weightx 1, so it takes the extra width; weighty 0 keeps
      // its height at the preferred size.
      constraints.gridx = 0; constraints.gridy = 0;
      constraints.weightx = 1; constraints.weighty = 0;
      constraints.insets.top = 5; constraints.insets.left = 5;
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      layout.setConstraints(topPanel, constraints);
      this.getContentPane().add(topPanel);
      
                                    // Second panel: row 0 has time label, time fields, tick label
                                    // and tick field in columns 0 to 3; row 1 has the key label,
                                    // the key box in column 1 and the toggle in column 3, leaving
                                    // column 2 empty.
                                    JPanel timePanel = new JPanel();
                                      GridBagLayout timeLayout = new GridBagLayout();
                                      GridBagConstraints timeConstraints = new GridBagConstraints();
                                      timePanel.setLayout(timeLayout);
        JLabel timeLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-3257459112124560234L,
          -6418177253044531663L}).toString())
          + new EncodedString(new long[]{-5662599654549499444L, -5723799351432604142L}).toString());
        timeConstraints.gridx = 0; timeConstraints.gridy = 0;
        timeConstraints.weightx = 0; timeConstraints.weighty = 1;
        timeConstraints.anchor = GridBagConstraints.NORTHWEST;
        timeConstraints.fill = GridBagConstraints.HORIZONTAL;
        timeLayout.setConstraints(timeLabel, timeConstraints);
        timePanel.add(timeLabel);
      
        // Enter in any of the three time fields runs actionPerformed and leaving one runs
        // focusLost; both recompute the tick from the whole time, not only from the edited field.
        this.timeFields = new TimeInputPanel();
        this.timeFields.minutesField.addActionListener(this);
        this.timeFields.secondsField.addActionListener(this);
        this.timeFields.millisField.addActionListener(this);
        this.timeFields.minutesField.addFocusListener(this);
        this.timeFields.secondsField.addFocusListener(this);
        this.timeFields.millisField.addFocusListener(this);
        this.timeFields.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{6681595732228297194L,
          1697663052860607597L, -6815062923894630230L, -7487421787452007423L, -4376324216170098388L}).toString()));
        timeConstraints.gridx = 1;
        timeConstraints.weightx = 1;
        timeConstraints.insets.left = 5;
        timeLayout.setConstraints(this.timeFields, timeConstraints);
        timePanel.add(this.timeFields);
        
        JLabel tickLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-7222333876845580148L,
          -8770998547051595591L}).toString())
          + new EncodedString(new long[]{3219573759730281768L, -3750095106073733947L}).toString());
        // weightx 0 keeps the tick label narrow, while the time fields and tick field on either
        // side share the spare width with weight 1.
        timeConstraints.gridx = 2;
        timeConstraints.weightx = 0;
        timeLayout.setConstraints(tickLabel, timeConstraints);
        timePanel.add(tickLabel);
        this.tickField = new JTextField("0");
          this.tickField.addActionListener(this);
          this.tickField.addFocusListener(this);
          this.tickField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{4337516790268834688L,
            -3631302191259093253L, 8899995328930744941L, 487627902538894818L, 4664833758166418963L}).toString()));
        timeConstraints.gridx = 3;
        timeConstraints.weightx = 1;
        timeLayout.setConstraints(this.tickField, timeConstraints);
        timePanel.add(this.tickField);
        
        JLabel keyLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-3307642773836621105L,
          -4939372443201888388L, 6816233612002216636L}).toString())
          + new EncodedString(new long[]{7658674036328366760L, 5396061077848190513L}).toString());
        // Row 1 starts back at column 0 with a top inset of 5; weighty 1 set for row 0 carries
        // over, so both rows share the spare height.
        timeConstraints.gridx = 0; timeConstraints.gridy = 1;
        timeConstraints.insets.top = 5; timeConstraints.insets.left = 0;
        timeLayout.setConstraints(keyLabel, timeConstraints);
        timePanel.add(keyLabel);
      
        // Twelve entries; their order is fixed by the two switch tables in actionPerformed and
        // readKeySignatureData, which map each index to a count, so reordering this list means
        // changing both tables.
        String[] keyItems = {StringDecoder.decode(new EncodedString(new long[]{2749442316077574257L, 1367962749632634751L}).toString()),
                      StringDecoder.decode(new EncodedString(new long[]{-7877162448133211756L, 4759238778970926087L}).toString()),
                      StringDecoder.decode(new EncodedString(new long[]{-2751433470507114140L, 6757661999436106552L}).toString()),
                      StringDecoder.decode(new EncodedString(new long[]{5724555794287907477L, 3919440413075225863L}).toString()),
                      StringDecoder.decode(new EncodedString(new long[]{2352065317132975526L, 1851595674664489024L}).toString()),
                      StringDecoder.decode(new EncodedString(new long[]{9060892608004849716L, 972873220524724462L}).toString()),
                      StringDecoder.decode(new EncodedString(new long[]{4552975338104274572L, -4596080641358924684L}).toString()),
                      StringDecoder.decode(new EncodedString(new long[]{8828160380811678605L, -3304411825404253525L}).toString()),
                      StringDecoder.decode(new EncodedString(new long[]{-3588640313443918124L, -7204630898287635787L}).toString()),
                      StringDecoder.decode(new EncodedString(new long[]{2943581269788518991L, -8240688255765174534L}).toString()),
                      StringDecoder.decode(new EncodedString(new long[]{-4841343131519995240L, -7366910994602899948L}).toString()),
                      StringDecoder.decode(new EncodedString(new long[]{-5696555045396278165L, -1575951973268863852L}).toString())};
        this.keySignatureBox = new JComboBox(keyItems);
        this.keySignatureBox.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{2359926385627691379L,
          -5404710249020620154L, 3372205211162807636L, -5866999779573251931L}).toString()));
        timeConstraints.gridx = 1;
        timeConstraints.weightx = 1;
        timeConstraints.insets.left = 5;
        timeLayout.setConstraints(this.keySignatureBox, timeConstraints);
        timePanel.add(this.keySignatureBox);
        
        // Its label alone holds the second data byte: OK compares the label to a constant to
        // choose data[1], and pressing it swaps between two labels.
        this.toggleButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{5137042635724214840L,
          6979272532039282391L}).toString()));
        this.toggleButton.addActionListener(this);
          this.toggleButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{4765003935314574987L,
            1963884734296770735L, -3593553167118959085L, -1129495295010400667L, 9135009802973192326L,
            -5241450046663350007L, -2998495480893502228L, 8759283605047324794L}).toString()));
        // Column 3 lines the toggle up under the tick field; it keeps weightx 1 from the key box.
        timeConstraints.gridx = 3;
        timeLayout.setConstraints(this.toggleButton, timeConstraints);
        timePanel.add(this.toggleButton);
      // The time panel goes in cell (0,1) under the top panel, keeping gridx 0 and weightx 1 from
      // before; weighty 1 makes it take the spare height of the dialog.
      constraints.gridy = 1;
      constraints.weighty = 1;
      constraints.insets.top = 5; constraints.insets.left = 5; constraints.insets.bottom = 5;
      layout.setConstraints(timePanel, constraints);
      this.getContentPane().add(timePanel);
      
                                    // Button column: OK at (0,0) and Cancel at (0,1) with a top
                                    // gap of 5.
                                    JPanel pnl1 = new JPanel();
                                      GridBagLayout pnl1Layout = new GridBagLayout();
                                      GridBagConstraints pnl1b = new GridBagConstraints();
                                      pnl1.setLayout(pnl1Layout);
        this.okButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-647977695170341758L,
          -6155481887498693107L}).toString()));
        this.okButton.addActionListener(this);
        pnl1b.gridx = 0; pnl1b.gridy = 0;
        pnl1b.weightx = 1; pnl1b.weighty = 1;
        pnl1b.anchor = GridBagConstraints.NORTHWEST;
        pnl1b.fill = GridBagConstraints.HORIZONTAL;
        pnl1Layout.setConstraints(this.okButton, pnl1b);
        pnl1.add(this.okButton);
        
        this.cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-3740857473679590716L,
          4572473608721440469L}).toString()));
        this.cancelButton.addActionListener(this);
        
        // WHEN_IN_FOCUSED_WINDOW makes the key stroke work while any part of the dialog has focus.
        // The input map ties the stroke to an action key, and the action map below ties that same
        // key to disposeAction, so both strings must stay equal.
        this.cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
          .put(KeyStroke.getKeyStroke(new EncodedString(new long[]{-8433591747853458549L,
            3265830237898536071L}).toString()),
            new EncodedString(new long[]{-682184467140354758L, 4017066595531949239L,
              4782939584447872472L}).toString());
        this.cancelButton.getActionMap().put(new EncodedString(new long[]{-682184467140354758L,
          4017066595531949239L, 4782939584447872472L}).toString(), disposeAction);
        
        pnl1b.gridy = 1;
        pnl1b.insets.top = 5;
        pnl1Layout.setConstraints(this.cancelButton, pnl1b);
        pnl1.add(this.cancelButton);
      // The button panel sits at (1,0), right of the top panel, with weightx 0 so it keeps its
      // width; weighty 1 and the left and top insets are carried over from the time panel.
      constraints.gridx = 1;
      constraints.gridy = 0;
      constraints.weightx = 0;
      constraints.insets.right = 5; constraints.insets.bottom = 0;
      layout.setConstraints(pnl1, constraints);
      this.getContentPane().add(pnl1);
      
      // Installs the dialog's own focus traversal order for the fields and buttons built above.
      ConfigDialogFocusPolicy pnl0DialogFocusPolicy =
        new ConfigDialogFocusPolicy(this, (byte) 0);
      this.setFocusTraversalPolicy(pnl0DialogFocusPolicy);
                               
    // Set before any field is filled, so the dialog reads as not confirmed until OK succeeds.
    this.confirmed = false;
                               
    this.event = eventIn;
    ticksPerUnit = ticksPerUnitI;
                               
    // Must run after trackBox exists; a selectedTrack outside the list makes JComboBox throw here.
    this.trackBox.setSelectedIndex(selectedTrack);
                               
    // A null event leaves the tick at "0", the first key entry and the toggle's first label; only
    // a message is printed.
    if(eventIn != null)
    {
      long tick = eventIn.getTick();
      this.tickField.setText(Long.toString(tick));
      // The time shown is derived from the tick, so both views start equal; with tick 480 and
      // ticksPerUnit 2.0 the time fields get 960.
      this.timeFields.setTime(tick*ticksPerUnit);
      final int status = eventIn.getMessage().getStatus();
      // 0xFF is the status byte of every MetaMessage, so the cast below only runs for meta events.
      if (status == 0xFF)
      {
        MetaMessage msg = (MetaMessage)eventIn.getMessage();
        // Only meta type 0x59 carries the key bytes read here; any other meta type keeps the
        // default key controls, though the tick has already been filled.
        if (msg.getType() == 0x59)
        {
          readKeySignatureData(msg.getData());
        }
        else
        {
          System.out.println(new EncodedString(new long[]{-8285023190593494097L, 5403860606623975620L,
            3867484218304285597L, -3532821227781557040L, -2413619816470383999L, 1558385262063002662L,
            7997690253160001555L, -4831199139754935973L, -8837091975838109059L, 7363774800062045940L,
            3881576527995896940L, 3185761009987676250L, -3536586138638535431L}).toString());
        }
      }
      else
      {
        // Non-meta events also keep their tick in the fields but leave the key controls at their
        // defaults.
        System.out.println(new EncodedString(new long[]{8924369679830119485L, -6879071762994287694L,
          -5737904008745322368L, -3480403052856699605L, -3123214961622511344L, -5154608778424264396L,
          8574536821075851393L, 1203456088569985406L, 7271856388783330052L, -3695896875769329114L,
          -8818814029510685689L, -6282893037290491554L}).toString());
      }
    }
    else
    {
      System.out.println(new EncodedString(new long[]{-5436138047280744657L, 1074782275656993135L,
        -2893722128758686303L, 1491332636468357720L, -2295253236423618448L, -7885291360266919466L,
        -2549488969739513332L, 6485915320872410352L, 5853710253214447377L, -3543876673297432496L}).toString());
    }
    // Packing last sizes the window to the loaded texts and selections.
    this.pack();
  }
  /**
   * One handler for all button presses and Enter keys. OK commits, Cancel discards, Enter in a
   * time or tick field syncs the other side, and the toggle flips its label. Field checks never
   * show a message here; they only move focus and return, leaving the dialog open.
   */
  @Override
  public final void actionPerformed(ActionEvent ae) {
    if(ae.getSource() == this.okButton) {
      // data[1] is worked out first because the switch below picks data[0] from both the key index
      // and data[1].
      byte[] data = new byte[2];
      if(this.toggleButton.getText().equals(StringDecoder.decode(new EncodedString(new long[]{4517275240650022681L,
        -5393728495597677885L}).toString())))
        data[1] = (byte)0;
      else
        data[1] = (byte)1;
      
      // Each index maps to a pair of counts chosen by data[1]: for example index 1 gives 7 when
      // data[1] is 1 and -2 when it is 0, and readKeySignatureData maps 7 with a positive data[1]
      // back to index 1. With no selection the index is -1 and the default case stores 0.
      switch(this.keySignatureBox.getSelectedIndex()) {
        case 0: if(data[1] > 0) data[0] = (byte)0; else data[0] = (byte)3; break;
        case 1: if(data[1] > 0) data[0] = (byte)7; else data[0] = (byte)-2; break;
        case 2: if(data[1] > 0) data[0] = (byte)2; else data[0] = (byte)5; break;
        case 3: if(data[1] > 0) data[0] = (byte)-3; else data[0] = (byte)0; break;
        case 4: if(data[1] > 0) data[0] = (byte)4; else data[0] = (byte)-5; break;
        case 5: if(data[1] > 0) data[0] = (byte)-1; else data[0] = (byte)2; break;
        case 6: if(data[1] > 0) data[0] = (byte)6; else data[0] = (byte)-3; break;
        case 7: if(data[1] > 0) data[0] = (byte)1; else data[0] = (byte)4; break;
        case 8: if(data[1] > 0) data[0] = (byte)-4; else data[0] = (byte)-1; break;
        case 9: if(data[1] > 0) data[0] = (byte)3; else data[0] = (byte)6; break;
        case 10: if(data[1] > 0) data[0] = (byte)-2; else data[0] = (byte)1; break;
        case 11: if(data[1] > 0) data[0] = (byte)-7; else data[0] = (byte)-4; break;
        default: System.out.println(new EncodedString(new long[]{-3845229382301646635L, -6589876344541281806L,
          7355248458963695194L, -8039592354554625873L, -6030842874404768297L, -1393489413184238193L,
          4929213563672620098L, 5916027966943417536L, 1171757230896050736L, 8085805898695650255L,
          -4419125304569371018L, 7163188422863946434L, 513564489204755692L}).toString()); data[0] = 0; break;
      }
      
      // All three time fields must parse and be in range before OK can succeed, but the tick
      // stored comes only from tickField; the parsed time values are not used further.
      int minutes;
      int seconds = 0;
      try
      {
        // Float parsing accepts text such as "2.7"; the int cast truncates it to 2, and values
        // past int range clamp to the int limits.
        minutes = (int)Float.parseFloat(this.timeFields.minutesField.getText());
        if(minutes < 0) {
          // A bad time field sends focus to the tick field rather than back to itself, and OK does
          // nothing more.
          this.tickField.grabFocus();
          return;
        }
      }
      catch(NumberFormatException e) {
        this.tickField.grabFocus();
        return;
      }
      
      try
      {
        // Seconds must be 0 to 59 after truncation, so "59.9" passes as 59 and "60" fails.
        seconds = (int)Float.parseFloat(this.timeFields.secondsField.getText());
        if(seconds < 0 || seconds > 59) {
          this.tickField.grabFocus();
          return;
        }
      }
      catch(NumberFormatException e) {
        this.tickField.grabFocus();
        return;
      }
      
      try
      {       
        // Millis must be 0 to 999 after truncation; the value is only checked, never kept.
        int millis = (int)Float.parseFloat(this.timeFields.millisField.getText());
        if(millis < 0 || millis > 999) {
          this.tickField.grabFocus();
          return;
        }
      }
      catch(NumberFormatException e) {
        this.tickField.grabFocus();
        return;
      }
      
      long tick = 0;
      try
      {
        // The tick must be a plain decimal long; text such as "12.0" fails here, unlike the time
        // fields.
        tick = Long.parseLong(this.tickField.getText());
      } catch(NumberFormatException e)
      {
        // A bad tick sends focus to the minutes field and keeps the dialog open.
        this.timeFields.minutesField.grabFocus();
        return;
      }
      if(tick < 0)
      {
        this.timeFields.minutesField.grabFocus();
        return;
      }
      
      
      // getMessage returns the event's own message, so setMessage below changes the event in
      // place.
      MetaMessage mess = (MetaMessage)this.event.getMessage();
      
      try
      {
        // Rewrites the meta message as type 0x59 with both bytes, replacing whatever type it held
        // before.
        mess.setMessage(0x59, data, 2);
      } catch(InvalidMidiDataException mde)
      {
        // A rejected message is only printed; the tick is still set and confirmed still becomes
        // true.
        System.out.println(new EncodedString(new long[]{2190651118859632190L, 5873094138019543716L,
          5606045398459465311L, -3499445740417758578L, 2772539799410300904L, -2237235628458320228L,
          1671571846419314136L, -5801518335247816584L}).toString() + mde);
      }
      
      // The tick is applied after the message so both edits land on the same event before dispose.
      this.event.setTick(tick);
      
      this.confirmed = true;
      this.dispose();
    }
    else if(ae.getSource() == this.cancelButton)
    {
      // Cancel leaves the event untouched; only confirmed records the choice.
      this.confirmed = false;
      this.dispose();
    }
    else if(ae.getSource() == this.timeFields.minutesField)
    {
      // Enter in the minutes field checks only minutes; seconds and millis are read as they are
      // through getTime.
      try
      {
        int minutes = (int)Float.parseFloat(this.timeFields.minutesField.getText());
        if(minutes < 0) {
          this.tickField.grabFocus();
          return;
        }
        // Converts the whole time to ticks: with getTime 1000 and ticksPerUnit 2.5 this gives 400.
        double ticks = this.timeFields.getTime()/ticksPerUnit;
        // The tick text is the value from AudioTools.roundTo with 0, cut to a long by the cast.
        this.tickField.setText(Long.toString((long)AudioTools.roundTo(ticks, 0)));
        // Rewrites the time fields from the unrounded tick count, so the fields are normalised but
        // not snapped to a whole tick.
        this.timeFields.setTime(ticks * ticksPerUnit);
      }
      catch(NumberFormatException e) {
        this.tickField.grabFocus();
        return;
      }
    }
    else if(ae.getSource() == this.timeFields.secondsField)
    {
      try
      {
        // Same conversion as the minutes branch, gated only on seconds being 0 to 59.
        int seconds = (int)Float.parseFloat(this.timeFields.secondsField.getText());
        if(seconds < 0 || seconds > 59) {
          this.tickField.grabFocus();
          return;
        }
        double ticks = this.timeFields.getTime()/ticksPerUnit;
        this.tickField.setText(Long.toString((long)AudioTools.roundTo(ticks, 0)));
        this.timeFields.setTime(ticks * ticksPerUnit);
      }
      catch(NumberFormatException e) {
        this.tickField.grabFocus();
        return;
      }
    }
    else if(ae.getSource() == this.timeFields.millisField)
    {
      try
      {       
        // Same conversion, gated only on millis being 0 to 999.
        int millis = (int)Float.parseFloat(this.timeFields.millisField.getText());
        if(millis < 0 || millis > 999) {
          this.tickField.grabFocus();
          return;
        }
        double ticks = this.timeFields.getTime()/ticksPerUnit;
        this.tickField.setText(Long.toString((long)AudioTools.roundTo(ticks, 0)));
        this.timeFields.setTime(ticks * ticksPerUnit);
      }
      catch(NumberFormatException e) {
        this.tickField.grabFocus();
        return;
      }
    }
    else if(ae.getSource() == this.tickField)
    {
      // Enter in the tick field drives the time fields from the tick; a bad or negative tick only
      // moves focus to minutes.
      long tick = 0;
      try
      {
        tick = Long.parseLong(this.tickField.getText());
      } catch(NumberFormatException e)
      {
        this.timeFields.minutesField.grabFocus();
        return;
      }
      if(tick < 0) {
        this.timeFields.minutesField.grabFocus();
        return;
      }
      // The cast to double keeps the product exact for large ticks; e.g. tick 400 with
      // ticksPerUnit 2.5 shows time 1000.
      this.timeFields.setTime((double)tick*ticksPerUnit);
    }
    else if(ae.getSource() == this.toggleButton)
    {
      // Swaps between two labels; any other text becomes the first label, so after one press the
      // button always shows one of the pair.
      if(this.toggleButton.getText().equals(StringDecoder.decode(new EncodedString(new long[]{6936948388435862083L,
        -4424890443282097495L}).toString())))
        this.toggleButton.setText(StringDecoder.decode(new EncodedString(new long[]{8768271684078238662L,
          5382186578810419449L}).toString()));
      else
        this.toggleButton.setText(StringDecoder.decode(new EncodedString(new long[]{6936948388435862083L,
          -4424890443282097495L}).toString()));
    }
  }
  /**
   * Runs each time a time or tick field loses focus. Each time-field branch first checks the other
   * two time fields and returns without a message if either is bad, so only the field just left is
   * reported. On an error it shows a message, restores the fields from the tick text and sends
   * focus back to the field.
   */
  @Override
  public final void focusLost(FocusEvent fe) {
    if(fe.getSource() == this.timeFields.minutesField)
    {
      // Guards on seconds and millis: if either is unparsable or out of range, leaving the minutes
      // field does nothing at all.
      try
      {
        int seconds = (int)Float.parseFloat(this.timeFields.secondsField.getText());
        if(seconds < 0 || seconds > 59) return;
        int millis = (int)Float.parseFloat(this.timeFields.millisField.getText());
        if(millis < 0 || millis > 999) return;
      }
      catch(NumberFormatException e) {
        return;
      }
      try
      {
        int minutes = (int)Float.parseFloat(this.timeFields.minutesField.getText());
        if(minutes < 0) {
          // Negative minutes: an error message is shown, then the time fields are reset from the
          // tick text.
          ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{5715840392251090073L,
              -4188782950312136082L, 6991228328340791879L, -1836761058268491977L, 8301585273615369712L,
              -8289828452642746119L, 1980890442905066808L}).toString())
              + new EncodedString(new long[]{6073396817528399322L, -7522503760894175786L}).toString(),
            StringDecoder.decode(new EncodedString(new long[]{8237693479397500246L, -5657373829622653743L}).toString()),
            JOptionPane.ERROR_MESSAGE);
          // Long.parseLong here rereads the tick text, so the restore relies on that field still
          // holding a decimal long.
          this.timeFields.setTime(Long.parseLong(this.tickField.getText()) * ticksPerUnit);
          this.timeFields.minutesField.grabFocus();
          return;
        }
        // Valid minutes: converts as in actionPerformed, rounding the tick text while rewriting
        // the time from the unrounded ticks.
        double ticks = this.timeFields.getTime()/ticksPerUnit;
        this.tickField.setText(Long.toString((long)AudioTools.roundTo(ticks, 0)));
        this.timeFields.setTime(ticks * ticksPerUnit);
      }
      catch(NumberFormatException e) {
        ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{5364463857824030073L,
            6088663978258323957L, 6727834788123366896L, 4392924031502352609L, 5435030174743615266L}).toString()),
          StringDecoder.decode(new EncodedString(new long[]{-525572607894486169L, 3997245042401828925L}).toString()),
          JOptionPane.ERROR_MESSAGE);
        this.timeFields.setTime(Long.parseLong(this.tickField.getText()) * ticksPerUnit);
        this.timeFields.minutesField.grabFocus();
        return;
      }
    }
    else if(fe.getSource() == this.timeFields.secondsField)
    {
      // Leaving the seconds field needs valid minutes and millis before seconds is checked and
      // converted.
      try
      {
        int minutes = (int)Float.parseFloat(this.timeFields.minutesField.getText());
        if(minutes < 0) return;
        int millis = (int)Float.parseFloat(this.timeFields.millisField.getText());
        if(millis < 0 || millis > 999) return;
      }
      catch(NumberFormatException e) {
        return;
      }
      try
      {
        int seconds = (int)Float.parseFloat(this.timeFields.secondsField.getText());
        if(seconds < 0 || seconds > 59) {
          ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{3828114134113374786L,
              -8539110376760422877L, 488021995336670529L, 1361032817993970567L, 1201516051832405087L}).toString())
              + new EncodedString(new long[]{4333019981262233666L, 2455212970792886511L}).toString()
              + StringDecoder.decode(new EncodedString(new long[]{3741843766046674057L, 1789407958659581441L}).toString())
              + new EncodedString(new long[]{-74615181252981597L, 3943098105669665153L}).toString(),
            StringDecoder.decode(new EncodedString(new long[]{8237693479397500246L, -5657373829622653743L}).toString()),
            JOptionPane.ERROR_MESSAGE);
          this.timeFields.setTime(Long.parseLong(this.tickField.getText()) * ticksPerUnit);
          this.timeFields.secondsField.grabFocus();
          return;
        }
        double ticks = this.timeFields.getTime()/ticksPerUnit;
        this.tickField.setText(Long.toString((long)AudioTools.roundTo(ticks, 0)));
        this.timeFields.setTime(ticks * ticksPerUnit);
      }
      catch(NumberFormatException e) {
        ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{5364463857824030073L,
            6088663978258323957L, 6727834788123366896L, 4392924031502352609L, 5435030174743615266L}).toString()),
          StringDecoder.decode(new EncodedString(new long[]{-525572607894486169L, 3997245042401828925L}).toString()),
          JOptionPane.ERROR_MESSAGE);
        this.timeFields.setTime(Long.parseLong(this.tickField.getText()) * ticksPerUnit);
        this.timeFields.secondsField.grabFocus();
        return;
      }
    }
    else if(fe.getSource() == this.timeFields.millisField)
    {
      // Leaving the millis field needs valid minutes and seconds before millis is checked and
      // converted.
      try
      {
        int minutes = (int)Float.parseFloat(this.timeFields.minutesField.getText());
        if(minutes < 0) return;
        int seconds = (int)Float.parseFloat(this.timeFields.secondsField.getText());
        if(seconds < 0 || seconds > 59) return;
      }
      catch(NumberFormatException e) {
        return;
      }
      try
      {
        int millis = (int)Float.parseFloat(this.timeFields.millisField.getText());
        if(millis < 0 || millis > 999) {
          ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-6755592650346239604L,
              -7559738579896343806L, -4510071812930551505L, 4441845303220573158L, 2522942819716575574L}).toString())
              + new EncodedString(new long[]{7854968122692816932L, 4097624570640138626L}).toString()
              + StringDecoder.decode(new EncodedString(new long[]{638223391125962446L, 7270097168500336839L}).toString())
              + new EncodedString(new long[]{-3701138612198259599L, 598719192883092524L}).toString(),
            StringDecoder.decode(new EncodedString(new long[]{8237693479397500246L, -5657373829622653743L}).toString()),
            JOptionPane.ERROR_MESSAGE);
          this.timeFields.setTime(Long.parseLong(this.tickField.getText()) * ticksPerUnit);
          this.timeFields.millisField.grabFocus();
          return;
        }
        double ticks = this.timeFields.getTime()/ticksPerUnit;
        this.tickField.setText(Long.toString((long)AudioTools.roundTo(ticks, 0)));
        this.timeFields.setTime(ticks * ticksPerUnit);
      }
      catch(NumberFormatException e) {
        ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{5364463857824030073L,
            6088663978258323957L, 6727834788123366896L, 4392924031502352609L, 5435030174743615266L}).toString()),
          StringDecoder.decode(new EncodedString(new long[]{-525572607894486169L, 3997245042401828925L}).toString()),
          JOptionPane.ERROR_MESSAGE);
        this.timeFields.setTime(Long.parseLong(this.tickField.getText()) * ticksPerUnit);
        this.timeFields.millisField.grabFocus();
        return;
      }
    }
    else if(fe.getSource() == this.tickField)
    {
      // Leaving the tick field either pushes the tick into the time fields or, when it is invalid,
      // restores it from the time and keeps focus there.
      long tick = 0;
      try
      {
        tick = Long.parseLong(this.tickField.getText());
      } catch(NumberFormatException e)
      {
        ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{5364463857824030073L,
            6088663978258323957L, 6727834788123366896L, 4392924031502352609L, 5435030174743615266L}).toString()),
          StringDecoder.decode(new EncodedString(new long[]{-525572607894486169L, 3997245042401828925L}).toString()),
          JOptionPane.ERROR_MESSAGE);
        // The restore truncates time / ticksPerUnit with a plain cast, unlike the time-field paths
        // that go through roundTo; with time 999 and ticksPerUnit 2.0 it shows 499.
        this.tickField.setText(Long.toString((long)(this.timeFields.getTime()/ticksPerUnit)));
        this.tickField.grabFocus();
        return;
      }
      // Zero is accepted; only a negative tick is refused.
      if(tick < 0) {
        ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{6185951841592407464L,
            2795061176392312152L, -7799028964396611069L, -5284066512690971137L, 4963982746195330375L,
            3125965866845186364L, 4690190426466003030L}).toString())
            + new EncodedString(new long[]{6537581057084411410L, 5360865999525486621L}).toString(),
          StringDecoder.decode(new EncodedString(new long[]{3133111222005927879L, -500384770592381821L}).toString()),
          JOptionPane.ERROR_MESSAGE);
        this.tickField.setText(Long.toString((long)(this.timeFields.getTime()/ticksPerUnit)));
        this.tickField.grabFocus();
        return;
      }
      // A valid tick overwrites all three time fields; e.g. tick 3 with ticksPerUnit 2.5 gives
      // time 7.5.
      this.timeFields.setTime((double)tick*ticksPerUnit);
    }
  }
  /**
   * Needed by FocusListener; nothing is done when a field gains focus.
   */
  @Override
  public final void focusGained(FocusEvent fe) {
  }
  // data[0] holds the sharps (positive) or flats (negative) count, data[1] is non-zero for a minor key
  private void readKeySignatureData(byte[] data)
  {
    // Fewer than two bytes leaves the key box and toggle as built; only a message is printed.
    if(data.length < 2)
    {
      System.out.println(new EncodedString(new long[]{-8285023190593494097L, 5403860606623975620L,
        3867484218304285597L, -3532821227781557040L, -2413619816470383999L, 1558385262063002662L,
        7997690253160001555L, -4831199139754935973L, -8837091975838109059L, 7363774800062045940L,
        3881576527995896940L, 3185761009987676250L, -3536586138638535431L}).toString());
      return;
    }
    // Maps the byte pair to a box index. Twelve entries cover fifteen counts, so -7 and 5, -6 and
    // 6, and -5 and 7 each share an index; OK later writes the value from its own table, so -7
    // with data[1] zero selects index 2 and is saved as 5.
    switch(data[0])
    {
      case -7: if(data[1] > 0) this.keySignatureBox.setSelectedIndex(11); else this.keySignatureBox.setSelectedIndex(2); break;
      case -6: if(data[1] > 0) this.keySignatureBox.setSelectedIndex(6); else this.keySignatureBox.setSelectedIndex(9); break;
      case -5: if(data[1] > 0) this.keySignatureBox.setSelectedIndex(1); else this.keySignatureBox.setSelectedIndex(4); break;
      case -4: if(data[1] > 0) this.keySignatureBox.setSelectedIndex(8); else this.keySignatureBox.setSelectedIndex(11); break;
      case -3: if(data[1] > 0) this.keySignatureBox.setSelectedIndex(3); else this.keySignatureBox.setSelectedIndex(6); break;
      case -2: if(data[1] > 0) this.keySignatureBox.setSelectedIndex(10); else this.keySignatureBox.setSelectedIndex(1); break;
      case -1: if(data[1] > 0) this.keySignatureBox.setSelectedIndex(5); else this.keySignatureBox.setSelectedIndex(8); break;
      case 0: if(data[1] > 0) this.keySignatureBox.setSelectedIndex(0); else this.keySignatureBox.setSelectedIndex(3); break;
      case 1: if(data[1] > 0) this.keySignatureBox.setSelectedIndex(7); else this.keySignatureBox.setSelectedIndex(10); break;
      case 2: if(data[1] > 0) this.keySignatureBox.setSelectedIndex(2); else this.keySignatureBox.setSelectedIndex(5); break;
      case 3: if(data[1] > 0) this.keySignatureBox.setSelectedIndex(9); else this.keySignatureBox.setSelectedIndex(0); break;
      case 4: if(data[1] > 0) this.keySignatureBox.setSelectedIndex(4); else this.keySignatureBox.setSelectedIndex(7); break;
      case 5: if(data[1] > 0) this.keySignatureBox.setSelectedIndex(11); else this.keySignatureBox.setSelectedIndex(2); break;
      case 6: if(data[1] > 0) this.keySignatureBox.setSelectedIndex(6); else this.keySignatureBox.setSelectedIndex(9); break;
      case 7: if(data[1] > 0) this.keySignatureBox.setSelectedIndex(1); else this.keySignatureBox.setSelectedIndex(4); break;
      // Counts outside -7 to 7 print a message and select index 0.
      default: System.out.println(new EncodedString(new long[]{-219814041784518211L, -264731939918571002L,
        6846383318150308675L, 3404899987960506831L, -9155112540252640588L, 1630462043088559731L,
        -7925635252185107004L, -184856296416495329L, -4233453478877104838L, 2958724168967050231L,
        5856430158565686752L, -3056218503374468375L, 6315605604481539700L, 7203796015734889608L}).toString());
        this.keySignatureBox.setSelectedIndex(0); break;
    }
    // A positive second byte sets the toggle's label from this constant; with zero it keeps the
    // label set in the constructor.
    if(data[1] > 0) this.toggleButton.setText(StringDecoder.decode(new EncodedString(new long[]{854388245426046204L,
      8609209809482930683L}).toString()));
  }
}
