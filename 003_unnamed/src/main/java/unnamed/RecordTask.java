/*
 * Writes a copy of the current clip's audio to a new file with the span from startSeconds to
 * endSeconds left out, then records the result with applyEffect. The source must open and its
 * entry must be found first. The output is created with the source's AudioFormat; bytes before the
 * start are copied, bytes up to the end are read and discarded, and the rest is copied. The data
 * size and header are set only after that. Any failure shows an error dialog, closes the progress
 * dialog and returns without a history entry; a cancel returns quietly. On success the selection
 * collapses to its start.
 */
package unnamed;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.swing.JOptionPane;

public final class RecordTask extends EffectTask implements Runnable {
	
	private TrackEditorPanel2 app;
	/**
	 * Times in seconds; run turns them into byte offsets using the sample rate and the frame size.
	 */
	public double startSeconds = 0;
	public double endSeconds = 0;

	public RecordTask(TrackEditorPanel2 owner) {
		super(owner);
		app = owner;
	}

	@Override
	public final void run() {
		resolveFilePath();

		// openFirst must succeed before seekEntry, and both before the format can be read.
		if (!app.currentClip.getAudioFile().openFirst()) {
			ViewportState.showMessage
			(
				null,
				 StringDecoder.decode(
				     new EncodedString(new long[]{
				         4689631463239719960L, -4236516280754956268L, 161597494265648380L,
				         5066822187727441843L
				     }).toString()),
				 StringDecoder.decode(
				     new EncodedString(new long[]{
				         1318039847897078261L, -8149230953638883424L
				     }).toString()),
				JOptionPane.ERROR_MESSAGE
			);
			progressDialog.dispose();
			return;
		}

		if (!app.currentClip.getAudioFile().seekEntry(
		    new EncodedString(new long[]{6859199071766104376L, 3567297235884944136L}).toString())) {
			ViewportState.showMessage
			(
				null,
				 StringDecoder.decode(
				     new EncodedString(new long[]{
				         4689631463239719960L, -4236516280754956268L, 161597494265648380L,
				         5066822187727441843L
				     }).toString()),
				 StringDecoder.decode(
				     new EncodedString(new long[]{
				         1318039847897078261L, -8149230953638883424L
				     }).toString()),
				JOptionPane.ERROR_MESSAGE
			);
			progressDialog.dispose();
			return;
		}

		// The format read here sets the frame size and the output format.
		AudioFormat af = app.currentClip.getAudioFile().getAudioFormat();

		/** Calculate frame size */		
		int frameSize = af.getChannels() * af.getSampleSizeInBits() / 8;

		try {
			/** open the output file */
			try (AudioFileReader outFile = new AudioFileReader(filePath, 
				    new EncodedString(new long[]{-7047240108668526697L, -4744712315744409708L}).toString(), true, af)) {
				long n = 0;
				long bytesWritten = 0;
				long dataLength = 0;
				// playBufferSize is used as the byte length of the copy buffer, since buffer is a
				// byte array.
				int maxFrames = AppSettings.playBufferSize;
				boolean isCancelled = true;			
				long startSample = 0;
				long endSample = 0;

				byte buffer[] = new byte[maxFrames];

				// The data size starts at 0 and is set to the real byte count once copying is
				// done.
				outFile.setDataSize(dataLength);

				/** write the first section */
				startSample = (long)(startSeconds * af.getSampleRate() * frameSize);
				
				while (startSample % frameSize != 0) {
					startSample++;
				}
				
				// The end offset uses the same rule, so the cut always removes whole frames.
				endSample = (long)(endSeconds * af.getSampleRate() * frameSize);
				
				while (endSample % frameSize != 0) {
					endSample++;
				}
				
				// Progress is counted in thousands of bytes, in the same units as n.
				progressDialog.setRange(0, (int)(app.currentClip.getAudioFile().getLength() / 1000));

				// First section: copies bytes from 0 up to startSample. With startSample 0,
				// nothing is written before the cut.
				int nread = (int) Math.min(buffer.length, startSample);

				while (nread > 0) {
					app.currentClip.getAudioFile().read(buffer, 0, nread);
					n += nread;
					outFile.write(buffer, 0, nread);
					bytesWritten += nread;

					/** Determine the limit of frames to read from the source */					
					int maxTail = (int)Math.min(buffer.length, startSample - n);
					nread = maxTail;
					progressDialog.setProgress((int)(n / 1000));

					isCancelled = progressDialog.cancelled;

					if (isCancelled) {
						break;
					}
				}

				/** skip the sound between the start and end positions */				
				nread = (int) Math.min(buffer.length, endSample - n);

				while (nread > 0 && !progressDialog.cancelled) {
					app.currentClip.getAudioFile().read(buffer, 0, nread);
					n += nread;
					nread = (int) Math.min(buffer.length, endSample - n);
					progressDialog.setProgress((int)(n / 1000));

					isCancelled = progressDialog.cancelled;

					if (isCancelled) {
						break;
					}
				}

				/** write the last part of the sound */				
				/** Determine the limit of frames to read from the source */				
				nread = progressDialog.cancelled ? 0 : (int) Math.min(buffer.length, app.currentClip.getAudioFile().getLength() - n);

				while (nread > 0) {
					app.currentClip.getAudioFile().read(buffer, 0, nread);
					n += nread;
					outFile.write(buffer, 0, nread);
					bytesWritten += nread;

					/** Determine the limit of frames to read from the source */					
					int maxTail = (int)Math.min(buffer.length, app.currentClip.getAudioFile().getLength() - n);
					nread = maxTail;
					progressDialog.setProgress((int)(n / 1000));

					isCancelled = progressDialog.cancelled;

					if (isCancelled) {
						break;
					}
				}

				/** Update the data length */				
				if (progressDialog.cancelled) {
					progressDialog.dispose();
					return;
				}

				// Only the copied bytes count: a length of 100000 with a cut from 10000 to 30000
				// gives 80000.
				outFile.setDataSize(bytesWritten);

				/** finish the output file */				
				if (!outFile.writeHeader()) {
					ViewportState.showMessage
					(
						null,
						 StringDecoder.decode(
						     new EncodedString(new long[]{
						         4689631463239719960L, -4236516280754956268L, 161597494265648380L,
						         5066822187727441843L
						     }).toString()),
						 StringDecoder.decode(
						     new EncodedString(new long[]{
						         1318039847897078261L, -8149230953638883424L
						     }).toString()),
						JOptionPane.ERROR_MESSAGE
					);
					progressDialog.dispose();
					return;
				}

				// The removed region no longer exists, so the selection collapses to its start
				// point.
				app.selectionEnd = app.selectionStart;
			}
		}
		catch (IOException ex) {
		    String encoded6 = new EncodedString(new long[]{
		        -2915924680199245863L, 578615143979736126L, 673441387237109518L,
		        7662612169454512960L, -5075615012219242848L, -6523617747050625171L,
		        -725281775270418907L, 521301321388580867L
		    }).toString();
		    
			System.out.println(encoded6 + ex);

			ViewportState.showMessage
			(
				null,
				 StringDecoder.decode(
				     new EncodedString(new long[]{
				         4689631463239719960L, -4236516280754956268L, 161597494265648380L,
				         5066822187727441843L
				     }).toString()),
				 StringDecoder.decode(
				     new EncodedString(new long[]{
				         1318039847897078261L, -8149230953638883424L
				     }).toString()),
				JOptionPane.ERROR_MESSAGE
			);			
			progressDialog.dispose();
			return;
		}

		// Runs after the try block has closed the output, so the file is complete before history
		// and the clip switch see it.
		applyEffect(StringDecoder.decode(
		    new EncodedString(new long[]{
		        -7207061325791033360L, -5689238870875342754L, 4122305127107722594L
		    }).toString()));
	}
}
