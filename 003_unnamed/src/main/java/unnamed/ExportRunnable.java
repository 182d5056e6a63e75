/*
 * Finishes an export on the Swing thread. If the current file is in FileStore, it pushes a history
 * entry under the given title that holds one StateHandler per clip plus the panel itself. It then
 * imports the exported file at outputPath into the panel and disposes the progress dialog.
 */
package unnamed;

import java.io.File;

final class ExportRunnable implements Runnable {
    private ExportTaskBase task;
    private String title;

    ExportRunnable(ExportTaskBase base, String title) {
        this.task = base;
        this.title = title;
    }

    @Override
    public final void run() {
        int fileIndex;
        if (FileStore.contains(this.task.owner.holder.currentFile) && (fileIndex = FileStore.indexOf(this.task.owner.holder.currentFile)) >= 0) {
            // Has one slot per clip plus a final slot for the panel. With 3 clips the array has 4
            // entries: indexes 0 to 2 hold StateHandlers and 3 holds the panel.
            Object[] states = new Object[(this.task.owner.editor.getPanel(this.task.index).clips.size() + 1)];
            for (int i = 0; i < states.length - 1; i++) {
                StateHandler h = new StateHandler(this.task.owner);
                h.settings = this.task.owner.editor.getPanel(this.task.index).getClip(i);
                h.tracker = this.task.owner.holder.engine.getChannel(this.task.index);
                states[i] = h;
            }
            states[states.length - 1] = this.task.owner.editor.getPanel(this.task.index);
            AudioTools.pushHistory(states, this.title, FileStore.get(fileIndex).index);
        }
        // Runs whether or not history was pushed, and relies on outputPath having been set by
        // computeOutputPath before the export.
        this.task.owner.editor.getPanel(this.task.index).importFile(new FileNode(new File(this.task.outputPath)));
        this.task.dialog.dispose();
    }
}
