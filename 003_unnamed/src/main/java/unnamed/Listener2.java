package unnamed;

/**
 * Callback of a background effect process: item row of list list changed (processed, or restored by undo).
 */
public interface Listener2 {

	public void update(int list, int row, boolean flag);
}
