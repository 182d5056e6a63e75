/*
 * Swing action that disposes the AudioSettingsDialog passed to its constructor and does nothing
 * else.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SimpleDialogCancelAction extends AbstractAction
{
private AudioSettingsDialog dlg;

SimpleDialogCancelAction(AudioSettingsDialog theDialog)
{
super();
this.dlg = theDialog;
}

public final void actionPerformed(ActionEvent event)
{
this.dlg.dispose();
}
}
