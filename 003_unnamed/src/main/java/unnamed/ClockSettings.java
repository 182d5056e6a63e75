/*
 * Holds a time signature (beats over a beat unit), a note subdivision and a quarter-note duration
 * in microseconds. From these it derives the cycle length, the beat and cycle BPM, and the number
 * of subdivision notes in one cycle. The setters for beats, beat unit and beat duration each call
 * recalculate, which keeps the cycle fields in step. Subdivision and ticksPerBeat are plain fields
 * that are read when needed. copyFrom, sameAs, write and read all cover the same eight fields,
 * derived ones included, so a copied or loaded instance needs no recalculation.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

/**
 * Time signature and tempo settings, together with the cycle duration and beat counts derived from them.
 **/

public final class ClockSettings implements Persistable {

    /**
     * Numerator of the time signature: how many beat units make one cycle.
     */
    public int beats;

    public int beatUnit;            // (1, 2, 4, 8, 16, 32)
    public int subdivision;         // (1, 2, 4, 8, 16, 32)
    
    /**
     * Duration of a quarter note, whatever the beat unit; recalculate and getNoteDuration scale it
     * by beatUnit and subdivision.
     */
    public long beatDurationMicros; // microseconds
    /**
     * Derived as 60,000,000 / beatDurationMicros, so the default 750000 gives 80.
     */
    int bpm;              // bpm

    /**
     * Length of one full cycle, beats * beatDurationMicros * 4 / beatUnit, kept current by
     * recalculate.
     */
    public long cycleDuration;      // microseconds
    /**
     * Cycles per minute, 60,000,000 / cycleDuration; the default 3,000,000 gives 20.
     */
    int cycleBpm;
    /**
     * No calculation here reads it; it is only reset, copied, compared and persisted.
     */
    public int ticksPerBeat;

    public ClockSettings() {

        // Defaults give 4/4 at 80 BPM with sixteenth-note subdivision, so cycleDuration is
        // 3,000,000 and cycleBpm is 20.
        beats = 4;
        beatUnit = 4;
        subdivision = 16;
        beatDurationMicros = 750000; // 0.75 seconds
        bpm = (int) (60000000L / beatDurationMicros);
        recalculate();
        ticksPerBeat = 12;

    }

    /**
     * Restores the same values as the constructor; keep the two in step when changing a default.
     */
    public final void reset() {
        beats = 4;
        beatUnit = 4;
        subdivision = 16;
        beatDurationMicros = 750000; // 0.75 seconds
        bpm = (int) (60000000L / beatDurationMicros);
        recalculate();
        ticksPerBeat = 12;
    }

    /**
     * Any change to beats changes the cycle, so the derived fields are refreshed at once.
     */
    public final void setBeats(int beats) {
        this.beats = beats;
        recalculate();
    }

    public final void setBeatUnit(int beatUnit) {
        this.beatUnit = beatUnit;
        recalculate();
    }

    /**
     * bpm is updated here because recalculate only sets cycleDuration and cycleBpm. For example,
     * 500000 gives bpm 120, and a zero duration throws ArithmeticException from the integer
     * division.
     */
    public final void setBeatDuration(long beatDurationMicros) {
        this.beatDurationMicros = beatDurationMicros;
        bpm = (int) (60000000L / this.beatDurationMicros);
        recalculate();
    }

    /**
     * Scales the quarter-note duration by 4 / beatUnit: unit 1 multiplies by 4 (shift by 2), unit
     * 8 halves and unit 32 divides by 8. For 6/8 at 750000 this gives 6 * 750000 / 2 = 2,250,000
     * µs and a cycleBpm of 26. A beatUnit outside the six listed values leaves cycleDuration as it
     * was.
     */
    void recalculate() {
        // cycle duration depends on the beat unit

        if (beatUnit == 1) cycleDuration = ((long) beats<<2)*beatDurationMicros;

        else if (beatUnit == 2) cycleDuration = ((long) beats<<1)*beatDurationMicros;

        else if (beatUnit == 4) cycleDuration = beats*beatDurationMicros;

        else if (beatUnit == 8) cycleDuration = (beats*beatDurationMicros)/2;

        else if (beatUnit == 16) cycleDuration = (beats*beatDurationMicros)/4;

        else if (beatUnit == 32) cycleDuration = (beats*beatDurationMicros)/8;

        // Integer division truncates. A cycleDuration of zero, for example with beats set to 0,
        // throws ArithmeticException.
        cycleBpm = (int) (60000000L / cycleDuration);

    }

    /** Duration is relative to beat unit subdivision. **/
    public final long getNoteDuration() {

        // Subdivision is measured against the quarter note held in beatDurationMicros, so 16 at
        // 750000 gives 187500 µs. Any other subdivision falls back to the quarter-note length.
        switch (subdivision) {

            case 1: return beatDurationMicros<<2;           // whole note
            case 2: return beatDurationMicros<<1;           // half note
            case 4: return beatDurationMicros;              // quarter note
            case 8: return beatDurationMicros/2;            // eighth note
            case 16: return beatDurationMicros/4;           // sixteenth note
            case 32: return beatDurationMicros/8;           // thirty-second note
            default: return beatDurationMicros;             // unsupported subdivision

        }

    }

    /**
     * Counts subdivision notes in one cycle, beats * subdivision / beatUnit, using shifts and
     * integer division for each beat unit. Default 4/4 with subdivision 16 gives 4<<2 = 16, and
     * 6/8 with 16 gives 6<<1 = 12. Division truncates, so 3/4 with subdivision 1 gives 0. An
     * unlisted subdivision returns beats unchanged.
     */
    public final int getBeatCount() {
        
        if (beatUnit == 1) {
                switch (subdivision) {
                    case 1: return beats;
                    case 2: return beats<<1;
                    case 4: return beats<<2;
                    case 8: return beats<<3;
                    case 16: return beats<<4;
                    case 32: return beats<<5;
                    default: return beats;
                }

        } else if (beatUnit == 2) {
                switch (subdivision) {
                    case 1: return beats/2;
                    case 2: return beats;
                    case 4: return beats<<1;
                    case 8: return beats<<2;
                    case 16: return beats<<3;
                    case 32: return beats<<4;
                    default: return beats;
                }

        } else if (beatUnit == 4) {
                switch (subdivision) {
                    case 1: return beats/4;
                    case 2: return beats/2;
                    case 4: return beats;
                    case 8: return beats<<1;
                    case 16: return beats<<2;
                    case 32: return beats<<3;
                    default: return beats;
                }

        } else if (beatUnit == 8) {
                switch (subdivision) {
                    case 1: return beats/8;
                    case 2: return beats/4;
                    case 4: return beats/2;
                    case 8: return beats;
                    case 16: return beats<<1;
                    case 32: return beats<<2;
                    default: return beats;
                }

        } else if (beatUnit == 16) {
                 switch (subdivision) {
                    case 1: return beats/16;
                    case 2: return beats/8;
                    case 4: return beats/4;
                    case 8: return beats/2;
                    case 16: return beats;
                    case 32: return beats<<1;
                    default: return beats;
                }


        } else if (beatUnit == 32) {
                switch (subdivision) {
                    case 1: return beats/32;
                    case 2: return beats/16;
                    case 4: return beats/8;
                    case 8: return beats/4;
                    case 16: return beats/2;
                    case 32: return beats;
                    default: return beats;
                }

        }
        // Reached only for a beatUnit outside 1, 2, 4, 8, 16 and 32; it prints a message and falls
        // back to beats.
        String s = new String(new EncodedString(new long[]{271040322445486166L,-7749974802176041890L,1246391049982330380L,-297469242433058268L,9090455953785844738L,1993685801981222785L,5784475870597339636L,-482319135130352207L}).toString());
        System.out.println(s);
        return beats;
    }

    /**
     * Copies the derived fields directly instead of calling recalculate, so the copy matches the
     * source exactly, including values read from a stream. Passing this object returns at once.
     */
    public final void copyFrom(ClockSettings clockSettings) {
        if (this == clockSettings) return;
        beats = clockSettings.beats;
        beatUnit = clockSettings.beatUnit;
        subdivision = clockSettings.subdivision;
        beatDurationMicros = clockSettings.beatDurationMicros;
        bpm = clockSettings.bpm;
        cycleDuration = clockSettings.cycleDuration;
        cycleBpm = clockSettings.cycleBpm;
        ticksPerBeat = clockSettings.ticksPerBeat;
    }

    /**
     * Compares all eight fields, including the derived ones and ticksPerBeat; the same object
     * matches itself without further checks.
     */
    public final boolean sameAs(ClockSettings clockSettings) {
        if (this == clockSettings) return true;
        if (beats != clockSettings.beats) return false;
        if (beatUnit != clockSettings.beatUnit) return false;
        if (subdivision != clockSettings.subdivision) return false;
        if (beatDurationMicros != clockSettings.beatDurationMicros) return false;
        if (bpm != clockSettings.bpm) return false;
        if (cycleDuration != clockSettings.cycleDuration) return false;
        if (cycleBpm != clockSettings.cycleBpm) return false;
        if (ticksPerBeat != clockSettings.ticksPerBeat) return false;
        return true;
    }

    /**
     * Writes six ints and two longs in a fixed order that read must mirror exactly. On IOException
     * it prints a message with the exception and returns false; anything already written stays in
     * the writer.
     */
    @Override
    public final boolean write(WriteInterface writer) {
        try {
            writer.writeInt(beats);
            writer.writeInt(beatUnit);
            writer.writeInt(subdivision);
            writer.writeLong(beatDurationMicros);
            writer.writeInt(bpm);
            writer.writeLong(cycleDuration);
            writer.writeInt(cycleBpm);
            writer.writeInt(ticksPerBeat);
        } catch (IOException ioe) {
            String s = new String(new EncodedString(new long[]{-7636739031740610093L,-3593515945553479817L,690823132670927906L,-3306073639047309611L,9024934128687182465L}).toString())+ ioe;
            System.out.println(s);
            return false;
        }
        return true;
    }
    /**
     * Reads the fields back in the order write emits them and assigns the derived fields as
     * stored, without recalculate. On IOException it prints a message and returns false; fields
     * read before the failure keep their new values.
     */
    @Override
    public final boolean read(ReadInterface reader) {
        try {
            beats = reader.readInt();
            beatUnit = reader.readInt();
            subdivision = reader.readInt();
            beatDurationMicros = reader.readLong();
            bpm = reader.readInt();
            cycleDuration = reader.readLong();
            cycleBpm = reader.readInt();
            ticksPerBeat = reader.readInt();
        } catch (IOException ioe) {
            String s = new String(new EncodedString(new long[]{2017092034322601211L, 3870551768647883166L, 2802966536622752905L, 3390192222292086295L, 4270931947235542142L}).toString()) + ioe;
            System.out.println(s);
            return false;
        }
        return true;
    }

    /**
     * Holds nothing to release, so disposal always reports success.
     */
    @Override
    public final boolean dispose() {
        return true;
    }

}
