package unnamed;

/**
 * Runnable that PlaybackRunner uses on the Swing thread to reset the main window's status label
 * after notes finish.
 */
final class StoppedLabelUpdater implements Runnable {

    private PlaybackRunner task;


    StoppedLabelUpdater( PlaybackRunner task ) {
        this.task = task;
    }


    @Override
    public final void run() {
        this.task.owner.mainWindow.statusLabel.setText( StringDecoder.decode( new EncodedString( new long[]{ -6748445321844672812L, 7454922600929383006L } ).toString() ) );
    }
}
