package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectFont;
import com.evdelor.oreffect.EffectPanelInterface;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.sound.sampled.AudioFormat;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Editor of the multitap delay in three tabs: the tap times, the feedback
 * and buttons that space the taps by a note of the tempo; the tap levels,
 * the filters and the input mode; the tempo. Enter in a field or a moving
 * slider sets the delay; a field or slider losing the focus, a button or a
 * spinner sets it with an undo event.
 */
public class MultitapDelayPanel extends JPanel implements EffectPanelInterface, ActionListener, ChangeListener, FocusListener {

	Delay delay;
	JTabbedPane tabs;
	TapsTab firstTab;
	LevelsTab secondTab;
	TempoTab thirdTab;
	private boolean updating = false;

	public MultitapDelayPanel(Delay delay, AudioFormat format) {
		this.delay = delay;
		firstTab = new TapsTab(delay.translator);
		secondTab = new LevelsTab(delay.translator);
		thirdTab = new TempoTab(delay.translator);
		tabs = new JTabbedPane();
		tabs.add(delay.translator.translate(new StringDecoder(new long[]{-7209168607729441900L, 3554212472033524825L}).toString()), firstTab);
		tabs.add(delay.translator.translate(new StringDecoder(new long[]{-6766571284385684287L, -5943793413148143435L}).toString()), secondTab);
		tabs.add(delay.translator.translate(new StringDecoder(new long[]{-7014311507878975844L, -8358744370506776548L}).toString()), thirdTab);
		add(tabs);
		setFocusTraversalPolicy(new MultitapDelayPanel$FocusPolicy(this, (byte) 0));
		updateData();
	}

	/** Lays out the components in rows of five, with the listeners of the panel. */
	private void addAll(JPanel tab, Component... components) {
		tab.setLayout(new GridLayout(0, 5, 5, 2));
		for (Component c : components) {
			c.setFont(EffectFont.MEDIUMFONT);
			if (c instanceof AbstractButton)
				((AbstractButton)c).addActionListener(this);
			if (c instanceof JTextField)
				((JTextField)c).addActionListener(this);
			if (c instanceof JSlider)
				((JSlider)c).addChangeListener(this);
			if (c instanceof JSpinner)
				((JSpinner)c).addChangeListener(this);
			if (c instanceof JTextField || c instanceof JSlider)
				c.addFocusListener(this);
			tab.add(c);
		}
	}

	private static JTextField[] fields(int count) {
		JTextField[] f = new JTextField[count];
		for (int i = 0; i < count; i++)
			f[i] = new JTextField(5);
		return f;
	}

	/** The tap times of both channels, the feedback of each and the note spacing buttons. */
	final class TapsTab extends JPanel {
		JTextField[] times = fields(8);
		JTextField leftFirst = times[0], leftSecond = times[1], leftThird = times[2], leftFourth = times[3];
		JTextField rightFirst = times[4], rightSecond = times[5], rightThird = times[6], rightFourth = times[7];
		JSpinner firstSpinner = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 90.0, 1.0));
		JSpinner secondSpinner = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 90.0, 1.0));
		JButton bottomFirst = new JButton("1/4");
		JButton bottomSecond = new JButton("1/8");
		JButton bottomThird = new JButton("1/16");

		TapsTab(FilterKernels texts) {
			addAll(this, new JLabel(texts.translate(new StringDecoder(new long[]{-9212916752615713907L, 9067579176349864427L, 1987807425806538538L}).toString()) + ":"), leftFirst, leftSecond, leftThird, leftFourth,
					new JLabel(texts.translate(new StringDecoder(new long[]{-2583176825996527435L, -2037468429309866445L, -3087915640749832378L}).toString()) + ":"), rightFirst, rightSecond, rightThird, rightFourth,
					new JLabel(texts.translate(new StringDecoder(new long[]{2803786404824217463L, 4845817241114332350L, 3569702140093421111L, -4597687330811931942L}).toString()) + ":"), firstSpinner, new JLabel(), new JLabel(), new JLabel(),
					new JLabel(texts.translate(new StringDecoder(new long[]{-715786238334107357L, -3357979098396449194L, -5250659961158677456L, -8072765447983062808L}).toString()) + ":"), secondSpinner, new JLabel(), new JLabel(), new JLabel(),
					new JLabel(texts.translate(new StringDecoder(new long[]{9093028375132266033L, -556435782348071989L, -5213134162617547841L}).toString()) + ":"), bottomFirst, bottomSecond, bottomThird, new JLabel());
		}
	}

	/** The tap levels of both channels, the filters and the input mode. */
	final class LevelsTab extends JPanel {
		JTextField[] levels = fields(8);
		JTextField firstControl = levels[0], secondControl = levels[1], thirdControl = levels[2], fourthControl = levels[3];
		JTextField fifthControl = levels[4], sixthControl = levels[5], seventhControl = levels[6], eighthControl = levels[7];
		JCheckBox ninthControl, thirteenthControl;
		JRadioButton tenthControl, eleventhControl, twelfthControl;
		JSlider firstOptionalControl = new JSlider(100, 20000, 5000);
		JTextField secondOptionalControl = new JTextField(5);
		JSlider thirdOptionalControl = new JSlider(20, 5000, 100);
		JTextField fourthOptionalControl = new JTextField(5);

		LevelsTab(FilterKernels texts) {
			ninthControl = new JCheckBox(texts.translate(new StringDecoder(new long[]{-353451289658452138L, -5170567102177186402L, 3169546915769869978L}).toString()));
			thirteenthControl = new JCheckBox(texts.translate(new StringDecoder(new long[]{2462589869776744829L, 8782329646896855080L, -4499952403354846542L}).toString()));
			tenthControl = new JRadioButton(texts.translate(new StringDecoder(new long[]{-1733466054904351234L, 4579783759898488391L}).toString()));
			eleventhControl = new JRadioButton(texts.translate(new StringDecoder(new long[]{-1949458675279737021L, 147446213770808134L}).toString()));
			twelfthControl = new JRadioButton(texts.translate(new StringDecoder(new long[]{1034978406492680114L, -8561554284567831470L}).toString()));
			ButtonGroup modes = new ButtonGroup();
			modes.add(tenthControl);
			modes.add(eleventhControl);
			modes.add(twelfthControl);
			addAll(this, new JLabel(texts.translate(new StringDecoder(new long[]{-3066058729674689065L, -1375725903383246029L, -18934060513776167L}).toString()) + ":"), firstControl, secondControl, thirdControl, fourthControl,
					new JLabel(texts.translate(new StringDecoder(new long[]{3114847748550037457L, -3511324356092788631L, -8425509934440131356L}).toString()) + ":"), fifthControl, sixthControl, seventhControl, eighthControl,
					ninthControl, firstOptionalControl, secondOptionalControl, new JLabel(), new JLabel(),
					new JLabel(texts.translate(new StringDecoder(new long[]{-1629887857869268745L, -7923594421616680906L}).toString()) + ":"), tenthControl, eleventhControl, twelfthControl, new JLabel(),
					thirteenthControl, thirdOptionalControl, fourthOptionalControl, new JLabel(), new JLabel());
		}
	}

	/** The tempo, with the lengths of its notes. */
	final class TempoTab extends JPanel {
		JSpinner spinner = new JSpinner(new SpinnerNumberModel(120.0, 40.0, 240.0, 1.0));
		JLabel notes = new JLabel();

		TempoTab(FilterKernels texts) {
			addAll(this, new JLabel(texts.translate(new StringDecoder(new long[]{-4656751838402329060L, 1348261326781189216L, 7806341063274070345L}).toString()) + ":"), spinner, notes);
		}
	}

	/** Gives the value of a field or slider to the delay; a slider that loses the focus keeps the value it gave while it moved. */
	private void set(Object source, boolean givesUndo) {
		try {
			for (int i = 0; i < 8; i++) {
				if (source == firstTab.times[i])
					delay.setTime(i, Float.parseFloat(firstTab.times[i].getText()), givesUndo);
				if (source == secondTab.levels[i])
					delay.setLevel(i, Float.parseFloat(secondTab.levels[i].getText()), givesUndo);
			}
			if (source == secondTab.firstOptionalControl)
				delay.setLowPass(delay.lowPassOn, givesUndo ? delay.lowPass : secondTab.firstOptionalControl.getValue(), givesUndo);
			if (source == secondTab.secondOptionalControl)
				delay.setLowPass(delay.lowPassOn, Float.parseFloat(secondTab.secondOptionalControl.getText()), givesUndo);
			if (source == secondTab.thirdOptionalControl)
				delay.setHighPass(delay.highPassOn, givesUndo ? delay.highPass : secondTab.thirdOptionalControl.getValue(), givesUndo);
			if (source == secondTab.fourthOptionalControl)
				delay.setHighPass(delay.highPassOn, Float.parseFloat(secondTab.fourthOptionalControl.getText()), givesUndo);
		} catch (NumberFormatException e) {
			// the field shows the delay's value again below
		}
		updateData();
	}

	public void actionPerformed(ActionEvent e) {
		Object s = e.getSource();
		if (s == secondTab.ninthControl)
			delay.setLowPass(secondTab.ninthControl.isSelected(), delay.lowPass, true);
		else if (s == secondTab.thirteenthControl)
			delay.setHighPass(secondTab.thirteenthControl.isSelected(), delay.highPass, true);
		else if (s == secondTab.tenthControl || s == secondTab.eleventhControl || s == secondTab.twelfthControl)
			delay.setMode((s == secondTab.tenthControl) ? 0 : (s == secondTab.eleventhControl) ? 1 : 2, true);
		else if (s == firstTab.bottomFirst || s == firstTab.bottomSecond || s == firstTab.bottomThird)
			delay.setSpacing(60000 / delay.tempo / ((s == firstTab.bottomFirst) ? 1 : (s == firstTab.bottomSecond) ? 2 : 4), true);
		set(s, false);
	}

	public void stateChanged(ChangeEvent e) {
		if (updating)
			return;
		Object s = e.getSource();
		if (s == firstTab.firstSpinner || s == firstTab.secondSpinner)
			delay.setFeedback((s == firstTab.firstSpinner) ? 0 : 1, ((Number)((JSpinner)s).getValue()).floatValue(), true);
		else if (s == thirdTab.spinner)
			delay.setTempo(((Number)thirdTab.spinner.getValue()).floatValue(), true);
		set(s, false);
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		set(e.getSource(), true);
	}

	public void updateData() {
		updating = true;
		for (int i = 0; i < 8; i++) {
			firstTab.times[i].setText(Float.toString(delay.times[i]));
			secondTab.levels[i].setText(Float.toString(delay.levels[i]));
		}
		firstTab.firstSpinner.setValue(Double.valueOf(delay.feedback[0]));
		firstTab.secondSpinner.setValue(Double.valueOf(delay.feedback[1]));
		secondTab.ninthControl.setSelected(delay.lowPassOn);
		secondTab.firstOptionalControl.setValue(Math.round(delay.lowPass));
		secondTab.secondOptionalControl.setText(Float.toString(delay.lowPass));
		secondTab.firstOptionalControl.setEnabled(delay.lowPassOn);
		secondTab.secondOptionalControl.setEnabled(delay.lowPassOn);
		secondTab.thirteenthControl.setSelected(delay.highPassOn);
		secondTab.thirdOptionalControl.setValue(Math.round(delay.highPass));
		secondTab.fourthOptionalControl.setText(Float.toString(delay.highPass));
		secondTab.thirdOptionalControl.setEnabled(delay.highPassOn);
		secondTab.fourthOptionalControl.setEnabled(delay.highPassOn);
		new JRadioButton[] {secondTab.tenthControl, secondTab.eleventhControl, secondTab.twelfthControl}[delay.mode].setSelected(true);
		thirdTab.spinner.setValue(Double.valueOf(delay.tempo));
		float quarter = 60000 / delay.tempo;
		thirdTab.notes.setText("1/4: " + Math.round(quarter) + new StringDecoder(new long[]{-4402735525775268472L, -2790373527996834331L, 256853087297958821L}).toString() + Math.round(quarter / 2) + new StringDecoder(new long[]{5655683849522027818L, 8701106804327129393L, -3053117234272804042L}).toString() + Math.round(quarter / 4) + new StringDecoder(new long[]{3541382479595364673L, 3032051926626085894L}).toString());
		updating = false;
	}
}
