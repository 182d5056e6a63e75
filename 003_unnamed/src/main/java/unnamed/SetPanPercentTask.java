package unnamed;

/**
 * Runnable that writes a fraction into the pan field as a whole percent truncated toward zero, so
 * -0.257 shows "-25"; an IllegalStateException is ignored.
 */
final class SetPanPercentTask implements Runnable {
	private float value;
	private EffectSettingsPanel panel;

	SetPanPercentTask(EffectSettingsPanel editorPanel, float value) {
		this.panel = editorPanel;
		this.value = value;
	}

	@Override
	public final void run() {
		try {
			this.panel.panField.setText(Integer.toString((int) (this.value * 100.0F)));
		} catch (IllegalStateException illegalStateException) {
			;
		}
	}
}
