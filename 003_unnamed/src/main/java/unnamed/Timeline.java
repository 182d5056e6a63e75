/*
 * Returns a stored long by index. When no array is set or the index is outside it, it prints a
 * console message and returns 0 instead.
 */
package unnamed;

// An indexed list of time values.
public final class Timeline {

  // The values of the timeline.
  long[] values = null;

  public final long getValue( int index) {
    // Because 0 also comes back for a missing array or a bad index, the result alone cannot tell
    // those cases from a stored zero. With three values, an index of 3 or -1 gives 0.
    if (this.values == null) {
      String message = new EncodedString( new long[] {
        -8704194883825641872L,
        -8517669346367551641L,
        -5143301795855396962L,
        4595916553066248753L,
        6600420323984175086L,
        -6225927900670216689L,
        6439280780525335817L,
        2189286908715905910L }).toString();
      System.out.println( message);
      return 0L;
    } else if (index >= 0 && index < this.values.length) {
      return this.values[index];
    } else {
      String message = new EncodedString( new long[] {
        -4944716231505364982L,
        6303695725344263406L,
        -6835765407681584314L,
        848920627952403776L,
        8288446567373295553L,
        -9084377978410895858L,
        -7189685558879404415L }).toString();
      System.out.println( message);
      return 0L;
    }
  }
}
