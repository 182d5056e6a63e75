package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectFont;
import com.evdelor.oreffect.EffectPanelInterface;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * An effect editor made of rows of a label, a slider and a field, one row per
 * setting of the effect (numbered in the order of the rows). Moving a slider
 * or pressing Enter in a field sets the effect; a slider or field losing the
 * focus sets it with an undo event, which the effect fires only for a value
 * changed since the last one. A field that holds no number shows the effect's value again.
 */
abstract class SliderFieldPanel extends JPanel implements EffectPanelInterface, ActionListener, ChangeListener, FocusListener {

	private JPanel rows = new JPanel(new GridLayout(0, 3, 5, 2));
	private Vector<JSlider> sliders = new Vector<JSlider>();
	private Vector<JTextField> fields = new Vector<JTextField>();
	private Vector<Float> scales = new Vector<Float>();
	private boolean updating = false;

	SliderFieldPanel() {
		add(rows);
	}

	/** The value of a setting in the effect. */
	abstract float get(int setting);

	/** Gives a setting to the effect. */
	abstract void set(int setting, float value, boolean givesUndo);

	/** Adds the row of the next setting; its slider goes from min to max and shows the value times the scale. */
	final void addRow(String label, int min, int max, float scale) {
		JSlider slider = new JSlider(min, max, min);
		slider.addChangeListener(this);
		slider.addFocusListener(this);
		JTextField field = new JTextField(5);
		field.addActionListener(this);
		field.addFocusListener(this);
		sliders.add(slider);
		fields.add(field);
		scales.add(scale);
		addRow(new JLabel(label + ":"), slider, field);
	}

	final void addRow(Component first, Component second, Component third) {
		for (Component c : new Component[] {first, second, third}) {
			c.setFont(EffectFont.MEDIUMFONT);
			rows.add(c);
		}
	}

	final JSlider slider(int setting) {
		return sliders.get(setting);
	}

	final JTextField field(int setting) {
		return fields.get(setting);
	}

	public void updateData() {
		updating = true;
		for (int i = 0; i < sliders.size(); i++) {
			sliders.get(i).setValue(Math.round(get(i) * scales.get(i)));
			fields.get(i).setText(Float.toString((float)FilterKernels.round(get(i), 2)));
		}
		updating = false;
	}

	private void changed(Object source, boolean givesUndo) {
		int i = sliders.indexOf(source);
		// a slider that loses the focus keeps the value it gave while it moved
		if (i >= 0)
			set(i, givesUndo ? get(i) : sliders.get(i).getValue() / scales.get(i), givesUndo);
		i = fields.indexOf(source);
		if (i >= 0) {
			try {
				set(i, Float.parseFloat(fields.get(i).getText()), givesUndo);
			} catch (NumberFormatException e) {
				// the field shows the effect's value again below
			}
		}
		updateData();
	}

	public void stateChanged(ChangeEvent e) {
		if (!updating)
			changed(e.getSource(), false);
	}

	public void actionPerformed(ActionEvent e) {
		changed(e.getSource(), false);
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		changed(e.getSource(), true);
	}
}
