package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Stack;

/**
Class interface
<p>
Provides mechanisms for reading nested chunk files
*/
public class ChunkReader extends DataFile	{
			
	/** Stack of nested chunk entries */
	private Stack entries;

	/** Invalid object flag */
	public boolean invalid;
	
	/** File path (as supplied at object construction time */
	private String	path;

	/**
	@pre None
	@post Object constructed
	<p>
	Constructor   
	*/
	public ChunkReader(String path, String accessMode, boolean diffAcceptable) throws FileNotFoundException	{
		
		// Opening the file can throw FileNotFoundException before any chunk check is made.
		super(path, accessMode);
		
		// save path
		this.path = path;
		
		// create a new stack for nested chunks
		entries = new Stack();
		
		// locate outer chunk if present
		invalid = false;
		// With diffAcceptable set, the outer chunk is not looked for and the stack stays empty, so
		// getTag returns null and seekEntry false until openFirst succeeds.
		if (!diffAcceptable && !openFirst() )	{
			System.out.println(new EncodedString(new long[]{ -4888188652163836121L, -4356282438552318243L, 5240368554118363963L, -9113619760126974341L, -8014272572010674120L, 2436645642697521217L, 5261538923766044920L, -4239740981007836851L }).toString());
			invalid = true;
		}
	}
			
	/**
	@pre Instance initialised
	@return File path
	*/
	public final String getFormatName()	{
		
		return path;
	}
		
	/**
	@pre valid open file for reading
	@post read tagged string from current chunk, then exit the chunk
	@return tagged string field data
	<p>
	Searches [predetermined table of keys] for tag. If found, reads following
	null-terminated string and returns.
	<p>
	If no tag, or no tagged string following, then empty string
	*/
	private String readString()	{
		
		// A string is read only if the current tag is in column 0 of TagTable.keys or is the one
		// special tag, which has 4 bytes to skip first. Otherwise "" is returned. getTag must not
		// be null here, or equals throws.
		boolean isString = false;
		for(int i = 0; i < TagTable.keys.length; i++)	{
			if (getTag().equals(TagTable.keys[i][0]))
				isString = true;
		}
		if (getTag().equals(new EncodedString(new long[]{ 1072398444243901803L, -8360651948316578342L }).toString()))	{
			isString = true;
			try	{
				skipBytes(4);
			}
			catch(IOException ie)	{
				System.out.println(new EncodedString(new long[]{ -2232765265980802166L, -8119586239652143532L, 1394352389087823392L, 2366598426041995415L, -4383023221723706368L, -3935601831789897551L }).toString() + ie);
				return null;
			}
		}
		
		// read null-terminated string
		String s = "";
		if (isString)	{
			try	{
				// Each byte becomes one char. The loop stops at the first zero byte, and a read
				// error returns null without leaving the chunk.
				char b = (char)readByte();
				while(b != 0)	{
					s = s + b;
					b = (char)readByte();
				}
			}
			catch(IOException ie)	{
				System.out.println(new EncodedString(new long[]{ -2232765265980802166L, -8119586239652143532L, 1394352389087823392L, 2366598426041995415L, -4383023221723706368L, -3935601831789897551L }).toString() + ie);
				return null;
			}
		}
		// Seeks to the chunk's padded end, so unread or padding bytes after the terminator do not
		// matter.
		exitGroup();
		return s;
	}

	/**
	@pre valid archive (except if outer chunk)
	@post one chunk up the hierarchy
	@return success
	@invoked at end of enumeration of nested chunks
	*/
	public final boolean exitGroup()	{
				
		// The outer chunk at the bottom of the stack is never popped; with only it left this
		// returns false.
		if (entries.size() < 2)
			return false;
		
		try	{
			// Seek before pop: the position becomes the end of the chunk being left, where the
			// next sibling header begins.
			seek(((ChunkHeader)entries.peek()).end);
		}
		catch (IOException ie)	{
			System.out.println(new EncodedString(new long[]{ -1846174343143012252L, -7987799317723839241L, -6558411216504129660L, -2810960530263028958L, 5060692594483290276L }).toString() + ie);
			return false;
		}
		entries.pop();
		return true;
	}

	/**
	@pre Valid chunk file open
	@post archive open at first chunk
	@return success
	@invoked when needing to restart access to archive databases
	*/
	public final boolean openFirst()	{
		
		// clear stack from current value
		while(!entries.empty())
			entries.pop();
			
		// move to start of file
		try	{
			// Always restarts from offset 0 with an empty stack, dropping any nesting.
			seek(0);
		}
		catch (IOException e)	{
			System.out.println(new EncodedString(new long[]{ -6918711533232831542L, -5853211307507033939L, 5167985038072918244L, 3443898700509472927L, -1288842795646495719L, 6152300362642414193L }).toString() + e);
			return false;
		}

		// read first chunk header
		ChunkHeader chunkHeader = new ChunkHeader(this);
		ChunkHeader legacyChunkHeader = chunkHeader;
		if (chunkHeader.invalid)
			return false;
			
		// check for outer chunk
		if (legacyChunkHeader.tag.compareTo(new EncodedString(new long[]{ 3742441443931811111L, -4354737573762030626L }).toString()) != 0)
			return false;
		
		// save outer chunk
		entries.push(legacyChunkHeader);
		// The outer chunk stays at the bottom of the stack until the next openFirst.
		return true;
	}

	/**
	@pre valid access to file
	@post skip past [if nec] nested chunks 
	@return false iff future records not found or file access error
	@invoked when enumerating [or searching] over chunks in file
	*/
	public final boolean seekEntry(String tag)	{
		
		if (entries.empty())
			return false;
		
		try	{
			// With a tag, the search restarts at the parent's first child. With null it continues
			// from the current position, so repeated null calls, each followed by exitGroup,
			// enumerate children in order.
			if (tag != null)	{
				seek(((ChunkHeader)entries.peek()).dataStart);
			}
			// Each child is either entered, with its header pushed, or skipped to its padded end.
			while (getFilePointer() < ((ChunkHeader)entries.peek()).end)	{
				
				// read chunk header
				ChunkHeader h = new ChunkHeader(this);
				ChunkHeader legacyH = h;
				
				// if tag left unspecified whatever found is OK
				if (h.invalid)
					return false;
				if (tag == null || legacyH.tag.compareTo(tag) == 0)	{
					entries.push(legacyH);
					return true;
				}

				// else skip over
				seek(legacyH.end);
			}
			// No match: the position rewinds to the parent's data start and the stack is
			// unchanged.
			seek(((ChunkHeader)entries.peek()).dataStart);
		}
		catch(IOException ie)	{
			System.out.println(new EncodedString(new long[]{ -4951759066729072589L, 1019264435026936498L, -373917748923994887L, -1550990307223638043L, -1037780246965728566L }).toString() + ie);
		}
		// A read error is printed and reported as false, the same as not found.
		return false;
	}
	
	/**
	@pre Chunk pointer set to top of stack
	@return Length of current chunk [bytes]
	*/
	public final long getLength()	{
		
		// Length excludes the form type; 0 is returned when no chunk is current.
		if (!entries.empty())
			return ((ChunkHeader)entries.peek()).length;	
		System.out.println(new EncodedString(new long[]{ -2449088638856022039L, 3868470098792058769L, -306826004630534752L, -8221831639042125353L, 8976523813880586990L, -3890156054868433909L, -333360139958375711L, 3445686955739887628L, -3512870891364520164L }).toString());
		return 0;
	}

	/**
	@pre Valid file chunk
	@return Form type of chunk (empty if none, null if no current chunk)
	*/
	public final String getFormType()	{	
		
		if (!entries.empty())
			return ((ChunkHeader)entries.peek()).formType;
		System.out.println(new EncodedString(new long[]{ 3697007292282418981L, -2612742765240138808L, 4303367185428907884L, -2954507622727555313L, -4859423519874124164L, -8647681030849326614L, -5122708340556226315L, 5897065765140300642L, -5722504242666581900L }).toString());
		return null;
	}

	/**
	@pre valid access to file
	@return current chunk's tag (null if no current chunk)
	*/
	public final String getTag()	{		
	
		// Null when no chunk is current; callers that call equals on the result throw
		// NullPointerException.
		if (entries.size() > 0)
			return ((ChunkHeader) entries.peek()).tag;	

		System.out.println(new EncodedString(new long[]{ 4555413495009180576L, 6473155671963735007L, -5440959974897772937L, 1179976112771581513L, -164256635267816954L, 430090830121690666L, -4499488747048414577L, -93101824378779828L, 7577525096688382717L }).toString());
		return null;
	}
	
	/** Retrieves start of data in current chunk*/
	public final long getDataStart()	{	
		
		// Returns 0 when no chunk is current, which cannot be told apart from offset 0.
		if (entries.size() > 0)
			return ((ChunkHeader)entries.peek()).dataStart;
		
		System.out.println(new EncodedString(new long[]{ 7083060814828997707L, -7099098471133984485L, 4393032920156745987L, -2112884044354727790L, 940638079364673753L, 7173265102788534716L, 8880098150841893011L, 5843196148206976854L, -7304335826833972264L }).toString());
		return 0;
	}

	/** Retrieves end of chunk data */
	public final long getEnd()	{
		
		if (entries.size() > 0)
			return ((ChunkHeader)entries.peek()).end;
		
		System.out.println(new EncodedString(new long[]{ 7083060814828997707L, -7099098471133984485L, 4393032920156745987L, -2112884044354727790L, 940638079364673753L, 7173265102788534716L, 8880098150841893011L, 5843196148206976854L, -7304335826833972264L }).toString());
		return 0;
	}

	/** Attempts to read a tagged null-terminated string field */
	public final String findValue(String fieldName, boolean skipFirst)	{
		
		// Ends only by return. Each pass enters a child, reads a value or leaves one level;
		// skipFirst applies only to the first pass.
		while(true)	{
			
			// exit chunks until the expected enclosing chunk is reached
			if (skipFirst)	{
				
				// Leaves chunks one level at a time until the current tag matches.
				while(!getTag().equals(new EncodedString(new long[]{ 297117814233769884L, 5835534683859295126L }).toString()))	{
					exitGroup();
					if (getTag() == null)	{
						System.out.println(new EncodedString(new long[]{ -3879346635031188780L, -118299084843226780L, 6888534741941253457L, -8746684268212484888L, 4657204232280556441L, 3153992692616512567L, 1530561846007409874L, 1533622817696464222L, 4266393102931783181L }).toString());
						break;
					}
				}
				// For this tag the position rewinds to its data start, so its children are scanned
				// from the first.
				if (getTag().equals(new EncodedString(new long[]{ 6669841196815068820L, -3414612355860299716L }).toString()))	{
					try	{
						seek(((ChunkHeader)entries.peek()).dataStart);
					}
					catch(IOException ie)	{
						return null;
					}
				}
			}
			
			// found the container of tagged strings: check its next entry
			if (getTag().equals(new EncodedString(new long[]{ 7634636049471625650L, 7804158326972425115L }).toString()) && getFormType().equals(new EncodedString(new long[]{ -802970622364131441L, -5899366102685705024L }).toString()))	{
				// Enters the container's next child. A matching field is read, and readString
				// leaves it; any other child is left unread. When no child is left, the container
				// itself is left.
				if (seekEntry(null))	{
					String val = null;
					if (getTag().equals(fieldName))	{
						if ((val = readString()) != null)
							return val;
						skipFirst = false;
						continue;
					}
					exitGroup();
					skipFirst = false;
					continue;
				}
				else	{
					exitGroup();
					skipFirst = false;
					continue;
				}
			}
			
			// step into next chunk; return its string if that special field was requested
			seekEntry(null);
			// This field is read directly from the chunk just entered.
			if (getTag().equals(new EncodedString(new long[]{ 5594372354522241354L, -4581633280784530901L }).toString()) && fieldName.equals(new EncodedString(new long[]{ 5594372354522241354L, -4581633280784530901L }).toString()))
				return readString();
			// For this tag and form type the search stays inside and keeps descending.
			if (getTag().equals(new EncodedString(new long[]{ 8905553051069720669L, 1364266372448862968L }).toString()) && getFormType().equals(new EncodedString(new long[]{ 8689745617572892869L, 2943870472754986548L }).toString()))	{
				skipFirst = false;
				continue;
			}
				
			// else exit from current chunk
			try	{
				// check for end reached and return nothing
				if (!((ChunkHeader)entries.peek()).tag.equals(new EncodedString(new long[]{ 9094105755072021197L, 8330388670508213808L }).toString()) && ((ChunkHeader)entries.peek()).end >= length())
					return null;
			}
			catch(IOException ie)	{
				System.out.println(new EncodedString(new long[]{ 9064408834340956464L, 9027394719209044011L, 7121343780612174698L, -2854887869865044377L, -6583627010616360599L, -6007790548548184983L, 8010181603952638477L }).toString() + ie);
			}
			
			// exitGroup fails only when the outer chunk alone remains, so the search ends without
			// a value.
			if (!exitGroup())	{
				return null;
			}
			skipFirst = false;
			continue;
		}
	}
	
	/**	writes a DISP chunk holding the given string.	*/
	public final boolean writeChunk(String tag)	{
		
		// pad to WORD boundary	
		int size = 4 + tag.length() + 1;
		// The data is a 4-byte value, the text and a terminator, rounded up to even. Text "ab"
		// gives size 7 and a declared length of 8.
		int length = size;
		while (length % 2 != 0)	
			length++;
		
		// invoke write
		try	{
			// The buffer is reused for the ID, the 4-byte value and the text; 10 + length always
			// covers the text plus its terminator.
			byte[] sbuf = new byte[10 + length];
			
			// write ID
			sbuf[0] = 68;	// D
			sbuf[1] = 73;	// I
			sbuf[2] = 83;	// S
			sbuf[3] = 80;	// P
			write(sbuf, 0, 4);
	
			// write length
			writeUInt32LE(length);
			
			// write file section padded to next 2-byte boundary
			sbuf[0] = 1;	sbuf[1] = 0;	sbuf[2] = 0;	sbuf[3] = 0;
			// The 32-bit value 1, little-endian, precedes the text.
			write(sbuf, 0, 4);
			for (int i = 0; i < tag.length(); i++)
				sbuf[i] = (byte)tag.charAt(i);
			sbuf[tag.length()] = 0;
	
			// size - 4 is the text plus its terminator.
			write(sbuf, 0, size - 4);
			sbuf[0] = 0;
			// Adds at most one zero byte so the bytes written match the declared length.
			while (size % 2 != 0)	{
				write(sbuf[0]);
				size++;
			}	
		}
		catch(IOException ie)	{
			System.out.println(new EncodedString(new long[]{ -6658319896429558832L, -6111832328051332722L, 4027578497315074652L, -7769951111355255263L, -8469481212930763831L, 5991178939884859318L, -4998676256299609535L }).toString() + ie);
			return false;
		}
		
		return true;
	}
	
	/**	
	writes a named null-terminated string field
	@return success
	*/
	private boolean writeNamedString(String name, String value)	{
		
		int length;
		
		// write ID
		try	{
			writeBytes(name);
			
			// write length
			length = value.length() + 1;
			// Length counts the terminator but not the pad: "ab" gives 3 plus one pad byte, "abc"
			// gives 4 and no pad.
			writeUInt32LE(length);
			
			// write null-terminated data
			writeBytes(value);
			write(0);
			
			// pad to WORD boundary
			if (length % 2 != 0)	
				write(0);
		}
		catch(IOException ie)	{
			System.out.println(new EncodedString(new long[]{ -4482193662589385565L, -899731463990543753L, 6729816557079227222L, -7995120501712048361L, 4620568219725427635L, 3893330385421104160L, 5483237071372744079L }).toString() + ie);
			return false;
		}
		
		return true;
	}
	
	/**	
	writes all non-empty tagged strings as one chunk
	@return success
	*/
	public final boolean writeStringTable(TagTable table)	{
		
		// write ID
		try	{
			// The length is unknown until the fields are written, so four zero bytes reserve its
			// place.
			writeBytes(new EncodedString(new long[]{ 142093208268687844L, 6545762870990857077L }).toString());
			
			// write length (to temp value)
			write(0);
			write(0);
			write(0);
			write(0);
			
			// save location before tags
			long begin = getFilePointer();
			
			// write format type
			writeBytes(new EncodedString(new long[]{ -8727778144631330364L, -3963845263177044639L }).toString());
			
			// write data
			String value;
			// Only non-empty values are written, in TagTable.keys order.
			for (int i = 0; i < TagTable.keys.length; i++)	{
				if ((value = table.getValue(TagTable.keys[i][0])) != null && value.length() > 0)	{
					if(!writeNamedString(TagTable.keys[i][0], table.getValue(TagTable.keys[i][0])))	{
						return false;
					}
				}
			}
			
			// compute actual length
			long end = getFilePointer();
			// Measured from just after the placeholder, so it includes the 4-byte form type, which
			// ChunkHeader subtracts again on reading.
			int length = (int)(end - begin);
			
			// move back to location size reserved
			seek(begin - 4);
			// Overwrites the placeholder 4 bytes before begin.
			writeUInt32LE(length);
			
			// return to end
			seek(end);
			
			// pad to WORD boundary
			if (length % 2 != 0)	
				write(0);
		}
		catch(IOException ie)	{
			System.out.println(new EncodedString(new long[]{ -170842821281775970L, -5163715697612702918L, -2813316358189889084L, 3611452746210031222L, -2626957674277552448L, -270996051592359371L, -2695989988996650874L }).toString() + ie);
			return false;
		}
		
		return true;
	}
}
