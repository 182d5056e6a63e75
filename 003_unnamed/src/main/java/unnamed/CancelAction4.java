package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Represents a cancel action for a cancel button.
 */
final class CancelAction4 extends AbstractAction {

  ValueDialog current;

  CancelAction4(ValueDialog dialog) {
    super();
    this.current = dialog;
  }

  /**
   * Same effect as the cancel button: confirmed is false once the dialog closes.
   */
  public final void actionPerformed(ActionEvent evt) {
    current.confirmed = false;
    current.dispose();
  }
}
