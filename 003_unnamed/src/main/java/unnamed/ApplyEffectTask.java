/*
 * Runs one effect render as a background job. It copies the name and decibel settings onto a new
 * EffectProcessor and reads from the current clip's audio source. It writes to the filePath set by
 * resolveFilePath and shares the task's progress dialog. A failed process() only closes the
 * dialog; success passes a decoded label to applyEffect.
 */
package unnamed;

public final class ApplyEffectTask extends EffectTask implements Runnable {
	/**
	 * Handed to the processor as samplePath; it stays null unless set before run().
	 */
	public String name;
	public float minDb;
	public float maxDb;
	public float stepSize;
	private TrackEditorPanel2 context;
	
	public ApplyEffectTask(TrackEditorPanel2 trackEditor) {
		super(trackEditor);
		this.name = null;
		// The defaults span -30 to -10 dB in 0.1 steps; run() reads them only when it starts.
		this.minDb = -30.0F;
		this.maxDb = -10.0F;
		this.stepSize = 0.1F;
		this.context = trackEditor;

	}

	@Override
	public final void run() {
		this.resolveFilePath();
		EffectProcessor processor;
		(processor = new EffectProcessor()).samplePath = this.name;
		processor.minDb = this.minDb;
		processor.maxDb = this.maxDb;
		processor.stepSize = this.stepSize;
		processor.setSourcePath(this.context.currentClip.getAudioSource().getFormatName());
		processor.setTargetPath(this.filePath);
		processor.setProgressDialog(this.progressDialog);
		if (!processor.process()) {
			this.progressDialog.dispose();
		} else {
			this.applyEffect(StringDecoder.decode(new EncodedString(new long[] { 5735352086729410157L, 8655502531177566701L, 5884578758269950092L, -4224308076634854772L }).toString()));
		}
	}
}
