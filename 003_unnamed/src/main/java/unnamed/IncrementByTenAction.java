package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class IncrementByTenAction extends AbstractAction
{
    private EffectChainPanel owner;

    IncrementByTenAction(EffectChainPanel parent)
    {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        try {
            int value = Integer.parseInt(owner.dryField.getText());
            value += 10;
            int level = Math.min(100, Math.max(value, 0));
            owner.dryField.setText(String.valueOf(level));
            owner.drySlider.setValue(level);
            int index;
            if ((index = owner.effectList.getSelectedIndex()) < 0)
                return;
            ((EffectChannel) owner.chain.effects.get(index)).setLevel2(level / 100.0f, false);
        } catch (NumberFormatException nfe) {}
    }
}
