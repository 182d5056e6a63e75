package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

//=========================================================================
/**
 * Filter which permits the selection of files of one extension (or of their
 * temporary copies, with ".tmp" added) in a FileChooser.
 */
abstract class ExtensionFileFilter extends FileFilter
{
    private final String extension;
    private final boolean temporary;
    private final String description;

    ExtensionFileFilter(String extension, boolean temporary, String description)
    {
        this.extension = extension;
        this.temporary = temporary;
        this.description = description;
    }

    @Override
    public final boolean accept(File f)
    {
        if (f.isDirectory())
        {
            return true;
        }
        String s = f.getName().toLowerCase();
        String tmp = new EncodedString(new long[]{-6653895123834646175L, 1892486995255316945L}).toString();
        if (temporary)
        {
            if (!s.endsWith(tmp))
            {
                return false;
            }
            s = s.substring(0, s.length() - tmp.length());
        }
        int i = s.lastIndexOf('.');
        return i > 0 && i < s.length() - 1 && s.substring(i + 1).equals(extension);
    }

    @Override
    public final String getDescription()
    {
        return description;
    }
}
