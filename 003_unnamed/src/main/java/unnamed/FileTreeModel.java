package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

/**
 * The tree of the sample browser: the samples folder with its folders and wave
 * files, and the registered sound banks with their presets or instruments.
 * Folders and banks are read in the background when they are opened.
 */
public final class FileTreeModel extends DefaultTreeModel {
   private Vector loading = new Vector(0);

   public FileTreeModel(String rootPath) {
      super(new FileNode(new File(rootPath)));
   }

   /** Returns true while a folder or bank is still being read. */
   public final boolean hasPendingLoads() {
      return !loading.isEmpty();
   }

   /** Reads the children of a folder or bank node in the background. */
   public final void loadChildren(Object node) {
      final FileNode parent = (FileNode) node;
      if (loading.contains(parent)) {
         return;
      }
      loading.add(parent);
      new Thread(new Runnable() {
         @Override
         public void run() {
            final Vector children = new Vector(0);
            File[] files = parent.getFile().listFiles();
            if (files != null) {
               Arrays.sort(files);
               for (File file : files) {
                  if (file.isDirectory()) {
                     children.add(folder(file));
                  }
               }
               for (File file : files) {
                  if (!file.isDirectory() && file.getName().toLowerCase().endsWith(new EncodedString(new long[]{4258270494303177690L, 918954055099080466L}).toString())) {
                     children.add(new FileNode(file));
                  }
               }
            }
            for (int i = 0; i < AppSettings.openFiles.size(); i++) {
               File bank = (File) AppSettings.libraryPaths.get(i);
               Object reader = AppSettings.openFiles.get(i);
               if (parent == getRoot()) {
                  children.add(folder(bank));
               } else if (FileNode.same(bank, parent.getFile()) && reader instanceof SoundFontReader) {
                  SoundFontReader font = (SoundFontReader) reader;
                  for (int j = 0; j < font.presetHeaders.size() - 1; j++) {
                     children.add(new FileNode(new File(bank, font.getPresetHeader(j).name)));
                  }
               } else if (FileNode.same(bank, parent.getFile()) && reader instanceof ChannelSet) {
                  ChannelSet set = (ChannelSet) reader;
                  for (int j = 0; j < set.scores.size(); j++) {
                     children.add(new FileNode(new File(bank, set.getScore(j).title)));
                  }
               }
            }
            SwingUtilities.invokeLater(new Runnable() {
               @Override
               public void run() {
                  parent.removeAllChildren();
                  for (int i = 0; i < children.size(); i++) {
                     parent.add((FileNode) children.get(i));
                  }
                  nodeStructureChanged(parent);
                  loading.remove(parent);
               }
            });
         }
      }).start();
   }

   /** A folder or bank node, with a placeholder child until it is read. */
   private static FileNode folder(File file) {
      FileNode node = new FileNode(file);
      FileNode placeholder = new FileNode(file);
      placeholder.orphan = true;
      node.add(placeholder);
      return node;
   }
}
