/*
 * Sets a fixed keyboard focus order across a PanelSet's 20 parameter panels. Going forward, each
 * panel runs nameField, firstValueField, secondValueField, fourthValueField, thirdValueField,
 * presetList, actionButton, muteButton, soloButton, then the next panel's nameField, with panel 19
 * wrapping to panel 0. Disabled fields are skipped by jumping straight to muteButton going
 * forward, or to secondValueField going backward. Each lookup scans the panels in order, comparing
 * by identity, and any component not found sends focus to panel 0's nameField.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

final class PanelFocusPolicy
extends ContainerOrderFocusTraversalPolicy
{
	private PanelSet owner;

	PanelFocusPolicy(PanelSet owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final Component getDefaultComponent(Container cont)
	{
		// The default and first components are the same: panel 0's nameField.
		return owner.parameterPanels[0].nameField;
	}

	@Override
	public final Component getLastComponent(Container cont)
	{
		// The last component is panel 19's soloButton, the end of the forward cycle.
		return owner.parameterPanels[19].soloButton;
	}

	@Override
	public final Component getFirstComponent(Container cont)
	{
		return owner.parameterPanels[0].nameField;
	}

	@Override
	public final Component getComponentBefore(Container cont, Component selection)
	{
		for (int i = 0; i < 20; i++)
		{
			if (selection == owner.parameterPanels[i].soloButton)
				return owner.parameterPanels[i].muteButton;

			else if (selection == owner.parameterPanels[i].muteButton)
			{
				// If actionButton is disabled, backward focus skips actionButton, presetList and
				// the value fields and lands on secondValueField.
				if (owner.parameterPanels[i].actionButton.isEnabled())
					return owner.parameterPanels[i].actionButton;
				else
					return owner.parameterPanels[i].secondValueField;
			}

			else if (selection == owner.parameterPanels[i].actionButton)
				return owner.parameterPanels[i].presetList;

			else if (selection == owner.parameterPanels[i].presetList)
			{
				// Backward from presetList, focus goes to thirdValueField when it is enabled,
				// otherwise to secondValueField.
				if (owner.parameterPanels[i].thirdValueField.isEnabled())
					return owner.parameterPanels[i].thirdValueField;
				else
					return owner.parameterPanels[i].secondValueField;
			}

			else if (selection == owner.parameterPanels[i].thirdValueField)
				return owner.parameterPanels[i].fourthValueField;

			else if (selection == owner.parameterPanels[i].fourthValueField)
				return owner.parameterPanels[i].secondValueField;

			else if (selection == owner.parameterPanels[i].secondValueField)
				return owner.parameterPanels[i].firstValueField;

			else if (selection == owner.parameterPanels[i].firstValueField)
				return owner.parameterPanels[i].nameField;

			else if (selection == owner.parameterPanels[i].nameField)
			{
				// Wraps backward: panel 0's nameField goes to panel 19's soloButton.
				int k = i - 1;
				if (k < 0)
					k = 19;
				return owner.parameterPanels[k].soloButton;
			}
		}
		// Reached only when selection matches no field of any panel.
		return owner.parameterPanels[0].nameField;
	}

	@Override
	public final Component getComponentAfter(Container cont, Component selection)
	{
		for (int i = 0; i < 20; i++)
		{
			if (selection == owner.parameterPanels[i].nameField)
				return owner.parameterPanels[i].firstValueField;

			else if (selection == owner.parameterPanels[i].firstValueField)
				return owner.parameterPanels[i].secondValueField;

			else if (selection == owner.parameterPanels[i].secondValueField)
			{
				// If fourthValueField is disabled, forward focus skips fourthValueField,
				// thirdValueField, presetList and actionButton and jumps to muteButton.
				if (owner.parameterPanels[i].fourthValueField.isEnabled())
					return owner.parameterPanels[i].fourthValueField;
				else
					return owner.parameterPanels[i].muteButton;
			}

			else if (selection == owner.parameterPanels[i].fourthValueField)
				return owner.parameterPanels[i].thirdValueField;

			else if (selection == owner.parameterPanels[i].thirdValueField)
			{
				// If presetList is disabled, forward focus jumps from thirdValueField to
				// muteButton, skipping actionButton as well.
				if (owner.parameterPanels[i].presetList.isEnabled())
					return owner.parameterPanels[i].presetList;
				else
					return owner.parameterPanels[i].muteButton;
			}

			else if (selection == owner.parameterPanels[i].presetList)
				return owner.parameterPanels[i].actionButton;

			else if (selection == owner.parameterPanels[i].actionButton)
				return owner.parameterPanels[i].muteButton;

			else if (selection == owner.parameterPanels[i].muteButton)
				return owner.parameterPanels[i].soloButton;

			else if (selection == owner.parameterPanels[i].soloButton)
			{
				// Wraps forward: panel 19's soloButton goes to panel 0's nameField.
				int k = i + 1;
				if (k >= 20)
					k = 0;
				return owner.parameterPanels[k].nameField;
			}
		}
		return owner.parameterPanels[0].nameField;
	}
}
