/*
 * Lowers an EffectChainPanel's wet value by 10 from its text field, clamped to 0–100, and updates
 * both the field and the slider. Text that won't parse ends the action before anything changes.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ValueCoarseDecreaseAction extends AbstractAction
{
    private EffectChainPanel owner;

    ValueCoarseDecreaseAction(EffectChainPanel parent)
    {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        try {
            int value = Integer.parseInt(owner.wetField.getText());
            value -= 10;
            int level = Math.min(100, Math.max(value, 0));
            owner.wetField.setText(String.valueOf(level));
            owner.wetSlider.setValue(level);
            int i;
            // With no list selection, the field and slider still change but no channel does;
            // otherwise the selected channel gets the value as a fraction, for example 40 becomes
            // 0.4, without history.
            if ((i = owner.effectList.getSelectedIndex()) < 0)
                return;
            ((EffectChannel) owner.chain.effects.get(i)).onValueChanged(level / 100.0f, false);
        } catch (NumberFormatException nfe) {}
    }
}
