package unnamed;

/**
 * A snap target at a time, or a grid of targets every spacing seconds when repeating.
 */
public final class Guide {

	/** Pixels per second of the view that snaps last. */
	public static double scale = 30.0;

	/** Time in seconds. */
	public double position;

	public boolean repeating;

	/** Seconds between the targets of a repeating guide. */
	public double spacing;

	public Guide() {
		position = 0.0;
		repeating = false;
		spacing = 0.0;
	}
}
