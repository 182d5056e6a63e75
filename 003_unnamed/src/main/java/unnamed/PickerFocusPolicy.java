/*
 * Sets the Tab order in FilePickerDialog as a cycle: OK, Cancel, path field, Browse and back to
 * OK. getComponentBefore walks the same cycle in reverse. OK is the first and default component
 * and Browse the last, which fits the cycle because Browse comes just before OK. Any component
 * outside these four falls back to OK.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

final class PickerFocusPolicy extends ContainerOrderFocusTraversalPolicy
{
	private FilePickerDialog holder;
	PickerFocusPolicy(FilePickerDialog container)
	{
		super();
		holder=container;
	}

	public final Component getDefaultComponent(Container container)
	{
		return holder.okButton;
	}

	public final Component getLastComponent(Container container)
	{
		return holder.browseButton;
	}

	public final Component getFirstComponent(Container container)
	{
		return holder.okButton;
	}

	public final Component getComponentBefore(Container container, Component c)
	{
		if(c==holder.okButton)
		{
			return holder.browseButton;
		}
		else if(c==holder.browseButton)
		{
			return holder.pathField;
		}
		else if(c==holder.pathField)
		{
			return holder.cancelButton;
		}
		else if(c==holder.cancelButton)
		{
			return holder.okButton;
		}
		return holder.okButton;
	}

	public final Component getComponentAfter(Container container, Component c)
	{
		if(c==holder.okButton)
		{
			return holder.cancelButton;
		}
		else if(c==holder.cancelButton)
		{
			return holder.pathField;
		}
		else if(c==holder.pathField)
		{
			return holder.browseButton;
		}
		else if(c==holder.browseButton)
		{
			return holder.okButton;
		}
		return holder.okButton;
	}
}
