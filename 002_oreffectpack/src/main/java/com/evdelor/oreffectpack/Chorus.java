package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffect.EnvelopeInterface;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.Undo;
import com.evdelor.oreffect.UndoEvent;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

/**
 * Chorus effect: three voices, each a copy of the sound whose delay swings
 * between its delay and its delay plus its depth at its rate. The right
 * channel's swing is ahead of the left's by the phase.
 */
public class Chorus extends Undo implements EffectInterface {
	/**
	 * Voice delays (in ms) [1:50]
	 */
	float[] delays = {12, 18, 24};
	/**
	 * Voice depths (in ms) [0:10]
	 */
	float[] depths = {2, 3, 4};
	/**
	 * Voice rates (in Hz) [0.05:5]
	 */
	float[] rates = {0.5f, 0.75f, 1.1f};
	/**
	 * Feedback (in %) [0:90]
	 */
	float feedback = 0;
	/**
	 * Phase of the right channel's modulation (in degrees) [0:180]
	 */
	float phase = 90;
	/**
	 * Whether the modulation is a triangle wave rather than a sine
	 */
	boolean triangle = false;

	private transient DelayLine[] lines = null;
	private transient float[] lastDelays = delays.clone();
	private transient float[] lastDepths = depths.clone();
	private transient float[] lastRates = rates.clone();
	private transient float lastFeedback = feedback;
	private transient float lastPhase = phase;
	private transient boolean lastTriangle = triangle;
	private transient String language = new StringDecoder(new long[]{2774104973055083065L, -6936033255880929794L}).toString();
	transient FilterKernels translator = new FilterKernels();

	public Chorus() {
		translator.load(getClass().getSimpleName().toLowerCase(), language);
	}

	/**
	 * Method to set the delay of a voice
	 *
	 * @param voice The voice, 0 to 2
	 * @param delay The new delay (in ms)
	 * @param givesUndo Whether an undo event is fired for the change
	 */
	public final void setDelay(int voice, float delay, boolean givesUndo) {
		if (delay < 1 || delay > 50)
			System.out.println(new StringDecoder(new long[]{3994807214429636153L, 4025979759753621277L, 6101814895656377253L, -2463576369867782670L, 6502108396037854747L, -5534700565600246L, -6184058924923394195L}).toString());
		float clamped = Math.max(1, Math.min(50, delay));
		delays[voice] = clamped;
		if ((delays[voice] != lastDelays[voice]) && givesUndo) {
			delays[voice] = lastDelays[voice];
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{-5497251893677443302L, 8431231774424886412L, 5945963332337201170L, -2793044127724542521L}).toString())));
			delays[voice] = clamped;
			lastDelays[voice] = delays[voice];
		}
	}

	/**
	 * Method to set the depth of a voice
	 *
	 * @param voice The voice, 0 to 2
	 * @param depth The new depth (in ms)
	 * @param givesUndo Whether an undo event is fired for the change
	 */
	public final void setDepth(int voice, float depth, boolean givesUndo) {
		if (depth < 0 || depth > 10)
			System.out.println(new StringDecoder(new long[]{4344615712755243705L, 634355689230398511L, 8018672757495503451L, 3761399606200790523L, -3959526195466960547L, 7666442414333275082L, -3953240871601467726L}).toString());
		float clamped = Math.max(0, Math.min(10, depth));
		depths[voice] = clamped;
		if ((depths[voice] != lastDepths[voice]) && givesUndo) {
			depths[voice] = lastDepths[voice];
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{-1105186915799293606L, -7048413637519278005L, -2132420344042264065L, 4409259660875682180L}).toString())));
			depths[voice] = clamped;
			lastDepths[voice] = depths[voice];
		}
	}

	/**
	 * Method to set the rate of a voice
	 *
	 * @param voice The voice, 0 to 2
	 * @param rate The new rate (in Hz)
	 * @param givesUndo Whether an undo event is fired for the change
	 */
	public final void setRate(int voice, float rate, boolean givesUndo) {
		if (rate < 0.05f || rate > 5)
			System.out.println(new StringDecoder(new long[]{-4426853236174405157L, 4371008759868679273L, 1434304409367565225L, 6443748787535003183L, -5648550279051508841L, 6947521689628570457L}).toString());
		float clamped = Math.max(0.05f, Math.min(5, rate));
		rates[voice] = clamped;
		if ((rates[voice] != lastRates[voice]) && givesUndo) {
			rates[voice] = lastRates[voice];
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{4616639127558664678L, 4878625852328072627L, 5857035249143233454L, -5766334886306829804L}).toString())));
			rates[voice] = clamped;
			lastRates[voice] = rates[voice];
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
			System.out.println(new StringDecoder(new long[]{-1946365086591377469L, -8136488336833281298L, 6837033737369437375L, 2507592497879621346L, 186963158181395764L, -7401818599827284489L, -7111744061020385681L}).toString());
		float clamped = Math.max(0, Math.min(90, feedback));
		this.feedback = clamped;
		if ((this.feedback != lastFeedback) && givesUndo) {
			this.feedback = lastFeedback;
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{9075110097760941683L, -330167011476160441L, -3436572164936236324L, -6416516945243316684L}).toString())));
			this.feedback = clamped;
			lastFeedback = this.feedback;
		}
	}

	/**
	 * Method to set the phase of the right channel's modulation
	 *
	 * @param phase The new phase (in degrees)
	 * @param givesUndo Whether an undo event is fired for the change
	 */
	public final void setPhase(float phase, boolean givesUndo) {
		if (phase < 0 || phase > 180)
			System.out.println(new StringDecoder(new long[]{5861906437876135145L, 5200392019359211743L, -1736342761149305125L, 7797937749316712664L, -6432979906767558754L, 23696238584564012L, 5055899886245954714L}).toString());
		float clamped = Math.max(0, Math.min(180, phase));
		this.phase = clamped;
		if ((this.phase != lastPhase) && givesUndo) {
			this.phase = lastPhase;
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{-1354871034521065870L, -6704260611987462137L, 169901155696569005L, -4935101274565688477L}).toString())));
			this.phase = clamped;
			lastPhase = this.phase;
		}
	}

	/**
	 * Method to choose a triangle or a sine modulation
	 */
	public final void setTriangle(boolean triangle, boolean givesUndo) {
		this.triangle = triangle;
		if ((this.triangle != lastTriangle) && givesUndo) {
			this.triangle = lastTriangle;
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{-3298830289657426445L, 9125970285389577400L, 4244926362717838312L, -7611121757748702175L}).toString())));
			this.triangle = triangle;
			lastTriangle = this.triangle;
		}
	}

	public boolean writeObject(WriteInterface outfile) {
		try {
			// version #
			outfile.writeFloat(3f);
			for (int i = 0; i < 3; i++) {
				outfile.writeFloat(delays[i]);
				outfile.writeFloat(depths[i]);
				outfile.writeFloat(rates[i]);
			}
			outfile.writeFloat(feedback);
			outfile.writeFloat(phase);
			outfile.writeBoolean(triangle);
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{6344021941307796262L, 7612576404468204802L, -929907785317157062L, -3961605996288373735L, 5587337455281521628L, -7025391427200631480L}).toString() + e);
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
			triangle = infile.readBoolean();
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{-5251908381329354488L, -7001972199821299010L, -8887275295254206932L, 6655169312633258429L, 2652271756657321346L, 4983679042034682299L}).toString() + e);
			return false;
		}
		setEqual(this);
		return true;
	}

	/**
	 * Method to read the Effect data in the older format: no version number,
	 * and no wave choice
	 *
	 * @param infile The input
	 * @param noseconds Not used
	 * @return true or false if read succeeded or failed.
	 */
	public boolean readVersion2(ReadInterface infile, boolean noseconds) {
		try {
			for (int i = 0; i < 3; i++) {
				delays[i] = infile.readFloat();
				depths[i] = infile.readFloat();
				rates[i] = infile.readFloat();
			}
			feedback = infile.readFloat();
			phase = infile.readFloat();
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{-7375419448863339263L, -1453264142784502451L, 5449869947488070465L, 6128408990264213570L, 5963000627059789427L, 3048524642628855254L}).toString() + e);
			return false;
		}
		setEqual(this);
		return true;
	}

	/**
	 * Copies the settings of another chorus; given itself, takes its settings
	 * as the ones the next undo event goes back to.
	 */
	public void setEqual(EffectInterface f) {
		if (!f.getClass().equals(this.getClass())) {
			System.out.println(new StringDecoder(new long[]{-100362599169667398L, 7746819646459153833L, 473734032431099072L, 621628052364943730L, 8451969286914878897L, 3067107728307622298L}).toString());
			return;
		}
		Chorus source = (Chorus) f;
		this.delays = source.delays.clone();
		this.depths = source.depths.clone();
		this.rates = source.rates.clone();
		this.feedback = source.feedback;
		this.phase = source.phase;
		this.triangle = source.triangle;
		this.lastDelays = this.delays.clone();
		this.lastDepths = this.depths.clone();
		this.lastRates = this.rates.clone();
		this.lastFeedback = this.feedback;
		this.lastPhase = this.phase;
		this.lastTriangle = this.triangle;
	}

	public void startPlay() {
		lines = null;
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
		translator.load(getClass().getSimpleName().toLowerCase(), this.language);
	}

	public boolean allowsDryWetMix() {
		return true;
	}

	public boolean allowsSideChaining() {
		return false;
	}

	/**
	 * The part of a channel's sample that the voices take: all of it.
	 */
	float voiceInput(int channel, float sample, float rate) {
		return sample;
	}

	/**
	 * Applies the chorus to the interleaved samples of the buffer: the dry
	 * and wet levels (the effect channel's mix, times their envelopes)
	 * combine the input and the voices.
	 */
	public void apply(int[] buffer, int[] sideChain, int channels, float rate, double position, float wet, float dry, EnvelopeInterface wetEnvelope, EnvelopeInterface dryEnvelope, double startSelect, double endSelect) {
		if (lines == null)
			lines = new DelayLine[] {new DelayLine((int)(rate / 10) + 2), new DelayLine((int)(rate / 10) + 2)};
		for (int f = 0; f < buffer.length; f += channels) {
			double time = position + (double)(f / channels) / rate;
			double wetLevel = wet * wetEnvelope.getValueAt(time);
			double dryLevel = dry * dryEnvelope.getValueAt(time);
			for (int c = 0; c < Math.min(channels, 2); c++) {
				float sum = 0;
				for (int v = 0; v < 3; v++) {
					double angle = 2 * Math.PI * rates[v] * time + c * phase * Math.PI / 180;
					double swing = triangle ? 2 / Math.PI * Math.asin(Math.sin(angle)) : Math.sin(angle);
					sum += lines[c].read(Math.max(1, (delays[v] + depths[v] * (1 + swing) / 2) * rate / 1000));
				}
				sum /= 3;
				lines[c].write(voiceInput(c, buffer[f + c], rate) + feedback / 100 * sum);
				buffer[f + c] = DelayLine.blend(buffer[f + c], dryLevel * buffer[f + c] + wetLevel * sum, time, startSelect, endSelect);
			}
		}
	}
}
