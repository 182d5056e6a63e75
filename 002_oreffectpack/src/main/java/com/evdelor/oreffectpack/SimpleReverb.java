package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffect.EnvelopeInterface;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.Undo;
import com.evdelor.oreffect.UndoEvent;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

/**
 * Simple reverb: after the pre-delay, early reflections (taps on alternate
 * sides) and a late tail (four damped feedback delays per side, then two
 * all-pass filters for diffusion) that falls by 60 dB in the decay time. The
 * mix sets the share of the early reflections; the reverb goes through a
 * low-pass and a high-pass filter and is added at the return level to the
 * dry sound at the dry gain.
 */
public class SimpleReverb extends Undo implements EffectInterface {
	static final int DRY_GAIN = 0;
	static final int ROOM_SIZE = 1;
	static final int PRE_DELAY = 2;
	static final int DECAY_TIME = 3;
	static final int MIX = 4;
	static final int LOW_PASS = 5;
	static final int HIGH_PASS = 6;
	static final int DIFFUSION = 7;
	static final int DAMPING = 8;
	static final int RETURN = 9;
	/**
	 * Lowest and highest values of the settings: dry gain (dB), room size
	 * (%), pre-delay (ms), decay time (s), mix (%), low-pass (Hz), high-pass
	 * (Hz), diffusion (%), damping (%), return (dB)
	 */
	static final float[] LOWEST = {-60, 10, 0, 0.1f, 0, 1000, 20, 0, 0, -60};
	static final float[] HIGHEST = {0, 100, 200, 10, 100, 20000, 1000, 100, 100, 0};
	/**
	 * Feedback delays, all-pass delays and early reflections (in ms, the
	 * first and last at a room size of 50 %)
	 */
	private static final float[] COMBS = {25.3f, 26.9f, 29.0f, 30.7f, 32.2f, 33.8f, 35.3f, 36.7f};
	private static final float[] ALLPASSES = {12.6f, 7.7f, 10.0f, 5.1f};
	private static final float[] EARLY = {7, 11, 17, 23, 31, 41};

	float[] settings = {0, 50, 20, 1.5f, 30, 8000, 100, 50, 30, -6};

	private transient DelayLine preDelay = null;
	private transient DelayLine[] combs = new DelayLine[8];
	private transient DelayLine[] allpasses = new DelayLine[4];
	private transient float[] damped = new float[8];
	private transient float[] lowState = new float[2];
	private transient float[] highState = new float[2];
	private transient float[] lastSettings = settings.clone();
	private transient String language = new StringDecoder(new long[]{2774104973055083065L, -6936033255880929794L}).toString();
	transient FilterKernels translator = new FilterKernels();

	public SimpleReverb() {
		translator.load(new StringDecoder(new long[]{5984327529558480480L, -662909049594159889L, 2166521592684682219L}).toString(), language);
	}

	/**
	 * Method to set one of the settings
	 *
	 * @param which The setting, DRY_GAIN to RETURN
	 * @param value The new value
	 * @param givesUndo Whether an undo event is fired for the change
	 */
	public final void setSetting(int which, float value, boolean givesUndo) {
		if (value < LOWEST[which] || value > HIGHEST[which])
			System.out.println(new StringDecoder(new long[]{-5053084127891121861L, -7727445057497033956L, 2393374133485056996L, 8775884158069729916L, 1428911890918462104L, -2723533810062340960L, -2479737930079926833L, -2468968383713781766L}).toString());
		float clamped = Math.max(LOWEST[which], Math.min(HIGHEST[which], value));
		settings[which] = clamped;
		if ((settings[which] != lastSettings[which]) && givesUndo) {
			settings[which] = lastSettings[which];
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{-4712616195752742970L, 6372273517245142810L, 2069976377361999567L, 3268436233783148998L}).toString())));
			settings[which] = clamped;
			lastSettings[which] = settings[which];
		}
	}

	public boolean writeObject(WriteInterface outfile) {
		try {
			// version #
			outfile.writeFloat(3f);
			for (int i = 0; i < settings.length; i++)
				outfile.writeFloat(settings[i]);
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{8886775613559353238L, -4013874502686233446L, -758467112574507949L, 1867942396134705405L, 4282778958626005395L, 5793176298461935491L, -1083288934709207616L}).toString() + e);
			return false;
		}
		return true;
	}

	public boolean readObject(ReadInterface infile) {
		try {
			// version
			infile.readFloat();
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{-6938571555123718300L, 7048111694277938527L, 8150245693881469488L, -3241373788549543385L, -461055720538951907L, 4544047708828463143L}).toString() + e);
			return false;
		}
		return readVersion2(infile, true);
	}

	/**
	 * Method to read the Effect data in the older format, which has no
	 * version number
	 *
	 * @param infile The input
	 * @param noseconds Not used
	 * @return true or false if read succeeded or failed.
	 */
	public boolean readVersion2(ReadInterface infile, boolean noseconds) {
		try {
			for (int i = 0; i < settings.length; i++)
				settings[i] = infile.readFloat();
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{-2234847871652915747L, -1162030931271814580L, -8724737173497973952L, 2616612058668505327L, -6168930506284700483L, -2417867987491078845L, -3403227546454787141L}).toString() + e);
			return false;
		}
		lastSettings = settings.clone();
		return true;
	}

	public void setEqual(EffectInterface f) {
		if (this == f)
			return;
		if (!f.getClass().equals(this.getClass())) {
			System.out.println(new StringDecoder(new long[]{2691013304888157930L, 4484493940595823053L, -4166886066313392452L, -2283928822169675352L, -1647177439087981538L, -2869957087307445592L, 7530800442417319062L}).toString());
			return;
		}
		this.settings = ((SimpleReverb) f).settings.clone();
		this.lastSettings = this.settings.clone();
	}

	public void startPlay() {
		preDelay = null;
	}

	public void stopPlay() {
	}

	/**
	 * @return true while the delay lines hold sound of this play
	 */
	public boolean hasData() {
		return preDelay != null;
	}

	public void setLanguage(String language) {
		this.language = language;
		translator.load(new StringDecoder(new long[]{5984327529558480480L, -662909049594159889L, 2166521592684682219L}).toString(), this.language);
	}

	public boolean allowsDryWetMix() {
		return false;
	}

	public boolean allowsSideChaining() {
		return false;
	}

	/**
	 * Applies the reverb to the interleaved samples of the buffer.
	 */
	public void apply(int[] buffer, int[] sideChain, int channels, float rate, double position, float wet, float dry, EnvelopeInterface wetEnvelope, EnvelopeInterface dryEnvelope, double startSelect, double endSelect) {
		if (preDelay == null) {
			preDelay = new DelayLine((int)(rate * 0.3f) + 2);
			for (int i = 0; i < 8; i++)
				combs[i] = new DelayLine((int)(rate / 10) + 2);
			for (int i = 0; i < 4; i++)
				allpasses[i] = new DelayLine((int)(rate / 50) + 2);
			damped = new float[8];
			lowState = new float[2];
			highState = new float[2];
		}
		float room = settings[ROOM_SIZE] / 50;
		float samplesPerMs = rate / 1000;
		int pre = Math.max(1, Math.round(settings[PRE_DELAY] * samplesPerMs));
		float damping = settings[DAMPING] / 100;
		float diffusion = 0.7f * settings[DIFFUSION] / 100;
		float early = settings[MIX] / 100;
		float lowStep = 1 - (float)Math.exp(-2 * Math.PI * settings[LOW_PASS] / rate);
		float highStep = 1 - (float)Math.exp(-2 * Math.PI * settings[HIGH_PASS] / rate);
		double dryGain = Math.pow(10, settings[DRY_GAIN] / 20);
		double returnGain = Math.pow(10, settings[RETURN] / 20);
		int[] combLengths = new int[8];
		float[] feedback = new float[8];
		for (int i = 0; i < 8; i++) {
			combLengths[i] = Math.max(1, Math.round(COMBS[i] * room * samplesPerMs));
			feedback[i] = (float)Math.pow(10, -3 * combLengths[i] / rate / settings[DECAY_TIME]);
		}
		for (int f = 0; f < buffer.length; f += channels) {
			double time = position + (double)(f / channels) / rate;
			int r = (channels > 1) ? f + 1 : f;
			float input = preDelay.read(pre);
			preDelay.write(buffer[f] / 2f + buffer[r] / 2f);
			for (int c = 0; c < Math.min(channels, 2); c++) {
				float reflections = 0;
				for (int k = c; k < EARLY.length; k += 2)
					reflections += (1 - k / 8f) * preDelay.read(pre + Math.round(EARLY[k] * room * samplesPerMs));
				float late = 0;
				for (int i = 4 * c; i < 4 * c + 4; i++) {
					float out = combs[i].read(combLengths[i]);
					damped[i] = out * (1 - damping) + damped[i] * damping;
					combs[i].write(input + feedback[i] * damped[i]);
					late += out / 4;
				}
				for (int j = 2 * c; j < 2 * c + 2; j++) {
					int length = Math.round(ALLPASSES[j] * samplesPerMs);
					float held = allpasses[j].read(length);
					float into = late + diffusion * held;
					allpasses[j].write(into);
					late = held - diffusion * into;
				}
				float reverb = early * reflections + (1 - early) * late;
				lowState[c] += lowStep * (reverb - lowState[c]);
				reverb = lowState[c];
				highState[c] += highStep * (reverb - highState[c]);
				reverb -= highState[c];
				buffer[f + c] = DelayLine.blend(buffer[f + c], dryGain * buffer[f + c] + returnGain * reverb, time, startSelect, endSelect);
			}
		}
	}
}
