/*
 * Blocks its thread until no item on the owner's timeline tracks 0 to 49 reports isDrawing,
 * checking every 100 ms. After that it runs a RepaintTask on the Swing thread.
 */
package unnamed;

import javax.swing.SwingUtilities;

public final class WaitForIdleTask implements Runnable {
    final Document2 owner;

    public WaitForIdleTask(Document2 document) {
        this.owner = document;
    }

    @Override
    public final void run() {
        // Counts completed sleeps, not failures. Past 1000 polls (about 100 s), a message is
        // printed on every further poll, but the waiting goes on.
        int errors = 0;
        Runnable action = new RepaintTask(this);
        int playing = 0;
        // Scans tracks 0 to 49 and stops at the first drawing item. The limit is fixed at 50
        // whatever the timeline holds.
        for (int i = 0; i < 50 && playing == 0; i++) {
            for (int j = 0; j < this.owner.timeline.getTrack(i).items.size() && playing == 0; j++) {
                if (this.owner.timeline.getTrack(i).getItem(j).isDrawing()) {
                    playing = 1;
                }
            }
        }
        while (playing != 0) {
            try {
                // Sleeping blocks whichever thread runs this, including the Swing thread if it is
                // called from there.
                Thread.sleep(100);
                errors++;
            } catch (InterruptedException err) {
                // An interrupt is printed and ignored. That pass is not counted, and polling
                // continues.
                System.out.println(new EncodedString(new long[]{-4724539586725572916L, -5647977117615149373L, -1013067164594351308L, -8986719202049403821L, -8988768809339684963L, 8950498688708003291L, 5358721077711258437L, -1404637705982942074L}).toString() + err);
            }
            if (errors > 1000) {
                System.out.println(new EncodedString(new long[]{2357999257349252470L, -5069583650642413588L, -688963250089216029L, 2184569687270143305L, 4902415672727887337L, -4224797622830761245L, 4638157530611427978L, 4026005316399783621L, 4752960958561701218L, -8499800691752281818L}).toString());
            }
            playing = 0;
            for (int i2 = 0; i2 < 50 && playing == 0; i2++) {
                for (int j2 = 0; j2 < this.owner.timeline.getTrack(i2).items.size() && playing == 0; j2++) {
                    if (this.owner.timeline.getTrack(i2).getItem(j2).isDrawing()) {
                        playing = 1;
                    }
                }
            }
        }
        if (SwingUtilities.isEventDispatchThread()) {
            action.run();
        } else {
            SwingUtilities.invokeLater(action);
        }
    }
}
