/*
 * Runnable that applies a minimum and then a maximum to a ProgressDialog's progress bar; setRange
 * creates it to run on the event thread.
 */
package unnamed;

final class RangeUpdater implements Runnable {
    private int minimum;
    private int maximum;
    private ProgressDialog dialog;

    RangeUpdater(ProgressDialog dg, int min, int max) {
        dialog = dg;
        minimum = min;
        maximum = max;
    }
    @Override
    public final void run() {
        dialog.progressBar.setMinimum(minimum);
        dialog.progressBar.setMaximum(maximum);
    }
}
