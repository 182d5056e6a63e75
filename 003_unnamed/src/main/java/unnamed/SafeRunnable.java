/*
 * Runs an effect render and, only if render returns true, passes a FileMoveTask built from this
 * object to the Swing event thread. The task runs directly when already on that thread. renderer
 * must be set before run is called.
 */
package unnamed;

import javax.swing.SwingUtilities;

final class SafeRunnable implements Runnable {
  public EffectRenderer renderer;
  public int mode;
  public Listener2 listener;
  final TimelinePanel2 panel;
  
  public SafeRunnable(TimelinePanel2 panel) {
    this.panel = panel;
    
    renderer = null;
    mode = 0;
    listener = null;
  }

  @Override
  public final void run() {
    if (! renderer.render()) {
      return;
    }
    
    Runnable effectTask = new FileMoveTask(this);
    if (SwingUtilities.isEventDispatchThread()) {
      effectTask.run();
    } else {
      SwingUtilities.invokeLater(effectTask);
    }
  }
}
