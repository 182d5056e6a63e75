/*
 * Saves and restores one audio panel's state through the read and write stream interfaces. The
 * caller must assign settings and tracker before write or read. read must consume values in
 * exactly the order write emits them: selected flag, source-present marker, four doubles, three
 * flags, then the format name. If the stored name differs from the current source, read replaces
 * the track through the panel and the tracker, and dispose drops both references.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.File;
import java.io.IOException;

/**
 * Writes the state of the audio panel to or reads it from a persistent
 * data stream.
 */
public final class StateHandler implements Persistable {

  /**
   * Both fields are assigned from outside; the constructor never sets them, so write or read
   * before assignment fails on null.
   */
  AudioPanel    settings = null;
  EffectChain   tracker  = null;

  /**
   * The parent view is not kept.
   */
  public StateHandler(LoopView parent) {
  }

  /**
   * Write the state to an externally determined stream.
   */
  public final boolean write(WriteInterface iface) {
    try {
      AudioSource af = settings.source;
      iface.writeBoolean(settings.selected);
      // A false marker means there is no source, so nothing after it is written and read stops at
      // the same point.
      if (af == null) {
        iface.writeBoolean(false);
        return true;
      }
      iface.writeBoolean(true);
      iface.writeDouble(af.getStartTime());
      iface.writeDouble(af.getClipDuration());
      iface.writeDouble(af.getSliceStart());
      iface.writeDouble(af.getSliceLength());
      iface.writeBoolean(af.isHidden());
      iface.writeBoolean(af.isMuted());
      iface.writeBoolean(af.isSoloed());
      iface.writeString(af.getFormatName());
      return true;
    }
    catch (IOException e) {
      // I/O errors are printed and reported as false rather than rethrown.
      String message = new EncodedString(new long[]{2644542733749314865L, -7155635260676854746L, 3017194261293595761L, -6439114067525136425L, 2759771904915231149L, -1256400042227522012L}).toString() + e;
      System.out.println(message);
      return false;
    }
  }

  /**
   * Read the state from an externally determined stream.
   */
  public final boolean read(ReadInterface iface) {
    try {
      // The current source is taken before reading; when the marker is true it must not be null.
      AudioSource af = settings.source;
      settings.setSelected(iface.readBoolean());
      if (!iface.readBoolean())
        return true;
      af.setStartTime(iface.readDouble());
      af.setClipDuration(iface.readDouble());
      af.setSliceStart(iface.readDouble(), false);
      af.setSliceLength(iface.readDouble());
      boolean hidden = iface.readBoolean();
      // Each flag goes through the panel only when it differs from the source's current value.
      if (hidden != af.isHidden()) {
        settings.setHidden(hidden);
      }
      boolean muted = iface.readBoolean();
      if (muted != af.isMuted()) {
        settings.setMuted(muted);
      }
      boolean soloed = iface.readBoolean();
      if (soloed != af.isSoloed()) {
        settings.setSoloed(soloed);
      }
      String fileName = iface.readString();
      // An unchanged name means the restored source needs no reload.
      if (af.getFormatName().equals(fileName)) {
        return true;
      }
      // The old source leaves the panel and the tracker before the new file opens, so a failed
      // open returns false with the old track already gone.
      settings.dispose();
      tracker.removeTrack(af);
      FileNode fi = new FileNode(new File(fileName));
      if (settings.openRequest(fi)) {
        tracker.addTrack(settings.source);
        return true;
      }
      else {
        return false;
      }
    }
    catch (IOException | ClassNotFoundException e) {
      String message = new EncodedString(new long[]{3254981908202085271L, -1891033365627432339L, -1919680399508930980L, -3661305611541999450L, -1286379034918302695L, 8071429949185980575L}).toString() + e;
      System.out.println(message);
      return false;
    }
  }

  /**
   * Reset the persistence handler.
   */
  public final boolean dispose() {
    settings = null;
    tracker  = null;
    return true;
  }
}
