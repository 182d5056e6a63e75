/*
 * Persists a single byte through the program's read and write interfaces, one byte each way. I/O
 * failure is reported by printing a message with the exception and returning false, not by
 * throwing. The class also holds shared AWT Cursor instances, each built once from a cursor type
 * code.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Cursor;
import java.io.IOException;

public final class CursorSerializer {
  public byte value;
  public static final Cursor defaultCursor = new Cursor(0);
  public static final Cursor moveCursor = new Cursor(13);
  public static final Cursor crosshairCursor = new Cursor(1);
  public static final Cursor handCursor = new Cursor(12);

  public CursorSerializer() {
    this.value = 0;
  }

  /**
   * Returns true once the byte is handed to the writer; value itself is not changed.
   */
  public final boolean writeValue(WriteInterface writer) {
    try {
      writer.writeByte(this.value);
      return true;
    } catch (IOException exception) {
      String s = new EncodedString(new long[]{2205422753396629054L, -5635161964862406286L, 1232679494010153367L, -1791993107466007634L, -8774174744042391987L, 5468367182716363757L}).toString() + exception;
      System.out.println(s);
      return false;
    }
  }

  /**
   * On failure value keeps whatever it held before, which is 0 for a fresh instance.
   */
  public final boolean readValue(ReadInterface reader) {
    try {
      this.value = reader.readByte();
      return true;
    } catch (IOException exception) {
      String s = new EncodedString(new long[]{-9140837029799347170L, -8782295377190608276L, -4124299167954188397L, -3284794708378582057L, -2595200875215150781L, 1019115607316671578L}).toString() + exception;
      System.out.println(s);
      return false;
    }
  }
}
