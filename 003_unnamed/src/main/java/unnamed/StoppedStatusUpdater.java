package unnamed;

/**
 * Runnable that PlaybackRunner uses on the Swing thread to reset the playback tab's status label
 * after notes finish.
 */
final class StoppedStatusUpdater implements Runnable {

    private PlaybackRunner task;


    StoppedStatusUpdater( PlaybackRunner task ) {
        this.task = task;
    }


    @Override
    public final void run() {
        this.task.owner.playbackTab.statusLabel.setText( StringDecoder.decode( new EncodedString( new long[]{ -6748445321844672812L, 7454922600929383006L } ).toString() ) );
    }
}
