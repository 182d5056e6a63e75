/*
 * Shows a dialog for editing one MIDI short-message event: its tick position, its channel, the
 * device it belongs to and, for a channel-volume control change, the controller value. The
 * constructor builds three grid-bag panels, fills the parallel statusCodes and statusNames lists,
 * then loads the event's tick, time, status, channel and value into the widgets. The time panel
 * and the tick field are kept in step through tickRate: pressing Enter in either one, or leaving
 * it, rewrites the other, and bad entries are reported and reverted. On OK, actionPerformed
 * validates both, may ask before moving an event off tick zero, then writes tick, channel and
 * value back into the same MidiEvent and ShortMessage objects and sets accepted. The public fields
 * accepted, confirmOnChange and deviceBox hold the outcome once the dialog is disposed.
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
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;

/**
 * The MIDI event dialog.
 */
public final class MidiEventDialog2 extends JDialog
                                   implements ActionListener, FocusListener {

 /**
  * The command combo box. The list of possible commands is filled with the
  * status names. It is shown disabled.
  */
  private JComboBox commandBox;
 /**
  * The device combo box.
  * The list of possible devices will be filled with the devices passed in the dialog
  * constructor.
  */
  public JComboBox deviceBox;
 /**
  * The OK button. Clicking the button retrieves input, saves it, sets
  * <code>#accepted</code> to true and disposes the dialog.
  *
  * @see #actionPerformed
  * @see #midiEvent
  * @see #accepted
  */
  JButton okButton;
 /**
  * The Cancel button. Clicking the button sets <code>#accepted</code> to false,
  * and disposes the dialog.
  *
  * @see #actionPerformed
  * @see #accepted
  */
  JButton cancelButton;
 /**
  * A panel for inputting the position time of the event to be edited.
  *
  * @see TimeInputPanel
  */
  TimeInputPanel timePanel;
 /**
  * Text field for entering the MIDI tick value corresponding to the event's
  * time position.
  */
  JTextField tickField;
 /**
  * A combo box containing the channel names.
  *
  * @see #midiEvent
  */
  JComboBox channelBox;
 /**
  * A spinner for entering the control value for MIDI control change events.
  *
  * It is only set from the edited event when that event is a volume control change.
  *
  * @see #midiEvent
  */
  JSpinner dataSpinner;
 /**
  * The MIDI event being edited.
  */
  private MidiEvent midiEvent;
 /**
  * If true, the user is asked to confirm moving an event away from tick zero.
  * Updated from the check box of that confirmation.
  *
  * @see #actionPerformed
  */
 public boolean confirmOnChange;
 /**
  * Set to true if the user has accepted the modifications, false otherwise.
  *
  * @see #actionPerformed
  */
 public boolean accepted;
   
 /**
  * The time length of one tick. This value is used for ticks to time and
  * time to ticks conversions.
  *
  * @see #midiEvent
  * @see #timePanel
  */
  private double tickRate;
 /**
  * Left to true if the edited event's time is at zero tick.
  * Used for asking confirmation when the event's tick is changed from zero.
  */
  private boolean atZeroTick;
 /**
  * All possible status codes.
  *
  * @see ShortMessage
  * @see #statusNames
  */
  private Vector statusCodes;
 /**
  * Status names.
  * The values make a one to one correspondance with the statusCodes vector.
  *
  * @see #statusCodes
  * @see ShortMessage
  */
  private Vector statusNames;
   

 /**
  * Constructor method. Creates the dialog's GUI, sets the default values.
  * <p>
  * The devices vector will be used to fill the device combo box.
  * The <i>int deviceIndex</i> parameter tells which device gets selected
  * in the device combo box.
  *
  * @param midiEvent the MIDI event to be edited.
  * @param deviceIndex the index of the device combo box, which corresponds to
  * the current device the edited event belongs to.
  * @param devices list of devices used to fill the device combo box.
  * @param tickRate the time length of one tick for the time panel.
  * @param confirmOnChange whether moving the event away from tick zero asks for confirmation.
  * @see #midiEvent
  * @see #statusCodes
  * @see #statusNames
  */
  public MidiEventDialog2(MidiEvent midiEvent,
                          int deviceIndex,
                          Vector devices,
                          double tickRate,
                          boolean confirmOnChange) {
   super();
   final String kDialogTitle = StringDecoder.decode(new EncodedString(new long[] {2858463933824370499L, -2967371818011790258L}).toString());
   setTitle(kDialogTitle);
   // Closing the window frees the dialog without running actionPerformed, so accepted keeps its
   // default false unless OK was used.
   setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
   GridBagLayout mainLayout = new GridBagLayout();
   GridBagConstraints mainCon = new GridBagConstraints();
   getContentPane().setLayout(mainLayout);
   // i is reused as the index for both status fill loops, the device copy loop and later the
   // status search.
   int i = 0;
   statusCodes = new Vector(0);
   statusNames = new Vector(0);
   // Codes and names are added in lockstep, so an index into commandBox, which shows statusNames,
   // is also an index into statusCodes. A do-while runs its body before testing, so
   // MidiConstants.statusCodes must hold at least one entry and statusNames at least as many
   // entries as statusCodes.
   do {
    statusCodes.add(new Integer(MidiConstants.statusCodes[i]));
    statusNames.add(MidiConstants.statusNames[i]);
    i++;
   }
   while (i<MidiConstants.statusCodes.length);
   i = 0;
   // System codes are appended after the channel status codes, with the same lockstep rule.
   // systemCodes must hold at least one entry and systemNames at least as many.
   do {
    statusCodes.add(new Integer(MidiConstants.systemCodes[i]));
    statusNames.add(MidiConstants.systemNames[i]);
    i++;
   }
   while (i<MidiConstants.systemCodes.length);
   // A final entry with code 0 goes last. The status search in the constructor never looks past
   // this index, so it is the selection used when no earlier code matches.
   statusCodes.add(new Integer(0));
   statusNames.add(StringDecoder.decode(new EncodedString(new long[] {-4890316593262705429L, -6587415675580956652L}).toString()));
   JPanel commandPanel = new JPanel();
   GridBagLayout commandLayout = new GridBagLayout();
   GridBagConstraints commandCon = new GridBagConstraints();
   commandPanel.setLayout(commandLayout);
   final String kCommandLabelText = StringDecoder.decode(new EncodedString(new long[] {8282098915314544512L, -719306011896476410L, -4950807831390187976L}).toString());
   JLabel commandLabel = new JLabel(kCommandLabelText + new EncodedString(new long[] {-8214934159846028628L, -8335204534528790888L}).toString());
   // The same constraints object is reused for every component, and only the fields that differ
   // are changed before each setConstraints. This works because GridBagLayout stores a copy, so
   // later changes do not move components that were already placed.
   commandCon.gridx = 0;
   commandCon.gridy = 0;
   commandCon.anchor = GridBagConstraints.NORTHWEST;
   commandCon.fill = GridBagConstraints.HORIZONTAL;
   commandLayout.setConstraints(commandLabel, commandCon);
   commandPanel.add(commandLabel);
   commandBox = new JComboBox(statusNames);
   // The box is display only. The OK path takes the command from the message's own status, not
   // from this box, so its selection never changes the event.
   commandBox.setEnabled(false);
   commandBox.setToolTipText(StringDecoder.decode(new EncodedString(new long[] {5792431160233319570L, -1937397540849620203L, 3249907169413146135L}).toString()));
   commandCon.gridx = 1;
   commandCon.weightx = 1;
   commandCon.insets.left = 5;
   commandLayout.setConstraints(commandBox, commandCon);
   commandPanel.add(commandBox);
   String deviceLabelText = StringDecoder.decode(new EncodedString(new long[] {4662740303836771802L, -5470828529651006707L}).toString());
   JLabel deviceLabel = new JLabel(deviceLabelText + new EncodedString(new long[] {2493618848524564682L, 1004849048304244097L}).toString());
   // Second row of the command panel: weightx and left inset go back to 0 for the label, and the
   // top inset puts 5 pixels between rows.
   commandCon.gridx = 0;
   commandCon.gridy = 1;
   commandCon.weightx = 0;
   commandCon.insets.left = 0;
   commandCon.insets.top = 5;
   commandLayout.setConstraints(deviceLabel, commandCon);
   commandPanel.add(deviceLabel);
   // Each element of devices is cast to String, so the vector must hold only Strings. Its order
   // becomes the index order that deviceIndex and getSelectedIndex on deviceBox refer to.
   String[] deviceList = new String[devices.size()];
   for (i=0; i<deviceList.length; i++) {
    deviceList[i] = (String) devices.get(i);
   }
   deviceBox = new JComboBox(deviceList);
   deviceBox.setToolTipText(StringDecoder.decode(new EncodedString(new long[] {5574499605944214286L, 5064730068509554263L, 5487905166363805233L, -4116002245188159754L, -1881667518108073309L, 5613622831682175310L, -7311580845047940302L}).toString()));
   commandCon.gridx = 1;
   commandCon.weightx = 1;
   commandCon.insets.left = 5;
   commandLayout.setConstraints(deviceBox, commandCon);
   commandPanel.add(deviceBox);
   JPanel okCancelPanel = new JPanel();
   GridBagLayout okCancelLayout = new GridBagLayout();
   GridBagConstraints okCancelCon = new GridBagConstraints();
   okCancelPanel.setLayout(okCancelLayout);
   okButton = new JButton(StringDecoder.decode(new EncodedString(new long[] {-1635920483728132843L, 8391234343138546277L}).toString()));
   // Both buttons send clicks to actionPerformed, which tells them apart by event source.
   okButton.addActionListener(this);
   okCancelCon.gridx = 0;
   okCancelCon.gridy = 0;
   okCancelCon.weightx = 1;
   okCancelCon.weighty = 1;
   okCancelCon.fill = GridBagConstraints.HORIZONTAL;
   okCancelCon.anchor = GridBagConstraints.NORTH;
   okCancelLayout.setConstraints(okButton, okCancelCon);
   okCancelPanel.add(okButton);
   cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[] {-5036990068515080568L, 8112211611537563150L}).toString()));
   cancelButton.addActionListener(this);
   Action cancelAction = new CancelAction9(this);
   // The same action key string goes into the input map here and into the action map below, which
   // links the keystroke to cancelAction. WHEN_IN_FOCUSED_WINDOW makes the keystroke work wherever
   // focus is in the dialog, not only on the button.
   cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
    KeyStroke.getKeyStroke(new EncodedString(new long[] {3398214485535992306L, 7241475608594444814L}).toString()),
    new EncodedString(new long[] {-2665052293784660115L, 5430395246464287446L, 8526677385096915594L}).toString()
   );
   cancelButton.getActionMap().put(
    new EncodedString(new long[] {-2665052293784660115L, 5430395246464287446L, 8526677385096915594L}).toString(),
    cancelAction);
   // Cancel sits in the row under OK, 5 pixels lower; fill, weights and anchor carry over from the
   // OK button.
   okCancelCon.gridy = 1;
   okCancelCon.insets.top = 5;
   okCancelLayout.setConstraints(cancelButton, okCancelCon);
   okCancelPanel.add(cancelButton);
   JPanel actionPanel = new JPanel();
   GridBagLayout actionLayout = new GridBagLayout();
   GridBagConstraints actionCon = new GridBagConstraints();
   actionPanel.setLayout(actionLayout);
   final String kTimeLabelText = StringDecoder.decode(new EncodedString(new long[] {-6642295569661540252L, -1769312455894317771L}).toString());
   JLabel timeLabel = new JLabel(kTimeLabelText + new EncodedString(new long[] {-6219755010270942986L, 3503256246878910514L}).toString());
   actionCon.gridx = 0;
   actionCon.gridy = 0;
   actionCon.anchor = GridBagConstraints.NORTHWEST;
   actionCon.fill = GridBagConstraints.HORIZONTAL;
   actionCon.weightx = 0;
   actionLayout.setConstraints(timeLabel, actionCon);
   actionPanel.add(timeLabel);
   // Each of the three time fields reports Enter to actionPerformed and focus loss to focusLost.
   // Both handlers recompute the tick field from the whole time panel.
   timePanel = new TimeInputPanel();
   timePanel.minutesField.addActionListener(this);
   timePanel.secondsField.addActionListener(this);
   timePanel.millisField.addActionListener(this);
   timePanel.minutesField.addFocusListener(this);
   timePanel.secondsField.addFocusListener(this);
   timePanel.millisField.addFocusListener(this);
   timePanel.setToolTipText(StringDecoder.decode(new EncodedString(new long[] {7945704818322242580L, -60995256157610390L, -8660276711847341367L, -8875829807951803349L, 587391161950539536L}).toString()));
   actionCon.gridx = 1;
   actionCon.weightx = 1;
   actionCon.insets.left = 5;
   actionLayout.setConstraints(timePanel, actionCon);
   actionPanel.add(timePanel);
   final String kChannelLabelText = StringDecoder.decode(new EncodedString(new long[] {2005071109043641974L, 7645157043649947449L}).toString());
   JLabel channelLabel = new JLabel(kChannelLabelText + new EncodedString(new long[] {2580543990010387434L, -559641375913119608L}).toString());
   actionCon.gridx = 2;
   actionCon.weightx = 0;
   actionCon.insets.left = 10;
   actionLayout.setConstraints(channelLabel, actionCon);
   actionPanel.add(channelLabel);
   // The selected index of this box is used directly as the low four bits of the status byte.
   // channelNames must therefore list channels in order and hold at least 16 entries, since the
   // constructor selects index status & 15.
   channelBox = new JComboBox(MidiConstants.channelNames);
   channelBox.setToolTipText(StringDecoder.decode(new EncodedString(new long[] {-4405029333290513090L, -2223066435222609203L, 4782901826590702752L, -1005097384518748066L, -5215362848555375737L, -1539480031259737700L, -2122099292030180478L}).toString()));
   actionCon.gridx = 3;
   actionCon.weightx = 1;
   actionCon.insets.left = 5;
   actionLayout.setConstraints(channelBox, actionCon);
   actionPanel.add(channelBox);
   JLabel tickLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[] {2060474851435214641L, 8447642302633895829L}).toString()) + new EncodedString(new long[] {-1017862864994914613L, -5131996934903093534L}).toString());
   actionCon.gridx = 0;
   actionCon.gridy = 1;
   actionCon.weightx = 0;
   actionCon.insets.left = 0;
   actionCon.insets.top = 5;
   actionCon.insets.bottom = 5;
   actionLayout.setConstraints(tickLabel, actionCon);
   actionPanel.add(tickLabel);
   tickField = new JTextField("");
   // Enter goes to actionPerformed and focus loss goes to focusLost, and each updates the time
   // panel from the tick.
   tickField.addActionListener(this);
   tickField.addFocusListener(this);
   tickField.setToolTipText(StringDecoder.decode(new EncodedString(new long[] {-6570225596039322969L, -2050047664847552968L, -6716280698895220267L, 4897544556383008965L, 8763887565772512726L}).toString()));
   actionCon.gridx = 1;
   actionCon.weightx = 1;
   actionCon.insets.left = 5;
   actionLayout.setConstraints(tickField, actionCon);
   actionPanel.add(tickField);
   String dataLabelText = StringDecoder.decode(new EncodedString(new long[] {5076090868437185559L, 4926967914212515389L}).toString());
   JLabel dataLabel = new JLabel(dataLabelText + new EncodedString(new long[] {-1663078715073264155L, 2027003360367617859L}).toString());
   actionCon.gridx = 2;
   actionCon.weightx = 0;
   actionCon.insets.left = 10;
   actionLayout.setConstraints(dataLabel, actionCon);
   actionPanel.add(dataLabel);
   // Range 0 to 127 with step 1 matches a MIDI data byte. The starting value 0 remains whenever
   // the edited event is not a control change on controller 7.
   dataSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 127, 1));
   dataSpinner.setToolTipText(StringDecoder.decode(new EncodedString(new long[] {-1279122166061184308L, 9046403741913730421L, 7583905837835573302L, -4750596620002102513L}).toString()));
   actionCon.gridx = 3;
   actionCon.weightx = 1;
   actionCon.insets.left = 5;
   actionLayout.setConstraints(dataSpinner, actionCon);
   actionPanel.add(dataSpinner);

   // Main grid: commandPanel at column 0 row 0, the OK/Cancel panel at column 1 row 0 with no
   // horizontal weight, and actionPanel at column 0 row 1 under commandPanel.
   mainCon.gridx = 0;
   mainCon.gridy = 0;
   mainCon.insets.top = 5;
   mainCon.insets.left = 5;
   mainCon.weightx = 1;
   mainCon.anchor = GridBagConstraints.NORTHWEST;
   mainCon.fill = GridBagConstraints.HORIZONTAL;
   mainLayout.setConstraints(commandPanel, mainCon);
   getContentPane().add(commandPanel);
   mainCon.gridx = 1;
   mainCon.weightx = 0;
   mainCon.insets.right = 5;
   mainLayout.setConstraints(okCancelPanel, mainCon);
   getContentPane().add(okCancelPanel);
   mainCon.gridx = 0;
   mainCon.gridy = 1;
   mainCon.weightx = 1;
   // The right inset added for the button panel is cleared, so actionPanel keeps only the top and
   // left insets.
   mainCon.insets.right = 0;
   mainLayout.setConstraints(actionPanel, mainCon);
   getContentPane().add(actionPanel);


   // Replaces the dialog's default focus traversal order with this policy object.
   PresetDialogFocusPolicy focusPolicy = new PresetDialogFocusPolicy(this, (byte) 0);
   setFocusTraversalPolicy(focusPolicy);

   // deviceIndex must lie between -1 and the device count minus one, or JComboBox throws
   // IllegalArgumentException.
   deviceBox.setSelectedIndex(deviceIndex);
   this.midiEvent = midiEvent;
   this.confirmOnChange = confirmOnChange;
   this.tickRate = tickRate;
   // atZeroTick is set once from the original tick and never updated by later edits. The zero-tick
   // confirmation on OK therefore depends only on where the event started.
   atZeroTick = false;
   // With a null event every widget keeps its starting state: empty tick field, first command,
   // first channel and spinner at 0.
   if (midiEvent != null) {
    // The time shown is tick times tickRate; for example tick 480 with tickRate 0.5 shows 240 in
    // the time panel's units.
    timePanel.setTime(midiEvent.getTick()*this.tickRate);
    tickField.setText(Long.toString(midiEvent.getTick()));
    if (midiEvent.getTick() == 0) {
     atZeroTick = true;
    }

    // The cast requires the event to carry a ShortMessage. Any other message type throws
    // ClassCastException here, before the dialog is shown.
    ShortMessage mes = (ShortMessage) midiEvent.getMessage();
    int command = midiEvent.getMessage().getStatus();
    // Masking with 240 (0xF0) keeps the command nibble and drops the channel. Status 0xB3 gives
    // 0xB0, which is CONTROL_CHANGE, and 0xB3 & 15 gives channel index 3.
    int index = command & 240;
    i = 0;
    // The search stops one short of the end, so i never goes past the last, fallback index. If no
    // earlier code equals the command nibble, i ends on that last entry.
    while ((i<statusCodes.size()-1) && (index != ((Integer) statusCodes.get(i)).intValue())) {
     i++;
    }
    commandBox.setSelectedIndex(i);
    // A warning is shown whenever the search ended on the last index. The dialog still opens, with
    // the fallback entry selected.
    if (i==statusCodes.size()-1) {
     String message = StringDecoder.decode(new EncodedString(new long[] {8453334863321625049L, 4051719083678537841L, -6808101131490142454L, 1983009390550664109L, 4090616572968937910L}).toString());
     String title = StringDecoder.decode(new EncodedString(new long[] {4827931728655017206L, -481700596213526343L}).toString());
     ViewportState.showMessage(this,message,title,JOptionPane.WARNING_MESSAGE);
    }
    channelBox.setSelectedIndex(command & 15);
    // Only a control change on controller 7 loads its value into the spinner. Other control
    // changes and all other commands print a console message, and the spinner stays at 0.
    if (index==ShortMessage.CONTROL_CHANGE) {
     int key = mes.getData1();
     // 7 is the channel volume controller
     if (key==7) {
      // data2 is the controller value, 0 to 127, which fits the spinner's range.
      dataSpinner.setValue(new Integer(mes.getData2()));
     } else {
      String message = new EncodedString(new long[] {-3170906992747873262L, -7999543714253444377L, -3560712874400233288L, -323949348172246112L, 6321115081552854867L, 3234718475377293245L, 5920387320340159973L, -1357121972799537693L, 4147708268872676738L, -7216361469625880545L, 7794111802498562086L}).toString();
      System.out.println(message);
     }
    } else {
     String message = new EncodedString(new long[] {7894180008005604238L, 5306797894733720262L, -8105007814544466402L, 8226149342770743882L, 6487627926837379507L, -2456300053228912274L, -8855266270581707776L, -4976756082492606762L, -8278728163687716039L}).toString();
     System.out.println(message);
    }
   }
   // pack sizes the dialog to its components' preferred sizes after they hold the loaded values.
   pack();
  }

 /**
  * Handles the button actions and the entries in the time and tick fields.
  *
  * @param event the invoked action event, whose source can be any of the
  * dialog's buttons, time input fields or the tick field.
  */
  public final void actionPerformed(ActionEvent event) {
   // OK path order: the three time fields, then the tick, then the optional confirmation, then
   // write-back. Each failed check returns without closing the dialog.
   if (event.getSource()==okButton) {
    try {
     // Values are parsed as float and truncated to int, so "-0.5" counts as 0 and passes, and
     // "59.9" in seconds counts as 59. A non-numeric entry throws NumberFormatException and is
     // handled exactly like an out-of-range one.
     if (((int) Float.parseFloat(timePanel.minutesField.getText()))<0) {
      tickField.grabFocus();
      return;
     }
    } catch (NumberFormatException e) {
     tickField.grabFocus();
     return;
    }

    try {
     // Seconds must truncate to 0 through 59.
     if (((int) Float.parseFloat(timePanel.secondsField.getText()))<0 || ((int) Float.parseFloat(timePanel.secondsField.getText()))>59) {
      tickField.grabFocus();
      return;
     }
    } catch (NumberFormatException e) {
     tickField.grabFocus();
     return;
    }

    try {
     // Milliseconds must truncate to 0 through 999.
     if (((int) Float.parseFloat(timePanel.millisField.getText()))<0 || ((int) Float.parseFloat(timePanel.millisField.getText()))>999) {
      tickField.grabFocus();
      return;
     }
    } catch (NumberFormatException e) {
     tickField.grabFocus();
     return;
    }

    // The tick field, not the time panel, supplies the value written to the event. The time fields
    // are only checked for validity here.
    long tick = 0;
    try {
     tick = Long.parseLong(tickField.getText());
     // A negative or non-integer tick moves focus to the minutes field instead of the tick field.
     if (tick<0) {
      timePanel.minutesField.grabFocus();
      return;
     }
    } catch (NumberFormatException e) {
     timePanel.minutesField.grabFocus();
     return;
    }

    // Asks only when the event started at tick 0, the new tick is not 0 and confirmOnChange is
    // still true.
    if ((atZeroTick) && (tick!=0) && confirmOnChange) {
     JCheckBox check = new JCheckBox(StringDecoder.decode(new EncodedString(new long[] {4044677760826010873L, -4735831591219758928L, -3243087220615561262L, 8919771839344493764L, -9208676466159256950L}).toString()));
     String message = StringDecoder.decode(new EncodedString(new long[] {-1552156786445120122L, 85962543032187122L, -2046199426993174887L, -4879711466742751364L, 2264600096671632552L, -5794847453462136247L, 3797288261189585980L, 3659238026167385028L, -3678462770741502334L}).toString()) +
                       new EncodedString(new long[] {8160149351120525039L, -1959999360274523275L}).toString() +
                       StringDecoder.decode(new EncodedString(new long[] {7579391622966085120L, 5311941967028551301L, 4131286215764774978L, 5358770401151742702L}).toString());
     Object[] contents = {message, check};
     Object[] buttons = {
           StringDecoder.decode(new EncodedString(new long[] {-7163989963092755232L, 3970782887572817223L}).toString()),
           StringDecoder.decode(new EncodedString(new long[] {3896849180278321199L, 7619953638012813565L}).toString())
     };
     // buttons[1] is the preselected option. Only NO_OPTION stops the OK action; any other return
     // value goes on to save.
     int dialog = ViewportState.showOptionDialog(this,
                                              contents,
                                              StringDecoder.decode(new EncodedString(new long[] {2778920886323738477L, -9019723905873652324L}).toString()),
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.WARNING_MESSAGE,
                                              null,
                                              buttons,
                                              buttons[1]);
     // The check box starts unticked and is read whatever the answer. Leaving it unticked sets
     // confirmOnChange to false, which stops further confirmations, even when the user declined
     // this one.
     confirmOnChange = check.isSelected();
     if (dialog==JOptionPane.NO_OPTION) {
      return;
     }
    }
    // The tick is written first, so the event has moved even if setMessage fails below.
    midiEvent.setTick(tick);
    ShortMessage mes = (ShortMessage) midiEvent.getMessage();
    // The command nibble comes from the message's current status and the channel from channelBox.
    // For status 0x93 and channel index 5, command is 0x90 + 5 = 0x95.
    int command = (mes.getStatus() & 240) + channelBox.getSelectedIndex();
    int data1 = mes.getData1();
    // data2 comes from the spinner only for a control change on controller 7, the same case the
    // constructor loaded. Otherwise the original data2 is kept.
    int data2 = (((mes.getStatus() & 240) == ShortMessage.CONTROL_CHANGE) && (data1 == 7)) ? ((Integer) dataSpinner.getValue()).intValue() : mes.getData2();
    try {
     // On InvalidMidiDataException the error is printed, and the dialog still sets accepted and
     // closes, with the new tick already stored.
     mes.setMessage(command, data1, data2);
    } catch (InvalidMidiDataException e) {
     System.out.println(new EncodedString(new long[] {8727698501130812453L, -8714002806092003546L, -5055870050734482255L, -8401769144273662122L, 2966253771162910765L, -3271579059378131553L, 2318418167980385007L, -3286525630436054686L, -882728280080199672L}).toString() + e);
    }
    accepted = true;
    dispose();
    return;
   }
   // Cancel leaves the event and the public fields as they were, and only clears accepted.
   if (event.getSource()==cancelButton) {
    accepted = false;
    dispose();
    return;
   }


   // Enter in the minutes field checks only that field, then recomputes the tick from the whole
   // time panel. A bad value moves focus to the tick field and shows no message.
   if (event.getSource()==timePanel.minutesField) {
    try {
     double sec;
     if (((int) Float.parseFloat(timePanel.minutesField.getText()))<0) {
      tickField.grabFocus();
      return;
     }
     // sec is the time divided by tickRate, a tick count. Time 5.2 with tickRate 0.5 gives 10.4,
     // and the tick field shows the long value of AudioTools.roundTo(10.4, 0).
     sec = timePanel.getTime() / tickRate;
     tickField.setText(Long.toString((long) AudioTools.roundTo(sec, 0)));
     double rounded = sec*tickRate;
     timePanel.setTime(rounded);
    } catch (NumberFormatException e) {
     tickField.grabFocus();
    }
    return;
   }

   // Enter in the seconds field follows the same steps, with the 0 to 59 check.
   if (event.getSource()==timePanel.secondsField) {
    try {
     double sec;
     if (((int) Float.parseFloat(timePanel.secondsField.getText()))<0 || ((int) Float.parseFloat(timePanel.secondsField.getText()))>59) {
      tickField.grabFocus();
      return;
     }
     sec = timePanel.getTime() / tickRate;
     tickField.setText(Long.toString((long) AudioTools.roundTo(sec, 0)));
     double rounded = sec*tickRate;
     timePanel.setTime(rounded);
    } catch (NumberFormatException e) {
     tickField.grabFocus();
    }
    return;
   }

   // Enter in the milliseconds field follows the same steps, with the 0 to 999 check.
   if (event.getSource()==timePanel.millisField) {
    try {
     double sec;
     if (((int) Float.parseFloat(timePanel.millisField.getText()))<0 || ((int) Float.parseFloat(timePanel.millisField.getText()))>999) {
      tickField.grabFocus();
      return;
     }
     sec = timePanel.getTime() / tickRate;
     tickField.setText(Long.toString((long) AudioTools.roundTo(sec, 0)));
     double rounded = sec*tickRate;
     timePanel.setTime(rounded);
    } catch (NumberFormatException e) {
     tickField.grabFocus();
    }
    return;
   }

   // Enter in the tick field: a non-negative integer sets the time panel to tick times tickRate.
   // Anything else only moves focus to the minutes field, without a message.
   if (event.getSource()==tickField) {
    long tick = 0;
    try {
     tick = Long.parseLong(tickField.getText());
     if (tick<0) {
      timePanel.minutesField.grabFocus();
      return;
     }
     timePanel.setTime(tick*tickRate);
    } catch (NumberFormatException e) {
     timePanel.minutesField.grabFocus();
    }
   }
  }

 /**
  * Handles focus losing actions. Performed actions depend on the lost focus
  * source. Does nothing while the other time fields hold invalid values.
  *
  * @param focusEvent the invoked focus event whose source can be any of the
  * time input fields or the tick field.
  */
  public final void focusLost(FocusEvent focusEvent) {
   // The minutes field lost focus. The first block returns silently while seconds or milliseconds
   // are out of range or cannot be parsed, so a message appears only for the field being left.
   if (focusEvent.getSource()==timePanel.minutesField) {
    try {
     if (((int) Float.parseFloat(timePanel.secondsField.getText()))<0 || ((int) Float.parseFloat(timePanel.secondsField.getText()))>59) {
      return;
     }
     if ((((int) Float.parseFloat(timePanel.millisField.getText()))<0) || ((int) Float.parseFloat(timePanel.millisField.getText()))>999) {
      return;
     }
    } catch (NumberFormatException e) {
     return;
    }

    try {
     double sec;
     // A negative minutes value gets an error message. The time panel is restored from the tick
     // field, and focus goes back to minutes so the entry has to be corrected.
     if (((int) Float.parseFloat(timePanel.minutesField.getText()))<0) {
      ViewportState.showMessage(
       this,
       StringDecoder.decode(new EncodedString(new long[] {5715840392251090073L, -4188782950312136082L, 6991228328340791879L, -1836761058268491977L, 8301585273615369712L, -8289828452642746119L, 1980890442905066808L}).toString()) +
       new EncodedString(new long[] {-8593118554133511378L, 2655581283428451130L}).toString(), StringDecoder.decode(new EncodedString(new long[] {3777273461567644339L, 478338881363714158L}).toString()),
       JOptionPane.ERROR_MESSAGE
      );
      // Rebuilding the time from the last tick value overwrites all three time fields, discarding
      // the bad entry.
      timePanel.setTime(Long.parseLong(tickField.getText())*tickRate);
      timePanel.minutesField.grabFocus();
      return;
     }
     // Same tick conversion as in actionPerformed: time divided by tickRate, passed through
     // AudioTools.roundTo and cast to long.
     sec = timePanel.getTime() / tickRate;
     tickField.setText(Long.toString((long) AudioTools.roundTo(sec, 0)));
     double rounded = sec*tickRate;
     timePanel.setTime(rounded);
    } catch (NumberFormatException e) {
     // Minutes that cannot be parsed get a message, the same restore from the tick field and focus
     // back on minutes.
     ViewportState.showMessage(
      this,
      StringDecoder.decode(new EncodedString(new long[] {1371277889327238680L, -7975994149229193845L, -3976143314221931385L, 492095707643654876L, -2177421739071194126L}).toString()),
      StringDecoder.decode(new EncodedString(new long[] {4897608980388843252L, -8893032611363649165L}).toString()),
      JOptionPane.ERROR_MESSAGE
     );
     timePanel.setTime(Long.parseLong(tickField.getText())*tickRate);
     timePanel.minutesField.grabFocus();
    }
    return;
   }
   // Seconds field lost focus: minutes and milliseconds are checked silently first, then seconds
   // must lie from 0 to 59.
   if (focusEvent.getSource()==timePanel.secondsField) {
    try {
     if (((int) Float.parseFloat(timePanel.minutesField.getText()))<0) {
      return;
     }
     if (((int) Float.parseFloat(timePanel.millisField.getText()))<0 || ((int) Float.parseFloat(timePanel.millisField.getText()))>999) {
      return;
     }
    } catch (NumberFormatException e) {
     return;
    }

    try {
     double sec;
     if (((int) Float.parseFloat(timePanel.secondsField.getText()))<0 || ((int) Float.parseFloat(timePanel.secondsField.getText()))>59) {
      ViewportState.showMessage(
       this,
       StringDecoder.decode(new EncodedString(new long[] {7086728638640426600L, -1153009069146268455L, 6952639476129004504L, -8637583911456982357L, -7270307970751804852L}).toString()) +
       new EncodedString(new long[] {-2064125514680461544L, -7561334330849960411L}).toString() +
       StringDecoder.decode(new EncodedString(new long[] {8816396456871591710L, 6353820456931864808L}).toString()) +
       new EncodedString(new long[] {-4542637086276429128L, -976516199889016863L}).toString(),
       StringDecoder.decode(new EncodedString(new long[] {2557505046136872619L, 3376355263905556468L}).toString()),
       JOptionPane.ERROR_MESSAGE
      );
      // Restores the time panel from the tick field before focus returns to the seconds field.
      timePanel.setTime(Long.parseLong(tickField.getText())*tickRate);
      timePanel.secondsField.grabFocus();
      return;
     }
     sec = timePanel.getTime() / tickRate;
     tickField.setText(Long.toString((long) AudioTools.roundTo(sec, 0)));
     double rounded = sec*tickRate;
     timePanel.setTime(rounded);
    } catch (NumberFormatException e) {
     ViewportState.showMessage(
      this,
      StringDecoder.decode(new EncodedString(new long[] {1371277889327238680L, -7975994149229193845L, -3976143314221931385L, 492095707643654876L, -2177421739071194126L}).toString()),
      StringDecoder.decode(new EncodedString(new long[] {4897608980388843252L, -8893032611363649165L}).toString()),
      JOptionPane.ERROR_MESSAGE
     );
     timePanel.setTime(Long.parseLong(tickField.getText())*tickRate);
     timePanel.secondsField.grabFocus();
    }
    return;
   }
   // Milliseconds field lost focus: minutes and seconds are checked silently first, then
   // milliseconds must lie from 0 to 999.
   if (focusEvent.getSource()==timePanel.millisField) {
    try {
     if (((int) Float.parseFloat(timePanel.minutesField.getText()))<0) {
      return;
     }
     if (((int) Float.parseFloat(timePanel.secondsField.getText()))<0 || ((int) Float.parseFloat(timePanel.secondsField.getText()))>59) {
      return;
     }
    } catch (NumberFormatException e) {
     return;
    }

    try {
     double sec;
     if (((int) Float.parseFloat(timePanel.millisField.getText()))<0 || ((int) Float.parseFloat(timePanel.millisField.getText()))>999) {
      ViewportState.showMessage(
       this,
       StringDecoder.decode(new EncodedString(new long[] {-2545019044049801861L, -6309436268783663299L, -8530339110634125346L, 1896963210940344945L, -7153633785208886109L}).toString()) +
       new EncodedString(new long[] {-4762349963450464854L, -1792087317942858210L}).toString() +
       StringDecoder.decode(new EncodedString(new long[] {-8920334599467639117L, 7731778503166087106L}).toString()) +
       new EncodedString(new long[] {-7923591139716385645L, 5542507617011156926L}).toString(),
       StringDecoder.decode(new EncodedString(new long[] {7308329302300448430L, 4790957086833217737L}).toString()),
       JOptionPane.ERROR_MESSAGE
      );
      // Restores the time panel from the tick field before focus returns to the milliseconds
      // field.
      timePanel.setTime(Long.parseLong(tickField.getText())*tickRate);
      timePanel.millisField.grabFocus();
      return;
     }
     sec = timePanel.getTime() / tickRate;
     tickField.setText(Long.toString((long) AudioTools.roundTo(sec, 0)));
     double rounded = sec*tickRate;
     timePanel.setTime(rounded);
    } catch (NumberFormatException e) {
     ViewportState.showMessage(
      this,
      StringDecoder.decode(new EncodedString(new long[] {1371277889327238680L, -7975994149229193845L, -3976143314221931385L, 492095707643654876L, -2177421739071194126L}).toString()),
      StringDecoder.decode(new EncodedString(new long[] {4897608980388843252L, -8893032611363649165L}).toString()),
      JOptionPane.ERROR_MESSAGE
     );
     timePanel.setTime(Long.parseLong(tickField.getText())*tickRate);
     timePanel.millisField.grabFocus();
    }
    return;
   }

   // The tick field lost focus. Parse errors and negative values are reported, the tick field is
   // rebuilt from the time panel and focus returns to it. A valid tick updates the time panel.
   if (focusEvent.getSource()==tickField) {
    long tick = -1;
    try {
     tick = Long.parseLong(tickField.getText());
    } catch (NumberFormatException e) {
     ViewportState.showMessage(
      this,
      StringDecoder.decode(new EncodedString(new long[] {1371277889327238680L, -7975994149229193845L, -3976143314221931385L, 492095707643654876L, -2177421739071194126L}).toString()),
      StringDecoder.decode(new EncodedString(new long[] {4897608980388843252L, -8893032611363649165L}).toString()),
      JOptionPane.ERROR_MESSAGE
     );
     // Here the tick comes from plain truncation of time divided by tickRate, not from roundTo.
     // Time 5.2 with tickRate 0.5 gives 10.
     tickField.setText(Long.toString((long) (timePanel.getTime()/tickRate)));
     tickField.grabFocus();
     return;
    }
    if (tick<0) {
     ViewportState.showMessage(
      this,
      StringDecoder.decode(new EncodedString(new long[] {6185951841592407464L, 2795061176392312152L, -7799028964396611069L, -5284066512690971137L, 4963982746195330375L, 3125965866845186364L, 4690190426466003030L}).toString()) +
      new EncodedString(new long[] {6537581057084411410L, 5360865999525486621L}).toString(),
      StringDecoder.decode(new EncodedString(new long[] {3133111222005927879L, -500384770592381821L}).toString()),
      JOptionPane.ERROR_MESSAGE
     );
     // Same recovery for a negative tick: the tick field is rebuilt by truncating time divided by
     // tickRate, then focus returns to it.
     tickField.setText(Long.toString((long) (timePanel.getTime()/tickRate)));
     tickField.grabFocus();
     return;
    }
    // A valid tick drives the time panel, for example tick 10 at tickRate 0.5 shows 5.
    timePanel.setTime(tick*tickRate);
   }
  }
   /**
    * Required by FocusListener; gaining focus triggers nothing, and all syncing happens on focus
    * loss.
    */
   public void focusGained(FocusEvent focusEvent) {
   }


}
