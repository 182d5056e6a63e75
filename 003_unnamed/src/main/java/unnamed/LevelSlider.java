package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * Shows the scale of the view in the status strip ControlPanel (100 = 1.0)
 */
final class LevelSlider extends JPanel
{
    private JSlider slider = new JSlider(0, 1000, 100);

    LevelSlider()
    {
        super(new BorderLayout());
        slider.setEnabled(false);
        add(slider, BorderLayout.CENTER);
    }

    final void setLevel(double level)
    {
        slider.setValue((int) Math.round(level * 100.0));
    }
}
