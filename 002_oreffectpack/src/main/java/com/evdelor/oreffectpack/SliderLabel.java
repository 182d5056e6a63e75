package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectFont;

import javax.swing.JLabel;

/**
 * A label of a slider's label table, in the small effect font.
 */
final class SliderLabel extends JLabel {

	SliderLabel(String text) {
		super(text);
		setFont(EffectFont.SMALLFONT);
	}
}
