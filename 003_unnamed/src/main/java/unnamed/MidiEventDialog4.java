/*
 * Edits one MIDI event in a dialog: its tick, and for program-change messages its channel and
 * instrument. The time fields of TimeInputPanel and the tick field stay in step through
 * tickFactor: time equals tick times tickFactor, and tick equals time divided by tickFactor.
 * Pressing Enter in a field or leaving it triggers validation and sync. The OK path checks every
 * field and may ask for confirmation when the event leaves tick 0. It then writes the new tick and
 * a rebuilt ShortMessage into the event, sets accepted and disposes. Cancel and window close leave
 * accepted false.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.sound.midi.Instrument;
import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.ShortMessage;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public final class MidiEventDialog4 extends JDialog
	implements ActionListener, FocusListener
{
	/**
	 * Display only: the combo is disabled, and the constructor sets its selection from the event's
	 * status nibble.
	 */
	private JComboBox	statusCombo;

	/**
	 * The constructor sets only its initial selection, from trackNum. No handler in this class
	 * reads it back, so the chosen track is left in this public field.
	 */
	public JComboBox	trackCombo;
	JButton			okButton;
	JButton			cancelButton;
	TimeInputPanel		timePanel;
	JTextField		tickField;
	JComboBox		channelCombo;
	JComboBox		instrumentCombo;

	/**
	 * Changed in place when OK succeeds: its tick is overwritten, and so are its message's status,
	 * first data byte and second data byte.
	 */
	private MidiEvent	event;

	/**
	 * When true, moving an event away from tick 0 asks for confirmation. The confirmation's
	 * checkbox overwrites it, so it also reports the user's choice afterwards.
	 */
	public boolean		confirmJumps;
	/**
	 * Set true only on the OK path just before dispose. Cancel sets it false, and closing the
	 * window leaves it at its default of false.
	 */
	public boolean		accepted;

	/**
	 * Converts ticks to the time unit of TimeInputPanel by multiplication, and time back to ticks
	 * by division.
	 */
	private double		tickFactor;
	/**
	 * True when the event's tick was 0 at construction. It is never updated, so the jump check
	 * always compares against the starting position.
	 */
	private boolean		atTickZero;

	/**
	 * Parallel to statusNames. It holds 7 channel-status entries, then 15 system entries, then a
	 * final Integer 0 that serves as the "not found" slot, 23 entries in all.
	 */
	private Vector		statusCodes;
	private Vector		statusNames;
	/**
	 * Holds up to 128 synthesizer instrument names plus one trailing drums entry, so the drums
	 * index is always length minus 1. It is null when no synthesizer is available, and every
	 * handler then skips the instrument and channel coupling.
	 */
	private String[]	instrumentNames;

	/**
	 * Builds three panels: status and track on top, OK and Cancel on the right, and time, channel,
	 * tick and instrument below. It then fills them from the event. trackNum must be -1 or a valid
	 * index into trackNames, or setSelectedIndex throws IllegalArgumentException. The event may be
	 * null, in which case the fields stay at their defaults.
	 */
	public MidiEventDialog4(MidiEvent event, int trackNum, Vector trackNames, double tickFactor, boolean confirmJumps)
	{
		super();

		// Bound further down to a keystroke on the Cancel button, so the dialog can be closed from
		// the keyboard anywhere in the window.
		ToolDialogCloseAction	closeAction = new ToolDialogCloseAction(this);

		setTitle(StringDecoder.decode(new EncodedString(new long[]{-3467842306347823266L, -5120035522333964322L}).toString()));
		// Closing through the window frame disposes the dialog without going through
		// actionPerformed, so accepted keeps its default of false.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		GridBagLayout		gridbag = new GridBagLayout();
		GridBagConstraints	gbc = new GridBagConstraints();

		getContentPane().setLayout(gridbag);

		// fill status code vector
		statusCodes = new Vector(0);
		statusNames = new Vector(0);
		// Copies the first 7 channel-message codes and names. The two vectors must grow in
		// lockstep so that an index found in statusCodes matches statusNames.
		for(int status = 0; status < 7; status++)
		{
			statusCodes.add(MidiConstants.statusCodes[status]);
			statusNames.add(MidiConstants.statusNames[status]);
		}
		// Appends the 15 system-message codes and names after the channel entries.
		for(int status = 0; status < 15; status++)
		{
			statusCodes.add(MidiConstants.systemCodes[status]);
			statusNames.add(MidiConstants.systemNames[status]);
		}
		// This 0 stays last. The status lookup below stops before it, so a status that matches
		// nothing lands on this index.
		statusCodes.add(Integer.valueOf(0));
		statusNames.add(StringDecoder.decode(new EncodedString(new long[]{6931031181117895118L, -5363413422278936421L}).toString()));


		JPanel			panel;
		GridBagLayout		gridbag2;
		GridBagConstraints	gbc2;
		JLabel			label;


		// first part

		panel = new JPanel();
		gridbag2 = new GridBagLayout();
		gbc2 = new GridBagConstraints();
		panel.setLayout(gridbag2);

		String	statusLabel = StringDecoder.decode(new EncodedString(new long[]{-942049410362542554L, 1632200828079359756L, 4100160723076005203L}).toString())
							+ new EncodedString(new long[]{148339419100245153L, -7518824509456169716L}).toString();
		label = new JLabel(statusLabel);
		gbc2.gridx = 0;
		gbc2.gridy = 0;
		gbc2.anchor = GridBagConstraints.NORTHWEST;
		gbc2.fill = GridBagConstraints.HORIZONTAL;
		gridbag2.setConstraints(label, gbc2);
		panel.add(label);

		statusCombo = new JComboBox(MidiConstants.statusNames);
		statusCombo.setEnabled(false);
		statusCombo.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{619468187014497732L, -5253151758487381229L, -3456884374608652128L}).toString()));
		gbc2.gridx = 1;
		gbc2.weightx = 1.0d;
		gbc2.insets.left = 5;
		gridbag2.setConstraints(statusCombo, gbc2);
		panel.add(statusCombo);

		// track combo
		String	trackLabel = StringDecoder.decode(new EncodedString(new long[]{9028552507753036788L, 6680252920764915630L}).toString())
					+ new EncodedString(new long[]{9219279670654011706L, -5904775815485681761L}).toString();
		label = new JLabel(trackLabel);
		gbc2.gridx = 0;
		gbc2.gridy = 1;
		gbc2.weightx = 0.0d;
		gbc2.insets.left = 0;
		gbc2.insets.top = 5;
		gridbag2.setConstraints(label, gbc2);
		panel.add(label);

		// Copies the track name Vector into an array for the combo. Each element must be a String,
		// or the cast throws ClassCastException.
		String[]	names = new String[trackNames.size()];
		for(int track = 0; track < names.length; track++)
		{
			names[track] = (String) trackNames.get(track);
		}
		trackCombo = new JComboBox(names);
		trackCombo.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-8824837795454973225L, -4289524723783981710L, 6901714082240195972L, 3684328405399017896L, -5112397406393625099L, -2257356068690526868L, 2180859867074777009L}).toString()));
		gbc2.gridx = 1;
		gbc2.weightx = 1.0d;
		gbc2.insets.left = 5;
		gridbag2.setConstraints(trackCombo, gbc2);
		panel.add(trackCombo);

		// second part

		JPanel	panel2 = new JPanel();
		gridbag2 = new GridBagLayout();
		gbc2 = new GridBagConstraints();
		panel2.setLayout(gridbag2);

		okButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-121410516295697757L, 467642044537532685L}).toString()));
		// Both buttons send their clicks to actionPerformed, which tells them apart by event
		// source.
		okButton.addActionListener(this);
		gbc2.gridx = 0;
		gbc2.gridy = 0;
		gbc2.weightx = 1.0d;
		gbc2.weighty = 1.0d;
		gbc2.fill = GridBagConstraints.HORIZONTAL;
		gbc2.anchor = GridBagConstraints.NORTH;
		gridbag2.setConstraints(okButton, gbc2);
		panel2.add(okButton);

		cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{689505821101163698L, -1092373773927648976L}).toString()));
		cancelButton.addActionListener(this);
		// The keystroke is registered with WHEN_IN_FOCUSED_WINDOW, so it fires whichever component
		// has focus. The action key string here must equal the one used in the action map on the
		// next line, or the keystroke reaches no action.
		cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(new EncodedString(new long[]{-1625650870925291704L, -1737938619637768644L}).toString()), new EncodedString(new long[]{3831059562800738531L, -3669746547772619099L, 8694919500980029076L}).toString());
		cancelButton.getActionMap().put(new EncodedString(new long[]{3831059562800738531L, -3669746547772619099L, 8694919500980029076L}).toString(), closeAction);
		gbc2.gridy = 1;
		gbc2.insets.top = 5;
		gridbag2.setConstraints(cancelButton, gbc2);
		panel2.add(cancelButton);

		// third part

		JPanel	panel3 = new JPanel();
		gridbag2 = new GridBagLayout();
		gbc2 = new GridBagConstraints();
		panel3.setLayout(gridbag2);

		String	timeLabel = StringDecoder.decode(new EncodedString(new long[]{6229229079570328613L, 1688542141267649397L}).toString()) + new EncodedString(new long[]{-2168139840851984383L, -7547757616502450343L}).toString();
		label = new JLabel(timeLabel);
		gbc2.gridx = 0;
		gbc2.gridy = 0;
		gbc2.anchor = GridBagConstraints.NORTHWEST;
		gbc2.fill = GridBagConstraints.HORIZONTAL;
		gbc2.weightx = 0.0d;
		gridbag2.setConstraints(label, gbc2);
		panel3.add(label);

		timePanel = new TimeInputPanel();
		// Each time field gets both listeners. Enter converts the typed time to a tick at once,
		// and losing focus validates the field and shows an error if needed.
		timePanel.minutesField.addActionListener(this);
		timePanel.secondsField.addActionListener(this);
		timePanel.millisField.addActionListener(this);
		timePanel.minutesField.addFocusListener(this);
		timePanel.secondsField.addFocusListener(this);
		timePanel.millisField.addFocusListener(this);
		timePanel.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{330280346323136850L, -3484726508907129057L, 6436919496874858241L, 174269883839492172L, 7274176676476812091L}).toString()));
		gbc2.gridx = 1;
		gbc2.weightx = 0.0d;
		gbc2.insets.left = 5;
		gridbag2.setConstraints(timePanel, gbc2);
		panel3.add(timePanel);

		String	channelLabel = StringDecoder.decode(new EncodedString(new long[]{-2619564793591350370L, 4096126654743972245L}).toString()) + new EncodedString(new long[]{-8607371818207761489L, -3715087488276427003L}).toString();
		label = new JLabel(channelLabel);
		gbc2.gridx = 2;
		gbc2.weightx = 0.0d;
		gbc2.insets.left = 10;
		gridbag2.setConstraints(label, gbc2);
		panel3.add(label);

		channelCombo = new JComboBox(MidiConstants.channelNames);
		// The channel combo is coupled to the instrument combo: channel 9 forces the drums entry,
		// and leaving 9 re-enables instrument choice.
		channelCombo.addActionListener(this);
		channelCombo.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{1863521269441683200L, -303068764969764120L, -7137224344063473009L, 4063485328507323255L, -6929631068434508410L, -7588823608257302718L, 8692684287001868710L}).toString()));
		gbc2.gridx = 3;
		gbc2.weightx = 1.0d;
		gbc2.insets.left = 5;
		gridbag2.setConstraints(channelCombo, gbc2);
		panel3.add(channelCombo);

		String	tickLabel = StringDecoder.decode(new EncodedString(new long[]{-5576504878250404892L, -5382904377252158399L}).toString()) + new EncodedString(new long[]{-5638850893656770181L, 1352212347718606026L}).toString();
		label = new JLabel(tickLabel);
		gbc2.gridx = 0;
		gbc2.gridy = 1;
		gbc2.weightx = 0.0d;
		gbc2.insets.left = 0;
		gbc2.insets.top = 5;
		gbc2.insets.bottom = 5;
		gridbag2.setConstraints(label, gbc2);
		panel3.add(label);

		// Starts empty and is filled from the event's tick only when an event is given.
		tickField = new JTextField("");
		tickField.addActionListener(this);
		tickField.addFocusListener(this);
		tickField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{1228971264974183414L, -1067746287222725810L, 3781496222678987315L, 3822986503976496149L, 5394461888995959365L}).toString()));
		gbc2.gridx = 1;
		gbc2.weightx = 0.0d;
		gbc2.insets.left = 5;
		gridbag2.setConstraints(tickField, gbc2);
		panel3.add(tickField);

		String	instrumentLabel = StringDecoder.decode(new EncodedString(new long[]{6101181481197864005L, 7016112357743859821L,-6517426304433931945L}).toString()) + new EncodedString(new long[]{-1074517588874258440L, -1728163357195007905L}).toString();
		label = new JLabel(instrumentLabel);
		gbc2.gridx = 2;
		gbc2.weightx = 0.0d;
		gbc2.insets.left = 10;
		gridbag2.setConstraints(label, gbc2);
		panel3.add(label);

		// build combo box from available instruments,
		// limit list to first 128 entries
		instrumentNames = null;
		try
		{
			// MidiSystem.getSynthesizer throws MidiUnavailableException when no synthesizer
			// exists, which sends control to the fallback below.
			Instrument[]	instruments = MidiSystem.getSynthesizer().getAvailableInstruments();
	
			// One extra slot is kept for drums. For example, 200 available instruments give 129
			// entries, with 0 to 127 as program numbers and 128 as drums. Five instruments give 6
			// entries, with drums at 5.
			instrumentNames = new String[Math.min(128, instruments.length) + 1];
			// the last entry is reserved for the drums
			for(int i = 0; i < instrumentNames.length - 1; i++)
			{
				instrumentNames[i] = instruments[i].getName();
			}
			instrumentNames[instrumentNames.length - 1] = StringDecoder.decode(new EncodedString(new long[]{-8229862476328123738L, 5708493364391865378L, -8872999492478361253L}).toString());
			// Only this branch attaches the listener. The fallback combo has neither a listener
			// nor a drums entry.
			instrumentCombo = new JComboBox(instrumentNames);
			instrumentCombo.addActionListener(this);
		}
		catch(MidiUnavailableException e)
		{
			System.out.println(new EncodedString(new long[]{-2742566386440455771L, -166135063787639528L, -7386650715504349398L, -6869877795206013450L, -1421036245446687626L, 2238417229691381064L, -210804658605562846L, -7733334299491721613L, 390070276244567245L, 6763543824228558787L}).toString() + e);
			ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-1866561193599784389L, -6644696923914800349L, 8543687200585206805L, -7811608790023476163L, -4003111428034931983L, 6737441571626734294L}).toString()) + new EncodedString(new long[]{-4618153574147648487L, 6762808579278960059L}).toString() + StringDecoder.decode(new EncodedString(new long[]{502555523399500320L, 1461651515283067127L, 6932248868458179299L, 4902549908672694255L, 2188580994586783721L, 391683594681644054L}).toString()), StringDecoder.decode(new EncodedString(new long[]{3440168357620953620L, -1444469389856221989L}).toString()), JOptionPane.ERROR_MESSAGE);
			// A one-entry, disabled placeholder keeps the layout intact when no instruments can be
			// listed.
			String[] instrumentNames2 = new String[1];
			instrumentNames2[0] = StringDecoder.decode(new EncodedString(new long[]{-2063866466427440581L, 3750396672206184402L}).toString());
			instrumentCombo = new JComboBox(instrumentNames2);
			instrumentCombo.setEnabled(false);
			// Reset to null even though the array may already exist, so all later code treats the
			// instrument box as unused.
			instrumentNames = null;
		}

		gbc2.gridx = 3;
		gbc2.weightx = 1.0d;
		gbc2.insets.left = 5;
		gridbag2.setConstraints(instrumentCombo, gbc2);
		panel3.add(instrumentCombo);


		// add all parts

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets.top = 5;
		gbc.insets.left = 5;
		gbc.weightx = 1.0d;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(panel, gbc);
		getContentPane().add(panel);

		gbc.gridx = 1;
		gbc.weightx = 0.0d;
		gbc.insets.right = 5;
		gridbag.setConstraints(panel2, gbc);
		getContentPane().add(panel2);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0d;
		gbc.insets.right = 0;
		gridbag.setConstraints(panel3, gbc);
		getContentPane().add(panel3);

		this.setFocusTraversalPolicy(new ToolDialogFocusPolicy(this, (byte) 0));
		
		// set dialog data
		trackCombo.setSelectedIndex(trackNum);
		this.event = event;
		this.confirmJumps = confirmJumps;
		this.tickFactor = tickFactor;
		atTickZero = false;
		if(event != null)
		{
			// Shows the event's position in both units. For example, tick 480 with a tickFactor of
			// 2 gives a time of 960 in the panel's unit.
			timePanel.setTime(event.getTick() * tickFactor);
			tickField.setText(Long.toString(event.getTick()));
			if(event.getTick() == 0)
			{
				atTickZero = true;
			}
			// Assumes a ShortMessage. Any other MidiMessage subclass makes this cast throw
			// ClassCastException.
			ShortMessage	message = (ShortMessage) event.getMessage();
			// Keeps only the command nibble. For example, 0xC5, a program change on channel 5,
			// becomes 0xC0.
			int		status = message.getStatus() & 0xF0;
			int		pos;

			// A linear search over every entry except the final sentinel. When nothing matches,
			// the loop ends with pos equal to the sentinel's index.
			for(pos = 0; pos < statusCodes.size() - 1; pos++)
			{
				if(status == ((Integer) statusCodes.get(pos)).intValue())
				{
					break;
				}
			}
			statusCombo.setSelectedIndex(pos);

			// The sentinel index means the status is not in the known lists. The user is warned,
			// but the dialog still opens.
			if(pos == statusCodes.size() - 1)
			{
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{6471205793865042169L, 1029367157901189683L, 6380895683293982318L, 1031433050983320691L, 3475873180008607552L}).toString()), StringDecoder.decode(new EncodedString(new long[]{1924696726355692582L, 979014622990821988L}).toString()), JOptionPane.WARNING_MESSAGE);
			}

			// handle channel and instrument only for program change messages
			if(status == ShortMessage.PROGRAM_CHANGE)
			{
				// determine channel number from status code
				int	channel = message.getStatus() & 0xF;
				// The low nibble, 0 to 15, is used directly as the channel combo index.
				channelCombo.setSelectedIndex(channel);

				if(instrumentNames != null)
				{
					// Channel index 9 is the General MIDI percussion channel. It maps to the
					// trailing drums entry instead of a program number.
					if(channel == 9)	// is drum track?
					{
						instrumentCombo.setSelectedIndex(instrumentNames.length - 1);
					}
					else
					{
						// Program numbers beyond the listed instruments leave the instrument combo
						// at its default. For example, with 50 instruments, program 60 selects
						// nothing new.
						if(message.getData1() < instrumentNames.length - 1)
						{
							instrumentCombo.setSelectedIndex(message.getData1());
						}
					}
				}
			}
			else
			{
				// Only program changes fill the channel and instrument combos. For other statuses
				// they stay at their first entries.
				System.out.println(new EncodedString(new long[]{-8426960304965591833L, -4979549684872163135L, -4416538927017838581L, 4575132594570734461L, 3132998188560239902L, 7531575724731885827L, 9005611408529782895L, -7096752344894507293L, -5521768212573037781L}).toString());
			}
		}
		else
		{
			System.out.println(new EncodedString(new long[]{4418676131065894638L, 6069997051005719394L, -3647295946102493733L, 4019600215399561345L, -707530758164955669L, -1414006223344427496L, 6009256793240508645L}).toString());
		}
		// Sizes the dialog after every child and the initial values are in place.
		pack();
	}

	/**
	*	Handles the buttons, the text fields and the combo boxes.
	*/
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == okButton)
		{
			long	newTick;
			try
			{
				// Every "break lab0" abandons OK and leaves the dialog open. The only way this
				// branch closes the dialog is the return after dispose.
				lab0:
				{
					// Values are parsed as float and then truncated to int. So "59.9" counts as 59
					// and passes, and "-0.5" becomes 0 and passes. Unparsable text throws
					// NumberFormatException, which one of the nested catches turns into a focus
					// move.
					if((int) Float.parseFloat(timePanel.minutesField.getText()) < 0)
					{
						tickField.grabFocus();
						break lab0;
					}
					try
					{
						if((int) Float.parseFloat(timePanel.secondsField.getText()) < 0 ||
						   (int) Float.parseFloat(timePanel.secondsField.getText()) > 59)
						{
							tickField.grabFocus();
							break lab0;
						}
						try
						{
							if((int) Float.parseFloat(timePanel.millisField.getText()) < 0 ||
							   (int) Float.parseFloat(timePanel.millisField.getText()) > 999)
							{
								tickField.grabFocus();
								break lab0;
							}
							try
							{
								// Only the tick field's value is written to the event. The time
								// fields are range-checked here but not converted.
								newTick = Long.parseLong(tickField.getText());
							}
							catch(NumberFormatException nfe)
							{
								// A bad tick moves focus to the minutes field. A bad time field
								// moves focus to the tick field.
								timePanel.minutesField.grabFocus();
								break lab0;
							}
							if(newTick < 0)
							{
								timePanel.minutesField.grabFocus();
								break lab0;
							}
							// Confirmation is asked only when the event started at tick 0, the new
							// tick is not 0, and confirmJumps is still set.
							if(atTickZero && newTick != 0 && confirmJumps)	// moved away from tick 0?
							{
								JCheckBox	checkbox = new JCheckBox(StringDecoder.decode(new EncodedString(new long[]{4044677760826010873L, -4735831591219758928L, -3243087220615561262L, 8919771839344493764L, -9208676466159256950L}).toString()));
								String		question = StringDecoder.decode(new EncodedString(new long[]{-1552156786445120122L, 85962543032187122L, -2046199426993174887L, -4879711466742751364L, 2264600096671632552L, -5794847453462136247L, 3797288261189585980L, 3659238026167385028L, -3678462770741502334L}).toString()) + new EncodedString(new long[]{8160149351120525039L, -1959999360274523275L}).toString() + StringDecoder.decode(new EncodedString(new long[]{7579391622966085120L, 5311941967028551301L, 4131286215764774978L, 5358770401151742702L}).toString());
								Object[]	options = {StringDecoder.decode(new EncodedString(new long[]{-7163989963092755232L, 3970782887572817223L}).toString()), StringDecoder.decode(new EncodedString(new long[]{3896849180278321199L, 7619953638012813565L}).toString())};

								// The second option is the default button.
								int val = ViewportState.showOptionDialog(this, new Object[] { question, checkbox}, StringDecoder.decode(new EncodedString(new long[]{2778920886323738477L, -9019723905873652324L}).toString()), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
								// The checkbox state is stored whatever answer is given, so later
								// dialogs can skip the question.
								confirmJumps = checkbox.isSelected();

								// Declining keeps the dialog open with the user's entries intact.
								if(val == JOptionPane.NO_OPTION)
								{
									break lab0;
								}
							}

							// The tick is set before the message is rebuilt. If setMessage fails,
							// the new tick still stays in the event.
							event.setTick(newTick);

							// message data
							ShortMessage	message = (ShortMessage) event.getMessage();
							// The command nibble is kept and the chosen channel added. For
							// example, 0xC3 with channel index 5 gives 0xC0 + 5 = 0xC5.
							int status = message.getStatus() & 0xF0;
							status += channelCombo.getSelectedIndex();
							int data = message.getData1();
							if(instrumentNames != null)
							{
								// The instrument index becomes the program number. Choosing the
								// trailing drums entry instead forces channel 9 and program 0, so
								// 0xC5 becomes 0xC9.
								data = instrumentCombo.getSelectedIndex();
								if(data == instrumentNames.length - 1)	// drums
								{
									status = (status & 0xF0) + 9;
									data = 0;
								}
							}
							else
							{
								// Without an instrument list, the channel nibble is cleared to 0
								// and the data byte set to 0, so the channel combo's choice is not
								// written.
								status = status & 0xF0;
								data = 0;
							}
							try
							{
								// The second data byte is always 0. This rewrite runs whatever the
								// status nibble is.
								message.setMessage(status, data, 0);
							}
							catch(InvalidMidiDataException ime)
							{
								// A rejected message is only logged. The dialog still closes with
								// accepted set to true.
								System.out.println(new EncodedString(new long[]{-7108362552025213445L, -4158445982644005033L, -8970981418760227352L, 2825144941443619267L, -2535691894248182285L, -5562049435977955620L, 6086679205751898257L, 6209436895246519275L, -2441849116886098765L}).toString() + ime);
							}

							accepted = true;
							dispose();
							return;
						}
						catch(NumberFormatException nfe)
						{
							tickField.grabFocus();
							break lab0;
						}
					}
					catch(NumberFormatException nfe)
					{
						tickField.grabFocus();
						break lab0;
					}
				}
			}
			catch(NumberFormatException nfe)
			{
				tickField.grabFocus();
			}
		}
		else if(e.getSource() == cancelButton)
		{
			accepted = false;
			dispose();
		}
		else if(e.getSource() == timePanel.minutesField)
		{
			try
			{
				if((int) Float.parseFloat(timePanel.minutesField.getText()) < 0)
				{
					tickField.grabFocus();
					return;
				}

				double	newTick = timePanel.getTime() / tickFactor;
				// The tick field shows the tick rounded to zero decimals by AudioTools.roundTo.
				// The time is then set from the unrounded value, so the time fields keep the typed
				// time rather than snapping to a whole tick.
				tickField.setText(Long.toString((long) AudioTools.roundTo(newTick, 0)));
				timePanel.setTime(newTick * tickFactor);
			}
			catch(NumberFormatException nfe)
			{
				tickField.grabFocus();
				return;
			}
		}
		else if(e.getSource() == timePanel.secondsField)
		{
			try
			{
				if((int) Float.parseFloat(timePanel.secondsField.getText()) < 0 ||
				   (int) Float.parseFloat(timePanel.secondsField.getText()) > 59)
				{
					tickField.grabFocus();
					return;
				}

				double	newTick = timePanel.getTime() / tickFactor;
				tickField.setText(Long.toString((long) AudioTools.roundTo(newTick, 0)));
				timePanel.setTime(newTick * tickFactor);
			}
			catch(NumberFormatException nfe)
			{
				tickField.grabFocus();
				return;
			}
		}
		else if(e.getSource() == timePanel.millisField)
		{
			try
			{
				if((int) Float.parseFloat(timePanel.millisField.getText()) < 0 ||
				   (int) Float.parseFloat(timePanel.millisField.getText()) > 999)
				{
					tickField.grabFocus();
					return;
				}

				double	newTick = timePanel.getTime() / tickFactor;
				tickField.setText(Long.toString((long) AudioTools.roundTo(newTick, 0)));
				timePanel.setTime(newTick * tickFactor);
			}
			catch(NumberFormatException nfe)
			{
				tickField.grabFocus();
				return;
			}
		}
		else if(e.getSource() == tickField)
		{
			long	newTick;
			try
			{
				newTick = Long.parseLong(tickField.getText());
			}
			catch(NumberFormatException nfe)
			{
				timePanel.minutesField.grabFocus();
				return;
			}
			if(newTick < 0)
			{
				timePanel.minutesField.grabFocus();
				return;
			}			
			timePanel.setTime(newTick * tickFactor);
		}
		else if(e.getSource() == instrumentCombo)
		{
			if(instrumentNames == null)
			{
				return;	// no check here, this box isn't used
			}
			int	instrument = instrumentCombo.getSelectedIndex();
			if(instrument == instrumentNames.length - 1)	// drums
			{
				channelCombo.setSelectedIndex(9);
				instrumentCombo.setEnabled(false);
			}
		}
		else if(e.getSource() == channelCombo)
		{
			if(instrumentNames == null)
			{
				return;	// no check here, this box isn't used
			}
			int	channel = channelCombo.getSelectedIndex();
			if(channel == 9)	// drums
			{
				instrumentCombo.setSelectedIndex(instrumentNames.length - 1);
				instrumentCombo.setEnabled(false);
			}
			else
			{
				instrumentCombo.setEnabled(true);
				if(instrumentCombo.getSelectedIndex() == instrumentNames.length - 1)	// drums
				{
					instrumentCombo.setSelectedIndex(0);
				}
			}
		}
	}

	/**
	 * Required by FocusListener. Only focus loss is handled.
	 */
	@Override
	public final void focusGained(FocusEvent e)
	{
	}

	/**
	*	Re-sets the values of the time fields
	*	if they are not valid integers. Re-sets the value of the
	*	MIDI tick field if it is not a valid long.
	*/
	@Override
	public final void focusLost(FocusEvent e)
	{
		long	newTick;
		double	newTimeTick;

		if(e.getSource() == timePanel.minutesField)
		{
			try
			{
				if((int) Float.parseFloat(timePanel.secondsField.getText()) < 0 ||
				   (int) Float.parseFloat(timePanel.secondsField.getText()) > 59)
				{
					return;
				}
				if((int) Float.parseFloat(timePanel.millisField.getText()) < 0 ||
				   (int) Float.parseFloat(timePanel.millisField.getText()) > 999)
				{
					return;
				}
			}
			catch(NumberFormatException nfe)
			{
				return;
			}

			try
			{
				if((int) Float.parseFloat(timePanel.minutesField.getText()) < 0)
				{
					ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{5715840392251090073L, -4188782950312136082L, 6991228328340791879L, -1836761058268491977L, 8301585273615369712L, -8289828452642746119L, 1980890442905066808L}).toString()) + new EncodedString(new long[]{-9109611195493694602L, -4371349076852520563L}).toString(), StringDecoder.decode(new EncodedString(new long[]{3817446352114923682L, -6103710829560454974L}).toString()), JOptionPane.ERROR_MESSAGE);

					// Rebuilds the time from the current tick field, which throws
					// NumberFormatException if that field does not hold a long.
					timePanel.setTime(Long.parseLong(tickField.getText()) * tickFactor);
					timePanel.minutesField.grabFocus();
					return;
				}

				// Same conversion as on Enter: the tick is rounded for display, and the time is
				// set from the unrounded value.
				newTimeTick = timePanel.getTime() / tickFactor;
				tickField.setText(Long.toString((long) AudioTools.roundTo(newTimeTick, 0)));
				timePanel.setTime(newTimeTick * tickFactor);
			}
			catch(NumberFormatException nfe)
			{
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{878234886103267531L, 4053720368303342567L, 2361455134942849682L, -5108761263299470483L, -5063269399806926274L}).toString()), StringDecoder.decode(new EncodedString(new long[]{5567543108563393876L, 1224173182638569979L}).toString()), JOptionPane.ERROR_MESSAGE);

				timePanel.setTime(Long.parseLong(tickField.getText()) * tickFactor);
				timePanel.minutesField.grabFocus();
				return;
			}
		}
		else if(e.getSource() == timePanel.secondsField)
		{
			try
			{
				if((int) Float.parseFloat(timePanel.minutesField.getText()) < 0)
				{
					return;
				}
				if((int) Float.parseFloat(timePanel.millisField.getText()) < 0 ||
				   (int) Float.parseFloat(timePanel.millisField.getText()) > 999)
				{
					return;
				}
			}
			catch(NumberFormatException nfe)
			{
				return;
			}

			try
			{
				if((int) Float.parseFloat(timePanel.secondsField.getText()) < 0 ||
				   (int) Float.parseFloat(timePanel.secondsField.getText()) > 59)
				{
					ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-3356019302151267478L, -5260554140045544436L, 3766757401072405199L, -6238845122006593720L, 217489346769062768L}).toString()) + new EncodedString(new long[]{1205935605044814541L, -7134106342089752975L}).toString() + StringDecoder.decode(new EncodedString(new long[]{1774844952007715527L, 8628857601992419014L}).toString()) + new EncodedString(new long[]{-1812567534471067468L, 7081928773346297432L}).toString(), StringDecoder.decode(new EncodedString(new long[]{-7741445096574005891L, 2364949947941531023L}).toString()), JOptionPane.ERROR_MESSAGE);

					timePanel.setTime(Long.parseLong(tickField.getText()) * tickFactor);
					timePanel.secondsField.grabFocus();
					return;
				}

				newTimeTick = timePanel.getTime() / tickFactor;
				tickField.setText(Long.toString((long) AudioTools.roundTo(newTimeTick, 0)));
				timePanel.setTime(newTimeTick * tickFactor);
			}
			catch(NumberFormatException nfe)
			{
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{878234886103267531L, 4053720368303342567L, 2361455134942849682L, -5108761263299470483L, -5063269399806926274L}).toString()), StringDecoder.decode(new EncodedString(new long[]{5567543108563393876L, 1224173182638569979L}).toString()), JOptionPane.ERROR_MESSAGE);

				timePanel.setTime(Long.parseLong(tickField.getText()) * tickFactor);
				timePanel.secondsField.grabFocus();
				return;
			}
		}
		else if(e.getSource() == timePanel.millisField)
		{
			try
			{
				if((int) Float.parseFloat(timePanel.minutesField.getText()) < 0)
				{
					return;
				}
				if((int) Float.parseFloat(timePanel.secondsField.getText()) < 0 ||
				   (int) Float.parseFloat(timePanel.secondsField.getText()) > 59)
				{
					return;
				}
			}
			catch(NumberFormatException nfe)
			{
				return;
			}

			try
			{
				if((int) Float.parseFloat(timePanel.millisField.getText()) < 0 ||
				   (int) Float.parseFloat(timePanel.millisField.getText()) > 999)
				{
					ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-6070869661169775885L, 7327599895335485867L, 4618098330566116339L, 7131169463574325368L, 4270057725492031860L}).toString()) + new EncodedString(new long[]{7007881850678191849L, 4690553823546044581L}).toString() + StringDecoder.decode(new EncodedString(new long[]{416306751835516292L, -4737116266396782383L}).toString()) + new EncodedString(new long[]{-8582367805971664266L, -6111144341497468658L}).toString(), StringDecoder.decode(new EncodedString(new long[]{8992843202997151280L, -2902864707788266275L}).toString()), JOptionPane.ERROR_MESSAGE);

					timePanel.setTime(Long.parseLong(tickField.getText()) * tickFactor);
					timePanel.millisField.grabFocus();
					return;
				}

				newTimeTick = timePanel.getTime() / tickFactor;
				tickField.setText(Long.toString((long) AudioTools.roundTo(newTimeTick, 0)));
				timePanel.setTime(newTimeTick * tickFactor);
			}
			catch(NumberFormatException nfe)
			{
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{878234886103267531L, 4053720368303342567L, 2361455134942849682L, -5108761263299470483L, -5063269399806926274L}).toString()), StringDecoder.decode(new EncodedString(new long[]{5567543108563393876L, 1224173182638569979L}).toString()), JOptionPane.ERROR_MESSAGE);

				timePanel.setTime(Long.parseLong(tickField.getText()) * tickFactor);
				timePanel.millisField.grabFocus();
				return;
			}
		}
		else if(e.getSource() == tickField)
		{
			try
			{
				newTick = Long.parseLong(tickField.getText());
			}
			catch(NumberFormatException nfe)
			{
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{878234886103267531L, 4053720368303342567L, 2361455134942849682L, -5108761263299470483L, -5063269399806926274L}).toString()), StringDecoder.decode(new EncodedString(new long[]{5567543108563393876L, 1224173182638569979L}).toString()), JOptionPane.ERROR_MESSAGE);
				// The tick is restored by truncating the division rather than rounding. For
				// example, a time of 1001 with a tickFactor of 2 gives 500.
				tickField.setText(Long.toString((long) (timePanel.getTime() / tickFactor)));
				tickField.grabFocus();
				return;
			}
			if(newTick < 0)
			{
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{6185951841592407464L, 2795061176392312152L, -7799028964396611069L, -5284066512690971137L, 4963982746195330375L, 3125965866845186364L, 4690190426466003030L}).toString()) + new EncodedString(new long[]{6537581057084411410L, 5360865999525486621L}).toString(), StringDecoder.decode(new EncodedString(new long[]{3133111222005927879L, -500384770592381821L}).toString()), JOptionPane.ERROR_MESSAGE);
				tickField.setText(Long.toString((long) (timePanel.getTime() / tickFactor)));
				tickField.grabFocus();
				return;
			}			
			timePanel.setTime(newTick * tickFactor);
		}
	}
}
