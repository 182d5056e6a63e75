package unnamed;

import javax.swing.JPanel;

/**
 * Part of the status strip ControlPanel
 */
public final class TertiaryControls extends JPanel
{
    public final void refresh()
    {
        revalidate();
        repaint();
    }
}
