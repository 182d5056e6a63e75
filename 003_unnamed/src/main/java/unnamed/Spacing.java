package unnamed;

// A single spacing value.
public final class Spacing {

  // Pixels per note row.
  public double pixelsPerNote = 14.0D;
}
