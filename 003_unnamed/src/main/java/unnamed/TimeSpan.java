package unnamed;

// A pair of time values.
public final class TimeSpan {

  // The time point of the beginning.
  long startTick;

  // The time point of the end.
  long endTick;

  // Constructs a time span between zero and zero ticks.
  public TimeSpan( Segment segment) {
    // Both ticks start at zero. The segment argument is not stored.
    this.startTick = 0L;
    this.endTick = 0L;
  }
}
