/*
 * Closes a PanelDialog as not accepted: it reports the close through PanelDialog.closeDialog with
 * false, then disposes the window.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PanelDialogCloseAction extends AbstractAction
{
    private PanelDialog owner;

    PanelDialogCloseAction(PanelDialog dialog)
    {
        owner = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        PanelDialog.closeDialog(owner, false);
        owner.dispose();
    }
}
