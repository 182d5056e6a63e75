package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectPanelInterface;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.sound.sampled.AudioFormat;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * Editor of the notch filter: the frequency, bandwidth and width of the notch,
 * and the box that locks Q (the three then change in proportion).
 */
public class NotchFilterPanel extends JPanel implements EffectPanelInterface, ActionListener {

	JTextField frequencyField, bandwidthField, offsetField;
	JSlider frequencySlider, bandwidthSlider, offsetSlider;
	JCheckBox linkCheckBox;
	private NotchFilter filter;
	private SettingControl[] controls;

	public NotchFilterPanel(NotchFilter filter, AudioFormat format) {
		super(new GridLayout(0, 3, 5, 2));
		this.filter = filter;
		controls = new SettingControl[] {
			new SettingControl(this, filter.labels, 20, 20000, 1, () -> filter.frequency, filter::setFrequency).addTo(this, new StringDecoder(new long[]{5153371579575036285L, -7833561462950904367L, 8122988167856319048L}).toString()),
			new SettingControl(this, filter.labels, 20, 20000, 1, () -> filter.bandwidth, filter::setBandwidth).addTo(this, new StringDecoder(new long[]{-7931080131095481564L, -591096985491397975L, 7386931560060230774L}).toString()),
			new SettingControl(this, filter.labels, 0, 20000, 1, () -> filter.offset, filter::setOffset).addTo(this, new StringDecoder(new long[]{-4334353062311055353L, -8282251048095162744L, 4759226931474560075L}).toString())};
		frequencyField = controls[0].field;
		frequencySlider = controls[0].slider;
		bandwidthField = controls[1].field;
		bandwidthSlider = controls[1].slider;
		offsetField = controls[2].field;
		offsetSlider = controls[2].slider;
		linkCheckBox = new JCheckBox(filter.labels.translate(new StringDecoder(new long[]{-6851964549643113102L, 8779904815420903348L}).toString()));
		linkCheckBox.addActionListener(this);
		add(linkCheckBox);
		setFocusTraversalPolicy(new NotchFilterPanel$FocusPolicy(this));
		updateData();
	}

	public void actionPerformed(ActionEvent e) {
		filter.setEnabled(linkCheckBox.isSelected());
		updateData();
	}

	public void updateData() {
		for (SettingControl c : controls)
			c.show();
		linkCheckBox.setSelected(filter.enabled);
		filter.initialized = false;
	}
}
