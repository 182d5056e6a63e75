package unnamed;

/**
 * Pitch shift: the frequencies of a range are multiplied by the pitch, sliding to the linked pitch
 * over the range; components below the cutoff frequency stay as they are.
 */
public final class ExportOptions extends AudioProcessor {

    /** Lowest frequency shifted (Hz) */
    public float cutoff = 20.0f;

    public final void setCutoff(float cutoff) {
        this.cutoff = cutoff;
    }

    @Override
    double frameShift(double position, double[] magnitude, double[] frequency) {
        return pitch + (linkedPitch - pitch) * position;
    }

    @Override
    boolean shifts(double frequency) {
        return frequency >= cutoff;
    }

    @Override
    public final boolean filterStreamRange(AudioFileReader in, AudioFileReader out, ProgressDialog prog, double startTime, double endTime) {
        return vocodeRange(in, out, prog, startTime, endTime);
    }
}
