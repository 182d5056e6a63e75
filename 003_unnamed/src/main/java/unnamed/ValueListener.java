/*
 * Callback for a value in 0..1 from ValueDialog2 and its key actions, which always pass
 * is_finished as true.
 */
package unnamed;

public interface ValueListener
{
public void onValueChanged(float value, boolean is_finished);
}
