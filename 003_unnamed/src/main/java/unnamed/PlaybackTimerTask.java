/*
 * On each timer tick, hands the current playback position to the Swing event thread, and also
 * hands over a reset once playback has stopped.
 */
package unnamed;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * TimerTask subclass used to track sequencer position and playback state
 */
final class PlaybackTimerTask extends TimerTask {
    final MidiEditor owner;
    
    /**
     * Initializes a PlaybackTimerTask
     * 
     * @param owner the owning editor
     */
    PlaybackTimerTask(MidiEditor owner) {
    	super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if (!owner.engine.paused) {
            // startTime is scaled by a million to join the microsecond terms, and the sum is
            // divided by 1000. For example, 2.0, 500000 and 0 give 2500; a negative result clamps
            // to 0.
            final Runnable elseUpdate = new PositionUpdateTask(owner,
                    (long)Math.max(0.0, (owner.engine.startTime * 1000000.0 +
                            owner.engine.getPositionMicros() - owner.engine.offsetMicros) / 1000.0));
            if(SwingUtilities.isEventDispatchThread()) elseUpdate.run();
            else SwingUtilities.invokeLater(elseUpdate);
        }
        // Checked independently of paused, so a single tick can queue both tasks.
        if (!owner.engine.playing) {
            final Runnable resetAction = new ResetTask(this);
            if(SwingUtilities.isEventDispatchThread()) resetAction.run();
            else SwingUtilities.invokeLater(resetAction);
        }
    }
}
