/*
 * Runs an ImageWriter from the current clip's audio source into the filePath set by
 * resolveFilePath. It hands over settings as the writer's options and exports only between
 * minValue and maxValue. A false result closes the progress dialog, and true passes a decoded
 * label to applyEffect.
 */
package unnamed;

public final class RangeTask extends EffectTask implements Runnable {
	public ExportSettings settings;
	public double minValue;
	public double maxValue;
	private TrackEditorPanel2 context;
	
	public RangeTask(TrackEditorPanel2 trackEditor) {
		super(trackEditor);
		this.settings = null;
		// Both bounds default to -1.0 and are passed to exportRange unchanged when run() starts.
		this.minValue = -1.0D;
		this.maxValue = -1.0D;
		this.context = trackEditor;

	}

	@Override
	public final void run() {
		this.resolveFilePath();
		ImageWriter writer;
		(writer = new ImageWriter()).setTargetPath(this.filePath);
		writer.setSourcePath(this.context.currentClip.getAudioSource().getFormatName());
		writer.setProgressDialog(this.progressDialog);
		ExportSettings settings = this.settings;
		writer.options = settings;
		if (!writer.exportRange(this.minValue, this.maxValue)) {
			this.progressDialog.dispose();
		} else {
			this.applyEffect(StringDecoder.decode(new EncodedString(new long[] { 5714537493919890019L, -8187042530262025114L, -1912098680043056020L }).toString()));
		}
	}
}
