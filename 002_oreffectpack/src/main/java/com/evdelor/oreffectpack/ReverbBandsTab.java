package com.evdelor.oreffectpack;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The reverb's three-band equalizer: each band's centre frequency and gain,
 * the precision (the slider shows 850 less the transition width, as in the
 * graphic equalizer), the equalization curve and the band ranges.
 * ReverbPanel.updateData shows the values.
 */
class ReverbBandsTab extends JPanel implements ChangeListener, FocusListener {

	JSlider[] levelSliders = new JSlider[3];
	JTextField[] levelFields = new JTextField[3];
	JSlider[] decaySliders = new JSlider[3];
	JTextField[] decayFields = new JTextField[3];
	JSlider cutoffSlider;
	BandLabelsPanel bandLabelsPanel;
	ReverbCurvePanel graph;
	private ReverbPanel panel;
	private Reverb reverb;

	ReverbBandsTab(ReverbPanel panel, Reverb reverb) {
		super(new BorderLayout(0, 5));
		this.panel = panel;
		this.reverb = reverb;
		FilterKernels texts = reverb.localizer;
		JPanel grid = new JPanel(new GridLayout(0, 3, 5, 2));
		for (int i = 0; i < 3; i++) {
			final int band = i;
			SettingControl c = new SettingControl(panel, texts, 20, 20000, 1, () -> reverb.getBandLevel(band), (v, undo) -> reverb.setBandLevel(v, band, undo)).addTo(grid, new StringDecoder(new long[]{-2498305719113339031L, 3705353907316578200L, 4641391015730400619L, -8368994863507773895L}).toString());
			levelFields[i] = c.field;
			levelSliders[i] = c.slider;
			c = new SettingControl(panel, texts, -20, 20, 10, () -> reverb.getBandDecay(band), (v, undo) -> reverb.setBandDecay(v, band, undo)).addTo(grid, new StringDecoder(new long[]{-7754505647383319205L, -3406760675956763656L, 4029765904349135008L}).toString());
			decayFields[i] = c.field;
			decaySliders[i] = c.slider;
		}
		cutoffSlider = new JSlider(50, 800, 850 - (int)reverb.cutoff);
		cutoffSlider.addChangeListener(this);
		cutoffSlider.addFocusListener(this);
		grid.add(new JLabel(texts.translate(new StringDecoder(new long[]{-270910928787639361L, 4445993980038127208L, -4278997612528496892L}).toString()) + new StringDecoder(new long[]{-2841327132798346045L, 5856389425422908593L}).toString()));
		grid.add(new JLabel());
		grid.add(cutoffSlider);
		graph = new ReverbCurvePanel(panel, reverb);
		graph.setPreferredSize(new Dimension(300, 150));
		bandLabelsPanel = new BandLabelsPanel(panel);
		JPanel controls = new JPanel(new BorderLayout(0, 5));
		controls.add(grid, BorderLayout.CENTER);
		controls.add(bandLabelsPanel, BorderLayout.SOUTH);
		add(graph, BorderLayout.CENTER);
		add(controls, BorderLayout.SOUTH);
	}

	public void stateChanged(ChangeEvent e) {
		if (cutoffSlider.getValue() != 850 - (int)reverb.cutoff) {
			reverb.setCutoff(850 - cutoffSlider.getValue(), false);
			panel.updateData();
		}
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		reverb.setCutoff(reverb.cutoff, true);
	}
}
