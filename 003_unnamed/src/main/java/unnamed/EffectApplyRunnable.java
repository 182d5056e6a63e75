package unnamed;

import java.io.File;
import java.util.Vector;

/**
 * Finishes an effect on the UI thread. It retargets the pooled file entry to the new file, starts
 * converting that file with the copied effect chain, values and modulators, then refreshes the
 * views.
 */
final class EffectApplyRunnable implements Runnable {
	private int trackIndex;
	private Vector effects;
	private float startValue;
	private float endValue;
	private EnvelopeCurve startLevel;
	private EnvelopeCurve endLevel;
	private EffectTask task;

	EffectApplyRunnable
	(
		EffectTask q,
		int i,
		Vector vector,
		float f1,
		float f2,
		EnvelopeCurve r,
		EnvelopeCurve r1
	) {
		task = q;
		trackIndex = i;
		effects = vector;
		startValue = f1;
		endValue = f2;
		startLevel = r;
		endLevel = r1;
	}

	@Override
	public final void run() {			

		File f = new File(task.filePath);				

		// trackIndex is negative when the clip's file is not in FileStore. In that case the pool
		// and session storage are left alone.
		if (trackIndex >= 0) {								
			/** Remove the existing source file if a different target file exists */	        	 
			if (FileStore.get(trackIndex).targetFile != null &&
				!FileStore.get(trackIndex).sourceFile.getPath().equals(
				FileStore.get(trackIndex).targetFile.getPath())) {
				FileStore.tempFiles.add(FileStore.get(trackIndex).sourceFile);	// the undo entry goes back to it
			}

			/** Retarget the sources of the existing waveform */			
			FileStore.get(trackIndex).sourceFile = f;
			FileStore.get(trackIndex).backupFile = f;
			FileStore.get(trackIndex).dirty = true;

			/** Store the new file for the session */			
			task.app.storage.save(task.app.session.getName(), f);
		}

		if (task.app.currentClip != null) {
			// The frame swaps the clip's old file for the new one before conversion starts.
			FileStore.frame.replaceFile(new File(
			    task.app.currentClip.getAudioSource().getFormatName()),
				f);
		}

		FileStore.frame.startConversion
		(
			f,
			f,
			effects,
			startValue,
			endValue,	    		   
			startLevel,
			endLevel,
			true,
			false,
			false,
			true
		);

		task.app.mainFrame.update();

		// The dialog is disposed only after conversion has started and the frame has been updated.
		task.progressDialog.dispose();

		/** Lay out the editor pane again */
		task.app.layeredPane.getLayout().layoutContainer(task.app.layeredPane);

		/** Refresh the linked audio clip */			
		if (task.app.currentClip != null) {
			task.app.currentClip.startDrawing();
		}

		/** Check if the clip has finished loading */		
		Thread doCheckClipLoaded = new Thread(new PlaybackWatcher(task.app));
		doCheckClipLoaded.start();
	}
}
