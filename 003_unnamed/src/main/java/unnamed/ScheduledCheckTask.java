/*
 * A timer tick. While the engine is not paused, it sends a ScrollTask to the current play
 * position. While the engine is not playing, it sends a ScheduledCheckRunnable. Each of these runs
 * directly when already on the Swing thread and is queued there otherwise.
 */
package unnamed;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

final class ScheduledCheckTask extends TimerTask {
    final Document2 owner;

    ScheduledCheckTask(Document2 document) {
        this.owner = document;
    }

    @Override
    public final void run() {
        if (!this.owner.engine.paused) {
            Document2 document = this.owner;
            // startTime is scaled by 1e6 to match the microseconds from getPositionMicros. After
            // subtracting offsetMicros, dividing by 1000 and clamping at 0: a start of 2, a
            // position of 500000 and an offset of 0 give 2500.
            double sec = (this.owner.engine.startTime * 1000000.0d) + this.owner.engine.getPositionMicros();
            Runnable scroller = new ScrollTask(document, (long) Math.max(0.0d, (sec - this.owner.engine.offsetMicros) / 1000.0d));
            if (SwingUtilities.isEventDispatchThread()) {
                scroller.run();
            } else {
                SwingUtilities.invokeLater(scroller);
            }
        }
        if (!this.owner.engine.playing) {
            Runnable focuser = new ScheduledCheckRunnable(this);
            if (SwingUtilities.isEventDispatchThread()) {
                focuser.run();
            } else {
                SwingUtilities.invokeLater(focuser);
            }
        }
    }
}
