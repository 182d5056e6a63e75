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
        view.trackView.cursorMarker.setPosition(timestamp / 1000.0);
        int cursorX = view.trackView.cursorMarker.getPixelPosition();
        for(int i=0; i<50; i++) {
            if(view.trackView.tracks[i].newClip != null) {
                WaveformPanel clip = view.trackView.tracks[i].newClip;
                clip.setCursor((cursorX - clip.getBounds().x) / Settings.leftMeter.factor);
                view.trackView.tracks[i].newClip.invalidate();
                view.trackView.tracks[i].newClip.repaint();
            }
        }
        Rectangle r = view.trackView.trackContainer.getVisibleRect();    
        if(cursorX > r.x + r.width) {
            // Widen tracks that reach the visible edge
            for(int i=0; i<50; i++) {
                if(view.trackView.tracks[i].project.bypass) {
                    Rectangle plugBounds = view.trackView.tracks[i].getBounds();
                    if(r.x + r.width > plugBounds.x + plugBounds.width - 20) {
                        view.trackView.tracks[i].setLayoutGap(
                                view.trackView.tracks[i].getPreferredSize().width + r.width - 100);
                        view.trackView.tracks[i].revalidate();
                        view.trackView.tracks[i].repaint();
                    }
                }
            }
            // Scroll to the cursor
            Rectangle newBounds = new Rectangle(cursorX, r.y,
                    cursorX + r.width - 5, r.height);
            view.trackView.trackContainer.scrollRectToVisible(newBounds);
        }
        view.positionDisplay.setTime(timestamp / 1000.0);
        view.ruler.setTime(timestamp / 1000.0);
        SynthManager.controller.setCount(view.playbackState.progress);
    }
}
