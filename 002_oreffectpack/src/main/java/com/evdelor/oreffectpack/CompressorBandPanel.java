package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectFont;
import com.evdelor.oreffect.EffectGraph;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One band of the compressor editor: the transfer curve with its points (a
 * click selects the nearest point) and the controls of the selected point and
 * of the band. CompressorPanel.updateData fills the controls; a change here
 * goes to the compressor (with undo when a control loses the focus) and then
 * refreshes the whole panel.
 */
class CompressorBandPanel extends JPanel implements ActionListener, ChangeListener, FocusListener {

	private CompressorPanel parent;
	private int band;
	private Compressor compressor;

	int selectedPoint;
	JLabel ratioLabel;
	JTextField ratioText, inputGainText, outputGainText, pointLevelText, attackText, releaseText, holdTimeText, windowSizeText;
	JSlider ratioSlider, inputGainSlider, outputGainSlider, pointLevelSlider, attackSlider, releaseSlider, mixSlider, holdTimeSlider, windowSizeSlider;
	JRadioButton firstModeButton, secondModeButton;
	JButton leftOptionControl, rightOptionControl;
	JCheckBox bandsLinkedBox, stereoLinkedBox;
	CurveGraph graph;
	KneeDisplay display;

	CompressorBandPanel(CompressorPanel parent, int band, Compressor compressor) {
		this.parent = parent;
		this.band = band;
		this.compressor = compressor;
		FilterKernels texts = compressor.localizer;
		JPanel controls = new JPanel(new GridLayout(0, 3, 5, 2));
		ratioLabel = new JLabel();
		ratioText = field();
		ratioSlider = slider(0, 180);
		row(controls, ratioLabel, ratioText, ratioSlider);
		inputGainText = field();
		inputGainSlider = slider(-200, 200);
		row(controls, new JLabel(texts.translate(new StringDecoder(new long[]{3091381724250758403L, -1769912167766680292L, 7193001206151136618L}).toString()) + ":"), inputGainText, inputGainSlider);
		outputGainText = field();
		outputGainSlider = slider(-200, 200);
		row(controls, new JLabel(texts.translate(new StringDecoder(new long[]{4998841699916189729L, -7729400466944181400L, -3460407442975181104L}).toString()) + ":"), outputGainText, outputGainSlider);
		pointLevelText = field();
		pointLevelSlider = slider(-500, 0);
		row(controls, new JLabel(texts.translate(new StringDecoder(new long[]{-5083949505265095120L, -7601183174567898099L, 886875818109972718L}).toString()) + ":"), pointLevelText, pointLevelSlider);
		attackText = field();
		attackSlider = slider(0, 2000);
		row(controls, new JLabel(texts.translate(new StringDecoder(new long[]{-7689166750869665138L, -8967744960205379531L}).toString()) + ":"), attackText, attackSlider);
		releaseText = field();
		releaseSlider = slider(0, 2000);
		row(controls, new JLabel(texts.translate(new StringDecoder(new long[]{-7462799553436671494L, -6377629970924476749L}).toString()) + ":"), releaseText, releaseSlider);
		display = new KneeDisplay();
		mixSlider = slider(0, 100);
		row(controls, display, new JLabel(), mixSlider);
		holdTimeText = field();
		holdTimeSlider = slider(0, 10);
		row(controls, new JLabel(texts.translate(new StringDecoder(new long[]{2782248531018560052L, 1252318077829275427L, -7218102823468649847L}).toString()) + ":"), holdTimeText, holdTimeSlider);
		firstModeButton = new JRadioButton(texts.translate(new StringDecoder(new long[]{-7387351548499768081L, 4057219683286112325L}).toString()));
		secondModeButton = new JRadioButton(texts.translate(new StringDecoder(new long[]{-5635063769856175563L, 110497989683159428L, 2428867246169723023L}).toString()));
		ButtonGroup modes = new ButtonGroup();
		modes.add(firstModeButton);
		modes.add(secondModeButton);
		windowSizeText = field();
		windowSizeSlider = slider(0, 100);
		row(controls, firstModeButton, secondModeButton, new JLabel());
		row(controls, new JLabel(), windowSizeText, windowSizeSlider);
		leftOptionControl = new JButton(texts.translate(new StringDecoder(new long[]{2748479904621016686L, 1158347454232653906L, 5136952758860353827L}).toString()));
		rightOptionControl = new JButton(texts.translate(new StringDecoder(new long[]{-1235770855219659248L, -3565964007326340453L, -6417666329142586702L}).toString()));
		row(controls, leftOptionControl, rightOptionControl, new JLabel());
		bandsLinkedBox = new JCheckBox(texts.translate(new StringDecoder(new long[]{-2894233283675610924L, -9086286185207665692L, -3489899931919571484L}).toString()));
		stereoLinkedBox = new JCheckBox(texts.translate(new StringDecoder(new long[]{979493915213148835L, -55252925666908332L, -1805184089309398307L}).toString()));
		row(controls, bandsLinkedBox, stereoLinkedBox, new JLabel());
		for (Component c : controls.getComponents()) {
			if (c instanceof JTextField)
				((JTextField)c).addActionListener(this);
			if (c instanceof AbstractButton)
				((AbstractButton)c).addActionListener(this);
			c.setFont(EffectFont.MEDIUMFONT);
		}
		graph = new CurveGraph();
		graph.setPreferredSize(new Dimension(200, 200));
		setLayout(new BorderLayout(10, 0));
		add(graph, BorderLayout.CENTER);
		add(controls, BorderLayout.EAST);
	}

	private JTextField field() {
		JTextField f = new JTextField(5);
		f.addFocusListener(this);
		return f;
	}

	private JSlider slider(int min, int max) {
		JSlider s = new JSlider(min, max, min);
		s.addChangeListener(this);
		s.addFocusListener(this);
		return s;
	}

	private static void row(JPanel p, Component a, Component b, Component c) {
		p.add(a);
		p.add(b);
		p.add(c);
	}

	/** The slider value CompressorPanel.updateData gives for the compressor's setting. */
	private int shown(Object s) {
		int p = selectedPoint;
		if (s == ratioSlider) {
			float a = compressor.getInRatio(band, p);
			float b = compressor.getOutRatio(band, p);
			if (a == 1.0F && b == 1.0F)
				return 90;
			return (b > 1.0F) ? 100 - (int)(b * 10.0F) : (int)(a * 10.0F) + 80;
		}
		if (s == inputGainSlider) return (int)(compressor.getPreGain(band) * 10F);
		if (s == outputGainSlider) return (int)(compressor.getPostGain(band) * 10F);
		if (s == pointLevelSlider) return (int)(compressor.getThreshold(band, p) * 10F);
		if (s == attackSlider) return (int)(compressor.getAttack(band) * 10F);
		if (s == releaseSlider) return (int)compressor.getRelease(band);
		if (s == mixSlider) return (int)(100F * compressor.getMix(band));
		if (s == holdTimeSlider) return (int)compressor.getLookahead(band);
		return (int)compressor.getSmoothMs(band);
	}

	/** Sends the value of a slider or field to the compressor. */
	private void set(Object s, boolean undo) {
		int p = selectedPoint;
		try {
			if (s == ratioSlider) {
				int v = ratioSlider.getValue();
				if (v >= 90)
					compressor.setRatios((v - 80) / 10F, 1, band, p, undo);
				else
					compressor.setRatios(1, (100 - v) / 10F, band, p, undo);
			} else if (s == ratioText) {
				String[] r = ratioText.getText().split(":");
				compressor.setRatios(Float.parseFloat(r[0]), Float.parseFloat(r[1]), band, p, undo);
			}
			else if (s == inputGainSlider) compressor.setPreGain(inputGainSlider.getValue() / 10F, band, undo);
			else if (s == inputGainText) compressor.setPreGain(Float.parseFloat(inputGainText.getText()), band, undo);
			else if (s == outputGainSlider) compressor.setPostGain(outputGainSlider.getValue() / 10F, band, undo);
			else if (s == outputGainText) compressor.setPostGain(Float.parseFloat(outputGainText.getText()), band, undo);
			else if (s == pointLevelSlider) compressor.setThreshold(pointLevelSlider.getValue() / 10F, band, p, undo);
			else if (s == pointLevelText) compressor.setThreshold(Float.parseFloat(pointLevelText.getText()), band, p, undo);
			else if (s == attackSlider) compressor.setAttack(attackSlider.getValue() / 10F, band, undo);
			else if (s == attackText) compressor.setAttack(Float.parseFloat(attackText.getText()), band, undo);
			else if (s == releaseSlider) compressor.setRelease(releaseSlider.getValue(), band, undo);
			else if (s == releaseText) compressor.setRelease(Float.parseFloat(releaseText.getText()), band, undo);
			else if (s == mixSlider) compressor.setMix(mixSlider.getValue() / 100F, band, undo);
			else if (s == holdTimeSlider) compressor.setLookahead(holdTimeSlider.getValue(), band, undo);
			else if (s == holdTimeText) compressor.setLookahead(Float.parseFloat(holdTimeText.getText()), band, undo);
			else if (s == windowSizeSlider) compressor.setSmoothMs(windowSizeSlider.getValue(), band, undo);
			else if (s == windowSizeText) compressor.setSmoothMs(Float.parseFloat(windowSizeText.getText()), band, undo);
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			// the field shows the compressor's value again below
		}
		parent.updateData();
	}

	/** Makes point p the selected point of the band. */
	private void select(int p) {
		for (int i = 0; i < compressor.getPointCount(band); i++)
			compressor.setPointEnabled(i == p, band, i);
	}

	public void stateChanged(ChangeEvent e) {
		if (((JSlider)e.getSource()).getValue() != shown(e.getSource()))
			set(e.getSource(), false);
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		set(e.getSource(), true);
	}

	public void actionPerformed(ActionEvent e) {
		Object s = e.getSource();
		int p = selectedPoint;
		if (s == firstModeButton || s == secondModeButton)
			compressor.setDetectMode(s == firstModeButton ? 0 : 1, band, true);
		else if (s == bandsLinkedBox)
			compressor.setLinked(bandsLinkedBox.isSelected(), band, true);
		else if (s == stereoLinkedBox)
			compressor.setMono(stereoLinkedBox.isSelected(), band, true);
		else if (s == leftOptionControl) {
			// a new point halfway down the selected segment keeps its ratio
			if (p == 0)
				p = 1;
			float level = (compressor.getThreshold(band, p - 1) + compressor.getThreshold(band, p)) / 2;
			compressor.addPoint(level, compressor.getInRatio(band, p), compressor.getOutRatio(band, p), false, band, compressor.linked, true);
			for (int i = 0; i < compressor.getPointCount(band); i++)
				if (compressor.getThreshold(band, i) == level)
					select(i);
		} else if (s == rightOptionControl) {
			if (p > 0 && p < compressor.getPointCount(band) - 1) {
				compressor.removePoint(band, p, compressor.linked, true);
				select(p - 1);
			}
		} else {
			set(s, false);
			return;
		}
		parent.updateData();
	}

	/** Output level in dB of the band's transfer curve, as Compressor.apply works it out. */
	private float curve(float level) {
		float out = level;
		for (int j = 0; j < compressor.getPointCount(band) - 1 && level > compressor.getThreshold(band, j); j++) {
			float low = compressor.getThreshold(band, j);
			float step = (Math.min(level, compressor.getThreshold(band, j + 1)) - low)
					* compressor.getOutRatio(band, j + 1) / compressor.getInRatio(band, j + 1);
			out = (j == 0) ? low + step : out + step;
		}
		return out;
	}

	/** The transfer curve from -50 to 0 dB in and out, with its points. */
	final class CurveGraph extends JPanel {

		CurveGraph() {
			setBackground(EffectGraph.BACKGROUND);
			addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					float level = -50 + 50F * e.getX() / getWidth();
					int nearest = 0;
					for (int i = 1; i < compressor.getPointCount(band); i++)
						if (Math.abs(compressor.getThreshold(band, i) - level) < Math.abs(compressor.getThreshold(band, nearest) - level))
							nearest = i;
					select(nearest);
					parent.updateData();
				}
			});
		}

		private int x(float db) {
			return (int)((db + 50) * (getWidth() - 1) / 50);
		}

		private int y(float db) {
			return (int)(-db * (getHeight() - 1) / 50);
		}

		public void paintComponent(Graphics g) {
			g.setColor(EffectGraph.BACKGROUND);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(EffectGraph.GRID);
			for (int db = -50; db <= 0; db += 10) {
				g.drawLine(x(db), 0, x(db), getHeight());
				g.drawLine(0, y(db), getWidth(), y(db));
			}
			g.setColor(EffectGraph.FOREGROUND);
			for (float db = -50; db < 0; db += 0.5F)
				g.drawLine(x(db), y(curve(db)), x(db + 0.5F), y(curve(db + 0.5F)));
			for (int i = 0; i < compressor.getPointCount(band); i++) {
				float t = compressor.getThreshold(band, i);
				g.setColor(compressor.isPointEnabled(band, i) ? EffectGraph.HIGHLIGHT : EffectGraph.FOREGROUND);
				g.fillRect(x(t) - 3, y(curve(t)) - 3, 7, 7);
			}
		}
	}

	/** Shows the knee of the band; the link box is off while one band serves all. */
	final class KneeDisplay extends JLabel {

		void refresh() {
			setText(compressor.localizer.translate(new StringDecoder(new long[]{-6443152559787421405L, -5200054538235040022L}).toString())
					+ ": " + (int)(100F * compressor.getMix(band)) + "%");
			bandsLinkedBox.setEnabled(!compressor.mono);
		}
	}
}
