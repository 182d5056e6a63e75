package unnamed;

import java.io.File;

/**
 * Runnable which loads a file through the FileStore and marks it as modified
 */
final class FileOpenTask implements Runnable {
    private File file;
    
    /**
     * Initializes a FileOpenTask
     * 
     * @param file file to open
     */
    FileOpenTask(File file) {
        this.file = file;
    }

    @Override
    public final void run() {
        // The file goes through two conversion passes, with the stored entry marked dirty in
        // between. The two calls differ only in two boolean flags.
        FileStore.frame.startConversion(file, file, null, 0.0F, 0.0F, null,
                null, false, false, true, false);
        int fileIndex = FileStore.indexOf(file);
        // If the file is not in the FileStore after the first pass, marking is skipped but the
        // second pass still runs.
        if (fileIndex >= 0) FileStore.get(fileIndex).dirty = true;
        FileStore.frame.startConversion(file, file, null, 0.0F, 0.0F, null,
                null, true, true, true, false);
    }
}
