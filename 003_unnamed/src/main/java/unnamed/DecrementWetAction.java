/*
 * Swing action that lowers the wet field's integer by 1 within 0..100, so 0 stays 0. Text that
 * isn't an integer is silently ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DecrementWetAction extends AbstractAction {
	private EffectSettingsPanel panel;

	DecrementWetAction(EffectSettingsPanel editorPanel) {
		super();
		this.panel = editorPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		try {
			int number = Integer.parseInt(this.panel.wetField.getText());
			number--;
			number = (int) Math.min(100.0F, Math.max(number, 0.0F));
			this.panel.wetField.setText(String.valueOf(number));
		} catch (NumberFormatException numberFormatException) {
			;
		}
	}
}
