/*
 * Wraps one effect object together with the values kept for it: a name, an enabled flag, two
 * levels clamped to 0 through 1, two envelope curves, start and end times, a mode and an index.
 * The setters repair out-of-range input by clamping or resetting it and print a console message
 * instead of throwing. copyFrom, write and read handle the same envelopes and scalar fields, and
 * write and read follow one order so that a record written by one can be read by the other. The
 * effect object writes and reads its own state last.
 */
package unnamed;

import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffect.EffectPanelInterface;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

// An effect with its settings, envelopes and UI panel.
public final class EffectChannel implements ValueListener, LevelReceiver {

  // A name of the effect channel.
  private String name;

  // Whether the effect is enabled.
  private boolean enabled;

  // A level of the channel, kept between 0 and 1.
  private float volume;

  // A second level of the channel, kept between 0 and 1.
  private float pan;

  // The first envelope.
  private EnvelopeCurve attackEnvelope;

  // The second envelope.
  private EnvelopeCurve releaseEnvelope;

  // A start time of the effect.
  private double startTime;

  // An end time of the effect; -1 when not set.
  private double endTime;

  // Accepted values are 0, 1 and 2.
  private byte mode;

  // An index of the effect.
  private int index;

  // A panel for UI controls.
  private EffectPanelInterface panel;

  // The effect itself.
  private EffectInterface effect;

  // A settings structure.
  private EffectDescriptor settings;

  // Constructs a channel for the given effect and settings.
  public EffectChannel( EffectInterface effect, EffectDescriptor settings) {
    // The name is copied from the settings here; later setName calls change only this field.
    this.effect = effect;
    this.name = settings.name;
    this.enabled = false;
    // The cast assumes get returns an EnvelopePoint and that a new curve already holds a point at
    // index 0, since both levels of that point are set right after.
    this.attackEnvelope = new EnvelopeCurve();
    ((EnvelopePoint) this.attackEnvelope.get( 0)).startLevel = 1.0D;
    ((EnvelopePoint) this.attackEnvelope.get( 0)).endLevel = 1.0D;
    this.releaseEnvelope = new EnvelopeCurve();
    ((EnvelopePoint) this.releaseEnvelope.get( 0)).startLevel = 1.0D;
    ((EnvelopePoint) this.releaseEnvelope.get( 0)).endLevel = 1.0D;
    this.volume = 1.0F;
    this.pan = 1.0F;
    // A start time of -1 can come only from here or from read, because setStartTime clamps to zero
    // or more. setEndTime accepts -1 as a value of its own.
    this.startTime = -1.0D;
    this.endTime = -1.0D;
    this.mode = 0;
    this.settings = settings;
    this.index = 0;
  }

  public final String getName() {
    return this.name;
  }

  public final void setName( String name) {
    this.name = name;
  }

  public final boolean getEnabled() {
    return this.enabled;
  }

  public final void setEnabled( boolean enabled) {
    this.enabled = enabled;
  }

  public final void play() {
    this.effect.startPlay();
  }

  public final void stop() {
    this.effect.stopPlay();
  }

  public final EnvelopeCurve getAttackEnvelope() {
    return this.attackEnvelope;
  }

  public final EnvelopeCurve getReleaseEnvelope() {
    return this.releaseEnvelope;
  }

  @Override
  public final void onValueChanged( float value, boolean flag) {
    // The flag argument is not used. An out-of-range value prints a message and is then clamped,
    // so 1.3 stores 1.0 and -0.2 stores 0.0. A NaN fails both comparisons and passes through
    // Math.max and Math.min as NaN.
    if (value < 0.0F || value > 1.0F) {
      String message = new EncodedString( new long[] {
        -6504648236276798738L,
        -655905687502053534L,
        -3457726813204980201L,
        5653276784218762224L,
        -6194466478926469225L,
        -3694984121081649592L,
        -5516769346183637350L }).toString();
      System.out.println( message);
    }
    this.volume = Math.min( 1.0F, Math.max( 0.0F, value));
  }

  public final float getVolume() {
    return this.volume;
  }

  @Override
  public final void setLevel2( float value, boolean flag) {
    if (value < 0.0F || value > 1.0F) {
      String message = new EncodedString( new long[] {
        -4186997925838952565L,
        1892728362182091425L,
        -2634900630273360825L,
        9212216489943405363L,
        8644661805544810529L,
        1730704631569810182L,
        2054655467069943569L }).toString();
      System.out.println( message);
    }
    this.pan = Math.min( 1.0F, Math.max( 0.0F, value));
  }

  public final float getPan() {
    return this.pan;
  }

  public final double getStartTime() {
    return this.startTime;
  }

  public final void setStartTime( double startTime) {
    // A negative start prints a message and is stored as 0, so -2.5 becomes 0.0.
    if (startTime < 0.0D) {
      String message = new EncodedString( new long[] {
        -8651428690184793482L,
        620448864421245014L,
        -7717508959307329541L,
        5312167468935001938L,
        -1080261394266317261L,
        -3551385994070055762L,
        -2499229972340617659L,
        8897600048553224697L }).toString();
      System.out.println( message);
    }
    this.startTime = Math.max( 0.0D, startTime);
  }

  public final double getEndTime() {
    return this.endTime;
  }

  public final void setEndTime( double endTime) {
    // -1 is the only negative value stored as given. Any other negative, such as -0.5, prints a
    // message and is stored as 0.
    if (endTime == -1.0D) {
      this.endTime = endTime;
    } else {
      if (endTime < 0.0D) {
        String message = new EncodedString( new long[] {
          6583558229313944140L,
          -2111442014266377293L,
          4155102359907938482L,
          7305003491306561333L,
          6534801472316330087L,
          3447416334977840709L,
          7257080256828196735L }).toString();
        System.out.println( message);
      }
      this.endTime = Math.max( 0.0D, endTime);
    }
  }

  public final byte getMode() {
    return this.mode;
  }

  public final void setMode( byte mode) {
    // Any mode other than 0, 1 or 2 prints a message and is replaced with 0 before storing, so
    // setMode(5) leaves the mode at 0.
    if ((mode != 2) && (mode != 1) && (mode != 0)) {
      String message = new EncodedString( new long[] {
        2179703130691135758L,
        5892472947932114957L,
        2736087641651819849L,
        2082379649010835905L,
        -915526320282595227L,
        -244086891360961091L,
        -4232540356328846245L }).toString();
      System.out.println( message);
      mode = 0;
    }
    this.mode = mode;
  }

  public final EffectInterface getEffect() {
    return this.effect;
  }

  public final EffectPanelInterface getPanel() {
    return this.panel;
  }

  public final void setPanel( EffectPanelInterface panel) {
    this.panel = panel;
  }

  public final int getIndex() {
    return this.index;
  }

  public final void setIndex( int index) {
    this.index = index;
  }

  public final EffectDescriptor getSettings() {
    return this.settings;
  }

  public final void incrementIndexIfEqual( int value) {
    // The index changes only when it equals the argument. With an index of 3, a call with 3 makes
    // it 4, and a call with 2 does nothing.
    if (this.index == value) {
      this.index++;
    }
  }

  public final void decrementIndexIfEqual( int value) {
    if (this.index == value) {
      this.index--;
    }
  }

  /**
   * Copies both envelopes through the curve's own copyFrom, then every scalar field, then the
   * effect state through setEqual. The panel and the settings object stay those of this channel.
   */
  public final void copyFrom( EffectChannel other) {
    this.attackEnvelope.copyFrom( other.attackEnvelope);
    this.releaseEnvelope.copyFrom( other.releaseEnvelope);
    this.name = other.name;
    this.enabled = other.enabled;
    this.volume = other.volume;
    this.pan = other.pan;
    this.startTime = other.startTime;
    this.endTime = other.endTime;
    this.mode = other.mode;
    this.index = other.index;
    this.effect.setEqual( other.effect);
  }

  /**
   * Writes both envelopes first and returns false if either fails. It then writes the scalar
   * fields in the exact order read expects, followed by the effect object. An IOException prints a
   * message and returns false, which can leave a partly written record.
   */
  public final boolean write( WriteInterface out) {
    if (!this.attackEnvelope.write( out)) {
      return false;
    } else if (!this.releaseEnvelope.write( out)) {
      return false;
    } else {
      try {
        out.writeString( this.name);
        out.writeBoolean( this.enabled);
        out.writeFloat( this.volume);
        out.writeFloat( this.pan);
        out.writeDouble( this.startTime);
        out.writeDouble( this.endTime);
        out.writeByte( this.mode);
        out.writeInt( this.index);
        this.effect.writeObject( out);
        return true;
      } catch (IOException e) {
        String message = new EncodedString( new long[] {
          -808869144091388492L,
          5045990044912417890L,
          8898813523497728500L,
          1124483304370840342L,
          -716906058298974497L }).toString() + e;
        System.out.println( message);
        return false;
      }
    }
  }

  /**
   * Reads in the same order write used. Fields are assigned as they are read, so a failure partway
   * through returns false with the earlier fields already replaced. Values are not range-checked
   * here, so a stored mode or level outside its range is kept as is.
   */
  public final boolean read( ReadInterface in) {
    if (this.attackEnvelope.read( in)) {
      if (this.releaseEnvelope.read( in)) {
        try {
          this.name = in.readString();
          this.enabled = in.readBoolean();
          this.volume = in.readFloat();
          this.pan = in.readFloat();
          this.startTime = in.readDouble();
          this.endTime = in.readDouble();
          this.mode = in.readByte();
          this.index = in.readInt();
          this.effect.readObject( in);
        } catch (IOException e) {
          String message = new EncodedString( new long[] {
            -1490632572186999587L,
            -5838785292117182840L,
            1129966943789885538L,
            6445690530137380502L,
            -4928321249293075899L }).toString() + e;
          System.out.println( message);
          return false;
        } catch (ClassNotFoundException e) {
          String message = new EncodedString( new long[] {
            -1490632572186999587L,
            -5838785292117182840L,
            1129966943789885538L,
            6445690530137380502L,
            -4928321249293075899L }).toString() + e;
          System.out.println( message);
          return false;
        }

        // The panel, if one is attached, is refreshed only after every field has been read
        // successfully.
        if (this.panel != null) {
          this.panel.updateData();
        }

        return true;
      }
    }

    return false;
  }
}
