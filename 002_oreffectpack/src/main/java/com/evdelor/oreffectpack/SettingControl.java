package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectPanelInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.function.DoubleSupplier;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A text field and a slider that edit one setting of an effect in an editor
 * panel. Moving the slider sets the value and leaving the slider commits it
 * with undo; a value typed in the field is set with undo on Enter or when the
 * field loses the focus. The slider shows the value times the scale. After a
 * change the whole panel is shown again, as settings may depend on each other.
 */
class SettingControl implements ActionListener, FocusListener, ChangeListener {

	/** Sends a value to the effect, with an undo entry or without. */
	interface Setter {
		void set(float value, boolean undo);
	}

	/** Sends a compressor's input and output ratio to the effect. */
	interface RatioSetter {
		void set(float in, float out, boolean undo);
	}

	final JTextField field = new JTextField(6);
	final JSlider slider;
	private final EffectPanelInterface panel;
	private final FilterKernels texts;
	private final float min, max, scale;
	private final DoubleSupplier getter;
	private final Setter setter;
	private boolean moved;

	SettingControl(EffectPanelInterface panel, FilterKernels texts, float min, float max, float scale, DoubleSupplier getter, Setter setter) {
		this.panel = panel;
		this.texts = texts;
		this.min = min;
		this.max = max;
		this.scale = scale;
		this.getter = getter;
		this.setter = setter;
		slider = new JSlider((int)(min * scale), (int)(max * scale), (int)(min * scale));
		slider.addChangeListener(this);
		slider.addFocusListener(this);
		field.addActionListener(this);
		field.addFocusListener(this);
	}

	/** A compressor's ratio as a slider position: 90 to 180 compress 1:1 to 10:1, 89 to 0 expand 1:1.1 to 1:10. */
	static SettingControl ratio(EffectPanelInterface panel, FilterKernels texts, DoubleSupplier in, DoubleSupplier out, RatioSetter setter) {
		return new SettingControl(panel, texts, 0, 180, 1,
				() -> (in.getAsDouble() == 1 && out.getAsDouble() > 1) ? 100 - 10 * out.getAsDouble() : 10 * in.getAsDouble() + 80,
				(p, undo) -> setter.set(p >= 90 ? (p - 80) / 10 : 1, p >= 90 ? 1 : (100 - p) / 10, undo)) {
			String text(float p) {
				return (p >= 90) ? FilterKernels.round((p - 80) / 10, 1) + new StringDecoder(new long[]{-1530916468388866127L, -8286795226058448568L}).toString() : new StringDecoder(new long[]{-582237480393617673L, 3110601947635746188L}).toString() + FilterKernels.round((100 - p) / 10, 1);
			}

			float parse(String text) {
				String[] r = text.split(new StringDecoder(new long[]{-2841327132798346045L, 5856389425422908593L}).toString());
				float a = Float.parseFloat(r[0]);
				float b = Float.parseFloat(r[1]);
				return (a == 1 && b > 1) ? 100 - 10 * b : 10 * a + 80;
			}
		};
	}

	/** Adds the translated name, the field and the slider as a row of a three-column grid. */
	SettingControl addTo(JPanel grid, String name) {
		grid.add(new JLabel(texts.translate(name) + new StringDecoder(new long[]{-2841327132798346045L, 5856389425422908593L}).toString()));
		grid.add(field);
		grid.add(slider);
		return this;
	}

	private float value() {
		return (float)getter.getAsDouble();
	}

	private int position() {
		return Math.max(slider.getMinimum(), Math.min(slider.getMaximum(), (int)(value() * scale)));
	}

	/** Shows the effect's value. */
	void show() {
		slider.setValue(position());
		field.setText(text(value()));
	}

	String text(float value) {
		return Float.toString(value);
	}

	float parse(String text) {
		return Float.parseFloat(text);
	}

	public void stateChanged(ChangeEvent e) {
		if (slider.getValue() != position()) {
			setter.set(slider.getValue() / scale, false);
			moved = true;
			panel.updateData();
		}
	}

	public void actionPerformed(ActionEvent e) {
		enter();
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		if (e.getSource() == field)
			enter();
		else if (moved) {
			moved = false;
			setter.set(value(), true);
		}
	}

	private void enter() {
		try {
			float v = parse(field.getText());
			if (v >= min && v <= max) {
				if (v != value())
					setter.set(v, true);
				panel.updateData();
				return;
			}
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException x) {
			// shown as out of range below
		}
		JOptionPane.showMessageDialog(field,
				texts.translate(new StringDecoder(new long[]{-7884848660365766749L, 623065835656135098L, 3077664714667097756L, 4781208042481694028L, 4962707500803721900L}).toString()) + ' ' + text(min) + ' ' + texts.translate(new StringDecoder(new long[]{-7865141755685297498L, -1214150530069175910L}).toString()) + ' ' + text(max),
				texts.translate(new StringDecoder(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), JOptionPane.ERROR_MESSAGE);
		panel.updateData();
	}
}
