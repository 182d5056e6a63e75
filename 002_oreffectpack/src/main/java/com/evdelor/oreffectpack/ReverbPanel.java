package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectPanelInterface;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.sound.sampled.AudioFormat;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 *  The main panel for the reverb plugin.  Contains two tabs, one with the main controls and one with
 *  the band settings.
 */
public class ReverbPanel extends JPanel implements EffectPanelInterface {

    // The frequencies corresponding to each band.
    public static final float[] bandFrequencies = {40, 80, 165, 330, 665, 1340, 2700, 5430, 11000, 22000};
    
    // The tabbed pane.
    JTabbedPane tabbedPane;

    // The tabs for the pane.
    ReverbControlsTab controlsTab;
    ReverbBandsTab bandsTab;

    // The reverb shown by this panel.
    Reverb reverb;

    // The AudioFormat describing the data on which the reverb will be operating.
    AudioFormat format;
    
    /*************************
     *  Constructor
     *************************/
    public ReverbPanel(Reverb controller, AudioFormat format) {

	// Initialize a GridBagLayout and GridBagConstraints for use in placing
	// components.
	GridBagLayout layout = new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();
	setLayout(layout);

	// Create the tabs.
	controlsTab = new ReverbControlsTab(this, controller);
	bandsTab = new ReverbBandsTab(this, controller);

	// Create the tabbed pane and add tabs to it.
	tabbedPane = new JTabbedPane();
	// The controls tab is added first, so index 0 is the controls tab. ReverbPanelFocusPolicy
	// relies on that when it checks getSelectedIndex() == 0. Titles go through the reverb's
	// localizer.
	tabbedPane.add(controller.localizer.translate(new StringDecoder(new long[] {8206377168756651517L,-5119996422430815554L}).toString()), controlsTab);
	tabbedPane.add(controller.localizer.translate(new StringDecoder(new long[] {-945716549693699972L,4350156036375992034L}).toString()), bandsTab);

	// Lay out the tabbed pane.
	constraints.gridx = 0;
	// The tabbed pane sits in column 0, row 1, and the weights give it all extra space in both
	// directions.
	constraints.gridy = 1;
	constraints.weightx = 1.0;
	constraints.weighty = 1.0;
	constraints.insets.right = 0;
	constraints.insets.bottom = 5;
	layout.setConstraints(tabbedPane, constraints);
	add(tabbedPane);

	// Copy the references to the reverb and format.
	this.reverb = controller;
	this.format = format;

	// Specify the traversal policy so as to ensure correct tab traversal.
	setFocusTraversalPolicy(new ReverbPanelFocusPolicy(this));
	// updateData reads reverb and format, so it must stay after both fields are assigned above.
	// The tabs were built earlier and hold this panel before those fields are set.
	updateData();
}

    /***************************************************************************
     *  Update the data of the panel.
     ***************************************************************************/
    public void updateData() {
	int i, j;
	
	// Go through each band and set the various sliders and fields. 
	for (i = 0; i < 3; i++) {
	    // Only three bands are handled here. Decay sliders hold tenths of the decay, so a decay of
	    // 2.35 shows as slider 23. The cast truncates.
	    bandsTab.levelSliders[i].setValue((int) reverb.getBandLevel(i));
	    bandsTab.levelFields[i].setText(Float.toString(reverb.getBandLevel(i)));
	    bandsTab.decaySliders[i].setValue((int) (reverb.getBandDecay(i) * 10));
	    bandsTab.decayFields[i].setText(Float.toString(reverb.getBandDecay(i)));
	}
	
	// Set the cutoff slider.
	bandsTab.cutoffSlider.setValue(850 - (int) reverb.cutoff);

	// Now make the information for the graph.  Find the bands (low to high)
	// and set up the corresponding decay and level values.
	BandLabelsPanel labelsPanel = bandsTab.bandLabelsPanel;
	for (i = 0; i < 3; i++) {
	    // Clear the labels before rebuilding them.
	    labelsPanel.labels[i].setText("");
	}
	for (i = 0; i < 3; i++) {
	    // Copy into the labels panel's own arrays, so the sort below never reorders the reverb's
	    // bands.
	    labelsPanel.decays[i] = labelsPanel.panel.reverb.getBandDecay(i);
	    labelsPanel.levels[i] = labelsPanel.panel.reverb.getBandLevel(i);
	}
	
	// A simple bubble sort on the levels, carrying the decays along.
	boolean sorted = false;
	// Repeat passes until one makes no swap. Three entries need at most three passes. Equal levels
	// are never swapped because the test is strict, and each decay moves with its level.
	while (sorted == false) {
	    sorted = true;
	    for (j = 0; j < 2; j++) {
		if (labelsPanel.levels[j] > labelsPanel.levels[j+1]) {
		    float temp = labelsPanel.levels[j];
		    labelsPanel.levels[j] = labelsPanel.levels[j+1];
		    labelsPanel.levels[j+1] = temp;
		    temp = labelsPanel.decays[j];
		    labelsPanel.decays[j] = labelsPanel.decays[j+1];
		    labelsPanel.decays[j+1] = temp;
		    sorted = false;
		}
	    }
	}

	// Set the band labels.
	for (i = 0; i < 3; i++) {
	    String label = Float.toString(labelsPanel.decays[i]);
	    label = label + new StringDecoder(new long[] {-7484149268189346762L,3525419884697861373L}).toString();
	    label = label + labelsPanel.panel.reverb.localizer.translate(new StringDecoder(new long[] {2865511062176059889L,1068723195092884649L}).toString()) + " ";
	    if (i == 0) {
		label = label + new StringDecoder(new long[] {5200668515568829761L,-5073236015798381255L}).toString();
	    } else {
		// The range bound is the midpoint to the neighbouring level, truncated. Levels 100 and 400
		// give 250. The first band's lower bound and the last band's upper bound are fixed
		// strings.
		label = label + Integer.toString((int) (labelsPanel.levels[i-1] + ((labelsPanel.levels[i] - labelsPanel.levels[i-1])/2)));
	    }
	    label = label + new StringDecoder(new long[] {-4212477802564335292L,-1739423287697971552L}).toString();
	    label = label + labelsPanel.panel.reverb.localizer.translate(new StringDecoder(new long[] {8167459025760584098L,2138047691234483290L}).toString()) + " ";
	    if (i == 2) {
		label = label + new StringDecoder(new long[] {1069613984602557216L,-4141878106036734901L}).toString();
	    } else {
		label = label + Integer.toString((int) (labelsPanel.levels[i] + ((labelsPanel.levels[i+1] - labelsPanel.levels[i])/2)));
	    }
	    label = label + new StringDecoder(new long[] {8680113405439282100L,365218141860648041L}).toString();
	    labelsPanel.labels[i].setText(label);
	}

	// Redraw the graph.
	bandsTab.graph.repaint();
	    
	// Set the various values for the controls tab.
	controlsTab.decayTimeSlider.setValue((int) reverb.decayTime);
	controlsTab.decayTimeField.setText(Integer.toString((int) reverb.decayTime));
	// Damping and width are shown as percentages: 0.35 becomes 35.
	controlsTab.dampingSlider.setValue((int) (reverb.damping * 100));
	controlsTab.dampingField.setText(Integer.toString((int) (reverb.damping * 100)));
	controlsTab.widthSlider.setValue((int) (reverb.width * 100));
	controlsTab.widthField.setText(Integer.toString((int) (reverb.width * 100)));
	controlsTab.predelaySlider.setValue((int) reverb.predelay);
	controlsTab.predelayField.setText(Integer.toString((int) reverb.predelay));

	// Pass the sample rate from the AudioFormat to the reverb.
	reverb.setSampleRate(format.getSampleRate());
	reverb.prepare();

	// Set the feedback gains.
	 float tandelay_1 = (float) Math.sqrt((7.0f * reverb.decayTime ) / 3.0f);
 	float tandelay_2 = (float) Math.sqrt((3.0f * reverb.decayTime ) / 7.0f);
 
 	reverb.feedbackGains[0] = (0.30f * (2.0f * tandelay_2)) / 300.0f;
 	reverb.feedbackGains[1] = (0.70f * (2.0f * tandelay_1)) / 300.0f;

	// Redraw the graph.
	controlsTab.graph.repaint();
    }
}
