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

/** Each effect gets about one second of a stereo sine at 44.1 kHz through apply, as the program's effect chain plays it. */
class EffectPackTest {
    static final float RATE = 44100;
    static final int BLOCK = 1024;

    @TempDir
    File dir;

    static int[] sine(double freq, double amp) {
        int[] s = new int[2 * 43 * BLOCK];
        for (int i = 0; i < s.length; i += 2)
            s[i] = s[i + 1] = (int) (amp * Integer.MAX_VALUE * Math.sin(2 * Math.PI * freq * (i / 2) / RATE));
        return s;
    }

    /** Plays the signal through the effect block by block; the side chain is given with each block. */
    static int[] play(EffectInterface effect, int[] signal, int[] side) {
        return play(effect, signal, side, BLOCK);
    }

    static int[] play(EffectInterface effect, int[] signal, int[] side, int frames) {
        int[] out = signal.clone();
        effect.startPlay();
        for (int at = 0; at + 2 * frames <= out.length; at += 2 * frames) {
            int[] block = new int[2 * frames];
            int[] sideBlock = new int[2 * frames];
            System.arraycopy(out, at, block, 0, block.length);
            System.arraycopy(side == null ? out : side, at, sideBlock, 0, block.length);
            effect.apply(block, side == null ? block : sideBlock, 2, RATE, at / 2 / RATE, 1, 0, null, null, -1, -1);
            System.arraycopy(block, 0, out, at, block.length);
        }
        effect.stopPlay();
        return out;
    }

    /** Level of the last quarter second relative to the input's. */
    static double gain(EffectInterface effect, double freq, double amp) {
        return rms(play(effect, sine(freq, amp), null)) / rms(sine(freq, amp));
    }

    static double rms(int[] s) {
        double sum = 0;
        int from = s.length * 3 / 4;
        for (int i = from; i < s.length; i++)
            sum += (double) s[i] * s[i];
        return Math.sqrt(sum / (s.length - from));
    }

    @Test
    void notchRemovesItsFrequencyOnly() {
        NotchFilter notch = new NotchFilter();
        notch.setFrequency(1000, false);
        assertTrue(gain(notch, 1000, 0.5) < 0.15);
        assertEquals(1, gain(notch, 5000, 0.5), 0.05);
    }

    @Test
    void compressorLowersOnlyLevelsAboveThreshold() {
        Compressor c = new Compressor();
        c.setLinked(true, 0, false);
        c.addPoint(-20, 1, 1, false, 0, true, false);
        c.setRatios(4, 1, 0, 2, false);
        assertTrue(gain(c, 1000, 0.9) < 0.3);
        assertEquals(1, gain(c, 1000, 0.05), 0.05);
    }

    @Test
    void simpleCompressorLowersLoudSignal() {
        assertTrue(gain(new SimpleCompressor(), 1000, 0.9) < 0.3);
    }

    @Test
    void noiseGateSilencesOnlySignalBelowThreshold() {
        NoiseGate gate = new NoiseGate();
        assertTrue(gain(gate, 1000, 0.01) < 0.15);
        assertEquals(1, gain(gate, 1000, 0.5), 0.05);
    }

    @Test
    void graphicEqualizerRaisesBoostedBand() {
        GraphicEqualizer eq = new GraphicEqualizer();
        eq.setGain(12, 10, false);  // 900 Hz to 1260 Hz
        assertTrue(gain(eq, 1000, 0.1) > 3);
        assertEquals(1, gain(eq, 5000, 0.1), 0.05);
    }

    @Test
    void parametricEqualizerRaisesBoostedBand() {
        ParametricEqualizer eq = new ParametricEqualizer();
        eq.setFrequency(1000, 2, false);
        eq.setGain(12, 2, false);
        eq.enabled[2] = true;
        assertTrue(gain(eq, 1000, 0.1) > 3);
        assertEquals(1, gain(eq, 100, 0.1), 0.05);
    }

    @Test
    void sideChainedCompressorFollowsItsSideChain() {
        int[] quiet = sine(1000, 0.01);
        double free = rms(play(new SideChainedCompressor(), quiet, new int[quiet.length]));
        double ducked = rms(play(new SideChainedCompressor(), quiet, sine(1000, 0.9)));
        assertEquals(1, free / rms(quiet), 0.05);
        assertTrue(ducked < 0.3 * free);
    }

    @Test
    void effectsPlayTheSmallestBlocksAtTheirLongestDelays() {
        // the smallest block size of the settings, 1536 bytes, is 384 stereo frames
        NoiseGate gate = new NoiseGate();
        gate.setHold(10, false);
        SimpleCompressor simple = new SimpleCompressor();
        simple.setLookahead(10, false);
        SideChainedCompressor side = new SideChainedCompressor();
        side.setLookahead(10, false);
        Compressor c = new Compressor();
        for (int band = 0; band < 3; band++)
            c.setLookahead(10, band, false);
        int[] tone = sine(1000, 0.5);
        for (EffectInterface e : new EffectInterface[] {new GraphicEqualizer(), new ParametricEqualizer(), new NotchFilter(), gate, simple, side, c})
            assertTrue(rms(play(e, tone, null, 384)) > 0.05 * rms(tone), e.getClass().getSimpleName());
    }

    @Test
    void compressorPlaysAgainAfterItsBandGoesBackToInstantDetection() {
        Compressor c = new Compressor();
        c.setSmoothMs(10, 0, false);
        c.setDetectMode(1, 0, false);
        play(c, sine(1000, 0.5), null);
        c.setDetectMode(0, 0, false);
        assertEquals(1, gain(c, 1000, 0.5), 0.05);
    }

    @Test
    void compressorsWithZeroThresholdAndAttackKeepSounding() {
        SimpleCompressor simple = new SimpleCompressor();
        simple.setThreshold(0, false);
        simple.setAttack(0, false);
        SideChainedCompressor side = new SideChainedCompressor();
        side.setThreshold(0, false);
        side.setAttack(0, false);
        for (EffectInterface e : new EffectInterface[] {simple, side})
            assertTrue(gain(e, 1000, 1) > 0.5, e.getClass().getSimpleName());
    }

    @Test
    void spectrumMonitorFindsThePeak() {
        SpectrumMonitor monitor = new SpectrumMonitor();
        int[] block = new int[2 * BLOCK];
        System.arraycopy(sine(5000, 0.5), 0, block, 0, block.length);
        monitor.startPlay();
        monitor.apply(block, block, 2, RATE, 0, 1, 0, null, null, -1, -1);
        double[] bands = (double[]) monitor.magnitudeFrames.get(0);
        int peak = 0;
        for (int i = 1; i < bands.length; i++)
            if (bands[i] > bands[peak])
                peak = i;
        // ten bands spaced evenly on a log scale from 20 Hz to 22050 Hz: 5000 Hz lies in the eighth
        assertEquals(7, peak);
    }

    @Test
    void writeObjectAndReadObjectKeepTheSettings() throws Exception {
        Compressor c = new Compressor();
        c.setAttack(12, 1, false);
        GraphicEqualizer g = new GraphicEqualizer();
        g.setGain(-7, 3, false);
        NoiseGate n = new NoiseGate();
        n.setThreshold(-42, false);
        NotchFilter f = new NotchFilter();
        f.setFrequency(440, false);
        ParametricEqualizer p = new ParametricEqualizer();
        p.setGain(5, 1, false);
        SideChainedCompressor s = new SideChainedCompressor();
        s.setThreshold(-12, false);
        SimpleCompressor sc = new SimpleCompressor();
        sc.setRelease(300, false);
        EffectInterface[] all = {c, g, n, f, p, s, sc};
        File file = new File(dir, "effects");
        try (StringObjectOutputStream out = new StringObjectOutputStream(new FileOutputStream(file))) {
            for (EffectInterface e : all)
                assertTrue(e.writeObject(out));
        }
        Compressor c2 = new Compressor();
        GraphicEqualizer g2 = new GraphicEqualizer();
        NoiseGate n2 = new NoiseGate();
        NotchFilter f2 = new NotchFilter();
        ParametricEqualizer p2 = new ParametricEqualizer();
        SideChainedCompressor s2 = new SideChainedCompressor();
        SimpleCompressor sc2 = new SimpleCompressor();
        try (ObjectStreamReader in = new ObjectStreamReader(new FileInputStream(file))) {
            for (EffectInterface e : new EffectInterface[] {c2, g2, n2, f2, p2, s2, sc2})
                assertTrue(e.readObject(in));
        }
        assertEquals(12, c2.getAttack(1));
        assertEquals(-7, g2.getGain(3));
        assertEquals(-42, n2.threshold);
        assertEquals(440, f2.frequency);
        assertEquals(5, p2.getGain(1));
        assertEquals(-12, s2.threshold);
        assertEquals(300, sc2.release);
    }

    @Test
    void reverbTurnsAnImpulseIntoADecayingTail() {
        Reverb r = new Reverb();
        r.setDecayTime(500, false);
        int[] impulse = new int[2 * 22 * BLOCK];
        impulse[0] = impulse[1] = 1 << 30;
        int[] out = play(r, impulse, null);  // wet only
        double early = 0, late = 0;
        for (int i = 0; i < 2 * 800; i++)
            assertEquals(0, out[i]);  // the 20 ms predelay
        for (int i = 2 * 2205; i < 2 * 6615; i++)
            early += (double) out[i] * out[i];  // 50 ms to 150 ms
        for (int i = 2 * 15435; i < 2 * 19845; i++)
            late += (double) out[i] * out[i];  // 350 ms to 450 ms
        assertTrue(late > 0 && early > 100 * late);
    }

    @Test
    void reverbKeepsItsSettingsThroughWriteAndRead() throws Exception {
        Reverb r = new Reverb();
        r.setPredelay(55, false);
        r.setDamping(0.2F, false);
        r.setBandLevel(3000, 2, false);
        r.setBandDecay(-4, 0, false);
        File file = new File(dir, "reverb");
        try (StringObjectOutputStream out = new StringObjectOutputStream(new FileOutputStream(file))) {
            assertTrue(r.writeObject(out));
        }
        Reverb r2 = new Reverb();
        try (ObjectStreamReader in = new ObjectStreamReader(new FileInputStream(file))) {
            assertTrue(r2.readObject(in));
        }
        assertEquals(55, r2.predelay);
        assertEquals(0.2F, r2.damping);
        assertEquals(3000, r2.getBandLevel(2));
        assertEquals(-4, r2.getBandDecay(0));
    }
}
