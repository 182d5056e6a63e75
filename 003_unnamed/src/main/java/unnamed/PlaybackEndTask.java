package unnamed;

/**
 * Resets the play and stop buttons of the sample browser when a preview ends.
 */
final class PlaybackEndTask implements Runnable {
   private AudioPlayerPanel panel;

   PlaybackEndTask(AudioPlayerPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void run() {
      panel.playButton.setEnabled(true);
      panel.stopButton.setEnabled(false);
   }
}
