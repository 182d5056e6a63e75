/*
 * Holds one program-wide static switch that starts out false.
 */
package unnamed;

public final class GlobalFlags {
    public static boolean enabled;

    static {
        enabled = false;
    }
}
