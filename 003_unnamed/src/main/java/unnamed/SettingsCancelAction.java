/*
 * Action bound to a keystroke by SettingsDialog; it clears confirmed before disposing, so the
 * caller sees the dialog as cancelled.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SettingsCancelAction extends AbstractAction
{
private SettingsDialog dlg;

SettingsCancelAction(SettingsDialog theDialog)
{
super();
this.dlg = theDialog;
}

public final void actionPerformed(ActionEvent event)
{
this.dlg.confirmed = false;
this.dlg.dispose();
}
}
