/*
 * Fixes SettingsDialog's Tab order to the cycle OK, Cancel, buffer count, play size, record size,
 * MIDI buffer count, MIDI buffer time and back to OK, with backward traversal walking the cycle in
 * reverse. Spinners are represented by their editor text fields, since those hold focus rather
 * than the JSpinner. Each lookup fetches the spinner's current editor and casts it to
 * JSpinner.DefaultEditor.
 */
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
// The MIDI time spinner's text field is last because it precedes OK in the cycle; OK is first and
// default, so it takes focus when the dialog opens.
return(((JSpinner.DefaultEditor)this.dlg.midiBufferTimeSpinner.getEditor()).getTextField());
}

public final Component getFirstComponent(Container root)
{
return(this.dlg.okButton);
}

/**
 * Walks the cycle backwards; the final else sends any other component to OK.
 */
public final Component getComponentBefore(Container root, Component comp)
{
if(comp == this.dlg.okButton)
	{
	return(((JSpinner.DefaultEditor)this.dlg.midiBufferTimeSpinner.getEditor()).getTextField());
	}
else
if(comp == ((JSpinner.DefaultEditor)this.dlg.midiBufferTimeSpinner.getEditor()).getTextField())
	{
	return(((JSpinner.DefaultEditor)this.dlg.midiBufferCountSpinner.getEditor()).getTextField());
	}
else
if(comp == ((JSpinner.DefaultEditor)this.dlg.midiBufferCountSpinner.getEditor()).getTextField())
	{
	return(this.dlg.recordBufferSizeCombo);
	}
else
if(comp == this.dlg.recordBufferSizeCombo)
	{
	return(this.dlg.playBufferSizeCombo);
	}
else
if(comp == this.dlg.playBufferSizeCombo)
	{
	return(((JSpinner.DefaultEditor)this.dlg.bufferCountSpinner.getEditor()).getTextField());
	}
else
if(comp == ((JSpinner.DefaultEditor)this.dlg.bufferCountSpinner.getEditor()).getTextField())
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

/**
 * Forward mirror of getComponentBefore. Comparisons use identity, so a JSpinner passed in itself
 * matches no branch and maps to OK.
 */
public final Component getComponentAfter(Container root, Component comp)
{
if(comp == this.dlg.okButton)
	{
	return(this.dlg.cancelButton);
	}
else
if(comp == this.dlg.cancelButton)
	{
	return(((JSpinner.DefaultEditor)this.dlg.bufferCountSpinner.getEditor()).getTextField());
	}
else
if(comp == ((JSpinner.DefaultEditor)this.dlg.bufferCountSpinner.getEditor()).getTextField())
	{
	return(this.dlg.playBufferSizeCombo);
	}
else
if(comp == this.dlg.playBufferSizeCombo)
	{
	return(this.dlg.recordBufferSizeCombo);
	}
else
if(comp == this.dlg.recordBufferSizeCombo)
	{
	return(((JSpinner.DefaultEditor)this.dlg.midiBufferCountSpinner.getEditor()).getTextField());
	}
else
if(comp == ((JSpinner.DefaultEditor)this.dlg.midiBufferCountSpinner.getEditor()).getTextField())
	{
	return(((JSpinner.DefaultEditor)this.dlg.midiBufferTimeSpinner.getEditor()).getTextField());
	}
else
if(comp == ((JSpinner.DefaultEditor)this.dlg.midiBufferTimeSpinner.getEditor()).getTextField())
	{
	return(this.dlg.okButton);
	}
else
	{
	return(this.dlg.okButton);
	}
}
}
