package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 *  Two equaliser-style progress bars
 */
public final class ProgressPanel extends JPanel implements ActionListener {

	/**
	 * Shared by all panels. Buttons and borders take colours and showBorders at construction only;
	 * FillBar reads backgroundColor and fillColor at each paint.
	 */
	public static Border border			= null;
	public static Color backgroundColor	= new Color(0, 0, 0);
	private FillBar topBar, bottomBar;
	public ColoredButton topButton;
	public ColoredButton bottomButton;
	
	// color prefs
	public static Color fillColor		= new Color(200, 0, 0);
	public static Color trackColor		= new Color(60, 0, 0);
	
	// show button borders
	public static boolean showBorders	= true;
	
	// flag - set if bars are held at zero
	public boolean stopped;
	
	/**
	 * @post new progress panel
	 */
	public ProgressPanel() {
		
		// initialise panel
		this.setLayout(new BarLayout(this));
			
		// top button
		topButton = new ColoredButton(" ");
		topButton.setPreferredSize(new Dimension(12, 12));	// make square
		topButton.setBackground(trackColor);
		topButton.selectedColor = fillColor;
		topButton.normalColor	= trackColor;
		if (!showBorders)
			topButton.setBorder(null);
		topButton.addActionListener(this);
		topButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{ -8642447538266703177L, 3005061160342679345L, 7885755351320071592L, 542883805775728369L, -1828842894369634941L, -6027927868989314916L }).toString()));
		// Order of adding matters: BarLayout places components 0 and 1 as buttons and 2 and 3 as
		// bars.
		this.add(topButton);
		
		// bottom button
		bottomButton = new ColoredButton(" ");
		bottomButton.setPreferredSize(new Dimension(12, 12));
		bottomButton.setBackground(trackColor);
		bottomButton.selectedColor = fillColor;
		bottomButton.normalColor	= trackColor;
		if (!showBorders)
			bottomButton.setBorder(null);
		bottomButton.addActionListener(this);
		bottomButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{ -8642447538266703177L, 3005061160342679345L, 7885755351320071592L, 542883805775728369L, -1828842894369634941L, -6027927868989314916L }).toString()));
		this.add(bottomButton);

		// add bars
		topBar = new FillBar(this);
		this.add(topBar);
		bottomBar = new FillBar(this);
		this.add(bottomBar);
	}
	
	/**
	 * @post updates bars to current values
	 */
	public final void updateBars(double curUSecs, PlaybackEngine entity, int channelNumber, boolean noClipChannel) {
		
		// special case for no clip: reflect peak activities
		if (noClipChannel)	{
			
			// determine attached channel
			AudioFileReader chan;
			// Without a clip, peaks come from the channel's controller; with none attached nothing
			// is updated.
			EffectChain ec = entity.getChannel(channelNumber);
			if ((chan = ec.controller) == null)
				return;

			// show any intervening peaks
			while (chan.hasCoarsePeaks())	{

				// left is fill bar
				topBar.fraction = chan.peekCoarsePeak();
				topBar.revalidate();
				topBar.repaint();
				// Above .999 counts as full. The highlight stays on until a button is pressed or
				// resetButtons runs.
				if (topBar.fraction > .999)	{
					topButton.setHighlighted(true);
					topButton.repaint();
				}
				
				// right is fill bar
				bottomBar.fraction = chan.pollCoarsePeak();
				bottomBar.revalidate();
				bottomBar.repaint();
				if (bottomBar.fraction > .999)	{
					bottomButton.setHighlighted(true);
					bottomButton.repaint();
				}
			}			
		}
	
		// check for stopped transport condition
		else if (stopped)	{
			// While stopped the bars are held at zero and peaks are not read.
			topBar.fraction = 0;
			bottomBar.fraction = 0;
			topBar.revalidate();
			topBar.repaint();
			bottomBar.revalidate();
			bottomBar.repaint();
		}
		
		// normal case: reflect intervening peak activities
		else	
			while (entity.hasEventBefore(curUSecs, channelNumber))	{

				// left is fill bar
				topBar.fraction = Math.max(topBar.fraction, entity.getPeakLeft(channelNumber));
				topBar.revalidate();
				topBar.repaint();
				if (topBar.fraction > .999)	{
					topButton.setHighlighted(true);
					topButton.repaint();
				}
				
				// right is fill bar
				bottomBar.fraction = Math.max(bottomBar.fraction, entity.pollPeakRight(channelNumber));
				bottomBar.revalidate();
				bottomBar.repaint();
				if (bottomBar.fraction > .999)	{
					bottomButton.setHighlighted(true);
					bottomButton.repaint();
				}
			}
	}

	/**
	 * @post resets bar values, does not reset buttons
	 */
	public final void resetBars()	{
		
		// Buttons keep their highlight.
		topBar.fraction = 0;
		topBar.revalidate();
		topBar.repaint();
		bottomBar.fraction = 0;
		bottomBar.revalidate();
		bottomBar.repaint();
	}
	
	/**
	 *  @invoked when either button is pressed: clears button highlighting
	 */
	public final void actionPerformed(ActionEvent ae) {
		
		// Either button clears both highlights.
		if (ae.getSource() == topButton || ae.getSource() == bottomButton)	{
			topButton.setHighlighted(false);
			topButton.repaint();
			bottomButton.setHighlighted(false);
			bottomButton.repaint();
		}
	}
	
	/**
	 * @post clears button highlighting, does not reset bars
	 */
	public final void resetButtons()	{
		
		topButton.setHighlighted(false);
		topButton.repaint();
		bottomButton.setHighlighted(false);
		bottomButton.repaint();
	}
}
