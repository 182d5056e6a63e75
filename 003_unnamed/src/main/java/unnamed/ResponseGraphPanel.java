/*
 * Paints a graph panel for a SpectrumDialog with a black background, a frequency axis labelled in
 * Hz along the bottom and a scale from 0 to -100 dB on the left. An offscreen image fills the area
 * to the right of a 30 pixel margin and above a 15 pixel strip. It is copied on top only while it
 * exists and bufferReady is set; clearBuffer drops it again.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public final class ResponseGraphPanel extends JPanel
{

  // ...Instance fields
   
   private SpectrumDialog owner;
   BufferedImage buffer;
   Graphics2D    bufferGraphics;
   /**
    * The image is only copied in paintComponent when this is true and buffer is not null.
    */
   boolean       bufferReady;
   
   // ...Initialization
   
   /**
    * Constructs the panel for the given dialog. The image buffer is created
    * later by {@link #createBuffer()}.
    */
   public ResponseGraphPanel(SpectrumDialog owner)
   {
      super();
      this.owner   = owner;
      setToolTipText(
         StringDecoder.decode(
            new EncodedString(
                  new long[]
                  {
                     2616885905488523909L
                    ,-8647263800531133979L
                    ,6950919101592919175L
                    ,-4506886610975202788L
                  }).toString()));
      setMinimumSize(new Dimension(500, 400));
      setPreferredSize(new Dimension(500, 400));
      buffer         = null;
      bufferGraphics = null;
      bufferReady    = false;
   }

   // ...Image buffer operations
   
   /**
    * Creates the offscreen bitmap buffer for panel and initializes it.
    */
   public final void createBuffer()
   {
      // The buffer is sized from the panel's current bounds, less the 30 pixel left margin and 15
      // pixel bottom strip, so this must run after layout. At the 500 by 400 preferred size this
      // gives a 470 by 385 image.
      Rectangle bounds;
      (bounds =  getBounds()).width  -= 30;
           bounds.height -= 15;
           buffer         = (BufferedImage)createImage(bounds.width,
                              bounds.height);
           // createImage gives null while the component is not displayable; the user is told and
           // buffer stays null.
           if (buffer == null)
           {
              ViewportState.showMessage(this,
                          StringDecoder.decode(
                                new EncodedString(
                                      new long[]
                                      {
                                         -273455540500276882L
                                        ,2480216046293284253L
                                        ,8586149982351297696L
                                        ,6071022933711981078L
                                      }).toString()),
                        StringDecoder.decode(
                              new EncodedString(
                                    new long[]
                                    {
                                       -422226573780097339L
                                      ,5807407844103606013L
                                    }).toString()),
                        0);
               return;
           }
           bufferGraphics  = (Graphics2D)buffer.getGraphics();
           bufferGraphics.setColor(Color.black);
           bufferGraphics.fillRect(0, 0, bounds.width, bounds.height);
           // Blue is left selected for later drawing into the buffer.
           bufferGraphics.setColor(Color.blue);
   }
   
   /**
    * Disposes the buffer for drawing
    */
   public final void clearBuffer() {buffer = null; bufferGraphics = null;}
   
   // ...Print operations
   
   /**
    * Draws the panel using blitting operation with the buffer. If no buffer,
    * draws only the grid on empty panel.
    */
   @Override
   public final void paintComponent(Graphics graphics)
   {
      Rectangle bounds   = getBounds();
      graphics.setColor(Color.black);
      graphics.fillRect(0, 0, bounds.width, bounds.height);
      graphics.setFont(SpectrumDialog.smallFont);
      graphics.setColor(SpectrumDialog.textColor);
      int       gridSize = 1;
      int       span     = (int)(owner.maxFreq-owner.minFreq)
      ,minFreq;
      // The grid step grows by factors of five until lines are at least 40 pixels apart. For a 470
      // pixel plot over a 20000 Hz span, steps 1 to 625 give 0.02 to 14.7 pixels, and 3125 gives
      // about 73, so the step becomes 3125.
      while(((float)(bounds.width-30)/((float)span/gridSize)) < 40.0f)
         gridSize *= 5;
      // firstGrPos is the pixel distance of the first grid frequency from the left of the plot,
      // scaled from its distance above the dialog's minimum frequency.
      int       firstFreq
               =minFreq=(int)((owner.minFreq/gridSize + 1)*gridSize)
      ,firstGrPos
               =(int)((minFreq-owner.minFreq)*(double)(bounds.width-30)
                  /(double)span);
      
          //**********************************
          //***** Draw the frequency grid ****
          //**********************************
      
      int       r;
      if ((r=span/gridSize) > 0)
      {
         // Each step adds offset, which is the plot width divided by the whole step count r, and
         // truncates the result to int. The loop ends at the panel's right edge.
         double  offset      = (double)(bounds.width-30)/(double)r;
         for (int timeValLoc = firstGrPos+30,
                  timeVal    = firstFreq;
                  timeValLoc < bounds.width;
                  timeVal   += gridSize
                 ,timeValLoc =(int)(timeValLoc+offset))
         {
            graphics.drawLine(timeValLoc, bounds.height-15,
                              timeValLoc, bounds.height-15+2);
            String numberStr    =Integer.toString(timeVal)+" Hz";
            // Labels shift left by two pixels per character, but never start left of the 30 pixel
            // margin.
            graphics.drawString(numberStr,
                                Math.max(30,timeValLoc-(numberStr.length()<<1)),
                                bounds.height-3);
         }
      }
      // Ticks at the bottom, middle and top of the plot area mark -100, -50 and 0 dB.
      graphics.drawLine(28, bounds.height-15,
                        30, bounds.height-15);
      graphics.drawString("-100 dB", 0,
                          bounds.height-15+4);
      graphics.drawLine(28, (bounds.height-15)/2,
                        30, (bounds.height-15)/2);
      graphics.drawString("-50 dB",
                          0, 4+(bounds.height-15)/2);
      graphics.drawLine(28, 0, 30, 0);
      graphics.drawString("0 dB", 0,
                                 8);
          //**********************************
          //***** Flush offscreen buffer *****
          //**********************************
      if (buffer != null && bufferReady)
         graphics.drawImage(buffer, 30, 0, this);
   }
}
