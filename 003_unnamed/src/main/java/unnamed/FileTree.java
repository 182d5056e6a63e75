package unnamed;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

/**
 * The tree view of the sample browser; keeps the selected node.
 */
public final class FileTree extends JTree {
   public FileNode selectedNode = null;

   public FileTree(FileTreeModel model) {
      super(model);
   }

   public final JTree getView() {
      return this;
   }

   public final FileNode getSelectedNode() {
      return selectedNode;
   }

   // the node is kept before the selection listeners hear of it
   @Override
   protected final void fireValueChanged(TreeSelectionEvent e) {
      TreePath path = e.getNewLeadSelectionPath();
      selectedNode = path == null ? null : (FileNode) path.getLastPathComponent();
      super.fireValueChanged(e);
   }
}
