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
 * A stereo algorithmic reverb. Each channel, after the predelay, feeds two
 * recursive delay lines whose high frequencies are damped in the feedback
 * path and whose feedback makes the tail fall by 60 dB in the decay time;
 * their outputs, weighted by the feedback gains, pass two all-pass diffusers.
 * The width spreads the two wet channels, a three-band FIR equalizer shapes
 * the wet signal, and the result is mixed with the dry signal.
 */
public class Reverb extends Undo implements EffectInterface {

	float decayTime = 2000;	// ms, 100 to 10000: the tail falls by 60 dB in this time
	float damping = 0.5f;	// 0 to 1: loss of high frequencies in the tail
	float width = 1;	// 0 (mono) to 1: stereo width of the tail
	float predelay = 20;	// ms, 0 to 200
	float cutoff = 400;	// Hz, 50 to 800: transition width of the equalizer
	private float[] bandLevels = {200, 1000, 5000};	// Hz, centres of the equalizer bands
	private float[] bandDecays = new float[3];	// dB, -20 to 20, gains of the bands

	transient float[] feedbackGains = new float[2];
	transient float[] filter;	// the equalizer kernel
	transient FilterKernels localizer = new FilterKernels();

	private transient float sampleRate = 44100;
	private transient boolean ready;
	private transient float[][][] lines;	// per channel: predelay, two tanks, two diffusers
	private transient int[][] positions;
	private transient float[][] damped;
	private transient float[][] tankGains;
	private transient float[][] history;	// wet signal before the equalizer, stored twice
	private transient int historyPosition;
	private transient float level;	// largest wet output of the last buffer
	private transient float[] saved;
	private transient String language = new StringDecoder(new long[]{2774104973055083065L, -6936033255880929794L}).toString();

	public Reverb() {
		localizer.load(new StringDecoder(new long[]{-3893312870465739200L, -7793586305714622189L}).toString(), language);
		saved = values();
	}

	public final float getBandLevel(int band) {
		return bandLevels[band];
	}

	public final float getBandDecay(int band) {
		return bandDecays[band];
	}

	public final void setDecayTime(float value, boolean fireUndo) {
		decayTime = clip(value, 100, 10000);
		changed(fireUndo, new StringDecoder(new long[]{4477859454069431551L, -112241403764912268L, 5141646400396007387L, -5128307735374700525L}).toString());
	}

	public final void setDamping(float value, boolean fireUndo) {
		damping = clip(value, 0, 1);
		changed(fireUndo, new StringDecoder(new long[]{3705070656778787235L, 4090444575339761346L, 7970791184982965298L, 5155522582607758797L}).toString());
	}

	public final void setWidth(float value, boolean fireUndo) {
		width = clip(value, 0, 1);
		changed(fireUndo, new StringDecoder(new long[]{3231594576833866549L, 7759184392824079171L, -4880342536043462910L, -5690767895207362793L}).toString());
	}

	public final void setPredelay(float value, boolean fireUndo) {
		predelay = clip(value, 0, 200);
		changed(fireUndo, new StringDecoder(new long[]{-9122707298638561234L, -2277885836086630014L, 4191020920888746330L, 4275243785109290480L}).toString());
	}

	public final void setCutoff(float value, boolean fireUndo) {
		cutoff = clip(value, 50, 800);
		changed(fireUndo, new StringDecoder(new long[]{1064022562027877713L, -8595363359678328879L, 627784187933257379L, -8367589675235775180L}).toString());
	}

	public final void setBandLevel(float value, int band, boolean fireUndo) {
		bandLevels[band] = clip(value, 20, 20000);
		changed(fireUndo, new StringDecoder(new long[]{1125317052816384857L, 211696242150224166L, 175697751712598299L, 7957924240639089549L, -5228718073009835507L}).toString());
	}

	public final void setBandDecay(float value, int band, boolean fireUndo) {
		bandDecays[band] = clip(value, -20, 20);
		changed(fireUndo, new StringDecoder(new long[]{4649006654072598253L, 532515339611100661L, 1542793762547711828L, 621686361748623066L}).toString());
	}

	private static float clip(float value, float min, float max) {
		if (value < min || value > max)
			System.out.println(new StringDecoder(new long[]{-8132680943233615623L, -5964117862461120001L, -6555492269188544632L, -2131855945329638364L, -3393766587397708241L, 8700935165777154964L}).toString());
		return Math.max(min, Math.min(max, value));
	}

	/** After a change: the undo event is fired while the settings before the change are in place. */
	private void changed(boolean fireUndo, String message) {
		ready = false;
		float[] now = values();
		if (fireUndo && !Arrays.equals(now, saved)) {
			setValues(saved);
			fireUndoEvent(new UndoEvent(this, localizer.translate(message)));
			setValues(now);
			saved = now;
		}
	}

	private float[] values() {
		return new float[] {decayTime, damping, width, predelay, cutoff, bandLevels[0], bandLevels[1], bandLevels[2],
				bandDecays[0], bandDecays[1], bandDecays[2]};
	}

	private void setValues(float[] v) {
		decayTime = v[0];
		damping = v[1];
		width = v[2];
		predelay = v[3];
		cutoff = v[4];
		System.arraycopy(v, 5, bandLevels, 0, 3);
		System.arraycopy(v, 8, bandDecays, 0, 3);
		ready = false;
	}

	public final void setSampleRate(float sampleRate) {
		this.sampleRate = sampleRate;
		ready = false;
	}

	/** Length in ms of tank 0 or 1; the two lengths multiply to the decay time. */
	private float tank(int k) {
		return (float)Math.sqrt((k == 0) ? (3.0f * decayTime) / 7.0f : (7.0f * decayTime) / 3.0f);
	}

	/** Works out the feedback gains and the equalizer kernel from the settings. */
	public final void prepare() {
		feedbackGains[0] = (0.30f * (2.0f * tank(0))) / 300.0f;
		feedbackGains[1] = (0.70f * (2.0f * tank(1))) / 300.0f;
		int n = (int)(4 / (cutoff / sampleRate));
		if (n % 2 != 1)
			++n;
		// the bands from low to high, with edges halfway between their centres
		float[] levels = bandLevels.clone();
		float[] gains = bandDecays.clone();
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 2; j++)
				if (levels[j] > levels[j + 1]) {
					float t = levels[j];
					levels[j] = levels[j + 1];
					levels[j + 1] = t;
					t = gains[j];
					gains[j] = gains[j + 1];
					gains[j + 1] = t;
				}
		float low = (levels[0] + levels[1]) / 2;
		float high = (levels[1] + levels[2]) / 2;
		float[] kernel = new float[n];
		float[] band = new float[n];
		for (int b = 0; b < 3; b++) {
			if (b == 0)
				FilterKernels.lowPass(band, low, sampleRate);
			else if (b == 1)
				FilterKernels.bandPass(band, low, high, sampleRate);
			else
				FilterKernels.highPass(band, high, sampleRate);
			float gain = (float)Math.pow(10, gains[b] / 20);
			for (int i = 0; i < n; i++)
				kernel[i] += gain * band[i];
		}
		filter = kernel;
	}

	/** Sizes the delay lines for the settings, keeping what they hold where the length stays. */
	private void build(float rate) {
		sampleRate = rate;
		prepare();
		if (lines == null) {
			lines = new float[2][5][];
			positions = new int[2][5];
			damped = new float[2][2];
			tankGains = new float[2][2];
		}
		float[] ms = {predelay, tank(0), tank(1), 5, 1.7f};
		for (int c = 0; c < 2; c++) {
			for (int s = 0; s < 5; s++) {
				int n = Math.max(1, (int)(ms[s] * ((c == 1 && s > 0) ? 1.1f : 1) * sampleRate / 1000));
				if (lines[c][s] == null || lines[c][s].length != n) {
					lines[c][s] = new float[n];
					positions[c][s] = 0;
				}
			}
			for (int k = 0; k < 2; k++)
				tankGains[c][k] = (float)Math.pow(10, -3 * lines[c][k + 1].length / (decayTime * sampleRate / 1000));
		}
		ready = true;
	}

	public boolean allowsDryWetMix() {
		return true;
	}

	public boolean allowsSideChaining() {
		return false;
	}

	public boolean writeObject(WriteInterface out) {
		try {
			out.writeFloat(3);
			for (float v : values())
				out.writeFloat(v);
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{-8828529004594699254L, -1573119777271448208L, 8037014080564535009L, 3424742409527007860L, 1200754899471245986L, -4940056195010506857L}).toString() + e);
			return false;
		}
		return true;
	}

	public boolean readObject(ReadInterface in) {
		try {
			in.readFloat();
			return readVersion2(in, true);
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{514985873789152164L, -5118113381822698215L, 1332711110193880872L, -4487259612043280490L, -2999820909081084188L, -4139470341455827634L}).toString() + e);
			return false;
		}
	}

	/** The settings without the leading version number. */
	public boolean readVersion2(ReadInterface in, boolean accepted) {
		float[] v = new float[11];
		try {
			for (int i = 0; i < v.length; i++)
				v[i] = in.readFloat();
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{1482111015606186141L, -1373011652787562450L, 4809020429235365845L, -7175892340685262594L, -7778756571446786045L, -9212741974077664773L}).toString() + e);
			return false;
		}
		setValues(v);
		saved = v;
		return true;
	}

	public void setEqual(EffectInterface other) {
		if (this == other)
			return;
		if (other.getClass() != getClass()) {
			System.out.println(new StringDecoder(new long[]{2413611876948878238L, -7512247586772155688L, -3418213067142487183L, -4496580388250408379L, -6881187897960102497L, 3129166218539780253L}).toString());
			return;
		}
		setValues(((Reverb)other).values());
		saved = values();
	}

	public void startPlay() {
		lines = null;
		history = null;
		ready = false;
		level = 0;
	}

	public void stopPlay() {
	}

	public boolean hasData() {
		return level >= 1;
	}

	public void setLanguage(String language) {
		this.language = language;
		localizer.load(new StringDecoder(new long[]{-3893312870465739200L, -7793586305714622189L}).toString(), language);
	}

	private static double at(EnvelopeInterface envelope, double time) {
		return (envelope == null) ? 1 : envelope.getValueAt(time);
	}

	public void apply(int[] samples, int[] sidechain, int channels, float sample_rate, double time, float wet, float dry,
			EnvelopeInterface wetenv, EnvelopeInterface dryenv, double apply_start, double apply_end) {
		if (apply_start >= 0 && time + (double)(samples.length / channels) / sample_rate < apply_start)
			return;
		if (apply_end >= 0 && time > apply_end)
			return;
		if (!ready || lines == null || sample_rate != sampleRate)
			build(sample_rate);
		float[] kernel = filter;
		int n = kernel.length;
		if (history == null || history[0].length != 2 * n) {
			history = new float[2][2 * n];
			historyPosition = 0;
		}
		int used = Math.min(channels, 2);
		float damp = 0.5f * damping;
		float direct = (1 + width) / 2;
		float cross = (1 - width) / 2;
		float[] tail = new float[2];
		level = 0;
		for (int i = 0; i < samples.length; i += channels) {
			double t = time + (double)(i / channels) / sample_rate;
			for (int c = 0; c < used; c++) {
				float[][] line = lines[c];
				int[] p = positions[c];
				float x = line[0][p[0]];
				line[0][p[0]] = samples[i + c];
				float y = 0;
				for (int k = 0; k < 2; k++) {
					float out = line[k + 1][p[k + 1]];
					damped[c][k] = out * (1 - damp) + damped[c][k] * damp;
					line[k + 1][p[k + 1]] = x + damped[c][k] * tankGains[c][k];
					y += out * feedbackGains[k];
				}
				for (int s = 3; s < 5; s++) {
					float out = line[s][p[s]];
					line[s][p[s]] = y + out * 0.5f;
					y = out - y;
				}
				for (int s = 0; s < 5; s++)
					if (++p[s] == line[s].length)
						p[s] = 0;
				tail[c] = y;
			}
			for (int c = 0; c < used; c++) {
				float y = (used == 2) ? direct * tail[c] + cross * tail[1 - c] : tail[c];
				history[c][historyPosition] = y;
				history[c][historyPosition + n] = y;
				float e = 0;
				for (int j = 0; j < n; j++)
					e += kernel[j] * history[c][historyPosition + n - j];
				level = Math.max(level, Math.abs(e));
				if (t >= apply_start) {
					double out = dry * at(dryenv, t) * samples[i + c] + wet * at(wetenv, t) * e;
					double mix = 1;
					if (t < apply_start + 0.05)
						mix = (t - apply_start) / 0.05;
					else if (apply_end >= 0 && t >= apply_end - 0.05)
						mix = Math.max(0, (apply_end - t) / 0.05);
					samples[i + c] = (int)Math.min(Math.max(mix * out + (1 - mix) * samples[i + c], Integer.MIN_VALUE), Integer.MAX_VALUE);
				}
			}
			if (++historyPosition == n)
				historyPosition = 0;
		}
	}
}
