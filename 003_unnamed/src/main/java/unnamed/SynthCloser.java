/*
 * Runnable that closes the shared SynthManager synthesizer when it is set and open, and otherwise
 * does nothing.
 */
package unnamed;

public final class SynthCloser implements Runnable {

    @Override
    public final void run() {
        if( SynthManager.synthesizer == null ) return;
        if( SynthManager.synthesizer.isOpen() ) SynthManager.synthesizer.close();
    }

}
