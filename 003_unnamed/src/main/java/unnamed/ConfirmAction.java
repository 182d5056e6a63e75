/*
 * Swing action that passes a keystroke on to ValueDialog2.commit, which applies the typed value
 * and closes the dialog only when the value is valid.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ConfirmAction
extends AbstractAction
{



private ValueDialog2 owner;



ConfirmAction(ValueDialog2 a_owner)
{
    super();
    this.owner = a_owner;
}



@Override
public final void actionPerformed(final ActionEvent e)
{
    this.owner.commit();
    return;
}



}
