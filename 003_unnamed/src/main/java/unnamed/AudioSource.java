/*
 * Declares what an audio source offers its users: mute, solo, arm and hide flags, and start, end,
 * clip duration and slice timing in doubles. It also covers reading samples over a time range into
 * a caller's int array, the AudioFormat and buffer size, key and velocity values, flushing and
 * closing.
 */
package unnamed;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;

public interface AudioSource {

    public String getFormatName();

    public void setMuted( boolean muted );

    public void setSoloed( boolean soloed );

    public void setArmed( boolean armed );

    public void setHidden( boolean hidden );

    public boolean isHidden();

    public boolean isMuted();

    public boolean isSoloed();

    public double getStartTime();

    public void setStartTime( double startTime );
    
    public double getEndTime();

    public double getClipDuration();

    public void setClipDuration( double duration );

    public double getSliceStart();

    /**
     * Same signature as setSliceStart in ProjectController, with a keepInPlace flag alongside the
     * new slice start.
     */
    public void setSliceStart( double sliceStart, boolean keepInPlace );

    public double getSliceLength();

    public void setSliceLength( double sliceLength );

    public void flush();

    public int readSamples( int[] hData, double start, double end, float lineWidth, float resolution );

    public AudioFormat getAudioFormat();

    public void close() throws IOException;

    public int getBufferSize();

    public int getKey();

    public void setKey( int key );

    public int getVelocity();

    public void setVelocity( int velocity );
}
