package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/**
 * Reads a folder or bank of the sample browser when it is opened, and shows the
 * loading state on each tick of the refresh timer until all is read.
 */
final class RefreshTimerHandler implements ActionListener, TreeExpansionListener {
   private AudioPlayerPanel panel;

   RefreshTimerHandler(AudioPlayerPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      if (!panel.library.hasPendingLoads()) {
         panel.selectedPath = null;
         ((Timer) e.getSource()).stop();
      }
      panel.updateStatusText();
   }

   @Override
   public final void treeExpanded(TreeExpansionEvent e) {
      FileNode node = (FileNode) e.getPath().getLastPathComponent();
      if (node.getChildCount() == 1 && ((FileNode) node.getFirstChild()).isOrphan()) {
         panel.selectedPath = e.getPath();
         panel.library.loadChildren(node);
         panel.refreshTimer.start();
      }
   }

   @Override
   public final void treeCollapsed(TreeExpansionEvent e) {
   }
}
