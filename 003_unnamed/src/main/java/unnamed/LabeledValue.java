/*
 * Plain holder pairing a long timestamp with a text label.
 */
package unnamed;

public final class LabeledValue
{
	public long timestamp = 0;
	public String label = "";
}
