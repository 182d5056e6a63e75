package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffect.EnvelopeInterface;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.Undo;
import com.evdelor.oreffect.UndoEvent;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

/**
 * Echo effect: each channel repeats after the delay, and the repeats fade
 * by the feedback.
 */
public class Echo extends Undo implements EffectInterface {
	/**
	 * Delay (in ms) [1:2000]
	 */
	float delay = 300;
	/**
	 * Feedback (in %) [0:90]
	 */
	float feedback = 50;

	transient DelayLine left = null;
	transient DelayLine right = null;
	private transient float lastDelay = delay;
	private transient float lastFeedback = feedback;
	private transient String language = new StringDecoder(new long[]{2774104973055083065L, -6936033255880929794L}).toString();
	transient FilterKernels translator = new FilterKernels();

	public Echo() {
		translator.load(getClass().getSimpleName().toLowerCase(), language);
	}

	/**
	 * Method to set the delay
	 *
	 * @param delay The new delay (in ms)
	 * @param givesUndo Whether an undo event is fired for the change
	 */
	public final void setDelay(float delay, boolean givesUndo) {
		if (delay < 1 || delay > 2000)
			System.out.println(new StringDecoder(new long[]{-2274499770151665502L, -851024536552143754L, -7867549493014601367L, 89998432715565942L, -1427799264993199415L, -8483751298814119989L}).toString());
		float clamped = Math.max(1, Math.min(2000, delay));
		this.delay = clamped;
		if ((this.delay != lastDelay) && givesUndo) {
			this.delay = lastDelay;
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{-5328888193305658301L, -6719593758300955078L, 7799695058929574603L}).toString())));
			this.delay = clamped;
			lastDelay = this.delay;
		}
	}

	/**
	 * Method to set the feedback
	 *
	 * @param feedback The new feedback (in %)
	 * @param givesUndo Whether an undo event is fired for the change
	 */
	public final void setFeedback(float feedback, boolean givesUndo) {
		if (feedback < 0 || feedback > 90)
			System.out.println(new StringDecoder(new long[]{6109627806151269868L, -7220310518153868898L, 6465449591019441819L, 7327857939660365915L, -8761136589479205011L, -1125090810446502897L, 2607663720516405525L}).toString());
		float clamped = Math.max(0, Math.min(90, feedback));
		this.feedback = clamped;
		if ((this.feedback != lastFeedback) && givesUndo) {
			this.feedback = lastFeedback;
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{6760426790291266918L, 6671433047460683496L, 1931872568772235133L, -1929147338161789382L}).toString())));
			this.feedback = clamped;
			lastFeedback = this.feedback;
		}
	}

	public boolean writeObject(WriteInterface outfile) {
		try {
			// version #
			outfile.writeFloat(3f);
			outfile.writeFloat(delay);
			outfile.writeFloat(feedback);
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{7701855540651312345L, -2802198536943771463L, -2878144756653826089L, 9039314206494066769L, 8779563553032197285L, 8397760078346765217L}).toString() + e);
			return false;
		}
		return true;
	}

	public boolean readObject(ReadInterface infile) {
		try {
			// version
			infile.readFloat();
			delay = infile.readFloat();
			feedback = infile.readFloat();
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{-6085858522171102031L, 8265687777427671851L, -8980480490520235076L, 8674618247640986784L, -5462257219046606182L}).toString() + e);
			return false;
		}
		lastDelay = delay;
		lastFeedback = feedback;
		return true;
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
			delay = infile.readFloat();
			feedback = infile.readFloat();
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{6894029971845786090L, -6445437783550943467L, -7809037477886002738L, 3189250583156123811L, -8196235769151676674L, 2903939363416057318L}).toString() + e);
			return false;
		}
		lastDelay = delay;
		lastFeedback = feedback;
		return true;
	}

	public void setEqual(EffectInterface f) {
		if (this == f)
			return;
		if (!f.getClass().equals(this.getClass())) {
			System.out.println(new StringDecoder(new long[]{-4239604100679146451L, 6925258396079231438L, -2001600199759299984L, 3987744435021105325L, 6317126595452785014L, 2764924840660141911L}).toString());
			return;
		}
		Echo source = (Echo) f;
		this.delay = source.delay;
		this.feedback = source.feedback;
		this.lastDelay = this.delay;
		this.lastFeedback = this.feedback;
	}

	public void startPlay() {
		left = null;
		right = null;
	}

	public void stopPlay() {
	}

	/**
	 * @return true while the delay lines hold sound of this play
	 */
	public boolean hasData() {
		return left != null;
	}

	public void setLanguage(String language) {
		this.language = language;
		translator.load(getClass().getSimpleName().toLowerCase(), this.language);
	}

	public boolean allowsDryWetMix() {
		return true;
	}

	public boolean allowsSideChaining() {
		return false;
	}

	/**
	 * Puts the left and right input into the delay lines and gives the echoes
	 * that come out of them now.
	 */
	void echo(float inLeft, float inRight, int samples, float[] out) {
		out[0] = left.read(samples);
		out[1] = right.read(samples);
		left.write(inLeft + feedback / 100 * out[0]);
		right.write(inRight + feedback / 100 * out[1]);
	}

	/**
	 * Applies the echo to the interleaved samples of the buffer: the dry and
	 * wet levels (the effect channel's mix, times their envelopes) combine
	 * the input and the echoes.
	 */
	public void apply(int[] buffer, int[] sideChain, int channels, float rate, double position, float wet, float dry, EnvelopeInterface wetEnvelope, EnvelopeInterface dryEnvelope, double startSelect, double endSelect) {
		if (left == null) {
			left = new DelayLine((int)(2 * rate) + 2);
			right = new DelayLine((int)(2 * rate) + 2);
		}
		int samples = Math.max(1, Math.round(delay * rate / 1000));
		float[] out = new float[2];
		for (int f = 0; f < buffer.length; f += channels) {
			double time = position + (double)(f / channels) / rate;
			double wetLevel = wet * wetEnvelope.getValueAt(time);
			double dryLevel = dry * dryEnvelope.getValueAt(time);
			int r = (channels > 1) ? f + 1 : f;
			echo(buffer[f], buffer[r], samples, out);
			buffer[f] = DelayLine.blend(buffer[f], dryLevel * buffer[f] + wetLevel * out[0], time, startSelect, endSelect);
			if (channels > 1)
				buffer[r] = DelayLine.blend(buffer[r], dryLevel * buffer[r] + wetLevel * out[1], time, startSelect, endSelect);
		}
	}
}
