/*
 * Gives the notch filter panel a fixed keyboard focus cycle: frequency field and slider, bandwidth
 * field and slider, offset field and slider, then the link check box, wrapping to the frequency
 * field. The components are read from the panel given to the constructor each time they are
 * needed. Any component outside the cycle maps to the frequency field in both directions.
 */
package com.evdelor.oreffectpack;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

class NotchFilterPanel$FocusPolicy extends ContainerOrderFocusTraversalPolicy {

	private NotchFilterPanel panel;

	NotchFilterPanel$FocusPolicy(NotchFilterPanel parent) {
		super();
		panel = parent;
	}

	public Component getDefaultComponent(Container c) {
		return(panel.frequencyField);
	}

	public Component getLastComponent(Container c) {
		return(panel.linkCheckBox);
	}

	public Component getFirstComponent(Container c) {
		return(panel.frequencyField);
	}

	/**
	 * Walks the same cycle backwards, so from the frequency field focus wraps to the link check
	 * box.
	 */
	public Component getComponentBefore(Container c, Component comp) {
		if(comp == panel.linkCheckBox)
			return(panel.offsetSlider);
		else if(comp == panel.offsetSlider)
			return(panel.offsetField);
		else if(comp == panel.offsetField)
			return(panel.bandwidthSlider);
		else if(comp == panel.bandwidthSlider)
			return(panel.bandwidthField);
		else if(comp == panel.bandwidthField)
			return(panel.frequencySlider);
		else if(comp == panel.frequencySlider)
			return(panel.frequencyField);
		else if(comp == panel.frequencyField)
			return(panel.linkCheckBox);
		else 
			return(panel.frequencyField);
	}

	public Component getComponentAfter(Container c, Component comp) {
		if(comp == panel.frequencyField)
			return(panel.frequencySlider);
		else if(comp == panel.frequencySlider)
			return(panel.bandwidthField);
		else if(comp == panel.bandwidthField)
			return(panel.bandwidthSlider);
		else if(comp == panel.bandwidthSlider)
			return(panel.offsetField);
		else if(comp == panel.offsetField)
			return(panel.offsetSlider);
		else if(comp == panel.offsetSlider)
			return(panel.linkCheckBox);
		else if(comp == panel.linkCheckBox)
			return(panel.frequencyField);
		else 
			return(panel.frequencyField);
	}
}
