/*
 * Stores one byte through the Persistable interface. A successful read also applies the byte as
 * the editor's channel mode, first to the effect view and then to the current clip if there is
 * one. Write and read report an I/O failure by printing a message and returning false, so callers
 * never see the exception.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

final class ByteValueSerializer implements Persistable
{
    /**
     * The byte that write sends and that each successful read replaces; read also applies it as
     * the channel mode.
     */
    private byte value;
    private EffectEditor owner;

    public ByteValueSerializer(EffectEditor owner, byte value)
    {
    	this.owner = owner;
        this.value = value;
    }

    @Override
    public final boolean write(WriteInterface writeinterface)
    {
        try
        {
            writeinterface.writeByte(value);
        }
        catch(IOException ioexception)
        {
        	// On IOException the value is not written; a decoded prefix and the exception are
        	// printed, and false is returned.
        	String encodedString = new EncodedString(new long[] {
        		-1270036271662691904L, 5519883505661887746L, -6268677835254418534L, -1567986433837754266L, 
        		-6514773068268306093L, -3389814097341000687L, 9101049529989141533L, -1257791479003211220L 
        		}).toString();	
        	System.out.println(encodedString+ioexception);
            return false;
        }
        return true;
    }

    @Override
    public final boolean read(ReadInterface readinterface)
    {
        try
        {
            // If readByte throws, the assignment never happens, so value and the editor keep their
            // previous state.
            value = readinterface.readByte();
        }
        catch(IOException ioexception)
        {
        	String encodedString = new EncodedString(new long[] {
        		-6362758794768021871L, 6810297722217739329L, 2902692373933328959L, -2883340684455271074L, 
        		-8736141062671656455L, -2300516490312549017L, -6993630991142576689L, -5865506445946362597L 
        		}).toString();	
        	System.out.println(encodedString+ioexception);
            return false;
        }
        owner.frames.effectView.setChannelMode(value);
        // No clip may be current; then only the effect view receives the new mode.
        if(owner.view.currentClip != null)
        {
        	owner.view.currentClip.channelMode = value;
        	// The clip redraws after its channelMode is set, so the drawing uses the new value.
        	owner.view.currentClip.startDrawing();
        }
        return true;
    }

    @Override
    public final boolean dispose()
    {
        // Nothing is held, so disposing always succeeds.
        return true;
    }
}
