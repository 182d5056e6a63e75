package unnamed;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;

/**
 * Replace sample: each peak of the source wave file above the threshold starts the sample file, at a volume
 * following the peak (full volume at the maximum volume); the target holds the samples played.
 */
public final class EffectProcessor extends NamedItem {

    /** The wave file that replaces the peaks */
    public String samplePath = null;
    /** Threshold (dB) */
    public float minDb = -30.0f;
    /** Approximate maximum peak volume of the source (dB) */
    public float maxDb = -10.0f;
    /** Peaks closer than this (ms) to the previous peak are ignored */
    public float stepSize = 0.1f;

    public final boolean process() {
        try (AudioFileReader from = AudioProcessor.openData(name); AudioFileReader sample = AudioProcessor.openData(samplePath)) {
            if (from == null || sample == null) {
                return false;
            }
            AudioFormat f = from.getAudioFormat();
            float[][] x = AudioProcessor.toFloats(AudioProcessor.readData(from), f);
            float[][] s = AudioProcessor.toFloats(AudioProcessor.readData(sample), sample.getAudioFormat());
            float[][] y = new float[x.length][x[0].length];
            double step = sample.getAudioFormat().getSampleRate() / f.getSampleRate();
            int ignore = (int) (stepSize / 1000.0f * f.getSampleRate());
            double threshold = Math.pow(10.0, minDb / 20.0);
            double full = Math.pow(10.0, maxDb / 20.0);
            handler.setRange(0, 100);
            for (int i = 0, last = -ignore - 1; i < x[0].length; i++) {
                if (level(x, i) < threshold || i - last <= ignore) {
                    continue;
                }
                last = i;
                double peak = 0.0;
                for (int j = i; j <= i + ignore && j < x[0].length; j++) {
                    peak = Math.max(peak, level(x, j));
                }
                float gain = (float) Math.min(peak / full, 1.0);
                for (int c = 0; c < y.length; c++) {
                    for (int j = 0; i + j < y[c].length && (int) (j * step) < s[0].length; j++) {
                        y[c][i + j] += gain * s[c % s.length][(int) (j * step)];
                    }
                }
                handler.setProgress((int) (100L * i / x[0].length));
                if (handler.cancelled) {
                    return false;
                }
            }
            try (AudioFileReader to = AudioProcessor.createData(description, f)) {
                return AudioProcessor.writeData(to, AudioProcessor.toBytes(y, f));
            }
        } catch (IOException e) {
            return AudioProcessor.failed(new EncodedString(new long[]{-1281244269939121987L, -4339176577289491400L, -8875448332197818547L, -4926687046236124576L, 94082874101131226L, 5413426338759693471L}).toString(), e);
        }
    }

    /** Highest absolute sample of a frame */
    private static double level(float[][] x, int i) {
        double v = 0.0;
        for (float[] channel : x) {
            v = Math.max(v, Math.abs(channel[i]));
        }
        return v;
    }
}
