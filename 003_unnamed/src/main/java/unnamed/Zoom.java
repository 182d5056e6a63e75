package unnamed;

// A single scale factor.
public final class Zoom {

  // Pixels per second of time shown.
  public double pixelsPerSecond = 30.0D;

  public final double getFactor() {
    // The factor is pixels per second, e.g. 30 draws one second as 30 pixels.
    return this.pixelsPerSecond;
  }
}
