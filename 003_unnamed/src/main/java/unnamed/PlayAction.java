/*
 * When the panel's selection start and end differ, splits clips through the panel's external
 * listener; otherwise deletes the selected clips. The project is marked unsaved only when the
 * chosen call reports a change.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PlayAction extends AbstractAction {
  private TimelinePanel2 panel;
  
  PlayAction(TimelinePanel2 panel) {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent ev) {
    if (panel.selectionStart != panel.selectionEnd) {
      if (panel.splitClipsAt(panel.externalListener)) {
        SynthManager.toggleTarget.setSaved(false);
      }
    } else if (panel.deleteSelectedClips()) {
      SynthManager.toggleTarget.setSaved(false);
    }
  }
}
