/*
 * Runs an ArchiveWriter as a background job, from the current clip's audio source to the filePath
 * set by resolveFilePath, sharing the task's progress dialog. If process() fails, only the dialog
 * is closed. On success, a decoded label is passed to applyEffect.
 */
package unnamed;

public final class ProcessingTask extends EffectTask implements Runnable {
	private TrackEditorPanel2 context;

	public ProcessingTask(TrackEditorPanel2 trackEditor) {
		super(trackEditor);
		this.context = trackEditor;

	}

	@Override
	public final void run() {
		this.resolveFilePath();
		ArchiveWriter writer;
		(writer = new ArchiveWriter()).setTargetPath(this.filePath);
		writer.setSourcePath(this.context.currentClip.getAudioSource().getFormatName());
		writer.setProgressDialog(this.progressDialog);
		if (!writer.process()) {
			this.progressDialog.dispose();
		} else {
			this.applyEffect(StringDecoder.decode(new EncodedString(new long[] { 311113370546522168L, 161076322219136965L, -8675049462947011248L, 1062970749344948942L }).toString()));
		}
	}
}
