package unnamed;

/**
 * Runnable that puts the float's String.valueOf text into the gain field, so 2.5 shows "2.5"; an
 * IllegalStateException from setText is ignored.
 */
final class SetFloatTextTask implements Runnable {
	private float value;
	private EffectSettingsPanel panel;

	SetFloatTextTask(EffectSettingsPanel editorPanel, float value) {
		this.panel = editorPanel;
		this.value = value;
	}

	@Override
	public final void run() {
		try {
			this.panel.gainField.setText(String.valueOf(this.value));
		} catch (IllegalStateException illegalStateException) {
			;
		}
	}
}
