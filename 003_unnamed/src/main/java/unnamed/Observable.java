package unnamed;

import java.util.Vector;

public interface Observable
{

    public abstract void setActive(boolean flag);

    public abstract void addListener(Listener listener);

    public abstract Vector getListeners();

    public abstract void removeListener(Listener listener);

    public abstract boolean isActive();
}
