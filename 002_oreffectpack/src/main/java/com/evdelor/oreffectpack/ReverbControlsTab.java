package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectGraph;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * The reverb's decay time, damping, width and predelay, over a graph of the
 * decay: silence for the predelay, then a fall of 60 dB over the decay time.
 * ReverbPanel.updateData shows the values.
 */
class ReverbControlsTab extends JPanel {

	JSlider decayTimeSlider, dampingSlider, widthSlider, predelaySlider;
	JTextField decayTimeField, dampingField, widthField, predelayField;
	DecayGraph graph;
	private Reverb reverb;

	ReverbControlsTab(ReverbPanel panel, Reverb reverb) {
		super(new BorderLayout(0, 5));
		this.reverb = reverb;
		FilterKernels texts = reverb.localizer;
		JPanel grid = new JPanel(new GridLayout(0, 3, 5, 2));
		SettingControl c = new SettingControl(panel, texts, 100, 10000, 1, () -> reverb.decayTime, reverb::setDecayTime).addTo(grid, new StringDecoder(new long[]{6449159771864203575L, -3856959181813023619L, 4756671028808161563L}).toString());
		decayTimeField = c.field;
		decayTimeSlider = c.slider;
		c = new SettingControl(panel, texts, 0, 100, 1, () -> reverb.damping * 100, (v, undo) -> reverb.setDamping(v / 100, undo)).addTo(grid, new StringDecoder(new long[]{-3196442848985246287L, -7698028326533245487L, -2602166027069337956L}).toString());
		dampingField = c.field;
		dampingSlider = c.slider;
		c = new SettingControl(panel, texts, 0, 100, 1, () -> reverb.width * 100, (v, undo) -> reverb.setWidth(v / 100, undo)).addTo(grid, new StringDecoder(new long[]{-6587089820430011453L, 4975456859677813370L, 6890497612154875322L}).toString());
		widthField = c.field;
		widthSlider = c.slider;
		c = new SettingControl(panel, texts, 0, 200, 1, () -> reverb.predelay, reverb::setPredelay).addTo(grid, new StringDecoder(new long[]{-7125356364230473596L, 4562170949012071447L, -5487591555489499895L}).toString());
		predelayField = c.field;
		predelaySlider = c.slider;
		graph = new DecayGraph();
		graph.setPreferredSize(new Dimension(300, 150));
		add(graph, BorderLayout.CENTER);
		add(grid, BorderLayout.SOUTH);
	}

	final class DecayGraph extends JPanel {

		public void paintComponent(Graphics g) {
			int w = getWidth();
			int h = getHeight();
			g.setColor(EffectGraph.BACKGROUND);
			g.fillRect(0, 0, w, h);
			g.setColor(EffectGraph.GRID);
			for (int i = 1; i < 6; i++)
				g.drawLine(0, i * h / 6, w, i * h / 6);	// 10 dB apart
			g.setColor(EffectGraph.FOREGROUND);
			float total = 1.2f * (reverb.predelay + reverb.decayTime);
			int start = (int)(w * reverb.predelay / total);
			int end = (int)(w * (reverb.predelay + reverb.decayTime) / total);
			g.drawLine(0, h - 1, start, h - 1);
			g.drawLine(start, h - 1, start, 0);
			g.drawLine(start, 0, end, h - 1);
		}
	}
}
