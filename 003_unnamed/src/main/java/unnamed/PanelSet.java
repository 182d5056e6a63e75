package unnamed;

import java.util.Vector;

import javax.swing.JPanel;

/**
 * The headers of the twenty loop tracks, one ParameterPanel a track, in the order of the track rows.
 */
public final class PanelSet extends JPanel
{
	public ParameterPanel[] parameterPanels;

	public PanelSet()
	{
		setLayout(new ListLayout(this));
		parameterPanels = new ParameterPanel[20];
		for (int i = 0; i < 20; i++)
		{
			parameterPanels[i] = new ParameterPanel();
			add(parameterPanels[i]);
		}
		setFocusTraversalPolicy(new PanelFocusPolicy(this));
		setFocusCycleRoot(true);
	}

	/** Gives every header the values of a new track. */
	public final void reset()
	{
		for (int i = 0; i < 20; i++)
		{
			ParameterPanel header = parameterPanels[i];
			header.setDisplayName(StringDecoder.decode(new EncodedString(new long[]{-567666234502943604L, -1827236180672825402L}).toString()));
			header.setGainDb(0.0f, true);
			header.setLevel(0.0f, true);
			header.onValueChanged(1.0f, true);
			header.setLevel2(1.0f, true);
			if (header.muted)
				header.toggleMute();
			if (header.soloed)
				header.toggleSolo();
			header.setPresets(new Vector(0), -1);
		}
	}

	/** Swaps the header at index with the one above (up) or below it, as the track rows are swapped. */
	public final void move(int index, boolean up)
	{
		int other = up ? index - 1 : index + 1;
		ParameterPanel header = parameterPanels[index];
		parameterPanels[index] = parameterPanels[other];
		parameterPanels[other] = header;
		revalidate();
		repaint();
	}
}
