/*
 * Lets the user browse a library tree and audition its entries through a javax.sound
 * SourceDataLine. Pressing play picks one source for the selected node: a SampleVoice rendered by
 * a ChannelSet, a Mixer2 of AudioTracks rendered by a SoundFontReader, or an AudioFileReader on a
 * plain file. It then opens a line in the matching format and starts a thread on run(). run()
 * fills four SampleBuffers, converts their integer samples to PCM bytes and keeps refilling the
 * first buffer until the source ends, a read fails or playing is cleared. The hidden combo box
 * supplies the render value as 127 minus its index, and valueChanged rebuilds its labels when the
 * tree selection changes.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Acts as the listener for the play, stop and refresh buttons and for tree selection, and as the
 * Runnable of the playback thread. The playback fields below are written on the event thread and
 * read by that thread.
 */
public final class AudioPlayerPanel extends JPanel implements ActionListener, Runnable, TreeSelectionListener {
   protected FileTreeModel library;
   protected FileTree fileTree;
   private JPanel treePanel;
   private JScrollPane treeScroll;
   protected int pendingIndex;
   protected TreePath selectedPath;
   /**
    * refreshTree replaces this with a new repeating 700 ms timer; the constructor creates one but
    * does not start it.
    */
   protected Timer refreshTimer;
   protected int queuedCount;
   JButton playButton;
   JButton stopButton;
   private JButton refreshButton;
   /**
    * Holds an integer from 1 to 200, starting at 60. It is the only value written by writeSettings
    * and read back by readSettings, and the constructor hides it.
    */
   public JSpinner valueSpinner;
   /**
    * Hidden and disabled at construction; actionPerformed turns its selected index k into the
    * render value 127 - k.
    */
   private JComboBox durationBox;
   /**
    * A play press clears all three of fileStream, decoder and playlist and then sets at most one
    * of them. run() checks them in this order to pick where samples come from.
    */
   private AudioFileReader fileStream;
   private SampleVoice decoder;
   private Mixer2 playlist;
   private SourceDataLine audioLine;
   /**
    * Four buffers, created on the first play press. run() pre-fills all four, then reuses only the
    * first for every later read.
    */
   private SampleBuffer[] channelBuffers;
   /**
    * Output of the sample conversion, one buffer of samples times bytes per sample. It is kept
    * across runs and reallocated by run() when that size changes.
    */
   private byte[] pcmBuffer;
   /**
    * Set true just before the playback thread starts. run() clears it when the source finishes,
    * and fadeOut clears it for file playback, which ends the refill loop.
    */
   private boolean playing;

   /**
    * Builds the controls and leaves every playback source null. The stop button starts disabled
    * and the duration box and spinner hidden, so only play and refresh are usable at first.
    */
   public AudioPlayerPanel() {
      setLayout(new PanelLayout(this));

      JLabel maxLabel;
      (maxLabel = new JLabel(
            StringDecoder.decode(new EncodedString(new long[]{-1285891669835884280L, 7476387091283445428L, 5013509819412393505L}).toString())
                  + new EncodedString(new long[]{6091332263072664494L, -3822025063003075960L}).toString()
      )).setVisible(false);
      add(maxLabel);

      // Initial value 60, range 1 to 200, step 1.
      SpinnerNumberModel limitModel = new SpinnerNumberModel(60, 1, 200, 1);
      valueSpinner = new JSpinner(limitModel);
      valueSpinner.setVisible(false);
      add(valueSpinner);

      // The library root is a fixed subdirectory of AudioTools.baseDir, ending in a separator so
      // child names can be appended.
      String libPath = AudioTools.baseDir
            + new EncodedString(new long[]{-4691745184440003552L, 5913491444300973521L}).toString()
            + File.separator;
      library = new FileTreeModel(libPath);


      AudioPlayerPanel self = this;
      fileTree = new FileTree(library);

      // One handler object is both the timer's action listener and a tree expansion listener, so
      // both events reach the same state.
      RefreshTimerHandler handler = new RefreshTimerHandler(self);
      refreshTimer = new Timer(700, handler);
      refreshTimer.setRepeats(true);

      fileTree.getView().addTreeExpansionListener(handler);
      fileTree.getView().addTreeSelectionListener(self);

      fileTree.setPreferredSize(new Dimension(100, 500));
      fileTree.setToolTipText(
            StringDecoder.decode(new EncodedString(new long[]{1651797783311228400L, 5234686776833451338L, -1199598529272872209L, 2323441979704009372L, 6087052233408620312L, 5279360531796273945L, -5198592767738457502L}).toString())
      );
      treePanel = new JPanel();
      treePanel.setLayout(new TreeLayout(self));
      treePanel.add(fileTree);

      // The scroll pane wraps treePanel rather than the tree itself; each scroll-bar unit step
      // moves 15 pixels.
      treeScroll = new JScrollPane(treePanel);
      BorderUtil.apply(treeScroll, 1, 1, 1, 1, BorderUtil.palettes[BorderUtil.paletteIndex]);
      treeScroll.getHorizontalScrollBar().setUnitIncrement(15);
      treeScroll.getVerticalScrollBar().setUnitIncrement(15);

      add(treeScroll);

      refreshButton = new JButton(
            StringDecoder.decode(new EncodedString(new long[]{3333673791242262871L, -1075257140180003859L, -7637373120974318486L, 176794899914183781L, 6003755416757671972L}).toString())
      );
      refreshButton.addActionListener(self);
      // Button backgrounds follow BorderUtil.buttonColor only when useIcons is set; the same check
      // repeats for each button.
      if (BorderUtil.useIcons) {
         refreshButton.setBackground(BorderUtil.buttonColor);
      }

      add(refreshButton);

      // The default icon is a class-path resource. When useIcons is set it is replaced by one of
      // two other resources, chosen by altIcons; the stop button below follows the same pattern.
      playButton = new JButton(new ImageIcon(getClass().getResource(new EncodedString(new long[]{-6243034631182826621L, -5561269413407005031L, -7827657740561121851L, -4322343445267911509L, 1843042785339270171L, -8741193432660129392L}).toString())));
      if (BorderUtil.useIcons) {
         if (BorderUtil.altIcons) {
            playButton.setIcon(new ImageIcon(getClass().getResource(new EncodedString(new long[]{-1974634243596269472L, -9203082242216998941L, 6601447167961204915L, 4731687378181838279L, 46808884819746950L, 3386971420283686568L}).toString())));
         } else {
            playButton.setIcon(new ImageIcon(getClass().getResource(new EncodedString(new long[]{1169213039628812058L, 222055994671215148L, -8045749925885686373L, -7233331362452751635L, 8490875042045720339L, -5511487541881796557L, -2630660772138651881L}).toString())));
         }
      }
      playButton.addActionListener(self);
      playButton.setToolTipText(
            StringDecoder.decode(new EncodedString(new long[]{-7457872945041124882L, 4535390791381027621L, 2403143073219715381L, -7270212062592804589L, 6773978369447805775L, 167019096468371590L}).toString())
      );
      if (BorderUtil.useIcons) {
         playButton.setBackground(BorderUtil.buttonColor);
      }
      add(playButton);

      stopButton = new JButton(new ImageIcon(getClass().getResource(new EncodedString(new long[]{-4530146931518482151L, -419385475061706010L, -8125578432489408815L, 2614339481705618809L, 8297015840056551791L, 3869245765597882579L}).toString())));
      if (BorderUtil.useIcons) {
         if (BorderUtil.altIcons) {
            stopButton.setIcon(new ImageIcon(getClass().getResource(new EncodedString(new long[]{7601248004524922952L, -8857677876220211435L, -7319216586192563649L, -5789697537355779923L, 4652286283772137082L, 2534627090386164780L}).toString())));
         } else {
            stopButton.setIcon(new ImageIcon(getClass().getResource(new EncodedString(new long[]{-433867202898676642L, -5046613627441639695L, 641122922407833166L, 5178342982225801806L, 3656262802412444150L, 1557865892070623489L, -1213988764520140473L}).toString())));
         }
      }
      stopButton.addActionListener(self);
      // Stays disabled until a playback thread is started.
      stopButton.setEnabled(false);
      stopButton.setToolTipText(
            StringDecoder.decode(new EncodedString(new long[]{2419954877496836218L, -3680489176422209395L, 4244458356170569350L, 598008324885318736L}).toString())
      );
      if (BorderUtil.useIcons) {
         stopButton.setBackground(BorderUtil.buttonColor);
      }
      add(stopButton);

      // Builds 128 labels, one per render value. The i = 11 pass adds 8 and each pass from 10 down
      // to 1 adds 4 + 8 = 12, so 8 + 10 * 12 = 128. Index k maps to value 127 - k: the first label
      // goes with 127 and the last with 0.
      Vector items = new Vector(0);
      for (int i = 11; i > 0; --i) {
         if (i < 11) {
            items.add(
                  Integer.toString(i) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString()
                        + StringDecoder.decode(new EncodedString(new long[]{6150653477361773190L, -7111727287952529051L}).toString())
            );
            items.add(
                  Integer.toString(i) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString()
                        + StringDecoder.decode(new EncodedString(new long[]{2076039247393715330L, -302693374087081741L}).toString())
            );
            items.add(
                  Integer.toString(i) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString()
                        + StringDecoder.decode(new EncodedString(new long[]{3959378379412265400L, -4665921707873296339L}).toString())
            );
            items.add(
                  Integer.toString(i) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString()
                        + StringDecoder.decode(new EncodedString(new long[]{1735472611776190054L, -8040109551119047221L}).toString())
            );
         }
         items.add(Integer.toString(i) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{5679094836554951956L, 7287457030152755122L}).toString()));
         items.add(Integer.toString(i) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{4923771287844029182L, 2696879309244501061L}).toString()));
         items.add(Integer.toString(i) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{193676170084106822L, 5489201087054107054L}).toString()));
         items.add(Integer.toString(i) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{-8570319689688338091L, -724461934270657500L}).toString()));
         items.add(Integer.toString(i) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{-5020794392251139157L, -1890465290232521869L}).toString()));
         items.add(Integer.toString(i) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{-7082059236325121095L, -7881893303787576646L}).toString()));
         items.add(Integer.toString(i) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{-6829479166690040542L, 4464670009826090241L}).toString()));
         items.add(Integer.toString(i) + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString() + StringDecoder.decode(new EncodedString(new long[]{259290733896193512L, 1888691959447619131L}).toString()));
      }

      durationBox = new JComboBox(items);
      durationBox.setFont(BorderUtil.font);
      // Index 67 gives the default render value 127 - 67 = 60.
      durationBox.setSelectedIndex(67);
      durationBox.setToolTipText(
            StringDecoder.decode(new EncodedString(new long[]{2008267020211895340L, 4714546410595433402L, -44162684844822652L, -3040815520453761543L}).toString())
      );
      // Stays disabled until valueChanged finds a selection that can be rendered.
      durationBox.setEnabled(false);
      add(durationBox);
      durationBox.setVisible(false);

      // channelBuffers is created on the first play press and pcmBuffer on the first run.
      fileStream = null;
      decoder = null;
      playlist = null;
      channelBuffers = null;
      playing = false;
      pendingIndex = -1;
      pcmBuffer = null;
   }

   public final FileTreeModel getLibrary() {
      return library;
   }

   /**
    * Playback thread body. It relies on actionPerformed having allocated channelBuffers, opened
    * audioLine and chosen a source; with no file reader or decoder, it takes the format from
    * playlist track 0. A read error during pre-fill only drains and stops the line and resets the
    * buttons here. Every other exit drains, stops and closes the line and posts PlaybackEndTask.
    */
   @Override
   public final void run() {

      AudioFormat fmt = null;
      AudioBuffer pcm = null;
      AudioTrack track = null;

      int channels;
      int bytes_per_frame;
      int write_count = 0;
      double time = 0.0;

      // Zero-filled template copied over each buffer before every read, so samples the read does
      // not write stay zero.
      SampleBuffer blankBuffer = new SampleBuffer();
      blankBuffer.allocate(channelBuffers[0].length);
      for (int d = 0; d < blankBuffer.length; ++d) {
         blankBuffer.data[d] = 0;
      }
      // The format comes from the chosen source, checked in the same order the reads use.
      if (fileStream != null) {
         fmt = fileStream.getAudioFormat();
      } else if (decoder != null) {
         fmt = decoder.getAudioFormat();
      } else {
         track = (AudioTrack) playlist.get(0);
         fmt = track.format;
      }

      // Silence buffer used to pad the line when nothing was produced
      pcm = new AudioBuffer();
      // The size in bytes is the sample count times bytes per sample. 8-bit output is handled as
      // unsigned, so its silence byte is 0x80, written here in signed form as -0x80.
      pcm.allocate(channelBuffers[0].length * fmt.getSampleSizeInBits() / 8);
      if (fmt.getSampleSizeInBits() == 8) {
         for (int i = 0; i < pcm.length; ++i) {
            pcm.data[i] = -0x80;
         }
      } else {
         for (int i = 0; i < pcm.length; ++i) {
            pcm.data[i] = 0;
         }
      }

      channels = fmt.getChannels();
      // bytes_per_frame / channels is the width of one sample; for the default 16-bit stereo
      // format that is 4 / 2 = 2 bytes.
      bytes_per_frame = channels * fmt.getSampleSizeInBits() / 8;
      // pcmBuffer holds one buffer of samples at that width: 24576 * 2 = 49152 bytes for 16-bit
      // output. The second check resizes a buffer left from an earlier run with another format.
      if (pcmBuffer == null) {
         pcmBuffer = new byte[channelBuffers[0].length * bytes_per_frame / channels];
      }
      if (pcmBuffer.length != channelBuffers[0].length * bytes_per_frame / channels) {
         pcmBuffer = new byte[channelBuffers[0].length * bytes_per_frame / channels];
      }
      // Pre-fills all four buffers before the line starts. Each read begins at the running time
      // position, and time then advances by capacity / (sampleRate * channels); for 24576 samples
      // at 44100 Hz stereo that is 24576 / 88200, about 0.279 s.
      for (int c = 0; c < channelBuffers.length; ++c) {
         int framesRead;
         channelBuffers[c].timeOffset = time;
         System.arraycopy(blankBuffer.data, 0, channelBuffers[c].data, 0, blankBuffer.length);
         channelBuffers[c].active = false;
         framesRead = 0;
         if (fileStream != null) {
            framesRead = fileStream.readSamples(channelBuffers[c].data, channelBuffers[c].timeOffset, channelBuffers[c].duration, 1f, 1f);
         } else if (decoder != null) {
            framesRead = decoder.readSamples(channelBuffers[c].data, channelBuffers[c].timeOffset, channelBuffers[c].duration, 1f, 1f);
         } else if (playlist.size() > 0) {
            framesRead = playlist.readSamples(channelBuffers[c].data, channelBuffers[c].timeOffset, channelBuffers[c].duration, 1f, 1f);
         }
         // A negative count means the read failed: show an error, stop the line, restore the play
         // and stop buttons and clear playing before leaving.
         if (framesRead < 0) {
            ViewportState.showMessage(
                  this,
                  StringDecoder.decode(new EncodedString(new long[]{-6765783188307541236L, 2821921154076860203L, 5381796020180120712L, -831435918682611953L, 3760485709881587763L, 46578977825045882L}).toString()),
                  StringDecoder.decode(new EncodedString(new long[]{8971450626837017826L, -3908891780599640673L}).toString()),
                  0
            );
            audioLine.drain();
            audioLine.stop();
            playButton.setEnabled(true);
            stopButton.setEnabled(false);
            playing = false;
            return;
         }

         // active marks buffers that received samples. It only decides writing for the file
         // reader, because the next loop forces it true for the other sources.
         if (framesRead > 0) {
            channelBuffers[c].active = true;
         }
         time += channelBuffers[c].capacity / (fmt.getSampleRate() * channels);
      }

      // The line starts only once all four buffers are filled; they are then written to it in
      // order.
      audioLine.start();

      for (int pass = 0; pass < channelBuffers.length; ++pass) {
         int i = 0;
         int n = 0;

         if (fileStream == null) {
            channelBuffers[pass].active = true;
         }
         if (channelBuffers[pass].active) {
            // Convert the integer samples to the line's sample size, little-endian
            while (i < channelBuffers[pass].data.length) {
               // The 32-bit path writes the IEEE float bits of the sample scaled to the range -1
               // to 1, not a 32-bit integer, low byte first.
               if (fmt.getSampleSizeInBits() == 32) {
                  int v = Float.floatToIntBits(channelBuffers[pass].data[i] / (float) 0x7FFFFFFF);
                  pcmBuffer[n] = (byte) v;
                  pcmBuffer[n + 1] = (byte) (v >>> 8);
                  pcmBuffer[n + 2] = (byte) (v >>> 16);
                  pcmBuffer[n + 3] = (byte) (v >>> 24);
               }
               else if (fmt.getSampleSizeInBits() == 24) {
                  // 24-bit signed: scaled to 0x7FFFFF and stored as its three low bytes.
                  float f = channelBuffers[pass].data[i] / (float) 0x7FFFFFFF;
                  int v = (int) (f * (float) 0x7FFFFF);
                  pcmBuffer[n] = (byte) v;
                  pcmBuffer[n + 1] = (byte) (v >>> 8);
                  pcmBuffer[n + 2] = (byte) (v >>> 16);
               }
               else if (fmt.getSampleSizeInBits() == 16) {
                  // Example: sample 0x40000000 gives f = 0.5 and v = 16383 (0x3FFF), stored as
                  // 0xFF then 0x3F.
                  float f = channelBuffers[pass].data[i] / (float) 0x7FFFFFFF;
                  int v = (int) (f * (float) Short.MAX_VALUE);
                  pcmBuffer[n] = (byte) v;
                  pcmBuffer[n + 1] = (byte) (v >>> 8);
               }
               else {
                  // 8-bit: scaled to 127 and shifted by 0x80 into unsigned range, so a zero sample
                  // becomes 128.
                  float f = channelBuffers[pass].data[i] / (float) 0x7FFFFFFF;
                  int v = (int) (f * (float) Byte.MAX_VALUE);
                  pcmBuffer[n] = (byte) (v + 0x80);
               }
               ++i;
               // n steps by one sample width, so each int sample becomes exactly one output
               // sample.
               n += bytes_per_frame / channels;
            }
            // Writes capacity samples' worth of bytes. SourceDataLine.write blocks until all of
            // them are queued, which paces this thread to the playback rate.
            audioLine.write(pcmBuffer, 0, channelBuffers[pass].capacity * bytes_per_frame / channels);
            ++write_count;
         }
      }

      // Refill loop: reuses buffer 0 only, reading the next stretch at time, converting it and
      // writing it. It ends when playing is cleared, a read fails or a buffer comes back inactive.
      while (playing) {
         boolean errorState = false;

         channelBuffers[0].timeOffset = time;
         System.arraycopy(blankBuffer.data, 0, channelBuffers[0].data, 0, blankBuffer.length);
         channelBuffers[0].active = false;
         // With neither file reader nor decoder, a missing or empty playlist counts as an error,
         // just like a negative read result.
         if (fileStream != null) {
            if (fileStream.readSamples(channelBuffers[0].data, channelBuffers[0].timeOffset, channelBuffers[0].duration, 1f, 1f) < 0) {
               errorState = true;
            }
         } else if (decoder != null) {
            if (decoder.readSamples(channelBuffers[0].data, channelBuffers[0].timeOffset, channelBuffers[0].duration, 1f, 1f) < 0) {
               errorState = true;
            }
         } else if (playlist == null || playlist.size() <= 0
               || playlist.readSamples(channelBuffers[0].data, channelBuffers[0].timeOffset, channelBuffers[0].duration, 1f, 1f) < 0) {
            errorState = true;
         }
         // On error the loop breaks rather than returning, so the line is still drained and closed
         // and the end task posted below.
         if (errorState) {
            ViewportState.showMessage(
                  this,
                  StringDecoder.decode(new EncodedString(new long[]{-6765783188307541236L, 2821921154076860203L, 5381796020180120712L, -831435918682611953L, 3760485709881587763L, 46578977825045882L}).toString()),
                  StringDecoder.decode(new EncodedString(new long[]{8971450626837017826L, -3908891780599640673L}).toString()),
                  0
            );
            break;
         }

         time += channelBuffers[0].capacity / (fmt.getSampleRate() * channels);
         // Only the file reader path can leave the buffer inactive; decoder and playlist buffers
         // are always written.
         if (fileStream == null) {
            channelBuffers[0].active = true;
         }
         if (channelBuffers[0].active) {
            int i = 0;
            int n = 0;
            while (i < channelBuffers[0].data.length) {
               if (fmt.getSampleSizeInBits() == 32) {
                  int v = Float.floatToIntBits(channelBuffers[0].data[i] / (float) 0x7FFFFFFF);
                  pcmBuffer[n] = (byte) v;
                  pcmBuffer[n + 1] = (byte) (v >>> 8);
                  pcmBuffer[n + 2] = (byte) (v >>> 16);
                  pcmBuffer[n + 3] = (byte) (v >>> 24);
               }
               else if (fmt.getSampleSizeInBits() == 24) {
                  float f = channelBuffers[0].data[i] / (float) 0x7FFFFFFF;
                  int v = (int) (f * (float) 0x7FFFFF);
                  pcmBuffer[n] = (byte) v;
                  pcmBuffer[n + 1] = (byte) (v >>> 8);
                  pcmBuffer[n + 2] = (byte) (v >>> 16);
               }
               else if (fmt.getSampleSizeInBits() == 16) {
                  float f = channelBuffers[0].data[i] / (float) 0x7FFFFFFF;
                  int v = (int) (f * (float) Short.MAX_VALUE);
                  pcmBuffer[n] = (byte) v;
                  pcmBuffer[n + 1] = (byte) (v >>> 8);
               }
               else {
                  float f = channelBuffers[0].data[i] / (float) 0x7FFFFFFF;
                  int v = (int) (f * (float) Byte.MAX_VALUE);
                  pcmBuffer[n] = (byte) (v + 0x80);
               }

               ++i;
               n += bytes_per_frame / channels;
            }
            audioLine.write(pcmBuffer, 0, channelBuffers[0].capacity * bytes_per_frame / channels);
            ++write_count;

            // After this write the loop ends once the decoder reports finished, or once every
            // playlist track is both finished and ready.
            if (decoder != null && decoder.finished) {
               playing = false;
            }
            if (playlist != null && playlist.size() > 0
                  && playlist.allFinished() && playlist.allReady()) {
               playing = false;
            }
         }
         else {
            // An inactive buffer ends playback. With only the four pre-filled buffers written,
            // write_count is 4 and two silence blocks are queued first; after any refill write it
            // is at least 5 and no silence is added.
            if (write_count < 5) {
               audioLine.write(pcm.data, 0, pcm.length);
               audioLine.write(pcm.data, 0, pcm.length);
            }
            break;
         }
      }

      // drain blocks until queued audio has played, so the line is stopped and closed only after
      // the sound ends.
      audioLine.drain();
      audioLine.stop();
      audioLine.close();

      // The end task runs on the event dispatch thread, directly if this already is that thread,
      // otherwise through invokeLater.
      Runnable uiTask = new PlaybackEndTask(this);
      if (SwingUtilities.isEventDispatchThread()) {
         uiTask.run();
      } else {
         SwingUtilities.invokeLater(uiTask);
      }

      // Cleared last, after the line is closed and the end task has been run or queued.
      playing = false;
   }

   /**
    * Stores only the spinner value, as one int. An IOException is printed and reported as false.
    */
   public final boolean writeSettings(WriteInterface out) {
      try {
         out.writeInt(((Integer) valueSpinner.getValue()).intValue());
      } catch (IOException e) {
         System.out.println(
               new EncodedString(new long[]{-545816604269410756L, -7085765135328053263L, -4883597516039682894L, 1729404860442817387L, -6323227529863972684L}).toString()
                     + e
         );
         return false;
      }
      return true;
   }

   /**
    * Reads one int back into the spinner, mirroring writeSettings. On an IOException setValue is
    * never reached, so the spinner keeps its old value and false is returned.
    */
   public final boolean readSettings(ReadInterface in) {
      try {
         Object value = Integer.valueOf(in.readInt());
         valueSpinner.setValue(value);
      } catch (IOException e) {
         System.out.println(
               new EncodedString(new long[]{1034489517739735932L, -3488765644029977424L, -2689355198530874701L, -6365172860526982576L, -5035067620307732824L}).toString()
                     + e
         );
         return false;
      }
      return true;
   }

   public final void addTreeMouseListener(MouseListener listener) {
      fileTree.addMouseListener(listener);
   }

   /**
    * With selectedPath set, only the refresh button text changes. Without it, the text is reset
    * and the button re-enabled once the library has no pending loads; if neither holds, nothing
    * changes.
    */
   protected final void updateStatusText() {
      if (selectedPath != null) {
         refreshButton.setText(
               StringDecoder.decode(new EncodedString(new long[]{-5738384632859223824L, -7503448989527882240L}).toString())
                     + new EncodedString(new long[]{5072275178897348097L, 6437817996508413531L}).toString()
         );
      } else if (!library.hasPendingLoads()) {
         refreshButton.setText(
               StringDecoder.decode(new EncodedString(new long[]{-3766903065881061488L, 6813751802800924688L}).toString())
         );
         refreshButton.setEnabled(true);
      }
   }

   public final FileTree getTree() {
      return fileTree;
   }

   public final JScrollPane getTreeScroll() {
      return treeScroll;
   }

   /**
    * Creates four buffers of 12 * 2048 = 24576 samples each; the parameters are not read, so every
    * caller gets this fixed shape.
    */
   private void initBuffers(int bufferCount, int bufferLength) {
      channelBuffers = new SampleBuffer[4];
      for (int i = 0; i < 4; ++i) {
         channelBuffers[i] = new SampleBuffer();
         // Offset 0 and duration 1.0 are overwritten before each run: actionPerformed sets
         // duration from the output format, and run() sets the offsets.
         channelBuffers[i].allocate(12 * 2048);
         channelBuffers[i].timeOffset = 0.0;
         channelBuffers[i].duration = 1.0;
      }

   }

   /**
    * Clears the tree's stored node by plain assignment, so no selection event fires and
    * valueChanged does not run.
    */
   public final void clearSelection() {
      fileTree.selectedNode = null;
   }

   /**
    * Dispatches on the button that fired. Play builds one source for the selected node, sizes the
    * buffers and opens a line for the format, and only then starts the playback thread. Failures
    * in building the source, checking line support or opening the line show a message and return
    * before any thread starts.
    */
   @Override
   public final void actionPerformed(ActionEvent e) {
      if (e.getSource() == playButton) {

         FileNode selected;
         AudioFormat fmt;
         boolean unsupported;

         selected = fileTree.getSelectedNode();
         // Default output: 44100 Hz, 16-bit signed, 2 channels, 4-byte frames, little-endian.
         // Rendered sources use it; a plain file replaces it with its own format.
         fmt = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, 44100, 16, 2, 2 * 2, 44100, false);
         // Clearing all three first means run() sees only the source chosen below.
         fileStream = null;
         decoder = null;
         playlist = null;

         // An empty selection, or a playlist or orphan node, gets a message in these two branches.
         if (selected == null) {
            ViewportState.showMessage(
                  null,
                  StringDecoder.decode(new EncodedString(new long[]{5603418954716260078L, 86677055685179110L, -1954275311145127729L, 4872815448286382084L, 2445099179526463560L, 4737295551303207799L, 2017245851585903334L, 1091785592734836866L, -7413682872169373447L}).toString()),
                  StringDecoder.decode(new EncodedString(new long[]{3003570159613725033L, 7419984706960480577L}).toString()),
                  0
            );
         } else if (selected.isPlaylist() || selected.isOrphan()) {
            ViewportState.showMessage(
                  null,
                  StringDecoder.decode(new EncodedString(new long[]{-8246189578169712043L, -522964215344710233L, -7464706991482812121L, 1092656260743727183L}).toString()),
                  StringDecoder.decode(new EncodedString(new long[]{3003570159613725033L, 7419984706960480577L}).toString()),
                  0
            );
         } else if (selected.getStartOffset() >= 0) {
            // A node with a start offset is rendered as one voice. The renderer is the open file
            // at the same index as the library path whose string equals the node file's parent
            // directory.
            ChannelSet sbkManager;
            decoder = new SampleVoice();
            sbkManager = null;
            for (int i = 0; i < AppSettings.libraryPaths.size(); ++i) {
               if (selected.getFile().getParent().equals(((File) AppSettings.libraryPaths.get(i)).getPath())) {
                  sbkManager = (ChannelSet) AppSettings.openFiles.get(i);
                  break;
               }
            }
            if (sbkManager == null) {
               ViewportState.showMessage(
                     null,
                     StringDecoder.decode(new EncodedString(new long[]{-7268725545443068776L, 4480731189440194753L, 2758247326836330956L, -611405226500844816L, -5486662813768452469L, -5614837889100431478L}).toString()),
                     StringDecoder.decode(new EncodedString(new long[]{3003570159613725033L, 7419984706960480577L}).toString()),
                     0
               );
               return;
            }
            // The render value is 127 minus the combo index, for example 60 for the default index
            // 67. The other arguments are the fixed 63 and the node's end offset and hidden flag.
            if (!sbkManager.render(decoder, selected.getStartOffset(), 127 - durationBox.getSelectedIndex(), 63, selected.getEndOffset(), selected.isHidden())) {
               ViewportState.showMessage(
                     null,
                     StringDecoder.decode(new EncodedString(new long[]{-379242560162823895L, 1209704643937387009L, -2508109553349806937L, -8416733825237162073L, -7129432334439257132L, 5342204558949089770L, 185182123820287685L, 6746194668190145419L, 3081083960534276950L, 5793737567942657581L, -541531215011624351L, -1668514320748247226L, -3890400854150502686L, 1972646604087287022L}).toString()),
                     StringDecoder.decode(new EncodedString(new long[]{3003570159613725033L, 7419984706960480577L}).toString()),
                     0
               );
               return;
            }
            // Decoder output is set to the default format so that it matches the line opened
            // below.
            decoder.outputFormat = fmt;
            decoder.flush();
         } else if (selected.getSequence() >= 0) {
            // A node with a sequence is rendered into a Mixer2 of tracks, using a SoundFontReader
            // found by the same path match.
            SoundFontReader sf2Manager;
            playlist = new Mixer2();
            sf2Manager = null;
            for (int i = 0; i < AppSettings.libraryPaths.size(); ++i) {
               if (selected.getFile().getParent().equals(((File) AppSettings.libraryPaths.get(i)).getPath())) {
                  sf2Manager = (SoundFontReader) AppSettings.openFiles.get(i);
                  break;
               }
            }
            if (sf2Manager == null) {
               ViewportState.showMessage(
                     null,
                     StringDecoder.decode(new EncodedString(new long[]{-7268725545443068776L, 4480731189440194753L, 2758247326836330956L, -611405226500844816L, -5486662813768452469L, -5614837889100431478L}).toString()),
                     StringDecoder.decode(new EncodedString(new long[]{3003570159613725033L, 7419984706960480577L}).toString()),
                     0
               );
               return;
            }

            // The boolean result is not checked here; an empty mixer after flush is what stops
            // playback.
            sf2Manager.render(playlist, selected.getSequence(), 127 - durationBox.getSelectedIndex(), 63, 0, false);
            for (int i = 0; i < playlist.size(); ++i) {
               AudioTrack track = (AudioTrack) playlist.get(i);
               // Every track gets the default format, because run() reads the format from track 0.
               track.format = fmt;
            }
            playlist.flush();
            if (playlist.size() <= 0) {
               ViewportState.showMessage(
                     null,
                     StringDecoder.decode(new EncodedString(new long[]{-379242560162823895L, 1209704643937387009L, -2508109553349806937L, -8416733825237162073L, -7129432334439257132L, 5342204558949089770L, 185182123820287685L, 6746194668190145419L, 3081083960534276950L, 5793737567942657581L, -541531215011624351L, -1668514320748247226L, -3890400854150502686L, 1972646604087287022L}).toString()),
                     StringDecoder.decode(new EncodedString(new long[]{3003570159613725033L, 7419984706960480577L}).toString()),
                     0
               );
               return;
            }
         } else {
            // Any other node is played as a file. No file, or a directory, is refused. A reader
            // that throws, is flagged invalid or reports a nonzero buffer size also ends the press
            // with a message.
            try {
               File audioSource;
               if ((audioSource = selected.getFile()) == null) {
                  ViewportState.showMessage(
                        null,
                        StringDecoder.decode(new EncodedString(new long[]{-8246189578169712043L, -522964215344710233L, -7464706991482812121L, 1092656260743727183L}).toString()),
                        StringDecoder.decode(new EncodedString(new long[]{3003570159613725033L, 7419984706960480577L}).toString()),
                        0
                  );
                  return;
               }
               unsupported = audioSource.isDirectory();
               if (unsupported) {
                  ViewportState.showMessage(
                        null,
                        StringDecoder.decode(new EncodedString(new long[]{-8246189578169712043L, -522964215344710233L, -7464706991482812121L, 1092656260743727183L}).toString()),
                        StringDecoder.decode(new EncodedString(new long[]{3003570159613725033L, 7419984706960480577L}).toString()),
                        0
                  );
                  return;
               }
               fileStream = new AudioFileReader(audioSource.getPath(), "r", false);
            } catch (IOException ioException) {
               System.out.println(
                     new EncodedString(new long[]{-4837695690729367109L, 3160275589819998436L, 8376168230477502504L, 492746747519990128L, -6231031833410294889L, 2473562943520425923L}).toString()
                           + ioException
               );
               ViewportState.showMessage(
                     null,
                     StringDecoder.decode(new EncodedString(new long[]{-7268725545443068776L, 4480731189440194753L, 2758247326836330956L, -611405226500844816L, -5486662813768452469L, -5614837889100431478L}).toString()),
                     StringDecoder.decode(new EncodedString(new long[]{3003570159613725033L, 7419984706960480577L}).toString()),
                     0
               );
               return;
            }
            if (fileStream.invalid) {
               ViewportState.showMessage(
                     null,
                     StringDecoder.decode(new EncodedString(new long[]{-7268725545443068776L, 4480731189440194753L, 2758247326836330956L, -611405226500844816L, -5486662813768452469L, -5614837889100431478L}).toString()),
                     StringDecoder.decode(new EncodedString(new long[]{3003570159613725033L, 7419984706960480577L}).toString()),
                     0
               );
               return;
            }

            if (fileStream.getBufferSize() != 0) {
               ViewportState.showMessage(
                     null,
                     StringDecoder.decode(new EncodedString(new long[]{-7268725545443068776L, 4480731189440194753L, 2758247326836330956L, -611405226500844816L, -5486662813768452469L, -5614837889100431478L}).toString()),
                     StringDecoder.decode(new EncodedString(new long[]{3003570159613725033L, 7419984706960480577L}).toString()),
                     0
               );
               return;
            }
            // Only the file path switches to the source's own format.
            fmt = fileStream.getAudioFormat();
         }

         // The buffers are created once and reused by every later play press.
         if (channelBuffers == null) {
            initBuffers(4, 12 * 2048);
         }

         // Duration in seconds per buffer: 24576 / (2 * 44100), about 0.279 s at the default
         // format.
         for (int i = 0; i < 4; ++i) {
            channelBuffers[i].duration = (double) channelBuffers[i].length / (fmt.getChannels() * fmt.getSampleRate());
            fmt.getChannels();
         }


         // A line still running from an earlier press is stopped before a new one is obtained.
         if (audioLine != null && audioLine.isActive()) {
            audioLine.stop();
         }

         {
            // Asks AudioSystem whether any mixer offers a SourceDataLine in this format before
            // trying to get one.
            DataLine.Info info = new DataLine.Info(SourceDataLine.class, fmt);
            if (!AudioSystem.isLineSupported(info)) {
               System.out.println(
                     new EncodedString(new long[]{626376085974941738L, -7573498107754976208L, 6211963393240198902L, -3443768533476001027L, -7159963756851309158L, -8493028746442051102L, 8330365556606148133L, 7730845950954767316L}).toString()
               );
               ViewportState.showMessage(
                     null,
                     StringDecoder.decode(new EncodedString(new long[]{6945708041220880840L, 8261553138644403358L, -3242204357362944928L, 986678616878029581L, 3796979576870030211L}).toString()),
                     StringDecoder.decode(new EncodedString(new long[]{-4374284026022290263L, 1384175052723903008L}).toString()),
                     0
               );
               return;
            }

            try {
               audioLine = (SourceDataLine) AudioSystem.getLine(info);
               // The line buffer is at least 65536 bytes; with 24576-sample buffers, max(24576,
               // 65536) gives 65536.
               audioLine.open(fmt, Math.max(channelBuffers[0].length, 65536));
            } catch (LineUnavailableException e1) {
               System.out.println(
                     new EncodedString(new long[]{-6886814506137016376L, -4706730973663235778L, -5004679918151606231L, -6310670435350298946L, -2517662790812309046L, 7180716666693856864L}).toString()
                           + e1
               );
               ViewportState.showMessage(
                     null,
                     StringDecoder.decode(new EncodedString(new long[]{-7268725545443068776L, 4480731189440194753L, 2758247326836330956L, -611405226500844816L, -5486662813768452469L, -5614837889100431478L}).toString()),
                     StringDecoder.decode(new EncodedString(new long[]{3003570159613725033L, 7419984706960480577L}).toString()),
                     0
               );
               return;
            }
         }

         Thread thread;
         thread = new Thread(this);
         // playing is set before start so that run() enters its refill loop. Play is disabled and
         // stop enabled while the thread runs.
         playing = true;
         playButton.setEnabled(false);
         stopButton.setEnabled(true);
         thread.start();
      }
      else if (e.getSource() == stopButton) {
         // Stop does not end rendered playback at once; fadeOut asks the source to finish and
         // run() exits when it reports so.
         fadeOut();
      }
      else if (e.getSource() == refreshButton) {
         refreshTree();
      }
   }

   /**
    * Disables the refresh button, relabels it and asks the model to reload the root's children. It
    * then starts a new 700 ms repeating timer whose handler also listens for tree expansion.
    */
   public final void refreshTree() {
      refreshButton.setEnabled(false);
      refreshButton.setText(
            StringDecoder.decode(new EncodedString(new long[]{6466097237401789121L, 3523548470494713149L}).toString())
                  + new EncodedString(new long[]{5072275178897348097L, 6437817996508413531L}).toString()
      );
      library.loadChildren(library.getRoot());

      RefreshTimerHandler handler = new RefreshTimerHandler(this);
      refreshTimer = new Timer(700, handler);
      refreshTimer.setRepeats(true);
      fileTree.getView().addTreeExpansionListener(handler);
      if (!refreshTimer.isRunning()) {
         refreshTimer.start();
      }
   }

   /**
    * How stop works depends on the source. The decoder gets a note-off, and each playlist track is
    * set to fade and finish at its own duration; in both cases run() stops by itself once they
    * report finished. A file reader, or an empty playlist, stops by clearing playing.
    */
   private void fadeOut() {
      if (fileStream == null) {
         if (decoder != null) {
            decoder.noteOff(true);
            return;
         }

         if (playlist.size() > 0) {
            for (int i = 0; i < playlist.size(); ++i) {
               AudioTrack track;
               track = (AudioTrack) playlist.get(i);
               track.fading = true;
               track.finishing = true;
               track.releaseRate = 0.2f;
               track.attackRate = 0.2f;
               track.fadeStart = track.duration;
               track.fadeEnd = track.duration;
            }
            return;
         }
      }
      playing = false;
   }

   /**
    * Rebuilds the duration box labels for the new selection, marking render values that fail, and
    * keeps the previous index when it still fits.
    */
   @Override
   public final void valueChanged(TreeSelectionEvent event) {
      // Only selection events from the tree view count, and nothing is done while the box is
      // hidden.
      if (event.getSource() != fileTree.getView()) {
         return;
      }

      if (!durationBox.isVisible()) {
         return;
      }

      FileNode selected;
      selected = fileTree.getSelectedNode();
      if (selected == null) {
         return;
      }
      // Nodes that cannot be rendered disable the box and keep its current items.
      if (selected.isPlaylist() || selected.isOrphan()) {
         durationBox.setEnabled(false);
         return;
      }
      if (selected.getStartOffset() < 0 && selected.getSequence() < 0) {
         durationBox.setEnabled(false);
         return;
      }

      // Twelve label suffixes; the label loops below cycle through them by index.
      String[] noteStrings = {
            StringDecoder.decode(new EncodedString(new long[]{5679094836554951956L, 7287457030152755122L}).toString()),
            StringDecoder.decode(new EncodedString(new long[]{4923771287844029182L, 2696879309244501061L}).toString()),
            StringDecoder.decode(new EncodedString(new long[]{193676170084106822L, 5489201087054107054L}).toString()),
            StringDecoder.decode(new EncodedString(new long[]{-8570319689688338091L, -724461934270657500L}).toString()),
            StringDecoder.decode(new EncodedString(new long[]{-5020794392251139157L, -1890465290232521869L}).toString()),
            StringDecoder.decode(new EncodedString(new long[]{-7082059236325121095L, -7881893303787576646L}).toString()),
            StringDecoder.decode(new EncodedString(new long[]{-6829479166690040542L, 4464670009826090241L}).toString()),
            StringDecoder.decode(new EncodedString(new long[]{259290733896193512L, 1888691959447619131L}).toString()),
            StringDecoder.decode(new EncodedString(new long[]{6150653477361773190L, -7111727287952529051L}).toString()),
            StringDecoder.decode(new EncodedString(new long[]{2076039247393715330L, -302693374087081741L}).toString()),
            StringDecoder.decode(new EncodedString(new long[]{3959378379412265400L, -4665921707873296339L}).toString()),
            StringDecoder.decode(new EncodedString(new long[]{1735472611776190054L, -8040109551119047221L}).toString())
      };
      // The old index is saved before removeAllItems so it can be restored at the end.
      int selectedItem = durationBox.getSelectedIndex();
      durationBox.setEnabled(true);
      durationBox.removeAllItems();
      if (selected.getStartOffset() < 0 && selected.getSequence() < 0) {
         System.out.println(
               new EncodedString(new long[]{-6390713154068669647L, -8648158473952900948L, 6672568441702360168L, -9052984523267241989L, -3846770894531880051L, -2425836656427943590L, 1774680065920138240L, -8417483196286633878L}).toString()
         );
         int octave = 11;
         int note = 0;
         for (int i = 127; octave > 0 && i >= 0; --i) {
            if (note >= noteStrings.length) {
               note = 0;
            }
            durationBox.addItem(
                  Integer.toString(octave)
                        + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString()
                        + noteStrings[note]
            );
            --octave;
            ++note;
         }
      } else {
         try {
            AudioRenderer sf2Manager;
            sf2Manager = null;
            for (int i = 0; i < AppSettings.libraryPaths.size(); ++i) {
               // Paths are compared in canonical form here, while actionPerformed compares plain
               // path strings. getCanonicalPath can throw IOException, which leads to the fallback
               // list below.
               if (selected.getFile().getParentFile().getCanonicalPath().equals(
                     ((File) AppSettings.libraryPaths.get(i)).getCanonicalPath()
               )) {
                  sf2Manager = (AudioRenderer) AppSettings.openFiles.get(i);
                  break;
               }
            }
            // Three label builds follow, each giving 128 labels for i from 127 down to 0. arrayIdx
            // wraps after 12 and only then lowers octave, so octaves 11 to 2 get 12 labels each
            // (120) and octave 1 gets the last 8.
            if (sf2Manager == null || selected.getStartOffset() < 0) {
               if (sf2Manager != null && selected.getSequence() >= 0) {
                  // Sequence nodes: each value i is test-rendered into a throwaway Mixer2. A
                  // marker is appended when render fails and again when it yields no tracks, so a
                  // label can carry two. test is emptied before the next value.
                  Mixer2 test = new Mixer2();
                  int octave = 11;
                  int arrayIdx = 0;
                  for (int i = 127; octave > 0 && i >= 0; --i) {
                     if (arrayIdx >= noteStrings.length) {
                        arrayIdx = 0;
                        --octave;
                     }
                     String item;
                     item = Integer.toString(octave)
                           + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString()
                           + noteStrings[arrayIdx];
                     if (!sf2Manager.render(test, selected.getSequence(), i, 63, 0, false)) {
                        item = item + "(" + StringDecoder.decode(new EncodedString(new long[]{-4981842051440417750L, 2963293256294607614L, 925136830585966522L}).toString()) + ")";
                     }
                     if (test.size() <= 0) {
                        item = item + "(" + StringDecoder.decode(new EncodedString(new long[]{-4981842051440417750L, 2963293256294607614L, 925136830585966522L}).toString()) + ")";
                     }
                     test.removeAllElements();
                     durationBox.addItem(item);
                     ++arrayIdx;
                  }
               } else {
                  // No matching renderer: plain labels without test renders.
                  int octave = 11;
                  int arrayIdx = 0;
                  for (int i = 127; octave > 0 && i >= 0; --i) {
                     if (arrayIdx >= noteStrings.length) {
                        arrayIdx = 0;
                        --octave;
                     }
                     durationBox.addItem(
                           Integer.toString(octave)
                                 + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString()
                                 + noteStrings[arrayIdx]
                     );
                     ++arrayIdx;
                  }
               }
            } else {
               // Start-offset nodes with a renderer: every value is test-rendered into one reused
               // SampleVoice, and failures get the marker.
               SampleVoice stream = new SampleVoice();
               int octave = 11;
               int arrayIdx = 0;
               for (int i = 127; octave > 0 && i >= 0; --i) {
                  if (arrayIdx >= noteStrings.length) {
                     arrayIdx = 0;
                     --octave;
                  }
                  String item;
                  item = Integer.toString(octave)
                        + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString()
                        + noteStrings[arrayIdx];
                  if (!sf2Manager.render(
                        stream,
                        selected.getStartOffset() >= 0 ? selected.getStartOffset() : selected.getSequence(),
                        i,
                        63,
                        selected.getEndOffset(),
                        selected.isHidden()
                  )) {
                     item = item + "(" + StringDecoder.decode(new EncodedString(new long[]{-4981842051440417750L, 2963293256294607614L, 925136830585966522L}).toString()) + ")";
                  }
                  durationBox.addItem(item);
                  ++arrayIdx;
               }
            }
         } catch (IOException ioException) {
            // Fallback after an IOException: octave drops on every label, so the loop stops when
            // it reaches 0, after only 11 labels.
            int octave = 11;
            int arrayIdx = 0;
            for (int i = 127; octave > 0 && i >= 0; --i) {
               if (arrayIdx >= noteStrings.length) {
                  arrayIdx = 0;
               }
               durationBox.addItem(
                     Integer.toString(octave)
                           + new EncodedString(new long[]{-3764022763928144438L, -836947641472181349L}).toString()
                           + noteStrings[arrayIdx]
               );
               --octave;
               ++arrayIdx;
            }
         }
      }
      // The saved index is restored only if it still fits. After the 11-label fallback, the
      // default 67 does not fit, so it is not reapplied.
      if (selectedItem < 0 || selectedItem >= durationBox.getItemCount()) {
         return;
      }
      durationBox.setSelectedIndex(selectedItem);
   }
}
