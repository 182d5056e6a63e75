package unnamed;

/**
 * Takes a volume in dB.
 */
public interface LevelSetter
{
    public void setGainDb(float gainDb, boolean flag);
}
