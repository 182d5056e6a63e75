/*
 * Draws the reverb filter's magnitude response on a grid whose ten columns each span one step of
 * ReverbPanel.bandFrequencies on a logarithmic scale, starting at 20 Hz. The left margin is sized
 * from the width of a reference label, frequency labels run along the bottom and five level labels
 * down the left, with 16 pixels kept free above and below the plot. The curve is computed per
 * pixel column from FilterKernels.magnitude applied to reverbPanel.reverb.filter at
 * reverbPanel.format's sample rate, so filter changes show on the next repaint.
 */
package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectFont;
import com.evdelor.oreffect.EffectGraph;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

final class ReverbCurvePanel extends JPanel
{
	private ReverbPanel reverbPanel;
	
	public ReverbCurvePanel(ReverbPanel reverbPanel, Reverb reverb)
	{
		super();
		this.reverbPanel = reverbPanel;
		setBackground(EffectGraph.BACKGROUND);
		// The tooltip text goes through the reverb's localizer.
		setToolTipText(reverb.localizer.translate(new StringDecoder(new long[] {9092887972481569913L, 6888766086606232335L, 6767753490246274785L, 2788656440337693653L}).toString()));
	}

	public final void paintComponent(Graphics g)
    {
		float start_freq = 20.0F;
		Rectangle rct = getBounds();
	
		g.setColor(EffectGraph.BACKGROUND);
		g.fillRect(0, 0, rct.width, rct.height);
		g.setColor(EffectGraph.GRID);

		g.setFont(EffectFont.SMALLFONT);

		// Taille du texte
		Rectangle2D txtsize = g.getFontMetrics().getStringBounds(new StringDecoder(new long[] {-5127168551052715050L, 918055907388226860L}).toString(), g);
		// ydelta is the left margin, the reference label's width plus 5 pixels; xdelta is its
		// height, used to centre level labels on their grid lines.
		int ydelta = (int) txtsize.getWidth()+5;
		int xdelta = (int) txtsize.getHeight();
		LineMetrics lm = g.getFontMetrics().getLineMetrics(new StringDecoder(new long[] {-5127168551052715050L, 918055907388226860L}).toString(), g);
		// Height minus ascent leaves descent plus leading, subtracted so labels centre on the text
		// body.
		int decalage = (int) (lm.getHeight() - lm.getAscent());

		// Grille
        float width_freq = (rct.width-ydelta)/10.0F;
        // The plot width is split into ten columns, and the height less both 16-pixel margins into
        // four rows; a 232-pixel height gives 50 pixels per row.
        float linesheight = (rct.height-32)/4.0F;

		for (int i = 0; i < 10; i++)
		{
		 	g.drawLine((int)(i*width_freq)+ydelta, 16, (int)(i*width_freq)+ydelta, rct.height-16);
			String fstr;
			// Tick i labels its column's left edge: 20 Hz for i 0, otherwise bandFrequencies[i-1];
			// the first value at or above 1000 gets a kHz suffix and is shown in truncated tenths,
			// so 2500 becomes 2.5 kHz, and later ones drop the suffix.
			if (i==0)
				// Une ligne en plus pour le 20 Hz à gauche
				fstr = Integer.toString((int)start_freq) + " Hz";
			else
				if (ReverbPanel.bandFrequencies[i-1]<1000.0F)
    				fstr = Integer.toString((int)ReverbPanel.bandFrequencies[i-1]);
		   	    else
		   	    	if (ReverbPanel.bandFrequencies[i-2]<1000.0F)
					    fstr = Float.toString((int)(ReverbPanel.bandFrequencies[i-1]/100.0F)/10.0F) + " kHz";
				    else
				    	fstr = Float.toString((int)(ReverbPanel.bandFrequencies[i-1]/100.0F)/10.0F);
			// Each label is centred under its line, with its baseline 2 pixels above the bottom
			// edge.
			g.drawString(fstr, (int)(i*width_freq)+ydelta - ((int) g.getFontMetrics().getStringBounds(fstr, g).getWidth())/2, rct.height-2);
		}
		// Une ligne en plus tout à droite
		g.drawLine((int)(10.0F*width_freq)+ydelta, 16, (int)(10.0F*width_freq)+ydelta, rct.height-16);

		//Draws a horizontal line for each decibel gain.
		for( int i= 0; i <= 4; i++ )
		{
			String s;
			switch(i)
			{
				case 0:
					s = new StringDecoder(new long[] {-5127168551052715050L, 918055907388226860L}).toString();
					break;
				case 1:
					s = new StringDecoder(new long[] {1081596047155129114L, -2105922765534933766L}).toString();
					break;
				case 2:
					s = new StringDecoder(new long[] {6650251646289521796L, 7804265133787256509L}).toString();
					break;
				case 3:
					s = new StringDecoder(new long[] {-2743325894332677731L, -4613818486504764373L}).toString();
					break;
				case 4:
					s = new StringDecoder(new long[] {-1554431000780329035L, 5938745993435199308L}).toString();
					break;
				default:
					s = new StringDecoder(new long[] {-5127168551052715050L, 918055907388226860L}).toString();
			}

			// Labels are right-aligned 2 pixels left of the margin; grid lines start at the
			// margin.
			g.drawString(s, ydelta - ((int) g.getFontMetrics().getStringBounds(s, g).getWidth())-2, (int)(linesheight*i)+16+(xdelta-decalage)/2);
			g.drawLine( ydelta, (int)(linesheight*i)+16, rct.width, (int)(linesheight*i)+16);
		}

		g.setColor(EffectGraph.FOREGROUND);

		float gain = 0;
		int yval = 0;
		for (int i = ydelta; i < rct.width; i++)
        {
			int z = i - ydelta;
        	
 			// gain holds a frequency: column 0 interpolates geometrically from 20 Hz to
 			// bandFrequencies[0], column f from bandFrequencies[f-1] to bandFrequencies[f];
 			// halfway across 1000 to 4000 gives 1000 * 4^0.5 = 2000. f reaches 9, so
 			// bandFrequencies needs ten entries.
 			if (z <= width_freq)
                gain = (float)(start_freq * Math.pow(ReverbPanel.bandFrequencies[0] / start_freq, z / width_freq));
            else
            {
            	int f = (int) (z/width_freq);
            	gain = (float)(ReverbPanel.bandFrequencies[f-1] * Math.pow(ReverbPanel.bandFrequencies[f] / ReverbPanel.bandFrequencies[f - 1], (z- f*width_freq)/ width_freq));
            }
                	 
        	// Frequencies below 20 Hz or above half the sample rate are not drawn, and yval keeps
        	// its last value.
        	if (gain >= 20.0F && gain <= reverbPanel.format.getSampleRate() / 2F)
		    {  
            	// This is 20 minus the response in dB, then scaled so +20 dB sits on the top grid
            	// line, 0 dB in the middle and -20 dB at the bottom; with height 232, 0 dB gives
            	// 20 * 200 / 40 + 16 = 116.
            	float gaindb = 40.0F - ((float) (20.0 * Math.log10(FilterKernels.magnitude(reverbPanel.reverb.filter, gain, reverbPanel.format.getSampleRate()))) + 20.0F);
            	gaindb = gaindb * (rct.height-32)/40.0F + 16.0F;
                		
            	// The first plotted column only records yval; each later one joins to the previous
            	// y, drawn twice one pixel apart for a thicker line.
            	if (i>ydelta)
            	{
            		g.drawLine(i-1, yval, i,(int)FilterKernels.round(gaindb, 0));
            		g.drawLine(i-1, yval-1, i,(int)FilterKernels.round(gaindb, 0)-1);
          		}
            	yval = (int)FilterKernels.round(gaindb, 0);
            }
        }
    }
}
