package unnamed;

import java.io.File;

import javax.swing.SwingUtilities;

public final class ProjectSaver implements Runnable {
	private TrackEditorPanel2 app;
	public String sourcePath;
	public ProgressDialog options;

	public ProjectSaver(TrackEditorPanel2 parent) {
		app = parent;
		sourcePath = null;
		options = null;
	}

	@Override
	public final void run() {
		// Exports the project audio to sourcePath and reports progress through options;
		// AppSettings.lastSoundFontPath is passed as the sound font path.
		boolean success = app.project.exportAudio(sourcePath, true,
				false, false, 0, false, options, true, AppSettings.lastSoundFontPath);

		// replace the old file with the new one
		File f = new File(app.project.outputFile.getFormatName());
		// Both paths are read before the success check, so app.project.outputFile and
		// app.currentClip must be non-null even when the export fails.
		File g = new File(app.currentClip.getAudioSource().getFormatName());

		// On success, FileUpdateTask runs on the event thread with the clip's current file and the
		// new output file. On failure, only the output file is removed if it exists.
		if (success) {
			Runnable doUpdateIndex = new FileUpdateTask(app, g, f);
			if (!SwingUtilities.isEventDispatchThread()) {
				SwingUtilities.invokeLater(doUpdateIndex);
			}
			else {
				doUpdateIndex.run();
			}
		} else {
			// just delete the unsuccessful output file
			if (f.exists()) {
				f.delete();
			}
		}

	}

}
