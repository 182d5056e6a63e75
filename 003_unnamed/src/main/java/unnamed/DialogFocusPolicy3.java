/*
 * Sets the keyboard focus order of a ConfigDialog as a fixed ring of thirteen controls, read from
 * the dialog's fields. Tab moves from the first control through the thirteenth and wraps back to
 * the first. Shift-Tab walks the same ring in reverse. Any component not in the ring maps to the
 * first control, and the container argument is never consulted.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

final class DialogFocusPolicy3 extends ContainerOrderFocusTraversalPolicy
{
	/**
	 * Source of the ring's members. Every method reads the dialog's control fields when it is
	 * called, so those fields must be assigned before focus traversal starts.
	 */
	private ConfigDialog dialog;

	private DialogFocusPolicy3(ConfigDialog window)
	{
		super();
		dialog = window;
	}

	@Override
	public final Component getDefaultComponent(Container c)
	{
		return dialog.firstControl;
	}

	@Override
	public final Component getLastComponent(Container c)
	{
		return dialog.thirteenthControl;
	}

	/**
	 * Shares its answer with getDefaultComponent, so the dialog opens focused on the same control
	 * that starts the ring.
	 */
	@Override
	public final Component getFirstComponent(Container c)
	{
		return dialog.firstControl;
	}

	/**
	 * Mirror of getComponentAfter. For example, Shift-Tab on the third control returns the second,
	 * and Shift-Tab on the first wraps to the thirteenth.
	 */
	@Override
	public final Component getComponentBefore(Container c, Component comp)
	{
		if (comp == dialog.thirteenthControl)
			return dialog.twelfthControl;
		if (comp == dialog.twelfthControl)
			return dialog.eleventhControl;
		if (comp == dialog.eleventhControl)
			return dialog.tenthControl;
		if (comp == dialog.tenthControl)
			return dialog.ninthControl;
		if (comp == dialog.ninthControl)
			return dialog.eighthControl;
		if (comp == dialog.eighthControl)
			return dialog.seventhControl;
		if (comp == dialog.seventhControl)
			return dialog.sixthControl;
		if (comp == dialog.sixthControl)
			return dialog.fifthControl;
		if (comp == dialog.fifthControl)
			return dialog.fourthControl;
		if (comp == dialog.fourthControl)
			return dialog.thirdControl;
		if (comp == dialog.thirdControl)
			return dialog.secondControl;
		if (comp == dialog.secondControl)
			return dialog.firstControl;
		if (comp == dialog.firstControl)
			return dialog.thirteenthControl;
		// A component outside the thirteen sends focus to the ring's start rather than leaving it
		// unset.
		return dialog.firstControl;
	}

	@Override
	public final Component getComponentAfter(Container c, Component comp)
	{
		if (comp == dialog.firstControl)
			return dialog.secondControl;
		if (comp == dialog.secondControl)
			return dialog.thirdControl;
		if (comp == dialog.thirdControl)
			return dialog.fourthControl;
		if (comp == dialog.fourthControl)
			return dialog.fifthControl;
		if (comp == dialog.fifthControl)
			return dialog.sixthControl;
		if (comp == dialog.sixthControl)
			return dialog.seventhControl;
		if (comp == dialog.seventhControl)
			return dialog.eighthControl;
		if (comp == dialog.eighthControl)
			return dialog.ninthControl;
		if (comp == dialog.ninthControl)
			return dialog.tenthControl;
		if (comp == dialog.tenthControl)
			return dialog.eleventhControl;
		if (comp == dialog.eleventhControl)
			return dialog.twelfthControl;
		if (comp == dialog.twelfthControl)
			return dialog.thirteenthControl;
		// Closes the ring, so Tab on the last control wraps to the first.
		if (comp == dialog.thirteenthControl)
			return dialog.firstControl;
		return dialog.firstControl;
	}
}
