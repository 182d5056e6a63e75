/*
 * A background export job. It builds a unique output path, runs an ImageWriter from the panel's
 * file to that path with the options and the progress dialog, and passes both range bounds as -1.
 * On success it hands a decoded title to runOnEdt, which records history and imports the result.
 */
package unnamed;

public final class ArchiveExportTask extends ExportTaskBase implements Runnable {
    private LoopView owner2;
    public ExportOptions options;

    public ArchiveExportTask(LoopView project) {
        super(project);
        this.options = null;
        this.owner2 = project;
    }

    @Override
    public final void run() {
        computeOutputPath();
        ImageWriter waveIn = new ImageWriter();
        waveIn.setSourcePath(this.owner2.editor.getPanel(this.index).getFile().getPath());
        waveIn.setTargetPath(this.outputPath);
        waveIn.setProgressDialog(this.dialog);
        waveIn.options = this.options;
        // On failure it returns without calling runOnEdt, so no history entry is pushed and
        // nothing is imported.
        if (!waveIn.exportRange(-1.0d, -1.0d)) {
            return;
        }
        runOnEdt(StringDecoder.decode(new EncodedString(new long[]{-6440767327389946354L, 7770438949489575934L, 5144897771584075583L}).toString()));
    }
}
