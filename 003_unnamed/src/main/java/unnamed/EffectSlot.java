/*
 * Holds the persisted state of one effect chain: a name, a shift clamped to ±40, a pan clamped to
 * ±1, and an ordered list of EffectChannel objects. write and read handle these fields in the same
 * order. Each channel is prefixed by its lowercased class name, which read uses to rebuild it from
 * AudioTools.effectPlugins. setShift and setPan push an undo snapshot through
 * AudioTools.pushHistory only when asked to and only when the value changed.
 */
package unnamed;

import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

public final class EffectSlot implements Persistable
{

    public EffectSlot()
    {
        parameters = new SampleBuffer();
        shift = 0.0f;
        pan = 0.0f;
        effects = new Vector(0);
        name = "";
        lastShift = shift;
        lastPan = pan;
        lock = new ReentrantLock();
    }

    @Override
    public final boolean dispose()
    {
        return true;
    }

    /**
     * Requires initFlags to have run first, because the instance initializer leaves flags null.
     */
    public final void reset()
    {
        for (int j = 0; j < flags.length; j++) {
            flags[j] = true;
        }
        shift = 0.0f;
        pan = 0.0f;
        effects.removeAllElements();
        lastShift = shift;
        lastPan = pan;
    }

    /**
     * Allocates i flags, all true; a count of zero gives an empty array.
     */
    public final void initFlags(int i)
    {
        flags = new boolean[i];
        for (int j = 0; j < i; j++) {
            flags[j] = true;
        }
    }

    public final int[] getValues()
    {
        // Returns the buffer's own array field, so callers share it with this slot.
        return parameters.data;
    }

    public final void setShift(float newShift, boolean addToHistory)
    {
        // Out-of-range input is reported on standard output and then clamped below rather than
        // rejected; for example 55.0 is stored as 40.0.
        if(newShift < -40.0f || newShift > 40.0f){
            String s = new EncodedString(
                    new long[] {2236643244956783397L, -6867567349030237227L, -7515900579878471317L,
                            -23830480084985928L, 431498250464762366L, 3683442226048413453L,
                            1734931915566956836L, 6146364721875977874L}).toString();
            System.out.println(s);
        }
        shift = Math.max(Math.min(newShift, 40.0f), -40.0f);
        if (lastShift != newShift && addToHistory) {
            // The previous shift is restored briefly so that pushHistory records the state before
            // the change. The clamped new value is then reapplied and becomes lastShift. Without
            // addToHistory, lastShift stays unchanged.
            shift = lastShift;
            Object targets[] = {
                    this
            };
            AudioTools.pushHistory(targets, StringDecoder.decode(new EncodedString(new long[]{-6413316051724380953L, -5212417392455229631L,
                    -109985430112633821L, 6209891231529641854L}).toString()), 0);
            shift = Math.max(Math.min(newShift, 40.0f), -40.0f);
            lastShift = shift;
        }
    }


    public final void setPan(float newPan, boolean addToHistory)
    {
        if(newPan < -1.0f || newPan > 1.0f){
            String s = new EncodedString(
                    new long[] {-2837286694065257936L, 1739066478049174809L, -9220411953319925942L,
                            5224836106891511812L, -829820601433635917L, 1240326536447242203L,
                            -4120869250200424459L}).toString();
            System.out.println(s);
        }
        pan = Math.max(Math.min(newPan, 1.0f), -1.0f);
        if (lastPan != newPan && addToHistory) {
            // Same snapshot order as setShift: the old pan is in place during pushHistory, then
            // the clamped new pan is set, so 1.5 is stored as 1.0.
            pan = lastPan;
            Object targets[] = {
                    this
            };
            AudioTools.pushHistory(targets, StringDecoder.decode(new EncodedString(new long[]{-7918425099763536703L, 8711539616852276284L,
                    -1726560842216008065L}).toString()), 0);
            pan = Math.max(Math.min(newPan, 1.0f), -1.0f);
            lastPan = pan;
        }
    }

    @Override
    public final boolean write(WriteInterface writeinterface)
    {
        try {
            writeinterface.writeString(name);
            writeinterface.writeFloat(shift);
            writeinterface.writeFloat(pan);
            writeinterface.writeInt(effects.size());
            for (int j = 0; j < effects.size(); j++) {
                // The lowercased canonical class name is written before each channel's own data.
                // read matches plugins by this key, so it must stay in this form.
                writeinterface.writeString(((EffectChannel) effects.get(j)).getEffect().getClass().getCanonicalName().toLowerCase());
                ((EffectChannel) effects.get(j)).write(writeinterface);
            }
        } catch (IOException ioexception) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean read(ReadInterface readinterface)
    {
        try {
            name = readinterface.readString();
            shift = readinterface.readFloat();
            pan = readinterface.readFloat();
            int j = readinterface.readInt();
            for (int k = 0; k < j; k++) {
                String s = readinterface.readString();
                boolean flag = false;
                // Linear search over the registered plugin descriptors for one whose constructor's
                // declaring class has the same lowercased name; the first match wins.
                for (int i = 0; i < AudioTools.effectPlugins.size() && !flag; i++) {
                    EffectDescriptor descriptor;
                    if (s.equals((descriptor = (EffectDescriptor) AudioTools.effectPlugins.get(i)).constructor.getDeclaringClass().getCanonicalName().toLowerCase())) {
                        EffectChannel channel;
                        EffectDescriptor matchedDescriptor;
                        (channel = new EffectChannel((EffectInterface) (matchedDescriptor = (EffectDescriptor) AudioTools.effectPlugins.get(i)).constructor.newInstance(null), matchedDescriptor)).read(readinterface);
                        // Channels are appended to the existing list, which read does not clear
                        // first.
                        effects.add(channel);
                        flag = true;
                    }
                }
                if (!flag) {
                    // An unknown effect name stops reading with false; channels decoded before it
                    // stay in effects.
                    return false;
                }

            }

        } catch (IOException | ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | InstantiationException ioexception) {
            return false;
        }
        return true;
    }

    float shift;
    float pan;
    /**
     * A raw Vector whose elements are cast to EffectChannel wherever this code uses them.
     */
    public Vector effects;
    String name;
    SampleBuffer parameters;
    boolean flags[];
    private float lastShift;
    private float lastPan;
    ReentrantLock lock;
{
    flags = null;
}
}
