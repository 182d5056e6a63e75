/*
 * Fixed keyboard focus order for PlaybackDialog, based on its EffectChainPanel fields. Going
 * forward, focus runs from the level field and slider to the mix field and slider, then the effect
 * list, then the add, edit, remove, settings, move-up and move-down buttons, then the wet field
 * and slider, the dry field and slider, the close button, and back to the level field. Backward
 * traversal mostly reverses this order. The container argument is never consulted, and any
 * component not listed maps to the level field in both directions.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

final class PlaybackFocusPolicy extends ContainerOrderFocusTraversalPolicy
//================================================================
{
	private PlaybackDialog dialog;
	PlaybackFocusPolicy(PlaybackDialog dialog)
	//====================================================================
	{	super();														//call the super constructor
		this.dialog	= dialog;
	}
	/**
	 * The level field is both the default and the first component, so focus starts there when the
	 * dialog opens.
	 */
	@Override
	public Component getDefaultComponent(Container container)
	//=======================================================
	{	return dialog.panel.levelField;
	}
	@Override
	public Component getLastComponent(Container container)
	//====================================================
	{	return dialog.closeButton;
	}
	@Override
	public Component getFirstComponent(Container container)
	//=====================================================
	{	return dialog.panel.levelField;
	}
	@Override
	public Component getComponentBefore(Container container, Component component)
	//===========================================================================
	{
		// Going backward from close picks the dry slider when it is enabled, otherwise the
		// move-down button, so a disabled wet/dry group is skipped.
		if( component == dialog.closeButton )
		{
			if( dialog.panel.drySlider.isEnabled())
			{	return dialog.panel.drySlider;
			}
			else
			{	return dialog.panel.moveDownButton;
			}
		}
		else if( component == dialog.panel.drySlider)
		{	return dialog.panel.dryField;
		}
		else if( component == dialog.panel.dryField)
		{	return dialog.panel.wetSlider;
		}
		else if( component == dialog.panel.wetSlider)
		{	return dialog.panel.wetField;
		}
		else if( component == dialog.panel.wetField)
		{	return dialog.panel.moveDownButton;
		}
		else if( component == dialog.panel.moveDownButton)
		{	return dialog.panel.moveUpButton;
		}
		else if( component == dialog.panel.moveUpButton)
		{	return dialog.panel.settingsButton;
		}
		else if( component == dialog.panel.settingsButton)
		{	return dialog.panel.removeButton;
		}
		else if( component == dialog.panel.removeButton)
		{	return dialog.panel.editButton;
		}
		else if( component == dialog.panel.editButton)
		{	return dialog.panel.addButton;
		}
		else if( component == dialog.panel.addButton)
		{	return dialog.panel.effectList;
		}
		else if( component == dialog.panel.effectList)
		{	return dialog.panel.mixSlider;
		}
		else if( component == dialog.panel.mixSlider)
		{	return dialog.panel.mixField;
		}
		else if( component == dialog.panel.mixField)
		{	return dialog.panel.levelSlider;
		}
		else if( component == dialog.panel.levelSlider)
		{	return dialog.panel.levelField;
		}
		else if( component == dialog.panel.levelField)
		{	return dialog.closeButton;
		}
		else if( component == dialog.closeButton)
		{	return dialog.panel.levelField;
		}
		else
		{	return dialog.panel.levelField;
		}
	}
	@Override
	public Component getComponentAfter(Container container, Component component)
	//==========================================================================
	{
		if( component == dialog.panel.levelField)
		{	return dialog.panel.levelSlider;
		}
		else if( component == dialog.panel.levelSlider)
		{	return dialog.panel.mixField;
		}
		else if( component == dialog.panel.mixField)
		{	return dialog.panel.mixSlider;
		}
		else if( component == dialog.panel.mixSlider)
		{
			// A disabled effect list is skipped, so the mix slider leads straight to the add
			// button.
			if( dialog.panel.effectList.isEnabled())
			{	return dialog.panel.effectList;
			}
			else
			{
				return dialog.panel.addButton;
			}
		}
		else if( component == dialog.panel.effectList)
		{	return dialog.panel.addButton;
		}
		else if( component == dialog.panel.addButton)
		{	return dialog.panel.editButton;
		}
		else if( component == dialog.panel.editButton)
		{	return dialog.panel.removeButton;
		}
		else if( component == dialog.panel.removeButton)
		{	return dialog.panel.settingsButton;
		}
		else if( component == dialog.panel.settingsButton)
		{	return dialog.panel.moveUpButton;
		}
		else if( component == dialog.panel.moveUpButton)
		{	return dialog.panel.moveDownButton;
		}
		else if( component == dialog.panel.moveDownButton)
		{
			// When the wet field is disabled, the whole wet/dry group is skipped and focus goes to
			// close.
			if( dialog.panel.wetField.isEnabled())
			{	return dialog.panel.wetField;
			}
			else
			{	return dialog.closeButton;
			}
		}
		else if( component == dialog.panel.wetField)
		{	return dialog.panel.wetSlider;
		}
		else if( component == dialog.panel.wetSlider)
		{	return dialog.panel.dryField;
		}
		else if( component == dialog.panel.dryField)
		{	return dialog.panel.drySlider;
		}
		else if( component == dialog.panel.drySlider)
		{	return dialog.closeButton;
		}
		else if( component == dialog.closeButton)
		{	return dialog.panel.levelField;
		}
		else
		{	return dialog.panel.levelField;
		}
	}
}
