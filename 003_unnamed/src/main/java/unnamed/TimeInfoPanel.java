package unnamed;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Holds the times shown by the status strip ControlPanel; shows its label and the time
 */
final class TimeInfoPanel extends JPanel
{
    private JLabel text = new JLabel();
    private String label = new String();
    private long time, offset, span, start, end, step, minimum, maximum, duration;

    TimeInfoPanel()
    {
        super(new BorderLayout());
        add(text, BorderLayout.CENTER);
    }

    final void setTime(long l) { time = l; }
    final void setOffset(long l) { offset = l; }
    final void setSpan(long l) { span = l; }
    final void setLabel(String s) { label = s; }
    final void setStart(long l) { start = l; }
    final void setEnd(long l) { end = l; }
    final void setStep(long l) { step = l; }
    final void setMinimum(long l) { minimum = l; }
    final void setMaximum(long l) { maximum = l; }
    final void setDuration(long l) { duration = l; }

    final void refresh()
    {
        text.setText(label + ' ' + AudioTools.roundTo(time / 1000000.0, 3));
    }
}
