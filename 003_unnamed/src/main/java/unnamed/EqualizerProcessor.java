package unnamed;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;

/**
 * Applies a filter chain to a range of an audio file on disk and writes the
 * result to the output file.
 */
public final class EqualizerProcessor extends NamedItem
{
   // ...Processing utilities
   
   /**
    * A processing object that applies a filter to the wave file.
    */
   public FilterChain chain = null;
   
   // ...Processing methods
   
   /**
    * Applies the filter chain to the selected file.
    *
    * @param  minSec      Start of the range to process
    * @param  maxSec      End of the range to process
    * @return             Status: {@code true} if operation was successful,
    *                     {@code false} if it was cancelled or failed
    *
    * @see    #chain
    */
   public final boolean applyFilter(double minSec, double maxSec)
   {
      // Stays true unless an IOException is caught; the early returns report failure directly.
      boolean   status = true;
      // Input is read from name. Both readers are try-with-resources, so they close on every path,
      // including the early false returns. A reader that reports a non-zero buffer size right
      // after construction is rejected before anything is opened.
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
         // Output goes to description and reuses the input's AudioFormat, so the written file has
         // the source's format. writeHeader runs before and after filtering. chain must be set
         // first: a null chain throws NullPointerException, which the IOException handler below
         // does not catch.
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
            
            // Execute the filter transformation
            
            if (!chain.filterStreamRange(fromFile, toFile, handler, minSec,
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
                                        6526263007807510368L
                                       ,-4614506745188316728L
                                       ,-3099757297727192363L
                                       ,-4289828195384116032L
                                       ,5504587785555948293L
                                       ,3697563618568140226L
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
