/*
 * Shared state for export jobs. The caller sets index, dialog and optionally directory.
 * computeOutputPath then derives outputPath, and runOnEdt hands completion to an ExportRunnable on
 * the Swing event thread.
 */
package unnamed;

import java.io.File;

import javax.swing.SwingUtilities;

public class ExportTaskBase {
    final LoopView owner;
    public ProgressDialog dialog;
    public int index;
    public String outputPath;
    public File directory;

    public ExportTaskBase(LoopView project) {
        this.owner = project;
        this.dialog = null;
        this.index = 0;
        this.directory = null;
    }

    public final void computeOutputPath() {
        String name = this.owner.editor.getPanel(this.index).getFile().getName();
        String dir = AppSettings.tempDir;
        if (this.directory != null) {
            // Takes the parent of directory, so the output goes next to that file. Without a
            // directory, the temp dir is used.
            dir = this.directory.getParent();
        }
        // Makes sure exactly one separator precedes the name: /tmp becomes /tmp/, while /tmp/
        // stays as it is.
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        this.outputPath = AudioTools.uniqueFileName(dir + name, false);
    }

    public final void runOnEdt(String title) {
        Runnable action = new ExportRunnable(this, title);
        if (SwingUtilities.isEventDispatchThread()) {
            action.run();
        } else {
            SwingUtilities.invokeLater(action);
        }
    }
}
