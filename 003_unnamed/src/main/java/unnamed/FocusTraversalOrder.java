package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

/**
 * Moves the keyboard focus through a dialog's controls in a fixed cycle,
 * passing over controls that are disabled or hidden.
 */
final class FocusTraversalOrder extends ContainerOrderFocusTraversalPolicy
{
	private final Component[] order;

	FocusTraversalOrder(Component... order)
	{
		super();
		this.order = order;
	}

	private static boolean usable(Component component)
	{
		return component.isEnabled() && component.isVisible() && component.isDisplayable();
	}

	private Component step(Component component, int direction)
	{
		int index = 0;
		while (index < order.length && order[index] != component)
			index++;
		if (index == order.length)
			return getFirstComponent(null);
		for (int i = 1; i < order.length; i++)
		{
			Component next = order[(index + direction * i + order.length * i) % order.length];
			if (usable(next))
				return next;
		}
		return component;
	}

	@Override
	public final Component getDefaultComponent(Container container)
	{
		return getFirstComponent(container);
	}

	@Override
	public final Component getFirstComponent(Container container)
	{
		return usable(order[0]) ? order[0] : step(order[0], 1);
	}

	@Override
	public final Component getLastComponent(Container container)
	{
		Component last = order[order.length - 1];
		return usable(last) ? last : step(last, -1);
	}

	@Override
	public final Component getComponentAfter(Container container, Component component)
	{
		return step(component, 1);
	}

	@Override
	public final Component getComponentBefore(Container container, Component component)
	{
		return step(component, -1);
	}
}
