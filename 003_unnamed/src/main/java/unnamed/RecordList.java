/*
 * Vector of EffectState objects that persists itself as an element count followed by each
 * element's own encoding. read clears the list and rebuilds it from the stream. copyFrom replaces
 * the contents with fresh copies of another list's entries.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;
import java.util.Vector;

public final class RecordList extends Vector implements Persistable
//=================================================================
{
	/**
	 * Starts with a capacity of zero, so storage is allocated only on the first add.
	 */
	public RecordList()
	//=================
	{	super(0);
	}
	@Override
	public   final boolean write(WriteInterface writeInterface)
	//=======================================
	{
		try
		{
			// The count comes first so read knows how many entries follow; an empty list writes
			// only 0.
			writeInterface.writeInt(size());
			for(int i = 0; i < this.size(); i++)
			{	((EffectState) get(i)).write(writeInterface);
			}
			return	true;
		}
		catch(IOException e)
		{	String	output	= new EncodedString(new long[]{-398248015787826407L, 2913891428757686272L, -4161309138863519469L,
					-2163826675139581532L, -2207649612340336308L}).toString() + e;
			System.out.println(output);	
			return	false;
		}
	}
	@Override
	public   final boolean	read(ReadInterface readInterface)
	//========================================
	{
		// The list is cleared before reading, so after a failure it holds only the entries read so
		// far.
		removeAllElements();
		try
		{
			int nrEffects				= readInterface.readInt();
			for(int i = 0; i < nrEffects; i++)
			{
				EffectState	newEffect;
				newEffect				= new EffectState();
				// Each entry is filled from the stream before it is added, in the same order write
				// produced them.
				newEffect.read(readInterface);
				this.add(newEffect);
			}
			return	true;
		}
		catch(IOException e)
		{	String	output	= new EncodedString(new long[]{-3233274964093898432L, 7067174004287479650L, -5727015467383953174L,
					-4284433621149122456L, -1692277604825099762L}).toString() + e;
			System.out.println(output);	
			return	false;
		}
	}
	/**
	 * There is nothing to release, so this always reports success.
	 */
	@Override
	public	final boolean	dispose()
	//==============
	{	return	true;
	}
	/**
	 * Copying from itself returns early, because clearing this list would otherwise empty the
	 * source before it is read.
	 */
	public final void copyFrom(RecordList sourceRecord)
	//=================================================
	{	if(this == sourceRecord)
		{	return;
		}
		if(sourceRecord.getClass() != this.getClass())
		{	String	output = new EncodedString(new long[]{-987701540860473108L, 4899101501251635469L, -1269265836760662583L,
					-142400125953489196L, -8351320725325923335L, 1092132033284938779L}).toString();
			System.out.println(output);
			return;
		}
		removeAllElements();
		for(int i = 0; i < sourceRecord.size(); i++)
		{	EffectState iEffect = new EffectState();
			// Each entry is copied into a new EffectState, so the two lists share no element
			// objects.
			iEffect.copyFrom((EffectState) sourceRecord.get(i));
			this.add(iEffect);
		}
	}
}
