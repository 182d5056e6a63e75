package unnamed;

public final class PointF {
    /** PointF is a point with float precision
     * 
     */

    public float x, y;
    /**
     * Constructs a point using floats
     */
    public PointF(AudioFileReader outer, float x, float y) {
    	this.x = x;
    	this.y = y;
    }
}
