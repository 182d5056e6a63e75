package unnamed;

/**
 * Stretch: a range becomes longer or shorter by the pitch ratio, sliding to the linked ratio over the
 * range, at the same frequencies.
 */
public final class ExportSettings extends AudioProcessor {

    @Override
    float frameStretch(double position) {
        return (float) (pitch + (linkedPitch - pitch) * position);
    }

    @Override
    public final boolean filterStreamRange(AudioFileReader in, AudioFileReader out, ProgressDialog prog, double startTime, double endTime) {
        return vocodeRange(in, out, prog, startTime, endTime);
    }
}
