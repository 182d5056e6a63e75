package unnamed;

import java.awt.Rectangle;

/**
 * Moves the play cursor of the MIDI view to the playing position, scrolling the editor when the cursor passes its right edge
 */
final class PositionUpdateTask implements Runnable {
    private MidiEditor owner;
    private long millis;

    /**
     * Initializes a PositionUpdateTask
     *
     * @param owner the MIDI view
     * @param millis the playing position in milliseconds
     */
    PositionUpdateTask(MidiEditor owner, long millis) {
        this.owner = owner;
        this.millis = millis;
    }

    @Override
    public final void run() {
        EditorWindow view = owner.view;
        view.timeScale.setPosition(millis / 1000.0);
        int x = view.timeScale.getPixelPosition();
        Rectangle visible = view.noteViewport.getVisibleRect();
        if (x > visible.x + visible.width) {
            view.noteViewport.scrollRectToVisible(new Rectangle(x, visible.y, x + visible.width - 5, visible.height));
        }
        owner.getState().setPosition(millis / 1000.0);
        SynthManager.controller.setCount(owner.engine.progress);
    }
}
