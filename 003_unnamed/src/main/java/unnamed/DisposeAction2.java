/*
 * Swing action that, when fired, calls dispose() on the MainWindow2 passed to its constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
final class DisposeAction2 extends AbstractAction
   {
   DisposeAction2(MainWindow2 target) { owner = target; }
   @Override
   public final void actionPerformed(ActionEvent ActionEvent)
      {
      owner.dispose();
      }
   private MainWindow2 owner;
   }
