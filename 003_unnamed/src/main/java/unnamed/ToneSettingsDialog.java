/*
 * Builds a modal dialog that edits an AudioProcessor's pitch, linked pitch, buffer size, fade time
 * and sustain, plus a cutoff value when the object is exactly an ExportOptions, and writes each
 * change straight into that object as the user edits. Each numeric setting has a text field and a
 * slider kept in step by actionPerformed (Enter in a field, buttons, combos), focusLost (leaving a
 * field) and stateChanged (slider moves), and each pitch also has a 25-entry semitone combo. The
 * constructor lays out the grid first, then stores settings and loads its values into the
 * controls, whose listeners fire and write back into settings. Two flags stop the combo and slider
 * handlers from echoing each other's updates. OK or Cancel sets accepted and disposes the dialog,
 * and isAccepted reports the result.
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
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One instance is the listener for every control, so each handler picks its branch by comparing
 * e.getSource() with the component fields; a new control needs its own branch here as well as its
 * listener registration in the constructor.
 */
public final class ToneSettingsDialog extends JDialog
implements ActionListener, FocusListener,
ItemListener, ChangeListener {

	// Frequency ratio of one semitone
	private static final double SEMITONE_RATIO = Math.pow(2.0, 0.08333333333333333);

	/**
	 * Pitch has three views kept in step: the combo index (12 + semitones, 0..24), the slider
	 * position (ratio × 1000, 500..2000) and the field text (ratio × 100, a percentage). The
	 * linked pitch controls use the same three scales.
	 */
	JComboBox pitchCombo = null;
	JTextField pitchField = null;
	JSlider pitchSlider = null;
	JComboBox linkedPitchCombo = null;
	JTextField linkedPitchField = null;
	JSlider linkedPitchSlider = null;
	/**
	 * The cutoff field holds the value itself (20..20000), while the slider holds 1000 ·
	 * log(cutoff / 20) / log(1000), so its 0..1000 range is logarithmic.
	 */
	JTextField cutoffField = null;
	JSlider cutoffSlider = null;
	JComboBox bufferSizeCombo = null;
	/**
	 * Fade time is shown as the stored value × 1000 (10..110) and sustain as × 100 (75..95), in
	 * both the field and the slider.
	 */
	JTextField fadeField = null;
	JSlider fadeSlider = null;
	JTextField sustainField = null;
	JSlider sustainSlider = null;
	JCheckBox linkCheckBox = null;
	JButton okButton = null;
	JButton cancelButton = null;
	/**
	 * Edited in place: every handler writes into this object at once, so it holds the dialog's
	 * edits even when Cancel closes it, and only accepted tells the two outcomes apart.
	 */
	private AudioProcessor settings = null;
	/**
	 * Within this class only the OK branch of actionPerformed sets it true.
	 */
	public boolean accepted = false;
	/**
	 * When false, the next pitchCombo action leaves the slider alone. Code that sets the combo
	 * from the slider or field clears it first, and the combo handler sets it back to true;
	 * without it, choosing the nearest semitone would snap the slider away from the value just
	 * set.
	 */
	private boolean pitchSliderSync = false;
	/**
	 * Same role as pitchSliderSync for the linked pitch combo and slider.
	 */
	private boolean linkedPitchSync = false;

	public final boolean isAccepted() {
		return accepted;
	}

	/**
	 * settings must not be null, because its class is read before anything else. The rows are
	 * built top to bottom; the values are loaded only after all components and listeners exist.
	 */
	public ToneSettingsDialog(final AudioProcessor settings){

		// Created first so it can be bound below as the window-wide key action on cancelButton.
		EscapeAction escUsed = new EscapeAction(this);

		// The title depends on whether settings is exactly ExportOptions. Here and throughout the
		// constructor classes are compared with ==, so a subclass of ExportOptions or
		// ExportSettings takes the other branch.
		if (settings.getClass() == ExportOptions.class) {
			setTitle(StringDecoder.decode(new EncodedString(new long[]{6104994407648033116L, 493821768652446086L, 393159711627256412L}).toString()));
		}
		else {
			setTitle(StringDecoder.decode(new EncodedString(new long[]{-8886323978326536668L, 1175067197916474997L}).toString()));
		}

		// Being modal, showing the dialog blocks the caller until dispose() runs in
		// actionPerformed, after which isAccepted can be read.
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// Grid
		GridBagLayout layout = new GridBagLayout();
		// One constraints object is reused for every component. setConstraints stores a copy, so
		// later edits to gridx, weightx or insets only affect components registered after them.
		GridBagConstraints constraints = new GridBagConstraints();
		getContentPane().setLayout(layout);

		// Pitch Label
		String pitchTitle = StringDecoder.decode(new EncodedString(new long[]{-1559817413079748526L, 7608415673431628300L}).toString()) +
				new EncodedString(new long[]{-3093326473377800454L, -5834595980158965724L}).toString();

		// For exactly ExportSettings the label text is swapped here, and further down the pitch
		// label and combo are hidden.
		if (settings.getClass() == ExportSettings.class) {
			pitchTitle = StringDecoder.decode(new EncodedString(new long[]{-8886323978326536668L, 1175067197916474997L}).toString()) +
					new EncodedString(new long[]{-3093326473377800454L, -5834595980158965724L}).toString();
		}

		JLabel pitchNameLabel = new JLabel(pitchTitle);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 0;
		// weighty, fill, anchor and the top and left insets are set once here and carry through
		// every later component, because the object is never reset.
		constraints.weighty = 1.0;
		constraints.insets.top = 5;
		constraints.insets.left = 5;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		layout.setConstraints(pitchNameLabel, constraints);
		getContentPane().add(pitchNameLabel);

		// Pitch Label
		if (settings.getClass() == ExportSettings.class) {
			pitchNameLabel.setVisible(false);
		}

		// Pitch Combo Box
		String[] pitchArray = new String[] {new EncodedString(new long[]{-1884581251532410289L, -6645258671394917368L}).toString(),
				new EncodedString(new long[]{7518377836889051825L, 547215452164218806L}).toString(),
				new EncodedString(new long[]{-7523181052620732488L, 860389607422960458L}).toString(),
				new EncodedString(new long[]{8547569559205140799L, -4846057737676567945L}).toString(),
				new EncodedString(new long[]{6923757186821713202L, 6636126188792531480L}).toString(),
				new EncodedString(new long[]{8927414827963202914L, -5514903428246244984L}).toString(),
				new EncodedString(new long[]{2290513228820820258L, -1942204895278808738L}).toString(),
				new EncodedString(new long[]{-8731724303688479991L, 2916654182944537191L}).toString(),
				new EncodedString(new long[]{-2486218651526165409L, -1348231978170193184L}).toString(),
				new EncodedString(new long[]{-4385997153343202671L, -4955234417098324582L}).toString(),
				new EncodedString(new long[]{-5101352723529378600L, -5831582775725658529L}).toString(),
				new EncodedString(new long[]{-5209512088515571984L, 5345947068056679645L}).toString(),
				new EncodedString(new long[]{-6374141229740989561L, 7774471513990413364L}).toString(),
				new EncodedString(new long[]{-475982027931315444L, 4477600367947109426L}).toString(),
				new EncodedString(new long[]{-3749946324048161125L, 6123681821100149744L}).toString(),
				new EncodedString(new long[]{177900226437594466L, -8518609953082925245L}).toString(),
				new EncodedString(new long[]{6807650954667182499L, 9198834125833870837L}).toString(),
				new EncodedString(new long[]{8919593029171425613L, 7839762744737851580L}).toString(),
				new EncodedString(new long[]{2740953174129190069L, 6910976713266800103L}).toString(),
				new EncodedString(new long[]{1250899327291978470L, -5285292355019000216L}).toString(),
				new EncodedString(new long[]{6830569403019718633L, 6065554982473217525L}).toString(),
				new EncodedString(new long[]{6542002109501850143L, -6369446435943560086L}).toString(),
				new EncodedString(new long[]{1958384327057080419L, 6208579132109186219L}).toString(),
				new EncodedString(new long[]{8131499982193117320L, 2781028051799578188L}).toString(),
				new EncodedString(new long[]{4062624730066393548L, -4128216644506813829L}).toString()
		};
		pitchCombo = new JComboBox(pitchArray);
		// Index 12 is zero semitones, ratio 1.0. It is set before the listener is added, so no
		// action fires during setup.
		pitchCombo.setSelectedIndex(12);
		pitchCombo.addActionListener(this);
		pitchCombo.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{3747812079519745795L, -1195734040587302032L, -7210531229257844036L, -2368787799176596657L}).toString()));
		constraints.gridx = 1;
		layout.setConstraints(pitchCombo, constraints);
		getContentPane().add(pitchCombo);

		// Pitch Combo Box
		if (settings.getClass() == ExportSettings.class) {
			pitchCombo.setVisible(false);
		}

		// OK Button
		okButton = new JButton(new EncodedString(new long[]{-7778348488499009937L, -3154271457178562627L}).toString());
		okButton.addActionListener(this);
		// OK takes column 3 of row 0 and Cancel column 3 of row 1; the right inset of 5 is given
		// only to these two and cleared again for the next row.
		constraints.gridx = 3;
		constraints.insets.right = 5;
		layout.setConstraints(okButton, constraints);
		getContentPane().add(okButton);

		// Pitch Value Label
		String pitchNameTitle = StringDecoder.decode(new EncodedString(new long[]{-5431184026988018601L, 1096392825531097090L}).toString()) +
				new EncodedString(new long[]{-7371831933740866576L, -6054127936181927708L}).toString();

		if (settings.getClass() == ExportSettings.class) {
			pitchNameTitle = StringDecoder.decode(new EncodedString(new long[]{-8886323978326536668L, 1175067197916474997L}).toString()) +
					new EncodedString(new long[]{-7371831933740866576L, -6054127936181927708L}).toString();
		}

		JLabel pitchValue = new JLabel(pitchNameTitle);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.insets.right = 0;
		layout.setConstraints(pitchValue, constraints);
		getContentPane().add(pitchValue);

		// Pitch Text Field
		pitchField = new JTextField(5);
		// Starting text only; it is replaced from settings.getPitch() once the values are loaded
		// at the end of the constructor.
		pitchField.setText(new EncodedString(new long[]{2667273136401646747L, -1919147259859802255L}).toString());
		pitchField.addActionListener(this);
		pitchField.addFocusListener(this);
		pitchField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{160937095266205866L, -190132619290032346L, -3507221542637768867L, 1421282242899850201L}).toString()));

		if (settings.getClass() == ExportSettings.class) {
			pitchField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{3627734467711400198L, 5527717688559800659L, 7070046624739499134L, 7128018164563520978L, -6776725420306325811L, -3073227968636488616L}).toString()));
		}

		constraints.gridx = 1;
		layout.setConstraints(pitchField, constraints);
		getContentPane().add(pitchField);

		// The same table is shared by pitchSlider and linkedPitchSlider. Its keys are slider
		// positions (ratio × 1000), so the entry at 1000 marks ratio 1.0.
		Hashtable sliderLabels = new Hashtable();
		sliderLabels.put(500, new LabelText(new EncodedString(new long[]{2496059574605956065L, 1419665962456068100L}).toString()));
		sliderLabels.put(1000, new LabelText(new EncodedString(new long[]{-3408264088648585658L, -5111933862290220387L}).toString()));
		sliderLabels.put(1500, new LabelText(new EncodedString(new long[]{7740185289904710145L, -5737099724918073828L}).toString()));
		sliderLabels.put(2000, new LabelText(new EncodedString(new long[]{1784813841833796837L, 4135702971456112925L}).toString()));

		// Pitch Slider
		pitchSlider = new JSlider(0, 500, 2000, 1000);
		pitchSlider.setMajorTickSpacing(500);
		pitchSlider.setMinorTickSpacing(100);
		pitchSlider.setPaintTicks(true);
		pitchSlider.setPaintLabels(true);
		pitchSlider.setLabelTable(sliderLabels);
		pitchSlider.addChangeListener(this);
		pitchSlider.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{160937095266205866L, -190132619290032346L, -3507221542637768867L, 1421282242899850201L}).toString()));

		if (settings.getClass() == ExportSettings.class) {
			pitchSlider.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{3627734467711400198L, 5527717688559800659L, 7070046624739499134L, 7128018164563520978L, -6776725420306325811L, -3073227968636488616L}).toString()));
		}

		constraints.gridx = 2;
		// The slider column takes all spare width (weightx 1), while the label, field and button
		// columns are set back to weightx 0.
		constraints.weightx = 1.0;
		layout.setConstraints(pitchSlider, constraints);
		getContentPane().add(pitchSlider);

		// Cancel Button
		cancelButton = new JButton(new EncodedString(new long[]{3854692555234164281L, 5823442239208950611L}).toString());
		cancelButton.addActionListener(this);
		// The binding is in the WHEN_IN_FOCUSED_WINDOW input map, so the keystroke runs escUsed
		// whichever control has focus; the same key string ties the input map to the action map
		// entry below.
		cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(new EncodedString(new long[]{-8275135799570142461L, 3283346409224605952L}).toString()),
				new EncodedString(new long[]{2154787715327652811L, -832153199641124187L, 6157313673389108489L}).toString());
		cancelButton.getActionMap().put(new EncodedString(new long[]{2154787715327652811L, -832153199641124187L, 6157313673389108489L}).toString(), escUsed);
		constraints.gridx = 3;
		constraints.weightx = 0;
		constraints.insets.right = 5;
		layout.setConstraints(cancelButton, constraints);
		getContentPane().add(cancelButton);

		// Buffer Size Label
		JLabel bufferLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{6630802850350515296L, -8865479408359381636L, 8937632271417416925L}).toString()) + ":");
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.insets.right = 0;
		layout.setConstraints(bufferLabel, constraints);
		getContentPane().add(bufferLabel);

		// Buffer Size Combo Box
		String[] bufferArray = new String[AudioProcessor.BUFFER_SIZES.length];

		for (int x = 0; x < bufferArray.length; x++) {
			bufferArray[x] = Integer.toString(AudioProcessor.BUFFER_SIZES[x]);
		}

		bufferSizeCombo = new JComboBox(bufferArray);
		bufferSizeCombo.addActionListener(this);
		bufferSizeCombo.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{5504759788209943105L, 3767013741178076730L, 1573321084679838355L, 1241694893760824843L, -1074738984877057202L, -5324069609703880771L, -6665822456484604604L}).toString()));
		constraints.gridx = 1;
		layout.setConstraints(bufferSizeCombo, constraints);
		getContentPane().add(bufferSizeCombo);

		// Fade Label
		JLabel fadeLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-8600582896914072981L, 2078527862041316188L, 7768137352400167822L, -385241780089364302L}).toString()) + ":");
		constraints.gridx = 0;
		constraints.gridy = 3;
		layout.setConstraints(fadeLabel, constraints);
		getContentPane().add(fadeLabel);

		// Fade Time Text Field
		fadeField = new JTextField(4);
		fadeField.addActionListener(this);
		fadeField.addFocusListener(this);
		fadeField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-1213668392647847422L, 1366419131972937566L, -1892169981776389527L, 1127417690453353174L, 5865534616620844548L, 4541465981653285961L}).toString()));
		constraints.gridx = 1;
		layout.setConstraints(fadeField, constraints);
		getContentPane().add(fadeField);

		Hashtable fadeLabels = new Hashtable();
		fadeLabels.put(10, new LabelText("10"));
		fadeLabels.put(30, new LabelText("30"));
		fadeLabels.put(50, new LabelText("50"));
		fadeLabels.put(70, new LabelText("70"));
		fadeLabels.put(90, new LabelText("90"));
		fadeLabels.put(110, new LabelText("110"));

		// Fade Time Slider
		fadeSlider = new JSlider(0, 10, 110, 60);
		fadeSlider.setMajorTickSpacing(20);
		fadeSlider.setMinorTickSpacing(10);
		fadeSlider.setPaintTicks(true);
		fadeSlider.setPaintLabels(true);
		fadeSlider.setLabelTable(fadeLabels);
		fadeSlider.addChangeListener(this);
		fadeSlider.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-1213668392647847422L, 1366419131972937566L, -1892169981776389527L, 1127417690453353174L, 5865534616620844548L, 4541465981653285961L}).toString()));
		constraints.gridx = 2;
		constraints.weightx = 1.0;
		layout.setConstraints(fadeSlider, constraints);
		getContentPane().add(fadeSlider);

		// Sustain Label
		JLabel sustainLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{2639293397445356022L, 6975748039783102110L, -2772005418109264321L}).toString()) + ":");
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.weightx = 0;
		layout.setConstraints(sustainLabel, constraints);
		getContentPane().add(sustainLabel);

		// Sustain Percent Text Field
		sustainField = new JTextField(4);
		sustainField.addActionListener(this);
		sustainField.addFocusListener(this);
		sustainField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-1564331250970332840L, 6758009120399869138L, -7054158865101623362L, 1074970484615641347L, -3731467477244627133L, 5478677115435220299L, 7623046736918568351L}).toString()));
		constraints.gridx = 1;
		layout.setConstraints(sustainField, constraints);
		getContentPane().add(sustainField);

		Hashtable sustainLabels = new Hashtable();
		sustainLabels.put(75, new LabelText("75"));
		sustainLabels.put(80, new LabelText("80"));
		sustainLabels.put(85, new LabelText("85"));
		sustainLabels.put(90, new LabelText("90"));
		sustainLabels.put(95, new LabelText("95"));

		// Sustain Percent Slider
		sustainSlider = new JSlider(0, 75, 95, 85);
		sustainSlider.setMajorTickSpacing(5);
		sustainSlider.setMinorTickSpacing(5);
		sustainSlider.setPaintTicks(true);
		sustainSlider.setPaintLabels(true);
		sustainSlider.setLabelTable(sustainLabels);
		sustainSlider.addChangeListener(this);
		sustainSlider.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-1564331250970332840L, 6758009120399869138L, -7054158865101623362L, 1074970484615641347L, -3731467477244627133L, 5478677115435220299L, 7623046736918568351L}).toString()));
		constraints.gridx = 2;
		constraints.weightx = 1.0;
		layout.setConstraints(sustainSlider, constraints);
		getContentPane().add(sustainSlider);

		// Cutoff Label
		JLabel lowCutLabel = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-3788296988866239933L, -7581420004116879109L, 6025899925834946220L}).toString()) + ":");
		constraints.gridx = 0;
		constraints.gridy = 6;
		layout.setConstraints(lowCutLabel, constraints);
		// The cutoff row is placed only for exactly ExportOptions. Otherwise its components are
		// built but never added, and the cutoff branches, which cast settings to ExportOptions,
		// get no input.
		if (settings.getClass() == ExportOptions.class) {
			add(lowCutLabel);
		}

		// Cutoff Text Field
		cutoffField = new JTextField(6);
		cutoffField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{8217336902055201762L, -1829006661430340208L, -2955794487597062244L, 6186818197461032909L, 51665694777619629L, -2992992908416157372L, -5941594518240248274L, 1842702735924507109L}).toString()));
		cutoffField.addActionListener(this);
		cutoffField.addFocusListener(this);
		constraints.gridx = 1;
		constraints.insets.left = 5;
		layout.setConstraints(cutoffField, constraints);
		if (settings.getClass() == ExportOptions.class) {
			add(cutoffField);
		}

		Hashtable cutoffLabels = new Hashtable();
		cutoffLabels.put(0, new LabelText(new EncodedString(new long[]{5744439654651080867L, -1328647836412551767L}).toString()));
		cutoffLabels.put(200, new LabelText(new EncodedString(new long[]{6074090961093123249L, -7825567136833405293L}).toString()));
		cutoffLabels.put(400, new LabelText(new EncodedString(new long[]{2001583556751334654L, -7672156866254236332L}).toString()));
		cutoffLabels.put(600, new LabelText(new EncodedString(new long[]{-7583611956508115738L, 9006422038555899220L}).toString()));
		cutoffLabels.put(800, new LabelText(new EncodedString(new long[]{2794445000569298566L, -6998192867357204499L}).toString()));
		cutoffLabels.put(1000, new LabelText(new EncodedString(new long[]{-4832174982543848014L, -8595265738605055671L}).toString()));

		// Cutoff Slider
		int cutoffMin = (int) (1000.0 * Math.log(1.0) / Math.log(1000.0));
		int cutoffMax = (int) (1000.0 * Math.log(1000.0) / Math.log(1000.0));
		cutoffSlider = new JSlider(0, cutoffMin, cutoffMax, 0);
		cutoffSlider.setMajorTickSpacing(200);
		cutoffSlider.setMinorTickSpacing(50);
		cutoffSlider.setPaintTicks(true);
		cutoffSlider.setPaintLabels(true);
		cutoffSlider.setLabelTable(cutoffLabels);
		cutoffSlider.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{8217336902055201762L, -1829006661430340208L, -2955794487597062244L, 6186818197461032909L, 51665694777619629L, -2992992908416157372L, -5941594518240248274L, 1842702735924507109L}).toString()));
		cutoffSlider.addChangeListener(this);
		// The slider's own focus matters: stateChanged writes a cutoff only while the slider has
		// focus.
		cutoffSlider.addFocusListener(this);
		constraints.gridx = 2;
		constraints.weightx = 1.0;
		layout.setConstraints(cutoffSlider, constraints);
		if (settings.getClass() == ExportOptions.class) {
			add(cutoffSlider);
		}

		// Pitch Link CheckBox
		linkCheckBox = new JCheckBox(StringDecoder.decode(new EncodedString(new long[]{-4685102619771476246L, 5140867847664250344L}).toString()));
		linkCheckBox.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-7600746342461213571L, 5299851920653685159L, -3551349889852574820L, 7950422018296928767L, 7599508238771076013L}).toString()));
		linkCheckBox.addItemListener(this);
		constraints.gridx = 0;
		constraints.gridy = 7;
		constraints.weightx = 0;
		constraints.insets.right = 0;
		layout.setConstraints(linkCheckBox, constraints);
		getContentPane().add(linkCheckBox);

		// Linked Pitch Label
		String linkedPitchTitle = StringDecoder.decode(new EncodedString(new long[]{-1559817413079748526L, 7608415673431628300L}).toString()) +
				new EncodedString(new long[]{-3093326473377800454L, -5834595980158965724L}).toString();

		if (settings.getClass() == ExportSettings.class) {
			linkedPitchTitle = StringDecoder.decode(new EncodedString(new long[]{-8886323978326536668L, 1175067197916474997L}).toString()) +
					new EncodedString(new long[]{-3093326473377800454L, -5834595980158965724L}).toString();
		}

		JLabel linkedPitchLabel = new JLabel(linkedPitchTitle);
		constraints.gridy = 8;
		layout.setConstraints(linkedPitchLabel, constraints);
		getContentPane().add(linkedPitchLabel);

		// Linked Pitch Label
		if (settings.getClass() == ExportSettings.class) {
			linkedPitchLabel.setVisible(false);
		}

		// Linked Pitch Combo Box
		linkedPitchCombo = new JComboBox(pitchArray);
		linkedPitchCombo.setSelectedIndex(12);
		linkedPitchCombo.addActionListener(this);
		linkedPitchCombo.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{3747812079519745795L, -1195734040587302032L, -7210531229257844036L, -2368787799176596657L}).toString()));
		// Starts disabled to match the unchecked checkbox; itemStateChanged turns the three linked
		// controls on and off together.
		linkedPitchCombo.setEnabled(false);
		constraints.gridx = 1;
		layout.setConstraints(linkedPitchCombo, constraints);
		getContentPane().add(linkedPitchCombo);

		// Linked Pitch Combo Box
		if (settings.getClass() == ExportSettings.class) {
			linkedPitchCombo.setVisible(false);
		}

		// Linked Pitch Value Label
		String linkedNameTitle = StringDecoder.decode(new EncodedString(new long[]{-5431184026988018601L, 1096392825531097090L}).toString()) +
				new EncodedString(new long[]{-7371831933740866576L, -6054127936181927708L}).toString();

		if (settings.getClass() == ExportSettings.class) {
			linkedNameTitle = StringDecoder.decode(new EncodedString(new long[]{-8886323978326536668L, 1175067197916474997L}).toString()) +
					new EncodedString(new long[]{-7371831933740866576L, -6054127936181927708L}).toString();
		}

		JLabel pitchValueLabel = new JLabel(linkedNameTitle);
		constraints.gridx = 0;
		constraints.gridy = 9;
		layout.setConstraints(pitchValueLabel, constraints);
		getContentPane().add(pitchValueLabel);

		// Linked Pitch Text Field
		linkedPitchField = new JTextField(5);
		linkedPitchField.setText(new EncodedString(new long[]{2667273136401646747L, -1919147259859802255L}).toString());
		linkedPitchField.addActionListener(this);
		linkedPitchField.addFocusListener(this);
		linkedPitchField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{160937095266205866L, -190132619290032346L, -3507221542637768867L, 1421282242899850201L}).toString()));

		if (settings.getClass() == ExportSettings.class) {
			linkedPitchField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{3627734467711400198L, 5527717688559800659L, 7070046624739499134L, 7128018164563520978L, -6776725420306325811L, -3073227968636488616L}).toString()));
		}

		linkedPitchField.setEnabled(false);
		constraints.gridx = 1;
		layout.setConstraints(linkedPitchField, constraints);
		getContentPane().add(linkedPitchField);

		// Linked Pitch Slider
		linkedPitchSlider = new JSlider(0, 500, 2000, 1000);
		linkedPitchSlider.setMajorTickSpacing(500);
		linkedPitchSlider.setMinorTickSpacing(100);
		linkedPitchSlider.setPaintTicks(true);
		linkedPitchSlider.setPaintLabels(true);
		linkedPitchSlider.setLabelTable(sliderLabels);
		linkedPitchSlider.addChangeListener(this);
		linkedPitchSlider.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{160937095266205866L, -190132619290032346L, -3507221542637768867L, 1421282242899850201L}).toString()));

		if (settings.getClass() == ExportSettings.class) {
			linkedPitchSlider.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{3627734467711400198L, 5527717688559800659L, 7070046624739499134L, 7128018164563520978L, -6776725420306325811L, -3073227968636488616L}).toString()));
		}

		linkedPitchSlider.setEnabled(false);
		constraints.gridx = 2;
		constraints.weightx = 1.0;
		// A bottom inset on the last row only, so the dialog keeps a margin below its last slider.
		constraints.insets.bottom = 5;
		layout.setConstraints(linkedPitchSlider, constraints);
		getContentPane().add(linkedPitchSlider);

		// Passes the components in tab order to FocusTraversalOrder, which becomes this dialog's
		// focus traversal policy.
		setFocusTraversalPolicy(new FocusTraversalOrder(pitchCombo, pitchField, pitchSlider, bufferSizeCombo, fadeField, fadeSlider, sustainField, sustainSlider, cutoffField, cutoffSlider, linkCheckBox, linkedPitchCombo, linkedPitchField, linkedPitchSlider, okButton, cancelButton));

		this.accepted = false;
		// settings is assigned before any value is loaded, because the setValue and
		// setSelectedIndex calls below fire this dialog's listeners, and those write into
		// settings.
		this.settings = settings;

		// If no entry equals the current buffer size, the combo keeps its first entry selected.
		for (int x = 0; x < AudioProcessor.BUFFER_SIZES.length; x++) {
			if (this.settings.getBufferSize() == AudioProcessor.BUFFER_SIZES[x]) {
				bufferSizeCombo.setSelectedIndex(x);
			}
		}

		float pitchNum = this.settings.getPitch();
		// If the position changes, stateChanged fills the field and combo from the slider and sets
		// the pitch to the slider's three-decimal value. The lines after it put the exact value
		// back: for pitch 1.2345 the slider gets 1234, then the field shows about 123.45 and
		// setPitch restores 1.2345.
		pitchSlider.setValue((int) (pitchNum * 1000.0f));
		pitchField.setText(Float.toString(pitchNum * 100.0f));
		// The cast truncates toward zero instead of rounding: pitch 1.5 is 7.02 semitones and
		// gives index 19, while 0.9 is −1.82 and gives 11. The clamp keeps the index within the 25
		// entries.
		int pitchIndex = 12 + (int) (Math.log(pitchNum) / Math.log(SEMITONE_RATIO));
		pitchIndex = Math.max(pitchIndex, 0);
		pitchIndex = Math.min(pitchIndex, 24);
		// The cleared flag stops the combo handler from moving the slider. That handler also sets
		// pitch to the semitone ratio, which the setPitch(pitchNum) call that follows overwrites
		// with the exact value.
		pitchSliderSync = false;
		pitchCombo.setSelectedIndex(pitchIndex);
		this.settings.setPitch(pitchNum);
		// Set here explicitly in case setSelectedIndex fired no action and the combo handler never
		// reset it.
		pitchSliderSync = true;

		float linkedPitchNum = this.settings.getLinkedPitch();
		linkedPitchSlider.setValue((int) (linkedPitchNum * 1000.0f));
		linkedPitchField.setText(Float.toString(linkedPitchNum * 100.0f));
		int linkedPitchIndex = 12 + (int) (Math.log(linkedPitchNum) / Math.log(SEMITONE_RATIO));
		linkedPitchIndex = Math.max(linkedPitchIndex, 0);
		linkedPitchIndex = Math.min(linkedPitchIndex, 24);
		linkedPitchSync = false;
		linkedPitchCombo.setSelectedIndex(linkedPitchIndex);
		this.settings.setLinkedPitch(linkedPitchNum);
		linkedPitchSync = true;

		// Both values are shown rounded to whole numbers. Setting each slider fires stateChanged,
		// which writes the rounded slider value back into settings, so a fade time of 0.0604
		// becomes 60 and is stored as 0.06.
		fadeField.setText(Integer.toString((int) AudioTools.roundTo(this.settings.getFadeTime() * 1000.0f, 0)));
		fadeSlider.setValue((int) AudioTools.roundTo(this.settings.getFadeTime() * 1000.0f, 0));
		sustainField.setText(Integer.toString((int) AudioTools.roundTo(this.settings.getSustain() * 100.0f, 0)));
		sustainSlider.setValue((int) AudioTools.roundTo(this.settings.getSustain() * 100.0f, 0));

		// For cutoff 200 the slider gets 1000 · log(10)/log(1000), which is 333. The setValue
		// event writes nothing back, because the slider does not have focus.
		if (settings.getClass() == ExportOptions.class) {
			cutoffField.setText(Double.toString(AudioTools.roundTo(((ExportOptions) this.settings).cutoff, 1)));
			double filterDouble = 1000.0 * Math.log(((ExportOptions) this.settings).cutoff / 20.0f) / Math.log(1000.0);
			cutoffSlider.setValue((int) filterDouble);
		}

		// Sizes the dialog to its components' preferred sizes before it is shown.
		pack();
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		if (e.getSource() == okButton) {
			this.accepted = true;
			// With the link unchecked, the linked pitch is made equal to the pitch whatever the
			// linked controls show.
			if (linkCheckBox.isSelected() == false) {
				this.settings.setLinkedPitch(this.settings.getPitch());
			}
			this.dispose();
		}
		else if (e.getSource() == cancelButton) {
			this.accepted = false;
			this.dispose();
		}
		else if (e.getSource() == pitchCombo) {
			// Index 0..24 becomes −12..+12 semitones. Index 19, for example, gives 2^(7/12), about
			// 1.4983, and the slider gets 1498.
			int index = pitchCombo.getSelectedIndex() - 12;
			double ratio = Math.pow(SEMITONE_RATIO, (double) index);
			this.settings.setPitch((float) ratio);

			// This step is skipped when the slider or field path cleared the flag, because those
			// paths already set the slider. For a choice made by the user, the slider moves and
			// its stateChanged stores its own value, so index 19 leaves pitch at 1.498.
			if (pitchSliderSync) {
				pitchSlider.setValue((int) (ratio * 1000.0));
			}

			// Re-enables slider updates for the next selection the user makes.
			pitchSliderSync = true;
		}
		else if (e.getSource() == linkedPitchCombo) {
			int linkedIndex = linkedPitchCombo.getSelectedIndex() - 12;
			double linkedRatio = Math.pow(SEMITONE_RATIO, (double) linkedIndex);
			this.settings.setLinkedPitch((float) linkedRatio);

			if (linkedPitchSync) {
				linkedPitchSlider.setValue((int) (linkedRatio * 1000.0));
			}

			linkedPitchSync = true;
		}
		else if (e.getSource() == pitchField) {
			try {
				// The text is a percentage, so 150 means ratio 1.5 and slider 1500; only 50..200
				// is accepted.
				float pitchDouble = Float.parseFloat(pitchField.getText());
				if (pitchDouble / 100.0f < 0.5f || pitchDouble / 100.0f > 2.0f) {
					pitchSlider.grabFocus();
					return;
				}

				// Moving the slider first lets stateChanged refill the field and combo. The combo
				// and the exact pitch are then set again, so the typed value is stored rather than
				// the slider's integer: 150.05 puts the slider at 1500, stateChanged stores 1.5,
				// and the line at the end stores 1.5005.
				pitchSlider.setValue((int) (pitchDouble * 10.0f));
				int pitchInteger = (int) AudioTools.roundTo(Math.log(pitchDouble / 100.0f) /
						Math.log(SEMITONE_RATIO), 0) + 12;
				pitchInteger = Math.max(pitchInteger, 0);
				pitchInteger = Math.min(pitchInteger, 24);
				pitchSliderSync = false;
				pitchCombo.setSelectedIndex(pitchInteger);
				this.settings.setPitch(pitchDouble / 100.0f);
			}
			catch (NumberFormatException ex) {
				pitchSlider.grabFocus();
			}
		}
		else if (e.getSource() == linkedPitchField) {
			try {
				float linkedPitchDouble = Float.parseFloat(linkedPitchField.getText());
				if (linkedPitchDouble / 100.0f < 0.5f || linkedPitchDouble / 100.0f > 2.0f) {
					linkedPitchSlider.grabFocus();
					return;
				}

				linkedPitchSlider.setValue((int) (linkedPitchDouble * 10.0f));
				int linkedPitchInteger = (int) AudioTools.roundTo(Math.log(linkedPitchDouble / 100.0f) /
						Math.log(SEMITONE_RATIO), 0) + 12;
				linkedPitchInteger = Math.max(linkedPitchInteger, 0);
				linkedPitchInteger = Math.min(linkedPitchInteger, 24);
				linkedPitchSync = false;
				linkedPitchCombo.setSelectedIndex(linkedPitchInteger);
				this.settings.setLinkedPitch(linkedPitchDouble / 100.0f);
			}
			catch (NumberFormatException ex) {
				linkedPitchSlider.grabFocus();
			}
		}
		else if (e.getSource() == bufferSizeCombo) {
			int bufferIndex = bufferSizeCombo.getSelectedIndex();

			// Index −1 means nothing is selected; the first buffer size is used then.
			if (bufferIndex < 0) {
				this.settings.setBufferSize(AudioProcessor.BUFFER_SIZES[0]);
			}
			else {
				this.settings.setBufferSize(AudioProcessor.BUFFER_SIZES[bufferSizeCombo.getSelectedIndex()]);
			}
		}
		else if (e.getSource() == fadeField) {
			try {
				float fadeInteger = Float.parseFloat(fadeField.getText());
				// The field accepts 10..110, which is 0.01..0.11 after dividing by 1000.
				if (fadeInteger / 1000.0f < 0.01f || fadeInteger / 1000.0f > 0.11f) {
					fadeSlider.grabFocus();
					return;
				}

				// The slider gets the rounded value, and its stateChanged stores that rounded
				// time. The line that follows then stores the typed value instead, so 55.4 puts
				// the slider at 55 and stores 0.0554.
				fadeSlider.setValue((int) AudioTools.roundTo(fadeInteger, 0));
				this.settings.setFadeTime(fadeInteger / 1000.0f);
			}
			catch (NumberFormatException ex) {
				fadeSlider.grabFocus();
			}
		}
		else if (e.getSource() == sustainField) {
			try {
				float sustainInteger = Float.parseFloat(sustainField.getText());
				// The field accepts 75..95 percent. As with fade, the slider holds the rounded
				// value while settings receives the exact fraction.
				if (sustainInteger / 100.0f < 0.75f || sustainInteger / 100.0f > 0.95f) {
					sustainSlider.grabFocus();
					return;
				}

				sustainSlider.setValue((int) AudioTools.roundTo(sustainInteger, 0));
				this.settings.setSustain(sustainInteger / 100.0f);
			}
			catch (NumberFormatException ex) {
				sustainSlider.grabFocus();
			}
		}
		else if (e.getSource() == cutoffField) {
			try {
				float cutOffDouble = Float.parseFloat(cutoffField.getText());
				// The range check is on the raw value. The slider is then derived from the stored
				// cutoff, so 2000 gives 1000 · log(100)/log(1000), about 666. That setValue does
				// not feed back, because the slider does not have focus.
				if (cutOffDouble < 20.0f || cutOffDouble > 20000.0f) {
					cutoffSlider.grabFocus();
					return;
				}

				((ExportOptions) this.settings).setCutoff(cutOffDouble);
				double cutOffInt = 1000.0 * Math.log(((ExportOptions) this.settings).cutoff / 20.0f) / Math.log(1000.0);
				cutoffSlider.setValue((int) cutOffInt);
			}
			catch (NumberFormatException ex) {
				cutoffSlider.grabFocus();
			}
		}
	}

	@Override
	public final void focusGained(FocusEvent e) {
	}

	@Override
	public final void focusLost(FocusEvent e) {

		if (e.getSource() == pitchField) {
			try {
				float pitchDouble = Float.parseFloat(pitchField.getText());
				if (pitchDouble / 100.0f < 0.5f || pitchDouble / 100.0f > 2.0f) {
					// The numbers 50 and 200 put into the message are the percentage limits
					// checked just above.
					ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{6813127058500520598L, 388876301759445862L, 641268074835528197L, -3722213453474822429L, 305976253238430013L}).toString()) +
					new EncodedString(new long[]{-628972031954208639L, -725413439122543532L}).toString() + 50 + new EncodedString(new long[]{-628972031954208639L, -725413439122543532L}).toString() +
					StringDecoder.decode(new EncodedString(new long[]{-223144337230628699L, 7226015606664079753L}).toString()) + new EncodedString(new long[]{-628972031954208639L, -725413439122543532L}).toString() + 200,
					StringDecoder.decode(new EncodedString(new long[]{7421421719627663984L, -2026391546364838168L}).toString()), 0);
					// The text is rebuilt from the slider as position / 10, so 1498 shows 149.8,
					// the last value the slider accepted.
					pitchField.setText(String.valueOf(pitchSlider.getValue() / 10.0f));
					pitchField.grabFocus();
					return;
				}
				// Same order as the Enter path: slider first, then the combo with the flag
				// cleared, then the exact pitch.
				pitchSlider.setValue((int) (pitchDouble * 10.0f));
				int pitchInteger = (int) AudioTools.roundTo(Math.log(pitchDouble / 100.0f) /
						Math.log(SEMITONE_RATIO), 0) + 12;
				pitchInteger = Math.max(pitchInteger, 0);
				pitchInteger = Math.min(pitchInteger, 24);
				pitchSliderSync = false;
				pitchCombo.setSelectedIndex(pitchInteger);
				this.settings.setPitch(pitchDouble / 100.0f);
			}
			catch (NumberFormatException ex) {
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{8198553991595758284L, 914215863138455225L, 4457476648838405687L, 4502235225544528044L, 1614911067747136882L}).toString()),
				StringDecoder.decode(new EncodedString(new long[]{-6909100973830438833L, -4685370350113875960L}).toString()), 0);
				pitchField.setText(String.valueOf(pitchSlider.getValue() / 10.0f));
				pitchField.grabFocus();
			}
		}
		else if (e.getSource() == linkedPitchField) {
			try {
				float linkedPitchDouble = Float.parseFloat(linkedPitchField.getText());
				if (linkedPitchDouble / 100.0f < 0.5f || linkedPitchDouble / 100.0f > 2.0f) {
					ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{6813127058500520598L, 388876301759445862L, 641268074835528197L, -3722213453474822429L, 305976253238430013L}).toString()) +
					new EncodedString(new long[]{-628972031954208639L, -725413439122543532L}).toString() + 50 + new EncodedString(new long[]{-628972031954208639L, -725413439122543532L}).toString() +
					StringDecoder.decode(new EncodedString(new long[]{-223144337230628699L, 7226015606664079753L}).toString()) + new EncodedString(new long[]{-628972031954208639L, -725413439122543532L}).toString() + 200,
					StringDecoder.decode(new EncodedString(new long[]{7421421719627663984L, -2026391546364838168L}).toString()), 0);
					// The linked text is rebuilt from linkedPitchSlider in the same way, as
					// position / 10.
					linkedPitchField.setText(String.valueOf(linkedPitchSlider.getValue() / 10.0f));
					linkedPitchField.grabFocus();
					return;
				}

				linkedPitchSlider.setValue((int) (linkedPitchDouble * 10.0f));
				int linkedPitchInteger = (int) AudioTools.roundTo(Math.log(linkedPitchDouble / 100.0f) /
						Math.log(SEMITONE_RATIO), 0) + 12;
				linkedPitchInteger = Math.max(linkedPitchInteger, 0);
				linkedPitchInteger = Math.min(linkedPitchInteger, 24);
				linkedPitchSync = false;
				linkedPitchCombo.setSelectedIndex(linkedPitchInteger);
				this.settings.setLinkedPitch(linkedPitchDouble / 100.0f);
			}
			catch (NumberFormatException ex) {
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{8198553991595758284L, 914215863138455225L, 4457476648838405687L, 4502235225544528044L, 1614911067747136882L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-6909100973830438833L, -4685370350113875960L}).toString()),
						0);
				linkedPitchField.setText(String.valueOf(linkedPitchSlider.getValue() / 10.0f));
				linkedPitchField.grabFocus();
			}
		}
		else if (e.getSource() == fadeField) {
			try {
				float fadeInteger = Float.parseFloat(fadeField.getText());
				if (fadeInteger / 1000.0f < 0.01f || fadeInteger / 1000.0f > 0.11f) {
					// The limits 10 and 110 in the message match the check above, in the field's ×
					// 1000 scale.
					ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{6813127058500520598L, 388876301759445862L, 641268074835528197L, -3722213453474822429L, 305976253238430013L}).toString()) +
					new EncodedString(new long[]{-628972031954208639L, -725413439122543532L}).toString() + 10 + new EncodedString(new long[]{-628972031954208639L, -725413439122543532L}).toString() +
					StringDecoder.decode(new EncodedString(new long[]{-223144337230628699L, 7226015606664079753L}).toString()) + new EncodedString(new long[]{-628972031954208639L, -725413439122543532L}).toString() + 110,
					StringDecoder.decode(new EncodedString(new long[]{7421421719627663984L, -2026391546364838168L}).toString()), 0);
					// Restored from the stored fade time rather than from the slider, scaled by
					// 1000 and rounded.
					fadeField.setText(Integer.toString((int) AudioTools.roundTo(this.settings.getFadeTime() * 1000.0f, 0)));
					fadeField.grabFocus();
					return;
				}

				fadeSlider.setValue((int) AudioTools.roundTo(fadeInteger, 0));
				this.settings.setFadeTime(fadeInteger / 1000.0f);
			}
			catch (NumberFormatException ex) {
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{8198553991595758284L, 914215863138455225L, 4457476648838405687L, 4502235225544528044L, 1614911067747136882L}).toString()),
				StringDecoder.decode(new EncodedString(new long[]{-6909100973830438833L, -4685370350113875960L}).toString()), 0);
				fadeField.setText(Integer.toString((int) AudioTools.roundTo(this.settings.getFadeTime() * 1000.0f, 0)));
				fadeField.grabFocus();
			}
		}
		else if (e.getSource() == sustainField) {
			try {
				float sustainInteger = Float.parseFloat(sustainField.getText());
				if (sustainInteger / 100.0f < 0.75f || sustainInteger / 100.0f > 0.95f) {
					// The limits 75 and 95 in the message match the check above, in percent.
					ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{6813127058500520598L, 388876301759445862L, 641268074835528197L, -3722213453474822429L, 305976253238430013L}).toString()) +
					new EncodedString(new long[]{-628972031954208639L, -725413439122543532L}).toString() + 75 + new EncodedString(new long[]{-628972031954208639L, -725413439122543532L}).toString() +
					StringDecoder.decode(new EncodedString(new long[]{-223144337230628699L, 7226015606664079753L}).toString()) + new EncodedString(new long[]{-628972031954208639L, -725413439122543532L}).toString() + 95,
					StringDecoder.decode(new EncodedString(new long[]{7421421719627663984L, -2026391546364838168L}).toString()), 0);
					// Restored from the stored sustain, scaled by 100 and rounded.
					sustainField.setText(Integer.toString((int) AudioTools.roundTo(this.settings.getSustain() * 100.0f, 0)));
					sustainField.grabFocus();
					return;
				}

				sustainSlider.setValue((int) AudioTools.roundTo(sustainInteger, 0));
				this.settings.setSustain(sustainInteger / 100.0f);
			}
			catch (NumberFormatException ex) {
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{8198553991595758284L, 914215863138455225L, 4457476648838405687L, 4502235225544528044L, 1614911067747136882L}).toString()),
				StringDecoder.decode(new EncodedString(new long[]{-6909100973830438833L, -4685370350113875960L}).toString()), 0);
				sustainField.setText(Integer.toString((int) AudioTools.roundTo(this.settings.getSustain() * 100.0f, 0)));
				sustainField.grabFocus();
			}
		}
		else if (e.getSource() == cutoffField) {
			try {
				float cutOffDouble = Float.parseFloat(cutoffField.getText());
				if (cutOffDouble < 20.0f || cutOffDouble > 20000.0f) {
					// The limits 20 and 20000 match the check above, and the field is refilled
					// with the stored cutoff rounded to one decimal.
					ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{257312679122593613L, 7936489067468602544L, 6694758559394131604L, 1580916504526628262L, 6109156734638860564L}).toString())
					+ ' ' + 20 + ' ' + StringDecoder.decode(new EncodedString(new long[]{6843002327063790989L, 2536880651470991020L}).toString()) + ' ' + 20000,
					StringDecoder.decode(new EncodedString(new long[]{-832321977300731423L, -5151116108266720965L}).toString()), 0);
					cutoffField.grabFocus();
					cutoffField.setText(Double.toString(AudioTools.roundTo(((ExportOptions) this.settings).cutoff, 1)));
					return;
				}

				((ExportOptions) this.settings).setCutoff(cutOffDouble);
				// Same mapping as the Enter path, taken from the value just stored, so 20 maps to
				// 0 and 20000 to 1000.
				double cutOffInt = 1000.0 * Math.log(((ExportOptions) this.settings).cutoff / 20.0f) / Math.log(1000.0);
				cutoffSlider.setValue((int) cutOffInt);
			}
			catch (NumberFormatException ex) {
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]{-8815990025439667567L, 3236633105094173803L, -4527637844346866811L, 7633433101949060775L, 8110237259030098446L}).toString()),
				StringDecoder.decode(new EncodedString(new long[]{-832321977300731423L, -5151116108266720965L}).toString()), 0);
				cutoffField.setText(Double.toString(AudioTools.roundTo(((ExportOptions) this.settings).cutoff, 1)));
				cutoffField.grabFocus();
			}
		}
	}

	@Override
	public final void stateChanged(ChangeEvent e) {

		if (e.getSource() == pitchSlider) {
			float sliderValue = pitchSlider.getValue();
			// Position 1500 gives the text 150.0, and log(1.5)/log(SEMITONE_RATIO), about 7.02,
			// selects index 19.
			pitchField.setText(Float.toString(sliderValue / 10.0f));
			int sliderCombo = (int) AudioTools.roundTo(Math.log(sliderValue / 1000.0f) / Math.log(SEMITONE_RATIO), 0) + 12;
			sliderCombo = Math.max(sliderCombo, 0);
			sliderCombo = Math.min(sliderCombo, 24);
			// The flag is cleared so the combo handler does not move the slider again. The
			// slider's exact ratio is stored after the combo has written its semitone ratio, so it
			// wins.
			pitchSliderSync = false;
			pitchCombo.setSelectedIndex(sliderCombo);
			this.settings.setPitch(sliderValue / 1000.0f);
		}
		else if (e.getSource() == linkedPitchSlider) {
			float linkedSliderValue = linkedPitchSlider.getValue();
			linkedPitchField.setText(Float.toString(linkedSliderValue / 10.0f));
			int linkedSliderCombo = (int) AudioTools.roundTo(Math.log(linkedSliderValue / 1000.0f) / Math.log(SEMITONE_RATIO), 0) + 12;
			linkedSliderCombo = Math.max(linkedSliderCombo, 0);
			linkedSliderCombo = Math.min(linkedSliderCombo, 24);
			linkedPitchSync = false;
			linkedPitchCombo.setSelectedIndex(linkedSliderCombo);
			this.settings.setLinkedPitch(linkedSliderValue / 1000.0f);
		}
		else if (e.getSource() == fadeSlider) {
			int fadeSliderInt = fadeSlider.getValue();
			fadeField.setText(Integer.toString(fadeSliderInt));
			// Position 60 is stored as 0.06.
			this.settings.setFadeTime(fadeSliderInt / 1000.0f);
		}
		else if (e.getSource() == sustainSlider) {
			int sustainSliderInt = sustainSlider.getValue();
			sustainField.setText(Integer.toString(sustainSliderInt));
			// Position 85 is stored as 0.85.
			this.settings.setSustain(sustainSliderInt / 100.0f);
		}
		else if (e.getSource() == cutoffSlider) {
			// This only runs while the slider has focus. setValue from the field or the
			// constructor also fires this event, and converting back would replace the typed
			// cutoff with the slider's value: 2000 becomes 666, which maps back to about 1991.
			if (cutoffSlider.hasFocus()) {
				// This reverses the field-to-slider mapping: 0 gives 20, 500 gives about 632.5 and
				// 1000 gives 20000.
				double logCutOff = 20.0 * Math.pow(1000.0, cutoffSlider.getValue() / 1000.0f);
				((ExportOptions) this.settings).setCutoff((float) logCutOff);
				cutoffField.setText(Double.toString(AudioTools.roundTo(((ExportOptions) this.settings).cutoff, 1)));
			}
		}
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {

		if (e.getSource() == linkCheckBox) {
			if (linkCheckBox.isSelected()) {
				linkedPitchCombo.setEnabled(true);
				linkedPitchField.setEnabled(true);
				linkedPitchSlider.setEnabled(true);
			}
			else {
				linkedPitchCombo.setEnabled(false);
				linkedPitchField.setEnabled(false);
				linkedPitchSlider.setEnabled(false);
			}
		}
    }
}
