package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.File;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the sample browser: a folder, a wave file, a registered sound bank,
 * or a preset (SoundFont) or instrument (DLS) of a bank, whose file is the bank
 * path followed by the preset name.
 */
public final class FileNode extends DefaultMutableTreeNode {
   private File file;
   // DLS instrument index, SoundFont preset index (-1: none), DLS bank word
   private int startOffset = -1;
   private int sequence = -1;
   private int endOffset = 0;
   // drum kit; folder or bank; placeholder shown until a folder is read
   private boolean hidden = false;
   private boolean playlist;
   boolean orphan = false;

   public FileNode(File file) {
      setFile(file);
   }

   /** Points the node at a file (or none); a name under a registered bank is that bank's preset or instrument. */
   public final void setFile(File file) {
      this.file = file;
      startOffset = -1;
      sequence = -1;
      endOffset = 0;
      hidden = false;
      playlist = file != null && file.isDirectory();
      if (file == null) {
         return;
      }
      File parent = file.getParentFile();
      for (int i = 0; i < AppSettings.openFiles.size(); i++) {
         File bank = (File) AppSettings.libraryPaths.get(i);
         Object reader = AppSettings.openFiles.get(i);
         if (same(bank, file)) {
            playlist = true;
         } else if (parent != null && same(bank, parent)) {
            if (reader instanceof SoundFontReader) {
               SoundFontReader font = (SoundFontReader) reader;
               for (int j = 0; j < font.presetHeaders.size() - 1 && sequence < 0; j++) {
                  if (font.getPresetHeader(j).name.equals(file.getName())) {
                     sequence = j;
                     hidden = font.getPresetHeader(j).version == 128;
                  }
               }
            } else if (reader instanceof ChannelSet) {
               ChannelSet set = (ChannelSet) reader;
               for (int j = 0; j < set.scores.size() && startOffset < 0; j++) {
                  if (set.getScore(j).title.equals(file.getName())) {
                     startOffset = j;
                     endOffset = (int) set.getScore(j).range.start;
                     hidden = (endOffset & 0x80000000) != 0 && (endOffset & 0x7fffffff) == 0;
                  }
               }
            }
         }
      }
   }

   /** Takes the file and the bank entry of another node. */
   public final void setEntry(FileNode entry) {
      file = entry.file;
      startOffset = entry.startOffset;
      sequence = entry.sequence;
      endOffset = entry.endOffset;
      hidden = entry.hidden;
      playlist = entry.playlist;
      orphan = entry.orphan;
   }

   /** Writes the bank entry: instrument, preset, bank word and drum kit. */
   public final void writeTo(WriteInterface out) throws IOException {
      out.writeInt(startOffset);
      out.writeInt(sequence);
      out.writeInt(endOffset);
      out.writeBoolean(hidden);
   }

   /** Reads the bank entry that {@link #writeTo} wrote. */
   public final void readFrom(ReadInterface in) throws IOException {
      startOffset = in.readInt();
      sequence = in.readInt();
      endOffset = in.readInt();
      hidden = in.readBoolean();
   }

   static boolean same(File a, File b) {
      try {
         return a.getCanonicalPath().equals(b.getCanonicalPath());
      } catch (IOException e) {
         return a.getAbsolutePath().equals(b.getAbsolutePath());
      }
   }

   public final File getFile() {
      return file;
   }

   public final int getStartOffset() {
      return startOffset;
   }

   public final int getSequence() {
      return sequence;
   }

   public final int getEndOffset() {
      return endOffset;
   }

   public final boolean isHidden() {
      return hidden;
   }

   public final boolean isPlaylist() {
      return playlist;
   }

   public final boolean isOrphan() {
      return orphan;
   }

   @Override
   public final String toString() {
      return orphan ? StringDecoder.decode(new EncodedString(new long[]{8550903437918240595L, -8959182478152311775L}).toString()) + new EncodedString(new long[]{-8180427849291273463L, -5736740350899880334L}).toString() : file.getName();
   }
}
