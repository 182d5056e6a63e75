/*
 * Builds the Swing editor for one effect chain: a shift slider and a mix slider with paired text
 * fields, a list of the chain's effects, wet and dry controls for the selected effect, and buttons
 * to add, edit, configure, remove and reorder effects. Every edit is written straight into the
 * EffectSlot given to the constructor (its shift, pan and effects vector), and each real change
 * calls setSaved(false) on the optional Toggleable. Sliders and fields are kept in step both ways:
 * stateChanged writes the model from a focused slider and rewrites the field, while
 * actionPerformed and focusLost parse a field, range-check it, write the model and move the
 * slider. Structural edits to the effects vector run under chain.lock, each after a matching
 * AudioTools.pushHistory call. updateControls re-reads the whole model into the widgets, and
 * effect editor windows are tracked in a static list that closeDialogs disposes.
 */
package unnamed;

import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffect.EffectPanelInterface;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The panel is its own listener for every control it builds, so each handler below dispatches on
 * the event source by identity comparison against the public widget fields.
 */
public final class EffectChainPanel extends JPanel implements ActionListener, FocusListener, ChangeListener
{
	/**
	 * Shows chain.shift as text with one decimal; it pairs with levelSlider, which stores the same
	 * value in tenths, so text 12.3 corresponds to slider position 123.
	 */
	public JTextField levelField;
	/**
	 * Integer positions from -400 to 400 in tenths of a unit, giving a shift range of -40 to 40
	 * that matches the bounds checked in actionPerformed and focusLost.
	 */
	public JSlider levelSlider;
	/**
	 * Shows chain.pan scaled by 100, so a pan of -0.25 appears as -25 and the accepted text range
	 * is -100 to 100.
	 */
	public JTextField mixField;
	public JSlider mixSlider;
	/**
	 * Enabled only while the selected effect reports allowsDryWetMix; it edits that effect
	 * channel's getVolume value, scaled by 100.
	 */
	public JTextField wetField;
	public JSlider wetSlider;
	/**
	 * Enabled under the same rule as the wet controls; it edits the selected effect channel's
	 * getPan value, scaled by 100, through setLevel2.
	 */
	public JTextField dryField;
	public JSlider drySlider;
	/**
	 * Its effects vector is replaced by setEffects, so the list always shows whichever vector was
	 * passed last, normally chain.effects itself.
	 */
	public EffectListView effectList;
	public JButton moveUpButton;
	public JButton moveDownButton;
	public JButton addButton;
	public JButton editButton;
	public JButton removeButton;
	public JButton settingsButton;
	/**
	 * The slot being edited; updateControls treats null as "no chain" and resets every widget to
	 * its default, while the other handlers read shift, pan, effects, lock and name from it.
	 */
	EffectSlot chain;
	/**
	 * Passed as the second argument to every effect panel constructor, both when adding and when
	 * editing an effect.
	 */
	private AudioFormat format;
	/**
	 * Used as the end time of the attack and release envelopes of each newly added effect, and
	 * handed to TimeEditDialog by the settings button.
	 */
	private double sampleRate;
	/**
	 * Optional; every path that changes the model checks for null before calling setSaved(false).
	 */
	Toggleable chainListener;
	/**
	 * Static and shared by all panels, yet each constructor replaces it with a new empty vector,
	 * so closeDialogs sees only dialogs opened since the most recent panel was built.
	 */
	private static Vector openDialogs;

	/**
	 * Builds four groups into one GridBagLayout: column 0 holds the shift and mix sliders, column
	 * 1 the effect list with the wet/dry panel beneath it, column 2 the buttons. The arguments are
	 * stored only after the widgets exist, and updateControls runs last because it writes into
	 * those widgets.
	 */
	public EffectChainPanel(EffectSlot channel, AudioFormat fmt, double t, Toggleable updateListener)
	{
		// Sixteen key actions, each holding a reference to this panel; four are bound to the arrow
		// and page keys of each of the four text fields below.
		ShiftDecreaseAction shiftDecrease = new ShiftDecreaseAction(this);
		DbIncrementFineAction dbIncrementFine = new DbIncrementFineAction(this);
		DbDecrementFineAction dbDecrementFine = new DbDecrementFineAction(this);
		DbIncrementAction dbIncrement = new DbIncrementAction(this);
		PanDecrementAction panDecrement = new PanDecrementAction(this);
		PanIncrementAction panIncrement = new PanIncrementAction(this);
		PanDecrementTenAction panDecrementTen = new PanDecrementTenAction(this);
		PanIncrementTenAction panIncrementTen = new PanIncrementTenAction(this);
		PercentDecrementAction percentDecrement = new PercentDecrementAction(this);
		ValueFineIncreaseAction valueFineIncrease = new ValueFineIncreaseAction(this);
		ValueCoarseDecreaseAction valueCoarseDecrease = new ValueCoarseDecreaseAction(this);
		ValueCoarseIncreaseAction valueCoarseIncrease = new ValueCoarseIncreaseAction(this);
		ValueFineDecreaseAction valueFineDecrease = new ValueFineDecreaseAction(this);
		IncrementByOneAction incrementByOne = new IncrementByOneAction(this);
		DecrementByTenAction decrementByTen = new DecrementByTenAction(this);
		IncrementByTenAction incrementByTen = new IncrementByTenAction(this);


		JPanel shift_pan;
		JLabel label_shift, label_balance;
		GridBagLayout layout, shift_layout;
		GridBagConstraints constraints, shift_constraints;
		layout = new GridBagLayout();
		constraints = new GridBagConstraints();
		setLayout(layout);
		// group 1 - shift and balance controls
		{
			// shift control
			shift_pan = new JPanel();
			// A nested GridBagLayout for the shift and mix column; label, field and slider stack
			// in rows 0, 1 and 2 of each sub-column.
			shift_layout = new GridBagLayout();
			shift_constraints = new GridBagConstraints();
			shift_pan.setLayout(shift_layout);
			label_shift = new JLabel(StringDecoder.decode(new EncodedString(new long[]{8570980172381116551L, -3294638992518534272L}).toString())
					+ new EncodedString(new long[]{-1106966331327675938L, 3642750396390820118L}).toString()
					+ StringDecoder.decode(new EncodedString(new long[]{534040002820170468L, -3093076041632843578L}).toString())
					+ new EncodedString(new long[]{-3338053565591992487L, 945593412288215677L}).toString());
			shift_constraints.gridx = 0;
			shift_constraints.gridy = 0;
			shift_constraints.weightx = 1.0;
			shift_constraints.weighty = 0.0;
			shift_constraints.fill = GridBagConstraints.HORIZONTAL;
			shift_constraints.anchor = GridBagConstraints.NORTHWEST;
			// GridBagLayout.setConstraints stores a clone of the constraints, including its
			// Insets, so this one object can be mutated and reused for each later component
			// without changing earlier ones.
			shift_layout.setConstraints(label_shift, shift_constraints);
			shift_pan.add(label_shift);
			// Five columns wide; Enter in this field reaches actionPerformed through the listener
			// added below.
			levelField = new JTextField(5);
			levelField.setText(new EncodedString(new long[]{-6847218762695032923L, 3785884778365171961L}).toString());
			levelField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-373165027593234229L, -1008217428264640703L, -2728287161307986146L,
					3138546209888828948L}).toString()));

			// Down, Up, Page Down and Page Up are mapped by key name in the WHEN_FOCUSED input
			// map; each field has its own ActionMap, so the same four key names lead to different
			// actions in each field.
			levelField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
					new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString());
			levelField.getActionMap().put(new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString(), shiftDecrease);

			levelField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
					new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString());
			levelField.getActionMap().put(new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString(), dbIncrementFine);

			levelField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
					new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L, 8159988733849358658L}).toString());
			levelField.getActionMap().put(new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L, 8159988733849358658L}).toString(), dbDecrementFine);

			levelField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
					new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString());
			levelField.getActionMap().put(new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString(), dbIncrement);
			// Enter makes actionPerformed parse the typed shift, check it against -40 to 40 and
			// move the slider to match.
			levelField.addActionListener(this);
			shift_constraints.gridy = 1;
			// Leaves a 5-pixel gap above the field; this inset is reset to 0 before the balance
			// label so that label stays level with the shift label.
			shift_constraints.insets.top = 5;
			shift_layout.setConstraints(levelField, shift_constraints);
			shift_pan.add(levelField);
			// Label table keyed by slider position in tenths and labelled in whole units: position
			// -400 shows -40, position 200 shows 20.
			Hashtable lut = new Hashtable();
			lut.put(-400, new LabelText(Integer.toString(-40)));
			lut.put(-200, new LabelText(Integer.toString(-20)));
			lut.put(0, new LabelText(Integer.toString(0)));
			lut.put(200, new LabelText(Integer.toString(20)));
			lut.put(400, new LabelText(Integer.toString(40)));
			// Vertical slider, range -400 to 400, starting at 0; major ticks every 200 positions
			// (20 units) and minor ticks every 40 (4 units).
			levelSlider = new JSlider(JSlider.VERTICAL, -400, 400, 0);
			levelSlider.setMajorTickSpacing(200);
			levelSlider.setMinorTickSpacing(40);
			levelSlider.setPaintTicks(true);
			levelSlider.setPaintLabels(true);
			levelSlider.setLabelTable(lut);
			levelSlider.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-1510189157064432339L, -1671023232269818798L, -706436147743900393L,
					-1303766759093608270L}).toString()));
			// stateChanged handles this slider only while it has focus, so setValue calls made by
			// the field handlers and updateControls do not feed back into the model.
			levelSlider.addChangeListener(this);
			shift_constraints.gridy = 2;
			// The slider row alone receives extra vertical space, so the label and field keep
			// their preferred heights.
			shift_constraints.weighty = 1.0;
			shift_constraints.fill = GridBagConstraints.VERTICAL;
			shift_layout.setConstraints(levelSlider, shift_constraints);
			shift_pan.add(levelSlider);
			// balance control
			label_balance = new JLabel(StringDecoder.decode(new EncodedString(new long[]{5129367668407939860L, -7409722622402266780L}).toString())
					+ new EncodedString(new long[]{7835398662613458513L, -4786180467815744964L}).toString()
					+ StringDecoder.decode(new EncodedString(new long[]{8154080661461859483L, 2523270435371355271L}).toString())
					+ new EncodedString(new long[]{-2836894089294167554L, 7407704059628019160L}).toString());
			// Second sub-column of the same panel, 5 pixels to the right of the shift controls;
			// weighty and insets.top are reset because they still carry the slider row's values.
			shift_constraints.gridx = 1;
			shift_constraints.gridy = 0;
			shift_constraints.weighty = 0.0;
			shift_constraints.insets.top = 0;
			shift_constraints.insets.left = 5;
			shift_constraints.fill = GridBagConstraints.HORIZONTAL;
			shift_layout.setConstraints(label_balance, shift_constraints);
			shift_pan.add(label_balance);
			// Holds pan as a whole-number percentage; actionPerformed and focusLost divide the
			// parsed text by 100 before writing chain.pan.
			mixField = new JTextField(5);
			mixField.setText(new EncodedString(new long[]{8308559983092433971L, -1727912605755225058L}).toString());
			mixField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{4371058021790750686L, 2071018061050116861L, -8830724521012464486L}).toString()));

			mixField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
					new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString());
			mixField.getActionMap().put(new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString(), panDecrement);

			mixField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
					new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString());
			mixField.getActionMap().put(new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString(), panIncrement);

			mixField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
					new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L, 8159988733849358658L}).toString());
			mixField.getActionMap().put(new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L, 8159988733849358658L}).toString(), panDecrementTen);

			mixField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
					new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString());
			mixField.getActionMap().put(new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString(), panIncrementTen);
			// Enter triggers the pan branch of actionPerformed, which accepts -100 to 100 and
			// writes chain.pan as -1.0 to 1.0.
			mixField.addActionListener(this);
			shift_constraints.gridy = 1;
			shift_constraints.insets.top = 5;
			shift_layout.setConstraints(mixField, shift_constraints);
			shift_pan.add(mixField);
			// A new table rather than the shift table, keyed by pan positions -100, -50, 0, 50 and
			// 100.
			lut = new Hashtable();
			lut.put(-100, new LabelText(new EncodedString(new long[]{-2880986064194657633L, 4517624969480001215L}).toString()));
			lut.put(-50, new LabelText(new EncodedString(new long[]{-717152293495152878L, 8017842644143635164L}).toString()));
			lut.put(0, new LabelText(new EncodedString(new long[]{-4470476516276673077L, 5555952949625345054L}).toString()));
			lut.put(50, new LabelText(new EncodedString(new long[]{3990978203087430604L, 517570022216033175L}).toString()));
			lut.put(100, new LabelText(new EncodedString(new long[]{-6880434743642536019L, -6099055385138105950L}).toString()));
			// Range -100 to 100 starting at 0; stateChanged divides the position by 100, so
			// position 50 sets a pan of 0.5.
			mixSlider = new JSlider(JSlider.VERTICAL, -100, 100, 0);
			// Major ticks every 50 positions and minor ticks every 10, so the five labelled
			// positions fall on major ticks.
			mixSlider.setMajorTickSpacing(50);
			mixSlider.setMinorTickSpacing(10);
			mixSlider.setPaintTicks(true);
			mixSlider.setPaintLabels(true);
			mixSlider.setLabelTable(lut);
			mixSlider.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-722903183703695107L, -1251161124791508756L, 2929400642373025619L}).toString()));
			mixSlider.addChangeListener(this);
			shift_constraints.gridy = 2;
			shift_constraints.weighty = 1.0;
			shift_constraints.fill = GridBagConstraints.HORIZONTAL;
			shift_layout.setConstraints(mixSlider, shift_constraints);
			shift_pan.add(mixSlider);
			// group 1
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.weightx = 0.0;
			constraints.weighty = 1.0;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.anchor = GridBagConstraints.NORTHWEST;
			layout.setConstraints(shift_pan, constraints);
			add(shift_pan);
		}
		// group 2 - effects list
		JPanel effect_pan;
		JLabel effect_label;
		GridBagLayout effect_layout;
		GridBagConstraints effect_constraints;
		JScrollPane scroller;
		// Second group: a heading label over the scrollable effect list, stacked in one column.
		effect_pan = new JPanel();
		effect_layout = new GridBagLayout();
		effect_constraints = new GridBagConstraints();
		effect_pan.setLayout(effect_layout);
		effect_label = new JLabel(StringDecoder.decode(new EncodedString(new long[]{2254453902111454834L, 3775335591427629350L}).toString())
				+ new EncodedString(new long[]{9004851821280252500L, -618207907835319068L}).toString());
		effect_constraints.gridx = 0;
		effect_constraints.gridy = 0;
		effect_constraints.weightx = 1.0;
		effect_constraints.weighty = 0.0;
		effect_constraints.fill = GridBagConstraints.HORIZONTAL;
		effect_constraints.anchor = GridBagConstraints.NORTHWEST;
		effect_layout.setConstraints(effect_label, effect_constraints);
		effect_pan.add(effect_label);
		// Placed inside a scroll pane so long chains scroll instead of growing the panel.
		effectList = new EffectListView();
		scroller = new JScrollPane();
		scroller.getViewport().setView(effectList);
		effect_constraints.gridy = 1;
		// Only the scroll pane row takes extra height, so the heading stays at its preferred size.
		effect_constraints.weighty = 1.0;
		effect_constraints.insets.top = 5;
		effect_constraints.fill = GridBagConstraints.BOTH;
		effect_layout.setConstraints(scroller, effect_constraints);
		effect_pan.add(scroller);
		// Column 1 gets all extra width (weightx 1) and a 5-pixel left gap; gridy is still 0 from
		// the first group.
		constraints.gridx = 1;
		constraints.weightx = 1.0;
		constraints.insets.left = 5;
		constraints.fill = GridBagConstraints.BOTH;
		layout.setConstraints(effect_pan, constraints);
		add(effect_pan);
		// group 3 - wet/dry mix
		JPanel mix_pan;
		JLabel wet_label, dry_label;
		GridBagLayout mix_layout;
		GridBagConstraints mix_constraints;
		// Third group: a two-row grid with a label, a field and a slider in each row, wet above
		// dry.
		mix_pan = new JPanel();
		mix_layout = new GridBagLayout();
		mix_constraints = new GridBagConstraints();
		mix_pan.setLayout(mix_layout);
		// wet
		wet_label = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-4050275420082859747L, -3785817587822283628L}).toString())
				+ new EncodedString(new long[]{7835398662613458513L, -4786180467815744964L}).toString()
				+ StringDecoder.decode(new EncodedString(new long[]{8154080661461859483L, 2523270435371355271L}).toString())
				+ new EncodedString(new long[]{-2836894089294167554L, 7407704059628019160L}).toString());
		mix_constraints.gridx = 0;
		mix_constraints.gridy = 0;
		mix_constraints.weightx = 0.0;
		mix_constraints.weighty = 1.0;
		mix_constraints.anchor = GridBagConstraints.NORTHWEST;
		// Labels keep their natural size (fill NONE) and stick to the top-left of their cell.
		mix_constraints.fill = GridBagConstraints.NONE;
		mix_layout.setConstraints(wet_label, mix_constraints);
		mix_pan.add(wet_label);
		wetField = new JTextField(5);
		wetField.setText(new EncodedString(new long[]{8146698994397034948L, 4063372581992127834L}).toString());
		wetField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{468237110174544007L, 847087356509654776L, 9202881825494315266L,
				7422183691355596165L, 3500456161273263972L}).toString()));

		// Wet controls start disabled; setEffects and updateControls enable them only for a
		// selected effect that allows a dry/wet mix.
		wetField.setEnabled(false);

		wetField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
				new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString());
		wetField.getActionMap().put(new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString(), percentDecrement);

		wetField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
				new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString());
		wetField.getActionMap().put(new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString(), valueFineIncrease);

		wetField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
				new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L, 8159988733849358658L}).toString());
		wetField.getActionMap().put(new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L, 8159988733849358658L}).toString(), valueCoarseDecrease);

		wetField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
				new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString());
		wetField.getActionMap().put(new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString(), valueCoarseIncrease);
		// Enter triggers the wet branch of actionPerformed, which accepts 0 to 100 and writes the
		// selected channel through onValueChanged.
		wetField.addActionListener(this);
		// Field goes in column 1 with a 5-pixel gap; the same left inset is reused for the slider
		// in column 2.
		mix_constraints.gridx = 1;
		mix_constraints.insets.left = 5;
		mix_layout.setConstraints(wetField, mix_constraints);
		mix_pan.add(wetField);
		// A new local table for the wet slider, keyed by the positions 0, 25, 50, 75 and 100.
		Hashtable lut = new Hashtable();
		lut.put(0, new LabelText(new EncodedString(new long[]{4162214446111710175L, -7336458418080194128L}).toString()));
		lut.put(25, new LabelText(new EncodedString(new long[]{-1086404758071372730L, -609917969447613552L}).toString()));
		lut.put(50, new LabelText(new EncodedString(new long[]{-2979422023752176236L, -5154545350487735701L}).toString()));
		lut.put(75, new LabelText(new EncodedString(new long[]{8371091983003942787L, 4791974551788715639L}).toString()));
		lut.put(100, new LabelText(new EncodedString(new long[]{728118675865589148L, 1264578040174068248L}).toString()));
		// Range 0 to 100 starting at 100; major spacing 100 puts major ticks only at the ends,
		// while the labels come from the five-entry table.
		wetSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, 100);
		wetSlider.setMajorTickSpacing(100);
		wetSlider.setMinorTickSpacing(5);
		wetSlider.setPaintTicks(true);
		wetSlider.setPaintLabels(true);
		wetSlider.setLabelTable(lut);

		wetSlider.setEnabled(false);
		wetSlider.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{468237110174544007L, 847087356509654776L, 9202881825494315266L,
				7422183691355596165L, 3500456161273263972L}).toString()));
		wetSlider.addChangeListener(this);
		// Only the slider column takes extra width, so the wet and dry sliders stretch together as
		// the panel widens.
		mix_constraints.gridx = 2;
		mix_constraints.weightx = 1.0;
		mix_constraints.fill = GridBagConstraints.HORIZONTAL;
		mix_layout.setConstraints(wetSlider, mix_constraints);
		mix_pan.add(wetSlider);

		// dry
		dry_label = new JLabel(StringDecoder.decode(new EncodedString(new long[]{-6171418928288529378L, 2738404754357991760L}).toString())
				+ new EncodedString(new long[]{7835398662613458513L, -4786180467815744964L}).toString()
				+ StringDecoder.decode(new EncodedString(new long[]{8154080661461859483L, 2523270435371355271L}).toString())
				+ new EncodedString(new long[]{-2836894089294167554L, 7407704059628019160L}).toString());
		// Dry row starts at column 0 of row 1; the left inset returns to 0 so the dry label lines
		// up with the wet label.
		mix_constraints.gridx = 0;
		mix_constraints.gridy = 1;
		mix_constraints.weightx = 0.0;
		mix_constraints.insets.left = 0;
		mix_constraints.fill = GridBagConstraints.NONE;
		mix_layout.setConstraints(dry_label, mix_constraints);
		mix_pan.add(dry_label);
		dryField = new JTextField(5);
		dryField.setText(new EncodedString(new long[]{728118675865589148L, 1264578040174068248L}).toString());
		dryField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-8213793347866797056L, -8207081758846922221L, 1681029807025221922L,
				3556101403497106602L, -8468268088410065783L}).toString()));

		// Starts disabled for the same reason as the wet controls.
		dryField.setEnabled(false);

		dryField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
				new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString());
		dryField.getActionMap().put(new EncodedString(new long[]{-2536706265681023650L, -226430614924279848L, 4067090462614064425L}).toString(), valueFineDecrease);

		dryField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
				new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString());
		dryField.getActionMap().put(new EncodedString(new long[]{-275791298890896809L, -1738560464233200921L, -5070598148902011948L}).toString(), incrementByOne);

		dryField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
				new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L, 8159988733849358658L}).toString());
		dryField.getActionMap().put(new EncodedString(new long[]{-1191893693476275070L, -3907271577210409489L, 8759626006499936190L, 8159988733849358658L}).toString(), decrementByTen);

		dryField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
				new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString());
		dryField.getActionMap().put(new EncodedString(new long[]{9004577576717985088L, 596606188649921962L, 5382470062628699376L}).toString(), incrementByTen);
		// Enter triggers the dry branch of actionPerformed, which writes the selected channel
		// through setLevel2.
		dryField.addActionListener(this);
		mix_constraints.gridx = 1;
		mix_constraints.insets.left = 5;
		mix_layout.setConstraints(dryField, mix_constraints);
		mix_pan.add(dryField);
		lut = new Hashtable();
		lut.put(0, new LabelText(new EncodedString(new long[]{-946854157116955844L, -8776521032796572600L}).toString()));
		lut.put(25, new LabelText(new EncodedString(new long[]{-104137367893519151L, -5822552429230714532L}).toString()));
		lut.put(50, new LabelText(new EncodedString(new long[]{4565164660456878891L, 7377780967054338796L}).toString()));
		lut.put(75, new LabelText(new EncodedString(new long[]{2269190694623719199L, 3021551021078967562L}).toString()));
		lut.put(100, new LabelText(new EncodedString(new long[]{-1507591954317132501L, 7334665986501303761L}).toString()));
		// Same 0 to 100 range and starting value as the wet slider; stateChanged divides its
		// position by 100 before calling setLevel2.
		drySlider = new JSlider(JSlider.HORIZONTAL, 0, 100, 100);
		drySlider.setMajorTickSpacing(100);
		drySlider.setMinorTickSpacing(5);
		drySlider.setPaintTicks(true);
		drySlider.setPaintLabels(true);
		drySlider.setLabelTable(lut);

		drySlider.setEnabled(false);
		drySlider.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{5982263236462980684L, 4324392714247466229L, -6105553148095260600L,
				7956821704300945929L, -1983449348643333003L}).toString()));
		drySlider.addChangeListener(this);
		mix_constraints.gridx = 2;
		mix_constraints.weightx = 1.0;
		mix_constraints.fill = GridBagConstraints.HORIZONTAL;
		mix_layout.setConstraints(drySlider, mix_constraints);
		mix_pan.add(drySlider);
		// group 3
		constraints.gridy = 1;
		constraints.weighty = 0.0;
		constraints.insets.top = 5;
		layout.setConstraints(mix_pan, constraints);
		add(mix_pan);
		// group 4 - buttons
		JPanel button_pan;
		GridBagLayout button_layout;
		GridBagConstraints button_constraints;
		// Fourth group: a vertical column of buttons in rows 1 to 7 of its own grid.
		button_pan = new JPanel();
		button_layout = new GridBagLayout();
		button_constraints = new GridBagConstraints();
		button_pan.setLayout(button_layout);
		// A one-space label fills row 0, as the heading labels do in the other groups.
		JLabel button_label = new JLabel(" ");
		button_constraints.gridx = 0;
		button_constraints.gridy = 0;
		button_constraints.weightx = 1.0;
		button_constraints.weighty = 0.0;
		button_constraints.fill = GridBagConstraints.HORIZONTAL;
		button_constraints.anchor = GridBagConstraints.NORTHWEST;
		button_layout.setConstraints(button_label, button_constraints);
		button_pan.add(button_label);
		// Add, edit, remove and settings are stacked in rows 1 to 4 and stretch horizontally to
		// one common width.
		addButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{6080133820267973382L, -216117959669966807L}).toString()));
		addButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-2254701121266708181L, -542829258851798120L, 1561581214457603747L}).toString()));
		addButton.addActionListener(this);
		button_constraints.gridy = 1;
		button_constraints.insets.top = 5;
		button_layout.setConstraints(addButton, button_constraints);
		button_pan.add(addButton);
		editButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-5311119303367921027L, 2946914930775153359L}).toString()));
		editButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-6078254194859651052L, 3163678018720143929L, -5097762832646498925L,
				6225160860068954147L, -3980638554339104441L}).toString()));
		editButton.addActionListener(this);
		button_constraints.gridy = 2;
		button_layout.setConstraints(editButton, button_constraints);
		button_pan.add(editButton);
		removeButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{739176686170873667L, 701119835096569200L}).toString()));
		removeButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-3508581485202941090L, -9097003269924809920L,
				-6329152152237057538L, -8815693274249528786L, -2517601745325384084L}).toString()));
		removeButton.addActionListener(this);
		button_constraints.gridy = 3;
		button_layout.setConstraints(removeButton, button_constraints);
		button_pan.add(removeButton);
		settingsButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-5143317758060177348L, -1747427832448795600L}).toString()));
		settingsButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-4636459027012956736L, 8775157819602310545L, 8120125139916292689L,
				-5142070853803203378L, -5633353033158967250L, -9106471594295518239L, 3885137351573415996L,
				3858870873919859722L}).toString()));
		settingsButton.addActionListener(this);
		button_constraints.gridy = 4;
		button_layout.setConstraints(settingsButton, button_constraints);
		button_pan.add(settingsButton);
		// An empty panel in row 5 with weighty 1 takes up all spare height, pushing the two move
		// buttons to the bottom of the column.
		JPanel tmp_pan = new JPanel();
		button_constraints.gridy = 5;
		button_constraints.weighty = 1.0;
		button_constraints.fill = GridBagConstraints.BOTH;
		button_layout.setConstraints(tmp_pan, button_constraints);
		button_pan.add(tmp_pan);
		moveUpButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{5265853324958175675L, 7659435715375851443L}).toString()));
		moveUpButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{2153290242036148548L, -1855032334634299390L, -8730397054683847237L,
				-5057505752711931185L, -271810033183068966L}).toString()));
		moveUpButton.addActionListener(this);
		// weighty and fill are set back from the spacer's values so the move buttons keep their
		// preferred height.
		button_constraints.gridy = 6;
		button_constraints.weighty = 0.0;
		button_constraints.fill = GridBagConstraints.HORIZONTAL;
		button_layout.setConstraints(moveUpButton, button_constraints);
		button_pan.add(moveUpButton);
		moveDownButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-6640380046202114608L, -5585083269911739345L}).toString()));
		moveDownButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-5338634410341481662L, -2021929467698858199L,
				-5440518332691438201L, -7003933603569160092L, 7831076103213658330L}).toString()));
		moveDownButton.addActionListener(this);
		button_constraints.gridy = 7;
		button_layout.setConstraints(moveDownButton, button_constraints);
		button_pan.add(moveDownButton);
		// group 4
		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.weightx = 0.0;
		layout.setConstraints(button_pan, constraints);
		add(button_pan);
		// Stored only after every widget exists, because updateControls below reads chain and
		// writes into those widgets.
		chain = channel;
		format = fmt;
		sampleRate = t;
		// Replaces the static list shared by all panels; dialogs recorded by an earlier panel are
		// no longer reachable through closeDialogs.
		openDialogs = new Vector(0);
		this.chainListener = updateListener;

		// init controls
		updateControls();
	}

	/**
	 * Hands the vector to the list view and selects sel only when it is a valid index, then sets
	 * the wet/dry enable state. The enable check reads the list's current selection rather than
	 * sel, so with 3 effects and sel 5 the selection from before the call decides; a null vector
	 * disables all four wet/dry controls.
	 */
	public final void setEffects(Vector effects, int sel)
	{
		effectList.effects = effects;
		effectList.refresh();
		if (effects != null)
		{
			if ((sel >= 0) && (sel < effects.size()))
				effectList.setSelectedIndex(sel);
		}
		if (effects == null)
		{
			wetField.setEnabled(false);
			dryField.setEnabled(false);
			wetSlider.setEnabled(false);
			drySlider.setEnabled(false);
		}
		else
		{
			// Both conditions are required: an empty vector disables the controls without reading
			// any element, and a non-empty one enables them only when the selected channel's
			// effect allows a dry/wet mix.
			if ((effects.size() > 0) && (((EffectChannel)effects.get(effectList.getSelectedIndex())).getEffect().allowsDryWetMix()))
			{
				wetField.setEnabled(true);
				dryField.setEnabled(true);
				wetSlider.setEnabled(true);
				drySlider.setEnabled(true);
			}
			else
			{
				wetField.setEnabled(false);
				dryField.setEnabled(false);
				wetSlider.setEnabled(false);
				drySlider.setEnabled(false);
			}
		}
	}

	/**
	 * Turns a slider move into a model write, but only while that slider has focus; this guard
	 * stops the setValue calls made by field handlers and updateControls from writing the model a
	 * second time.
	 */
	@Override
	public final void stateChanged(ChangeEvent e)
	{
		if (e.getSource() == levelSlider)
		{
			if (levelSlider.hasFocus())
			{
				// Compares before writing so that a slider event carrying the current value
				// neither calls setShift nor marks the chain unsaved; for example, position 123
				// sets a shift of 12.3.
				if (chain.shift != levelSlider.getValue() / 10.0f)
				{
					// The second argument is false here and in actionPerformed, but true in
					// focusLost.
					chain.setShift(levelSlider.getValue() / 10.0f, false);
					if (chainListener != null)
						chainListener.setSaved(false);
				}
				// The field is rebuilt from the stored shift rather than from the slider, rounded
				// to one decimal through AudioTools.roundTo.
				levelField.setText(Float.toString((float)AudioTools.roundTo(chain.shift, 1)));
			}
		}
		else if (e.getSource() == mixSlider)
		{
			if (mixSlider.hasFocus())
			{
				// Position -50 gives a pan of -0.5; the field then shows (int) of the rounded
				// -50.0, which is -50.
				if (chain.pan != mixSlider.getValue() / 100.0f)
				{
					chain.setPan(mixSlider.getValue() / 100.0f, false);
					if (chainListener != null)
						chainListener.setSaved(false);
				}
				mixField.setText(Integer.toString((int)AudioTools.roundTo(chain.pan * 100.0f, 0)));
			}
		}
		else if (e.getSource() == wetSlider)
		{
			// Wet and dry slider edits apply to the channel selected in the list; with no
			// selection a message is shown and nothing changes.
			if (wetSlider.hasFocus())
			{
				try
				{
					int sel = effectList.getSelectedIndex();
					if (sel < 0)
					{
						ViewportState.showMessage(this,
								StringDecoder.decode(new EncodedString(new long[]{3099713448958887238L, 5705149576711612488L, -5919836995375690845L, -8164662093779942069L}).toString()),
								StringDecoder.decode(new EncodedString(new long[]{4818021518588704039L, -5224522943420409815L}).toString()), 0);
						return;
					}
					// Writes only when the selected effect allows a dry/wet mix and the new value
					// (position / 100) differs from getVolume; position 75 writes 0.75.
					if (((EffectChannel)chain.effects.get(sel)).getEffect().allowsDryWetMix() && 
						((EffectChannel)chain.effects.get(sel)).getVolume() != wetSlider.getValue()/100.0f)
					{
						((EffectChannel)chain.effects.get(sel)).onValueChanged(wetSlider.getValue() / 100.0f, false);
						if (chainListener != null)
							chainListener.setSaved(false);
					}
					// The field is refreshed even when no write happened, so it always matches the
					// channel's current volume times 100, rounded to a whole number.
					wetField.setText(Integer.toString((int)AudioTools.roundTo(((EffectChannel)chain.effects.get(sel)).getVolume() * 100.0f, 0)));
				}
				catch (NullPointerException exc)
				{
					// A null anywhere in the lookup, such as a missing chain or effects vector,
					// ends the handler without touching the field.
					return;
				}
			}
		}
		else if (e.getSource() == drySlider)
		{
			if (drySlider.hasFocus())
			{
				try
				{
					int sel = effectList.getSelectedIndex();
					if (sel < 0)
					{
						ViewportState.showMessage(this,
								StringDecoder.decode(new EncodedString(new long[]{3099713448958887238L, 5705149576711612488L, -5919836995375690845L, -8164662093779942069L}).toString()),
								StringDecoder.decode(new EncodedString(new long[]{4818021518588704039L, -5224522943420409815L}).toString()), 0);
						return;
					}
					// Same pattern as the wet slider, but it compares against getPan and writes
					// through setLevel2; position 40 writes 0.4.
					if (((EffectChannel)chain.effects.get(sel)).getEffect().allowsDryWetMix() && 
						((EffectChannel)chain.effects.get(sel)).getPan() != drySlider.getValue()/100.0f)
					{
						((EffectChannel)chain.effects.get(sel)).setLevel2(drySlider.getValue() / 100.0f, false);
						if (chainListener != null)
							chainListener.setSaved(false);
					}
					// Refreshes the dry field from getPan times 100, rounded, whether or not a
					// write happened.
					dryField.setText(Integer.toString((int)AudioTools.roundTo(((EffectChannel)chain.effects.get(sel)).getPan() * 100.0f, 0)));
				}
				catch (NullPointerException exc)
				{
					return;
				}
			}
		}
	}

	/**
	 * Handles Enter in the four fields and clicks on the six buttons. Field branches parse and
	 * range-check the text, write the model only when the value differs, then move the slider;
	 * invalid text moves focus to the slider instead and leaves the model and the typed text as
	 * they are.
	 */
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource() == levelField)
		{
			float value;
			try
			{
				// Text parses as a float in units; anything outside -40 to 40, or not a number, is
				// rejected by moving focus to the slider.
				value = Float.parseFloat(levelField.getText());
				if ((value < -40) || (value > 40))
				{
					levelSlider.grabFocus();
					return;
				}
				if (chain.shift != value)
				{
					chain.setShift(value, false);
					if (chainListener != null)
						chainListener.setSaved(false);
				}
				// The int cast truncates toward zero: a shift of 12.37 moves the slider to 123,
				// and -12.37 to -123.
				levelSlider.setValue((int)(chain.shift * 10));
			}
			catch (NumberFormatException exc)
			{
				levelSlider.grabFocus();
				return;
			}
		}
		else if (evt.getSource() == mixField)
		{
			float value;
			try
			{
				// The text is a percentage: "-25" gives -0.25, and the accepted range -1.0 to 1.0
				// corresponds to -100 to 100 typed.
				value = Float.parseFloat(mixField.getText()) / 100;
				if ((value < -1.0f) || (value > 1.0f))
				{
					mixSlider.grabFocus();
					return;
				}
				if (chain.pan != value)
				{
					chain.setPan(value, false);
					if (chainListener != null)
						chainListener.setSaved(false);
				}
				// With a pan of 0.5 the slider goes to position 50; values that are not exact in
				// float may truncate one step toward zero.
				mixSlider.setValue((int)(chain.pan * 100));
			}
			catch (NumberFormatException exc)
			{
				mixSlider.grabFocus();
				return;
			}
		}
		else if (evt.getSource() == wetField)
		{
			float value;
			try
			{
				// The range check comes before the selection check, so out-of-range text only
				// moves focus, even when nothing is selected.
				value = Float.parseFloat(wetField.getText()) / 100.0f;
				if ((value < 0) || (value > 1.0f))
				{
					wetSlider.grabFocus();
					return;
				}
				int sel = effectList.getSelectedIndex();
				if (sel < 0)
				{
					ViewportState.showMessage(this,
							StringDecoder.decode(new EncodedString(new long[]{3099713448958887238L, 5705149576711612488L, -5919836995375690845L, -8164662093779942069L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{4818021518588704039L, -5224522943420409815L}).toString()), 0);
					return;
				}
				// Like the slider path, the wet value is written only when the effect allows a
				// dry/wet mix and it differs from the current volume.
				if (((EffectChannel)chain.effects.get(sel)).getEffect().allowsDryWetMix() && 
					((EffectChannel)chain.effects.get(sel)).getVolume() != value)
				{
					((EffectChannel)chain.effects.get(sel)).onValueChanged(value, false);
					if (chainListener != null)
						chainListener.setSaved(false);
				}
				// The slider is set from the channel's stored volume, so when the write was
				// skipped it shows the existing value, not the typed one.
				wetSlider.setValue((int)(((EffectChannel)chain.effects.get(sel)).getVolume() * 100.0f));
			}
			catch (NumberFormatException exc)
			{
				wetSlider.grabFocus();
				return;
			}
			catch (NullPointerException exc)
			{
				// A null during lookup abandons the edit without any message or change.
				return;
			}
		}
		else if (evt.getSource() == dryField)
		{
			float value;
			try
			{
				// The dry text is also a percentage: "30" becomes 0.3 before the 0 to 1 range
				// check.
				value = Float.parseFloat(dryField.getText()) / 100;
				if ((value < 0) || (value > 1.0f))
				{
					drySlider.grabFocus();
					return;
				}
				int sel = effectList.getSelectedIndex();
				if (sel < 0)
				{
					ViewportState.showMessage(this,
							StringDecoder.decode(new EncodedString(new long[]{3099713448958887238L, 5705149576711612488L, -5919836995375690845L, -8164662093779942069L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{4818021518588704039L, -5224522943420409815L}).toString()), 0);
					return;
				}
				if (((EffectChannel)chain.effects.get(sel)).getEffect().allowsDryWetMix() && 
					((EffectChannel)chain.effects.get(sel)).getPan() != value)
				{
					((EffectChannel)chain.effects.get(sel)).setLevel2(value, false);
					if (chainListener != null)
						chainListener.setSaved(false);
				}
				// The slider follows the channel's getPan value times 100, truncated by the int
				// cast.
				drySlider.setValue((int)(((EffectChannel)chain.effects.get(sel)).getPan() * 100.0f));
			}
			catch (NumberFormatException exc)
			{
				drySlider.grabFocus();
				return;
			}
			catch (NullPointerException exc)
			{
				return;
			}
		}
		else if (evt.getSource() == addButton)
		{
			// show list of effect types
			Vector effects = new Vector(0);
			// Collects the name of each registered plugin in registry order, so an index chosen in
			// the dialog is also an index into AudioTools.effectPlugins.
			for (int i = 0; i < AudioTools.effectPlugins.size(); i++)
			{
				EffectDescriptor e = (EffectDescriptor)AudioTools.effectPlugins.get(i);
				effects.add(e.name);
			}
			int[] index;
			// Single-element array that preselects the first entry in the selection dialog.
			index = new int[1];
			index[0] = 0;
			SelectionDialog result;

			// browse
			result = new SelectionDialog(effects, index, false);
			result.setLocationRelativeTo(this);
			// Modality is set before setVisible, so setVisible blocks until the user closes the
			// dialog and result can be read right afterwards.
			result.setModal(true);
			result.setVisible(true);

			// Cancelling the dialog leaves the chain untouched and shows nothing.
			if (result.accepted)
			{
				try
				{
					// A missing or negative selection shows the same message as the no-selection
					// case and adds nothing.
					if (result.selection == null)
					{
						ViewportState.showMessage(this,
								StringDecoder.decode(new EncodedString(new long[]{3099713448958887238L, 5705149576711612488L, -5919836995375690845L, -8164662093779942069L}).toString()),
								StringDecoder.decode(new EncodedString(new long[]{4818021518588704039L, -5224522943420409815L}).toString()), 0);
						return;
					}
					if (result.selection[0] < 0)
					{
						ViewportState.showMessage(this,
								StringDecoder.decode(new EncodedString(new long[]{3099713448958887238L, 5705149576711612488L, -5919836995375690845L, -8164662093779942069L}).toString()),
								StringDecoder.decode(new EncodedString(new long[]{4818021518588704039L, -5224522943420409815L}).toString()), 0);
						return;
					}
					else
					{
						// add the new effect to the chain
						EffectDescriptor e = (EffectDescriptor)AudioTools.effectPlugins.get(result.selection[0]);
						EffectInterface effect;
						// Both the effect and its panel are built by reflection, the effect with
						// no arguments and the panel with (effect, format); a failure in either
						// reaches one of the four catch blocks below before anything has been
						// recorded or added.
						effect = (EffectInterface)(e.constructor.newInstance((Object[])null));
						// The new effect gets the language at StringDecoder.languageIndex in
						// StringDecoder.languageCodes.
						effect.setLanguage((String)StringDecoder.languageCodes.elementAt(StringDecoder.languageIndex));
						Object panel = e.panelConstructor.newInstance(new Object[]{effect, format});
						EffectChannel ch = new EffectChannel(effect, e);
						ch.setPanel((EffectPanelInterface)panel);
						// The history entry is pushed before the add and records the insert
						// position as the current size, which is where the new channel lands: a
						// chain holding 2 effects records position 2.
						Object[] tasks = new Object[]{new InsertItemOperation(this, chain.effects.size())};
						AudioTools.pushHistory(tasks, StringDecoder.decode(new EncodedString(new long[]{8209279601904859628L, -4235556442002858133L}).toString()) + ' ' + e.name, 0);
						// Both envelopes end at sampleRate before the channel is added to the
						// chain.
						ch.getAttackEnvelope().setEndTime(sampleRate);
						ch.getReleaseEnvelope().setEndTime(sampleRate);

						// The append and play run while chain.lock is held, so code that also
						// takes this lock sees both as one step; unlock sits in finally so an
						// exception cannot leave the lock held.
						chain.lock.lock();
						try
						{
							chain.effects.add(ch);
							ch.play();
						}
						catch (Exception exc)
						{
							// Any exception during add or play is only printed; the steps after
							// the finally block still run, so the list refresh and unsaved flag
							// happen even then.
							String message = new EncodedString(new long[]{-5021803709931686201L, -2298971947602337834L,
									7983260007485780599L, 4189844448292880784L, 3342173903868786904L,
									5352041236639489465L, -335270701933213711L, 6180655511625046665L,
									120074668999482673L}).toString() + exc;
							System.out.println(message);
						}
						finally
						{
							chain.lock.unlock();
						}

						// update the list and controls
						setEffects(chain.effects, chain.effects.size() - 1);
						if (chainListener != null)
							chainListener.setSaved(false);

						// show the effect property dialog
						EffectWindow dialog = new EffectWindow(chain.name, ch, null, effectList, null, true, 0);
						dialog.setLocationRelativeTo(this);
						dialog.setVisible(true);
						openDialogs.add(dialog);
					}
				}
				catch (IllegalArgumentException exc)
				{
					// All four reflection failures are handled the same way: the exception is
					// printed to standard output and an error message is shown, and the effect is
					// not added.
					String message = new EncodedString(new long[]{-1466861742244642870L, 7700396748349571169L, 2238327718907153970L,
							-8470876195226810150L, 8860600310490142404L, -3600728053216670756L, 4216039205592360033L,
							-6079086872987828112L, -8734524233851851902L}).toString() + exc;
					System.out.println(message);
					ViewportState.showMessage(this,
							StringDecoder.decode(new EncodedString(new long[]{7166943465909757990L, 6465778630296918344L, 2459314136047787536L, 4821443024668170188L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{-8181631817101539597L, 6584749654363462752L}).toString()), 0);
				}
				catch (IllegalAccessException exc)
				{
					String message = new EncodedString(new long[]{-1466861742244642870L, 7700396748349571169L, 2238327718907153970L,
							-8470876195226810150L, 8860600310490142404L, -3600728053216670756L, 4216039205592360033L,
							-6079086872987828112L, -8734524233851851902L}).toString() + exc;
					System.out.println(message);
					ViewportState.showMessage(this,
							StringDecoder.decode(new EncodedString(new long[]{7166943465909757990L, 6465778630296918344L, 2459314136047787536L, 4821443024668170188L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{-8181631817101539597L, 6584749654363462752L}).toString()), 0);
				}
				catch (InvocationTargetException exc)
				{
					String message = new EncodedString(new long[]{-1466861742244642870L, 7700396748349571169L, 2238327718907153970L,
							-8470876195226810150L, 8860600310490142404L, -3600728053216670756L, 4216039205592360033L,
							-6079086872987828112L, -8734524233851851902L}).toString() + exc;
					System.out.println(message);
					ViewportState.showMessage(this,
							StringDecoder.decode(new EncodedString(new long[]{7166943465909757990L, 6465778630296918344L, 2459314136047787536L, 4821443024668170188L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{-8181631817101539597L, 6584749654363462752L}).toString()), 0);
				}
				catch (InstantiationException exc)
				{
					String message = new EncodedString(new long[]{-1466861742244642870L, 7700396748349571169L, 2238327718907153970L,
							-8470876195226810150L, 8860600310490142404L, -3600728053216670756L, 4216039205592360033L,
							-6079086872987828112L, -8734524233851851902L}).toString() + exc;
					System.out.println(message);
					ViewportState.showMessage(this,
							StringDecoder.decode(new EncodedString(new long[]{7166943465909757990L, 6465778630296918344L, 2459314136047787536L, 4821443024668170188L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{-8181631817101539597L, 6584749654363462752L}).toString()), 0);
				}
			}
		}
		else if (evt.getSource() == editButton)
		{
			// Edit, remove and settings all require a selection and a non-empty chain; each failed
			// check shows a message and returns.
			if (effectList.isSelectionEmpty())
			{
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{-280019628743371566L, 3809148498454710075L, -1121145205557765861L, -8703935310688856964L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-1471360388215351075L, -8774675939074354776L}).toString()), 0);
				return;
			}
			if (chain.effects.size() <= 0)
			{
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{4511080658276920150L, 6233592446747204353L, 1973905883470886019L, 3506979096856848614L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-1471360388215351075L, -8774675939074354776L}).toString()), 0);
				return;
			}
			int index = effectList.getSelectedIndex();
			// The index comes straight from the list, which setEffects keeps pointing at
			// chain.effects.
			EffectChannel e = (EffectChannel)chain.effects.get(index);
			// When a tracked dialog whose direct superclass is EffectWindow already edits this
			// same channel object, nothing new opens.
			for (int i = 0; i < openDialogs.size(); i++)
			{
				if (((JDialog)openDialogs.get(i)).getClass().getSuperclass() == EffectWindow.class)
					if (e == ((EffectWindow)openDialogs.get(i)).channel)
						return;
			}
			// Finds the plugin whose constructor's declaring class has the same canonical name as
			// the effect's class, ignoring case; the first match wins and -1 means none.
			int effIndex = -1;
			for (int i = 0; i < AudioTools.effectPlugins.size(); i++)
			{
				EffectDescriptor f = (EffectDescriptor)AudioTools.effectPlugins.get(i);
				if (f.constructor.getDeclaringClass().getCanonicalName().toLowerCase()
					.equals(e.getEffect().getClass().getCanonicalName().toLowerCase()))
				{
					effIndex = i;
					break;
				}
			}
			if (effIndex == -1)
			{
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{5416225622584344961L, 9199049628071736028L, -2499056650151579764L, -6613193137515083387L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-8207782997383638889L, -1836240938940532740L}).toString()), 0);
				return;
			}
			try
			{
				EffectDescriptor f = (EffectDescriptor)AudioTools.effectPlugins.get(effIndex);
				// A new panel is built on each edit and set on the channel, replacing any panel it
				// had before.
				EffectPanelInterface panel = (EffectPanelInterface)(f.panelConstructor.newInstance(new Object[]{e.getEffect(), format}));
				e.setPanel(panel);
				EffectWindow dialog = new EffectWindow(chain.name, e, null, effectList, null, false, 0);
				dialog.setLocationRelativeTo(this);
				dialog.setVisible(true);
				openDialogs.add(dialog);
				// Opening the editor marks the chain unsaved even before any property has changed.
				if (chainListener != null)
					chainListener.setSaved(false);
			}
			catch (IllegalArgumentException exc)
			{
				String message = new EncodedString(new long[]{4371201823039846888L, -2737874690803713849L, 3525988148323469819L,
						-8021640722168695751L, -3296715285153641135L, 7036213874339530360L, 6359504395316723968L,
						-482090358688501274L, 4936751619775347853L, 6743140057959467571L}).toString() + exc;
				System.out.println(message);
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{5416225622584344961L, 9199049628071736028L, -2499056650151579764L, -6613193137515083387L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-8207782997383638889L, -1836240938940532740L}).toString()), 0);
			}
			catch (IllegalAccessException exc)
			{
				String message = new EncodedString(new long[]{4371201823039846888L, -2737874690803713849L, 3525988148323469819L,
						-8021640722168695751L, -3296715285153641135L, 7036213874339530360L, 6359504395316723968L,
						-482090358688501274L, 4936751619775347853L, 6743140057959467571L}).toString() + exc;
				System.out.println(message);
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{5416225622584344961L, 9199049628071736028L, -2499056650151579764L, -6613193137515083387L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-8207782997383638889L, -1836240938940532740L}).toString()), 0);
			}
			catch (InvocationTargetException exc)
			{
				String message = new EncodedString(new long[]{4371201823039846888L, -2737874690803713849L, 3525988148323469819L,
						-8021640722168695751L, -3296715285153641135L, 7036213874339530360L, 6359504395316723968L,
						-482090358688501274L, 4936751619775347853L, 6743140057959467571L}).toString() + exc;
				System.out.println(message);
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{5416225622584344961L, 9199049628071736028L, -2499056650151579764L, -6613193137515083387L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-8207782997383638889L, -1836240938940532740L}).toString()), 0);
			}
			catch (InstantiationException exc)
			{
				String message = new EncodedString(new long[]{4371201823039846888L, -2737874690803713849L, 3525988148323469819L,
						-8021640722168695751L, -3296715285153641135L, 7036213874339530360L, 6359504395316723968L,
						-482090358688501274L, 4936751619775347853L, 6743140057959467571L}).toString() + exc;
				System.out.println(message);
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{5416225622584344961L, 9199049628071736028L, -2499056650151579764L, -6613193137515083387L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-8207782997383638889L, -1836240938940532740L}).toString()), 0);
			}
		}
		else if (evt.getSource() == removeButton)
		{
			if (effectList.isSelectionEmpty())
			{
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{-280019628743371566L, 3809148498454710075L, -1121145205557765861L, -8703935310688856964L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-1471360388215351075L, -8774675939074354776L}).toString()), 0);
				return;
			}
			if (chain.effects.size() <= 0)
			{
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{4511080658276920150L, 6233592446747204353L, 1973905883470886019L, 3506979096856848614L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-1471360388215351075L, -8774675939074354776L}).toString()), 0);
				return;
			}
			// After the emptiness checks, an index outside the accepted range is only printed to
			// standard output and nothing is removed.
			int sel = effectList.getSelectedIndex();
			if ((sel < 0) || (sel > chain.effects.size()))
			{
				String message = new EncodedString(new long[]{-432288127940431933L, 5712309978977414158L, -951146490621625658L,
						6702545751590058497L, 2051032507737838615L, -7438215644646447003L, 2680132990857053097L,
						7720433972024503510L, 381283615026338485L, 1917109533844639237L, -430209828293372233L}).toString();
				System.out.println(message);
				return;
			}
			// The history operation holds both the index and the channel object being removed, and
			// is pushed before the removal.
			Object[] tasks = new Object[]{new RemoveItemOperation(this, sel, (EffectChannel)chain.effects.get(sel))};
			AudioTools.pushHistory(tasks, StringDecoder.decode(new EncodedString(new long[]{-4019704414643974185L, -1765644061111256188L, -7627689994861547135L,
					1363871324760871099L}).toString()), 0);
			// A channel with a panel has that panel's window closed first: the parent of the
			// panel's root pane is cast to JDialog and disposed.
			if (((EffectChannel)chain.effects.get(sel)).getPanel() != null)
			{
				Container c = ((JComponent)((EffectChannel)chain.effects.get(sel)).getPanel()).getRootPane().getParent();
				JDialog d = (JDialog)c;
				d.dispose();
			}

			// The removal runs under chain.lock; failures are printed and the lock is released in
			// finally.
			chain.lock.lock();
			try
			{
				chain.effects.remove(sel);
			}
			catch (Exception exc)
			{
				String message = new EncodedString(new long[]{3379784753420748727L, 3909191547279984907L, -5509053581867927136L,
						-1678195273701870711L, 7235005668336228930L, -1368895158394769985L, 6475506532331555447L,
						6160962839277878794L, 7837466976076320122L, 7970914158100667811L}).toString() + exc;
				System.out.println(message);
			}
			finally
			{
				chain.lock.unlock();
			}

			// After removal the previous item is selected: removing index 2 selects 1, while
			// removing index 0 keeps index 0, which is the next item or nothing if the chain is
			// now empty.
			effectList.refresh();
			if (sel > 0)
				effectList.setSelectedIndex(sel - 1);
			else
				effectList.setSelectedIndex(sel);
			if (chainListener != null)
				chainListener.setSaved(false);
		}
		else if (evt.getSource() == settingsButton)
		{
			if (effectList.isSelectionEmpty())
			{
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{-280019628743371566L, 3809148498454710075L, -1121145205557765861L, -8703935310688856964L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-1471360388215351075L, -8774675939074354776L}).toString()), 0);
				return;
			}
			if (chain.effects.size() <= 0)
			{
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{4511080658276920150L, 6233592446747204353L, 1973905883470886019L, 3506979096856848614L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-1471360388215351075L, -8774675939074354776L}).toString()), 0);
				return;
			}
			// Unlike edit, settings checks the index against the chain's size and shows a message
			// when it falls outside.
			int index = effectList.getSelectedIndex();
			if ((index >= chain.effects.size()) || (index < 0))
			{
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{-3806216040232393432L, -2397229231718795845L, -5574321150497179615L, -7267741781804036112L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-2541022605135566823L, -1202415171072091726L}).toString()), 0);
				return;
			}
			EffectChannel e = (EffectChannel)chain.effects.get(index);
			// Edits the selected channel's timing using sampleRate; setVisible is followed
			// directly by a read of the dialog's accepted flag.
			TimeEditDialog effectTimeDialog = new TimeEditDialog(e, sampleRate, 0);
			effectTimeDialog.setLocationRelativeTo(this);
			effectTimeDialog.setVisible(true);
			// Only an accepted dialog marks the chain unsaved; cancelling changes nothing here.
			if (effectTimeDialog.accepted)
			{
				// notify that the user has made changes
				if (chainListener != null)
					chainListener.setSaved(false);
			}
		}
		else if (evt.getSource() == moveUpButton)
		{
			// A disabled list blocks reordering with a message.
			if (!effectList.isEnabled())
			{
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{7814701888709063604L, -2274247279294873525L, -904508045995812747L, -5858123290702403898L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{5525249071653705912L, -7326686813015450371L}).toString()), 0);
				return;
			}
			int index = effectList.getSelectedIndex();
			// The first item, or no selection (-1), cannot move up, so nothing happens.
			if (index <= 0)
				return;
			// Recorded as a MoveDownOperation on index - 1, the slot the selected item moves into,
			// before the swap.
			Object[] tasks = new Object[]{new MoveDownOperation(this, index - 1)};
			AudioTools.pushHistory(tasks, StringDecoder.decode(new EncodedString(new long[]{7514999834111071493L, -2225898745831927295L, 2599255457600638322L}).toString()), 0);
			Vector effects = chain.effects;
			chain.lock.lock();
			try
			{
				// Swaps the selected item with the one above it under the lock: with index 3, the
				// items at 2 and 3 exchange places.
				EffectChannel tmp = (EffectChannel)effects.get(index);
				effects.set(index, effects.get(index - 1));
				effects.set(index - 1, tmp);
			}
			catch (Exception exc)
			{
				String message = new EncodedString(new long[]{-3896084450218221288L, 5037676383701509669L, 2525379865496240092L,
						670543710299790271L, 8093523870095005286L, 4988062779615135653L, -8421852077114230443L,
						-22503660038609201L, -3647950516032825610L, -4201059498300009967L}).toString() + exc;
				System.out.println(message);
			}
			finally
			{
				chain.lock.unlock();
			}
			// Selection follows the moved item to its new position, index - 1.
			setEffects(effects, index -  1);
			if (chainListener != null)
				chainListener.setSaved(false);
		}
		else if (evt.getSource() == moveDownButton)
		{
			if (!effectList.isEnabled())
			{
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{7814701888709063604L, -2274247279294873525L, -904508045995812747L, -5858123290702403898L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{5525249071653705912L, -7326686813015450371L}).toString()), 0);
				return;
			}
			int index = effectList.getSelectedIndex();
			Vector effects = chain.effects;
			// The last item, or an index at or past the end, cannot move down.
			if (index >= (effects.size() - 1))
				return;
			// Recorded as a MoveUpOperation on index + 1 before the swap, mirroring the move-up
			// branch.
			Object[] tasks = new Object[]{new MoveUpOperation(this, index + 1)};
			AudioTools.pushHistory(tasks, StringDecoder.decode(new EncodedString(new long[]{7514999834111071493L, -2225898745831927295L, 2599255457600638322L}).toString()), 0);
			chain.lock.lock();
			try
			{
				// Swaps the selected item with the one below it: with index 1, the items at 1 and
				// 2 exchange places.
				EffectChannel tmp = (EffectChannel)effects.get(index);
				effects.set(index, effects.get(index + 1));
				effects.set(index + 1, tmp);
			}
			catch (Exception exc)
			{
				String message = new EncodedString(new long[]{4760559445502395525L, -3892662750302615756L, 6501953955716514038L,
						-1818465252063350710L, -2782105027653352566L, 5342298892454545875L, 2220464608098291606L,
						5272562284298881082L, 5824919706851021668L, -1496162903909544616L}).toString() + exc;
				System.out.println(message);
			}
			finally
			{
				chain.lock.unlock();
			}
			// Selection follows the moved item to index + 1 and the wet/dry controls are refreshed
			// for it.
			setEffects(effects, index +  1);
			if (chainListener != null)
				chainListener.setSaved(false);
		}
	}

	@Override
	public final void focusGained(FocusEvent evt) {}

	/**
	 * Validates a field when it loses focus, more strictly than on Enter: an out-of-range value
	 * shows a message naming the bounds, puts the model's current value back into the field and
	 * returns focus to it. Valid values are written with true as the second argument, unlike the
	 * false used by the slider and Enter paths.
	 */
	@Override
	public final void focusLost(FocusEvent evt)
	{
		if (evt.getSource() == levelField)
		{
			float value;
			try
			{
				value = Float.parseFloat(levelField.getText());
				// The message is assembled from localized text and the literal bounds -40 and 40.
				if ((value < -40) || (value > 40))
				{
					ViewportState.showMessage(this,
							StringDecoder.decode(new EncodedString(new long[]{257312679122593613L, 7936489067468602544L, 6694758559394131604L, 1580916504526628262L, 6109156734638860564L}).toString())
							+ ' ' + -40 + ' '
							+ StringDecoder.decode(new EncodedString(new long[]{6843002327063790989L, 2536880651470991020L}).toString())
							+ ' ' + 40,
							StringDecoder.decode(new EncodedString(new long[]{-832321977300731423L, -5151116108266720965L}).toString()), 0);
					levelField.grabFocus();
					// Restores the field from the stored shift rounded to one decimal, discarding
					// the rejected text.
					levelField.setText(Float.toString((float)AudioTools.roundTo(chain.shift, 1)));
					return;
				}
				if (chain.shift != value)
				{
					chain.setShift(value, true);
					if (chainListener != null)
						chainListener.setSaved(false);
				}
				// On success the slider is set to shift times 10, truncated by the int cast.
				levelSlider.setValue((int)(chain.shift * 10));
			}
			catch (NumberFormatException exc)
			{
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{-8815990025439667567L, 3236633105094173803L, -4527637844346866811L, 7633433101949060775L, 8110237259030098446L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-832321977300731423L, -5151116108266720965L}).toString()), 0);
				// Unparsable text is also replaced by the model value, and focus goes back to the
				// field.
				levelField.setText(Float.toString((float)AudioTools.roundTo(chain.shift, 1)));
				levelField.grabFocus();
				return;
			}
		}
		else if (evt.getSource() == mixField)
		{
			float value;
			try
			{
				value = Float.parseFloat(mixField.getText()) / 100;
				// Bounds are -1.0 to 1.0 after the division by 100, shown to the user as -100 and
				// 100.
				if ((value < -1.0f) || (value > 1.0f))
				{
					ViewportState.showMessage(this,
							StringDecoder.decode(new EncodedString(new long[]{257312679122593613L, 7936489067468602544L, 6694758559394131604L, 1580916504526628262L, 6109156734638860564L}).toString())
							+ ' ' + -100 + ' '
							+ StringDecoder.decode(new EncodedString(new long[]{6843002327063790989L, 2536880651470991020L}).toString())
							+ ' ' + 100,
							StringDecoder.decode(new EncodedString(new long[]{-832321977300731423L, -5151116108266720965L}).toString()), 0);
					mixField.grabFocus();
					// Restores pan times 100 through Float.toString, so a pan of -0.25 appears as
					// "-25.0", not the integer form stateChanged writes.
					mixField.setText(Float.toString((float)AudioTools.roundTo(chain.pan * 100.0f, 0)));
					return;
				}
				if (chain.pan != value)
				{
					chain.setPan(value, true);
					if (chainListener != null)
						chainListener.setSaved(false);
				}
				mixSlider.setValue((int)(chain.pan * 100));
			}
			catch (NumberFormatException exc)
			{
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{-8815990025439667567L, 3236633105094173803L, -4527637844346866811L, 7633433101949060775L, 8110237259030098446L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-832321977300731423L, -5151116108266720965L}).toString()), 0);
				mixField.setText(Float.toString((float)AudioTools.roundTo(chain.pan * 100.0f, 0)));
				mixField.grabFocus();
				return;
			}
		}
		else if (evt.getSource() == wetField)
		{
			float value;
			// Starts at 0 so the NumberFormatException handler can read it; by the time parsing
			// can fail it already holds the list selection.
			int sel = 0;
			try
			{
				// Here the selection is checked before the text is parsed, the reverse of the
				// order used on Enter.
				sel = effectList.getSelectedIndex();
				if (sel < 0)
				{
					ViewportState.showMessage(this,
							StringDecoder.decode(new EncodedString(new long[]{3099713448958887238L, 5705149576711612488L, -5919836995375690845L, -8164662093779942069L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{4818021518588704039L, -5224522943420409815L}).toString()), 0);
					return;
				}
				value = Float.parseFloat(wetField.getText()) / 100;
				if ((value < 0) || (value > 1.0f))
				{
					ViewportState.showMessage(this,
							StringDecoder.decode(new EncodedString(new long[]{257312679122593613L, 7936489067468602544L, 6694758559394131604L, 1580916504526628262L, 6109156734638860564L}).toString())
							+ ' ' + 0 + ' '
							+ StringDecoder.decode(new EncodedString(new long[]{6843002327063790989L, 2536880651470991020L}).toString())
							+ ' ' + 100,
							StringDecoder.decode(new EncodedString(new long[]{-832321977300731423L, -5151116108266720965L}).toString()), 0);
					wetField.grabFocus();
					// Restores the field from the selected channel's volume times 100, rounded,
					// when the typed value is out of range.
					wetField.setText(Float.toString((float)AudioTools.roundTo(((EffectChannel)chain.effects.get(sel)).getVolume() * 100, 0)));
					return;
				}
				// This path does not check allowsDryWetMix before writing, unlike stateChanged and
				// actionPerformed.
				if (((EffectChannel)chain.effects.get(sel)).getVolume() != value)
				{
					((EffectChannel)chain.effects.get(sel)).onValueChanged(value, true);
					if (chainListener != null)
						chainListener.setSaved(false);
				}
				// Moves the slider to the stored volume times 100, truncated.
				wetSlider.setValue((int)(((EffectChannel)chain.effects.get(sel)).getVolume() * 100));
			}
			catch (NumberFormatException exc)
			{
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{-8815990025439667567L, 3236633105094173803L, -4527637844346866811L, 7633433101949060775L, 8110237259030098446L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-832321977300731423L, -5151116108266720965L}).toString()), 0);
				wetField.setText(Float.toString((float)AudioTools.roundTo(((EffectChannel)chain.effects.get(sel)).getVolume() * 100, 0)));
				wetField.grabFocus();
				return;
			}
			catch (NullPointerException exc)
			{
				return;
			}
		}
		else if (evt.getSource() == dryField)
		{
			float value;
			int sel = 0;
			try
			{
				sel = effectList.getSelectedIndex();
				if (sel < 0)
				{
					ViewportState.showMessage(this,
							StringDecoder.decode(new EncodedString(new long[]{3099713448958887238L, 5705149576711612488L, -5919836995375690845L, -8164662093779942069L}).toString()),
							StringDecoder.decode(new EncodedString(new long[]{4818021518588704039L, -5224522943420409815L}).toString()), 0);
					return;
				}
				value = Float.parseFloat(dryField.getText()) / 100;
				if ((value < 0) || (value > 1.0f))
				{
					ViewportState.showMessage(this,
							StringDecoder.decode(new EncodedString(new long[]{257312679122593613L, 7936489067468602544L, 6694758559394131604L, 1580916504526628262L, 6109156734638860564L}).toString())
							+ ' ' + 0 + ' '
							+ StringDecoder.decode(new EncodedString(new long[]{6843002327063790989L, 2536880651470991020L}).toString())
							+ ' ' + 100,
							StringDecoder.decode(new EncodedString(new long[]{-832321977300731423L, -5151116108266720965L}).toString()), 0);
					dryField.grabFocus();
					dryField.setText(Float.toString((float)AudioTools.roundTo(((EffectChannel)chain.effects.get(sel)).getPan() * 100, 0)));
					return;
				}
				// The dry value is compared with getPan and written through setLevel2 with true,
				// again without the allowsDryWetMix check.
				if (((EffectChannel)chain.effects.get(sel)).getPan() != value)
				{
					((EffectChannel)chain.effects.get(sel)).setLevel2(value, true);
					if (chainListener != null)
						chainListener.setSaved(false);
				}
				// Moves the slider to getPan times 100, truncated.
				drySlider.setValue((int)(((EffectChannel)chain.effects.get(sel)).getPan() * 100));
			}
			catch (NumberFormatException exc)
			{
				ViewportState.showMessage(this,
						StringDecoder.decode(new EncodedString(new long[]{-8815990025439667567L, 3236633105094173803L, -4527637844346866811L, 7633433101949060775L, 8110237259030098446L}).toString()),
						StringDecoder.decode(new EncodedString(new long[]{-832321977300731423L, -5151116108266720965L}).toString()), 0);
				dryField.setText(Float.toString((float)AudioTools.roundTo(((EffectChannel)chain.effects.get(sel)).getPan() * 100, 0)));
				dryField.grabFocus();
				return;
			}
			catch (NullPointerException exc)
			{
				return;
			}
		}
	}

	/**
	 * Copies the chain's current state into every control. A null chain resets shift and pan to 0,
	 * shows an empty list and disables wet/dry at 100; otherwise shift, pan, the list and the
	 * selected effect's wet/dry values are read from the model.
	 */
	public final void updateControls()
	{
		if (chain == null)
		{
			// With no chain the level field shows "0.0" and the mix field shows 0 rounded to a
			// whole number, with both sliders centred.
			levelField.setText(Float.toString((float)AudioTools.roundTo(0.0, 1)));
			levelSlider.setValue(0);
			mixField.setText(Float.toString((float)AudioTools.roundTo(0.0, 0)));
			mixSlider.setValue(0);
			setEffects(new Vector(0), 0);
			wetField.setEnabled(false);
			dryField.setEnabled(false);
			wetSlider.setEnabled(false);
			drySlider.setEnabled(false);
			wetField.setText(Float.toString((float)AudioTools.roundTo(100.0, 0)));
			wetSlider.setValue(100);
			dryField.setText(Float.toString((float)AudioTools.roundTo(100.0, 0)));
			drySlider.setValue(100);
		}
		else
		{
			// update level
			levelField.setText(Float.toString((float)AudioTools.roundTo(chain.shift, 1)));
			levelSlider.setValue((int)(chain.shift * 10));

			// update pan
			mixField.setText(Float.toString((float)AudioTools.roundTo(chain.pan * 100.0f, 0)));
			// A pan of -0.5 puts the slider at -50, and the field above shows "-50.0".
			mixSlider.setValue((int)(chain.pan * 100));

			// update list of effects
			int sel = effectList.getSelectedIndex();
			if ((sel < 0) && (chain.effects.size() > 0))
				sel = 0;
			setEffects(chain.effects, sel);

			// update remaining controls
			if ((sel >= 0) && (sel < chain.effects.size()))
			{
				if (((EffectChannel)chain.effects.get(sel)).getEffect().allowsDryWetMix())
				{
					wetField.setEnabled(true);
					dryField.setEnabled(true);
					wetSlider.setEnabled(true);
					drySlider.setEnabled(true);
					// Volume 0.5 shows as "50.0" in the field and puts the slider at 50; the dry
					// pair reads getPan the same way.
					wetField.setText(Float.toString((float)AudioTools.roundTo(((EffectChannel)chain.effects.get(sel)).getVolume() * 100, 0)));
					wetSlider.setValue((int)(((EffectChannel)chain.effects.get(sel)).getVolume() * 100));
					dryField.setText(Float.toString((float)AudioTools.roundTo(((EffectChannel)chain.effects.get(sel)).getPan() * 100, 0)));
					drySlider.setValue((int)(((EffectChannel)chain.effects.get(sel)).getPan() * 100));
				}
				else
				{
					wetField.setEnabled(false);
					dryField.setEnabled(false);
					wetSlider.setEnabled(false);
					drySlider.setEnabled(false);
					// Effects that do not allow a dry/wet mix show both controls disabled at 100.
					wetField.setText(Float.toString((float)AudioTools.roundTo(100.0, 0)));
					wetSlider.setValue(100);
					dryField.setText(Float.toString((float)AudioTools.roundTo(100.0, 0)));
					drySlider.setValue(100);
				}
			}
			else
			{
				// No usable selection gives the same disabled state with values of 100.
				wetField.setEnabled(false);
				dryField.setEnabled(false);
				wetSlider.setEnabled(false);
				drySlider.setEnabled(false);
				wetField.setText(Float.toString((float)AudioTools.roundTo(100.0, 0)));
				wetSlider.setValue(100);
				dryField.setText(Float.toString((float)AudioTools.roundTo(100.0, 0)));
				drySlider.setValue(100);
			}
		}
	}

	/**
	 * Disposes every tracked dialog and empties the list. It walks from the last index down to 0,
	 * so removing entry i never shifts an entry still to be visited. The vector is created by the
	 * constructor, so at least one panel must have been built before this is called.
	 */
	public static void closeDialogs()
	{
		int i;
		for (i = openDialogs.size() - 1; i >= 0; --i)
		{
			((JDialog)openDialogs.get(i)).dispose();
			openDialogs.remove(i);
		}
	}
}
