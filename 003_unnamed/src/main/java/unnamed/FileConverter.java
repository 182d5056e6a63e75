/*
 * Declares the operations of a file converter: a conversion from source to destination file with
 * formats, frame rate, quality, curves and switches, plus file replace, restore, close and output
 * queries.
 */
package unnamed;

import java.io.File;
import java.util.Vector;

public interface FileConverter {

    public void startConversion( File sourceFile, File destFile, Vector selectedFormats, float frameRate, float quality, EnvelopeCurve windowColor, EnvelopeCurve borderColor, boolean keyframe, boolean fade, boolean compress, boolean log );
    public void closeFile( File f );
    public boolean isInTimeline( String path );
    public File getOutputFile();
    public void replaceFile( File src, File dst );
    public void restoreFile( File src, File dst );
    public void replaceEffectFile( File src, File dst );
}
