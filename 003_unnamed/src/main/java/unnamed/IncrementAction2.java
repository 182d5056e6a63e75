/*
 * Swing action bound to the Up arrow of ValueDialog2's text field. It raises the slider's value by
 * one, clamps it to 0..100, shows it in the field and reports it to every listener as a 0..1
 * fraction.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class IncrementAction2
extends AbstractAction
{



private ValueDialog2 owner;



IncrementAction2(ValueDialog2 a_owner)
{
    super();
    this.owner = a_owner;
}



@Override
public final void actionPerformed(final ActionEvent e)
{
    try {
        int value = this.owner.slider.getValue();
        value++;
        // At 100 the clamp keeps the value at 100 instead of 101.
        value = Math.min(100, Math.max(value, 0));

        // Setting the text also fires the dialog's document listener, which moves the slider and
        // notifies the listeners again.
        this.owner.textField.setText(String.valueOf(value));

        int i;
        for(i = 0; i < this.owner.listeners.length; i++) {
            this.owner.listeners[i].onValueChanged(value / 100.0f, true);
        }
    } catch(NumberFormatException nfe) {
        // value not a number..
        // (just don't do anything if it isn't/we can't work with it)
    }
    return;
}



}
