package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffect.EnvelopeInterface;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.Undo;
import com.evdelor.oreffect.UndoEvent;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;
import java.util.Vector;

/**
 * NoiseGate effect
 */
public class NoiseGate extends Undo implements EffectInterface {
	/**
	 * Release time (in ms)
	 */
	int release=10;
	/**
	 * Attack time (in ms)
	 */
	int attack=5;
	/**
	 * Threshold (in dB)
	 */
	int threshold=-30;
	/**
	 * Hold (in ms)
	 */
	float hold=0;
	
	/**
	 * The playback state below is transient and rebuilt on play or on the first apply. writeObject
	 * stores only the four parameters above.
	 */
	private transient int windowSize = 0;
	private transient float[] window = null;
	private transient boolean windowReady=false;
	/**
	 * Holds unprocessed copies of earlier buffers, oldest first. They are needed because apply
	 * overwrites buffer in place, while the window, centre and muting reads reach back into
	 * earlier input.
	 */
	private transient Vector history = new Vector(0);
	private transient float gainLeft = 1;
	private transient float gainRight = 1;
	/**
	 * Values last recorded for undo. A setter fires an undo event only when the new value differs
	 * from these.
	 */
	private transient int lastThreshold = threshold;
	private transient int lastAttack = attack;
	private transient int lastRelease = release;
	private transient float lastHold = hold;
	private transient String language = new StringDecoder(new long[]{-6481627138822383546L, -4387448050672060813L}).toString();
	transient FilterKernels translator = new FilterKernels();

	public NoiseGate(){
		translator.load(new StringDecoder(new long[]{8891968967516646935L, -2221566755107399224L, -8313475946203588078L}).toString(), language);
	}

	/**
	 * Method to set the threshold
	 *
	 * @param threshold The new threshold
	 * @param givesUndo Whether an undo event is fired for the change
	 */
	public final void setThreshold(int threshold, boolean givesUndo) {
		if (threshold < -50 || threshold > -10)
			System.out.println(new StringDecoder(new long[]{-6531753105329686399L, -3964708503237974382L, 353615459959690968L, -1201728776068649710L, -5427227897558150657L, 2765260064136006474L, -4455451846404999495L, 1074051192808705046L}).toString());
		// Out-of-range input is reported and then clamped rather than rejected, e.g. -70 becomes
		// -50.
		int clamped = Math.max(-50, Math.min(-10, threshold));
		this.threshold = clamped;
		// When givesUndo is false the last value is not updated, so a later undo-giving call
		// compares against the value from before the silent changes.
		if ((this.threshold != lastThreshold) && givesUndo) {
			// The previous value is put back while the event is fired, so anything it reads from
			// this object sees the state being undone to. The new value is reapplied straight
			// after.
			this.threshold = lastThreshold;
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{9174087841077647287L, 74214940185604884L, 4274622517932048678L, -224193837904184272L, 2347423500963604634L}).toString())));
			this.threshold = clamped;
			lastThreshold = this.threshold;
		}
	}
	
	/**
	 * Method to set the attack time
	 *
	 * @param attack The new attack time (in ms)
	 */
	public final void setAttack(int attack, boolean givesUndo) {
		if (attack < 0 || attack > 50)
			System.out.println(new StringDecoder(new long[]{-1037173535281869848L, -4337038113511703479L, -5684194620185076794L, -7722003570973183953L, -915847395576340651L, 6871288136734781536L, -8707306330948048764L}).toString());
		int clamped = Math.max(0, Math.min(50, attack));
		this.attack = clamped;
		if ((this.attack != lastAttack) && givesUndo) {
			this.attack = lastAttack;
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{4636637530354061972L, 2231963301673419855L, -1721936117517380560L, -1763765804656591387L}).toString())));
			this.attack = clamped;
			lastAttack = this.attack;
		}
	}
	
	/**
	 * Method to set the realease time
	 *
	 * @param release The new release time (in ms)
	 */
	public final void setRelease(int release, boolean givesUndo) {
		if (release < 0 || release > 100)
			System.out.println(new StringDecoder(new long[]{6567326015063811906L, -5188276290253560212L, 5082762520102846660L, -2710152061008843735L, 750267314864771472L, -5513333200836831667L, 8386004096115939468L}).toString());
		int clamped = Math.max(0, Math.min(100, release));
		this.release = clamped;
		if ((this.release != lastRelease) && givesUndo) {
			this.release = lastRelease;
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{-7870901536822985693L, -1734111638904114212L, -8385657755600167560L, -5304095505255654464L}).toString())));
			this.release = clamped;
			lastRelease = this.release;
		}
	}

	/**
	 * Method to set the hold time
	 *
	 * @param hold The hold time (in ms)
	 */
	public final void setHold(float hold, boolean givesUndo) {
		if (hold < 0 || hold > 10)
			System.out.println(new StringDecoder(new long[]{-7856444319668184483L, -7000511730740488653L, 2563445355900966660L, -2832036639422361416L, 4628157517368494197L, 3561859477674511608L, 7593869992354396411L}).toString());
		// The int cast drops the fraction, so hold is always a whole number of ms: 2.7 becomes
		// 2.0, and NaN becomes 0.
		float clamped = (int)Math.max(0, Math.min(10, hold));
		this.hold = clamped;
		if ((this.hold != lastHold) && givesUndo) {
			this.hold = lastHold;
			fireUndoEvent(new UndoEvent(this, translator.translate(new StringDecoder(new long[]{4822914922844837641L, 2454192037480710545L, -7584971290064529677L, -8926602534322308114L, -3362691657978605726L}).toString())));
			this.hold = clamped;
			lastHold = this.hold;
		}
	}

	
	
	/**
	 * Method to write the Effect data
	 *
	 * @param outfile The output
	 * @return true or flase if write succeeded or failed.
	 */
	public boolean writeObject(WriteInterface outfile) {
		try {
			// version #
			outfile.writeFloat(3f);
			outfile.writeInt(threshold);
			outfile.writeInt(attack);
			outfile.writeInt(release);
			outfile.writeFloat(hold);
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{-4837121952496210215L, 3679248117627221646L, 6160151686458639166L, -7206278860068154413L, -8522265391517162301L, -2923034314389908727L}).toString() + e);
			return false;
		}
		return true;
	}

	
	/**
	 * Method to read the Effect data
	 *
	 * @param infile The input
	 * @return true or false if read succeeded or failed.
	 */
	public boolean readObject(ReadInterface infile) {
		try {
			// version
			infile.readFloat();
			threshold = infile.readInt();
			attack = infile.readInt();
			release = infile.readInt();
			hold = infile.readFloat();
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{-2223685886264534404L, -5200690491844003499L, -3395331429564461912L, 2511986772150127979L, -9076400491844429413L, -7623114332929875610L}).toString() + e);
			return false;
		}
		// Resetting the undo baselines stops the first setter call after loading from firing an
		// undo for the loaded values.
		lastThreshold = threshold;
		lastAttack = attack;
		lastRelease = release;
		lastHold = hold;
		return true;
	}
	
	/**
	 * Method to read the Effect data in the older format, which holds only
	 * the threshold
	 *
	 * @param infile The input
	 * @param noseconds Not used
	 * @return true or false if read succeeded or failed.
	 */
	public boolean readVersion2(ReadInterface infile, boolean noseconds) {
		try {
			// This format stores only the threshold. Attack, release and hold keep their current
			// values.
			threshold = infile.readInt();
		} catch (IOException e) {
			System.out.println(new StringDecoder(new long[]{-3411866790662405231L, -7174879309788938647L, 3914638837949782555L, -6581682928325489564L, -3133424158111378290L, 8712796601715278987L}).toString() + e);
			return false;
		}
		lastThreshold = threshold;
		lastAttack = attack;
		lastRelease = release;
		lastHold = hold;
		return true;
	}

	public void setEqual(EffectInterface f) {
		// check for letting the same instance set to itself
		if (this == f)
			return;
		// The class must match exactly, so a subclass is rejected. A null argument throws
		// NullPointerException here.
		if (!f.getClass().equals(this.getClass())) {
			System.out.println(new StringDecoder(new long[]{938820326365064041L, 675650340754880765L, -858261941927442651L, -2083032991715405635L, 6748693703892121536L, 6833119273012288388L, 8301195751698309376L}).toString());
			return;
		}
		// Only parameters are copied. History and gains stay as they are.
		NoiseGate source = (NoiseGate) f;
		this.threshold = source.threshold;
		this.attack = source.attack;
		this.release = source.release;
		this.hold = source.hold;
		this.lastThreshold = this.threshold;
		this.lastAttack = this.attack;
		this.lastRelease = this.release;
		this.lastHold = this.hold;
	}

	
	/**
	 * Method called to initialise the effect before a play
	 */
	public void startPlay() {
		// Clears buffered input and reopens both gates. The window is not rebuilt.
		history.setSize(0);
		gainLeft = 1;
		gainRight = 1;
	}

	/**
	 * Method called at the end of a play
	 */
	public void stopPlay() {
	}

	/**
	 * Method to test if the filter data has been initialised
	 *
	 * @return true if buffered audio is held
	 */
	public boolean hasData() {
		if (history.size() > 0) {
			return (true);
		}
		return (false);
	}

	public void setLanguage(String language) {
		this.language = language;
		translator.load(new StringDecoder(new long[]{8891968967516646935L, -2221566755107399224L, -8313475946203588078L}).toString(), this.language);
	}
  
	/**
	 * Return whether the effect allows combining the dry and wet signals with
	 * an after effect mix setting.
	 *  
	 * @return boolean which represents if the effect allows a dry/wet mix parameter
	 */
	/* (non-Javadoc)
	 * @see com.evdelor.oreffect.EffectInterface#allowsDryWetMix()
	 */
	public boolean allowsDryWetMix() {
		return false;
	}

	/**
	 * Return whether the effect allows side chaining 
	 * @return boolean which represents whether the effect allows a side chain
	 */
	/* (non-Javadoc)
	 * @see com.evdelor.oreffect.EffectInterface#allowsSideChaining()
	 */
	public boolean allowsSideChaining() {
		return false;
	}

	/**
	 * This method is called to apply this filter to a section of round buffer.
	 *
	 * @param buffer      The audio buffer containing the interleaved samples.
	 * @param wrapAround  The number of interleaved channels in the buffer
	 * @param rate        The samplerate
	 * @param position    The relative time position within the file. (seconds
	 *      from file start)
	 * @param startSelect Start region(s)
	 * @param endSelect   End Region(s)
	 */
	public void apply(int[] buffer, int[] dryBuffer, int wrapAround, float rate, double position, float dryMix, float wetMix, EnvelopeInterface mixEnvelope, EnvelopeInterface sideChainEnvelope, double startSelect, double endSelect ) {
		
		// If not yet done so, calculate the window
		if (!this.windowReady) {
			// windowsize param
			this.windowSize = 200;
			// allocate arrays
			if (this.window == null)
				this.window = new float[this.windowSize];
			// The 200-tap window is built once per instance and reused. startPlay does not reset
			// windowReady.
			if (this.window.length != this.windowSize)
				this.window = new float[this.windowSize];
			// fill the window
			FilterKernels.fillWindow(this.window);
			// reverse the window
			for (int f = 0; f < (this.window.length / 2); f++) {
				float tmp = this.window[f];
				this.window[f] = this.window[this.window.length - f - 1];
				this.window[this.window.length - f - 1] = tmp;
			}
			this.windowReady = true;
		}
		// bail out if starting position is after where we are in the timeline
		if (startSelect >= 0) {
			// check if the position will be after
			if (((position + ((double)(buffer.length / wrapAround) / rate)) + this.window.length) < startSelect)
				return;
		}
		// bail out if end position is passed where we are on the timeline
		if (endSelect >= 0) {
			// Returning here leaves buffer untouched and adds nothing to history.
			if (position > endSelect)
				return;
		}
		
		// Per-frame gain steps, e.g. at a -30 dB threshold, 5 ms attack and 44100 Hz: (1 - 0.0316)
		// / 220.5 ≈ 0.0044. An attack or release of 0 divides by zero and gives an infinite step,
		// so the gain jumps straight to its target.
		float mutedVal = 0;
		float mutedVal2 = 0;
		// gain steps per sample for the attack and release
		float attackLev = (1 - (float)Math.pow(10, threshold/20f)) / (attack * rate / 1000);
		float releaseLev = (1 - (float)Math.pow(10, threshold/20f)) / (release * rate / 1000);
		// copy buffer and store it for later use
		int[] nbuf = new int[buffer.length];
		// The copy is kept because the loop below writes the gated result back into buffer.
		System.arraycopy(buffer, 0, nbuf, 0, buffer.length);
		history.add(nbuf);
		// setup variables to process data from the current buffer
		int index = history.size() - 1;
		// Offsets assume every history buffer has the current buffer.length. Buffer length must
		// therefore stay the same between calls in a play and be a multiple of wrapAround. Example
		// with 1024 stereo ints: -200*2 = -400 wraps to 624 in the previous buffer, at index
		// size-2.
		int bufferPosition = -windowSize * wrapAround;
		while (bufferPosition < 0) {
			bufferPosition += buffer.length;
			index--;
		}
		// Stays null until history reaches back far enough. Such frames skip detection or muting.
		int[] activeAudio = null;
		if (index >= 0)
			activeAudio = (int[])history.get(index);
		// setup variables for the sample at the window centre
		int indexHold = history.size() - 1;
		// The window centre is 101 frames back.
		int bufferPositionHold = -(windowSize/2+1) * wrapAround;
		while (bufferPositionHold < 0) {
			bufferPositionHold += buffer.length;
			indexHold--;
		}
		int[] activeAudioHold = null;
		if (indexHold >= 0)
			activeAudioHold = (int[])history.get(indexHold);
		// setup variables to process during the muting, delayed by the hold
		int indexMute = history.size() - 1;
		// Muting reads lag the centre by the hold. A 10 ms hold at 44100 Hz gives (101+441)*2 =
		// 1084 ints, i.e. offset 964 two buffers back with 1024-int buffers. Output therefore lags
		// input by 101 frames plus the hold.
		int bufferPositionMute = -(int)(windowSize/2+1+hold*rate/1000) * wrapAround;
		while (bufferPositionMute < 0) {
			bufferPositionMute += buffer.length;
			indexMute--;
		}
		int[] activeAudioMute = null;
		if (indexMute >= 0)
			activeAudioMute = (int[])history.get(indexMute);
		// fix indices for various delays
		while ((index > 0) && (indexHold > 0) && (indexMute > 0)) {
			// Drops the oldest buffers that none of the three read positions still needs, keeping
			// history bounded.
			history.remove(0);
			index--;
			indexHold--;
			indexMute--;
		}
		// loop through elements in the buffer
		for (int f = 0; f < buffer.length; f += wrapAround) {
			// position in seconds in the file
			double time = position + (double)(f / wrapAround) / rate;
			// values used for dec/enveloping
			int indx = index;
			int bufPos = bufferPosition;
			float val = 0;
			float val2 = 0;
			// iterate through values in the window
			if ((indx >= 0) && (indexHold >= 0) && (activeAudio != null) && (activeAudioHold != null)) {
				// The windowed sum covers 200 frames, scaled to about -1..1 by Integer.MAX_VALUE.
				// Only channels 0 and 1 are processed. Further channels in a frame are left
				// unchanged.
				int[] windowAudio = activeAudio;
				for(int g = 0; g < windowSize; g++,bufPos += wrapAround) {
					// Loop continues in a previous buffer
					if (bufPos >= buffer.length) {
						// The window crosses into the next newer buffer.
						indx++;
						if (indx < history.size())
							windowAudio = (int[])history.get(indx);
						else
							windowAudio = buffer;
						bufPos = 0;
					}
					// calculate new values
					val += (float)windowAudio[bufPos] / Integer.MAX_VALUE * window[g];
					if (wrapAround > 1)
						val2 += (float)windowAudio[bufPos + 1] / Integer.MAX_VALUE * window[g];
				}
				
				// combine with the sample at the window centre
				mutedVal = (float)activeAudioHold[bufferPositionHold] / Integer.MAX_VALUE;
				// The level combines the windowed sum and the centre sample as sqrt(a²+b²).
				val = (float)Math.sqrt(mutedVal * mutedVal + val * val);
				if (wrapAround > 1) {
					mutedVal2 = (float)activeAudioHold[bufferPositionHold + 1] / Integer.MAX_VALUE;
					val2 = (float)Math.sqrt(mutedVal2 * mutedVal2 + val2 * val2);
				}
			}
			// get next signal in window in current buffer
			bufferPosition += wrapAround;
			if (bufferPosition >= buffer.length) {
				index++;
				bufferPosition = 0;
				if (index < history.size())
					activeAudio = (index >= 0) ? (int[])history.get(index) : null;
				else
					activeAudio = buffer;
			}
			// get next signal at the window centre
			bufferPositionHold += wrapAround;
			if (bufferPositionHold >= buffer.length) {
				indexHold++;
				bufferPositionHold = 0;
				if (indexHold < history.size())
					activeAudioHold = (indexHold >= 0) ? (int[])history.get(indexHold) : null;
				else
					activeAudioHold = buffer;
			}
			// apply muting from the history
			if ((indexMute >= 0) && (activeAudioMute != null)) {
				// level in dB, -60 for silence
				float attenuation = -60;
				// The level is in dB. A level of exactly zero is taken as -60 dB.
				if (Math.abs(val) > 0)
					attenuation = (float)(20d * Math.log10(Math.abs(val)));
				float attenuationOld = attenuation;				
				// attenuate signal if it is below the threshold
				if (attenuation < this.threshold)
					attenuation = -60;
				// The target gain is 1 above the threshold. Below it, the target is the gain that
				// brings the level to -60 dB, e.g. -40 dB gives 10^(-20/20) = 0.1. A zero level
				// gives a target of 1.
				attenuation = (float)Math.pow(10, (attenuation - attenuationOld) / 20);
				// The gain moves toward the target by at most attackLev per frame when falling and
				// releaseLev when rising. Before the region starts it is held at 1. mutedVal is a
				// raw int sample times this gain, not a normalised value.
				if (attenuation < gainLeft)
					gainLeft = Math.max(attenuation, gainLeft - attackLev);
				else if (attenuation > gainLeft)
					gainLeft = Math.min(attenuation, gainLeft + releaseLev);
				// check if within the region
				if (time < startSelect)
					gainLeft = 1;
				// apply the gain to the signal
				mutedVal = activeAudioMute[bufferPositionMute] * gainLeft;
				if (wrapAround > 1) {
					attenuation = -60;
					if (Math.abs(val2) > 0)
						attenuation = (float)(20d * Math.log10(Math.abs(val2)));
					attenuationOld = attenuation;					
					// attenuate signal if it is below the threshold
					if (attenuation < this.threshold)
						attenuation = -60;
					attenuation = (float)Math.pow(10, (attenuation - attenuationOld) / 20);
					if (attenuation < gainRight)
						gainRight = Math.max(attenuation, gainRight - attackLev);
					else if (attenuation > gainRight)
						gainRight = Math.min(attenuation, gainRight + releaseLev);
					// check if within a region
					if (time < startSelect)
						gainRight = 1;
					// appy gain
					mutedVal2 = activeAudioMute[bufferPositionMute + 1] * gainRight;
				}
			}
			// get next signal in muting
			bufferPositionMute += wrapAround;
			if (bufferPositionMute >= buffer.length) {
				indexMute++;
				bufferPositionMute = 0;
				if (indexMute < history.size())
					activeAudioMute = (indexMute >= 0) ? (int[])history.get(indexMute) : null;
				else
					activeAudioMute = buffer;
			}

			// apply values to buffer
			if (time >= startSelect) {
				// Take into account fade in/out near the edges of the selected region
				if (time < (startSelect + .05)) {
					// Crossfades over the first 50 ms of the region, e.g. at startSelect+0.0125 s
					// the output is 25% gated and 75% original.
					double percentPast = (time - startSelect) / .05;
					buffer[f] = (int)Math.min(Math.max((1 - percentPast) * (double)buffer[f] + percentPast * mutedVal, Integer.MIN_VALUE), Integer.MAX_VALUE); 
				} else if ((time < (endSelect - .05)) || (endSelect < 0)) {
					// An endSelect below zero means the region has no end. Results are clamped to
					// the int range before the cast.
					buffer[f] = (int)Math.min(Math.max(mutedVal, Integer.MIN_VALUE), Integer.MAX_VALUE); 
				} else if (time < (endSelect)) {
					// Fades back to the original over the last 50 ms. From endSelect on, nothing
					// is written and input passes through.
					double percentToEnd = (endSelect - time) / .05;
					buffer[f] = (int)Math.min(Math.max(((1 - percentToEnd) * buffer[f]) + percentToEnd * mutedVal, Integer.MIN_VALUE), Integer.MAX_VALUE); 
				}
				if (wrapAround > 1) {
					if (time < (startSelect + .05)) {
						double percentPast = (time - startSelect) / .05;
						buffer[f + 1] = (int)Math.min(Math.max((1 - percentPast) * (double)buffer[f + 1] + percentPast * mutedVal2, Integer.MIN_VALUE), Integer.MAX_VALUE); 
					} else if ((time < (endSelect - .05)) || (endSelect < 0)) {
						buffer[f + 1] = (int)Math.min(Math.max(mutedVal2, Integer.MIN_VALUE), Integer.MAX_VALUE); 
					} else if (time < endSelect) {
						double percentToEnd = (endSelect - time) / .05;
						buffer[f + 1] = (int)Math.min(Math.max(((1 - percentToEnd) * buffer[f + 1]) + percentToEnd * mutedVal2, Integer.MIN_VALUE), Integer.MAX_VALUE);
					}
				}
			}
		}
	}	
}
