package unnamed;

import java.io.File;
import java.util.Vector;

public interface FileConverter {

    public void startConversion( File sourceFile, File destFile, Vector selectedFormats, float frameRate, float quality, EnvelopeCurve windowColor, EnvelopeCurve borderColor, boolean keyframe, boolean fade, boolean compress, boolean log );
    public void setSourceFile( File f );
    public boolean isValidName( String name );
    public File getOutputFile();
    public void copyFile( File src, File dst );
    public void moveFile( File src, File dst );
    public void renameFile( File src, File dst );
}
