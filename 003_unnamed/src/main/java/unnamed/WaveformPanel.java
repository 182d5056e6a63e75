package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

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

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel that contains a stored audio file to be exported.
 */
public class WaveformPanel extends JPanel
	implements ProjectController, Runnable
{
	/** Font used for panel labels. */
	public static Font labelFont=new Font("Arial",0,10);

	/** The label for this panel. */
	protected JLabel label;

	/** If true, the clip is selected and drawn in the selection colors. */
	protected boolean selected;

	/** The audio file for this panel. */
	protected AudioFileReader audioFile;

	/** Waveform data source used to draw the waveform. */
	protected AudioSource2 cache;

	/** The bitmap image that contains the waveform. */
	private BufferedImage image;
	
	/** Graphics2D instance for the bitmap image. */
	private Graphics2D graphics;
	
	/** Thread that draws the waveform image. */
	private Thread thread;
	
	/** Indicates if the panel is busy processing the audio file. */
	public boolean busy;
	
	/** If true, the thread will terminate processing the audio file. */
	private boolean stopRequested;

	/** The x-axis coordinate used to scroll the panel. */
	private int offsetX;

	/** Split background for panels with two or more channels: 0 off, 1 and 2 select the color order. */
	public byte channelMode;

	/** One end of the selection. */
	private int selectionStart;

	/** The other end of the selection. */
	private int selectionEnd;

	/** The number of columns that are painted. */
	private int paintedColumns;	
		
	/** Selects which peak queue is drawn for single-channel recordings. */
	private int channelCount;

	/** Global view settings used for zooming the score. */
	private Zoom zoom;
	
	/** If enabled, min/max lines are drawn; otherwise the waveform is drawn in mix-in mode. */
	private Toggle playback;

	/** If true, the confirmation dialog for fixing export settings will not be shown. */
	public static boolean suppressDialog;


	/* ========== Background thread to draw the waveform line ================ */

	/** Draws the waveform into the bitmap image in the background, then repaints the panel. */
	@Override
	public void run()
	{
		// There are two modes. Without a cache, a 2000-pixel-wide background canvas is prepared
		// for the live drawing in paintComponent. With a cache, only the part of the panel inside
		// the viewport, widened by one width on each side, is drawn. Every return path clears
		// busy.
		Runnable doPaintComponent = new RepaintTask3(this);

		if (cache == null)
		{
			// Paint the background.
			int imageWidth = 2000;
			// The width of 2000 matches the 2000-column wrap step in paintComponent. The height
			// follows the parent, not this panel.
			Rectangle curRect = new Rectangle(0, 0, imageWidth, getParent().getBounds().height);
			image = (BufferedImage)createImage(imageWidth, getParent().getBounds().height);	// panel canvas
			// createImage can return null when the component is not displayable. graphics then
			// stays null, and paintBackground and paintComponent skip drawing with it.
			if (image != null) graphics = (Graphics2D)image.getGraphics();
			else
			{
				graphics = null;
				System.out.println(new EncodedString(new long[] {8170964869162878923L, -8518141804189836780L, -5455170516101391271L}).toString());
			
				if (cache != null)
					System.out.println(new EncodedString(new long[] {8107351684089593838L, 5243262758113576797L}).toString() + cache.getFormatName());				

				System.out.println(new EncodedString(new long[] {-1197422466475245906L, -5451659568750337752L}).toString() + curRect);
			}
			paintBackground(graphics, curRect.width, curRect.height);
			// Live drawing starts at canvas column 0.
			offsetX = 0;
			
			// Paint the image onto the screen.
			if (SwingUtilities.isEventDispatchThread())
				doPaintComponent.run();
			else
				SwingUtilities.invokeLater(doPaintComponent);

			busy = false;
			return;
		}

		// The visible rectangle is widened by one width on each side, so it becomes three times as
		// wide. Example: visible x=1000 and width=500 give x=500 and width=1500, covering 500 to
		// 2000, so short scrolls find the waveform already drawn. curRect and pastRect are the
		// same object.
		Rectangle pastRect = ((JLayeredPane)getParent()).getVisibleRect();
		Rectangle curRect = pastRect;
		
		// Pre-paint the visible region plus the next and previous starting positions.
		curRect.x -= curRect.width;
		curRect.width += 2*curRect.width;
		
		Rectangle myRect = getBounds();
		Rectangle mySection = new Rectangle(curRect);

		// Calculate the intersection between this panel and the extended viewport.
		mySection.x = Math.max(curRect.x, myRect.x);
		// The extended view is clipped to the panel bounds and then made panel-relative. Example:
		// view 500..2000 and panel x=800, width 3000 give x=800 and width 1200, then x=0. With no
		// overlap the width turns negative and is clamped to 0 below.
		mySection.width = (Math.min(curRect.x + curRect.width, myRect.x + myRect.width)) - mySection.x;
		// Adjust the x coordinate so it is relative to this panel.
		mySection.x -= myRect.x;
		
		int section_width = Math.max(mySection.width, 0);
		int section_height = Math.max(mySection.height, 0);

		// When there is any overlap, the bitmap is at least as tall as the panel.
		if (section_height > 0)
			section_height = Math.max(section_height, myRect.height);
		
		// Check if the image is too small to paint on.
		if (section_width == 0 || section_height == 0)
		{
			// With image null, paintComponent draws no bitmap.
			image = null;
			busy = false;
			return;
		}

		double zoomFactor = zoom.pixelsPerSecond;
		// This is the full slice width in pixels. Example: 12.5 s at 80 px/s gives 1000. Drawing
		// stops there even when the section is wider.
		int imageWidth = (int)(audioFile.length * zoomFactor);
		// offsetX is where this bitmap's left edge sits in the panel. paintComponent draws the
		// bitmap at offsetX, and every x drawn into it has offsetX subtracted.
		offsetX = mySection.x;
		
		image = (BufferedImage)createImage(section_width, section_height);	// panel canvas
		if (image == null)
		{
			busy=false;
			return;
		}
		graphics = (Graphics2D)image.getGraphics();

		paintBackground(graphics, mySection.width, section_height);
		
		// Draw the waveform line.
		int channels = cache.getAudioFormat().getChannels();
		// Reads come in blocks of 16 columns, with one Point per channel. A Point's x field is
		// used as the top y and its y field as the bottom y of that column's vertical line.
		Point minMax[][] = new Point[16][channels];	
		for (int i = 0; i < 16; i++)
			for (int j = 0; j < channels; j++)
				minMax[i][j] = new Point(0, 0);

		float[] bottomLine;
		// This is the pixel distance from the start time to the slice start. It is added to the
		// read position and subtracted again when drawing, so bitmap column 0 lands on panel
		// column offsetX.
		int sliceStartX = (int)((getSliceStart() - getStartTime()) * zoomFactor);
		int xStart = offsetX + sliceStartX;	// Pan x coordinate to start the painting.
		
		// The last argument matches the 16-column block size used by both loops below.
		cache.prepareRead(1, xStart, zoomFactor, 16);
		// The y values read from the cache are shifted up by the top and bottom insets.
		int borderSize = getInsets().bottom + getInsets().top;

		// Blocks are drawn until the section's right edge or the end of the slice, whichever comes
		// first. The last block may reach up to 15 columns past that bound; lines outside the
		// bitmap are clipped when drawn.
		if (playback.enabled)
			for (int x = xStart; x < section_width + offsetX + sliceStartX && x < imageWidth + sliceStartX ; x += 16)
			{
				cache.readMinMax(minMax, x, section_height);
				for (int i = 0; i < 16; i++)
					for (int j = 0; j < channels; j++)
					{
						graphics.drawLine(x + i - offsetX - sliceStartX,
						(int)minMax[i][j].getX() - borderSize,
						x + i - offsetX - sliceStartX,
						(int)minMax[i][j].getY() - borderSize);
					}
					
				// The stop flag is checked once per 16-column block, so a stop takes effect within
				// one block.
				if (stopRequested) break;
			}
		
		else // Mix-in mode.
		{
			// bottomLine holds each channel's y from the previous column, starting at 0. Each
			// column draws from that y to its new one, so consecutive columns join up.
			bottomLine=new float[channels];
			for (int j=0;j<channels;j++)
				bottomLine[j]=0;

			for (int x = xStart; x < section_width + offsetX + sliceStartX && x < imageWidth + sliceStartX ; x += 16)
			{
				// Read 16 columns and mix them in.
				cache.readMixIn(minMax, x, section_height);
				
				for (int i = 0; i < 16; i++)
					for (int j = 0; j < channels; j++)
					{
						graphics.drawLine(x + i - offsetX - sliceStartX,
							(int)bottomLine[j] - borderSize,
							x + i - offsetX - sliceStartX,
							(int)minMax[i][j].getY() - borderSize);
	
						bottomLine[j] = (float)minMax[i][j].getY();
					}
					
				if (stopRequested) break;
			}
		}
		
		// Paint the selection.
		if (!stopRequested)
		if (selectionStart != selectionEnd) if (section_width > 0)
		{
			// The ends are normalized, moved into bitmap coordinates and clamped to columns
			// 0..width-1. Example: ends 900 and 300, offsetX 200 and sliceStartX 0 give 100 and
			// 700.
			int x1 = Math.min(selectionStart, selectionEnd);
			int x2 = Math.max(selectionStart, selectionEnd);
			x1 = Math.max(x1 - offsetX - sliceStartX, 0);
			x2 = Math.max(x2 - offsetX - sliceStartX, 0);
			
			// Range check.
			x1 = Math.min(x1, image.getWidth() - 1);
			x2 = Math.min(x2, image.getWidth() - 1);
			
			// When both ends clamp to the same column, the selection lies outside this bitmap and
			// nothing is brightened.
			if (x1 != x2)
			{
				Rectangle mirrorRect = new Rectangle(
					x1,
					(int)myRect.getY(),
					x2 - x1,
					(int)myRect.getY() + section_height);
					
				// Draw the selection to the bitmap image so it will automatically be scrolled.
				ColorSwapper.brighten(image, mirrorRect);
			}
		}
		
		// run() normally executes on its own thread, so the repaint is handed to the event
		// dispatch thread. The direct call only covers run() being invoked there.
		if (SwingUtilities.isEventDispatchThread())
			doPaintComponent.run();
		else
			SwingUtilities.invokeLater(doPaintComponent);
		
		// A detached panel ends here without restarting, since the viewport check below needs the
		// parent.
		if (getParent() == null)
		{
			System.out.println(new EncodedString(new long[] {-1876847780859287274L, 8350665912704923596L, 2654296679719791858L,
					-8382144875866541337L, 8674366758119907246L, 2046404917280578296L}).toString());
			busy=false;
			return;
		}
		
		// Check if the viewport was changed.
		if (((JLayeredPane)getParent()).getVisibleRect() == null || stopRequested
			|| (curRect.x == (((JLayeredPane)getParent()).getVisibleRect().x
				- ((JLayeredPane)getParent()).getVisibleRect().width)))
		{
			// Reached when a stop was requested or when the view has not moved since this pass
			// began. In that case curRect.x still equals the current visible x minus its width,
			// and the thread ends without drawing again.
			busy=false;
			return;
		}

		// busy must be cleared before startDrawing. Otherwise it would take this thread for a
		// running one, request a stop and sleep up to 2 s waiting for a flag that only this thread
		// clears.
		busy=false;
		startDrawing(); // Start the thread again.
	}


	/** Paints the background of the bitmap image that stores the waveform. */
	private void paintBackground(Graphics g, int width, int height)
	{
		// As its last step this leaves g set to the waveform line color, and callers draw with g
		// right afterwards. The final color block must therefore stay last.
		if (g == null) return;
		
		if (audioFile == null)
		{
			g.setColor(ColorSwapper.COLOR_REDA);
			g.fillRect(0, 0, width, height);
			return;
		}
		
		// Precedence: soloed wins over disabled, hidden and muted, and armed comes next. B colors
		// are for a selected clip, A colors otherwise. updateBackground and the outline in
		// paintComponent use the same table.
		if (this.selected)
		{
			if (audioFile.soloed)
			{
				if (audioFile.armed)
					g.setColor(ColorSwapper.COLOR_BLUEB);
				else
					g.setColor(ColorSwapper.COLOR_REDB);
			}
			else if (audioFile.disabled || audioFile.hidden || audioFile.muted)
				g.setColor(ColorSwapper.COLOR_GREENB);
			else if (audioFile.armed)
				g.setColor(ColorSwapper.COLOR_BLUEB);
			else
				g.setColor(ColorSwapper.COLOR_REDB);
		}
		else
			if (audioFile.soloed)
			{
				if (audioFile.armed)
					g.setColor(ColorSwapper.COLOR_BLUEA);
				else
					g.setColor(ColorSwapper.COLOR_REDA);
			}
			else if (audioFile.disabled || audioFile.hidden || audioFile.muted)
				g.setColor(ColorSwapper.COLOR_GREENA);
			else if (audioFile.armed)
				g.setColor(ColorSwapper.COLOR_BLUEA);
			else
				g.setColor(ColorSwapper.COLOR_REDA);
		
		if ((channelMode == 0) || audioFile.getAudioFormat().getChannels() < 2)
		{
			g.fillRect(0, 0, width * 3, height);
		}
		else if (channelMode == 1)
		{
			g.setColor(ColorSwapper.COLOR_REDB);
			g.fillRect(0, 0, width * 3, height / 2);
			g.setColor(ColorSwapper.COLOR_REDA);
			g.fillRect(0, height / 2, width * 3, height / 2);
		}
		else
		{
			g.setColor(ColorSwapper.COLOR_REDA);
			g.fillRect(0, 0, width * 3, height / 2);
			g.setColor(ColorSwapper.COLOR_REDB);
			g.fillRect(0, height / 2, width * 3, height / 2);
		}
			
		if (this.selected)
			if (audioFile.soloed)
			{
				if (audioFile.armed)
					g.setColor(ColorSwapper.COLOR_ORANGEB);
				else
					g.setColor(ColorSwapper.COLOR_YELLOWB);
			}
			else if (audioFile.disabled || audioFile.hidden || audioFile.muted)
				g.setColor(ColorSwapper.COLOR_PURPLEB);
			else if (audioFile.armed)
				g.setColor(ColorSwapper.COLOR_ORANGEB);
			else
				g.setColor(ColorSwapper.COLOR_YELLOWB);
		else
			if (audioFile.soloed)
			{
				if (audioFile.armed)
					g.setColor(ColorSwapper.COLOR_ORANGEA);
				else
					g.setColor(ColorSwapper.COLOR_YELLOWA);
			}
			else if (audioFile.disabled || audioFile.hidden || audioFile.muted)
				g.setColor(ColorSwapper.COLOR_PURPLEA);
			else if (audioFile.armed)
				g.setColor(ColorSwapper.COLOR_ORANGEA);
			else
				g.setColor(ColorSwapper.COLOR_YELLOWA);
	}


	/* ========== Constructor with component initialization ================== */

	/** Constructor. Creates an instance of the panel and initializes its components. */
	public WaveformPanel(Zoom vs, Toggle p)
	{
		// Initialize components.
		this.setLayout(new SingleComponentLayout(this));
		
		// The panel starts without a file, so the getters return zero and paintComponent draws
		// only the inherited background. zoom and playback are shared objects read on every
		// drawing pass, so changes show on the next startDrawing.
		this.label = new JLabel(StringDecoder.decode(new EncodedString(new long[] {2931669913007261200L, 1554737786139412497L}).toString()));
		label.setFont(labelFont);
		label.setForeground(Color.white);
		this.setBackground(ColorSwapper.COLOR_REDA);
		this.add(label, "East");

		selected=false;

		this.cache = null;
		this.audioFile = null;

		this.busy = false;
		this.thread = null;
		this.stopRequested = false;
		
		this.image = null;
		this.graphics = null;
		this.offsetX = 0;

		this.selectionStart = 0;
		this.selectionEnd = 0;
		this.paintedColumns = 0;

		this.channelMode = 0;
		
		this.zoom=vs;
		this.playback=p;
	}


	/* ========== Full Getters and setters ==================== */

	/** Gets the panel name. */
		@Override
		public final String getName2()
		{
			return this.label.getText();
		}

		
	/** Sets the panel name. */
		@Override
		public final void setName(String s)
		{
			this.label.setText(s);
		}


	/** Gets the associated audio file. */
		@Override
		public File getFile()
		{
			// Requires an assigned file.
			return new File(audioFile.getFormatName());
		}

		
	/** Sets the file. Does nothing. */
		@Override
		public void setFile(File f)
		{
			return;
		}


	/** Gets the audio source for this panel. */
		@Override
		public final AudioSource getAudioSource()
		{
			return audioFile;
		}

	
	/** Gets the current audio source for this panel. */
		public final AudioFileReader getAudioFile()
		{
			return audioFile;
		}


	/** Gets the start time of the panel. Zero if no file has been assigned. */
		@Override
		public final double getStartTime()
		{
			if (audioFile != null)
				return audioFile.startTime;
			else
				return 0.00000;
		}


	/** Sets the start time of the panel. Prints a message and does nothing if no file has been assigned. */
		@Override
		public final void setStartTime(double secs)
		{
			if (audioFile == null)
			{
				System.out.println(new EncodedString(new long[] {-3015587882995430738L, 6789622155301719045L, -3111766294677313199L,
						-3840875327239024216L, 2426869299962336464L, 1419268548999335679L, -5192711445475714049L}).toString());
				return;
			}
			
			this.audioFile.setStartTime(secs);
		}


	/** Gets the end time of the panel. Zero if no file has been assigned. */
		@Override
		public final double getEndTime()
		{
			if (audioFile != null)
				return audioFile.getEndTime();
			else
				return 0.00000;
		}


	/** Gets the duration of the panel. Zero if no file has been assigned. */
		@Override
		public final double getDuration()
		{
			if (audioFile != null)
				return audioFile.duration;
			else
				return 0.00000;
		}


	/** Sets the duration of the panel. Requires an assigned file. */
		@Override
		public final void setDuration(double duration)
		{
			// Requires an assigned file.
			this.audioFile.setClipDuration(duration);
		}


	/** Gets the time where the panel's slice of the file starts. Zero if no file has been assigned. */
		@Override
		public final double getSliceStart()
		{
			if (audioFile != null)
				return audioFile.sourceOffset;
			else
				return 0.00000;
		}


	/** Gets the time where the panel's slice of the file ends. Zero if no file has been assigned. */
		@Override
		public final double getSliceEnd()
		{
			if (audioFile != null)
				return audioFile.sourceEnd;
			else
				return 0.00000;
		}


	/** Gets the length of the panel's slice of the file. Zero if no file has been assigned. */
		@Override
		public final double getSliceLength()
		{
			if (audioFile != null)
				return audioFile.length;
			else
				return 0.00000;
		}


	/** Sets the length of the panel's slice of the file. Does nothing if no file has been assigned. */
		@Override
		public final void setSliceLength(double length)
		{
			if (audioFile != null)
				this.audioFile.setSliceLength(length);
		}


	/* ========== Full Other small methods consistent in functionality with Recorders =========================== */
		
	/** Gets whether the clip is selected. */
		@Override
		public final boolean isSelected()
		{
			return selected;
		}


	/** Selects or deselects the clip and recolors the waveform image. */
		@Override
		public final void setSelected(boolean b)
		{
			// The recoloring swaps the colors of the existing bitmap instead of redrawing it. It
			// runs only on an actual change, so forward and backward calls stay paired.
			if (b != selected)
			{
				selected = b;

				// Set the colors of the bitmap image that contains the waveform.
				if (image != null)
				{
					if (b)
						ColorSwapper.recolorForward(image);
					else
						ColorSwapper.recolorBackward(image);
					
					updateBackground();
					repaint();
				}
			}
		}


	/** Gets the image that contains the painted waveform preview. */
		@Override
		public final BufferedImage getPreviewImage()
		{
			return image;
		}


	/* ========== Main functionality methods =========================== */

	/** Darkens the range between the two positions in the image and clears the selection. */
	@Override
	public final void clearSelection(int x1, int x2)
	{
		// Equal ends change nothing and keep the selection. Otherwise the ends are clamped to
		// 0..width in panel coordinates, their order does not matter, and they are shifted by
		// offsetX into bitmap coordinates. Resetting both ends to 0 means the next drawing pass
		// paints no selection.
		if (x2 == x1) return;
		final Rectangle myRect = getBounds();
		x1 = Math.min(Math.max(x1, 0), myRect.width);
		x2 = Math.min(Math.max(x2, 0), myRect.width);
		
		if (x2 >= x1)
		{
			Rectangle mirrorRect = new Rectangle(
				x1 - offsetX,
				(int)myRect.getY(),
				x2 - x1,
				(int)myRect.getY() + myRect.height);
			
			ColorSwapper.darken(image, mirrorRect);
		}
		else
		{
			Rectangle mirrorRect = new Rectangle(
				x2 - offsetX,
				(int)myRect.getY(),
				x1 - x2,
				(int)myRect.getY() + myRect.height);
			
			ColorSwapper.darken(image, mirrorRect);
		}
		
		selectionStart = selectionEnd = 0;
		repaint();
	}


	/** Drags the front of the selection from x1 to x2, brightening or darkening the image between.
	  * @param anchor Anchor position where the step started.
	  * @param x1 The old front position.
	  * @param x2 New front position. */
	@Override
	public final void dragSelection(int anchor, int x1, int x2)
	{
		// anchor is the fixed end, x1 the previous moving end and x2 the new one. Only the strip
		// between them is recolored: columns entering the selection are brightened and columns
		// leaving it are darkened, and crossing the anchor does both. Example: anchor 100, x1 150
		// and x2 80 darken 100..150 and brighten 80..100.
		Rectangle myRect = getBounds();

		anchor = Math.min(Math.max(anchor, 0), myRect.width);
		x1 = Math.min(Math.max(x1, 0), myRect.width);
		x2 = Math.min(Math.max(x2, 0), myRect.width);

		// Changes the selection range with draw/erase steps.
		if (x2 >= x1 && x1 >= anchor)
		{
			// The moving end goes right on the anchor's right side, so the selection grows.
			Rectangle mirrorRect = new Rectangle(
				x1 - offsetX,
				(int)myRect.getY(),
				x2 - x1,
				(int)myRect.getY() + myRect.height);
			
			ColorSwapper.brighten(image, mirrorRect);
		}
		else if (x2 >= x1 && x1 < anchor)
		{
			if (x2 >= anchor)
			{
				// The moving end crosses from the anchor's left side to its right.
				Rectangle mirrorRect = new Rectangle(
					x1 - offsetX,
					(int)myRect.getY(),
					anchor - x1,
					(int)myRect.getY() + myRect.height);
				
				ColorSwapper.darken(image, mirrorRect);
				
				mirrorRect = new Rectangle(
					anchor - offsetX,
					(int)myRect.getY(),
					x2 - anchor,
					(int)myRect.getY() + myRect.height);
				
				ColorSwapper.brighten(image, mirrorRect);
			}
			else
			{
				// Still left of the anchor, so the selection shrinks.
				Rectangle mirrorRect = new Rectangle(
					x1 - offsetX,
					(int)myRect.getY(),
					x2 - x1,
					(int)myRect.getY() + myRect.height);
				
				ColorSwapper.darken(image, mirrorRect);
			}
		}
		else if (x2 < x1 && x1 >= anchor)
		{
			if (x2 >= anchor)
			{
				// Right of the anchor and moving left without reaching it, so the selection
				// shrinks.
				Rectangle mirrorRect = new Rectangle(
					x2 - offsetX,
					(int)myRect.getY(),
					x1 - x2,
					(int)myRect.getY() + myRect.height);
				
				ColorSwapper.darken(image, mirrorRect);
			}
			else
			{
				// The moving end crosses from the anchor's right side to its left.
				Rectangle mirrorRect = new Rectangle(
					anchor - offsetX,
					(int)myRect.getY(),
					x1 - anchor,
					(int)myRect.getY() + myRect.height);
				
				ColorSwapper.darken(image, mirrorRect);
				
				mirrorRect = new Rectangle(
					x2 - offsetX,
					(int)myRect.getY(),
					anchor - x2,
					(int)myRect.getY() + myRect.height);
				
				ColorSwapper.brighten(image, mirrorRect);
			}
		}
		else
		{
			// Left of the anchor and moving further left, so the selection grows.
			Rectangle mirrorRect = new Rectangle(
				x2 - offsetX,
				(int)myRect.getY(),
				x1 - x2,
				(int)myRect.getY() + myRect.height);
			
			ColorSwapper.brighten(image, mirrorRect);
		}
		
		selectionStart = anchor;
		selectionEnd = x1;
		repaint();
	}


	/** Sets the current range of the selection in the panel. */
	@Override
	public final void setSelection(int x1, int x2)
	{
		// Both ends are clamped to the clip's pixel width. Example: 4 s at 50 px/s allows 0..200.
		// There is no repaint here.
		double pixels = getDuration() * zoom.pixelsPerSecond;
		x1 = Math.min(Math.max(x1, 0), (int)pixels);
		x2 = Math.min(Math.max(x2, 0), (int)pixels);
		selectionStart = x1;
		selectionEnd = x2;
	}


	/** Gets whether or not the background thread is drawing the waveform. */
	@Override
	public final boolean isDrawing()
	{
		return busy;
	}

	
	/** Gets the channel mode of the panel. */
	public final byte getChannelMode()
	{
		return channelMode;
	}

	
	/** Sets the channel mode. Possible values are 0 for off, 1 and 2 for the two color orders. */
	public final void setChannelMode(byte i)
	{
		channelMode = i;
	}


	/** Saves the panel state. */
	@Override
	public boolean saveState(WriteInterface dataOutput, File parentDir, File exportDirectory)
	{	
		/** Path relative to the given folder. */
		String rationalFileRef = null;
		// A given exportDirectory replaces the cache path. Either path is stored relative to
		// parentDir.
		if (cache != null)
			rationalFileRef = AudioTools.relativePath(cache.getFormatName(), parentDir.getPath());

		if (exportDirectory != null)
			rationalFileRef = AudioTools.relativePath(exportDirectory.getPath(), parentDir.getPath());

		try
		{
			// The field order must match loadState: name, selected, wave flag and path, mixer flag
			// and name, then start time, duration, slice offset and length, then disabled, hidden,
			// muted, armed, soloed and fade.
			dataOutput.writeString(label.getText()); // Custom name (opt.).
			dataOutput.writeBoolean(selected);

			if (cache == null)
				dataOutput.writeBoolean(false);
			else
			{
				dataOutput.writeBoolean(true);
				dataOutput.writeString(rationalFileRef);
			}

			if (audioFile == null)
				dataOutput.writeBoolean(false);
			else
			{
				dataOutput.writeBoolean(true);
				dataOutput.writeString(audioFile.getFormatName());

				dataOutput.writeDouble(audioFile.startTime);
				dataOutput.writeDouble(audioFile.duration);
				dataOutput.writeDouble(audioFile.sourceOffset);
				dataOutput.writeDouble(audioFile.length);

				dataOutput.writeBoolean(audioFile.disabled);
			    dataOutput.writeBoolean(audioFile.hidden);
		          
				dataOutput.writeBoolean(audioFile.muted);
		        dataOutput.writeBoolean(audioFile.armed);
		        dataOutput.writeBoolean(audioFile.soloed);
				dataOutput.writeBoolean(audioFile.fadeEdges);
			}
}
catch (IOException ioe)
{
	System.out.println(new EncodedString(new long[] {5267574811978230295L, 15263056447199137L, -1367905333929385419L,
			-478405943826004111L, 7837188483838067901L}).toString() + ioe);
	return false;
}
return true;
}


/** Reads the panel state. Returns 0 on success, 1 if the audio file was missing and -1 on error. */
public int loadState(ReadInterface dataInput, File parentDir, Object[] args)
{
	// args[0] is a Float rate and args[1] an Integer size, where -1 skips the format fix. args[3]
	// is a Vector of missing files shared across panels. The return value is 0 on success, 1 when
	// a source was missing and -1 on error.
	int error = 0;
	final float format_sampleRate = (Float)args[0];
	final int format_sampleSize = (Integer)args[1];
	final Vector missingFiles = (Vector)args[3];

	try
	{
		label.setText(dataInput.readString()); // Custom name (opt.).
		selected = dataInput.readBoolean();
	}
	catch (IOException ioe)
	{
		System.out.println(new EncodedString(new long[] {-8812294062251095867L, 7774326082298154820L, 6463793525410386703L,
				3775512044606363749L, 1511986519765017093L}).toString() + ioe);
		return -1;
	}
	catch (ClassNotFoundException cnfe)
	{
		System.out.println(new EncodedString(new long[] {-8812294062251095867L, 7774326082298154820L, 6463793525410386703L,
				3775512044606363749L, 1511986519765017093L}).toString() + cnfe);		
		return -1;
	}

	// note: parentDir can be null
	try
	{
		File origSourceFile = null;
		
		boolean waveDataExists=dataInput.readBoolean();
		if (waveDataExists)
		{
			if (parentDir != null)
			{
				// A relative stored name is resolved against the parent of parentDir. An absolute
				// name is used as is.
				String fSep=parentDir.getParent();
				if (!fSep.endsWith(File.separator)) fSep=fSep+File.separator;
				
				String fName=dataInput.readString();
				if (new File(fName).isAbsolute()) fSep=fName;
				else fSep=fSep+fName;
				
				origSourceFile=new File(fSep);
			}
			else
				origSourceFile = new File(dataInput.readString());
			
			// The result stays 1 even when a replacement file is chosen.
			if (!origSourceFile.exists())
			{
				error = 1;
				boolean fileMissing=false;
				
				// Paths are compared as strings. A path already in the shared list is not asked
				// about again.
				for (int i = 0 ; i < missingFiles.size() ; i++)
				{
					if (origSourceFile.getPath().equals( ((File)missingFiles.get(i)).getPath() ))
						fileMissing = true;
				}
				if (!fileMissing)
				{
					// Missing file prompt.
					String msgIntro = label.getText();

					String message = msgIntro
							+ new EncodedString(new long[] {7137085672108540638L, -5366115472174473285L}).toString()
							+ StringDecoder.decode(new EncodedString(new long[] {9016418981983773320L, 1431038724666841840L,
									7045303488388353249L, -7233422982521790108L, -808862126219623128L,
									-5371867709486165170L, 2466199648060744282L, -7425251024449353817L}).toString());
					Object[] options = {StringDecoder.decode(new EncodedString(new long[] {8310965859885818443L, -8404847449259785950L}).toString()),
							StringDecoder.decode(new EncodedString(new long[] {-4421096584242612728L, 2228209355475223426L}).toString())};
					
					int result = ViewportState.showOptionDialog(null, message,
							StringDecoder.decode(new EncodedString(new long[] {-1729049329400926980L, -5397362171930035253L}).toString()),
							0, 2, null, options, options[1]);
					
					if (result == 0) // choose new source file
					{
						JFileChooser jfc ;
		                jfc=new JFileChooser(parentDir);
		                jfc.addChoosableFileFilter(new AudioFileFilter());

		                result = jfc.showOpenDialog(null);

		                if (result == JFileChooser.APPROVE_OPTION)
		                {
		                	origSourceFile = new File(jfc.getSelectedFile().getPath());
		                	// The panel takes the chosen file's name.
		                	setName(jfc.getSelectedFile().getName());
		                }
		                else origSourceFile = null;
					}
					else
					{
						// A declined path is recorded, so later panels with the same source skip
						// the prompt and load without it.
						missingFiles.add(origSourceFile);
						origSourceFile = null;
					}
				}
				else
					origSourceFile = null;
			}
			
			if (origSourceFile != null) if (origSourceFile.getPath() != null)
			{
				cache = new AudioSource2(origSourceFile.getPath(),
						new EncodedString(new long[] {376657213846102013L, 3222951846506062895L}).toString(), false);
				// An invalid cache aborts the whole load.
				if (cache.invalid)
				{
					System.out.println(new EncodedString(new long[] {7635411326732522252L, -8473990958881884366L, 5069947443572027153L,
							-7050972286819749233L}).toString());
					return -1;
				}
			}
		}
		
		boolean mixerSettingsExist=dataInput.readBoolean();
		if (mixerSettingsExist)
		{
			// The stored name is read only to advance the stream. The reader opens the same
			// resolved path as the cache.
			dataInput.readString();

			if (origSourceFile != null) if (origSourceFile.getPath() != null)
			{
				audioFile = new AudioFileReader(origSourceFile.getPath(),
						new EncodedString(new long[] {376657213846102013L, 3222951846506062895L}).toString(), false);

				if (audioFile.invalid)
				{
					System.out.println(new EncodedString(new long[] {7635411326732522252L, -8473990958881884366L, 5069947443572027153L,
							-7050972286819749233L}).toString());
					return -1;
				}
			}
		}
	}
	catch (IOException | ClassNotFoundException ioe)
	{
		System.out.println(new EncodedString(new long[] {8925579369781661531L, -808024596359171596L, -8282086850685545791L,
				-4303244969065220020L, -2897331566795329146L}).toString() + ioe);
		return -1;
	}

	// Examine the file.
	if (audioFile != null)
	{
		// A nonzero buffer size counts as failure.
		if (audioFile.getBufferSize() != 0)
		{
			System.out.println(new EncodedString(new long[] {1963726887520528149L, 5837761814547682549L, 1082643043533297775L,
					-442779613933648648L}).toString());
			return -1;
		}

		// Fix improper file format.
		if (format_sampleRate != -1.0F && format_sampleSize != -1
				&& (audioFile.getAudioFormat().getSampleRate() != format_sampleRate || audioFile.getAudioFormat().getSampleSizeInBits() != format_sampleSize))
		{
			ViewportState.showMessage(null,
					StringDecoder.decode(new EncodedString(new long[] {-988603050386139875L, -1017033647965624054L, -6938121003186136262L,
					-6274953981327513692L, 6597195258442256437L, 9051980741460826294L, 5436666067879099633L,
					-9032671570889858370L, -3745226825074008107L, 8920430145576775640L}).toString()),
					StringDecoder.decode(new EncodedString(new long[] {2975781028473579904L, 6496874321584899459L}).toString()), 2);

			// After the message, the audio is copied into a file with a unique name. The old
			// reader is closed, and both the reader and the cache are reopened on the copy.
			String outputName = AudioTools.uniqueFileName(audioFile.getFormatName(), true);
			
			// Export.
			try
			{
				try (AudioFileReader tempFile = new AudioFileReader(outputName,
						new EncodedString(new long[] {333139177404281818L, 8492873692342274282L}).toString(), true))
				{
					tempFile.copyAndTrim(audioFile, 0.0, audioFile.duration);
					
					audioFile.close();

					audioFile = new AudioFileReader(outputName,
							new EncodedString(new long[] {-4431965142454049499L, -2567895646348239182L}).toString(), false);

					if (audioFile.getBufferSize() != 0)
					{
						System.out.println(new EncodedString(new long[] {1963726887520528149L, 5837761814547682549L,
								1082643043533297775L, -442779613933648648L}).toString());
						return -1;
					}

					cache = new AudioSource2(outputName,
							new EncodedString(new long[] {-4431965142454049499L, -2567895646348239182L}).toString(), false);
				}
			}
			catch (IOException e)
			{
				System.out.println(new EncodedString(new long[] {2179661648612508784L, -4461499369240998691L, -7069615295497583631L,
						8606460625273256313L, -6543602015688769142L}).toString() + e);
				return -1;
			}
		}
	}

	// Same buffer-size rule for the cache.
	if (cache != null && cache.getBufferSize() != 0)
	{
		System.out.println(new EncodedString(new long[] {7490668585314454171L, 3443526988475529077L, -7800452044287002921L,
				1966365813174129818L}).toString());
		return -1;
	}

	try
	{
		// Applied in the order saveState wrote them.
		if (audioFile != null)
		{
			audioFile.setStartTime(dataInput.readDouble());
			audioFile.setClipDuration(dataInput.readDouble());
			audioFile.setSliceStart(dataInput.readDouble(), false);
			audioFile.setSliceLength(dataInput.readDouble());

			audioFile.disabled = dataInput.readBoolean();
			audioFile.hidden = dataInput.readBoolean();
			audioFile.muted = dataInput.readBoolean();
			audioFile.armed = dataInput.readBoolean();
			audioFile.soloed = dataInput.readBoolean();
			
			// The fade flag is read only for format versions above 4.05, so the count of reads
			// matches what that version wrote.
			if (DoubleSerializer.version > 4.05)
				audioFile.fadeEdges = dataInput.readBoolean();
		}
		else
		{
			// Skip the values.
			dataInput.readDouble(); dataInput.readDouble(); dataInput.readDouble(); dataInput.readDouble();
			
			// Without a reader the values are still read, which keeps the stream positioned at the
			// next record.
			dataInput.readBoolean(); dataInput.readBoolean(); dataInput.readBoolean();
			dataInput.readBoolean(); dataInput.readBoolean();
			
			if (DoubleSerializer.version > 4.05)
				dataInput.readBoolean();
		}
	}
	catch (IOException ioe)
	{
		System.out.println(new EncodedString(new long[] {-101472103976955284L, -7951260152758649795L, -5978316222151669887L,
				4821164881495425382L, -8440244566465494761L}).toString() + ioe);
		return -1;
	}

	// updateBackground needs an assigned file.
	if (audioFile != null)
	{
        updateBackground();
	}

	return error;
}



/** Starts painting the waveform in the background, after stopping a running paint thread. */
@Override
public final void startDrawing()
{
	// The wait is at most 20 × 100 ms = 2 s for the running thread to see stopRequested. If it is
	// still busy after that, the new thread starts anyway.
	int i=0;	
	if (busy)
		stopRequested = true; // Stop the previous thread.
		
	while (busy && i<20)
		try	// wait for the old thread to end
		{
			Thread.sleep(100);
			i++;
		}
		catch (InterruptedException ie)
		{
			System.out.println(new EncodedString(new long[] {3061915364387578888L, -8031355762253530114L, -7149189910344282801L,
					-2892470719206866949L, 3184465159303989497L, -1881264258797112995L}).toString() + ie);
		}
		
		// busy is set before the start so isDrawing and paintComponent see it at once.
		// stopRequested is cleared only after the wait, so the old thread could still read it.
		busy = true;
		stopRequested = false; // Used in run().
		
		thread = new Thread(this);
		thread.start();
}


/** Paints the bitmap to the panel. */
@Override
public void paintComponent(Graphics g)
{
	super.paintComponent(g);
	
	if (audioFile == null)
		return;
	
	if (graphics == null)
		return;
	
	if (busy) return; // panels are left empty until the background thread finishes
	
	final Rectangle myRect = getBounds();
	
	// In armed mode, queued fine peaks are drained into the 2000-column canvas, one column per
	// peak (or per pair for multi-channel). Draining stops 2 columns short of the panel width.
	if (audioFile.armed)
	{
	while (myRect.width > (paintedColumns + 2) && (audioFile.finePeaks.size() > 0))
	{
		if (audioFile.getAudioFormat().getChannels() > 1)
		{
			float channelAmplitude = audioFile.peekFinePeak();
			
			// Two or more channels: the upper trace is centered at a quarter of the height.
			// Example: height 200 and amplitude 0.5 give 25..75. The lower trace is centered at
			// 150, giving 125..175.
			int channelMin = (int)(myRect.height / 4f - (channelAmplitude * (myRect.height/4f)));	// y pixels
			int channelMax = (int)(myRect.height / 4f + (channelAmplitude * (myRect.height/4f)));	// y pixels
				
			graphics.drawLine(paintedColumns - offsetX, channelMin,
				paintedColumns - offsetX, channelMax);

			channelAmplitude = audioFile.pollFinePeak();
			channelMin = (int)(myRect.height * 3f / 4f - (channelAmplitude * (myRect.height/4f)));	// y pixels
			channelMax = (int)(myRect.height * 3f / 4f + (channelAmplitude * (myRect.height/4f)));	// y pixels		
			graphics.drawLine(paintedColumns - offsetX, channelMin,
				paintedColumns - offsetX, channelMax);
			
			paintedColumns++;
		}
		else
		{
			if (channelCount == 1)
			{
				float channelAmplitude = audioFile.peekFinePeak();
				
				// Mono is centered at half height. Example: height 100 and amplitude 0.2 give
				// 40..60.
				int channelMin = (int)(myRect.height / 2f - (channelAmplitude * (myRect.height / 2f)));	// y pixels
				int channelMax = (int)(myRect.height / 2f + (channelAmplitude * (myRect.height / 2f)));	// y pixels
				
				graphics.drawLine(paintedColumns - offsetX, channelMin,
						paintedColumns - offsetX, channelMax);
				
				audioFile.pollFinePeak();			
				paintedColumns++;
			}
			else
			{
				float channelAmplitude = audioFile.pollFinePeak();
				int channelMin = (int)(myRect.height / 2f - (channelAmplitude * (myRect.height / 2f)));	// y pixels
				int channelMax = (int)(myRect.height / 2f + (channelAmplitude * (myRect.height / 2f)));	// y pixels
				graphics.drawLine(paintedColumns - offsetX, channelMin,
						paintedColumns - offsetX, channelMax);			
				paintedColumns++;
			}
		}

		// Every 2000 columns the canvas moves 2000 px right and is cleared, so paintedColumns -
		// offsetX stays within 0..1999. Example: column 2500 draws at x 500. The step must match
		// the canvas width set in run().
		if (paintedColumns % 2000 == 0)
		{
			offsetX += 2000;
			// Needs the parent.
			Rectangle curRect = new Rectangle(0, 0, 2000, getParent().getHeight());
			paintBackground(graphics, curRect.width, curRect.height);
		}
	}

	// The bitmap is drawn at offsetX so it lines up with the columns drawn into it.
	if (image != null)
		g.drawImage(image, offsetX, (int)myRect.getY(), this);
	
	} 
	else if (image != null)
		g.drawImage(image, offsetX, (int)myRect.getY(), this);

	if (this.selected)
	{
		if (audioFile.soloed)
			if (audioFile.armed)
				g.setColor(ColorSwapper.COLOR_ORANGEB);
			else
				g.setColor(ColorSwapper.COLOR_YELLOWB);
				
		else if (audioFile.disabled || audioFile.hidden || audioFile.muted)
			g.setColor(ColorSwapper.COLOR_PURPLEB);
				
		else
			if (audioFile.armed)
				g.setColor(ColorSwapper.COLOR_ORANGEB);
			else
				g.setColor(ColorSwapper.COLOR_YELLOWB);
	}
	else
		if (audioFile.soloed)
			if (audioFile.armed)
				g.setColor(ColorSwapper.COLOR_ORANGEA);
			else
				g.setColor(ColorSwapper.COLOR_YELLOWA);
		else if (audioFile.disabled || audioFile.hidden || audioFile.muted)
			g.setColor(ColorSwapper.COLOR_PURPLEA);
		else if (audioFile.armed)
			g.setColor(ColorSwapper.COLOR_ORANGEA);
		else
			g.setColor(ColorSwapper.COLOR_YELLOWA);

	g.drawRect(0, 0, getWidth(), getHeight());
}


	/** Opens the given file in this panel. Converts it to a supported wave file first
	  * if its format is not supported or differs from the requested sample rate and size. */
	@Override
	public boolean openFile(File destination, Object[] options)
	{
		// options[0] must be a Float sample rate and options[1] an Integer sample size. A value of
		// -1 in either disables the match check. A value that is not above 0 keeps the source's
		// value when converting.
		final float format_sampleRate = (Float)options[0];
		final int format_sampleSize = (Integer)options[1];

		try
		{
			AudioFileFormat clipFormat = AudioSystem.getAudioFileFormat(destination);
			// Accepted as is: WAVE files with signed 16- or 24-bit, unsigned 8-bit, or 32-bit
			// float PCM. Any other type, encoding or size is converted.
			AudioFormat.Encoding encoding = clipFormat.getFormat().getEncoding();

			// Wave PCM files with a supported sample size.
			boolean supported = clipFormat.getType() == AudioFileFormat.Type.WAVE
					&& (encoding != AudioFormat.Encoding.PCM_SIGNED || clipFormat.getFormat().getSampleSizeInBits() == 16
						|| clipFormat.getFormat().getSampleSizeInBits() == 24)
					&& (encoding != AudioFormat.Encoding.PCM_UNSIGNED || clipFormat.getFormat().getSampleSizeInBits() == 8)
					&& (encoding != AudioFormat.Encoding.PCM_FLOAT || clipFormat.getFormat().getSampleSizeInBits() == 32)
					&& (encoding == AudioFormat.Encoding.PCM_FLOAT || encoding == AudioFormat.Encoding.PCM_SIGNED
						|| encoding == AudioFormat.Encoding.PCM_UNSIGNED);
			boolean formatMatches = format_sampleRate == -1.0F || format_sampleSize == -1
					|| (clipFormat.getFormat().getSampleRate() == format_sampleRate
						&& clipFormat.getFormat().getSampleSizeInBits() == format_sampleSize);

			if (!(supported && formatMatches))
			{
				if (!suppressDialog)
				{
					JCheckBox cb = new JCheckBox(StringDecoder.decode(new EncodedString(new long[] {4044677760826010873L, -4735831591219758928L,
							-3243087220615561262L, 8919771839344493764L, -9208676466159256950L}).toString()));
					ViewportState.showMessage(null,
							new Object[] {StringDecoder.decode(new EncodedString(new long[] {6168772669700008258L, 6856558907927830843L,
							3164781664327713166L, -819219528380793628L, -4579026119034741047L, -5310731813089792913L,
							2216758785387175955L, -6786189328057492658L}).toString()), cb},
							StringDecoder.decode(new EncodedString(new long[] {-1554001932514164718L, 7841738181059584477L}).toString()), 2);
					// suppressDialog is static, so the checkbox choice applies to every panel from
					// then on.
					suppressDialog = cb.isSelected();
				}

				float sampleRate = clipFormat.getFormat().getSampleRate();
				if (format_sampleRate > 0)
					sampleRate = format_sampleRate;

				int sampleSize = clipFormat.getFormat().getSampleSizeInBits();
				if (format_sampleSize > 0)
					sampleSize = format_sampleSize;

				// Frame size is bytes per sample times channels. Example: 24-bit stereo gives 6.
				// Sizes other than 8, 16, 24 and 32 keep signed encoding with a frame size equal
				// to the channel count.
				AudioFormat.Encoding newEncoding = AudioFormat.Encoding.PCM_SIGNED;
				int frameSize = clipFormat.getFormat().getChannels();
				if (sampleSize == 8)
					newEncoding = AudioFormat.Encoding.PCM_UNSIGNED;
				else if (sampleSize == 16)
					frameSize = 2 * clipFormat.getFormat().getChannels();
				else if (sampleSize == 24)
					frameSize = 3 * clipFormat.getFormat().getChannels();
				else if (sampleSize == 32)
				{
					newEncoding = AudioFormat.Encoding.PCM_FLOAT;
					frameSize = 4 * clipFormat.getFormat().getChannels();
				}

				// The frame rate equals the sample rate and the data is little-endian.
				AudioFormat format = new AudioFormat(newEncoding, sampleRate, sampleSize,
						clipFormat.getFormat().getChannels(), frameSize, sampleRate, false);

				String preName = destination.getPath();
				String ext = null;
				int extSep = preName.lastIndexOf('.');

				// An extension counts only when the dot is neither the first nor the last
				// character. "take.aif" gives "aif", and "take." gives none.
				if (extSep > 0 && extSep < (preName.length() - 1))
					ext = preName.substring(extSep + 1).toLowerCase();

				// The converted copy is given the expected extension, either appended or replacing
				// a different one. An existing file is never overwritten; a unique name is used
				// instead.
				if (ext == null)
					preName = preName + new EncodedString(new long[] {-5082163757162522859L, -3522007511623299493L}).toString();
				else if (!ext.equals(new EncodedString(new long[] {4603074824260042860L, 875907396483169117L}).toString()))
					preName = preName.substring(0, extSep) + new EncodedString(new long[] {-5082163757162522859L, -3522007511623299493L}).toString();

				File tempDest = new File(preName);
				if (tempDest.exists()) tempDest = new File(AudioTools.uniqueFileName(preName, true));

				if (!AudioTools.convertToWav(destination, tempDest, format)) return false;
				destination = tempDest;
			}

			// Both the reader and the cache must be valid with a buffer size of 0, or the method
			// returns false. loadState applies the same buffer-size rule.
			audioFile = new AudioFileReader(destination.getPath(), new EncodedString(new long[] {2836923616737669863L, -1994755867791176117L}).toString(), false);
			if (audioFile.invalid) return false;
			if (audioFile.getBufferSize() != 0) return false;
			cache = new AudioSource2(destination.getPath(), new EncodedString(new long[] {2836923616737669863L, -1994755867791176117L}).toString(), false);
			if (cache.invalid) return false;
			if (cache.getBufferSize() != 0) return false;
		}
		catch (IOException | UnsupportedAudioFileException e)
		{
			System.out.println(new EncodedString(new long[] {3147839301525069673L, 609386959895248748L, -4342377696525835423L,
					2241718764003003664L, 5260113653009278227L}).toString() + e);
			return false;
		}
		revalidate();
		repaint();
		return true;
	}


	/** Opens a new audio file for writing. */
	public final boolean createAudio(File filename, AudioFormat audioFormat, int channels)
	{
		try
		{
			// channels is stored separately from audioFormat. paintComponent uses it to choose its
			// single-channel branch.
			audioFile = new AudioFileReader(filename.getPath(), new EncodedString(new long[] {9128166192656762144L, -3388161052974923028L}).toString(), true, audioFormat);
			if (audioFile.invalid) return false;
			
			// The header is reset before any audio is written.
			audioFile.resetHeader();
			
			channelCount=channels;
		}
		catch (IOException e)
		{
			System.out.println(new EncodedString(new long[] {-553382620379305220L, -4053372892655102491L, -4216123882330479509L,
					-8353873738734308349L, -4275677875843826168L, -7911273409131729727L}).toString() + e);
			return false;
		}

		return true;
	}


	/** Finishes the written file and reopens it for display. */
	public final void revertFile()
	{
		// The header is finalized, the file is closed, then reopened for reading and redrawn. The
		// write position saved before writeHeader is restored before closing. Any failure shows a
		// message and leaves the panel without a redraw.
		long haltPosition;
		try
		{
		haltPosition = audioFile.getFilePointer();
		
		if (!audioFile.writeHeader())
		{
			ViewportState.showMessage(null,
				StringDecoder.decode(new EncodedString(new long[] {-7167772349700871212L, 6775396815041234680L,
						-7280428679623087673L, -7769403589851951600L}).toString())
					+ new EncodedString(new long[] {2424741090311069935L, 6155899003849827925L}).toString() + label.getText(),
				StringDecoder.decode(new EncodedString(new long[] {5191261354866565743L, -5710636941806425122L}).toString()), 0);
		
			return;
		}		

		audioFile.seek(haltPosition);
		audioFile.close();
		}
		catch (IOException e)
		{
			System.out.println(new EncodedString(new long[] {-6172030994960318036L, 3086584272074399428L, -4764166580685798150L,
					1494521078455858519L, -6773991110758934859L, -8920971084236788672L}).toString() + e);

			ViewportState.showMessage(null,
				StringDecoder.decode(new EncodedString(new long[] {-7167772349700871212L, 6775396815041234680L,
						-7280428679623087673L, -7769403589851951600L}).toString())
					+ new EncodedString(new long[] {2424741090311069935L, 6155899003849827925L}).toString() + label.getText(),
				StringDecoder.decode(new EncodedString(new long[] {5191261354866565743L, -5710636941806425122L}).toString()), 0);
			
			return;
		}
		
		// bakFile keeps the written reader so its start time can be carried over.
		AudioFileReader bakFile = audioFile;
		
		try
		{
			cache = new AudioSource2(audioFile.getFormatName(),
				new EncodedString(new long[] {-2883714402270014485L, 1773056061783711535L}).toString(), false);
			
			if (cache.invalid || cache.getBufferSize() != 0)
			{
				System.out.println(new EncodedString(new long[] {340203468103125209L, -2392219226134020877L, 2481735291730644408L,
						6054664629152268381L, 2667341713040542933L}).toString());
				ViewportState.showMessage(null,
					StringDecoder.decode(new EncodedString(new long[] {-7336247537100854673L, 3439973596308941969L,
							-8720776955845417910L, 5948053524571630501L}).toString())
						+ new EncodedString(new long[] {46541652242567808L, -3155777697923019304L}).toString() + label.getText(),
					StringDecoder.decode(new EncodedString(new long[] {-1219371134885376619L, -8749032741509823032L}).toString()), 0);

				return;
			}
		}
		catch (IOException e)
		{
			System.out.println(new EncodedString(new long[] {-6139531001539855316L, -1907136744330491977L, -7848820345975470635L,
					-3446851920090470407L, -2369606073918024861L}).toString() + e);
			ViewportState.showMessage(null,
				StringDecoder.decode(new EncodedString(new long[] {-7336247537100854673L, 3439973596308941969L,
						-8720776955845417910L, 5948053524571630501L}).toString())
					+ new EncodedString(new long[] {46541652242567808L, -3155777697923019304L}).toString() + label.getText(),
				StringDecoder.decode(new EncodedString(new long[] {-1219371134885376619L, -8749032741509823032L}).toString()), 0);

			return;
		}

		// Load the reopened file.
		try
		{
			audioFile = new AudioFileReader(cache.getFormatName(), new EncodedString(new long[] {-4046208747057421113L, -6154827361171363224L}).toString(), false);
			
			if (audioFile.invalid || audioFile.getBufferSize() != 0)
			{
				System.out.println(new EncodedString(new long[] {340203468103125209L, -2392219226134020877L, 2481735291730644408L,
						6054664629152268381L, 2667341713040542933L}).toString());
				ViewportState.showMessage(null,
					StringDecoder.decode(new EncodedString(new long[] {-7336247537100854673L, 3439973596308941969L,
							-8720776955845417910L, 5948053524571630501L}).toString())
					+ new EncodedString(new long[] {46541652242567808L, -3155777697923019304L}).toString() + label.getText(),
					StringDecoder.decode(new EncodedString(new long[] {-1219371134885376619L, -8749032741509823032L}).toString()), 0);
				return;
			}
			
			// Only the armed flag and the start time are carried over from the written file.
			audioFile.armed = true;
			audioFile.setStartTime(bakFile.startTime);
		}
		catch (IOException e)
		{
			System.out.println(new EncodedString(new long[] {-6139531001539855316L, -1907136744330491977L, -7848820345975470635L,
					-3446851920090470407L, -2369606073918024861L}).toString() + e);
			ViewportState.showMessage(null,
				StringDecoder.decode(new EncodedString(new long[] {-7336247537100854673L, 3439973596308941969L,
						-8720776955845417910L, 5948053524571630501L}).toString())
					+ new EncodedString(new long[] {46541652242567808L, -3155777697923019304L}).toString() + label.getText(),
				StringDecoder.decode(new EncodedString(new long[] {-1219371134885376619L, -8749032741509823032L}).toString()), 0);

			return;
		}
		
		startDrawing();
	}


	/**
	 * False when no file is assigned.
	 */
	@Override
	public final boolean isDisabled()
	{
		if (audioFile != null)
			return audioFile.disabled;
		else
			return false;
	}


	/**
	 * Requires an assigned file. The recoloring reads the old flags, so it must run before
	 * disabled is assigned.
	 */
	@Override
	public final void setDisabled(boolean b)
	{
		// Set the colors of the bitmap image that contains the waveform.
		if (image != null)
		{
			if (!b)
			{
				if (audioFile.soloed)
					ColorSwapper.recolorByFlag(image, audioFile.armed);
				else if (audioFile.armed && audioFile.disabled)
					ColorSwapper.recolorByFlag(image, true);
				else if (audioFile.disabled)
					ColorSwapper.recolorByFlag(image, false);
				else if (!audioFile.hidden && audioFile.muted) { }
			}
			else
				ColorSwapper.recolorAlternate(image);
		}
		
		audioFile.disabled = b;
		updateBackground();
		repaint();
	}


	@Override
	public final boolean isSoloed()
	{
		if (audioFile == null)
			return false;
		else
			return audioFile.soloed;
	}


	/**
	 * Requires an assigned file. The old soloed value is compared before it is overwritten, so the
	 * order matters.
	 */
	@Override
	public final void setSoloed(boolean b)
	{
		// Set the colors of the bitmap image that contains the waveform.
		if (image != null)
		{
			if (!b)
			{
				if (audioFile.hidden || audioFile.muted)
					ColorSwapper.recolorAlternate(image);
			}

			if (b)
			{
				if (!audioFile.soloed)
					if (audioFile.hidden || audioFile.muted)
						ColorSwapper.recolorByFlag(image, audioFile.armed);
			}
		}
		
		// Set the audio file state.
		audioFile.soloed = b;

		updateBackground();
		repaint();
	}


	/** Gets whether or not this panel's track is armed for recording.
	 * Returns false, if no file has been assigned. */
	@Override
	public final boolean isArmed()
	{
		if (audioFile == null)
			return false;
		else
			return audioFile.armed;
	}


	/** Sets the record-arm state of the audio file and recolors the waveform image. */
	@Override
	public final void setEnabled(boolean b)
	{
		// Set the colors of the bitmap image that contains the waveform.
		if (image != null)
			if (!audioFile.disabled)
				if (!audioFile.muted && !audioFile.hidden || audioFile.soloed)
					if (b != audioFile.armed)
						ColorSwapper.recolorRotate(image);
		
		// Set the audio file state.
		audioFile.armed = b;
		
		// This setEnabled changes only the record-arm flag and colors and never calls the
		// superclass, so the Swing enabled state is left as it was. The guard above reads as (not
		// muted and not hidden) or soloed. It runs before armed is assigned because it compares
		// against the old value.
		updateBackground();
		repaint();
	}


	@Override
	public final boolean isHidden()
	{
		if (audioFile == null)
			return false;
		else
			return audioFile.hidden;
	}


	/**
	 * Requires an assigned file. The bitmap is recolored only when hiding or unhiding changes what
	 * is visible, meaning no other flag already dims the clip.
	 */
	@Override
	public final void setHidden(boolean b)
	{
		// Set the colors of the bitmap image that contains the waveform.
		if (image != null)
		{
			if (audioFile.hidden && !b)
			{
				if (!audioFile.disabled && !audioFile.soloed && !audioFile.muted)
					ColorSwapper.recolorByFlag(image, audioFile.armed);
			}
			else
			{
				if (!audioFile.hidden)
					if (b)
						if (!audioFile.disabled)
							if (!audioFile.soloed)
								if (!audioFile.muted)
									ColorSwapper.recolorAlternate(image);
			}
		}
		
		// Set the audio file state.
		audioFile.hidden = b;
		
		updateBackground();
		repaint();
	}


	@Override
	public final boolean isMuted()
	{
		if (audioFile == null)
			return false;
		else
			return audioFile.muted;
	}


	/**
	 * Requires an assigned file. Recoloring happens only when no stronger flag (disabled, soloed,
	 * hidden) already decides the colors.
	 */
	@Override
	public final void setMuted(boolean b)
	{
		// Set the colors of the bitmap image that contains the waveform.
		if (image != null)
		{
			if (!b)
			{
				if (!audioFile.disabled && !audioFile.soloed && !audioFile.hidden)
					if (audioFile.armed && audioFile.muted)
						ColorSwapper.recolorByFlag(image, true);
					else if (audioFile.muted)
						ColorSwapper.recolorByFlag(image, false);
			}
			else
			{
				if (!audioFile.disabled && !audioFile.soloed && !audioFile.hidden)
					if (audioFile.armed && !audioFile.muted)
						ColorSwapper.recolorAlternate(image);
					else if (!audioFile.muted)
						ColorSwapper.recolorAlternate(image);
			}
		}
		
		// Set the audio file state.
		audioFile.muted = b;
		
		updateBackground();
		repaint();
	}


	@Override
	public final boolean isFaded()
	{
		if (audioFile == null)
			return false;
		else
			return audioFile.fadeEdges;
	}


	/**
	 * Requires an assigned file. There is no repaint.
	 */
	@Override
	public final void setFaded(boolean b)
	{
		audioFile.fadeEdges = b;
	}


	/** Sets the proper background color for the current
	 * combination of record arm, disabled and solo values. */
	public final void updateBackground()
	{
		// Requires an assigned file.
		if (this.selected)
			if (audioFile.soloed)
			{
				if (audioFile.armed)
					this.setBackground(ColorSwapper.COLOR_BLUEB);
				else
					this.setBackground(ColorSwapper.COLOR_REDB);
			}
			else if (audioFile.disabled || audioFile.hidden || audioFile.muted)
				this.setBackground(ColorSwapper.COLOR_GREENB);
			else if (audioFile.armed)
					this.setBackground(ColorSwapper.COLOR_BLUEB);
				else
					this.setBackground(ColorSwapper.COLOR_REDB);
		else
			if (audioFile.soloed)
				{
					if (audioFile.armed)
						this.setBackground(ColorSwapper.COLOR_BLUEA);
					else
						this.setBackground(ColorSwapper.COLOR_REDA);
				}
					else if (audioFile.disabled || audioFile.hidden || audioFile.muted)
						this.setBackground(ColorSwapper.COLOR_GREENA);
					else if (audioFile.armed)
						this.setBackground(ColorSwapper.COLOR_BLUEA);
					else
						this.setBackground(ColorSwapper.COLOR_REDA);
	}


	/** Closes the audio files of this panel and releases them. */
	@Override
	public final boolean close()
	{
		// The cache is closed first. Both fields are cleared only when both closes succeed, so
		// after a failure the panel still holds them.
		try
		{
			if (cache != null)
				cache.close();
			
			if (audioFile != null)
				audioFile.close();
			
			audioFile = null;
			cache = null;
		}
		
		catch (IOException e)
		{
			System.out.println(new EncodedString(new long[] {-5341952619993111895L, 6760192114498334935L, 4449257321362339018L,
					-438415650493612520L, 117674383092335215L}).toString() + e);
			ViewportState.showMessage(null,
				StringDecoder.decode(new EncodedString(new long[] {-1771912787070371034L, 8118638057371627748L, 799363925739963623L,
						2274313923815183439L}).toString())
					+ new EncodedString(new long[] {-6778594613639233768L, 8885726907206819817L}).toString() + label.getText(),
				StringDecoder.decode(new EncodedString(new long[] {8294085048128911941L, -1375188651285871934L}).toString()), 0);
			return false;
		}
		
		return true;
	}


	/* ========== Old, unusually-named methods ========================== */

	/** If the time range covers the start or the end of the panel's slice of the file,
	 * trims that part off the slice. */
	@Override
	public final boolean trimOff(double startTime, double endTime, boolean verifyOnly)
	{
		// Example with a slice of 2..8 s: trimming 0..3 moves the start to 3, and trimming 6..10
		// sets the length to 6 - 2 = 4. A range strictly inside the slice, or covering all of it,
		// returns false.
		if (startTime > getSliceEnd()) return false;
		else if (endTime < getSliceStart()) return false;
		else if (endTime < getSliceEnd() && startTime <= getSliceStart())
		{
			setSliceStart(endTime, false);
			startDrawing();
			return true;
		}
		else if (startTime > getSliceStart() && endTime >= getSliceEnd())
		{
			audioFile.setSliceLength(startTime - audioFile.sourceOffset);
			startDrawing();
			return true;
		}
		return false;
	}


	/** Sets where the panel's slice of the file starts and shifts the selection accordingly. */
	@Override
	public final void setSliceStart(double sourceOffset, boolean syncAll)
	{
		// Call this before audioFile.setSliceStart, because transitionX uses the old offset.
		// Example: moving from 1.0 to 1.5 s at 100 px/s shifts the selection 50 px left.
		final Rectangle myRect = getBounds();
		int transitionX = (int)((sourceOffset - audioFile.sourceOffset) * zoom.pixelsPerSecond);

		selectionStart -= transitionX;
		selectionEnd -= transitionX;
		// Ends are clamped to 0..width - transitionX.
		selectionStart = Math.min(myRect.width - transitionX, Math.max(selectionStart, 0));
		selectionEnd = Math.min(myRect.width - transitionX, Math.max(selectionEnd, 0));
	
		audioFile.setSliceStart(sourceOffset, syncAll);
	}


	/** Copies the audio into a new file at the given path, switches this panel to it
	  * and sets the panel name. */
	@Override
	public boolean saveCopyAs(String path, String name)
	{
		try
		{
			// Captured before the fields are replaced, since these getters read from audioFile.
			double startTime = getStartTime();
			double sliceStart = getSliceStart();
			double sliceLength = getSliceLength();
			
			// The whole file from 0 to the full duration is copied, not just the slice. The slice
			// is restored afterwards.
			AudioFileReader reader = new AudioFileReader(path, new EncodedString(new long[] {-4340087766025200859L, -3431381710926404268L}).toString(), true, audioFile.getAudioFormat());
			if (!reader.copyAndTrim(audioFile, 0.0, audioFile.duration))
			{
				System.out.println(new EncodedString(new long[] {-992784055088013573L, 707039020656361474L, 3653438050781239222L,
						-8303371825474119323L, 1792659350891178486L, -5521565950638132342L, 996188446258959676L,
						796275530110322013L, 5175531363549676228L}).toString());
				return false;
			}
			
			// The writer is closed before the same path is reopened for reading.
			reader.close();
			
			AudioFileReader newFile = new AudioFileReader(path, new EncodedString(new long[] {-6586745140425420488L, -1257027775838171001L}).toString(), false);
			if (newFile.getBufferSize() != 0) return false;
			AudioSource2 newCache = new AudioSource2(path, new EncodedString(new long[] {-2348814210026229659L, -2928009237919897889L}).toString(), false, cache.getAudioFormat());
			if (newCache.getBufferSize() != 0) return false;
			
			audioFile = newFile;
			cache = newCache;

			setName(name);

			setStartTime(startTime);
			setSliceStart(sliceStart, false);
			audioFile.setSliceLength(sliceLength);
	
	startDrawing();
		}
		catch (IOException ioe)
		{
			System.out.println(new EncodedString(new long[] {3366708377444994466L, 6212624830559789140L, 5789386084920719127L,
					4623641761881864254L, 2282061036623286070L, 9196657612790399002L}).toString() + ioe);
			return false;			
		}
		
		return true;
	}


	/** Switches the panel from the old file to the new one if it uses the old one. */
	@Override
	public boolean switchFile(File fileOld, File fileNew)
	{
		return switchAudioFile(fileOld, fileNew);
	}


	/** Opens the new audio file in place of the old one if the panel uses the old one, keeping the panel state. */
	@Override
	public final boolean switchAudioFile(File fileOld, File fileNew)
	{
		// Requires an assigned file. Paths are compared as strings, and a panel using another file
		// reports success without changing anything.
		if (!audioFile.getFormatName().equals(fileOld.getPath())) return true;
		
		// The old reader and cache are kept because openFile replaces the fields. They are closed
		// only after their state has been copied.
		AudioFileReader newFile = audioFile;
		AudioSource2 newCache = cache;
				
		// -1 skips the sample-rate and size check, but unsupported formats are still converted.
		if (!openFile(fileNew, new Object[] {Float.valueOf(-1.0F), Integer.valueOf(-1)}))
			return false;

		// Copy over the old state.
		audioFile.copyStateFrom(newFile);
		
		try
		{
			if (newCache != null) newCache.close();
			if (newFile != null) newFile.close();
		}
		catch (IOException ioe)
		{
			System.out.println(new EncodedString(new long[] {-2911069017220436203L, 8238259789973708660L, 7039689262802810425L,
					5916787708181084308L, 7385462887804802079L}).toString() + ioe);
			return false;			
		}

		return true;
	}


	/** Returns true if the panel's audio file is ready to be used. */
	@Override
	public boolean isReady() {
		return true;
	}
}
