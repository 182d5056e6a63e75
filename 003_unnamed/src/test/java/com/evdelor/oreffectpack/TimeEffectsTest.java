package com.evdelor.oreffectpack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdelor.oreffect.EffectInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.ObjectStreamReader;
import unnamed.StringObjectOutputStream;

/** The delay, echo, chorus, limiter and simple reverb effects on stereo sound at 44.1 kHz, played block by block. */
class TimeEffectsTest {
    static final float RATE = 44100;
    static final int FULL = Integer.MAX_VALUE;

    @TempDir
    File dir;

    /** Plays interleaved stereo through the effect, wet sound only where the effect has a mix. */
    static int[] play(EffectInterface effect, int[] signal) {
        int[] out = signal.clone();
        effect.startPlay();
        for (int at = 0; at < out.length; at += 2048) {
            int[] block = new int[Math.min(2048, out.length - at)];
            System.arraycopy(out, at, block, 0, block.length);
            effect.apply(block, block, 2, RATE, at / 2 / RATE, 1, 0, t -> 1, t -> 1, -1, -1);
            System.arraycopy(block, 0, out, at, block.length);
        }
        return out;
    }

    /** An impulse at the start of both channels, then silence. */
    static int[] impulse(double seconds) {
        int[] s = new int[2 * (int) (seconds * RATE)];
        s[0] = s[1] = FULL / 2;
        return s;
    }

    static int[] sine(double freq, double seconds) {
        int[] s = new int[2 * (int) (seconds * RATE)];
        for (int i = 0; i < s.length; i += 2)
            s[i] = s[i + 1] = (int) (0.5 * FULL * Math.sin(2 * Math.PI * freq * (i / 2) / RATE));
        return s;
    }

    /** Level of one channel (0 left, 1 right) from one time to another (seconds). */
    static double rms(int[] s, int channel, double from, double to) {
        double sum = 0;
        int n = 0;
        for (int i = 2 * (int) (from * RATE) + channel; i < 2 * (int) (to * RATE); i += 2, n++)
            sum += (double) s[i] * s[i];
        return Math.sqrt(sum / n) / FULL;
    }

    /** Sample of one channel at a time (seconds), as a share of full scale. */
    static double at(int[] s, int channel, double seconds) {
        return (double) s[2 * (int) Math.round(seconds * RATE) + channel] / FULL;
    }

    /** Ratio of the highest to the lowest level over windows of the given length. */
    static double swing(int[] s, double window) {
        double high = 0;
        double low = Double.MAX_VALUE;
        for (double t = 0.1; t + window < s.length / 2 / RATE; t += window) {
            high = Math.max(high, rms(s, 0, t, t + window));
            low = Math.min(low, rms(s, 0, t, t + window));
        }
        return high / low;
    }

    @Test
    void delayAndEchoRepeatAnImpulseAtTheSetTime() {
        Delay delay = new Delay();
        for (int tap = 0; tap < 8; tap++)
            delay.setLevel(tap, 0, false);
        delay.setTime(0, 100, false);
        delay.setLevel(0, 100, false);
        delay.setTime(4, 150, false);
        delay.setLevel(4, 50, false);
        int[] out = play(delay, impulse(0.5));
        assertEquals(0.5, at(out, 0, 0.1), 1e-6);
        assertEquals(0.25, at(out, 1, 0.15), 1e-6);
        assertEquals(0, rms(out, 0, 0.101, 0.5), 1e-9);

        Echo echo = new Echo();
        echo.setDelay(200, false);
        echo.setFeedback(50, false);
        out = play(echo, impulse(0.5));
        assertEquals(0.5, at(out, 0, 0.2), 1e-6);
        assertEquals(0.25, at(out, 1, 0.4), 1e-6);
        assertEquals(0, rms(out, 0, 0.201, 0.399), 1e-9);
    }

    @Test
    void bouncingEchoAlternatesSides() {
        BouncingEcho echo = new BouncingEcho();
        echo.setDelay(100, false);
        echo.setFeedback(50, false);
        int[] out = play(echo, impulse(0.35));
        assertEquals(0.5, at(out, 0, 0.1), 1e-6);
        assertEquals(0, at(out, 1, 0.1), 1e-6);
        assertEquals(0.25, at(out, 1, 0.2), 1e-6);
        assertEquals(0, at(out, 0, 0.2), 1e-6);
        assertEquals(0.125, at(out, 0, 0.3), 1e-6);
    }

    @Test
    void chorusesModulate() {
        assertTrue(swing(play(new Chorus(), sine(1000, 2)), 0.01) > 2);
        // the bass chorus modulates the low sound and leaves out the high sound
        assertTrue(swing(play(new BassChorus(), sine(100, 2)), 0.05) > 2);
        assertTrue(rms(play(new BassChorus(), sine(5000, 1)), 0, 0.1, 1) < 0.01);
    }

    @Test
    void limiterHoldsPeaksUnderItsCeiling() {
        Limiter limiter = new Limiter();
        limiter.setGain(12, false);
        limiter.setCeiling(-6, false);
        int[] out = play(limiter, sine(1000, 0.5));
        int peak = 0;
        for (int s : out)
            peak = Math.max(peak, Math.abs(s));
        assertTrue(peak <= Math.pow(10, -6 / 20.0) * FULL * 1.0001);
        assertTrue(peak > 0.49 * FULL);
    }

    @Test
    void simpleReverbLeavesATail() {
        int[] out = play(new SimpleReverb(), impulse(2));
        double early = rms(out, 0, 0.3, 0.5);
        double late = rms(out, 1, 1.5, 1.7);
        assertTrue(early > 1e-5);
        assertTrue(late > 0 && late < early / 10);
    }

    @Test
    void settingsSurviveWriteAndRead() throws Exception {
        Delay d = new Delay();
        d.setTime(5, 333, false);
        d.setHighPass(true, 200, false);
        d.setTempo(90, false);
        Chorus c = new Chorus();
        c.setRate(2, 3, false);
        c.setTriangle(true, false);
        BassChorus b = new BassChorus();
        b.setPhase(45, false);
        Echo e = new Echo();
        e.setDelay(450, false);
        BouncingEcho be = new BouncingEcho();
        be.setFeedback(70, false);
        Limiter l = new Limiter();
        l.setLookahead(5, false);
        SimpleReverb r = new SimpleReverb();
        r.setSetting(SimpleReverb.RETURN, -12, false);
        File file = new File(dir, "effects");
        try (StringObjectOutputStream out = new StringObjectOutputStream(new FileOutputStream(file))) {
            for (EffectInterface effect : new EffectInterface[] {d, c, b, e, be, l, r})
                assertTrue(effect.writeObject(out));
        }
        Delay d2 = new Delay();
        Chorus c2 = new Chorus();
        BassChorus b2 = new BassChorus();
        Echo e2 = new Echo();
        BouncingEcho be2 = new BouncingEcho();
        Limiter l2 = new Limiter();
        SimpleReverb r2 = new SimpleReverb();
        try (ObjectStreamReader in = new ObjectStreamReader(new FileInputStream(file))) {
            for (EffectInterface effect : new EffectInterface[] {d2, c2, b2, e2, be2, l2, r2})
                assertTrue(effect.readObject(in));
        }
        assertEquals(333, d2.times[5]);
        assertTrue(d2.highPassOn);
        assertEquals(90, d2.tempo);
        assertEquals(3, c2.rates[2]);
        assertTrue(c2.triangle);
        assertEquals(45, b2.phase);
        assertEquals(450, e2.delay);
        assertEquals(70, be2.feedback);
        assertEquals(5, l2.lookahead);
        assertEquals(-12, r2.settings[SimpleReverb.RETURN]);
    }
}
