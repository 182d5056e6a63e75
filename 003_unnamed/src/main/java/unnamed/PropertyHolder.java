/*
 * Contract for objects that carry a settable name and an integer index.
 */
package unnamed;

public interface PropertyHolder {
	void setName(String name);

	String getName();

	void setIndex(int index);

	int getIndex();
}
