/*
 * Declares the contract for an item that pairs an AudioSource with a File and a name. It covers
 * start, end, duration and slice timing in doubles, plus enabled, armed, soloed, disabled, hidden,
 * muted, faded and selected flags. Selection is set, dragged and cleared by int pairs, and
 * trimming takes a verify-only switch. File work covers saving a copy, switching files, opening
 * with extra arguments, closing and saving state through a WriteInterface. Drawing is started and
 * checked, and a preview BufferedImage is returned.
 */
package unnamed;

import com.evdelor.oreffect.WriteInterface;

import java.awt.image.BufferedImage;
import java.io.File;

public interface ProjectController {

    public String getName2();

    public void setName( String name );

    public AudioSource getAudioSource();

    public File getFile();

    public void setFile(File file);

    public double getStartTime();

    public void setStartTime(double startTime);

    public double getEndTime();

    public double getDuration();

    public void setDuration(double duration);

    public double getSliceStart();
    
    public void setSliceStart(double sliceStart, boolean keepInPlace );

    public double getSliceEnd();
    
    public double getSliceLength();

    public void setSliceLength(double sliceLength);

    public void setEnabled(boolean isEnabled);

    public boolean isArmed();

    public void setSoloed(boolean isSoloed);

    public boolean isSoloed();

    public void setDisabled(boolean isDisabled);

    public boolean isDisabled();

    public void setHidden(boolean isHidden);

    public boolean isMuted();

    public void setMuted(boolean isMuted);

    public boolean isHidden();

    public void setFaded(boolean isFaded);

    public boolean isFaded();

    public void setSelected(boolean isSelected);

    public boolean isSelected();

    public void setSelection( int x1, int x2 );

    public void dragSelection( int anchor, int x1, int x2 );

    public void clearSelection( int x1, int x2 );

    /**
     * Returns a boolean, as do the save, switch, open and close methods below, so callers can
     * check each for success.
     */
    public boolean trimOff( double startTime, double endTime, boolean verifyOnly );

    public boolean saveCopyAs(String path, String name);

    public boolean switchFile( File src, File dst );
    
    public boolean switchAudioFile( File src, File dst );

    public boolean isReady();

    public void startDrawing();
    
    public BufferedImage getPreviewImage();
    
    public boolean openFile( File src, Object[] args );
    
    public boolean close();

    public boolean saveState( WriteInterface wi, File src, File dst );

    public boolean isDrawing();

}
