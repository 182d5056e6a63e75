/*
 * Implements a 20-band graphic equalizer that filters blocks of interleaved integer samples. The
 * setters store per-band decibel gains and a base frequency and fire undo events. buildFilters
 * turns these into one FIR kernel per band, merging neighbouring bands of equal gain, and
 * computeSpectrum sums those kernels, each weighted by its linear gain, into the single kernel
 * that apply convolves with. The ready and spectrumValid flags cache this work, so invalidate or
 * startPlay must run after a parameter change before the next apply uses it. apply keeps recent
 * input blocks in history so each output frame can reach back across block boundaries.
 */
package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffect.EnvelopeInterface;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.Undo;
import com.evdelor.oreffect.UndoEvent;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;
import java.util.Vector;

public class GraphicEqualizer extends Undo implements EffectInterface
{
    /**
     * Band 0 runs from 0 to the first edge, each middle band from the previous edge to its own,
     * and the last band from BAND_EDGES[18] to 22000; band 5, for example, spans 160 to 225. The
     * saved values start equal to the live ones, so the first setter call that changes a value
     * fires an undo event.
     */
    public GraphicEqualizer()
    {
        for (int i = 0; i < BANDS; i++)
            gains[i] = 0.0f;
        bands = new Band[BANDS];
        for (int i = 0; i < BANDS; i++)
        {
            if (i == 0) bands[i] = new Band(this, 0, BAND_EDGES[i]);
            else if(i == BANDS - 1) bands[i] = new Band(this, BAND_EDGES[i-1], 22000.0f);
            else bands[i] = new Band(this, BAND_EDGES[i-1], BAND_EDGES[i]);
        }
        spectrum = null;
        filterLength = 0;
        ready = false;
        spectrumValid = false;
        baseFrequency = 400.0f;
        history = new Vector(0);
        savedGains = new float[BANDS];
        for (int i = 0; i < BANDS; i++) savedGains[i] = gains[i];
        savedBaseFrequency = baseFrequency;
        language = new StringDecoder(new long[]{-6481627138822383546L,-4387448050672060813L}).toString();
        messages = new FilterKernels();
        messages.load(new StringDecoder(new long[]{-9168190018439470179L,6389674348361781087L,-5668730647170709051L}).toString(), language);
    }

    /**
     * An out-of-range index prints a message and returns 0 rather than throwing.
     */
    public final float getGain(int band)
    {
        if (band < 0 || band >= BANDS)
        {
            String s = new StringDecoder(new long[]{2508128590759986771L,-4674669031245210019L,-201580254460982466L,1446698050386077121L,-5547181186497608622L,-2145525062277246531L,-9116375050068227890L,-538997462355278521L}).toString();
            System.out.println(s);
            return 0;
        }
        return gains[band];
    }

    /**
     * Clamps the gain to -20..20 dB, printing a message first when the request was outside that
     * range; an out-of-range band prints a message and changes nothing. It does not clear ready or
     * spectrumValid, so the new gain reaches the output only after invalidate or startPlay.
     */
    public final void setGain(float gain, int band, boolean fireEvents)
    {
        if (band < 0 || band >= BANDS)
        {
            String s = new StringDecoder(new long[]{8397914663481118077L,4477413057611143619L,-6627789030559723383L,-612130019580531493L,1141383642941408240L,3930848010934965635L,660296011506394324L,8768123407289378380L}).toString();
            System.out.println(s);
            return;
        }
        if (gain < -20 || gain > 20)
        {
            String s = new StringDecoder(new long[]{1915367184569670626L,-8311372500169476811L,-8674308502498453076L,490197151583607124L,2063942176206432239L,-7705578446288558836L,-5881266758674750536L,-5366678524162153250L}).toString();
            System.out.println(s);
        }
        float clipped = Math.min(20, Math.max(-20, gain));
        gains[band] = clipped;
        // savedGains holds the last value reported by an event or a load, not the value from the
        // previous call. After setGain(5, 0, false) and then setGain(5, 0, true), the saved 0
        // differs from 5, so the second call still fires.
        if (savedGains[band] != clipped && fireEvents)
        {
            // The old value is put back while the event fires, so anything that reads the gain
            // during fireUndoEvent sees the state before the change; the new value is restored
            // right after.
            gains[band] = savedGains[band];
            UndoEvent ev = new UndoEvent(this, messages.translate(new StringDecoder(new long[]{6567287907220117017L,3267961941219087361L,-5554929525127173791L,-3527883604930396235L,-3161556228135261222L}).toString()));
            fireUndoEvent(ev);
            gains[band] = clipped;
            savedGains[band] = gains[band];
        }
    }
    
    /**
     * Follows the same pattern as setGain with the range 50..800 Hz, so 900 becomes 800 and 30
     * becomes 50. The base frequency sets the kernel length in buildFilters, so it takes effect
     * only once the filters are rebuilt.
     */
    public final void setBaseFrequency(float baseFrequency, boolean fireEvents)
    {
        if (baseFrequency < 50 || baseFrequency > 800)
        {
            String s = new StringDecoder(new long[]{-6867352240986060429L,-1269523825495857885L,-8026517927330149713L,-7545691457169745329L,6940913671087529128L,-3445857825787633683L,4598448479317148837L,2543065343994346367L,-4033430394397466702L}).toString();
            System.out.println(s);
        }
        float clipped = Math.max(50, Math.min(800, baseFrequency));
        this.baseFrequency = clipped;
        if (savedBaseFrequency != clipped && fireEvents)
        {
            this.baseFrequency = savedBaseFrequency;
            UndoEvent ev = new UndoEvent(this, messages.translate(new StringDecoder(new long[]{-9114660963248856896L,-1702835291642311062L,4711939935535042577L,1528960633964357103L,-574208799837763266L}).toString()));
            fireUndoEvent(ev);
            this.baseFrequency = clipped;
            savedBaseFrequency = this.baseFrequency;
        }
    }

    public final float getBaseFrequency()
    {
        return baseFrequency;
    }

    /**
     * There is no bounds check, so an index outside 0..BANDS-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    final Band getBand(int band)
    {
        return bands[band];
    }

    final FilterKernels getMessages()
    {
        return messages;
    }

    /**
     * Clearing both flags makes the next apply call rerun buildFilters and computeSpectrum with
     * the current settings.
     */
    public final void invalidate()
    {
        ready = false;
        spectrumValid = false;
    }

    public boolean allowsDryWetMix()
    {
        return false;
    }

    public boolean allowsSideChaining()
    {
        return false;
    }

    /**
     * Writes a float 3, the base frequency, the BANDS gains, then boolean true, which is the order
     * readObject expects. If any write throws, it prints a message and returns false.
     */
    public boolean writeObject(WriteInterface wi)
    {
        try
        {
            wi.writeFloat(3);
            wi.writeFloat(baseFrequency);
            for (int i = 0; i < BANDS; i++)
                wi.writeFloat(gains[i]);
            wi.writeBoolean(true);
        }
        catch (IOException ioe)
        {
            String s = new StringDecoder(new long[]{1676194214088698401L,-811632760339140843L,2572689297965094626L,-9068240301850715008L,-2465471731725412058L,-954337091896854898L,-7513435361550677094L}).toString() + ioe;
            System.out.println(s);
            return false;
        }
        return true;
    }

    public boolean readObject(ReadInterface ri)
    {
        try
        {
            // The leading float and trailing boolean are read only to keep the stream position in
            // step with writeObject; their values are dropped.
            ri.readFloat();
            baseFrequency = ri.readFloat();
            for (int i = 0; i < BANDS; i++)
                gains[i] = ri.readFloat();
            ri.readBoolean();
        }
        catch (IOException ioe)
        {
            // A failure part-way through leaves the fields already read updated, while savedGains
            // and savedBaseFrequency keep their old values.
            String s = new StringDecoder(new long[]{-5097881170420035942L,6591551346188592052L,4914929643517471771L,-3635699800765347956L,8554243435568130843L,-5627777924958791358L,7685317550013772590L}).toString() + ioe;
            System.out.println(s);
            return false;
        }
        // Syncing the saved copies makes the next setter compare against the loaded values, so
        // loading fires no undo event.
        for (int i = 0; i < BANDS; i++) savedGains[i] = gains[i];
        savedBaseFrequency = baseFrequency;
        return true;
    }

    /**
     * Reads the layout that holds only the base frequency followed by BANDS gains, with no leading
     * float or trailing boolean.
     */
    public boolean readVersion2(ReadInterface ri, boolean swapitt)
    {
        try
        {
            baseFrequency = ri.readFloat();
            for (int i = 0; i < BANDS; i++)
                gains[i] = ri.readFloat();
        }
        catch (IOException ioe)
        {
            String s = new StringDecoder(new long[]{5176916236434815540L,-6262207370255297896L,6849358524637815968L,5965359732562301479L,-9108571335654032491L,-3029939922334205474L,-512459203410677032L}).toString() + ioe;
            System.out.println(s);
            return false;
        }
        for (int i = 0; i < BANDS; i++) savedGains[i] = gains[i];
        savedBaseFrequency = baseFrequency;
        return true;
    }

    /**
     * Copies settings only from another GraphicEqualizer; an object of a different class prints a
     * message and leaves this one unchanged. No undo event fires, and the saved values are updated
     * to match.
     */
    public void setEqual(EffectInterface other)
    {
        if (this == other) return;
        if (other.getClass() != this.getClass())
        {
            String s = new StringDecoder(new long[]{-7030464536322212346L,-8114971840970978879L,-352011678768509626L,3534732433387610996L,-8775400122723471674L,5591102661632195672L,-1698425168969006324L}).toString();
            System.out.println(s);
            return;
        }
        GraphicEqualizer that = (GraphicEqualizer)other;
        this.baseFrequency = that.baseFrequency;
        for (int i = 0; i < BANDS; i++) this.gains[i] = that.gains[i];
        for (int i = 0; i < BANDS; i++) savedGains[i] = gains[i];
        savedBaseFrequency = baseFrequency;
    }

    /**
     * Emptying history makes the first block of a new run filter against silence, because taps
     * before the stored blocks read as zero.
     */
    public void startPlay()
    {
        ready = false;
        spectrumValid = false;
        history.setSize(0);
    }

    public void stopPlay()
    {
    }

    public boolean hasData()
    {
        if (history.size() > 0) return true;
        return false;
    }

    public void setLanguage(String newlang)
    {
        language = newlang;
        messages.load(new StringDecoder(new long[]{-9168190018439470179L,6389674348361781087L,-5668730647170709051L}).toString(), language);
    }

    /**
     * The kernel length is about four periods of the base frequency in samples, forced odd: base
     * 400 at 51200 Hz gives 4 / (1/128) = 512, which is bumped to 513. Coefficient arrays are
     * reallocated only when they are missing or have the wrong length.
     */
    public final void buildFilters(float sampleRate)
    {
        filterLength = (int)(4 / (baseFrequency / sampleRate));
        if (filterLength % 2 != 1) ++filterLength;
        for (int i = 0; i < BANDS; i++)
        {
            if (this.bands[i].coefficients == null) this.bands[i].coefficients = new float[filterLength];
            if (this.bands[i].coefficients.length != filterLength) this.bands[i].coefficients = new float[filterLength];
        }
        // When every band shares one gain, band 0 gets the fillDelta kernel and all other bands
        // are zeroed, so the summed spectrum is that kernel scaled by the common gain.
        boolean allequal = true;
        for (int i = 1; i < BANDS; i++)
            if (gains[i] != gains[i-1])
            {
                allequal = false;
                break;
            }
        if (allequal)
        {
            FilterKernels.fillDelta(bands[0].coefficients);
            for (int i = 1; i < BANDS; i++)
                for (int j = 0; j < bands[i].coefficients.length; j++)
                    bands[i].coefficients[j] = 0;
        }
        else
        {
            // Runs of adjacent bands with equal gain are merged: every band in the run except the
            // last is zeroed, and the last gets one filter that covers the whole run and carries
            // the run's shared gain. The inner while loop advances the for loop's own index, so
            // the for loop's ++i then steps past the run.
            for (int i = 0; i < BANDS; i++)
            {
                if (i == 0)
                {
                    // With gains[0] to gains[2] equal and gains[3] different, bands 0 and 1 are
                    // zeroed and band 2 gets a low-pass at its high edge, 80.
                    while (i < BANDS-1 && gains[i] == gains[i+1])
                    {
                        for (int j = 0; j < bands[i].coefficients.length; j++)
                            bands[i].coefficients[j] = 0;
                        ++i;
                    }
                    FilterKernels.lowPass(bands[i].coefficients, bands[i].highEdge, sampleRate);
                }
                else if (i == BANDS - 1) FilterKernels.highPass(bands[i].coefficients, bands[i].lowEdge, sampleRate);
                else
                {
                    // The run's low edge is kept before i moves on. With gains[5] to gains[7]
                    // equal and different from gains[4] and gains[8], bands 5 and 6 are zeroed and
                    // band 7 gets a band-pass from 160 to 320.
                    float lowpass = bands[i].lowEdge;
                    while (i < BANDS-1 && gains[i] == gains[i+1])
                    {
                        for (int j = 0; j < bands[i].coefficients.length; j++)
                            bands[i].coefficients[j] = 0;
                        ++i;
                    }
                    // A run that reaches the last band becomes a high-pass from the run's low
                    // edge, the same way the last band is built when it stands alone.
                    if (i == BANDS - 1) FilterKernels.highPass(bands[i].coefficients, lowpass, sampleRate);
                    else FilterKernels.bandPass(bands[i].coefficients, lowpass, bands[i].highEdge, sampleRate);
                }
            }
        }
        ready = true;
    }

    /**
     * Converts each decibel gain to the linear factor 10^(g/20), so 0 dB gives 1, -20 gives 0.1
     * and 20 gives 10, then adds that band's coefficients scaled by it. The coefficient arrays
     * must already be sized to filterLength by buildFilters.
     */
    public final void computeSpectrum()
    {
        if (spectrum == null) spectrum = new float[filterLength];
        else if (spectrum.length != filterLength) spectrum = new float[filterLength];
        for (int i = 0; i < filterLength; i++) spectrum[i] = 0.0f;
        for (int bindex = 0; bindex < BANDS; bindex++)
        {
            float gain = (float)Math.pow(10, gains[bindex] / 20.0f);
            for (int i = 0; i < filterLength; i++)
                spectrum[i] += gain * bands[bindex].coefficients[i];
        }
        spectrumValid = true;
    }

    public void apply(int[] samples, int[] sidechain, int channels, float sample_rate,
                      double time, float dry, float wet, EnvelopeInterface dryenv,
                      EnvelopeInterface wetenv, double apply_start, double apply_end)
    {
        int nresults;
        double hiddentime;

        // The order matters: buildFilters sets filterLength and fills the coefficients that
        // computeSpectrum reads.
        if (!ready) buildFilters(sample_rate);
        if (!spectrumValid) computeSpectrum();
        hiddentime = time + (double)(samples.length / channels)/ (double)sample_rate + spectrum.length;
        // A negative apply_start or apply_end turns that bound off. An early return leaves samples
        // untouched and does not store the block in history.
        if (apply_start >= 0 && hiddentime < apply_start) return;
        if (apply_end >= 0 && time > apply_end) return;

        // A copy is stored because samples is overwritten with output below, while later frames
        // and blocks still need the unfiltered input.
        int[] dup = new int[samples.length];
        System.arraycopy(samples, 0, dup, 0, samples.length);
        history.add(dup);
        int pos;
        nresults = history.size() - 1;
        // Steps back filterLength frames from the current block's start, one block at a time,
        // assuming every stored block has the current block's length. For length 1024, stereo and
        // filterLength 513, pos goes -1026, -2, 1022, so the window starts at offset 1022 of the
        // block two before the newest.
        pos = -filterLength * channels;
        while (pos < 0)
        {
            pos += samples.length;
            --nresults;
        }
        int[] data = null;
        // A negative index means history is shorter than the window, so data is null and those
        // taps count as zero.
        if (nresults >= 0) data = (int[])history.get(nresults);
        // Blocks older than the window's start are dropped, which leaves the start block at index
        // 0 and nresults at 0.
        while (nresults > 0)
        {
            history.remove(0);
            --nresults;
        }
        int i = 0;
        while (i < samples.length)
        {
            double timehere;

            timehere = time + (double)(i / channels) / (double)sample_rate;
            // When the window start crosses into the next block, the loop moves to that block; a
            // null block becomes a real one once the index reaches 0.
            if (pos >= samples.length)
            {
                ++nresults;
                data = nresults >= 0 ? (int[])history.get(nresults) : null;
                pos = 0;
            }
            int ptr, k, hptr;
            int[] block;
            float real, imag;

            real = 0.0f;
            imag = 0.0f;
            ptr = nresults;
            k = pos;
            block = data;
            hptr = 0;
            // Output frame i is the dot product of spectrum with the filterLength input frames
            // that end just before frame i, with the oldest paired with spectrum[0]. real collects
            // channel 0 and imag collects channel 1; any further channels are left as they are.
            while (hptr < filterLength)
            {
                if (k >= samples.length)
                {
                    ++ptr;
                    block = ptr >= 0 ? (int[])history.get(ptr) : null;
                    k = 0;
                }
                if (block != null)
                {
                    real += (float)block[k] * spectrum[hptr];
                    if (channels > 1) imag += (float)block[k+1] * spectrum[hptr];
                }
                ++hptr;
                k += channels;
            }
            // Crossfade over 0.05 s at the start and end of the applied region.
            if (!(timehere < apply_start))
            {
                double mix1, mix2;

                // mix2 is the filtered share, so 0.02 s after apply_start it is 0.4 and the output
                // is 60% input and 40% filtered. Results are clamped to the int range before the
                // cast.
                if (timehere < apply_start + 0.05)
                {
                    mix2 = (timehere - apply_start) / 0.05;
                    mix1 = 1 - mix2;
                    samples[i] = (int)Math.min(Math.max(mix1 * samples[i] + mix2 * real, -2147483648), 2147483647);
                }
                else if (timehere < apply_end - 0.05 || apply_end < 0) samples[i] = (int)Math.min(Math.max(real, -2147483648), 2147483647);
                else if (timehere < apply_end)
                {
                    // During the fade-out, 0.01 s before apply_end gives mix2 0.2; from apply_end
                    // on, the input is kept unchanged.
                    mix2 = (apply_end - timehere) / 0.05;
                    mix1 = 1 - mix2;
                    samples[i] = (int)Math.min(Math.max(mix1 * samples[i] + mix2 * real, -2147483648), 2147483647);
                }
            }
            // The second channel gets the same fades and clamping, using imag.
            if (channels > 1)
            {
                if (!(timehere < apply_start))
                {
                    double mix1, mix2;

                    if (timehere < apply_start + 0.05)
                    {
                        mix2 = (timehere - apply_start) / 0.05;
                        mix1 = 1 - mix2;
                        samples[i+1] = (int)Math.min(Math.max(mix1 * samples[i+1] + mix2 * imag, -2147483648), 2147483647);
                    }
                    else if (timehere < apply_end - 0.05 || apply_end < 0) samples[i+1] = (int)Math.min(Math.max(imag, -2147483648), 2147483647);
                    else if (timehere < apply_end)
                    {
                        mix2 = (apply_end - timehere) / 0.05;
                        mix1 = 1 - mix2;
                        samples[i+1] = (int)Math.min(Math.max(mix1 * samples[i+1] + mix2 * imag, -2147483648), 2147483647);
                    }
                }
            }
            i += channels;
            pos += channels;
        }
    }

    /**
     * The gains in decibels and baseFrequency are what writeObject stores; the transient fields
     * hold derived or runtime state.
     */
    private float[] gains = new float[BANDS];
    transient Band[] bands;
    private transient boolean ready;
    transient boolean spectrumValid;
    float baseFrequency;
    transient float spectrum[];
    private transient int filterLength;
    /**
     * Copies of recent input blocks, oldest first, trimmed in apply to the blocks the filter
     * window still reaches.
     */
    private transient Vector history;
    // Used only to support Undo.
    private transient float[] savedGains;
    private transient float savedBaseFrequency;
    private transient String language;
    transient FilterKernels messages;
    
    final public static int BANDS = 20;

    /**
     * Band edges in Hz: each middle band i spans BAND_EDGES[i-1] to BAND_EDGES[i].
     */
    final public static float BAND_EDGES[] =
    {
        40, 55, 80, 115, 160, 225, 320, 450, 630, 900, 1260, 1790, 2520, 3560, 5030, 7100, 10020, 14150, 20000, 22050
    };
}
