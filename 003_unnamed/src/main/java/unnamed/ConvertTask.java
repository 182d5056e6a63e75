/*
 * Renders the current clip's startTime to endTime range through ImageWriter into a new file, then
 * records the result with applyEffect. If exportRange reports failure, the progress dialog is
 * closed and nothing else changes.
 */
package unnamed;

public final class ConvertTask extends EffectTask implements Runnable {
	
	private TrackEditorPanel2 app;
	public ExportOptions exportOptions = null;
	/**
	 * Both times start at -1 and are passed unchanged to exportRange unless the caller sets them.
	 */
	public double startTime = -1;
	public double endTime = -1;

	public ConvertTask(TrackEditorPanel2 owner) {
		super(owner);
		app = owner;
	}

	@Override
	public final void run() {
		resolveFilePath();

		ImageWriter renderer
		= new ImageWriter();

		renderer.setTargetPath(filePath);
		renderer.setSourcePath(app.currentClip.getAudioSource().getFormatName());
		// The renderer reports progress through the same dialog that this task closes on failure.
		renderer.setProgressDialog(progressDialog);
		renderer.options = exportOptions;

		if (!renderer.exportRange(startTime, endTime)) {
			progressDialog.dispose();
			return;
		}

		applyEffect(StringDecoder.decode(
		    new EncodedString(new long[]{
		        -5329540912621257264L, 5902448527690165846L, -3727739059767373611L
		    }).toString()));
	}
}
