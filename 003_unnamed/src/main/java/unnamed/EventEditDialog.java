/*
 * Edits one MIDI event in place through a Swing dialog: its tick position, its channel, and the
 * value of a controller 10 (pan) control change. The constructor builds three grid-bag panels
 * (status and track, OK and Cancel, then time, channel, tick and value) and fills them from the
 * event. The event's position is shown twice, as a raw tick and as a minutes/seconds/milliseconds
 * time, and both actionPerformed and focusLost keep the two in step by multiplying or dividing by
 * tickScale. OK checks every field, may ask for confirmation before an event at tick zero is
 * moved, writes tick, channel and value back into the event's ShortMessage, sets accepted and
 * disposes the dialog. The public fields accepted, askOnShift and trackCombo stay readable after
 * disposal.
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
import javax.swing.ActionMap;
import javax.swing.InputMap;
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
 * The dialog is its own listener for both buttons, the three time fields and the tick field, so
 * each handler tells them apart by comparing the event source with these fields.
 */
public final class EventEditDialog
	extends JDialog
	implements ActionListener, FocusListener
{
	/**
	 * Display only: the combo is disabled, and the constructor sets its index from the position of
	 * the event's status type in statusCodes.
	 */
	private JComboBox statusCombo;
	/**
	 * Public, and its selection starts at the constructor's track index; nothing in this class
	 * reads it back.
	 */
	public JComboBox trackCombo;
	JButton okButton;
	JButton cancelButton;
	TimeInputPanel timePanel;
	JTextField tickField;
	JComboBox channelCombo;
	JSpinner valueSpinner;
	/**
	 * Changed in place by OK, so whoever holds the same MidiEvent sees the new tick and message
	 * without any copy being returned.
	 */
	private MidiEvent event;
	/**
	 * Controls the tick-zero confirmation on OK, and is overwritten with that prompt's checkbox
	 * state each time the prompt appears.
	 */
	public boolean askOnShift;
	/**
	 * Set to true only after OK reaches the write-back, and to false by Cancel; if a check fails
	 * on OK it keeps its old value and the dialog stays open.
	 */
	public boolean accepted;
	/**
	 * Converts between the two position views: time = tick * tickScale and tick = time /
	 * tickScale, so with tickScale 2.0 a tick of 480 is shown as the time 960.0. A zero value
	 * would make the division give infinity or NaN.
	 */
	private double tickScale;
	/**
	 * Fixed at construction, so only a move away from a starting position of zero triggers the
	 * confirmation on OK.
	 */
	private boolean wasAtZeroTick;
	/**
	 * Parallel to statusNames: 7 channel status codes, then 15 system codes, then a final 0 entry,
	 * 23 entries in total. The last index doubles as the "not found" result of the status search.
	 */
	private java.util.Vector statusCodes;
	private java.util.Vector statusNames;


	/**
	 * Preconditions: track must be a valid index into trackNames, every element of trackNames must
	 * be a String, and a non-null event must carry a ShortMessage, because each of these is cast
	 * or used as an index without a check.
	 */
	public EventEditDialog(MidiEvent event, int track, 
		java.util.Vector trackNames, double tickScale, boolean askOnShift)
	{		
		// Disposing on close means a window-close leaves accepted at its current value, which is
		// false unless OK already ran.
		setTitle(StringDecoder.decode((new EncodedString(new long[]{-6914533240625402754L, -8992204996513162397L})).toString()));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		getContentPane().setLayout(gridbag);

		// known status codes and their names, followed by a catch-all entry
		statusCodes = new Vector(0);
		statusNames = new Vector(0);
		for (int i = 0; i < 7; i++)
		{
			// The loop bounds are fixed, so MidiConstants.statusCodes and statusNames need at
			// least 7 entries, and systemCodes and systemNames at least 15.
			statusCodes.add(Integer.valueOf(MidiConstants.statusCodes[i]));
			statusNames.add(MidiConstants.statusNames[i]);
		}
		for (int i = 0; i < 15; i++)
		{
			statusCodes.add(Integer.valueOf(MidiConstants.systemCodes[i]));
			statusNames.add(MidiConstants.systemNames[i]);
		}
		// This catch-all entry must stay last, because the status search stops one short of the
		// end and lands on this index whenever no earlier code matches.
		statusCodes.add(Integer.valueOf(0));
		statusNames.add(StringDecoder.decode((new EncodedString(new long[]{4425004447036545472L, -2188523269795656433L})).toString()));

		// panel for event editing functions
		JPanel p1 = new JPanel();
		GridBagLayout gridbag1 = new GridBagLayout();
		GridBagConstraints c1 = new GridBagConstraints();
		p1.setLayout(gridbag1);

		// status label and combo box
		JLabel label = new JLabel(StringDecoder.decode((new EncodedString(new long[]{-5809317502459250855L, -879542986330203907L, -627796529082304L})).toString())+(new EncodedString(new long[]{8870214973618497274L, 3288454424039465977L})).toString());
		c1.gridx = 0;
		c1.gridy = 0;
		c1.anchor = c1.NORTHWEST;
		c1.fill = c1.HORIZONTAL;
		gridbag1.setConstraints(label, c1);
		p1.add(label);

		// The combo items come from the MidiConstants.statusNames array, not from the statusNames
		// vector built above.
		statusCombo = new JComboBox(MidiConstants.statusNames);
		statusCombo.setEnabled(false);
		statusCombo.setToolTipText(StringDecoder.decode((new EncodedString(new long[]{5161612453385434823L, 8441781735662466669L, 8715835200587974784L})).toString()));
		c1.gridx = 1;
		c1.weightx = 1.0;
		c1.insets.left = 5;
		gridbag1.setConstraints(statusCombo, c1);
		p1.add(statusCombo);

		// track label and combo box
		JLabel trackLabel = new JLabel(StringDecoder.decode((new EncodedString(new long[]{-8497260669529373935L, 2321252057939306473L})).toString())+(new EncodedString(new long[]{-1028790346940370933L, -4688379893905141021L})).toString());
		c1.gridx = 0;
		c1.gridy = 1;
		c1.weightx = 0;
		c1.insets.left = 0;
		c1.insets.top = 5;
		gridbag1.setConstraints(trackLabel, c1);
		p1.add(trackLabel);

		// The Vector is copied into a String array one element at a time; an element that is not a
		// String throws ClassCastException here.
		String[] trackItems = new String[trackNames.size()];
		for (int i = 0; i < trackItems.length; i++)
		{
			trackItems[i] = (String)trackNames.get(i);
		}
		trackCombo = new JComboBox(trackItems);
		trackCombo.setToolTipText(StringDecoder.decode((new EncodedString(new long[]{
			195817798805057337L, -7551060995557166797L, -8803156150462829459L, -2074676864772565180L,
			4125931053344608312L, 1570081013900876024L, 2260696164537912325L})).toString()));
		c1.gridx = 1;
		c1.weightx = 1.0;
		c1.insets.left = 5;
		gridbag1.setConstraints(trackCombo, c1);
		p1.add(trackCombo);


		// panel for setting buttons
		JPanel p2 = new JPanel();
		GridBagLayout gridbag2 = new GridBagLayout();
		GridBagConstraints c2 = new GridBagConstraints();
		p2.setLayout(gridbag2);

		// ok button
		okButton = new JButton(StringDecoder.decode((new EncodedString(new long[]{-1654572022291176884L, -1649818060195938445L})).toString()));
		okButton.addActionListener(this);
		c2.gridx = 0;
		c2.gridy = 0;
		c2.weightx = 1.0;
		c2.weighty = 1.0;
		c2.fill = c2.HORIZONTAL;
		c2.anchor = c2.NORTH;
		gridbag2.setConstraints(okButton, c2);
		p2.add(okButton);

		// cancel button
		cancelButton = new JButton(StringDecoder.decode((new EncodedString(new long[]{-7141740455356834043L, 3416570035650639700L})).toString()));
		cancelButton.addActionListener(this);
		// Registering the keystroke in the WHEN_IN_FOCUSED_WINDOW map makes it fire while focus is
		// anywhere in the dialog. The same key string links this InputMap entry to the
		// DialogKeyAction in the ActionMap, so both must stay identical.
		InputMap inputMapCancel = 
			cancelButton.getInputMap(cancelButton.WHEN_IN_FOCUSED_WINDOW);
		inputMapCancel.put(KeyStroke.getKeyStroke(
			(new EncodedString(new long[]{-1989178359882562113L, 1861932053226071372L})).toString()), 
			(new EncodedString(new long[]{1057902923415819109L, 5035687656941843060L, 5787676468387421510L})).toString());
		ActionMap actionMapCancel = cancelButton.getActionMap();
		actionMapCancel.put((new EncodedString(new long[]{1057902923415819109L, 5035687656941843060L, 5787676468387421510L})).toString(),
			new DialogKeyAction(this));
		c2.gridy = 1;
		c2.insets.top = 5;
		gridbag2.setConstraints(cancelButton, c2);
		p2.add(cancelButton);


		// panel for event data values
		JPanel p3 = new JPanel();
		GridBagLayout gridbag3 = new GridBagLayout();
		GridBagConstraints c3 = new GridBagConstraints();
		p3.setLayout(gridbag3);

		// time label and text fields
		JLabel timeLabel = new JLabel(StringDecoder.decode((new EncodedString(new long[]{-1662444925666436323L, -2963532111326817543L})).toString())+(new EncodedString(new long[]{1218515345855791223L, -2336361987347786572L})).toString());
		c3.gridx = 0;
		c3.gridy = 0;
		c3.anchor = c3.NORTHWEST;
		c3.fill = c3.HORIZONTAL;
		c3.weightx = 0;
		gridbag3.setConstraints(timeLabel, c3);
		p3.add(timeLabel);

		// Each time field gets both an action listener (Enter) and a focus listener, so either way
		// of committing an edit updates the tick field.
		timePanel = new TimeInputPanel();
		timePanel.minutesField.addActionListener(this);
		timePanel.secondsField.addActionListener(this);
		timePanel.millisField.addActionListener(this);
		timePanel.minutesField.addFocusListener(this);
		timePanel.secondsField.addFocusListener(this);
		timePanel.millisField.addFocusListener(this);
		timePanel.setToolTipText(StringDecoder.decode((new EncodedString(new long[]{
			2681211310457679433L, 5919494630835528799L, -8063963307519934112L,
			4684741676349887193L, 1679576973390887404L})).toString()));
		c3.gridx = 1;
		c3.weightx = 1.0;
		c3.insets.left = 5;
		gridbag3.setConstraints(timePanel, c3);
		p3.add(timePanel);

		
		// channel label and combo box
		JLabel channelLabel = new JLabel(StringDecoder.decode((new EncodedString(new long[]{-8621935107223077617L, 8999323732001222067L})).toString())+(new EncodedString(new long[]{1913440135328495637L, -811641709577215733L})).toString());
		c3.gridx = 2;
		c3.weightx = 0;
		c3.insets.left = 10;
		gridbag3.setConstraints(channelLabel, c3);
		p3.add(channelLabel);

		channelCombo = new JComboBox(MidiConstants.channelNames);
		channelCombo.setToolTipText(StringDecoder.decode((new EncodedString(new long[]{
			1391016587696038703L, -1721882908574588246L, -1435994033332324006L, -1994030960986992323L,
			-5888496112378508102L, 5048041202363772340L, -4435755576854186639L})).toString()));
		c3.gridx = 3;
		c3.weightx = 1.0;
		c3.insets.left = 5;
		gridbag3.setConstraints(channelCombo, c3);
		p3.add(channelCombo);


		// tick label and text field
		JLabel tickLabel = new JLabel(StringDecoder.decode((new EncodedString(new long[]{-4839446422328311819L, -1755869844153082995L})).toString())+(new EncodedString(new long[]{7084402797906092266L, -1284393112575371884L})).toString());
		c3.gridx = 0;
		c3.gridy = 1;
		c3.weightx = 0;
		c3.insets.left = 0;
		c3.insets.top = 5;
		c3.insets.bottom = 5;
		gridbag3.setConstraints(tickLabel, c3);
		p3.add(tickLabel);

		// Starts empty and stays empty when the event is null, so OK then fails the tick parse.
		tickField = new JTextField("");
		tickField.addActionListener(this);
		tickField.addFocusListener(this);
		tickField.setToolTipText(StringDecoder.decode((new EncodedString(new long[]{
			2896545669181439355L, -1253587307370602014L, 8092851455155363797L,
			63825415503522453L, 4682794459264962322L})).toString()));
		c3.gridx = 1;
		c3.weightx = 1.0;
		c3.insets.left = 5;
		gridbag3.setConstraints(tickField, c3);
		p3.add(tickField);

		
		// value label and spinner
		JLabel valueLabel = new JLabel(StringDecoder.decode((new EncodedString(new long[]{2271719777428093702L, 5590647814088132162L})).toString())+(new EncodedString(new long[]{6060172844211115382L, 1103710615502517322L})).toString());
		c3.gridx = 2;
		c3.weightx = 0;
		c3.insets.left = 10;
		gridbag3.setConstraints(valueLabel, c3);
		p3.add(valueLabel);

		// The range 0 to 127 is the range of a MIDI data byte, so any data2 value from a
		// ShortMessage fits the spinner.
		valueSpinner = new JSpinner(
			new SpinnerNumberModel(0, 0, 127, 1));
		valueSpinner.setToolTipText(StringDecoder.decode((new EncodedString(new long[]{
			-426426591636945336L, -6079604158528078479L, -1379809963643563300L})).toString()));
		c3.gridx = 3;
		c3.weightx = 1.0;
		c3.insets.left = 5;
		gridbag3.setConstraints(valueSpinner, c3);
		p3.add(valueSpinner);
	

		// add sub-panels to dialog and set focus traversal policy
		c.gridx = 0;
		c.gridy = 0;
		c.insets.top = 5;
		c.insets.left = 5;
		c.weightx = 1.0;
		c.anchor = c.NORTHWEST;
		c.fill = c.HORIZONTAL;
		gridbag.setConstraints(p1, c);
		getContentPane().add(p1);

		c.gridx = 1;
		c.weightx = 0.0;
		c.insets.right = 5;
		gridbag.setConstraints(p2, c);
		getContentPane().add(p2);

		c.gridx = 0;
		c.gridy = 1;
		c.weightx = 1.0;
		c.insets.right = 0;
		gridbag.setConstraints(p3, c);
		getContentPane().add(p3);

		// Set once every component is in place, so the custom policy can find all the fields.
		setFocusTraversalPolicy(new DialogFocusPolicy2(this, (byte) 0));

		
		// set initial values according to the supplied event
		trackCombo.setSelectedIndex(track);

		// The track selection has already been applied above, before the null check, so it takes
		// effect even without an event; an out-of-range index makes JComboBox throw
		// IllegalArgumentException.
		this.event = event;
		this.askOnShift = askOnShift;
		this.tickScale = tickScale;
		wasAtZeroTick = false;
		if (event != null)
		{
			// The time view is derived from the tick; for example, tick 960 with tickScale 0.5 is
			// passed to setTime as 480.0.
			timePanel.setTime(event.getTick() * tickScale);
			tickField.setText(Long.toString(event.getTick()));			
			if (event.getTick() == 0)
				wasAtZeroTick = true;

			ShortMessage sm = (ShortMessage)event.getMessage();
			int status;
			// Masking with 0xF0 drops the channel nibble and keeps the full status for later. For
			// example, status 0xB3 gives the type 0xB0 (control change), and 0x03 later selects
			// channel index 3.
			int statusTypeIndex = (status = event.getMessage().getStatus()) & 0xF0;
			int i = 0;
			// A linear search stops at size() - 1, so a type that matches nothing leaves i at the
			// catch-all index 22 and never reads past the end.
			while (i < statusCodes.size() - 1 && 
				statusTypeIndex != ((Integer)statusCodes.get(i)).intValue())
			{
				i++;
			}
			statusCombo.setSelectedIndex(i);

			// Only a warning is shown for an unknown type; construction continues with the fields
			// filled so far.
			if (i == statusCodes.size() - 1)
			{
				ViewportState.showMessage(this,
					StringDecoder.decode((new EncodedString(new long[]{
						908325054588860367L, -1581753221908777001L, -7319530859420495875L,
						6249499899858333266L, 1897068952730640527L})).toString()),
					StringDecoder.decode((new EncodedString(new long[]{1277376792063618025L, 6834869036625208480L})).toString()), 
					JOptionPane.WARNING_MESSAGE);
			}				
				
			// When the event is not a control change, the channel combo keeps its initial
			// selection and the value spinner stays at 0 before the early return.
			if (statusTypeIndex != ShortMessage.CONTROL_CHANGE)
			{
				String s = (new EncodedString(new long[]{
					-4165676106206165435L, -6939532636675553982L, -650008679037320264L,
					-344532566868554655L, -6517533812539547930L, 3143537233058401582L, -5886539221352728052L,
					-616746450554164748L, 3080177074782863760L})).toString();
				System.out.println(s);
				pack();
				return;
			}

			// The low nibble of the status is the 0-based channel and maps straight to the combo
			// index.
			channelCombo.setSelectedIndex(status & 0x0F);
			// controller 10 is the pan controller
			if (sm.getData1() != 10)
			{
				String s = (new EncodedString(new long[]{
					-6161038883162019441L, -5633908056548508294L, -2322492712093783555L,
					-1356985386853477701L, -1171182586034179041L, -1915628149302609382L, -7073866541830791920L,
					-3224060600418428133L, -3145222238032529275L})).toString();
				System.out.println(s);
				pack();
				return;
			}

			// Reached only for a pan control change; any other controller leaves the spinner at 0.
			valueSpinner.setValue(sm.getData2());
		}
		else
		{
			// With no event the time, tick and value fields keep their defaults; the dialog is
			// still packed below.
			String s = (new EncodedString(new long[]{
				-8192144894509359754L, 3055092270539809767L, -4879121694299201563L,
				5591976813765734509L, 7462082623928037556L, 6523761274798435363L, -1338187161695675691L})).toString();
			System.out.println(s);
		}
		pack();
	}
	
	
	/**
	 * Dispatches on the event source. OK checks every field before changing anything, Cancel
	 * closes without changes, and Enter in a time field or the tick field recomputes the other
	 * view.
	 */
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == okButton)
		{
			// try to parse the time
			try
			{
				// Fields are parsed as float and then cast to int, which truncates toward zero:
				// "59.9" becomes 59 and passes, and "-0.5" becomes 0 and also passes. The checks
				// run in the order minutes, seconds, milliseconds, tick, and the first failure
				// moves focus and returns, leaving the event untouched.
				int ms;
				if ((ms = (int)Float.parseFloat(timePanel.minutesField.getText())) < 0)
				{
					tickField.grabFocus();
					return;
				}
			}
			catch(NumberFormatException nfe)
			{
				tickField.grabFocus();
				return;
			}

			try
			{
				int seconds;
				// Seconds must lie in 0 to 59.
				if ((seconds = (int)Float.parseFloat(timePanel.secondsField.getText())) < 0
					|| seconds > 59)
				{
					tickField.grabFocus();
					return;
				}
			}
			catch(NumberFormatException nfe)
			{
				tickField.grabFocus();
				return;
			}

			try
			{
				int milliseconds;
				// Milliseconds must lie in 0 to 999.
				if ((milliseconds = (int)Float.parseFloat(timePanel.millisField.getText())) < 0
					|| milliseconds > 999)
				{
					tickField.grabFocus();
					return;
				}
			}
			catch(NumberFormatException nfe)
			{
				tickField.grabFocus();
				return;
			}
			
			// tick value
			long tick;
			// Only the tick field is written to the event; the time fields are just range-checked
			// above. A value such as "1.5" fails Long.parseLong here.
			try
			{
				tick = Long.parseLong(tickField.getText());
			}
			catch (NumberFormatException nfe)
			{
				timePanel.minutesField.grabFocus();
				return;
			}

			if (tick < 0)
			{
				timePanel.minutesField.grabFocus();
				return;
			}			

			// All three conditions must hold: the event started at zero, the new tick is not zero,
			// and warnings are still enabled.
			if (wasAtZeroTick && tick != 0 && askOnShift)
			{
				// create a checkbox
				JCheckBox checkbox = 
					new JCheckBox(StringDecoder.decode((new EncodedString(new long[]{
						4044677760826010873L, -4735831591219758928L, -3243087220615561262L,
						8919771839344493764L, -9208676466159256950L})).toString()));
				// The message is a string plus the checkbox, so the option dialog shows both and
				// the checkbox state can be read after it returns.
				Object[] messageComponents = {
					StringDecoder.decode((new EncodedString(new long[]{
						-1552156786445120122L, 85962543032187122L, -2046199426993174887L,
						-4879711466742751364L, 2264600096671632552L, -5794847453462136247L, 3797288261189585980L,
						3659238026167385028L, -3678462770741502334L})).toString())
					+ (new EncodedString(new long[]{8160149351120525039L, -1959999360274523275L})).toString()
					+ StringDecoder.decode((new EncodedString(new long[]{
						7579391622966085120L, 5311941967028551301L, 4131286215764774978L,
						5358770401151742702L})).toString()), 
					checkbox};
	
				// create a button for each alternative
				Object[] options = {
					StringDecoder.decode((new EncodedString(new long[]{-7163989963092755232L, 3970782887572817223L})).toString()), 
					StringDecoder.decode((new EncodedString(new long[]{3896849180278321199L, 7619953638012813565L})).toString())};

				// options[1] is also the initial selection, so accepting the default picks the
				// second button.
				int answer = ViewportState.showOptionDialog(
					null, messageComponents, StringDecoder.decode((new EncodedString(new long[]{2778920886323738477L, -9019723905873652324L})).toString()),
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, 
					null, options, options[1]);

				// store the checkbox value
				askOnShift = checkbox.isSelected();
			
				// Only answer 1, the second option, cancels the OK; every other return value falls
				// through to the write-back with the new tick.
				if (answer == 1)
					return;
			}
			
			// The tick is set before the message is rebuilt, so it stays changed even if
			// setMessage fails below.
			event.setTick(tick);
			ShortMessage sm = (ShortMessage)event.getMessage();
			// Keeps the type nibble and replaces the channel; for example, type 0xB0 with combo
			// index 5 gives 0xB5.
			int statusPlusChannel = 
				(sm.getStatus() & 0xF0) + channelCombo.getSelectedIndex();
			int data1 = sm.getData1();
			// The spinner value is used only for controller 10 of a control change; for any other
			// message, data2 is copied back unchanged.
			int data2 = ((sm.getStatus() & 0xF0) == ShortMessage.CONTROL_CHANGE && data1 == 10) ? ((Integer)valueSpinner.getValue()).intValue() : sm.getData2();
			
			try
			{
				// An InvalidMidiDataException is only printed. Control then goes on to set
				// accepted and dispose, with the old message kept and the new tick applied.
				sm.setMessage(statusPlusChannel, data1, data2);
			}
			catch (InvalidMidiDataException imde)
			{
				String s = (new EncodedString(new long[]{
					-2521988229511780166L, 3921959531806046674L, 2697912630440095980L,
					-2927471226728963361L, 397368978671698410L, 3989098645327193942L, 1134213533959953218L,
					5171869879054193984L, -3759203481378360827L})).toString() + imde;
				System.out.println(s);
			}
			
			accepted = true;
			dispose();
		}
		else if (e.getSource() == cancelButton)
		{
			// Nothing is written to the event on Cancel; only the flag is cleared before disposal.
			accepted = false;
			dispose();
		}		
		else if (e.getSource() == timePanel.minutesField)
		{
			// try to parse the time
			try
			{
				// The same truncating parse and range check as on OK. Only if it passes is the
				// whole panel time converted back to a tick.
				int ms;
				if ((ms = (int)Float.parseFloat(timePanel.minutesField.getText())) < 0)
				{
					tickField.grabFocus();
					return;
				}

				// roundTo with zero places gives the whole tick shown in the field. The time is
				// then set from the unrounded quotient, so it is reformatted by the panel but not
				// moved to the rounded tick.
				double tick = timePanel.getTime()/tickScale;
				tickField.setText(Long.toString((long)AudioTools.roundTo(tick, 0)));
				timePanel.setTime(tick * tickScale);			
			}
			catch(NumberFormatException nfe)
			{
				tickField.grabFocus();
				return;
			}
		}
		else if (e.getSource() == timePanel.secondsField)
		{
			try
			{
				int seconds;
				if ((seconds = (int)Float.parseFloat(timePanel.secondsField.getText())) < 0 
					|| seconds > 59)
				{
					tickField.grabFocus();
					return;
				}

				// Same conversion as for minutes. For example, time 1000.0 with tickScale 2.0
				// gives tick 500.0, and the field shows "500".
				double tick = timePanel.getTime()/tickScale;
				tickField.setText(Long.toString((long)AudioTools.roundTo(tick, 0)));
				timePanel.setTime(tick * tickScale);
			}
			catch(NumberFormatException nfe)
			{
				tickField.grabFocus();
				return;
			}
		}			
		else if (e.getSource() == timePanel.millisField)
		{
			try
			{
				int milliseconds;
				if ((milliseconds = 
					(int)Float.parseFloat(timePanel.millisField.getText())) < 0
					|| milliseconds > 999)
				{
					tickField.grabFocus();
					return;
				}

				// Same conversion again, done once the milliseconds pass their 0 to 999 check.
				double tick = timePanel.getTime()/tickScale;
				tickField.setText(Long.toString((long)AudioTools.roundTo(tick, 0)));
				timePanel.setTime(tick * tickScale);
			}
			catch(NumberFormatException nfe)
			{
				tickField.grabFocus();
				return;
			}
		}
		else if (e.getSource() == tickField)
		{		
			// Enter in the tick field moves data the other way, from tick to time. An unparsable
			// or negative entry moves focus to the minutes field and leaves the time view as it
			// was.
			long tick;
			try
			{
				tick = Long.parseLong(tickField.getText());
			}
			catch (NumberFormatException nfe)
			{
				timePanel.minutesField.grabFocus();
				return;
			}

			if (tick < 0)
			{
				timePanel.minutesField.grabFocus();
				return;
			}
			
			// For example, tick 300 with tickScale 1.5 sets the time to 450.0.
			timePanel.setTime(tick * tickScale);
		}		
	}


	/**
	 * Required by FocusListener; nothing needs to happen when a field gains focus.
	 */
	@Override
	public final void focusGained(FocusEvent e)
	{
	}

	
	/**
	 * Checks a field as it loses focus. An error message appears, the time view is reset from the
	 * tick field and focus returns to the field; if the input passes, the tick field is
	 * recomputed.
	 */
	@Override
	public final void focusLost(FocusEvent e)
	{
		if (e.getSource() == timePanel.minutesField)
		{
			// the other time fields must be valid before this one is checked
			try
			{
				// If either of the other two time fields is invalid, this returns silently, so no
				// message is shown for this field until the others parse and fall in range.
				int seconds;
				if ((seconds = (int)Float.parseFloat(timePanel.secondsField.getText())) < 0 
					|| seconds > 59)
				{
					return;
				}

				int milliseconds;
				if ((milliseconds = 
					(int)Float.parseFloat(timePanel.millisField.getText())) < 0
					|| milliseconds > 999)
				{
					return;
				}
			}
			catch(NumberFormatException nfe)
			{
				return;
			}
			
			// A negative or unparsable minutes value resets the whole time view from the current
			// tick field text, so earlier good edits to seconds or milliseconds are replaced as
			// well.
			try
			{
				int ms;
				if ((ms = (int)Float.parseFloat(timePanel.minutesField.getText())) < 0)
				{
					ViewportState.showMessage(this,
						StringDecoder.decode((new EncodedString(new long[]{
							5715840392251090073L, -4188782950312136082L, 6991228328340791879L,
							-1836761058268491977L, 8301585273615369712L, -8289828452642746119L, 1980890442905066808L})).toString())+
							(new EncodedString(new long[]{6383804535105394063L, 6715510446330734024L})).toString(),
						StringDecoder.decode((new EncodedString(new long[]{-2079844647360945829L, 6174663645131885529L})).toString()), 
						JOptionPane.ERROR_MESSAGE);
					// Long.parseLong is called here inside the handler, so this reset depends on
					// the tick field holding a valid long.
					timePanel.setTime(Long.parseLong(tickField.getText()) * tickScale);
					timePanel.minutesField.grabFocus();
					return;
				}

				double tick = timePanel.getTime()/tickScale;
				tickField.setText(Long.toString((long)AudioTools.roundTo(tick, 0)));
				timePanel.setTime(tick * tickScale);
			}
			catch(NumberFormatException nfe)
			{
				ViewportState.showMessage(this,
					StringDecoder.decode((new EncodedString(new long[]{
						1203926545075208067L, 2445130770155915949L, -4245832594038642191L,
						-7935372584687852662L, 5757112984812181491L})).toString()),
					StringDecoder.decode((new EncodedString(new long[]{7848305835897033857L, 6047771305982837511L})).toString()), 
					JOptionPane.ERROR_MESSAGE);
				timePanel.setTime(Long.parseLong(tickField.getText()) * tickScale);
				timePanel.minutesField.grabFocus();
				return;
			}
		}
		else if (e.getSource() == timePanel.secondsField)
		{
			// Minutes and milliseconds are checked first, in that order, with the same silent
			// return as for minutes.
			try
			{
				int ms;
				if ((ms = (int)Float.parseFloat(timePanel.minutesField.getText())) < 0)
					return;

				int milliseconds;
				if ((milliseconds = 
					(int)Float.parseFloat(timePanel.millisField.getText())) < 0
					|| milliseconds > 999)
				{
					return;
				}
			}
			catch(NumberFormatException nfe)
			{
				return;
			}

			// Seconds outside 0 to 59 or unparsable text bring up an error message and return
			// focus to the seconds field.
			try
			{
				int seconds;
				if ((seconds = (int)Float.parseFloat(timePanel.secondsField.getText())) < 0 
					|| seconds > 59)
				{
					ViewportState.showMessage(this,
						StringDecoder.decode((new EncodedString(new long[]{
							-622777805467293633L, 2758485019567218301L, -1146130432081923265L,
							-6552290609911576065L, -6835595018841222694L})).toString())
						+ (new EncodedString(new long[]{7127942768645691898L, -8719256005970464385L})).toString() 
						+ StringDecoder.decode((new EncodedString(new long[]{5589018511961457170L, 7116660904058119234L})).toString())
						+ (new EncodedString(new long[]{-7301362957583149659L, -311185718410266402L})).toString(),
						StringDecoder.decode((new EncodedString(new long[]{-2570479048981012210L, -5104905939672042071L})).toString()), 
						JOptionPane.ERROR_MESSAGE);
					timePanel.setTime(Long.parseLong(tickField.getText()) * tickScale);
					timePanel.secondsField.grabFocus();
					return;
				}

				// After a successful check, the tick is recomputed from the full panel time,
				// exactly as for the other time fields.
				double tick = timePanel.getTime()/tickScale;
				tickField.setText(Long.toString((long)AudioTools.roundTo(tick, 0)));
				timePanel.setTime(tick * tickScale);
			}
			catch(NumberFormatException nfe)
			{
				ViewportState.showMessage(this,
					StringDecoder.decode((new EncodedString(new long[]{
						1203926545075208067L, 2445130770155915949L, -4245832594038642191L,
						-7935372584687852662L, 5757112984812181491L})).toString()),
					StringDecoder.decode((new EncodedString(new long[]{7848305835897033857L, 6047771305982837511L})).toString()), 
					JOptionPane.ERROR_MESSAGE);
				timePanel.setTime(Long.parseLong(tickField.getText()) * tickScale);
				timePanel.secondsField.grabFocus();
				return;
			}
		}
		else if (e.getSource() == timePanel.millisField)
		{
			// Minutes and seconds are checked first with a silent return, so a message appears
			// only when this field alone is invalid.
			try
			{
				int ms;
				if ((ms = (int)Float.parseFloat(timePanel.minutesField.getText())) < 0)
					return;

				int seconds;
				if ((seconds = (int)Float.parseFloat(timePanel.secondsField.getText())) < 0
					|| seconds > 59)
				{
					return;
				}
			}
			catch(NumberFormatException nfe)
			{
				return;
			}

			// Milliseconds outside 0 to 999 or unparsable text bring up an error message and
			// return focus to the milliseconds field.
			try
			{
				int milliseconds;
				if ((milliseconds = 
					(int)Float.parseFloat(timePanel.millisField.getText())) < 0
					|| milliseconds > 999)
				{
					ViewportState.showMessage(this,
						StringDecoder.decode((new EncodedString(new long[]{
							6258627465160819261L, 751218489187450428L, -5377605015293228707L,
							7944142687692295977L, -3947853547494349272L})).toString())
						+ (new EncodedString(new long[]{3775834789515519475L, -6430310870642847258L})).toString()
						+ StringDecoder.decode((new EncodedString(new long[]{-8046567825487615382L, 6644177560414396311L})).toString())
						+ (new EncodedString(new long[]{-3368911103592070863L, 7443534263078558587L})).toString(),
						StringDecoder.decode((new EncodedString(new long[]{-1030239799877157079L, -7479254885725830420L})).toString()), 
						JOptionPane.ERROR_MESSAGE);
					timePanel.setTime(Long.parseLong(tickField.getText()) * tickScale);
					timePanel.millisField.grabFocus();
					return;
				}

				double tick = timePanel.getTime()/tickScale;
				tickField.setText(Long.toString((long)AudioTools.roundTo(tick, 0)));
				timePanel.setTime(tick * tickScale);
			}
			catch(NumberFormatException nfe)
			{
				ViewportState.showMessage(this,
					StringDecoder.decode((new EncodedString(new long[]{
						1203926545075208067L, 2445130770155915949L, -4245832594038642191L,
						-7935372584687852662L, 5757112984812181491L})).toString()),
					StringDecoder.decode((new EncodedString(new long[]{7848305835897033857L, 6047771305982837511L})).toString()), 
					JOptionPane.ERROR_MESSAGE);
				timePanel.setTime(Long.parseLong(tickField.getText()) * tickScale);
				timePanel.millisField.grabFocus();
				return;
			}
		}
		else if (e.getSource() == tickField)
		{		
			// Leaving the tick field checks it as a long. When it is invalid, the field is
			// rewritten from the time view rather than the time being reset from the tick.
			long tick;
			try
			{
				tick = Long.parseLong(tickField.getText());
			}
			catch (NumberFormatException nfe)
			{
				ViewportState.showMessage(this,
					StringDecoder.decode((new EncodedString(new long[]{
						1203926545075208067L, 2445130770155915949L, -4245832594038642191L,
						-7935372584687852662L, 5757112984812181491L})).toString()),
					StringDecoder.decode((new EncodedString(new long[]{7848305835897033857L, 6047771305982837511L})).toString()), 
					JOptionPane.ERROR_MESSAGE);
				// A plain cast truncates instead of calling roundTo; for example, time 1001.0 with
				// tickScale 2.0 gives "500", where the action handlers would show a rounded value.
				tickField.setText(Long.toString((long)(timePanel.getTime()/tickScale)));
				tickField.grabFocus();
				return;
			}

			if (tick < 0)
			{
				ViewportState.showMessage(this,
					StringDecoder.decode((new EncodedString(new long[]{
						6185951841592407464L, 2795061176392312152L, -7799028964396611069L,
						-5284066512690971137L, 4963982746195330375L, 3125965866845186364L, 4690190426466003030L})).toString())
						+ (new EncodedString(new long[]{6537581057084411410L, 5360865999525486621L})).toString(),
					StringDecoder.decode((new EncodedString(new long[]{3133111222005927879L, -500384770592381821L})).toString()), 
					JOptionPane.ERROR_MESSAGE);
				// A negative tick is replaced the same way, from the current time divided by
				// tickScale.
				tickField.setText(Long.toString((long)(timePanel.getTime()/tickScale)));
				tickField.grabFocus();
				return;
			}			

			// A valid tick becomes the new time; for example, tick 480 with tickScale 0.25 gives
			// 120.0.
			timePanel.setTime(tick * tickScale);
		}
	}


	// marks the dialog as not accepted; the flag argument is ignored
	static boolean access$700(EventEditDialog dialog, boolean value)
	{
		// Static and package-private, so other classes in the package can clear the flag without
		// holding a reference to a listener; the dialog argument must not be null.
		dialog.accepted = false;
		return false;
	}
}
