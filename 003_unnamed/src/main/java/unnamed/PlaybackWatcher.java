/*
 * Runs on its own thread after a clip update. It sleeps in 100 ms steps while the current clip
 * reports busy, then repaints the layered pane on the Swing event thread through RepaintTask2. The
 * loop ends only when the clip is gone or no longer busy; a long wait only prints a message.
 */
package unnamed;

import javax.swing.SwingUtilities;

public final class PlaybackWatcher implements Runnable {
	
	final TrackEditorPanel2 pane;

	public PlaybackWatcher(TrackEditorPanel2 parent) {
		pane = parent;
	}

	@Override
	public final void run() {
		Runnable doRepaint = new RepaintTask2(this);

		int counter = 0;

		boolean visualize = false;

		// If there is no clip, or it is not busy, the loop is skipped and the repaint is scheduled
		// at once.
		if (pane.currentClip != null && pane.currentClip.busy) {
			visualize = true;
		}

		while (visualize) {
			try {
				// counter counts 100 ms steps. It is not incremented when a sleep is interrupted.
				Thread.sleep(100);
				counter++;
			}
			catch (InterruptedException ex) {
			    String encoded = new EncodedString(new long[]{
			        -4631776016250528076L, 6417020152113705380L, -920507950601570555L,
			        -8845655696691149619L, -7368108066489817513L, -3673454750437550670L,
			        2293878731232677181L, 2362106359805292872L
			    }).toString();
			    
				System.out.println(encoded + ex);
			}

			// After more than 1000 steps (about 100 s), a message is printed on every further
			// pass, but waiting continues.
			if (counter > 1000) {
			    String encoded2 = new EncodedString(new long[]{
			        -4016960103634455148L, -1434760256397219606L, 1198079729082126062L,
			        -3468628060779418939L, 4366042604292723643L, 3814946503697720748L,
			        -8103948832831903499L, -3197231108838880863L, -637919899815481343L,
			        -8097796893732387907L
			    }).toString();
			    
				System.out.println(encoded2);
			}

			visualize = false;

			// currentClip is read again on each pass, so a clip that is replaced meanwhile is the
			// one checked.
			if (pane.currentClip != null && pane.currentClip.busy) {
				visualize = true;
			}
		}

		// When run from a new Thread, as EffectApplyRunnable does, this takes the invokeLater
		// branch.
		if (SwingUtilities.isEventDispatchThread()) {
			doRepaint.run();
		}
		else {
			SwingUtilities.invokeLater(doRepaint);
		}
	}

}
