package unnamed;

// A single offset value.
public final class Marker {

  // The offset value of the marker.
  long offset;

  public Marker( Score score) {
    // The offset starts at zero. The score argument is not stored.
    this.offset = 0L;
  }
}
