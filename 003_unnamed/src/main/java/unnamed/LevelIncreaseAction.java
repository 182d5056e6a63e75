/*
 * Raises a LevelControl's level by 10 from the slider position, clamped to 0–100. It shows the
 * result in the text field and sends it, with history, to every receiver as a fraction.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class LevelIncreaseAction extends AbstractAction
{
    private LevelControl owner;

    LevelIncreaseAction(LevelControl parent)
    {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        try {
            int value = owner.levelSlider.getValue();
            value += 10;
            // Example: a slider at 95 gives 105, which is clamped to 100 and sent as 1.0.
            int level = Math.min(100, Math.max(value, 0));
            owner.levelField.setText(String.valueOf(level));
            for (int j = 0; j < owner.receivers.length; j++) {
                owner.receivers[j].setLevel2(level / 100.0f, true);
            }
        } catch (NumberFormatException nfe) {}
    }
}
