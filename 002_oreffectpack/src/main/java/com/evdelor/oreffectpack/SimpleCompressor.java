/*
 * Compresses interleaved integer audio in place, driving each channel's gain from the level of its
 * own delayed input. Parameter setters clamp to the ranges noted on the fields and, when asked,
 * fire undo events; writeObject and readObject store and restore the same nine values, and
 * setEqual copies them. apply keeps copies of recent input buffers so it can read a 200-frame
 * weighted level window ahead of the output point, optionally average the dB level, map it through
 * threshold, ratio and softness, and ramp the gain at attack and release rates. startPlay must run
 * before each playback so history, gains and averaging buffers start empty.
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

/**
Simple compressor effect with ratio, softness, threshold, attack, release,
gain, lookahead and optional level averaging.
*/
public class SimpleCompressor
extends Undo
implements EffectInterface{
	float ratio=3;//[1:10], default 3
	float softness=1;//[1:10], default 1
	float threshold=-30;//[-50:0], default -30
	float attack=0.25f;//[0:200], default 0.25
	float release=50;//[0:2000], default 50
	float gain=0;//[-20:20], default 0
	float lookahead=0;//[0:10], default 0
	int averaging=0;//[0:1], default 0
	float averageWindow=0;//[0:100], default 0
	
	/**
	 * Number of frames in the level window; set to 200 on the first apply call after startPlay.
	 */
	private transient int bufferSize=0;
	/**
	 * Per-tap weights for the level window, kept in the reverse of the order fillWindow writes
	 * them.
	 */
	private transient float[] windowWeights=null;
	private transient boolean initialized=false;
	
	/**
	 * Copies of recent input buffers, oldest first; apply appends one per call and trims those no
	 * read pointer still needs, so reads can span earlier calls.
	 */
	private transient Vector history=new Vector(0);
	/**
	 * Linear gains carried from frame to frame and across apply calls; 1 means no change.
	 */
	private transient float gainLeft=1;
	private transient float gainRight=1;
	/**
	 * Ring buffers of recent per-frame dB levels, used when averaging is 1, with running sums of
	 * each level divided by the window size.
	 */
	private transient float[] levelsLeft=null;
	private transient float[] levelsRight=null;
	private transient float levelSumLeft=0;
	private transient float levelSumRight=0;
	/**
	 * writeIndex is where the next level goes and readIndex the oldest level still in the sum;
	 * windowFull marks when readIndex starts moving.
	 */
	private transient int writeIndex=0;
	private transient int readIndex=0;
	private transient boolean windowFull=false;
	
	/**
	 * Values as of the last fired undo event, load or copy; setters compare against these, so
	 * changes made with fireUndo false accumulate into the next undo step.
	 */
	private transient float lastRatio=ratio;
	private transient float lastSoftness=softness;
	private transient float lastThreshold=threshold;
	private transient float lastAttack=attack;
	private transient float lastRelease=release;
	private transient float lastGain=gain;
	private transient float lastLookahead=lookahead;
	private transient float lastAverageWindow=averageWindow;
	
	//for localization
	private transient String language=new StringDecoder(new long[]{-6481627138822383546l,-4387448050672060813l}).toString();
	/**
	 * Supplies the translated labels for undo events; reloaded by setLanguage.
	 */
	transient FilterKernels localizer=new FilterKernels();
	{
		localizer.load(new StringDecoder(new long[]{-1954003838531001685l,-15038877233368787l,-621242632477979614l}).toString(),language);
	}
	
	/**
	Constructor.
	*/
	public SimpleCompressor(){
	}
	
	/**
	 * Clamps both values to 1..10, printing a warning when out of range, then applies them. On a
	 * change with fireUndo, the fields are briefly put back to their previous values so the undo
	 * event is fired while they still hold the old state; then the new values are restored and
	 * recorded as the baseline. Without fireUndo the baseline is kept, so a later undo-firing call
	 * covers all intermediate changes at once.
	 */
	public final void setRatios(float newRatio,float newSoftness,boolean fireUndo){
		if ((newRatio<1)||(newRatio>10))System.out.println(new StringDecoder(new long[]{1616328242886746774l,3732725173695924635l,-5312293052483007635l,4704374048524711623l,-2248486079078146301l,-7358379085253316101l,7596476657524596954l,83191828815490403l,6556590663948380963l}).toString());
		newRatio=Math.max(1,Math.min(10,newRatio));
		if ((newSoftness<1)||(newSoftness>10))System.out.println(new StringDecoder(new long[]{3040289602701276992l,-7295094707095296755l,6564980200757070691l,-5294595124823732703l,-4180977024330361987l,-8629979092197327080l,5629716370923739502l,8048216940966567591l,5294617950613133623l}).toString());
		newSoftness=Math.max(1,Math.min(10,newSoftness));
		ratio=newRatio;
		softness=newSoftness;
		if ((ratio!=lastRatio)||(softness!=lastSoftness)){
			if (fireUndo){
				ratio=lastRatio;
				softness=lastSoftness;
				fireUndoEvent(new UndoEvent(this,localizer.translate(new StringDecoder(new long[]{-8152807552252511192l,5723015462148090477l,-6118788087977892909l,7354688531637640616l}).toString())));
				ratio=newRatio;
				softness=newSoftness;
				lastRatio=ratio;
				lastSoftness=softness;}}
	}
	
	/**
	 * Same clamp-then-undo pattern as setRatios, for -50..0 dB.
	 */
	public final void setThreshold(float newThreshold,boolean fireUndo){
		if ((newThreshold<-50)||(newThreshold>0))System.out.println(new StringDecoder(new long[]{-5116847814662610299l,8397560581256958077l,7308230656876520020l,6146537079732578867l,6060013352096690491l,-4803464457958211462l,4262407299561767862l,3645308266542065496l,-2472130348378116399l}).toString());
		newThreshold=Math.max(-50,Math.min(0,newThreshold));
		threshold=newThreshold;
		if (threshold!=lastThreshold){
			if (fireUndo){
				threshold=lastThreshold;
				fireUndoEvent(new UndoEvent(this,localizer.translate(new StringDecoder(new long[]{-6436143910697053396l,5085457493954309330l,-7068508925050415634l,1110757771110080757l,8679350716761165845l}).toString())));
				threshold=newThreshold;
				lastThreshold=threshold;}}
	}
	
	public final void setAttack(float newAttack,boolean fireUndo){
		if ((newAttack<0)||(newAttack>200))System.out.println(new StringDecoder(new long[]{6180405630803924379l,1259650380766604866l,-164659935193232567l,1659411102741624325l,2790516969054622079l,8181269462242615177l,-5973914144711007257l,-5849243337238931169l}).toString());
		newAttack=Math.max(0,Math.min(200,newAttack));
		attack=newAttack;
		if (attack!=lastAttack){
			if (fireUndo){
				attack=lastAttack;
				fireUndoEvent(new UndoEvent(this,localizer.translate(new StringDecoder(new long[]{-6976977978967835613l,-8791584435117292739l,886523414103187352l,-4139636292012277284l}).toString())));
				attack=newAttack;
				lastAttack=attack;}}
	}
	
	public final void setRelease(float newRelease,boolean fireUndo){
		if ((newRelease<0)||(newRelease>2000))System.out.println(new StringDecoder(new long[]{-1195786160547222585l,1315394194919376506l,4544178452058918905l,7175422548912182134l,-2700827487321328094l,-2494611845187894414l,-7401164845041427453l,3818210678700433561l}).toString());
		newRelease=Math.max(0,Math.min(2000,newRelease));
		release=newRelease;
		if (release!=lastRelease){
			if (fireUndo){
				release=lastRelease;
				fireUndoEvent(new UndoEvent(this,localizer.translate(new StringDecoder(new long[]{-5579015349847780129l,7045829262310166242l,5159554788091399599l,-5192273969366996399l}).toString())));
				release=newRelease;
				lastRelease=release;}}
	}
	
	public final void setGain(float newGain,boolean fireUndo){
		if ((newGain<-20)||(newGain>20))System.out.println(new StringDecoder(new long[]{-2215892601721169455l,3444559922924581534l,-5108506108794544550l,7316749235020234555l,8003335460522974005l,-3356420916573058131l,6523854071999014160l,4388497483648977785l}).toString());
		newGain=Math.max(-20,Math.min(20,newGain));
		gain=newGain;
		if (gain!=lastGain){
			if (fireUndo){
				gain=lastGain;
				fireUndoEvent(new UndoEvent(this,localizer.translate(new StringDecoder(new long[]{4256049549201046985l,-2065490717174542718l,-900729518419017182l,1415290284063716542l}).toString())));
				gain=newGain;
				lastGain=gain;}}
	}
	
	public final void setLookahead(float newLookahead,boolean fireUndo){
		if ((newLookahead<0)||(newLookahead>10))System.out.println(new StringDecoder(new long[]{196483951528440917l,-1232144745867939292l,4194197931117757870l,-9131293274402557371l,-1487131575307102530l,-1536868800287323307l,9096682375227055211l,-1086104144743354535l}).toString());
		newLookahead=Math.max(0,Math.min(10,newLookahead));
		lookahead=newLookahead;
		if (lookahead!=lastLookahead){
			if (fireUndo){
				lookahead=lastLookahead;
				fireUndoEvent(new UndoEvent(this,localizer.translate(new StringDecoder(new long[]{-3404977340388519547l,7463781706789216154l,2475688124753848991l,-4834664364729634156l,5208998541144647734l}).toString())));
				lookahead=newLookahead;
				lastLookahead=lookahead;}}
	}
	
	/**
	 * Unlike the other setters this keeps no baseline: it compares with the current value and
	 * fires the undo event before assigning, so the event sees the old value.
	 */
	public final void setAveraging(int newAveraging,boolean fireUndo){
		if ((newAveraging!=0)&&(newAveraging!=1))System.out.println(new StringDecoder(new long[]{-7274224358571336721l,-5837402673212705795l,-95437943159012664l,6226367948059581419l,78751903006924010l,-5556462582351181408l,2712365089608980966l,2595065523712407439l}).toString());
		newAveraging=Math.max(0,Math.min(1,newAveraging));
		if ((newAveraging!=averaging)&&(fireUndo)){
			fireUndoEvent(new UndoEvent(this,localizer.translate(new StringDecoder(new long[]{-3057109615092142110l,7236921767076437348l,7375582275322539370l,7927651783172284329l}).toString())));}
		averaging=newAveraging;
	}
	
	public final void setAverageWindow(float newAverageWindow,boolean fireUndo){
		if ((newAverageWindow<0)||(newAverageWindow>100))System.out.println(new StringDecoder(new long[]{5050734765076102064l,-5742074436086449101l,-3132005971578249813l,-8097804706524201627l,-6773687481997084751l,-3105768647851797030l,3185014762943222317l,211333304907687022l}).toString());
		newAverageWindow=Math.max(0,Math.min(100,newAverageWindow));
		averageWindow=newAverageWindow;
		if (averageWindow!=lastAverageWindow){
			if (fireUndo){
				averageWindow=lastAverageWindow;
				fireUndoEvent(new UndoEvent(this,localizer.translate(new StringDecoder(new long[]{8654567032011914588l,1574865517648110748l,3548667737841228014l,5750198239821427884l,-9187875808399672891l}).toString())));
				averageWindow=newAverageWindow;
				lastAverageWindow=averageWindow;}}
	}
	
	public boolean allowsDryWetMix(){
		return false;
	}
	
	public boolean allowsSideChaining(){
		return false;
	}
	
	/**
	 * Writes a leading 3 followed by the nine parameters in the order readObject expects; returns
	 * false and prints the error if any write fails.
	 */
	public boolean writeObject(WriteInterface file){
		try{
			file.writeFloat(3);
			file.writeFloat(ratio);
			file.writeFloat(softness);
			file.writeFloat(threshold);
			file.writeFloat(attack);
			file.writeFloat(release);
			file.writeFloat(gain);
			file.writeFloat(lookahead);
			file.writeInt(averaging);
			file.writeFloat(averageWindow);
			return true;}
		catch (IOException e){
			System.out.println(new StringDecoder(new long[]{-2027184524629451780l,-1273007191616893343l,6011291218147059965l,1370486339305681900l,5810204822381711199l,6438018916996509653l,635086686833581073l}).toString()+e);
			return false;}
	}
	
	/**
	 * Reads back the layout of writeObject, discarding the leading value. The baselines are synced
	 * only after every read succeeds; on failure, fields read so far keep their new values.
	 */
	public boolean readObject(ReadInterface file){
		try{
			file.readFloat();
			ratio=file.readFloat();
			softness=file.readFloat();
			threshold=file.readFloat();
			attack=file.readFloat();
			release=file.readFloat();
			gain=file.readFloat();
			lookahead=file.readFloat();
			averaging=file.readInt();
			averageWindow=file.readFloat();}
		catch (IOException e){
			System.out.println(new StringDecoder(new long[]{119906835056819876l,1848968979312848067l,6739805610265759930l,-101120969325713901l,-9134352876988003541l,3671077798741297440l,3809297789000918341l}).toString()+e);
			return false;}
		lastRatio=ratio;
		lastSoftness=softness;
		lastThreshold=threshold;
		lastAttack=attack;
		lastRelease=release;
		lastGain=gain;
		lastLookahead=lookahead;
		lastAverageWindow=averageWindow;
		return true;
	}
	
	/**
	 * Reads an older layout holding only ratio, softness, threshold, attack, release and gain,
	 * with attack and gain as floats and the rest as ints; lookahead and the averaging settings
	 * keep their current values.
	 */
	public boolean readVersion2(ReadInterface file,boolean expression){
		try{
			ratio=file.readInt();
			softness=file.readInt();
			threshold=file.readInt();
			attack=file.readFloat();
			release=file.readInt();
			gain=file.readFloat();}
		catch (IOException e){
			System.out.println(new StringDecoder(new long[]{2696272346097970269l,-3808392758666572858l,5890683426055466231l,-1464522342653660413l,4515379745965369865l,-919977824053008424l,6779284621765341336l}).toString()+e);
			return false;}
		lastRatio=ratio;
		lastSoftness=softness;
		lastThreshold=threshold;
		lastAttack=attack;
		lastRelease=release;
		lastGain=gain;
		lastLookahead=lookahead;
		lastAverageWindow=averageWindow;
		return true;
	}
	
	/**
	 * Copies every parameter from another SimpleCompressor and resets the baselines, so no undo
	 * event covers the values received; a source of another class only prints a message.
	 */
	public void setEqual(EffectInterface src){
		if (this==src) return;
		if (src.getClass()!=this.getClass()){
			System.out.println(new StringDecoder(new long[]{7101999214992934358l,9115072084253111411l,-4715896007764229878l,1449803355396811678l,4858136536495208150l,653686031447413283l,-7670180379380751080l}).toString());
			return;}
		SimpleCompressor compressor=(SimpleCompressor)src;
		ratio=compressor.ratio;
		softness=compressor.softness;
		threshold=compressor.threshold;
		attack=compressor.attack;
		release=compressor.release;
		gain=compressor.gain;
		lookahead=compressor.lookahead;
		averaging=compressor.averaging;
		averageWindow=compressor.averageWindow;
		lastRatio=ratio;
		lastSoftness=softness;
		lastThreshold=threshold;
		lastAttack=attack;
		lastRelease=release;
		lastGain=gain;
		lastLookahead=lookahead;
		lastAverageWindow=averageWindow;
	}
	
	/**
	Resets the compressor state before playback.
	*/
	public void startPlay(){
		// Clearing initialized makes the next apply rebuild the level window; dropping the level
		// buffers makes it reallocate them and reset their indices and sums.
		initialized=false;
		//clear compressor data
		gainLeft=1;
		gainRight=1;
		history.setSize(0);
		levelsLeft=null;
		levelsRight=null;
	}
	
	public void stopPlay(){
	}
	
	/**
	 * True while any input buffer is kept, which after the first apply call lasts until startPlay.
	 */
	public boolean hasData(){
		if (history.size()>0) return true;
		else return false;
	}
	
	public void setLanguage(String newLanguage){
		language=newLanguage;
		localizer.load(new StringDecoder(new long[]{-1954003838531001685l,-15038877233368787l,-621242632477979614l}).toString(),language);
	}
	
	/**
	Compresses the given interleaved samples in place.<BR>
	Samples before <CODE>start</CODE> are left unchanged; the output fades in during the
	first 0.05 s after <CODE>start</CODE> and, if <CODE>extent</CODE> is not negative,
	fades out during the last 0.05 s before <CODE>extent</CODE>.
	*/
	public void apply(int[] samples,int[] destination,int channels,float sampleRate,double startTime,float dryWet,float dryWetSideChain,EnvelopeInterface sideChain,EnvelopeInterface envelope,double start,double extent){
		// Builds the 200 weights once per playback; the loop below applies windowWeights[j] to the
		// j-th frame of the window, counting from its oldest frame.
		if (!initialized){
			bufferSize=200;
			if (windowWeights==null) windowWeights=new float[bufferSize];
			if (windowWeights.length!=bufferSize) windowWeights=new float[bufferSize];
			FilterKernels.fillWindow(windowWeights);
			//reverse the window
			for (int i=0;i<windowWeights.length/2;i++){
				float temp=windowWeights[i];
				windowWeights[i]=windowWeights[windowWeights.length-i-1];
				windowWeights[windowWeights.length-i-1]=temp;}
			initialized=true;}
		//do nothing if the buffer lies before the start or after the end
		if (start>=0){
			// Buffer duration in seconds: 4096 ints in stereo at 44100 Hz is 2048 frames, about
			// 0.046 s.
			double segmentLength=(double)(samples.length/channels)/sampleRate;
			// An early return leaves samples untouched and does not add this buffer to history.
			if (startTime+segmentLength+windowWeights.length<start) return;}
		if (extent>=0){
			if (startTime>extent) return;}
		
		int averageWindowSize=0;
		float left=0;
		float right=0;
		float levelLeft,levelRight,level,target;
		int sample,bufferIndex;
		double time,mix,sig;
		
		if (averaging==1){
			// Averaging window in frames: 10 ms at 44100 Hz gives 441. A size of 1 is raised to 2
			// because with one slot writeIndex wraps before ever equalling size-1, so windowFull
			// would never be set.
			averageWindowSize=(int)(sampleRate*(averageWindow)/1000);
			if (averageWindowSize==1) averageWindowSize=2;
			if (averageWindowSize>0){
				// The ring buffers, indices and sums are reset when missing or when the window
				// size changed, so levels stored for a different size never enter the mean.
				if ((levelsLeft==null)||(levelsRight==null)){
					levelsLeft=new float[averageWindowSize];
					levelsRight=new float[averageWindowSize];
					writeIndex=0;
					readIndex=0;
					windowFull=false;
					levelSumLeft=0;
					levelSumRight=0;}
				if ((levelsLeft.length!=averageWindowSize)||(levelsRight.length!=averageWindowSize)){
					levelsLeft=new float[averageWindowSize];
					levelsRight=new float[averageWindowSize];
					writeIndex=0;
					readIndex=0;
					windowFull=false;
					levelSumLeft=0;
					levelSumRight=0;}}}
		
		// Output gain from dB to a linear factor: +6 dB gives about 2.0, -20 dB gives 0.1.
		float outputFactor=(float)Math.pow(10,gain/20);
		// Per-frame gain step: the full drop from 1 down to the threshold's linear level, spread
		// over the attack time in frames. With threshold -30 dB (0.0316) and attack 0.25 ms at
		// 44100 Hz (11.0 frames) the step is 0.968/11.0, about 0.088. A zero time gives an
		// infinite step, so the gain jumps straight to its target.
		float attackFactor=(attack>0)?(1-(float)Math.pow(10,threshold/20))/(attack*sampleRate/1000):Float.POSITIVE_INFINITY;
		float releaseFactor=(release>0)?(1-(float)Math.pow(10,threshold/20))/(release*sampleRate/1000):Float.POSITIVE_INFINITY;
		
		//include current buffer in history
		int[] dataCopy=new int[samples.length];
		System.arraycopy(samples,0,dataCopy,0,samples.length);
		history.add(dataCopy);
		
		int[] historyLeft=null;
		// Start of the level window, bufferSize frames before this buffer, found by stepping back
		// one history entry per samples.length; this treats earlier buffers as having the current
		// length. With 1024 stereo ints the offset -400 becomes index 624 of the previous buffer.
		// If history is too short the entry index goes negative and no level is measured.
		int indexHistoryLeft=history.size()-1;
		int indexLeft=-bufferSize*channels;
		while (indexLeft<0){
			indexLeft+=samples.length;
			indexHistoryLeft--;}
		if (indexHistoryLeft>=0) historyLeft=(int[])history.get(indexHistoryLeft);
		
		int[] historyRight=null;
		int indexHistoryRight=history.size()-1;
		// Centre tap of the window, 101 frames back, whose own magnitude is combined with the
		// windowed sum below.
		int indexRight=-(bufferSize/2+1)*channels;
		while (indexRight<0){
			indexRight+=samples.length;
			indexHistoryRight--;}
		if (indexHistoryRight>=0) historyRight=(int[])history.get(indexHistoryRight);
		
		int[] historySideChain=null;
		int indexHistorySideChain=history.size()-1;
		// Output read point, a further lookahead milliseconds behind the centre, so the level
		// detector runs ahead of the audio it scales: 5 ms at 44100 Hz gives 101+220.5, truncated
		// to 321 frames back.
		int indexSideChain=-(int)(bufferSize/2+1+lookahead*sampleRate/1000)*channels;
		while (indexSideChain<0){
			indexSideChain+=samples.length;
			indexHistorySideChain--;}
		if (indexHistorySideChain>=0) historySideChain=(int[])history.get(indexHistorySideChain);
		
		//drop history buffers that are no longer needed
		while ((indexHistoryLeft>0)&&(indexHistoryRight>0)&&(indexHistorySideChain>0)){
			history.remove(0);
			indexHistoryLeft--;
			indexHistoryRight--;
			indexHistorySideChain--;}
		
		for (int i=0;i<samples.length;i+=channels){
			time=startTime+(double)(i)/channels/sampleRate;
			sample=indexHistoryLeft;
			bufferIndex=indexLeft;
			levelLeft=0;
			levelRight=0;
			// The level is measured only when both the window start and the centre lie in existing
			// buffers; otherwise both levels stay 0 and later map to -60 dB.
			if ((sample>=0)&&(indexHistoryRight>=0)&&(historyLeft!=null)&&(historyRight!=null)){
				int[] windowHistory=historyLeft;
				// Sums 200 weighted taps, moving to the next history entry when a buffer ends,
				// with samples scaled to about -1..1 by Integer.MAX_VALUE.
				for (int j=0;j<bufferSize;j++){
					if (bufferIndex>=samples.length){
						sample++;
						if (sample<history.size()) windowHistory=(int[])history.get(sample);
						else windowHistory=samples;
						bufferIndex=0;}
					levelLeft+=(float)windowHistory[bufferIndex]*windowWeights[j]/Integer.MAX_VALUE;
					if (channels>1) levelRight+=(float)windowHistory[bufferIndex+1]*windowWeights[j]/Integer.MAX_VALUE;
					bufferIndex+=channels;}
				left=(float)historyRight[indexRight]/Integer.MAX_VALUE;
				// Channel level is the root of the sum of squares of the centre sample and the
				// windowed sum.
				levelLeft=(float)Math.sqrt(left*left+levelLeft*levelLeft);
				if (channels>1){
					right=(float)historyRight[indexRight+1]/Integer.MAX_VALUE;
					levelRight=(float)Math.sqrt(right*right+levelRight*levelRight);}}
			indexLeft+=channels;
			// When a pointer runs off its buffer it moves to the next history entry, or to samples
			// once history is exhausted; the same stepping is repeated for the other two pointers.
			if (indexLeft>=samples.length){
				indexHistoryLeft++;
				indexLeft=0;
				if (indexHistoryLeft<history.size()) historyLeft=(indexHistoryLeft>=0)?(int[])history.get(indexHistoryLeft):null;
				else historyLeft=samples;}
			indexRight+=channels;
			if (indexRight>=samples.length){
				indexHistoryRight++;
				indexRight=0;
				if (indexHistoryRight<history.size()) historyRight=(indexHistoryRight>=0)?(int[])history.get(indexHistoryRight):null;
				else historyRight=samples;}
			if ((indexHistorySideChain>=0)&&(historySideChain!=null)){
				//level in dB
				level=-60.0f;
				if (Math.abs(levelLeft)>0){
					level=(float)(20*Math.log10(Math.abs(levelLeft)));}
				// Each dB level enters the ring, and enters the running sum as level/size. Once
				// the window is full, the sum, a mean of the most recent levels, replaces the raw
				// level, and the oldest entry's share is subtracted.
				if (averageWindowSize>0){
					levelsLeft[writeIndex]=level;
					levelSumLeft+=level/averageWindowSize;
					if (windowFull){
						level=levelSumLeft;
						levelSumLeft-=levelsLeft[readIndex]/averageWindowSize;}}
				target=level;
				// Above threshold the output level rises by softness/ratio dB per dB of input.
				// Threshold -30, level -10, ratio 3 and softness 1 give -23.3 dB, so target-level
				// is -13.3 dB and the gain factor about 0.215. With softness equal to ratio there
				// is no reduction.
				if (level>threshold) target=threshold+(level-threshold)*softness/ratio;
				//convert the level difference to a gain factor and move the gain towards it
				target=(float)Math.pow(10,(target-level)/20);
				// Falling gain moves by at most attackFactor per frame and rising gain by
				// releaseFactor. With ratio 1, only softness above 1 changes anything; the target
				// is then above 1, so the roles swap. With both at 1 the gain is left as it was.
				if (ratio>1){
					if (target<gainLeft) gainLeft=Math.max(target,gainLeft-attackFactor);
					else if (target>gainLeft) gainLeft=Math.min(target,gainLeft+releaseFactor);}
				else if (softness>1){
					if (target<gainLeft) gainLeft=Math.max(target,gainLeft-releaseFactor);
					else if (target>gainLeft) gainLeft=Math.min(target,gainLeft+attackFactor);}
				// Resetting to unity until start makes compression begin from no reduction.
				if (time<start) gainLeft=1;//no gain change before the start
				// The output is the delayed input scaled by the gain, in raw integer units.
				left=historySideChain[indexSideChain]*gainLeft;
				if (channels>1){
					//level in dB
					level=-60.0f;
					if (Math.abs(levelRight)>0){
						level=(float)(20*Math.log10(Math.abs(levelRight)));}
					if (averageWindowSize>0){
						levelsRight[writeIndex]=level;
						levelSumRight+=level/averageWindowSize;
						if (windowFull){
							level=levelSumRight;
							levelSumRight-=levelsRight[readIndex]/averageWindowSize;}}
					target=level;
					if (level>threshold) target=threshold+(level-threshold)*softness/ratio;
					//convert the level difference to a gain factor and move the gain towards it
					target=(float)Math.pow(10,(target-level)/20);
					if (ratio>1){
						if (target<gainRight) gainRight=Math.max(target,gainRight-attackFactor);
						else if (target>gainRight) gainRight=Math.min(target,gainRight+releaseFactor);}
					else if (softness>1){
						if (target<gainRight) gainRight=Math.max(target,gainRight-releaseFactor);
						else if (target>gainRight) gainRight=Math.min(target,gainRight+attackFactor);}
					if (time<start) gainRight=1;//no gain change before the start
					right=historySideChain[indexSideChain+1]*gainRight;}
				// readIndex advances only once the window is full; windowFull is set when
				// writeIndex reaches size-1, after 440 frames for size 441.
				if (averageWindowSize>0){
					if (windowFull){
						readIndex++;
						if (readIndex==averageWindowSize) readIndex=0;}
					writeIndex++;
					if (writeIndex==averageWindowSize-1) windowFull=true;
					if (writeIndex==averageWindowSize) writeIndex=0;}}
			indexSideChain+=channels;
			if (indexSideChain>=samples.length){
				indexHistorySideChain++;
				indexSideChain=0;
				if (indexHistorySideChain<history.size()) historySideChain=(indexHistorySideChain>=0)?(int[])history.get(indexHistorySideChain):null;
				else historySideChain=samples;}
			// Frames before start keep their input values.
			if (time<start) continue;//no change before the start
			// Within 0.05 s after start the output crossfades from the unmodified input frame to
			// the compressed value; 0.02 s in gives mix 0.4. The same ramp runs in reverse before
			// extent, and frames at or past extent are left as they are.
			if ((time<start+0.05)||((time>=extent-0.05)&&(extent>=0))){
				//fade in after the start, fade out before the end
				if (time<start+0.05) mix=(time-start)/0.05;
				else if (time<extent) mix=(extent-time)/0.05;
				else continue;
				// Results are clamped to the int range before the cast, since a gain of up to +20
				// dB can push values past it.
				sig=(1-mix)*samples[i]+mix*left*outputFactor;
				samples[i]=(int)Math.min(Math.max(sig,Integer.MIN_VALUE),Integer.MAX_VALUE);
				if (channels>1){
					sig=(1-mix)*samples[i+1]+mix*right*outputFactor;
					samples[i+1]=(int)Math.min(Math.max(sig,Integer.MIN_VALUE),Integer.MAX_VALUE);}}
			else{
				samples[i]=(int)Math.min(Math.max(left*outputFactor,Integer.MIN_VALUE),Integer.MAX_VALUE);
				if (channels>1) samples[i+1]=(int)Math.min(Math.max(right*outputFactor,Integer.MIN_VALUE),Integer.MAX_VALUE);}}
	}
}
