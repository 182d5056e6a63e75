package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The settings tab of Tools > Scales: how long each note sounds
 */
final class NoteLengthTab extends JPanel implements ActionListener, ChangeListener {
	private TabHost owner;
	JButton firstButton, secondButton;
	JSpinner spinner;

	NoteLengthTab(TabHost owner) {
		this.owner = owner;
		firstButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{4986687889093362876L, -4996180603728692402L}).toString()));
		firstButton.addActionListener(this);
		add(firstButton);
		secondButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{8989095319673381565L, -7248546240442147633L}).toString()));
		secondButton.addActionListener(this);
		add(secondButton);
		add(new JLabel(StringDecoder.decode(new EncodedString(new long[]{-3849773088318058285L, 2436841305647613801L, 9074269874794595605L, 4847038289311135963L}).toString()) + ": "));
		spinner = new JSpinner(new SpinnerNumberModel(Settings3.noteSeconds, 0.1, 5.0, 0.1));
		spinner.addChangeListener(this);
		add(spinner);
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (e.getSource() == firstButton) {
			spinner.setValue(0.5);
		} else {
			owner.dispose();
		}
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		Settings3.noteSeconds = ((Number) spinner.getValue()).doubleValue();
	}
}
