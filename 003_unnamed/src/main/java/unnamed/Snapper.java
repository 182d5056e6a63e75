package unnamed;

import java.util.Vector;

/**
 * Snaps a pixel position of an editor to the nearest guide within a few pixels.
 */
public final class Snapper {

	/** Distance in pixels within which a position snaps. */
	private static final int TOLERANCE = 5;

	private Zoom zoom;

	private Vector guides;

	public Snapper(Zoom zoom) {
		this.zoom = zoom;
		guides = new Vector(0);
	}

	public final GuideOptions getOptions() {
		return GuideOptions.current;
	}

	public final void reset() {
		guides.removeAllElements();
	}

	public final void addGuide(Guide guide) {
		guides.add(guide);
	}

	/** Returns the time in seconds of the guide nearest to x, or -1 if none is within reach. */
	public final double findSegmentTime(int x) {
		double time = x / zoom.pixelsPerSecond;
		double best = -1.0;
		double bestDistance = TOLERANCE + 1;
		for (int i = 0; i < guides.size(); i++) {
			Guide guide = (Guide)guides.get(i);
			double t = guide.position;
			if (guide.repeating && guide.spacing > 0.0)
				t = guide.position + Math.round((time - guide.position) / guide.spacing) * guide.spacing;
			double distance = Math.abs(t * zoom.pixelsPerSecond - x);
			if (t >= 0.0 && distance <= TOLERANCE && distance < bestDistance) {
				best = t;
				bestDistance = distance;
			}
		}
		return best;
	}
}
