/*
 * A timer task that, on each tick while the engine is not paused, computes the play position and
 * scrolls the editor to it. Once the engine is no longer playing, it stops the timer. Both jobs
 * run at once on the Swing thread, or are queued to it from other threads.
 */
package unnamed;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

final class RefreshTimerTask extends TimerTask
{
	final EffectEditor owner;
	
	RefreshTimerTask(EffectEditor owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
    {
        if(!owner.engine.paused)
        {
            EffectEditor owner = this.owner;
            // Milliseconds are computed as (startTime seconds × 1e6 + position µs − offset µs) /
            // 1000, clamped at 0, e.g. 2 s, 500000 µs and 0 offset give 2500.
            long milliseconds = (long)Math.max(0.0D, ((owner.engine.startTime * 1000000D + (double)owner.engine.getPositionMicros()) - owner.engine.offsetMicros) / 1000D);
            Runnable runnable = new ScrollTask2(owner, milliseconds);
            if(SwingUtilities.isEventDispatchThread())
                runnable.run();
            else
                SwingUtilities.invokeLater(runnable);
        }
        // Checked separately from paused, so a tick can both scroll and schedule the stop.
        if(!owner.engine.playing)
        {
        	Runnable runnable = new DeferredRefreshTask(this);
            if(SwingUtilities.isEventDispatchThread())
                runnable.run();
            else
                SwingUtilities.invokeLater(runnable);
        }
    }
}
