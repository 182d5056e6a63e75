/*
 * Declares one save action given a command and an initial file.
 */
package unnamed;

import java.io.File;

public interface FileExporter {
    void save(String command, File initialSelection);
}
