/*
 * A modal-style editor for one MIDI event: it shows the event's time in two linked forms (a
 * minutes/seconds/millis panel and a raw tick count) and a 14-bit signed value with a channel-like
 * selector. The constructor builds three GridBag panels and fills them from the event, decoding
 * status 0xE0 messages into the spinner. Edits to the time fields or tick field are
 * cross-converted through tickScale by actionPerformed and focusLost, which also reject bad input
 * by restoring a value and pulling focus back. On OK the event's tick and ShortMessage are
 * rewritten in place, accepted is set, and the dialog disposes itself.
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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as its own listener for buttons, text fields, focus changes and the spinner, so every
 * handler below starts by comparing the event source against its own fields.
 */
public final class MidiEventDialog3 extends JDialog implements ActionListener, FocusListener, ChangeListener {
  /**
   * Read-only display of the message type; it is disabled in the constructor and only its selected
   * index is ever set.
   */
  private JComboBox messageTypeBox;
   /**
    * Filled from the caller's channelList and preselected with channelIndex; nothing in this class
    * reads its selection back.
    */
   public JComboBox channelBox;
  JButton okButton, cancelButton;
  /**
   * The time panel and tickField always describe the same position, linked by seconds = ticks *
   * tickScale; whichever one was last edited is converted into the other.
   */
  TimeInputPanel timePanel;
  JTextField tickField;
  /**
   * Its selected index becomes the low nibble of the status byte when OK rebuilds the message.
   */
  JComboBox valueBox;
  /**
   * Signed value centred on zero, stored in the message as value + 8192 split into two 7-bit data
   * bytes.
   */
  JSpinner valueSpinner;
  /**
   * Shows the spinner value rescaled by stateChanged, not the raw integer.
   */
  private JLabel valueLabel;
    
    /**
     * The event being edited; OK changes this same object rather than a copy.
     */
    private MidiEvent midiEvent;
    
    /**
     * Controls whether moving an event off tick 0 asks for confirmation; the checkbox in that
     * prompt can switch it off for later dialogs that read it.
     */
    public boolean promptEnabled;
  /**
   * True only after a successful OK; Cancel sets it false, and closing the window leaves it at its
   * default false.
   */
  public boolean accepted;
  /**
   * Seconds per tick: ticks are multiplied by it to get seconds and seconds are divided by it to
   * get ticks, so a zero value would make the division produce infinity or NaN.
   */
  private double tickScale;
  /**
   * Records that the event started at tick 0, which is what triggers the confirmation prompt on
   * OK.
   */
  private boolean zeroTick;
  
  
  /**
   * Parallel to statusLabels: index i of one matches index i of the other, and the final entry
   * (value 0) is a catch-all used when no code matches.
   */
  private Vector statusValues;
  private Vector statusLabels;
  
  
  /**
   * channelIndex must be a valid index into channelList, and midiEvent may be null, in which case
   * the fields stay blank.
   */
  public MidiEventDialog3(MidiEvent midiEvent, int channelIndex, Vector channelList,
                         double tickScale, boolean promptEnabled) {
    super();
    
    // Shared close action, bound below to a keystroke on the cancel button.
    ProcessingDialogCloseAction closeAction = new ProcessingDialogCloseAction(this);
    
    setTitle(StringDecoder.decode(new EncodedString(new long[]{-831798234396224910L,6471876621240359347L,7489517102677615686L}).toString()));
    // Closing through the window frame disposes without touching accepted, so it reads the same as
    // Cancel.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    getContentPane().setLayout(gridbag);
    
    // Built as 7 status codes, then 15 system codes, then one sentinel, giving 23 entries in all.
    statusValues = new Vector(0, 0);
    statusLabels = new Vector(0, 0);
    for (int i=0; i<7; i++) {
      statusValues.add(new Integer(MidiConstants.statusCodes[i]));
      statusLabels.add(MidiConstants.statusNames[i]);
    }
    for (int i=0; i<15; i++) {
      statusValues.add(new Integer(MidiConstants.systemCodes[i]));
      statusLabels.add(MidiConstants.systemNames[i]);
    }
    // Sentinel entry; the type lookup below never compares against it, so it is selected only when
    // nothing else matched.
    statusValues.add(new Integer(0));
    statusLabels.add(StringDecoder.decode(new EncodedString(new long[]{-7566179692264848157L,2161639323349614663L}).toString()));
			     
    
    //type and channel panel
    JPanel statusPanel = new JPanel();
    GridBagLayout statusGridbag = new GridBagLayout();
    GridBagConstraints statusC = new GridBagConstraints();
    statusPanel.setLayout(statusGridbag);
    
    JLabel messageTypeLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-8124748518381216761L,9073000885101536216L,3666215501212490975L}).toString())
                                         + new EncodedString(new long[]{8222236337349905366L,-1172479700764718797L}).toString());
    // One GridBagConstraints object is reused for every component; setConstraints stores a copy,
    // so changing fields afterwards only affects later components.
    statusC.gridx = 0;
    statusC.gridy = 0;
    statusC.anchor = statusC.NORTHWEST;
    statusC.fill = statusC.HORIZONTAL;
    statusGridbag.setConstraints(messageTypeLabel, statusC);
    statusPanel.add(messageTypeLabel);
    
    // Its items come from statusNames alone, while the lookup index is computed over the longer
    // statusValues list.
    messageTypeBox = new JComboBox(MidiConstants.statusNames);
    messageTypeBox.setEnabled(false);
    messageTypeBox.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{6092098156911581629L,1497018554759733261L,-7032785260004288209L}).toString()));
    statusC.gridx = 1;
    statusC.weightx = 1.0;
    // Insets persist on the reused constraints, so every later component in this panel gets this
    // left gap until it is reset to 0.
    statusC.insets.left = 5;
    statusGridbag.setConstraints(messageTypeBox, statusC);
    statusPanel.add(messageTypeBox);
    
    JLabel channelLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{2668006340705641375L,-1326087797509023774L}).toString())
                                     + new EncodedString(new long[]{-2757421557921332482L,7917032969481752617L}).toString());
    statusC.gridx = 0;
    statusC.gridy = 1;
    statusC.weightx = 0.0;
    statusC.insets.left = 0;
    // From here on every component in this panel keeps the 5-pixel top gap, because insets.top is
    // never set back.
    statusC.insets.top = 5;
    statusGridbag.setConstraints(channelLabel, statusC);
    statusPanel.add(channelLabel);
    
    // Each entry is cast to String, so a non-String element in channelList throws
    // ClassCastException here.
    String[] channelNames = new String[channelList.size()];
    for (int i=0; i<channelNames.length; i++) channelNames[i] = (String)channelList.get(i);
    channelBox = new JComboBox(channelNames);
    channelBox.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{5557985371628904952L,2060685871702200922L,7138226756246794744L,-8266085476953696073L,3229853684063352137L,4213375841722956847L,-1932087196225997333L}).toString()));
    statusC.gridx = 1;
    statusC.weightx = 1.0;
    statusC.insets.left = 5;
    statusGridbag.setConstraints(channelBox, statusC);
    statusPanel.add(channelBox);
		
		
		//buttons panel
    JPanel buttonsPanel = new JPanel();
    GridBagLayout buttonsGridbag = new GridBagLayout();
    GridBagConstraints buttonsC = new GridBagConstraints();
    buttonsPanel.setLayout(buttonsGridbag);
    
    okButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-8272607664919066745L,-7040994527057754731L}).toString()));
    okButton.addActionListener(this);
    buttonsC.gridx = 0;
    buttonsC.gridy = 0;
    buttonsC.weightx = 1.0;
    buttonsC.weighty = 1.0;
    buttonsC.fill = buttonsC.HORIZONTAL;
    buttonsC.anchor = buttonsC.NORTH;
    buttonsGridbag.setConstraints(okButton, buttonsC);
    buttonsPanel.add(okButton);
    
    cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-6021600868409393293L,-5565930090864224321L}).toString()));
    cancelButton.addActionListener(this);
    // Binds a keystroke to closeAction in the window-wide input map, so the key closes the dialog
    // wherever focus is inside it.
    cancelButton.getInputMap(cancelButton.WHEN_IN_FOCUSED_WINDOW)
      .put(KeyStroke.getKeyStroke(new EncodedString(new long[]{9171563289222986315L,-6703388825628822914L}).toString()),
	   new EncodedString(new long[]{-7531045870457916445L,2632045657511258512L,341399201547530314L}).toString());
    cancelButton.getActionMap().put(new EncodedString(new long[]{-7531045870457916445L,2632045657511258512L,341399201547530314L}).toString(),
				    closeAction);
    buttonsC.gridy = 1;
    buttonsC.insets.top = 5;
    buttonsGridbag.setConstraints(cancelButton, buttonsC);
    buttonsPanel.add(cancelButton);
    
    
    //value panel
    JPanel valuePanel = new JPanel();
    GridBagLayout valueGridbag = new GridBagLayout();
    GridBagConstraints valueC = new GridBagConstraints();
    valuePanel.setLayout(valueGridbag);
    
    
    //TIME
    JLabel timeLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-4498220930866893954L,-3803735644656322317L}).toString())
				  + new EncodedString(new long[]{-1502927174046159065L,1297947979650278699L}).toString());
    valueC.gridx = 0;
    valueC.gridy = 0;
    valueC.anchor = valueC.NORTHWEST;
    valueC.fill = valueC.HORIZONTAL;
    valueC.weightx = 0.0;
    valueGridbag.setConstraints(timeLabel, valueC);
    valuePanel.add(timeLabel);

    // Enter in any time field runs actionPerformed and leaving it runs focusLost; both convert the
    // new time into ticks.
    timePanel = new TimeInputPanel();
    timePanel.minutesField.addActionListener(this);
    timePanel.secondsField.addActionListener(this);
    timePanel.millisField.addActionListener(this);
    timePanel.minutesField.addFocusListener(this);
    timePanel.secondsField.addFocusListener(this);
    timePanel.millisField.addFocusListener(this);
    timePanel.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{2422063340453228946L,-4199634800220352101L,7155422668328061599L,2623450171519564954L,-8047989139419264979L}).toString()));
    valueC.gridx = 1;
    valueC.weightx = 1.0;
    valueC.insets.left = 5;
    valueGridbag.setConstraints(timePanel, valueC);
    valuePanel.add(timePanel);



    // Placed at column 2 of row 0, so it sits beside valueBox rather than beside tickField.
    JLabel tickLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-5338548524715279748L,-4284193123749679531L}).toString())
				  + new EncodedString(new long[]{-7932157848840669397L,911120669900306154L}).toString());
    valueC.gridx = 2;
    valueC.weightx = 0.0;
    valueC.insets.left = 10;
    valueGridbag.setConstraints(tickLabel, valueC);
    valuePanel.add(tickLabel);
    
    // Lists channelNames; the chosen index is added to the status high nibble on OK.
    valueBox = new JComboBox(MidiConstants.channelNames);
    valueBox.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-4583888992074551036L,-4782806951846976358L,-11048140833910073L,-2906537966022091467L,8273437018391030139L,819563879141735614L,-2888902460625492690L}).toString()));
    valueC.gridx = 3;
    valueC.weightx = 1.0;
    valueC.insets.left = 5;
    valueGridbag.setConstraints(valueBox, valueC);
    valuePanel.add(valueBox);
    
    JLabel valueNameLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{8301624649672474508L,-3156412217405415537L}).toString())
				       + new EncodedString(new long[]{864717822988748887L,-2641210790102645964L}).toString());
    valueC.gridx = 0;
    valueC.gridy = 1;
    valueC.weightx = 0.0;
    valueC.insets.left = 0;
    valueC.insets.top = 5;
    valueGridbag.setConstraints(valueNameLabel, valueC);
    valuePanel.add(valueNameLabel);
    
    // Starts empty and is only filled when an event is supplied.
    tickField = new JTextField("");
    tickField.addActionListener(this);
    tickField.addFocusListener(this);
    tickField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-6502186714677938672L,-3942935251142967634L,-2896216186970024837L,-5668497574853002246L,-7130827695315941763L}).toString()));
    valueC.gridx = 1;
    valueC.weightx = 1.0;
    valueC.insets.left = 5;
    valueGridbag.setConstraints(tickField, valueC);
    valuePanel.add(tickField);
    
    JLabel tickUnitsLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{7393932491300358654L,-7179552744803236918L}).toString())
				       + new EncodedString(new long[]{5323415546699318681L,4599070876142882014L}).toString());
    valueC.gridx = 2;
    valueC.weightx = 0.0;
    valueC.insets.left = 10;
    valueGridbag.setConstraints(tickUnitsLabel, valueC);
    valuePanel.add(tickUnitsLabel);
    
    // Spinner range is -8192 to 8192 in steps of 1; the top value 8192 is clamped to 8191 when
    // encoded on OK.
    valueSpinner = new JSpinner(new SpinnerNumberModel(0, -8192, 8192, 1));
    valueSpinner.addChangeListener(this);
    valueSpinner.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-4685848844780529905L,-7745208445791309617L,-3380841563904664215L,6906636015249669016L}).toString()));
    valueC.gridx = 3;
    valueC.weightx = 1.0;
    valueC.insets.left = 5;
    valueGridbag.setConstraints(valueSpinner, valueC);
    valuePanel.add(valueSpinner);
    
    JLabel valueUnitsLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-3342062558755676062L,-8540653623692603030L,108074684754827476L}).toString())
					+ new EncodedString(new long[]{-1060686967636111331L,8851803216705344779L}).toString());
    // Third row of the value panel; insets.bottom set here also applies to valueLabel after it.
    valueC.gridx = 2;
    valueC.gridy = 2;
    valueC.weightx = 0.0;
    valueC.insets.left = 10;
    valueC.insets.bottom = 5;
    valueGridbag.setConstraints(valueUnitsLabel, valueC);
    valuePanel.add(valueUnitsLabel);
    
    valueLabel = new JLabel(new EncodedString(new long[]{2345937259889740109L,-3043491609906384672L}).toString()
                            + StringDecoder.decode(new EncodedString(new long[]{4655617244759724352L,-8202486372825439274L}).toString()));
    valueC.gridx = 3;
    valueC.weightx = 1.0;
    valueC.insets.left = 5;
    valueGridbag.setConstraints(valueLabel, valueC);
    valuePanel.add(valueLabel);
    
    
    //add them to the dialog
    c.gridx = 0;
    c.gridy = 0;
    c.insets.top = 5;
    c.insets.left = 5;
    c.weightx = 1.0;
    c.anchor = c.NORTHWEST;
    c.fill = c.HORIZONTAL;
    gridbag.setConstraints(statusPanel, c);
    getContentPane().add(statusPanel);
    
    c.gridx = 1;
    c.weightx = 0.0;
    c.insets.right = 5;
    gridbag.setConstraints(buttonsPanel, c);
    getContentPane().add(buttonsPanel);
    
    c.gridx = 0;
    c.gridy = 1;
    c.weightx = 1.0;
    c.insets.right = 0;
    gridbag.setConstraints(valuePanel, c);
    getContentPane().add(valuePanel);
    
    
    
    // Installs a custom traversal order for the dialog's focusable components.
    setFocusTraversalPolicy(new ProcessingDialogFocusPolicy
			    (this, (byte) 0));
    
    
    //configure with event data
    this.channelBox.setSelectedIndex(channelIndex);
    this.midiEvent = midiEvent;
    this.promptEnabled = promptEnabled;
    this.tickScale = tickScale;
    this.zeroTick = false;
    

    int status;
    double seconds;
    
    // With a null event nothing is filled in: the fields stay empty and only a line is printed.
    if (midiEvent != null) {
      // For example, tick 1500 with tickScale 0.001 gives 1.5 seconds for the time panel.
      seconds = this.midiEvent.getTick() * this.tickScale;
      this.timePanel.setTime(seconds);
      this.tickField.setText(Long.toString(this.midiEvent.getTick()));
      // Remembered so OK can tell when an event is moved away from the very start.
      if (this.midiEvent.getTick() == 0) {
	this.zeroTick = true;
      }
      
      // The message must be a ShortMessage; any other MidiMessage subtype makes this cast throw
      // ClassCastException.
      ShortMessage mess = (ShortMessage)this.midiEvent.getMessage();
      
      status = this.midiEvent.getMessage().getStatus();
      
      // Masking keeps the high nibble only, so 0xE3 becomes 0xE0 and the channel bits are dropped
      // for the lookup.
      int type = status & 0xf0;
      
      int id;
      // Stops before the sentinel; if no code matches, id ends at size-1, which is 22 with the
      // lists built above.
      for (id=0; id<statusValues.size()-1; id++) {
	if (type == ((Integer)statusValues.get(id)).intValue()) {
	  break;
	}
      }
      
      
      messageTypeBox.setSelectedIndex(id);
      
      // An unmatched type leaves id on the sentinel and shows a warning, but the dialog still
      // opens.
      if (id == statusValues.size()-1) {
	ViewportState.showMessage(this,
			 StringDecoder.decode(new EncodedString(new long[]{9178129379268279877L,840073652000661799L,5695432734610531312L,6008187274852829728L,6057634865070835770L}).toString()),
			 StringDecoder.decode(new EncodedString(new long[]{-6352898928601608577L,7808339395511503519L}).toString()),
			 JOptionPane.WARNING_MESSAGE);
      }
      
      // Only status 0xE0 (pitch bend in the MIDI standard) fills the value controls; every other
      // type leaves them at their defaults and prints a line.
      if (type == 0xE0) {
	
	// The low nibble of the status byte selects the valueBox entry, e.g. 0xE5 selects index 5.
	this.valueBox.setSelectedIndex(status & 0xF);
	
	int value;
	int b2;
	
	// The 14-bit value is data2 * 128 + data1, then re-centred: data1=0, data2=64 gives
	// 8192-8192=0, and data1=127, data2=127 gives 16383-8192=8191.
	b2 = mess.getData2();
	b2 <<= 7;
	value = b2 + mess.getData1();
	value -= 8192;
	
	valueSpinner.setValue(new Integer(value));
      }
      else {
	System.out.println(new EncodedString(new long[]{2277682316547288914L,8608272970378904094L,4166689958159010961L,-9093934796976335184L,7267308240494140501L,5007330766951848999L,-3666552130720799769L,-7723556411413904605L}).toString());
      }
      
    }
    
    else {
      System.out.println(new EncodedString(new long[]{2561277178293587338L,-4041724739102635425L,-3778369546087291024L,-8576118067694803376L,-3424028751222865202L,1565168747679434155L,-2658616992782018994L}).toString());
    }
    
    // Sizes the dialog to its contents after all fields are filled, so the initial texts are taken
    // into account.
    pack();
    
  }
  
  
  /**
   * Handles the OK and Cancel buttons and Enter in the time and tick fields; every invalid case
   * returns early with the dialog still open.
   */
  public final void actionPerformed(ActionEvent evt) {
    
    if (evt.getSource() == okButton) {
      try {
	// Parsing as float and then truncating to int means "-0.5" passes as 0 and "59.9" passes as
	// 59; unparseable text fails like a bad range.
	if ((int)Float.parseFloat(timePanel.minutesField.getText()) < 0) {
	  tickField.grabFocus();
	  return;
	}
      }
      catch (NumberFormatException e) {
	tickField.grabFocus();
	return;
      }
      
      // Seconds must truncate into 0..59; a failure moves focus to tickField and aborts OK.
      try {
	if (((int)Float.parseFloat(timePanel.secondsField.getText()) < 0) ||
	   ((int)Float.parseFloat(timePanel.secondsField.getText()) > 59)) {
	  tickField.grabFocus();
	  return;
	}
      }
      catch (NumberFormatException e) {
	tickField.grabFocus();
	return;
      }
      
      // Milliseconds must truncate into 0..999, checked the same way as seconds.
      try {
	if (((int)Float.parseFloat(timePanel.millisField.getText()) < 0) ||
	   ((int)Float.parseFloat(timePanel.millisField.getText()) > 999)) {
	  tickField.grabFocus();
	  return;
	}
      }
      catch (NumberFormatException e) {
	tickField.grabFocus();
	return;
      }
      
      // The tick field must hold a non-negative whole number; decimals fail Long.parseLong, and
      // any failure moves focus to the minutes field.
      long ticks;
      try {
	ticks = Long.parseLong(this.tickField.getText());
      }
      catch (NumberFormatException e) {
	timePanel.minutesField.grabFocus();
	return;
      }
      if (ticks < 0) {
	timePanel.minutesField.grabFocus();
	return;
      }
      
      
      // The confirmation is only asked when the event started at tick 0, is being moved away, and
      // prompting is still enabled.
      if (this.zeroTick && ticks != 0) {
	if (this.promptEnabled) {
	  JCheckBox keepAsking = new JCheckBox(StringDecoder.decode(new EncodedString(new long[]{4044677760826010873L,-4735831591219758928L,-3243087220615561262L,8919771839344493764L,-9208676466159256950L}).toString()));
	  String message = StringDecoder.decode(new EncodedString(new long[]{-1552156786445120122L,85962543032187122L,-2046199426993174887L,-4879711466742751364L,2264600096671632552L,-5794847453462136247L,3797288261189585980L,3659238026167385028L,-3678462770741502334L}).toString())
	    + new EncodedString(new long[]{8160149351120525039L,-1959999360274523275L}).toString() +
	    StringDecoder.decode(new EncodedString(new long[]{7579391622966085120L,5311941967028551301L,4131286215764774978L,5358770401151742702L}).toString());
	  
	  Object[] params = {message, keepAsking};
	  
	  String ok = StringDecoder.decode(new EncodedString(new long[]{-7163989963092755232L,3970782887572817223L}).toString());
	  String cancel = StringDecoder.decode(new EncodedString(new long[]{3896849180278321199L,7619953638012813565L}).toString());
	  
	  int n = ViewportState.showOptionDialog
	    (this, params,
	     StringDecoder.decode(new EncodedString(new long[]{2778920886323738477L,-9019723905873652324L}).toString()),
	     JOptionPane.YES_NO_OPTION,
	     JOptionPane.WARNING_MESSAGE,
	     null, new Object[] {ok, cancel}, cancel);
	  
	  // The checkbox state is saved before the answer is checked, so it is kept even when the user
	  // declines.
	  this.promptEnabled = keepAsking.isSelected();
	  // Declining returns before any change, leaving the event untouched and the dialog open.
	  if (n == JOptionPane.NO_OPTION) {
	    return;
	  }
	}
      }
      
      // Only the tick from tickField is written; the time panel is not read here, so an
      // unconverted time edit would be lost.
      this.midiEvent.setTick(ticks);
      
      ShortMessage mess = (ShortMessage)this.midiEvent.getMessage();
      
      // Keeps the original high nibble and adds the valueBox index, e.g. 0xE0 plus index 3 gives
      // 0xE3.
      int status = mess.getStatus() & 0xF0;
      status += this.valueBox.getSelectedIndex();
      
      int value;
      int b1, b2;
      // Encodes the signed value: spinner 100 becomes 8292, giving b1 = 8292 & 0x7F = 100 and b2 =
      // 8292 >> 7 = 64.
      value = ((Integer)this.valueSpinner.getValue()).intValue();
      value += 8192;
      // Clamping keeps the result in 14 bits, 0..16383, so spinner 8192 (16384) is stored as
      // 16383.
      value = Math.max(value, 0);
      value = Math.min(value, 16383);
      b1 = value & 0x7F;
      b2 = ( value >> 7 ) & 0x7F;
      
      try {
	mess.setMessage(status, b1, b2);
      }
      catch (InvalidMidiDataException e) {
	System.out.println(new EncodedString(new long[]{1707953063080363342L,6244814880727133597L,-5464778084536931727L,-7181202736871272492L,3965050414012536771L,-272010363375316601L,5748847648408781167L,-8692706859877180619L}).toString() + e);
      }
      
      
      // accepted is set before dispose, so code that waits on the dialog sees it already updated.
      accepted = true;
      dispose();
      return;
    }
    
    else if (evt.getSource() == cancelButton) {
      accepted = false;
      dispose();
      return;
    }
    
    else if (evt.getSource() == timePanel.minutesField) {
      float value;
      try {
	value = Float.parseFloat(timePanel.minutesField.getText());
	if ((int)value < 0) {
	  tickField.grabFocus();
	  return;
	}
	// Converts the whole panel time into ticks and writes the rounded count, e.g. 1.5 s with
	// tickScale 0.001 gives 1500.
	double tickValue = timePanel.getTime();
	tickValue /= this.tickScale;
	tickField.setText((String.valueOf((long)AudioTools.roundTo(tickValue, 0))));
	// Writes back tickValue * tickScale, which equals the time just read rather than the rounded
	// tick, so the panel is reformatted but not snapped to a whole tick.
	timePanel.setTime(tickValue * this.tickScale);
	return;
      }
      catch (NumberFormatException e) {
	tickField.grabFocus();
	return;
      }
    }
    
    else if (evt.getSource() == timePanel.secondsField) {
      float value;
      try {
	value = Float.parseFloat(timePanel.secondsField.getText());
	if (((int)value < 0) || ((int)value > 59)) {
	  tickField.grabFocus();
	  return;
	}
	double tickValue = timePanel.getTime();
	tickValue /= this.tickScale;
	tickField.setText((String.valueOf((long)AudioTools.roundTo(tickValue, 0))));
	timePanel.setTime(tickValue * this.tickScale);
	return;
      }
      catch (NumberFormatException e) {
	tickField.grabFocus();
	return;
      }
    }
    
    else if (evt.getSource() == timePanel.millisField) {
      float value;
      try {
	value = Float.parseFloat(timePanel.millisField.getText());
	if (((int)value < 0) || ((int)value > 999)) {
	  tickField.grabFocus();
	  return;
	}
	double tickValue = timePanel.getTime();
	tickValue /= this.tickScale;
	tickField.setText((String.valueOf((long)AudioTools.roundTo(tickValue, 0))));
	timePanel.setTime(tickValue * this.tickScale);
	return;
      }
      catch (NumberFormatException e) {
	tickField.grabFocus();
	return;
      }
    }
    
    else if (evt.getSource() == tickField) {
      long ticks;
      try {
	ticks = Long.parseLong(this.tickField.getText());
      }
      catch (NumberFormatException e) {
	timePanel.minutesField.grabFocus();
	return;
      }
      if (ticks < 0) {
	timePanel.minutesField.grabFocus();
	return;
      }
      // Ticks times tickScale give seconds, e.g. 2000 ticks at 0.0005 give 1.0 s.
      double seconds = (double)ticks;
      seconds *= this.tickScale;
      timePanel.setTime(seconds);
      return;
    }
    
    
  }
  
  
  /**
   * Validates a field when it loses focus; on error it shows a message, restores a consistent
   * value and takes focus back so the user must fix the field first.
   */
  public final void focusLost(FocusEvent evt) {
    
    // The other two time fields are checked first; if either is invalid this returns silently,
    // leaving that field's own focusLost to report it.
    if (evt.getSource() == timePanel.minutesField) {
			//return quietly while another field is invalid
      float value;
      try {
	value = Float.parseFloat(timePanel.secondsField.getText());
	if (((int)value < 0) || ((int)value > 59)) {
	  return;
	}
	value = Float.parseFloat(timePanel.millisField.getText());
	if (((int)value < 0) || ((int)value > 999)) {
	  return;
	}
      }
      catch (NumberFormatException e) {
	return;
      }
      
      // A valid minutes value is converted into ticks; a negative or unparseable one is reported.
      try {
	value = Float.parseFloat(timePanel.minutesField.getText());
	if ((int)value < 0) {
	  ViewportState.showMessage
	    (this,
	     StringDecoder.decode(new EncodedString(new long[]{5715840392251090073L,-4188782950312136082L,6991228328340791879L,-1836761058268491977L,8301585273615369712L,-8289828452642746119L,1980890442905066808L}).toString())
	      + new EncodedString(new long[]{8144263685218620085L,6398733162525786297L}).toString(),
	      StringDecoder.decode(new EncodedString(new long[]{-7209294139073293827L,3667401710379637035L}).toString()),
	      JOptionPane.ERROR_MESSAGE);
	  // Restores the time from the last tick count, so the panel goes back to the position
	  // tickField still holds.
	  double newMins = Long.parseLong(this.tickField.getText()) * this.tickScale;
	  timePanel.setTime(newMins);
	  timePanel.minutesField.grabFocus();
	  return;
	}
	double tickValue = timePanel.getTime();
	tickValue /= this.tickScale;
	tickField.setText((String.valueOf((long)AudioTools.roundTo(tickValue, 0))));
	timePanel.setTime(tickValue * this.tickScale);
	return;
      }
      catch (NumberFormatException e) {
	ViewportState.showMessage
	  (this,
	   StringDecoder.decode(new EncodedString(new long[]{8081780948659404739L,2957338867306907129L,2285844423943895944L,5919576004541921646L,-9062079553775158523L}).toString()),
	    StringDecoder.decode(new EncodedString(new long[]{-594418606112988584L,1069488955819520666L}).toString()),
	    JOptionPane.ERROR_MESSAGE);
	    double newMins = Long.parseLong(this.tickField.getText()) * this.tickScale;
	    timePanel.setTime(newMins);
	    timePanel.minutesField.grabFocus();
	    return;
      }
    }
    
    else if (evt.getSource() == timePanel.secondsField) {
			//return quietly while another field is invalid
      float value;
      try {
	value = Float.parseFloat(timePanel.minutesField.getText());
	if ((int)value < 0) {
	  return;
	}
	value = Float.parseFloat(timePanel.millisField.getText());
	if ((int)value < 0 || (int)value > 999) {
	  return;
	}
      }
      catch (NumberFormatException e) {
	return;
      }
      
      try {
	value = Float.parseFloat(timePanel.secondsField.getText());
	if ((int)value < 0 || (int)value > 59) {
	  ViewportState.showMessage(
                                    this,
                                    StringDecoder.decode(new EncodedString(new long[]{452712458894320410L,4665872075912547131L,-1220534130166624643L,-5894658100779395672L,2303021789175666438L}).toString())
                                                        + new EncodedString(new long[]{-3960353638031980644L,-87905402117701230L}).toString()
                                                        + StringDecoder.decode(new EncodedString(new long[]{-788715629478127905L,9021043283195616L}).toString())
                                                        + new EncodedString(new long[]{-5260829821916840139L,-2931614647316993373L}).toString(),
                                                        StringDecoder.decode(new EncodedString(new long[]{7554350786616761011L,3774871223746069507L}).toString()),
                                                        JOptionPane.ERROR_MESSAGE);
	    // Rebuilds the time from tickField, discarding the bad seconds entry before taking focus
	    // back.
	    double newMins = Long.parseLong(this.tickField.getText()) * this.tickScale;
	    timePanel.setTime(newMins);
	    timePanel.secondsField.grabFocus();
	    return;
	}
	double tickValue = timePanel.getTime();
	tickValue /= this.tickScale;
	tickField.setText((String.valueOf((long)AudioTools.roundTo(tickValue, 0))));
	timePanel.setTime(tickValue * this.tickScale);
	return;
      }
      catch (NumberFormatException e) {
	ViewportState.showMessage
	  (this,
	   StringDecoder.decode(new EncodedString(new long[]{8081780948659404739L,2957338867306907129L,2285844423943895944L,5919576004541921646L,-9062079553775158523L}).toString()),
	    StringDecoder.decode(new EncodedString(new long[]{-594418606112988584L,1069488955819520666L}).toString()),
	    JOptionPane.ERROR_MESSAGE);
	    double newMins = Long.parseLong(this.tickField.getText()) * this.tickScale;
	    timePanel.setTime(newMins);
	    timePanel.secondsField.grabFocus();
	    return;
      }
    }
    
    else if (evt.getSource() == timePanel.millisField) {
			//return quietly while another field is invalid
      float value;
      try {
	value = Float.parseFloat(timePanel.minutesField.getText());
	if ((int)value < 0) {
	  return;
	}
	value = Float.parseFloat(timePanel.secondsField.getText());
	if ((int)value < 0 || (int)value > 59) {
	  return;
	}
      }
      catch (NumberFormatException e) {
	return;
      }
      
      try {
	value = Float.parseFloat(timePanel.millisField.getText());
	if ((int)value < 0 || (int)value > 999) {
	  ViewportState.showMessage
	    (this,
	     StringDecoder.decode(new EncodedString(new long[]{6012776927275327561L,-4651613845598373223L,625696191440963504L,6502967899650022910L,-1317816847864181527L}).toString())
	      + new EncodedString(new long[]{-4390361137220194866L,-8656987920548043274L}).toString()
	      + StringDecoder.decode(new EncodedString(new long[]{-2012120792046359226L,245079789622898891L}).toString())
	      + new EncodedString(new long[]{6844643222293996368L,-383533626122209894L}).toString(),
	      StringDecoder.decode(new EncodedString(new long[]{7554350786616761011L,3774871223746069507L}).toString()),
	      JOptionPane.ERROR_MESSAGE);
	  double newMins = Long.parseLong(this.tickField.getText()) * this.tickScale;
	  timePanel.setTime(newMins);
	  timePanel.millisField.grabFocus();
	  return;
	}
	double tickValue = timePanel.getTime();
	tickValue /= this.tickScale;
	tickField.setText((String.valueOf((long)AudioTools.roundTo(tickValue, 0))));
	timePanel.setTime(tickValue * this.tickScale);
	return;
      }
      catch (NumberFormatException e) {
	ViewportState.showMessage
	  (this,
	   StringDecoder.decode(new EncodedString(new long[]{8081780948659404739L,2957338867306907129L,2285844423943895944L,5919576004541921646L,-9062079553775158523L}).toString()),
	    StringDecoder.decode(new EncodedString(new long[]{-594418606112988584L,1069488955819520666L}).toString()),
	    JOptionPane.ERROR_MESSAGE);
	    double newMins = Long.parseLong(this.tickField.getText()) * this.tickScale;
	    timePanel.setTime(newMins);
	    timePanel.millisField.grabFocus();
	    return;
      }
    }
    
    else if (evt.getSource() == tickField) {
      long ticks;
      try {
	ticks = Long.parseLong(this.tickField.getText());
      }
      catch (NumberFormatException e) {
	ViewportState.showMessage
	  (this,
	   StringDecoder.decode(new EncodedString(new long[]{8081780948659404739L,2957338867306907129L,2285844423943895944L,5919576004541921646L,-9062079553775158523L}).toString()),
	    StringDecoder.decode(new EncodedString(new long[]{-594418606112988584L,1069488955819520666L}).toString()),
	    JOptionPane.ERROR_MESSAGE);
	    // The time is divided by tickScale and truncated by the cast, not rounded, e.g. 1.9996 s
	    // at 0.001 gives 1999.
	    tickField.setText(Long.toString((long)(timePanel.getTime() / this.tickScale)));
	    tickField.grabFocus();
	    return;
      }
      if (ticks < 0) {
	ViewportState.showMessage
	  (this,
	   StringDecoder.decode(new EncodedString(new long[]{6185951841592407464L,2795061176392312152L,-7799028964396611069L,-5284066512690971137L,4963982746195330375L,3125965866845186364L,4690190426466003030L}).toString())
	    + new EncodedString(new long[]{6537581057084411410L,5360865999525486621L}).toString(),
	    StringDecoder.decode(new EncodedString(new long[]{3133111222005927879L,-500384770592381821L}).toString()),
	    JOptionPane.ERROR_MESSAGE);
	    tickField.setText(Long.toString((long)(timePanel.getTime() / this.tickScale)));
	    tickField.grabFocus();
	    return;
      }
      // A valid tick count is pushed into the time panel, keeping both displays in step.
      double seconds = (double)ticks;
      seconds *= this.tickScale;
      timePanel.setTime(seconds);
    }
    
  }
  
  /**
   * Required by FocusListener; nothing is done when focus arrives.
   */
  public final void focusGained(FocusEvent evt) {}
  
  
  /**
   * Keeps valueLabel in step with the spinner on every value change, including arrow clicks and
   * edits committed in the editor.
   */
  public final void stateChanged(ChangeEvent evt) {
    
    if (evt.getSource() == valueSpinner) {
      double value;
      // Moves focus from the spinner component itself into its editor text field, so typed input
      // goes to the editor.
      if (valueSpinner.hasFocus())
	((JSpinner.DefaultEditor)valueSpinner.getEditor()).getTextField().grabFocus();
      // Rescales to value * 2 / 8192, so 4096 gives 1.0, -8192 gives -2.0 and 100 gives
      // 0.0244140625 before AudioTools.roundTo with 3 is applied.
      value = ((Integer)valueSpinner.getValue()).doubleValue();
      value *= 2.0;
      value /= 8192.0;
      value = AudioTools.roundTo(value, 3);
      
      // The label is the rescaled number followed by a space and a fixed unit string.
      valueLabel.setText(Double.toString(value) + " " + 
			 StringDecoder.decode(new EncodedString(new long[]{7409914616739056811L,-506291074698363856L}).toString()));
      
    }
  }
  
  
}
