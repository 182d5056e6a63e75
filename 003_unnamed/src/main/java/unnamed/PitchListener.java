/*
 * Receives each new pitch factor, from 0.5 to 2, sent by the pitch dialog's handlers.
 */
package unnamed;

public interface PitchListener {
    public void applyPitch(float rate);
}
