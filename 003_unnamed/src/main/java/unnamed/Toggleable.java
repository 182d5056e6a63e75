package unnamed;

/**
 * The target that SynthManager.stopPlayback forwards to.
 */
public interface Toggleable {
    void setSaved(boolean saved);

    void stopPlayback();
}
