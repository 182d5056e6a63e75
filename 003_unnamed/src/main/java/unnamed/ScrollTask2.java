/*
 * Moves the editor to a play time given in milliseconds. It sets the scale position, scrolls the
 * track pane when that position passes the visible right edge, and then updates the editor state,
 * the progress count and the timeline bars, all in seconds.
 */
package unnamed;

import java.awt.Rectangle;

final class ScrollTask2 implements Runnable
{
    private long       timeMillis;
    private EffectEditor owner;
    
    ScrollTask2(EffectEditor owner, long timeMillis)
    {
    	this.owner = owner;
        this.timeMillis = timeMillis;
    }

    @Override
    public final void run()
    {
        TrackEditorPanel2 editor = owner.view;
    	editor.scaleModel.setPosition(timeMillis / 1000.0);
        int x = editor.scaleModel.getPixelPosition();
        Rectangle visibleRect = editor.layeredPane.getVisibleRect();
        // keep the play position in view once it passes the right edge
        if(x > visibleRect.x + visibleRect.width)
        {
            // The target starts at x and is x + view width − 5 wide, e.g. x 900 with view width
            // 800 gives 1695.
            Rectangle rectangle = new Rectangle(x, visibleRect.y, (x + visibleRect.width) - 5, visibleRect.height);
            editor.layeredPane.scrollRectToVisible(rectangle);
        }
        owner.state.setPosition(timeMillis / 1000.0);
        // The controller count is copied from the engine's progress, not derived from timeMillis.
        SynthManager.controller.setCount(owner.engine.progress);
        FrameHolder holder = owner.frames; 
        // Converts to seconds, e.g. 2500 ms becomes 2.5, to match the position set above.
        double tick = (double)timeMillis/1000.0;
        holder.timeline.updateBars(tick,holder.target,0,false);
    }

}
