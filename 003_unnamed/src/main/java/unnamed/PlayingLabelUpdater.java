/*
 * Runnable that PlaybackRunner uses on the Swing thread to set the main window's status label
 * before notes play.
 */
package unnamed;

final class PlayingLabelUpdater implements Runnable {

    private PlaybackRunner task;


    PlayingLabelUpdater( PlaybackRunner task ) {
        this.task = task;
    }


    @Override
    public final void run() {
        this.task.owner.mainWindow.statusLabel.setText( StringDecoder.decode( new EncodedString( new long[]{ -7925170315848347264L, 6947021383679376600L } ).toString() ) );
    }
}
