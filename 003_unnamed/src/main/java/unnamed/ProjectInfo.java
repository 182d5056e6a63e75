/*
 * Holds four text strings and a non-negative count, and persists them in a fixed order: the four
 * strings, then the count as an int. read must consume fields in exactly the order write produces
 * them. Both methods catch errors, print a message and return false instead of throwing.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

public final class ProjectInfo
//============================
{
	String	text1, text2, text3, text4;
	int	count;
	/**
	 * Starts with empty strings and a zero count, so a fresh object writes empty strings rather
	 * than nulls.
	 */
	public	ProjectInfo()
	//===================
	{	text1	= "";
		text2	= "";
		text3	= "";
		text4	= "";
		count	= 0;
	}
	/**
	 * A negative value prints a message and is ignored, keeping the previous count; for example,
	 * setCount(-1) on a new object leaves count at 0.
	 */
	public	final void	setCount(int c)
	//======================
	{	if(c < 0)
		{	String s = new EncodedString(new long[]{-4050448248127793688L, 600681190434819670L, 2768844451901769996L,
					-615867496970867412L, 1563303624404859695L, -8685139837715202690L, 7741009847020726659L,
					3218627833246986667L, -8471585469068814716L}).toString();
			System.out.println(s);
			return;
		}
		count	= c;
	}
	/**
	 * Returns true only when all five values were written; output may be partly written when it
	 * returns false.
	 */
	public   final boolean write(WriteInterface writeInterface)
	//=======================================
	{	try
		{	writeInterface.writeString(text1);
			writeInterface.writeString(text2);
			writeInterface.writeString(text3);
			writeInterface.writeString(text4);
			writeInterface.writeInt(count);
			return	true;
		}
		catch(IOException e)
		{	String	output	= new EncodedString(new long[]{-4340432600168775620L, -6075835161333905150L, -7538364829580899785L,
					-1838436202469716071L, 5380553118145510804L, 8605431667128339939L, 4132655747705404834L}).toString() + e;
			System.out.println(output);	
			return	false;
		}
	}
	/**
	 * Fields are assigned one at a time, so a failure partway through leaves the earlier fields
	 * with new values and the later ones unchanged; ClassNotFoundException from readString is
	 * handled the same way as an I/O error.
	 */
	public   final boolean	read(ReadInterface readInterface)
	//========================================
	{	try
		{	this.text1			= readInterface.readString();
			this.text2			= readInterface.readString();
			this.text3			= readInterface.readString();
			this.text4			= readInterface.readString();
			this.count				= readInterface.readInt();
			return	true;
		}
		catch(IOException e)
		{	String	output	= new EncodedString(new long[]{-8048778864679042218L, 7904465658321149638L, 8269990004869268636L,
					-2341745926574789523L, -2034577677802894841L, -439938463834211232L, 1886957401423308216L}).toString() + e;
			System.out.println(output);	
			return	false;
		}
		catch(ClassNotFoundException e)
		{	String	output	= new EncodedString(new long[]{-8048778864679042218L, 7904465658321149638L, 8269990004869268636L,
					-2341745926574789523L, -2034577677802894841L, -439938463834211232L, 1886957401423308216L}).toString() + e;
			System.out.println(output);	
			return	false;
		}
	}
}
