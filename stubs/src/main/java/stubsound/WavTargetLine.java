// Stands in for a sound card: an input line that records, in real time, the WAV file named by the system property
// stubsound.in (converted to the line's format); silence when it is not set, cannot be read, or has ended.
package stubsound;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.TargetDataLine;

final class WavTargetLine extends StubLine implements TargetDataLine {

    private AudioInputStream in;
    private long delivered;     // frames read out of the line

    WavTargetLine(AudioFormat format) {
        super(TargetDataLine.class, format);
    }

    void openStream() {
        delivered = 0;
        String name = System.getProperty("stubsound.in");
        if (name == null) {
            return;
        }
        try {
            in = AudioSystem.getAudioInputStream(format, AudioSystem.getAudioInputStream(new File(name)));
        } catch (Exception e) {
            System.err.println("Exception in WavTargetLine::open: " + e);
        }
    }

    long position() {
        return elapsed();
    }

    public synchronized int available() {
        return open ? (int) ((elapsed() - delivered) * format.getFrameSize()) : 0;
    }

    public int read(byte[] b, int off, int len) {
        int wanted = len - len % format.getFrameSize();
        waitWhile(() -> isRunning() && available() < wanted);
        synchronized (this) {
            int n = Math.min(wanted, available());
            int got = 0;
            try {
                if (in != null) {
                    got = in.readNBytes(b, off, n);
                }
            } catch (IOException e) {
                System.err.println("Exception in WavTargetLine::read: " + e);
                in = null;
            }
            boolean unsigned = format.getEncoding().equals(AudioFormat.Encoding.PCM_UNSIGNED);
            Arrays.fill(b, off + got, off + n, (byte) (unsigned ? 0x80 : 0));
            delivered += n / format.getFrameSize();
            return n;
        }
    }

    public synchronized void flush() {
        int n = available();
        read(new byte[n], 0, n);
    }

    public void drain() {
    }

    void closeStream() {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            System.err.println("Exception in WavTargetLine::close: " + e);
        }
        in = null;
    }
}
