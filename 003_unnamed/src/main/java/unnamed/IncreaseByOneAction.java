/*
 * Swing action that raises the gain field by 1, clamps it to -40..40 and passes it through
 * AudioTools.roundTo with 1. For example, 39.5 becomes 40.0, and unparsable text is ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class IncreaseByOneAction extends AbstractAction {
	private EffectSettingsPanel panel;

	IncreaseByOneAction(EffectSettingsPanel editorPanel) {
		super();
		this.panel = editorPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		try {
			float number = Float.parseFloat(this.panel.gainField.getText());
			number += 1.0F;
			number = (float) AudioTools.roundTo(Math.min(40.0F, Math.max(number, -40.0F)), 1);
			this.panel.gainField.setText(String.valueOf(number));
		} catch (NumberFormatException numberFormatException) {
			;
		}
	}
}
