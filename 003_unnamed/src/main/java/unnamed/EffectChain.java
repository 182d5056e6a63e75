/*
 * Holds one mixer channel strip: a list of audio sources (tracks) summed into an interleaved
 * stereo buffer, and an ordered list of effect channels applied in place to that mix, along with
 * gain, pan, mute, solo and arm state and two envelope curves. process() pulls samples from each
 * track through the shared static mixBuffer, sums them into the caller's input buffer, then runs
 * the effects from a snapshot that refreshActiveEffects() rebuilds under the lock. write() and
 * read() handle the same fields in the same order. read() also accepts an older layout that names
 * effects by byte codes when DoubleSerializer.version is below 3.0. The static buffers are shared
 * by every instance and must be assigned before process() runs.
 */
package unnamed;

import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;
import com.evdelor.oreffectpack.BassChorus;
import com.evdelor.oreffectpack.BouncingEcho;
import com.evdelor.oreffectpack.Chorus;
import com.evdelor.oreffectpack.Compressor;
import com.evdelor.oreffectpack.Delay;
import com.evdelor.oreffectpack.Echo;
import com.evdelor.oreffectpack.GraphicEqualizer;
import com.evdelor.oreffectpack.Limiter;
import com.evdelor.oreffectpack.NoiseGate;
import com.evdelor.oreffectpack.NotchFilter;
import com.evdelor.oreffectpack.ParametricEqualizer;
import com.evdelor.oreffectpack.Reverb;
import com.evdelor.oreffectpack.SideChainedCompressor;
import com.evdelor.oreffectpack.SimpleCompressor;
import com.evdelor.oreffectpack.SimpleReverb;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

import javax.sound.sampled.AudioFormat;

public final class EffectChain implements LevelSetter, PitchListener, RateListener, ParameterState, Persistable {

    /**
     * Channel gain in decibels. setGainDb keeps it within -40 to +40, but read() and direct field
     * writes can store any value.
     */
    public float gainDb; // gain
    public float pan;  // pan, -1.0f -> 0f -> +1.0f;
    /**
     * Holds AudioSource objects in mix order. process() and getMaxLatency() skip null entries, so
     * a null slot is tolerated there.
     */
    public Vector tracks = new Vector(0);
    /**
     * When non-null, acceptsSource() delegates its answer to this reader.
     */
    public AudioFileReader controller = null; // if null, ignore
    /**
     * Ordered EffectChannel list. The order here is the order in which process() applies the
     * effects and in which write() stores them.
     */
    public Vector effects;
    /**
     * Settings written and read as one block. Its mode field is passed to the controller in
     * acceptsSource().
     */
    public MixerSettings parameters;
    /**
     * Two envelope curves serialized after the effect list, first A and then B.
     */
    public EnvelopeCurve modulatorA, modulatorB;
    public boolean muted;
    /**
     * Copied onto each track by addTrack(): anySoloed becomes the track's hidden flag, and the
     * other two map to the same-named track setters.
     */
    public boolean soloed, anySoloed, armed;
    public float inputGain;
    public float outputGain;
    /**
     * Holds Position objects added by addListener(). resetAll() empties it and reset() replaces
     * it.
     */
    Vector listeners;
    int chainIndex;
    /**
     * These static caches are shared by all instances. The constructor sets every one of them back
     * to null, so creating any new chain wipes buffers that other chains may rely on.
     */
    public static AudioBuffer cacheLdA = null;
    public static AudioBuffer cacheLdB = null;
    public static TimeRange cacheFormat = null;
    /**
     * Scratch buffer that each track's readSamples() fills before its samples are summed into the
     * input buffer in process().
     */
    public static SampleBuffer mixBuffer = null;
    /**
     * process() copies this buffer's data over both output buffers to clear them, so it must hold
     * at least as many zero samples as the largest buffer processed.
     */
    public static SampleBuffer silenceBuffer = null;
    // guards rebuilding of the active effects snapshot
    public transient ReentrantLock lock;
    /**
     * Built only by refreshActiveEffects() from effects, under the lock, and read by process() as
     * the list to iterate.
     */
    private transient EffectChannel activeEffects[] = null; // non-null if effects list is non-empty

    /**
     * Starts with unity input and output gain, no tracks and no effects. Because the statics are
     * cleared here, callers must assign mixBuffer and silenceBuffer after the last chain is
     * constructed.
     */
    public EffectChain() {
        gainDb = 0.0f;
        pan = 0.0f;
        effects = new Vector(0);
        parameters = new MixerSettings();
        modulatorA = new EnvelopeCurve();
        modulatorB = new EnvelopeCurve();
        muted = false;
        soloed = false;
        anySoloed = false;
        armed = false;
        inputGain = 1.0f;
        outputGain = 1.0f;
        listeners = new Vector(0);
        chainIndex = 0;
        cacheLdA = null;
        cacheLdB = null;
        mixBuffer = null;
        silenceBuffer = null;
        cacheFormat = null;
        // The lock is transient, so an instance restored by Java serialization would have it null.
        // This constructor is where it is created.
        this.lock = new ReentrantLock();
        this.activeEffects = null;
    }

    /**
     * Returns the chain to its constructed state. It keeps the parameters object and both
     * modulators as they are and leaves the shared static buffers alone.
     */
    public final void reset() {
        tracks.setSize(0);
        controller = null;
        gainDb = 0.0f;
        pan = 0.0f;
        // setSize(0) empties the existing Vector in place, so any code holding a reference from
        // getEffects() sees it become empty.
        effects.setSize(0);
        muted = false;
        soloed = false;
        anySoloed = false;
        armed = false;
        inputGain = 1.0f;
        outputGain = 1.0f;
        listeners = new Vector(0);
        chainIndex = 0;
        // Dropping the snapshot means the next refreshActiveEffects() allocates a new array.
        this.activeEffects = null;
    }

    /**
     * Returns the track at that position. An out-of-range index prints a message and returns null
     * rather than throwing, so callers must check for null.
     */
    public final AudioSource getTrack(int trackIndex) {
        if ((trackIndex >= 0) && (trackIndex < tracks.size())) {
            return (AudioSource) tracks.get(trackIndex);
        } else {
            String message = new EncodedString(new long[]
                        {
                            -4382517302676224730L, 8151806655994988478L, 6705557853067695287L
                            , 3549951113677464832L, -6014987634402098732L, -4585433906632961715L
                            , 4737829649204869546L
                        }).toString();
            System.out.println(message);
            return null;
        }
    }

    @Override
    public final void setGainDb(float gainDb, boolean updateDirectorOnly) {
        if ((gainDb > 40.0f) || (gainDb < (-40.0f))) {
            String message = new EncodedString(new long[]
                        {
                            808083663653658739L, -1975525093190064248L, -8075660132339743171L
                            , -6166405586018172964L, 5452834902240006532L, 8482140163460011640L
                            , 7698034089463882542L, -8736132194885963617L
                        }).toString();
            System.out.println(message);
        }
        // Math.min first caps the value at 40 and Math.max then lifts it to at least -40. Any
        // value already inside the range passes through unchanged.
        this.gainDb = Math.max(Math.min(gainDb, 40.0f), -40.0f);
    }

    public final float getGainDb() {
        return gainDb;
    }

    @Override
    public final void setLevel(float pan, boolean updateDirectorOnly) {
        if ((pan > 1.0f) || (pan < (-1.0f))) {
            String message = new EncodedString(new long[]
                        {
                            -1409293420059531203L, 4856227727523808748L, 5669058741218422655L
                            , -912330465889864409L, -3057092003597319001L, 1607081772661651457L
                            , -4662959831519293423L
                        }).toString();
            System.out.println(message);
        }
        this.pan = Math.max(Math.min(pan, 1.0f), -1.0f);
    }

    public final float getPan() {
        return pan;
    }

    /**
     * Returns the live Vector itself, not a copy. Changes made through it show up in process() at
     * the next refreshActiveEffects().
     */
    public final Vector getEffects() {
        return effects;
    }

    /**
     * Appends the effect to the end of the chain. It joins the active snapshot the next time
     * process() or resetAll() refreshes it.
     */
    public final void addEffect(EffectChannel newEffect) {
        this.effects.add(newEffect);
    }

    public final boolean isMuted() {
        return this.muted;
    }

    public final boolean isSoloed() {
        return this.soloed;
    }

    public final float getInputGain() {
        return inputGain;
    }

    @Override
    public final void applyPitch(float newPitchRatio) {
        this.inputGain = newPitchRatio;
    }

    public final float getOutputGain() {
        return outputGain;
    }

    @Override
    public final void applyRate(float newRatio) {
        this.outputGain = newRatio;
    }

    public final void addListener(Position position) {
        listeners.add(position);
    }

    @Override
    public final boolean write(WriteInterface file) {
        try {
            file.writeFloat(gainDb);
            file.writeFloat(pan);
            file.writeBoolean(muted);
            file.writeBoolean(soloed);
            file.writeBoolean(anySoloed);
            file.writeBoolean(armed);
            // This slot keeps the layout aligned with read(), which reads the double and throws it
            // away.
            file.writeDouble(0.0);
            if (!parameters.write(file)) {
                return false;
            }

            file.writeInt(effects.size());
            for (int i = 0; i < effects.size(); i++) {
                // Each effect is tagged with its lower-cased canonical class name. The version 3
                // branch of read() matches this string exactly against the lower-cased names of
                // the registered plugins.
                file.writeString(((EffectChannel) (effects.get(i))).getEffect().getClass().getCanonicalName().toLowerCase());
                ((EffectChannel) effects.get(i)).write(file);
            }
            if (!modulatorA.write(file)) {
                return false;
            }
            if (!modulatorB.write(file)) {
                return false;
            }
            file.writeFloat(inputGain);
            file.writeFloat(outputGain);
            return true;
        } catch (IOException ex) {
            String message = new EncodedString(new long[]
                        {
                            -3610375846939319846L, 6600892198997787829L, 374698982801685608L
                            , 7950921752590050711L, 6718667849345961316L, -7287340928563377442L
                        }).toString()
                    + ex;
            System.out.println(message);
        }
        return false;
    }

    @Override
    public final boolean read(ReadInterface file) {
        try {
            gainDb = file.readFloat();
            pan = file.readFloat();
            muted = file.readBoolean();
            soloed = file.readBoolean();
            anySoloed = file.readBoolean();
            armed = file.readBoolean();
            // Reads and discards the double that write() stores as a placeholder, so the next read
            // starts at the parameters block.
            file.readDouble();
            if (!parameters.read(file)) {
                return false;
            }
            byte filter = 0;
            String effectName;
            boolean versionTwoAccepted = false;
            // Below version 3.0 the data uses the older layout: each effect starts with a one-byte
            // type code instead of a class name, and its common fields are stored inline here.
            if (DoubleSerializer.version < 3.0) {
                int effectCount = file.readInt();
                for (int iE = 0; iE < effectCount; iE++) {
                    // Codes 0 to 14 each map to a fixed effect class name. Any other code prints a
                    // message and aborts the load.
                    filter = file.readByte();
                    if (filter == 0) {
                        effectName = new EncodedString(new long[]
                                    {
                                        2174253105961261411L, -7143971262107960767L, 6681717528293797117L
                                        , 2703349448367769045L, -1295629142717954634L, -7850827516242656241L
                                    }).toString();
                    } else if (filter == 1) {
                        effectName = new EncodedString(new long[]
                                    {
                                        -6680465268123815630L, -6470769457477843613L, 2701975029356947998L
                                        , -7167674790988503497L, 7780731921295082875L, -4022209512976949176L
                                    }).toString();
                    } else if (filter == 3) {
                        effectName = new EncodedString(new long[]
                                    {
                                        -112453337481044385L, 5438596895961900460L, -2642759048426429089L
                                        , -4781272128705372670L, 2051494854157519100L, 8499133485444604188L
                                    }).toString();
                    } else if (filter == 2) {
                        effectName = new EncodedString(new long[]
                                    {
                                        47986081220565977L, -9176225720028105851L, -2880430469681792852L
                                        , -315782477394702987L, -1966426510547231848L, -8935551514740417392L
                                        , 8713639688874050828L
                                    }).toString();
                    } else if (filter == 9) {
                        effectName = new EncodedString(new long[]
                                    {
                                        -4910167341847212997L, -8357445230871901327L, 4524987837483004677L
                                        , -4085182958989731334L, -6911635173276106622L, 8217564510987689418L
                                        , -4029622473712521561L
                                    }).toString();
                    } else if (filter == 10) {
                        effectName = new EncodedString(new long[]
                                    {
                                        5788741582822446333L, 532136775088472482L, -179482445839951028L
                                        , -1173798060295485231L, -2641603508349899694L, 4133631127286710347L
                                        , 546533816287423587L
                                    }).toString();
                    } else if (filter == 11) {
                        effectName = new EncodedString(new long[]
                                    {
                                        -3719259797545272758L, -4333878557973038174L, 4237949485527836235L
                                        , -3971405628256991843L, -7863790511502700941L, 6486399364185584711L
                                    }).toString();
                    } else if (filter == 12) {
                        effectName = new EncodedString(new long[]
                                    {
                                        -3474199041813797890L, -3488898999205806594L, 1126538205691249699L
                                        , -1894620511005445309L, 8346209011205727449L, -2573357222191815835L
                                        , -4242218501649390057L
                                    }).toString();
                    } else if (filter == 8) {
                        effectName = new EncodedString(new long[]
                                    {
                                        3086786261101796859L, 4767341531894549138L, -595970953865008862L
                                        , -2300124873420273103L, -4540578861470203445L, 7263400690738249753L
                                        , -2779607603410666801L
                                    }).toString();
                    } else if (filter == 6) {
                        effectName = new EncodedString(new long[]
                                    {
                                        -4063380792459101460L, -6148146521446087424L, -6526319664827978955L
                                        , 7444587557513308606L, 1877739842301415461L, 94266149462922386L
                                        , 9153800898468505064L
                                    }).toString();
                    } else if (filter == 7) {
                        effectName = new EncodedString(new long[]
                                    {
                                        -2309624226639923745L, -4240985279104827219L, 6835994135175041120L
                                        , 6894299948627223418L, 44752149369834089L, 4066124821634343729L
                                        , 6945422175085691853L, -5624811573861127672L
                                    }).toString();
                    } else if (filter == 4) {
                        effectName = new EncodedString(new long[]
                                    {
                                        -4673296854755263738L, -8723148280377762007L, -9004353905248408069L
                                        , 5393881509294015745L, 8566094087910622646L, -1611254749972509524L
                                        , 7895766352424861573L
                                    }).toString();
                    } else if (filter == 5) {
                        effectName = new EncodedString(new long[]
                                    {
                                        631611322045773761L, 81535683100286612L, -8154618910332422818L
                                        , 1819805250028557725L, -888572413252035565L, 188029941846278051L
                                    }).toString();
                    } else if (filter == 14) {
                        effectName = new EncodedString(new long[]
                                    {
                                        -1923231133929780371L, -915345788446642071L, -6056915794309480272L
                                        , 2420677573332461073L, -7294441920584982210L, 233186894088409752L
                                        , 3777728819017387693L, 2151641408990565744L
                                    }).toString();
                    } else if (filter == 13) {
                        effectName = new EncodedString(new long[]
                                    {
                                        -8858493922039719087L, 3949774072860900797L, 3446765421326237605L
                                        , -430003937644914114L, 2491156882951303445L, 7836255777008654230L
                                        , -3736047753751025543L
                                    }).toString();
                    } else {
                        String message = new EncodedString(new long[]
                                    {
                                        -1349741835727723433L, 3742691103372599459L, 3503855025020475272L
                                        , -3426228671710844440L, -7472293856661553321L, 1236033795892980224L
                                        , 8335078192977669266L, -2129148381647476504L
                                    }).toString();
                        System.out.println(message);
                        return false;
                    }

                    boolean found = false;
                    // Searches the registered plugins in order and stops at the first one whose
                    // declaring class name matches, ignoring case. That plugin's no-argument
                    // constructor builds the effect, and the resulting EffectChannel is bound to
                    // the plugin's descriptor.
                    for (int i = 0; (i < AudioTools.effectPlugins.size()) && (found == false); i++) {
                        if (effectName.toLowerCase().equals(((EffectDescriptor) (AudioTools.effectPlugins.get(i))).constructor.getDeclaringClass().getCanonicalName().toLowerCase())) {
                            Constructor constructor = ((EffectDescriptor) (AudioTools.effectPlugins.get(i))).constructor;
                            EffectDescriptor descriptor = ((EffectDescriptor) (AudioTools.effectPlugins.get(i)));
                            // Passing a null argument array calls the no-argument constructor.
                            // Reflection failures here reach the outer catch and make read()
                            // return false.
                            Object effectAny = constructor.newInstance((Object[]) null);
                            EffectChannel instance = new EffectChannel((EffectInterface) effectAny, descriptor);

                            // The older layout stores the attack envelope and then the release
                            // envelope before the other common fields, so these two reads must
                            // come first.
                            if (!instance.getAttackEnvelope().read(file)) {
                                return false;
                            }
                            if (!instance.getReleaseEnvelope().read(file)) {
                                return false;
                            }
                            try {
                                instance.setName(file.readString());
                                instance.setEnabled(file.readBoolean());
                                // This flag is later passed to every readVersion2() call below, so
                                // it shapes how each effect's own parameters are decoded.
                                versionTwoAccepted = file.readBoolean();
                                // Reads and drops one byte so that the following fields line up.
                                file.readByte();
                                float dummyLevel2 = file.readFloat();
                                // The first float is applied through onValueChanged and the second
                                // through setLevel2. Both calls pass false as their second
                                // argument.
                                instance.onValueChanged(dummyLevel2, false);
                                float previousLevel2 = file.readFloat();
                                instance.setLevel2(previousLevel2, false);
                                double dummyStartTime = file.readDouble();
                                instance.setStartTime(dummyStartTime);
                                double dummyEndTime = file.readDouble();
                                instance.setEndTime(dummyEndTime);
                                instance.setMode(file.readByte());
                                // Reads and drops a trailing boolean of the common block.
                                file.readBoolean();
                            } catch (IOException ex) {
                                String message = new EncodedString(new long[]
                                            {
                                                3511055939472704608L, -1633237332673122262L, -5928502182100495022L
                                                , -298559872729484783L, -7033374957278031649L, 9149508149419080426L
                                            }).toString()
                                        + ex;
                                System.out.println(message);
                                return false;
                            } catch (ClassNotFoundException ex) {
                                String message = new EncodedString(new long[]
                                            {
                                                3511055939472704608L, -1633237332673122262L, -5928502182100495022L
                                                , -298559872729484783L, -7033374957278031649L, 9149508149419080426L
                                            }).toString()
                                        + ex;
                                System.out.println(message);
                                return false;
                            }
                            // read the effect-specific parameters
                            if (filter == 0) {
                                if (!((Delay) instance.getEffect()).readVersion2(file, versionTwoAccepted)) {
                                    return false;
                                }
                            } else if (filter == 1) {
                                if (!((Chorus) instance.getEffect()).readVersion2(file, versionTwoAccepted)) {
                                    return false;
                                }
                            } else if (filter == 3) {
                                // echo
                                if (!((Echo) instance.getEffect()).readVersion2(file, versionTwoAccepted)) {
                                    return false;
                                }
                            } else if (filter == 2) {
                                // bass chorus
                                if (!((BassChorus) instance.getEffect()).readVersion2(file, versionTwoAccepted)) {
                                    return false;
                                }
                            } else if (filter == 9) {
                                // simple compressor
                                if (!((SimpleCompressor) instance.getEffect()).readVersion2(file, versionTwoAccepted)) {
                                    return false;
                                }
                            } else if (filter == 10) {
                                // The compressor alone also receives the data version, so it can
                                // tell variants of its own layout apart.
                                if (!((Compressor) instance.getEffect()).readVersion2(file, versionTwoAccepted, DoubleSerializer.version)) {
                                    return false;
                                }
                            } else if (filter == 11) {
                                // limiter
                                if (!((Limiter) instance.getEffect()).readVersion2(file, versionTwoAccepted)) {
                                    return false;
                                }
                            } else if (filter == 12) {
                                // noise gate
                                if (!((NoiseGate) instance.getEffect()).readVersion2(file, versionTwoAccepted)) {
                                    return false;
                                }
                            } else if (filter == 8) {
                                // notch filter
                                if (!((NotchFilter) instance.getEffect()).readVersion2(file, versionTwoAccepted)) {
                                    return false;
                                }
                            } else if (filter == 6) {
                                // graphic equalizer
                                if (!((GraphicEqualizer) instance.getEffect()).readVersion2(file, versionTwoAccepted)) {
                                    return false;
                                }
                            } else if (filter == 7) {
                                // parametric equalizer
                                if (!((ParametricEqualizer) instance.getEffect()).readVersion2(file, versionTwoAccepted)) {
                                    return false;
                                }
                            } else if (filter == 4) {
                                // simple reverb
                                if (!((SimpleReverb) instance.getEffect()).readVersion2(file, versionTwoAccepted)) {
                                    return false;
                                }
                            } else if (filter == 5) {
                                // reverb
                                if (!((Reverb) instance.getEffect()).readVersion2(file, versionTwoAccepted)) {
                                    return false;
                                }
                            } else if (filter == 14) {
                                // side chained compression
                                if (!((SideChainedCompressor) instance.getEffect()).readVersion2(file, versionTwoAccepted)) {
                                    return false;
                                }
                                // After its parameters, a side-chained compressor stores an extra
                                // int, which is passed to setIndex on the channel.
                                int index = file.readInt();
                                instance.setIndex(index);
                            } else if (filter == 13) {
                                // bouncing Echo
                                if (!((BouncingEcho) instance.getEffect()).readVersion2(file, versionTwoAccepted)) {
                                    return false;
                                }
                            } else {
                                String message = new EncodedString(new long[]
                                            {
                                                -1349741835727723433L, 3742691103372599459L, 3503855025020475272L
                                                , -3426228671710844440L, -7472293856661553321L, 1236033795892980224L
                                                , 8335078192977669266L, -2129148381647476504L
                                            }).toString();
                                System.out.println(message);
                                return false;
                            }
                            effects.add(instance);
                            found = true;
                        }
                    }
                    // If no registered plugin matches the effect name, the whole read fails. The
                    // effects added before this one stay in the list.
                    if (!found) {
                        return false;
                    }
                }
            }
            else {
                // Version 3.0 and later: a count, then for each effect its lower-cased class name
                // followed by the data that EffectChannel.read() consumes.
                int count = file.readInt();
                String search;
                for (int i = 0; i < count; i++) {
                    search = file.readString();
                    boolean found = false;
                    for (int j = 0; (j < AudioTools.effectPlugins.size()) && (found == false); j++) {
                        // The stored name is compared exactly, without lower-casing it again,
                        // because write() already stored it in lower case.
                        if (search.equals((((EffectDescriptor) (AudioTools.effectPlugins.get(j))).constructor.getDeclaringClass().getCanonicalName().toLowerCase()))) {
                            Constructor constructor = ((EffectDescriptor) (AudioTools.effectPlugins.get(j))).constructor;
                            EffectDescriptor descriptor = ((EffectDescriptor) (AudioTools.effectPlugins.get(j)));
                            Object effectObject = constructor.newInstance((Object[]) null);
                            EffectChannel instance = new EffectChannel((EffectInterface) effectObject, descriptor);
                            instance.read(file);
                            effects.add(instance);
                            found = true;
                        }
                    }
                    if (!found) {
                        return false;
                    }
                }
            }

            // The modulators and both gains follow the effect list in either layout.
            if (!modulatorA.read(file)) {
                return false;
            }
            if (!modulatorB.read(file)) {
                return false;
            }
            this.inputGain = file.readFloat();
            this.outputGain = file.readFloat();

            return true;
        } catch (IOException | ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | InstantiationException ex) {
            String message = new EncodedString(new long[]
                        {
                            6901372998676949088L, -2845358401005419409L, -1979657660140348670L
                            , 6955965563773426993L, 2522782205284308482L, -1199633588714959237L
                        }).toString()
                    + ex;
            System.out.println(message);
            return false;
        }
    }

    /**
     * Copies the chain's hidden, solo, mute and arm state onto the new track before adding it, so
     * it starts in line with the tracks already in the chain.
     */
    public final void addTrack(AudioSource track) {
        track.setHidden(this.anySoloed);
        track.setSoloed(this.soloed);
        track.setMuted(this.muted);
        track.setArmed(this.armed);
        tracks.add(track);

        // Runs after the track is added, so getMaxLatency() already counts the new track's end
        // time. Every effect's attack and release envelope is then stretched to end at that time.
        for (int i = 0; i < effects.size(); i++) {
            ((EffectChannel) effects.get(i)).getAttackEnvelope().setEndTime(getMaxLatency());
            ((EffectChannel) effects.get(i)).getReleaseEnvelope().setEndTime(getMaxLatency());
        }
    }

    /**
     * Without a controller the source is always accepted. Otherwise the answer is whatever the
     * controller's writeBuffer() returns for this target, period count and the parameters' mode.
     */
    public final boolean acceptsSource(AudioBuffer target, int periodCount) {
        if (controller == null) {
            return true;
        }
        return controller.writeBuffer(target, periodCount, parameters.mode);
    }

    /**
     * Mixes every track into input and then applies the effects in place. It returns false only
     * when a track reports a negative sample count, and in that case the effects are skipped.
     * Requires mixBuffer and silenceBuffer to be assigned first.
     */
    public final boolean process(SampleBuffer input, SampleBuffer conversionBuffer, AudioFormat format, boolean forceTailOff) {
        // This length is the number of interleaved stereo samples, so the loops below treat it as
        // pairs.
        int size = input.length;

        // initialize to silence
        System.arraycopy(silenceBuffer.data, 0, input.data, 0, size);
        System.arraycopy(silenceBuffer.data, 0, conversionBuffer.data, 0, size);

        AudioSource audioSource;

        for (int i = 0; i < tracks.size(); i++) {
            int tailOff = 0;
            mixBuffer.active = false;
            if ((audioSource = (AudioSource) tracks.get(i)) != null) {
                mixBuffer.active = false;
                // The return value drives what follows: a negative value aborts process(), zero
                // marks the track silent for this block, and a positive value marks it as having
                // data.
                tailOff = (audioSource.readSamples(mixBuffer.data, mixBuffer.timeOffset, mixBuffer.duration, inputGain, outputGain));
                if (tailOff < 0) {
                    return false;
                } else {
                    if (tailOff > 0) {
                        mixBuffer.active = true;
                    }

                    if (mixBuffer.active) {
                        // Once any track has data, the input is flagged active. The effect loop
                        // uses that flag to skip effects when the input is silent and an effect
                        // holds no data.
                        input.active = true;
                        int[] leader = mixBuffer.data;
                        int[] follower = input.data;
                        // The track's own channel count decides how its samples map onto the
                        // stereo pairs.
                        int channelCount = audioSource.getAudioFormat().getChannels();
                        // mix the track into the interleaved stereo input
                        for (int j = 0; j < size; j = j + 2) {
                            // Left output gets the source sample at index channelCount*j/2. For a
                            // stereo track at j=4 that is index 4; for a mono track it is index 2,
                            // since mono has half as many samples.
                            int one = leader[(channelCount * j) / 2] + follower[j];
                            int two;
                            // A stereo track supplies its own right sample at j+1. Any other
                            // channel count reuses the left sample, so a mono track at j=4 feeds
                            // index 2 to both sides.
                            two = (channelCount == 2) ? leader[(j + 1)] : leader[(channelCount * j) / 2];
                            two += follower[j + 1];
                            follower[j] = Math.min(Math.max(one, Integer.MIN_VALUE), Integer.MAX_VALUE);
                            follower[j + 1] = Math.min(Math.max(two, Integer.MIN_VALUE), Integer.MAX_VALUE);
                        }
                    }
                }
            }
        }

        // With forceTailOff set and the block's timeOffset at 30.0 or more, the mixed input is
        // returned without running any effects.
        if (forceTailOff && !(input.timeOffset < 30.0)) {
            return true;
        }

        // Rebuilds the snapshot so that effects added or removed since the last call are picked up
        // before the loop runs.
        refreshActiveEffects();

        if (activeEffects != null) {
            int i = 0;
            while (i < activeEffects.length) {
                EffectChannel effect = activeEffects[i];
                if (effect.getEffect().allowsSideChaining() || effect.getEnabled()) {
                    i++;
                } else {
                    // An effect is passed over when no track produced data and the effect reports
                    // that it holds no data of its own, so silent blocks cost nothing there.
                    if ((input.active == false) && (effect.getEffect().hasData() == false)) {
                        i++;
                    } else {
                        // The same array is given as source and destination, so each effect works
                        // on the output of the one before it, in list order.
                        effect.getEffect().apply(input.data, input.data, format.getChannels(),
                                format.getSampleRate(), input.timeOffset, effect.getVolume(), effect.getPan(), effect.getAttackEnvelope(), effect.getReleaseEnvelope(),
                                effect.getStartTime(), effect.getEndTime());
                        i++;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns the latest end time among the non-null tracks, or 0.0 when there are none.
     * addTrack() uses it as the end time for the envelopes.
     */
    public final double getMaxLatency() {
        double result = 0.0;
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i) != null) {
                result = Math.max(result, ((AudioSource) tracks.get(i)).getEndTime());
            }
        }
        return result;
    }

    /**
     * Prepares for a new run: it empties the listeners, flushes every track, calls play() on each
     * effect in order, then rebuilds the active snapshot.
     */
    public final void resetAll() {
        listeners.setSize(0);
        for (int i = 0; i < tracks.size(); i++) {
            ((AudioSource) tracks.get(i)).flush();
        }
        for (int i = 0; i < effects.size(); i++) {
            ((EffectChannel) (effects.get(i))).play();
        }
        refreshActiveEffects();
    }

    /**
     * Calls stop() on every effect in list order. The tracks and the active snapshot are left as
     * they are.
     */
    public final void releaseEffects() {
        for (int i = 0; i < effects.size(); i++) {
            ((EffectChannel) (effects.get(i))).stop();
        }
    }

    /**
     * Removes by position and shifts later tracks down by one. An out-of-range index prints a
     * message and leaves the list unchanged.
     */
    public final void removeTrackAt(int index) {
        if ((index >= 0) && (index < this.tracks.size())) {
            this.tracks.remove(index);
        } else {
            String message = new EncodedString(new long[]
                        {
                            -6266104850483173494L, 435371691872473576L, -3306569595280854241L
                            , -4684439970878677757L, 5520663730930740479L, 8712888017239158702L
                            , 6823244129707594400L, 6106876244266499912L
                        }).toString();
            System.out.println(message);
        }
    }

    public final void removeTrack(AudioSource track) {
        // Vector.remove(Object) removes only the first element equal to the track, so a track
        // added twice stays in the list once.
        tracks.remove(track);
    }

    @Override
    public final boolean dispose() {
        return true;
    }

    /**
     * Copies the effects Vector into an array while holding the lock. The array is reused when the
     * sizes match and reallocated when they differ.
     */
    private void refreshActiveEffects() {
        this.lock.lock();
        try {
            // An empty effect list sets the snapshot to null, which process() checks for before
            // looping.
            if (effects.size() <= 0) {
                // nothing to do
                activeEffects = null;
            } else {
                if (activeEffects == null) {
                    activeEffects = new EffectChannel[effects.size()];
                }
                if (activeEffects.length != effects.size()) {
                    activeEffects = new EffectChannel[effects.size()];
                }
                for (int i = 0; i < activeEffects.length; i++) {
                    activeEffects[i] = (EffectChannel) (effects.get(i));
                }
            }
        } catch (Exception ex) {
            String message = new EncodedString(new long[]
                        {
                            7707279794321683036L, -700566230292844369L, 2927611739404758052L
                            , -8293601512922389832L, 5606328569885345284L, -4291477966630529580L
                        }).toString()
                    + ex;
            System.out.println(message);
        } finally {
            this.lock.unlock();
        }
    }
}
