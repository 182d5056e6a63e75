package unnamed;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;

public interface AudioSource {

    public String getFormatName();

    public void setPlaying( boolean playing );

    public void setRecording( boolean recording );

    public void setPaused( boolean paused );

    public void setClosed( boolean closed );

    public boolean isOpen();

    public boolean isStarted();

    public boolean isStopped();

    public double getPosition();

    public void setPosition( double percentage );
    
    public double getLength2();

    public double getRate();

    public void setRate( double rate );

    public double getGain();

    public void setGainSmoothed( double dbLevel, boolean smoothed );

    public double getLevel();

    public void setLevel( double level );

    public void flush();

    public int readSamples( int[] hData, double start, double end, float lineWidth, float resolution );

    public AudioFormat getAudioFormat();

    public void close() throws IOException;

    public int getBufferSize();

    public int getChannels();

    public void setChannels( int channels );

    public int getSampleRate();

    public void setSampleRate( int sampleRate );
}
