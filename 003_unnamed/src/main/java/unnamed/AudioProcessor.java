package unnamed;

import java.io.IOException;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;

/**
 * Base of the phase-vocoder processors of a wave file (noise reduction, pitch shift, stretch, auto tune):
 * the settings that ToneSettingsDialog edits and the work state of the analysis.
 */
public abstract class AudioProcessor {

    /** Numbers of analysed frequencies (FFT sizes) offered */
    public static final int[] BUFFER_SIZES = {256, 512, 1024, 2048, 4096, 8192, 16384};

    int fftSizeSetting = 4096;
    float overlap = 0.85f;
    float windowDuration = 0.06f;
    float pitch = 1.0f;
    float linkedPitch = 1.0f;
    /** Cross-fade at the edges of a processed range (seconds) */
    double fadeTime = 0.05;

    protected int fftSize;
    protected int hopSize;
    protected int windowLength;
    protected float[] lastInput, spectrumLeft, spectrumRight;
    protected double[] outputLeft, outputRight, overflowLeft, overflowRight;
    protected double[] magnitudeLeft, magnitudeRight, outMagnitudeLeft, outMagnitudeRight;
    protected double[] phaseLeft, phaseRight, lastPhaseLeft, lastPhaseRight, phaseSumLeft, phaseSumRight;
    protected double[] frequencyLeft, frequencyRight, outFrequencyLeft, outFrequencyRight;
    protected double[] window;
    protected double windowGain, windowMean;

    public final int getBufferSize() {
        return fftSizeSetting;
    }

    public final void setBufferSize(int size) {
        fftSizeSetting = size;
    }

    public final float getSustain() {
        return overlap;
    }

    public final void setSustain(float overlap) {
        this.overlap = overlap;
    }

    public final float getFadeTime() {
        return windowDuration;
    }

    public final void setFadeTime(float seconds) {
        windowDuration = seconds;
    }

    public final float getPitch() {
        return pitch;
    }

    public final void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public final float getLinkedPitch() {
        return linkedPitch;
    }

    public final void setLinkedPitch(float pitch) {
        linkedPitch = pitch;
    }

    /** Processes the range startTime..endTime (seconds, -1 = start / end of the file) of the input into the output */
    public abstract boolean filterStreamRange(AudioFileReader in, AudioFileReader out, ProgressDialog prog, double startTime, double endTime);

    /** Time stretch of the frame at a position (0..1) of the range */
    float frameStretch(double position) {
        return 1.0f;
    }

    /** Frequency ratio of the frame at a position of the range, from its magnitudes and frequencies (Hz) per bin */
    double frameShift(double position, double[] magnitude, double[] frequency) {
        return 1.0;
    }

    /** Whether a component of this frequency (Hz) is shifted */
    boolean shifts(double frequency) {
        return true;
    }

    /** Phase vocoder over a range of the input; the rest of the file is copied as it is */
    final boolean vocodeRange(AudioFileReader in, AudioFileReader out, ProgressDialog prog, double startTime, double endTime) {
        try {
            AudioFormat format = in.getAudioFormat();
            float rate = format.getSampleRate();
            float[][] x = toFloats(readData(in), format);
            int n = x[0].length;
            int from = startTime < 0 ? 0 : Math.min((int) (startTime * rate), n);
            int to = endTime < 0 ? n : Math.max(Math.min((int) (endTime * rate), n), from);
            fftSize = fftSizeSetting;
            windowLength = Math.max(Math.min((int) (windowDuration * rate), fftSize), 32);
            hopSize = Math.max((int) ((1.0f - overlap) * windowLength), 1);
            window = new double[windowLength];
            for (int i = 0; i < windowLength; i++) {
                window[i] = 0.5 * (1.0 - Math.cos(2 * Math.PI * i / (windowLength - 1)));
            }
            int frames = (to - from + windowLength) / hopSize + 2;
            prog.setRange(0, frames * x.length);
            prog.setMessage(StringDecoder.decode(new EncodedString(new long[]{-8671436160890405399L, 7313798921684158218L}).toString()) + ':');
            float[][] y = new float[x.length][];
            for (int c = 0; c < x.length; c++) {
                float[] part = vocode(x[c], from, to, rate, frames, prog, c * frames);
                if (part == null) {
                    return false;
                }
                y[c] = new float[from + part.length + n - to];
                System.arraycopy(x[c], 0, y[c], 0, from);
                System.arraycopy(part, 0, y[c], from, part.length);
                System.arraycopy(x[c], to, y[c], from + part.length, n - to);
            }
            return writeData(out, toBytes(y, format));
        } catch (IOException e) {
            return failed(new EncodedString(new long[]{-4283484958361306771L, -1282247998587887627L, 3913220042224454787L, -6112716855542631342L, -716571716049574318L, 9042386182953163264L, 7530203789073107852L}).toString(), e);
        }
    }

    /** Samples from..to of one channel analysed frame by frame (with the samples around the range) and resynthesised; null if cancelled */
    private float[] vocode(float[] x, int from, int to, float rate, int frames, ProgressDialog prog, int done) {
        int half = fftSize / 2;
        int length = to - from;
        int outLength = -1;
        double[] position = new double[frames];
        int[] start = new int[frames];
        double center = 0;
        double t = 0;
        for (int f = 0; f < frames; f++) {
            center = f * hopSize - windowLength / 2.0;
            position[f] = length > 0 ? Math.min(Math.max(center / length, 0.0), 1.0) : 0.0;
            float stretch = frameStretch(position[f]);
            t = f == 0 ? center * stretch : t + hopSize * stretch;
            start[f] = (int) Math.round(t - windowLength / 2.0);
            if (outLength < 0 && center >= length) {
                outLength = (int) Math.round(t - (center - length) * stretch);
            }
        }
        double[] output = new double[start[frames - 1] - start[0] + windowLength];
        double[] weight = new double[output.length];
        double[] magnitude = new double[half + 1];
        double[] frequency = new double[half + 1];
        double[] lastPhase = new double[half + 1];
        double[] phaseSum = new double[half + 1];
        double[] outMagnitude = new double[half + 1];
        double[] outFrequency = new double[half + 1];
        float[] spectrum = new float[2 * fftSize];
        int[] peak = new int[half + 1];
        int[] source = new int[half + 1];
        int[] sourcePeak = new int[half + 1];
        int[] targetPeak = new int[half + 1];
        for (int f = 0; f < frames; f++) {
            int a = from - windowLength + f * hopSize;
            Arrays.fill(spectrum, 0.0f);
            for (int i = 0; i < windowLength; i++) {
                if (a + i >= 0 && a + i < x.length) {
                    spectrum[2 * i] = (float) (x[a + i] * window[i]);
                }
            }
            AudioTools.fft(spectrum, fftSize, -1L);
            for (int k = 0; k <= half; k++) {
                double re = spectrum[2 * k];
                double im = spectrum[2 * k + 1];
                double phase = Math.atan2(im, re);
                double delta = phase - lastPhase[k] - 2 * Math.PI * k * hopSize / fftSize;
                delta -= 2 * Math.PI * Math.rint(delta / (2 * Math.PI));
                magnitude[k] = Math.sqrt(re * re + im * im);
                frequency[k] = (k + delta * fftSize / (2 * Math.PI * hopSize)) * rate / fftSize;
                lastPhase[k] = phase;
                if (f == 0) {
                    phaseSum[k] = phase;
                }
                outMagnitude[k] = 0.0;
                outFrequency[k] = 0.0;
            }
            double shift = frameShift(position[f], magnitude, frequency);
            // every bin moves with its nearest peak, so that a peak keeps its shape (and its level)
            int peaks = 0;
            for (int k = 1; k < half; k++) {
                if (magnitude[k] > magnitude[k - 1] && magnitude[k] >= magnitude[k + 1]) {
                    peak[peaks++] = k;
                }
            }
            Arrays.fill(source, -1);
            for (int k = 0, j = 0; k <= half; k++) {
                while (j + 1 < peaks && Math.abs(peak[j + 1] - k) < Math.abs(peak[j] - k)) {
                    j++;
                }
                int p = peaks == 0 ? k : peak[j];
                double ratio = shifts(frequency[p]) ? shift : 1.0;
                int target = (int) Math.round(p * ratio);
                int bin = k + target - p;
                if (bin >= 0 && bin <= half && target <= half && magnitude[k] > outMagnitude[bin]) {
                    outMagnitude[bin] = magnitude[k];
                    outFrequency[bin] = frequency[k] * ratio;
                    source[bin] = k;
                    sourcePeak[bin] = p;
                    targetPeak[bin] = target;
                }
            }
            int hop = f == 0 ? 0 : start[f] - start[f - 1];
            for (int k = 0; k <= half; k++) {
                if (source[k] < 0 || targetPeak[k] == k) {
                    phaseSum[k] += 2 * Math.PI * outFrequency[k] * hop / rate;
                }
            }
            Arrays.fill(spectrum, 0.0f);
            for (int k = 0; k <= half; k++) {
                if (source[k] >= 0 && targetPeak[k] != k) {
                    // the bins around a peak keep their phases to it
                    phaseSum[k] = phaseSum[targetPeak[k]] + lastPhase[source[k]] - lastPhase[sourcePeak[k]];
                }
                spectrum[2 * k] = (float) (outMagnitude[k] * Math.cos(phaseSum[k]));
                spectrum[2 * k + 1] = (float) (outMagnitude[k] * Math.sin(phaseSum[k]));
                if (k > 0 && k < half) {
                    spectrum[2 * (fftSize - k)] = spectrum[2 * k];
                    spectrum[2 * (fftSize - k) + 1] = -spectrum[2 * k + 1];
                }
            }
            AudioTools.fft(spectrum, fftSize, 1L);
            int o = start[f] - start[0];
            for (int i = 0; i < windowLength; i++) {
                output[o + i] += spectrum[2 * i] / fftSize * window[i];
                weight[o + i] += window[i] * window[i];
            }
            prog.setProgress(done + f);
            if (prog.cancelled) {
                return null;
            }
        }
        float[] part = new float[outLength];
        for (int i = 0; i < outLength; i++) {
            int j = i - start[0];
            part[i] = j < output.length && weight[j] > 1.0e-6 ? (float) (output[j] / weight[j]) : 0.0f;
        }
        return part;
    }

    /** Reports a failed file operation of a processor; returns false */
    static boolean failed(String where, IOException e) {
        System.out.println(where + e);
        ViewportState.showMessage(null,
                StringDecoder.decode(new EncodedString(new long[]{-645823640944073927L, 7783276078978860998L, -1222022386449419256L, -7414119410227903655L}).toString()),
                StringDecoder.decode(new EncodedString(new long[]{-1373363264167860321L, 9122617548316249517L}).toString()), 0);
        return false;
    }

    /** Opens a wave file at the start of its data; null if it is not a wave file that can be read */
    static AudioFileReader openData(String path) throws IOException {
        AudioFileReader in = new AudioFileReader(path, new EncodedString(new long[]{3483146670374735537L, -5710904342580988242L}).toString(), false);
        if (in.getBufferSize() == 0 && in.openFirst() && in.seekEntry(new EncodedString(new long[]{4431828364992517070L, -1356222414110095932L}).toString())) {
            return in;
        }
        in.close();
        return null;
    }

    /** Creates a wave file for writing in a format */
    static AudioFileReader createData(String path, AudioFormat format) throws IOException {
        return new AudioFileReader(path, new EncodedString(new long[]{-5671197482567098705L, 3675740078169443664L}).toString(), true, format);
    }

    /** Reads the data chunk the file stands at, in whole frames */
    static byte[] readData(AudioFileReader in) throws IOException {
        byte[] data = new byte[(int) in.getLength()];
        int read = Math.max(in.read(data), 0);
        return Arrays.copyOf(data, read - read % in.getAudioFormat().getFrameSize());
    }

    /** Writes the data of a file made by createData and completes its header */
    static boolean writeData(AudioFileReader out, byte[] data) throws IOException {
        out.write(data);
        out.setDataSize(data.length);
        return out.writeHeader();
    }

    /** Samples (-1..1) per channel of wave data (8-bit unsigned, 16/24-bit signed, 32-bit float, little endian) */
    static float[][] toFloats(byte[] data, AudioFormat format) {
        int size = format.getSampleSizeInBits() / 8;
        int channels = format.getChannels();
        float[][] x = new float[channels][data.length / (size * channels)];
        for (int i = 0; i < x[0].length * channels; i++) {
            int p = i * size;
            int v = data[p + size - 1];
            for (int b = size - 2; b >= 0; b--) {
                v = (v << 8) | (data[p + b] & 255);
            }
            x[i % channels][i / channels] = size == 1 ? ((v & 255) - 128) / 127.0f
                    : size == 2 ? v / 32767.0f : size == 3 ? v / 8388607.0f : Float.intBitsToFloat(v);
        }
        return x;
    }

    /** Wave data of samples per channel, the inverse of toFloats */
    static byte[] toBytes(float[][] x, AudioFormat format) {
        int size = format.getSampleSizeInBits() / 8;
        int channels = x.length;
        byte[] data = new byte[x[0].length * channels * size];
        for (int i = 0; i < x[0].length * channels; i++) {
            float s = Math.max(-1.0f, Math.min(1.0f, x[i % channels][i / channels]));
            int v = size == 1 ? Math.round(s * 127.0f) + 128 : size == 2 ? Math.round(s * 32767.0f)
                    : size == 3 ? Math.round(s * 8388607.0f) : Float.floatToIntBits(s);
            for (int b = 0; b < size; b++) {
                data[i * size + b] = (byte) (v >>> (8 * b));
            }
        }
        return data;
    }
}
