/*
 * Moves the timeline cursor to the timestamp and stretches clips being recorded up to it. When the
 * cursor passes the visible right edge, it widens armed tracks and scrolls. It then updates the
 * position state and the controller count.
 */
package unnamed;

import java.awt.Rectangle;

/**
 * Scroller runnable for adjusting the effect timeline during playback
 */
final class ScrollTask implements Runnable {
    private long timestamp;
    private Document2 view;
    
    /**
     * Initializes a ScrollTask
     * 
     * @param view parent view
     * @param timestamp current timestamp
     */
    ScrollTask(Document2 view, long timestamp) {
        this.view = view;
        this.timestamp = timestamp;
    }
    
    @Override
    public final void run() {
        view.timeline.cursorMarker.setPosition(timestamp / 1000.0);
        int cursorX = view.timeline.cursorMarker.getPixelPosition();
        // Walks the first 50 entries of tracks, so that array must hold at least 50.
        for(int i=0; i<50; i++) {
            if(view.timeline.tracks[i].newClip != null) {
                WaveformPanel clip = view.timeline.tracks[i].newClip;
                // The slice length is the pixel gap from the clip's left edge to the cursor
                // divided by pixels per second: a cursor at 400, a clip at 100 and 30 px/s give
                // 10.
                clip.setSliceLength((cursorX - clip.getBounds().x) / Settings.pageScale.pixelsPerSecond);
                view.timeline.tracks[i].newClip.invalidate();
                view.timeline.tracks[i].newClip.repaint();
            }
        }
        Rectangle r = view.timeline.trackContainer.getVisibleRect();    
        if(cursorX > r.x + r.width) {
            // Widen tracks that reach the visible edge
            for(int i=0; i<50; i++) {
                if(view.timeline.tracks[i].project.armed) {
                    Rectangle plugBounds = view.timeline.tracks[i].getBounds();
                    // Only tracks whose right edge is within 20 pixels of the view's right edge
                    // grow, to their preferred width plus the view width less 100.
                    if(r.x + r.width > plugBounds.x + plugBounds.width - 20) {
                        view.timeline.tracks[i].setLayoutGap(
                                view.timeline.tracks[i].getPreferredSize().width + r.width - 100);
                        view.timeline.tracks[i].revalidate();
                        view.timeline.tracks[i].repaint();
                    }
                }
            }
            // Scroll to the cursor
            Rectangle newBounds = new Rectangle(cursorX, r.y,
                    cursorX + r.width - 5, r.height);
            // The rectangle starts at the cursor's x, so scrolling brings the cursor into the
            // visible area.
            view.timeline.trackContainer.scrollRectToVisible(newBounds);
        }
        view.state.setPosition(timestamp / 1000.0);
        view.state.refresh();
        SynthManager.controller.setCount(view.engine.progress);
    }
}
