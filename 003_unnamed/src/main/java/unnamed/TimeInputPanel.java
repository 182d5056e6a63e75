package unnamed;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Three fields showing a time in seconds as minutes : seconds . milliseconds
 */
final class TimeInputPanel extends JPanel
{
	JTextField minutesField, secondsField, millisField;

	TimeInputPanel()
	{
		super(new FlowLayout(FlowLayout.LEFT, 2, 0));
		minutesField = new JTextField(3);
		secondsField = new JTextField(2);
		millisField = new JTextField(3);
		add(minutesField);
		add(new JLabel(new EncodedString(new long[]{-2841327132798346045L, 5856389425422908593L}).toString()));
		add(secondsField);
		add(new JLabel(new EncodedString(new long[]{7924047624999685063L, 7734754778368340501L}).toString()));
		add(millisField);
		setTime(0.0);
	}

	final double getTime()
	{
		return (int)Float.parseFloat(minutesField.getText()) * 60.0
			+ (int)Float.parseFloat(secondsField.getText())
			+ (int)Float.parseFloat(millisField.getText()) / 1000.0;
	}

	final void setTime(double seconds)
	{
		long ms = Math.round(seconds * 1000.0);
		minutesField.setText(Long.toString(ms / 60000));
		secondsField.setText(String.format(new EncodedString(new long[]{-1870649769071767643L, -6359012319421651597L}).toString(), (ms / 1000) % 60));
		millisField.setText(String.format(new EncodedString(new long[]{1063372229465904688L, -5789286926120811982L}).toString(), ms % 1000));
	}
}
