/*
 * Defines keyboard focus order for the side-chained compressor panel as a fixed ring of fifteen
 * controls, first through fifteenth, read from the panel's fields on every call rather than
 * cached. Where the ring closes depends on which trailing controls are enabled. Moving forward
 * from the thirteenth wraps to the first unless the fourteenth is enabled. The last component, and
 * the step backward from the first, is the fifteenth only when it is enabled, and the thirteenth
 * otherwise. Any component outside the ring maps to the first control.
 */
package com.evdelor.oreffectpack;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

/**
Focus traversal policy for the side-chained compressor panel.
*/
class SideChainedCompressorPanel$FocusPolicy extends ContainerOrderFocusTraversalPolicy{
	
	/**
	 * Panel whose control fields every method reads at call time, so enabling or replacing a
	 * control takes effect on the next traversal.
	 */
	private SideChainedCompressorPanel panel;
	
	SideChainedCompressorPanel$FocusPolicy(SideChainedCompressorPanel panel){
		super();
		this.panel=panel;
	}

	/**
	Gets default component.
	*/
	public Component getDefaultComponent(Container container){
		return panel.firstControl;
	}
	
	/**
	Gets last component.
	*/
	public Component getLastComponent(Container container){
		// Agrees with the wrap target in getComponentBefore, so backward focus from the first
		// control lands on the same component.
		if (panel.fifteenthControl.isEnabled()) return panel.fifteenthControl;
		else return panel.thirteenthControl;
	}

	/**
	Gets first component.
	*/
	public Component getFirstComponent(Container container){
		return panel.firstControl;
	}

	/**
	Gets component before the given one.
	*/
	public Component getComponentBefore(Container container, Component aComponent){
		if (aComponent==panel.fifteenthControl) return panel.fourteenthControl;
		if (aComponent==panel.fourteenthControl) return panel.thirteenthControl;
		if (aComponent==panel.thirteenthControl) return panel.twelfthControl;
		if (aComponent==panel.twelfthControl) return panel.eleventhControl;
		if (aComponent==panel.eleventhControl) return panel.tenthControl;
		if (aComponent==panel.tenthControl) return panel.ninthControl;
		if (aComponent==panel.ninthControl) return panel.eighthControl;
		if (aComponent==panel.eighthControl) return panel.seventhControl;
		if (aComponent==panel.seventhControl) return panel.sixthControl;
		if (aComponent==panel.sixthControl) return panel.fifthControl;
		if (aComponent==panel.fifthControl) return panel.fourthControl;
		if (aComponent==panel.fourthControl) return panel.thirdControl;
		if (aComponent==panel.thirdControl) return panel.secondControl;
		if (aComponent==panel.secondControl) return panel.firstControl;
		// Wrapping backward from the first control skips the fourteenth and fifteenth when the
		// fifteenth is disabled.
		if (aComponent==panel.firstControl) {
			if (panel.fifteenthControl.isEnabled()) return panel.fifteenthControl;
			else return panel.thirteenthControl;}
		return panel.firstControl;
	}

	/**
	Gets component after the given one.
	*/
	public Component getComponentAfter(Container container, Component aComponent){
		if (aComponent==panel.firstControl) return panel.secondControl;
		if (aComponent==panel.secondControl) return panel.thirdControl;
		if (aComponent==panel.thirdControl) return panel.fourthControl;
		if (aComponent==panel.fourthControl) return panel.fifthControl;
		if (aComponent==panel.fifthControl) return panel.sixthControl;
		if (aComponent==panel.sixthControl) return panel.seventhControl;
		if (aComponent==panel.seventhControl) return panel.eighthControl;
		if (aComponent==panel.eighthControl) return panel.ninthControl;
		if (aComponent==panel.ninthControl) return panel.tenthControl;
		if (aComponent==panel.tenthControl) return panel.eleventhControl;
		if (aComponent==panel.eleventhControl) return panel.twelfthControl;
		if (aComponent==panel.twelfthControl) return panel.thirteenthControl;
		// Forward from the thirteenth goes on only if the fourteenth is enabled; the fifteenth is
		// reached solely through the fourteenth.
		if (aComponent==panel.thirteenthControl) {
			if (panel.fourteenthControl.isEnabled()) return panel.fourteenthControl;
			else return panel.firstControl;}
		if (aComponent==panel.fourteenthControl) return panel.fifteenthControl;
		if (aComponent==panel.fifteenthControl) return panel.firstControl;
		return panel.firstControl;
	}
}
