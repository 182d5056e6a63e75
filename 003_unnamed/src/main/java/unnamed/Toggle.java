/*
 * A mutable on/off flag that starts enabled.
 */
package unnamed;

public final class Toggle {
    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
