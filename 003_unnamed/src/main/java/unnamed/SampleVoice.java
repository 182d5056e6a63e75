/*
 * Renders one note of a sampled instrument into an interleaved int array, reading sample bytes
 * from a RandomAccessFile through a 6144-byte window. flush turns the preset generator list into
 * envelope, LFO, vibrato and pan settings, reloads the first chunk of sample data and rewinds the
 * voice. readSamples then fills one output block per call: it steps the amplitude and modulation
 * envelopes frame by frame, resamples at a pitch-dependent rate with linear interpolation, and
 * follows loops. It also remembers where the next block should begin and calls restartAt when the
 * caller's time jumps; restartAt reloads the window and silently replays the voice up to the new
 * time. sampleFile, format, outputFormat, bounds, key and velocity are all read by these methods,
 * so they must be set before flush or readSamples runs.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

import javax.sound.sampled.AudioFormat;

public class SampleVoice extends AudioClip implements AudioSource {

    /**
     * Window onto the sample data. Every refill reads at most this many bytes and pads any
     * shortfall with silence, so the decoders below never see stale bytes from an earlier chunk.
     */
    private byte[] buffer = new byte[6144];
    /**
     * Fractional count of source frames played since the start of the sample. The end-of-sample
     * and loop tests read it, and it is not reset when the window is refilled.
     */
    private double samplePos = 0;
    /**
     * Fractional frame index into buffer. Each refill cuts it back to its fractional part, so it
     * always points into the current window while samplePos keeps counting.
     */
    private double loopPos = 0;
    RandomAccessFile sampleFile = null;
    public AudioFormat outputFormat = null;
    /**
     * File offset just past the last chunk read into buffer; the next sequential refill resumes
     * here.
     */
    private long filePos = 0;
    /**
     * The note number; it sets the playback pitch against bounds.rows and scales the decay times
     * in flush.
     */
    public int key = 0;
    public int channel = 0;
    /**
     * Sets the output gain as (velocity/127) squared, and scales the attack times in flush. Zero
     * silences the voice.
     */
    public int velocity = 0;
    /**
     * Connection list that flush reads into the settings below. regionGenerators is only printed.
     */
    GeneratorList presetGenerators = null;
    GeneratorList regionGenerators = null;
    /**
     * Seconds since the voice started, advanced by one output frame per step. All envelope and LFO
     * timings are compared against it.
     */
    private double time = 0;
    /**
     * Current amplitude envelope level, from 0 to 1. It is multiplied into every output sample.
     */
    private double volume = 1;
    /**
     * Envelope times are in seconds and levels run from 0 to 1. flush overwrites each field that a
     * matching generator supplies, and the rest keep their current values. frequency is the LFO
     * rate in Hz, shared by tremolo and vibrato. For modLFODepth and vibratoDepth a value of 1
     * means no modulation.
     */
    private double delay = 0,
            attack = 0,
            hold = 0,
            decay = 0,
            release = .1,
            sustain = 1,
            modLevel = 1,
            modStart = 0,
            modAttack = 0,
            modHold = 0,
            modDecay = 0,
            modRelease = .1,
            modSustain = 1,
            frequency = 5,
            modLFODepth = 1,
            modDelay = .01,
            vibratoDepth = 1,
            filterBias = 1,
            pan = 0;
    /**
     * Set by noteOff, by readSamples near the end of duration, and cleared by flush and restartAt.
     * finished becomes true when the envelope or the sample data runs out.
     */
    private boolean released = false;
    public boolean finished = false;
    /**
     * Value of time when the release began; the linear fade is measured from here.
     */
    private double releaseStart = 0;
    /**
     * Position and length of the note on the caller's timeline, in seconds. readSamples renders
     * nothing outside this span and forces a 0.2-second release just before its end.
     */
    public double startTime = 0;
    public double duration = .5;
    private boolean forceOff = false;
    /**
     * muted and exclusive each make readSamples return 0 without writing, unless forced is set.
     * isSoloed and isHidden expose forced and exclusive.
     */
    private boolean muted = false;
    private boolean forced = false;
    private boolean exclusive = false;
    /**
     * Returned by getFormatName and kept apart from the inherited name field that copyFrom copies.
     */
    private String name2 = null;
    /**
     * Timeline time at which the next block is expected to begin. A caller time more than 1 ms
     * away from it makes readSamples call restartAt.
     */
    private transient double noteStart = 0;
    /**
     * Cleared by flush, so the first block afterwards records its start time instead of triggering
     * a restart.
     */
    private transient boolean started = false;

    /**
     * Copies the fields that locate and describe the sample data from another clip. bounds is an
     * object reference, so both clips then share the same bounds instance.
     */
    public final void copyFrom(AudioClip clip)
    {
        this.start = clip.start;
        this.end = clip.end;
        this.length = clip.length;
        this.bounds = clip.bounds;
        this.format = clip.format;
        this.name = clip.name;
    }

    /**
     * Format of the rendered output, which sets the rate of time steps and the channel layout. The
     * sample data itself is decoded using format, as returned by getSourceFormat.
     */
    @Override
    public final AudioFormat getAudioFormat()
    {
        return outputFormat;
    }

    public final AudioFormat getSourceFormat()
    {
        return format;
    }

    @Override
    public final int getKey()
    {
        return key;
    }

    @Override
    public final void setKey(int i)
    {
        key = i;
    }

    @Override
    public final void setVelocity(int i)
    {
        velocity = i;
    }

    /**
     * Only the first call records releaseStart, so calling it again does not restart the fade. The
     * fade then runs for the number of seconds held in release.
     */
    public final void noteOff(boolean stopNow)
    {
        if (! released) releaseStart = time;
        released = true;
    }

    @Override
    public final String getFormatName()
    {
        return name2;
    }

    @Override
    public final void setName(String string)
    {
        name2 = string;
    }

    /**
     * Rewinds the voice and recomputes its parameters from the generator lists. It runs in this
     * order: reload the first chunk, reset positions, match each preset generator, apply the
     * velocity and key scaling, print the region generators, then clear the envelope state.
     */
    @Override
    public final void flush()
    {
        // With started false, the next readSamples call takes its startTime as the note's start
        // instead of comparing it with noteStart.
        started = false;
        try
        {
            // The byte offset held in end is where the sample data begins; the first min(length,
            // 6144) bytes are loaded from there.
            sampleFile.seek(this.end);
            int read = (int) Math.min(this.length, this.buffer.length);
            sampleFile.read(buffer, 0, read);
            filePos = sampleFile.getFilePointer();
            // 8-bit data is decoded as (b & 0xFF) - 128, so silence is the byte 0x80, which is
            // -128 as a Java byte. The wider formats are signed, so they pad with 0.
            if (format.getSampleSizeInBits() == 8) for (int i = read; i < buffer.length; i ++) buffer[i] = -128;
            else for (int i = read; i < buffer.length; i ++) buffer[i] = 0;
            samplePos = 0;
            loopPos = 0;
            delay = 0;
            // These local factors start at 1, so when no generator supplies one, the scaling steps
            // after the loop leave their field unchanged (1 raised to any power is 1).
            double attenuationFactor = 1;
            double pitch = 1;
            double decayFactor = 1;
            double modDecayFactor = 1;
            // connections are matched on destination, source, transform and control codes
            if (presetGenerators != null) for (int i = 0; i < presetGenerators.size(); i ++)
            {
                // Time-valued generators become seconds through 2^(scale / 1200 / 65536): a scale
                // of 0 gives 1 second, and 1200·65536 gives 2 seconds. The result is then clamped
                // to 0..40.
                Generator generator = presetGenerators.get(i);
                if ((generator.destination == 518) &&
                        ((generator.source == 0) || (generator.source == 4)) &&
                        (generator.transform == 0) &&
                        (generator.control == 0))
                {
                    // The scale 0x80000000 is taken to mean zero time rather than being converted
                    // through the power of two.
                    if (generator.scale == 0x80000000) this.attack = 0;
                    else this.attack = Math.pow(2, generator.scale / 1200. / 65536.);
                    this.attack = Math.min(Math.max(this.attack, 0), 40);
                }
                else if ((generator.destination == 518) &&
                        (generator.source == 2) &&
                        (generator.transform == 0) &&
                        (generator.control == 0))
                {
                    // This factor is applied after the loop, raised to velocity/128, to scale
                    // attack.
                    attenuationFactor = Math.pow(2, generator.scale / 1200. / 65536.);
                    attenuationFactor = Math.min(Math.max(attenuationFactor, 0), 32);
                }
                else if ((generator.destination == 519) &&
                        ((generator.source == 0) || (generator.source == 4)) &&
                        (generator.transform == 0) &&
                        (generator.control == 0))
                {
                    if (generator.scale == 0x80000000) this.decay = 0;
                    else this.decay = Math.pow(2, generator.scale / 1200. / 65536.);
                    this.decay = Math.min(Math.max(this.decay, 0), 40);
                }
                else if ((generator.destination == 519) &&
                        (generator.source == 3) &&
                        (generator.transform == 0) &&
                        (generator.control == 0))
                {
                    // This factor is applied after the loop, raised to key/128, to scale decay.
                    decayFactor = Math.pow(2, generator.scale / 1200. / 65536.);
                    decayFactor = Math.min(Math.max(decayFactor, 0), 32);
                }
                else if (generator.destination == 520) {;}
                else if (generator.destination == 521 &&
                        ((generator.source == 0) || (generator.source == 4)) &&
                        (generator.transform == 0) &&
                        (generator.control == 0))
                {
                    if (generator.scale == 0x80000000) this.release = 0;
                    else this.release = Math.pow(2, generator.scale / 1200. / 65536.);
                    this.release = Math.min(Math.max(this.release, 0), 40);
                }
                else if (generator.destination == 522 &&
                        ((generator.source == 0) || (generator.source == 4)) &&
                        (generator.transform == 0) &&
                        (generator.control == 0))
                {
                    // Level-valued generators divide the scale by 65536 and by 1000, so a scale of
                    // 500·65536 gives a sustain of 0.5. The result is clamped to 0..1.
                    this.sustain = generator.scale / 65536. / 1000;
                    this.sustain = Math.min(Math.max(this.sustain, 0), 1);
                }
                else if (generator.destination == 778 &&
                        ((generator.source == 0) || (generator.source == 5)) &&
                        (generator.transform == 0) &&
                        (generator.control == 0))
                {
                    if (generator.scale == 0x80000000) this.modAttack = 0;
                    else this.modAttack = Math.pow(2, generator.scale / 1200. / 65536.);
                    this.modAttack = Math.min(Math.max(this.modAttack, 0), 40);
                }
                else if (generator.destination == 778 &&
                        (generator.source == 2) &&
                        (generator.transform == 0) &&
                        (generator.control == 0))
                {
                    // Despite its local name, this factor only scales modAttack by velocity after
                    // the loop; it does not touch the playback rate.
                    pitch = Math.pow(2, generator.scale / 1200. / 65536.);
                    pitch = Math.min(Math.max(pitch, 0), 32);
                }
                else if (generator.destination == 779 &&
                        ((generator.source == 0) || (generator.source == 5)) &&
                        (generator.transform == 0) &&
                        (generator.control == 0))
                {
                    if (generator.scale == 0x80000000) this.modDecay = 0;
                    else this.modDecay = Math.pow(2, generator.scale / 1200. / 65536.);
                    this.modDecay = Math.min(Math.max(this.modDecay, 0), 40);
                }
                else if (generator.destination == 779 &&
                        (generator.source == 3) &&
                        (generator.transform == 0) &&
                        (generator.control == 0))
                {
                    modDecayFactor = Math.pow(2, generator.scale / 1200. / 65536.);
                    modDecayFactor = Math.min(Math.max(modDecayFactor, 0), 32);
                }
                else if (generator.destination == 780) {;}
                else if (generator.destination == 781 &&
                        ((generator.source == 0) || (generator.source == 5)) &&
                        (generator.transform == 0) &&
                        (generator.control == 0))
                {
                    if (generator.scale == 0x80000000) this.modRelease = 0;
                    else this.modRelease = Math.pow(2, generator.scale / 1200. / 65536.);
                    this.modRelease = Math.min(Math.max(this.modRelease, 0), 40);
                }
                else if (generator.destination == 782 &&
                        ((generator.source == 0) || (generator.source == 5)) &&
                        (generator.transform == 0) &&
                        (generator.control == 0))
                {
                    this.modSustain = generator.scale / 65536. / 1000;
                    this.modSustain = Math.min(Math.max(this.modSustain, 0), 1);
                }
                else if (generator.destination == 1 &&
                        (generator.source == 1) &&
                        (generator.control == 0) &&
                        (generator.transform == 0))
                {
                    // The depth is 10^(scale / 65536 / 200), so a scale of 200·65536 would give
                    // 10. It is capped at 10^0.6, about 3.98, which keeps the tremolo swing
                    // bounded.
                    this.modLFODepth = Math.pow(10.0, generator.scale / 65536.0F / 200.0F);
                    this.modLFODepth = Math.min(Math.max(this.modLFODepth, 0), Math.pow(10, .6));
                }
                else if (generator.destination == 260 &&
                        (generator.source == 0) &&
                        (generator.control == 0) &&
                        (generator.transform == 0))
                {
                    // The scale, divided by 65536, is treated as a pitch in cents relative to 440
                    // Hz at 6900. A value of 6900 gives 440 Hz, which is then clamped to 20. A
                    // value of -300 gives 440/64, about 6.9 Hz.
                    this.frequency = Math.pow(2, ((generator.scale / 65536.0F) - 6900.0F) / 1200.0F) * 440;
                    this.frequency = Math.min(Math.max(this.frequency, .1F), 20);
                }
                else if (generator.destination == 261 &&
                        (generator.source == 0) &&
                        (generator.control == 0) &&
                        (generator.transform == 0))
                {
                    if (generator.scale == 0x80000000) this.modDelay = 0;
                    else this.modDelay = Math.pow(2, generator.scale / 1200. / 65536.);
                    // The lower bound of 0.01 s keeps even a zero or 0x80000000 scale from
                    // starting the LFO at time zero.
                    this.modDelay = Math.min(Math.max(this.modDelay, .01F), 10);
                }
                else if (generator.destination == 2 &&
                        (generator.source == 0) &&
                        (generator.transform == 0) &&
                        (generator.control == 0)) {;}
                else if (generator.destination == 3 &&
                        (generator.source == 1) &&
                        (generator.transform == 0) &&
                        (generator.control == 0))
                {
                    // The depth is 2^(scale / 65536 / 1200), so one octave of scale (1200·65536)
                    // reaches the upper bound of 2. The range is 0.5 to 2.
                    this.vibratoDepth = Math.pow(2, generator.scale / 65536.0 / 1200.0);
                    this.vibratoDepth = Math.min(Math.max(this.vibratoDepth, .5), 2);
                }
                else if (generator.destination == 3 &&
                        (generator.source == 1) &&
                        (generator.transform == 0) &&
                        (generator.control == 129)) {;}
                else if (generator.destination == 3 &&
                        (generator.source == 5) &&
                        (generator.transform == 0) &&
                        (generator.control == 0))
                {
                    // filterBias is later raised to a power that depends on the modulation
                    // envelope, and the result multiplies the playback rate. The range is 0.5 to
                    // 2.
                    this.filterBias = Math.pow(2, generator.scale / 65536.0 / 1200.0);
                    this.filterBias = Math.min(Math.max(this.filterBias, .5), 2);
                }
                else if (generator.destination == 4 &&
                        (generator.source == 0) &&
                        (generator.transform == 0) &&
                        (generator.control == 0))
                {
                    // The scale divided by 65536 and by 1000 gives the pan, clamped to -0.5..0.5.
                    // readSamples turns it into left and right gains.
                    this.pan = generator.scale / 65536. / 1000;
                    this.pan = Math.min(Math.max(this.pan, -.5), .5);
                }
                else
                {
                    // A connection matching no branch is printed and otherwise ignored. The
                    // branches with empty bodies accept their codes silently.
                    System.out.println("New connection: " +
                            "Source = " + generator.source + ", " +
                            "Destination = " + generator.destination + ", " +
                            "Scale = " + generator.scale + ", " +
                            "Transform = " + generator.transform + ", " +
                            "Control = " + generator.control);
                }
            }
            // Velocity scaling: with attenuationFactor 2 and velocity 64, attack is multiplied by
            // 2^0.5, about 1.41. These steps act on the current field values. A field that no
            // generator set during this call keeps whatever earlier calls left in it, and is
            // multiplied again.
            this.attack *= Math.pow(attenuationFactor, this.velocity / 128.0F);
            this.modAttack *= Math.pow(pitch, this.velocity / 128.0F);
            // A higher sustain shortens the decay: sustain 0.5 halves it. Sustain 1 makes it zero,
            // so the envelope moves straight from attack to the sustain level.
            this.decay *= (1 - this.sustain);
            this.modDecay *= (1 - this.modSustain);
            // Key scaling: with decayFactor 2 and key 64, decay is multiplied by about 1.41. The
            // factors were applied to decay and modDecay after the sustain shortening above.
            this.decay *= Math.pow(decayFactor, this.key / 128.0F);
            this.modDecay *= Math.pow(modDecayFactor, this.key / 128.0F);
            if (regionGenerators != null) for (int i = 0; i < regionGenerators.size(); i ++)
            {
                Generator generator = regionGenerators.get(i);
                // Region generators are only printed; none of them change the voice.
                System.out.println("New region connection: " +
                        "Source = " + generator.source + ", " +
                        "Destination = " + generator.destination + ", " +
                        "Scale = " + generator.scale + ", " +
                        "Transform = " + generator.transform + ", " +
                        "Control = " + generator.control);
            }
            // The envelope starts from silence at time 0. delay was already cleared above.
            time = 0;
            volume = 0;
            released = false;
            finished = false;
            return;
        }
        catch (IOException e)
        {
            // If a read fails, a message and the exception are printed and the method returns. The
            // generator pass and the resets that follow are skipped, but started has already been
            // cleared.
            System.out.println(new EncodedString(new long[]{-5087907747828980468L, 3028109165584860488L, -4694355487045601710L,
                    1635768011163873789L, -4940311965137880509L, -4132283505448283447L}).toString() + e);
            return;
        }
    }

    /**
     * Mixes the part of the block [startTime, startTime + duration) that overlaps the note into
     * in, as interleaved frames scaled to the full int range. It returns 0 without touching in
     * when the voice is silent for this block, 1 after writing the whole block, and -1 on a read
     * failure.
     */
    @Override
    public final int readSamples(int[] in, double startTime, double duration, float offset, float velocityOffset)
    {
        if (muted && !forced) return 0;
        if (exclusive && !forced) return 0;
        if (startTime > this.startTime + this.duration) return 0;
        // In a block that begins within 0.2 s of the note's end, the voice is marked released
        // before rendering starts.
        if (startTime > (this.startTime + this.duration - .2F)) this.released = true;
        if (startTime + duration <= this.startTime) return 0;
        // A voice that finished after its release is rewound through flush, which also recomputes
        // its generator settings, so it can sound again.
        if (this.finished && this.released) flush();

        int start = 0;
        int limit = in.length;

        // When the note starts inside this block, output begins part way in. For example, 0.01 s
        // at 44100 Hz stereo gives index 882. The while loop rounds down to a frame boundary so
        // that left and right samples stay paired.
        if (startTime < this.startTime)
        {
            int index = (int)((this.startTime - startTime) * this.outputFormat.getSampleRate() * this.outputFormat.getChannels());
            while (index % this.outputFormat.getChannels() != 0) index --;
            start = Math.max(index, 0);
        }

        // The first block after a flush fixes the reference time. Each later block must begin
        // where the previous one ended, or the voice is re-synchronised through restartAt.
        if (! started)
        {
            noteStart = startTime;
            started = true;
        }
        else if (Math.abs(startTime - noteStart) > .001) restartAt(startTime);

        // Advances the expected start by the block length. A block of 2048 ints in stereo at 44100
        // Hz is 1024 frames, or about 0.0232 s.
        noteStart += (double) (in.length / this.outputFormat.getChannels()) / this.outputFormat.getSampleRate();

        try
        {
            // bounds.columns adds a fine tuning in 1/65536 cents. With columns 0 the factor is 1.
            double tuningFactor = Math.pow(2, bounds.columns / 65536.0 / 1200.0);
            // Semitone offset from bounds.rows. With key 72 and rows 60 the factor is 2. If the
            // source is 22050 Hz and the output 44100 Hz, the source rate ratio is 0.5, which
            // makes rate2 equal to 1.
            double pitchFactor = Math.pow(2, ((double) key - bounds.rows) / 12.);
            double rate2 = (tuningFactor * pitchFactor) *
                    (format.getSampleRate() / outputFormat.getSampleRate());
            // The gain is 10^(bounds.duration / 65536 / 200) times (velocity/127)^2. Velocity 127
            // leaves the first factor unchanged, velocity 64 multiplies it by about 0.254, and
            // velocity 0 gives silence.
            double velocityFactor = Math.pow(10.0, bounds.duration / 65536.0 / 200.0);
            double dB = velocityFactor;
            if (velocity == 0) dB = 0;
            else dB *= Math.pow(127.0 / velocity, -2);
            double left = 1;
            double right = 1;
            if (outputFormat.getChannels() > 1)
            {
                // Equal-power pan: a pan of 0 gives both sides about 0.707, and -0.5 gives left 1
                // and right 0. For mono output both gains stay at 1.
                left = Math.cos(Math.PI / 2 * (pan + .5));
                right = Math.sin(Math.PI / 2 * (pan + .5));
            }
            // Bytes per source frame. For example, 16-bit stereo gives 4. Every byte offset into
            // buffer is a multiple of this.
            int fLength = (format.getSampleSizeInBits() * format.getChannels()) / 8;
            // Clearing the whole block first keeps silent the frames before the note starts and
            // those after the sample ends.
            for (int i = 0; i < in.length; i ++) in[i] = 0;
            // One iteration per output frame: i indexes the frame's first channel, and i + 1 its
            // second.
            for (int i = start; i < limit; i += outputFormat.getChannels())
            {
                time += 1.0 / outputFormat.getSampleRate();
                // Releases automatically 0.205 s before duration ends, with a fixed 0.2 s fade,
                // unless a release has already begun.
                if (time > this.duration - .205F && ! this.released)
                {
                    this.released = true;
                    this.releaseStart = time;
                    this.release = .2F;
                }
                // Once finished, both envelopes are held at zero for the rest of the block.
                if (this.finished)
                {
                    this.volume = 0;
                    this.modLevel = 0;
                }
                else if (this.released)
                {
                    // Linear fade capped at the current level. With release 0.2 and 0.1 s gone
                    // since releaseStart, the cap is 0.5. Taking the minimum means the fade never
                    // raises the level, and reaching zero finishes the voice.
                    volume = Math.min(volume, 1 - (time - releaseStart) / this.release);
                    volume = Math.max(volume, 0);
                    if (volume <= 0) this.finished = true;
                    modLevel = Math.min(modLevel, 1 - (time - releaseStart) / this.modRelease);
                    modLevel = Math.max(modLevel, 0);
                }
                else
                {
                    // Amplitude envelope stages: silence until delay, a linear rise over attack,
                    // level 1 through hold, a fall through decay, then the sustain level.
                    if (time < this.delay) volume = 0;
                    else if (time < this.delay + this.attack)
                    {
                        volume = (time - this.delay) / this.attack;
                        volume = Math.min(volume, 1);
                    }
                    else if (time < this.delay + this.attack + this.hold) volume = 1;
                    else if (time < this.delay + this.attack + this.hold + this.decay)
                    {
                        // The fall is measured from the end of the attack: with decay 2, one
                        // second after the attack the level is 0.5. It never drops below sustain
                        // while the note is held.
                        volume = 1 - ((time - this.delay - this.attack) / this.decay);
                        volume = Math.max(volume, 0);
                        if (volume < this.sustain && ! this.released) volume = this.sustain;
                    }
                    else
                    {
                        // With sustain 0 the voice finishes as soon as the decay stage is over.
                        volume = sustain;
                        if (volume <= 0) this.finished = true;
                    }

                    // The modulation envelope follows the same stages, starting at modStart. Its
                    // rise is time / modAttack, so with modStart 0 it reaches 1 when modAttack
                    // seconds have passed.
                    if (time < this.modStart) modLevel = 0;
                    else if (time < this.modStart + this.modAttack)
                    {
                        modLevel = time / this.modAttack;
                        modLevel = Math.min(modLevel, 1);
                    }
                    else if (time < this.modStart + this.modAttack + this.modHold) modLevel = 1;
                    else if (time < this.modStart + this.modAttack + this.modHold + this.modDecay)
                    {
                        modLevel = 1 - ((time - this.modAttack) / this.modDecay);
                        modLevel = Math.max(modLevel, 0);
                        if (modLevel < this.modSustain && ! this.released) modLevel = this.modSustain;
                    }
                    else modLevel = this.modSustain;
                }

                double tremoloFactor;
                // Tremolo stays at 1 until modDelay, then swings sinusoidally at frequency around
                // 1 by modLFODepth - 1. A depth of 1 gives a constant 1.
                if (time < this.modDelay) tremoloFactor = 1;
                else tremoloFactor = (1 + (this.modLFODepth - 1) * Math.sin(2 * Math.PI * (time - this.modDelay) * this.frequency));

                double vibratoFactor;
                // Vibrato uses the same timing and phase as tremolo, but scales the playback rate.
                // A depth of 2 makes the rate swing between 0 and twice rate2.
                if (time < this.modDelay) vibratoFactor = 1;
                else vibratoFactor = (1 + (this.vibratoDepth - 1) * Math.sin(2 * Math.PI * (time - this.modDelay) * this.frequency));

                double rate = rate2 * vibratoFactor;

                // The rate is scaled by filterBias^(-(20·log10(modLevel) + 96) / 96). At modLevel
                // 1 the exponent is -1, so a filterBias of 2 halves the rate. The step is skipped
                // at 0 because log(0) is -infinity.
                if (modLevel > 0)
                {
                    double centibels = 20 * Math.log(modLevel) / Math.log(10);
                    rate *= Math.pow(this.filterBias, (centibels + 96) / -96.);
                }

                // A sample without a loop ends once the bytes played reach length. The frame stays
                // silent and the voice is marked finished.
                if (this.bounds.span == null && (samplePos * fLength) >= length)
                {
                    in[i] = 0;
                    if (outputFormat.getChannels() > 1) in[i + 1] = 0;
                    this.finished = true;
                }
                else
                {
                    if (this.bounds.span != null) //if looping
                    {
                        // Jumps back by endTick frames whenever playback passes startTick +
                        // endTick. After release it keeps looping only while the fade time left
                        // exceeds the value computed from the data after the loop; once it does
                        // not, playback runs on past the loop end.
                        while (samplePos >= bounds.span.startTick + bounds.span.endTick &&
                                (!released || release - (time - releaseStart) > (length - bounds.span.startTick - bounds.span.endTick) * fLength / format.getSampleRate()))
                        {
                            samplePos -= (double) this.bounds.span.endTick;
                            loopPos -= (double) this.bounds.span.endTick;
                        }

                        // A negative loopPos means the jump landed before the current window, so
                        // the window is reloaded from the loop start. Keeping the fraction and
                        // adding 1 places the position inside the new window: for example, -2.3
                        // becomes -0.3 and then 0.7.
                        if (loopPos < 0)
                        {
                            sampleFile.seek(this.end + this.bounds.span.startTick * fLength);
                            int read = (int) Math.min(this.length - this.bounds.span.startTick * fLength, this.buffer.length);
                            sampleFile.read(buffer, 0, read);
                            filePos = sampleFile.getFilePointer();
                            if (format.getSampleSizeInBits() == 8) for (int i2 = read; i2 < buffer.length; i2 ++) buffer[i2] = -128;
                            else for (int i2 = read; i2 < buffer.length; i2 ++) buffer[i2] = 0;
                            loopPos -= (double) (int) loopPos;
                            loopPos += 1;
                        }
                    }

                    // Once released, the voice finishes when the window position passes length.
                    if (released && ((int)loopPos * fLength) > length)
                    {
                        finished = true;
                        volume = 0;
                    }

                    // Sequential refill from filePos when the current frame lies beyond the
                    // window. It reads min(bytes left, 6144) bytes and keeps only the fractional
                    // part of loopPos.
                    if (((int)loopPos * fLength) >= buffer.length)
                    {
                        sampleFile.seek(filePos);
                        int read = (int) Math.min(length - (filePos - this.end), this.buffer.length);
                        sampleFile.read(buffer, 0, read);
                        filePos = sampleFile.getFilePointer();
                        if (format.getSampleSizeInBits() == 8) for (int i2 = read; i2 < buffer.length; i2 ++) buffer[i2] = -128;
                        else for (int i2 = read; i2 < buffer.length; i2 ++) buffer[i2] = 0;
                        loopPos -= (double) (int) loopPos;
                    }

                    // pos is the byte offset of the current frame. pos2 moves to the next frame
                    // only when loopPos has a fractional part, since only then is there anything
                    // to interpolate.
                    int pos = (int) loopPos * fLength;
                    int pos2 = pos;
                    if (pos < loopPos * fLength) pos2 += fLength;

                    // Keeps the unredirected offset, so the interpolation denominator below stays
                    // fLength even if pos2 is moved to the start of the buffer.
                    int original = pos2;

                    // The next frame lies past the window. Its bytes are borrowed into buffer[0],
                    // from the following chunk or from the loop start, and the file is sought back
                    // to filePos so the next refill still resumes there. Otherwise there is no
                    // next frame and interpolation is skipped.
                    if (pos2 >= buffer.length)
                    {
                        if (((filePos - this.end) < length))
                        {
                            sampleFile.read(buffer, 0, fLength);
                            sampleFile.seek(filePos);
                            pos2 = 0;
                        }
                        else if (this.bounds.span != null && ! released)
                        {
                            sampleFile.seek(this.end + this.bounds.span.startTick * fLength);
                            sampleFile.read(buffer, 0, fLength);
                            sampleFile.seek(filePos);
                            pos2 = 0;
                        }
                        else pos2 = pos;
                    }

                    // Clamping to 0 keeps a negative position from indexing before the buffer.
                    int index = Math.max(pos, 0);
                    int index2 = Math.max(pos2, 0);

                    double val1 = 0;
                    if (this.format.getSampleSizeInBits() == 8)
                    {
                        val1 = (buffer[index] & 0xFF) - 128;
                        // Linear interpolation toward the next frame. With loopPos 10.25 and
                        // fLength 4, index is 40, loopPos·fLength is 41 and original is 44, so the
                        // weight is 0.25.
                        if (index != index2) val1 += (((buffer[index2] & 0xFF) - 128 - val1) *
                                (this.loopPos * fLength - index) / (original - index));
                        // Applies gain, envelope, tremolo and the left pan, clamps to the format's
                        // own range, then stretches the result to the full int range.
                        val1 = Math.min(Math.max(val1 * (dB * volume * tremoloFactor * left), -128), 127);
                        val1 = val1 / 127.0 * Integer.MAX_VALUE;
                    }
                    else if (this.format.getSampleSizeInBits() == 16)
                    {
                        // 16-bit samples are little-endian; the short cast restores the sign.
                        val1 = ((short)(((buffer[index + 1] & 0xFF) << 8) + (buffer[index] & 0xFF)));
                        if (index != index2) val1 += (((short)(((buffer[index2 + 1] & 0xFF) << 8) + (buffer[index2] & 0xFF)) - val1) *
                                (this.loopPos * fLength - index) / (original - index));
                        val1 = Math.min(Math.max(val1 * (dB * volume * tremoloFactor * left), -32768), 32767);
                        val1 = val1 / 32767.0 * Integer.MAX_VALUE;
                    }
                    else if (this.format.getSampleSizeInBits() == 24)
                    {
                        // The three little-endian bytes are shifted into the top of an int, and >>
                        // 8 sign-extends them. For example, the bytes 00 00 80 become 0x80000000,
                        // which gives -8388608.
                        val1 = (((buffer[index + 2] & 0xFF) << 24) + ((buffer[index + 1] & 0xFF) << 16) + ((buffer[index] & 0xFF) << 8)) >> 8;
                        if (index != index2) val1 += (((((buffer[index2 + 2] & 0xFF) << 24) + ((buffer[index2 + 1] & 0xFF) << 16) + ((buffer[index2] & 0xFF) << 8)) >> 8) - val1) *
                                (this.loopPos * fLength - index) / (original - index);
                        val1 = Math.min(Math.max(val1 * (dB * volume * tremoloFactor * left), -8388607), 8388607);
                        val1 = val1 / 8388607.0 * Integer.MAX_VALUE;
                    }
                    else if (this.format.getSampleSizeInBits() == 32)
                    {
                        // 32-bit samples are read as little-endian IEEE floats, clamped to -1..1
                        // after gain.
                        val1 = Float.intBitsToFloat(((buffer[index + 3] & 0xFF) << 24) + ((buffer[index + 2] & 0xFF) << 16) + ((buffer[index + 1] & 0xFF) << 8) + (buffer[index] & 0xFF));
                        if (index != index2) val1 += ((Float.intBitsToFloat(((buffer[index2 + 3] & 0xFF) << 24) + ((buffer[index2 + 2] & 0xFF) << 16) + ((buffer[index2 + 1] & 0xFF) << 8) + (buffer[index2] & 0xFF)) - val1) *
                                (this.loopPos * fLength - index) / (original - index));
                        val1 = Math.min(Math.max(val1 * (dB * volume * tremoloFactor * left), -1), 1);
                        val1 = val1 * Integer.MAX_VALUE;
                    }

                    in[i] = (int)(val1);

                    // a mono sample feeds both output channels
                    double val2 = val1;
                    // For stereo sources the right sample is the frame's second channel, found one
                    // sample width further on: 1, 2, 3 or 4 bytes for 8, 16, 24 or 32 bits.
                    if (this.format.getChannels() > 1)
                    {
                        if (this.format.getSampleSizeInBits() == 8)
                        {
                            val2 = (buffer[index + 1] & 0xFF) - 128;
                            if (index != index2) val2 += (((buffer[index2 + 1] & 0xFF) - 128 - val2) *
                                (this.loopPos * fLength - index) / (original - index));
                            val2 = Math.min(Math.max(val2 * (dB * volume * tremoloFactor * right), -128), 127);
                            val2 = val2 / 127.0 * Integer.MAX_VALUE;
                        }
                        else if (this.format.getSampleSizeInBits() == 16)
                        {
                            val2 = ((short)(((buffer[index + 3] & 0xFF) << 8) + (buffer[index + 2] & 0xFF)));
                            if (index != index2) val2 += (((short)(((buffer[index2 + 3] & 0xFF) << 8) + (buffer[index2 + 2] & 0xFF)) - val2) *
                                (this.loopPos * fLength - index) / (original - index));
                            val2 = Math.min(Math.max(val2 * (dB * volume * tremoloFactor * right), -32768), 32767);
                            val2 = val2 / 32767.0 * Integer.MAX_VALUE;
                        }
                        else if (this.format.getSampleSizeInBits() == 24)
                        {
                            val2 = (((buffer[index + 5] & 0xFF) << 24) + ((buffer[index + 4] & 0xFF) << 16) + ((buffer[index + 3] & 0xFF) << 8)) >> 8;
                            if (index != index2) val2 += (((((buffer[index2 + 5] & 0xFF) << 24) + ((buffer[index2 + 4] & 0xFF) << 16) + ((buffer[index2 + 3] & 0xFF) << 8)) >> 8) - val2) *
                                (this.loopPos * fLength - index) / (original - index);
                            val2 = Math.min(Math.max(val2 * (dB * volume * tremoloFactor * right), -8388607), 8388607);
                            val2 = val2 / 8388607.0 * Integer.MAX_VALUE;
                        }
                        else if (this.format.getSampleSizeInBits() == 32)
                        {
                            val2 = Float.intBitsToFloat(((buffer[index + 7] & 0xFF) << 24) + ((buffer[index + 6] & 0xFF) << 16) + ((buffer[index + 5] & 0xFF) << 8) + (buffer[index + 4] & 0xFF));
                            if (index != index2) val2 += ((Float.intBitsToFloat(((buffer[index2 + 7] & 0xFF) << 24) + ((buffer[index2 + 6] & 0xFF) << 16) + ((buffer[index2 + 5] & 0xFF) << 8) + (buffer[index2 + 4] & 0xFF)) - val2) *
                                (this.loopPos * fLength - index) / (original - index));
                            val2 = Math.min(Math.max(val2 * (dB * volume * tremoloFactor * right), -1), 1);
                            val2 = val2 * Integer.MAX_VALUE;
                        }
                    }

                    // For mono output only the left value is written.
                    if (outputFormat.getChannels() > 1) in[i + 1] = (int)(val2);
                }

                // Both positions advance by the rate: samplePos across the whole sample, loopPos
                // within the current window.
                samplePos += rate;
                loopPos += rate;
            }
            return 1;
        }
        catch (IOException e)
        {
            // On a read failure, a message and the exception are printed and -1 is returned. in
            // may already hold part of the block.
            System.out.println(new EncodedString(new long[]{-1348560806392012695L, -2259773485593083297L, -7540630696237184972L,
                    -6308383867026927288L, -1440204708528515894L, -3883527125634729568L}).toString() + e);
            return -1;
        }
    }

    /**
     * This start time is compared against each block's startTime in readSamples.
     */
    @Override
    public final double getStartTime()
    {
        return startTime;
    }

    @Override
    public final void setStartTime(double startTime)
    {
        this.startTime = startTime;
    }

    @Override
    public final boolean isMuted()
    {
        return muted;
    }

    @Override
    public final void setMuted(boolean state)
    {
        muted = state;
    }

    /**
     * forced is the solo flag: it overrides both muted and exclusive in readSamples.
     */
    @Override
    public final boolean isSoloed()
    {
        return forced;
    }

    @Override
    public final void setSoloed(boolean state)
    {
        forced = state;
    }

    @Override
    public final boolean isHidden()
    {
        return exclusive;
    }

    @Override
    public final void setHidden(boolean state)
    {
        exclusive = state;
    }

    @Override
    public final void setArmed(boolean state)
    {
    }

    @Override
    public final double getEndTime()
    {
        return 0;
    }

    @Override
    public final double getSliceStart()
    {
        return 0;
    }

    @Override
    public final double getSliceLength()
    {
        return 0;
    }

    @Override
    public void close()
    {
    }

    @Override
    public final int getBufferSize()
    {
        return 0;
    }

    /**
     * The duration decides when readSamples stops rendering and when it forces the release.
     */
    @Override
    public final double getClipDuration()
    {
        return duration;
    }

    @Override
    public final void setClipDuration(double duration)
    {
        this.duration = duration;
    }

    @Override
    public final int getVelocity()
    {
        return velocity;
    }

    @Override
    public final void setSliceStart(double sliceStart, boolean keepInPlace)
    {
    }

    @Override
    public final void setSliceLength(double sliceLength)
    {
    }

    /**
     * Re-synchronises the voice to startTime seconds past its start. It reloads the first chunk
     * and resets the positions and envelope state, keeping the parameters set by flush. It then
     * steps through the frames up to that time exactly as readSamples would, writing no output. It
     * returns false if a read fails in either phase.
     */
    private boolean restartAt(double startTime)
    {
        try
        {
            sampleFile.seek(this.end);
            int read = (int) Math.min(this.length, this.buffer.length);
            sampleFile.read(buffer, 0, read);
            filePos = sampleFile.getFilePointer();
            if (format.getSampleSizeInBits() == 8) for (int i = read; i < buffer.length; i ++) buffer[i] = -128;
            else for (int i = read; i < buffer.length; i ++) buffer[i] = 0;
            samplePos = 0;
            loopPos = 0;
            time = 0;
            volume = 0;
            released = false;
            finished = false;
            // The envelope delay becomes the note's own startTime field, so the amplitude rise
            // starts that many seconds after time zero.
            delay = this.startTime;
        }
        catch (IOException e)
        {
            System.out.println(new EncodedString(new long[]{-5087907747828980468L, 3028109165584860488L, -4694355487045601710L,
                    1635768011163873789L, -4940311965137880509L, -4132283505448283447L}).toString() + e);
            return false;
        }

        try
        {
            // The per-block constants are computed as in readSamples, so the stepping below
            // follows the same path.
            double tuningFactor = Math.pow(2, bounds.columns / 65536.0 / 1200.0);
            double pitchFactor = Math.pow(2, ((double) key - bounds.rows) / 12.);
            double rate2 = (tuningFactor * pitchFactor) *
                    (format.getSampleRate() / outputFormat.getSampleRate());
            double velocityFactor = Math.pow(10.0, bounds.duration / 65536.0 / 200.0);
            double dB = velocityFactor;
            if (velocity == 0) dB = 0;
            else dB *= Math.pow(127.0 / velocity, -2);
            double left = 1;
            double right = 1;
            if (outputFormat.getChannels() > 1)
            {
                left = Math.cos(Math.PI / 2 * (pan + .5));
                right = Math.sin(Math.PI / 2 * (pan + .5));
            }
            int fLength = (this.format.getSampleSizeInBits() * this.format.getChannels()) / 8;
            // Runs one step per output frame until i / sampleRate reaches startTime. For 0.5 s at
            // 44100 Hz that is 22050 steps.
            int i = 0;
            // runs the voice silently up to the requested time
            for (; (double) i / this.outputFormat.getSampleRate() < startTime; i ++)
            {
                // Advances time, both envelopes, both positions and the window just as readSamples
                // does, so the block after this call continues seamlessly.
                time += 1.0 / outputFormat.getSampleRate();
                if (this.finished)
                {
                    this.volume = 0;
                    this.modLevel = 0;
                }
                else if (this.released)
                {
                    volume = Math.min(volume, 1 - (time - releaseStart) / this.release);
                    volume = Math.max(volume, 0);
                    if (volume <= 0) this.finished = true;
                    modLevel = Math.min(modLevel, 1 - (time - releaseStart) / this.modRelease);
                    modLevel = Math.max(modLevel, 0);
                }
                else
                {
                    if (time < this.delay) volume = 0;
                    else if (time < this.delay + this.attack)
                    {
                        volume = (time - this.delay) / this.attack;
                        volume = Math.min(volume, 1);
                    }
                    else if (time < this.delay + this.attack + this.hold) volume = 1;
                    else if (time < this.delay + this.attack + this.hold + this.decay)
                    {
                        volume = 1 - ((time - this.delay - this.attack) / this.decay);
                        volume = Math.max(volume, 0);
                        if (volume < this.sustain && ! this.released) volume = this.sustain;
                    }
                    else
                    {
                        volume = sustain;
                        if (volume <= 0) this.finished = true;
                    }

                    if (time < this.modStart) modLevel = 0;
                    else if (time < this.modStart + this.modAttack)
                    {
                        modLevel = time / this.modAttack;
                        modLevel = Math.min(modLevel, 1);
                    }
                    else if (time < this.modStart + this.modAttack + this.modHold) modLevel = 1;
                    else if (time < this.modStart + this.modAttack + this.modHold + this.modDecay)
                    {
                        modLevel = 1 - ((time - this.modAttack) / this.modDecay);
                        modLevel = Math.max(modLevel, 0);
                        if (modLevel < this.modSustain && ! this.released) modLevel = this.modSustain;
                    }
                    else modLevel = this.modSustain;
                }

                double tremoloFactor;
                if (time < this.modDelay) tremoloFactor = 1;
                else tremoloFactor = (1 + (this.modLFODepth - 1) * Math.sin(2 * Math.PI * (time - this.modDelay) * this.frequency));

                double vibratoFactor;
                if (time < this.modDelay) vibratoFactor = 1;
                else vibratoFactor = (1 + (this.vibratoDepth - 1) * Math.sin(2 * Math.PI * (time - this.modDelay) * this.frequency));

                double rate = rate2 * vibratoFactor;

                if (modLevel > 0)
                {
                    double centibels = 20 * Math.log(modLevel) / Math.log(10);
                    rate *= Math.pow(this.filterBias, (centibels + 96) / -96.);
                }

                // With no loop, running out of data only marks the voice finished, because nothing
                // is written here.
                if (this.bounds.span == null && (samplePos * fLength) >= length)
                {
                    this.finished = true;
                }
                else
                {
                    if (this.bounds.span != null) //if looping
                    {
                        while (samplePos >= bounds.span.startTick + bounds.span.endTick &&
                                (!released || release - (time - releaseStart) > (length - bounds.span.startTick - bounds.span.endTick) * fLength / format.getSampleRate()))
                        {
                            samplePos -= (double) this.bounds.span.endTick;
                            loopPos -= (double) this.bounds.span.endTick;
                        }

                        // The window is reloaded after a backward jump the same way as in
                        // readSamples, so filePos and loopPos match what playback would have
                        // produced.
                        if (loopPos < 0)
                        {
                            sampleFile.seek(this.end + this.bounds.span.startTick * fLength);
                            int read = (int) Math.min(this.length - this.bounds.span.startTick * fLength, this.buffer.length);
                            sampleFile.read(buffer, 0, read);
                            filePos = sampleFile.getFilePointer();
                            if (format.getSampleSizeInBits() == 8) for (int i2 = read; i2 < buffer.length; i2 ++) buffer[i2] = -128;
                            else for (int i2 = read; i2 < buffer.length; i2 ++) buffer[i2] = 0;
                            loopPos -= (double) (int) loopPos;
                            loopPos += 1;
                        }
                    }

                    if (released && ((int)loopPos * fLength) > length)
                    {
                        finished = true;
                        volume = 0;
                    }

                    // Sequential refill, identical to readSamples, keeping the fractional frame
                    // position.
                    if (((int)loopPos * fLength) >= buffer.length)
                    {
                        sampleFile.seek(filePos);
                        int read = (int) Math.min(length - (filePos - this.end), this.buffer.length);
                        sampleFile.read(buffer, 0, read);
                        filePos = sampleFile.getFilePointer();
                        if (format.getSampleSizeInBits() == 8) for (int i2 = read; i2 < buffer.length; i2 ++) buffer[i2] = -128;
                        else for (int i2 = read; i2 < buffer.length; i2 ++) buffer[i2] = 0;
                        loopPos -= (double) (int) loopPos;
                    }

                    int pos = (int) loopPos * fLength;
                    int pos2 = pos;
                    if (pos < loopPos * fLength) pos2 += fLength;

                    int original = pos2;

                    // Bytes for the next frame are borrowed the same way as in readSamples,
                    // keeping the file pointer at filePos.
                    if (pos2 >= buffer.length)
                    {
                        if (((filePos - this.end) < length))
                        {
                            sampleFile.read(buffer, 0, fLength);
                            sampleFile.seek(filePos);
                            pos2 = 0;
                        }
                        else if (this.bounds.span != null && ! released)
                        {
                            sampleFile.seek(this.end + this.bounds.span.startTick * fLength);
                            sampleFile.read(buffer, 0, fLength);
                            sampleFile.seek(filePos);
                            pos2 = 0;
                        }
                        else pos2 = pos;
                    }

                    int index = Math.max(pos, 0);
                    int index2 = Math.max(pos2, 0);

                    double val1 = 0;
                    if (this.format.getSampleSizeInBits() == 8)
                    {
                        val1 = (buffer[index] & 0xFF) - 128;
                        if (index != index2) val1 += (((buffer[index2] & 0xFF) - 128 - val1) *
                                (this.loopPos * fLength - index) / (original - index));
                        val1 = Math.min(Math.max(val1 * (dB * volume * tremoloFactor * left), -128), 127);
                    }
                    else if (this.format.getSampleSizeInBits() == 16)
                    {
                        val1 = ((short)(((buffer[index + 1] & 0xFF) << 8) + (buffer[index] & 0xFF)));
                        if (index != index2) val1 += (((short)(((buffer[index2 + 1] & 0xFF) << 8) + (buffer[index2] & 0xFF)) - val1) *
                                (this.loopPos * fLength - index) / (original - index));
                        val1 = Math.min(Math.max(val1 * (dB * volume * tremoloFactor * left), -32768), 32767);
                    }
                    else if (this.format.getSampleSizeInBits() == 24)
                    {
                        val1 = (((buffer[index + 2] & 0xFF) << 24) + ((buffer[index + 1] & 0xFF) << 16) + ((buffer[index] & 0xFF) << 8)) >> 8;
                        if (index != index2) val1 += (((((buffer[index2 + 2] & 0xFF) << 24) + ((buffer[index2 + 1] & 0xFF) << 16) + ((buffer[index2] & 0xFF) << 8)) >> 8) - val1) *
                                (this.loopPos * fLength - index) / (original - index);
                        val1 = Math.min(Math.max(val1 * (dB * volume * tremoloFactor * left), -8388607), 8388607);
                    }
                    else if (this.format.getSampleSizeInBits() == 32)
                    {
                        val1 = Float.intBitsToFloat(((buffer[index + 3] & 0xFF) << 24) + ((buffer[index + 2] & 0xFF) << 16) + ((buffer[index + 1] & 0xFF) << 8) + (buffer[index] & 0xFF));
                        if (index != index2) val1 += ((Float.intBitsToFloat(((buffer[index2 + 3] & 0xFF) << 24) + ((buffer[index2 + 2] & 0xFF) << 16) + ((buffer[index2 + 1] & 0xFF) << 8) + (buffer[index2] & 0xFF)) - val1) *
                                (this.loopPos * fLength - index) / (original - index));
                        val1 = Math.min(Math.max(val1 * (dB * volume * tremoloFactor * left), -1), 1);
                    }

                    double val2 = 0;
                    if (this.format.getChannels() > 1)
                    {
                        if (this.format.getSampleSizeInBits() == 8)
                        {
                            val2 = (buffer[index + 1] & 0xFF) - 128;
                            if (index != index2) val2 += (((buffer[index2 + 1] & 0xFF) - 128 - val2) *
                                (samplePos * fLength - index) / (index2 - index));
                            val2 = Math.min(Math.max(val2 * (dB * volume * tremoloFactor * right), -128), 127);
                        }
                        else if (this.format.getSampleSizeInBits() == 16)
                        {
                            val2 = ((short)(((buffer[index + 3] & 0xFF) << 8) + (buffer[index + 2] & 0xFF)));
                            if (index != index2) val2 += (((short)(((buffer[index2 + 3] & 0xFF) << 8) + (buffer[index2 + 2] & 0xFF)) - val2) *
                                (samplePos * fLength - index) / (index2 - index));
                            val2 = Math.min(Math.max(val2 * (dB * volume * tremoloFactor * right), -32768), 32767);
                        }
                        else if (this.format.getSampleSizeInBits() == 24)
                        {
                            val2 = (((buffer[index + 5] & 0xFF) << 24) + ((buffer[index + 4] & 0xFF) << 16) + ((buffer[index + 3] & 0xFF) << 8)) >> 8;
                            if (index != index2) val2 += (((((buffer[index2 + 5] & 0xFF) << 24) + ((buffer[index2 + 4] & 0xFF) << 16) + ((buffer[index2 + 3] & 0xFF) << 8)) >> 8) - val2) *
                                (samplePos * fLength - index) / (index2 - index);
                            val2 = Math.min(Math.max(val2 * (dB * volume * tremoloFactor * right), -8388607), 8388607);
                        }
                        else if (this.format.getSampleSizeInBits() == 32)
                        {
                            val2 = Float.intBitsToFloat(((buffer[index + 7] & 0xFF) << 24) + ((buffer[index + 6] & 0xFF) << 16) + ((buffer[index + 5] & 0xFF) << 8) + (buffer[index + 4] & 0xFF));
                            if (index != index2) val2 += ((Float.intBitsToFloat(((buffer[index2 + 7] & 0xFF) << 24) + ((buffer[index2 + 6] & 0xFF) << 16) + ((buffer[index2 + 5] & 0xFF) << 8) + (buffer[index2 + 4] & 0xFF)) - val2) *
                                (samplePos * fLength - index) / (index2 - index));
                            val2 = Math.min(Math.max(val2 * (dB * volume * tremoloFactor * right), -1), 1);
                        }
                    }
                }

                // Advancing both positions by the modulated rate keeps the silent replay at the
                // same pitch, and on the same loop path, as audible playback.
                samplePos += rate;
                loopPos += rate;
            }
            // Reached once the voice has been stepped up to the requested time.
            return true;
        }
        catch (IOException e)
        {
            // On a read failure during the replay, a message and the exception are printed and
            // false is returned. The voice is left part way between its start and the requested
            // time.
            System.out.println(new EncodedString(new long[]{-1348560806392012695L, -2259773485593083297L, -7540630696237184972L,
                    -6308383867026927288L, -1440204708528515894L, -3883527125634729568L}).toString() + e);
            return false;
        }
    }
}
