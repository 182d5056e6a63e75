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
 * Limiter effect: raises the sound by the gain and keeps its peaks under the
 * ceiling. The sound is delayed by the lookahead so that the gain is already
 * down when a peak comes; after it the gain comes back with the release.
 */
public class Limiter extends Undo implements EffectInterface {
	/**
	 * Gain (in dB) [0:20]
	 */
	float gain = 0;
	/**
	 * Ceiling (in dB) [-20:0]
	 */
	float ceiling = -1;
	/**
	 * Release (in ms) [1:1000]
	 */
	float release = 100;
	/**
	 * Lookahead (in ms) [0:10]
	 */
	float lookahead = 2;

	private transient DelayLine[] lines = null;
	private transient float[] needed = null;
	private transient int next = 0;
	private transient float level = 1;
	private transient float lastGain = gain;
	private transient float lastCeiling = ceiling;
	private transient float lastRelease = release;
	private transient float lastLookahead = lookahead;
	private transient String language = new StringDecoder(new long[]{2774104973055083065L, -6936033255880929794L}).toString();
	transient FilterKernels translator = new FilterKernels();

	public Limiter() {
		translator.load(new StringDecoder(new long[]{-2174807836335315249L, -4482872996912846049L}).toString(), language);
	}

	/**
	 * Method to set the gain
	 *
	 * @param gain The new gain (in dB)
	 * @param givesUndo Whether an undo event is fired for the change
	 */
	public final void setGain(float gain, boolean givesUndo) {
		if (gain < 0 || gain > 20)
			System.out.println(new StringDecoder(new long[]{2552888278936033672L, -6745800407857294401L, 2934786902746552736L, 2625834105348942802L, -856842202220054966L, -4072044339142580452L, 4832210683997930238L}).toString());
		float clamped = Math.max(0, Math.min(20, gain));
		this.gain = clamped;
		if ((this.gain != lastGain) && givesUndo) {
			this.gain = lastGain;
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{-4543013412284398240L, 6623784267086530164L, -847499035070202240L, -7800077833631312127L}).toString())));
			this.gain = clamped;
			lastGain = this.gain;
		}
	}

	/**
	 * Method to set the ceiling
	 *
	 * @param ceiling The new ceiling (in dB)
	 * @param givesUndo Whether an undo event is fired for the change
	 */
	public final void setCeiling(float ceiling, boolean givesUndo) {
		if (ceiling < -20 || ceiling > 0)
			System.out.println(new StringDecoder(new long[]{-3127435222081178034L, 5721024017502744153L, -6799676644127494223L, -3924513815835222222L, -8059056193203291960L, 6836790072924360100L, -7385003570021389023L}).toString());
		float clamped = Math.max(-20, Math.min(0, ceiling));
		this.ceiling = clamped;
		if ((this.ceiling != lastCeiling) && givesUndo) {
			this.ceiling = lastCeiling;
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{8526643360845485361L, 5089354292877606197L, 1109329930385899271L, 6999591814161058886L}).toString())));
			this.ceiling = clamped;
			lastCeiling = this.ceiling;
		}
	}

	/**
	 * Method to set the release
	 *
	 * @param release The new release (in ms)
	 * @param givesUndo Whether an undo event is fired for the change
	 */
	public final void setRelease(float release, boolean givesUndo) {
		if (release < 1 || release > 1000)
			System.out.println(new StringDecoder(new long[]{-8280071412847038478L, -1752129778442296497L, 7760823739441482493L, 1304870740334902033L, 4071959420989220546L, 6063332469321194169L, 7700650807069533149L}).toString());
		float clamped = Math.max(1, Math.min(1000, release));
		this.release = clamped;
		if ((this.release != lastRelease) && givesUndo) {
			this.release = lastRelease;
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{3913644125225525827L, 8296397517360522550L, -4858159361446417977L, -1212304421024096745L}).toString())));
			this.release = clamped;
			lastRelease = this.release;
		}
	}

	/**
	 * Method to set the lookahead
	 *
	 * @param lookahead The new lookahead (in ms)
	 * @param givesUndo Whether an undo event is fired for the change
	 */
	public final void setLookahead(float lookahead, boolean givesUndo) {
		if (lookahead < 0 || lookahead > 10)
			System.out.println(new StringDecoder(new long[]{-136695007057509724L, 4124297221153937738L, -6348530074625438650L, 1363805706330266616L, -86440207383272930L, -5767442013169726110L, -7910986521467371943L, -4990972688690356128L}).toString());
		float clamped = Math.max(0, Math.min(10, lookahead));
		this.lookahead = clamped;
		if ((this.lookahead != lastLookahead) && givesUndo) {
			this.lookahead = lastLookahead;
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{-5169848687562407076L, 5243142877820030122L, -5215180455366998793L, 434159663809147645L}).toString())));
			this.lookahead = clamped;
			lastLookahead = this.lookahead;
		}
	}

	public boolean writeObject(WriteInterface outfile) {
		try {
			// version #
			outfile.writeFloat(3f);
			outfile.writeFloat(gain);
			outfile.writeFloat(ceiling);
			outfile.writeFloat(release);
			outfile.writeFloat(lookahead);
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{-8468108876850517727L, -5185695820982781640L, -6946808570538554769L, -877570022199102733L, -173230875493842774L, 3933425279633534026L}).toString() + e);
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
			lookahead = infile.readFloat();
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{-4805820200723403825L, 7752598002686405407L, -4993918783599235353L, -1945987408403834625L, 6267388644616853510L, -6241599723025721257L}).toString() + e);
			return false;
		}
		lastLookahead = lookahead;
		return true;
	}

	/**
	 * Method to read the Effect data in the older format: no version number,
	 * and no lookahead
	 *
	 * @param infile The input
	 * @param noseconds Not used
	 * @return true or false if read succeeded or failed.
	 */
	public boolean readVersion2(ReadInterface infile, boolean noseconds) {
		try {
			gain = infile.readFloat();
			ceiling = infile.readFloat();
			release = infile.readFloat();
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{3789407051697311304L, 4891677424671359938L, -2772271808475018750L, -3028578295625281678L, 6715829071481447266L, -1034939373960105119L}).toString() + e);
			return false;
		}
		lastGain = gain;
		lastCeiling = ceiling;
		lastRelease = release;
		return true;
	}

	public void setEqual(EffectInterface f) {
		if (this == f)
			return;
		if (!f.getClass().equals(this.getClass())) {
			System.out.println(new StringDecoder(new long[]{8340380933682040367L, -3184036694794009665L, 8160903166273484751L, -3823788449261666608L, -6381381429257552089L, 4207239390852576300L}).toString());
			return;
		}
		Limiter source = (Limiter) f;
		this.gain = source.gain;
		this.ceiling = source.ceiling;
		this.release = source.release;
		this.lookahead = source.lookahead;
		this.lastGain = this.gain;
		this.lastCeiling = this.ceiling;
		this.lastRelease = this.release;
		this.lastLookahead = this.lookahead;
	}

	public void startPlay() {
		lines = null;
	}

	public void stopPlay() {
	}

	/**
	 * @return true while the lookahead holds sound of this play
	 */
	public boolean hasData() {
		return lines != null;
	}

	public void setLanguage(String language) {
		this.language = language;
		translator.load(new StringDecoder(new long[]{-2174807836335315249L, -4482872996912846049L}).toString(), this.language);
	}

	public boolean allowsDryWetMix() {
		return false;
	}

	public boolean allowsSideChaining() {
		return false;
	}

	/**
	 * Applies the limiter to the interleaved samples of the buffer; both
	 * channels get the same gain.
	 */
	public void apply(int[] buffer, int[] sideChain, int channels, float rate, double position, float wet, float dry, EnvelopeInterface wetEnvelope, EnvelopeInterface dryEnvelope, double startSelect, double endSelect) {
		int length = (int)(rate / 100) + 2;
		if (lines == null) {
			lines = new DelayLine[] {new DelayLine(length), new DelayLine(length)};
			needed = new float[length];
			Arrays.fill(needed, 1);
			next = 0;
			level = 1;
		}
		int ahead = Math.round(lookahead * rate / 1000);
		float drive = (float)Math.pow(10, gain / 20);
		float top = (float)Math.pow(10, ceiling / 20) * Integer.MAX_VALUE;
		float back = 1 - (float)Math.exp(-1000 / (release * rate));
		for (int f = 0; f < buffer.length; f += channels) {
			double time = position + (double)(f / channels) / rate;
			int r = (channels > 1) ? f + 1 : f;
			float left = buffer[f] * drive;
			float right = buffer[r] * drive;
			float peak = Math.max(Math.abs(left), Math.abs(right));
			// the gain that each sample from the delayed one to this one needs
			needed[next] = (peak > top) ? top / peak : 1;
			float target = 1;
			for (int k = 0; k <= ahead; k++)
				target = Math.min(target, needed[(next - k + length) % length]);
			next = (next + 1) % length;
			level = Math.min(target, level + (1 - level) * back);
			lines[0].write(left);
			lines[1].write(right);
			buffer[f] = DelayLine.blend(buffer[f], lines[0].read(ahead + 1) * level, time, startSelect, endSelect);
			if (channels > 1)
				buffer[r] = DelayLine.blend(buffer[r], lines[1].read(ahead + 1) * level, time, startSelect, endSelect);
		}
	}
}
