/*
 * Repaints the layered pane of the watcher's panel. PlaybackWatcher posts this to the event thread
 * once the clip stops being busy.
 */
package unnamed;

final class RepaintTask2 implements Runnable {
    private PlaybackWatcher watcher;

    RepaintTask2(PlaybackWatcher w) {
        watcher = w;
    }

	@Override
	public final void run() {
		watcher.pane.layeredPane.repaint();
	}
}
