// Stands in for a sound card: an output line that plays in real time (write blocks while more than a buffer is
// ahead of the clock) into a new WAV file playback-N.wav in the folder named by the system property stubsound.out
// (no file when it is not set). The WAV header is written when the line closes.
package stubsound;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

final class FileSourceLine extends StubLine implements SourceDataLine {

    private RandomAccessFile out;
    private long frames;    // frames written

    FileSourceLine(AudioFormat format) {
        super(SourceDataLine.class, format);
    }

    void openStream() throws LineUnavailableException {
        frames = 0;
        String dir = System.getProperty("stubsound.out");
        if (dir == null) {
            return;
        }
        try {
            new File(dir).mkdirs();
            File file;
            for (int n = 1; !(file = new File(dir, "playback-" + n + ".wav")).createNewFile(); n++) {
            }
            out = new RandomAccessFile(file, "rw");
            out.write(new byte[44]);
        } catch (IOException e) {
            throw new LineUnavailableException("Cannot write into " + dir + ": " + e);
        }
    }

    synchronized long position() {
        return Math.min(frames, elapsed());
    }

    private synchronized long ahead() {
        return open ? frames - position() : 0;
    }

    public int write(byte[] b, int off, int len) {
        len -= len % format.getFrameSize();
        synchronized (this) {
            if (!open) {
                return 0;
            }
            if (isRunning() && elapsed() > frames) {    // ran dry: the clock goes on from what was played
                startFrames = frames;
                startNanos = System.nanoTime();
            }
            try {
                if (out != null) {
                    out.write(b, off, len);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            frames += len / format.getFrameSize();
        }
        waitWhile(() -> ahead() > bufferSize / format.getFrameSize());
        return len;
    }

    public int available() {
        return (int) Math.max(0, bufferSize - ahead() * format.getFrameSize());
    }

    public void drain() {
        waitWhile(() -> isRunning() && ahead() > 0);
    }

    public synchronized void flush() {
        if (!open) {
            return;
        }
        frames = position();
        try {
            if (out != null) {
                out.setLength(44 + frames * format.getFrameSize());
                out.seek(out.length());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void closeStream() {
        if (out == null) {
            return;
        }
        int data = (int) (frames * format.getFrameSize());
        int rate = (int) format.getFrameRate();
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        h.putInt(16).putShort((short) (format.getEncoding().equals(AudioFormat.Encoding.PCM_FLOAT) ? 3 : 1));
        h.putShort((short) format.getChannels()).putInt(rate).putInt(rate * format.getFrameSize());
        h.putShort((short) format.getFrameSize()).putShort((short) format.getSampleSizeInBits());
        h.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        try {
            out.seek(0);
            out.write(h.array());
            out.close();
        } catch (IOException e) {
            System.err.println("Exception in FileSourceLine::close: " + e);
        }
        out = null;
    }
}
