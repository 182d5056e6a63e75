package com.evdelor.oreffectpack;

import javax.sound.sampled.AudioFormat;
import javax.swing.JSlider;

/**
 * Editor of the simple reverb: a slider (with its value) for each setting.
 */
public class SimpleReverbPanel extends SliderFieldPanel {

	SimpleReverb reverb;
	JSlider dryGainSlider, roomSizeSlider, preDelaySlider, decayTimeSlider, mixSlider;
	JSlider lowPassSlider, highPassSlider, diffusionSlider, dampingSlider, returnSlider;

	public SimpleReverbPanel(SimpleReverb reverb, AudioFormat format) {
		this.reverb = reverb;
		FilterKernels texts = reverb.translator;
		addRow(texts.translate(new StringDecoder(new long[]{-3287327016296695992L, -8867080389496601402L, -3175875823319830698L}).toString()), -600, 0, 10);
		addRow(texts.translate(new StringDecoder(new long[]{2726739218272204199L, -1537673884869797283L, -7153556308876880354L}).toString()), 10, 100, 1);
		addRow(texts.translate(new StringDecoder(new long[]{-1809309056099388712L, -5288057532288701975L, 6085654681601859520L}).toString()), 0, 200, 1);
		addRow(texts.translate(new StringDecoder(new long[]{5250910361135006227L, 3477203543614814255L, 1882099950138165030L}).toString()), 1, 100, 10);
		addRow(texts.translate(new StringDecoder(new long[]{8834027716947577560L, 9195038344397841303L, -3804498524708416858L, 3965130717969943090L}).toString()), 0, 100, 1);
		addRow(texts.translate(new StringDecoder(new long[]{-353451289658452138L, -5170567102177186402L, 3169546915769869978L}).toString()), 10, 200, 0.01f);
		addRow(texts.translate(new StringDecoder(new long[]{2462589869776744829L, 8782329646896855080L, -4499952403354846542L}).toString()), 20, 1000, 1);
		addRow(texts.translate(new StringDecoder(new long[]{8975390560980815922L, 893021172627748482L, -8742495159773259734L}).toString()), 0, 100, 1);
		addRow(texts.translate(new StringDecoder(new long[]{-3196442848985246287L, -7698028326533245487L, -2602166027069337956L}).toString()), 0, 100, 1);
		addRow(texts.translate(new StringDecoder(new long[]{6321738409847229242L, 1716787670696853705L, 872472017109217982L}).toString()), -600, 0, 10);
		dryGainSlider = slider(SimpleReverb.DRY_GAIN);
		roomSizeSlider = slider(SimpleReverb.ROOM_SIZE);
		preDelaySlider = slider(SimpleReverb.PRE_DELAY);
		decayTimeSlider = slider(SimpleReverb.DECAY_TIME);
		mixSlider = slider(SimpleReverb.MIX);
		lowPassSlider = slider(SimpleReverb.LOW_PASS);
		highPassSlider = slider(SimpleReverb.HIGH_PASS);
		diffusionSlider = slider(SimpleReverb.DIFFUSION);
		dampingSlider = slider(SimpleReverb.DAMPING);
		returnSlider = slider(SimpleReverb.RETURN);
		setFocusTraversalPolicy(new SimpleReverbPanel$FocusPolicy(this, (byte) 0));
		updateData();
	}

	float get(int setting) {
		return reverb.settings[setting];
	}

	void set(int setting, float value, boolean givesUndo) {
		reverb.setSetting(setting, value, givesUndo);
	}
}
