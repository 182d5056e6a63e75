package unnamed;

import com.evdelor.oreffect.Undo;
import com.evdelor.oreffect.UndoEvent;
import com.evdelor.oreffect.UndoListener;

import java.awt.Component;

import javax.swing.JDialog;

/**
 * The window of an effect's editor panel. The changes the effect reports for undo become entries of the undo history.
 */
public final class EffectWindow extends JDialog implements UndoListener
{
	EffectChannel channel;
	private int historyId;

	/**
	 * chainName names the channel of the effect in the title; owner and view are the views of the effect in the
	 * editors other than the aux channel's (null there), list its list of effects; historyId is the history the
	 * undo entries go to.
	 */
	public EffectWindow(String chainName, EffectChannel channel, Object owner, EffectListView list, Object view, boolean isNew, int historyId)
	{
		this.channel = channel;
		this.historyId = historyId;
		setTitle(chainName + new EncodedString(new long[]{-5243966934358490190L, -3540410160685562779L}).toString() + channel.getName());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().add((Component)channel.getPanel());
		((Undo)channel.getEffect()).addUndoListener(this);
		pack();
	}

	@Override
	public final void undoStorageRequired(UndoEvent e)
	{
		AudioTools.pushHistory(new Object[]{new EffectSettingsRecord(channel)}, e.getUndoMessage(), historyId);
	}

	@Override
	public final void dispose()
	{
		((Undo)channel.getEffect()).removeUndoListener(this);
		channel.setPanel(null);
		super.dispose();
	}
}
