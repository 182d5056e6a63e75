/*
 * Swing action that raises the dry field's integer by 10 and clamps it to 0..100, so 95 becomes
 * 100. Text that isn't an integer leaves the field unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class IncreaseByTenAction extends AbstractAction {
	private EffectSettingsPanel panel;

	IncreaseByTenAction(EffectSettingsPanel editorPanel) {
		super();
		this.panel = editorPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		try {
			int number = Integer.parseInt(this.panel.dryField.getText());
			number += 10;
			number = (int) Math.min(100.0F, Math.max(number, 0.0F));
			this.panel.dryField.setText(String.valueOf(number));
		} catch (NumberFormatException numberFormatException) {
			;
		}
	}
}
