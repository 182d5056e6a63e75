/*
 * Runnable that sets a ProgressDialog's message label text, queued by setMessage for the event
 * thread.
 */
package unnamed;

final class MessageUpdater implements Runnable {
    private String message;
    private ProgressDialog dialog;

    MessageUpdater(ProgressDialog dg, String msg) {
        dialog = dg;
        message = msg;
    }
    @Override
    public final void run() { dialog.messageLabel.setText(message); }
}
