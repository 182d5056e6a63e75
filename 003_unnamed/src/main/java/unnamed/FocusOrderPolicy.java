/*
 * Sets keyboard focus traversal for an EffectSettingsPanel as one loop through its controls,
 * starting and defaulting at the gain field. getComponentAfter and getComponentBefore walk the
 * same chain in opposite directions. A few links call isEnabled() to step past the wet/dry check
 * box, wet field or apply button. Any component outside the chain sends focus back to the gain
 * field.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

final class FocusOrderPolicy extends ContainerOrderFocusTraversalPolicy {
	/**
	 * The policy reads the panel's fields on every call, so components assigned to the panel later
	 * are picked up without rebuilding it.
	 */
	private EffectSettingsPanel panel;

	/**
	 * Private, so instances come only through the two-argument constructor below.
	 */
	private FocusOrderPolicy(EffectSettingsPanel editorPanel) {
		super();
		this.panel = editorPanel;
	}

	@Override
	public final Component getDefaultComponent(Container container) {
		return this.panel.gainField;
	}

	@Override
	public final Component getLastComponent(Container container) {
		// The chain ends at the apply button if enabled, else the wet/dry check box if enabled,
		// else the preview button; the backward step from gainField uses the same choice.
		return this.panel.applyButton.isEnabled() ? this.panel.applyButton : (this.panel.wetDryCheckBox.isEnabled() ? this.panel.wetDryCheckBox : this.panel.previewButton);
	}

	@Override
	public final Component getFirstComponent(Container container) {
		return this.panel.gainField;
	}

	@Override
	public final Component getComponentBefore(Container container, Component component) {
		// This is the forward chain reversed: from gainField it wraps to the same component
		// getLastComponent returns, and an unknown component maps to gainField.
		return component == this.panel.applyButton ? this.panel.drySlider : (component == this.panel.drySlider ? this.panel.dryField : (component == this.panel.dryField ? this.panel.dryCheckBox : (component == this.panel.dryCheckBox ? this.panel.wetSlider : (component == this.panel.wetSlider ? this.panel.wetField
				: (component == this.panel.wetField ? this.panel.wetDryCheckBox : (component == this.panel.wetDryCheckBox ? this.panel.previewButton : (component == this.panel.previewButton ? this.panel.lengthField : (component == this.panel.lengthField ? this.panel.durationField : (component == this.panel.durationField ? this.panel.delayField
						: (component == this.panel.delayField ? this.panel.formatSelector : (component == this.panel.formatSelector ? this.panel.channelSelector : (component == this.panel.channelSelector ? this.panel.modeSelector : (component == this.panel.modeSelector ? this.panel.rangeEditor.endField : (component == this.panel.rangeEditor.endField
								? this.panel.rangeEditor.startField
								: (component == this.panel.rangeEditor.startField ? this.panel.panSlider : (component == this.panel.panSlider ? this.panel.panField : (component == this.panel.panField ? this.panel.gainSlider
										: (component == this.panel.gainSlider ? this.panel.gainField : (component == this.panel.gainField ? (this.panel.applyButton.isEnabled() ? this.panel.applyButton : (this.panel.wetDryCheckBox.isEnabled() ? this.panel.wetDryCheckBox : this.panel.previewButton)) : this.panel.gainField)))))))))))))))))));
	}

	@Override
	public final Component getComponentAfter(Container container, Component component) {
		// Forward order is gain field, gain slider, pan field, pan slider, range start, range end,
		// then the mode, channel and format selectors. Next come the delay, duration and length
		// fields and the preview button. The wet/dry check box and wet field follow only when
		// enabled, then the wet slider, dry check box, dry field, dry slider and apply button,
		// wrapping to gainField. If the wet field is disabled, focus goes from the check box
		// straight to gainField.
		return component == this.panel.gainField ? this.panel.gainSlider : (component == this.panel.gainSlider ? this.panel.panField : (component == this.panel.panField ? this.panel.panSlider : (component == this.panel.panSlider ? this.panel.rangeEditor.startField : (component == this.panel.rangeEditor.startField ? this.panel.rangeEditor.endField
				: (component == this.panel.rangeEditor.endField ? this.panel.modeSelector : (component == this.panel.modeSelector ? this.panel.channelSelector : (component == this.panel.channelSelector ? this.panel.formatSelector : (component == this.panel.formatSelector ? this.panel.delayField : (component == this.panel.delayField ? this.panel.durationField
						: (component == this.panel.durationField ? this.panel.lengthField : (component == this.panel.lengthField ? this.panel.previewButton : (component == this.panel.previewButton ? (this.panel.wetDryCheckBox.isEnabled() ? this.panel.wetDryCheckBox : (this.panel.wetField.isEnabled() ? this.panel.wetField : this.panel.gainField))
								: (component == this.panel.wetDryCheckBox ? (this.panel.wetField.isEnabled() ? this.panel.wetField : this.panel.gainField) : (component == this.panel.wetField ? this.panel.wetSlider : (component == this.panel.wetSlider ? this.panel.dryCheckBox : (component == this.panel.dryCheckBox ? this.panel.dryField
										: (component == this.panel.dryField ? this.panel.drySlider : (component == this.panel.drySlider ? this.panel.applyButton : (component == this.panel.applyButton ? this.panel.gainField : this.panel.gainField)))))))))))))))))));
	}

	/**
	 * The byte argument is never read; it only gives other classes a way to reach the private
	 * constructor.
	 */
	FocusOrderPolicy(EffectSettingsPanel editorPanel, byte marker) {
		this(editorPanel);
	}
}
