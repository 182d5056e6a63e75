package unnamed;

import com.evdelor.oreffect.ReadInterface;

/**
 * Reads a session file while the progress dialog is shown, then closes the dialog
 */
final class ReadProject implements Runnable {
	private MainFrame frame;
	boolean success;
	ReadInterface input;
	ProgressDialog dialog;

	ReadProject(MainFrame frame, byte unused) {
		this.frame = frame;
	}

	@Override
	public final void run() {
		success = MainFrame.readProject(frame, input, dialog);
		dialog.dispose();
	}
}
