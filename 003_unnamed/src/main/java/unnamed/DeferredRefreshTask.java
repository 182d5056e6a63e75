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
		EffectEditor.access$300(task.owner, false);
	}
}
