package unnamed;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * represents a fillable progress bar
 */
final class FillBar extends JPanel {
 
	// fraction of bar to fill 
	public float fraction;
	
	/**
	 * @post new fill bar
	 */
	public FillBar(ProgressPanel parent)	{
		
		setBorder(ProgressPanel.border);
		
		setToolTipText(StringDecoder.decode(new EncodedString(new long[]{ 2011705373423894433L, -6292289621787463252L }).toString()));
		
		// clear bar to start with
		fraction = 0;
	}
		
	/**
	 * @post paints panel
	 */
	public final void paintComponent(Graphics g)	{
		
		// fraction is cleared after each paint, so a value shows once and the max in updateBars
		// keeps the highest peak since the last paint.
		super.paintComponent(g);
		Rectangle b = this.getBounds();

		// from top paint as background
		g.setColor(ProgressPanel.backgroundColor);
		// Top part is background, bottom is fill: height 100 at 0.25 gives 75 background rows and
		// then 25 filled rows from y = 75.
		g.fillRect(0, 0, b.width, (int)(b.height * (1 - fraction)));
		
		// from bottom paint as fill
		g.setColor(ProgressPanel.fillColor);
		g.fillRect(0, (int)(b.height * (1 - fraction)), b.width, (int)(b.height * fraction));

		// reset bar filling
		fraction = 0;
	}
}
