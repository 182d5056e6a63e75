/*
 * Single-method contract for objects that can report a text description.
 */
package unnamed;

public interface Describable {
	String getDescription();
}
