package unnamed;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;

/**
 * Runs a spectral audio filter over an audio file on disk, either over the
 * whole input file or over a range written to the output file.
 */
public final class WaveProcessor extends NamedItem
{
   // ...Processing utilities
   
   /**
    * A processing object that performs a spectral transformation.
    */
   public SpectralAudioFilter filter     = null;
   
   /**
    * Path of the file processed by {@link #processFile()}.
    */
   public String              inputPath  = null;
   
   // ...Processing methods
   
   /**
    * Processes a file.
    *
    * @return             Status: {@code true} if operation was successful,
    *                     {@code false} if it was cancelled or failed
    *
    * @see    #filter
    * @see    #processRange(double, double)
    */
   public final boolean processFile()
   {
      // Stays true unless an IOException is caught; the early returns report failure directly.
      boolean   status   = true;
      // processFile reads inputPath and opens no output file. The reader is try-with-resources, so
      // it closes on every path, including early false returns. A reader that reports a non-zero
      // buffer size right after construction is rejected before anything is opened.
      try (AudioFileReader  fromFile = new AudioFileReader(inputPath,
                                    new EncodedString(
                                          new long[]
                                          {
                                             3483146670374735537L
                                            ,-5710904342580988242L
                                          })
                                       .toString(),
                                    false))
      {
         // Open the existing audio file
         
         if (fromFile.getBufferSize() != 0)
            return false;
         // filter must be set before this method is called. A null filter throws
         // NullPointerException, which the IOException handler below does not catch.
         if (!fromFile.openFirst())
            return false;
         
         // Select the chunk to read from
         
         if (!fromFile.seekEntry(
               new EncodedString(
                     new long[]
                     {
                        4431828364992517070L
                       ,-1356222414110095932L
                     })
                  .toString()))
            return false;
         
         // Execute the spectral transformation
         
         if (!filter.processSpectrumStream(fromFile, handler))
            return false;
      }
      
      // Handle any I/O exceptions generated during processing
      
      catch (IOException exception)
      {
         // The exception's text is appended, and the message goes to standard output as well as to
         // a dialog.
         String   errorMessage = new EncodedString(
                                     new long[]
                                     {
                                        -3085234125023562380L
                                       ,6799185707095497957L
                                       ,3686671059768442240L
                                       ,5249447099368515456L
                                       ,6527104297542091091L
                                       ,-8130314388878421498L
                                       ,-8466335925226704821L
                                     })
                                       .toString()
                               +exception;
         System.out.println(errorMessage);
         ViewportState.showMessage(null,
            StringDecoder.decode(
               new EncodedString(
                     new long[]
                     {-4132183037198202254L,8350437461204864072L,1228927115460162154L
                     ,1175326349771977079L}).toString()),
            StringDecoder.decode(
               new EncodedString(
                     new long[]
                     {-1373363264167860321L,9122617548316249517L}).toString()),
            0);
         // Only reached on IOException; the reader is already closed when this catch runs.
         status = false;
      }
      return status;
   }
   
   /**
    * Applies the filter to a range of the selected file and writes the result
    * to the output file.
    *
    * @param  minSec      Start of the range to process
    * @param  maxSec      End of the range to process
    * @return             Status: {@code true} if operation was successful,
    *                     {@code false} if it was cancelled or failed
    *
    * @see    #filter
    * @see    #processFile()
    */
   public final boolean processRange(double minSec, double maxSec)
   {
      boolean   status = true;
      // processRange reads from name, not inputPath, and writes to description. Both readers close
      // on every path, including the early false returns, and a non-zero buffer size after
      // construction is rejected.
      try (AudioFileReader fromFile = new AudioFileReader(name,
                                    new EncodedString(
                                          new long[]
                                          {
                                             3483146670374735537L
                                            ,-5710904342580988242L
                                          })
                                       .toString(),
                                    false))
      {
         // Open the existing audio file
         
         if (fromFile.getBufferSize() != 0)
            return false;
         if (!fromFile.openFirst())
            return false;
         
         // Select the chunk to read from
         
         if (!fromFile.seekEntry(
               new EncodedString(
                     new long[]
                     {
                        4431828364992517070L
                       ,-1356222414110095932L
                     })
                  .toString()))
            return false;
         
         // Create an output file and try processing the input file to it
         
         AudioFormat audioFormat = fromFile.getAudioFormat();
         // Output reuses the input's AudioFormat. writeHeader runs before and after filtering, and
         // a false from any step aborts with false. A null filter throws NullPointerException,
         // which the IOException handler does not catch.
         try (AudioFileReader toFile = new AudioFileReader(description,
                                       new EncodedString(
                                             new long[]
                                             {
                                                -5671197482567098705L
                                               ,3675740078169443664L
                                             })
                                          .toString(),
                     true, audioFormat))
         {
            // Check the output file before processing
            
            if (!toFile.writeHeader())
               return false;
            
            // Execute the filter transformation over the range
            
            if (!filter.filterStreamRange(fromFile, toFile, handler, minSec,
                                          maxSec))
               return false;
            
            // Save the file to disk after processing
            
            if (!toFile.writeHeader())
               return false;
         }
      }
      
      // Handle any I/O exceptions generated during processing
      
      catch (IOException exception)
      {
         // The exception's text is appended, and the message goes to standard output as well as to
         // a dialog.
         String   errorMessage = new EncodedString(
                                     new long[]
                                     {
                                        -7113820693850885961L
                                       ,-5386794635582281531L
                                       ,6389764003000770056L
                                       ,-3726593551612794908L
                                       ,5571605406125164444L
                                       ,7218755922749804443L
                                       ,-8578405428294945969L
                                     })
                                       .toString()
                               +exception;
         System.out.println(errorMessage);
         ViewportState.showMessage(null,
            StringDecoder.decode(
               new EncodedString(
                     new long[]
                     {-4132183037198202254L,8350437461204864072L,1228927115460162154L
                     ,1175326349771977079L}).toString()),
            StringDecoder.decode(
               new EncodedString(
                     new long[]
                     {-1373363264167860321L,9122617548316249517L}).toString()),
            0);
         // Only reached on IOException; both readers are already closed when this catch runs.
         status = false;
      }
      return status;
   }
}
