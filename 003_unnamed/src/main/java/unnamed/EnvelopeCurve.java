/*
 * Holds an envelope as a list of EnvelopePoint segments, each a straight line from a start level
 * to an end level over a time span. getValueAt finds the segment covering a time by walking a
 * cursor that persists between calls, so a run of rising or nearby times needs few steps.
 * setEndTime trims or stretches the tail, and write and read store the segment count followed by
 * each segment's own data. The constructor and reset both leave exactly one zero segment, and
 * getEndTime, setEndTime and getValueAt read the last element, so they rely on the list never
 * being empty.
 */
package unnamed;

import com.evdelor.oreffect.EnvelopeInterface;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;
import java.util.Vector;

/*
Envelope made of linear segments (EnvelopePoint), with value lookup and file I/O
*/
public final class EnvelopeCurve
extends Vector
implements EnvelopeInterface, Persistable
{



/**
 * Index of the segment found by the last getValueAt call, where the next search starts; it is
 * public, so outside code can move it too.
 */
public int cursor;



public EnvelopeCurve()
{
    super(0);

    // Starting with one all-zero segment gives getEndTime and getValueAt a last element to read.
    this.add(new EnvelopePoint());

    // init the cursor
    this.cursor = 0;
}



/**
 * Drops every segment and puts back the single zero segment, restoring the state the constructor
 * sets up.
 */
public final void reset()
{
    this.setSize(0);
    this.add(new EnvelopePoint());
}



/**
 * The curve's duration is the end time of the last segment; segments are treated as ordered by
 * time.
 */
public final double getEndTime()
{
    EnvelopePoint last_point;
    last_point = (EnvelopePoint) this.get(this.size() - 1);
    return last_point.endTime;
}



/**
 * Scans from the last segment backwards, removing each one that starts at or after t. It stops at
 * the first segment that ends before t, then sets the end of whatever is now last to t. Example
 * with segments [0,1], [1,2], [2,3] and t = 1.5: [2,3] is removed, [1,2] is kept, [0,1] ends
 * before 1.5 and stops the scan, and [1,2] becomes [1,1.5]. A larger t simply stretches the last
 * segment.
 */
public final void setEndTime(double t)
{
    // truncate or extend the envelope duration:
    // drop trailing segments that start at or after t

    int i;
    EnvelopePoint point;

    for(i = this.size() - 1; i >= 0; i--) {

        point = (EnvelopePoint) this.get(i);
        // With t of zero or less nothing is removed, so only the last segment's end time changes.
        if(point.startTime >= t && t > 0) {
            this.remove(i);
        } else {
            point = (EnvelopePoint) this.get(i);
            // Segments further back end before t and cannot be affected, so the scan ends here.
            if(point.endTime < t) {
                break;
            }
        }

    }

    // the last segment now ends at t

    EnvelopePoint last_point = (EnvelopePoint) this.get(this.size() - 1);
    last_point.endTime = t;
    return;
}



/**
 * Returns 0 outside the envelope's span. Otherwise it returns the level on the segment under the
 * cursor, interpolated linearly between that segment's two levels.
 */
public final double getValueAt(double time)
{
    if(time < ((EnvelopePoint) this.get(0)).startTime) {
        return 0; // if before beginning of envelope
    }

    if(time > ((EnvelopePoint) this.get(this.size() - 1)).endTime) {
        return 0; // if beyond last point of envelope
    }


    // The cursor can point past the end after segments were removed or the curve was read again,
    // so it is pulled back to the last segment before it is used.
    if(this.cursor >= this.size()) {
        this.cursor = this.size() - 1;
    }

    // move the cursor back to the segment containing time
    while(time < ((EnvelopePoint) this.get(this.cursor)).startTime) {
        this.cursor--;
    }

    // or forward
    while(time > ((EnvelopePoint) this.get(this.cursor)).endTime) {
        this.cursor++;
    }


    // if we're somehow beyond the envelope, just return default value
    if(this.cursor < 0 || this.cursor >= this.size()) {
        // Gives 1.0 here, unlike the 0 returned for times outside the span.
        return 1.0;
    }


    EnvelopePoint point = (EnvelopePoint) this.get(this.cursor);

    // This case is reached when time falls in a gap between segments. Example with [0,1] and [2,3]
    // at time 1.5: the forward walk stops on [2,3], and that segment's start level is returned
    // after a fixed message is printed.
    if(time < point.startTime) {
        String s = new EncodedString(new long[]{-3599835043353853774L, 3191128795975029308L, 4512419358264157308L,
                1122596695107626796L, -799891931780233202L, 4916557954081368962L, -6084411694182863439L,
                -328066163680241798L, -632817617946228931L, -6040857778917054996L}).toString();
        System.out.println(s);
        return point.startLevel;
    } else if(time > point.endTime) {
        String s = new EncodedString(new long[]{2791559290651476046L, 2044293279705410499L, -5756064368088123452L,
                -1472762093015121537L, -8272722633738722366L, 5506450051098640738L, -1700454174825529155L,
                215556920329756290L, 8561058145904614745L, 6773938019811498017L}).toString();
        System.out.println(s);
        return point.endLevel;
    } else if(point.endTime == point.startTime) {
        // A zero-length segment would divide by zero below, so its end level is returned instead.
        return point.endLevel;
    }

    // linear interpolation within the segment
    double value = point.endLevel - (point.endTime - time) * (point.endLevel - point.startLevel)
    /
    (point.endTime - point.startTime);

    // Example: for a segment from 0 to 2 s with levels 0.2 to 0.6, at time 1.5 the result is 0.6 -
    // 0.5 * 0.4 / 2 = 0.5.
    return value;
}



/**
 * Makes this curve a deep copy: setSize gives the right length, then every slot gets a fresh
 * EnvelopePoint, so later edits to either curve do not affect the other. An empty source leaves
 * this curve empty.
 */
public final void copyFrom(EnvelopeCurve copy_from_me)
{
    this.setSize(copy_from_me.size());

    int i;
    for(i = 0; i < this.size(); i++) {
        EnvelopePoint tmp = new EnvelopePoint();
        tmp.copyFrom((EnvelopePoint) copy_from_me.get(i));
        this.set(i, tmp);
    }

    return;
}



/**
 * The stored layout is one int count followed by each segment's four doubles. The method stops
 * with false at the first segment that fails, or after printing a message when the count itself
 * cannot be written.
 */
@Override
public final boolean write(WriteInterface output)
{
    try {
        output.writeInt(this.size());
        int i;
        for(i = 0; i < this.size(); i++) {
            if(((EnvelopePoint) this.get(i)).write(output) == false) {
                return false;
            }
        }
        return true;

    } catch(IOException e) {
        String s = new EncodedString(new long[]{-4260148116392355129L, 8837149952379946514L, 3145924797044600980L,
                6879576524314902052L, 5494516538593704570L}).toString() + e;
        System.out.println(s);
        return false;
    }
}



/**
 * Clears the curve before reading, so a read that fails partway leaves only the segments read so
 * far. A stored count of zero leaves the curve empty.
 */
@Override
public final boolean read(ReadInterface input)
{
    try {
        this.setSize(0);
        int n_points = input.readInt();

        int i;
        for(i = 0; i < n_points; i++) {
            EnvelopePoint tmp = new EnvelopePoint();
            if(tmp.read(input) == false) {
                return false;
            }
            this.add(tmp);
        }

        return true;

    } catch(IOException e) {
        String s = new EncodedString(new long[]{-4647066119675388433L, 5055628554308395262L, -6018756385376862455L,
                -8301344157279548823L, 7675772189908942222L}).toString() + e;
        System.out.println(s);
        return false;
    }
}



/**
 * Nothing is held besides the segments, so disposal always reports success.
 */
@Override
public final boolean dispose()
{
    return true;
}



} // EnvelopeCurve
