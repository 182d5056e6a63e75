/*
 * Java object stream that also serves as the program's WriteInterface. It writes strings with
 * writeObject, so a reader must use readObject to get them back.
 */
package unnamed;

import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public final class StringObjectOutputStream extends ObjectOutputStream implements WriteInterface {
  public StringObjectOutputStream() throws IOException { }

  public StringObjectOutputStream(OutputStream stream) throws IOException {
    super(stream);
  }

  @Override
  public final void writeString(String data) {
    try {
      writeObject(data);
    } catch (Throwable exception) { throw sneakyThrow(exception); }
  }

  //rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Type erasure makes this cast unchecked, so a checked IOException from writeObject leaves
    // writeString without being declared.
    throw (T) thrown;
  }
}
