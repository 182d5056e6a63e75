/*
 * Shows one MIDI song as a strip in a layered pane and implements ProjectController on top of the
 * MidiSong held in sequence. startDrawing launches a low-priority worker running run(), which
 * paints event squares into an off-screen image covering the visible area plus one visible width
 * of margin on each side; paintComponent then copies that image at bufferOffsetX. The song's solo,
 * armed, disabled, muted and hidden flags, together with the panel's selected flag, pick the
 * background and foreground colors. The state setters recolor the existing image in place rather
 * than re-rendering it. Selections are pixel ranges that are brightened or darkened directly in
 * the image, and saveState and loadState share one fixed field order.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.sound.midi.InvalidMidiDataException;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Most getters return 0.0 or false when no song is loaded. Setters such as setDuration,
 * setDisabled, setSoloed, setMuted and close dereference sequence directly, so they need a song to
 * be loaded first.
 */
public class MidiViewPanel extends JPanel implements ProjectController, Runnable
{
   //######################
   //#### CONSTRUCTORS ####
   //######################
   
   public MidiViewPanel( Zoom s )
   {
      setLayout( new SingleComponentLayout(this) );
      
      label = new JLabel( StringDecoder.decode(new EncodedString(new long[] {-2603099306604626187L, 4986782412288872736L}).toString()) );
      label.setFont( labelFont );
      label.setForeground( Color.white );
      setBackground( ColorSwapper.COLOR_REDA );
      
      add( label, BorderLayout.EAST );
      
      selected = false;
      
      sequence = null;
      running = false;
      worker = null;
      stopRequested = false;
      buffer = null;
      bufferGraphics = null;
      bufferOffsetX = 0;
      selectionStart = selectionEnd = 0;
      paintX = 0;
      // settings.pixelsPerSecond is the single factor for every seconds-to-pixels conversion in
      // this panel.
      settings = s;
   }
   
   //######################
   //#### Runnable Methods ####
   //######################
   
   @Override
   public void run()
   {
      // Clearing running on this early exit lets a waiting startDrawing see the worker as
      // finished.
      if( sequence == null || sequence.getSequence() == null )
      {
         running = false;
         return;
      }
      
      // get the visible rectangle of the parent pane
      // but we want to do some pre-loading as well, so expand it left and right
      // by its width too
      Rectangle vr = ((JLayeredPane)getParent()).getVisibleRect();
      // The visible rectangle is widened by one width on each side for pre-loading. For example,
      // x=1000 and width=500 become x=500 and width=1500, which covers 500..2000.
      vr.x -= vr.width;
      vr.width += vr.width * 2;
      Rectangle br = getBounds();
      
      Rectangle vp = new Rectangle(vr);
      
      // Clips the widened range to this panel's bounds and converts it to panel-local x. With
      // bounds x=800 and width=3000, the range 500..2000 gives vr.x=800 and
      // width=min(2000,3800)-800=1200, and then vr.x=0.
      vr.x = Math.max(vr.x, br.x);
      vr.width = Math.min(vp.x + vp.width, br.x + br.width) - vr.x;
      vr.x -= br.x;
      
      // the pre-loaded extents of this view
      int width = Math.max( vr.width, 0 );
      int height = Math.max( vr.height, 0 );
      
      // Any non-empty buffer is at least as tall as the panel.
      if ( height > 0 ) height = Math.max(height, br.height);
      
      // if we can't actually paint anything, stop being running immediately
      if ( width == 0 || height == 0 ) {
         running = false;
         buffer = null;
         return;
      }
      
      double zoom = settings.pixelsPerSecond;
      
      // The slice length in pixels bounds the column loop below, so nothing is drawn past the end
      // of the slice.
      int ui_slice_length = (int)(sequence.sliceLength * zoom);
      
      // bufferOffsetX is where the buffer's left edge sits in panel coordinates. paintComponent
      // draws the image at this x, and every selection method subtracts it to reach buffer pixels.
      bufferOffsetX = vr.x;
      buffer = ((BufferedImage)createImage(width, height));
      bufferGraphics = (Graphics2D)buffer.getGraphics();
      
      // paint background
      paintBackground(bufferGraphics, vr.width, height);
      
      Point cur_pos = new Point(0, 0);
      
      // Pixel distance from the song's start time to the slice start. For example, sliceOffset
      // 2.0, position 0.5 and 100 px/s give 150.
      int slice_offset_x = (int)((getSliceStart() - getStartTime()) * zoom);
      
      // Track indices are reset so that processEvents walks each track from its first event as x
      // increases.
      sequence.resetTrackIndices();
      int track_count = sequence.getSequence().getTracks().length;
      // x is a song-space pixel column. It stops at the buffer's right edge or at the end of the
      // slice, whichever comes first. For each column every track is asked for an event: status 1
      // draws an outlined 3x3 square and status 2 a filled one, at the y that processEvents writes
      // into cur_pos.
      for (int x = bufferOffsetX + slice_offset_x; x < width + bufferOffsetX + slice_offset_x && x < ui_slice_length + slice_offset_x; ++x)
      {  
         for (int track_index=0; track_index<track_count; track_index++)
         {
            int status = sequence.processEvents(cur_pos, x, height, track_index);
            if (status==1)
            {    
               bufferGraphics.drawRect(x - bufferOffsetX - slice_offset_x, (int)cur_pos.getY(), 3, 3);
            }
            else if (status==2)
            {
               bufferGraphics.fillRect(x - bufferOffsetX - slice_offset_x, (int)cur_pos.getY(), 3, 3);
            }
            // stopRequested is checked inside both loops so that a startDrawing waiting on this
            // thread is released within one column.
            if( stopRequested ) break;
         }
         if( stopRequested ) break;
      }
      
      // brighten the selection
      if ( !stopRequested && selectionStart != selectionEnd && vr.width > 0 )
      {
         // A selection dragged leftwards has start > end, so the endpoints are ordered first.
         int min = Math.min(selectionStart, selectionEnd);
         int max = Math.max(selectionStart, selectionEnd);
         
         // selection in buffer coordinates, constrained to the buffer
         int selBegin = Math.max(min - bufferOffsetX - slice_offset_x, 0);
         int selEnd = Math.max(max - bufferOffsetX - slice_offset_x, 0);
         selBegin = Math.min(selBegin, (buffer.getWidth() - 1));
         selEnd = Math.min(selEnd, (buffer.getWidth() - 1));
         
         if( selBegin != selEnd )
         {
            Rectangle selRect = new Rectangle(selBegin, (int)br.getY(), selEnd - selBegin, (int)br.getY() + height);
            ColorSwapper.brighten(buffer,selRect);
         }
      }
      
      // update must be called on the EDT
      Runnable r = new RepaintTask3(this);
      // The repaint is skipped once a stop is requested, because startDrawing is about to replace
      // this buffer with a new render.
      if ( !stopRequested )
      {
         if ( SwingUtilities.isEventDispatchThread() ) r.run();
         else SwingUtilities.invokeLater(r);
      }

      // If the panel was removed from its parent during rendering, the worker ends here, before
      // the re-render check below casts getParent().
      if( this.getParent() == null)
      {
         String quitString = new EncodedString(new long[] {-1876847780859287274L, 8350665912704923596L, 2654296679719791858L, -8382144875866541337L, 8674366758119907246L, 2046404917280578296L}).toString();
         System.out.println(quitString);
         running = false;
         return;
      }
      
      // render again if the visible rectangle changed while this thread was
      // painting, unless this thread was told to stop
      if ( ((JLayeredPane)getParent()).getVisibleRect() != null 
         && !stopRequested 
         && vp.x != ((JLayeredPane)getParent()).getVisibleRect().x - (((JLayeredPane)getParent()).getVisibleRect().width) )
      {
         // vp.x holds the widened left edge at start, that is, the visible x minus its width, so a
         // mismatch means the view scrolled. running must be cleared before calling startDrawing
         // from this thread. Otherwise startDrawing would set stopRequested, wait about 2 s for
         // this same thread, and then return without restarting.
         running = false;
         startDrawing();
         return;
      }
      
      running = false;
   }
   
   /**
    * Chooses the fill in this order: soloed first (blue if armed, red otherwise), then any of
    * disabled, muted or hidden (green), then armed (blue), else red. B variants are used when
    * selected and A variants otherwise. This matches updateBackground so the image and the
    * component background agree.
    */
   private void paintBackground(Graphics b, int width, int height)
   {
      if( sequence == null )
      {
         b.setColor(ColorSwapper.COLOR_REDA);
         b.fillRect(0, 0, width, height);
         return;
      }
   
      if( selected )
      {
         if( sequence.soloed )
         {
            if( sequence.armed ) b.setColor(ColorSwapper.COLOR_BLUEB);
            else b.setColor(ColorSwapper.COLOR_REDB);
         }
         else if( sequence.disabled ||
                  sequence.muted ||
                  sequence.hidden )
            b.setColor(ColorSwapper.COLOR_GREENB);
         else if( sequence.armed ) b.setColor(ColorSwapper.COLOR_BLUEB);
         else b.setColor(ColorSwapper.COLOR_REDB);
      }
      else {
         if( sequence.soloed ){
            if( sequence.armed ) b.setColor(ColorSwapper.COLOR_BLUEA);
            else b.setColor(ColorSwapper.COLOR_REDA);
         }
       else if( sequence.disabled ||
                sequence.muted ||
                sequence.hidden )
            b.setColor(ColorSwapper.COLOR_GREENA);
       else if( sequence.armed ) b.setColor(ColorSwapper.COLOR_BLUEA);
       else b.setColor(ColorSwapper.COLOR_REDA);
      }
      // The fill spans three times the given width. Anything past the image edge is clipped by the
      // graphics context.
      b.fillRect(0, 0, width*3, height);
      
      // The color left set on b here (orange, yellow or purple by the same precedence) is the one
      // run() uses for event squares and paintComponent uses for pending-event lines.
      if( selected )
      {
         if( sequence.soloed )
         {
            if( sequence.armed ) b.setColor(ColorSwapper.COLOR_ORANGEB);
            else b.setColor(ColorSwapper.COLOR_YELLOWB);
         }
         
         else if( sequence.disabled
            || sequence.muted
            || sequence.hidden )
            b.setColor(ColorSwapper.COLOR_PURPLEB);
         else if( sequence.armed ) b.setColor(ColorSwapper.COLOR_ORANGEB);
         else 
         {
            b.setColor(ColorSwapper.COLOR_YELLOWB);
         }
       }
       else {
         if( sequence.soloed ){
            if( sequence.armed ) b.setColor(ColorSwapper.COLOR_ORANGEA);
            else b.setColor(ColorSwapper.COLOR_YELLOWA);
         }
       else if( sequence.disabled ||
                sequence.muted ||
                sequence.hidden )
            b.setColor(ColorSwapper.COLOR_PURPLEA);
         else if( sequence.armed ) b.setColor(ColorSwapper.COLOR_ORANGEA);
         else
         {
            b.setColor(ColorSwapper.COLOR_YELLOWA);
         }
       }
   }
   
   //#####################################
   //#### ProjectController Interface ####
   //#####################################
   
   @Override
   public final String getName2()
   {
      return label.getText();
   }
   
   @Override
   public final void setName(String name)
   {
      label.setText(name);
   }
   
   @Override
   public final File getFile()
   {
      // The song's format name serves as its file path here, as it does in saveState and
      // switchAudioFile. This requires a loaded song.
      return new File(sequence.getFormatName());
   }
   
   @Override
   public final void setFile(File f)
   {
   
   }
   
   @Override
   public final AudioSource getAudioSource()
   {
      return sequence;
   }
   
   /**
    * Like the other time getters below, this returns 0.0 when no song is loaded.
    */
   @Override
   public final double getStartTime()
   {
      double retval = 0.0;
      
      if( sequence != null )
      {
         retval = sequence.position;
      }
      
      return retval;
   }
   
   @Override
   public final void setStartTime( double value )
   {
      if( sequence != null )
      {
         sequence.setStartTime( value );
      }
      else
      {
         // With no song, the start time is not stored anywhere and only a message is printed.
         String stringToDeObfuscate = new EncodedString(new long[] {517049722504158841L, -4234800888348084449L, 3908731212998157177L, 2955208362974974394L, -3006936331971093785L, 2315823566998571716L, 3409534082006180786L}).toString();
         System.out.println(stringToDeObfuscate );
      }
   }
   
   @Override
   public final double getEndTime()
   {
      double retval = 0.0;
      
      if( sequence != null )
      {
         retval = sequence.getEndTime();
      }
      
      return retval;
   }

   @Override
   public final double getDuration()
   {
      double retval = 0.0;
      
      if( sequence != null )
      {
         retval = sequence.duration;
      }
      
      return retval;
   }
      
   @Override
   public final void setDuration( double value )
   {
      // Unlike setSliceLength, this has no null check for the song.
      sequence.setClipDuration(value);
   }

   @Override
   public final double getSliceStart()
   {
      double retval = 0.0;
      
      if( sequence != null )
      {
         retval = sequence.sliceOffset;
      }
      
      return retval;
   }
      
   @Override
   public final void setSliceLength( double value )
   {
      if( sequence != null )
      {
         sequence.setSliceLength(value);
      }
   }

   @Override
   public final double getSliceEnd()
   {
      double retval = 0.0;
      
      if( sequence != null )
      {
         retval = sequence.sliceEnd;
      }
      
      return retval;
   }
   
   @Override
   public final double getSliceLength()
   {
      double retval = 0.0;
      
      if( sequence != null )
      {
         retval = sequence.sliceLength;
      }
      
      return retval;
   }
   
   @Override
   public final boolean isSelected()
   {
      return selected;
   }
   
   @Override
   public final void setSelected( boolean z )
   {
      // Acting only on a real change keeps the forward and backward recolorings paired, so the
      // image is never shifted twice in one direction.
      if( z != selected )
      {
         selected = z;
         if( buffer != null )
         {
            if( selected )
            {
               // The existing pixels are recolored rather than re-rendered. updateBackground then
               // matches the component background for areas the image does not cover. A non-null
               // buffer implies run() finished with a song, so sequence is set.
               ColorSwapper.recolorForward(buffer);
            }
            else
            {
               ColorSwapper.recolorBackward(buffer);
            }
            updateBackground();
            repaint();
         }
      }
   }
   
   @Override
   public final BufferedImage getPreviewImage()
   {
      return buffer;
   }
   
   @Override
   public final void clearSelection(int oldX, int newX)
   {
      // Both pixel positions are clamped to [0, panel width] and the span between them is darkened
      // in buffer coordinates. For example, oldX=-20 and newX=300 with width 1000 and
      // bufferOffsetX 0 darken 0..300.
      if (newX != oldX)
      {             
         Rectangle palette = getBounds();
         int startX, endX;
         startX = Math.min(Math.max(oldX,0),palette.width);
         endX = Math.min(Math.max(newX,0),palette.width);

         // The drag may go either way, so the rectangle always starts at the smaller clamped x.
         if( endX >= startX )
         {       
            Rectangle darkenRect = new Rectangle(startX - bufferOffsetX, (int)palette.getY(), endX - startX, (int)palette.getY() + palette.height);
            ColorSwapper.darken(buffer,darkenRect);
         }
         else
         {
            Rectangle darkenRect = new Rectangle(endX - bufferOffsetX, (int)palette.getY(), startX - endX, (int)palette.getY() + palette.height);
            ColorSwapper.darken(buffer,darkenRect);
         }

         repaint();
      }
   }
   
   @Override
   public final void dragSelection( int startIn, int endIn, int end2 )
   {       
      // startIn is the anchor, endIn the previous drag end and end2 the new drag end, all clamped
      // to the panel width. Only the strip between the old and new ends is recolored. For example,
      // anchor 100, old end 200 and new end 300 brighten 200..300.
      Rectangle palette = getBounds();
      int sA = Math.min(Math.max(startIn,0),palette.width);
      int eA = Math.min(Math.max(endIn,0),palette.width);
      
      int sB = eA;
      int eB = Math.min(Math.max(end2,0),palette.width);
      
      if( eB >= sB && sB >= sA )
      {       
         Rectangle brightenRect = new Rectangle(sB - bufferOffsetX, (int)palette.getY(), eB - sB, (int)palette.getY() + palette.height);
         ColorSwapper.brighten(buffer,brightenRect);
      }
      else if( eB >= sB && sB < sA )
      {
         // The previous end was left of the anchor and the end moves right. If it crosses the
         // anchor, sB..sA is darkened and sA..eB brightened; otherwise only the shrinking part
         // sB..eB is darkened.
         if( eB >= sA )
         {
            Rectangle darkenRect = new Rectangle(sB - bufferOffsetX, (int)palette.getY(), sA - sB, (int)palette.getY() + palette.height);              
            ColorSwapper.darken(buffer,darkenRect);

            Rectangle brightenRect = new Rectangle(sA - bufferOffsetX, (int)palette.getY(), eB - sA, (int)palette.getY() + palette.height);              
            ColorSwapper.brighten(buffer,brightenRect);   
         }
         else
         {
                Rectangle darkenRect = new Rectangle(sB - bufferOffsetX, (int)palette.getY(), eB - sB, (int)palette.getY() + palette.height);              
                ColorSwapper.darken(buffer,darkenRect);
         }
      }
      else if( eB < sB && sB >= sA )
      {
         // Mirror case: the previous end was right of the anchor and the end moves left. With
         // anchor 100, old end 200 and new end 50, 100..200 is darkened and 50..100 brightened.
         if( eB >= sA )
         {
               Rectangle darkenRect = new Rectangle(eB - bufferOffsetX, (int)palette.getY(), sB - eB, (int)palette.getY() + palette.height);              
               ColorSwapper.darken(buffer,darkenRect);   
         }
         else
         {
            Rectangle darkenRect = new Rectangle(sA - bufferOffsetX, (int)palette.getY(), sB - sA, (int)palette.getY() + palette.height);              
            ColorSwapper.darken(buffer,darkenRect);

            Rectangle brightenRect = new Rectangle(eB - bufferOffsetX, (int)palette.getY(), sA - eB, (int)palette.getY() + palette.height);              
            ColorSwapper.brighten(buffer,brightenRect);
         }
      }
      else
      {
         // Both ends are left of the anchor and the end moves further left, so the selection grows
         // and eB..sB is brightened.
         Rectangle brightenRect = new Rectangle(eB - bufferOffsetX, (int)palette.getY(), sB - eB, (int)palette.getY() + palette.height);              
         ColorSwapper.brighten(buffer,brightenRect);
      }
      
      // The stored end is the clamped endIn, not end2.
      selectionStart = sA;
      selectionEnd = sB;
      repaint();
   }
   
   @Override
   public final void setSelection( int startIn, int endIn )
   {
      // Clamps both ends to [0, duration in pixels]. For a 4 s song at 50 px/s, -10 becomes 0 and
      // 250 becomes 200. The image is not touched; the next render brightens the range.
      double zoom = settings.pixelsPerSecond;
      double w = getDuration() * zoom;
      selectionStart = Math.min(Math.max(startIn,0),(int)w);
      selectionEnd = Math.min(Math.max(endIn,0),(int)w);
   }
   
   @Override
   public final boolean isDrawing()
   {
      // True from startDrawing until the worker reaches one of its exits in run().
      return running;
   }
   
   @Override
   public final boolean saveState( WriteInterface wi, File directory, File dirFile )
   {
      // Record order is: label, selected, a flag plus path, a flag plus format name, position,
      // duration, slice offset, slice length, then disabled, muted, hidden, armed, soloed and
      // faded. loadState reads the fields in exactly this order.
      String savedPath = null;
      if( sequence != null )
      {
         savedPath = AudioTools.relativePath(sequence.getFormatName(),directory.getPath());
      }
      
      // When dirFile is given, its name replaces the song-derived path.
      if( dirFile != null )
      {
         savedPath = AudioTools.relativePath(dirFile.getName(),directory.getPath());
      }
      
      try
      {
         wi.writeString(label.getText());
         wi.writeBoolean(selected);
         
         if( sequence == null ) wi.writeBoolean(false);
         else
         {
            wi.writeBoolean(true);
            wi.writeString(savedPath);
         }
         if( sequence == null ) wi.writeBoolean(false);
         else
         {
            wi.writeBoolean(true);
            wi.writeString(sequence.getFormatName());
            wi.writeDouble(sequence.position);
            wi.writeDouble(sequence.duration);
            wi.writeDouble(sequence.sliceOffset);
            wi.writeDouble(sequence.sliceLength);
            wi.writeBoolean(sequence.disabled);
            wi.writeBoolean(sequence.muted);
            wi.writeBoolean(sequence.hidden);
            wi.writeBoolean(sequence.armed);
            wi.writeBoolean(sequence.soloed);
            // The faded value is static on MidiSong, so it is the same for every song.
            wi.writeBoolean( MidiSong.isFaded());
         }
         
         return true;
      }
      catch( IOException e )
      {
         String stringToDeobfuscate = new EncodedString(new long[] {4010455176643898975L, 6429832456825053378L, -252386742772516882L, -4316433206152798886L, -7769204362507329669L}).toString();
         System.out.println(stringToDeobfuscate + e);
      }
      
      return false;
   }
   
   public final int loadState( ReadInterface ri, File directory, Object[] passedData )
   {
      // passedData[0] is a list of missing files the user already declined. A caller passing the
      // same list to several loads avoids repeated prompts for one file. Returns 0 on success, 1
      // when the stored file was missing and -1 on a read failure.
      Vector<File> relinkedFiles = (Vector<File>)(passedData[0]);
      int retVal = 0;
      boolean songStored = false;
      
      try
      {
         label.setText(ri.readString());
         selected = ri.readBoolean();
      }
      catch( IOException | ClassNotFoundException e )
      {
         String stringToDeobfuscate = new EncodedString(new long[] {-9089330077560670480L, -9020381281121698709L, -6293026521445337106L, 1953647329235213962L, -3123976606496341742L}).toString();
         System.out.println(stringToDeobfuscate + e);
         return -1;
      }
      
      try
      {
         File f = null;
         boolean wasChanged = false;
         
         // The first flag says whether a path follows.
         if( ri.readBoolean() )
         {
            if( directory != null )
            {
               // A relative stored path is resolved against directory's parent. For example,
               // directory /p/proj/x and stored a.mid give /p/proj/a.mid.
               String path = directory.getParent();
               if( !path.endsWith(File.separator) ) path += File.separator;
               String s = ri.readString();
               String targetPath = null;
               if( new File(s).isAbsolute() ) targetPath = s;
               else targetPath = path + s;
               f = new File(targetPath);
            }
            else 
            {
               f = new File(ri.readString());
            }
            
            // A missing file yields 1 even if the user then picks a replacement.
            if( !f.exists() )
            {
               retVal = 1;
               
               boolean hasBeenFound = false;
               if( relinkedFiles != null )
               {
                  for( int i = 0; i < relinkedFiles.size(); i++ )
                  {
                     String pathA = f.getPath();
                     String pathB = (relinkedFiles.get(i)).getPath();
                     if( pathA.equals(pathB) ) hasBeenFound = true;
                  }
               }
               
               // The prompt appears only for files not already declined. Its first option opens a
               // chooser limited by MidiFileFilter.
               if( hasBeenFound == false )
               {
                  String missingString = label.getText();
                  missingString += new EncodedString(new long[] {7137085672108540638L, -5366115472174473285L}).toString();
                  missingString += StringDecoder.decode(new EncodedString(new long[]
                     {
                        9016418981983773320L, 1431038724666841840L, 7045303488388353249L, -7233422982521790108L, 
                        -808862126219623128L, -5371867709486165170L, 2466199648060744282L, -7425251024449353817L
                     }).toString());
                  
                  Object[] options =
                  {
                     StringDecoder.decode(new EncodedString(new long[] {8310965859885818443L, -8404847449259785950L}).toString()), 
                     StringDecoder.decode(new EncodedString(new long[] {-4421096584242612728L, 2228209355475223426L}).toString())
                  };
                  
                  int n = JOptionPane.YES_NO_OPTION;
                  n = ViewportState.showOptionDialog(null, missingString,  StringDecoder.decode(new EncodedString(new long[] {-1729049329400926980L, -5397362171930035253L}).toString()),
                  n, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
                  
                  if( n == JOptionPane.YES_OPTION )
                  {
                     JFileChooser chooser = new JFileChooser(directory);
                     chooser.addChoosableFileFilter(new MidiFileFilter());
                     
                     n = chooser.showOpenDialog(null);
                     if( n == JFileChooser.APPROVE_OPTION )
                     {
                        f = new File(((chooser).getSelectedFile()).getPath());
                        wasChanged = true;
                     }
                     else f = null;
                  }
                  else
                  {
                     // A declined file is remembered, and f is set to null so no song is built.
                     if( relinkedFiles != null ) relinkedFiles.add(f);
                     f = null;
                  }
               }
               else f = null;
            }
            
            if( f != null )
            {
               if( f.getPath() != null )
               {
                  sequence = new MidiSong(f, settings);
                  // Only a file picked by the user renames the view; otherwise the saved label
                  // stays.
                  if( wasChanged ) setName(f.getName());
               }
            }
         }
         
         // The second flag marks the song record. Its stored format name is read and dropped,
         // because the song is rebuilt from f.
         songStored = ri.readBoolean();
         if( songStored )
         {
            ri.readString();
            if( f != null )
            {
               if( f.getPath() != null )
               {
                  sequence = new MidiSong(f, settings);
               }
            }
         }
      }
      catch( IOException | ClassNotFoundException | InvalidMidiDataException e )
      {
         String stringToDeobfuscate = new EncodedString(new long[] {1022596820735751121L, -8976844739492222076L, 794156450646925870L, -6323617626167535158L, 700176127120780435L}).toString();
         System.out.println(stringToDeobfuscate + e);
         return -1;
      }
      
      if( sequence != null )
      {
         // A song with a nonzero buffer size is rejected, using the same test as openFile.
         if( sequence.getBufferSize() != 0 )
         {
            String stringToDeobfuscate = new EncodedString(new long[] {722689072395881239L, -6987778330219437426L, 2263882482701918462L, 1753537551669247019L}).toString();
            System.out.println(stringToDeobfuscate);
            return -1;
         }
      }
      
      try
      {
     // With a song, timing and flags are restored in save order. Without one, a stored record is
     // still read and discarded so that the stream stays aligned for whatever is read next.
     if( sequence != null )
      {
         sequence.setStartTime(ri.readDouble());
         sequence.setClipDuration(ri.readDouble());
         sequence.setSliceStart(ri.readDouble(),false);
         sequence.setSliceLength(ri.readDouble());
      sequence.disabled = ri.readBoolean();
      sequence.muted = ri.readBoolean();
         sequence.hidden = ri.readBoolean();
         sequence.armed = ri.readBoolean();
         sequence.soloed = ri.readBoolean();
         // The trailing faded boolean exists only in streams whose DoubleSerializer.version
         // exceeds 4.05. It is read and ignored.
         if( DoubleSerializer.version > 4.05 )
         {
            ri.readBoolean();
         }
      }
      else if( songStored )
      {
         ri.readDouble();
         ri.readDouble();
         ri.readDouble();
         ri.readDouble();
         ri.readBoolean();
         ri.readBoolean();
         ri.readBoolean();
         ri.readBoolean();
         ri.readBoolean();
         if( DoubleSerializer.version > 4.05 )
         {
            ri.readBoolean();
         }
      }
      }
      catch( IOException e )
      {
         String stringToDeobfuscate = new EncodedString(new long[] {1406487685984197194L, 3995316717740457471L, 1665576190573850141L, 8611765462995268496L, 7875699049148840747L}).toString();
         System.out.println(stringToDeobfuscate + e);
         return -1;
      }
      
      if( sequence != null ) updateBackground();

      return retVal;
   }
   
   @Override
   public final void startDrawing()
   {
      // Stop-and-restart: if a worker is running, it is asked to stop and polled every 100 ms, up
      // to 20 times (about 2 s).
      int count = 0;
      
      if( running ) stopRequested = true;
      
      while( running == true && count < 20 )
      {
         try
         {
            Thread.sleep(100); 
            ++count;
         }
         catch( InterruptedException e )
         {
            String stringToDeobfuscate = new EncodedString(new long[] {-1649172586497422077L, 2367509097091115969L, -6612190007746898998L, -5083064631675758478L, 1488670794572014682L, 3785172683078720846L}).toString();
            System.out.println(stringToDeobfuscate + e);
         }
      }
      
      // If the old worker is still alive after the wait, it is left running and no new worker is
      // started.
      if( running && worker.isAlive() ) return;
      
      // running is set before the thread starts, so isDrawing is true at once and paintComponent
      // stops showing the buffer the worker is about to write.
      running = true;
      stopRequested = false;
      worker = new Thread( this );
      // Minimum priority keeps rendering from competing with the event dispatch thread.
      worker.setPriority( Thread.MIN_PRIORITY ); 
      worker.start();
   }

   @Override
   public void paintComponent(Graphics g)
   {
      super.paintComponent(g);
      
      // Without a song, only the plain component background is painted.
      if( sequence == null ) return;
      
      // paint the buffered image if we aren't still waiting for it
      if ( !running )
      {
         Rectangle palette = getBounds();
         
         // An armed song drains pendingEvents into the buffer, one column each, while paintX+2
         // stays below the panel width. val is always 0.0, so each pair of lines collapses to
         // single points at one quarter and three quarters of the height. For a height of 80,
         // these are y=20 and y=60.
         if( sequence.armed )
         {
            // draw the pending events as lines in the upper and lower halves
            while( palette.width > paintX + 2 && sequence.pendingEvents.size() > 0 )
            {
               sequence.pendingEvents.get(0);
               
               float val = 0.0f;
               
               int x1 = (int)(palette.height/4 - val * (palette.height / 4) / MidiSong.MAX_SAMPLE);
               int x2 = (int)(palette.height/4 + val * (palette.height / 4) / MidiSong.MAX_SAMPLE);
               
               bufferGraphics.drawLine(paintX - bufferOffsetX, x1, paintX - bufferOffsetX, x2);
               
               sequence.pendingEvents.get(0);
               sequence.pendingEvents.remove(0);
               int x3 = (int)(palette.height*3/4 - val * (palette.height / 4) / MidiSong.MAX_SAMPLE);
               int x4 = (int)(palette.height*3/4 + val * (palette.height / 4) / MidiSong.MAX_SAMPLE);
                               
               bufferGraphics.drawLine(paintX - bufferOffsetX, x3, paintX - bufferOffsetX, x4);
               
               paintX += 1;
               
               // Every 2000 columns, bufferOffsetX advances by 2000 and a 2000-wide strip at the
               // buffer's left is refilled with the background.
               if( paintX % 2000 == 0 )
               {
                  bufferOffsetX += 2000;
                  Rectangle cleanRect = new Rectangle(0, 0, 2000, getParent().getBounds().height);
                  paintBackground(bufferGraphics, cleanRect.width, cleanRect.height);
               }
            }
            
            if( buffer != null )
            {
               g.drawImage( buffer, bufferOffsetX, 0, this);
            } 
         }
         else
         {
            if( buffer != null ) g.drawImage( buffer, bufferOffsetX, 0, this);
         }
         
         // The border color uses the same precedence as the second half of paintBackground.
         if( selected )
         {
            if( sequence.soloed )
            {
               if( sequence.armed ) g.setColor(ColorSwapper.COLOR_ORANGEB);
               else g.setColor(ColorSwapper.COLOR_YELLOWB);
            }
            
            else if( sequence.disabled
               || sequence.muted
               || sequence.hidden )
               g.setColor(ColorSwapper.COLOR_PURPLEB);
            else if( sequence.armed ) g.setColor(ColorSwapper.COLOR_ORANGEB);
            else 
            {
               g.setColor(ColorSwapper.COLOR_YELLOWB);
            }
          }
          else {
            if( sequence.soloed ){
               if( sequence.armed ) g.setColor(ColorSwapper.COLOR_ORANGEA);
               else g.setColor(ColorSwapper.COLOR_YELLOWA);
            }
          else if( sequence.disabled ||
                   sequence.muted ||
                   sequence.hidden )
               g.setColor(ColorSwapper.COLOR_PURPLEA);
            else if( sequence.armed ) g.setColor(ColorSwapper.COLOR_ORANGEA);
            else
            {
               g.setColor(ColorSwapper.COLOR_YELLOWA);
            }
          }
         
         g.drawRect(0, 0, this.getWidth(), this.getHeight());
      }
   }

   @Override
   public final boolean openFile(File file, Object[] options)
   {
      try
      {
         // The file is loaded into a temporary first, so a rejected or failing file leaves the
         // current song in place. options is ignored, and no render is started here; callers need
         // startDrawing.
         MidiSong loaded = new MidiSong(file, settings);
         
         if( loaded.getBufferSize() != 0 )
         {
            return false;
         }
         sequence = loaded;
      }
      catch( InvalidMidiDataException | IOException e )
      {
         String stringToDeobfuscate = new EncodedString(new long[] {1136963131539452135L, 9042841605883793094L, 4592775459551330960L, 8252441147964981674L, -5135970725601848185L}).toString();
         System.out.println(stringToDeobfuscate + e);
         return false;
      }
      
      revalidate();
      repaint();
      return true;
   }
   
   @Override
   public final boolean isDisabled()
   {
      if( sequence == null ) return false;
      return sequence.disabled;
   }
   
   @Override
   public final void setDisabled( boolean newValue )
   {
      // The branches read the old flags, so recoloring must happen before disabled is assigned.
      // Re-enabling a soloed or previously disabled song recolors by its armed state; disabling
      // switches to the alternate palette.
      if( buffer != null )
      {
         if( !newValue )
         {
            if( sequence.soloed ) ColorSwapper.recolorByFlag(buffer, sequence.armed);
            else if( sequence.armed && sequence.disabled )
               ColorSwapper.recolorByFlag(buffer, true);
            else if( sequence.disabled ) ColorSwapper.recolorByFlag(buffer, false);
            else if( !sequence.muted && sequence.hidden ) { }
         }
         else
         {
            ColorSwapper.recolorAlternate(buffer);
         }
      }
      
      sequence.disabled = newValue;
      updateBackground();
      repaint();
   }
   
   @Override
   public final boolean isSoloed()
   {
      if( sequence == null ) return false;
      return sequence.soloed;
   }
   
   @Override
   public final boolean isArmed()
   {
      if( sequence == null ) return false;
      return sequence.armed;
   }
   
   @Override
   public final void setSoloed( boolean newValue )
   {
      // The first test uses the new value and the second the old soloed value, both only when
      // muted or hidden would otherwise set the colors.
      if( buffer != null )
      {
         if( !newValue )
         {
            if( sequence.muted || sequence.hidden )
               ColorSwapper.recolorAlternate(buffer);
         }
         
         if( !sequence.soloed )
         {
            if( sequence.muted || sequence.hidden )
               ColorSwapper.recolorByFlag(buffer, sequence.armed);
         }
      }
      
      sequence.soloed = newValue;
      updateBackground();
      repaint();
   }
   
   @Override
   public final boolean isMuted()
   {
      if( sequence == null ) return false;
      return sequence.muted;
   }
   
   @Override
   public final void setEnabled( boolean newValue )
   {
      // Colors rotate only when armed actually changes and the song is in a state where
      // paintBackground's choice depends on armed: soloed, or none of disabled, muted or hidden.
      if( buffer != null )
         if( ((!sequence.disabled && !sequence.muted && !sequence.hidden) || sequence.soloed)
            && (newValue != sequence.armed) )
            ColorSwapper.recolorRotate(buffer);
         
      sequence.armed = newValue;
      updateBackground();
      repaint();
   }
   
   @Override
   public final boolean isHidden()
   {
      if( sequence == null ) return false;
      return sequence.hidden;
   }
   
   @Override
   public final void setMuted( boolean newValue )
   {
      if( buffer != null )
      {
         // Recolors only when muted changes while it is the sole dimming flag (not disabled,
         // soloed or hidden): unmuting restores the color by armed state, and muting switches to
         // the alternate palette.
         if( sequence.muted && !newValue )
         {
            if( !sequence.disabled && !sequence.soloed && !sequence.hidden ) 
               ColorSwapper.recolorByFlag(buffer, sequence.armed);
         }
         else if( (!sequence.muted && newValue)
            && (!sequence.disabled && !sequence.soloed && !sequence.hidden) ) 
            ColorSwapper.recolorAlternate(buffer);
      }
      
      sequence.muted = newValue;
      updateBackground();
      repaint();
   }
   
   @Override
   public final boolean isFaded()
   {
      // The flag is static on MidiSong; the loaded song only decides whether true can be returned.
      if( sequence == null ) return false;
      return MidiSong.isFaded();
   }
   
   @Override
   public final void setHidden( boolean newValue )
   {
      if( buffer != null )
      {
         // Recolors only when hidden actually changes and neither disabled, soloed nor muted
         // applies. Unhiding restores the color by armed state, and hiding uses the alternate
         // palette in both inner branches.
         if( !newValue )
         {
            if( !sequence.disabled && (!sequence.soloed && !sequence.muted) )
            {
               if( sequence.armed && sequence.hidden )
                  ColorSwapper.recolorByFlag(buffer, true);
               else if( sequence.hidden )
                  ColorSwapper.recolorByFlag(buffer, false);
            }
         }
         else {
            if( !sequence.disabled && (!sequence.soloed && !sequence.muted) )
            {
               if( sequence.armed && !sequence.hidden )
                  ColorSwapper.recolorAlternate(buffer);
               else if( !sequence.hidden )
                  ColorSwapper.recolorAlternate(buffer);
            }
         }
      }
     
      sequence.hidden = newValue;
      updateBackground();
      repaint();
   }
   
   @Override
   public final void setFaded( boolean newValue )
   {
      
   }
   
   /**
    * Uses the same precedence as the first half of paintBackground, applied to the component
    * background. This lets areas outside the buffer match it, and it requires a loaded song.
    */
   private void updateBackground()
   {
      if( selected )
      {
         if( sequence.soloed )
         {
            if( sequence.armed ) setBackground(ColorSwapper.COLOR_BLUEB);
            else setBackground(ColorSwapper.COLOR_REDB);
         }
         else if( sequence.disabled ||
            sequence.muted ||
            sequence.hidden )
            setBackground(ColorSwapper.COLOR_GREENB);
       else if( sequence.armed ) setBackground(ColorSwapper.COLOR_BLUEB);
       else setBackground(ColorSwapper.COLOR_REDB);
      }
      else {
         if( sequence.soloed ){
            if( sequence.armed ) setBackground(ColorSwapper.COLOR_BLUEA);
            else setBackground(ColorSwapper.COLOR_REDA);
         }
       else if( sequence.disabled ||
                sequence.muted ||
                sequence.hidden )
            setBackground(ColorSwapper.COLOR_GREENA);
       else if( sequence.armed ) setBackground(ColorSwapper.COLOR_BLUEA);
       else setBackground(ColorSwapper.COLOR_REDA);
      }
   }
   
   @Override
   public final boolean close()
   {
      try
      {
         // A failing close reports false.
         sequence.close();
      }
      catch( IOException e )
      {
         return false;
      }
      
      return true;
   }
   
   @Override
   public final boolean trimOff( double aStart, double aEnd, boolean init )
   {
      // Removes [aStart, aEnd] only where it overlaps one end of the slice. With a slice of 2..6,
      // trimming 1..3 moves the start to 3 and trimming 5..7 sets the length to 3. Trimming 3..4
      // or 1..7 changes nothing and returns false. init is ignored.
      if( aStart > getSliceEnd() ) return false;
      if( aEnd < getSliceStart() ) return false;
      
      if( aEnd < getSliceEnd() && aStart <= getSliceStart() )
      {
         setSliceStart(aEnd, false);
         startDrawing();
         return true;
      }
      else if( aStart > getSliceStart() && aEnd >= getSliceEnd() )
      {
         sequence.setSliceLength(aStart - sequence.sliceOffset);
         startDrawing();
         return true;
      }
      
      return false;
   }
   
   @Override
   public final void setSliceStart( double aDouble, boolean isSmoothed )
   {
      // Shifting the slice start by d seconds moves the selection left by d*zoom pixels so it
      // stays over the same events. At 100 px/s, moving from 1.0 to 1.5 gives a diff of 50, so
      // 100..300 becomes 50..250, clamped to [0, width-diff]. The diff uses the old offset, so
      // this must run before sequence.setSliceStart.
      Rectangle palette = getBounds();

      double zoom = settings.pixelsPerSecond;
      int ui_slice_offset_diff = (int)((aDouble - sequence.sliceOffset) * zoom);

      selectionStart -= ui_slice_offset_diff;
      selectionEnd -= ui_slice_offset_diff;
      selectionStart = Math.min(palette.width - ui_slice_offset_diff, Math.max(selectionStart, 0));
      selectionEnd = Math.min(palette.width - ui_slice_offset_diff, Math.max(selectionEnd, 0));
      sequence.setSliceStart(aDouble,isSmoothed);
   }
   
   @Override
   public final boolean saveCopyAs( String aString, String bString )
   {
      // Timing is captured before sequence is replaced, so it can be restored onto the new clip.
      double startTime = getStartTime();
      double sliceStart =  getSliceStart();
      double sliceLength =  getSliceLength();
      
      try
      {
         // create a new clip from the file and trim it from the current one
         File trimmedFile = new File( aString );
         new EncodedString(new long[]{
            -5833779579032422463L,
            -4240433252169481478L});
         
         // The whole current song, from 0 to its duration, is written through saveTrimmed to
         // aString. The file is then reopened, so the view switches to the saved copy.
         MidiSong newClip = new MidiSong( trimmedFile, settings );
         if ( !newClip.saveTrimmed( sequence, 0.0, sequence.duration ) )
         {
            String stringToDeobfuscate = new EncodedString(new long[]{
               -3250854561027975452L, 8202759863734809420L, -3524398406815515561L,
               3192378934919103098L, -3560164266440596586L, 9031674733519078128L,
               -4721915705673104459L, -6006749510782361846L, -7894968453798833739L
               }).toString();
            System.out.println(stringToDeobfuscate);
            return false;
         }
         
         trimmedFile = new File(aString);
         new EncodedString(new long[]{
            1417645664166784135L,
            -2667256630526319601L});
         newClip = new MidiSong( trimmedFile, settings );
         
         if ( newClip.getBufferSize() != 0 )
         {
            return false;
         }
         
         sequence = newClip;
         
         // restore name, start time, slice start and slice length of the original
         setName(bString);
         // setSliceStart also shifts the selection against the new clip's offset, and startDrawing
         // re-renders with the restored timing.
         setStartTime(startTime);
         setSliceStart(sliceStart,false);
         sequence.setSliceLength(sliceLength);
         startDrawing();
         return true;
      }
      catch( IOException e )
      {
        String stringToDeobfuscate = new EncodedString(new long[]{
               -2577009260697155243L, -4862394552618440040L, 8032083892458504153L, 
               -4311640040699814186L, 3288124028611000793L, 566680651422540457L}).toString();
            System.out.println(stringToDeobfuscate + e);
            return false;
      }
      catch( InvalidMidiDataException e )
      {
         String stringToDeobfuscate = new EncodedString(new long[]{
               -2577009260697155243L, -4862394552618440040L, 8032083892458504153L,
               -4311640040699814186L, 3288124028611000793L, 566680651422540457L}).toString();
            System.out.println(stringToDeobfuscate + e);
            return false;
      }
   }
   
   @Override
   public final boolean switchFile( File dest, File src )
   {
      return switchAudioFile(dest,src);
   }
   
   @Override
   public final boolean switchAudioFile( File dest, File src )
   {
      // nothing to do unless dest is the file this view shows
      if( !(sequence.getFormatName().equals(dest.getPath()) ) ) return true;
     
      // The old song is kept so its settings can be copied onto the newly opened one and then
      // closed. If openFile fails, the old song stays in place.
      MidiSong tmp = sequence;
	   
      if( !openFile(src,null) ) return false;
      sequence.copyFrom(tmp);
      
      // The label takes the new file's name, without its directory.
      setName( new File(sequence.getFormatName()).getName() );
      
      try
      {
			if( tmp != null ) tmp.close();
         return true;
      }
      catch( IOException ex )
      {
         String stringToDeobfuscate = new EncodedString(new long[] {7075533563388455945L, -32622206045432644L, -3468270361388767982L, 4557099634814756185L, 8896587441531335447L, 3650247640107589284L}).toString();
         System.out.println(stringToDeobfuscate + ex);
         return false;
      }
   }
   
   @Override
   public final boolean isReady()
   {
      return true;
   }
   
   //###############################
   //#### DATA ####
   //###############################
   
   public static Font labelFont = new Font( "Arial", Font.PLAIN, 10 );
   
   private JLabel label;  // label with the title of the view
   private boolean selected;
   
   /**
    * Read by the worker thread in run() and replaced by load, open and switch calls on other
    * threads.
    */
   public MidiSong sequence;
   /**
    * The buffer is null until a render with a nonzero area completes, and the state setters skip
    * recoloring while it is null.
    */
   private BufferedImage buffer; // off-screen image of the rendered view
   /**
    * Kept after run() so paintComponent can keep drawing pending events into the same image.
    */
   private Graphics2D bufferGraphics;
   private Thread worker;
   /**
    * Set by startDrawing before the thread starts and cleared by the worker at each exit.
    * startDrawing polls it.
    */
   private boolean running;
   /**
    * Checked by the worker between columns and tracks, and cleared when a new worker starts.
    */
   private boolean stopRequested;
   /**
    * The panel x of the buffer's left edge, advanced in steps of 2000 while armed events are
    * drawn.
    */
   private int bufferOffsetX;
   /**
    * Panel pixel positions, kept in either order. dragSelection and setSliceStart keep them in the
    * panel's range.
    */
   private int selectionStart, selectionEnd;
   /**
    * The column for the next pending event. It is advanced only in paintComponent.
    */
   private int paintX;
   private Zoom settings;
}
