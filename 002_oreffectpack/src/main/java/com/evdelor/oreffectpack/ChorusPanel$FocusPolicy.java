/*
 * Defines a fixed keyboard focus cycle over the controls of a ChorusPanel, reading them through a
 * panel reference set at construction. Tab order runs firstControl, secondControl and so on
 * through twentySecondControl, then lastControl, and wraps back to firstControl;
 * getComponentBefore walks the same ring in reverse. Both directions compare components by
 * reference, so each control field must hold a distinct component for the two directions to agree.
 * Any component not in the ring sends focus to firstControl, and the container arguments are
 * ignored.
 */
package com.evdelor.oreffectpack;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

class ChorusPanel$FocusPolicy extends ContainerOrderFocusTraversalPolicy
{
    /**
     * Initial focus and the start of the ring are the same control, so getDefaultComponent and
     * getFirstComponent must change together.
     */
    public Component getDefaultComponent(Container paramContainer) {
      return this.panel.firstControl;
	}
 
	/**
	 * lastControl closes the ring: getComponentAfter maps it to firstControl, and
	 * getComponentBefore maps firstControl back to it.
	 */
	public Component getLastComponent(Container paramContainer) {
		return this.panel.lastControl;
	}
 
	public Component getFirstComponent(Container paramContainer) {
		return this.panel.firstControl;
	}

	/**
	 * The checks are not in ring order, but each maps one control to its predecessor, so their
	 * order does not change the result while the fields are distinct; for example
	 * twentySecondControl yields twentyFirstControl and secondControl yields firstControl.
	 */
	public Component getComponentBefore(Container paramContainer, Component paramComponent)
	{
		if (paramComponent == this.panel.twentyFirstControl)
			return this.panel.twentiethControl; 
		if (paramComponent == this.panel.twentiethControl)
			return this.panel.nineteenthControl; 
		if (paramComponent == this.panel.tenthControl)
			return this.panel.ninthControl;
		if (paramComponent == this.panel.ninthControl)
			return this.panel.eighthControl;
		if (paramComponent == this.panel.lastControl)
			return this.panel.twentySecondControl;
		if (paramComponent == this.panel.twentySecondControl)
			return this.panel.twentyFirstControl;
		if (paramComponent == this.panel.nineteenthControl)
			return this.panel.eighteenthControl;
		if (paramComponent == this.panel.eighteenthControl)
			return this.panel.seventeenthControl;
		if (paramComponent == this.panel.seventeenthControl)
			return this.panel.sixteenthControl;
		if (paramComponent == this.panel.sixteenthControl)
			return this.panel.fifteenthControl;
		if (paramComponent == this.panel.fifteenthControl)
			return this.panel.fourteenthControl;
		if (paramComponent == this.panel.fourteenthControl)
			return this.panel.thirteenthControl;
		if (paramComponent == this.panel.thirteenthControl)
			return this.panel.twelfthControl;
		if (paramComponent == this.panel.twelfthControl)
			return this.panel.eleventhControl;
		if (paramComponent == this.panel.eleventhControl)
			return this.panel.tenthControl;
		if (paramComponent == this.panel.eighthControl)
			return this.panel.seventhControl; 
		if (paramComponent == this.panel.seventhControl)
			return this.panel.sixthControl; 
		if (paramComponent == this.panel.sixthControl)
			return this.panel.fifthControl; 
		if (paramComponent == this.panel.fifthControl)
			return this.panel.fourthControl; 
		if (paramComponent == this.panel.fourthControl)
			return this.panel.thirdControl; 
		if (paramComponent == this.panel.thirdControl)
			return this.panel.secondControl;
		if (paramComponent == this.panel.secondControl)
			return this.panel.firstControl;    
		// Shift-Tab from the first control wraps around to lastControl.
		if (paramComponent == this.panel.firstControl)
			return this.panel.lastControl;
		// Components outside the ring restart at firstControl instead of returning null.
		return this.panel.firstControl;
	}
 
	/**
	 * Inserting a control means adding a branch here and the mirrored branch in
	 * getComponentBefore, or forward and backward traversal stop matching.
	 */
	public Component getComponentAfter(Container paramContainer, Component paramComponent)
	{
		if (paramComponent == this.panel.firstControl)
			return this.panel.secondControl;
		if (paramComponent == this.panel.secondControl) 
			return this.panel.thirdControl; 
		if (paramComponent == this.panel.thirdControl)
			return this.panel.fourthControl;  
		if (paramComponent == this.panel.fourthControl)
			return this.panel.fifthControl; 
		if (paramComponent == this.panel.fifthControl)
			return this.panel.sixthControl; 
		if (paramComponent == this.panel.sixthControl)
			return this.panel.seventhControl; 
		if (paramComponent == this.panel.seventhControl)
			return this.panel.eighthControl; 
		if (paramComponent == this.panel.eighthControl)
			return this.panel.ninthControl;
		if (paramComponent == this.panel.ninthControl)
			return this.panel.tenthControl;
		if (paramComponent == this.panel.tenthControl)
			return this.panel.eleventhControl;
		if (paramComponent == this.panel.eleventhControl)
			return this.panel.twelfthControl;
		if (paramComponent == this.panel.twelfthControl)
			return this.panel.thirteenthControl;
		if (paramComponent == this.panel.thirteenthControl)
			return this.panel.fourteenthControl;
		if (paramComponent == this.panel.fourteenthControl)
			return this.panel.fifteenthControl;
		if (paramComponent == this.panel.fifteenthControl)
			return this.panel.sixteenthControl;
		if (paramComponent == this.panel.sixteenthControl)
			return this.panel.seventeenthControl;
		if (paramComponent == this.panel.seventeenthControl)
			return this.panel.eighteenthControl;
		if (paramComponent == this.panel.eighteenthControl)
			return this.panel.nineteenthControl;
		if (paramComponent == this.panel.nineteenthControl)
			return this.panel.twentiethControl;
		// twentySecondControl leads to lastControl, and lastControl wraps to firstControl.
		if (paramComponent == this.panel.twentySecondControl)
			return this.panel.lastControl;
		if (paramComponent == this.panel.lastControl)
			return this.panel.firstControl;
		if (paramComponent == this.panel.ninthControl)
			return this.panel.tenthControl;
		if (paramComponent == this.panel.tenthControl)
			return this.panel.eleventhControl;
		if (paramComponent == this.panel.twentiethControl)
			return this.panel.twentyFirstControl;
		if (paramComponent == this.panel.twentyFirstControl)
			return this.panel.twentySecondControl;
		// Unmatched components go to firstControl, as in getComponentBefore.
		return this.panel.firstControl;
	}

	/**
	 * Only the panel is stored; controls are read from it on every call, so a control field the
	 * panel replaces later is still picked up.
	 */
	private ChorusPanel$FocusPolicy(ChorusPanel panel) {
		super();
		this.panel = panel;
	}

	private ChorusPanel panel;

	/**
	 * The byte argument is ignored; this package-visible constructor just forwards to the private
	 * one.
	 */
	ChorusPanel$FocusPolicy(ChorusPanel paramChorusPanel, byte paramByte) {
		this(paramChorusPanel);
	}
}
