package unnamed;

import javax.sound.sampled.AudioFormat;

// An audio recording with its format and time values.
public class AudioClip {

  // The start value.
  protected long start;

  // The end value.
  protected long end;

  // The length value.
  protected long length;

  // The bounds of the clip.
  protected Segment bounds;

  // The audio format of the clip.
  protected AudioFormat format;

  // The name of the clip.
  protected String name = "";

  public final long getStart() {
    return this.start;
  }

  public final void setStart( long start) {
    // The setters do not check start, end and length against each other or against bounds.
    this.start = start;
  }

  public final void setEnd( long end) {
    this.end = end;
  }

  public final void setLength( long length) {
    this.length = length;
  }

  public final void setBounds( Segment bounds) {
    this.bounds = bounds;
  }

  public AudioFormat getAudioFormat() {
    return this.format;
  }

  public final void setFormat( AudioFormat format) {
    this.format = format;
  }

  public String getFormatName() {
    // Returns the clip's name field. Nothing here derives it from the format, and it defaults to
    // the empty string.
    return this.name;
  }

  public void setName( String name) {
    this.name = name;
  }
}
