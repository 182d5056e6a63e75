/*
 * Swing action that FolderDialog binds to a keystroke; it disposes the dialog and leaves
 * AppSettings.tempDir unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class FolderCancelAction extends AbstractAction
{
private FolderDialog dlg;

FolderCancelAction(FolderDialog theDialog)
{
super();
this.dlg = theDialog;
}

public final void actionPerformed(ActionEvent e)
{
this.dlg.dispose();
}
}
