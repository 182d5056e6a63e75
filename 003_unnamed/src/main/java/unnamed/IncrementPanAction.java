/*
 * Swing action that raises the pan field's integer by 1 within -100..100, so 100 stays 100. Text
 * that isn't an integer is silently ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class IncrementPanAction extends AbstractAction {
	private EffectSettingsPanel panel;

	IncrementPanAction(EffectSettingsPanel editorPanel) {
		super();
		this.panel = editorPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		try {
			int number = Integer.parseInt(this.panel.panField.getText());
			number++;
			number = (int) Math.min(100.0F, Math.max(number, -100.0F));
			this.panel.panField.setText(String.valueOf(number));
		} catch (NumberFormatException numberFormatException) {
			;
		}
	}
}
