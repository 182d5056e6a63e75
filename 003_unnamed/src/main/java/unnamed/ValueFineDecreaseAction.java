/*
 * Lowers an EffectChainPanel's dry value by 1 from its text field, clamped to 0–100, and updates
 * the dry field and slider. Text that won't parse changes nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ValueFineDecreaseAction extends AbstractAction
{
    private EffectChainPanel owner;

    ValueFineDecreaseAction(EffectChainPanel process)
    {
        owner = process;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        try {
            int value = Integer.parseInt(owner.dryField.getText());
            value--;
            int level = Math.min(100, Math.max(value, 0));
            owner.dryField.setText(String.valueOf(level));
            owner.drySlider.setValue(level);
            int i;
            // With a selection, the channel's setLevel2 gets the fraction without history; for
            // example, 0 minus 1 is clamped to 0 and sent as 0.0.
            if ((i = owner.effectList.getSelectedIndex()) < 0)
                return;
            ((EffectChannel) owner.chain.effects.get(i)).setLevel2(level / 100.0f, false);
        } catch (NumberFormatException nfe) {}
    }
}
