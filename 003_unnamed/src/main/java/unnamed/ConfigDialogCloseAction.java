/*
 * Cancels a KeySignatureDialog by clearing its confirmed flag before disposing it, so code reading
 * the flag afterwards sees a cancel.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ConfigDialogCloseAction extends AbstractAction
{
    private KeySignatureDialog owner;

    ConfigDialogCloseAction(KeySignatureDialog onr)
    {
        owner = onr;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.confirmed = false;
        owner.dispose();
    }
}
