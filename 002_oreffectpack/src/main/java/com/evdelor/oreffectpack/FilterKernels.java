package com.evdelor.oreffectpack;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * An effect's message table (English text to the text of the chosen
 * language, English when there is no entry) and the FIR kernels the effects
 * use: Blackman windowed sinc filters of odd length centred in the array.
 */
public class FilterKernels {

    private Properties table = new Properties();

    /**
     * Loads the table of the effect for an ISO 639-2 language code from the
     * resource lang/effect_language.properties next to this class.
     */
    public void load(String effect, String language) {
        table = new Properties();
        InputStream in = FilterKernels.class.getResourceAsStream(String.format(new StringDecoder(new long[]{-8660817685684279436L, 6954971301627885830L, 4767948542783997362L, -4879539056260188116L}).toString(), effect, language));
        if (in == null) {
            return;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            table.load(reader);
        } catch (IOException e) {
            System.out.println(new StringDecoder(new long[]{6173237323024354082L, 4040852067408601792L, 1576935744318541154L, 2160769648838236669L, 6415764001722126691L, 6217144436265640800L}).toString() + e);
        }
    }

    public String translate(String text) {
        return table.getProperty(text, text);
    }

    private static double blackman(int i, int m) {
        return 0.42 - 0.5 * Math.cos(2 * Math.PI * i / m) + 0.08 * Math.cos(4 * Math.PI * i / m);
    }

    /** Low-pass with cutoff fc (Hz), unity gain at 0 Hz. */
    public static void lowPass(float[] k, float fc, float sampleRate) {
        int m = k.length - 1;
        double f = fc / sampleRate;
        double sum = 0;
        for (int i = 0; i <= m; i++) {
            double n = i - m / 2.0;
            double v = (n == 0) ? 2 * Math.PI * f : Math.sin(2 * Math.PI * f * n) / n;
            v *= blackman(i, m);
            k[i] = (float) v;
            sum += v;
        }
        for (int i = 0; i <= m; i++) {
            k[i] /= sum;
        }
    }

    /** Unit impulse at the centre: passes the signal unchanged. */
    public static void fillDelta(float[] k) {
        for (int i = 0; i < k.length; i++) {
            k[i] = 0;
        }
        k[k.length / 2] = 1;
    }

    /** High-pass with cutoff fc (Hz): the impulse less the low-pass. */
    public static void highPass(float[] k, float fc, float sampleRate) {
        lowPass(k, fc, sampleRate);
        for (int i = 0; i < k.length; i++) {
            k[i] = -k[i];
        }
        k[k.length / 2] += 1;
    }

    /** Band-pass from f1 to f2 (Hz): low-pass at f2 less low-pass at f1. */
    public static void bandPass(float[] k, float f1, float f2, float sampleRate) {
        float[] low = new float[k.length];
        lowPass(low, f1, sampleRate);
        lowPass(k, f2, sampleRate);
        for (int i = 0; i < k.length; i++) {
            k[i] -= low[i];
        }
    }

    /** Band-stop from f1 to f2 (Hz): the impulse less the band-pass. */
    public static void makeKernel(float[] k, float f1, float f2, float sampleRate) {
        bandPass(k, f1, f2, sampleRate);
        for (int i = 0; i < k.length; i++) {
            k[i] = -k[i];
        }
        k[k.length / 2] += 1;
    }

    /**
     * Hilbert transformer centred at k.length / 2: convolved with a signal it
     * gives the signal shifted by 90 degrees, so that with the sample at the
     * centre it gives the envelope sqrt(x * x + h * h).
     */
    public static void fillWindow(float[] k) {
        int c = k.length / 2;
        for (int i = 0; i < k.length; i++) {
            int n = i - c;
            k[i] = (n % 2 == 0) ? 0 : (float) (2 / (Math.PI * n) * (0.42 + 0.5 * Math.cos(Math.PI * n / c) + 0.08 * Math.cos(2 * Math.PI * n / c)));
        }
    }

    /** Magnitude of the kernel's frequency response at freq (Hz). */
    public static double magnitude(float[] k, float freq, float sampleRate) {
        double re = 0;
        double im = 0;
        for (int i = 0; i < k.length; i++) {
            re += k[i] * Math.cos(2 * Math.PI * freq * i / sampleRate);
            im += k[i] * Math.sin(2 * Math.PI * freq * i / sampleRate);
        }
        return Math.sqrt(re * re + im * im);
    }

    public static double round(double v, int decimals) {
        double p = Math.pow(10, decimals);
        return Math.round(v * p) / p;
    }
}
