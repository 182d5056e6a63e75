/*
 * Runnable that performs the real JDialog disposal of a ProgressDialog, posted to the event
 * thread.
 */
package unnamed;

final class DisposeTask implements Runnable {
    private ProgressDialog dialog;

	DisposeTask(ProgressDialog dg) {
		dialog = dg;
	}

	@Override
	public final void run() { dialog.superDispose(); }
}
