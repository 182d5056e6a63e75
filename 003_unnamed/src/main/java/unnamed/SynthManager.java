/*
 * Keeps program-wide mutable state in static fields: the MIDI synthesizer, a player toggle, list,
 * panel and file-sink references, two dialog vectors and fixed colors. openSynthesizer fills
 * synthesizer and must run before other code uses it, and closeSynthesizer hands the closing to
 * SynthCloser on its own thread. initLists creates the dialog vectors, so it must run before
 * disposeDialogs.
 */
package unnamed;

import java.awt.Color;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Synthesizer;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public final class SynthManager {

    public static byte mode;
    public static ItemList leftList, rightList;
    public static Toggleable toggleTarget;
    public static FileSink fileSink;
    public static InfoPanel controller;
    public static Vector openDialogs;
    public static Vector pendingDialogs;

    public static Synthesizer synthesizer;
    public static Toggle player;

    public static final Color DARK_GREEN = new Color(100, 160, 100);
    public static final Color KHAKI = new Color(160, 160, 100);
    public static final Color MUTED_RED = new Color(160, 100, 100);

    public static final Color LIGHT_GREEN = new Color(100, 240, 100);
    public static final Color LIGHT_YELLOW = new Color(240, 240, 100);
    public static final Color LIGHT_RED = new Color(240, 100, 100);

    public static void openSynthesizer() {
        String message1;
        try {
            // If getSynthesizer throws, the field keeps its earlier value; if open throws, it
            // holds the unopened synthesizer.
            synthesizer = MidiSystem.getSynthesizer();
            synthesizer.open();
        }
        catch( MidiUnavailableException e ) {
            // The failure text is an EncodedString plus the exception's toString, printed to
            // standard output, followed by an ERROR_MESSAGE dialog through ViewportState.
            message1 = new EncodedString(new long[]{ -4099527954516621688L, -4129214257242384459L, -2459873585050014803L, 1561628028278714871L, 2704434728222564155L, 3537728416767873762L, 7115987722726318471L }).toString();
            message1 += e;
            System.out.println(message1);
            ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[]{ 214520430543085750L, -5940318947528628860L, -6054502906338373663L, -3610853547442195868L, 450879607121173380L, -7995289176289744815L }).toString()), StringDecoder.decode(new EncodedString(new long[]{ 260571706730546004L, 8448458803830922688L }).toString()), JOptionPane.ERROR_MESSAGE);
        }
    }

    public static void initLists() {
        // Calling this again replaces both vectors and drops any tracked dialogs without disposing
        // them.
        openDialogs = new Vector(0);
        pendingDialogs = new Vector(0);
    }

    // Closes the synthesizer on a separate thread and gives it a short time to finish.
    public static boolean closeSynthesizer() {
        Thread t;
        (t = new Thread(new SynthCloser())).start();
        try {
            TimeUnit.MILLISECONDS.sleep(250L);
        }
        catch( InterruptedException e ) {
        }
        return true;
    }

    // Stops the playback of every view of the main window.
    public static void stopPlayback() {
        if( toggleTarget != null ) toggleTarget.stopPlayback();
    }

    public static void disposeDialogs() {
        // Walking from the end means removing index j never shifts entries still to visit, and
        // each entry must be a JDialog for the cast.
        for( int j = openDialogs.size() - 1; j >= 0; --j ) {
            ((JDialog)openDialogs.get(j)).dispose();
            openDialogs.remove(j);
        }
    }

}
