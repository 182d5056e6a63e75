package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Part of the status strip ControlPanel: the tool modes of the view, one of them selected
 */
public final class SecondaryControls extends JPanel
{
    public JToggleButton firstMode, secondMode, thirdMode, fourthMode;

    public SecondaryControls()
    {
        ButtonGroup group = new ButtonGroup();
        firstMode = new JToggleButton("1", true);
        secondMode = new JToggleButton("2");
        thirdMode = new JToggleButton("3");
        fourthMode = new JToggleButton("4");
        JToggleButton[] modes = {firstMode, secondMode, thirdMode, fourthMode};
        for (int i = 0; i < modes.length; i++) {
            group.add(modes[i]);
            add(modes[i]);
        }
    }

    public final void selectFirstMode()
    {
        firstMode.setSelected(true);
    }

    public final void selectSecondMode()
    {
        secondMode.setSelected(true);
    }

    public final void selectThirdMode()
    {
        thirdMode.setSelected(true);
    }

    public final void selectFourthMode()
    {
        fourthMode.setSelected(true);
    }

    public final void refresh()
    {
        revalidate();
        repaint();
    }
}
