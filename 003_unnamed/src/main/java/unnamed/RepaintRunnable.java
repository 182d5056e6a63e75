/*
 * Repaints the track container of the watcher's book when run.
 */
package unnamed;

final class RepaintRunnable implements Runnable
{
	private RepaintWatcher task;

	RepaintRunnable(RepaintWatcher task)
	{
		this.task = task;
	}

	@Override
	public final void run() {
		this.task.book.trackContainer.repaint();
	}
}
