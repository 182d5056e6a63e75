package unnamed;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The header of one track of the multitrack view: its name, the mute, solo and record buttons, volume (dB) and pan,
 * the buttons of its four envelope lanes (volume, pan, wet and dry mix of the selected effect) and its effects with
 * the wet and dry mix of the selected one.
 * The buttons and fields report to the view.
 */
public final class TrackHeader extends JPanel {
	public JTextField nameField;
	public ColoredButton firstButton, secondButton, thirdButton;
	public boolean firstToggle, secondToggle, thirdToggle;
	public ColoredButton firstLane, secondLane, thirdLane, fourthLane;
	public JTextField volumeField, panField, effectVolumeField, effectPanField;
	public float volume, pan, effectVolume, effectPan;
	public JComboBox effectList;

	private JPanel row;

	public TrackHeader(int index, ActionListener listener) {
		super(new GridLayout(3, 1));
		setPreferredSize(new Dimension(250, Settings.pageTrackHeight));

		nextRow();
		nameField = new JTextField(StringDecoder.decode(new EncodedString(new long[]{-567666234502943604L, -1827236180672825402L}).toString()) + " " + (index + 1), 10);
		nameField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-5946917539838079568L, -6692205586699008821L, 4957278088821709318L, -2365746513311649030L, 3005536011944002798L}).toString()));
		nameField.addActionListener(listener);
		row.add(nameField);
		firstButton = button(StringDecoder.decode(new EncodedString(new long[]{-7588674450172194222L, -4579643500833270424L}).toString()), StringDecoder.decode(new EncodedString(new long[]{4653759081692126897L, -5179462391545263361L}).toString()), listener);
		secondButton = button(StringDecoder.decode(new EncodedString(new long[]{5475382244638341840L, -4222129130796805710L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-5910974695795253009L, -2757605321651099174L}).toString()), listener);
		thirdButton = button(StringDecoder.decode(new EncodedString(new long[]{-5925332574684856645L, -8286683062358855733L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-3960008128492274357L, -6429864545929020440L}).toString()), listener);

		nextRow();
		volumeField = field(StringDecoder.decode(new EncodedString(new long[]{-8733865242067004856L, -2439650614529782056L, -7117772155258287759L}).toString()), listener);
		panField = field(StringDecoder.decode(new EncodedString(new long[]{1055755386937057764L, 1966595333603462736L}).toString()), listener);
		firstLane = button(StringDecoder.decode(new EncodedString(new long[]{2784038555188834063L, 52344011904082476L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-5948668605756957379L, 669424036562961197L, -2902129326992190265L}).toString()), listener);
		secondLane = button(StringDecoder.decode(new EncodedString(new long[]{8166725934087849617L, -7673932133571014929L}).toString()), StringDecoder.decode(new EncodedString(new long[]{2374687426685188507L, -28864702567797059L, -3901447046092754601L}).toString()), listener);
		thirdLane = button(StringDecoder.decode(new EncodedString(new long[]{-4261990699197519068L, 5617934998486879573L}).toString()), StringDecoder.decode(new EncodedString(new long[]{1560683403390580516L, -8802784623227660258L, 548446567354606097L, -2389312583122475339L, -6304471118825847460L, -1189862203301903123L}).toString()), listener);
		fourthLane = button(StringDecoder.decode(new EncodedString(new long[]{485356618176329109L, 6204041556765499781L}).toString()), StringDecoder.decode(new EncodedString(new long[]{6359443172257100429L, -946965951934449416L, 2652101081280717451L, 6655388456481100916L, 2835367707726381973L, 8226164852711056460L}).toString()), listener);

		nextRow();
		effectList = new JComboBox();
		effectList.setPreferredSize(new Dimension(100, 22));
		effectList.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-2813880625298231623L, 7969662166872597507L, 8361581343095332573L, 4328611368066741269L}).toString()));
		effectList.addActionListener(listener);
		row.add(effectList);
		effectVolumeField = field(StringDecoder.decode(new EncodedString(new long[]{6721482783258877948L, -5783748805907180536L, -384631532612879398L, 3707121283869554690L, 9069285287226118185L}).toString()), listener);
		effectPanField = field(StringDecoder.decode(new EncodedString(new long[]{1381415442951192293L, 5133372970377838996L, 6299432151645940718L, -6336258985519610575L, -847243456209742810L}).toString()), listener);

		setVolume(0f, true);
		setPan(0f, true);
		setEffectVolume(0f, true);
		setEffectPan(0f, true);
	}

	private void nextRow() {
		row = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 1));
		add(row);
	}

	private ColoredButton button(String text, String tip, ActionListener listener) {
		ColoredButton b = new ColoredButton(text);
		b.setToolTipText(tip);
		b.setMargin(new Insets(1, 3, 1, 3));
		b.selectedColor = SynthManager.LIGHT_GREEN;
		b.normalColor = SynthManager.DARK_GREEN;
		b.setHighlighted(false);
		b.addActionListener(listener);
		row.add(b);
		return b;
	}

	private JTextField field(String tip, ActionListener listener) {
		JTextField f = new JTextField(4);
		f.setToolTipText(tip);
		f.addActionListener(listener);
		row.add(f);
		return f;
	}

	public final void toggleFirst() {
		firstToggle = !firstToggle;
		firstButton.setHighlighted(firstToggle);
	}

	public final void toggleSecond() {
		secondToggle = !secondToggle;
		secondButton.setHighlighted(secondToggle);
	}

	public final void toggleThird() {
		thirdToggle = !thirdToggle;
		thirdButton.setHighlighted(thirdToggle);
	}

	public final void setVolume(float value, boolean updateText) {
		volume = value;
		if (updateText) volumeField.setText(Float.toString(value));
	}

	public final void setPan(float value, boolean updateText) {
		pan = value;
		if (updateText) panField.setText(Integer.toString(Math.round(value * 100f)));
	}

	public final void setEffectVolume(float value, boolean updateText) {
		effectVolume = value;
		if (updateText) effectVolumeField.setText(Integer.toString(Math.round(value * 100f)));
	}

	public final void setEffectPan(float value, boolean updateText) {
		effectPan = value;
		if (updateText) effectPanField.setText(Integer.toString(Math.round(value * 100f)));
	}

	/** Shows the names of the effects, the one at selected chosen, and its volume and pan. */
	public final void syncEffect(Vector effects, int selected) {
		effectList.removeAllItems();
		for (int i = 0; i < effects.size(); i++)
			effectList.addItem((i + 1) + " " + ((EffectChannel) effects.get(i)).getName());
		if (selected >= 0 && selected < effects.size()) {
			effectList.setSelectedIndex(selected);
			setEffectVolume(((EffectChannel) effects.get(selected)).getVolume(), true);
			setEffectPan(((EffectChannel) effects.get(selected)).getPan(), true);
		}
	}
}
