package unnamed;

final class RepaintTask implements Runnable
{
	private RepaintScheduler outer;

	RepaintTask(RepaintScheduler outer)
	{
		this.outer = outer;
	}
	
	@Override
	public final void run()
	{
		outer.owner.trackView.trackContainer.repaint();
	}
}
