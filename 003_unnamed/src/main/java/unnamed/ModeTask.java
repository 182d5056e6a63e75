/*
 * Runs a ChannelProcessor as a background job, from the current clip's audio source to the
 * filePath set by resolveFilePath. It passes the task's mode and progress dialog along. A failed
 * process() only closes the dialog, and success hands a decoded label to applyEffect.
 */
package unnamed;

public final class ModeTask extends EffectTask implements Runnable {
	/**
	 * Defaults to 1, and run() reads it once when it starts.
	 */
	public byte mode;

	private TrackEditorPanel2 context;
	
	public ModeTask(TrackEditorPanel2 trackEditor) {
		super(trackEditor);
		this.mode = 1;
		this.context = trackEditor;

	}

	@Override
	public final void run() {
		this.resolveFilePath();
		ChannelProcessor processor;
		(processor = new ChannelProcessor()).setSourcePath(this.context.currentClip.getAudioSource().getFormatName());
		processor.setTargetPath(this.filePath);
		byte b = this.mode;
		ChannelProcessor processor2 = processor;
		// Only modes 1 and 2 are supported; anything else falls back to 1
		if (b != 1 && b != 2) {
			// The message goes to standard output only, and the task then carries on with mode 1
			// instead of stopping.
			String s = new EncodedString(new long[] { 8674554401641648531L, -3737512279349534133L, -5205167264964847615L, -9001050531893517827L, 5921007767877963725L, -6632188324431582975L, 5635154530785655104L, 2015699361576266737L, -334505056896510449L }).toString();
			System.out.println(s);
			b = 1;
		}
		processor2.mode = b;
		processor.setProgressDialog(this.progressDialog);
		if (!processor.process()) {
			this.progressDialog.dispose();
		} else {
			this.applyEffect(StringDecoder.decode(new EncodedString(new long[] { 4885936867795665636L, -2745299228553875341L, 1156779707013724229L, -7918811631021227531L }).toString()));
		}
	}
}
