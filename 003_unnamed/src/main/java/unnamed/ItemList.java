/*
 * Indexed item collection: its size, selection by index, and retrieval by index.
 */
package unnamed;

public interface ItemList {
    int size();
    void select(int index);
    Object get(int index);
}
