/*
 * Timer task that, unless the sequence editor is disposed, copies the origin of the editor's
 * visible area into owner.scrollOrigin and refreshes the editor. It then cancels the owner's
 * scrollTimer and clears it, so the task runs once. When the editor is disposed, nothing happens
 * and the timer is not cancelled.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.TimerTask;

public final class ViewportSyncTask extends TimerTask {
  private EditorWindow owner;
  
  public ViewportSyncTask(EditorWindow owner) {
    this.owner = owner;
  }
  
  @Override
  public final void run() {
    if (!owner.sequenceEditor.disposed) {
      Rectangle vr = owner.sequenceEditor.getVisibleRect();
      
      owner.scrollOrigin.x = (int)vr.getX();
      owner.scrollOrigin.y = (int)vr.getY();
      
      owner.sequenceEditor.refresh();
      owner.scrollTimer.cancel();
      owner.scrollTimer = null;
    }
  }
}
