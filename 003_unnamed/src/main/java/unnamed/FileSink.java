/*
 * Target-file holder whose write method delegates to a WriteInterface, returning a boolean.
 */
package unnamed;

import com.evdelor.oreffect.WriteInterface;

import java.io.File;

public interface FileSink {
    void setFile(File f);
    boolean write(WriteInterface writer);
    File getFile();
}
