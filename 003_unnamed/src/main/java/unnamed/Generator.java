package unnamed;

// A DLS connection block: a source and a control scaled onto a destination.
final class Generator {

  // The source of the connection.
  int source;

  // The control of the connection.
  int control;

  // The destination of the connection.
  int destination;

  // The transform of the connection.
  int transform;

  // The scale of the connection, in 16.16 fixed point.
  int scale;
}
