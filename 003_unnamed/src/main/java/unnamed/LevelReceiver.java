/*
 * Callback that receives a level as a float, optionally recorded in history.
 */
package unnamed;

public interface LevelReceiver
{

    public abstract void setLevel2(float level, boolean addToHistory);
}
