package unnamed;

/**
 * Runnable that writes a fraction into the dry field as a truncated whole percent, so 0.456 shows
 * "45"; an IllegalStateException from setText is ignored.
 */
final class SetDryPercentTask implements Runnable {
	private float value;
	private EffectSettingsPanel panel;

	SetDryPercentTask(EffectSettingsPanel editorPanel, float value) {
		this.panel = editorPanel;
		this.value = value;
	}

	@Override
	public final void run() {
		try {
			this.panel.dryField.setText(Integer.toString((int) (this.value * 100.0F)));
		} catch (IllegalStateException illegalStateException) {
			;
		}
	}
}
