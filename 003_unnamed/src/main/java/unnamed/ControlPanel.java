/*
 * Lays out a single row of six panels in one GridBagLayout: four control groups, a level slider
 * and a time info panel. It forwards the level setter to the slider and every time setter to the
 * time panel. The constructor reuses one GridBagConstraints object and changes only a few fields
 * per cell, so earlier settings carry forward to later cells.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

public final class ControlPanel extends JPanel
{
    public PrimaryControls    first;
    public SecondaryControls  second;
    /**
     * Reached only through setLevel, and not refreshed by refresh.
     */
    private LevelSlider       slider;
    public TertiaryControls   third;
    /**
     * Receives every long-valued time setter and the label.
     */
    private TimeInfoPanel     timeline;
    
    public QuaternaryControls fourth;
    
    public ControlPanel()
    {
        GridBagLayout gridbaglayout = new GridBagLayout();
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        setLayout(gridbaglayout);
        first = new PrimaryControls();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.weighty = 1.0D;
        // 18 is GridBagConstraints.NORTHWEST and 2 is HORIZONTAL, so each cell sits top-left and
        // stretches in width only.
        gridbagconstraints.anchor = 18;
        gridbagconstraints.fill = 2;
        // Because the constraints object is reused, this 5-pixel top gap applies to all six cells.
        gridbagconstraints.insets.top = 5;
        gridbaglayout.setConstraints(first, gridbagconstraints);
        add(first);
        second = new SecondaryControls();
        gridbagconstraints.gridx = 1;
        // From the second cell onward, a 5-pixel left gap also carries forward to every later
        // cell.
        gridbagconstraints.insets.left = 5;
        gridbaglayout.setConstraints(second, gridbagconstraints);
        add(second);
        slider = new LevelSlider();
        gridbagconstraints.gridx = 2;
        // Only the slider gets horizontal weight, so it takes all spare width; weightx goes back
        // to 0 for the remaining cells.
        gridbagconstraints.weightx = 1.0D;
        gridbaglayout.setConstraints(slider, gridbagconstraints);
        add(slider);
        third = new TertiaryControls();
        gridbagconstraints.gridx = 3;
        gridbagconstraints.weightx = 0.0D;
        gridbaglayout.setConstraints(third, gridbagconstraints);
        add(third);
        fourth = new QuaternaryControls();
        gridbagconstraints.gridx = 4;
        gridbaglayout.setConstraints(fourth, gridbagconstraints);
        add(fourth);
        timeline = new TimeInfoPanel();
        gridbagconstraints.gridx = 5;
        gridbaglayout.setConstraints(timeline, gridbagconstraints);
        add(timeline);
        // Time values start at zero; end, step and label are not set here.
        setMinimum(0L);
        setMaximum(0L);
        setDuration(0L);
        setTime(0L);
        setOffset(0L);
        setSpan(0L);
        setStart(0L);
    }

    public final PrimaryControls getFirst()
    {
        return first;
    }

    public final SecondaryControls getSecond()
    {
        return second;
    }

    public final QuaternaryControls getFourth()
    {
        return fourth;
    }

    public final void setLevel(double d)
    {
        slider.setLevel(d);
    }

    public final void setTime(long l)
    {
        timeline.setTime(l);
    }

    public final void setOffset(long l)
    {
        timeline.setOffset(l);
    }

    public final void setSpan(long l)
    {
        timeline.setSpan(l);
    }

    public final void setLabel(String s)
    {
        timeline.setLabel(s);
    }

    public final void setStart(long l)
    {
        timeline.setStart(l);
    }

    public final void setEnd(long l)
    {
        timeline.setEnd(l);
    }

    public final void setStep(long l)
    {
        timeline.setStep(l);
    }
    
    public final void setMinimum(long l)
    {
        timeline.setMinimum(l);
    }

    public final void setMaximum(long l)
    {
        timeline.setMaximum(l);
    }

    public final void setDuration(long l)
    {
        timeline.setDuration(l);
    }

    /** Shows the position of the editor cursor, in seconds. */
    public final void setPosition(double seconds)
    {
        // Scales seconds by one million before the long cast truncates, e.g. 1.5 becomes 1500000,
        // then redraws the panel.
        timeline.setTime((long)(seconds * 1000000.0));
        timeline.refresh();
    }

    public final void refresh()
    {
        // Refreshes every child panel except the slider, with the time panel last.
        first.refresh();
        fourth.refresh();
        third.refresh();
        second.refresh();
        timeline.refresh();
    }
}
