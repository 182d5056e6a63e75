/*
 * Holds one straight envelope segment: the level runs linearly from startLevel at startTime to
 * endLevel at endTime. EnvelopeCurve keeps a list of these, copies them field by field, and stores
 * each one as four doubles whose order read and write must share.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

public final class EnvelopePoint
implements Persistable
{



public double startTime;
public double endTime;
public double startLevel;
public double endLevel;



/**
 * A new segment is zero-length at time 0 with level 0, so EnvelopeCurve.getValueAt answers its end
 * level, 0, for time 0.
 */
public EnvelopePoint()
{
    this.startTime = 0;
    this.endTime = 0;
    this.startLevel = 0;
    this.endLevel = 0;
}



/**
 * Copies all four fields, so the copy shares no state with its source.
 */
public final void copyFrom(EnvelopePoint copy_from_me)
{
    this.startTime = copy_from_me.startTime;
    this.endTime = copy_from_me.endTime;
    this.startLevel = copy_from_me.startLevel;
    this.endLevel = copy_from_me.endLevel;

    return;
}



/**
 * Writes startTime, endTime, startLevel and endLevel in that order. On an IOException it prints a
 * fixed message with the exception and returns false.
 */
@Override
public final boolean write(WriteInterface output)
{
    try {
        output.writeDouble(this.startTime);
        output.writeDouble(this.endTime);
        output.writeDouble(this.startLevel);
        output.writeDouble(this.endLevel);

    } catch(IOException e) {
        String s = new EncodedString(new long[]{9081064823119118580L, 4070388457526532305L, 6466789169807928467L,
                -599401852246297461L, 4732810986697432292L, 7386978477920189823L}).toString() + e;
        System.out.println(s);
        return false;
    }

    return true;
}



/**
 * Reads the four doubles in the same order write uses. A failure partway keeps the fields already
 * read and returns false.
 */
@Override
public final boolean read(ReadInterface input)
{
    try {
        this.startTime = input.readDouble();
        this.endTime = input.readDouble();
        this.startLevel = input.readDouble();
        this.endLevel = input.readDouble();
        return true;
    } catch(IOException e) {
        String s = new EncodedString(new long[]{-7111967274913236518L, 3887749893377040590L, 4485828124261094212L,
                3426446173913063271L, -4061332030288901382L, 1145470838794052529L}).toString() + e;
        System.out.println(s);
        return false;
    }

}



/**
 * A segment holds nothing to release, so this always succeeds.
 */
@Override
public final boolean dispose()
{
    return true;
}



} // EnvelopePoint
