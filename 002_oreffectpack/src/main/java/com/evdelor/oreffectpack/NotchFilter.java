/*
 * Filters interleaved integer audio samples with an FIR kernel built from a centre frequency, a
 * bandwidth and an offset, each kept between 20 and 20000. The setters clamp their input. When the
 * filter is enabled, each setter also rescales the other two parameters by the same ratio. An
 * undoable setter briefly restores the saved values, fires an undo event while they are in place,
 * then reapplies the change and makes it the new saved baseline. apply builds the kernel on its
 * first call after startPlay and keeps copies of recent chunks so convolution can reach back
 * across chunk boundaries. It blends the filtered result in and out over 0.05 s at the transition
 * edges.
 */
package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffect.EnvelopeInterface;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.Undo;
import com.evdelor.oreffect.UndoEvent;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;
import java.util.Vector;

public class NotchFilter extends Undo implements EffectInterface {

	float frequency, bandwidth, offset;
	boolean enabled;

	/**
	 * Coefficients written by buildKernel; the length is odd and follows the bandwidth, and the
	 * array is rebuilt only while initialized is false.
	 */
	transient float[] kernel = null;
	transient boolean initialized;
	/**
	 * Each element is an int[] copy of one chunk passed to apply, oldest first; startPlay empties
	 * it and apply drops chunks the kernel can no longer reach.
	 */
	transient private Vector history; // history of raw signal values
	transient private float savedFrequency, savedBandwidth, savedOffset;
											// use as starting value for undo
	transient private String language;		// current language
	transient FilterKernels labels;				// labels object for translation

	/**
	 * Starts disabled at 50, 400 and 0 with matching saved values, so the first undoable setter
	 * call with a different value fires an event.
	 */
	public NotchFilter() {
		frequency = 50.f;
		bandwidth = 400.f;
		offset = 0.f;
		enabled = false;
		initialized = false;
		history = new Vector(0);
		savedFrequency = frequency;
		savedBandwidth = bandwidth;
		savedOffset = offset;

		language = (new StringDecoder(new long[]{-6481627138822383546L, -4387448050672060813L})).toString();

		labels = new FilterKernels();
		labels.load((new StringDecoder(new long[]{-6512001680688545183L, 8160776200305707745L, -760253553762757388L})).toString(),
				language);
	}

	/**
	 * Out-of-range input is reported, then clamped, so 15 becomes 20. When enabled, bandwidth and
	 * offset scale by f / frequency: going from 50 to 100 turns a bandwidth of 400 into 800, and
	 * each result is clamped again.
	 */
	public final void setFrequency(float f, boolean undoable) {
		if( (f < 20.f) || (f > 20000.f) )
			System.out.println((new StringDecoder(new long[]{-5565192784929982653L, 8741502669325538594L, 24529222211145944L, -5087066385207099498L, 126754316758328949L, -4984718470804908639L, -1384235358837220393L, 3582209441045831088L})).toString());
		f = Math.min(20000.f, Math.max(20.f, f));

		if(enabled) {
			bandwidth = bandwidth * f / frequency;
			bandwidth = Math.min(Math.max(bandwidth, 20.f), 20000.f);
			offset = offset * f / frequency;
			offset = Math.min(Math.max(offset, 20.f), 20000.f);
		}

		frequency = f;
		// The old values are put back before fireUndoEvent so the event is raised while the filter
		// still holds its previous state; the scaling is then redone from the saved values and
		// becomes the new baseline. A non-undoable call leaves the saved values alone, so a later
		// undoable call compares against the older baseline.
		if(frequency != savedFrequency && undoable) {
			frequency = savedFrequency;
			if(enabled) {
				offset = savedOffset;
				bandwidth = savedBandwidth;
			}

			fireUndoEvent(new UndoEvent(this,
					labels.translate((new StringDecoder(new long[]{2474612847685613741L, 1073229289370501198L, 802766085014208656L, 6492102959640346733L, -1996049495891232295L})).toString())));

			if(enabled) {
				bandwidth = bandwidth * f / frequency;
				bandwidth = Math.min(Math.max(bandwidth, 20.f), 20000.f);
				offset = offset * f / frequency;
				offset = Math.min(Math.max(offset, 20.f), 20000.f);
				savedOffset = offset;
				savedBandwidth = bandwidth;
			}

			frequency = f;
			savedFrequency = frequency;
		}
	}

	/**
	 * Sets only the undo baseline, clamped like the live value, without firing an event.
	 */
	public final void setSavedFrequency(float f) {
		if( (f < 20.f) || (f > 20000.f) )
			System.out.println((new StringDecoder(new long[]{-1136994826985978006L, -9057066724978311076L, 8466117218314986556L, 1122803992997497042L, -8195600784611482615L, 1314541974031949948L, -6297764922639334665L, -3602861901706405800L, -4581956641785232818L})).toString());
		savedFrequency = Math.min(20000.f, Math.max(20.f, f));
	}

	/**
	 * Mirrors setFrequency with bandwidth as the driver: when enabled, frequency and offset scale
	 * by f / bandwidth, so going from 400 to 200 moves a frequency of 1000 to 500.
	 */
	public final void setBandwidth(float f, boolean undoable) {
		if( (f < 20.f) || (f > 20000.f) )
			System.out.println((new StringDecoder(new long[]{-5743725570435730640L, -2821011140425122810L, 440364974816435928L, -345087332829405680L, -5553427638170912636L, -7154693486900107261L, -5990397823968778332L, -7209636684087432868L})).toString());
		f = Math.min(20000.f, Math.max(20.f, f));

		if(enabled) {
			frequency = frequency * f / bandwidth;
			frequency = Math.min(Math.max(frequency, 20.f), 20000.f);
			offset = offset * f / bandwidth;
			offset = Math.min(Math.max(offset, 20.f), 20000.f);
		}

		bandwidth = f;
		if(bandwidth != savedBandwidth && undoable) {
			bandwidth = savedBandwidth;
			if(enabled) {
				offset = savedOffset;
				frequency = savedFrequency;
			}

			fireUndoEvent(new UndoEvent(this, 
				labels.translate((new StringDecoder(new long[]{6514501233582730879L, -5378912685019224766L, -2789448655100992831L, 698884676915343737L, -4027717592612031434L})).toString())));

			if(enabled) {
				frequency = frequency * f / bandwidth;
				frequency = Math.min(Math.max(frequency, 20.f), 20000.f);
				offset = offset * f / bandwidth;
				offset = Math.min(Math.max(offset, 20.f), 20000.f);
				savedOffset = offset;
				savedFrequency = frequency;
			}

			bandwidth = f;
			savedBandwidth = bandwidth;
		}
	}

	public final void setSavedBandwidth(float f) {
		if( (f < 20.f) || (f > 20000.f) )
			System.out.println((new StringDecoder(new long[]{-8106886865925209924L, 5311577396189856002L, -7371862880508877374L, -4212948901830649890L, -8639869217522405473L, 1919030732446623645L, -4162301593811947787L, -3713767169204965723L, 2675787830593922897L})).toString());
		savedBandwidth = Math.min(20000.f, Math.max(20.f, f));
	}

	public final void setOffset(float f, boolean undoable) {
		if( (f < 20.f) || (f > 20000.f) )
			System.out.println((new StringDecoder(new long[]{-6244769156885441544L, 1307706922751177384L, -2533518770530093426L, 8858305282337274743L, -2115828756459144734L, -4189765503342195240L, 4926620953264360589L})).toString());
		f = Math.min(20000.f, Math.max(20.f, f));

		// The offset > 0 test avoids dividing by a zero offset, such as the constructor's 0; in
		// that case frequency and bandwidth stay as they are.
		if(enabled && offset > 0.f) {
			bandwidth = bandwidth * f / offset;
			bandwidth = Math.min(Math.max(bandwidth, 20.f), 20000.f);
			frequency = frequency * f / offset;
			frequency = Math.min(Math.max(frequency, 20.f), 20000.f);
		}

		offset = f;
		if(offset != savedOffset && undoable) {
			offset = savedOffset;
			if(enabled) {
				frequency = savedFrequency;
				bandwidth = savedBandwidth;
			}

			fireUndoEvent(new UndoEvent(this,
				labels.translate((new StringDecoder(new long[]{-8304670702535537610L, 3279057727572551054L, 5728453580335644882L, -5609119627945089393L})).toString())));

			if(enabled && offset > 0.f) {
				bandwidth = bandwidth * f / offset;
				bandwidth = Math.min(Math.max(bandwidth, 20.f), 20000.f);
				frequency = frequency * f / offset;
				frequency = Math.min(Math.max(frequency, 20.f), 20000.f);
				savedBandwidth = bandwidth;
				savedFrequency = frequency;
			}

			offset = f;
			savedOffset = offset;
		}
	}

	public final void setSavedOffset(float f) {
		if( (f < 20.f) || (f > 20000.f) )
			System.out.println((new StringDecoder(new long[]{6035941809365073321L, 5764396720003157854L, -2101151208324689249L, 7244922171108027568L, 5742238501736822883L, 5910668459911257674L, -3596663012522828113L, -8777293560040262568L})).toString());
		savedOffset = Math.min(20000.f, Math.max(20.f, f));
	}

	/**
	 * The event fires before the flag changes, so it is raised while the old state still holds; it
	 * fires even when b equals the current value.
	 */
	public final void setEnabled(boolean b) {
		fireUndoEvent(new UndoEvent(this, 
				labels.translate((new StringDecoder(new long[]{-3065636289809216097L, 6000160514263999655L, -8826827243543069404L, 1655675375816505108L})).toString())));
		enabled = b;
	}

	/**
	 * Example: frequency 50, bandwidth 400 and offset 0 give 50 / (0 + 200) = 0.25.
	 */
	public final float getQ() {
		return(frequency / (offset + 2.f * bandwidth / 4.f));
	}

	public boolean allowsDryWetMix() {
		return false;
	}

	public boolean allowsSideChaining() {
		return false;
	}

	/**
	 * Writes a 3.0 marker, then the three floats and the flag, in the order readObject reads them;
	 * an IOException is logged and reported as false.
	 */
	public boolean writeObject(WriteInterface f) {
		try {
			f.writeFloat(3.f);
			f.writeFloat(frequency);
			f.writeFloat(bandwidth);
			f.writeFloat(offset);
			f.writeBoolean(enabled);
		}
		catch(IOException e) {
			System.out.println((new StringDecoder(new long[]{-6819271904193901307L, 7715181975953473349L, 6638810978904285301L, -2376452631415696546L, 1981029826524424960L, -3074705596925393892L})).toString() + e);
			return false;
		}
		return true;
	}

	/**
	 * The marker's value is read and ignored. After a successful read the floats are clamped and
	 * become the undo baseline. On an IOException, fields read before the failure keep their new
	 * values and the baseline is left as it was.
	 */
	public boolean readObject(ReadInterface f) {
		try {
			f.readFloat();		// format version
			frequency = f.readFloat();
			bandwidth = f.readFloat();
			offset = f.readFloat();
			enabled = f.readBoolean();
		}
		catch (IOException exc) {
			System.out.println((new StringDecoder(new long[]{4664679489452891173L, 5720169968659400438L, -3940300435515084634L, 2914149357489950375L, 4692755468925932310L, -1373353198087543811L})).toString() + exc);
			return false;
		}

	    frequency = Math.min(Math.max(frequency, 20.f), 20000.f);
	    offset = Math.min(Math.max(offset, 20.f), 20000.f);
	    bandwidth = Math.min(Math.max(bandwidth, 20.f), 20000.f);
	    savedFrequency = frequency;
	    savedBandwidth = bandwidth;
	    savedOffset = offset;

		return true;
	}

	/**
	 * Reads three floats with no marker or enabled flag and, unlike readObject, copies them into
	 * the undo baseline without clamping.
	 */
	public boolean readVersion2(ReadInterface f, boolean b) {
		try {
			frequency = f.readFloat();
			bandwidth = f.readFloat();
			offset = f.readFloat();
		}
		catch (IOException exc) {
			System.out.println((new StringDecoder(new long[]{-8491044613298662322L, -7910809252758511132L, 828656370705429935L, -1920052126295052207L, -1499171899913089548L, 6446706600063655850L})).toString() + exc);
			return false;
		}

		savedFrequency = frequency;
		savedBandwidth = bandwidth;
		savedOffset = offset;

		return true;
	}

	/**
	 * Copies another NotchFilter's settings, including enabled, and makes them the baseline
	 * without firing an event. initialized is not reset, so an existing kernel stays in use until
	 * startPlay.
	 */
	public void setEqual(EffectInterface notch) {
		if(this == notch)
			return;

		if( notch.getClass() != getClass() ) {
			System.out.println((new StringDecoder(new long[]{3393657950503931849L, -8261842833571009719L, -5947528204672663078L, 8021580326285858771L, 501088807011195904L, 5536209104786496378L, 7288141003687635382L})).toString());
			return;
		}

		NotchFilter nf = (NotchFilter) notch;
		frequency = nf.frequency;
		bandwidth = nf.bandwidth;
		offset = nf.offset;
		enabled = nf.enabled;

		savedFrequency = frequency;
		savedBandwidth = bandwidth;
		savedOffset = offset;
	}

	/**
	 * Clearing history and initialized makes the next apply rebuild the kernel and treat all
	 * earlier samples as silence.
	 */
	public void startPlay() {
		history.setSize(0);
		initialized = false;
	}

	public void stopPlay() {
	}

	/**
	 * True once apply has stored a chunk since the last startPlay.
	 */
	public boolean hasData() {
		if(history.size() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Reloads the translated labels so later undo event texts use the new language.
	 */
	public void setLanguage(String lang) {
		language = lang;
		labels.load((new StringDecoder(new long[]{-6512001680688545183L, 8160776200305707745L, -760253553762757388L})).toString(),
				language);
	}

	//
	// get the FIR kernel
	//

	public final void buildKernel(float srate) {
		float fmin, fmax;

		//
		// estimate kernel length from the bandwidth of the notch:
		//
		//      Length = 4 * SampleRate / Bandwidth
		//
		//  and make the length odd
		//

		int n = (int)(4.f / (bandwidth / srate) );
	    // Example: bandwidth 400 at 44100 Hz gives 4 / (400 / 44100) = 441, which is already odd;
	    // 440 would become 441.
	    if(n % 2 != 1)
	    	++n;

	    // The array is reused when the length is unchanged and replaced otherwise.
	    if(kernel == null)
	    	kernel = new float[n];

	    if(kernel.length != n)
	    	kernel = new float[n];

		//
		// calculate low and high frequency cutoffs
		//

		fmin = frequency - bandwidth / 2.7f - offset / 2.f;
		// Example: frequency 1000, bandwidth 400 and offset 0 give cutoffs of about 851.9 and
		// 1148.1.
		fmax = frequency + bandwidth / 2.7f + offset / 2.f;

		//
		// clamp the cutoffs and fill the kernel
		//

	    fmin = Math.min(Math.max(20.f, fmin), 20000.f);
	    fmax = Math.min(Math.max(20.f, fmax), 20000.f);

		// makeKernel fills the array in place from the clamped cutoffs and the sample rate.
		FilterKernels.makeKernel(kernel, fmin, fmax, srate);

		initialized = true;
	}

	public void apply(int[] sig, int[] out, int nCh, float srate, double t0, float oDb, float nDb,
			EnvelopeInterface effectOverDuration, EnvelopeInterface sidechainOverDuration,
			double txStart, double txEnd) {
		int sidx, i, rfPtr, n;
		float valLeft, valRight;
		double t;

		// The kernel is built once per play run, using the first chunk's sample rate; later
		// parameter changes reach it only after startPlay clears initialized.
		if(!initialized)
			buildKernel(srate);

		//
		// if time is outside the fade range then no change
		//

		if( (txStart >= 0.) && (t0 + (double)(sig.length / nCh) / srate + kernel.length < txStart) )
			return;
		// Chunks that start after txEnd are returned untouched; a negative txStart or txEnd turns
		// off its test.
		if( (txEnd >= 0.) && (t0 > txEnd) )
			return;

		//
		// make history of raw values aware of current signal chunk
		// making sure each chunk has a different history so there
		//  is no aliasing
		// remove any excess items as the thread is progressing
		//

		int[] rawSig = new int[sig.length];
		// A copy is stored because sig is overwritten in place below, and later calls must
		// convolve against the unfiltered samples.
		System.arraycopy(sig, 0, rawSig, 0, sig.length);
		history.add(rawSig);
		sidx = history.size() - 1;				// index to current history chunk
		rfPtr = -kernel.length * nCh;			// current position in convolution
												//   with respect to index
		while(rfPtr < 0) {
			// Each step moves one chunk earlier, assuming every chunk has sig.length entries.
			// Example: stereo, 1024 entries and 441 taps give -882, so one step leaves rfPtr at
			// 142 in the previous chunk. With too few stored chunks sidx goes negative and those
			// positions read as silence.
			rfPtr += sig.length;
			sidx--;
		}
		int[] sampleChunk = null;
		if(sidx >= 0)
			sampleChunk = (int[])history.get(sidx);
		// Chunks older than the one the convolution starts in are dropped, which leaves that chunk
		// at index 0.
		while(sidx > 0) {
			history.remove(0);
			sidx--;
		}

		//
		// convolve the signal at each output position
		//

		for(n=0; n < sig.length; n+=nCh, rfPtr+=nCh) {
			// Time of this frame in seconds, used below to choose the fade region.
			t = t0 + (double)n / (double)nCh / (double)srate;

			//
			// rw signal history pointer
			//

			if(rfPtr >= sig.length) {
				// Moves into the next stored chunk; a still-negative index stands for audio before
				// playback began and yields null.
				rfPtr = 0;
				sampleChunk = (++sidx >= 0) ? (int[])history.get(sidx) : null;
			}

			//
			// convolve the sample value
			//

			valLeft = valRight = 0.f;
			// The inner loop works on copies, so the outer read position advances one frame per
			// output frame.
			int rfPtrSave = rfPtr;
			int sidxSave = sidx;
			int[] sampleChunkSave = sampleChunk;
			for(i=0; i < kernel.length; i++, rfPtrSave+=nCh) {

				//
				// rw convolution chunk ptr
				//

				if(rfPtrSave >= sig.length) {
					rfPtrSave = 0;
					sampleChunkSave = (++sidxSave >= 0) ? (int[])history.get(sidxSave) : null;
				}

				//
				// accumulate both channels
				//

				if(sampleChunkSave != null) {
					valLeft += (float)sampleChunkSave[rfPtrSave] * kernel[i];
					if(nCh > 1)
						valRight += (float)sampleChunkSave[rfPtrSave + 1] * kernel[i];
				}
			}

			//
			// left channel
			//

			if(t < txStart)
				continue;

			else if(t < txStart + 0.05) {
				// In the first 0.05 s after txStart the output moves linearly from the dry sample
				// to the filtered value; at t = txStart + 0.02, frac is 0.4.
				double frac = (t - txStart) / 0.05;
				sig[n] = (int)Math.min(Math.max((1. - frac) * (double)sig[n] + frac * (double)valLeft, 
					(double)Integer.MIN_VALUE), (double)Integer.MAX_VALUE);
			}				

			else if( ((t < txEnd - 0.05) ||
					(txEnd < 0.)) ) {
				// Between the ramps, or always when txEnd is negative, the filtered value replaces
				// the sample, clamped to the int range.
				sig[n] = (int)Math.min(Math.max(valLeft, (float)Integer.MIN_VALUE), (float)Integer.MAX_VALUE);
			}				

			else if(t < txEnd) {
				// This mirror ramp covers the last 0.05 s before txEnd, with frac falling from 1
				// to 0; samples at or after txEnd keep their dry value.
				double frac = (txEnd - t) / 0.05;
				sig[n] = (int)Math.min(Math.max((1. - frac) * (double)sig[n] + frac * (double)valLeft, 
					(double)Integer.MIN_VALUE), (double)Integer.MAX_VALUE);
			}

			//
			// right channel
			//

			if(nCh > 1) {
				// The right channel follows the same rules, using valRight.
				if(t < txStart)
					continue;

				else if(t < txStart + 0.05) {
					double frac = (t - txStart) / 0.05;
					sig[n + 1] = (int)Math.min(Math.max((1. - frac) * (double)sig[n + 1] + frac * (double)valRight, 
						(double)Integer.MIN_VALUE), (double)Integer.MAX_VALUE);
				}				

				else if( ((t < txEnd - 0.05) ||
						(txEnd < 0.)) ) {
					sig[n + 1] = (int)Math.min(Math.max(valRight, (float)Integer.MIN_VALUE), (float)Integer.MAX_VALUE);
				}				

				else if(t < txEnd) {
					double frac = (txEnd - t) / 0.05;
					sig[n + 1] = (int)Math.min(Math.max((1. - frac) * (double)sig[n + 1] + frac * (double)valRight, 
						(double)Integer.MIN_VALUE), (double)Integer.MAX_VALUE);
				}
			}
		}
	}
}
