/*
 * Swing action that closes its owning ValueDialog2 by disposing it, without parsing or applying
 * the typed value.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction8
extends AbstractAction
{



private ValueDialog2 owner;



CancelAction8(ValueDialog2 a_owner)
{
    super();
    this.owner = a_owner;
}



@Override
public final void actionPerformed(final ActionEvent e)
{
    this.owner.dispose();
    return;
}



}
