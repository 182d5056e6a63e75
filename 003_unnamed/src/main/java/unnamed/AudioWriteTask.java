/*
 * Converts the current clip's audio file into a new file in the chosen AudioFormat, then records
 * the change as an undoable edit. run first picks a fresh target path with resolveFilePath and
 * passes the source path, the target and audioFormat to AudioTools.convertToWav. If the conversion
 * fails, an error dialog is shown and run returns without calling applyEffect, so no history entry
 * is made and the clip keeps its file.
 */
package unnamed;

import java.io.File;

import javax.sound.sampled.AudioFormat;
import javax.swing.JOptionPane;

public final class AudioWriteTask extends EffectTask implements Runnable {
	
	private TrackEditorPanel2 app;

	/**
	 * Set by the caller before run; it is passed unchanged to the conversion as the format of the
	 * new file.
	 */
	public AudioFormat audioFormat = null;

	public AudioWriteTask(TrackEditorPanel2 owner) {
		super(owner);
		app = owner;
	}

	@Override
	public final void run() {
		// filePath must be resolved before the conversion because it names the file the conversion
		// writes.
		resolveFilePath();

		if (!AudioTools.convertToWav(
			new File(app.currentClip.getAudioSource().getFormatName()),
			new File(filePath),
			audioFormat)) {
			ViewportState.showMessage
			(
				null,
				 StringDecoder.decode(
				     new EncodedString(new long[]{
				         -9096704432557009540L, -3377378650906374480L, 1539925285373207186L,
				         -7210193609498218702L, -3243387261123854100L, -8719331568237071777L,
				         569013315563181311L, -5588052479478353568L
				     }).toString()),
				 StringDecoder.decode(
				     new EncodedString(new long[]{
				         9205046113283785776L, -326868287085730768L
				     }).toString()),
				JOptionPane.ERROR_MESSAGE
			);
			return;
		}

		// Only reached after a successful conversion: applyEffect pushes the undo entry and moves
		// the clip over to filePath.
		applyEffect(StringDecoder.decode(
		    new EncodedString(new long[]{
		        4660524710076126322L, 418318217279187660L, -2668138567192011369L,
		        -2810161719665025363L
		    }).toString()));
	}
}
