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
        TrackEditorPanel2 editor = owner.editorPanel;
    	editor.scaleModel.setPosition(timeMillis / 1000.0);
        int x = editor.scaleModel.getPositionX();
        Rectangle visibleRect = editor.layeredPane.getVisibleRect();
        // keep the play position in view once it passes the right edge
        if(x > visibleRect.x + visibleRect.width)
        {
            Rectangle rectangle = new Rectangle(x, visibleRect.y, (x + visibleRect.width) - 5, visibleRect.height);
            editor.layeredPane.scrollRectToVisible(rectangle);
        }
        owner.positionView.setPosition(timeMillis / 1000.0);
        SynthManager.controller.setCount(owner.player.progress);
        FrameHolder holder = owner.frames; 
        double tick = (double)timeMillis/1000.0;
        holder.effectView.timeline.setPosition(tick,holder.target,0,false);
    }

}
