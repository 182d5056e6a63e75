package unnamed;

/**
 * Takes a pan, -1 to 1.
 */
public interface ParameterState
{
    public void setLevel(float pan, boolean flag);
}
