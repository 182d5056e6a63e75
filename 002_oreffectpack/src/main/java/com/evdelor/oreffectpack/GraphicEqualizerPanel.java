/*
 * Builds the Swing editor for a graphic equalizer: a response graph on top, one BandControl per
 * band below it, and a side column with a slider that drives the equalizer's base frequency and a
 * reset button. The panel listens to every band slider, band field and the level slider. Edits go
 * into the shared GraphicEqualizer through setGain or setBaseFrequency. updateData then copies the
 * equalizer's values back into every control, rebuilds its filters for the audio format's sample
 * rate, recomputes the spectrum and repaints the graph. A custom focus policy steps through each
 * band's slider and field, then the level slider and reset button, and wraps round.
 */
package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectPanelInterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.sound.sampled.AudioFormat;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A panel that contains the sliders and text fields for adjusting the gain
 * and a graph displaying the frequency response.
 */

public class GraphicEqualizerPanel extends JPanel implements EffectPanelInterface, ActionListener, FocusListener, ItemListener, ChangeListener {
	
	/**
	 * Shared model that all handlers write to and updateData reads back from; it is assigned near
	 * the end of the constructor, just before the first updateData call.
	 */
	GraphicEqualizer	equalizer;
	
	private ResponseGraph	responseGraph;
	
	/**
	 * One control per GraphicEqualizer.BANDS entry, indexed the same way as the equalizer's gains,
	 * so index i in a handler is passed straight to setGain and getGain.
	 */
	BandControl[] bands;
	
	/**
	 * Inverted mapping to the base frequency: the equalizer gets 850 minus the slider value, so
	 * the 50..800 slider range covers base frequencies 800 down to 50.
	 */
	JSlider 	levelSlider;
	
	JButton		resetButton;
	
	/**
	 * Only its sample rate is used, when updateData rebuilds the filters.
	 */
	AudioFormat	format;
	
	public GraphicEqualizerPanel(GraphicEqualizer eq, AudioFormat frm) {
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		setLayout(layout);
		responseGraph = new ResponseGraph(this,eq);
		responseGraph.setPreferredSize(new Dimension(100,120));
		constraints.gridy = 1;
		// The graph's row weight of 2 against 1 for the controls' row splits spare vertical space
		// 2:1 in favour of the graph.
		constraints.weighty = 2.0;
		constraints.fill = GridBagConstraints.BOTH;
		layout.setConstraints(responseGraph, constraints);
		add(responseGraph);
		// Bands:
		JPanel bandsPanel = new JPanel();
		GridBagLayout bandsLayout = new GridBagLayout();
		GridBagConstraints bandsConstraints = new GridBagConstraints();
		
		bandsPanel.setLayout(bandsLayout);
		bandsConstraints.gridy = 0;
		bandsConstraints.weightx = 1.0;
		bandsConstraints.weighty = 1.0;
		bandsConstraints.anchor = GridBagConstraints.NORTHWEST;
		bandsConstraints.fill = GridBagConstraints.VERTICAL;
		
		bands = new BandControl[GraphicEqualizer.BANDS];
		
		for (int i = 0; i < bands.length; i++) {
			bands[i] = new BandControl(this,eq);
			bands[i].slider.addChangeListener(this);
			bands[i].slider.addFocusListener(this);
			bands[i].field.addActionListener(this);
			bands[i].field.addFocusListener(this);
			bands[i].label.setText(Integer.toString((int)eq.getBand(i).frequency));
			// Bands sit side by side in one row, one grid column each.
			bandsConstraints.gridx = i;
			// The last band gets a wider left gap of 10; bands 0 and 1 get none and the others get
			// 5.
			if (i == bands.length-1)
				bandsConstraints.insets.left = 10;
			else if (i > 1)
				bandsConstraints.insets.left = 5;
			else
				bandsConstraints.insets.left = 0;
			bandsLayout.setConstraints(bands[i], bandsConstraints);
			bandsPanel.add(bands[i]);
		}
		
		// Only the last band's slider paints ticks and labels, so one scale serves the whole row.
		bands[GraphicEqualizer.BANDS - 1].slider.setPaintTicks(true);
		bands[GraphicEqualizer.BANDS - 1].slider.setPaintLabels(true);
		
		// Labels come from BAND_EDGES: the first reads "<edge Hz", edges under 1000 print as
		// integers, the first edge of 1000 or more prints in thousands with one decimal and a "K"
		// (1250 gives (int)12.5 = 12, then 1.2, so "1.2K"), and the last band prints ">" plus the
		// previous edge in thousands.
		for (int i = 0; i < bands.length; i++)
			if (i == 0)
				bands[i].label.setText("<"+Integer.toString((int)GraphicEqualizer.BAND_EDGES[i])+"Hz");
			else if (GraphicEqualizer.BAND_EDGES[i] < 1000) {
				bands[i].label.setText(Integer.toString((int)GraphicEqualizer.BAND_EDGES[i]));
			} else if (GraphicEqualizer.BAND_EDGES[i-1] < 1000)
				bands[i].label.setText(Float.toString((int)
					(GraphicEqualizer.BAND_EDGES[i]/100) / 10.0F) + "K");
			else if (i == bands.length-1)
				bands[i].label.setText(">"+Float.toString((int)
					(GraphicEqualizer.BAND_EDGES[i-1]/100) / 10.0F));
			else
				bands[i].label.setText(Float.toString((int)
					(GraphicEqualizer.BAND_EDGES[i]/100) / 10.0F));
		
		// The same constraints object is reused, so the bottom and top insets set here also carry
		// over to propPanel below, which lands in the same row beside the bands.
		constraints.gridy = 2;
		constraints.weighty = 1.0;
		constraints.insets.top = 5;
		constraints.insets.bottom = 5;
		constraints.fill = GridBagConstraints.BOTH;
		layout.setConstraints(bandsPanel, constraints);
		add(bandsPanel);
		// Level and Reset:
		JPanel propPanel = new JPanel();
		GridBagLayout propLayout = new GridBagLayout();
		GridBagConstraints propConstraints = new GridBagConstraints();
		propPanel.setLayout(propLayout);
		// Text comes from a StringDecoder and is passed through the equalizer's message translator
		// before display.
		JLabel propLabel = new JLabel(eq.getMessages().translate(new StringDecoder(new long[]{1077320262618631233L, -2008491367647190754L,
				5077036788245780121L}).toString())+":");
		propConstraints.gridx = 0;
		propConstraints.gridy = 0;
		propConstraints.weightx = 1.0;
		propConstraints.weighty = 0.0;
		propConstraints.anchor = GridBagConstraints.NORTHWEST;
		propConstraints.fill = GridBagConstraints.HORIZONTAL;
		propLayout.setConstraints(propLabel, propConstraints);
		propPanel.add(propLabel);
		// Custom label table places labels only at the two ends of the slider, at 800 and 50,
		// replacing numeric labels.
		Hashtable<Integer,SliderLabel> labels = new Hashtable<Integer,SliderLabel>();
		labels.put(new Integer(800),new SliderLabel(eq.getMessages().translate(new StringDecoder(new long[]{5322345444382674970L, -8733492757488570275L}).toString())));
		labels.put(new Integer(50),new SliderLabel(eq.getMessages().translate(new StringDecoder(new long[]{-314940937012834947L, 4772806024627162666L}).toString())));
		// Starts at 425, the midpoint, which under the 850-minus mapping is also a base frequency
		// of 425; updateData overwrites it with the equalizer's real value at the end of the
		// constructor.
		levelSlider = new JSlider(JSlider.VERTICAL,50,800,425);
		levelSlider.setMajorTickSpacing(50);
		levelSlider.setMinorTickSpacing(25);
		levelSlider.setPaintTicks(true);
		levelSlider.setPaintLabels(true);
		levelSlider.setLabelTable(labels);
		levelSlider.setToolTipText(eq.getMessages().translate(new StringDecoder(new long[]{-8137726564088673720L, 4143346072877988779L, 4935006391202885330L,
				1791350376879245912L, -6707242971905847891L, 8460968335091209820L}).toString()));
		levelSlider.addChangeListener(this);
		levelSlider.addFocusListener(this);
		propConstraints.gridy = 1;
		propConstraints.insets.top = 5;
		propConstraints.insets.left = 5;
		propConstraints.fill = GridBagConstraints.VERTICAL;
		propLayout.setConstraints(levelSlider, propConstraints);
		propPanel.add(levelSlider);
		resetButton = new JButton(eq.getMessages().translate(new StringDecoder(new long[]{-4760543296418646577L, -2528025725978045639L}).toString()));
		resetButton.addActionListener(this);
		resetButton.setToolTipText(eq.getMessages().translate(new StringDecoder(new long[]{6731173324971861481L, -2533282695351418295L, -7423175334096757297L,
				-5149764160926142473L, -5252508446660199566L}).toString()));
		propConstraints.gridy = 6;
		propConstraints.insets.top = 25;
		propLayout.setConstraints(resetButton, propConstraints);
		propPanel.add(resetButton);
		JPanel sizer = new JPanel();
		propConstraints.gridy = 6;
		propConstraints.weighty = 1.0;
		propConstraints.fill = GridBagConstraints.BOTH;
		propLayout.setConstraints(sizer, propConstraints);
		propPanel.add(sizer);
		constraints.gridy = 2;
		constraints.weighty = 1.0;
		constraints.insets.bottom = 5;
		constraints.insets.left = 10;
		layout.setConstraints(propPanel, constraints);
		add(propPanel);
		// Both fields must be set before updateData is called below, since it dereferences
		// equalizer and format.
		equalizer = eq;
		format = frm;
		
		// Installed on this panel so that Tab order follows the policy rather than component
		// order.
		FocusPolicy fp = new FocusPolicy(this);
		this.setFocusTraversalPolicy(fp);
		
		updateData();
	}
	
	private class FocusPolicy extends ContainerOrderFocusTraversalPolicy {
		private GraphicEqualizerPanel panel;
		private FocusPolicy(GraphicEqualizerPanel panel){
			this.panel = panel;
		}
		
		@Override
		public Component getDefaultComponent(Container c){
			return panel.bands[0].slider;
		}
		
		@Override
		public Component getLastComponent(Container c){
			return panel.resetButton;
		}
		
		@Override
		public Component getFirstComponent(Container c){
			return panel.bands[0].slider;
		}
		
		@Override
		public Component getComponentBefore(Container c, Component comp){
			if (comp == panel.resetButton){
				return panel.levelSlider;
			}
			else if (comp == panel.levelSlider){
				return panel.bands[panel.bands.length - 1].field;
			}
			else if (!(comp == panel.bands[0].slider)){
				for (int i = 0; i < panel.bands.length; i++){
					if (comp == panel.bands[i].field){
						return panel.bands[i].slider;
					}
					else if (comp == panel.bands[i].slider){
						if (i > 0) return panel.bands[i-1].field;
					}
				}
				return panel.bands[0].slider;
			}
			else {
				return panel.resetButton;
			}
		}
		
		@Override
		public Component getComponentAfter(Container c, Component comp){
			for (int i = 0; i < panel.bands.length; i++){
				if (comp == panel.bands[i].slider){
					return panel.bands[i].field;
				}
				else if (comp == panel.bands[i].field){
					if (i < panel.bands.length-1) return panel.bands[i+1].slider;
				}
			}
			if (comp == panel.bands[panel.bands.length - 1].field && !(comp == panel.bands[0].slider)){
				return panel.levelSlider;
			}
			else if (comp == panel.levelSlider){
				return panel.resetButton;
			}
			else if (comp == panel.resetButton){
				return panel.bands[0].slider;
			}
			else  {
				return panel.bands[0].slider;
			}
		}
	}
	
	/**
	 * Enter in a band field commits its value here; the reset button zeroes every band.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == resetButton) {
			for (int i = 0; i < bands.length; i++) {
				// Changing a slider's value also fires stateChanged, which writes that band's gain
				// and calls updateData, before setGain here runs again with zero.
				bands[i].slider.setValue(0);
				equalizer.setGain(0, i, false);
			}
			equalizer.spectrumValid = false;
			updateData();
		} else
			for (int i = 0; i < bands.length; i++)
				if (e.getSource() == bands[i].field) {
					try {
						float gain = Float.parseFloat(bands[i].field.getText());
						// An out-of-range or unparsable value is not applied; moving focus to the
						// band's slider makes the field lose focus, so focusLost below reports the
						// error and restores the field.
						if (gain < -20 || +20 < gain)
							bands[i].slider.grabFocus();
						else {
							equalizer.setGain(gain, i, false);
							equalizer.spectrumValid = false;
							updateData();
						}
					} catch (NumberFormatException x) {
							bands[i].slider.grabFocus();
					}
					return;
				}
	}
	
	public void focusGained(FocusEvent e) {
	}
	
	/**
	 * Focus loss commits edits with true as setGain's and setBaseFrequency's last argument, where
	 * live slider moves and Enter pass false.
	 */
	public void focusLost(FocusEvent e) {
		if (e.getSource() == levelSlider) {
			equalizer.setBaseFrequency(850-levelSlider.getValue(),true);
			equalizer.invalidate();
			return;
		}
		for (int i = 0; i < bands.length; i++)
			if (e.getSource() == bands[i].field) {
				try {
					float gain = Float.parseFloat(bands[i].field.getText());
					// Accepts gains from -20 to 20 inclusive; outside that range an error dialog
					// is shown, focus returns to the field and updateData puts back the gain the
					// equalizer still holds.
					if (gain < -20 || +20 < gain) {
						JOptionPane.showMessageDialog(this,
							equalizer.getMessages().translate(new StringDecoder(new long[]{257312679122593613L, 7936489067468602544L, 6694758559394131604L,
									1580916504526628262L, 6109156734638860564L}).toString())+' '
							+-20.0F+' '+equalizer.getMessages().translate(new StringDecoder(new long[]{6843002327063790989L, 2536880651470991020L}).toString())+' '+20.0F,
							equalizer.getMessages().translate(new StringDecoder(new long[]{-832321977300731423L, -5151116108266720965L}).toString()),
							JOptionPane.ERROR_MESSAGE);
						bands[i].field.grabFocus();
						updateData();
					} else {
						equalizer.setGain(gain, i, true);
						equalizer.spectrumValid = false;
						updateData();
					} 
				} catch (NumberFormatException x) {
					JOptionPane.showMessageDialog(this,
						equalizer.getMessages().translate(new StringDecoder(new long[]{-8815990025439667567L, 3236633105094173803L, -4527637844346866811L,
								7633433101949060775L, 8110237259030098446L}).toString()),
						equalizer.getMessages().translate(new StringDecoder(new long[]{-832321977300731423L, -5151116108266720965L}).toString()),
						JOptionPane.ERROR_MESSAGE);
					bands[i].field.grabFocus();
					updateData();
				}
				return;
			}
		for (int i = 0; i < bands.length; i++)
			if (e.getSource() == bands[i].slider) {
				// Slider values are tenths of a gain unit: a value of 35 gives a gain of 3.5.
				equalizer.setGain(bands[i].slider.getValue()/10F, i, true);
				return;
			}
	}
	
	public void stateChanged(ChangeEvent c) {
		if (c.getSource() == levelSlider) {
			// Live drag of the level slider: a value of 600 sets a base frequency of 850 - 600 =
			// 250, then the equalizer is invalidated and everything is redrawn.
			equalizer.setBaseFrequency(850-levelSlider.getValue(),false);
			equalizer.invalidate();
			updateData();
			return;
		}
		for (int i = 0; i < bands.length; i++)
			if (c.getSource() == bands[i].slider) {
				int value = bands[i].slider.getValue();
				// Keeps the text field in step with the slider as it moves, for example 35 shows
				// "3.5".
				bands[i].field.setText(Float.toString(value/10.0F));
				equalizer.setGain(value/10F, i, false);
				responseGraph.repaint();
				equalizer.spectrumValid = false;
				updateData();
				return;
			}
	}
	
	public void itemStateChanged(ItemEvent c) {
	}
	
	/**
	 * Pushes the equalizer's current state into every control and then refreshes the filters,
	 * spectrum and graph, so any handler can call it after a change.
	 */
	public void updateData() {
		// Applies the same 850-minus mapping in reverse: a base frequency of 250 puts the slider
		// at 600.
		levelSlider.setValue(850-(int)equalizer.getBaseFrequency());
		for (int i = 0; i < bands.length; i++) {
			// Gains are scaled by 10 and truncated, so a gain of 3.5 puts the slider at 35.
			bands[i].slider.setValue((int)(equalizer.getGain(i)*10));
			bands[i].field.setText(Float.toString(equalizer.getGain(i)));
		}
		// Filters depend on the sample rate, so they are rebuilt before the spectrum is computed
		// from them.
		equalizer.buildFilters(format.getSampleRate());
		equalizer.computeSpectrum();
		responseGraph.repaint();
	}
}
