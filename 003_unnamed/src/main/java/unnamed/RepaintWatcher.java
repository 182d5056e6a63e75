/*
 * Waits until no item on the first 50 tracks of the book reports isDrawing, polling every 100 ms,
 * then repaints the track container through RepaintRunnable. The repaint runs directly when
 * already on the Swing event thread and is queued with invokeLater otherwise, keeping Swing calls
 * on that thread. run blocks while polling.
 */
package unnamed;

import javax.swing.SwingUtilities;

public final class RepaintWatcher implements Runnable
{
	final TimelinePanel2 book;

	public RepaintWatcher(TimelinePanel2 book)
	{
		this.book = book;
	}

	@Override
	public final void run()
	{
		Runnable r = new RepaintRunnable(this);
		boolean flag = false;
		for (int i = 0; (i < 50) && (!flag); ++i) {
			int j = 0;
			while ((j < this.book.tracks[i].items.size()) && (!flag)) {
				if (this.book.tracks[i].getItem(j).isDrawing()) flag = true;
				++j;
			}
		}
		// wait until no item is running any more, then repaint
		int ttl = 0;
		while (flag)
		{
			try {
				Thread.sleep(100L);
				// ttl counts completed sleeps, so 1000 is about 100 seconds.
				ttl++;
			} catch (InterruptedException e) {
				// An interrupt is printed and polling goes on without counting that sleep.
				System.out.println(new EncodedString(new long[]{-4724539586725572916L, -5647977117615149373L, -1013067164594351308L, -8986719202049403821L, -8988768809339684963L, 8950498688708003291L, 5358721077711258437L, -1404637705982942074L}).toString() + e);
			}
			if (ttl > 1000) {
				// Past that limit a message is printed on every further poll, and waiting
				// continues.
				System.out.println(new EncodedString(new long[]{2357999257349252470L, -5069583650642413588L, -688963250089216029L, 2184569687270143305L, 4902415672727887337L, -4224797622830761245L, 4638157530611427978L, 4026005316399783621L, 4752960958561701218L, -8499800691752281818L}).toString());
			}
			flag = false;
			for (int i = 0; (i < 50) && (!flag); ++i) {
				int j = 0;
				while ((j < this.book.tracks[i].items.size()) && (!flag)) {
					if (this.book.tracks[i].getItem(j).isDrawing()) flag = true;
					++j;
				}
			}
		}
		if (SwingUtilities.isEventDispatchThread()) r.run(); else
			SwingUtilities.invokeLater(r);
	}
}
