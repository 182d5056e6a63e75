/*
 * Repaints the timeline track container of the given WaitForIdleTask's owning editor.
 */
package unnamed;

final class RepaintTask implements Runnable
{
	private WaitForIdleTask outer;

	RepaintTask(WaitForIdleTask outer)
	{
		this.outer = outer;
	}
	
	@Override
	public final void run()
	{
		outer.owner.timeline.trackContainer.repaint();
	}
}
