package unnamed;

// A single spacing value.
public final class Spacing {

  // The gap value.
  public double gap = 14.0D;
}
