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
 * Side-Chained Compressor - "Look Ahead" version of a dynamic range compressor
 * that takes its input levels from the side-chain input combined with a
 * time-shifted copy of the main input, and applies the required gain to a
 * delayed copy of the main input channels.
 */
public class SideChainedCompressor extends Undo 
implements EffectInterface {

	float upwardRatio = (float)3.0; //(float) 1 to 10
	float downwardRatio = (float)1.0; // (float) 1 to 10
	/**
	 * setThreshold stores whole dB only.
	 */
	float threshold = (float)-30.0; // (int) -50 to 0 dB
	float attack = (float)0.25; // (float) 0 to 200 ms
	float release = (float)50; // (float) 0 to 2000 ms
	float gain = (float)0; // (float) -20 to 20 dB
	float lookahead = (float)0; // (float) 0 to 10 ms
	int detectionMode = 0; // 0 is Peak; 1 is RMS
	float rmsWindow = 0; // (float) in ms
	
	/**
	 * apply always sets this to 200.
	 */
	private transient int windowSize = 0; // (int) number of samples in the smoothing window
	private transient float[] weights = null; // (float[]) the weight of each sample in the window
	private transient boolean initialized = false; // (boolean) whether the effect is initialized or not
	
	// History of the sidechain input signals
	private transient Vector sideChainHistory = new Vector(0);
	// History of the input signals
	private transient Vector inputHistory = new Vector(0);
	// Gain coefficients (for compression/expansion) for the left and right channels respectively
	private transient float gainLeft = 1;
	private transient float gainRight = 1;
	// Level histories used for Root Mean Square averaging
	private transient float[] levelHistoryLeft = null;
	private transient float[] levelHistoryRight = null;
	// Cumulative level sums for the left and right channels, respectively, for 
	// RMS averaging
	private transient float levelSumLeft = 0;
	private transient float levelSumRight = 0;
	// Counter pointers used for calculating the cumulative level sums
	private transient int historyIndex = 0;
	private transient int historyReadIndex = 0;
	private transient boolean historyFilled = false;
	
	/* Values used to track changed parameters for setXXX undoable actions */
	private transient float previousUpwardRatio = upwardRatio;
	private transient float previousDownwardRatio = downwardRatio;
	private transient float previousThreshold = threshold;
	private transient float previousAttack = attack;
	private transient float previousRelease = release;
	private transient float previousGain = gain;
	private transient float previousLookahead = lookahead;
	private transient float previousRmsWindow = rmsWindow;
	/**
	 * Track the user's current language support setting
	 */
	private transient String language = 
		new StringDecoder(new long[] {-6481627138822383546L, -4387448050672060813L}).toString();
	transient FilterKernels translator;
	
	public SideChainedCompressor() {	
		super();
		translator = new FilterKernels();
		translator.load(
				new StringDecoder(new long[] {
						8293087733688206787L, -6830647581667269366L, 
						6141116275775922096L, 8205496026720263470L
				}).toString(),
				language);
	}

	/**
	 * Upward and downward ratios, each from 1 to 10
	 */
	public final void setRatios(float upRatio, float downRatio, boolean undoable) {
		// Report an out-of-range value
		if (upRatio < 1 || upRatio > 10) {
			System.out.println(
					new StringDecoder(new long[] {
							8865511122730347795L, -4162253016321958277L,
							-7645385281201176302L, -7246770588156862304L, 
							245719571774646772L, 5226166454367723897L,
							-7412091745374728179L, -6579529441960767667L,
							3823023569620365457L
					}).toString());
		}
		// Out-of-range ratios are reported and then clamped to 1..10.
		float newUpwardRatio = Math.max(
				(float)1.0, Math.min(
						(float)10.0, upRatio));
		// Report an out-of-range value
		if (downRatio < 1 || downRatio > 10) {
			System.out.println(
					new StringDecoder(new long[] {
							5357665362763648556L, 478286596346680225L, 
							8707186150372071485L, -8074441249379859741L, 
							-7727000004494154903L, -4837358634691117636L, 
							3396534721260262112L, 8851856633759239252L, 
							-2124356016734631683L, -2386826605478401228L
					}).toString());
		}
		float newDownwardRatio = Math.max(
				(float)1.0, Math.min(
						(float)10.0, downRatio));
		upwardRatio = newUpwardRatio;
		downwardRatio = newDownwardRatio;
		// A non-undoable call changes the values but not the previous values. A later undoable
		// change is therefore compared with the last undoable or loaded setting.
		if ((newUpwardRatio != previousUpwardRatio 
				|| newDownwardRatio != previousDownwardRatio)
				&& undoable) {
			// The previous values are put back before fireUndoEvent, so the event is raised while
			// the fields hold the old settings. The new values are then applied again.
			upwardRatio = previousUpwardRatio;
			downwardRatio = previousDownwardRatio;
			fireUndoEvent(
					new UndoEvent(
							this, 
							translator.translate(
									new StringDecoder(new long[] {
											2527801697614295739L, -3113144757060041734L,
											595436209148767530L, 6916417259856042305L
									}).toString())));
			upwardRatio = newUpwardRatio;
			downwardRatio = newDownwardRatio;
			previousUpwardRatio = upwardRatio;
			previousDownwardRatio = downwardRatio;
		}
	}
	
	/**
	 * Volume threshold between -50 and 0 dB
	 */
	public final void setThreshold(float thres, boolean undoable) {
		// Report an out-of-range value
		if (thres < -50 || thres > 0) {
			System.out.println(
					new StringDecoder(new long[] {
							-6602673552275372422L, -3148122563674771503L,
							-2859785850237456299L, -2138095565235804504L, 
							758050673109091300L, 8900762114964031541L, 
							-4104822104217837387L, 1885631569332248392L, 
							-4169822477124045669L
					}).toString());
		}
		// The cast to int truncates toward zero, so -30.7 is stored as -30.
		float newThreshold = (int)Math.max(
				(float)-50.0, Math.min(
						(float)0.0, thres));
		threshold = newThreshold;
		if (newThreshold != previousThreshold && undoable) {
			threshold = previousThreshold;
			fireUndoEvent(
					new UndoEvent(
							this, 
							translator.translate(
									new StringDecoder(new long[] {
											1045701918613302104L, -1499391903484950549L, 
											3715848284994267575L, -1368617348458634862L, 
											8432904961617406988L
									}).toString())));
			threshold = newThreshold;
			previousThreshold = threshold;
		}
	}
	
	/**
	 * Attack in milliseconds between 0 and 200
	 */
	public final void setAttack(float attackV, boolean undoable) {
		// Report an out-of-range value
		if (attackV < 0 || attackV > 200) {
			System.out.println(
					new StringDecoder(new long[] {
							-1820985345570899959L, 8602292162196137334L,
							-6164649709809300722L, -2768566828659524132L,
							2231989286984469633L, -2599380775240084082L,
							3919413034277225441L, 139461065963052493L,
							4017088922103981013L
					}).toString());
		}
		float newAttack = Math.max(
				(float)0.0, Math.min(
						(float)200.0, attackV));
		attack = newAttack;
		if (newAttack != previousAttack && undoable) {
			attack = previousAttack;
			fireUndoEvent(
					new UndoEvent(
							this, 
							translator.translate(
									new StringDecoder(new long[] {
											-3199506070295257171L, -7460266705082631974L, 
											-2509050627445058365L, 5522260522968578908L
									}).toString())));
			attack = newAttack;
			previousAttack = attack;
		}
	}
	
	/**
	 * Release in milliseconds between 0 and 2000
	 */
	public final void setRelease(float releaseV, boolean undoable) {
		// Report an out-of-range value
		if (releaseV < 0 || releaseV > 2000) {
			System.out.println(
					new StringDecoder(new long[] {
							-4892909148995006565L, -1046866434588158929L,
							-1657056748110942711L, -5258121753084733257L,
							8056986318749275700L, 6882820817994741083L,
							-3671544574950401751L, -103576137067700960L,
							-6956867291541476934L
					}).toString());
		}
		float newRelease = Math.max(
				(float)0.0, Math.min(
						(float)2000.0, releaseV));
		release = newRelease;
		if (newRelease != previousRelease && undoable) {
			release = previousRelease;
			fireUndoEvent(new UndoEvent(this, 
					translator.translate(
							new StringDecoder(new long[] {
									-4922070173053060694L, -7757694998681485524L,
									8555535167977284138L, -7485909253173689157L
							}).toString())));
			release = newRelease;
			previousRelease = release;
		}
	}
	
	/** 
	 * Gain (in dB) between -20 and 20
	 */
	public final void setGain(float gainV, boolean undoable) {
		// Report an out-of-range value
		if (gainV < -20 || gainV > 20) {
			System.out.println(
					new StringDecoder(new long[] {
							6528996821418656300L, -8702780071866404846L,
							-8973651371011438005L, 5152548207263954426L,
							-8488482642002932697L, -3343612479849465991L,
							-7074701774852719989L, -7004429199702033737L
					}).toString());
		}
		float newGain = Math.max(
				(float)-20.0, Math.min(
						(float)20.0, gainV));
		gain = newGain;
		if (newGain != previousGain && undoable) {
			gain = previousGain;
			fireUndoEvent(new UndoEvent(this, 
					translator.translate(
							new StringDecoder(new long[] {
									-2537332212798837026L, 437353900115091966L,
									-9148339345993043692L, -7900602093509908016L
							}).toString())));
			gain = newGain;
			previousGain = gain;
		}
	}
	
	/** 
	 * Lookahead (in milliseconds) between 0 and 10
	 */
	public final void setLookahead(float lookV, boolean undoable) {
		// Report an out-of-range value
		if (lookV < 0 || lookV > 10) {
			System.out.println(
					new StringDecoder(new long[] {
							734848799767972866L, 2598970337544254552L,
							5838078513216002048L, 6663198579116663733L,
							8894662360819344030L, 4233579628787709605L,
							5252675402127978113L, -7952484289899523762L,
							-2883206026759276507L
					}).toString());
		}
		float newLookahead = Math.max(
				(float)0.0, Math.min(
						(float)10.0, lookV));
		lookahead = newLookahead;
		if (newLookahead != previousLookahead && undoable) {
			lookahead = previousLookahead;
			fireUndoEvent(new UndoEvent(this, 
					translator.translate(
							new StringDecoder(new long[] {
									-1993139374276468825L, 6907592056461002863L,
									-2850061655302069645L, 8542654818954577677L,
									-2833279355746457023L
							}).toString())));
			lookahead = newLookahead;			
			previousLookahead = lookahead;
		}
	}
	
	/**
	 * Detection Mode: 0 is Peak, 1 is RMS
	 */
	public final void setDetectionMode(int mode, boolean undoable) {
		// Report an out-of-range value
		if (mode != 0 && mode != 1) {
			System.out.println(
					new StringDecoder(new long[] {
							-5079503008063118848L, -1111246514759600099L,
							8611476330313091355L, -6210025456746186899L,
							4698001887145667876L, -4866445144993347902L,
							-5544098773931487790L, 893493937712704473L
					}).toString());
		}
		int newMode = Math.max(
				0, Math.min(1, mode));
		// There is no previous value for the mode. The event is raised before the assignment, so
		// detectionMode still holds the old mode when it fires.
		if (newMode != detectionMode && undoable) {
			fireUndoEvent(new UndoEvent(this, 
					translator.translate(
							new StringDecoder(new long[] {
									-3057109615092142110L, 7236921767076437348L,
									7375582275322539370L, 7927651783172284329L
							}).toString())));
		}
		detectionMode = newMode;
	}
	
	/**
	 * Level detection window (in milliseconds) between 0 and 100
	 */	
	public final void setRmsWindow(float window, boolean undoable) {
		// Report an out-of-range value
		if (window < 0 || window > 100) {
			System.out.println(
					new StringDecoder(new long[] {
							-7503269534999619167L, 1626412538990861441L,
							-649336051523633848L, 3208855639686523711L,
							2440555916329654587L, -5586761755423459721L,
							1902539599670931824L, 7754293555975187201L,
							-723658231394847703L
					}).toString());
		}
		float newWindow = Math.max(
				(float)0.0, Math.min(
						(float)100.0, window));
		rmsWindow = newWindow;
		if (newWindow != previousRmsWindow && undoable) {
			rmsWindow = previousRmsWindow;
			fireUndoEvent(new UndoEvent(this, 
					translator.translate(
							new StringDecoder(new long[] {
									8654567032011914588L, 1574865517648110748L,
									3548667737841228014L, 5750198239821427884L,
									-9187875808399672891L
							}).toString())));
			rmsWindow = newWindow;
			previousRmsWindow = rmsWindow;
		}
	}
	
	public boolean allowsDryWetMix() {
		
		return false;
	}
	
	public boolean allowsSideChaining() {
		
		return true;
	}
	
	public boolean writeObject(WriteInterface out) {
		
		try {
			// The field order and types must match readObject exactly, since nothing marks where
			// each value starts.
			out.writeFloat(
					(float)3.0); // Version number
			out.writeFloat(upwardRatio);
			out.writeFloat(downwardRatio);
			out.writeFloat(threshold);
			out.writeFloat(attack);
			out.writeFloat(release);
			out.writeFloat(gain);
			out.writeFloat(lookahead);
			out.writeInt(detectionMode);
			out.writeFloat(rmsWindow);
		} catch (IOException e) {
			System.out.println(
					new StringDecoder(new long[] {
							1384380130652464177L, -2818859523137241174L,
							5656951797302538693L, -3647569538721991360L,
							5537568513248819202L, -7979628809236810691L,
							-4474253309340137895L, -4685755385769417572L
					}).toString() + e);
			return false;
		}
		return true;
	}
	
	public boolean readObject(ReadInterface in) {
		
		try {
			// The version float is read only to skip it; its value is not checked.
			in.readFloat(); // Version number
			upwardRatio = in.readFloat();
			downwardRatio = in.readFloat();
			threshold = in.readFloat();
			attack = in.readFloat();
			release = in.readFloat();
			gain = in.readFloat();
			lookahead = in.readFloat();
			detectionMode = in.readInt();
			rmsWindow = in.readFloat();
		} catch (IOException e) {
			System.out.println(
					new StringDecoder(new long[] {
							-9071326258288238883L, -3138393460945989337L,
							749493925206435570L, 2297648413732207357L,
							-5489042961768818247L, -8128213408884763772L,
							8274129510287107736L
					}).toString() + e);
			return false;
		}
		// The previous values are synced to the loaded settings, so the next undoable setter
		// compares against what was loaded.
		previousUpwardRatio = upwardRatio;
		previousDownwardRatio = downwardRatio;
		previousThreshold = threshold;
		previousAttack = attack;
		previousRelease = release;
		previousGain = gain;
		previousLookahead = lookahead;
		previousRmsWindow = rmsWindow;
		return true;
	}
	
	public boolean readVersion2(ReadInterface in, boolean fileChanged) {
		
		try {
			// In this layout the ratios, threshold and release are stored as ints, while attack
			// and gain are floats. Lookahead, detection mode and RMS window keep their current
			// values.
			upwardRatio = in.readInt();
			downwardRatio = in.readInt();
			threshold = in.readInt();
			attack = in.readFloat();
			release = in.readInt();
			gain = in.readFloat();			
		} catch (IOException e) {
			System.out.println(
					new StringDecoder(new long[] {
							-8043132638851701960L, -6733666495675819832L,
							-8819219869583132531L, -368447270201539959L,
							4227865050633908607L, 1470438730945659889L,
							7726747296581536270L, 193215332583797452L
					}).toString() + e);
			return false;
		}
		previousUpwardRatio = upwardRatio;
		previousDownwardRatio = downwardRatio;
		previousThreshold = threshold;
		previousAttack = attack;
		previousRelease = release;
		previousGain = gain;
		previousLookahead = lookahead;
		previousRmsWindow = rmsWindow;
		return true;
	}
	
	public void setEqual(EffectInterface other) {
		
		if (this == other) {
			return;
		}
		// Settings are copied only between objects of exactly this class; anything else is
		// reported and ignored.
		if (other.getClass() != this.getClass()) {
			System.out.println(
					new StringDecoder(new long[] {
							-2265376711565238079L, -8950893507101290007L,
							-1752698271568661963L, -4299882283204099024L, 
							-6094174768875134979L, -7522219924599240533L, 
							4260493416147005556L, -52338894383917265L
					}).toString());
			return;
		}
		SideChainedCompressor pcomp = (SideChainedCompressor)other;
		upwardRatio = pcomp.upwardRatio;
		downwardRatio = pcomp.downwardRatio;
		threshold = pcomp.threshold;
		attack = pcomp.attack;
		release = pcomp.release;
		gain = pcomp.gain;
		lookahead = pcomp.lookahead;
		detectionMode = pcomp.detectionMode;
		rmsWindow = pcomp.rmsWindow;
		// Previous values are copied too, so undo tracking starts from the copied settings.
		previousUpwardRatio = upwardRatio;
		previousDownwardRatio = downwardRatio;
		previousThreshold = threshold;
		previousAttack = attack;
		previousRelease = release;
		previousGain = gain;
		previousLookahead = lookahead;
		previousRmsWindow = rmsWindow;
	}
	
	public void startPlay() {
		
		// Clearing initialized makes apply refill the window weights. Nulling the level histories
		// makes apply rebuild them with reset indices and sums.
		initialized = false;
		gainLeft = 1;
		gainRight = 1;
		sideChainHistory.setSize(0);
		inputHistory.setSize(0);
		levelHistoryLeft = null;
		levelHistoryRight = null;
	}
	
	public void stopPlay() {
		
		// Nothing to do
	}
	
	public boolean hasData() {
		
		// Buffered input remains to be played
		if (inputHistory.size() > 0) {
			// Buffered input is still waiting to be played out because the output lags the input.
			return true;
		}
		return false;
	}
	
	public void setLanguage(String languageSetting) {
		
		language = languageSetting;
		translator.load(
				new StringDecoder(new long[] {
						8293087733688206787L, -6830647581667269366L, 
						6141116275775922096L, 8205496026720263470L
				}).toString(),
				language);
	}
	
	/**
	 * Processes buffer in place. Output lags input by a fixed delay, so copies of past buffers are
	 * kept in the histories. Every buffer is assumed to have the same length as the current one,
	 * because pointer arithmetic steps by buffer.length.
	 */
	public void apply(int[] buffer, int[] sideChainInput, int channels, float sampleRate, double startFile,
			float maxWeight, float weightMultiplier, EnvelopeInterface gainEnv, 
			EnvelopeInterface panEnv, double loopStart, double loopEnd) {
		float levelL;
		float levelR;
		float outputGainCoefL;
		float outputGainCoefR;
		float attackStep;
		float releaseStep;
		// Initialize the smoothing window of 200 samples on first use
		if (!initialized) {

			windowSize = 200;
			if (weights == null) {
				weights = new float[windowSize];
			}
			if (weights.length != windowSize) {
				weights = new float[windowSize];
			}
			// Fill the window weights
			FilterKernels.fillWindow(weights);
			// Reverse the weights around their center point
			for (int n = 0; n < weights.length/2; n++) {
				float tmpCoef = weights[n];
				weights[n] = weights[weights.length-n-1];
				weights[weights.length-n-1] = tmpCoef;
			}
			initialized = true;
		}
		// Quit if this buffer lies before the effect's time span.
		if (loopStart >= 0.0 && startFile + (double)(buffer.length/channels)/sampleRate
				+ weights.length < loopStart) {
			// Returning here leaves both histories unchanged, so this buffer is never added to
			// them.
			return;
		}
		// Quit if we are past the end of the effect's time span.
		if (loopEnd >= 0.0 && startFile > loopEnd) {
			return;
		}

		// Set up the level histories when RMS detection is on
		int historySize = 0;
		if (detectionMode == 1) {
			// Calculate the size of the RMS history window in samples.
			// A size of one sample becomes two
			historySize = (int)(sampleRate*rmsWindow/1000);
			// A one-sample history is raised to two because historyFilled is set when historyIndex
			// reaches historySize-1. With size 1 the index goes to 1, never equals 0, and
			// averaging would never start.
			if (historySize == 1) {
				historySize = 2;
			}
			// Create the level history buffers if missing
			if (historySize > 0) {
				// A new history always resets the indices and running sums, so the sums match the
				// array contents.
				if (levelHistoryLeft == null || levelHistoryRight == null) {
					levelHistoryLeft = new float[historySize];
					levelHistoryRight = new float[historySize];
					historyIndex = 0;
					historyReadIndex = 0;
					historyFilled = false;
					levelSumLeft = 0;
					levelSumRight = 0;
				}
				// Ensure the buffers are the right size
				if (levelHistoryLeft.length != historySize || levelHistoryRight.length != historySize) {
					levelHistoryLeft = new float[historySize];
					levelHistoryRight = new float[historySize];
					historyIndex = 0;
					historyReadIndex = 0;
					historyFilled = false;
					levelSumLeft = 0;
					levelSumRight = 0;
				}
			}
		}
		// Output gain is converted from dB, so 6 dB gives about 1.995. Attack and release steps
		// spread the linear drop to the threshold over their duration. For example, threshold -30
		// dB and attack 0.25 ms at 44100 Hz give 0.968/11.025, about 0.088 per frame. A zero time
		// gives an infinite step, so the gain jumps straight to its target.
		outputGainCoefL = levelL = outputGainCoefR = levelR = 0;
		// Get linear output gain coefficient from dB (overall output gain applied after compression/expansion)
		float outputGainDelta = (float)Math.pow(10, gain/20);
		// Get linear attack step coefficient from dB (for compression code)
		attackStep = (attack > 0) ? (1 - (float)Math.pow(10, threshold/20))/(attack*sampleRate/1000) : Float.POSITIVE_INFINITY;
		// Get linear release step coefficient from dB (for compression code)
		releaseStep = (release > 0) ? (1 - (float)Math.pow(10, threshold/20))/(release*sampleRate/1000) : Float.POSITIVE_INFINITY;
		// Store copies of the side-chain and input buffers in the histories
		int[] tmpBuffer = new int[sideChainInput.length];
		// Copies are needed because buffer is overwritten with output below, while later calls
		// still read these samples through the histories.
		System.arraycopy(sideChainInput, 0, tmpBuffer, 0, sideChainInput.length);
		sideChainHistory.add(tmpBuffer);
		tmpBuffer = new int[buffer.length];
		System.arraycopy(buffer, 0, tmpBuffer, 0, buffer.length);
		inputHistory.add(tmpBuffer);
		// Calculate the buffer positions for both input buffers and output buffer for the start of the smoothing
		// window
		int sideWindowBufferPointer = sideChainHistory.size()-1;
		// The window starts 200 frames before the current buffer. With stereo and 1024-int
		// buffers, -400 becomes 624 in the previous buffer. With no earlier buffer the pointer
		// goes negative and the buffer stays null, so smoothing is skipped.
		int sideWindowSamplePointer = -windowSize*channels;
		// Work back to the right circular buffer start position
		while (sideWindowSamplePointer < 0) {
			sideWindowSamplePointer += buffer.length;
			sideWindowBufferPointer--;
		}
		int[] sideWindowBuffer = null;
		// Assign the initial input buffer
		if (sideWindowBufferPointer >= 0) {
			sideWindowBuffer = (int[])sideChainHistory.get(sideWindowBufferPointer);
		}
		int inputWindowBufferPointer = inputHistory.size()-1;
		// The input sample is taken windowSize/2+1 = 101 frames back, so it sits at the centre of
		// the 200-frame side-chain window.
		int inputWindowSamplePointer = -(windowSize/2+1)*channels;
		// Work back to the right circular buffer start position
		while (inputWindowSamplePointer < 0) {
			inputWindowSamplePointer += buffer.length;
			inputWindowBufferPointer--;
		}
		int[] inputWindowBuffer = null;
		// Assign the initial input buffer
		if (inputWindowBufferPointer >= 0) {
			inputWindowBuffer = (int[])inputHistory.get(inputWindowBufferPointer);
		}
		int inputPlayBufferPointer = inputHistory.size()-1;
		// The played sample lags the newest input by half the window plus one frame, plus the
		// lookahead. For example, 5 ms at 44100 Hz gives 101 + 220.5 frames, truncated to 321
		// frames, times channels.
		int inputPlaySamplePointer = -(int)(((float)(windowSize/2+1) + lookahead*sampleRate/1000))*channels;
		// Work back to the right circular buffer start position
		while (inputPlaySamplePointer < 0) {
			inputPlaySamplePointer += buffer.length;
			inputPlayBufferPointer--;
		}
		int[] inputPlayBuffer = null;
		// Assign the initial input buffer
		if (inputPlayBufferPointer >= 0) {
			inputPlayBuffer = (int[])inputHistory.get(inputPlayBufferPointer);
		}
		// Delete the older circular buffers
		while (sideWindowBufferPointer > 0) {
			sideChainHistory.remove(0);
			sideWindowBufferPointer--;
		}
		// Removal stops as soon as either pointer reaches 0, so the earliest buffer still needed
		// by the play pointer or the input window is kept.
		while (inputWindowBufferPointer > 0 && inputPlayBufferPointer > 0) {
			inputHistory.remove(0);
			inputWindowBufferPointer--;
			inputPlayBufferPointer--;
		}
		// Add filtered values to the buffer
		for (int n = 0; n < buffer.length; n+=channels) {
			// Time of this sample in the file
			double filePosition = startFile+(double)n/channels/sampleRate;
			// Weighted sum of the side-chain signal over the window
			int windowBufferPtr = sideWindowBufferPointer;
			int windowSamplePtr = sideWindowSamplePointer;
			int[] windowBuffer = sideWindowBuffer;
			float sumL = 0;
			float sumR = 0;
			int windowIndex = 0;
			// Apply smoothing if we have a valid input buffer
			if (windowBufferPtr >= 0 && inputWindowBufferPointer >= 0 && sideWindowBuffer != null &&
					inputWindowBuffer != null) {
				// Each frame adds sample/Integer.MAX_VALUE times its weight, so a full-scale
				// sample counts as about 1.0. Element 0 of a frame is left and element 1 is right.
				while (windowIndex < windowSize) {
					// Move on to the next buffer at the end of this one
					if (windowSamplePtr >= buffer.length) {
						windowBufferPtr += 1;
						if (windowBufferPtr < sideChainHistory.size()) {
							windowBuffer = (int[])sideChainHistory.get(windowBufferPtr);
						} else {
							// Past the last history entry the window reads the live side-chain
							// array.
							windowBuffer = sideChainInput;
						}
						windowSamplePtr = 0;
					}
					// Accumulate the normalized weighted samples
					sumL += (float)windowBuffer[windowSamplePtr]*weights[windowIndex]/(float)Integer.MAX_VALUE;
					if (channels > 1) {
						sumR += (float)windowBuffer[windowSamplePtr+1]*
						weights[windowIndex]/(float)Integer.MAX_VALUE;
					}
					windowIndex++;
					windowSamplePtr += channels;
				}
				// Combine the weighted side-chain sum with the normalized input sample
				levelL = (float)inputWindowBuffer[inputWindowSamplePointer]/(float)Integer.MAX_VALUE;
				// The side-chain sum and the centred input sample are combined as a vector
				// magnitude, so either one alone can drive the level.
				sumL = (float)Math.sqrt(levelL*levelL + sumL*sumL);
				if (channels > 1) {
					levelR = (float)inputWindowBuffer[inputWindowSamplePointer+1]/(float)Integer.MAX_VALUE;
					sumR = (float)Math.sqrt(levelR*levelR + sumR*sumR);
				}
			}
			// Increment the pointers for the smoothing window and input buffer
			sideWindowSamplePointer += channels;
			if (sideWindowSamplePointer >= buffer.length) {
				// Move on to the next buffer along
				sideWindowBufferPointer+=1;
				sideWindowSamplePointer = 0;
				// Assign the new input buffer
				if (sideWindowBufferPointer < sideChainHistory.size()) {
					sideWindowBuffer = (sideWindowBufferPointer >= 0) ? (int[])sideChainHistory.get(sideWindowBufferPointer) : null;
				} else {
					sideWindowBuffer = sideChainInput;
				}
			}
			inputWindowSamplePointer += channels;
			if (inputWindowSamplePointer >= buffer.length) {
				// Move on to the next buffer along
				inputWindowBufferPointer += 1;
				inputWindowSamplePointer = 0;
				// Assign the new input buffer
				if (inputWindowBufferPointer < inputHistory.size()) {
					inputWindowBuffer = (inputWindowBufferPointer >= 0) ? (int[])inputHistory.get(inputWindowBufferPointer) : null;
				} else {
					inputWindowBuffer = buffer;
				}
			}
			// Compute the gain for the delayed input sample
			if (inputPlayBufferPointer >= 0 && inputPlayBuffer != null) {
				// Convert the level to dB; silence counts as -60 dB
				if (Math.abs(sumL) > 0.0f) {
					// Levels are converted with 20*log10, so 0.5 gives about -6 dB. A zero level,
					// including the case where smoothing was skipped, is taken as -60 dB.
					sumL = (float)(20*Math.log10(Math.abs((double)sumL)));
				} else {
					sumL = -60.0f;
				}
				// RMS averaging over the history window (only set up in RMS detection mode).
				// Add the new value and take the oldest one away from the running sum
				if (historySize > 0) {
					// The running sum stores each dB value divided by historySize, so once the
					// history is full it equals the mean of the last historySize levels. Before
					// that, the instantaneous level is used.
					levelHistoryLeft[historyIndex] = sumL;
					levelSumLeft += sumL/(float)historySize;
					if (historyFilled) {
						sumL = levelSumLeft;
						// Take the oldest level value away from the sum.
						levelSumLeft -= levelHistoryLeft[historyReadIndex]/(float)historySize;
					}
				}
			// Apply the ratio above the threshold and move the gain towards the target
			// by the attack and release steps. The upward ratio takes precedence over
			// the downward ratio if both are above 1
				float tmpSumL = sumL;
				if (tmpSumL > threshold) {
					// The excess over the threshold is scaled by downwardRatio/upwardRatio. For
					// example, threshold -30, level -10, ratios 1 and 3 give -30 + 20/3 = -23.3
					// dB.
					tmpSumL = threshold+(tmpSumL-threshold)*downwardRatio/upwardRatio;
				}
				// The target gain is the dB drop converted to linear. In the example,
				// 10^(-13.3/20) is about 0.215. At or below the threshold it is 1.
				outputGainCoefL = (float)Math.pow(10, (tmpSumL-sumL)/20);
				// The gain moves toward the target by at most one step per frame. When the upward
				// ratio is above 1, falling uses attackStep and rising uses releaseStep. Otherwise
				// the steps are swapped. With both ratios at 1, the gain is left as it is.
				if (upwardRatio > (float)1.0) {
					if (outputGainCoefL < gainLeft) {
						// Attack
						gainLeft = Math.max(outputGainCoefL, gainLeft - attackStep);
					} else if (outputGainCoefL > gainLeft) {
						// Release
						gainLeft = Math.min(outputGainCoefL, gainLeft + releaseStep);
					}
				} else if (downwardRatio > (float)1.0) {
						if (outputGainCoefL < gainLeft) {
							// Attack
							gainLeft = Math.max(outputGainCoefL, gainLeft - releaseStep);
						} else if (outputGainCoefL > gainLeft) {
							// Release
							gainLeft = Math.min(outputGainCoefL, gainLeft + attackStep);
						}
				}
				// Ensure that the expander/compressor gain level is not being applied before 
				// the start of the effect
				if (filePosition < loopStart) {
					// Before the effect starts the gain is held at 1, so no compression has built
					// up when output begins.
					gainLeft = 1;
				}
				levelL = gainLeft*inputPlayBuffer[inputPlaySamplePointer];
				if (channels > 1) {
					// Convert the level to dB; silence counts as -60 dB
					if (Math.abs(sumR) > 0.0f) {
						sumR = (float)(20*Math.log10(Math.abs((double)sumR)));
					} else {
						sumR = -60.0f;
					}
					// RMS averaging over the history window (only set up in RMS detection mode).
					// Add the new value and take the oldest one away from the running sum
					if (historySize > 0) {
						levelHistoryRight[historyIndex] = sumR;
						levelSumRight += sumR/(float)historySize;
						if (historyFilled) {
							sumR = levelSumRight;
							// Take the oldest level value away from the sum.
							levelSumRight -= levelHistoryRight[historyReadIndex]/(float)historySize;
						}
					}
					tmpSumL = sumR;
					if (tmpSumL > threshold) {
						tmpSumL = threshold+(tmpSumL-threshold)*downwardRatio/upwardRatio;
					}
					outputGainCoefR = (float)Math.pow(10, (tmpSumL-sumR)/20);
					if (upwardRatio > (float)1.0) {
						if (outputGainCoefR < gainRight) {
							// Attack
							gainRight = Math.max(outputGainCoefR, gainRight - attackStep);
						} else if (outputGainCoefR > gainRight) {
							// Release
							gainRight = Math.min(outputGainCoefR, gainRight + releaseStep);
						}
					} else if (downwardRatio > (float)1.0) {
						if (outputGainCoefR < gainRight) {
							// Attack
							gainRight = Math.max(outputGainCoefR, gainRight - releaseStep);
						} else if (outputGainCoefR > gainRight) {
							// Release
							gainRight = Math.min(outputGainCoefR, gainRight + attackStep);
						}
					}
					// Ensure that the expander/compressor gain level is not being applied before 
					// the start of the effect
					if (filePosition < loopStart) {
						gainRight = 1;
					}
					levelR = gainRight*inputPlayBuffer[inputPlaySamplePointer+1];
				}
				// Increment the rms pointers
				if (historySize > 0) {
					// historyIndex and historyReadIndex are shared by both channels, so they
					// advance once per frame, after the left and right histories are written.
					if (historyFilled) {
						historyReadIndex++;
						if (historyReadIndex == historySize) {
							historyReadIndex = 0;
						}
					}
					historyIndex++;
					if (historyIndex == historySize-1) {
						historyFilled = true;
					}
					if (historyIndex == historySize) {
						historyIndex = 0;
					}
				}
			}
			// Advance the play pointer
			inputPlaySamplePointer += channels;
			// The play pointer moves buffer by buffer like the window pointers. Beyond the history
			// it reads the live buffer.
			if (inputPlaySamplePointer >= buffer.length) {
				// Move on to the next buffer along
				inputPlayBufferPointer += 1;
				inputPlaySamplePointer = 0;
				if (inputPlayBufferPointer < inputHistory.size()) {
					inputPlayBuffer = (inputPlayBufferPointer >= 0) ? (int[])inputHistory.get(inputPlayBufferPointer) : null;
				} else {
					inputPlayBuffer = buffer;
				}
			}
			// Clip the output value to the int range.
			// Begin a linear amplitude fade in from the start of the effect
			// and fade out before the end of the effect
			if (filePosition < loopStart) {
				// Do nothing as the output is initialized to the input value for this range
			} else if (filePosition < loopStart+0.05) {
				// Fade in over the first 50 milliseconds of the effect
				double fade = (filePosition-loopStart)/0.05;
				// Output crossfades linearly between the input and the processed sample over 0.05
				// s. Halfway, at 25 ms, each contributes half. Before loopStart and after loopEnd
				// the buffer is left as input. A negative loopEnd means no end.
				buffer[n] = (int)Math.min(Math.max(
						(1.0 - fade)*(double)buffer[n] + fade*
						(double)levelL*(double)outputGainDelta, 
						(double)Integer.MIN_VALUE), 
						(double)Integer.MAX_VALUE);
			} else if (filePosition < loopEnd-0.05 || loopEnd < 0.0) {
				// Set the output to the processed level
				buffer[n] = (int)Math.min(Math.max(
						levelL*outputGainDelta, 
						(float)Integer.MIN_VALUE), 
						(float)Integer.MAX_VALUE);
			} else if (filePosition < loopEnd) {
				// Fade out over the last 50 milliseconds of the effect
				double fade = (loopEnd-filePosition)/0.05;
				buffer[n] = (int)Math.min(Math.max(
						(1.0 - fade)*(double)buffer[n] + fade*
						(double)levelL*(double)outputGainDelta, 
						(double)Integer.MIN_VALUE), 
						(double)Integer.MAX_VALUE);
			}
			if (channels > 1) {
				if (filePosition < loopStart) {
					// Do nothing as the output is initialized to the input value for this range
				} else if (filePosition < loopStart+0.05) {
					// Fade in over the first 50 milliseconds of the effect
					double fade = (filePosition-loopStart)/0.05;
					buffer[n+1] = (int)Math.min(Math.max(
							(1.0 - fade)*(double)buffer[n+1] + fade*
							(double)levelR*(double)outputGainDelta, 
							(double)Integer.MIN_VALUE), 
							(double)Integer.MAX_VALUE);
				} else if (filePosition < loopEnd-0.05 || loopEnd < 0.0) {
					// Set the output to the processed level
					buffer[n+1] = (int)Math.min(Math.max(
							levelR*outputGainDelta, 
							(float)Integer.MIN_VALUE), 
							(float)Integer.MAX_VALUE);
				} else if (filePosition < loopEnd) {
					// Fade out over the last 50 milliseconds of the effect
					double fade = (loopEnd-filePosition)/0.05;
					buffer[n+1] = (int)Math.min(Math.max(
							(1.0 - fade)*(double)buffer[n+1] + fade*
							(double)levelR*(double)outputGainDelta, 
							(double)Integer.MIN_VALUE), 
							(double)Integer.MAX_VALUE);
				}
			}
		}
	}
}
