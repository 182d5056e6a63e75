/*
 * Modal dialog that edits a channel's start time and optional end time, each typed into a
 * TimeInputPanel of three text fields. The constructor lays out the widgets, binds a key stroke to
 * CancelAction7 and loads the channel's times, treating an end of zero or less as no limit. Each
 * time field reports Enter to actionPerformed and lost focus to focusLost, and both range-check
 * the text; focusLost also shows a message and restores the last good value kept in startValue or
 * endValue. OK re-checks all six fields, rejects a start after a set end, records history, writes
 * both times and sets accepted.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

/**
 * Acts as its own listener: one actionPerformed serves both buttons and all six time fields, and
 * one focusLost serves the six fields, each event told apart by its source.
 */
public final class TimeEditDialog extends JDialog
	implements ActionListener, FocusListener, ItemListener
{
	TimeInputPanel startInput, endInput;
	JCheckBox noLimitBox;
	JButton okButton, cancelButton;
	/**
	 * Result flag for the caller; because the dialog is modal, it can be read once
	 * setVisible(true) returns. Only the OK path sets it true.
	 */
	public boolean accepted;
	/**
	 * Last start time that passed validation; focusLost puts it back into startInput when a start
	 * field holds bad text.
	 */
	private double startValue;
	/**
	 * Same role as startValue for the end panel; it starts as the channel's end time, or as
	 * defaultEnd when the channel has none.
	 */
	private double endValue;
	private EffectChannel channel;
	/**
	 * Time shown in the disabled end fields while noLimitBox is selected.
	 */
	private double defaultEndValue;
	/**
	 * Passed unchanged to AudioTools.pushHistory when OK succeeds.
	 */
	private int index;
	
	/**
	 * Builds the layout first and loads values afterwards, so setTime and the enabled states act
	 * on components that already exist; pack() runs last so the size fits the loaded text.
	 */
	public TimeEditDialog(EffectChannel channel, double defaultEnd,
			int index)
	{
		super();
		setTitle(StringDecoder.decode(new EncodedString(new long[]{1220213124705919591L, -7803447659293127410L, 8693409764254058731L}).toString()));
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		GridBagLayout gbl = new GridBagLayout();
		// One GridBagConstraints object is reused for every component, so each change carries over
		// to later ones; this works because GridBagLayout.setConstraints stores a copy.
		GridBagConstraints gbc = new GridBagConstraints();
		getContentPane().setLayout(gbl);
		JLabel startLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{3975078365470403088L, 7092478054583167397L}).toString()) 
									+ new EncodedString(new long[]{6343387584026277580L, 7123502122165264311L}).toString());
		// Column 0 holds the labels with no spare width; weighty 1.0 and the top and left insets
		// set here stay in force for every later component.
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets.top = 5;
		gbc.insets.left = 5;
		gbl.setConstraints(startLabel, gbc);
		getContentPane().add(startLabel);
		startInput = new TimeInputPanel();
		startInput.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{5943239414332510884L, -2861587013802889463L, 1555826485318921757L, 6185557251366649861L, 6494439205586294671L, 230750172344581880L, -6412410317769258669L}).toString()));
		// Each field sends Enter to actionPerformed and focus loss to focusLost, so a value is
		// checked whichever way the user leaves it.
		startInput.minutesField.addActionListener(this);
		startInput.secondsField.addActionListener(this);
		startInput.millisField.addActionListener(this);
		startInput.minutesField.addFocusListener(this);
		startInput.secondsField.addFocusListener(this);
		startInput.millisField.addFocusListener(this);
		// Column 1 gets weightx 1.0, so the input panels and the check box take the spare width.
		gbc.gridx = 1;
		gbc.weightx = 1.0;
		gbl.setConstraints(startInput, gbc);
		getContentPane().add(startInput);
		JLabel endLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-3743697012006237243L, 821430682531057315L}).toString()) 
									+ new EncodedString(new long[]{6343387584026277580L, 7123502122165264311L}).toString());
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 0.0;
		gbl.setConstraints(endLabel, gbc);
		getContentPane().add(endLabel);
		endInput = new TimeInputPanel();
		endInput.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-8431483693873034475L, -2043882004463788513L, 5226452659114377751L, -3160226550727080672L, 5213153488301130791L, 1432776414148147183L, -3556829725978129762L}).toString()));
		endInput.minutesField.addActionListener(this);
		endInput.secondsField.addActionListener(this);
		endInput.millisField.addActionListener(this);
		endInput.minutesField.addFocusListener(this);
		endInput.secondsField.addFocusListener(this);
		endInput.millisField.addFocusListener(this);
		gbc.gridx = 1;
		gbc.weightx = 1.0;
		gbl.setConstraints(endInput, gbc);
		getContentPane().add(endInput);
		noLimitBox = new JCheckBox(StringDecoder.decode(new EncodedString(new long[]{-7271087319072585649L, -351395287440243549L, -8680425639193304801L, 1810243345855644606L}).toString()));
		noLimitBox.addItemListener(this);
		noLimitBox.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-1255559653878394836L, 1710274367538326570L, -8288188311164946716L, -2403121484960873779L, -8756315086062447137L, -861846495938516330L, 4887205051167097570L, -3079171945745839927L, 4155037787832439144L}).toString()));
		// The check box keeps gridx 1 and weightx 1.0 from endInput and only moves down to row 2.
		gbc.gridy = 2;
		// A bottom inset of 5 goes on the lowest widget of each column: the check box here, and
		// later the Cancel button after the OK button resets it to 0.
		gbc.insets.bottom = 5;
		gbl.setConstraints(noLimitBox, gbc);
		getContentPane().add(noLimitBox);
		okButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{1026814751410637201L, -3198388300150944208L}).toString()));
		okButton.addActionListener(this);
		// Buttons go in column 2, OK in row 0 and Cancel in row 1; the right inset stays 5 from
		// here on.
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.weightx = 0.0;
		gbc.insets.bottom = 0;
		gbc.insets.right = 5;
		gbl.setConstraints(okButton, gbc);
		getContentPane().add(okButton);
		cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{8424625586389132344L, -6369640964495912193L}).toString()));
		cancelButton.addActionListener(this);
		// Cancel has two routes: clicks reach actionPerformed, and the key stroke bound below
		// fires CancelAction7 from anywhere in the window; both clear accepted and dispose.
		CancelAction7 action = new CancelAction7(this);
		// The input map ties the key stroke to a name and the action map ties that same name to
		// the action, so the two name strings must match for the binding to fire.
		cancelButton.getInputMap(
				JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
				new EncodedString(new long[]{-7646676186698127710L, 154868888794719788L}).toString()), new EncodedString(new long[]{5135921449974675738L, -8916724351158315777L, -1710726850248172855L}).toString());
		cancelButton.getActionMap().put(new EncodedString(new long[]{5135921449974675738L, -8916724351158315777L, -1710726850248172855L}).toString(), 
									action);
		gbc.gridy = 1;
		gbc.insets.bottom = 5;
		gbl.setConstraints(cancelButton, gbc);
		getContentPane().add(cancelButton);
		// Tab order runs through the start fields, then the end fields, the check box, OK and
		// finally Cancel.
		setFocusTraversalPolicy(new FocusTraversalOrder(startInput.minutesField, startInput.secondsField, startInput.millisField, endInput.minutesField, endInput.secondsField, endInput.millisField, noLimitBox, okButton, cancelButton));
		accepted = false;
		this.channel = channel;
		// startValue and the shown start both come from the channel, so the first restore in
		// focusLost returns to the stored time.
		startValue = this.channel.getStartTime();
		startInput.setTime(this.channel.getStartTime());
		// An end time of zero or less means no limit: the box is ticked and the end fields are
		// disabled and show defaultEnd, which also becomes the restore value.
		if (this.channel.getEndTime() > 0)
		{
			noLimitBox.setSelected(false);
			endValue = this.channel.getEndTime();
			endInput.setTime(this.channel.getEndTime());
		}
		else
		{
			noLimitBox.setSelected(true);
			endValue = defaultEnd;
			endInput.setTime(defaultEnd);
			endInput.minutesField.setEnabled(false);
			endInput.secondsField.setEnabled(false);
			endInput.millisField.setEnabled(false);
		}
		// Kept so that ticking the box again later shows the same default end.
		defaultEndValue = defaultEnd;
		this.index = index;
		pack();
	}
	/**
	 * OK validates everything and commits; Cancel only closes; Enter in a time field checks only
	 * that field and, if it is valid, saves the whole panel time as the new restore value.
	 */
	@Override public final void actionPerformed(final ActionEvent e)
	{
		if (e.getSource() == okButton)
		{
			// Moving focus away from an invalid field lets focusLost report it
			try
			{
				// Text is parsed as a float and cast to int, which truncates toward zero: "59.9"
				// becomes 59 and passes, and "-0.5" becomes 0 and passes.
				int hours = (int)Float.parseFloat(startInput.minutesField.getText());
				if (hours < 0)
				{
					endInput.minutesField.grabFocus();
					return;
				}
			}
			catch (NumberFormatException nfe)
			{
				// Text that is not a number, such as an empty field, is handled the same way as an
				// out-of-range value.
				endInput.minutesField.grabFocus();
				return;
			}
			try
			{
				int minutes = (int)Float.parseFloat(startInput.secondsField.getText());
				if (minutes < 0 || minutes > 59)
				{
					endInput.minutesField.grabFocus();
					return;
				}
			}
			catch (NumberFormatException nfe)
			{
				endInput.minutesField.grabFocus();
				return;
			}
			try
			{
				int millis = (int)Float.parseFloat(startInput.millisField.getText());
				if (millis < 0 || millis > 999)
				{
					endInput.minutesField.grabFocus();
					return;
				}
			}
			catch (NumberFormatException nfe)
			{
				endInput.minutesField.grabFocus();
				return;
			}
			// The end fields are checked even when noLimitBox is selected; they then show the
			// default end. For a bad end field, focus moves to the start panel instead, which
			// again leaves the bad field.
			try
			{
				int hours = (int)Float.parseFloat(endInput.minutesField.getText());
				if (hours < 0)
				{
					startInput.minutesField.grabFocus();
					return;
				}
			}
			catch (NumberFormatException nfe)
			{
				startInput.minutesField.grabFocus();
				return;
			}
			try
			{
				int minutes = (int)Float.parseFloat(endInput.secondsField.getText());
				if (minutes < 0 || minutes > 59)
				{
					startInput.minutesField.grabFocus();
					return;
				}
			}
			catch (NumberFormatException nfe)
			{
				startInput.minutesField.grabFocus();
				return;
			}
			try
			{
				int millis = (int)Float.parseFloat(endInput.millisField.getText());
				if (millis < 0 || millis > 999)
				{
					startInput.minutesField.grabFocus();
					return;
				}
			}
			catch (NumberFormatException nfe)
			{
				startInput.minutesField.grabFocus();
				return;
			}
			// start and end are read from the panels, not from startValue or endValue, so text
			// typed without pressing Enter or leaving the field still counts.
			double start = startInput.getTime();
			// -1 is the no-limit value written to the channel when the box is ticked; the
			// constructor reads any end of zero or less the same way.
			double end = -1;
			if (!noLimitBox.isSelected())
			{
				end = endInput.getTime();
			}
			// The order check runs only for a positive end: with start 90 and end 60 the message
			// is shown and the dialog stays open, while an end of -1 or 0 skips the check.
			if (end > 0 && start > end)
			{
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-9034078867890223941L, 7786712992054682803L, 7728575838561563557L, -4521255500432614375L, 7788345337584973766L, -5174030673959052797L, -2265701312030800763L, 6183210974228190181L, -8729881934355453126L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-1969797325503349681L, -3521792296067367326L}).toString()), 
					0);
				// Focus goes to the end panel so the user can correct the end time.
				endInput.grabFocus();
				return;
			}
			// The history entry is pushed before the setters run, while the channel still holds
			// its old times.
			AudioTools.pushHistory(
				new Object[]{channel}, StringDecoder.decode(new EncodedString(new long[]{4216696764130746687L, 2452074284198733154L, 8577268514861084651L, -1764264086551491426L}).toString()), index);
			channel.setStartTime(start);
			channel.setEndTime(end);
			// accepted is set only after the channel is updated; every earlier return leaves it
			// false.
			accepted = true;
			dispose();
		}
		else if (e.getSource() == cancelButton)
		{
			// Same effect as CancelAction7: the channel is left unchanged.
			accepted = false;
			dispose();
		}
		else if (e.getSource() == startInput.minutesField)
		{
			// Enter in a start field checks only that field. On success the whole panel time
			// becomes startValue; otherwise focus jumps to the end panel, so this field's
			// focusLost reports the problem and restores it.
			try
			{
				int hours = (int)Float.parseFloat(startInput.minutesField.getText());
				if (hours < 0)
				{
					endInput.minutesField.grabFocus();
					return;
				}
				startValue = startInput.getTime();
			}
			catch (NumberFormatException nfe)
			{
				endInput.minutesField.grabFocus();
				return;
			}
		}
		else if (e.getSource() == startInput.secondsField)
		{
			try
			{
				// For secondsField the accepted range is 0 to 59, so "60" sends focus away and
				// leaves startValue as it was.
				int minutes = (int)Float.parseFloat(startInput.secondsField.getText());
				if (minutes < 0 || minutes > 59)
				{
					endInput.minutesField.grabFocus();
					return;
				}
				startValue = startInput.getTime();
			}
			catch (NumberFormatException nfe)
			{
				endInput.minutesField.grabFocus();
				return;
			}
		}
		else if (e.getSource() == startInput.millisField)
		{
			try
			{
				// millisField accepts 0 to 999 after truncation.
				int millis = (int)Float.parseFloat(startInput.millisField.getText());
				if (millis < 0 || millis > 999)
				{
					endInput.minutesField.grabFocus();
					return;
				}
				startValue = startInput.getTime();
			}
			catch (NumberFormatException nfe)
			{
				endInput.minutesField.grabFocus();
				return;
			}
		}
		else if (e.getSource() == endInput.minutesField)
		{
			try
			{
				// The end-field branches mirror the start ones, but they save endValue and send
				// focus to the start panel on bad input.
				int hours = (int)Float.parseFloat(endInput.minutesField.getText());
				if (hours < 0)
				{
					startInput.minutesField.grabFocus();
					return;
				}
				endValue = endInput.getTime();
			}
			catch (NumberFormatException nfe)
			{
				startInput.minutesField.grabFocus();
				return;
			}
		}
		else if (e.getSource() == endInput.secondsField)
		{
			try
			{
				int minutes = (int)Float.parseFloat(endInput.secondsField.getText());
				if (minutes < 0 || minutes > 59)
				{
					startInput.minutesField.grabFocus();
					return;
				}
				endValue = endInput.getTime();
			}
			catch (NumberFormatException nfe)
			{
				startInput.minutesField.grabFocus();
				return;
			}
		}
		else if (e.getSource() == endInput.millisField)
		{
			try
			{
				int millis = (int)Float.parseFloat(endInput.millisField.getText());
				if (millis < 0 || millis > 999)
				{
					startInput.minutesField.grabFocus();
					return;
				}
				endValue = endInput.getTime();
			}
			catch (NumberFormatException nfe)
			{
				startInput.minutesField.grabFocus();
				return;
			}
		}
	}
	@Override public final void itemStateChanged(final ItemEvent e)
	{
		// Ticking the box disables the end fields and shows defaultEndValue. Unticking only
		// re-enables them, so editing resumes from whatever they show; endValue is not changed
		// here.
		if (e.getSource() == noLimitBox)
		{
			if (noLimitBox.isSelected())
			{
				endInput.minutesField.setEnabled(false);
				endInput.secondsField.setEnabled(false);
				endInput.millisField.setEnabled(false);
				endInput.setTime(defaultEndValue);
			}
			else
			{
				endInput.minutesField.setEnabled(true);
				endInput.secondsField.setEnabled(true);
				endInput.millisField.setEnabled(true);
			}
		}
	}
	@Override public final void focusLost(final FocusEvent e)
	{
		// Each field is only checked while the other fields of its panel are valid
		if (e.getSource() == startInput.minutesField)
		{
			// If any sibling in the same panel fails to parse or is out of range, the handler
			// returns without a message and without saving.
			try
			{
				int minutes = (int)Float.parseFloat(startInput.secondsField.getText());
				if (minutes < 0 || minutes > 59)
				{
					return;
				}
				int millis = (int)Float.parseFloat(startInput.millisField.getText());
				if (millis < 0 || millis > 999)
				{
					return;
				}
			}
			catch (NumberFormatException nfe)
			{
				return;
			}
			try
			{
				// minutesField only has to be non-negative; it has no upper bound.
				int hours = (int)Float.parseFloat(startInput.minutesField.getText());
				if (hours < 0)
				{
					ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{5715840392251090073L, -4188782950312136082L, 6991228328340791879L, -1836761058268491977L, 8301585273615369712L, -8289828452642746119L, 1980890442905066808L}).toString()) 
										+ new EncodedString(new long[]{-3031969885249396985L, 4226982595272255061L}).toString(), 
														StringDecoder.decode(new EncodedString(new long[]{-1969797325503349681L, -3521792296067367326L}).toString()), 
														0);
					// setTime refills all three fields of the panel from startValue, so any other
					// unsaved edits in the panel are lost too.
					startInput.setTime(startValue);
					// Focus returns to the same field after the reset.
					startInput.minutesField.grabFocus();
					return;
				}
				// A valid value saves the whole panel time, so sibling edits made without pressing
				// Enter are saved here as well.
				startValue = startInput.getTime();
			}
			catch (NumberFormatException nfe)
			{
				// Unparseable text gets a different message from out-of-range text, but the same
				// restore and refocus.
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-318563312446126329L, -4953131258325029641L, 4462298456651632848L, -728284785523182555L, -1368791365780847295L}).toString()), 
					StringDecoder.decode(new EncodedString(new long[]{-1969797325503349681L, -3521792296067367326L}).toString()), 
					0);
				startInput.setTime(startValue);
				startInput.minutesField.grabFocus();
			}
		}
		else if (e.getSource() == startInput.secondsField)
		{
			try
			{
				int hours = (int)Float.parseFloat(startInput.minutesField.getText());
				if (hours < 0)
				{
					return;
				}
				int millis = (int)Float.parseFloat(startInput.millisField.getText());
				if (millis < 0 || millis > 999)
				{
					return;
				}
			}
			catch (NumberFormatException nfe)
			{
				return;
			}
			try
			{
				// Example: with valid siblings, typing "75" here fails the 0 to 59 check, shows
				// the range message and restores the panel from startValue.
				int minutes = (int)Float.parseFloat(startInput.secondsField.getText());
				if (minutes < 0 || minutes > 59)
				{
					ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{149371952423734374L, -5170181861738318184L, -705914341057169470L, -1169406368756594801L, 3282865910432833691L}).toString()) 
												+ new EncodedString(new long[]{-416473158204521854L, 5988743467531128781L}).toString() 
												+ StringDecoder.decode(new EncodedString(new long[]{7992812133254268791L, -2713416389835878584L}).toString()) 
												+ new EncodedString(new long[]{-1904517680736054720L, 4278001644127888583L}).toString(), 
														StringDecoder.decode(new EncodedString(new long[]{-1969797325503349681L, -3521792296067367326L}).toString()), 
						0);
					startInput.setTime(startValue);
					startInput.secondsField.grabFocus();
					return;
				}
				startValue = startInput.getTime();
			}
			catch (NumberFormatException nfe)
			{
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-318563312446126329L, -4953131258325029641L, 4462298456651632848L, -728284785523182555L, -1368791365780847295L}).toString()), 
					StringDecoder.decode(new EncodedString(new long[]{-1969797325503349681L, -3521792296067367326L}).toString()), 
					0);
				startInput.setTime(startValue);
				startInput.secondsField.grabFocus();
			}
		}
		else if (e.getSource() == startInput.millisField)
		{
			try
			{
				int hours = (int)Float.parseFloat(startInput.minutesField.getText());
				if (hours < 0)
				{
					return;
				}
				int minutes = (int)Float.parseFloat(startInput.secondsField.getText());
				if (minutes < 0 || minutes > 59)
				{
					return;
				}
			}
			catch (NumberFormatException nfe)
			{
				return;
			}
			try
			{
				// Same pattern for millisField with the range 0 to 999; "999.9" truncates to 999
				// and passes.
				int millis = (int)Float.parseFloat(startInput.millisField.getText());
				if (millis < 0 || millis > 999)
				{
					ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{149371952423734374L, -5170181861738318184L, -705914341057169470L, -1169406368756594801L, 3282865910432833691L}).toString()) 
												+ new EncodedString(new long[]{-416473158204521854L, 5988743467531128781L}).toString() 
												+ StringDecoder.decode(new EncodedString(new long[]{7992812133254268791L, -2713416389835878584L}).toString()) 
												+ new EncodedString(new long[]{-559623107528296841L, -4088460636623846155L}).toString(), 
														StringDecoder.decode(new EncodedString(new long[]{-1969797325503349681L, -3521792296067367326L}).toString()), 
						0);
					startInput.setTime(startValue);
					startInput.millisField.grabFocus();
					return;
				}
				startValue = startInput.getTime();
			}
			catch (NumberFormatException nfe)
			{
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-318563312446126329L, -4953131258325029641L, 4462298456651632848L, -728284785523182555L, -1368791365780847295L}).toString()), 
					StringDecoder.decode(new EncodedString(new long[]{-1969797325503349681L, -3521792296067367326L}).toString()), 
					0);
				startInput.setTime(startValue);
				startInput.millisField.grabFocus();
			}
		}
		else if (e.getSource() == endInput.minutesField)
		{
			try
			{
				// The end-panel cases match the start ones, using endValue for both saving and
				// restoring and refocusing the end field that lost focus.
				int minutes = (int)Float.parseFloat(endInput.secondsField.getText());
				if (minutes < 0 || minutes > 59)
				{
					return;
				}
				int millis = (int)Float.parseFloat(endInput.millisField.getText());
				if (millis < 0 || millis > 999)
				{
					return;
				}
			}
			catch (NumberFormatException nfe)
			{
				return;
			}
			try
			{
				int hours = (int)Float.parseFloat(endInput.minutesField.getText());
				if (hours < 0)
				{
					ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{5715840392251090073L, -4188782950312136082L, 6991228328340791879L, -1836761058268491977L, 8301585273615369712L, -8289828452642746119L, 1980890442905066808L}).toString()) 
										+ new EncodedString(new long[]{8409789477948159992L, -641670874679047910L}).toString(), 
														StringDecoder.decode(new EncodedString(new long[]{-1969797325503349681L, -3521792296067367326L}).toString()), 
														0);
					// Restores from endValue, so with no end ever accepted the fields return to
					// defaultEnd.
					endInput.setTime(endValue);
					endInput.minutesField.grabFocus();
					return;
				}
				endValue = endInput.getTime();
			}
			catch (NumberFormatException nfe)
			{
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-318563312446126329L, -4953131258325029641L, 4462298456651632848L, -728284785523182555L, -1368791365780847295L}).toString()), 
					StringDecoder.decode(new EncodedString(new long[]{-1969797325503349681L, -3521792296067367326L}).toString()), 
					0);
				endInput.setTime(endValue);
				endInput.minutesField.grabFocus();
			}
		}
		else if (e.getSource() == endInput.secondsField)
		{
			try
			{
				int hours = (int)Float.parseFloat(endInput.minutesField.getText());
				if (hours < 0)
				{
					return;
				}
				int millis = (int)Float.parseFloat(endInput.millisField.getText());
				if (millis < 0 || millis > 999)
				{
					return;
				}
			}
			catch (NumberFormatException nfe)
			{
				return;
			}
			try
			{
				int minutes = (int)Float.parseFloat(endInput.secondsField.getText());
				// Out-of-range seconds on the end panel show the same message as on the start
				// panel.
				if (minutes < 0 || minutes > 59)
				{
					ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{149371952423734374L, -5170181861738318184L, -705914341057169470L, -1169406368756594801L, 3282865910432833691L}).toString()) 
												+ new EncodedString(new long[]{-416473158204521854L, 5988743467531128781L}).toString() 
												+ StringDecoder.decode(new EncodedString(new long[]{7992812133254268791L, -2713416389835878584L}).toString()) 
												+ new EncodedString(new long[]{-1904517680736054720L, 4278001644127888583L}).toString(), 
														StringDecoder.decode(new EncodedString(new long[]{-1969797325503349681L, -3521792296067367326L}).toString()), 
						0);
					endInput.setTime(endValue);
					endInput.secondsField.grabFocus();
					return;
				}
				endValue = endInput.getTime();
			}
			catch (NumberFormatException nfe)
			{
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-318563312446126329L, -4953131258325029641L, 4462298456651632848L, -728284785523182555L, -1368791365780847295L}).toString()), 
					StringDecoder.decode(new EncodedString(new long[]{-1969797325503349681L, -3521792296067367326L}).toString()), 
					0);
				endInput.setTime(endValue);
				endInput.secondsField.grabFocus();
			}
		}
		else if (e.getSource() == endInput.millisField)
		{
			try
			{
				int hours = (int)Float.parseFloat(endInput.minutesField.getText());
				if (hours < 0)
				{
					return;
				}
				int minutes = (int)Float.parseFloat(endInput.secondsField.getText());
				if (minutes < 0 || minutes > 59)
				{
					return;
				}
			}
			catch (NumberFormatException nfe)
			{
				return;
			}
			try
			{
				int millis = (int)Float.parseFloat(endInput.millisField.getText());
				if (millis < 0 || millis > 999)
				{
					ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{149371952423734374L, -5170181861738318184L, -705914341057169470L, -1169406368756594801L, 3282865910432833691L}).toString()) 
												+ new EncodedString(new long[]{-416473158204521854L, 5988743467531128781L}).toString() 
												+ StringDecoder.decode(new EncodedString(new long[]{7992812133254268791L, -2713416389835878584L}).toString()) 
												+ new EncodedString(new long[]{-559623107528296841L, -4088460636623846155L}).toString(), 
														StringDecoder.decode(new EncodedString(new long[]{-1969797325503349681L, -3521792296067367326L}).toString()), 
						0);
					endInput.setTime(endValue);
					endInput.millisField.grabFocus();
					return;
				}
				endValue = endInput.getTime();
			}
			catch (NumberFormatException nfe)
			{
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-318563312446126329L, -4953131258325029641L, 4462298456651632848L, -728284785523182555L, -1368791365780847295L}).toString()), 
					StringDecoder.decode(new EncodedString(new long[]{-1969797325503349681L, -3521792296067367326L}).toString()), 
					0);
				endInput.setTime(endValue);
				endInput.millisField.grabFocus();
			}
		}
	}
	/**
	 * Required by FocusListener; gaining focus triggers no check.
	 */
	@Override public final void focusGained(final FocusEvent e)
	{
	}
}
