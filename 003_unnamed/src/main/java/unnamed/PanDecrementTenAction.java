package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PanDecrementTenAction extends AbstractAction
{
    private EffectChainPanel owner;

    PanDecrementTenAction(EffectChainPanel parent)
    {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        try {
            int value = Integer.parseInt(owner.mixField.getText());
            value -= 10;
            int pan = Math.min(100, Math.max(value, -100));
            owner.mixField.setText(String.valueOf(pan));
            owner.mixSlider.setValue(pan);
            owner.chain.setPan(pan / 100.0f, false);
        } catch (NumberFormatException nfe) {}
    }
}
