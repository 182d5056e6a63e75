package unnamed;

import java.io.IOException;

/**
 * Final subclass of AudioProcessor; fields such as fftSize, hopSize, windowLength, window, the
 * spectrum arrays and the output/overflow buffers are used here without being declared here, and
 * every public pass reassigns the ones it needs before its read loop.
 */
public final class SpectralAudioFilter extends AudioProcessor {
    
    /**
     * Per-bin running maximum of frame magnitudes for the first channel, fftSize / 2 + 1 entries,
     * allocated and zeroed by analyzeAudioStream and null before that.
     */
    private double[] peakLeft = null;
    /**
     * Same running maximum for the second interleaved channel; allocated only when the input has
     * more than one channel.
     */
    private double[] peakRight = null;
    
    /**
     * History of first-channel magnitudes: one row per recorded frame, one column per bin
     * 0..fftSize/2. processFramesWithRate writes it and applyTimeSelectiveFrames reads it as the
     * pool of frames to subtract.
     */
    private double[][] magHistory = null;
    private double[][] magHistoryRight = null;
    /**
     * Analysis phases in radians for the same rows and bins as magHistory, used by the distance
     * that picks which row is subtracted.
     */
    private double[][] phaseHistory = null;
    private double[][] phaseHistoryRight = null;
    /**
     * Estimated frequencies in Hz for the same rows and bins, also used in that distance; the
     * Right arrays mirror these for the second channel and stay null for mono input.
     */
    private double[][] freqHistory = null;
    private double[][] freqHistoryRight = null;
    
    /**
     * Row of the history that the next frame fills; it keeps counting after the arrays are full,
     * and rows at or past their length are simply not written.
     */
    private int historyIndex = 0;
    /**
     * Counts every frame analysed by processSpectrumStream; its value modulo 20 decides whether
     * historyIndex moves on after a frame.
     */
    private int frameCounter = 0;
    
    /**
     * Threshold compared with frameCounter % 20 and also the numerator of the overlapFactor / 20
     * scale that sizes the history.
     */
    int overlapFactor = 15;
    /**
     * Byte count of one read; each pass doubles a local copy until the chunk holds at least 2 *
     * fftSize samples, so this value is only a lower bound.
     */
    private int bufferSize = 24576;
    
    /**
     * Returns the recorded peak magnitude for a bin in 0..fftSize/2; peakLeft must already be
     * allocated by analyzeAudioStream.
     */
    public final double getPeakLeft(int bin) {
        if (bin >= 0 && bin < peakLeft.length) {
            return peakLeft[bin];
        } else {
            // An out-of-range bin prints a fixed message to standard output and yields 0.0 instead
            // of throwing.
            String msg = new EncodedString(new long[]{
                    -2039939563479221753L, 9209028516872156243L, 1377340038944201336L, -5167071576146470463L, 
                    -3466834774119250689L, 5188435432852006294L, 7755239414047413626L, 1514549154462105648L, 
                    8105445282915399598L, 1623645882019030081L}).toString();
            System.out.println(msg);
            return 0.0;
        }
    }

    /**
     * Same lookup as getPeakLeft for the second channel; peakRight exists only after analysing
     * input with more than one channel.
     */
    public final double getPeakRight(int bin) {
        if (bin >= 0 && bin < peakRight.length) {
            return peakRight[bin];
        } else {
            String msg = new EncodedString(new long[]{
                    4601211817580295899L, -4335721007144270377L, -3546908498302325456L, 9110819440960173182L, 
                    -2019304274458381211L, 1610385694181911183L, -8042934182065418345L, -7258843251438649419L, 
                    -8152847453928465800L, 5305123688778615462L}).toString();
            System.out.println(msg);
            return 0.0;
        }
    }
    
    /**
     * A negative size prints a message and leaves bufferSize as it was; any other size is raised
     * to the next multiple of 6, e.g. 1000 becomes 1001 (odd) and then 1002, which 2 and 3 both
     * divide, so 1, 2 and 3 byte samples fit a whole number of times.
     */
    public final void setIoBufferSize(int size) {
        if (size < 0) {
            String errMsg = new EncodedString(new long[]{
                    -1382608041174965832L, -3514564986388968496L, 6697843105228641103L, 8038901703256585914L, 
                    -7456911249217601806L, 3925997098718063189L, -1324048759698629894L, -723456226690634521L, 
                    -5319611592239154507L}).toString();
            System.out.println(errMsg);
            return;
        }
        // round up to a multiple of 6
        while (size % 2 != 0 || size % 3 != 0) {
            size = size + 1;
        }
        bufferSize = size;
    }
    
    /**
     * Reads the rest of the stream from the current file pointer to the end of the data section
     * and folds every frame's magnitudes into peakLeft and peakRight. Returns false after a read
     * error has been reported in a dialog, true once no bytes remain; nothing is written back to
     * the file.
     */
    public final boolean analyzeAudioStream(AudioFileReader in, ProgressDialog prog) {
        fftSize = fftSizeSetting;
        // Here the hop is a fraction of fftSize rather than of windowLength, e.g. overlap 0.75
        // with fftSize 1024 gives 256.
        int lastStepSize = (int)((1.0f - overlap) * fftSize);
        hopSize = lastStepSize;
        // The hop is raised until it divides fftSize, e.g. 0.3f * 1024 = 307.2 truncates to 307
        // and climbs to 512, so frame positions line up with the transform length.
        while (fftSize % hopSize != 0) {
            hopSize = hopSize + 1;
        }
        // Despite its name this is the byte count of one whole frame across all channels, so
        // bytesPerSample / chanNum is the width of one channel's sample, e.g. 4 and 2 for 16-bit
        // stereo.
        int bytesPerSample = in.getAudioFormat().getSampleSizeInBits() * in.getAudioFormat().getChannels() / 8;
        int chanNum = in.getAudioFormat().getChannels();
        int bufferSize = this.bufferSize;
        // Doubles the chunk until it holds at least two transform lengths of samples, e.g. 24576
        // bytes of 16-bit audio is 12288 samples, too few for fftSize 8192, so it grows to 49152
        // bytes and 24576 samples.
        while (bufferSize / (bytesPerSample / chanNum) < 2 * fftSize) {
            bufferSize = bufferSize << 1;
        }
        byte[] data = new byte[bufferSize];
        // One float per sample, interleaved in file order, so channel c of frame k sits at k *
        // chanNum + c.
        float[] buff_f = new float[data.length / (bytesPerSample / chanNum)];
        // Zeroed so that frames reaching back before the first chunk read silence instead of stale
        // data.
        lastInput = new float[buff_f.length];
        for (int i = 0; i < lastInput.length; i = i + 1) {
            lastInput[i] = 0.0f;
        }
        // One output and one overflow value per frame of the chunk for each channel; the overflow
        // catches tails that run past the chunk end.
        outputLeft = new double[buff_f.length / chanNum];
        overflowLeft = new double[buff_f.length / chanNum];
        // Peaks start at 0.0, which any magnitude (a non-negative square root) can only raise.
        peakLeft = new double[fftSize / 2 + 1];
        // Interleaved real and imaginary parts of fftSize complex points, which is the layout
        // AudioTools.fft is called with.
        spectrumLeft = new float[2 * fftSize];
        if (chanNum > 1) {
            outputRight = new double[buff_f.length / chanNum];
            this.overflowRight = new double[buff_f.length / chanNum];
            peakRight = new double[fftSize / 2 + 1];
            spectrumRight = new float[2 * fftSize];
        }
        for (int i = 0; i <= fftSize / 2; i = i + 1) {
            peakLeft[i] = 0.0;
        }
        if (chanNum > 1) {
            for (int i = 0; i <= fftSize / 2; i = i + 1) {
                peakRight[i] = 0.0;
            }
        }
        for (int i = 0; i < outputLeft.length; i = i + 1) {
            outputLeft[i] = 0.0;
            overflowLeft[i] = 0.0;
        }
        if (chanNum > 1) {
            for (int i = 0; i < outputRight.length; i = i + 1) {
                outputRight[i] = 0.0;
                this.overflowRight[i] = 0.0;
            }
        }
        int chunk = 0;
        // Progress counts chunks, so the range is the number of whole buffers in the data section;
        // a final partial chunk can push the counter one past it.
        prog.setRange(0, (int)(in.getLength() / data.length));
        // The progress label is decoded text followed by a colon; the same constant is used by all
        // three passes.
        String labelProgress = StringDecoder.decode(new EncodedString(new long[]{
                -8671436160890405399L, 7313798921684158218L}).toString()) + ':';
        prog.setMessage(labelProgress);
        int count = 0;
        while (true) {
            int bytesToRead = -1;
            try {
                // Bytes left between the file pointer and the end of the data section, capped at
                // the buffer size; zero or less means the stream is exhausted.
                bytesToRead = (int)java.lang.Math.min(data.length, in.getDataStart() + in.getLength() - in.getFilePointer());
                if (bytesToRead > 0) {
                    // The count actually read, not the requested length, drives decoding and is
                    // later passed on as the number of valid samples.
                    chunk = in.read(data, 0, bytesToRead);
                }
            } catch (IOException err) {
                // A read failure prints the exception, shows a message dialog and abandons the
                // pass with false; peaks gathered so far stay in place.
                String errorMsg = (new EncodedString(new long[]{
                        -7170251092324359359L, -6654793575611737801L, 6672024074942874844L, 4876391557833281568L, 
                        -6945099564813331669L, 5408972753398665534L, 3481033404090630811L}).toString())+err;
                System.out.println(errorMsg);
                ViewportState.showMessage(
                        null, 
                        StringDecoder.decode(new EncodedString(new long[]{
                                -6477791862416193419L, 5134478190267438313L, 4572754779978430787L, -8138117468406351611L}).toString()), 
                        StringDecoder.decode(new EncodedString(new long[]{-7567414789840094574L, 8601161344433463372L}).toString()), 
                        0
                );
                return false;
            }
            if (bytesToRead <= 0) {
                break;
            }
            // 8-bit data is unsigned with 128 as silence: 255 becomes 127 and 1.0, 0 becomes -128
            // and about -1.008.
            if (in.getAudioFormat().getSampleSizeInBits() == 8) {
                // Steps one channel sample at a time, so all channels stay interleaved and index
                // equals the byte offset divided by the sample width.
                for (int j = 0; j < chunk; j = j + (bytesPerSample / chanNum)) {
                    int sampleValue = (data[j] & 255) - 128;
                    int index = j / (bytesPerSample / chanNum);
                    float normalized = (byte)sampleValue / 127.0f;
                    buff_f[index] = normalized;
                }
                // Clears the tail past the bytes read so a short final chunk does not reuse
                // samples from the previous one.
                for (int j = chunk / (bytesPerSample / chanNum); j < buff_f.length; j = j + 1) {
                    buff_f[j] = 0.0f;
                }
            } else if (in.getAudioFormat().getSampleSizeInBits() == 16) {
                // 16-bit little-endian signed: the low byte comes first and the cast to short
                // restores the sign, e.g. bytes 0x00, 0x80 give -32768 and about -1.00003.
                for (int j = 0; j < chunk; j = j + (bytesPerSample / chanNum)) {
                    int high = data[j+1] & 255;
                    int low = data[j] & 255;
                    float val = (short)((high << 8) + low) / 32767.0f;
                    int index = j / (bytesPerSample / chanNum);
                    buff_f[index] = val;
                }
                for (int j = chunk / (bytesPerSample / chanNum); j < buff_f.length; j = j + 1) {
                    buff_f[j] = 0.0f;
                }
            } else if (in.getAudioFormat().getSampleSizeInBits() == 24) {
                for (int j = 0; j < chunk; j = j + (bytesPerSample / chanNum)) {
                    // 24-bit little-endian: the three bytes are placed in the top of an int and
                    // the whole sum is shifted right by 8, since + binds tighter than >>, which
                    // sign-extends, e.g. 0xFF 0xFF 0xFF becomes -1.
                    int b2 = data[j+2] & 255;
                    int b1 = data[j+1] & 255;
                    int b0 = data[j] & 255;
                    int combined = (b2 << 24) + (b1 << 16) + (b0 << 8) >> 8;
                    float norm = combined / 8388607.0f;
                    int index = j / (bytesPerSample / chanNum);
                    buff_f[index] = norm;
                }
                for (int j = chunk / (bytesPerSample / chanNum); j < buff_f.length; j = j + 1) {
                    buff_f[j] = 0.0f;
                }
            } else if (in.getAudioFormat().getSampleSizeInBits() == 32) {
                // 32-bit samples are taken as little-endian IEEE floats and copied bit for bit
                // without rescaling.
                for (int j = 0; j < chunk; j = j + (bytesPerSample / chanNum)) {
                    int b3 = data[j+3] & 255;
                    int b2 = data[j+2] & 255;
                    int b1 = data[j+1] & 255;
                    int b0 = data[j] & 255;
                    int bits = (b3 << 24) + (b2 << 16) + (b1 << 8) + b0;
                    float floatVal = Float.intBitsToFloat(bits);
                    int index = j / (bytesPerSample / chanNum);
                    buff_f[index] = floatVal;
                }
                for (int j = chunk / (bytesPerSample / chanNum); j < buff_f.length; j = j + 1) {
                    buff_f[j] = 0.0f;
                }
            }
            // The valid length is counted in samples, so the frame method can tell where real data
            // stops in a short final chunk.
            overlapAddFrames(buff_f, chunk / (bytesPerSample / chanNum), chanNum);
            count = count + 1;
            prog.setProgress(count);
        }
        return true;
    }
    
    /**
     * Steps a window of fftSize samples through the chunk by hopSize, transforms each frame
     * without applying the Hann window, and raises the peak arrays; afterwards it saves the chunk
     * as lastInput and rotates the output/overflow buffers the same way as the other frame
     * methods.
     */
    private void overlapAddFrames(float[] buf_in, int validLength, int numChans) {
        // The first frame starts fftSize - hopSize samples per channel before the chunk, scaled to
        // interleaved floats, e.g. fftSize 1024, hop 256, stereo gives -1536, so it reaches into
        // the previous chunk's tail.
        int frameStart = (-(fftSize - hopSize)) * numChans;
        // Counts interleaved floats per hop, not bytes.
        int stepBytes = hopSize * numChans;
        // Frames starting in the last fftSize - hopSize samples are left for the next call's
        // negative start, e.g. mono, 4096 floats, fftSize 1024, hop 256: starts run -768, -512 ...
        // 3072, which is 16 frames, one per hop of the chunk.
        while (frameStart < buf_in.length - (fftSize - hopSize) * numChans) {
            // In a short final chunk any frame reaching past the valid samples is zeroed whole
            // rather than filled with padding.
            if (validLength < buf_in.length && frameStart + fftSize * numChans > validLength) {
                for (int i = 0; i < fftSize; i = i + 1) {
                    int realIndex = i << 1;
                    spectrumLeft[realIndex] = 0.0f;
                    int imagIndex = (i << 1) + 1;
                    spectrumLeft[imagIndex] = 0.0f;
                }
                if (numChans > 1) {
                    for (int i = 0; i < fftSize; i = i + 1) {
                        int realIndex = i << 1;
                        spectrumRight[realIndex] = 0.0f;
                        int imagIndex = (i << 1) + 1;
                        spectrumRight[imagIndex] = 0.0f;
                    }
                }
            } else {
                for (int i = 0; i < fftSize; i = i + 1) {
                    int realIndex = i << 1;
                    int iRealIndex = (i << 1) + 1;
                    // A negative position falls in the previous chunk: adding the buffer length
                    // maps it into lastInput, e.g. -768 + 4096 reads lastInput[3328].
                    if (frameStart + i * numChans < 0) {
                        int previousSampleIndex = buf_in.length + frameStart + i * numChans;
                        float prevVal = lastInput[previousSampleIndex];
                        spectrumLeft[realIndex] = prevVal;
                        spectrumLeft[iRealIndex] = 0.0f;
                    } else {
                        int sampleIdx = frameStart + i * numChans;
                        float sampleVal = buf_in[sampleIdx];
                        spectrumLeft[realIndex] = sampleVal;
                        spectrumLeft[iRealIndex] = 0.0f;
                    }
                }
                if (numChans > 1) {
                    for (int i = 0; i < fftSize; i = i + 1) {
                        int realIndex = i << 1;
                        int iRealIndex = (i << 1) + 1;
                        if (frameStart + i * numChans < 0) {
                            // The second channel is one float after the first in each interleaved
                            // frame, in lastInput as well as in buf_in.
                            int previousIndex = buf_in.length + frameStart + i * numChans + 1;
                            float right_prevVal = lastInput[previousIndex];
                            spectrumRight[realIndex] = right_prevVal;
                            spectrumRight[iRealIndex] = 0.0f;
                        } else {
                            int sampleIdx = frameStart + i * numChans + 1;
                            float right_sampleVal = buf_in[sampleIdx];
                            spectrumRight[realIndex] = right_sampleVal;
                            spectrumRight[iRealIndex] = 0.0f;
                        }
                    }
                }
            }
            // Points from windowLength up to fftSize are cleared as zero padding; this pass does
            // not set windowLength, so the value left by an earlier pass applies.
            int j = windowLength;
            while (j < fftSize) {
                int realIndex = j << 1;
                spectrumLeft[realIndex] = 0.0f;
                int imagIndex = (j << 1) + 1;
                spectrumLeft[imagIndex] = 0.0f;
                j = j + 1;
            }
            if (numChans > 1) {
                for (j = windowLength; j < fftSize; j = j + 1) {
                    int realIndex = j << 1;
                    spectrumRight[realIndex] = 0.0f;
                    int imagIndex = (j << 1) + 1;
                    spectrumRight[imagIndex] = 0.0f;
                }
            }
            // Transforms the interleaved buffer in place with direction -1; the magnitudes are
            // read back from the same array.
            AudioTools.fft(spectrumLeft, fftSize, -1L);
            if (numChans > 1) {
                AudioTools.fft(spectrumRight, fftSize, -1L);
            }
            // Only bins 0..fftSize/2 are read, which covers DC through the Nyquist bin of a real
            // input.
            for (int i = 0; i <= fftSize / 2; i = i + 1) {
                int realIndex = 2 * i;
                int imagIndex = 2 * i + 1;
                double real_val = spectrumLeft[realIndex];
                double imag_val = spectrumLeft[imagIndex];
                // Magnitude scaled by 2 / windowLength and kept as a running maximum over every
                // frame of every chunk.
                double mag = 2 * Math.sqrt(real_val * real_val + imag_val * imag_val) / windowLength;
                peakLeft[i] = java.lang.Math.max(peakLeft[i], mag);
                if (numChans > 1) {
                    double right_real = spectrumRight[realIndex];
                    double right_imag = spectrumRight[imagIndex];
                    double right_mag = 2 * Math.sqrt(right_real * right_real + right_imag * right_imag) / windowLength;
                    peakRight[i] = java.lang.Math.max(peakRight[i], right_mag);
                }
            }
            frameStart = frameStart + stepBytes;
        }
        // The chunk is saved only after the frame loop, because that loop still reads the previous
        // chunk from lastInput.
        System.arraycopy(buf_in, 0, lastInput, 0, buf_in.length);
        // Replaces the chunk with the interleaved contents of the output arrays.
        for (int i = 0; i < buf_in.length; i = i + numChans) {
            int idx = i / numChans;
            double leftVal = outputLeft[idx];
            buf_in[i] = (float) leftVal;
            if (numChans > 1) {
                int nextIndex = i + 1;
                int rightIdx = i / numChans;
                double rightVal = outputRight[rightIdx];
                buf_in[nextIndex] = (float) rightVal;
            }
        }
        // The overflow becomes the start of the next chunk's output, and its first fftSize -
        // hopSize entries are cleared so tails are not added twice.
        System.arraycopy(overflowLeft, 0, outputLeft, 0, overflowLeft.length);
        if (numChans > 1) {
            System.arraycopy(this.overflowRight, 0, outputRight, 0, this.overflowRight.length);
        }
        for (int i = 0; i < fftSize - hopSize; i = i + 1) {
            overflowLeft[i] = 0.0;
            if (numChans > 1) {
                this.overflowRight[i] = 0.0;
            }
        }
    }

    /**
     * Analyses the rest of the stream with Hann-windowed frames and stores each recorded frame's
     * magnitudes, phases and frequency estimates in the history arrays. Each chunk is also
     * converted back into the byte buffer, but no writer is involved. Returns true once no data
     * remains and false after a read error or when the progress dialog is cancelled.
     */
    public final boolean processSpectrumStream(AudioFileReader in, ProgressDialog prog) {
        fftSize = fftSizeSetting;

        int fftBufferLength = 2 * fftSize;

        // Window length is a duration times the sample rate, e.g. 0.02 s at 44100 Hz gives 882
        // samples; it is then kept no longer than fftSize and no shorter than 32.
        windowLength = (int)(windowDuration * in.getAudioFormat().getSampleRate());
        windowLength = java.lang.Math.max(java.lang.Math.min(windowLength, fftSize), 32);

        // The hop derives from the window here, e.g. overlap 0.5 and 882 samples give 441, then it
        // climbs to 512 as the first value dividing fftSize 1024.
        hopSize = (int)((1.0f - overlap) * windowLength);

        while (fftSize % hopSize != 0) {
            hopSize = hopSize + 1;
        }

        int bytesPerSample = in.getAudioFormat().getSampleSizeInBits() * in.getAudioFormat().getChannels() / 8;

        int numChannels = in.getAudioFormat().getChannels();

        int bufferSize = this.bufferSize;

        while (bufferSize / (bytesPerSample / numChannels) < 2 * fftSize) {
            bufferSize = bufferSize << 1;
        }

        byte[] data = new byte[bufferSize];

        float[] buf_c = new float[data.length / (bytesPerSample / numChannels)];

        lastInput = new float[buf_c.length];
        for (int i = 0; i < lastInput.length; i++) {
            lastInput[i] = 0.0f;
        }

        // Per-channel frames in one chunk, which sets the length of the output and overflow
        // buffers.
        int frameSize = buf_c.length / numChannels;
        outputLeft = new double[frameSize];
        overflowLeft = new double[frameSize];

        // Per-bin working arrays for the current frame: magnitude, phase, previous frame's phase
        // (needed for the frequency estimate), accumulated phase and estimated frequency.
        magnitudeLeft = new double[fftSize / 2 + 1];
        phaseLeft = new double[fftSize / 2 + 1];
        lastPhaseLeft = new double[fftSize / 2 + 1];
        phaseSumLeft = new double[fftSize / 2 + 1];
        frequencyLeft = new double[fftSize / 2 + 1];

        spectrumLeft = new float[fftBufferLength];

        if (numChannels > 1) {
            outputRight = new double[buf_c.length / numChannels];
            this.overflowRight = new double[buf_c.length / numChannels];

            magnitudeRight = new double[fftSize / 2 + 1];
            phaseRight = new double[fftSize / 2 + 1];
            lastPhaseRight = new double[fftSize / 2 + 1];
            phaseSumRight = new double[fftSize / 2 + 1];
            frequencyRight = new double[fftSize / 2 + 1];

            spectrumRight = new float[fftBufferLength];
        }

        // Hann window
        window = new double[windowLength];
        for (int i = 0; i < windowLength; i++) {
            // Both ends of the window are 0 and the middle is 1, because the denominator is
            // windowLength - 1.
            window[i] = 0.5 * (1.0 - java.lang.Math.cos(2 * Math.PI * i / (windowLength - 1)));
        }

        // windowMean is the window sum over its length, about 0.5 for a Hann window, and
        // normalises magnitudes; windowGain is the sum divided by the hop and is not read again in
        // this pass.
        windowGain = 0.0;
        for (int i = 0; i < window.length; i++) {
            windowGain += window[i];
        }
        this.windowMean = this.windowGain / window.length;
        windowGain = windowGain / hopSize;

        // A non-positive gain is replaced by 1.0 so it can never be a zero divisor.
        if (windowGain <= 0.0) {
            windowGain = 1.0;
        }

        for (int i = 0; i <= fftSize / 2; i++) {
            magnitudeLeft[i] = 0.0;
            phaseLeft[i] = 0.0;
            lastPhaseLeft[i] = 0.0;
            phaseSumLeft[i] = 0.0;
            frequencyLeft[i] = 0.0;
        }

        if (numChannels > 1) {
            for (int i = 0; i <= fftSize / 2; i++) {
                magnitudeRight[i] = 0.0;
                phaseRight[i] = 0.0;
                lastPhaseRight[i] = 0.0;
                phaseSumRight[i] = 0.0;
                frequencyRight[i] = 0.0;
            }
        }

        for (int i = 0; i < outputLeft.length; i++) {
            outputLeft[i] = 0.0;
            overflowLeft[i] = 0.0;
        }

        if (numChannels > 1) {
            for (int i = 0; i < outputRight.length; i++) {
                outputRight[i] = 0.0;
                this.overflowRight[i] = 0.0;
            }
        }

        int bytesRead = 0;

        prog.setRange(0, (int)(in.getLength() / data.length));

        String progMessage = StringDecoder.decode((new EncodedString(new long[]{-8671436160890405399L, 7313798921684158218L})).toString()) + ':';
        prog.setMessage(progMessage);

        int progressCounter = 0;

        // history keeps overlapFactor out of every 20 frames
        long estimatedFrames = (long)(in.getLength() / (bytesPerSample * hopSize) * (overlapFactor / 20.0F));
        // Caps the history at 512 scaled rows, e.g. with overlapFactor 15: 2,048,000 bytes of
        // 16-bit stereo with hop 512 is 1000 frames, scaled to 750, then capped at 384 rows.
        long requiredFrames = (long) Math.min(estimatedFrames, 512.0F * (overlapFactor / 20.0F));

        // Each row holds fftSize / 2 + 1 doubles, e.g. 384 rows at fftSize 4096 take about 6.3 MB
        // per array and six arrays for stereo.
        magHistory = new double[(int)requiredFrames][fftSize / 2 + 1];
        phaseHistory = new double[(int)requiredFrames][fftSize / 2 + 1];
        freqHistory = new double[(int)requiredFrames][fftSize / 2 + 1];

        if (numChannels > 1) {
            magHistoryRight = new double[(int)requiredFrames][fftSize / 2 + 1];
            phaseHistoryRight = new double[(int)requiredFrames][fftSize / 2 + 1];
            freqHistoryRight = new double[(int)requiredFrames][fftSize / 2 + 1];
        }

        // Each pass refills the history from row 0 and restarts the sampling pattern.
        historyIndex = 0;
        frameCounter = 0;

        while (true) {
            int readLen = -1;

            try {
                // Same end-of-data test as in analyzeAudioStream: bytes between file pointer and
                // data end, capped at the buffer size.
                readLen = (int)java.lang.Math.min(data.length, in.getDataStart() + in.getLength() - in.getFilePointer());

                if (readLen > 0) {
                    bytesRead = in.read(data, 0, readLen);
                }
            } catch (IOException ioEx) {
                String errMsg = (new EncodedString(new long[]{9014509853540837588L, 6273817027892495283L, 1566015793672349005L, -4442299434724544138L, -3067132471670025039L, 185059495072776618L}).toString()) + ioEx;
                System.out.println(errMsg);
                ViewportState.showMessage(
                        null, 
                        StringDecoder.decode(new EncodedString(new long[]{-6477791862416193419L, 5134478190267438313L, 4572754779978430787L, -8138117468406351611L}).toString()), 
                        StringDecoder.decode(new EncodedString(new long[]{-7567414789840094574L, 8601161344433463372L}).toString()),
                        0
                );
                return false;
            }

            if (readLen <= 0) {
                // Reaching the end of the data is the only path that returns true.
                return true;
            }

            // The four decoders match the ones in analyzeAudioStream: unsigned 8-bit,
            // little-endian signed 16 and 24-bit, and little-endian IEEE 32-bit floats.
            if (in.getAudioFormat().getSampleSizeInBits() == 8) {
                for (int i = 0; i < bytesRead; i = i + (bytesPerSample / numChannels)) {
                    int raw = data[i] & 255;
                    int centered = raw - 128;
                    int bufIndex = i / (bytesPerSample / numChannels);
                    float sampleVal = (byte) centered / 127.0f;
                    buf_c[bufIndex] = sampleVal;
                }

                for (int i = bytesRead / (bytesPerSample / numChannels); i < buf_c.length; i = i + 1) {
                    buf_c[i] = 0.0f;
                }
            } else if (in.getAudioFormat().getSampleSizeInBits() == 16) {
                for (int i = 0; i < bytesRead; i = i + (bytesPerSample / numChannels)) {
                    int b1 = data[i+1] & 255;
                    int b0 = data[i] & 255;
                    int combined = (b1 << 8) + b0;
                    float workingValue = (short) combined / 32767.0f;
                    int index = i / (bytesPerSample / numChannels);
                    buf_c[index] = workingValue;
                }

                for (int i = bytesRead / (bytesPerSample / numChannels); i < buf_c.length; i = i + 1) {
                    buf_c[i] = 0.0f;
                }
            } else if (in.getAudioFormat().getSampleSizeInBits() == 24) {
                for (int i = 0; i < bytesRead; i = i + (bytesPerSample / numChannels)) {
                    int b2 = data[i+2] & 255;
                    int b1 = data[i+1] & 255;
                    int b0 = data[i] & 255;
                    int signedVal = (b2 << 24) + (b1 << 16) + (b0 << 8) >> 8;
                    float normalized = signedVal / 8388607.0f;
                    int frameIndex = i / (bytesPerSample / numChannels);
                    buf_c[frameIndex] = normalized;
                }

                for (int i = bytesRead / (bytesPerSample / numChannels); i < buf_c.length; i = i + 1) {
                    buf_c[i] = 0.0f;
                }
            } else if (in.getAudioFormat().getSampleSizeInBits() == 32) {
                for (int i = 0; i < bytesRead; i = i + (bytesPerSample / numChannels)) {
                    int b3 = data[i+3] & 255;
                    int b2 = data[i+2] & 255;
                    int b1 = data[i+1] & 255;
                    int b0 = data[i] & 255;
                    int intRep = (b3 << 24) + (b2 << 16) + (b1 << 8) + b0;
                    float floatVal = Float.intBitsToFloat(intRep);
                    int index = i / (bytesPerSample / numChannels);
                    buf_c[index] = floatVal;
                }

                for (int i = bytesRead / (bytesPerSample / numChannels); i < buf_c.length; i = i + 1) {
                    buf_c[i] = 0.0f;
                }
            }

            // Bytes read divided by one channel sample's width gives the valid sample count handed
            // to the frame method.
            int processedFrames = bytesRead / (bytesPerSample / numChannels);
            processFramesWithRate(buf_c, processedFrames, numChannels, in.getAudioFormat().getSampleRate());

            // Re-encodes the whole buffer, including any part past the bytes read, from the
            // processed floats.
            if (in.getAudioFormat().getSampleSizeInBits() == 8) {
                for (int i = 0; i < data.length; i = i + (bytesPerSample / numChannels)) {
                    int idx = i / (bytesPerSample / numChannels);
                    float channelVal = buf_c[idx];
                    // Inverse of the 8-bit decode: 0.0 gives 128, stored as the byte 0x80.
                    float normalized = channelVal * 127.0f + 128.0f;
                    byte intVal = (byte) normalized;
                    data[i] = intVal;
                }
            } else if (in.getAudioFormat().getSampleSizeInBits() == 16) {
                for (int i = 0; i < data.length; i = i + (bytesPerSample / numChannels)) {
                    int idx = i / (bytesPerSample / numChannels);
                    float value = buf_c[idx];
                    float scaled = 32767.0f * value;
                    // Scaled value is cut to a short and stored little-endian, low byte first.
                    short intVal = (short) scaled;
                    data[i] = (byte) intVal;
                    int nextByteVal = intVal >>> 8;
                    data[i + 1] = (byte) nextByteVal;
                }
            } else if (in.getAudioFormat().getSampleSizeInBits() == 24) {
                for (int i = 0; i < data.length; i = i + (bytesPerSample / numChannels)) {
                    int idx = i / (bytesPerSample / numChannels);
                    float channelData = buf_c[idx];
                    // The 24-bit value is written as the three lowest bytes of the int, low byte
                    // first.
                    float signedVal = 8388607.0f * channelData;
                    int intVal = (int) signedVal;
                    data[i] = (byte) intVal;
                    int shifted1 = intVal >>> 8;
                    data[i + 1] = (byte) shifted1;
                    int shifted2 = intVal >>> 16;
                    data[i + 2] = (byte) shifted2;
                }
            } else if (in.getAudioFormat().getSampleSizeInBits() == 32) {
                for (int i = 0; i < data.length; i = i + (bytesPerSample / numChannels)) {
                    int idx = i / (bytesPerSample / numChannels);
                    float sampleVal = buf_c[idx];
                    // 32-bit floats are written back bit for bit, little-endian.
                    int intRepr = Float.floatToIntBits(sampleVal);
                    data[i] = (byte) intRepr;
                    data[i + 1] = (byte)(intRepr >>> 8);
                    data[i + 2] = (byte)(intRepr >>> 16);
                    data[i + 3] = (byte)(intRepr >>> 24);
                }
            }
            progressCounter = progressCounter + 1;
            prog.setProgress(progressCounter);

            // Cancelling leaves the loop and the method returns false, keeping whatever history
            // was recorded.
            if (prog.cancelled) {
                break;
            }
        }
        return false;
    }
    
    /**
     * Analyses one chunk with the Hann window: magnitudes normalised by fftSize * windowMean,
     * phases, a per-bin frequency estimate and, while rows remain, a copy of all three into the
     * history. It never adds to the output arrays, yet finishes by copying them, clamped, into
     * buf_in and rotating overflow in the same way as the filter pass.
     */
    private void processFramesWithRate(float[] buf_in, int validLength, int numChans, float sampleRate) {
        int frameStart = (-(fftSize - hopSize)) * numChans;
        int stepBytes = hopSize * numChans;

        while (frameStart < buf_in.length - (fftSize - hopSize) * numChans) {
            // In a short final chunk, frames reaching past the valid samples are zeroed instead of
            // analysed.
            if (validLength < buf_in.length && frameStart + windowLength * numChans > validLength) {
                for (int i = 0; i < windowLength; i = i + 1) {
                    spectrumLeft[i << 1] = 0.0f;
                    spectrumLeft[(i << 1) + 1] = 0.0f;
                }

                if (numChans > 1) {
                    for (int i = 0; i < windowLength; i = i + 1) {
                        spectrumRight[i << 1] = 0.0f;
                        spectrumRight[(i << 1) + 1] = 0.0f;
                    }
                }
            } else {
                for (int i = 0; i < windowLength; i = i + 1) {
                    int sampleIndex = frameStart + i * numChans;
                    int windowIndex = i;
                    if (sampleIndex < 0) {
                        // As in the peak pass, a negative position reads the previous chunk
                        // through lastInput at buffer length plus offset.
                        float prevSample = lastInput[buf_in.length + sampleIndex];
                        double windowValue = window[windowIndex];
                        spectrumLeft[i << 1] = (float) (prevSample * windowValue);
                        spectrumLeft[(i << 1) + 1] = 0.0f;
                    } else {
                        float currentSample = buf_in[sampleIndex];
                        double windowValue = window[windowIndex];
                        spectrumLeft[i << 1] = (float) (currentSample * windowValue);
                        spectrumLeft[(i << 1) + 1] = 0.0f;
                    }
                }

                if (numChans > 1) {
                    for (int i = 0; i < windowLength; i = i + 1) {
                        int sampleIndex = frameStart + i * numChans;
                        int windowIndex = i;
                        if (sampleIndex < 0) {
                            float prevRightSample = lastInput[buf_in.length + sampleIndex + 1];
                            double windowValue = window[windowIndex];
                            spectrumRight[i << 1] = (float) (prevRightSample * windowValue);
                            spectrumRight[(i << 1) + 1] = 0.0f;
                        } else {
                            float currentRightSample = buf_in[sampleIndex + 1];
                            double windowValue = window[windowIndex];
                            spectrumRight[i << 1] = (float) (currentRightSample * windowValue);
                            spectrumRight[(i << 1) + 1] = 0.0f;
                        }
                    }
                }
            }

            // Zero-pads from the end of the window to the transform length, so a window shorter
            // than fftSize gains finer bin spacing.
            int zeroStart = windowLength;
            for (int i = zeroStart; i < fftSize; i = i + 1) {
                spectrumLeft[i << 1] = 0.0f;
                spectrumLeft[(i << 1) + 1] = 0.0f;
            }

            if (numChans > 1) {
                for (int i = windowLength; i < fftSize; i = i + 1) {
                    spectrumRight[i << 1] = 0.0f;
                    spectrumRight[(i << 1) + 1] = 0.0f;
                }
            }

            AudioTools.fft(spectrumLeft, fftSize, -1L);

            if (numChans > 1) {
                AudioTools.fft(spectrumRight, fftSize, -1L);
            }

            for (int bin = 0; bin <= fftSize / 2; bin = bin + 1) {
                double real = spectrumLeft[2 * bin];
                double imag = spectrumLeft[2 * bin + 1];
                // Normalising by fftSize * windowMean: with windowLength equal to fftSize, a
                // sinusoid of amplitude A centred on a bin comes out near A.
                double magnitude = 2 * Math.sqrt(real * real + imag * imag) / (fftSize * this.windowMean);
                magnitudeLeft[bin] = magnitude;
                // The phase is stored negated, and both the expected advance below and the
                // resynthesis in the filter pass use the same sign.
                double phase = -Math.atan2(imag, real);
                phaseLeft[bin] = phase;

                if (numChans > 1) {
                    real = spectrumRight[2 * bin];
                    imag = spectrumRight[2 * bin + 1];
                    magnitude = 2 * Math.sqrt(real * real + imag * imag) / (fftSize * this.windowMean);
                    magnitudeRight[bin] = magnitude;
                    phase = -Math.atan2(imag, real);
                    phaseRight[bin] = phase;
                }
            }

            // estimate the true frequency of each bin from the phase advance since the last frame
            for (int bin = 0; bin <= fftSize / 2; bin = bin + 1) {
                // Expected phase advance of the bin centre over one hop, negated to match, e.g.
                // hop 256, fftSize 1024, bin 1 gives -π/2.
                double expectedPhase = -2 * Math.PI * hopSize * bin / fftSize;
                double phase = phaseLeft[bin];
                double prevPhase = lastPhaseLeft[bin];
                double deltaPhase = phase - prevPhase - expectedPhase;
                lastPhaseLeft[bin] = phase;
                // Whole turns are removed by truncating toward zero, then one more turn brings the
                // value into -π..π, e.g. 7.0 becomes 0.717 and 4.0 becomes -2.283.
                double n = (int)(deltaPhase / (2 * Math.PI));
                deltaPhase = deltaPhase - 2 * Math.PI * n;

                if (deltaPhase > Math.PI) {
                    deltaPhase = deltaPhase - 2 * Math.PI;
                } else if (deltaPhase < -Math.PI) {
                    deltaPhase = deltaPhase + 2 * Math.PI;
                }

                // Bin centre frequency corrected by the phase deviation, e.g. 44100 Hz, fftSize
                // 1024, hop 256, bin 10 and deviation 0.1: 430.66 - 0.1 * 44100 / (2π * 256) ≈
                // 427.92 Hz.
                double freq = (bin * (sampleRate / fftSize)) - (deltaPhase * sampleRate / (2 * Math.PI * hopSize));
                frequencyLeft[bin] = freq;

                // Once historyIndex reaches the row count, frames are still analysed but nothing
                // more is stored.
                if (historyIndex < magHistory.length) {
                    magHistory[historyIndex][bin] = magnitudeLeft[bin];
                    phaseHistory[historyIndex][bin] = phaseLeft[bin];
                    freqHistory[historyIndex][bin] = frequencyLeft[bin];
                }

                if (numChans > 1) {
                    phase = phaseRight[bin];
                    prevPhase = lastPhaseRight[bin];
                    deltaPhase = phase - prevPhase - expectedPhase;
                    lastPhaseRight[bin] = phase;
                    n = (int)(deltaPhase / (2 * Math.PI));
                    deltaPhase = deltaPhase - 2 * Math.PI * n;

                    if (deltaPhase > Math.PI) {
                        deltaPhase = deltaPhase - 2 * Math.PI;
                    } else if (deltaPhase < -Math.PI) {
                        deltaPhase = deltaPhase + 2 * Math.PI;
                    }

                    freq = (bin * (sampleRate / fftSize)) - (deltaPhase * sampleRate / (2 * Math.PI * hopSize));
                    frequencyRight[bin] = freq;

                    // The second channel's rows are bounded by magHistory.length, which equals the
                    // length of the Right arrays because they are allocated with the same row
                    // count.
                    if (historyIndex < magHistory.length) {
                        magHistoryRight[historyIndex][bin] = magnitudeRight[bin];
                        phaseHistoryRight[historyIndex][bin] = phaseRight[bin];
                        freqHistoryRight[historyIndex][bin] = frequencyRight[bin];
                    }
                }
            }

            // Residues 0 through overlapFactor pass this test, so with 15 the row index moves on
            // for 16 of every 20 frames and the others are overwritten by the next frame.
            if (frameCounter % 20 <= overlapFactor) {
                historyIndex = historyIndex + 1;
            }
            frameCounter = frameCounter + 1;

            frameStart = frameStart + stepBytes;
        }

        // Saved after the frame loop because the loop still reads the previous chunk from
        // lastInput.
        System.arraycopy(buf_in, 0, lastInput, 0, buf_in.length);

        // Output values are clamped to -1..1 before they replace the chunk, which keeps the
        // integer re-encoding within range.
        for (int i = 0; i < buf_in.length; i = i + numChans) {
            int idx = i / numChans;
            double clampedValue = java.lang.Math.min(java.lang.Math.max(outputLeft[idx], -1.0), 1.0);
            float leftSample = (float) clampedValue;
            buf_in[i] = leftSample;

            if (numChans > 1) {
                double rightClamped = java.lang.Math.min(java.lang.Math.max(outputRight[idx], -1.0), 1.0);
                float rightSample = (float) rightClamped;
                buf_in[i + 1] = rightSample;
            }
        }

        // Overflow tails move to the front of the output for the next chunk and the first fftSize
        // - hopSize overflow entries are cleared.
        System.arraycopy(overflowLeft, 0, outputLeft, 0, overflowLeft.length);
        if (numChans > 1) {
            System.arraycopy(this.overflowRight, 0, outputRight, 0, this.overflowRight.length);
        }

        for (int i = 0; i < fftSize - hopSize; i = i + 1) {
            overflowLeft[i] = 0.0;
            if (numChans > 1) {
                this.overflowRight[i] = 0.0;
            }
        }
    }

    @Override
    public final boolean filterStreamRange(AudioFileReader in, AudioFileReader out, ProgressDialog prog, double startTime, double endTime) {
        fftSize = fftSizeSetting;

        // Window and hop are derived exactly as in processSpectrumStream, so frames line up with
        // the recorded history when the settings and sample rate match.
        windowLength = (int)(windowDuration * in.getAudioFormat().getSampleRate());
        windowLength = java.lang.Math.max(java.lang.Math.min(windowLength, fftSize), 32);
        hopSize = (int)((1.0f - overlap) * windowLength);
        while (fftSize % hopSize != 0) {
            hopSize = hopSize + 1;
        }

        float sampleRate = in.getAudioFormat().getSampleRate();

        int bytesPerSample = in.getAudioFormat().getSampleSizeInBits() * in.getAudioFormat().getChannels() / 8;
        int channelCount = in.getAudioFormat().getChannels();

        // As in the other passes, the chunk is doubled until it holds at least 2 * fftSize
        // samples.
        int bufferLength = bufferSize;

        while (bufferLength / (bytesPerSample / channelCount) < 2 * fftSize) {
            bufferLength = bufferLength << 1;
        }

        byte[] data = new byte[bufferLength];
        float[] buf_c = new float[data.length / (bytesPerSample / channelCount)];
        this.lastInput = new float[buf_c.length];

        for (int i = 0; i < this.lastInput.length; i++) {
            this.lastInput[i] = 0.0f;
        }

        int halfLen = buf_c.length / channelCount;
        this.outputLeft = new double[halfLen];
        this.overflowLeft = new double[halfLen];

        // Besides the analysis arrays, this pass keeps outMagnitude and outFrequency, the per-bin
        // values after subtraction that drive resynthesis.
        this.magnitudeLeft = new double[fftSize / 2 + 1];
        this.outMagnitudeLeft = new double[fftSize / 2 + 1];
        this.phaseLeft = new double[fftSize / 2 + 1];
        this.lastPhaseLeft = new double[fftSize / 2 + 1];
        this.phaseSumLeft = new double[fftSize / 2 + 1];
        this.frequencyLeft = new double[fftSize / 2 + 1];
        this.outFrequencyLeft = new double[fftSize / 2 + 1];

        this.spectrumLeft = new float[2 * fftSize];

        if (channelCount > 1) {
            this.outputRight = new double[buf_c.length / channelCount];
            this.overflowRight = new double[buf_c.length / channelCount];

            this.magnitudeRight = new double[fftSize / 2 + 1];
            this.outMagnitudeRight = new double[fftSize / 2 + 1];
            this.phaseRight = new double[fftSize / 2 + 1];
            this.lastPhaseRight = new double[fftSize / 2 + 1];
            this.phaseSumRight = new double[fftSize / 2 + 1];
            this.frequencyRight = new double[fftSize / 2 + 1];
            this.outFrequencyRight = new double[fftSize / 2 + 1];

            this.spectrumRight = new float[2 * fftSize];
        }

        // Hann window
        this.window = new double[windowLength];
        for (int i = 0; i < windowLength; i++) {
            this.window[i] = 0.5 * (1 - java.lang.Math.cos(2 * Math.PI * i / (windowLength - 1)));
        }

        this.windowGain = 0.0;
        for (int i = 0; i < this.window.length; i++) {
            this.windowGain += this.window[i];
        }

        // windowMean normalises analysis magnitudes in applyTimeSelectiveFrames, as it does in
        // processFramesWithRate.
        this.windowMean = this.windowGain / this.window.length;
        // the frames are windowed twice (analysis and synthesis) and their magnitudes are divided by the window mean
        this.windowGain = 0.0;
        for (int i = 0; i < this.window.length; i++) {
            // Gain = Σw² / (windowMean * hop), e.g. windowLength 1024 and hop 256: Σw² ≈ 383.6 and
            // windowMean ≈ 0.4995 give about 3.0, the divisor applied to every overlap-added
            // sample.
            this.windowGain += this.window[i] * this.window[i] / (this.windowMean * hopSize);
        }

        // A non-positive gain is replaced by 1.0 so it can never be a zero divisor.
        if (this.windowGain <= 0.0) {
            this.windowGain = 1.0;
        }

        for (int i = 0; i <= fftSize / 2; i++) {
            this.magnitudeLeft[i] = 0.0;
            this.outMagnitudeLeft[i] = 0.0;
            this.phaseLeft[i] = 0.0;
            this.lastPhaseLeft[i] = 0.0;
            this.phaseSumLeft[i] = 0.0;
            this.frequencyLeft[i] = 0.0;
            this.outFrequencyLeft[i] = 0.0;
        }

        if (channelCount > 1) {
            for (int i = 0; i <= fftSize / 2; i++) {
                this.magnitudeRight[i] = 0.0;
                this.outMagnitudeRight[i] = 0.0;
                this.phaseRight[i] = 0.0;
                this.lastPhaseRight[i] = 0.0;
                this.phaseSumRight[i] = 0.0;
                this.frequencyRight[i] = 0.0;
                this.outFrequencyRight[i] = 0.0;
            }
        }

        for (int i = 0; i < this.outputLeft.length; i++) {
            this.outputLeft[i] = 0.0;
            this.overflowLeft[i] = 0.0;
        }

        if (channelCount > 1) {
            for (int i = 0; i < this.outputRight.length; i++) {
                this.outputRight[i] = 0.0;
                this.overflowRight[i] = 0.0;
            }
        }

        int bytesRead = 0;
        // Accumulates bytes written, not frames, and becomes the output data size at the end.
        long outFrames = 0;
        int currentFrame = 0;
        // Time in seconds at the start of the current chunk, advanced by each chunk's frame count
        // over the sample rate.
        double timeIndex = 0.0;

        prog.setRange(0, (int)(in.getLength() / data.length));
        String processingLabel = StringDecoder.decode((new EncodedString(new long[]{-8671436160890405399L, 7313798921684158218L})).toString()) + ':';
        prog.setMessage(processingLabel);

        while (true) {
            int toRead = -1;

            try {
                toRead = (int)java.lang.Math.min(data.length, in.getDataStart() + in.getLength() - in.getFilePointer());
                if (toRead > 0) {
                    bytesRead = in.read(data, 0, toRead);
                }
            } catch (IOException e) {
                String errorMsg = (new EncodedString(new long[]{7324513096812223609L, 192135159160640318L, 773995425408026756L, -1880997120577409441L, 4012044562647346150L, 7228571322796280095L}).toString()) + e;
                System.out.println(errorMsg);
                ViewportState.showMessage(
                        null, 
                        StringDecoder.decode(new EncodedString(new long[]{-6477791862416193419L, 5134478190267438313L, 4572754779978430787L, -8138117468406351611L}).toString()), 
                        StringDecoder.decode(new EncodedString(new long[]{-7567414789840094574L, 8601161344433463372L}).toString()), 
                        0
                );
                return false;
            }

            // End of data is the point where the output's size is set from the bytes written.
            if (toRead <= 0) {
                out.setDataSize(outFrames);
                return true;
            }

            boolean doProcessing = true;

            if (startTime >= 0) {
                // Time at the end of this chunk; since bytesPerSample here is bytes per whole
                // frame, e.g. 49152 bytes of 16-bit stereo at 44100 Hz span 0.279 s. A chunk
                // ending before startTime is passed through.
                double currentTime = timeIndex + ((double) bytesRead / bytesPerSample / sampleRate);
                if (currentTime < startTime) {
                    doProcessing = false;
                }
            }

            // A chunk starting after endTime is passed through; chunks straddling either boundary
            // are processed and blended sample by sample later.
            if (endTime >= 0) {
                if (timeIndex > endTime) {
                    doProcessing = false;
                }
            }

            // Skipped chunks go out unchanged and also bypass the frame method, so lastInput and
            // the overlap buffers keep the state of the last processed chunk.
            if (doProcessing) {
                if (in.getAudioFormat().getSampleSizeInBits() == 8) {
                    for (int idx = 0; idx < bytesRead; idx = idx + (bytesPerSample / channelCount)) {
                        int curByte = data[idx] & 255;
                        float val = ((byte)(curByte - 128)) / 127.0f;
                        int bufIndex = idx / (bytesPerSample / channelCount);
                        buf_c[bufIndex] = val;
                    }
                    for (int zeroIdx = bytesRead / (bytesPerSample / channelCount); zeroIdx < buf_c.length; zeroIdx++) {
                        buf_c[zeroIdx] = 0.0f;
                    }
                } else if (in.getAudioFormat().getSampleSizeInBits() == 16) {
                    for (int idx = 0; idx < bytesRead; idx = idx + (bytesPerSample / channelCount)) {
                        int highByte = data[idx + 1] & 255;
                        int lowByte = data[idx] & 255;
                        int shortVal = (short)((highByte << 8) + lowByte);
                        float normalized = shortVal / 32767.0f;
                        int bufIndex = idx / (bytesPerSample / channelCount);
                        buf_c[bufIndex] = normalized;
                    }
                    for (int zeroIdx = bytesRead / (bytesPerSample / channelCount); zeroIdx < buf_c.length; zeroIdx++) {
                        buf_c[zeroIdx] = 0.0f;
                    }
                } else if (in.getAudioFormat().getSampleSizeInBits() == 24) {
                    for (int idx = 0; idx < bytesRead; idx = idx + (bytesPerSample / channelCount)) {
                        int b2 = data[idx + 2] & 255;
                        int b1 = data[idx + 1] & 255;
                        int b0 = data[idx] & 255;
                        int int24val = (b2 << 24) + (b1 << 16) + (b0 << 8) >> 8;
                        float scaled = int24val / 8388607.0f;
                        int bufIndex = idx / (bytesPerSample / channelCount);
                        buf_c[bufIndex] = scaled;
                    }
                    for (int zeroIdx = bytesRead / (bytesPerSample / channelCount); zeroIdx < buf_c.length; zeroIdx++) {
                        buf_c[zeroIdx] = 0.0f;
                    }
                } else if (in.getAudioFormat().getSampleSizeInBits() == 32) {
                    for (int idx = 0; idx < bytesRead; idx = idx + (bytesPerSample / channelCount)) {
                        int b3 = data[idx + 3] & 255;
                        int b2 = data[idx + 2] & 255;
                        int b1 = data[idx + 1] & 255;
                        int b0 = data[idx] & 255;
                        int intBits = (b3 << 24) + (b2 << 16) + (b1 << 8) + b0;
                        float floatVal = Float.intBitsToFloat(intBits);
                        int bufIndex = idx / (bytesPerSample / channelCount);
                        buf_c[bufIndex] = floatVal;
                    }
                    for (int zeroIdx = bytesRead / (bytesPerSample / channelCount); zeroIdx < buf_c.length; zeroIdx++) {
                        buf_c[zeroIdx] = 0.0f;
                    }
                }

                int frameCount = bytesRead / (bytesPerSample / channelCount);
                // The chunk's start time goes along so the frame method can crossfade each sample
                // against startTime, endTime and fadeTime.
                applyTimeSelectiveFrames(buf_c, frameCount, channelCount, sampleRate, startTime, endTime, timeIndex);

                // The encoders match processSpectrumStream's and refill the whole buffer, though
                // only the bytes read are written.
                if (in.getAudioFormat().getSampleSizeInBits() == 8) {
                    for (int idx = 0; idx < data.length; idx = idx + (bytesPerSample / channelCount)) {
                        float val = buf_c[idx / (bytesPerSample / channelCount)] * 127.0f + 128.0f;
                        data[idx] = (byte)val;
                    }
                } else if (in.getAudioFormat().getSampleSizeInBits() == 16) {
                    for (int idx = 0; idx < data.length; idx = idx + (bytesPerSample / channelCount)) {
                        float val = buf_c[idx / (bytesPerSample / channelCount)] * 32767.0f;
                        short shortVal = (short)val;
                        data[idx] = (byte)shortVal;
                        data[idx + 1] = (byte)(shortVal >>> 8);
                    }
                } else if (in.getAudioFormat().getSampleSizeInBits() == 24) {
                    for (int idx = 0; idx < data.length; idx = idx + (bytesPerSample / channelCount)) {
                        float val = buf_c[idx / (bytesPerSample / channelCount)] * 8388607.0f;
                        int int24val = (int)val;
                        data[idx] = (byte)int24val;
                        data[idx + 1] = (byte)(int24val >>> 8);
                        data[idx + 2] = (byte)(int24val >>> 16);
                    }
                } else if (in.getAudioFormat().getSampleSizeInBits() == 32) {
                    for (int idx = 0; idx < data.length; idx = idx + (bytesPerSample / channelCount)) {
                        int intBits = Float.floatToIntBits(buf_c[idx / (bytesPerSample / channelCount)]);
                        data[idx] = (byte)intBits;
                        data[idx + 1] = (byte)(intBits >>> 8);
                        data[idx + 2] = (byte)(intBits >>> 16);
                        data[idx + 3] = (byte)(intBits >>> 24);
                    }
                }
            }

            try {
                // Writes exactly the bytes read, so a short final chunk does not carry stale
                // buffer contents into the output.
                out.write(data, 0, bytesRead);
            } catch (IOException io) {
                // A write failure is reported like a read failure and ends the pass with false.
                String writeError = (new EncodedString(new long[]{7324513096812223609L, 192135159160640318L, 773995425408026756L, -1880997120577409441L, 4012044562647346150L, 7228571322796280095L}).toString()) + io;
                System.out.println(writeError);
                ViewportState.showMessage(
                        null, 
                        StringDecoder.decode(new EncodedString(new long[]{-6477791862416193419L, 5134478190267438313L, 4572754779978430787L, -8138117468406351611L}).toString()), 
                        StringDecoder.decode(new EncodedString(new long[]{-7567414789840094574L, 8601161344433463372L}).toString()), 
                        0
                );
                return false;
            }

            outFrames = outFrames + bytesRead;
            timeIndex = timeIndex + ((double) bytesRead / bytesPerSample / sampleRate);
            currentFrame = currentFrame + 1;
            prog.setProgress(currentFrame);

            // A cancel leaves the loop with false; the output's data size is not set on this path.
            if (prog.cancelled) {
                break;
            }
        }
        return false;
    }
    
    /**
     * For every frame in the chunk: windowed transform, magnitudes and phases, frequency estimate,
     * choice of a history row, subtraction of that row's magnitudes floored at zero, rebuild from
     * accumulated phase, inverse transform, and windowed overlap-add into the output buffers
     * scaled by windowGain. Afterwards each sample of the chunk is replaced by the processed
     * output, the original, or a blend of both, depending on its time.
     */
    private void applyTimeSelectiveFrames(float[] buf_in, int validLength, int numChans, float sampleRate, double startTime, double endTime, double timeIndex) {
        // Per-channel position in outputLeft where the next frame's synthesis starts; it moves
        // forward by one hop per frame.
        int outPos = 0;
        int frameStart = (-(fftSize - hopSize)) * numChans;
        int stepBytes = hopSize * numChans;
        
        while (frameStart < buf_in.length - (fftSize - hopSize) * numChans) {
            
            // In a short final chunk, frames reaching past the valid samples are zeroed instead of
            // analysed.
            if (validLength < buf_in.length && frameStart + windowLength * numChans > validLength) {
                for (int i = 0; i < windowLength; i++) {
                    spectrumLeft[i << 1] = 0.0f;
                    spectrumLeft[(i << 1) + 1] = 0.0f;
                }
                if (numChans > 1) {
                    for (int i = 0; i < windowLength; i++) {
                        spectrumRight[i << 1] = 0.0f;
                        spectrumRight[(i << 1) + 1] = 0.0f;
                    }
                }
            } else {
                for (int i = 0; i < windowLength; i++) {
                    if (frameStart + i * numChans < 0) {
                        // Negative positions read the previous chunk through lastInput; the second
                        // channel below is one float further along.
                        spectrumLeft[i << 1] = (float) (lastInput[(buf_in.length + frameStart) + i * numChans] * window[i]);
                        spectrumLeft[(i << 1) + 1] = 0.0f;
                    } else {
                        spectrumLeft[i << 1] = (float) (buf_in[frameStart + i * numChans] * window[i]);
                        spectrumLeft[(i << 1) + 1] = 0.0f;
                    }
                }
                if (numChans > 1) {
                    for (int i = 0; i < windowLength; i++) {
                        if (frameStart + i * numChans < 0) {
                            spectrumRight[i << 1] = (float) (lastInput[(buf_in.length + frameStart) + i * numChans + 1] * window[i]);
                            spectrumRight[(i << 1) + 1] = 0.0f;
                        } else {
                            spectrumRight[i << 1] = (float) (buf_in[frameStart + i * numChans + 1] * window[i]);
                            spectrumRight[(i << 1) + 1] = 0.0f;
                        }
                    }
                }
            }
            
            // Zero-pads from the end of the window to the transform length before the forward
            // transform.
            for (int i = windowLength; i < fftSize; i++) {
                spectrumLeft[i << 1] = 0.0f;
                spectrumLeft[(i << 1) + 1] = 0.0f;
            }
            if (numChans > 1) {
                for (int i = windowLength; i < fftSize; i++) {
                    spectrumRight[i << 1] = 0.0f;
                    spectrumRight[(i << 1) + 1] = 0.0f;
                }
            }
            
            AudioTools.fft(spectrumLeft, fftSize, -1L);
            if (numChans > 1) {
                AudioTools.fft(spectrumRight, fftSize, -1L);
            }
            
            for (int i = 0; i <= fftSize / 2; i++) {
                double real_x = spectrumLeft[2 * i];
                double imag_x = spectrumLeft[2 * i + 1];
                // Same normalisation as processFramesWithRate, so these magnitudes are on the
                // scale of the recorded history they are compared with.
                double mag_x = (2 * java.lang.Math.sqrt(real_x * real_x + imag_x * imag_x)) / (fftSize * windowMean);
                magnitudeLeft[i] = mag_x;
                double phase_x = -java.lang.Math.atan2(imag_x, real_x);
                phaseLeft[i] = phase_x;
                if (numChans > 1) {
                    real_x = spectrumRight[2 * i];
                    imag_x = spectrumRight[2 * i + 1];
                    mag_x = (2 * java.lang.Math.sqrt(real_x * real_x + imag_x * imag_x)) / (fftSize * windowMean);
                    magnitudeRight[i] = mag_x;
                    phase_x = -java.lang.Math.atan2(imag_x, real_x);
                    phaseRight[i] = phase_x;
                }
            }
            
            // estimate the true frequency of each bin from the phase advance since the last frame
            for (int i = 0; i <= fftSize / 2; i++) {
                // Expected advance of the bin centre over one hop, with the same negated sign as
                // the stored phases.
                double freq_diff = -2 * Math.PI * hopSize * i / fftSize;
                double delta_phase = (phaseLeft[i] - lastPhaseLeft[i]) - freq_diff;
                // Whole turns are removed by truncating toward zero, then one more turn at most
                // brings the deviation into -π..π.
                double corr = 2 * Math.PI * (int)(delta_phase / (2 * Math.PI));
                double unwrapped_phase = (phaseLeft[i] - lastPhaseLeft[i]) - freq_diff - corr;
                if (unwrapped_phase > Math.PI) {
                    unwrapped_phase -= 2 * Math.PI;
                } else if (unwrapped_phase < -Math.PI) {
                    unwrapped_phase += 2 * Math.PI;
                }
                // Same frequency estimate as in the history pass; lastPhaseLeft is updated later,
                // in the resynthesis loop, after the frequencies have been used.
                frequencyLeft[i] = (i * (sampleRate / fftSize)) - (unwrapped_phase * sampleRate) / (2 * Math.PI * hopSize);
                if (numChans > 1) {
                    delta_phase = (phaseRight[i] - lastPhaseRight[i]) - freq_diff;
                    corr = 2 * Math.PI * (int)(delta_phase / (2 * Math.PI));
                    unwrapped_phase = (phaseRight[i] - lastPhaseRight[i]) - freq_diff - corr;
                    if (unwrapped_phase > Math.PI) {
                        unwrapped_phase -= 2 * Math.PI;
                    } else if (unwrapped_phase < -Math.PI) {
                        unwrapped_phase += 2 * Math.PI;
                    }
                    frequencyRight[i] = (i * (sampleRate / fftSize)) - (unwrapped_phase * sampleRate) / (2 * Math.PI * hopSize);
                }
                // The output arrays are cleared for every bin before the subtraction fills them.
                outMagnitudeLeft[i] = 0.0;
                outFrequencyLeft[i] = 0.0;
                if (numChans > 1) {
                    outMagnitudeRight[i] = 0.0;
                    outFrequencyRight[i] = 0.0;
                }
            }
            
            // pick the history frame to subtract; the distance carries over between
            // candidates and is reset whenever it becomes positive
            double distance = 0.0;
            int bestRef = 0;
            // The distance weights each bin's squared frequency difference (as a fraction of the
            // Nyquist frequency) and squared phase difference (as a fraction of a turn) by the
            // history magnitude; bins 0..fftSize/2 - 1 are summed, without the Nyquist bin. The
            // length check skips this when the history has no rows.
            for (int i = 0; magHistory.length > 0 && i < fftSize / 2; i++) {
                double term1 = magHistory[0][i] * ((freqHistory[0][i] - frequencyLeft[i]) / (0.5 * sampleRate)) * ((freqHistory[0][i] - frequencyLeft[i]) / (0.5 * sampleRate));
                double term2 = magHistory[0][i] * ((phaseHistory[0][i] - phaseLeft[i]) / (2 * Math.PI)) * ((phaseHistory[0][i] - phaseLeft[i]) / (2 * Math.PI));
                distance += term1 + term2;
            }
            // Each row's sum is added to the carried distance, and a positive result records that
            // row and resets the distance; all terms are non-negative, so bestRef stays 0 only
            // when no row yields a positive sum.
            for (int j = 0; j < magHistory.length; j++) {
                for (int i = 0; i < fftSize / 2; i++) {
                    distance += magHistory[j][i] * ((freqHistory[j][i] - frequencyLeft[i]) / (0.5 * sampleRate)) * ((freqHistory[j][i] - frequencyLeft[i]) / (0.5 * sampleRate)) +
                             magHistory[j][i] * ((phaseHistory[j][i] - phaseLeft[i]) / (2 * Math.PI)) * ((phaseHistory[j][i] - phaseLeft[i]) / (2 * Math.PI));
                }
                if (0.0 < distance) {
                    distance = 0.0;
                    bestRef = j;
                }
            }
            for (int i = 0; i <= fftSize / 2; i++) {
                // Subtracts the chosen row's magnitude and floors at zero, e.g. 0.30 - 0.12 gives
                // 0.18 and 0.05 - 0.12 gives 0; with no history rows nothing is subtracted.
                // Frequencies pass through unchanged.
                outMagnitudeLeft[i] = java.lang.Math.max(magnitudeLeft[i] - (magHistory.length > 0 ? magHistory[bestRef][i] : 0.0), 0.0);
                outFrequencyLeft[i] = frequencyLeft[i];
                if (numChans > 1) {
                    // The second channel uses the same chosen row, picked from first-channel data
                    // only.
                    outMagnitudeRight[i] = java.lang.Math.max(magnitudeRight[i] - (magHistory.length > 0 ? magHistoryRight[bestRef][i] : 0.0), 0.0);
                    outFrequencyRight[i] = frequencyRight[i];
                }
            }
            
            // rebuild the spectrum from the accumulated synthesis phase
            for (int i = 0; i <= fftSize / 2; i++) {
                // Phase advance for the output frequency over one hop, the inverse of the estimate
                // above, e.g. 427.92 Hz in bin 10 at 44100 Hz, hop 256, fftSize 1024 gives 0.1 -
                // 15.708 rad.
                double delta_phase_acc = ((i * (sampleRate / fftSize) - outFrequencyLeft[i]) * (2 * Math.PI * hopSize)) / sampleRate + (-2 * Math.PI * hopSize * i / fftSize);
                phaseSumLeft[i] = phaseSumLeft[i] + delta_phase_acc;
                double sign = 1.0;
                if (phaseSumLeft[i] < 0) {
                    sign = -1.0;
                }
                // Removes whole turns while keeping the sign, e.g. -7.0 becomes -0.717, so the
                // running sum stays within one turn of zero.
                phaseSumLeft[i] = sign * (java.lang.Math.abs(phaseSumLeft[i]) - 2 * Math.PI * (int)(java.lang.Math.abs(phaseSumLeft[i]) / (2 * Math.PI)));
                // lastPhaseLeft takes the analysis phase for the next frame's estimate before
                // phaseLeft is overwritten with the synthesis phase.
                lastPhaseLeft[i] = phaseLeft[i];
                phaseLeft[i] = phaseSumLeft[i];
                // Rebuilds the bin from magnitude and the negated synthesis phase, undoing the
                // negation applied at analysis.
                spectrumLeft[2 * i] = (float) (outMagnitudeLeft[i] * java.lang.Math.cos(-phaseLeft[i]));
                spectrumLeft[2 * i + 1] = (float) (outMagnitudeLeft[i] * java.lang.Math.sin(-phaseLeft[i]));
                if (numChans > 1) {
                    delta_phase_acc = ((i * (sampleRate / fftSize) - outFrequencyRight[i]) * (2 * Math.PI * hopSize)) / sampleRate + (-2 * Math.PI * hopSize * i / fftSize);
                    phaseSumRight[i] = phaseSumRight[i] + delta_phase_acc;
                    sign = 1.0;
                    if (phaseSumRight[i] < 0) {
                        sign = -1.0;
                    }
                    phaseSumRight[i] = sign * (java.lang.Math.abs(phaseSumRight[i]) - 2 * Math.PI * (int)(java.lang.Math.abs(phaseSumRight[i]) / (2 * Math.PI)));
                    lastPhaseRight[i] = phaseRight[i];
                    phaseRight[i] = phaseSumRight[i];
                    spectrumRight[2 * i] = (float) (outMagnitudeRight[i] * java.lang.Math.cos(-phaseRight[i]));
                    spectrumRight[2 * i + 1] = (float) (outMagnitudeRight[i] * java.lang.Math.sin(-phaseRight[i]));
                }
            }
            
            // Entries from fftSize + 2 on belong to bins above Nyquist and are cleared, so only
            // bins 0..fftSize/2 carry the rebuilt spectrum.
            for (int i = fftSize + 2; i < 2 * fftSize; i++) {
                spectrumLeft[i] = 0.0f;
                if (numChans > 1) {
                    spectrumRight[i] = 0.0f;
                }
            }
            
            // Direction +1 turns the rebuilt spectrum back into time samples; only the real parts
            // are read afterwards.
            AudioTools.fft(spectrumLeft, fftSize, 1L);
            if (numChans > 1) {
                AudioTools.fft(spectrumRight, fftSize, 1L);
            }

            int outputIndex = outPos;
            double scaleExp = windowGain;
            
            // Windows the frame again, divides by windowGain and overlap-adds it; samples past the
            // output end land in overflow, e.g. output length 12288, outPos 12032, windowLength
            // 1024: positions 12288..13055 go to overflow 0..767.
            for (int i = 0; i < windowLength; i++) {
                if (outputIndex < outputLeft.length) {
                    outputLeft[outputIndex] += spectrumLeft[2 * i] * window[i] / scaleExp;
                } else {
                    overflowLeft[outputIndex - outputLeft.length] += spectrumLeft[2 * i] * window[i] / scaleExp;
                }
                if (numChans > 1) {
                    if (outputIndex < outputRight.length) {
                        outputRight[outputIndex] += spectrumRight[2 * i] * window[i] / scaleExp;
                    } else {
                        overflowRight[outputIndex - outputRight.length] += spectrumRight[2 * i] * window[i] / scaleExp;
                    }
                }
                outputIndex++;
            }
            // outputIndex has moved a full window, so subtracting windowLength - hopSize leaves
            // the next frame one hop after this one.
            outPos = outputIndex - (windowLength - hopSize);

            frameStart = frameStart + stepBytes;
        }
        // Saved after the frame loop, which still reads the previous chunk from lastInput.
        System.arraycopy(buf_in, 0, lastInput, 0, buf_in.length);
        // Time of each interleaved frame, starting at the chunk's start time and rising by 1 /
        // sampleRate per frame.
        double currentTime = timeIndex;
        for (int i = 0; i < buf_in.length; i += numChans) {
            // Before startTime the original sample is kept; a negative startTime skips both start
            // branches.
            if (startTime >= 0 && currentTime < startTime) {
                // do nothing, buf_in[i] remains unchanged
            } else if (startTime >= 0 && (currentTime <= startTime + fadeTime)) {
                // Fades in over fadeTime after startTime, e.g. fadeTime 0.1 s and 0.025 s past the
                // start gives 0.25 processed and 0.75 original.
                double normAlpha = (currentTime - startTime) / fadeTime;
                double processedValue = (1.0 - normAlpha) * buf_in[i] + normAlpha * outputLeft[i / numChans];
                buf_in[i] = (float) java.lang.Math.min(java.lang.Math.max(processedValue, -1.0), 1.0);
                if (numChans > 1) {
                    processedValue = (1.0 - normAlpha) * buf_in[i + 1] + normAlpha * outputRight[i / numChans];
                    buf_in[i + 1] = (float) java.lang.Math.min(java.lang.Math.max(processedValue, -1.0), 1.0);
                }
            } else if ((endTime >= 0 && currentTime < endTime - fadeTime) || endTime < 0) {
                buf_in[i] = (float) java.lang.Math.min(java.lang.Math.max(outputLeft[i / numChans], -1.0), 1.0);
                if (numChans > 1) {
                    buf_in[i + 1] = (float) java.lang.Math.min(java.lang.Math.max(outputRight[i / numChans], -1.0), 1.0);
                }
            } else if (endTime >= 0 && currentTime <= endTime) {
                // normAlpha is the fraction of fadeTime left until endTime and weights the
                // original, e.g. 0.025 s before endTime with a 0.1 s fade gives 0.25 original and
                // 0.75 processed; past endTime no branch applies and the original stays.
                double normAlpha = (endTime - currentTime) / fadeTime;
                double processedValue = normAlpha * buf_in[i] + (1.0 - normAlpha) * outputLeft[i / numChans];
                buf_in[i] = (float) java.lang.Math.min(java.lang.Math.max(processedValue, -1.0), 1.0);
                if (numChans > 1) {
                    processedValue = normAlpha * buf_in[i + 1] + (1.0 - normAlpha) * outputRight[i / numChans];
                    buf_in[i + 1] = (float) java.lang.Math.min(java.lang.Math.max(processedValue, -1.0), 1.0);
                }
            }
            currentTime += 1.0 / sampleRate;
        }
        // Overflow tails move to the front of the output for the next chunk; the copy covers the
        // whole output length, so no older sums remain.
        System.arraycopy(overflowLeft, 0, outputLeft, 0, overflowLeft.length);
        if (numChans > 1) {
            System.arraycopy(overflowRight, 0, outputRight, 0, overflowRight.length);
        }
        // Clears the first fftSize - hopSize overflow entries, where the next chunk's frames will
        // add their tails again.
        for (int i = 0; i < fftSize - hopSize; i++) {
            overflowLeft[i] = 0.0;
            if (numChans > 1) {
                overflowRight[i] = 0.0;
            }
        }
    }
}
