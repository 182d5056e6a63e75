/*
 * Fixes FolderDialog's Tab order to the cycle OK, Cancel, path field, Browse and back to OK, with
 * backward traversal walking the cycle in reverse; the label is not part of the cycle.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

final class FolderFocusPolicy extends ContainerOrderFocusTraversalPolicy
{
private FolderDialog dlg;

FolderFocusPolicy(FolderDialog theDialog)
{
super();
this.dlg = theDialog;
}

/**
 * OK is both the default and the first component, so it takes focus when the dialog opens; Browse
 * is last because it precedes OK in the cycle.
 */
public final Component getDefaultComponent(Container root)
{
return(this.dlg.okButton);
}

public final Component getLastComponent(Container root)
{
return(this.dlg.browseButton);
}

public final Component getFirstComponent(Container root)
{
return(this.dlg.okButton);
}

public final Component getComponentBefore(Container root, Component comp)
{
if(comp == this.dlg.okButton)
	{
	return(this.dlg.browseButton);
	}
else
if(comp == this.dlg.browseButton)
	{
	return(this.dlg.pathField);
	}
else
if(comp == this.dlg.pathField)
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
	// Any component other than the four known controls maps to OK, in both directions.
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
	return(this.dlg.pathField);
	}
else
if(comp == this.dlg.pathField)
	{
	return(this.dlg.browseButton);
	}
else
if(comp == this.dlg.browseButton)
	{
	return(this.dlg.okButton);
	}
else
	{
	return(this.dlg.okButton);
	}
}
}
