package unnamed;

import javax.sound.midi.MidiChannel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Plays a note sequence on MIDI channel index 1. preview picks the playback tab, otherwise the
 * main tab. The tab's playing flag and status label are set for the run.
 */
public final class PlaybackRunner implements Runnable {

    private boolean preview;   //true to play on the playback tab, false to play on the main tab
    final TabHost owner;


    public PlaybackRunner( TabHost owner, boolean preview ) {
        this.owner = owner;
        this.preview = preview;
    }


    @Override
    public final void run() {

        if ( this.preview ) {  //preview (playback tab)
            // Set before the check below, so that check passes unless another thread clears the
            // flag first.
            this.owner.playbackTab.playing = true;

            //create the label updater
            Runnable statusUpdater = new PlayingStatusUpdater( this );

            if ( SwingUtilities.isEventDispatchThread() ) statusUpdater.run();   //we're in the Swing thread; run the updater directly
            else SwingUtilities.invokeLater( statusUpdater );    //we're in another thread; call it via invokeLater()

            PlaybackTab t = this.owner.playbackTab;

            //play the notes
            try {
                if ( t.playing ) {
                    MidiChannel[] c = SynthManager.synthesizer.getChannels();

                    // Index 1 is used, so at least two channels are needed.
                    if ( c.length <= 1 ) ViewportState.showMessage( t, StringDecoder.decode( new EncodedString( new long[]{ 5733467943864150444L, -3939756293609163656L, 3772581346002654558L, 2195588762886731586L, 8729383038802699110L, 2231891536276462117L } ).toString() ), StringDecoder.decode( new EncodedString( new long[]{ 3916156572715260266L, -117013211047237468L } ).toString() ), JOptionPane.ERROR_MESSAGE );   //display an error message if the channels are not available
                    else if ( c[1] != null ) {
                        c[1].programChange( Settings3.programs[Settings3.leftIndex] );
                        // For example, octave 2 and offset 3 give 9 + 48 + 24 + 3 = 84.
                        int cx = 9 + 48 + ( Settings3.octaves[Settings3.leftIndex] * 12 ) + Settings3.leftOffset;   //starting note
                        int noteCount = 0, intervalCount = Settings3.leftStep;

                        // Plays leftNotes.length + 1 notes; a length of 7 gives 8 notes.
                        while ( noteCount < Settings3.leftNotes.length + 1 ) {
                            c[1].noteOn( cx, 250 );
                            // noteSeconds is turned into milliseconds and truncated; 0.5 gives 500
                            // ms.
                            Thread.sleep( ( int ) ( ( Settings3.noteSeconds * 1000 ) ));
                            c[1].noteOff( cx );

                            // The flag is only checked after a note ends, so a stop takes effect
                            // up to one note length late.
                            if ( !t.playing ) { break; }  //stop if playback was switched off during the note

                            // Steps add up from note to note. The step index starts at leftStep
                            // and wraps to 0 at the end of the interval row.
                            cx += Settings3.leftIntervals[Settings3.leftIntervalIndex][intervalCount];
                            ++intervalCount;

                            if ( intervalCount >= Settings3.leftIntervals[Settings3.leftIntervalIndex].length ) { intervalCount = 0; }

                            ++noteCount;
                        }
                    }
                    else ViewportState.showMessage( t, StringDecoder.decode( new EncodedString( new long[]{ 5733467943864150444L, -3939756293609163656L, 3772581346002654558L, 2195588762886731586L, 8729383038802699110L, 2231891536276462117L } ).toString() ), StringDecoder.decode( new EncodedString( new long[]{ 3916156572715260266L, -117013211047237468L } ).toString() ), JOptionPane.ERROR_MESSAGE );   //display an error message if the channels are not available
                }
            }
            catch ( InterruptedException ex ) { ViewportState.showMessage( t, StringDecoder.decode( new EncodedString( new long[]{ 5733467943864150444L, -3939756293609163656L, 3772581346002654558L, 2195588762886731586L, 8729383038802699110L, 2231891536276462117L } ).toString() ), StringDecoder.decode( new EncodedString( new long[]{ 3916156572715260266L, -117013211047237468L } ).toString() ), JOptionPane.ERROR_MESSAGE ); }

            // Runs after normal completion, an early stop, an error message or an interrupt alike.
            Runnable resetter = new StoppedStatusUpdater( this );

            if ( SwingUtilities.isEventDispatchThread() ) resetter.run();   //we're in the Swing thread; run the updater directly
            else SwingUtilities.invokeLater( resetter );    //we're in another thread; call it via invokeLater()

            // Cleared only after the label update has been run or queued.
            this.owner.playbackTab.playing = false;
        }
        else {  //playback (main tab)
            this.owner.mainWindow.playing = true;

            //create the label updater
            Runnable playingLabelUpdater = new PlayingLabelUpdater( this );

            if ( SwingUtilities.isEventDispatchThread() ) playingLabelUpdater.run();   //we're in the Swing thread; run the updater directly
            else SwingUtilities.invokeLater( playingLabelUpdater );    //we're in another thread; call it via invokeLater()

            PlaybackTab c = this.owner.mainWindow;

            //play the notes
            try {
                if ( c.playing ) {
                    MidiChannel[] ch = SynthManager.synthesizer.getChannels();

                    if ( ch.length <= 1 ) ViewportState.showMessage( c, StringDecoder.decode( new EncodedString( new long[]{ 5733467943864150444L, -3939756293609163656L, 3772581346002654558L, 2195588762886731586L, 8729383038802699110L, 2231891536276462117L } ).toString() ), StringDecoder.decode( new EncodedString( new long[]{ 3916156572715260266L, -117013211047237468L } ).toString() ), JOptionPane.ERROR_MESSAGE );   //display an error message if the channels are not available
                    else if ( ch[1] == null ) ViewportState.showMessage( c, StringDecoder.decode( new EncodedString( new long[]{ 5733467943864150444L, -3939756293609163656L, 3772581346002654558L, 2195588762886731586L, 8729383038802699110L, 2231891536276462117L } ).toString() ), StringDecoder.decode( new EncodedString( new long[]{ 3916156572715260266L, -117013211047237468L } ).toString() ), JOptionPane.ERROR_MESSAGE );   //display an error message if the channels are not available
                    else {
                        ch[1].programChange( Settings3.programs[Settings3.rightIndex] );
                        int noteCount = 0;
                        // Same starting note formula as the preview branch, using the right side
                        // settings.
                        int cx = 9 + 48 + ( Settings3.octaves[Settings3.rightIndex] * 12 ) + Settings3.rightOffset;   //starting note

                        //play the original note
                        ch[1].noteOn( cx, 250 );
                        Thread.sleep( ( int ) ( ( Settings3.noteSeconds * 1000 ) ));
                        ch[1].noteOff( cx );

                        // Checked once after the root note; if playback was stopped during it, no
                        // intervals play.
                        if ( c.playing ) {  //if it wasn't stopped during our note

                            //play each interval
                            while ( noteCount < Settings3.rightNotes.length - 1 ) {
                                // Intervals are offsets from the root and do not add up.
                                // rightNotes.length - 1 of them play, so a length of 4 gives the
                                // root plus three notes.
                                int note = cx + Settings3.rightIntervals[Settings3.rightIntervalIndex][noteCount];

                                ch[1].noteOn( note, 250 );
                                Thread.sleep( ( int ) ( ( Settings3.noteSeconds * 1000 ) ));
                                ch[1].noteOff( note );

                                if ( !c.playing ) break;

                                ++noteCount;
                            }
                        }
                    }
                }
            }
            catch ( InterruptedException ex ) { ViewportState.showMessage( c, StringDecoder.decode( new EncodedString( new long[]{ 5733467943864150444L, -3939756293609163656L, 3772581346002654558L, 2195588762886731586L, 8729383038802699110L, 2231891536276462117L } ).toString() ), StringDecoder.decode( new EncodedString( new long[]{ 3916156572715260266L, -117013211047237468L } ).toString() ), JOptionPane.ERROR_MESSAGE ); }

            Runnable stoppedLabelUpdater = new StoppedLabelUpdater( this );

            if ( SwingUtilities.isEventDispatchThread() ) stoppedLabelUpdater.run();   //we're in the Swing thread; run the updater directly
            else SwingUtilities.invokeLater( stoppedLabelUpdater );    //we're in another thread; call it via invokeLater()

            // Cleared whether the sequence finished, stopped early or failed.
            this.owner.mainWindow.playing = false;
        }
    }
}
