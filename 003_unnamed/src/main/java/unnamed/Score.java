package unnamed;

import java.util.Vector;

// A titled container of blocks.
public final class Score {

  // The title of the score.
  public String title;

  // The range of the score.
  public Span range;

  // The blocks of the score.
  Vector blocks;

  // Additional data attached to the score.
  GeneratorList meta;

  // Constructs a default score.
  public Score() {
    this.title = "";
    this.range = null;
    // Blocks start empty, so getBlock reports and returns null for every index until blocks are
    // added.
    this.blocks = new Vector( 0);
    this.meta = null;
  }

  public final Block getBlock( int index) {
    if (index >= 0 && index < this.blocks.size()) {
      return (Block) this.blocks.get( index);
    }
    // An out-of-range index, including a negative one, prints a message and returns null instead
    // of throwing.
    String message = new EncodedString( new long[] {
      -7176701206091832200L,
      6525319703422648254L,
      -3428543102084020566L,
      -8943362251927263775L,
      5130369446253392688L,
      3501163246082685159L,
      -1260390547542287600L,
      -1692207988504470316L }).toString();
    System.out.println( message);
    return null;
  }
}
