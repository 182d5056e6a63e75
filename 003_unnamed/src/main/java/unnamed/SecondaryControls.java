package unnamed;

import javax.swing.JPanel;

/**
 * Part of the status strip ControlPanel
 */
public final class SecondaryControls extends JPanel
{
    public final void refresh()
    {
        revalidate();
        repaint();
    }
}
