/*
 * A modal-style duration entry dialog with three numeric fields in a TimeInputPanel plus OK and
 * Cancel buttons. It reads every field with Float.parseFloat, truncates to int and checks ranges:
 * minutesField must be at least 0, secondsField 0 to 59 and millisField 0 to 999. Enter in a field
 * and loss of focus both validate, with focusLost showing an error and restoring lastValue. OK
 * also rejects any total above maxValue, and only a successful OK sets confirmed before disposing.
 * Cancel, the Cancel button and a key bound through CancelAction3 all clear confirmed and dispose.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public final class DurationDialog extends JDialog implements ActionListener, FocusListener {
    /**
     * True only after OK passed every check; every cancel path sets it to false.
     */
    boolean confirmed;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Package-visible so the dialog and callers share the same fields that the listeners validate.
     */
    TimeInputPanel timeFields;
    /**
     * Upper limit for the total from timeFields.getTime(); it starts at 0.0, so any total above
     * zero is refused until a caller raises it.
     */
    double maxValue;
    /**
     * Last total that passed validation, written back into the fields whenever a focus check
     * fails.
     */
    private double lastValue;
    
    public DurationDialog() {
        super();
        // The action receives this dialog so it can clear confirmed and dispose it.
        CancelAction3 cancelAction = new CancelAction3(this);
        setTitle(StringDecoder.decode(new EncodedString(new long[]{-9060352345825965289L, -5588060659431503403L, -4196859795109447709L}).toString()));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        getContentPane().setLayout(gridbag);
        timeFields = new TimeInputPanel();
        timeFields.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-5453771919503514681L, -6428700178683256566L, -9112132597205839390L, -4951307716694944926L}).toString()));
        // Listening for action events means Enter in any field runs the per-field branch of
        // actionPerformed.
        timeFields.minutesField.addActionListener(this);
        timeFields.secondsField.addActionListener(this);
        timeFields.millisField.addActionListener(this);
        // Focus listeners drive focusLost, which reports bad input with a message and restores the
        // last good value.
        timeFields.minutesField.addFocusListener(this);
        timeFields.secondsField.addFocusListener(this);
        timeFields.millisField.addFocusListener(this);
        // The single constraints object is reused, so later insets accumulate: OK gets left, top
        // and right insets, and Cancel adds a bottom one too.
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets.left = 5;
        c.insets.top = 5;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(timeFields, c);
        getContentPane().add(timeFields);
        okButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{890435402842595902L, 8171257584123566727L}).toString()));
        okButton.addActionListener(this);
        // gridy stays 0, so OK sits to the right of the fields and Cancel goes below OK at (1,1).
        c.gridx = 1;
        c.weightx = 0.0;
        c.insets.right = 5;
        gridbag.setConstraints(okButton, c);
        getContentPane().add(okButton);
        cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{8375501310581386052L, -3210577176887240191L}).toString()));
        cancelButton.addActionListener(this);
        // The keystroke is bound in the window-wide input map to an action key, and the next line
        // maps that same key string to cancelAction, so the two strings must match for the key to
        // cancel the dialog anywhere in it.
        cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(new EncodedString(new long[]{-7790375706201141327L, 1578955059252543283L}).toString()), new EncodedString(new long[]{2014938539559291041L, 3280285050075821436L, -1400600893650680426L}).toString());
        cancelButton.getActionMap().put(new EncodedString(new long[]{2014938539559291041L, 3280285050075821436L, -1400600893650680426L}).toString(), cancelAction);
        c.gridy = 1;
        c.insets.bottom = 5;
        gridbag.setConstraints(cancelButton, c);
        getContentPane().add(cancelButton);
        // Reset here so the dialog reads as not confirmed until OK succeeds.
        confirmed = false;
        maxValue = 0.0;
        // Sizes the dialog to the preferred sizes of the laid-out fields and buttons.
        pack();
    }
    
    /**
     * Sets lastValue together with the fields so that the first failed focus check has a value to
     * restore.
     */
    public final void setValue(double value) {
        timeFields.setTime(value);
        lastValue = value;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        
        // Same effect as CancelAction3, reached by clicking instead of the bound key.
        if (e.getSource() == cancelButton) {
            confirmed = false;
            dispose();
        } else if (e.getSource() == okButton) {
            
            // Each field is checked in turn and the first failure stops the OK attempt without
            // closing; focus is simply returned to the OK button.
            try {
                // Float.parseFloat then an int cast truncates toward zero, so "2.7" becomes 2 and
                // "-0.5" becomes 0, which passes the non-negative check.
                int hours = (int) Float.parseFloat(timeFields.minutesField.getText());
                if (hours < 0) {
                    okButton.grabFocus();
                    return;
                }
            } catch (NumberFormatException nfe) {
                okButton.grabFocus();
                return;
            }
            // Example: "59.9" truncates to 59 and passes, while "60" fails the 0 to 59 range.
            try {
                int minutes = (int) Float.parseFloat(timeFields.secondsField.getText());
                if ((minutes < 0) || (minutes > 59)) {
                    okButton.grabFocus();
                    return;
                }
            } catch (NumberFormatException nfe) {
                okButton.grabFocus();
                return;
            }
            // Range here is 0 to 999; "999.5" truncates to 999 and passes.
            try {
                int seconds = (int) Float.parseFloat(timeFields.millisField.getText());
                if ((seconds < 0) || (seconds > 999)) {
                    okButton.grabFocus();
                    return;
                }
            } catch (NumberFormatException nfe) {
                okButton.grabFocus();
                return;
            }
            
            // The total is only compared after all three fields are individually valid, so getTime
            // is never reached with text that failed these parses.
            double value = timeFields.getTime();
            // With maxValue still at its initial 0.0, any positive total lands here and is
            // refused.
            if (value > maxValue) {
                ViewportState.showMessage(DurationDialog.this, StringDecoder.decode(new EncodedString(new long[]{1733369847290535443L, 329173842973298532L, -5163313998096388306L, -2382268856136055897L, 7946669006003279354L, -1772968082291516963L, -627178284815005468L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-3401451984750976250L, 7749044865655286221L}).toString()), JOptionPane.ERROR_MESSAGE);
                timeFields.minutesField.grabFocus();
                return;
            }
            // Set before dispose so the flag is already true once the dialog is gone.
            confirmed = true;
            dispose();
            
        } else if (e.getSource() == timeFields.minutesField) {
            try {
                int hours = (int) Float.parseFloat(timeFields.minutesField.getText());
                if (hours < 0) {
                    okButton.grabFocus();
                    return;
                }
                // A valid field updates lastValue right away, so a later failure restores this
                // newer total.
                lastValue = timeFields.getTime();
            } catch (NumberFormatException nfe) {
                okButton.grabFocus();
                return;
            }
        } else if (e.getSource() == timeFields.secondsField) {
            try {
                int minutes = (int) Float.parseFloat(timeFields.secondsField.getText());
                if ((minutes < 0) || (minutes > 59)) {
                    okButton.grabFocus();
                    return;
                }
                lastValue = timeFields.getTime();
            } catch (NumberFormatException nfe) {
                okButton.grabFocus();
                return;
            }
        } else if (e.getSource() == timeFields.millisField) {
            try {
                int seconds = (int) Float.parseFloat(timeFields.millisField.getText());
                if ((seconds < 0) || (seconds > 999)) {
                    okButton.grabFocus();
                    return;
                }
                lastValue = timeFields.getTime();
            } catch (NumberFormatException nfe) {
                okButton.grabFocus();
                return;
            }
        }
            
    }
    
    /**
     * Nothing is done when a field gains focus; all checking happens on loss of focus or Enter.
     */
    @Override
    public final void focusGained(FocusEvent fe) {
        
    }
    
    @Override
    public final void focusLost(FocusEvent fe) {
        
        // The field that lost focus is only checked when the other two fields hold valid values
        if (fe.getSource() == timeFields.minutesField) {
            // If either other field is out of range or unparsable, this returns silently, leaving
            // that field's own focus check to report it.
            try {
                int minutes = (int) Float.parseFloat(timeFields.secondsField.getText());
                if ((minutes < 0) || (minutes > 59)) {
                    return;
                }
                int seconds = (int) Float.parseFloat(timeFields.millisField.getText());
                if ((seconds < 0) || (seconds > 999)) {
                    return;
                }
            } catch (NumberFormatException nfe) {
                return;
            }
            // Negative or unparsable minutesField text gets an error message, the fields are reset
            // from lastValue and focus goes back to this field until it is fixed.
            try {
                int hours = (int) Float.parseFloat(timeFields.minutesField.getText());
                if (hours < 0) {
                    ViewportState.showMessage(DurationDialog.this, StringDecoder.decode(new EncodedString(new long[]{5715840392251090073L, -4188782950312136082L, 6991228328340791879L, -1836761058268491977L, 8301585273615369712L, -8289828452642746119L, 1980890442905066808L}).toString()) + new EncodedString(new long[]{4731094179970145786L, -4104520508319740665L}).toString(), StringDecoder.decode(new EncodedString(new long[]{-3401451984750976250L, 7749044865655286221L}).toString()), JOptionPane.ERROR_MESSAGE);
                    // Restoring all three fields from lastValue throws away the bad entry together
                    // with any other unaccepted edits.
                    timeFields.setTime(lastValue);
                    timeFields.minutesField.grabFocus();
                    return;
                }
                // Only reached when all three fields are valid, so lastValue always holds a total
                // built from valid fields.
                lastValue = timeFields.getTime();
            } catch (NumberFormatException nfe) {
                ViewportState.showMessage(DurationDialog.this, StringDecoder.decode(new EncodedString(new long[]{286901367496662853L, 7153501999212571983L, 7017888484411018382L, -4859251297811575242L, 8880788765096386806L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-3401451984750976250L, 7749044865655286221L}).toString()), JOptionPane.ERROR_MESSAGE);
                timeFields.setTime(lastValue);
                timeFields.minutesField.grabFocus();
                return;
            }
        } else if (fe.getSource() == timeFields.secondsField) {
            try {
                int hours = (int) Float.parseFloat(timeFields.minutesField.getText());
                if (hours < 0) {
                    return;
                }
                int seconds = (int) Float.parseFloat(timeFields.millisField.getText());
                if ((seconds < 0) || (seconds > 999)) {
                    return;
                }
            } catch (NumberFormatException nfe) {
                return;
            }
            try {
                int minutes = (int) Float.parseFloat(timeFields.secondsField.getText());
                if ((minutes < 0) || (minutes > 59)) {
                    // The message is built by joining several decoded and raw string parts.
                    ViewportState.showMessage(DurationDialog.this, StringDecoder.decode(new EncodedString(new long[]{2087632595417693121L, -4849998664907492029L, 5137535862194460L, -1182922130558932648L, -6968605465451396635L}).toString()) + new EncodedString(new long[]{-6908867882401377403L, 8834425894465691107L}).toString() + StringDecoder.decode(new EncodedString(new long[]{-7122326742226580837L, 5866359321077897383L}).toString()) + new EncodedString(new long[]{-3427093756306912216L, -1554593705391656778L}).toString(), StringDecoder.decode(new EncodedString(new long[]{-3401451984750976250L, 7749044865655286221L}).toString()), JOptionPane.ERROR_MESSAGE);
                    timeFields.setTime(lastValue);
                    timeFields.secondsField.grabFocus();
                    return;
                }
                lastValue = timeFields.getTime();
            } catch (NumberFormatException nfe) {
                ViewportState.showMessage(DurationDialog.this, StringDecoder.decode(new EncodedString(new long[]{286901367496662853L, 7153501999212571983L, 7017888484411018382L, -4859251297811575242L, 8880788765096386806L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-3401451984750976250L, 7749044865655286221L}).toString()), JOptionPane.ERROR_MESSAGE);
                timeFields.setTime(lastValue);
                timeFields.secondsField.grabFocus();
                return;
            }
        } else if (fe.getSource() == timeFields.millisField) {
            try {
                int hours = (int) Float.parseFloat(timeFields.minutesField.getText());
                if (hours < 0) {
                    return;
                }
                int minutes = (int) Float.parseFloat(timeFields.secondsField.getText());
                if ((minutes < 0) || (minutes > 59)) {
                    return;
                }
            } catch (NumberFormatException nfe) {
                return;
            }
            try {
                int seconds = (int) Float.parseFloat(timeFields.millisField.getText());
                if ((seconds < 0) || (seconds > 999)) {
                    // Apart from its last raw part, this message is the same as the secondsField
                    // one.
                    ViewportState.showMessage(DurationDialog.this, StringDecoder.decode(new EncodedString(new long[]{2087632595417693121L, -4849998664907492029L, 5137535862194460L, -1182922130558932648L, -6968605465451396635L}).toString()) + new EncodedString(new long[]{-6908867882401377403L, 8834425894465691107L}).toString() + StringDecoder.decode(new EncodedString(new long[]{-7122326742226580837L, 5866359321077897383L}).toString()) + new EncodedString(new long[]{-3242296736665973512L, 4019145783559175938L}).toString(), StringDecoder.decode(new EncodedString(new long[]{-3401451984750976250L, 7749044865655286221L}).toString()), JOptionPane.ERROR_MESSAGE);
                    timeFields.setTime(lastValue);
                    timeFields.millisField.grabFocus();
                    return;
                }
                lastValue = timeFields.getTime();
            } catch (NumberFormatException nfe) {
                ViewportState.showMessage(DurationDialog.this, StringDecoder.decode(new EncodedString(new long[]{286901367496662853L, 7153501999212571983L, 7017888484411018382L, -4859251297811575242L, 8880788765096386806L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-3401451984750976250L, 7749044865655286221L}).toString()), JOptionPane.ERROR_MESSAGE);
                timeFields.setTime(lastValue);
                timeFields.millisField.grabFocus();
                return;
            }
        }
        
    }

} // class DurationDialog
