package unnamed;

// A single scale factor.
public final class Zoom {

  // The scale factor.
  public double factor = 30.0D;

  public final double getFactor() {
    return this.factor;
  }
}
