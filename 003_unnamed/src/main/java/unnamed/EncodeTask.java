package unnamed;

public final class EncodeTask extends EffectTask implements Runnable {
	
	private TrackEditorPanel2 app;
	public SpectralAudioFilter filter = null;
	public String inputPath;
	public double startTime = -1;
	public double endTime = -1;

	public EncodeTask(TrackEditorPanel2 owner) {
		super(owner);
		app = owner;
	}

	@Override
	public final void run() {
		resolveFilePath();

    		WaveProcessor processor
    		= new WaveProcessor();

    		processor.setTargetPath(filePath);
    		processor.setSourcePath(app.currentClip.getAudioSource().getFormatName());
    		processor.setProgressDialog(progressDialog);
    		processor.filter = filter;
    		processor.inputPath = inputPath;

		if (!processor.processFile()) {
			progressDialog.dispose();
			return;
		}

		if (!processor.processRange(startTime, endTime)) {
			progressDialog.dispose();
			return;
		}

		applyEffect(StringDecoder.translate(
		    new EncodedString(new long[]{
		        -1342801659714496327L, 9072512001963522230L, -6702618519687563823L,
		        2820503848901076356L
		    }).toString()));
	}
}
