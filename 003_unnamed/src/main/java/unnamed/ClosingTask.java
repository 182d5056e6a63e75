/*
 * Runnable whose run calls refreshTree on the side panel of the frame's midiPanel.
 */
package unnamed;

final class ClosingTask implements Runnable
{
	private MainFrame holder;
	ClosingTask(MainFrame frame)
	{
		super();
		holder=frame;
	}
	public final void run()
	{
		WindowHolder tmpHolder;
		(tmpHolder=holder.midiPanel).sidePanel.refreshTree();
	}
}
