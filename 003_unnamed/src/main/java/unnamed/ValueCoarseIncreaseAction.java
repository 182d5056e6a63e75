/*
 * Raises an EffectChainPanel's wet value by 10 from its text field, clamped to 0–100, and updates
 * both the field and the slider. Text that won't parse changes nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ValueCoarseIncreaseAction extends AbstractAction
{
    private EffectChainPanel owner;

    ValueCoarseIncreaseAction(EffectChainPanel eff)
    {
        owner = eff;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        try {
            int value = Integer.parseInt(owner.wetField.getText());
            value += 10;
            int level = Math.min(100, Math.max(value, 0));
            owner.wetField.setText(String.valueOf(level));
            owner.wetSlider.setValue(level);
            int index;
            // Only a selected channel receives the value, without history; for example, 95 plus 10
            // is clamped to 100 and sent as 1.0.
            if ((index = owner.effectList.getSelectedIndex()) < 0)
                return;
            ((EffectChannel) owner.chain.effects.get(index)).onValueChanged(level / 100.0f, false);
        } catch (NumberFormatException nfe) {}
    }
}
