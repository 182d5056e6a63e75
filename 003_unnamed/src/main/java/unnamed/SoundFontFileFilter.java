/*
 * Swing file-chooser filter that always accepts directories so the user can browse into them. It
 * accepts a file only when its lowercased extension equals a fixed string built by EncodedString,
 * and getDescription returns another such string.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class SoundFontFileFilter extends FileFilter {

    @Override
    public final boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        } else {
            String extension = null;
            String name;
            int dotIndex;
            // 46 is the '.' character. A dot at index 0 or at the end gives no extension, so
            // ".hidden" and "song." are rejected, while "song.ABC" yields "abc".
            if ((dotIndex = (name = file.getName()).lastIndexOf(46)) > 0 && dotIndex < name.length() - 1) {
                extension = name.substring(dotIndex + 1).toLowerCase();
            }

            if (extension != null) {
                return extension.equals((new EncodedString(new long[]{8188680824054666213L,
                                -1582321037667071968L}))
                        .toString());
            } else {
                return false;
            }
        }
    }

    @Override
    public final String getDescription() {
        return (new EncodedString(new long[]{-6502451790130843889L, 9088046599040758931L,
                        -4870936165140085755L, -1295233567391561167L}))
                .toString();
    }
}
