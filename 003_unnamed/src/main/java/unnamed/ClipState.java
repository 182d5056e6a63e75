/*
 * Holds the saved settings of one clip on a timeline track and moves them to and from a stream
 * through WriteInterface and ReadInterface. write emits sixteen values in a fixed order, and read
 * consumes them in the same order, so the two methods must change together. After reading, read
 * picks a controller type by which file filter accepts the file and opens the file with it. It
 * then puts the controller's audio source on the project track, restores its selection and timing,
 * and stretches the track's envelopes to the track's new length. Finally it registers the file and
 * starts a repaint thread.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Component;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;

public final class ClipState implements Persistable {
	/**
	 * Index into panel.tracks and the project's channels; read uses it without a range check, so
	 * it must lie within the panel's track array.
	 */
	public int trackIndex;
  public File file;
  public double startTime;
  public double duration;
  public double sliceStart;
  public double sliceLength;
  public boolean muted;
  public boolean soloed;
  public boolean looped;
  public boolean reversed;
  public boolean locked;
  public boolean enabled;
  public float sampleRate;
  public int sampleBits;
  /**
   * Pixel range handed to the rebuilt controller's setSelection.
   */
  public int startX;
  public int endX;
  public MouseListener[] mouseListeners;
  public MouseMotionListener[] mouseMotionListeners;
  /**
   * Supplies the status reporter, project and track rows that read needs to rebuild the clip.
   */
  private TimelinePanel2 panel;
	
	public ClipState(TimelinePanel2 panel) {
		this.panel = panel;
	}

	/** Writes the state field by field */
	@Override
	public final boolean write(WriteInterface iface) {
		try {
      iface.writeInt(trackIndex);
			// file must be non-null here, and only its path string is stored, so a relative path
			// stays relative when read back.
			iface.writeString(file.getPath());
			iface.writeDouble(startTime);
			iface.writeDouble(duration);
			iface.writeDouble(sliceStart);
			iface.writeDouble(sliceLength);
			iface.writeBoolean(muted);
			iface.writeBoolean(soloed);
			iface.writeBoolean(looped);
			iface.writeBoolean(reversed);
			iface.writeBoolean(locked);
			iface.writeBoolean(enabled);
			iface.writeFloat(sampleRate);
			iface.writeInt(sampleBits);
			iface.writeInt(startX);
			iface.writeInt(endX);
			return true;
		} catch(IOException ex) {
			// A write failure prints a message with the exception and returns false; values
			// written before the failure stay in the stream.
			System.out.println(new EncodedString(
					new long[] { 
					    -5729522019679385412L, -8804467034086175331L, 909029958329944204L, 
					    2804724550291850649L, -840280944047339687L, -1308945245480253886L, 
					    4980369413578896795L, -5482440136349239210L }).toString() + ex);
			return false;
		}
  }

	/** Reads the state field by field and rebuilds the clip on its track */
	@Override
	public final boolean read(ReadInterface iface) {
		try {
			trackIndex = iface.readInt();
			// The File is rebuilt from the stored path string, in the order write produced it.
			file = new File(iface.readString());
      startTime = iface.readDouble();
			duration = iface.readDouble();
			sliceStart = iface.readDouble();
			sliceLength = iface.readDouble();
			muted = iface.readBoolean();
			soloed = iface.readBoolean();
			looped = iface.readBoolean();
			reversed = iface.readBoolean();
			locked = iface.readBoolean();
			enabled = iface.readBoolean();
			sampleRate = iface.readFloat();
			sampleBits = iface.readInt();
			startX = iface.readInt();
			endX = iface.readInt();

			// A missing file shows a message dialog and returns false, but every field above has
			// already been overwritten.
			if (! file.exists()) {
        ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] { -2038143649881936653L, -757386048095132168L, -459539490783599994L, -4658677858428806042L }).toString()), StringDecoder.decode(new EncodedString(new long[] { 5203338110036011118L, -5402381835478874008L }).toString()), 0);
        return false;
			}
      AudioFileFilter waveFilter = new AudioFileFilter();
      MidiFileFilter2 midiFilter = new MidiFileFilter2();
      MidiFileFilter midiV0Filter = new MidiFileFilter();
      TempMidiFilter midiV1Filter = new TempMidiFilter();
      ProjectFileFilter projectFilter = new ProjectFileFilter();
      EffectFileFilter effectFilter = new EffectFileFilter();
      ProjectController producer;
      File fileToExport;

      // The first filter that accepts the file wins. AudioFileFilter or MidiFileFilter2 leads to a
      // WaveformPanel, MidiFileFilter or TempMidiFilter to a MidiViewPanel, and ProjectFileFilter
      // or EffectFileFilter to a SoundFileEffect.
      if (waveFilter.accept(file) || midiFilter.accept(file)) {
        producer = new WaveformPanel(Settings.pageScale, new Toggle());
        fileToExport = this.file;
      } else if (midiV0Filter.accept(file) || midiV1Filter.accept(file)) {
        producer = new MidiViewPanel(Settings.pageScale);
        fileToExport = this.file;
      } else if (projectFilter.accept(file) || effectFilter.accept(file)) {
        // The effect controller gets the stored sample rate and bit depth; its outputFile, not the
        // source file, is what gets opened below.
        SoundFileEffect forTarget = new SoundFileEffect(panel.statusReporter,
            sampleRate, sampleBits, Settings.pageScale, new Toggle());
        producer = forTarget;
        forTarget.sourceFile = file;
        fileToExport = forTarget.outputFile;
      } else {
        // A file that no filter accepts ends read with false and no dialog.
        return false;
      }

      // The stored rate and bit depth go to openFile as boxed values in an Object array; on
      // failure a dialog is shown and read returns false.
      if (! producer.openFile(fileToExport, 
          new Object[] { Float.valueOf(sampleRate), Integer.valueOf(sampleBits) })) {
        ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] { 1372380998227081699L, 613514203392545200L, 547796495791464767L, 3857992168486555013L }).toString()), StringDecoder.decode(new EncodedString(new long[] { 5203338110036011118L, -5402381835478874008L }).toString()), 0);
        return false;
      }
      // The audio source is placed on the project channel before the controller joins the track
      // row.
      panel.project.setInput(producer.getAudioSource(), trackIndex);

      // reattach the stored listeners to the new controller
      for (int i = 0; i < mouseListeners.length; i++) {
        ((Component)producer).addMouseListener(mouseListeners[i]);
      }

      for (int i = 0; i < mouseMotionListeners.length; i++) {
        ((Component)producer).addMouseMotionListener(mouseMotionListeners[i]);
      }

      // Selection and timing are restored on the controller before it is added to the track.
      producer.setSelection(startX, endX);
      producer.setStartTime(startTime);
      producer.setDuration(duration);
      producer.setSliceStart(sliceStart, false);
      producer.setSliceLength(sliceLength);
      // addItem has to come first, so that getMaxValue in the following lines already includes the
      // new clip when the envelope end times are set.
      panel.tracks[trackIndex].addItem(producer);
      panel.tracks[trackIndex].yellowPane.envelope.setEndTime(panel.tracks[trackIndex].getMaxValue());
      panel.tracks[trackIndex].bluePane.envelope.setEndTime(panel.tracks[trackIndex].getMaxValue());
      // The red and green envelopes may be null and are skipped; the yellow and blue envelopes are
      // used without a check.
      if (panel.tracks[trackIndex].redPane.envelope != null) {
        panel.tracks[trackIndex].redPane.envelope.setEndTime(panel.tracks[trackIndex].getMaxValue());
      }
      if (panel.tracks[trackIndex].greenPane.envelope != null) {
        panel.tracks[trackIndex].greenPane.envelope.setEndTime(panel.tracks[trackIndex].getMaxValue());
      }
      // Each effect on the track's channel also has its attack and release envelope end times
      // stretched to the new track length.
      for (int i = 0; i < panel.project.getChannel(trackIndex).effects.size(); i++) {
        ((EffectChannel)panel.project.getChannel(trackIndex).effects.get(i))
            .getAttackEnvelope().setEndTime(panel.tracks[trackIndex].getMaxValue());
        ((EffectChannel)panel.project.getChannel(trackIndex).effects.get(i)).
            getReleaseEnvelope().setEndTime(panel.tracks[trackIndex].getMaxValue());
      }

      FileStore.frame.startConversion(
          new File(producer.getFile().getPath()),
          new File(producer.getAudioSource().getFormatName()),
          null, 0.0f, 0.0f, null, null,
          false, false, false, false);
      // The file is registered with its controller, then the project is marked unsaved.
      FileStore.register(file, producer);
      SynthManager.toggleTarget.setSaved(false);
      // The track row is laid out at once, so the new clip gets bounds before drawing starts.
      panel.tracks[trackIndex].getLayout().layoutContainer(panel.tracks[trackIndex]);
      producer.startDrawing();
      // A RepaintWatcher thread is started for the panel, and no reference to the thread is kept.
      Thread t = new Thread(new RepaintWatcher(panel));
      t.start();
      return true;
		} catch(IOException | ClassNotFoundException ex) {
			// I/O or class-loading failures print a message with the exception and return false,
			// which may leave a partly restored clip.
			System.out.println(new EncodedString( 
			    new long[] { 
			        4406478270155204500L, 5094368103224373356L, -2808761498323003521L,
			        2034217409721120938L, 2645356847063434826L, 1809991161541703974L,
			        52855642821824484L, 3044020139181807100L }).toString() + ex);
			return false;
		}
  }
	
	/** Always reports the state as valid */
	@Override
	public final boolean dispose() {
		return true;
	}
	
}
