/*
 * Renders the owner's engine to path and reports progress to listener. If the export succeeds, the
 * save is finished with the engine's output file. If it fails, that file is deleted when it
 * exists.
 */
package unnamed;

import java.io.File;

final class SaveFileTask implements Runnable {
    private Document2 owner;
    public ProgressDialog listener;
    public String path;

    public SaveFileTask(Document2 document) {
        this.owner = document;
        this.path = null;
        this.listener = null;
    }

    @Override
    public final void run() {
        // Cleared first so that a file from an earlier run is not taken for this one. If it is
        // still null after the export, nothing was produced and the method returns early.
        this.owner.engine.outputFile = null;
        this.owner.engine.updateBuffers();
        this.owner.engine.setGroups(this.owner.groups);
        boolean result = this.owner.engine.exportAudio(this.path, false, false, false, 0.0, false, this.listener, true, AppSettings.lastSoundFontPath);
        if (this.owner.engine.outputFile == null) return;
        File cacheFile = new File(this.owner.engine.outputFile.getFormatName());
        if (result) {
            Document2.finishSave(cacheFile);
        } else if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }
}
