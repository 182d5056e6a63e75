package unnamed;

/**
 * Which snap guides are in use: grid lines, the play cursor, the edges of the clip.
 */
public final class GuideOptions {

	/** The options of all editors. */
	public static final GuideOptions current = new GuideOptions();

	public boolean gridGuides;

	public boolean cursorGuide;

	public boolean clipEdges;

	public GuideOptions() {
		gridGuides = true;
		cursorGuide = true;
		clipEdges = true;
	}
}
