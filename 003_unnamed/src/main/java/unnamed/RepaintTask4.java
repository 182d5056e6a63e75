package unnamed;

/**
 * A custom task that is used to just repaint the panel of the dialog.
 */

final class RepaintTask4 implements Runnable
{
   // ...Instance fields
   
   private SpectrumDialog dialog;
   
   // ...Initialization
   
   /**
    * Constructs repaint task for the graphics panel
    */
   RepaintTask4(SpectrumDialog dialog) {this.dialog = dialog;}
   
   // ...Instance methods
   
   /**
    * Marks the buffer of the graphics panel as ready and repaints the panel.
    */
   @Override
   public final void run()
   {
      // The flag must be set before the repaint: paintComponent draws the buffer only when it is
      // set, and without it only the grid appears.
      dialog.spectrumPanel.bufferReady = true;
      dialog.spectrumPanel.repaint();
   }
}
