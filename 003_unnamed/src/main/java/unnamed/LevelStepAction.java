package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Arrow and page keys of LevelControl: step the wet mix by a number of percent
 */
final class LevelStepAction extends AbstractAction
{
    private LevelControl owner;
    private int step;

    LevelStepAction(LevelControl parent, int step)
    {
        owner = parent;
        this.step = step;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        int level = Math.min(100, Math.max(owner.levelSlider.getValue() + step, 0));
        owner.levelField.setText(String.valueOf(level));
        for (int j = 0; j < owner.receivers.length; j++) {
            owner.receivers[j].setLevel2(level / 100.0f, true);
        }
    }
}
