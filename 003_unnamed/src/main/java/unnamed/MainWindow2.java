package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * The Groups dialog of the multitrack view: named groups of tracks, each with a color and an aux channel that its
 * tracks are sent to, and whether the tracks are also kept in the master channel. The controls are named after their
 * place in the tab order; the keep control is enabled only for a group with an aux channel.
 */
final class MainWindow2 extends JDialog implements ActionListener {
	JComboBox firstControl;        // the groups
	JButton secondControl;         // add a group
	JButton thirdControl;          // rename the group
	JButton fourthControl;         // remove the group
	JList fifthControl;            // the tracks, the selected ones in the group
	JButton sixthControl;          // all tracks
	JButton seventhControl;        // no tracks
	JButton eighthControl;         // color
	JButton ninthControl;          // no color
	JCheckBox tenthControl;        // aux channel
	JTextField eleventhControl;    // aux volume
	JTextField twelfthControl;     // aux pan
	JCheckBox thirteenthControl;   // keep in the master channel
	JButton fourteenthControl;     // aux effects
	JButton fifteenthControl;      // OK
	JButton sixteenthControl;      // Cancel

	private Document2 owner;
	private RecordList edited = new RecordList();
	private int shown = -1;

	MainWindow2(Document2 owner) {
		this.owner = owner;
		edited.copyFrom(owner.groups);
		setTitle(StringDecoder.decode(new EncodedString(new long[]{-8425033743990493942L, -7876331733757250394L}).toString()));
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		firstControl = new JComboBox();
		secondControl = button(StringDecoder.decode(new EncodedString(new long[]{3723867503095285400L, 2486140091228953113L}).toString()));
		thirdControl = button(StringDecoder.decode(new EncodedString(new long[]{-1199850945270223172L, 2872668617472518776L}).toString()));
		fourthControl = button(StringDecoder.decode(new EncodedString(new long[]{-8390232143601258118L, 7234263301356788092L}).toString()));
		String[] names = new String[50];
		for (int i = 0; i < 50; i++) names[i] = owner.channels.get(i).nameField.getText();
		fifthControl = new JList(names);
		fifthControl.setVisibleRowCount(12);
		fifthControl.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{7586355705245746691L, -448271052192870255L, 8465939818803879425L, 701916112631314584L, -2151814917544600046L, -4880214696848286414L}).toString()));
		sixthControl = button(StringDecoder.decode(new EncodedString(new long[]{7721297603724942232L, 1378132874044940523L}).toString()));
		seventhControl = button(StringDecoder.decode(new EncodedString(new long[]{-8032845109112699332L, -8170652758517370736L}).toString()));
		eighthControl = button(StringDecoder.decode(new EncodedString(new long[]{-6544645419887254396L, 7526817339850353846L}).toString()));
		ninthControl = button(StringDecoder.decode(new EncodedString(new long[]{-8285993550007671396L, -4064059529001168630L, -3235933093485093456L}).toString()));
		tenthControl = new JCheckBox(StringDecoder.decode(new EncodedString(new long[]{-4524214957966691810L, 5713088817303308449L, -6782234774079843744L}).toString()));
		tenthControl.addActionListener(this);
		eleventhControl = new JTextField(5);
		eleventhControl.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-1414888396448555260L, 1716183645389147515L, -264119429953959056L, -1464232787045095478L, -621989455586675965L}).toString()));
		twelfthControl = new JTextField(5);
		twelfthControl.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-2550264597993500720L, 7200802819838012195L, -8077336165271665085L, 7067539809656267259L, 2223104631042602205L}).toString()));
		thirteenthControl = new JCheckBox(StringDecoder.decode(new EncodedString(new long[]{8088228159902738078L, 6993179832003343843L, 8057707887353269651L, -1539396751360797618L, -1779248074275919752L}).toString()));
		fourteenthControl = button(StringDecoder.decode(new EncodedString(new long[]{-6252911865833842839L, 7043510963420796949L, 680462978974166076L}).toString()));
		fifteenthControl = button(StringDecoder.decode(new EncodedString(new long[]{-1516551015147544818L, 6626820730819382029L}).toString()));
		sixteenthControl = button(StringDecoder.decode(new EncodedString(new long[]{1332381679313209000L, -1710160689451150567L}).toString()));

		JPanel left = new JPanel(new GridLayout(4, 1, 5, 5));
		left.add(firstControl);
		left.add(secondControl);
		left.add(thirdControl);
		left.add(fourthControl);
		JPanel tracks = new JPanel(new BorderLayout(5, 5));
		tracks.add(new JScrollPane(fifthControl), BorderLayout.CENTER);
		JPanel all = new JPanel(new GridLayout(1, 2, 5, 5));
		all.add(sixthControl);
		all.add(seventhControl);
		tracks.add(all, BorderLayout.SOUTH);
		JPanel right = new JPanel(new GridLayout(0, 2, 5, 5));
		right.add(eighthControl);
		right.add(ninthControl);
		right.add(tenthControl);
		right.add(new JLabel());
		right.add(new JLabel(StringDecoder.decode(new EncodedString(new long[]{-8733865242067004856L, -2439650614529782056L, -7117772155258287759L}).toString())));
		right.add(eleventhControl);
		right.add(new JLabel(StringDecoder.decode(new EncodedString(new long[]{1055755386937057764L, 1966595333603462736L}).toString())));
		right.add(twelfthControl);
		right.add(thirteenthControl);
		right.add(fourteenthControl);
		right.add(fifteenthControl);
		right.add(sixteenthControl);
		JPanel content = new JPanel(new BorderLayout(5, 5));
		content.add(left, BorderLayout.WEST);
		content.add(tracks, BorderLayout.CENTER);
		content.add(right, BorderLayout.EAST);
		setContentPane(content);

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), new EncodedString(new long[]{-8254596384819312997L, -160685603891139109L}).toString());
		getRootPane().getActionMap().put(new EncodedString(new long[]{-8254596384819312997L, -160685603891139109L}).toString(), new DisposeAction2(this));
		setFocusTraversalPolicy(new MainFocusPolicy(this));
		refill(edited.size() > 0 ? 0 : -1);
		pack();
	}

	private JButton button(String text) {
		JButton b = new JButton(text);
		b.addActionListener(this);
		return b;
	}

	private EffectState group(int i) {
		return (EffectState) edited.get(i);
	}

	/** Lists the groups and shows group i in the controls; -1 for none. */
	private void refill(int i) {
		firstControl.removeActionListener(this);
		firstControl.removeAllItems();
		for (int k = 0; k < edited.size(); k++) firstControl.addItem(group(k).settings.name);
		if (i >= 0) firstControl.setSelectedIndex(i);
		firstControl.addActionListener(this);
		show(i);
	}

	/** Shows group i in the controls; -1 for none. */
	private void show(int i) {
		shown = i;
		boolean any = i >= 0;
		Component[] controls = {thirdControl, fourthControl, fifthControl, sixthControl, seventhControl, eighthControl, ninthControl,
				tenthControl, eleventhControl, twelfthControl, thirteenthControl, fourteenthControl};
		for (int c = 0; c < controls.length; c++) controls[c].setEnabled(any);
		fifthControl.clearSelection();
		if (!any) return;
		EffectState g = group(i);
		int[] selected = new int[g.values.size()];
		for (int k = 0; k < selected.length; k++) selected[k] = g.getValue(k);
		fifthControl.setSelectedIndices(selected);
		eighthControl.setBackground(g.color);
		tenthControl.setSelected(g.linked);
		eleventhControl.setText(Float.toString(g.settings.shift));
		twelfthControl.setText(Integer.toString(Math.round(g.settings.pan * 100f)));
		thirteenthControl.setSelected(g.values.size() > 0 && g.getFlag(0));
		thirteenthControl.setEnabled(g.linked);
	}

	/** Keeps the controls in the group shown. */
	private boolean store() {
		if (shown < 0) return true;
		EffectState g = group(shown);
		try {
			g.settings.setShift(Float.parseFloat(eleventhControl.getText()), false);
			g.settings.setPan(Float.parseFloat(twelfthControl.getText()) / 100f, false);
		} catch (NumberFormatException e) {
			ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-5954089041471838317L, 8191985841473828065L, -4151805737040379054L, -6934179569355982130L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
			return false;
		}
		while (g.values.size() > 0) g.removeAt(0);
		int[] selected = fifthControl.getSelectedIndices();
		for (int k = 0; k < selected.length; k++) g.insertValue(selected[k], thirteenthControl.isSelected(), k);
		g.linked = tenthControl.isSelected();
		return true;
	}

	/** Asks for a group name; null when cancelled. */
	private String askName(String name) {
		InputDialog dialog = new InputDialog(this);
		dialog.input.setText(name);
		dialog.setModal(true);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		return dialog.confirmed && dialog.input.getText().length() > 0 ? dialog.input.getText() : null;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == firstControl) {
			if (firstControl.getSelectedIndex() != shown && store()) show(firstControl.getSelectedIndex());
		} else if (source == secondControl) {
			String name = askName("");
			if (name == null || !store()) return;
			EffectState g = new EffectState();
			g.settings.name = name;
			edited.add(g);
			refill(edited.size() - 1);
		} else if (source == thirdControl) {
			String name = askName(group(shown).settings.name);
			if (name == null || !store()) return;
			group(shown).settings.name = name;
			refill(shown);
		} else if (source == fourthControl) {
			edited.remove(shown);
			refill(edited.size() > 0 ? 0 : -1);
		} else if (source == sixthControl) {
			fifthControl.setSelectionInterval(0, 49);
		} else if (source == seventhControl) {
			fifthControl.clearSelection();
		} else if (source == eighthControl) {
			Color color = JColorChooser.showDialog(this, StringDecoder.decode(new EncodedString(new long[]{-6544645419887254396L, 7526817339850353846L}).toString()), group(shown).color);
			if (color != null) group(shown).color = color;
			eighthControl.setBackground(group(shown).color);
		} else if (source == ninthControl) {
			group(shown).color = null;
			eighthControl.setBackground(null);
		} else if (source == tenthControl) {
			thirteenthControl.setEnabled(tenthControl.isSelected());
		} else if (source == fourteenthControl) {
			owner.showChannel(group(shown).settings);
		} else if (source == fifteenthControl) {
			if (!store()) return;
			AudioTools.pushHistory(new Object[] {owner.groups}, StringDecoder.decode(new EncodedString(new long[]{6585047036349042651L, 3881263508527608283L, -7351177181958535459L}).toString()), 0);
			owner.groups.copyFrom(edited);
			SynthManager.toggleTarget.setSaved(false);
			dispose();
		} else if (source == sixteenthControl) {
			dispose();
		}
	}
}
