package unnamed;

// Four integer bounds.
public final class Rect {

  // The left side of the rect.
  int left;

  // The top of the rect.
  int top;

  // The right side of the rect.
  int right;

  // The bottom of the rect.
  int bottom;

  // Constructs a rectangle with four zeros.
  public Rect( Score score) {
    // All four bounds start at zero. The score argument is not stored.
    this.left = 0;
    this.top = 0;
    this.right = 0;
    this.bottom = 0;
  }
}
