/*
 * Accepts directories, and names ending in ".tmp" whose extension before that suffix, lowercased,
 * matches the EncodedString value, so "take.abc.tmp" is judged on "abc".
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

//=========================================================================
/**
 * Filer which permits the selection of a temp MIDI file in a FileChooser.
 */
public final
class TempMidiFilter extends FileFilter
{
    @Override
    public final boolean
    accept(File f)
    {
        if (f.isDirectory())
        {
            return true;
        }

        String extension = null;
        String s         = f.getName();

        // This suffix check is case-sensitive, unlike the lowercased extension comparison below.
        if (!s.endsWith(".tmp"))
        {
            return false;
        }

        int    i         = s.lastIndexOf('.');

        if (i > 0 && i < s.length() - 1)
        {
            extension = s.substring(i+1).toLowerCase();
        }

        // i is never negative here because the name ends with ".tmp", so cutting at the last dot
        // leaves the part before the suffix: "take.abc.tmp" becomes "take.abc", and ".tmp" becomes
        // "".
        String newS      = s.substring(0, i);
        i                = newS.lastIndexOf('.');

        // If the stripped name has no usable inner dot, extension keeps the "tmp" set just above;
        // for example, "take.tmp" compares "tmp".
        if (i > 0 && i < newS.length()-1)
        {
            extension = newS.substring(i+1).toLowerCase();
        }

        if (extension != null)
        {
            return extension.equals(new EncodedString(new long[] {
                        4063676129529875066L, -6890688494157435099L
                    }).toString());
        }
        return false;
    }

    @Override
    public final String
    getDescription()
    {
        return new EncodedString(new long[] {
                    -886009193663705076L, 514815361899501820L,
                    -1322693634429065738L, -5600472547645372003L,
                    -7873219778649471677L
                }).toString();
    }
}
