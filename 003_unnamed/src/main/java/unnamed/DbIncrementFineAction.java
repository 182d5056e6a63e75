package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DbIncrementFineAction extends AbstractAction
{
    private EffectChainPanel owner;

    DbIncrementFineAction(EffectChainPanel parent)
    {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        try {
            float level = Float.parseFloat(owner.levelField.getText());
            level = (float) AudioTools.roundTo(Math.min(40.0f, Math.max((float) (level + 0.10000000000000001D), -40.0f)), 1);
            owner.levelField.setText(String.valueOf(level));
            owner.levelSlider.setValue((int) (level * 10f));
            owner.chain.setShift(level, false);
        } catch (NumberFormatException nfe) {}
    }
}
