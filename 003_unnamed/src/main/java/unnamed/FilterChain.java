package unnamed;

/**
 * Auto tune: each frame is shifted so that its strongest component falls on the nearest note of the
 * equal-tempered scale (A = 440 Hz).
 */
public final class FilterChain extends AudioProcessor {

    @Override
    double frameShift(double position, double[] magnitude, double[] frequency) {
        int peak = 1;
        for (int k = 2; k < magnitude.length; k++) {
            if (magnitude[k] > magnitude[peak]) {
                peak = k;
            }
        }
        if (frequency[peak] <= 0.0) {
            return 1.0;
        }
        double note = Math.rint(12.0 * Math.log(frequency[peak] / 440.0) / Math.log(2.0));
        return 440.0 * Math.pow(2.0, note / 12.0) / frequency[peak];
    }

    @Override
    public final boolean filterStreamRange(AudioFileReader in, AudioFileReader out, ProgressDialog prog, double startTime, double endTime) {
        return vocodeRange(in, out, prog, startTime, endTime);
    }
}
