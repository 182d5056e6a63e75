package unnamed;

/**
 * Shows the events of the controller lane once they are loaded.
 */
final class LoadCompleteTask implements Runnable {
    private TrackEditorPanel panel;

    LoadCompleteTask(TrackEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.revalidate();
        panel.repaint();
    }
}
