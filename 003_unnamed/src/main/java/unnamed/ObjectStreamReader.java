package unnamed;

import com.evdelor.oreffect.ReadInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public final class ObjectStreamReader extends ObjectInputStream implements ReadInterface {
  public ObjectStreamReader(InputStream stream) throws IOException {
    super(stream);
  }

  @Override
  public final String readString() throws IOException, ClassNotFoundException {
    return (String) readObject();
  }
}
