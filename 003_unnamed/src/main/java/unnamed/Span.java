package unnamed;

// A pair of time points.
public final class Span {

  // The start of the range.
  public long start;

  // The end of the range.
  public long end;

  // Constructs a range from zero to zero.
  public Span( Score score) {
    // Both ends start at zero. The score argument is not stored.
    this.start = 0L;
    this.end = 0L;
  }
}
