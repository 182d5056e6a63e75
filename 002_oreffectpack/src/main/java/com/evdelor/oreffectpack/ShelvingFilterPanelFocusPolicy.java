package com.evdelor.oreffectpack;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

/**
 * Fixed cyclic focus order for ShelvingFilterPanel: frequency, gain, and slope (each slider then
 * field), then bypass box, then reset button, then back to the frequency slider. The slope pair is
 * skipped while the slope slider is disabled.
 */
class ShelvingFilterPanelFocusPolicy extends ContainerOrderFocusTraversalPolicy {

	// The panel whose focus order this policy defines.
	private ShelvingFilterPanel panel;
	
	// Only intended constructor.
	ShelvingFilterPanelFocusPolicy(ShelvingFilterPanel panel) {
		
	    super();
	    this.panel = panel;
	}
	
	// Override all the methods that use the implied ordering so it specifies the
	// default focus order.
	@Override
	public Component getDefaultComponent(Container container) {
		// The container argument is ignored. Focus always starts at the frequency slider.
		return panel.frequencySlider;
	}
	
	@Override
	public Component getLastComponent(Container container) {
		return panel.resetButton; // Make sure we actually use the class variable for the component rather than 
	                          // the method argument.
	}
	
	@Override
	public Component getFirstComponent(Container container) {
		return panel.frequencySlider; // Make sure we actually use the class variable for the component rather than 
	                          // the method argument.
	}
	
	@Override
	public Component getComponentBefore(Container container, Component component) {

	    if (component == panel.resetButton) {
		return panel.bypassBox;	    
	    } else if (component == panel.bypassBox) {
		// Only the slope slider's enabled state is checked, and it decides whether the slope field
		// is reachable too.
		if (panel.slopeSlider.isEnabled()) {
		    return panel.slopeField;	    
		} else {
		    return panel.gainField;
		}
	    } else if (component == panel.slopeField) {
		return panel.slopeSlider;
	    } else if (component == panel.slopeSlider) {
		return panel.gainField;
	    } else if (component == panel.gainField) {
		return panel.gainSlider;
	    } else if (component == panel.gainSlider) {
		return panel.frequencyField;
	    } else if (component == panel.frequencyField) {
		return panel.frequencySlider;
	    } else if (component == panel.frequencySlider) {
		return panel.resetButton;
	    } else {				
		// Any component not in the cycle goes back to the reset button.
		return panel.resetButton;
	    }	    
	}
	
	@Override
	public Component getComponentAfter(Container container, Component component) {

	    if (component == panel.frequencySlider) {
		return panel.frequencyField;	    
	    } else if (component == panel.frequencyField) {
		return panel.gainSlider;
	    } else if (component == panel.gainSlider) {
		return panel.gainField;
	    } else if (component == panel.gainField) {
		if (panel.slopeSlider.isEnabled()) {
		    return panel.slopeSlider;	    
		} else {
		    return panel.bypassBox;
		}
	    } else if (component == panel.slopeSlider) {
		return panel.slopeField;
	    } else if (component == panel.slopeField) {
		return panel.bypassBox;
	    } else if (component == panel.bypassBox) {
		return panel.resetButton;
	    } else if (component == panel.resetButton) {
		// Past the reset button, focus wraps around to the frequency slider.
		return panel.frequencySlider;
	    } else {				
		// Any component not in the cycle goes to the frequency slider.
		return panel.frequencySlider;
	    }
	}
}
