/*
 * Paints the spectrum panel of a SpectrumDialog: a frequency axis labelled in Hz along the bottom
 * and 0, -30 and -60 dB marks on the left. An offscreen image sits at (30, 15), leaving 15 pixels
 * above and below it. createBuffer sizes the image and clears it to black. RepaintTask4 sets
 * bufferReady and repaints, and only after that does paintComponent copy the image over the axes.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public final class SpectrumPanel extends JPanel
{

  // ...Instance fields
   
   private SpectrumDialog owner;
   BufferedImage buffer;
   Graphics2D bufferGraphics;
   /**
    * RepaintTask4 sets this to true just before it repaints; until then the image is not shown.
    */
   boolean  bufferReady;
   
   // ...Initialization
   
   /**
    * Constructs the panel for the given dialog. The image buffer is created
    * later by {@link #createBuffer()}.
    */
   public SpectrumPanel(SpectrumDialog owner)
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
      Rectangle bounds;
      (bounds =  getBounds()).width  -= 30;
           // The image is the panel size less a 30 pixel left margin and 15 pixels above and
           // below. A 530 by 430 panel gives a 500 by 400 buffer, so the bounds must be final
           // before this runs.
           bounds.height -= 30;
           buffer         = (BufferedImage)createImage(bounds.width,
                              bounds.height);
           // createImage gives null while the panel is not displayable; a message is shown with
           // the dialog as parent, and no graphics are set up.
           if (buffer == null)
           {
              ViewportState.showMessage(owner,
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
   
   // ...Print operations
   
   /**
    * Draws the panel using blitting operation with the buffer. If no buffer,
    * draws only the grid on empty panel.
    */
   @Override
   public final void paintComponent(Graphics graphics)
   {
      // The superclass call paints the background first, and the axes are drawn over it.
      super.paintComponent(graphics);
      Rectangle bounds   = getBounds();
      graphics.setFont(SpectrumDialog.smallFont);
      graphics.setColor(SpectrumDialog.textColor);
      int       gridSize = 1;
      int       span     = (int)(owner.maxFreq-owner.minFreq)
      ,minFreq;
      // The width check stops the loop when there is no plot area. For a 500 pixel plot over a
      // 20000 Hz span, steps 1 to 625 leave lines at most 16 pixels apart. Step 3125 gives 78.125
      // pixels, so it is chosen.
      while(bounds.width > 30
            && ((float)(bounds.width-30)/((float)span/gridSize)) < 40.0f)
         gridSize *= 5;
      // With a minimum of 0 Hz and step 3125, the first line is at 3125 Hz, placed 3125 * 500 /
      // 20000 = 78 pixels into the plot.
      int       firstFreq
               =minFreq=(int)((owner.minFreq/gridSize + 1)*gridSize)
      ,firstGrPos
               =(int)((minFreq-owner.minFreq)*(double)(bounds.width-30)
                  /(double)span);
      
          //**********************************
          //***** Draw the frequency grid ****
          //**********************************
      
      Rectangle2D labelBounds;
      // labelHeight is the bounds height of a sample string, and lineLeadInPlus is its line height
      // minus ascent. Half their difference is added to each dB tick's y to place that label's
      // baseline.
      int       labelHeight
               =(int)(labelBounds = graphics.getFontMetrics()
                     .getStringBounds(new EncodedString(
                                       new long[]
                                       {
                                          -5127168551052715050L,918055907388226860L
                                       })
                                       .toString(),
                                    graphics))
                    .getHeight()
               ,lineLeadInPlus
               =(int)(graphics.getFontMetrics().getLineMetrics(
                                       new EncodedString(
                                             new long[]
                                             {
                                                -5127168551052715050L
                                               ,918055907388226860L
                                             })
                                          .toString(),
                                       graphics)
                              .getHeight()
               -graphics.getFontMetrics().getLineMetrics(
                                       new EncodedString(
                                             new long[]
                                             {
                                                -5127168551052715050L
                                               ,918055907388226860L
                                             })
                                          .toString(),
                                       graphics)
                              .getAscent());
      
      int       r;
      // The grid is skipped when the span holds less than one step or there is no plot width.
      if ((r=span/gridSize) > 0 && bounds.width > 30)
      {
         // offset is pixels per grid step, for example 500 * 3125 / 20000 = 78.125. Each position
         // is recomputed from the step index rather than added up, so truncation to int does not
         // build up.
         double  offset      = (double)(bounds.width-30)*gridSize/(double)span;
         for (int timeValLoc = firstGrPos+30,
                  timeVal    = firstFreq;
                  timeValLoc < bounds.width;
                  timeVal   += gridSize
                 ,timeValLoc = firstGrPos+30
                    +(int)(((timeVal-firstFreq)/gridSize)*offset))
         {
            graphics.drawLine(timeValLoc, bounds.height-15,
                              timeValLoc, bounds.height-15+2);
            String numberStr    =Integer.toString(timeVal)+" Hz";
            graphics.drawString(numberStr,
                                Math.max(30,timeValLoc-(numberStr.length()<<1)),
                                bounds.height-3);
         }
      }
      Rectangle2D valRten;
      // Each dB label is right-aligned so that it ends 4 pixels left of the axis at x = 30, using
      // its measured width.
      int         valRwidth
                 =(int)(valRten  = graphics.getFontMetrics().getStringBounds(
                                       "0 dB",
                                    graphics))
                                  .getWidth();
      // The 0 dB tick is at the top of the plot area, y = 15, where the buffer is drawn from.
      graphics.drawLine(28, 15, 30, 15);
      graphics.drawString("0 dB",
                                30-valRwidth-4, 15
                                               +(labelHeight-lineLeadInPlus)/2);
      valRten         = graphics.getFontMetrics().getStringBounds(
                                       "-30 dB",
                                    graphics);
      valRwidth       = (int)valRten.getWidth();
      // -30 dB sits halfway down the plot area; for a 430 pixel high panel that is 15 + 200 = 215.
      graphics.drawLine(28, 15+(bounds.height-30)/2,
                        30, 15+(bounds.height-30)/2);
      graphics.drawString("-30 dB",
                                 30-valRwidth-4,
                                 15+(bounds.height-30)/2
                                   +(labelHeight-lineLeadInPlus)/2);
      valRten         = graphics.getFontMetrics().getStringBounds(
                                       "-60 dB",
                                    graphics);
      valRwidth       = (int)valRten.getWidth();
      // -60 dB marks the bottom of the plot area at height - 15, the same y where the frequency
      // ticks start.
      graphics.drawLine(28, bounds.height-15,
                        30, bounds.height-15);
      graphics.drawString("-60 dB",
                                 30-valRwidth-4, bounds.height-15
                                               +(labelHeight-lineLeadInPlus)/2);
          //**********************************
          //***** Flush offscreen buffer *****
          //**********************************
      if (buffer != null && bufferReady)
         graphics.drawImage(buffer, 30, 15, this);
   }
}
