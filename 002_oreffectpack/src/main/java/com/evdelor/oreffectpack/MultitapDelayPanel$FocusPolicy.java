package com.evdelor.oreffectpack;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

import javax.swing.JSpinner;

/** Policy that defines the focus order through the controls of the selected tab. */
class MultitapDelayPanel$FocusPolicy extends ContainerOrderFocusTraversalPolicy {
	/**
	 * Each tab's focus cycle starts at the tab strip, runs through the selected tab's controls in
	 * order and returns to the tab strip. getComponentBefore must stay the exact reverse of
	 * getComponentAfter, or Tab and Shift+Tab stop retracing each other.
	 */
	private MultitapDelayPanel panel;

	private MultitapDelayPanel$FocusPolicy(MultitapDelayPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public Component getDefaultComponent(Container aContainer) {
		// The tab strip is both the start and the wrap point of every tab's cycle.
		return panel.tabs;
	}

	@Override
	public Component getLastComponent(Container aContainer) {
		// This must give the same control that getComponentBefore returns for the tab strip, or
		// wrapping backwards lands somewhere else. Any index outside 0..2, such as -1 when no tab
		// is selected, gives null.
		if (panel.tabs.getSelectedIndex() == 0)
			return panel.firstTab.bottomThird;
		else if (panel.tabs.getSelectedIndex() == 1) {
			// The fourth optional control is last only while it is enabled. Otherwise the cycle
			// ends at the thirteenth control.
			if (panel.secondTab.fourthOptionalControl.isEnabled())
				return panel.secondTab.fourthOptionalControl;
			else
				return panel.secondTab.thirteenthControl;
		} else if (panel.tabs.getSelectedIndex() == 2)
			return ((JSpinner.DefaultEditor) panel.thirdTab.spinner.getEditor()).getTextField();
		else
			return null;
	}

	@Override
	public Component getFirstComponent(Container aContainer) {
		return panel.tabs;
	}

	@Override
	public Component getComponentBefore(Container aContainer,
			Component aComponent) {
		// A component not listed for the selected tab, such as one left from another tab, falls
		// through to the tab strip.
		if (panel.tabs.getSelectedIndex() == 0) {
			if (aComponent == panel.firstTab.bottomThird)
				return panel.firstTab.bottomSecond;
			if (aComponent == panel.firstTab.bottomSecond)
				return panel.firstTab.bottomFirst;
			if (aComponent == panel.firstTab.bottomFirst)
				return ((JSpinner.DefaultEditor) panel.firstTab.secondSpinner.getEditor()).getTextField();
			// A spinner takes focus through its editor's text field. The cast assumes each spinner
			// keeps a JSpinner.DefaultEditor. Any other editor type throws ClassCastException
			// here.
			if (aComponent == ((JSpinner.DefaultEditor) panel.firstTab.secondSpinner.getEditor()).getTextField())
				return ((JSpinner.DefaultEditor) panel.firstTab.firstSpinner.getEditor()).getTextField();
			if (aComponent == ((JSpinner.DefaultEditor) panel.firstTab.firstSpinner.getEditor()).getTextField())
				return panel.firstTab.rightFourth;
			if (aComponent == panel.firstTab.rightFourth)
				return panel.firstTab.rightThird;
			if (aComponent == panel.firstTab.rightThird)
				return panel.firstTab.rightSecond;
			if (aComponent == panel.firstTab.rightSecond)
				return panel.firstTab.rightFirst;
			if (aComponent == panel.firstTab.rightFirst)
				return panel.firstTab.leftFourth;
			if (aComponent == panel.firstTab.leftFourth)
				return panel.firstTab.leftThird;
			if (aComponent == panel.firstTab.leftThird)
				return panel.firstTab.leftSecond;
			if (aComponent == panel.firstTab.leftSecond)
				return panel.firstTab.leftFirst;
			if (aComponent == panel.firstTab.leftFirst)
				return panel.tabs;
			// Shift+Tab from the tab strip wraps round to the tab's last control.
			if (aComponent == panel.tabs)
				return panel.firstTab.bottomThird;
			else
				return panel.tabs;
		} else if (panel.tabs.getSelectedIndex() == 1) {
			if (aComponent == panel.secondTab.fourthOptionalControl)
				return panel.secondTab.thirdOptionalControl;
			if (aComponent == panel.secondTab.thirdOptionalControl)
				return panel.secondTab.thirteenthControl;
			if (aComponent == panel.secondTab.thirteenthControl)
				return panel.secondTab.twelfthControl;
			if (aComponent == panel.secondTab.twelfthControl)
				return panel.secondTab.eleventhControl;
			if (aComponent == panel.secondTab.eleventhControl)
				return panel.secondTab.tenthControl;
			// Going backwards, the second optional control decides whether the optional pair is
			// entered. Going forwards, the first one decides. Both must be enabled or disabled
			// together for the two directions to visit the same controls.
			if (aComponent == panel.secondTab.tenthControl) {
				if (panel.secondTab.secondOptionalControl.isEnabled())
					return panel.secondTab.secondOptionalControl;
				else
					return panel.secondTab.ninthControl;
			}
			if (aComponent == panel.secondTab.secondOptionalControl)
				return panel.secondTab.firstOptionalControl;
			if (aComponent == panel.secondTab.firstOptionalControl)
				return panel.secondTab.ninthControl;
			if (aComponent == panel.secondTab.ninthControl)
				return panel.secondTab.eighthControl;
			if (aComponent == panel.secondTab.eighthControl)
				return panel.secondTab.seventhControl;
			if (aComponent == panel.secondTab.seventhControl)
				return panel.secondTab.sixthControl;
			if (aComponent == panel.secondTab.sixthControl)
				return panel.secondTab.fifthControl;
			if (aComponent == panel.secondTab.fifthControl)
				return panel.secondTab.fourthControl;
			if (aComponent == panel.secondTab.fourthControl)
				return panel.secondTab.thirdControl;
			if (aComponent == panel.secondTab.thirdControl)
				return panel.secondTab.secondControl;
			if (aComponent == panel.secondTab.secondControl)
				return panel.secondTab.firstControl;
			if (aComponent == panel.secondTab.firstControl)
				return panel.tabs;
			if (aComponent == panel.tabs) {
				if (panel.secondTab.fourthOptionalControl.isEnabled())
					return panel.secondTab.fourthOptionalControl;
				else
					return panel.secondTab.thirteenthControl;
			} else
				return panel.tabs;
		} else if (panel.tabs.getSelectedIndex() == 2) {
			// Tab 2 has a single control, so both directions alternate between it and the tab
			// strip.
			if (aComponent == ((JSpinner.DefaultEditor) panel.thirdTab.spinner.getEditor()).getTextField())
				return panel.tabs;
			if (aComponent == panel.tabs)
				return ((JSpinner.DefaultEditor) panel.thirdTab.spinner.getEditor()).getTextField();
			else
				return panel.tabs;
		} else
			return null;
	}

	@Override
	public Component getComponentAfter(Container aContainer,
			Component aComponent) {
		// For an index outside 0..2 this method returns the tab strip, while getComponentBefore
		// and getLastComponent return null.
		if (panel.tabs.getSelectedIndex() == 0) {
			if (aComponent == panel.tabs)
				return panel.firstTab.leftFirst;
			if (aComponent == panel.firstTab.leftFirst)
				return panel.firstTab.leftSecond;
			if (aComponent == panel.firstTab.leftSecond)
				return panel.firstTab.leftThird;
			if (aComponent == panel.firstTab.leftThird)
				return panel.firstTab.leftFourth;
			if (aComponent == panel.firstTab.leftFourth)
				return panel.firstTab.rightFirst;
			if (aComponent == panel.firstTab.rightFirst)
				return panel.firstTab.rightSecond;
			if (aComponent == panel.firstTab.rightSecond)
				return panel.firstTab.rightThird;
			if (aComponent == panel.firstTab.rightThird)
				return panel.firstTab.rightFourth;
			if (aComponent == panel.firstTab.rightFourth)
				return ((JSpinner.DefaultEditor) panel.firstTab.firstSpinner.getEditor()).getTextField();
			if (aComponent == ((JSpinner.DefaultEditor) panel.firstTab.firstSpinner.getEditor()).getTextField())
				return ((JSpinner.DefaultEditor) panel.firstTab.secondSpinner.getEditor()).getTextField();
			if (aComponent == ((JSpinner.DefaultEditor) panel.firstTab.secondSpinner.getEditor()).getTextField())
				return panel.firstTab.bottomFirst;
			if (aComponent == panel.firstTab.bottomFirst)
				return panel.firstTab.bottomSecond;
			if (aComponent == panel.firstTab.bottomSecond)
				return panel.firstTab.bottomThird;
			if (aComponent == panel.firstTab.bottomThird)
				return panel.tabs;
			else
				return panel.tabs;
		} else if (panel.tabs.getSelectedIndex() == 1) {
			if (aComponent == panel.tabs)
				return panel.secondTab.firstControl;
			if (aComponent == panel.secondTab.firstControl)
				return panel.secondTab.secondControl;
			if (aComponent == panel.secondTab.secondControl)
				return panel.secondTab.thirdControl;
			if (aComponent == panel.secondTab.thirdControl)
				return panel.secondTab.fourthControl;
			if (aComponent == panel.secondTab.fourthControl)
				return panel.secondTab.fifthControl;
			if (aComponent == panel.secondTab.fifthControl)
				return panel.secondTab.sixthControl;
			if (aComponent == panel.secondTab.sixthControl)
				return panel.secondTab.seventhControl;
			if (aComponent == panel.secondTab.seventhControl)
				return panel.secondTab.eighthControl;
			if (aComponent == panel.secondTab.eighthControl)
				return panel.secondTab.ninthControl;
			// When the first optional control is disabled, both the first and second optional
			// controls are skipped.
			if (aComponent == panel.secondTab.ninthControl) {
				if (panel.secondTab.firstOptionalControl.isEnabled())
					return panel.secondTab.firstOptionalControl;
				else
					return panel.secondTab.tenthControl;
			}
			if (aComponent == panel.secondTab.firstOptionalControl)
				return panel.secondTab.secondOptionalControl;
			if (aComponent == panel.secondTab.secondOptionalControl)
				return panel.secondTab.tenthControl;
			if (aComponent == panel.secondTab.tenthControl)
				return panel.secondTab.eleventhControl;
			if (aComponent == panel.secondTab.eleventhControl)
				return panel.secondTab.twelfthControl;
			if (aComponent == panel.secondTab.twelfthControl)
				return panel.secondTab.thirteenthControl;
			// The third and fourth optional controls follow the same rule. When the third is
			// disabled, the cycle wraps to the tab strip.
			if (aComponent == panel.secondTab.thirteenthControl) {
				if (panel.secondTab.thirdOptionalControl.isEnabled())
					return panel.secondTab.thirdOptionalControl;
				else
					return panel.tabs;
			}
			if (aComponent == panel.secondTab.thirdOptionalControl)
				return panel.secondTab.fourthOptionalControl;
			if (aComponent == panel.secondTab.fourthOptionalControl)
				return panel.tabs;
			else
				return panel.tabs;
		} else if (panel.tabs.getSelectedIndex() == 2) {
			if (aComponent == panel.tabs)
				return ((JSpinner.DefaultEditor) panel.thirdTab.spinner.getEditor()).getTextField();
			if (aComponent == ((JSpinner.DefaultEditor) panel.thirdTab.spinner.getEditor()).getTextField())
				return panel.tabs;
			else
				return panel.tabs;
		} else
			return panel.tabs;
	}

	/**
	 * Lets code in the package build the policy while the one-argument constructor stays private.
	 * The byte is ignored.
	 */
	MultitapDelayPanel$FocusPolicy(MultitapDelayPanel panel, byte unused) {
		this(panel);
	}
}
