/*
 * Calls Document2.refreshState with false on the document of the ScheduledCheckTask that queued
 * it.
 */
package unnamed;

final class ScheduledCheckRunnable implements Runnable {
    private ScheduledCheckTask task;

    ScheduledCheckRunnable(ScheduledCheckTask taskRef) {
        this.task = taskRef;
    }

    @Override
    public final void run() {
        Document2.refreshState(this.task.owner, false);
    }
}
