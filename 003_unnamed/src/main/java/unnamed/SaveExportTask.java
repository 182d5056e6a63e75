/*
 * A background export job that runs an ArchiveWriter from the panel's file at index to a unique
 * output path, reporting to the progress dialog. Only when process() succeeds does it pass a
 * decoded title to runOnEdt to push history and import the result on the Swing thread.
 */
package unnamed;

public final class SaveExportTask extends ExportTaskBase implements Runnable {
    private LoopView owner3;

    public SaveExportTask(LoopView project) {
        super(project);
        this.owner3 = project;
    }

    @Override
    public final void run() {
        computeOutputPath();
        ArchiveWriter waveOut = new ArchiveWriter();
        waveOut.setSourcePath(this.owner3.editor.getPanel(this.index).getFile().getPath());
        waveOut.setTargetPath(this.outputPath);
        waveOut.setProgressDialog(this.dialog);
        if (!waveOut.process()) {
            return;
        }
        runOnEdt(StringDecoder.decode(new EncodedString(new long[]{-3134964160382869648L, -197260247803600927L, 8710621855500632827L, -2071092318116378586L}).toString()));
    }
}
