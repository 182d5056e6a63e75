package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

// draws an envelope curve, with a level label at each point
public class EnvelopeView
extends JComponent
implements Persistable
{



/**
 * Shared by every view, so changing it affects all of them.
 */
public static Font labelFont = new Font("Arial", Font.PLAIN, 8);



public EnvelopeCurve envelope;
public Color color;



// display mode (0, 1 or 2): selects the label scaling, and mode 2 uses the full height
public byte mode;

private Zoom zoom;



public EnvelopeView(Zoom a_zoom)
{
    this.setVisible(false);

    this.color = Color.yellow;
    this.mode = 0;

    this.envelope = null;

    // The zoom supplies pixelsPerSecond for turning times into x positions.
    this.zoom = a_zoom;
}



public final void clear()
{
    if(this.envelope != null) {
        this.envelope.reset();
    }

    return;
}



@Override
public void paintComponent(Graphics g)
{

    if(this.envelope == null) {
        return; // we may not have an envelope
    }

    Zoom zoom = this.zoom;

    double factor = zoom.pixelsPerSecond;

// draw all of the envelope segments

    int i;
    for(i = 0; i < this.envelope.size(); i++) {

        EnvelopePoint point = (EnvelopePoint) this.envelope.get(i);
        // Only the height is used, so labels and levels follow the component's current size.
        Rectangle bounds = this.getBounds();

        g.setColor(this.color);

    // convert from a time to a x coordinate and from a level to a y coordinate


        int start_y, start_x, end_y, end_x;


        // x is measured from time 0, e.g. 1.5 s at 100 pixels per second gives x = 150.
        start_x = (int) (point.startTime * factor);
        end_x = (int) (point.endTime * factor);
        // In modes 0 and 1, levels -1..1 span the height with 1 at the top, e.g. height 200 and
        // level 0.5 give y = 50. In mode 2, levels 0..1 span it, so the same level gives y = 100.
        start_y = (int) (bounds.height * 0.5 * (1.0 - point.startLevel));
        end_y = (int) (bounds.height * 0.5 * (1.0 - point.endLevel));

        // note: (1.0 - level) puts higher levels nearer the top

        if(this.mode == 2) {
            // mode 2 uses the full height
            start_y = (int) (bounds.height * (1.0 - point.startLevel));
            end_y = (int) (bounds.height * (1.0 - point.endLevel));
        }

        // A 3 by 3 circle centred on each end of the segment.
        g.drawOval(start_x - 1, start_y - 1, 3, 3);
        g.drawLine(start_x, start_y, end_x, end_y);
        g.drawOval(end_x - 1, end_y - 1, 3, 3);


    // draw a label at the end of each segment
        String label = null;

        g.setFont(labelFont);

        if(this.mode == 0) {
            // Mode 0 labels the level times 40 to one decimal, e.g. 0.25 gives 10.0.
            label = Double.toString(AudioTools.roundTo(point.endLevel * 40, 1)) + new EncodedString(new long[]{-6848238542098523418L, -1936281705927940246L}).toString();

            // At y = 10 or less the text would be cut off at the top edge.
            if(end_y > 10) {
                g.drawString(label, end_x - 28, end_y - 2);
            } else {
                g.drawString(label, end_x - 28, end_y + 10); // too close to the top: draw below the point
            }

        } else if(this.mode == 1) {
            // Modes 1 and 2 label the level times 100 as a whole number, e.g. 0.37 gives 37.
            label = Integer.toString((int) AudioTools.roundTo(point.endLevel * 100, 0)) + new EncodedString(new long[]{-6245520945817732942L, -8458098833156029473L}).toString();

            if(end_y > 10) {
                g.drawString(label, end_x - 16, end_y - 2);
            } else {
                g.drawString(label, end_x - 16, end_y + 10); // too close to the top: draw below the point
            }

        } else if(this.mode == 2) {

            label = Integer.toString((int) AudioTools.roundTo(point.endLevel * 100, 0));
            label += new EncodedString(new long[]{-6245520945817732942L, -8458098833156029473L}).toString();

            if(end_y > 10) {
                g.drawString(label, end_x - 16, end_y - 2);
            } else {
                g.drawString(label, end_x - 16, end_y + 10); // too close to the top: draw below the point
            }

        }

        if(i == 0) { // the first segment also gets a label at its start

            label = null;

            if(this.mode == 0) {
                label = Double.toString(AudioTools.roundTo(point.startLevel * 40, 1)) + new EncodedString(new long[]{-5114338768570096920L, -5599992529713145058L}).toString();

            } else if(this.mode == 1) {

                label = Integer.toString((int) AudioTools.roundTo(point.startLevel * 100, 0));
                label += new EncodedString(new long[]{-6245520945817732942L, -8458098833156029473L}).toString();

            } else if(this.mode == 2) {

                label = Integer.toString((int) AudioTools.roundTo(point.startLevel * 100, 0));
                label += new EncodedString(new long[]{-6245520945817732942L, -8458098833156029473L}).toString();

            }


            if(start_y > 10) {
                g.drawString(label, start_x + 2, start_y - 2);
            } else {
                g.drawString(label, start_x + 2, start_y + 10); // too close to the top: draw below the point
            }

        }

    }

    return;
}



@Override
public final boolean write(WriteInterface writeable)
{
    // Only the curve is saved, not colour or mode, and an envelope must already be assigned.
    return this.envelope.write(writeable);
}



@Override
public final boolean read(ReadInterface readable)
{
    // An envelope must already be assigned; the points are read into it.
    boolean success = this.envelope.read(readable);
    if(success == false) {
        return false;
    }

    // Redraw so the curve just read is shown.
    this.revalidate();
    this.repaint();

    return true;
}



@Override
public final boolean dispose()
{
    return true;
}



} // EnvelopeView
