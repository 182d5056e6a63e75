package unnamed;

/**
 * Runnable that tells the owner that playback has stopped
 */
final class ResetTask implements Runnable {
    private PlaybackTimerTask timerTask;
    
    /**
     * Initializes a ResetTask
     * 
     * @param timerTask the parent PlaybackTimerTask
     */
    ResetTask(PlaybackTimerTask timerTask) {
        this.timerTask = timerTask;
    }
    
    @Override
    public final void run() {
        // PlaybackTimerTask only runs this on the event dispatch thread.
        timerTask.owner.setPlaying(false);
    }
}
