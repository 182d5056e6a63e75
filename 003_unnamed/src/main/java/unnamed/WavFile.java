/*
 * Reads and writes a chunked audio file on top of ChunkReader. It keeps the current AudioFormat,
 * the byte size of the sample data and, once parsed, the file offset where that data starts.
 * Reading begins with getBufferSize, which checks the outer and format chunks, rebuilds the format
 * and records dataSize and dataStart; readDataChunks and readInfoTags then walk further chunks
 * into lists of TimeStamps and LabeledValue. Writing starts with writeHeader at offset zero and
 * appends sample bytes with writeData or copyRange. writeHeader must then run again so the stored
 * size matches dataSize.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;

//--------------------------------------------------------------------------------
public class WavFile extends ChunkReader
{
  /**
   * Current sample layout; writeHeader, getDuration and copyRange all derive byte counts from it.
   */
  protected   AudioFormat             format;
  /**
   * Byte count of sample data: set by getBufferSize when reading, grown by writeData and copyRange
   * when writing.
   */
  protected   long                    dataSize;
  /**
   * File offset of the sample data; stays -1 until getBufferSize finds the data chunk.
   */
  protected   long                    dataStart;
//--------------------------------------------------------------------------------
public WavFile(String fileName,String mode,boolean canWrite) throws IOException
{
  super(fileName,mode,canWrite);
  // Default layout is 44100 Hz, 16-bit signed, 2 channels, little-endian, with 4-byte frames (2
  // bytes × 2 channels); it stays until setFormat or getBufferSize replaces it.
  format=new AudioFormat(AudioFormat.Encoding.PCM_SIGNED,44100.0F,16,2,4,44100.0F,false);
  this.dataSize=0L;
  this.dataStart=-1L;
  if(canWrite)
  {
    // With canWrite the header is written at once with a zero data size, and a failed write
    // becomes an IOException so the constructor does not return.
    if(!writeHeader())throw new IOException(new EncodedString(new long[]{-4402016588520131919l,-5721424042241150123l,762892127825164247l,608934694434332180l,3878818625082294689l,-3164676846914892098l}).toString());
  }
}
//--------------------------------------------------------------------------------
public WavFile(String fileName, String mode, boolean canWrite,AudioFormat f) throws IOException
{
  super(fileName,mode,canWrite);
  AudioFormat.Encoding encoder=AudioFormat.Encoding.PCM_SIGNED;
  // Frame size starts at one byte per channel, which 8-bit and any unlisted sample size keep; 16,
  // 24 and 32 bits scale it by 2, 3 and 4, and 32 bits also switches to float samples.
  int bytesPerFrame=f.getChannels();

  if(f.getSampleSizeInBits()==8){encoder=AudioFormat.Encoding.PCM_UNSIGNED;}
  else if(f.getSampleSizeInBits()==16){bytesPerFrame=2*f.getChannels();}
  else if(f.getSampleSizeInBits()==24){bytesPerFrame=3*f.getChannels();}
  else if(f.getSampleSizeInBits()==32){encoder=AudioFormat.Encoding.PCM_FLOAT;bytesPerFrame=4*f.getChannels();}

  // Only rate, sample size and channels are taken from f; its encoding and frame size are
  // replaced. Frame rate equals sample rate, and the layout is always little-endian. Example:
  // 24-bit mono gives signed samples with 3-byte frames.
  this.format=new AudioFormat(encoder,f.getSampleRate(),f.getSampleSizeInBits(),f.getChannels(),bytesPerFrame,f.getSampleRate(),false);

  this.dataSize=0L;
  this.dataStart=-1L;
  if(canWrite)
  {
    if(!writeHeader())throw new IOException(new EncodedString(new long[]{-4402016588520131919l,-5721424042241150123l,762892127825164247l,608934694434332180l,3878818625082294689l,-3164676846914892098l}).toString());
  }
}
//--------------------------------------------------------------------------------
public final AudioFormat getAudioFormat(){return this.format;}
//--------------------------------------------------------------------------------
public final void setFormat(AudioFormat f)
{

  AudioFormat.Encoding encoder=AudioFormat.Encoding.PCM_SIGNED;
  int bytesPerFrame=f.getChannels();

  if(f.getSampleSizeInBits()==8){encoder=AudioFormat.Encoding.PCM_UNSIGNED;}
  else if(f.getSampleSizeInBits()==16){bytesPerFrame=2*f.getChannels();}
  else if(f.getSampleSizeInBits()==24){bytesPerFrame=3*f.getChannels();}
  else if(f.getSampleSizeInBits()==32){encoder=AudioFormat.Encoding.PCM_FLOAT;bytesPerFrame=4*f.getChannels();}

  // Only the in-memory format changes; the header on disk keeps the old values until writeHeader
  // runs again.
  this.format=new AudioFormat(encoder,f.getSampleRate(),f.getSampleSizeInBits(),f.getChannels(),bytesPerFrame,f.getSampleRate(),false);
}
//--------------------------------------------------------------------------------
public final long readString(){return this.dataSize;}
//--------------------------------------------------------------------------------
public final long getDataStart2(){return this.dataStart;}
//--------------------------------------------------------------------------------
public final void setDataSize(long dataSize){this.dataSize=dataSize;}
//--------------------------------------------------------------------------------
public final double getDuration()
{
  double duration = 0.0;
  // Seconds equal bits of data divided by bits per second. Example: 176400 bytes at 44100 Hz, 16
  // bits, 2 channels gives 1411200 / 1411200 = 1.0. A zero rate, size or channel count leaves 0.0
  // instead of dividing by zero.
  if(this.format.getSampleRate()*this.format.getSampleSizeInBits()*this.format.getChannels()!=0)duration=(double)(this.dataSize<<3)/(double)(this.format.getSampleRate()*this.format.getSampleSizeInBits()*this.format.getChannels());
  return duration;
}
//--------------------------------------------------------------------------------
public final Vector readInfoTags()
{
  Vector result=new Vector(0);
  LabeledValue h;

  // The first findChunk call passes true to restart the search, and later calls pass false to
  // continue from the current position until null. All matches for the first label come before
  // those for the second.
  for(h=this.findChunk(new EncodedString(new long[]{-8756531547447422992l,-4548211389918252974l}).toString(),true);h!=null;h=this.findChunk(new EncodedString(new long[]{-8756531547447422992l,-4548211389918252974l}).toString(),false))result.add(h);
  for(h=this.findChunk(new EncodedString(new long[]{-9169204094861887823l,-43281994413133491l}).toString(),true);h!=null;h=this.findChunk(new EncodedString(new long[]{-9169204094861887823l,-43281994413133491l}).toString(),false))result.add(h);

  return result;
}
//--------------------------------------------------------------------------------
public final Vector readDataChunks()
{
  Vector result=new Vector(0);

  byte[]data;
  long q;
  TimeStamps h;
  long startTime,endTime,len;

  try
  {
    if(this.openFirst()&&this.seekEntry(new EncodedString(new long[]{-2046005090136796472l,1434894415377599928l}).toString()))
    {
      data=new byte[1024];

      // The chunk body must be exactly a 4-byte entry count plus 24 bytes per entry; for example
      // q=3 needs length 76. Any other length prints a message and returns the empty list.
      if((4+(q=readUInt32LE())*24)!=this.getLength())
      {
        System.out.println(new EncodedString(new long[]{-283481541656394788l,6992128377757194007l,-7605476028636882453l,-1354786665179886095l,-6451269420619587945l,7320707127501360016l,-3991831912381793222l,8514733751360976005l,-536646592005271538l}).toString());
      }
      else
      {
        for(int i=0;i<q;i++)
        {
          // Each 24-byte entry is read as: length, an ignored word, a 4-byte tag, then 12 more
          // bytes.
          len=readUInt32LE();
          readUInt32LE();

          read(data,0,4);
          // Entries with any other tag skip their last 12 bytes, so every entry still consumes
          // exactly 24 bytes and the next one stays aligned.
          if(!(data[0]=='d'&&data[1]=='a'&&data[2]=='t'&&data[3]=='a'))
          {
            read(data,0,12);
          }
          else
          {
            read(data,0,4);

            startTime=readUInt32LE();
            endTime=readUInt32LE();

            h=new TimeStamps();
            // The field crossover mirrors writeDataChunk. Its first word (startTime) comes back
            // into startTime, its fifth (endTime) into endTime and its sixth (lastTime) into
            // lastTime, so a written list reads back unchanged.
            h.endTime=startTime;
            h.lastTime=endTime;
            h.startTime=len;
            result.add(h);
          }
        }
      }
    }
  }
  catch(IOException e){System.out.println(new EncodedString(new long[]{4101682879007598428l,2170713892638823121l,-3427278832604707928l,2089055888681036774l,-1997489472330289745l,9007883483601943353l}).toString()+e);}

  return result;
}
//--------------------------------------------------------------------------------
/*
  Return values:

  0: seems ok
  1: file tag, form type or format chunk not as expected
  2: unsupported format tag
  3: sample chunk not found
  4: an IOException occurred
*/
//--------------------------------------------------------------------------------
public int getBufferSize()
{
  int result;

  short formatTag,noChannels,blockAlign,bitsPerSample;
  long samplesPerSecond,bytesPerSecond;
  byte[]extra;
  long tmpInt;

  try
  {
    result=0;


    // The outer tag, the form type and the presence of the format entry are checked in turn; any
    // mismatch yields code 1.
    if((this.getTag().compareTo(new EncodedString(new long[]{5298952141645439265l,4271320636810835598l}).toString()))!=0||(this.getFormType().compareTo(new EncodedString(new long[]{-1247214779803177711l,-1365133329868452648l}).toString()))!=0||(!this.seekEntry(new EncodedString(new long[]{-5444065587819686790l,-9051312658427234651l}).toString())))
    {
      System.out.println(new EncodedString(new long[]{-3336613279952047114l,-3390756123425564041l,2788921218394596862l,-7694150254095129622l,-3008059388159654599l,-619416110936689704l,5320206501942702876l,1364383666537347116l,6711877650340078313l}).toString());
      result=1;
    }
    else
    {
      // The first 16 bytes of the format chunk hold six fields in fixed order: two 16-bit, two
      // 32-bit, then two 16-bit values.
      formatTag=(short)this.readUInt16LE();
      noChannels=(short)this.readUInt16LE();
      samplesPerSecond=this.readUInt32LE();
      bytesPerSecond=this.readUInt32LE();
      blockAlign=(short)this.readUInt16LE();
      bitsPerSample=(short)this.readUInt16LE();

      if(formatTag!=1&&formatTag!=0xfeff&&formatTag!=3)
      {
        System.out.println(new EncodedString(new long[]{-7983574878764801465l,-5265960006510490921l,7074168526296270601l,-5956398592687240881l,-5167315746303257190l,3490930890815651871l,6747920516683044932l,5513178272520790597l,-3998229589332198770l}).toString());
        result=2;
      }
      else
      {
        tmpInt=this.getLength();
        // A format chunk longer than 16 bytes carries extra bytes, which are read off so the
        // pointer ends at the chunk end. The length is first checked against the remaining file
        // bytes and Integer.MAX_VALUE, so a corrupt size throws before an array is allocated.
        if(tmpInt-16>0)
        {
          if(tmpInt-16>Math.min((long)Integer.MAX_VALUE,this.length()-this.getFilePointer()))throw new IOException("format chunk length out of range: "+tmpInt);
          extra=new byte[(int)(tmpInt-16)];
          this.readFully(extra,0,(int)(tmpInt-16));
        }

        AudioFormat.Encoding encoder=AudioFormat.Encoding.PCM_SIGNED;
        int bytesPerFrame=noChannels;

        if(bitsPerSample==8){encoder=AudioFormat.Encoding.PCM_UNSIGNED;}
        else if(bitsPerSample==16){bytesPerFrame=2*noChannels;}
        else if(bitsPerSample==24){bytesPerFrame=3*noChannels;}
        else if(bitsPerSample==32){encoder=AudioFormat.Encoding.PCM_FLOAT;bytesPerFrame=4*noChannels;}

        // The frame size follows the same bits-to-bytes mapping as setFormat. Example: 2 channels
        // at 24 bits gives 6-byte frames.
        this.format=new AudioFormat(encoder,samplesPerSecond,bitsPerSample,noChannels,bytesPerFrame,samplesPerSecond,false);

        // Leaves the format chunk so the following seekEntry searches for the data chunk at the
        // outer level.
        this.exitGroup();

        if(this.seekEntry(new EncodedString(new long[]{-5543600995666379233l,-4778817553221956245l}).toString()))
        {
          // dataSize and dataStart are only filled here, so copyRange and getDataStart2 depend on
          // this method having returned 0.
          this.dataSize=this.getLength();
          this.dataStart=this.getDataStart();

          result=0;
        }
        else
        {
          System.out.println(new EncodedString(new long[]{752494639140996744l,-6088400822011358855l,-1145864310517146198l,3141085059751174159l,-6286825050388953518l,-3368587984154828964l,-4282714687492259711l,-2619346761020257526l,-1934690195916845626l}).toString());

          result=3;
        }
      }
    }
  }
  catch(IOException e)
  {
    System.out.println(new EncodedString(new long[]{1300749725745145877l,-6420110354698060572l,-2369488150367745017l,-7367599911663107926l,7683071072615182300l,-4700246062512331780l}).toString()+e);
    result=4;
  }

  return result;
}
//--------------------------------------------------------------------------------
public boolean validate()
{
  boolean result;

  result=true;
  // Succeeds only if the first chunk opens and the expected entry is found; otherwise a message is
  // printed and false returned.
  if(this.openFirst()&&this.seekEntry(new EncodedString(new long[]{-5388208221307642991l,3444529527713958349l}).toString()))
  {
    result=true;
  }
  else
  {
    System.out.println(new EncodedString(new long[]{6556485160627030661l,7322908997230255857l,5998849876238424785l,-1626947572986445797l,7649333529137516609l,-2370830871253100139l,-5586360761637835175l,-1226601671994503847l,-3258472911793513605l,348498573290488703l}).toString());
    result=false;
  }
  return result;
}
//--------------------------------------------------------------------------------
public final boolean resetHeader(){this.dataSize=0L;return this.writeHeader();}
//--------------------------------------------------------------------------------
public final boolean writeHeader()
{
  boolean result;
  File file;
  long tmpInt;

  try
  {
    this.seek(0L);

    // The outer size is the current on-disk length of the file named by getFormatName, minus the 8
    // bytes of tag and size field. A header written before the data therefore holds a stale size
    // until it is written again.
    tmpInt=(file=new File(getFormatName())).length()-8L;

    this.writeBytes(new EncodedString(new long[]{6264231735473467086l,6003949216369648256l}).toString());
    this.writeUInt32LE(tmpInt);
    this.writeBytes(new EncodedString(new long[]{-7537583050526535422l,6605991612406277668l}).toString());
    this.writeBytes(new EncodedString(new long[]{6553534499679455888l,-3670530104161551611l}).toString());
    this.writeUInt32LE(16);
    // Format code 3 is written for any encoding other than signed or unsigned PCM, which here
    // means 32-bit float; both PCM kinds get code 1.
    if(this.format.getEncoding()!=AudioFormat.Encoding.PCM_SIGNED&&this.format.getEncoding()!=AudioFormat.Encoding.PCM_UNSIGNED)
      this.writeUInt16LE(3);
    else
      this.writeUInt16LE(1);

    this.writeUInt16LE(this.format.getChannels());
    this.writeUInt32LE((int)this.format.getSampleRate());
    // Byte rate is rate × channels × bits / 8. Example: 44100 × 2 × 16 / 8 = 176400, and the
    // following block align is 2 × 16 / 8 = 4.
    this.writeUInt32LE((int)this.format.getSampleRate()*this.format.getChannels()*this.format.getSampleSizeInBits()/8);
    this.writeUInt16LE(this.format.getChannels()*this.format.getSampleSizeInBits()/8);
    this.writeUInt16LE(this.format.getSampleSizeInBits());
    this.writeBytes(new EncodedString(new long[]{2753169080843292162l,-6253901245613909862l}).toString());
    // The data size comes from dataSize, so it is only correct after all sample bytes have been
    // appended.
    this.writeUInt32LE((int)this.dataSize);

    result=true;
  }
  catch(IOException e)
  {
    System.out.println(new EncodedString(new long[]{-3258373393427853908l,8202743017671931323l,-2037237883629498487l,-6389178613581249798l,3798434735453190447l,3065173010392405430l,4509683642157038098l}).toString()+e);
    result=false;
  }

  return result;
}
//--------------------------------------------------------------------------------
/*
  write audio information
*/
//--------------------------------------------------------------------------------
public final boolean writeInfo()
{
  boolean result;

  try
  {
    this.writeBytes(new EncodedString(new long[]{3665861485495359681l,-2742363814510183448l}).toString());
    this.writeUInt32LE(106);
    this.writeBytes(new EncodedString(new long[]{8788956383119870573l,-7330596926662807100l}).toString());
    this.writeBytes(new EncodedString(new long[]{-8365203518228211838l,-3458216162027145360l}).toString());
    // A null terminator is appended, so the length written next counts it.
    String name=new EncodedString(new long[]{1095141895106378618l,9038819996675799951l,4087089157193192936l,452608239941452533l,5672194158240979147l,139103454808888327l}).toString()+'\0';
    this.writeUInt32LE(name.length());
    this.writeBytes(name);
    // The test is true only for odd lengths. Example: length 7 gives 3 != 3.5, so one pad byte
    // keeps the next field on an even offset.
    if((int)(name.length()/2.0F)!=name.length()/2.0F){this.write(0);}

    this.writeBytes(new EncodedString(new long[]{-417250721182023768l,1036471399644609828l}).toString());
    name=new EncodedString(new long[]{3110659317035266157l,-6496107232813156357l,-3935610007155259482l,8669790205379150139l,331923316215395765l,4396152765648185001l,3904591818782977579l}).toString()+'\0';
    this.writeUInt32LE(name.length());
    this.writeBytes(name);
    if((int)(name.length()/2.0F)!=name.length()/2.0F){this.write(0);}

    result=true;
  }
  catch(IOException e)
  {
    System.out.println(new EncodedString(new long[]{-4532590660287335850l,5544094291526889952l,1745743984774814871l,2679768367442452535l,-7801194259481506264l,-3929220688624939479l,524440552248558082l}).toString()+e);
    result=false;
  }

  return result;
}
//--------------------------------------------------------------------------------
/*
  data should be byte[] with length... byte data!
*/
//--------------------------------------------------------------------------------
public final boolean writeData(byte[]data,int len)
{
  boolean result;

  try
  {
    // Bytes go to the current file pointer, and only dataSize is updated. The header keeps its old
    // size until writeHeader is called after the last write.
    this.write(data,0,len);
    this.dataSize+=len;

    result=true;
  }
  catch(IOException e)
  {
    System.out.println(new EncodedString(new long[]{1535895572529475298l,-8542803295616087723l,5274551036540319470l,2909030465322120759l,482590972092193803l,-3015005847393719528l}).toString()+e);
    result=false;
  }

  return result;
}
//--------------------------------------------------------------------------------
private boolean writeDataChunk(TimeStamps i)
{
  boolean result;

  try
  {
    // Writes one 24-byte entry: startTime, lastTime, a 4-byte tag, a zero word, endTime and
    // lastTime again, the layout readDataChunks expects.
    this.writeUInt32LE(i.startTime);
    this.writeUInt32LE(i.lastTime);
    this.writeBytes(new EncodedString(new long[]{-3085868490435256771l,9001493620616705879l}).toString());
    this.writeUInt32LE(0L);
    this.writeUInt32LE(i.endTime);
    this.writeUInt32LE(i.lastTime);

    result=true;
  }
  catch(IOException e)
  {
    System.out.println(new EncodedString(new long[]{-4577792214312740500l,8284171824350652890l,4076850989055841120l,3092419177244658564l,5957185478353783143l,3076135205840443821l}).toString()+e);
    result=false;
  }

  return result;
}
//--------------------------------------------------------------------------------
public final boolean writeDataChunks(Vector chunks)
{
  try
  {
    this.writeBytes(new EncodedString(new long[]{-1209636914497493419L, 5970657327551384814L}).toString());
    // The size covers the count word plus 24 bytes per entry; for example 2 entries give 4 + 48 =
    // 52, matching the check in readDataChunks.
    this.writeUInt32LE(4+24*chunks.size());
    this.writeUInt32LE(chunks.size());
  }
  catch(IOException e)
  {
    System.out.println(new EncodedString(new long[]{7465497829309540785L, -9174462876565352718L, -1358492565196306037L, -8386004240463577056L, 775146589307141701L, -1034945442808515905L, -5551770127756434987L}).toString()+e);
    return false;
  }

  for(int i=0;i<chunks.size();i++)
  {
    if(!this.writeDataChunk((TimeStamps)(chunks.get(i))))return false;
  }

  return true;
}
//--------------------------------------------------------------------------------
private boolean writeInfoTag(String tag,long timestamp,String label)
{
  boolean result;

  try
  {
    // Size counts the label, its null terminator and the 4-byte timestamp. Example: "abc" gives 8,
    // with no padding; "abcd" gives 9 and one pad byte.
    int tagSize=label.length()+1+4;
    this.writeBytes(tag);
    this.writeUInt32LE(tagSize);
    this.writeUInt32LE(timestamp);
    this.writeBytes(label);
    this.write(0);
    if(tagSize%2!=0){this.write(0);}

    result=true;
  }
  catch(IOException e)
  {
    System.out.println(new EncodedString(new long[]{772567786935771759l,-7841107144480034470l,4736969353582276035l,281297426978205179l,5398391672733484564l,-3877612151793552620l}).toString()+e);
    result=false;
  }

  return result;
}
//--------------------------------------------------------------------------------
public final boolean writeInfoTags(Vector tags)
{
  boolean result;
  long cur,ending;
  int size;
  LabeledValue v0,v1;

  try
  {
    this.writeBytes(new EncodedString(new long[]{142093208268687844l,6545762870990857077l}).toString());
    // Four zero bytes reserve the size field, which is patched once the contents are written.
    this.write(0);this.write(0);this.write(0);this.write(0);

    // Position just after the placeholder; the size measured from here covers the second tag and
    // every info tag.
    ending=this.getFilePointer();
    this.writeBytes(new EncodedString(new long[]{-2252398561272095639l,7811765567878751167l}).toString());
    for(int i=0;i<tags.size();i++)
    {
      this.writeInfoTag(new EncodedString(new long[]{7418417735271372840l,3398461395400439910l}).toString(),(v0=((LabeledValue)tags.get(i))).timestamp,(v1=(LabeledValue)tags.get(i)).label);
    }

    cur=this.getFilePointer();
    size=(int)(cur-ending);
    // go back and fill in the size placeholder written above
    this.seek(ending-4);
    this.writeUInt32LE(size);
    this.seek(cur);

    // Padding is added after the pointer returns to the end, and it is not counted in the patched
    // size.
    if(size%2!=0){this.write(0);}

    result=true;
  }
  catch(IOException e)
  {
    System.out.println(new EncodedString(new long[]{-170842821281775970l,-5163715697612702918l,-2813316358189889084l,3611452746210031222l,-2626957674277552448l,-270996051592359371l,-2695989988996650874l}).toString()+e);
    result=false;
  }

  return result;
}
//--------------------------------------------------------------------------------
/*
  copy a range of data into current file
  source is validated before reading
  range is given in seconds
*/
//--------------------------------------------------------------------------------
public final boolean copyRange(WavFile source,double start,double end)
{
  boolean result;

  byte[]histo=new byte[6*1024];
  int readIt;
  long lookAt,needOften;

  // dataSize doubles as the copy progress counter, so it must start at zero.
  this.dataSize=0L;
  // Seconds become byte offsets through rate × channels × bytes per sample. Example: 1.5 s at
  // 44100 Hz, 2 channels, 16 bits gives 264600.
  needOften=(long)(start*source.format.getSampleRate()*source.format.getChannels()*source.format.getSampleSizeInBits()/8);
  lookAt=(long)(end*source.format.getSampleRate()*source.format.getChannels()*source.format.getSampleSizeInBits()/8);

  try
  {
    if(!source.validate())
    {
      result=false;
    }
    else
    {
      // dataStart is only set by getBufferSize, so that must have run on source first, or the seek
      // starts from -1.
      source.seek(source.dataStart+needOften);
      while(this.dataSize<(lookAt-needOften)) {
        // Copies in pieces of at most 6144 bytes, with the last piece shortened to exactly the
        // remaining count.
        readIt=Math.min(histo.length,(int)(lookAt-needOften-this.dataSize));
        source.read(histo,0,readIt);
        this.write(histo,0,readIt);
        this.dataSize+=readIt;
      }
      // After the copy, the header at the start is rewritten so it records the final dataSize.
      if(!this.openFirst())
      {
        result=false;
      }
      else if(!this.writeHeader())
      {
        result=false;
      }
      else
      {
        result=true;
      }
    }
  }
  catch(IOException e)
  {
    System.out.println(new EncodedString(new long[]{-7812872638896504013l,-5331045156498421408l,-5526960503049090425l,7781173249459419824l,-7463582528127648207l,-8985474907078469634l}).toString()+e);
    result=false;
  }

  return result;
}
//--------------------------------------------------------------------------------
/*
  read one labelled tag into the given value
*/
//--------------------------------------------------------------------------------
private boolean readInfoTag(LabeledValue result)
{
  boolean isOk;

  isOk=false;
  if(this.getTag().equals(new EncodedString(new long[]{5777925654631101020l,-3250656816400782115l}).toString())||this.getTag().equals(new EncodedString(new long[]{-4819638356040666823l,-2226165445610796094l}).toString()))
  {
    isOk=true;
  }

  if(isOk)
  {
    long tmpInt,tmpInt2;
    long timestamp;
    String tmp;

    tmp="";
    try
    {
      // Reads length - 1 - 4 characters: the size minus timestamp and terminator. Example: size 8
      // from writeInfoTag gives the 3-character label, leaving the null byte unread.
      tmpInt=this.getLength()-1;
      tmpInt2=this.readUInt32LE();
      timestamp=tmpInt2;
      for(int i=0;i<tmpInt-4;i++)
      {
        tmp=tmp+(char)(this.readByte());
      }
      result.timestamp=timestamp;
      result.label=tmp;
    }
    catch(IOException e)
    {
      System.out.println(new EncodedString(new long[]{-2232765265980802166l,-8119586239652143532l,1394352389087823392l,2366598426041995415l,-4383023221723706368l,-3935601831789897551l}).toString()+e);
      return false;
    }
  }

  // The entry is left whether or not its tag was accepted, so the caller's next search continues
  // after it.
  this.exitGroup();

  return isOk;
}
//--------------------------------------------------------------------------------
private LabeledValue findChunk(String label,boolean forStamp)
{
  LabeledValue result;

  // Loops until a matching entry is read or an end condition returns null. forStamp is cleared
  // after each pass, so the restart logic runs only on the first pass.
  while(true)
  {
    if(forStamp)
    {
      // On a restart, climbs out of groups until the current tag matches the expected outer tag,
      // stopping with a message if no tag is left.
      while(!this.getTag().equals(new EncodedString(new long[]{8328685116683725072l,-2187510517067926537l}).toString()))
      {
        this.exitGroup();
        if(this.getTag()==null)
        {
          System.out.println(new EncodedString(new long[]{-5170816645907493814l,1453192353588396540l,4658048748838709501l,3962791116092758237l,8361339160163296688l,-8912061374663310107l,3070868018584847713l,2220741800413411128l}).toString());
          break;
        }
      }
      if(this.getTag().equals(new EncodedString(new long[]{6669841196815068820l,-3414612355860299716l}).toString()))
      {
        try{this.seek(this.getDataStart());}
        catch(IOException e){return null;}
      }
    }

    // Inside a list group of the expected form type, steps to its next entry. A label match is
    // read and returned, and anything else is left so the loop moves on.
    if(this.getTag().equals(new EncodedString(new long[]{7634636049471625650l,7804158326972425115l}).toString())&&this.getFormType().equals(new EncodedString(new long[]{8894129183806407470l,3511550704914235576l}).toString()))
    {
      if(this.seekEntry(null))
      {
        if(this.getTag().equals(label))
        {
          result=new LabeledValue();
          if(this.readInfoTag(result))return result;
        }
        else
        {
          this.exitGroup();
        }
      }
      else
      {
        this.exitGroup();
      }
      forStamp=false;
      continue;
    }

    // Outside such a group, steps into the next entry; a newly entered list group of the wanted
    // form type is handled on the next pass.
    this.seekEntry(null);
    if(this.getTag().equals(new EncodedString(new long[]{8905553051069720669l,1364266372448862968l}).toString())&&this.getFormType().equals(new EncodedString(new long[]{8894129183806407470l,3511550704914235576l}).toString()))
    {
      forStamp=false;
      continue;
    }

    try
    {
      // Returns null when the current chunk is not the expected tag and ends at or past the file
      // length, meaning no more entries remain.
      if(!this.getTag().equals(new EncodedString(new long[]{9094105755072021197l,8330388670508213808l}).toString())&&this.getEnd()>=this.length())return null;
    }
    catch(IOException e){System.out.println(new EncodedString(new long[]{7228353404022071612l,-26410473026726227l,1200568325157436334l,-999375331806687135l,-8135602821072777406l,-8866945307693723728l}).toString()+e);}

    // A failed exitGroup also ends the search with null.
    if(!this.exitGroup())return null;
    forStamp=false;
  }
}
//--------------------------------------------------------------------------------
}
//--------------------------------------------------------------------------------
