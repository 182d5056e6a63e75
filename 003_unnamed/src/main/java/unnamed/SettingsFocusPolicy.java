package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

import javax.swing.JSpinner;

final class SettingsFocusPolicy extends ContainerOrderFocusTraversalPolicy
{
private SettingsDialog dlg;

SettingsFocusPolicy(SettingsDialog theDialog)
{
super();
this.dlg = theDialog;
}

public final Component getDefaultComponent(Container root)
{
return(this.dlg.okButton);
}

public final Component getLastComponent(Container root)
{
return(((JSpinner.DefaultEditor)this.dlg.scaleSpinner.getEditor()).getTextField());
}

public final Component getFirstComponent(Container root)
{
return(this.dlg.okButton);
}

public final Component getComponentBefore(Container root, Component comp)
{
if(comp == this.dlg.okButton)
	{
	return(((JSpinner.DefaultEditor)this.dlg.scaleSpinner.getEditor()).getTextField());
	}
else
if(comp == ((JSpinner.DefaultEditor)this.dlg.scaleSpinner.getEditor()).getTextField())
	{
	return(((JSpinner.DefaultEditor)this.dlg.depthSpinner.getEditor()).getTextField());
	}
else
if(comp == ((JSpinner.DefaultEditor)this.dlg.depthSpinner.getEditor()).getTextField())
	{
	return(this.dlg.secondSizeCombo);
	}
else
if(comp == this.dlg.secondSizeCombo)
	{
	return(this.dlg.firstSizeCombo);
	}
else
if(comp == this.dlg.firstSizeCombo)
	{
	return(((JSpinner.DefaultEditor)this.dlg.widthSpinner.getEditor()).getTextField());
	}
else
if(comp == ((JSpinner.DefaultEditor)this.dlg.widthSpinner.getEditor()).getTextField())
	{
	return(this.dlg.cancelButton);
	}
else
if(comp == this.dlg.cancelButton)
	{
	return(this.dlg.okButton);
	}
else
	{
	return(this.dlg.okButton);
	}
}

public final Component getComponentAfter(Container root, Component comp)
{
if(comp == this.dlg.okButton)
	{
	return(this.dlg.cancelButton);
	}
else
if(comp == this.dlg.cancelButton)
	{
	return(((JSpinner.DefaultEditor)this.dlg.widthSpinner.getEditor()).getTextField());
	}
else
if(comp == ((JSpinner.DefaultEditor)this.dlg.widthSpinner.getEditor()).getTextField())
	{
	return(this.dlg.firstSizeCombo);
	}
else
if(comp == this.dlg.firstSizeCombo)
	{
	return(this.dlg.secondSizeCombo);
	}
else
if(comp == this.dlg.secondSizeCombo)
	{
	return(((JSpinner.DefaultEditor)this.dlg.depthSpinner.getEditor()).getTextField());
	}
else
if(comp == ((JSpinner.DefaultEditor)this.dlg.depthSpinner.getEditor()).getTextField())
	{
	return(((JSpinner.DefaultEditor)this.dlg.scaleSpinner.getEditor()).getTextField());
	}
else
if(comp == ((JSpinner.DefaultEditor)this.dlg.scaleSpinner.getEditor()).getTextField())
	{
	return(this.dlg.okButton);
	}
else
	{
	return(this.dlg.okButton);
	}
}
}
