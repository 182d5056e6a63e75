/*
 * A background export job that runs an ImageWriter from the panel's file at index to a freshly
 * computed unique path, using ExportSettings options and the progress dialog, with both range
 * bounds set to -1. Only on success does it pass a decoded title to runOnEdt to record and import
 * the result.
 */
package unnamed;

public final class ArchiveExportTaskAlt extends ExportTaskBase implements Runnable {
    private LoopView owner4;
    public ExportSettings options;

    public ArchiveExportTaskAlt(LoopView project) {
        super(project);
        this.options = null;
        this.owner4 = project;
    }

    @Override
    public final void run() {
        computeOutputPath();
        ImageWriter waveIn = new ImageWriter();
        waveIn.setSourcePath(this.owner4.editor.getPanel(this.index).getFile().getPath());
        waveIn.setTargetPath(this.outputPath);
        waveIn.setProgressDialog(this.dialog);
        waveIn.options = this.options;
        // A failed export ends here, skipping history and import.
        if (!waveIn.exportRange(-1.0d, -1.0d)) {
            return;
        }
        runOnEdt(StringDecoder.decode(new EncodedString(new long[]{-2964367326240414338L, -3524946954842163187L, 1708400553624484926L}).toString()));
    }
}
