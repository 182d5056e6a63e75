package unnamed;

import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Control panel of the Single Wave view: volume, pan, the effects of the open wave with the dry and wet mix
 * of the selected one, and the channel buttons. The host applies what is typed into the fields.
 */
public final class EffectSettingsPanel extends JPanel {

	public JTextField gainField, panField, wetField, dryField;

	public float gainDb, level, inputGain, outputGain;

	public JRadioButton leftChannelButton, rightChannelButton, bothChannelsButton;

	public EffectListView effectList;

	public EffectSettingsPanel() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		gainField = addField(new EncodedString(new long[]{1264655396864289736L, 8207354416268482410L}).toString(), new EncodedString(new long[]{-6383819112114259747L, -3209535273238202775L}).toString());
		bind(gainField, new FloatStepDownAction(this), new IncreaseByTenthAction(this), new DecreaseByOneAction(this), new IncreaseByOneAction(this));
		panField = addField(new EncodedString(new long[]{-2490346876032242108L, -3848711424738163179L}).toString(), new EncodedString(new long[]{-6168010883773021199L, 2201166612948760908L}).toString());
		bind(panField, new DecrementPanAction(this), new IncrementPanAction(this), new DecreasePanByTenAction(this), new IncreasePanByTenAction(this));
		effectList = new EffectListView();
		add(new JScrollPane(effectList));
		wetField = addField(new EncodedString(new long[]{-5090215157939979071L, 9069871255302893137L}).toString(), new EncodedString(new long[]{-1794813528918830904L, 1034314024335489264L}).toString());
		bind(wetField, new DecrementWetAction(this), new PercentIncrementAction(this), new PercentCoarseDownAction(this), new PercentCoarseUpAction(this));
		dryField = addField(new EncodedString(new long[]{3676910341126844522L, -8949796702485619206L}).toString(), new EncodedString(new long[]{-6168010883773021199L, 2201166612948760908L}).toString());
		bind(dryField, new AltPercentDownAction(this), new AltPercentUpAction(this), new DecreaseByTenAction(this), new IncreaseByTenAction(this));
		leftChannelButton = new JRadioButton(StringDecoder.decode(new EncodedString(new long[]{-8211205966436332745L, 6584736608923444878L}).toString()));
		rightChannelButton = new JRadioButton(StringDecoder.decode(new EncodedString(new long[]{-8834112121309279823L, 2915896631037988393L}).toString()));
		bothChannelsButton = new JRadioButton(StringDecoder.decode(new EncodedString(new long[]{3066887239544169529L, 7154199055849786297L}).toString()), true);
		ButtonGroup group = new ButtonGroup();
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JRadioButton[] buttons = {leftChannelButton, rightChannelButton, bothChannelsButton};
		for (int i = 0; i < buttons.length; i++) {
			group.add(buttons[i]);
			row.add(buttons[i]);
		}
		add(row);
		gainDb = 0.0f;
		level = 0.0f;
		inputGain = 1.0f;
		outputGain = 1.0f;
		setEffects(null, 0);
	}

	private JTextField addField(String label, String value) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		row.add(new JLabel(StringDecoder.decode(label)));
		JTextField field = new JTextField(value, 5);
		row.add(field);
		add(row);
		return field;
	}

	private static void bind(JTextField field, Action down, Action up, Action pageDown, Action pageUp) {
		Action[] actions = {down, up, pageDown, pageUp};
		int[] keys = {KeyEvent.VK_DOWN, KeyEvent.VK_UP, KeyEvent.VK_PAGE_DOWN, KeyEvent.VK_PAGE_UP};
		String[] names = {new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString(),
			new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString(),
			new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L, 8159988733849358658L}).toString(),
			new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString()};
		for (int i = 0; i < 4; i++) {
			field.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keys[i], 0), names[i]);
			field.getActionMap().put(names[i], actions[i]);
		}
	}

	/** Volume in dB; the text is set later on the event thread when updateText is set. */
	public final void setGainDb(float value, boolean updateText) {
		gainDb = value;
		if (updateText) SwingUtilities.invokeLater(new SetFloatTextTask(this, value));
	}

	/** Pan, -1 to 1. */
	public final void setLevel(float value, boolean updateText) {
		level = value;
		if (updateText) SwingUtilities.invokeLater(new SetPanPercentTask(this, value));
	}

	/** Dry mix of the selected effect, 0 to 1. */
	public final void setInputGain(float value, boolean updateText) {
		inputGain = value;
		if (updateText) SwingUtilities.invokeLater(new SetDryPercentTask(this, value));
	}

	/** Wet mix of the selected effect, 0 to 1. */
	public final void setOutputGain(float value, boolean updateText) {
		outputGain = value;
		if (updateText) SwingUtilities.invokeLater(new SetWetPercentTask(this, value));
	}

	/** Shows the effects (EffectChannel objects, or null for none) and selects one. */
	public final void setEffects(Vector effects, int selected) {
		if (effects == null) effects = new Vector(0);
		effectList.effects = effects;
		effectList.refresh();
		if (selected >= 0 && selected < effects.size()) effectList.setSelectedIndex(selected);
		boolean mix = effects.size() > 0 && !effectList.isSelectionEmpty()
			&& ((EffectChannel)effects.get(effectList.getSelectedIndex())).getEffect().allowsDryWetMix();
		wetField.setEnabled(mix);
		dryField.setEnabled(mix);
	}

	/** Selects the channel button: 0 left, 1 right, else both. */
	public final void setChannelMode(byte mode) {
		leftChannelButton.setSelected(mode == 0);
		rightChannelButton.setSelected(mode == 1);
		bothChannelsButton.setSelected(mode != 0 && mode != 1);
	}
}
