/*
 * Renders the editor's MIDI sequence into an audio file and then opens that file. The sequence is
 * first tried with a SoundFont reader and then with a channel set built from the same path and
 * name. Whichever one reports itself valid renders into the same WavFile. Failed renders, an I/O
 * or MIDI parsing error, or neither source being valid each show a message. The progress dialog is
 * disposed before each return and at the end.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.sampled.AudioFormat;

/**
 * Task that renders the current MIDI sequence to an audio file
 */
final class MidiImportTask implements Runnable {
    /**
     * These fields stay null from the constructor; filePath and dialog are dereferenced in run
     * without checks, so the caller must assign them first.
     */
    public AudioFormat format;
    public String filePath;
    public ProgressDialog dialog;
    private MidiEditor parent;
    
    public MidiImportTask(MidiEditor parent) {
        this.parent = parent;
        dialog = null;
        filePath = null;
        format = null;
    }
    
    @Override
    public final void run() {
        // The output WavFile stays open across both render attempts, and try-with-resources closes
        // it before the dialog is disposed and openFile is called.
        try (final WavFile wabba = new WavFile(filePath, new EncodedString(new long[] {-4264212245806997674L, 
                2303486269538045622L}).toString(), true, format)) {
            // Read MIDI sequence
            final File inputMIDI = new File(parent.view.sequenceEditor.midiFile.getFormatName());
            // MidiSystem.getSequence throws InvalidMidiDataException for unreadable data, which
            // the catch below handles together with I/O errors.
            final Sequence mySeq = MidiSystem.getSequence(inputMIDI);
            // Check for SoundFont mode
            final String sffile;
            // This reader is closed at the end of its block, before the channel set on the same
            // path is opened.
            try (final SoundFontReader sfr = new SoundFontReader(AppSettings.lastSoundFontPath, new EncodedString(new long[] {344634417926743781L, 
                    7402013750263162380L}).toString(), false)) {
                // An invalid reader leaves sffile null, which skips this render and feeds the
                // check that follows both blocks.
                sffile = sfr.isValid()?sfr.getFormatName():null;
                if(sffile != null) {
                    // Render MIDI file (SoundFont)
                    final int retval = AudioTools.renderMidiWithChain(mySeq, wabba, format, sfr, dialog);
                    // A positive result shows a message naming the output file and then returns
                    // through the check below.
                    if(retval > 0) ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] {8436444026337972776L, 
                            -4113060678502287551L, -1945949936179994659L, 3542966049328669481L, -4803307719709737527L}).toString())
                            + new EncodedString(new long[] {-2239739321962806667L, -3791347583879604915L}).toString() +
                            wabba.getFormatName(), StringDecoder.decode(new EncodedString(new long[] {-5002558480543591244L, 
                            -3880288591393294318L}).toString()), 0);
                    if(retval == -2) ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] 
                            {-6044684194269045774L, 1617581623884736348L, -5556313910439171341L, 6897466419867737984L,
                            -5782091042133892659L, 526443119413082041L}).toString()),
                            StringDecoder.decode(new EncodedString(new long[] {-5002558480543591244L, 
                            -3880288591393294318L}).toString()), 0);
                    if(retval == -3) ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] 
                            {814822084844045382L, -7820309208553315263L, -1256717829585018242L,
                            -4760222306436742057L, 5737955814512070582L, -4351488311928599734L, 
                            -6989559131258671585L}).toString()),
                            StringDecoder.decode(new EncodedString(new long[] {-5002558480543591244L, 
                                    -3880288591393294318L}).toString()),
                            0);
                    // Only 0, -2 and -3 continue. Positive results and any other negative value
                    // close the dialog and return, the latter with no message. A 0 here still goes
                    // on to try the channel set.
                    if(retval != 0 && retval != -2 && retval != -3) {
                        dialog.dispose();
                        return;// Close and go away
                    }
                }
            }
            // Check for Channel Set mode
            final String chanfile;
            try (final ChannelSet chn = new ChannelSet(AppSettings.lastSoundFontPath, new EncodedString(
                    new long[] {344634417926743781L, 7402013750263162380L}).toString(), false)) {
                chanfile = chn.isValid()?chn.getFormatName():null;
                if(chanfile != null) {
                    // Render MIDI file (channel set)
                    final int retval = AudioTools.renderMidi(mySeq, wabba, format, chn, dialog);
                    if(retval > 0) ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] {8436444026337972776L, 
                            -4113060678502287551L, -1945949936179994659L, 3542966049328669481L, -4803307719709737527L}).toString()) +
                            new EncodedString(new long[] {-2239739321962806667L, -3791347583879604915L}).toString() + wabba.getFormatName(),
                                StringDecoder.decode(new EncodedString(new long[] {-5002558480543591244L, 
                                        -3880288591393294318L}).toString()),
                                0);
                    // Shows the same -2 and -3 messages as the SoundFont branch, through
                    // showMissing instead of inline calls.
                    showMissing(retval);
                    if(retval != 0 && retval != -2 && retval != -3) {
                        dialog.dispose();
                        return;// Close and go away
                    }
                }
            }
            // Neither SoundFont nor channels
            if(chanfile == null && sffile == null) {
                // Show a message
                final File mf = new File(AppSettings.lastSoundFontPath);
                // Reached only when neither source was valid; the message names the last part of
                // the stored path, taken with File.getName.
                ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] {8436444026337972776L, 
                        -4113060678502287551L, -1945949936179994659L, 3542966049328669481L, -4803307719709737527L}).toString()) +
                        new EncodedString(new long[] {-2239739321962806667L, -3791347583879604915L}).toString() + mf.getName(),
                                StringDecoder.decode(new EncodedString(new long[] {-5002558480543591244L, 
                                        -3880288591393294318L}).toString()),
                                0);
                dialog.dispose();
                return;// Close and go away
            }
        } catch (IOException | InvalidMidiDataException e) {
            final String msg = new EncodedString(new long[] {-2585358591116329161L, 5672750734428375296L, 1756427676930664902L,
                    4972512869838575553L, -6091090654564695230L, -1060620633087033935L}).toString() + e;
            // The error is printed and reported, and execution then falls through to dispose and
            // openFile like a normal finish.
            System.out.println(msg);
            ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] {8436444026337972776L, 
                    -4113060678502287551L, -1945949936179994659L, 3542966049328669481L, -4803307719709737527L}).toString()),
                    StringDecoder.decode(new EncodedString(new long[] {-5002558480543591244L, 
                            -3880288591393294318L}).toString()),
                    0);
        }
        dialog.dispose();// Close
        // Runs after a successful render and also after a caught exception.
        MidiEditor.openFile(new File(filePath));
    }

    /** Shows the message of the SoundFont branch for renderMidi's -2 (instruments missing) and -3 (notes that cannot be played). */
    static void showMissing(final int retval) {
        // Any other value shows nothing, so a caller can pass every result through this method.
        if(retval == -2) ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[]
                {-6044684194269045774L, 1617581623884736348L, -5556313910439171341L, 6897466419867737984L, -5782091042133892659L,
                526443119413082041L}).toString()),
                StringDecoder.decode(new EncodedString(new long[] {-5002558480543591244L, -3880288591393294318L}).toString()), 0);
        if(retval == -3) ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] {814822084844045382L,
                -7820309208553315263L, -1256717829585018242L, -4760222306436742057L, 5737955814512070582L, -4351488311928599734L,
                -6989559131258671585L}).toString()),
                StringDecoder.decode(new EncodedString(new long[] {-5002558480543591244L, -3880288591393294318L}).toString()), 0);
    }
}
