/*
 * Runnable that sets a ProgressDialog's bar value, queued by setProgress so the change happens on
 * the event thread.
 */
package unnamed;

final class ProgressValueUpdater implements Runnable {
    private int value;
    private ProgressDialog dialog;

    ProgressValueUpdater(ProgressDialog dg, int val) {
        dialog = dg;
        value = val;
    }
    @Override
    public final void run() { dialog.progressBar.setValue(value); }
}
