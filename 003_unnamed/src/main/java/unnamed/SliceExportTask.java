/*
 * Runs the current clip through EqualizerProcessor with the exportOptions filter chain between
 * startTime and endTime, writing to a new file, then records the change with applyEffect. If
 * applyFilter fails, the progress dialog is closed and no history entry is made.
 */
package unnamed;

public final class SliceExportTask extends EffectTask implements Runnable {

	private TrackEditorPanel2 app;

	public FilterChain exportOptions = null;
	/**
	 * Both times start at -1 and are passed unchanged to applyFilter unless the caller sets them.
	 */
	public double startTime = -1;
	public double endTime = -1;

	public SliceExportTask(TrackEditorPanel2 owner) {
		super(owner);
		app = owner;
	}

	@Override
	public final void run() {
		resolveFilePath();

		EqualizerProcessor processor
		= new EqualizerProcessor();

		processor.setTargetPath(filePath);
		processor.setSourcePath(app.currentClip.getAudioSource().getFormatName());
		processor.setProgressDialog(progressDialog);
		processor.chain = exportOptions;

		if (!processor.applyFilter(startTime, endTime)) {
			progressDialog.dispose();
			return;
		}

		applyEffect(StringDecoder.decode(
		    new EncodedString(new long[]{
		        8332531940249991991L, 2024893868717396276L, 9211225587986158598L
		    }).toString()));
	}
}
