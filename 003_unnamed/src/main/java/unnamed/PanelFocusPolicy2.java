/*
 * Sets the keyboard focus order of an EffectChooserDialog. Tab runs from the list through the
 * editor's first to fifteenth controls, then to the close button, and then back to the list.
 * Moving forward skips the fifth control while it is disabled. It also jumps from the eleventh
 * control straight to the close button while the twelfth is disabled, which passes over the
 * twelfth through fifteenth controls. Controls are reached through panel.editor on every call, and
 * any unmatched component falls back to the list.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

final class PanelFocusPolicy2 extends ContainerOrderFocusTraversalPolicy
{
	/**
	 * Supplies the list, the close button and the editor whose controls make up the order. Every
	 * method reads them when it is called.
	 */
	private EffectChooserDialog panel;
	
	private PanelFocusPolicy2(EffectChooserDialog panel)
	{
		super();
		this.panel = panel;
	}
	
	@Override
	public final Component getDefaultComponent(Container c)
	{
		return panel.list;
	}
	
	@Override
	public final Component getLastComponent(Container c)
	{
		return panel.closeButton;
	}
	
	@Override
	public final Component getFirstComponent(Container c)
	{
		return panel.list;
	}
	
	/**
	 * Shift-Tab on the list wraps to the close button.
	 */
	@Override
	public final Component getComponentBefore(Container c, Component comp)
	{
		if (comp == panel.list)
			return panel.closeButton;
		if (comp == panel.closeButton)
		{
			// Going back from the close button depends only on the fifteenth control. If it is
			// disabled, focus goes to the eleventh control instead, which matches the forward skip
			// of the last group.
			if (panel.editor.fifteenthControl.isEnabled())
				return panel.editor.fifteenthControl;
			else
				return panel.editor.eleventhControl;
		}
		if (comp == panel.editor.fifteenthControl)
			return panel.editor.fourteenthControl;
		if (comp == panel.editor.fourteenthControl)
			return panel.editor.thirteenthControl;
		if (comp == panel.editor.thirteenthControl)
			return panel.editor.twelfthControl;
		if (comp == panel.editor.twelfthControl)
			return panel.editor.eleventhControl;
		if (comp == panel.editor.eleventhControl)
			return panel.editor.tenthControl;
		if (comp == panel.editor.tenthControl)
			return panel.editor.ninthControl;
		if (comp == panel.editor.ninthControl)
			return panel.editor.eighthControl;
		if (comp == panel.editor.eighthControl)
			return panel.editor.seventhControl;
		if (comp == panel.editor.seventhControl)
			return panel.editor.sixthControl;
		if (comp == panel.editor.sixthControl)
			return panel.editor.fifthControl;
		if (comp == panel.editor.fifthControl)
			return panel.editor.fourthControl;
		if (comp == panel.editor.fourthControl)
			return panel.editor.thirdControl;
		if (comp == panel.editor.thirdControl)
			return panel.editor.secondControl;
		if (comp == panel.editor.secondControl)
			return panel.editor.firstControl;
		if (comp == panel.editor.firstControl)
			return panel.closeButton;
		if (comp == panel.closeButton)
			return panel.editor.firstControl;
		if (comp == panel.editor.firstControl)
			return panel.list;
		return panel.list;
	}
	
	@Override
	public final Component getComponentAfter(Container c, Component comp)
	{
		if (comp == panel.list)
			return panel.editor.firstControl;
		if (comp == panel.editor.firstControl)
			return panel.editor.secondControl;
		if (comp == panel.editor.secondControl)
			return panel.editor.thirdControl;
		if (comp == panel.editor.thirdControl)
			return panel.editor.fourthControl;
		// For example, with the fifth control disabled, Tab on the fourth control lands on the
		// sixth.
		if (comp == panel.editor.fourthControl)
		{
			// Skip the fifth control while it is disabled
			if (panel.editor.fifthControl.isEnabled())
				return panel.editor.fifthControl;
			else 
				return panel.editor.sixthControl;
		}
		if (comp == panel.editor.fifthControl)
			return panel.editor.sixthControl;
		if (comp == panel.editor.sixthControl)
			return panel.editor.seventhControl;
		if (comp == panel.editor.seventhControl)
			return panel.editor.eighthControl;
		if (comp == panel.editor.eighthControl)
			return panel.editor.ninthControl;
		if (comp == panel.editor.ninthControl)
			return panel.editor.tenthControl;
		if (comp == panel.editor.tenthControl)
			return panel.editor.eleventhControl;
		// For example, with the twelfth control disabled, Tab on the eleventh control goes
		// directly to the close button.
		if (comp == panel.editor.eleventhControl)
		{
			// Skip the last group while it is disabled
			if (panel.editor.twelfthControl.isEnabled())
				return panel.editor.twelfthControl;
			else
				return panel.closeButton;
		}
		if (comp == panel.editor.twelfthControl)
			return panel.editor.thirteenthControl;
		if (comp == panel.editor.thirteenthControl)
			return panel.editor.fourteenthControl;
		if (comp == panel.editor.fourteenthControl)
			return panel.editor.fifteenthControl;
		if (comp == panel.editor.fifteenthControl)
			return panel.closeButton;
		// Completes the cycle, so Tab on the close button returns to the list.
		if (comp == panel.closeButton)
			return panel.list;
		// A component that matches none of the above, such as one added outside this order, sends
		// focus to the list.
		return panel.list;
	}
}
