package unnamed;

// Two integer coordinates, a duration and a time span.
public final class Segment {

  // A coordinate of the segment.
  int rows;

  // A coordinate of the segment.
  int columns;

  // The duration of the segment.
  long duration;

  // The time span of the segment.
  TimeSpan span;
}
