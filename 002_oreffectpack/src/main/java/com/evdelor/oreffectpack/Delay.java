package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffect.EnvelopeInterface;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.Undo;
import com.evdelor.oreffect.UndoEvent;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;
import java.util.Arrays;

/**
 * Multitap delay: four taps per channel, each with its time and level. The
 * fourth tap of each channel feeds back into its delay line, so that all
 * taps repeat. The taps can go through a low-pass and a high-pass filter.
 */
public class Delay extends Undo implements EffectInterface {
	/**
	 * Tap times (in ms) [1:2000], taps 1 to 4 of the left channel, then of the right
	 */
	float[] times = {250, 500, 750, 1000, 375, 625, 875, 1125};
	/**
	 * Tap levels (in %) [0:100], in the order of the times
	 */
	float[] levels = {50, 35, 25, 15, 50, 35, 25, 15};
	/**
	 * Feedback of the fourth tap (in %) [0:90], left and right
	 */
	float[] feedback = {0, 0};
	/**
	 * Which input the taps of a channel delay: 0 its own channel, 1 both
	 * channels (mono), 2 the other channel (crossed)
	 */
	int mode = 0;
	boolean lowPassOn = false;
	/**
	 * Low-pass cutoff (in Hz) [100:20000]
	 */
	float lowPass = 5000;
	boolean highPassOn = false;
	/**
	 * High-pass cutoff (in Hz) [20:5000]
	 */
	float highPass = 100;
	/**
	 * Tempo (in beats per minute) [40:240], for tap times in notes
	 */
	float tempo = 120;

	private transient DelayLine[] lines = null;
	private transient float[] lowState = new float[2];
	private transient float[] highState = new float[2];
	private transient float[] lastTimes = times.clone();
	private transient float[] lastLevels = levels.clone();
	private transient float[] lastFeedback = feedback.clone();
	private transient int lastMode = mode;
	private transient boolean lastLowPassOn = lowPassOn;
	private transient float lastLowPass = lowPass;
	private transient boolean lastHighPassOn = highPassOn;
	private transient float lastHighPass = highPass;
	private transient float lastTempo = tempo;
	private transient String language = new StringDecoder(new long[]{2774104973055083065L, -6936033255880929794L}).toString();
	transient FilterKernels translator = new FilterKernels();

	public Delay() {
		translator.load(new StringDecoder(new long[]{6655843656835574724L, -734388499624854322L}).toString(), language);
	}

	/**
	 * Method to set the time of a tap
	 *
	 * @param tap The tap, 0 to 3 left, 4 to 7 right
	 * @param time The new time (in ms)
	 * @param givesUndo Whether an undo event is fired for the change
	 */
	public final void setTime(int tap, float time, boolean givesUndo) {
		if (time < 1 || time > 2000)
			System.out.println(new StringDecoder(new long[]{4505696171060106493L, -7547598266639926862L, -5849306568393092540L, 8882960852803146559L, 4178641943712905117L, 8925333558733888656L}).toString());
		float clamped = Math.max(1, Math.min(2000, time));
		times[tap] = clamped;
		if ((times[tap] != lastTimes[tap]) && givesUndo) {
			times[tap] = lastTimes[tap];
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{-397762084916179155L, 3085901375864119367L, -7256850943250485308L}).toString())));
			times[tap] = clamped;
			lastTimes[tap] = times[tap];
		}
	}

	/**
	 * Method to set the times of all taps to multiples of a note: tap n of
	 * each channel at n notes
	 *
	 * @param note The length of the note (in ms)
	 * @param givesUndo Whether an undo event is fired for the change
	 */
	public final void setSpacing(float note, boolean givesUndo) {
		float[] spaced = new float[8];
		for (int i = 0; i < 8; i++)
			spaced[i] = Math.max(1, Math.min(2000, (i % 4 + 1) * note));
		times = spaced;
		if (!Arrays.equals(times, lastTimes) && givesUndo) {
			times = lastTimes.clone();
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{-397762084916179155L, 3085901375864119367L, -7256850943250485308L}).toString())));
			times = spaced;
			lastTimes = times.clone();
		}
	}

	/**
	 * Method to set the level of a tap
	 *
	 * @param tap The tap, 0 to 3 left, 4 to 7 right
	 * @param level The new level (in %)
	 * @param givesUndo Whether an undo event is fired for the change
	 */
	public final void setLevel(int tap, float level, boolean givesUndo) {
		if (level < 0 || level > 100)
			System.out.println(new StringDecoder(new long[]{-4216061022851733787L, 4355498912033893237L, 793815059439284080L, 2649405154046497197L, -3721567743375905134L, -1176759710213508929L, -3424785778002311750L}).toString());
		float clamped = Math.max(0, Math.min(100, level));
		levels[tap] = clamped;
		if ((levels[tap] != lastLevels[tap]) && givesUndo) {
			levels[tap] = lastLevels[tap];
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{2211850650039550775L, -7403122724992191923L, 7985414246162163190L, -8168857423736172587L}).toString())));
			levels[tap] = clamped;
			lastLevels[tap] = levels[tap];
		}
	}

	/**
	 * Method to set the feedback of a channel
	 *
	 * @param channel 0 left, 1 right
	 * @param value The new feedback (in %)
	 * @param givesUndo Whether an undo event is fired for the change
	 */
	public final void setFeedback(int channel, float value, boolean givesUndo) {
		if (value < 0 || value > 90)
			System.out.println(new StringDecoder(new long[]{7324037791478878213L, -1134797312932522567L, 1034784613888180459L, 5878728248308679148L, 3370487559094163499L, 8716355848362737927L, 1363066973032177598L}).toString());
		float clamped = Math.max(0, Math.min(90, value));
		feedback[channel] = clamped;
		if ((feedback[channel] != lastFeedback[channel]) && givesUndo) {
			feedback[channel] = lastFeedback[channel];
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{7709794777349588937L, 5807981293696775314L, -290678248582092383L, 1754566400486344719L}).toString())));
			feedback[channel] = clamped;
			lastFeedback[channel] = feedback[channel];
		}
	}

	/**
	 * Method to set the mode: 0 stereo, 1 mono, 2 crossed
	 */
	public final void setMode(int mode, boolean givesUndo) {
		if (mode < 0 || mode > 2) {
			System.out.println(new StringDecoder(new long[]{-2865655285997353155L, -3938302939653719132L, -5501629811293704944L, -4959125656053477625L, 277936314480194644L, 6883896307256607191L}).toString());
			return;
		}
		this.mode = mode;
		if ((this.mode != lastMode) && givesUndo) {
			this.mode = lastMode;
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{3265472298682836667L, 6741429772586887288L, -2429356182943041833L}).toString())));
			this.mode = mode;
			lastMode = this.mode;
		}
	}

	/**
	 * Method to set the low-pass filter
	 *
	 * @param on Whether the filter is used
	 * @param cutoff The new cutoff (in Hz)
	 * @param givesUndo Whether an undo event is fired for the change
	 */
	public final void setLowPass(boolean on, float cutoff, boolean givesUndo) {
		if (cutoff < 100 || cutoff > 20000)
			System.out.println(new StringDecoder(new long[]{1635238802029663966L, 8899607144083736080L, -4040090198410693677L, -5331445136549623497L, -5354184023092667625L, 2039834776166518412L, 4723553617118647029L}).toString());
		float clamped = Math.max(100, Math.min(20000, cutoff));
		lowPassOn = on;
		lowPass = clamped;
		if ((lowPassOn != lastLowPassOn || lowPass != lastLowPass) && givesUndo) {
			lowPassOn = lastLowPassOn;
			lowPass = lastLowPass;
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{-5368508335391454798L, 4472469231957462525L, 1447170587031868518L, -8051310721600022607L}).toString())));
			lowPassOn = on;
			lowPass = clamped;
			lastLowPassOn = lowPassOn;
			lastLowPass = lowPass;
		}
	}

	/**
	 * Method to set the high-pass filter
	 *
	 * @param on Whether the filter is used
	 * @param cutoff The new cutoff (in Hz)
	 * @param givesUndo Whether an undo event is fired for the change
	 */
	public final void setHighPass(boolean on, float cutoff, boolean givesUndo) {
		if (cutoff < 20 || cutoff > 5000)
			System.out.println(new StringDecoder(new long[]{4140042271899969893L, 1297641007463011613L, 8545836205523433431L, 9130260225856492425L, 8326464457832711769L, 4555360397540969702L, 7126966806487259566L}).toString());
		float clamped = Math.max(20, Math.min(5000, cutoff));
		highPassOn = on;
		highPass = clamped;
		if ((highPassOn != lastHighPassOn || highPass != lastHighPass) && givesUndo) {
			highPassOn = lastHighPassOn;
			highPass = lastHighPass;
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{8481081841438633747L, -1851821524287569433L, 4781993004827540843L, -8183142812284856418L}).toString())));
			highPassOn = on;
			highPass = clamped;
			lastHighPassOn = highPassOn;
			lastHighPass = highPass;
		}
	}

	/**
	 * Method to set the tempo
	 *
	 * @param tempo The new tempo (in beats per minute)
	 * @param givesUndo Whether an undo event is fired for the change
	 */
	public final void setTempo(float tempo, boolean givesUndo) {
		if (tempo < 40 || tempo > 240)
			System.out.println(new StringDecoder(new long[]{7647841969847144363L, -909303481890319858L, 5177098560103425144L, -6088952734837510866L, -4306678480458860737L, 6299105320518906609L, 5932264403258053772L}).toString());
		float clamped = Math.max(40, Math.min(240, tempo));
		this.tempo = clamped;
		if ((this.tempo != lastTempo) && givesUndo) {
			this.tempo = lastTempo;
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{5279871900402772634L, -6628781173217431337L, 6000450683637281414L, -6451148984588967066L}).toString())));
			this.tempo = clamped;
			lastTempo = this.tempo;
		}
	}

	public boolean writeObject(WriteInterface outfile) {
		try {
			// version #
			outfile.writeFloat(3f);
			for (int i = 0; i < 8; i++) {
				outfile.writeFloat(times[i]);
				outfile.writeFloat(levels[i]);
			}
			outfile.writeFloat(feedback[0]);
			outfile.writeFloat(feedback[1]);
			outfile.writeInt(mode);
			outfile.writeBoolean(lowPassOn);
			outfile.writeFloat(lowPass);
			outfile.writeBoolean(highPassOn);
			outfile.writeFloat(highPass);
			outfile.writeFloat(tempo);
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{-5692519150816627768L, 6569622364995261939L, -874443301552158317L, 5766128212218622729L, -1784806342787918570L, 6313724916996156178L}).toString() + e);
			return false;
		}
		return true;
	}

	public boolean readObject(ReadInterface infile) {
		try {
			// version
			infile.readFloat();
			if (!readVersion2(infile, true))
				return false;
			lowPassOn = infile.readBoolean();
			lowPass = infile.readFloat();
			highPassOn = infile.readBoolean();
			highPass = infile.readFloat();
			tempo = infile.readFloat();
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{2135102594577229828L, -5816942797249328469L, -5796775301409894313L, -6218057414830382175L, 2297622122681510012L, 8797206975394990178L}).toString() + e);
			return false;
		}
		setEqual(this);
		return true;
	}

	/**
	 * Method to read the Effect data in the older format: no version number,
	 * and only the taps, the feedback and the mode
	 *
	 * @param infile The input
	 * @param noseconds Not used
	 * @return true or false if read succeeded or failed.
	 */
	public boolean readVersion2(ReadInterface infile, boolean noseconds) {
		try {
			for (int i = 0; i < 8; i++) {
				times[i] = infile.readFloat();
				levels[i] = infile.readFloat();
			}
			feedback[0] = infile.readFloat();
			feedback[1] = infile.readFloat();
			mode = infile.readInt();
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{6566880146429008061L, -1642671409050151994L, -1396418788134700603L, 2161523618582615759L, -598719954595378921L, 2194613555321877711L}).toString() + e);
			return false;
		}
		setEqual(this);
		return true;
	}

	/**
	 * Copies the settings of another delay; given itself, takes its settings
	 * as the ones the next undo event goes back to.
	 */
	public void setEqual(EffectInterface f) {
		if (!f.getClass().equals(this.getClass())) {
			System.out.println(new StringDecoder(new long[]{-3335621976411998442L, 8239967060834986981L, -6405214872723451669L, 6576007528950196243L, 3799493853703768270L, -6453745985957561481L}).toString());
			return;
		}
		Delay source = (Delay) f;
		this.times = source.times.clone();
		this.levels = source.levels.clone();
		this.feedback = source.feedback.clone();
		this.mode = source.mode;
		this.lowPassOn = source.lowPassOn;
		this.lowPass = source.lowPass;
		this.highPassOn = source.highPassOn;
		this.highPass = source.highPass;
		this.tempo = source.tempo;
		this.lastTimes = this.times.clone();
		this.lastLevels = this.levels.clone();
		this.lastFeedback = this.feedback.clone();
		this.lastMode = this.mode;
		this.lastLowPassOn = this.lowPassOn;
		this.lastLowPass = this.lowPass;
		this.lastHighPassOn = this.highPassOn;
		this.lastHighPass = this.highPass;
		this.lastTempo = this.tempo;
	}

	public void startPlay() {
		lines = null;
		lowState = new float[2];
		highState = new float[2];
	}

	public void stopPlay() {
	}

	/**
	 * @return true while the delay lines hold sound of this play
	 */
	public boolean hasData() {
		return lines != null;
	}

	public void setLanguage(String language) {
		this.language = language;
		translator.load(new StringDecoder(new long[]{6655843656835574724L, -734388499624854322L}).toString(), this.language);
	}

	public boolean allowsDryWetMix() {
		return true;
	}

	public boolean allowsSideChaining() {
		return false;
	}

	/**
	 * Gives the sum of the taps of a channel and puts its input into its line.
	 */
	private float taps(int channel, float input, float rate) {
		DelayLine line = lines[channel];
		float sum = 0;
		for (int i = 4 * channel; i < 4 * channel + 4; i++)
			sum += levels[i] / 100 * line.read(Math.max(1, Math.round(times[i] * rate / 1000)));
		line.write(input + feedback[channel] / 100 * line.read(Math.max(1, Math.round(times[4 * channel + 3] * rate / 1000))));
		if (lowPassOn) {
			lowState[channel] += (1 - (float)Math.exp(-2 * Math.PI * lowPass / rate)) * (sum - lowState[channel]);
			sum = lowState[channel];
		}
		if (highPassOn) {
			highState[channel] += (1 - (float)Math.exp(-2 * Math.PI * highPass / rate)) * (sum - highState[channel]);
			sum -= highState[channel];
		}
		return sum;
	}

	/**
	 * Applies the delay to the interleaved samples of the buffer: the dry and
	 * wet levels (the effect channel's mix, times their envelopes) combine
	 * the input and the taps.
	 */
	public void apply(int[] buffer, int[] sideChain, int channels, float rate, double position, float wet, float dry, EnvelopeInterface wetEnvelope, EnvelopeInterface dryEnvelope, double startSelect, double endSelect) {
		if (lines == null)
			lines = new DelayLine[] {new DelayLine((int)(2 * rate) + 2), new DelayLine((int)(2 * rate) + 2)};
		for (int f = 0; f < buffer.length; f += channels) {
			double time = position + (double)(f / channels) / rate;
			double wetLevel = wet * wetEnvelope.getValueAt(time);
			double dryLevel = dry * dryEnvelope.getValueAt(time);
			int r = (channels > 1) ? f + 1 : f;
			float own = (mode == 1) ? (buffer[f] / 2f + buffer[r] / 2f) : buffer[f];
			float other = (mode == 1) ? own : buffer[r];
			float outLeft = taps(0, (mode == 2) ? other : own, rate);
			float outRight = taps(1, (mode == 2) ? own : other, rate);
			buffer[f] = DelayLine.blend(buffer[f], dryLevel * buffer[f] + wetLevel * outLeft, time, startSelect, endSelect);
			if (channels > 1)
				buffer[r] = DelayLine.blend(buffer[r], dryLevel * buffer[r] + wetLevel * outRight, time, startSelect, endSelect);
		}
	}
}
