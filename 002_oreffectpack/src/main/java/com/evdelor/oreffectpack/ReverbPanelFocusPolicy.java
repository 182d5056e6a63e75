package com.evdelor.oreffectpack;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

    /**
     *  Controls the focus order of the reverb panel.  This class follows what was done for the
     *  filter classes.
     */
class ReverbPanelFocusPolicy extends ContainerOrderFocusTraversalPolicy {

	// The panel whose focus order this policy defines.
	private ReverbPanel panel;
	
	// Only intended constructor.
	ReverbPanelFocusPolicy(ReverbPanel panel) {
		
	    super();
	    this.panel = panel;
	}
	
	// Override all the methods that use the implied ordering so it specifies the default focus order.
	@Override
	public Component getDefaultComponent(Container container) {
	    // The container argument is ignored. The default focus is always this panel's tab strip.
	    return panel.tabbedPane; // Make sure we actually use the class variable for the component rather than 
	                             // the method argument.
	}
	
	@Override
	public Component getLastComponent(Container container) {
	    // The last component depends on the visible tab: predelaySlider for the controls tab,
	    // cutoffSlider for the bands tab.
	    if (panel.tabbedPane.getSelectedIndex() == 0) {
	        return panel.controlsTab.predelaySlider; // Make sure we actually use the class variable for the component rather than 
                                 // the method argument.
	    } else {
		return panel.bandsTab.cutoffSlider;
	    }
	}
	
	@Override
	public Component getFirstComponent(Container container) {
	    return panel.tabbedPane; // Make sure we actually use the class variable for the component rather than 
	                             // the method argument.
	}
	
	@Override
	public Component getComponentBefore(Container container, Component component) {

	    // This is the exact reverse of the cycle in getComponentAfter. Any component not in the
	    // cycle goes back to the tab strip.
	    if (panel.tabbedPane.getSelectedIndex() == 0) {
		if (component == panel.controlsTab.predelaySlider) {
		    return panel.controlsTab.predelayField;
		} else if (component == panel.controlsTab.predelayField) {
		    return panel.controlsTab.widthSlider;
		} else if (component == panel.controlsTab.widthSlider) {
		    return panel.controlsTab.widthField;
		} else if (component == panel.controlsTab.widthField) {
		    return panel.controlsTab.dampingSlider;
		} else if (component == panel.controlsTab.dampingSlider) {
		    return panel.controlsTab.dampingField;
		} else if (component == panel.controlsTab.dampingField) {
		    return panel.controlsTab.decayTimeSlider;
		} else if (component == panel.controlsTab.decayTimeSlider) {
		    return panel.controlsTab.decayTimeField;
		} else if (component == panel.controlsTab.decayTimeField) {
		    return panel.tabbedPane;
		} else if (component == panel.tabbedPane) {
		    return panel.controlsTab.predelaySlider;
		} else {
		    return panel.tabbedPane;
		}
 	    } else {

		// Make sure the field assignments actually use the class variables.
		for (int i = 0; i < 3; i++) {
		    if (component == panel.bandsTab.levelSliders[i]) {
			return panel.bandsTab.levelFields[i];
		    } else if (component == panel.bandsTab.levelFields[i] && i > 0) {
			return panel.bandsTab.levelSliders[i-1];
		    } else if (component == panel.bandsTab.decaySliders[i]) {
			return panel.bandsTab.decayFields[i];
		    } else if (component == panel.bandsTab.decayFields[i] && i > 0) {
			return panel.bandsTab.decaySliders[i-1];
		    }
		}
		if (component == panel.bandsTab.levelFields[0]) {
		    // Backward from the first level field, focus leaves the level group for the last decay
		    // slider.
		    return panel.bandsTab.decaySliders[2];
		} else if (component == panel.bandsTab.decayFields[0]) {
		    return panel.tabbedPane;
		} else if (component == panel.tabbedPane) {
		    return panel.bandsTab.cutoffSlider;
		} else if (component == panel.bandsTab.cutoffSlider) {
		    return panel.bandsTab.levelSliders[2];
		} else {
		    return panel.tabbedPane;
		}
	    }
	}
	
	@Override
	public Component getComponentAfter(Container container, Component component) {

	    // The controls tab cycle is: tab strip, then decay time, damping, width and predelay, each
	    // field before its slider, then back to the tab strip.
	    if (panel.tabbedPane.getSelectedIndex() == 0) {
		if (component == panel.tabbedPane) {
		    return panel.controlsTab.decayTimeField;
		} else if (component == panel.controlsTab.decayTimeField) {
		    return panel.controlsTab.decayTimeSlider;
		} else if (component == panel.controlsTab.decayTimeSlider) {
		    return panel.controlsTab.dampingField;
		} else if (component == panel.controlsTab.dampingField) {
		    return panel.controlsTab.dampingSlider;
		} else if (component == panel.controlsTab.dampingSlider) {
		    return panel.controlsTab.widthField;
		} else if (component == panel.controlsTab.widthField) {
		    return panel.controlsTab.widthSlider;
		} else if (component == panel.controlsTab.widthSlider) {
		    return panel.controlsTab.predelayField;
		} else if (component == panel.controlsTab.predelayField) {
		    return panel.controlsTab.predelaySlider;
		} else if (component == panel.controlsTab.predelaySlider) {
		    return panel.tabbedPane;
		} 
	    } else {

		// The bands tab cycle is: tab strip, decay field and slider for bands 0 to 2, level field
		// and slider for bands 0 to 2, cutoff slider, then the tab strip.
		if (component == panel.tabbedPane) {
		    return panel.bandsTab.decayFields[0];
		} else {
		    for (int i = 0; i < 3; i++) {
			if (component == panel.bandsTab.decayFields[i]) {
			    return panel.bandsTab.decaySliders[i];
			} else if (component == panel.bandsTab.decaySliders[i] && i < 2) {
			    return panel.bandsTab.decayFields[i+1];
			} else if (component == panel.bandsTab.levelFields[i]) {
			    return panel.bandsTab.levelSliders[i];
			} else if (component == panel.bandsTab.levelSliders[i] && i < 2) {
			    return panel.bandsTab.levelFields[i+1];
			}
		    }
		    if (component == panel.bandsTab.decaySliders[2]) {
			return panel.bandsTab.levelFields[0];
		    } else if (component == panel.bandsTab.levelSliders[2]) {
			return panel.bandsTab.cutoffSlider;
		    } else if (component == panel.bandsTab.cutoffSlider) {
			return panel.tabbedPane;
		    }
		}
	    }
	    // This is the fallback for components outside either cycle.
	    return panel.tabbedPane;
	}
}
