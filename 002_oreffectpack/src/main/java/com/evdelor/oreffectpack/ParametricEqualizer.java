/*
 * Implements a five-band equalizer as an effect that can be undone: each band has a gain in
 * decibels, a centre frequency and an enabled flag. On the first apply after reset or startPlay,
 * buildBandKernels sorts the bands by frequency, drops disabled or repeated-gain bands and fills
 * one FilterKernels low-pass, band-pass or high-pass kernel per remaining band, with edges halfway
 * between neighbouring frequencies. buildKernel then sums those kernels, each weighted by its
 * linear gain, into a single kernel. apply convolves up to two interleaved channels with that
 * kernel across block boundaries, using a history of copied input blocks. The result is faded in
 * and out over 0.05 seconds at the selection edges.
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

/*
    Five band equalizer. Each band has a gain, a frequency and an enabled flag.
    The bands are combined into one kernel that is convolved with the signal.
*/

public class ParametricEqualizer extends Undo
    implements EffectInterface
    {


    /**
     * Indexed by band number, 0 to 4; buildBandKernels copies and reorders them, so band order
     * here need not follow frequency.
     */
    private float []gains;  //-+ 20dB
    private float []frequencies; // 20Hz .. 20kHz
    /**
     * Per-band switch; a band set to false is removed in buildBandKernels and adds nothing to the
     * kernel.
     */
    boolean []enabled;
    /**
     * Width in Hz that sets the kernel length; setTransitionWidth keeps it within 50 to 800.
     */
    float transitionWidth;

    /* Transient data */
    private transient boolean filterReady;
    /**
     * filterReady and kernelReady are cleared by reset and startPlay, and apply rebuilds only when
     * they are false, so parameter changes reach the output only after one of those calls.
     */
    transient boolean kernelReady;
    private transient int kernelLength;
    /**
     * Sum of the weighted band kernels, kernelLength taps long, convolved with the signal in
     * apply.
     */
    transient float []kernel;
    /**
     * One row per band left after sorting and dropping, each kernelLength long; reused between
     * builds when the sizes match.
     */
    private transient float [][]bandKernels;
    private transient int bandCount;
    /**
     * Gains reordered by ascending frequency and compacted the same way as the band kernels, so
     * sortedGains[i] weights bandKernels[i].
     */
    private transient float []sortedGains;
    /**
     * Holds int[] copies of earlier input blocks, oldest first, so the convolution can reach
     * samples from before the current block.
     */
    private transient Vector history;
    /**
     * lastGains and lastFrequencies hold the values as of the last undo event; the setters compare
     * against them to decide whether to fire a new one.
     */
    private transient float []lastGains;  
    private transient float []lastFrequencies; 
    private transient float lastTransitionWidth;
    private transient String language;
    /**
     * Used here only to load and translate the undo labels; the kernel builders are called
     * statically on FilterKernels.
     */
    transient FilterKernels messages;

    public ParametricEqualizer()
        {
        gains = new float[5];
        frequencies = new float[5];
        for (int i=0; i < 5; i++)
            {
            // Defaults put band 1 at 20000 Hz and every other band at 20 Hz, with only bands 0 and
            // 1 enabled and all gains at 0 dB.
            frequencies[i] = 20.0f;
            }
        frequencies[1] = 20000.0f;
        enabled = new boolean[5];
        enabled[0] = true;
        enabled[1] = true;
        transitionWidth = 400;

        filterReady = false;
        kernelReady = false;
        kernelLength = 0;
        kernel = null;
        bandKernels = null;
        bandCount = 0;
        sortedGains = null;
        history = new Vector(0);

        lastGains = new float[5];
        lastFrequencies = new float[5];
        for (int i=0; i < 5; i++)
            {
            lastGains[i] = gains[i];
            lastFrequencies[i] = frequencies[i];
            }
        lastTransitionWidth = transitionWidth;
        // language and the first argument to messages.load are built by StringDecoder from the
        // long arrays; setLanguage repeats the same load with a new language.
        language = (new StringDecoder(new long[]
            {
            -6481627138822383546L,
            -4387448050672060813L })).toString();
        messages = new FilterKernels();
        messages.load((new StringDecoder(new long[]
            {
            -6490748757329897797L,
            -3712219517652658040L,
            3474412212384028730L,
            3315741928455471704L })).toString(),
            language);
        }




    public final float getGain(int whichGain)
        {
        // An index outside 0 to 4 prints a message and returns 0 rather than throwing.
        if (whichGain < 0 || whichGain >= 5)
            {
            System.out.println((new StringDecoder(new long[]
                {
                -2679577347995998638L,
                -6243128191455460590L,
                -6680651281634707921L,
                -4770884423672177139L,
                -7675534254885450171L,
                -2351515649430179058L,
                5533070342698503741L,
                -2463875212876131392L })).toString());
            return 0.0f;
            }
        return gains[whichGain];
        }


    public final void setGain (float z, int whichGain, boolean needUndo)
        {
        if (whichGain < 0 || whichGain >= 5)
            {
            System.out.println((new StringDecoder(new long[]
                {
                -8605583605832527623L,
                -4765700380351143098L,
                -3213874737476254798L,
                1193187849090752915L,
                6253445638122018420L,
                -5284265980338384323L,
                7429055876337449807L,
                -3099563101288123995L })).toString());
            return;
            }
        // A value outside the range only prints a warning; it is still accepted after clamping, so
        // 25 is stored as 20.
        if (z < -20.0 || z > 20.0)
            {
            System.out.println((new StringDecoder(new long[]
                {
                5112109331475985461L,
                -4410329891855326008L,
                1540109041962993053L,
                -38359010376023224L,
                -7232743189315897285L,
                2329445079805245200L,
                486243600536290582L,
                -6893240082715198454L })).toString());
            }
        // Limit range.
        z = Math.max(-20.0f, Math.min(20.0f, z));
        // With needUndo false the gain changes but lastGains does not, so a later call with
        // needUndo true records the value from before the whole run of changes as the undo point.
        gains[whichGain] = z;
        // An undo event fires only when the new value differs from lastGains, so setting the same
        // gain again records nothing.
        if (gains[whichGain] != lastGains[whichGain] && needUndo)
            {
            // The undo event is fired while the old value is still in place.
            gains[whichGain] = lastGains[whichGain];
            fireUndoEvent(new UndoEvent(this,
                messages.translate((new StringDecoder(new long[]
                {
                2356878283745409510L,
                4490262655817876414L,
                8649267522337042371L,
                1658408879872725979L,
                -3636444053912567922L })).toString())));
            gains[whichGain] = z;
            lastGains[whichGain] = gains[whichGain];
            }
        return; 
        }


    public final float getFrequency(int whichFrequency)
        {
        if (whichFrequency < 0 || whichFrequency >= 5)
            {
            System.out.println((new StringDecoder(new long[]
                {
                7774864329627601619L,
                -4910676387572463188L,
                -7105420717474679798L,
                4366481072250796805L,
                -5570178637146199211L,
                -8827636315552398846L,
                836059085512423502L,
                6832485228354604779L,
                2617650480290385908L })).toString());
            return 0.0f;
            }
        return frequencies[whichFrequency];
        }



    public final void setFrequency(float z, int whichFrequency, boolean needUndo)
        {
        if (whichFrequency < 0 || whichFrequency >= 5)
            {
            System.out.println((new StringDecoder(new long[]
                {
                8496129414364351144L,
                8839198376553539594L,
                3691522885248133084L,
                -8093826371782292818L,
                -2454991530524174158L,
                5246564382565342766L,
                8087825185058321773L,
                4826162677030961263L,
                3086504850832997864L })).toString());
            return;
            }
        // As with the gain, out-of-range input only warns and is then clamped, so 10 Hz is stored
        // as 20 Hz.
        if (z < 20.0 || z > 20000.0)
            {
            System.out.println((new StringDecoder(new long[]
                {
                4360453580690137891L,
                -4234982253064507171L,
                -6388949939813626550L,
                1314309954602438266L,
                -1207166429882512401L,
                -895471981257925314L,
                5464938321808783251L,
                -6209133538611959968L,
                2884605370177549271L })).toString());
            }
        // Limit range.
        z = Math.max(20.0f, Math.min(20000.0f, z));
        frequencies[whichFrequency] = z;
        if (frequencies[whichFrequency] != lastFrequencies[whichFrequency] && needUndo)
            {
            // The undo event is fired while the old value is still in place.
            frequencies[whichFrequency] = lastFrequencies[whichFrequency];
            fireUndoEvent(new UndoEvent(this,
                messages.translate((new StringDecoder(new long[]
                {
                -7649134379092147508L,
                5313973939914185276L,
                -3280393048801152762L,
                -6316940964237836639L,
                2597505837407055743L,
                -6039774082259861797L })).toString())));
            frequencies[whichFrequency] = z;
            lastFrequencies[whichFrequency] = frequencies[whichFrequency];
            }
        return; 
        }


    public final boolean isEnabled(int whichBand)
        {
        if (whichBand >= 0 && whichBand < 5)
            {
            return enabled[whichBand];
            }
        System.out.println((new StringDecoder(new long[]
            {
            7571605113183324447L,
            -723089132957574132L,
            4795397291023434041L,
            -7754574561804219093L,
            7187169967440318457L,
            641738699193151475L,
            -2460033775486377420L,
            47226034224135910L })).toString());
        return false;
        }


    public final void setTransitionWidth(float lTransitionWidth, boolean needUndo)
        {
        if (lTransitionWidth < 50.0 || lTransitionWidth > 800.0)
            {
            System.out.println((new StringDecoder(new long[]
                {
                7216386829172640567L,
                -3962269923162590803L,
                -1521587896835858816L,
                3652237924868556456L,
                -5372703928843932748L,
                4056758218791656341L,
                7153652870310203169L,
                8307866332123567762L,
                -8768748723991168922L })).toString());
            }
        // Limit range.
        lTransitionWidth = Math.max(50.0f, Math.min(800.0f, lTransitionWidth));
        // For example, 1000 is stored as 800; the kernel length follows from this value at the
        // next buildBandKernels.
        transitionWidth = lTransitionWidth;
        return; 
        }


    public final void reset()
        {
        // Forces apply to rebuild both the band kernels and the summed kernel, which it must do
        // after any parameter change.
        filterReady = false;
        kernelReady = false;
        }


    public boolean allowsDryWetMix()
        {
        return false;
        }

    public boolean allowsSideChaining()
        {
        return false;
        }




    public boolean writeObject(WriteInterface v)
        {
        try
            {
            // Layout is a float version, then five triples of gain, frequency and enabled flag,
            // then the transition width and a closing boolean; readObject reads the same order.
            v.writeFloat(3); // Version number
            for (int i=0; i < 5; i++)
                {
                v.writeFloat(gains[i]);
                v.writeFloat(frequencies[i]);
                v.writeBoolean(enabled[i]);
                }
            v.writeFloat(transitionWidth);
            v.writeBoolean(true);
            }
        catch (IOException e)
            {
            System.out.println((new StringDecoder(new long[]
                {
                1369708141736531824L,
                -4205514698331322216L,
                -7109002963859714938L,
                -6795582801864576230L,
                -389887753962167344L,
                8201979603894651660L,
                -4592919152041151364L })).toString() + e);
            return false;
            }
        return true;
        }

    public boolean readObject(ReadInterface v)
        {
        try
            {
            // The version value and the closing boolean are read only to advance the stream; their
            // values are not checked.
            v.readFloat(); // Version number
            for (int i=0; i < 5; i++)
                {
                gains[i] = v.readFloat();
                frequencies[i] = v.readFloat();
                enabled[i] = v.readBoolean();
                }
            transitionWidth = v.readFloat();
            v.readBoolean();
            }
        catch (IOException e)
            {
            System.out.println((new StringDecoder(new long[]
                {
                -1499194667408146051L,
                1989895099529983674L,
                4511296180956394858L,
                5166536540127295389L,
                5941163572667661032L,
                1631430575691817717L,
                -4676115113518033121L })).toString() + e);
            return false;
            }
        int i;
        for (i=0; i < 5; i++)
            {
            // Syncing the last values means the next setter call compares against the loaded
            // values, not the earlier ones.
            lastGains[i] = gains[i];
            lastFrequencies[i] = frequencies[i];
            }
        lastTransitionWidth = transitionWidth;
        return true;
        }

    public boolean readVersion2(ReadInterface v, boolean isFile)
        {
        try
            {
            for (int i=0; i < 5; i++)
                {
                // Same layout as readObject without the leading version float and the closing
                // boolean.
                gains[i] = v.readFloat();
                frequencies[i] = v.readFloat();
                enabled[i] = v.readBoolean();
                }
            transitionWidth = v.readFloat();
            }
        catch (IOException e)
            {
            System.out.println((new StringDecoder(new long[]
                {
                -2314819240424226790L,
                3203900581655440905L,
                461624663157195066L,
                -3772262079857224053L,
                -7704137738605661120L,
                1877876061833510795L,
                -4225001465675057241L })).toString() + e);
            return false;
            }
        int i;
        for (i=0; i < 5; i++)
            {
            lastGains[i] = gains[i];
            lastFrequencies[i] = frequencies[i];
            }
        lastTransitionWidth = transitionWidth;
        return true;
        }

    public void setEqual(EffectInterface v)
        {
        if (this == v)
            {
            return;
            }
        // Only an object of exactly this class is copied; a subclass or other effect prints a
        // message and leaves this one unchanged.
        if (v.getClass() != this.getClass())
            {
            System.out.println((new StringDecoder(new long[]
                {
                -4151429461344699086L,
                1360978097962837823L,
                -4297317363543346280L,
                -8663911714771311310L,
                2146609717409822466L,
                876043047389341409L,
                -554579794318758899L,
                5088660119594900704L })).toString());
            return;
            }
        ParametricEqualizer u = (ParametricEqualizer)v;
        int i;
        for (i=0; i < 5; i++)
            {
            gains[i] = u.gains[i];
            frequencies[i] = u.frequencies[i];
            enabled[i] = u.enabled[i];
            }
        transitionWidth = u.transitionWidth;
        for (i=0; i < 5; i++)
            {
            // As after loading, the last values are synced to the copied parameters; the transient
            // kernels are left alone, so reset or startPlay is still needed before the copy is
            // heard.
            lastGains[i] = gains[i];
            lastFrequencies[i] = frequencies[i];
            }
        lastTransitionWidth = transitionWidth;
        return;
        }



    public void startPlay()
        {
        // Dropping the history means the first block of a new run is convolved with zeros in place
        // of earlier samples.
        history.setSize(0);
        filterReady = false;
        kernelReady = false;
        }


    public void stopPlay()
        {
        }




    public boolean hasData()
        {
        // True while any input block is held in history, which is the case after apply has stored
        // one and before startPlay clears it.
        if (history.size() > 0) 
            {
            return true;
            }
        return false;
        }

    public void setLanguage(String lLanguage)
        {
        language = lLanguage;
        messages.load((new StringDecoder(new long[]
            {
            -6490748757329897797L,
            -3712219517652658040L,
            3474412212384028730L,
            3315741928455471704L })).toString(),
            language);
        }


    /*
        Set up the coefficients from the parameters.
    */

    public final void buildBandKernels(float sampleRate)
        {
        // The three working arrays are copies, so sorting and compacting leave the stored
        // parameters in band-number order.
        int totalFreqs = 5;

        sortedGains = new float[5];
        float []myFrequencies = new float[5];
        boolean []myEnabled = new boolean[5];

        for (int i = 0; i < totalFreqs; ++i)
            {
            sortedGains[i] = gains[i];
            myFrequencies[i] = frequencies[i];
            myEnabled[i] = enabled[i];
            };

        /* This is a simple bubble sort by frequency. */
        boolean ok = false;
        while (ok == false)
            {
            ok = true;
            // Each swap moves the gain and enabled flag with the frequency, so the three arrays
            // stay aligned by position.
            for (int i = 0; i < totalFreqs - 1; ++i)
                {
                if (myFrequencies[i] > myFrequencies[i + 1])
                    {
                    ok = false;

                    float tge = myFrequencies[i];
                    myFrequencies[i] = myFrequencies[i + 1];
                    myFrequencies[i + 1] = tge;

                    tge = sortedGains[i];
                    sortedGains[i] = sortedGains[i + 1];
                    sortedGains[i + 1] = tge;

                    boolean g = myEnabled[i];
                    myEnabled[i] = myEnabled[i + 1];
                    myEnabled[i + 1] = g;
                    }
                }
            }

        // With the defaults, the sort gives frequencies 20, 20, 20, 20, 20000 with only the first
        // and last enabled; the loop below then shifts out the three disabled middle entries and
        // ends with bandCount 2.
        bandCount = 5;

        /* Drop disabled bands and bands with the same gain as the band before. */
        int i = 0;
        // The loop stops one short of bandCount, so the last remaining band is tested only by the
        // disabled check after the loop, never for a gain equal to the one before it.
        while (i < bandCount - 1)
            {
            if (myEnabled[i] == false || 
                    (i > 0 && sortedGains[i] == sortedGains[i - 1]) )
                {
                // Shifting down over all later entries keeps the next band at index i, which is
                // why i is not advanced in this branch.
                for (int m = i; m < totalFreqs - 1; ++m)
                    {
                    myFrequencies[m] = myFrequencies[m + 1];
                    sortedGains[m] = sortedGains[m + 1];
                    myEnabled[m] = myEnabled[m + 1];
                    }
                --bandCount;
                }
            else
                {
                ++i;
                }
            }

        /* Drop the last band if it is disabled. */
        if (myEnabled[bandCount - 1] == false)
            {
            // If every band is disabled, bandCount ends at zero; no band kernels are built and
            // buildKernel leaves the summed kernel all zeros.
            --bandCount;
            }

        // The kernel length is odd.
        kernelLength = (int)(4.0f/(transitionWidth/sampleRate));
        // With transitionWidth 500 and sampleRate 8000, 4 divided by 0.0625 gives 64, which is
        // even and becomes 65.
        if (kernelLength % 2 != 1)
            {
            ++kernelLength;
            }


        // The array is reallocated only when the band count or the length changed; otherwise the
        // rows are refilled in place.
        if (bandKernels == null)
            {
            bandKernels = new float[bandCount][kernelLength]; 
            }
        if (bandKernels.length != bandCount)
            {
            bandKernels = new float[bandCount][kernelLength]; 
            }
        if (bandCount > 0 && bandKernels[0].length != kernelLength)
            {
            bandKernels = new float[bandCount][kernelLength]; 
            }

        // Band edges lie halfway between neighbouring frequencies.
        for (i = 0; i < bandCount; ++i)
            {
            if (i == 0)
                {
                // The lowest band passes everything below the midpoint to the next frequency; for
                // the defaults that is 20 + (20000 - 20)/2 = 10010 Hz.
                FilterKernels.lowPass(bandKernels[i],
                            myFrequencies[i] + 
                                    (myFrequencies[i + 1] - myFrequencies[i])/2,
                            sampleRate);
                }
            else if (i == bandCount - 1)
                {
                // The highest band passes everything above the midpoint to the previous frequency,
                // so it meets the low band's edge, 10010 Hz for the defaults.
                FilterKernels.highPass(bandKernels[i], 
                            myFrequencies[i - 1] + 
                                  (myFrequencies[i] - myFrequencies[i - 1])/2,
                            sampleRate);
                }
            else
                {
                // A middle band spans from the midpoint below it to the midpoint above it; with
                // neighbours at 100, 1000 and 5000 Hz the band at 1000 runs from 550 to 3000 Hz.
                FilterKernels.bandPass(bandKernels[i], 
                           myFrequencies[i - 1] + 
                                  (myFrequencies[i] - myFrequencies[i - 1])/2,
                           myFrequencies[i] + 
                                  (myFrequencies[i + 1] - myFrequencies[i])/2,
                           sampleRate);
                }
            }

        filterReady = true;
        }




    // sortedGains are in decibels; a band's kernel is weighted by 10^(gain/20).

    public final void buildKernel()
        {
        // kernelLength and bandKernels come from buildBandKernels, which must run first.
        if (kernel == null)
            {
            kernel = new float[kernelLength];
            }
        else if (kernel.length != kernelLength)
            {
            kernel = new float[kernelLength];
            }

        int j;
        for (j=0; j < kernelLength; ++j)
            {
            // The kernel is zeroed first because the loop below adds into it.
            kernel[j] = 0;
            }



        for (int i = 0; i < bandCount; ++i)
            {
            // For example, 6 dB gives about 1.995, -20 dB gives 0.1 and 0 dB gives 1, so a band at
            // 0 dB is added unchanged.
            float lGain = (float)Math.pow(10.0, sortedGains[i]/20);

            for (j=0; j < kernelLength; ++j)
                {
                kernel[j] += lGain*bandKernels[i][j];
                }
            }
        kernelReady = true;
        }




    public void apply(int []data, int []l_NEEDNOTIMPL,
                            int multiplicity,
                            float sampleRate,
                            double hereTime, 
                            float l_NEEDNOTIMPL1, 
                            float l_NEEDNOTIMPL2, 
                            EnvelopeInterface l_NEEDNOTIMPL3, 
                            EnvelopeInterface l_NEEDNOTIMPL4, double selStartTime, double selEndTime)
        {
        // The kernels are built on the first block after reset or startPlay, using the sampleRate
        // of that block.
        if (filterReady == false)
            {
            buildBandKernels(sampleRate);
            }
        if (kernelReady == false)
            {
            buildKernel();
            }


        // Nothing to do yet before the selection start.

        if (selStartTime >= 0 &&
                hereTime + (double)(data.length/multiplicity)/sampleRate +
                        (double)(kernel.length) < selStartTime)
            {
            return;
            }


        // Nothing to do after the selection end.

        if (selEndTime >= 0 && hereTime > selEndTime)
            {
            return;
            }



        // Keep a copy of the input block as history for the convolution.

        int []kopie = new int[data.length];
        // A copy is needed because data is overwritten in place below, while the next blocks must
        // still read the unfiltered samples.
        System.arraycopy(data, 0, kopie, 0, data.length);
        history.add(kopie);
        int bufferNum = history.size() - 1;
        // The first window starts kernelLength frames before the block; with multiplicity 2,
        // kernelLength 65 and 1024 samples per block, -130 becomes 894 in the previous block.
        int localBufferOffset = -multiplicity*kernelLength;
        // Find how many history buffers to look back.
        while (localBufferOffset < 0)
            {
            localBufferOffset += data.length;
            --bufferNum;
            }

        int []buffer = null;
        if (bufferNum >= 0)
            {
            // If the window starts before the oldest stored block, bufferNum stays negative and
            // buffer is null, and those taps read as zeros.
            buffer = (int [])history.get(bufferNum);
            }

        /* Drop history that is no longer needed. */
        while (bufferNum > 0)
            {
            // Older blocks than the one the first window starts in are discarded, leaving that
            // block at index 0 and bufferNum at 0.
            history.remove(0);
            --bufferNum;
            }


        // i steps over frames; within a frame, data[i] is the first channel and data[i + 1] the
        // second, and any further channels are left unchanged.
        for (int i = 0; i < data.length; i += multiplicity)
            {
            double outTime = hereTime + (double)i/multiplicity/sampleRate;

            // When the window start passes the end of its block it moves to the next stored block,
            // which is the current one at the latest.
            if (localBufferOffset >= data.length)
                {
                ++bufferNum;
                buffer = bufferNum >= 0 ? (int [])history.get(bufferNum) : null;
                localBufferOffset = 0;
                }

            int bufferNumNow = bufferNum;
            int offsetNow = localBufferOffset;
            int []bufferNow = buffer;
            float putLeft = 0;
            float putRight = 0;

            // Each output sample is the dot product of the kernel with the kernelLength frames
            // starting at the window start, crossing into later blocks as needed.
            for (int m = 0; m < kernelLength; m++)
                {
                if (offsetNow >= data.length)
                    {
                    ++bufferNumNow;
                    bufferNow = bufferNumNow >= 0 ? (int [])history.get(bufferNumNow) : null;
                    offsetNow = 0;
                    }
                // Taps that fall in a block before the oldest stored one add nothing, which acts
                // as zero padding at the start of a run.
                if (bufferNumNow >= 0)
                    {
                    putLeft += bufferNow[offsetNow]*kernel[m];
                    if (multiplicity > 1)
                        {
                        putRight += bufferNow[offsetNow + 1]*kernel[m];
                        }
                    }
                offsetNow += multiplicity;
                }

            // Fade in over 0.05 seconds after the selection start and out before its end.
            if (outTime < selStartTime)
                {
                }
            else if (outTime < selStartTime + 0.05)
                {
                // For example, 0.02 seconds after the selection start aBlend is 0.4, giving 0.4 of
                // the filtered value plus 0.6 of the original sample.
                double aBlend = (outTime - selStartTime)/0.05;

                double inData = aBlend*putLeft;
                double oData = (1 - aBlend)*data[i];

                double theResult = oData + inData;
                // The blend is clamped to the int range before the cast, so an out-of-range sum
                // saturates rather than wraps.
                data[i] = (int)Math.min(Math.max(theResult, Integer.MIN_VALUE), Integer.MAX_VALUE);
                }

            else if (outTime < selEndTime - 0.05 || selEndTime < 0)
                {
                // A negative selEndTime means the selection has no end, so every sample after the
                // fade-in gets the full filtered value.
                data[i] = (int)Math.min(Math.max(putLeft, Integer.MIN_VALUE), Integer.MAX_VALUE);
                }
            else if (outTime < selEndTime)
                {
                // For example, with selEndTime 10.0 and outTime 9.99, aBlend is 0.2, leaving
                // mostly the original sample; samples at or past selEndTime keep their original
                // value.
                double aBlend = (selEndTime - outTime)/0.05;
                double inData = aBlend*putLeft;
                double oData = (1 - aBlend)*data[i];
                double theResult = oData + inData;
                data[i] = (int)Math.min(Math.max(theResult, Integer.MIN_VALUE), Integer.MAX_VALUE);
                }


            // The same for the second channel.

            if (multiplicity > 1)
                {
                // The time expression recomputes outTime, so the second channel fades at exactly
                // the same points as the first.
                if (hereTime + (double)i/multiplicity/sampleRate < selStartTime)
                    {
                    }
                else if (hereTime + (double)i/multiplicity/sampleRate < selStartTime + 0.05)
                    {
                    double aBlend = (hereTime + (double)i/multiplicity/sampleRate - selStartTime)/0.05;
                    double deData = aBlend*putRight;
                    double usData = (1 - aBlend)*data[i + 1];
                    double theResult = deData + usData;
                    data[i + 1] = (int)Math.min(Math.max(theResult, Integer.MIN_VALUE), Integer.MAX_VALUE);
                    }
                else if (hereTime + (double)i/multiplicity/sampleRate < selEndTime - 0.05
                       || selEndTime < 0)
                    {
                    data[i + 1] = (int)Math.min(Math.max(putRight, Integer.MIN_VALUE), Integer.MAX_VALUE);
                    }
                else if (hereTime + (double)i/multiplicity/sampleRate < selEndTime)
                    {
                    double aBlend = (selEndTime - hereTime - 
                            (double)i/multiplicity/sampleRate)/0.05;
                    double deData = aBlend*putRight;
                    double usData = (1 - aBlend)*data[i + 1];
                    double theResult = deData + usData;
                    data[i + 1] = (int)Math.min(Math.max(theResult, Integer.MIN_VALUE), Integer.MAX_VALUE);
                    }
                }

            // The window start moves one frame for each output frame, so consecutive outputs use
            // windows shifted by one frame.
            localBufferOffset += multiplicity;

            }
        return;
        }

    };
