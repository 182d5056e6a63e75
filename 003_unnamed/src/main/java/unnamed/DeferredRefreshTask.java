/*
 * On the Swing thread, tells the task's owning editor to stop its timer, passing false.
 */
package unnamed;

final class DeferredRefreshTask implements Runnable
{
	private RefreshTimerTask task;

	DeferredRefreshTask(RefreshTimerTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		task.owner.stopTimer(false);
	}
}
