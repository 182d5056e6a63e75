// Stands in for a sound card: what the stand-in's output and input lines share - open state, format, buffer size and
// a clock that runs in real time while the line is started. No controls; listeners are not called.
package stubsound;

import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;

abstract class StubLine implements DataLine {

    private final Class<?> lineClass;
    AudioFormat format;
    int bufferSize;
    boolean open;
    private boolean running;
    long startFrames;       // clock reading at the last start
    long startNanos;        // when that start was

    StubLine(Class<?> lineClass, AudioFormat format) {
        this.lineClass = lineClass;
        this.format = format;
        bufferSize = halfSecond(format);
    }

    private static int halfSecond(AudioFormat f) {
        return f.getFrameSize() > 0 && f.getFrameRate() > 0 ? f.getFrameSize() * (int) (f.getFrameRate() / 2) : 88200;
    }

    /** Opens the line's file; the fields are set. */
    abstract void openStream() throws LineUnavailableException;

    abstract void closeStream();

    /** Frames played or captured so far. */
    abstract long position();

    public synchronized void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
        if (open) {
            return;
        }
        this.format = format;
        this.bufferSize = bufferSize > 0 ? bufferSize : halfSecond(format);
        startFrames = 0;
        running = false;
        openStream();
        open = true;
    }

    public void open(AudioFormat format) throws LineUnavailableException {
        open(format, AudioSystem.NOT_SPECIFIED);
    }

    public void open() throws LineUnavailableException {
        open(format);
    }

    public synchronized void close() {
        if (open) {
            open = false;
            running = false;
            closeStream();
        }
    }

    /** Clock: frames of real time the line has run since it opened. */
    synchronized long elapsed() {
        return running ? startFrames + (long) ((System.nanoTime() - startNanos) * (double) format.getFrameRate() / 1e9) : startFrames;
    }

    public synchronized void start() {
        if (open && !running) {
            startNanos = System.nanoTime();
            running = true;
        }
    }

    public synchronized void stop() {
        if (running) {
            startFrames = position();
            running = false;
        }
    }

    static void waitWhile(BooleanSupplier busy) {
        try {
            while (busy.getAsBoolean()) {
                Thread.sleep(1);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public boolean isActive() {
        return isRunning();
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public AudioFormat getFormat() {
        return format;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getFramePosition() {
        return (int) position();
    }

    public long getLongFramePosition() {
        return position();
    }

    public long getMicrosecondPosition() {
        return (long) (position() * 1e6 / format.getFrameRate());
    }

    public float getLevel() {
        return AudioSystem.NOT_SPECIFIED;
    }

    public Line.Info getLineInfo() {
        return new DataLine.Info(lineClass, format);
    }

    public Control[] getControls() {
        return new Control[0];
    }

    public boolean isControlSupported(Control.Type control) {
        return false;
    }

    public Control getControl(Control.Type control) {
        throw new IllegalArgumentException("No controls");
    }

    public void addLineListener(LineListener listener) {
    }

    public void removeLineListener(LineListener listener) {
    }
}
