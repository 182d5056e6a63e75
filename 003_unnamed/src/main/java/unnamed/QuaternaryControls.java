package unnamed;

import javax.swing.JPanel;

/**
 * Part of the status strip ControlPanel
 */
public final class QuaternaryControls extends JPanel
{
    public final void refresh()
    {
        revalidate();
        repaint();
    }

    public final void reset()
    {
        refresh();
    }
}
