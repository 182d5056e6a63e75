/*
 * Renders each source audio file through a chosen range of effect channels into a new output file,
 * one file per source. Callers fill sources, effects, progress, router and parent and set the
 * index range before calling render. render rewinds every source, then for each source not yet in
 * doneNames opens a uniquely named output and streams it block by block: bytes are decoded to
 * full-scale ints, passed through effects startIndex..endIndex, encoded back and written.
 * doneNames and tempFiles keep growing across calls, so a later render skips finished sources and
 * a cancel or I/O error deletes every output recorded so far.
 */
package unnamed;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;

public final class EffectRenderer
   {
   /**
    * list of the source files to be rendered
    */
   public Vector sources = null;
   /**
    * effect channels to apply
    */
   public Vector effects = null;
   /**
    * progress indicator dialog
    */
   public ProgressDialog progress = null;
   /**
    * playback engine providing the side-chain channels
    */
   public PlaybackEngine router = null;
   /**
    * parent of the information dialog
    */
   public Component parent = null;
   /**
    * allow rendering of effect sound into specified output file "tail" (rather than cropping to input file length)
    */
   public boolean tailAllowed = true;
   /**
    * index in effects of first and last effects to process
    */
   public int startIndex = 0, endIndex = 0;
   /**
    * List of full paths of source files already processed
    */
   public Vector doneNames = new Vector(0);
   
   /**
    * List of full paths of output files written so far
    */
   public Vector tempFiles = new Vector(0);
   
   /**
    * set Renderer start index
    * @param si new start index
    */
   public final void setStartIndex(int si)
      {
      // A negative index is only reported on the console, not rejected; the clamp below then
      // stores 0, so setStartIndex(-3) prints a message and leaves startIndex at 0.
      if (si < 0)
         {
         System.out.println(new EncodedString(new long[] {
         -5248841462755504748l, 6446392483735820917l, 2222864314890054086l,
         4651153207808130264l, -2352782431429789244l, 3616253155832973940l,
         -2793874577315023284l, -4753757341149585041l}).toString());
         }
      startIndex = Math.max(si, 0); // clamp to non-negative
      }
   /**
    * set Renderer end index
    * @param ei new end index
    */
   public final void setEndIndex(int ei)
      {
      // Same handling as setStartIndex: for example, setEndIndex(-1) prints a message and stores
      // 0.
      if (ei < 0)
         {
         System.out.println(new EncodedString(new long[] {
         -6803127312511715503l, 3970468552778215898l, 4893566478345278062l,
         7149368481570738520l, -3033735038817736841l, 4823400893897928085l,
         -509952803094214405l}).toString());
         }
      endIndex = Math.max(ei, 0); // clamp to non-negative
      }
   /**
    * set length; a negative value is reported, the value itself is not stored
    * @param nm length
    */
   public final void setLength(int nm)
      {
      // A negative length only produces a console message; no field of the renderer is changed
      // either way.
      if (nm < 0)
         {
         System.out.println(new EncodedString(new long[] {
         -7696081765179941031l, -4548656464197998752l, -353384826420888719l,
         2738689637205418904l, -3530330106735599979l, 2450403189857896349l,
         -2395330794005604210l, -1642723935295555796l,
         -8267879501126156683l}).toString());
         }
      Math.max(nm, 0);
      }
   /**
    * render each source file through the selected effects into a new file
    * @return true iff all sources were rendered
    */
   public final boolean render()
      {
      // With tail rendering on, an information dialog is shown over parent once per call, before
      // any source is touched.
      if (tailAllowed)
         {
         ViewportState.showMessage(
            parent,
            StringDecoder.decode(new EncodedString(new long[] {
               7412346496969841627l, 369248054009629697l, 5185371713804015003l,
               5638099661831619117l, 6841925916308856310l, -2532923149693562363l,
               2390487932433760500l, 9101522922041109076l, 2022664918380172626l,
               -7364733722429076973l}).toString()),
            StringDecoder.decode(new EncodedString(new long[] {
            -2748546924817908218l, -5028193614686456057l}).toString()),
            2);
         }
      // Every source is rewound to its data start before any rendering begins, so a failing seek
      // aborts the call before any output file is created.
      try
         {
         for (int i = 0; i < sources.size(); i++)
            // rewind each source to its start position
            ((AudioFileReader) sources.get(i)).seek(((AudioFileReader) sources.get(i)).getDataStart());
         }
      catch (IOException ioee)
         {
         System.out.println(new EncodedString(new long[] {
            -720830493527356182l, -165408926222501116l, 4497932675682251294l,
            3829764102534694633l, 5123240599750324194l,
            -4509202482032336607l}).toString() + ioee);
         ViewportState.showMessage(
            null,
            StringDecoder.decode(new EncodedString(new long[] {
               -5461948424480427726l, -4880146435581898417l,
               -1010984361353611776l, 5878440864675636681l,
               -8241367500090901323l, -8547625599136982679l,
               2092618118440224805l}).toString()),
            StringDecoder.decode(new EncodedString(new long[] {
            3206868115057844711l, 3163388473246415219l}).toString()),
            0);
         // On a rewind failure the progress dialog is closed and false returned, with doneNames
         // and tempFiles unchanged.
         progress.dispose();
         return false;
         }
      //  render each file in sources
      for (int rf = 0; rf < sources.size(); ++rf)
         {
         AudioFileReader source = (AudioFileReader) sources.get(rf);
         boolean rendered = false;
         // Linear scan of the names recorded by earlier successful renders; a match skips this
         // source, so calling render again with the same list only renders sources that were not
         // finished.
         for (int si = 0; si < doneNames.size(); ++si)
            {
            if (source.getFormatName().equals(doneNames.get(si)))
               rendered = true;
            }
         if (!rendered) // if that source not yet processed...        
            {
            // The output path is derived from the source's name; try-with-resources closes af on
            // every exit path, including the early returns below.
            String outPath = AudioTools.uniqueFileName(source.getFormatName(), true);
            try (AudioFileReader af = new AudioFileReader(
               outPath,
               new EncodedString(new long[] {9013675492326418480l,
                  -3888920015382229911l}).toString(), true))
               {
               // The output takes the source's audio format, and its header is written now and
               // written again with the real data size once all blocks are done.
               af.setFormat(source.getAudioFormat());
               af.writeHeader();

               // Router buffers are refreshed and every channel in effects, not only those in the
               // index range, is started before the first block, so side-chain channels have
               // signal to supply.
               router.updateBuffers();
               for (int i = 0; i < effects.size(); ++i)
                  {
                  ((EffectChannel) effects.get(i)).play();
                  }
               // samplesLeft is handled as a byte count: below it is compared with byte sizes and
               // reduced by the number of bytes written.
               long samplesLeft = source.readString();
               // The block length in samples follows EffectChain.mixBuffer, so all four work
               // buffers hold the same number of samples per block.
               int bufferSize = EffectChain.mixBuffer.length;
               SampleBuffer  mainBuffer = new SampleBuffer(),
                  mixBuffer = new SampleBuffer(),
                  PSignal = new SampleBuffer(),
                  SCSignal = new SampleBuffer();
               mainBuffer.allocate(bufferSize);
               mixBuffer.allocate(bufferSize);
               PSignal.allocate(bufferSize);
               SCSignal.allocate(bufferSize);
               mixBuffer.timeOffset = mainBuffer.timeOffset = source.startTime;
               PSignal.duration = SCSignal.duration = source.startTime;
               AudioFormat format = source.getAudioFormat();
               // bytes per frame (all channels)
               int beebee = format.getChannels() * format.getSampleSizeInBits() / 8;
               int channels = format.getChannels();
               // Duration of one block in seconds, added to the time offset after each block; for
               // example 4096 / 44100 Hz is about 0.093 s.
               mainBuffer.duration = mixBuffer.duration
                  = (double) bufferSize / format.getSampleRate();
               // buffer sizes in bytes
               int smallBufferSize = bufferSize * beebee / channels;
               // Worked example: bufferSize 4096, stereo 16-bit gives beebee 4 and smallBufferSize
               // 4096 * 4 / 2 = 8192 bytes; with 5000 bytes left, the block reads and writes 5000.
               int smallByteCount = (samplesLeft < smallBufferSize)
                  ? (int) samplesLeft : smallBufferSize;
               byte[] inSample = new byte[smallBufferSize];
               long bytesWritten = 0;
               // The progress range counts whole blocks by integer division, e.g. 100000 / 8192 =
               // 12, while the loop runs 13 times because of the last partial block.
               progress.setRange(0, (int) (samplesLeft / inSample.length));
               int progsteps = 0;
               while (samplesLeft > 0)
                  {
                  source.read(inSample, 0, smallByteCount);
                  // convert input bytes to full-scale int samples in the work buffer
                  if (format.getSampleSizeInBits() == 8)
                     {
                     // 8-bit input is unsigned: byte 255 gives (255 - 128) / 127 = 1.0, scaled to
                     // Integer.MAX_VALUE, and byte 128 gives 0. The index i * beebee / channels
                     // steps one sample width per entry, so data holds interleaved channel
                     // samples.
                     for (int i = 0; i < mixBuffer.length; ++i)
                        mixBuffer.data[i] = (int) (((inSample[i * beebee / channels] & 0x000000ff) - 128) / 127f
                           * Integer.MAX_VALUE);
                     }
                  if (format.getSampleSizeInBits() == 16)
                     {
                     for (int i = 0; i < mixBuffer.length; ++i)
                        {
                        // Little-endian 16-bit: the second byte is the high byte, so bytes 0x34,
                        // 0x12 give 0x1234 before scaling to full int range.
                        short swap = (short) (((inSample[i * beebee / channels + 1] & 0x000000ff) << 8)
                           | (inSample[i * beebee / channels] & 0x000000ff));
                        mixBuffer.data[i] = (int) (((float) swap) / (float) Short.MAX_VALUE
                           * Integer.MAX_VALUE);
                        }
                     }
                  else if (format.getSampleSizeInBits() == 24)
                     {
                     for (int i = 0; i < mixBuffer.length; ++i)
                        {
                        // assemble in the top 24 bits, then shift down to sign-extend
                        mixBuffer.data[i] = (((inSample[i * beebee / channels + 2] & 0x000000ff) << 24)
                           + ((inSample[i * beebee / channels + 1] & 0x000000ff) << 16)
                           + ((inSample[i * beebee / channels] & 0x000000ff) << 8))
                           >> 8;
                        // The sign-extended 24-bit value is scaled by the 24-bit maximum 0x7fffff,
                        // so 0x7fffff maps to Integer.MAX_VALUE.
                        mixBuffer.data[i] = (int) ((float) mixBuffer.data[i]
                           / (float) 0x007fffff * Integer.MAX_VALUE);
                        }
                     }
                  else if (format.getSampleSizeInBits() == 32)
                     {
                     for (int i = 0; i < mixBuffer.length; ++i)
                        {
                        // Four little-endian bytes are reassembled into IEEE float bits; the masks
                        // drop the sign extension that shifting a negative byte would spread into
                        // the higher bits.
                        float swap = Float.intBitsToFloat(0xff000000 & (inSample[i * beebee / channels + 3] << 24)
                           | 0x00ff0000 & (inSample[i * beebee / channels + 2] << 16)
                           | 0x0000ff00 & (inSample[i * beebee / channels + 1] << 8)
                           | 0x000000ff & inSample[i * beebee / channels]);
                        // A float sample in the range -1 to 1 is scaled to the full int range.
                        mixBuffer.data[i] = (int) (swap * Integer.MAX_VALUE);
                        }
                     }
                  // Seconds into the file from bytes already written; for example 88200 bytes at 4
                  // bytes per frame and 44100 Hz gives 0.5 s.
                  double effectPosition = ((double) (bytesWritten / beebee)) / format.getSampleRate();
                  // process all effects on this work buffer; with a tail, only within the first 5 seconds
                  for (int e = startIndex; e <= endIndex
                     && (effectPosition <= 5 || !tailAllowed); ++e)
                     {
                     // For an effect that accepts side-chaining, the router channel matching this
                     // effect channel's index fills PSignal and SCSignal before apply runs.
                     if (((EffectChannel) this.effects.get(e)).getEffect().allowsSideChaining())
                        {
                        router.getChannel(((EffectChannel) effects.get(e)).getIndex()).process(PSignal, SCSignal, router.format,
                           tailAllowed);
                        }
                     ((EffectChannel) effects.get(e)).getEffect().apply(mixBuffer.data, PSignal.data,
                        channels, format.getSampleRate(), effectPosition,
                        ((EffectChannel) effects.get(e)).getVolume(),
                        ((EffectChannel) effects.get(e)).getPan(),
                        ((EffectChannel) effects.get(e)).getAttackEnvelope(),
                        ((EffectChannel) effects.get(e)).getReleaseEnvelope(),
                        ((EffectChannel) effects.get(e)).getStartTime(),
                        ((EffectChannel) effects.get(e)).getEndTime());
                     }
                  // count is the write cursor for the multi-byte formats; inSample is reused as
                  // the output array, so it is overwritten in place.
                  int count = 0;
                  if (format.getSampleSizeInBits() == 8) // unsigned 8-bit output
                     {
                     for (int i = 0; i < mixBuffer.length; ++i) // 8 bit
                        {
                        // Inverse of the 8-bit decode: full scale goes to -127..127, then the 128
                        // offset restores unsigned form.
                        inSample[i] = (byte) ((int) (mixBuffer.data[i] / (float) Integer.MAX_VALUE
                           * Byte.MAX_VALUE) + 128);
                        }
                     }
                  else if (format.getSampleSizeInBits() == 16) // little-endian 16-bit output
                     {
                     for (int i = 0; i < mixBuffer.length; ++i)
                        {
                        float swap = mixBuffer.data[i] / (float) Integer.MAX_VALUE
                           * Short.MAX_VALUE;
                        // Low byte first, then the high byte, matching the little-endian decode
                        // above.
                        inSample[count++] = (byte) (swap);
                        inSample[count++] = (byte) (((int) swap) >>> 8);
                        }
                     }
                  else if (format.getSampleSizeInBits() == 24)
                     {
                     for (int i = 0; i < mixBuffer.length; i++)
                        {
                        float swap = mixBuffer.data[i] / (float) Integer.MAX_VALUE
                           * 0x007fffff;
                        // Three bytes written least significant first, mirroring the 24-bit
                        // decode.
                        inSample[count++] = (byte) (swap);
                        inSample[count++] = (byte) (((int) swap) >>> 8);
                        inSample[count++] = (byte) (((int) swap) >>> 16);
                        }
                     }
                  else if (format.getSampleSizeInBits() == 32)
                     {
                     for (int i = 0; i < mixBuffer.length; i++)
                        {
                        // The float's raw bits are written least significant byte first, the same
                        // order the decode reads them in.
                        int swap = Float.floatToIntBits(
                           mixBuffer.data[i] / (float) Integer.MAX_VALUE);
                        inSample[count++] = (byte) swap;
                        inSample[count++] = (byte) (swap >>> 8);
                        inSample[count++] = (byte) (swap >>> 16);
                        inSample[count++] = (byte) (swap >>> 24);
                        }
                     }
                  // Exactly as many bytes are written as were read, so the output data size
                  // matches the source's.
                  af.write(inSample, 0, smallByteCount);
                  bytesWritten += smallByteCount; // account for what we wrote
                  samplesLeft -= smallByteCount;
                  smallByteCount = (samplesLeft < smallBufferSize)
                     ? (int) samplesLeft : smallBufferSize;
                  // Advance both buffers' timelines by one block so the next block's offset
                  // follows on from this one.
                  mixBuffer.timeOffset += mixBuffer.duration;
                  mainBuffer.timeOffset = mixBuffer.timeOffset;
                  progress.setProgress(++progsteps);
                  // Cancellation is checked after each block. The partial output is finalized and
                  // closed, then deleted along with every earlier output in tempFiles, and any
                  // failed deletion produces a single error dialog.
                  if (progress.cancelled)
                     {
                     af.setDataSize(bytesWritten);
                     af.writeHeader();
                     af.close();
                     // delete the partial output file
                     int failure = 0;
                     // The path of the partial output comes from af itself.
                     File outfile = new File(af.getFormatName());
                     if (outfile.exists())
                        {
                        if (!outfile.delete())
                           failure = 1;
                        }
                     // now delete all temporary files written out earlier
                     for (int fc = 0; fc < tempFiles.size(); ++fc)
                        {
                        File sf = new File((String) tempFiles.get(fc));
                        if (sf.exists())
                           {
                           if (!sf.delete())
                              failure = 1;
                           }
                        }
                     if (failure != 0)
                        {
                        ViewportState.showMessage(
                           null,
                           StringDecoder.decode(new EncodedString(new long[] {
                              -3657366927663907012l, 5461454612341311460l,
                              -2385656190301036682l, -6431246664913579394l,
                              924987327390240254l, 1854390594639937817l}).toString()),
                           StringDecoder.decode(new EncodedString(new long[] {
                           -3670117742435092212l, 1794887765615314182l}).toString()),
                           0);
                        }
                     progress.dispose();
                     // A cancelled render returns false; the files are deleted, but their entries
                     // remain in doneNames and tempFiles.
                     return false;
                     }
                  }
               // The final data size replaces the header's earlier value; the source name and
               // output path are recorded only after the file has been completely written.
               af.setDataSize(bytesWritten); // write header
               af.writeHeader();
               af.close();
               doneNames.add(source.getFormatName());
               tempFiles.add(af.getFormatName());
               }
            catch (IOException logexception)
               {
               // An I/O error while rendering one file is logged and shown, then every output
               // recorded in tempFiles is deleted. The current output has not yet been added to
               // tempFiles, so this loop covers only earlier outputs.
               System.out.println(new EncodedString(new long[] {
                  -720830493527356182l, -165408926222501116l, 4497932675682251294l,
                  3829764102534694633l, 5123240599750324194l,
                  -4509202482032336607l}).toString() + logexception);
               ViewportState.showMessage(
                  null,
                  StringDecoder.decode(new EncodedString(new long[] {
                     1815374255614022777l, 4000130362960532470l,
                     -4376995489551955243l, -4593471864901878948l,
                     801257123370138844l, -3444254754447837550l,
                     1474695106457363191l}).toString()),
                  StringDecoder.decode(new EncodedString(new long[] {
                  5636260638129550008l, 8653251196084551332l}).toString()),
                  0);
               // delete the temporary files written so far
               int failure = 0;
               for (int fc = 0; fc < tempFiles.size(); ++fc)
                  {
                  File sf = new File((String) tempFiles.get(fc));
                  if (sf.exists())
                     {
                     if (!sf.delete())
                        failure = 1;
                     }
                  }
               if (failure != 0)
                  {
                  ViewportState.showMessage(
                     null,
                     StringDecoder.decode(new EncodedString(new long[] {
                        -3657366927663907012l, 5461454612341311460l,
                        -2385656190301036682l, -6431246664913579394l,
                        924987327390240254l, 1854390594639937817l}).toString()),
                     StringDecoder.decode(new EncodedString(new long[] {
                     -3670117742435092212l, 1794887765615314182l}).toString()),
                     0);
                  }
               progress.dispose();
               return false;
               }
            }
         }
      // Reached once every source has been rendered or skipped; an empty sources list reaches here
      // straight after the rewind loop.
      return true;
      }
   }
