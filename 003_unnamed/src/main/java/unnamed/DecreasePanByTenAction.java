/*
 * Swing action that lowers the pan field's integer by 10 and clamps it to -100..100, so -95
 * becomes -100. Text that parseInt rejects leaves the field as it is.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DecreasePanByTenAction extends AbstractAction {
	private EffectSettingsPanel panel;

	DecreasePanByTenAction(EffectSettingsPanel editorPanel) {
		super();
		this.panel = editorPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		try {
			int number = Integer.parseInt(this.panel.panField.getText());
			number -= 10;
			number = (int) Math.min(100.0F, Math.max(number, -100.0F));
			this.panel.panField.setText(String.valueOf(number));
		} catch (NumberFormatException numberFormatException) {
			;
		}
	}
}
