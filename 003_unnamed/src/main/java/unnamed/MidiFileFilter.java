/*
 * Accepts directories, so the chooser can still be browsed, and files whose extension after the
 * last dot, lowercased, equals the string built by EncodedString. The description shown to the
 * user also comes from EncodedString.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

//=========================================================================
/**
 * Filer which permits the selection of a MIDI file in a FileChooser.
 */
public
class MidiFileFilter
extends FileFilter
{
    public MidiFileFilter()
    {
    }

    @Override
    public boolean
    accept(File f)
    {
        if (f.isDirectory())
        {
            return true;
        }

        String extension = null;
        String s         = f.getName();
        int    i         = s.lastIndexOf('.');

        // A dot at index 0 or as the last character gives no extension, so names like ".hidden" or
        // "song." are rejected.
        if (i > 0 && i < s.length()-1)
        {
            extension = s.substring(i+1).toLowerCase();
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
    public String
    getDescription()
    {
        return new EncodedString(new long[] {
                   4214742205787363609L, 4653553703715525298L,
                   -9214567795611854949L, -4992588585928214755L
               }).toString();
    }
}
