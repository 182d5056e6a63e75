package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A tab of Tools > Scales: the scale tab or the chord tab. It chooses the root, the scale or chord, the instrument
 * and, for scales, the degree to start on, shows the notes and plays them.
 */
final class PlaybackTab extends JPanel implements ActionListener {
	private TabHost owner;
	private boolean scales;
	private boolean updating;
	JComboBox firstButton, secondButton, thirdButton, optionalButton;
	JTextField fourthButton;
	JButton statusLabel;
	volatile boolean playing;

	PlaybackTab(TabHost owner, boolean scales) {
		this.owner = owner;
		this.scales = scales;
		firstButton = new JComboBox(Settings3.noteNames);
		firstButton.setSelectedIndex(scales ? Settings3.leftOffset : Settings3.rightOffset);
		secondButton = new JComboBox(scales ? Settings3.scaleNames : Settings3.chordNames);
		thirdButton = new JComboBox(Settings3.instruments);
		optionalButton = new JComboBox();
		optionalButton.setEnabled(scales);
		optionalButton.setVisible(scales);
		fourthButton = new JTextField(24);
		fourthButton.setEditable(false);
		statusLabel = new JButton(StringDecoder.decode(new EncodedString(new long[]{-4911285143933746895L, 8864061909583242098L}).toString()));
		final GridBagLayout gbl = new GridBagLayout();
		final GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gbl);
		final String[] labels = {new EncodedString(new long[]{7311135858163388718L, -1326587141449950784L}).toString(), scales ? new EncodedString(new long[]{-7991154120669632393L, 5110174028948544364L}).toString() : new EncodedString(new long[]{5681169233245659377L, -6679590121340973708L}).toString(), new EncodedString(new long[]{-7539168239478528867L, -6230202304146421046L, -5958863781664710869L}).toString(), new EncodedString(new long[]{5645569532203809163L, -3694937071160488227L, -1822155913811900269L}).toString(),
				new EncodedString(new long[]{2925363154950209338L, 6011241688156395411L}).toString()};
		final JComponent[] fields = {firstButton, secondButton, thirdButton, optionalButton, fourthButton};
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets.left = 5;
		gbc.insets.top = 5;

		for (int i = 0; i < fields.length; i++) {
			final JLabel label = new JLabel(StringDecoder.decode(labels[i]) + ": ");
			label.setVisible(fields[i].isVisible());
			gbc.gridx = 0;
			gbc.gridy = i;
			gbc.weightx = 0;
			gbl.setConstraints(label, gbc);
			add(label);
			gbc.gridx = 1;
			gbc.weightx = 1;
			gbc.insets.right = 5;
			gbl.setConstraints(fields[i], gbc);
			add(fields[i]);
		}

		gbc.gridy = fields.length;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets.bottom = 5;
		gbl.setConstraints(statusLabel, gbc);
		add(statusLabel);
		update();
		firstButton.addActionListener(this);
		secondButton.addActionListener(this);
		thirdButton.addActionListener(this);
		optionalButton.addActionListener(this);
		statusLabel.addActionListener(this);
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (e.getSource() == statusLabel) {
			if (playing) {
				playing = false;
			} else {
				new Thread(new PlaybackRunner(owner, scales)).start();
			}
		} else if (!updating) {
			update();
		}
	}

	/** Takes the choices of the tab into Settings3 and shows the notes. */
	private void update() {
		updating = true;
		String[] notes;

		if (scales) {
			Settings3.leftOffset = firstButton.getSelectedIndex();
			Settings3.leftIndex = thirdButton.getSelectedIndex();

			// a new scale has its own degrees and starts on the first
			if (Settings3.leftIntervalIndex != secondButton.getSelectedIndex() || optionalButton.getItemCount() == 0) {
				Settings3.leftIntervalIndex = secondButton.getSelectedIndex();
				optionalButton.removeAllItems();

				for (int i = 1; i <= Settings3.leftIntervals[Settings3.leftIntervalIndex].length; i++) {
					optionalButton.addItem(String.valueOf(i));
				}
			}

			Settings3.leftStep = optionalButton.getSelectedIndex();
			notes = Settings3.leftNotes = Settings3.scaleNotes();
		} else {
			Settings3.rightOffset = firstButton.getSelectedIndex();
			Settings3.rightIntervalIndex = secondButton.getSelectedIndex();
			Settings3.rightIndex = thirdButton.getSelectedIndex();
			notes = Settings3.rightNotes = Settings3.chordNotes();
		}

		fourthButton.setText(String.join(" ", notes));
		updating = false;
	}
}
