/*
 * Applies level-dependent gain to audio in three filtered bands, with editable transfer curves,
 * undo support and its own save format. Band parameters live in per-band arrays indexed 0 to 2.
 * The setters and point editors validate a request, may fire an UndoEvent while the fields still
 * hold the last committed values, then write the new value and, when linked is set, copy it to all
 * three bands. The saved* arrays hold that committed snapshot, and readObject, readVersion2 and
 * setEqual leave it matching the live fields when they succeed. At play time startPlay clears the
 * processing state; each apply call then copies the incoming interleaved int buffer into a
 * history, splits it into three band buffers with FIR kernels, derives a level per band from a
 * smoothing window, maps that level through the band's curve to a target gain, eases the gain
 * toward it and writes the sum of the gained, delayed bands back into the same buffer.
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
 * Each band's curve is a list of up to 20 points held in the first pointCounts[band] slots of
 * thresholds, inRatios, outRatios and enabled. A level below the first threshold passes unchanged,
 * and each later segment adds output dB at the slope outRatio / inRatio of the point that ends it.
 * In apply, band 0 is the signal filtered by lowKernel, band 1 by midKernel and band 2 by
 * highKernel, while the suffixes A and B on the transient fields name the first and second
 * interleaved audio channel.
 */
public class Compressor extends Undo implements EffectInterface {

    /**
     * Curve thresholds in dB. setThreshold accepts -50 to 0, and addPoint and movePoint insert in
     * non-decreasing order, which the curve walk in apply relies on when it stops at the first
     * threshold not below the level.
     */
    private float thresholds[][];	      // thresholds
    /**
     * For the segment ending at point p, apply adds the segment span times outRatios[p] /
     * inRatios[p] in output dB. setRatios keeps both values in 1 to 10, so in 4 and out 1 turns
     * each 4 dB above the lower threshold into 1 dB.
     */
    private float inRatios[][];	          // left hand ratios
    private float outRatios[][];	      // right hand ratios
    private boolean enabled[][];
    /**
     * Active point count per band. apply reads thresholds[pointCounts - 2], so a band needs at
     * least two points; the constructor sets two, and readObject and readVersion2 restore two when
     * a stored count is lower.
     */
    private int pointCounts[];
    /**
     * Attack in ms, 0 to 200 through setAttack; apply turns it into attackCoef, the largest gain
     * step per frame on the attack side.
     */
    private float attack[];
    /**
     * Release in ms, 0 to 2000 through setRelease; apply turns it into releaseCoef in the same
     * way.
     */
    private float release[];
    /**
     * Gains in dB, -20 to 20, converted in apply with 10^(dB / 20). The pre gain scales both the
     * detected level and the output sample, while the post gain scales a band only when the bands
     * are summed.
     */
    private float preGain[];
    private float postGain[];
    /**
     * Values from 0 to 1 through setMix; stored, copied and written like the other parameters.
     */
    private float mix[];
    /**
     * setLookahead accepts 0 to 10. apply reads each band's output sample that many ms further
     * back than the window centre.
     */
    private float lookahead[];            // lookahead time in ms
    /**
     * When true, setters and point edits on one band are repeated on all three. setLinked copies
     * one band's settings into the others so their point lists line up index by index.
     */
    boolean linked;
    /**
     * When true, apply skips the band filters, feeds the raw input into band 0 and processes only
     * that band; setMono also forces linked on.
     */
    boolean mono;
    private int detectMode[];             // 0 = instantaneous level, 1 = level averaged over smoothMs
    /**
     * setSmoothMs accepts 0 to 100. In mode 1 apply turns it into windowLen frames, and 0 ms
     * leaves detection instantaneous because the window length is then 0.
     */
    private float smoothMs[];             // level averaging time in ms

    // transient variables

    private transient int kernelLength;    // filter kernel length
    /**
     * Allocated on the first apply after construction or startPlay with kernelLength entries, and
     * refilled each time that setup runs.
     */
    private transient float lowKernel[];   // filter kernels for splitting into low, mid and high
    private transient float midKernel[];
    private transient float highKernel[];
    private transient int smoothLength;    // smoothing filter length
    /**
     * Weights for the smoothLength-frame level window, reversed in place after filling.
     */
    private transient float smoothWindow[]; // smoothing filter kernel
    /**
     * Cleared by startPlay, so the next apply rebuilds the kernels and the window for the sample
     * rate it is given.
     */
    private transient boolean ready;       // true if kernels set up
    /**
     * Smoothed linear gain per band, where 1 means unchanged. apply moves it toward the curve's
     * target by at most attackCoef or releaseCoef per frame.
     */
    private transient float gainStateA[];  // current gain per band, channel A
    private transient float gainStateB[];  // current gain per band, channel B
    /**
     * Scratch per band. During detection it holds the window-centre sample scaled by 1 /
     * Integer.MAX_VALUE; from the delayed-sample step on, it holds the unscaled output sample.
     */
    private transient float levelA[];      // current sample per band, channel A
    private transient float envA[];        // current envelope per band, channel A
    private transient float envB[];        // current envelope per band, channel B
    private transient float levelB[];      // current sample per band, channel B
    /**
     * Recomputed at the start of each apply call from preGain and postGain.
     */
    private transient float preGainLin[];  // pre gain as linear value
    private transient float postGainLin[]; // post gain as linear value
    /**
     * Rings of detected dB values per band, m1 long, where m1 is the largest windowLen. A band
     * uses only its first windowLen slots. startPlay sets these to null.
     */
    private transient float historyA[][];  // level history
    private transient float historyB[][];
    /**
     * Ring positions and the full flag, one per band and shared by channels A and B, so both rings
     * advance once per frame after both channels are handled.
     */
    private transient int writeIdx[];
    private transient int readIdx[];
    private transient boolean filled[];
    /**
     * Running sums of dB / windowLen, so once a ring is full its sum is the mean of the last
     * windowLen detected levels.
     */
    private transient float sumA[];
    private transient float sumB[];
    /**
     * Averaging length in frames per band, 0 when the band detects instantaneously.
     */
    private transient int windowLen[];
    /**
     * Per-frame gain step limits, derived in apply from attack, release and the second-to-last
     * threshold.
     */
    private transient float attackCoef[];
    private transient float releaseCoef[];
    /**
     * Copies of unprocessed input buffers. apply keeps only the ones the kernel still reaches back
     * into.
     */
    private transient Vector inputHistory;    // input buffers kept for filtering
    /**
     * Filtered band buffers, one entry per apply call that reaches the filter step, kept in step
     * so the same index names the same buffer in all three.
     */
    private transient Vector filteredLow;     // band filtered audio
    private transient Vector filteredMid;
    private transient Vector filteredHigh;
    /**
     * Per band, the vector index and offset of the delayed sample that the current frame outputs.
     */
    private transient int bufIdx[];
    private transient int bufOff[];
    /**
     * Last committed parameter values. A setter with drawIt true compares against them to decide
     * whether an undo event is due. Most calls with drawIt false leave them unchanged; movePoint
     * and setMono refresh them regardless.
     */
    private transient float savedThresholds[][];
    private transient float savedInRatios[][];
    private transient float savedOutRatios[][];
    private transient float savedAttack[];
    private transient float savedRelease[];
    private transient float savedPreGain[];
    private transient float savedPostGain[];
    private transient float savedMix[];
    private transient float savedLookahead[];
    private transient float savedSmoothMs[];
    private transient String language;
    /**
     * Loaded in the constructor and by setLanguage; its translate result names each UndoEvent.
     */
    transient FilterKernels localizer;         // localizer instance

    /**
     * Sets every band to a flat two-point curve from -50 to 0 dB with ratios 1:1, attack and
     * release of 50 ms, 0 dB gains, mix 0.5, no lookahead and instantaneous detection. It then
     * sets up the processing state and the committed snapshot.
     */
    public Compressor() {

        int i;

        thresholds = new float[3][20];
        inRatios = new float[3][20];
        outRatios = new float[3][20];
        enabled = new boolean[3][20];
        pointCounts = new int[3];
        attack = new float[3];
        release = new float[3];
        preGain = new float[3];
        postGain = new float[3];
        mix = new float[3];
        lookahead = new float[3];
        detectMode = new int[3];
        smoothMs = new float[3];

        // With both ratios at 1, the single segment from -50 to 0 dB has slope 1, so the default
        // curve gives unity gain at every level.
        for (i = 0; i < 3; i++) {
            pointCounts[i] = 2;
            inRatios[i][0] = 1;
            inRatios[i][1] = 1;
            outRatios[i][0] = 1;
            outRatios[i][1] = 1;
            thresholds[i][0] = -50;
            thresholds[i][1] = 0;
            enabled[i][0] = false;
            enabled[i][1] = true;
            attack[i] = 50;
            release[i] = 50;
            postGain[i] = 0;
            preGain[i] = 0;
            mix[i] = 0.5f;
            lookahead[i] = 0f;
            detectMode[i] = 0;
            smoothMs[i] = 0;
        }

        // transient initialization

        kernelLength = 0;
        lowKernel = null;
        midKernel = null;
        highKernel = null;
        smoothLength = 0;
        smoothWindow = null;
        ready = false;
        linked = false;
        mono = false;
        // Gain states and linear gains start at 1 so the first frames pass without change.
        gainStateA = new float[3];
        gainStateB = new float[3];
        levelA = new float[3];
        envA = new float[3];
        envB = new float[3];
        levelB = new float[3];
        preGainLin = new float[3];
        postGainLin = new float[3];
        historyA = null;
        historyB = null;
        windowLen = new int[3];
        writeIdx = new int[3];
        readIdx = new int[3];
        filled = new boolean[3];
        sumA = new float[3];
        sumB = new float[3];
        attackCoef = new float[3];
        releaseCoef = new float[3];
        bufOff = new int[3];
        bufIdx = new int[3];

        for (i = 0; i < 3; i++) {
            gainStateA[i] = 1;
            gainStateB[i] = 1;
            envA[i] = 0;
            envB[i] = 0;
            levelA[i] = 0;
            levelB[i] = 0;
            preGainLin[i] = 1;
            postGainLin[i] = 1;
            writeIdx[i] = 0;
            readIdx[i] = 0;
            bufIdx[i] = 0;
            bufOff[i] = 0;
            filled[i] = false;
            sumA[i] = 0;
            sumB[i] = 0;
            windowLen[i] = 0;
        }

        // Empty vectors, which apply grows and trims per buffer.
        inputHistory = new Vector(0);
        filteredLow = new Vector(0);
        filteredMid = new Vector(0);
        filteredHigh = new Vector(0);

        savedThresholds = new float[3][20];
        savedInRatios = new float[3][20];
        savedOutRatios = new float[3][20];
        savedAttack = new float[3];
        savedRelease = new float[3];
        savedPreGain = new float[3];
        savedPostGain = new float[3];
        savedMix = new float[3];
        savedLookahead = new float[3];
        savedSmoothMs = new float[3];

        // The snapshot starts equal to the defaults, so the first committing edit fires an undo
        // event only if it changes something.
        for (i = 0; i < 3; i++) {
            for (int j = 0; j < 20; j++) {
                savedThresholds[i][j] = thresholds[i][j];
                savedInRatios[i][j] = inRatios[i][j];
                savedOutRatios[i][j] = outRatios[i][j];
            }
            savedAttack[i] = attack[i];
            savedRelease[i] = release[i];
            savedPreGain[i] = preGain[i];
            savedPostGain[i] = postGain[i];
            savedMix[i] = mix[i];
            savedLookahead[i] = lookahead[i];
            savedSmoothMs[i] = smoothMs[i];
        }

        // The language and the resource name passed to the localizer are strings built by
        // StringDecoder at run time.
        language = (new StringDecoder(new long[]{-6481627138822383546L, -4387448050672060813L})).toString();
        localizer = new FilterKernels();
        localizer.load((new StringDecoder(new long[]{-5644816204135273361L, 266859295100365476L, -5733337212210525118L})).toString(), language);
    }

    /**
     * Returns the active point count of band ch. For a band outside 0 to 2 it prints a message and
     * returns 0.
     */
    public final int getPointCount(int ch) {

        int retval = 0;
        if (ch >= 0 && ch < 3) {
            retval = pointCounts[ch];
        } else {
            System.out.println((new StringDecoder(new long[]{-7454151689635428542L, 1178659151293798076L, 2634613487779040915L, 2516810296428033201L, 8251336664570877465L, 4181199094557611025L, 8592372579564437126L})).toString());
        }
        return retval;
    }

    /**
     * Returns the threshold of an active point. A bad band, or a point at or past pointCounts[ch],
     * prints a message and returns 0.
     */
    public final float getThreshold(int ch, int point) {

        float retval = 0;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{-1512220991041045346L, -4312871732821138704L, 846781545670913489L, -2902994214510924077L, 5754539860202555653L, -3620066023048717376L, -4158600230504946660L})).toString());
        } else {
            if (point < 0 || point >= pointCounts[ch]) {
                System.out.println((new StringDecoder(new long[]{6450106313570387747L, 3099303977796097628L, 1800514761792480777L, -420428373257592466L, -1479310388759748597L, -4053845144491028725L, 8958936475057446303L, -5121821421460333062L})).toString());
            } else {
                retval = thresholds[ch][point];
            }
        }

        return retval;
    }

    /**
     * Moves a point of band ch to val dB by removing it and inserting it again, so the point can
     * pass its neighbours while the list stays sorted. A call with drawIt false is a live drag
     * step with no undo. A call with drawIt true whose value differs from the committed one first
     * puts the point back at its committed threshold, fires the undo event with that layout in
     * place, then applies and commits the new value.
     */
    public final void setThreshold(float val, int ch, int point, boolean drawIt) {

        boolean redrawn = false;
        float ov, or, ir;
        boolean le;
        int idx;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{-3732923284271171126L, -3388380096653346241L, 1179303133786539561L, 2437193982350010260L, 4064615089905401318L, 3415820123193856911L, -5510130578341310648L})).toString());
        } else {
            if (point < 0 || point >= pointCounts[ch]) {
                System.out.println((new StringDecoder(new long[]{-7952178177434520158L, 3769436041196488307L, -8728915756220987139L, 8294457329258114523L, -408554531077672972L, 7723245898252191685L, 6195658468413877136L, 1727869080856885953L})).toString());
            } else if ((val < -50) || (val > 0)) {
                System.out.println((new StringDecoder(new long[]{4245739579004627351L, 1930159675303818828L, -3452587960624297385L, -6225158654674674612L, -1423976337065234650L, 7242671868788220558L, 9210360730563768116L, 999921445414170641L})).toString());
            } else {
                ov = Math.max(-50, Math.min(0, val));
                // Setting the same threshold again does nothing, and no event fires.
                if (ov != thresholds[ch][point]) {
                    // The ratios and enabled flag are read before removal because removePoint
                    // shifts the later entries down over this slot.
                    ir = inRatios[ch][point];
                    or = outRatios[ch][point];
                    le = enabled[ch][point];
                    // The removals and insertions in this method use drawIt false, so they neither
                    // fire events nor touch the snapshot. Because clink is linked, linked bands
                    // follow.
                    if ((ov != savedThresholds[ch][point]) && drawIt) {
                        removePoint(ch, point, linked, false);
                        addPoint(savedThresholds[ch][point], ir, or, le, ch, linked, false);
                        fireUndoEvent(new UndoEvent(this, localizer.translate((new StringDecoder(new long[]{-7148877435677852073L, -804401751970727800L, -6693287818041627023L, 7947266956228571114L, 7342349198403469313L})).toString())));
                        // find where the restored point ended up
                        for (idx = 0; idx < pointCounts[ch]; idx++) {
                            // Stops at the first point above the committed threshold; equal
                            // thresholds count as below, so the restored point is the last of any
                            // run of equal values. Example: restoring -30 into -50, -30, 0 stops
                            // at index 2.
                            if (!(savedThresholds[ch][point] >= thresholds[ch][idx])) {
                                break;
                            }
                        }
                        // Continuing the example, point becomes 1, the slot holding the restored
                        // point, which the next two calls then move to ov.
                        point = idx - 1;
                        redrawn = true;
                    }
                    // Because the point is taken out and reinserted, its index after this call can
                    // differ from the one passed in.
                    removePoint(ch, point, linked, false);
                    addPoint(ov, ir, or, le, ch, linked, false);
                }
                // Only a committing call refreshes the threshold snapshot, so during a drag
                // savedThresholds still holds the layout from before the drag. With linked set,
                // every band is refreshed.
                if (redrawn) {
                    for (int i = 0; i < 20; i++) {
                        savedThresholds[ch][i] = thresholds[ch][i];
                    }
                    if (linked) {
                        for (int i = 0; i < 3; i++) {
                            for (int j = 0; j < 20; j++) {
                                savedThresholds[i][j] = thresholds[i][j];
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the in ratio of an active point, or 0 with a message for a bad band or point.
     */
    public final float getInRatio(int ch, int point) {

        float retval = 0;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{-457123870829577L, 1533442736557094804L, 6382593932786812123L, -4863310462233120715L, 5011792819092449399L, -4711834122401932066L, -7836620147821684855L})).toString());
        } else {
            if (point < 0 || point >= pointCounts[ch]) {
                System.out.println((new StringDecoder(new long[]{5812225994525536845L, -2599103851930880634L, 3928383379359000438L, 100953730291447098L, 2886548108261247763L, -4545563748660944852L, -3641954787166448055L, -5398961634104862197L})).toString());
            } else {
                retval = inRatios[ch][point];
            }
        }

        return retval;
    }

    /**
     * Returns the out ratio of an active point, or 0 with a message for a bad band or point.
     */
    public final float getOutRatio(int ch, int point) {

        float retval = 0;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{-15250488950421803L, -8263334967959137128L, 6486406720805759576L, 8520371241267928404L, -7122398115256573362L, -1383768867071570573L, -5857545379021974148L, 279701144871761763L})).toString());
        } else {
            if (point < 0 || point >= pointCounts[ch]) {
                System.out.println((new StringDecoder(new long[]{2382030613300074488L, -2670902945255582576L, -8832485732203915559L, -5605647589869393254L, -7235674218115311911L, -8968268677286578024L, 4606416673817813507L, 6554023734419678909L})).toString());
            } else {
                retval = outRatios[ch][point];
            }
        }

        return retval;
    }

    /**
     * Sets both ratios of one point. Unlike setThreshold, out-of-range values are reported and
     * then clamped to 1..10 and used, so 0.5 becomes 1 and 12 becomes 10.
     */
    public final void setRatios(float val1, float val2, int ch, int point, boolean drawIt) {

        float v1, v2;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{-5242382060825732711L, 6561488460236819769L, -4506750142049092425L, 826695753093146816L, 2186802700421692768L, -6263424972723942317L, 4026006587488146976L})).toString());
        } else {
            if (point < 0 || point >= pointCounts[ch]) {
                System.out.println((new StringDecoder(new long[]{7991711428286247138L, -3534454054266980486L, 4777600185544468675L, 8251655506244618009L, -4298455574835293744L, -3639290069841826668L, -2847525240682562211L, 6274113662756508268L})).toString());
            } else {
                if ((val1 < 1) || (val1 > 10)) {
                    System.out.println((new StringDecoder(new long[]{7875611512693174782L, -5052199503761662877L, 1447999755526015583L, -4465321014529111855L, -8570807697376603132L, 4753698869857217741L, -2335982520333047692L, 4997167961864694802L})).toString());
                }
                if ((val2 < 1) || (val2 > 10)) {
                    System.out.println((new StringDecoder(new long[]{4681131799354277107L, -1526364262911136188L, -9013301059184700218L, 2590066869248063279L, -8757917984890398009L, -3238024659961080184L, -2872957923116158624L, -6007102476268137108L, -6760356422027158706L})).toString());
                }
                v1 = Math.max(1, Math.min(10, val1));
                v2 = Math.max(1, Math.min(10, val2));
                // A committing call with new values first puts the committed ratios back, on all
                // bands when linked, so the undo event fires with the previous state in the
                // fields.
                if (((savedInRatios[ch][point] != v1) || (savedOutRatios[ch][point] != v2)) && drawIt) {
                    inRatios[ch][point] = savedInRatios[ch][point];
                    outRatios[ch][point] = savedOutRatios[ch][point];
                    if (linked) {
                        for (int i = 0; i < 3; i++) {
                            inRatios[i][point] = savedInRatios[i][point];
                            outRatios[i][point] = savedOutRatios[i][point];
                        }
                    }
                    fireUndoEvent(new UndoEvent(this, localizer.translate((new StringDecoder(new long[]{3325313091479561023L, -3010170521167184968L, -1166486704313844381L, 33756515722569546L})).toString())));
                }
                // The new ratios go in whether or not an event fired; linked bands take the same
                // values at the same index.
                inRatios[ch][point] = v1;
                outRatios[ch][point] = v2;
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        inRatios[i][point] = v1;
                        outRatios[i][point] = v2;
                    }
                }
                // Every committing call refreshes the ratio snapshot, even when nothing changed.
                if (drawIt) {
                    savedInRatios[ch][point] = inRatios[ch][point];
                    savedOutRatios[ch][point] = outRatios[ch][point];
                    if (linked) {
                        for (int i = 0; i < 3; i++) {
                            savedInRatios[i][point] = inRatios[i][point];
                            savedOutRatios[i][point] = outRatios[i][point];
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the enabled flag of an active point, or false with a message for a bad band or
     * point.
     */
    public final boolean isPointEnabled(int ch, int point) {

        boolean retval = false;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{939959502709699256L, 6530099939280720653L, -1227753191695565664L, 62069654222661494L, -4540870706429967363L, -1885017324487259654L, -3872215260018380642L})).toString());
        } else {
            if (point < 0 || point >= pointCounts[ch]) {
                System.out.println((new StringDecoder(new long[]{-7301633591350607039L, -8928328920916888571L, 9129611277671582866L, -8417889023785896165L, -2759404298995008527L, -8624486551540546455L, 5800700368726101028L})).toString());
            } else {
                retval = enabled[ch][point];
            }
        }

        return retval;
    }

    /**
     * Sets the enabled flag without firing an undo event or touching the snapshot; linked bands
     * get the same flag at the same index.
     */
    public final void setPointEnabled(boolean val, int ch, int point) {

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{-5547481553073965311L, -4733434475446278212L, 1789715263249436839L, -6118741458761024686L, -6511852763327886658L, 8789196878441670992L, -1125768700111719087L})).toString());
        } else {
            if (point < 0 || point >= pointCounts[ch]) {
                System.out.println((new StringDecoder(new long[]{-6402256977559821976L, -5914648742853411652L, 5563139866294865975L, -8544163883488490960L, -2016906462989063576L, 7176625852916991875L, -7285436411935847550L})).toString());
            } else {
                enabled[ch][point] = val;
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        enabled[i][point] = val;
                    }
                }
            }
        }
    }

    /**
     * Returns the attack in ms for band ch, or 0 with a message for a bad band.
     */
    public final float getAttack(int ch) {

        float retval = 0;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{-325782819194510118L, -7412212117893126165L, 1415407108615834099L, -1369078234087932520L, -1546469424864205281L, -1311229680769261862L, -2024036623867310744L})).toString());
        } else {
            retval = attack[ch];
        }

        return retval;
    }

    /**
     * Stores a new attack in ms; values outside 0 to 200 are reported and ignored. The new value
     * is written at once. When drawIt is true and the value differs from the committed one, the
     * committed value is put back, the undo event fires, and the new value is written again and
     * committed. Calls with drawIt false therefore change the sound without creating undo entries,
     * and the next committing call yields one event for the whole run. setRelease, setPreGain,
     * setPostGain, setMix, setLookahead and setSmoothMs follow the same steps.
     */
    public final void setAttack(float val, int ch, boolean drawIt) {

        float v;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{-8105480999950966984L, -5385917514305978533L, -5332112266114264255L, 3287942488427283184L, 5802721253235480352L, 8177232011047423243L, -677014795569855367L})).toString());
        } else if ((val < 0) || (val > 200)) {
            System.out.println((new StringDecoder(new long[]{7126652604174804872L, -196111727913418569L, -1981843059358858744L, -8227328910523045909L, 6700547947427521385L, -1871014025521837904L, -6074645597852257760L})).toString());
        } else {
            v = Math.max(0, Math.min(200, val));
            attack[ch] = v;
            if (linked) {
                for (int i = 0; i < 3; i++) {
                    attack[i] = v;
                }
            }
            // Only the committing path fires. With drawIt false the snapshot keeps the value from
            // before the run of calls.
            if (savedAttack[ch] != v && drawIt) {
                attack[ch] = savedAttack[ch];
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        attack[i] = savedAttack[i];
                    }
                }
                // Fired while the fields show the committed value; the new value is written back
                // right after.
                fireUndoEvent(new UndoEvent(this, localizer.translate((new StringDecoder(new long[]{4566984578189771938L, 6771543205471603581L, 5777845617417030554L, 2972158404539840255L})).toString())));
                attack[ch] = v;
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        attack[i] = v;
                    }
                }
                // Committing makes this value the base for the next comparison.
                savedAttack[ch] = attack[ch];
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        savedAttack[i] = attack[i];
                    }
                }
            }
        }
    }

    /**
     * Returns the release in ms for band ch, or 0 with a message for a bad band.
     */
    public final float getRelease(int ch) {

        float retval = 0;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{4830513411288111091L, -3168093582403226541L, -3537781495381702121L, 2898071340660100063L, 8390070461434541976L, 5428125320190857079L, 566191784179895388L})).toString());
        } else {
            retval = release[ch];
        }

        return retval;
    }

    /**
     * Same steps as setAttack, accepting 0 to 2000 ms.
     */
    public final void setRelease(float val, int ch, boolean drawIt) {

        float v;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{5935946931085272295L, 4429413487339263653L, 1234063969130696474L, -7830474579947330754L, 3226646135642896743L, -6544926076897661415L, -2924525060884485999L})).toString());
        } else if ((val < 0) || (val > 2000)) {
            System.out.println((new StringDecoder(new long[]{388428133481570608L, 566833227708499664L, -5631084173566050417L, 8006559398425514975L, -2158783338503757488L, -4628080349113912294L, -2107244746399449436L, 1317346439934324469L})).toString());
        } else {
            v = Math.max(0, Math.min(2000, val));
            release[ch] = v;
            if (linked) {
                for (int i = 0; i < 3; i++) {
                    release[i] = v;
                }
            }
            // A committing call with a changed value fires the undo event while the committed
            // release is back in place.
            if (savedRelease[ch] != v && drawIt) {
                release[ch] = savedRelease[ch];
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        release[i] = savedRelease[i];
                    }
                }
                fireUndoEvent(new UndoEvent(this, localizer.translate((new StringDecoder(new long[]{2349091353621858260L, -981839663086845344L, 7588735555675230792L, -4375764470125461369L})).toString())));
                release[ch] = v;
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        release[i] = v;
                    }
                }
                savedRelease[ch] = release[ch];
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        savedRelease[i] = release[i];
                    }
                }
            }
        }
    }

    /**
     * Returns the pre gain in dB, or 0 with a message for a bad band.
     */
    public final float getPreGain(int ch) {

        float retval = 0;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{504534365846082265L, -5224355937235832866L, -2788926136418132110L, -6948851194925381347L, 8214564762775017641L, 4858553108692411948L, -7143751937628185230L, -834412832219981440L})).toString());
        } else {
            retval = preGain[ch];
        }

        return retval;
    }

    /**
     * Same steps as setAttack for the pre gain, accepting -20 to 20 dB.
     */
    public final void setPreGain(float val, int ch, boolean drawIt) {

        float v;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{-8246946479380292763L, -1896610438482873719L, 9191253431164301784L, 1968349746757302568L, -7641336653281347855L, 265164313404190938L, 1644472900396856006L, -8819246892229150535L})).toString());
        } else if ((val < -20) || (val > 20)) {
            System.out.println((new StringDecoder(new long[]{-2159558069186146805L, -7371701230132707889L, 7607394635421831589L, -5077523621606163836L, -1828398422865797020L, 7757367007282394823L, 2489177514279026021L})).toString());
        } else {
            v = Math.max(-20, Math.min(20, val));
            preGain[ch] = v;
            if (linked) {
                for (int i = 0; i < 3; i++) {
                    preGain[i] = v;
                }
            }
            // The restore, fire, reapply and commit steps give one undo entry per committed
            // change.
            if (savedPreGain[ch] != v && drawIt) {
                preGain[ch] = savedPreGain[ch];
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        preGain[i] = savedPreGain[i];
                    }
                }
                fireUndoEvent(new UndoEvent(this, localizer.translate((new StringDecoder(new long[]{1368903065448823101L, -352614662071762810L, 7397598562196126363L, 5324003280588968726L, -6703750727450064022L})).toString())));
                preGain[ch] = v;
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        preGain[i] = v;
                    }
                }
                savedPreGain[ch] = preGain[ch];
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        savedPreGain[i] = preGain[i];
                    }
                }
            }
        }
    }

    /**
     * Returns the post gain in dB, or 0 with a message for a bad band.
     */
    public final float getPostGain(int ch) {

        float retval = 0;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{-1781593614362567947L, -1567665386641841249L, 2046205526625746949L, -7209578670116437841L, 268684718671235982L, -6551735351008019135L, 8114326013909287552L, -4847531228928328452L})).toString());
        } else {
            retval = postGain[ch];
        }

        return retval;
    }

    /**
     * Same steps as setAttack for the post gain, accepting -20 to 20 dB.
     */
    public final void setPostGain(float val, int ch, boolean drawIt) {

        float v;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{6189937493860397089L, 7026059921477548234L, -3280044982121812745L, -1310473088306165647L, -8186620501821405203L, -6430784072183519211L, 364289229374712826L, -7623613033101649748L})).toString());
        } else if ((val < -20) || (val > 20)) {
            System.out.println((new StringDecoder(new long[]{7069370485898628365L, -8732653156792248670L, 2561311403501173594L, -7069262883106590865L, 6155604271430668028L, 4933099355293645419L, 1575583329404330849L, 7882138406452165555L})).toString());
        } else {
            v = Math.max(-20, Math.min(20, val));
            postGain[ch] = v;
            if (linked) {
                for (int i = 0; i < 3; i++) {
                    postGain[i] = v;
                }
            }
            if (savedPostGain[ch] != v && drawIt) {
                postGain[ch] = savedPostGain[ch];
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        postGain[i] = savedPostGain[i];
                    }
                }
                fireUndoEvent(new UndoEvent(this, localizer.translate((new StringDecoder(new long[]{7986405866021111757L, 4556322000759351450L, -9166888839136494891L, 4850321638835263187L, -8202462545798100572L})).toString())));
                postGain[ch] = v;
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        postGain[i] = v;
                    }
                }
                savedPostGain[ch] = postGain[ch];
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        savedPostGain[i] = postGain[i];
                    }
                }
            }
        }
    }

    /**
     * Returns the mix for band ch, or 0 with a message for a bad band.
     */
    public final float getMix(int ch) {

        float retval = 0;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{-9121402498419504372L, -798818922562699989L, -7519287459238122777L, 4826299834010329243L, -3701305116874648110L, -4402380895510590716L, 2390239048965192928L})).toString());
        } else {
            retval = mix[ch];
        }

        return retval;
    }

    /**
     * Same steps as setAttack for mix, accepting 0 to 1.
     */
    public final void setMix(float val, int ch, boolean drawIt) {

        float v;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{5212535043015647325L, 8809369769963864543L, -2627705932298997278L, 2038259036812921404L, -8979586180982998662L, -7501283692079857784L, -7159982656524247494L})).toString());
        } else if ((val < 0.0) || (val > 1)) {
            System.out.println((new StringDecoder(new long[]{-1051128871248366532L, -8717295326628351769L, -7292409156509919313L, 2614486437576427456L, -6597494564637815017L, 8324585894558235248L, -3588051472791141073L})).toString());
        } else {
            v = Math.max(0, Math.min(1, val));
            mix[ch] = v;
            if (linked) {
                for (int i = 0; i < 3; i++) {
                    mix[i] = v;
                }
            }
            if (savedMix[ch] != v && drawIt) {
                mix[ch] = savedMix[ch];
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        mix[i] = savedMix[i];
                    }
                }
                fireUndoEvent(new UndoEvent(this, localizer.translate((new StringDecoder(new long[]{-331169962870432336L, 5101574967505106454L, 3195416625082821744L, 2183593925906567276L})).toString())));
                mix[ch] = v;
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        mix[i] = v;
                    }
                }
                savedMix[ch] = mix[ch];
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        savedMix[i] = mix[i];
                    }
                }
            }
        }
    }

    /**
     * Returns the lookahead in ms, or 0 with a message for a bad band.
     */
    public final float getLookahead(int ch) {

        float retval = 0;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{-2298131674485255850L, -6453295211105814509L, -5895218183108392874L, 8536089208582365414L, -6870555926770129997L, -6971960941036989331L, 6177841925540309382L})).toString());
        } else {
            retval = lookahead[ch];
        }

        return retval;
    }

    /**
     * Same steps as setAttack for lookahead, accepting 0 to 10 ms. apply adds it to the delay of
     * the band's output sample.
     */
    public final void setLookahead(float val, int ch, boolean drawIt) {

        float v;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{3504015353137989267L, 1712171413376399939L, 6084951149200314779L, 7288215618892224379L, 2005906778641092683L, -6172369808340560254L, 7911140088917634048L})).toString());
        } else if ((val < 0.0) || (val > 10)) {
            System.out.println((new StringDecoder(new long[]{-6052178994732990058L, 7271142756879731753L, 8306269644114204446L, 4703624194892157330L, 1517051734498614530L, 2004975315716013909L, -7909870772953603635L, 4988730064472661081L})).toString());
        } else {
            v = Math.max(0, Math.min(10, val));
            lookahead[ch] = v;
            if (linked) {
                for (int i = 0; i < 3; i++) {
                    lookahead[i] = v;
                }
            }
            if (savedLookahead[ch] != v && drawIt) {
                lookahead[ch] = savedLookahead[ch];
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        lookahead[i] = savedLookahead[i];
                    }
                }
                fireUndoEvent(new UndoEvent(this, localizer.translate((new StringDecoder(new long[]{-9219482807394876633L, 6723548866668474527L, -5427542388087995182L, 637935932701436700L, 4511976759296691547L})).toString())));
                lookahead[ch] = v;
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        lookahead[i] = v;
                    }
                }
                savedLookahead[ch] = lookahead[ch];
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        savedLookahead[i] = lookahead[i];
                    }
                }
            }
        }
    }

    /**
     * Returns the detection mode, or 0 with a message for a bad band.
     */
    public final int getDetectMode(int ch) {

        int retval = 0;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{6583793144014067963L, 1395314277869652312L, 8611586976219485667L, 218211713623556184L, 3714545586476126564L, 9186184245615396546L, 1503270548616659023L})).toString());
        } else {
            retval = detectMode[ch];
        }

        return retval;
    }

    /**
     * Sets the detection mode. Values other than 0 and 1 are reported and then clamped, so 5
     * becomes 1 and -3 becomes 0. There is no snapshot here: the undo event fires before the
     * change whenever drawIt is true and the value differs from the current one.
     */
    public final void setDetectMode(int val, int ch, boolean drawIt) {

        int v;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{134587678608284459L, -3988261593584147242L, 8798996833686536801L, 3962626751155339842L, 374951272682583406L, 1996530041166919226L, -7003010853220053308L})).toString());
        } else {
            if ((val != 0) && (val != 1)) {
                System.out.println((new StringDecoder(new long[]{-8425675881421302445L, -6688735302465026614L, -8705035174629192742L, 6308222734254812982L, 935067650002215745L, 1460151908615840437L, -1633298599581622956L})).toString());
            }
            v = Math.max(0, Math.min(1, val));
            if (detectMode[ch] != v && drawIt) {
                fireUndoEvent(new UndoEvent(this, localizer.translate((new StringDecoder(new long[]{-3057109615092142110L, 7236921767076437348L, 7375582275322539370L, 7927651783172284329L})).toString())));
            }
            detectMode[ch] = v;
            if (linked) {
                for (int i = 0; i < 3; i++) {
                    detectMode[i] = v;
                }
            }
        }
    }

    /**
     * Returns the averaging time in ms, or 0 with a message for a bad band.
     */
    public final float getSmoothMs(int ch) {

        float retval = 0;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{-1563663807720307334L, -6594131371957867080L, -4296757803355644761L, -4417756549437844204L, -9156657252944586963L, 2475529073350214244L, -2711022466133662748L})).toString());
        } else {
            retval = smoothMs[ch];
        }

        return retval;
    }

    /**
     * Same steps as setAttack for the averaging time, accepting 0 to 100 ms. apply reads it only
     * when the band's detection mode is 1.
     */
    public final void setSmoothMs(float val, int ch, boolean drawIt) {

        float v;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{5541379243240126513L, -5581229939384406388L, 701779694631168410L, -3068692496655189220L, 6830208051073587940L, -6221767560729839512L, -5707691771162864899L})).toString());
        } else if ((val < 0.0) || (val > 100)) {
            System.out.println((new StringDecoder(new long[]{-8084681900174406941L, 4019442966304417766L, 274679551128031444L, -6967657869216723120L, 6281529666433556043L, 8939439087439601543L, -8582052649514154420L, -150327389701327149L})).toString());
        } else {
            v = Math.max(0, Math.min(100, val));
            smoothMs[ch] = v;
            if (linked) {
                for (int i = 0; i < 3; i++) {
                    smoothMs[i] = v;
                }
            }
            if (savedSmoothMs[ch] != v && drawIt) {
                smoothMs[ch] = savedSmoothMs[ch];
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        smoothMs[i] = savedSmoothMs[i];
                    }
                }
                fireUndoEvent(new UndoEvent(this, localizer.translate((new StringDecoder(new long[]{-3483540430344727346L, 1651869215846020433L, 7792125198493712442L, 2083600668198042097L, 6619661134059063417L})).toString())));
                smoothMs[ch] = v;
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        smoothMs[i] = v;
                    }
                }
                savedSmoothMs[ch] = smoothMs[ch];
                if (linked) {
                    for (int i = 0; i < 3; i++) {
                        savedSmoothMs[i] = smoothMs[i];
                    }
                }
            }
        }
    }

    /**
     * Inserts a point into band ch, and at the same index into the other bands when both linked
     * and clink are set. The point goes before the first threshold greater than thold, but never
     * before index 0 and never after the current last point, so the first and last points stay at
     * the ends. With drawIt true the undo event fires before the change and the snapshot is
     * refreshed after it.
     */
    public final void addPoint(float thold, float rin, float rout, boolean le, int ch, boolean clink, boolean drawIt) {

        int idx;
        int i;

        // A band already holding 20 points refuses the insert.
        if (pointCounts[ch] >= 20) {
            System.out.println((new StringDecoder(new long[]{4721726897598333224L, -6768660881612432400L, 1191332233889495767L, -3139020805347942417L, -1073613007321504830L, 5090646957828242883L, -1202371978758671898L, -8434420428446730844L, 6485203410990591977L})).toString());
            return;
        }
        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{-3818918957305772758L, 740947647030260292L, 261595612880062038L, -3278413858667922525L, 5718968795011890495L, -4316009510187866254L, 1937507997128818845L})).toString());
            return;
        }
        // Finds the first point whose threshold is above thold; equal thresholds count as below.
        // Example: inserting -20 into -50, 0 stops at idx 1, giving -50, -20, 0.
        for (idx = 0; idx < pointCounts[ch]; idx++) {
            if (!(thold >= thresholds[ch][idx])) {
                break;
            }
        }
        // A thold below the first threshold stops at 0 and the insert is refused, so no point can
        // go in front of the first one.
        if (idx == 0) {
            System.out.println((new StringDecoder(new long[]{-1686447039680438949L, -9055264876409927425L, 7291398063796529928L, -7245617593347452445L, 5926381503084211113L, -459275598391548794L, 226332855121879780L, -3511415517244927415L, 7320167059369788905L, 4901909979072886424L})).toString());
            return;
        }
        // A thold at or above every threshold would land past the end; moving it back one slot
        // keeps the last point last. Example: adding 0 to -50, 0 gives -50, 0, 0.
        if (idx == pointCounts[ch]) {
            idx--;
        }
        if (drawIt) {
            fireUndoEvent(new UndoEvent(this, localizer.translate((new StringDecoder(new long[]{7345024678189226947L, -3034080580977843673L, 4426360581329990202L, -5655300468854494246L, 8326425217166369778L})).toString())));
        }
        // Shifts the entries from idx up by one, starting at the top so nothing is overwritten
        // before it is copied.
        pointCounts[ch]++;
        for (i = pointCounts[ch] - 1; i > idx; i--) {
            thresholds[ch][i] = thresholds[ch][i - 1];
            inRatios[ch][i] = inRatios[ch][i - 1];
            outRatios[ch][i] = outRatios[ch][i - 1];
            enabled[ch][i] = enabled[ch][i - 1];
        }
        thresholds[ch][idx] = thold;
        inRatios[ch][idx] = rin;
        outRatios[ch][idx] = rout;
        enabled[ch][idx] = le;
        // Linked bands get the same insert at the same idx, which assumes their point lists match,
        // as setLinked makes them.
        if (linked && clink) {
            for (int j = 0; j < 3; j++) {
                if (j != ch) {
                    pointCounts[j]++;
                    for (i = pointCounts[j] - 1; i > idx; i--) {
                        thresholds[j][i] = thresholds[j][i - 1];
                        inRatios[j][i] = inRatios[j][i - 1];
                        outRatios[j][i] = outRatios[j][i - 1];
                        enabled[j][i] = enabled[j][i - 1];
                    }
                    thresholds[j][idx] = thold;
                    inRatios[j][idx] = rin;
                    outRatios[j][idx] = rout;
                    enabled[j][idx] = le;
                }
            }
        }
        // The snapshot covers points, ratios, attack, release and post gain for every band.
        if (drawIt) {
            for (int j = 0; j < 3; j++) {
                for (i = 0; i < 20; i++) {
                    savedThresholds[j][i] = thresholds[j][i];
                    savedInRatios[j][i] = inRatios[j][i];
                    savedOutRatios[j][i] = outRatios[j][i];
                }
                savedAttack[j] = attack[j];
                savedRelease[j] = release[j];
                savedPostGain[j] = postGain[j];
            }
        }
    }

    /**
     * Removes point idx from band ch, and the same index from the other bands when linked and
     * clink are both set. With drawIt true the undo event fires first and the snapshot is
     * refreshed afterwards. Example: removing idx 1 from -50, -20, 0 leaves -50, 0.
     */
    public final void removePoint(int ch, int idx, boolean clink, boolean drawIt) {

        int i;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{6988174583712685322L, 711714701379740900L, 232170921235578387L, 4578903918922396429L, 3408174579538533094L, -7324939067174093786L, -4842350954627341852L})).toString());
            return;
        }
        if (idx < 0 || idx >= pointCounts[ch]) {
            System.out.println((new StringDecoder(new long[]{2347933387273472637L, 4149241921762994015L, -4224773547145378791L, 3645163663804157740L, -2783888074484010483L, -1688613259729643491L, 159009060565840558L})).toString());
            return;
        }
        if (drawIt) {
            fireUndoEvent(new UndoEvent(this, localizer.translate((new StringDecoder(new long[]{-4760381037999123918L, 5980927830119075566L, 8257766605922524862L, -1255673474318296482L, -232524452244328670L})).toString())));
        }
        // Moves each later entry down by one over the removed slot. The old top slot keeps stale
        // values that lie beyond the new count.
        for (i = idx; i < pointCounts[ch] - 1; i++) {
            thresholds[ch][i] = thresholds[ch][i + 1];
            inRatios[ch][i] = inRatios[ch][i + 1];
            outRatios[ch][i] = outRatios[ch][i + 1];
            enabled[ch][i] = enabled[ch][i + 1];
        }
        pointCounts[ch]--;
        // Linked bands lose the same index.
        if (linked && clink) {
            for (int j = 0; j < 3; j++) {
                if (j != ch) {
                    for (i = idx; i < pointCounts[j] - 1; i++) {
                        thresholds[j][i] = thresholds[j][i + 1];
                        inRatios[j][i] = inRatios[j][i + 1];
                        outRatios[j][i] = outRatios[j][i + 1];
                        enabled[j][i] = enabled[j][i + 1];
                    }
                    pointCounts[j]--;
                }
            }
        }
        // Same snapshot refresh as in addPoint.
        if (drawIt) {
            for (int j = 0; j < 3; j++) {
                for (i = 0; i < 20; i++) {
                    savedThresholds[j][i] = thresholds[j][i];
                    savedInRatios[j][i] = inRatios[j][i];
                    savedOutRatios[j][i] = outRatios[j][i];
                }
                savedAttack[j] = attack[j];
                savedRelease[j] = release[j];
                savedPostGain[j] = postGain[j];
            }
        }
    }

    /**
     * Moves point idx of band ch to thold with new ratios, by removing it and inserting it again
     * so the list stays sorted; linked bands follow when linked and clink are set. It fires an
     * undo event and refreshes the snapshot whatever drawIt is.
     */
    public final void movePoint(float thold, float rin, float rout, boolean isEnabled, int ch, int idx, boolean clink, boolean drawIt) {

        int i;

        if (ch < 0 || ch >= 3) {
            System.out.println((new StringDecoder(new long[]{-3284159338557318761L, 2713114673053137311L, 1635420375431815541L, 8801799540213006037L, -6855075264052810925L, 2619706112321321516L, 6486047135152008160L})).toString());
            return;
        }
        if (idx < 0 || idx >= pointCounts[ch]) {
            System.out.println((new StringDecoder(new long[]{22804172385576162L, 7087445018858536284L, 355535819969755920L, -1883748465505116698L, -2540275014059173659L, -2740893680453998631L, 2779301249301842963L, -3455674633618142468L})).toString());
            return;
        }
        // Refuses bands with fewer than two points, and any thold below the lowest point that will
        // remain: the first point when idx is not 0, otherwise the second, which becomes first
        // after the removal.
        if (pointCounts[ch] < 2 || !(thold >= thresholds[ch][idx == 0 ? 1 : 0])) {
            System.out.println((new StringDecoder(new long[]{1424215880314532372L, -6227897573730252362L, -3512699318352573399L, -739302620051118777L, -3578219469654473296L, -6606214607302988524L, 7753246082522485123L, 5756540137734426605L, -8088662474737055098L, 8717139645511458246L})).toString());
            return;
        }
        // Fired before any change, so the event is raised with the layout from before the move.
        fireUndoEvent(new UndoEvent(this, localizer.translate((new StringDecoder(new long[]{4224523219115600432L, 1059996094034766248L, 3462568920696733135L, 135146108546604179L, 5866770890005713371L})).toString())));
        // Removal step, as in removePoint.
        for (i = idx; i < pointCounts[ch] - 1; i++) {
            thresholds[ch][i] = thresholds[ch][i + 1];
            if (i < pointCounts[ch] - 1) {
                inRatios[ch][i] = inRatios[ch][i + 1];
                outRatios[ch][i] = outRatios[ch][i + 1];
            }
            enabled[ch][i] = enabled[ch][i + 1];
        }
        pointCounts[ch]--;
        if (linked && clink) {
            for (int j = 0; j < 3; j++) {
                if (j != ch) {
                    for (i = idx; i < pointCounts[j] - 1; i++) {
                        thresholds[j][i] = thresholds[j][i + 1];
                        if (i < pointCounts[j] - 1) {
                            inRatios[j][i] = inRatios[j][i + 1];
                            outRatios[j][i] = outRatios[j][i + 1];
                        }
                        enabled[j][i] = enabled[j][i + 1];
                    }
                    pointCounts[j]--;
                }
            }
        }
        // Reinsertion search: finds the first threshold above thold, with equal thresholds
        // counting as below.
        for (idx = 0; idx < pointCounts[ch]; idx++) {
            if (!(thold >= thresholds[ch][idx])) {
                break;
            }
        }
        // Past the end, the point goes before the last one unless thold is 0 dB or more, in which
        // case it becomes the new last point. Example: moving idx 1 of -50, -30, 0 to -10 first
        // gives -50, 0, then the search stops at idx 1 and the insert gives -50, -10, 0.
        if (idx == pointCounts[ch] && thold < 0) {
            idx--;
        }
        pointCounts[ch]++;
        for (i = pointCounts[ch] - 1; i > idx; i--) {
            thresholds[ch][i] = thresholds[ch][i - 1];
            inRatios[ch][i] = inRatios[ch][i - 1];
            outRatios[ch][i] = outRatios[ch][i - 1];
            enabled[ch][i] = enabled[ch][i - 1];
        }
        thresholds[ch][idx] = thold;
        inRatios[ch][idx] = rin;
        outRatios[ch][idx] = rout;
        enabled[ch][idx] = true;
        if (linked && clink) {
            for (int j = 0; j < 3; j++) {
                if (j != ch) {
                    pointCounts[j]++;
                    for (i = pointCounts[j] - 1; i > idx; i--) {
                        thresholds[j][i] = thresholds[j][i - 1];
                        inRatios[j][i] = inRatios[j][i - 1];
                        outRatios[j][i] = outRatios[j][i - 1];
                        enabled[j][i] = enabled[j][i - 1];
                    }
                    thresholds[j][idx] = thold;
                    inRatios[j][idx] = rin;
                    outRatios[j][idx] = rout;
                    enabled[j][idx] = true;
                }
            }
        }
        // The snapshot is refreshed unconditionally.
        for (int j = 0; j < 3; j++) {
            for (i = 0; i < 20; i++) {
                savedThresholds[j][i] = thresholds[j][i];
                savedInRatios[j][i] = inRatios[j][i];
                savedOutRatios[j][i] = outRatios[j][i];
            }
            savedAttack[j] = attack[j];
            savedRelease[j] = release[j];
            savedPostGain[j] = postGain[j];
        }
    }

    /**
     * Sets linked; a change with drawIt true fires an undo event first. When linking, band ch
     * (clamped to 0..2 after a message) is copied into the other two: all 20 point slots, the
     * count, attack, release, post gain, mix, lookahead, detection mode and averaging time.
     * Unlinking leaves every band as it is.
     */
    public final void setLinked(boolean val, int ch, boolean drawIt) {

        boolean setUndo = false;
        int i, j;

        if (linked != val && drawIt) {
            fireUndoEvent(new UndoEvent(this, localizer.translate((new StringDecoder(new long[]{-3660057482108624468L, -6648802269592838354L, 5925924780474361073L, 2829195307553204171L, -6930121570447428234L})).toString())));
            setUndo = true;
        }
        // linked is set even when ch is out of range; only the copy step uses the clamped band.
        linked = val;
        if (linked) {
            if (ch < 0 || ch >= 3) {
                System.out.println((new StringDecoder(new long[]{-8281071962523703834L, -150878466942228852L, -8959582772323736440L, 3013002919904886102L, 3081877514297673925L, 1443338524687846566L, 8362608877202126290L, -2084709178344895331L})).toString());
            }
            // Clamped so a bad ch still picks a real band: -1 takes band 0 and 5 takes band 2.
            ch = Math.max(0, Math.min(ch, 2));
            for (i = 0; i < 3; i++) {
                if (i != ch) {
                    for (j = 0; j < 20; j++) {
                        thresholds[i][j] = thresholds[ch][j];
                        inRatios[i][j] = inRatios[ch][j];
                        outRatios[i][j] = outRatios[ch][j];
                        enabled[i][j] = enabled[ch][j];
                    }
                    pointCounts[i] = pointCounts[ch];
                    attack[i] = attack[ch];
                    release[i] = release[ch];
                    postGain[i] = postGain[ch];
                    mix[i] = mix[ch];
                    lookahead[i] = lookahead[ch];
                    detectMode[i] = detectMode[ch];
                    smoothMs[i] = smoothMs[ch];
                    // The snapshot of the copied bands follows only when an event fired, so later
                    // setters compare against the copied values.
                    if (setUndo) {
                        for (j = 0; j < 20; j++) {
                            savedThresholds[i][j] = thresholds[i][j];
                            savedInRatios[i][j] = inRatios[i][j];
                            savedOutRatios[i][j] = outRatios[i][j];
                        }
                        savedAttack[i] = attack[i];
                        savedRelease[i] = release[i];
                        savedPostGain[i] = postGain[i];
                        savedMix[i] = mix[i];
                        savedLookahead[i] = lookahead[i];
                        savedSmoothMs[i] = smoothMs[i];
                    }
                }
            }
        }
    }

    /**
     * Sets mono, firing an undo event on any change whatever drawIt is. Turning mono on also sets
     * linked and copies band ch into the others as setLinked does; turning it off leaves linked
     * set.
     */
    public final void setMono(boolean val, int ch, boolean drawIt) {

        boolean setUndo = false;
        int i, j;

        if (mono != val) {
            fireUndoEvent(new UndoEvent(this, localizer.translate((new StringDecoder(new long[]{7698075386285943301L, -7117823913234070598L, -7173345607050940268L, 5098980766552682383L})).toString())));
            setUndo = true;
        }
        mono = val;
        if (mono) {
            linked = true;
            if (ch < 0 || ch >= 3) {
                System.out.println((new StringDecoder(new long[]{2100784956696333945L, -3514744404844008018L, -3532432237117813363L, -8523706022357011717L, -8070173369710800275L, 6331921612448668013L, -3714893015256633450L, -6261280480858802347L})).toString());
            }
            ch = Math.max(0, Math.min(ch, 2));
            for (i = 0; i < 3; i++) {
                if (i != ch) {
                    for (j = 0; j < 20; j++) {
                        thresholds[i][j] = thresholds[ch][j];
                        inRatios[i][j] = inRatios[ch][j];
                        outRatios[i][j] = outRatios[ch][j];
                        enabled[i][j] = enabled[ch][j];
                    }
                    pointCounts[i] = pointCounts[ch];
                    attack[i] = attack[ch];
                    release[i] = release[ch];
                    postGain[i] = postGain[ch];
                    mix[i] = mix[ch];
                    lookahead[i] = lookahead[ch];
                    detectMode[i] = detectMode[ch];
                    smoothMs[i] = smoothMs[ch];
                    if (setUndo) {
                        for (j = 0; j < 20; j++) {
                            savedThresholds[i][j] = thresholds[i][j];
                            savedInRatios[i][j] = inRatios[i][j];
                            savedOutRatios[i][j] = outRatios[i][j];
                        }
                        savedAttack[i] = attack[i];
                        savedRelease[i] = release[i];
                        savedPostGain[i] = postGain[i];
                        savedMix[i] = mix[i];
                        savedLookahead[i] = lookahead[i];
                        savedSmoothMs[i] = smoothMs[i];
                    }
                }
            }
        }
    }

    public boolean allowsDryWetMix() {
        return false;
    }

    public boolean allowsSideChaining() {
        return false;
    }

    /**
     * Writes the parameters in a fixed order that readObject reads back: the value 3 as a float,
     * linked, mono, then for each band all 20 point slots as threshold, in ratio, out ratio and
     * enabled, followed by the count, attack, release, pre gain, post gain, mix, lookahead,
     * detection mode and averaging time.
     */
    public boolean writeObject(WriteInterface o) {

        boolean retval = true;

        try {
            // A fixed 3, written as a float, leads the record; readObject reads it and discards
            // it.
            o.writeFloat(3);
            o.writeBoolean(linked);
            o.writeBoolean(mono);
            // All 20 slots are written even past pointCounts, so the record has the same length
            // for every curve.
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 20; j++) {
                    o.writeFloat(thresholds[i][j]);
                    o.writeFloat(inRatios[i][j]);
                    o.writeFloat(outRatios[i][j]);
                    o.writeBoolean(enabled[i][j]);
                }
                o.writeInt(pointCounts[i]);
                o.writeFloat(attack[i]);
                o.writeFloat(release[i]);
                o.writeFloat(preGain[i]);
                o.writeFloat(postGain[i]);
                o.writeFloat(mix[i]);
                o.writeFloat(lookahead[i]);
                o.writeInt(detectMode[i]);
                o.writeFloat(smoothMs[i]);
            }
        } catch (IOException e) {
            // On IOException the message is printed with the exception appended, and false is
            // returned.
            System.out.println((new StringDecoder(new long[]{8601399175552208699L, 5877294837693096999L, 6184783647693853016L, 8729876534677333511L, -21591012314840844L, 1153148900831718751L})).toString() + e);
            retval = false;
        }

        return retval;
    }

    /**
     * Reads the layout written by writeObject in the same order, replacing the live fields as it
     * goes. On IOException it prints a message and returns false; the fields read so far stay
     * replaced and the snapshot is not refreshed.
     */
    public boolean readObject(ReadInterface o) {

        try {
            o.readFloat(); // format version, not used
            linked = o.readBoolean();
            mono = o.readBoolean();
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 20; j++) {
                    thresholds[i][j] = o.readFloat();
                    inRatios[i][j] = o.readFloat();
                    outRatios[i][j] = o.readFloat();
                    enabled[i][j] = o.readBoolean();
                }
                pointCounts[i] = o.readInt();
                attack[i] = o.readFloat();
                release[i] = o.readFloat();
                preGain[i] = o.readFloat();
                postGain[i] = o.readFloat();
                mix[i] = o.readFloat();
                lookahead[i] = o.readFloat();
                detectMode[i] = o.readInt();
                smoothMs[i] = o.readFloat();
                // apply reads thresholds[pointCounts - 2], so a band with a count under 2 is reset
                // to a two-point curve from -50 to 0 dB with ratios 1, the first point enabled and
                // the second not, attack 0.25 ms, release 50 ms, post gain 0, mix 0, no lookahead
                // and instantaneous detection. Its pre gain stays as read.
                if (pointCounts[i] < 2) {
                    pointCounts[i] = 2;
                    inRatios[i][0] = 1;
                    inRatios[i][1] = 1;
                    outRatios[i][0] = 1;
                    outRatios[i][1] = 1;
                    thresholds[i][0] = -50;
                    thresholds[i][1] = 0;
                    enabled[i][0] = true;
                    enabled[i][1] = false;
                    attack[i] = 0.25f;
                    release[i] = 50;
                    postGain[i] = 0;
                    mix[i] = 0;
                    lookahead[i] = 0;
                    detectMode[i] = 0;
                    smoothMs[i] = 0;
                }
            }
        } catch (IOException e) {
            System.out.println((new StringDecoder(new long[]{-8027498967140161748L, -7376982834034670735L, 673361465556584365L, 2416572910380447169L, -6796579630938490708L, 1119272876987859275L})).toString() + e);
            return false;
        }

        // The snapshot is set to the loaded values, so the next committing edit compares against
        // them.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 20; j++) {
                savedThresholds[i][j] = thresholds[i][j];
                savedInRatios[i][j] = inRatios[i][j];
                savedOutRatios[i][j] = outRatios[i][j];
            }
            savedAttack[i] = attack[i];
            savedRelease[i] = release[i];
            savedPreGain[i] = preGain[i];
            savedPostGain[i] = postGain[i];
            savedMix[i] = mix[i];
            savedLookahead[i] = lookahead[i];
            savedSmoothMs[i] = smoothMs[i];
        }

        return true;
    }

    /**
     * Reads an older layout with no leading value or flags; per band it holds only the 20 point
     * slots, the count, attack, release and post gain. Pre gain, mix, lookahead, detection mode
     * and averaging time keep their current values, except that a reset band gets pre gain 0. mono
     * is not read.
     */
    public boolean readVersion2(ReadInterface o, boolean islink, double version) {

        try {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 20; j++) {
                    thresholds[i][j] = o.readFloat();
                    inRatios[i][j] = o.readFloat();
                    outRatios[i][j] = o.readFloat();
                    enabled[i][j] = o.readBoolean();
                }
                pointCounts[i] = o.readInt();
                attack[i] = o.readFloat();
                release[i] = o.readFloat();
                postGain[i] = o.readFloat();
                // Same two-point reset as in readObject, with the pre gain also set to 0.
                if (pointCounts[i] < 2) {
                    pointCounts[i] = 2;
                    inRatios[i][0] = 1;
                    inRatios[i][1] = 1;
                    outRatios[i][0] = 1;
                    outRatios[i][1] = 1;
                    thresholds[i][0] = -50;
                    thresholds[i][1] = 0;
                    enabled[i][0] = true;
                    enabled[i][1] = false;
                    attack[i] = 0.25f;
                    release[i] = 50;
                    postGain[i] = 0;
                    preGain[i] = 0;
                }
            }
            // For versions below 2.52, linked keeps its current value.
            if (version >= 2.52) {
                linked = o.readBoolean();
            }
        } catch (IOException e) {
            // Returns false after printing the exception; the snapshot is not refreshed.
            System.out.println((new StringDecoder(new long[]{2743328967492646617L, -8566370659289692317L, -2517217663546758657L, -1021180392276271592L, -3480850373086658225L, -7017824876449534821L})).toString() + e);
            return false;
        }

        // The snapshot is refreshed from the live values, including the fields this layout does
        // not carry.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 20; j++) {
                savedThresholds[i][j] = thresholds[i][j];
                savedInRatios[i][j] = inRatios[i][j];
                savedOutRatios[i][j] = outRatios[i][j];
            }
            savedAttack[i] = attack[i];
            savedRelease[i] = release[i];
            savedPreGain[i] = preGain[i];
            savedPostGain[i] = postGain[i];
            savedMix[i] = mix[i];
            savedLookahead[i] = lookahead[i];
            savedSmoothMs[i] = smoothMs[i];
        }

        return true;
    }

    /**
     * Copies every stored parameter from obj, then sets the snapshot to match. Passing this same
     * instance does nothing; an object of any other exact class, subclasses included, is reported
     * and nothing is copied.
     */
    public void setEqual(EffectInterface obj) {

        if (this != obj) {
            // Uses getClass equality rather than instanceof, so only an object of exactly this
            // class is copied.
            if (obj.getClass() != this.getClass()) {
                System.out.println((new StringDecoder(new long[]{1662162209907172925L, 252479565161905852L, 5184558490629407231L, 1852986335378229326L, -5071388088744089180L, -3918038893291617352L, -2008809538705877885L})).toString());
            } else {
                Compressor src = (Compressor) obj;
                linked = src.linked;
                mono = src.mono;
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 20; j++) {
                        thresholds[i][j] = src.thresholds[i][j];
                        inRatios[i][j] = src.inRatios[i][j];
                        outRatios[i][j] = src.outRatios[i][j];
                        enabled[i][j] = src.enabled[i][j];
                    }
                    pointCounts[i] = src.pointCounts[i];
                    attack[i] = src.attack[i];
                    release[i] = src.release[i];
                    preGain[i] = src.preGain[i];
                    postGain[i] = src.postGain[i];
                    mix[i] = src.mix[i];
                    lookahead[i] = src.lookahead[i];
                    detectMode[i] = src.detectMode[i];
                    smoothMs[i] = src.smoothMs[i];
                }
                // Refreshes the snapshot so the copied values become the committed base for undo.
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 20; j++) {
                        savedThresholds[i][j] = thresholds[i][j];
                        savedInRatios[i][j] = inRatios[i][j];
                        savedOutRatios[i][j] = outRatios[i][j];
                    }
                    savedAttack[i] = attack[i];
                    savedRelease[i] = release[i];
                    savedPreGain[i] = preGain[i];
                    savedPostGain[i] = postGain[i];
                    savedMix[i] = mix[i];
                    savedLookahead[i] = lookahead[i];
                    savedSmoothMs[i] = smoothMs[i];
                }
            }
        }
    }

    /**
     * Resets the processing state for a new run. Clearing ready makes the next apply rebuild the
     * kernels and the window, the gains return to 1, all four buffer vectors are emptied, and the
     * level rings are dropped so apply reallocates them with fresh indices and sums when averaging
     * is in use.
     */
    public void startPlay() {

        // set processing variables to default values

        ready = false;
        for (int i = 0; i < 3; i++) {
            gainStateA[i] = 1;
            gainStateB[i] = 1;
            preGainLin[i] = 1;
            postGainLin[i] = 1;
        }
        inputHistory.setSize(0);
        filteredLow.setSize(0);
        filteredMid.setSize(0);
        filteredHigh.setSize(0);
        historyA = null;
        historyB = null;

    }

    /**
     * Leaves the buffers in place, so hasData reports as it did until startPlay clears them.
     */
    public void stopPlay() {
    }

    /**
     * Reports true while any band vector holds a filtered buffer. apply trims the vectors but
     * keeps at least the newest entry, so after the first apply that reaches the filter step this
     * stays true until startPlay.
     */
    public boolean hasData() {

        boolean retval = true;

        if ((filteredLow.size() <= 0) && (filteredMid.size() <= 0) && (filteredHigh.size() <= 0)) {
            retval = false;
        }

        return retval;
    }

    /**
     * Reloads the localizer for lang with the same resource name the constructor used, so later
     * undo event names follow the new language.
     */
    public void setLanguage(String lang) {

        // called if the language is changed while running

        language = lang;
        localizer.load((new StringDecoder(new long[]{-5644816204135273361L, 266859295100365476L, -5733337212210525118L})).toString(), language);
    }

    /**
     * Compresses one interleaved buffer of int samples in place. It returns early, leaving the
     * buffer as it is, when the buffer ends well before sampleA or starts after sampleB. Otherwise
     * it refreshes the values derived from the parameters, appends a copy of the input to the
     * history and filters it into three band buffers. For each frame it then derives a level per
     * band, maps it to a target gain, eases the gain state toward it, gains the band sample lying
     * smoothLength / 2 + 1 frames plus the lookahead back, and writes the sum of the bands.
     */
    public void apply(int[] inputBuffer, int[] outputBuffer,
            int channelCount, float sampleRate, double bufferStart, float bufferLength,
            float currentPosition, EnvelopeInterface panEnvelope,
            EnvelopeInterface amplitudeEnvelope, double sampleA, double sampleB) {

        // the processed samples are written back into inputBuffer

        int i, j;
        int idx;          // index into inputHistory
        int off;          // offset in idx buffer
        float tmp;
        float in;         // level after the compression curve
        int last;         // index of the last curve segment passed
        int iend;         // loop end index
        int cend;         // band loop end
        int hidx;
        int hoff;
        int[] hbuf;
        double t;
        int ch;
        float lastdB;
        float gainTmp;

        // Runs once per play run because only startPlay clears ready, so a sample rate change
        // within a run keeps the kernels built for the first rate.
        if (!ready) {

            // assign the filter kernel and smoothing kernel on the first pass

            kernelLength = (int) (4 / (1000 / sampleRate));

            // kernelLength is 4 ms in frames: at 44100 Hz, 4 / (1000 / 44100) is about 176.4,
            // truncated to 176, and this step makes it odd, 177; at 48000 Hz it becomes 193.
            if ((kernelLength % 2) != 1) {
                kernelLength++;
            }

            // The kernels are allocated when missing or when their length no longer matches, then
            // refilled every time this block runs.
            if ((lowKernel == null) || (midKernel == null) || (highKernel == null)) {
                lowKernel = new float[kernelLength];
                midKernel = new float[kernelLength];
                highKernel = new float[kernelLength];
            }

            if ((lowKernel.length != kernelLength) || (midKernel.length != kernelLength) || (highKernel.length != kernelLength)) {
                lowKernel = new float[kernelLength];
                midKernel = new float[kernelLength];
                highKernel = new float[kernelLength];
            }

            // Band 0 is built with split point 300, band 2 with 1500 and band 1 between the two,
            // all for sampleRate.
            FilterKernels.lowPass(lowKernel, 300, sampleRate);
            FilterKernels.bandPass(midKernel, 300, 1500, sampleRate);
            FilterKernels.highPass(highKernel, 1500, sampleRate);

            // The level window is 200 frames at any sample rate, about 4.5 ms at 44100 Hz.
            smoothLength = 200;

            if (smoothWindow == null) {
                smoothWindow = new float[smoothLength];
            }

            if (smoothWindow.length != smoothLength) {
                smoothWindow = new float[smoothLength];
            }

            // After filling, the window is reversed in place (100 swaps for 200 weights), so
            // smoothWindow[0] holds what was the last weight; the weighted sum in the frame loop
            // pairs index 0 with the oldest frame of the window.
            FilterKernels.fillWindow(smoothWindow);

            // invert array

            for (i = 0; i < smoothWindow.length / 2; i++) {
                tmp = smoothWindow[i];
                smoothWindow[i] = smoothWindow[smoothWindow.length - i - 1];
                smoothWindow[smoothWindow.length - i - 1] = tmp;
            }

            ready = true;
        }

        // m1 collects the largest window length in frames over the averaging bands, and msm the
        // largest averaging time in ms.
        int m1 = 0;
        double msm = 0;

        for (i = 0; i < 3; i++) {
            if (detectMode[i] == 1) {
                windowLen[i] = (int) (sampleRate * smoothMs[i] / 1000);
                // A one-frame window would never set filled, because writeIdx is compared with
                // windowLen - 1 only after being incremented to 1, and then it wraps; two frames
                // is the smallest length that works. Example: 10 ms at 44100 Hz gives 441 frames.
                if (windowLen[i] == 1) {
                    windowLen[i] = 2;
                }
                m1 = Math.max(m1, windowLen[i]);
                msm = Math.max(msm, smoothMs[i]);
            } else {
                // Mode 0 sets the length to 0, which the frame loop reads as instantaneous
                // detection.
                windowLen[i] = 0;
            }
        }

        // Skips the buffer, unchanged and not added to the history, when sampleA is set and the
        // buffer's end time (bufferStart plus its frame count over sampleRate) plus a margin built
        // from msm, kernelLength and smoothLength still falls before sampleA.
        if ((sampleA >= 0) && ((bufferStart + (double) (inputBuffer.length / channelCount) / sampleRate) + msm
                + (double) kernelLength + (double) smoothLength < sampleA)) {
            return;
        }

        // A buffer starting after sampleB is left as it is; a negative sampleB disables this
        // check.
        if ((sampleB >= 0) && (bufferStart > sampleB)) {
            return;
        }

        // The rings exist only while some band averages. Allocating or replacing them restarts
        // every ring with zero sums and an empty state.
        if (m1 > 0) {

            // level histories for the averaged detection

            if ((historyA == null) || (historyB == null)) {
                historyA = new float[3][m1];
                historyB = new float[3][m1];
                for (i = 0; i < 3; i++) {
                    writeIdx[i] = 0;
                    readIdx[i] = 0;
                    filled[i] = false;
                    sumA[i] = 0;
                    sumB[i] = 0;
                }
            }

            // A change in the largest window length, from a new smoothMs or sample rate, replaces
            // the rings rather than resizing them.
            if ((historyA[0].length != m1) || (historyB[0].length != m1)) {
                historyA = new float[3][m1];
                historyB = new float[3][m1];
                for (i = 0; i < 3; i++) {
                    writeIdx[i] = 0;
                    readIdx[i] = 0;
                    filled[i] = false;
                    sumA[i] = 0;
                    sumB[i] = 0;
                }
            }
        }

        // These values are recomputed on every call, so parameter edits take effect on the next
        // buffer.
        for (i = 0; i < 3; i++) {
            // Example: a pre gain of 6 dB gives 10^0.3, about 1.995.
            preGainLin[i] = (float) Math.pow(10, preGain[i] / 20);
            postGainLin[i] = (float) Math.pow(10, postGain[i] / 20);
            // The step limit is the distance from 1 down to the linear value of the second-to-last
            // threshold, spread over the attack (or release) time in frames. Example: with the
            // default curve that threshold is -50 dB, 10^(-2.5) is about 0.0032, and 50 ms at
            // 44100 Hz is 2205 frames, so each frame may move the gain by about 0.99684 / 2205,
            // roughly 0.00045. An attack or release of 0 ms gives an infinite step, so the gain
            // jumps straight to its target.
            attackCoef[i] = (1 - (float) Math.pow(10, thresholds[i][pointCounts[i] - 2] / 20))
                    / ((attack[i] * sampleRate / 1000));
            releaseCoef[i] = (1 - (float) Math.pow(10, thresholds[i][pointCounts[i] - 2] / 20))
                    / ((release[i] * sampleRate / 1000));
        }

        // A copy goes into the history because the frame loop later overwrites inputBuffer with
        // the output, while the next call's filter still has to read this buffer's input.
        int[] c = new int[inputBuffer.length];
        System.arraycopy(inputBuffer, 0, c, 0, inputBuffer.length);
        inputHistory.addElement(c);

        // start processing

        idx = inputHistory.size() - 1;
        // The filter for frame 0 starts kernelLength frames before this buffer. Example: 1024
        // values in stereo with a 177-frame kernel gives off = -354, which one wrap turns into 670
        // in the previous buffer, at idx = size - 2.
        off = -(kernelLength * channelCount);
        while (off < 0) {
            off += inputBuffer.length;
            idx--;
        }

        int[] curbuf = null;

        // On the very first call idx is -1 and there is no earlier buffer, so curbuf stays null.
        if (idx >= 0) {
            curbuf = (int[]) inputHistory.elementAt(idx);
        }

        // Drops history entries older than the one the filter starts in, leaving idx at 0 or -1.
        while (idx > 0) {
            inputHistory.removeElementAt(0);
            idx--;
        }

	float flo[];
	float fmi[];
	float fhi[];

        // split the buffer into low, mid and high bands, using the preceding buffer for the filter history

        flo = new float[inputBuffer.length];
        fmi = new float[inputBuffer.length];
        fhi = new float[inputBuffer.length];

        // Computes one filtered frame per pass for each band. The whole buffer is filtered before
        // any output is written, so reading inputBuffer here reads unprocessed input.
        for (i = 0; i < flo.length; i += channelCount) {
            // Mono bypasses the filters: the raw input becomes band 0 and bands 1 and 2 stay zero,
            // matching the frame loop, which then processes band 0 only.
            if (mono) {
                flo[i] = inputBuffer[i];
                if (channelCount > 1) {
                    flo[i + 1] = inputBuffer[i + 1];
                }
            } else {
                // When the start position passes the end of a buffer it moves to the next history
                // entry, falling back to inputBuffer past the last one; the last entry is the copy
                // of inputBuffer, so both hold the same samples.
                if (off >= inputBuffer.length) {
                    idx++;
                    if (idx >= inputHistory.size()) {
                        curbuf = inputBuffer;
                    } else {
                        curbuf = (idx >= 0) ? (int[]) inputHistory.elementAt(idx) : null;
                    }
                    off = 0;
                }
                // The kernel walk uses its own cursor, so the start position moves by only one
                // frame per output frame.
                hidx = idx;
                hoff = off;
                hbuf = curbuf;
                flo[i] = 0;
                fmi[i] = 0;
                fhi[i] = 0;
                if (channelCount > 1) {
                    flo[i + 1] = 0;
                    fmi[i + 1] = 0;
                    fhi[i + 1] = 0;
                }
                // While the start position still lies before the first buffer kept (idx -1 on the
                // first call), the band values stay 0, so the first kernelLength frames of a run
                // filter to silence.
                if (hidx >= 0) {
                    for (j = 0; j < kernelLength; j++) {
                        // The kernel may straddle two buffers; crossing the end switches to the
                        // next entry, or to inputBuffer past the last one.
                        if (hoff >= inputBuffer.length) {
                            hidx++;
                            if (hidx >= inputHistory.size()) {
                                hbuf = inputBuffer;
                            } else {
                                hbuf = (int[]) inputHistory.elementAt(hidx);
                            }
                            hoff = 0;
                        }
                        // Convolution step: kernel tap j multiplies the frame j frames after the
                        // start position, for all three bands at once.
                        flo[i] += (float) hbuf[hoff] * lowKernel[j];
                        fmi[i] += (float) hbuf[hoff] * midKernel[j];
                        fhi[i] += (float) hbuf[hoff] * highKernel[j];
                        if (channelCount > 1) {
                            // Channel B is the next interleaved value of the same frame.
                            flo[i + 1] += (float) hbuf[hoff + 1] * lowKernel[j];
                            fmi[i + 1] += (float) hbuf[hoff + 1] * midKernel[j];
                            fhi[i + 1] += (float) hbuf[hoff + 1] * highKernel[j];
                        }
                        hoff += channelCount;
                    }
                }
            }
            // Advances the start position by one frame for every output frame, mono included.
            off += channelCount;
        }

        // Appended together so the three vectors keep the same size and indices.
        filteredLow.addElement(flo);
        filteredMid.addElement(fmi);
        filteredHigh.addElement(fhi);

        // start of the smoothing window

        int envIdx = filteredLow.size() - 1;
        // The level window for output frame 0 begins smoothLength (200) frames before this buffer;
        // the same wrap as for the filter turns the negative offset into an index and an offset in
        // an earlier buffer.
        int envOff = -(smoothLength * channelCount);
        while (envOff < 0) {
            envOff += flo.length;
            envIdx--;
        }

        float[] envLow = null;
        float[] envMid = null;
        float[] envHigh = null;

        // A negative index means the history does not yet reach that far back, and the envelope is
        // then left at 0.
        if (envIdx >= 0) {
            envLow = (float[]) filteredLow.elementAt(envIdx);
            envMid = (float[]) filteredMid.elementAt(envIdx);
            envHigh = (float[]) filteredHigh.elementAt(envIdx);
        }

        // sample at the centre of the smoothing window

        int centerIdx = filteredLow.size() - 1;
        // The window centre lies smoothLength / 2 + 1 = 101 frames before the current frame.
        int centerOff = -((smoothLength / 2 + 1) * channelCount);
        while (centerOff < 0) {
            centerOff += flo.length;
            centerIdx--;
        }

        float[] centerLow = null;
        float[] centerMid = null;
        float[] centerHigh = null;

        if (centerIdx >= 0) {
            centerLow = (float[]) filteredLow.elementAt(centerIdx);
            centerMid = (float[]) filteredMid.elementAt(centerIdx);
            centerHigh = (float[]) filteredHigh.elementAt(centerIdx);
        }

        // samples to be compressed, delayed by the lookahead of each band

        for (i = 0; i < 3; i++) {
            bufIdx[i] = filteredLow.size() - 1;
            // Each band's output sample lies 101 frames plus its lookahead back, and the cast
            // truncates the total. Example: 5 ms at 44100 Hz adds 220.5, giving int(321.5) = 321
            // frames, or 642 values in stereo. With lookahead 0 the output sample is the window
            // centre; a positive lookahead outputs an older sample, so the gain has already
            // reacted to the frames that follow it.
            bufOff[i] = (int) ((smoothLength / 2 + 1 + lookahead[i] * sampleRate / 1000)) * channelCount;
            // Negated here, then wrapped into an index and offset by the same loop as above.
            bufOff[i] = -bufOff[i];
            while (bufOff[i] < 0) {
                bufOff[i] += flo.length;
                bufIdx[i]--;
            }
        }

        float[] delayLow = null;
        float[] delayMid = null;
        float[] delayHigh = null;

        // The delay buffers are fetched per band because each band can reach a different depth.
        if (bufIdx[0] >= 0) {
            delayLow = (float[]) filteredLow.elementAt(bufIdx[0]);
        }

        if (bufIdx[1] >= 0) {
            delayMid = (float[]) filteredMid.elementAt(bufIdx[1]);
        }

        if (bufIdx[2] >= 0) {
            delayHigh = (float[]) filteredHigh.elementAt(bufIdx[2]);
        }

        // adjust vector sizes to save memory

        while ((envIdx > 0) && (centerIdx > 0) && (bufIdx[0] > 0) && (bufIdx[1] > 0) && (bufIdx[2] > 0)) {
            // Drops the oldest filtered buffers while every reader (the window start, the centre
            // and the three delay positions) still points past index 0, so the oldest buffer any
            // of them needs stays first.
            filteredLow.removeElementAt(0);
            filteredMid.removeElementAt(0);
            filteredHigh.removeElementAt(0);
            envIdx--;
            centerIdx--;
            bufIdx[0]--;
            bufIdx[1]--;
            bufIdx[2]--;
        }

        // Per-frame loop: detection, curve, gain smoothing and output for every band, then the
        // band sum.
        for (i = 0; i < flo.length; i += channelCount) {

            // Time of this frame in the units of bufferStart, compared against sampleA and sampleB
            // below.
            t = bufferStart + (double) i / channelCount / sampleRate;

            // Window cursor for this frame; envIdx and envOff themselves advance by one frame
            // after the sum.
            int ridx = envIdx;
            int roff = envOff;

            // The envelopes start at 0 each frame, so with no history yet they stay 0 and
            // detection falls to -60 dB.
            envA[0] = 0;
            envA[1] = 0;
            envA[2] = 0;
            envB[0] = 0;
            envB[1] = 0;
            envB[2] = 0;

            if ((ridx >= 0) && (centerIdx >= 0)) {

                // weighted sum over the smoothing window

                float[] rlo = envLow;
                float[] rmi = envMid;
                float[] rhi = envHigh;

                // Weighted sum over the 200 frames of the window, crossing into the next filtered
                // buffer when the offset passes the end.
                for (j = 0; j < smoothLength; j++) {

                    if (roff >= flo.length) {
                        ridx++;
                        rlo = (float[]) filteredLow.elementAt(ridx);
                        rmi = (float[]) filteredMid.elementAt(ridx);
                        rhi = (float[]) filteredHigh.elementAt(ridx);
                        roff = 0;
                    }

                    if ((rlo != null) && (rmi != null) && (rhi != null)) {
                        // Dividing by Integer.MAX_VALUE brings int-scale samples to a full scale
                        // of about 1, so 20 * log10 of the result is in dB below full scale.
                        envA[0] += rlo[roff] * smoothWindow[j] / Integer.MAX_VALUE;
                        envA[1] += rmi[roff] * smoothWindow[j] / Integer.MAX_VALUE;
                        envA[2] += rhi[roff] * smoothWindow[j] / Integer.MAX_VALUE;

                        // channel B

                        if (channelCount > 1) {
                            envB[0] += rlo[roff + 1] * smoothWindow[j] / Integer.MAX_VALUE;
                            envB[1] += rmi[roff + 1] * smoothWindow[j] / Integer.MAX_VALUE;
                            envB[2] += rhi[roff + 1] * smoothWindow[j] / Integer.MAX_VALUE;
                        }
                    }

                    roff += channelCount;
                }

                if ((centerLow != null) && (centerMid != null) && (centerHigh != null)) {
                    // The sample at the window centre, scaled the same way.
                    levelA[0] = centerLow[centerOff] / Integer.MAX_VALUE;
                    levelA[1] = centerMid[centerOff] / Integer.MAX_VALUE;
                    levelA[2] = centerHigh[centerOff] / Integer.MAX_VALUE;

                    if (channelCount > 1) {
                        levelB[0] = centerLow[centerOff + 1] / Integer.MAX_VALUE;
                        levelB[1] = centerMid[centerOff + 1] / Integer.MAX_VALUE;
                        levelB[2] = centerHigh[centerOff + 1] / Integer.MAX_VALUE;
                    }
                }

                // The envelope combines the weighted sum and the centre sample as the square root
                // of the sum of their squares. Example: a sum of 0.3 and a centre of 0.4 give 0.5.
                envA[0] = (float) Math.sqrt((envA[0] * envA[0]) + (levelA[0] * levelA[0]));
                envA[1] = (float) Math.sqrt((envA[1] * envA[1]) + (levelA[1] * levelA[1]));
                envA[2] = (float) Math.sqrt((envA[2] * envA[2]) + (levelA[2] * levelA[2]));

                if (channelCount > 1) {
                    envB[0] = (float) Math.sqrt((envB[0] * envB[0]) + (levelB[0] * levelB[0]));
                    envB[1] = (float) Math.sqrt((envB[1] * envB[1]) + (levelB[1] * levelB[1]));
                    envB[2] = (float) Math.sqrt((envB[2] * envB[2]) + (levelB[2] * levelB[2]));
                }
            }

            // Slides the window start by one frame, moving to the next stored buffer or, past the
            // stored ones, to the buffers just filtered.
            envOff += channelCount;
            if (envOff >= flo.length) {
                envIdx++;
                envOff = 0;
                if (envIdx < filteredLow.size()) {
                    envLow = (envIdx >= 0) ? (float[]) filteredLow.elementAt(envIdx) : null;
                    envMid = (envIdx >= 0) ? (float[]) filteredMid.elementAt(envIdx) : null;
                    envHigh = (envIdx >= 0) ? (float[]) filteredHigh.elementAt(envIdx) : null;
                } else {
                    envLow = flo;
                    envMid = fmi;
                    envHigh = fhi;
                }
            }

            // The centre moves in the same way.
            centerOff += channelCount;
            if (centerOff >= flo.length) {
                centerIdx++;
                centerOff = 0;
                if (centerIdx < filteredLow.size()) {
                    centerLow = (centerIdx >= 0) ? (float[]) filteredLow.elementAt(centerIdx) : null;
                    centerMid = (centerIdx >= 0) ? (float[]) filteredMid.elementAt(centerIdx) : null;
                    centerHigh = (centerIdx >= 0) ? (float[]) filteredHigh.elementAt(centerIdx) : null;
                } else {
                    centerLow = flo;
                    centerMid = fmi;
                    centerHigh = fhi;
                }
            }

            // Three bands normally, one in mono.
            cend = 3;

            if (mono) {
                cend = 1;
            }

            for (ch = 0; ch < cend; ch++) {

                // channel A

                lastdB = -60;
                // An envelope of 0 is held at -60 dB instead of taking log10(0). Otherwise the
                // level in dB includes the pre gain: an envelope of 0.1 with 6 dB pre gain gives
                // 20 * log10(0.1995), about -14 dB.
                if (Math.abs(envA[ch]) > 0) {
                    lastdB = (float) (20 * Math.log10(Math.abs(envA[ch] * preGainLin[ch])));
                }

                // Averaging: the new dB value is written to the ring and added to the sum as
                // lastdB / windowLen. Until the ring is full the instantaneous value is used; once
                // it is full, lastdB becomes the sum, the mean of the last windowLen values, and
                // the oldest value is taken out. Example with windowLen 3: the second frame sets
                // filled, the third uses the mean of slots 0 to 2 and removes slot 0, and the
                // fourth overwrites slot 0.
                if (windowLen[ch] > 0) {
                    historyA[ch][writeIdx[ch]] = lastdB;
                    sumA[ch] += lastdB / windowLen[ch];

                    if (filled[ch]) {
                        lastdB = sumA[ch];
                        sumA[ch] -= historyA[ch][readIdx[ch]] / windowLen[ch];
                    }
                }

                // Curve walk: starting from the level itself, each segment the level passes adds
                // its span times the outRatio / inRatio of the point ending it. The walk stops at
                // the first threshold not below the level, or after the last segment. A level at
                // or below the first threshold keeps in = lastdB, so the gain is 1.
                iend = pointCounts[ch] - 1;
                last = 0;
                in = lastdB;
                for (j = 0; j < iend && lastdB > thresholds[ch][j]; j++) {
                    if (j == 0) {
                        if (lastdB >= thresholds[ch][j + 1]) {
                            in = thresholds[ch][j]
                                    + (thresholds[ch][j + 1] - thresholds[ch][j]) * outRatios[ch][j + 1] / inRatios[ch][j + 1];
                        } else {
                            in = thresholds[ch][j] + (lastdB - thresholds[ch][j]) * outRatios[ch][j + 1] / inRatios[ch][j + 1];
                        }
                    } else if (lastdB >= thresholds[ch][j + 1]) {
                        in += (thresholds[ch][j + 1] - thresholds[ch][j]) * outRatios[ch][j + 1] / inRatios[ch][j + 1];
                    } else {
                        in += (lastdB - thresholds[ch][j]) * outRatios[ch][j + 1] / inRatios[ch][j + 1];
                    }
                    // last ends as the last segment entered, or 0 when none was.
                    last = j;
                }

                // The target gain is the curve's output minus its input, in linear form. Example:
                // points -50 and 0 with in ratio 4 and out ratio 1 map -20 dB to -50 + 30 / 4 =
                // -42.5, a gain of 10^(-22.5 / 20), about 0.075. A level above the last threshold
                // maps to the curve's value at that threshold, so the gain keeps falling as the
                // level rises.
                gainTmp = (float) Math.pow(10, (in - lastdB) / 20);

                // Past sampleB the target is unity, so the gain eases back to 1.
                if ((t > sampleB) && (sampleB >= 0)) {
                    gainTmp = 1;
                }

                // Below the top segment the gain moves toward the target at the release rate in
                // either direction. In the top segment, an in ratio above 1 uses the attack rate
                // for falling gain and the release rate for rising gain; otherwise an out ratio
                // above 1 swaps them; with neither ratio above 1 the gain state holds. With two
                // points iend - 1 is 0, so every level, even one below the first threshold, takes
                // the top-segment rules, and the default 1:1 curve keeps the gain at 1.
                if (last < iend - 1) {
                    if (gainTmp < gainStateA[ch]) {
                        gainStateA[ch] = Math.max(gainTmp, gainStateA[ch] - releaseCoef[ch]);
                    } else if (gainTmp > gainStateA[ch]) {
                        gainStateA[ch] = Math.min(gainTmp, gainStateA[ch] + releaseCoef[ch]);
                    }
                } else if (inRatios[ch][last + 1] > 1.0f) {
                    if (gainTmp < gainStateA[ch]) {
                        gainStateA[ch] = Math.max(gainTmp, gainStateA[ch] - attackCoef[ch]);
                    } else if (gainTmp > gainStateA[ch]) {
                        gainStateA[ch] = Math.min(gainTmp, gainStateA[ch] + releaseCoef[ch]);
                    }
                } else if (outRatios[ch][last + 1] > 1.0f) {
                    if (gainTmp < gainStateA[ch]) {
                        gainStateA[ch] = Math.max(gainTmp, gainStateA[ch] - releaseCoef[ch]);
                    } else if (gainTmp > gainStateA[ch]) {
                        gainStateA[ch] = Math.min(gainTmp, gainStateA[ch] + attackCoef[ch]);
                    }
                }

                // The sample to output is taken unscaled from the band's delayed position; when
                // the history does not reach that deep it is 0.
                if ((bufIdx[ch] >= 0) && (delayLow != null) && (delayMid != null) && (delayHigh != null)) {
                    if (ch == 0) {
                        levelA[ch] = delayLow[bufOff[0]];
                    } else if (ch == 1) {
                        levelA[ch] = delayMid[bufOff[1]];
                    } else {
                        levelA[ch] = delayHigh[bufOff[2]];
                    }
                } else {
                    levelA[ch] = 0;
                }

                // Before sampleA the gain state is reset to 1 and the sample passes without gain.
                // From sampleA on, gain and pre gain are applied, except that once sampleB is set
                // and less than 50 ms away, samples at or after sampleB pass without them.
                if (t < sampleA) {
                    gainStateA[ch] = 1;
                } else if (t < sampleA + 0.05) {
                    levelA[ch] *= gainStateA[ch] * preGainLin[ch];
                } else if (!(t < sampleB - 0.05) && !(sampleB < 0)) {
                    if (t < sampleB) {
                        levelA[ch] *= gainStateA[ch] * preGainLin[ch];
                    }
                } else {
                    levelA[ch] *= gainStateA[ch] * preGainLin[ch];
                }

                // Channel B repeats the steps with envB, historyB, sumB and gainStateB, reading
                // the second value of each frame; the ring positions are shared with channel A and
                // advance only after both channels.
                if (channelCount > 1) {

                    // channel B

                    lastdB = -60;
                    // Same -60 dB floor and pre gain as channel A.
                    if (Math.abs(envB[ch]) > 0) {
                        lastdB = (float) (20 * Math.log10(Math.abs(envB[ch] * preGainLin[ch])));
                    }

                    // Uses channel A's write and read positions, which have not yet advanced for
                    // this frame.
                    if (windowLen[ch] > 0) {
                        historyB[ch][writeIdx[ch]] = lastdB;
                        sumB[ch] += lastdB / windowLen[ch];

                        if (filled[ch]) {
                            lastdB = sumB[ch];
                            sumB[ch] -= historyB[ch][readIdx[ch]] / windowLen[ch];
                        }
                    }

                    // Same curve walk and target gain as channel A, applied to B's level.
                    iend = pointCounts[ch] - 1;
                    last = 0;
                    in = lastdB;
                    for (j = 0; j < iend && lastdB > thresholds[ch][j]; j++) {
                        if (j == 0) {
                            if (lastdB >= thresholds[ch][j + 1]) {
                                in = thresholds[ch][j]
                                        + (thresholds[ch][j + 1] - thresholds[ch][j]) * outRatios[ch][j + 1] / inRatios[ch][j + 1];
                            } else {
                                in = thresholds[ch][j] + (lastdB - thresholds[ch][j]) * outRatios[ch][j + 1] / inRatios[ch][j + 1];
                            }
                        } else if (lastdB >= thresholds[ch][j + 1]) {
                            in += (thresholds[ch][j + 1] - thresholds[ch][j]) * outRatios[ch][j + 1] / inRatios[ch][j + 1];
                        } else {
                            in += (lastdB - thresholds[ch][j]) * outRatios[ch][j + 1] / inRatios[ch][j + 1];
                        }
                        last = j;
                    }

                    gainTmp = (float) Math.pow(10, (in - lastdB) / 20);

                    if ((t > sampleB) && (sampleB >= 0)) {
                        gainTmp = 1;
                    }

                    // Same rate selection as channel A, applied to gainStateB.
                    if (last < iend - 1) {
                        if (gainTmp < gainStateB[ch]) {
                            gainStateB[ch] = Math.max(gainTmp, gainStateB[ch] - releaseCoef[ch]);
                        } else if (gainTmp > gainStateB[ch]) {
                            gainStateB[ch] = Math.min(gainTmp, gainStateB[ch] + releaseCoef[ch]);
                        }
                    } else if (inRatios[ch][last + 1] > 1.0f) {
                        if (gainTmp < gainStateB[ch]) {
                            gainStateB[ch] = Math.max(gainTmp, gainStateB[ch] - attackCoef[ch]);
                        } else if (gainTmp > gainStateB[ch]) {
                            gainStateB[ch] = Math.min(gainTmp, gainStateB[ch] + releaseCoef[ch]);
                        }
                    } else if (outRatios[ch][last + 1] > 1.0f) {
                        if (gainTmp < gainStateB[ch]) {
                            gainStateB[ch] = Math.max(gainTmp, gainStateB[ch] - releaseCoef[ch]);
                        } else if (gainTmp > gainStateB[ch]) {
                            gainStateB[ch] = Math.min(gainTmp, gainStateB[ch] + attackCoef[ch]);
                        }
                    }

                    // The second value of the delayed frame.
                    if ((bufIdx[ch] >= 0) && (delayLow != null) && (delayMid != null) && (delayHigh != null)) {
                        if (ch == 0) {
                            levelB[ch] = delayLow[bufOff[0] + 1];
                        } else if (ch == 1) {
                            levelB[ch] = delayMid[bufOff[1] + 1];
                        } else {
                            levelB[ch] = delayHigh[bufOff[2] + 1];
                        }
                    } else {
                        levelB[ch] = 0;
                    }

                    // Same time gating as channel A.
                    if (t < sampleA) {
                        gainStateB[ch] = 1;
                    } else if (t < sampleA + 0.05) {
                        levelB[ch] *= gainStateB[ch] * preGainLin[ch];
                    } else if (!(t < sampleB - 0.05) && !(sampleB < 0)) {
                        if (t < sampleB) {
                            levelB[ch] *= gainStateB[ch] * preGainLin[ch];
                        }
                    } else {
                        levelB[ch] *= gainStateB[ch] * preGainLin[ch];
                    }
                }

                // update offsets

                bufOff[ch] += channelCount;
                // Advances this band's delayed position by one frame; at the end of a buffer it
                // moves to the next stored buffer or to the one just filtered.
                if (bufOff[ch] >= flo.length) {
                    bufIdx[ch]++;
                    bufOff[ch] = 0;
                    if (ch == 0) {
                        if (bufIdx[ch] < filteredLow.size()) {
                            delayLow = (bufIdx[ch] >= 0) ? (float[]) filteredLow.elementAt(bufIdx[ch]) : null;
                        } else {
                            delayLow = flo;
                        }
                    } else if (ch == 1) {
                        if (bufIdx[ch] < filteredMid.size()) {
                            delayMid = (bufIdx[ch] >= 0) ? (float[]) filteredMid.elementAt(bufIdx[ch]) : null;
                        } else {
                            delayMid = fmi;
                        }
                    } else if (bufIdx[ch] < filteredHigh.size()) {
                        delayHigh = (bufIdx[ch] >= 0) ? (float[]) filteredHigh.elementAt(bufIdx[ch]) : null;
                    } else {
                        delayHigh = fhi;
                    }
                }

                // The ring positions advance once per frame, after both channels. readIdx moves
                // only once the ring is full; writeIdx wraps at windowLen, and reaching windowLen
                // - 1 marks the ring full.
                if (windowLen[ch] > 0) {
                    if (filled[ch]) {
                        readIdx[ch] = readIdx[ch] + 1;
                        if (readIdx[ch] == windowLen[ch]) {
                            readIdx[ch] = 0;
                        }
                    }

                    writeIdx[ch] = writeIdx[ch] + 1;
                    if (writeIdx[ch] == windowLen[ch] - 1) {
                        filled[ch] = true;
                    }

                    if (writeIdx[ch] == windowLen[ch]) {
                        writeIdx[ch] = 0;
                    }
                }
            }

            // Mono outputs band 0 alone; otherwise the three bands, each scaled by its post gain,
            // are summed back into one sample.
            if (mono) {
                levelA[0] = levelA[0] * postGainLin[0];
            } else {
                levelA[0] = levelA[0] * postGainLin[0] + levelA[1] * postGainLin[1] + levelA[2]
                        * postGainLin[2];
            }

            // The sum is clamped to plus or minus Integer.MAX_VALUE before the cast, so the output
            // range is symmetric and never reaches Integer.MIN_VALUE.
            inputBuffer[i] = (int) (Math.max(Math.min(levelA[0], Integer.MAX_VALUE), -Integer.MAX_VALUE));
            if (channelCount > 1) {
                if (mono) {
                    levelB[0] = levelB[0] * postGainLin[0];
                } else {
                    levelB[0] = levelB[0] * postGainLin[0] + levelB[1] * postGainLin[1] + levelB[2]
                            * postGainLin[2];
                }
                // Channel B is summed and clamped the same way.
                inputBuffer[i + 1] = (int) (Math.max(Math
                        .min(levelB[0], Integer.MAX_VALUE), -Integer.MAX_VALUE));
            }
        }
    }

}
