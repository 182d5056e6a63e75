package unnamed;

import java.util.TimerTask;

/**
 * Update task for the countdown timer
 */
public final class CountdownTask extends TimerTask {
    private CountdownDialog dialog;

    /**
     * Initializes a CountdownTask for a CountdownDialog
     * 
     * @param dialog parent dialog
     */
    public CountdownTask(CountdownDialog dialog) {
    	super();
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Runs once per timer tick. The dialog closes as confirmed only when the count reaches
        // exactly zero; until then the label is updated.
        dialog.secondsLeft--;
        if (dialog.secondsLeft == 0) {
            dialog.confirmed = true;
            dialog.dispose();
            return;
        }
        dialog.countdownLabel.setText(Integer.toString(dialog.secondsLeft) + ' ' +
                StringDecoder.decode(new EncodedString(
                        new long[] {113759606398771270L, 7799305837618856186L}).toString()));
    }
}
