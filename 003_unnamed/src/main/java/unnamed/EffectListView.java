package unnamed;

import java.util.Vector;

import javax.swing.JList;

/**
 * The list of the names of a channel's effects (EffectChannel).
 */
public final class EffectListView extends JList
{
	public Vector effects;

	/**
	 * Shows the names of the effects again, keeping a selection within the list.
	 */
	public final void refresh()
	{
		int sel = getSelectedIndex();
		Vector names = new Vector(0);
		for (int i = 0; effects != null && i < effects.size(); i++)
			names.add(((EffectChannel)effects.get(i)).getName());
		setListData(names);
		if (names.size() > 0)
			setSelectedIndex(Math.max(0, Math.min(sel, names.size() - 1)));
	}
}
