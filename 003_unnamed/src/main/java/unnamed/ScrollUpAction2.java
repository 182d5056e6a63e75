/*
 * Scrolls the panel's view up by one block: it subtracts the vertical bar's block increment for
 * direction 1 from the bar's value, and JScrollBar clamps the result at its minimum.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ScrollUpAction2 extends AbstractAction {
  private TimelinePanel2 panel;
  
  ScrollUpAction2(TimelinePanel2 panel) {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent ev) {
    panel.scrollPane.getVerticalScrollBar().setValue((panel.scrollPane
        .getVerticalScrollBar().getValue() - panel.scrollPane
        .getVerticalScrollBar().getBlockIncrement(1)));
  }
}
