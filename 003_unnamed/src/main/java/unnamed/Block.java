package unnamed;

// A block of a score.
public final class Block {

  // The position of the block.
  Rect position;

  // A marker in the block.
  Marker cursor;

  // The owner of the block.
  GeneratorList owner;

  // The sample settings of the block, if it has its own.
  Segment bounds;

  // Constructs a default block.
  public Block( Score score) {
    // Position and cursor start null. Owner and bounds are never set here.
    this.position = null;
    this.cursor = null;
  }
}
