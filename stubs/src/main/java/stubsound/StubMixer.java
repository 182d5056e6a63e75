// Stands in for a sound card: the one mixer of StubMixerProvider, with an output line (FileSourceLine) and an input
// line (WavTargetLine) for little-endian PCM of 8 (unsigned), 16 or 24 bits or 32-bit float, mono or stereo.
package stubsound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

final class StubMixer implements Mixer {

    private static final int NS = AudioSystem.NOT_SPECIFIED;
    private static final AudioFormat[] FORMATS = {
        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, NS, 16, NS, NS, NS, false),
        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, NS, 24, NS, NS, NS, false),
        new AudioFormat(AudioFormat.Encoding.PCM_UNSIGNED, NS, 8, NS, NS, NS, false),
        new AudioFormat(AudioFormat.Encoding.PCM_FLOAT, NS, 32, NS, NS, NS, false) };

    public Mixer.Info getMixerInfo() {
        return StubMixerProvider.INFO;
    }

    public Line.Info[] getSourceLineInfo() {
        return new Line.Info[] { new DataLine.Info(SourceDataLine.class, FORMATS, NS, NS) };
    }

    public Line.Info[] getTargetLineInfo() {
        return new Line.Info[] { new DataLine.Info(TargetDataLine.class, FORMATS, NS, NS) };
    }

    public Line.Info[] getSourceLineInfo(Line.Info info) {
        return isLineSupported(info) && info.getLineClass() == SourceDataLine.class ? getSourceLineInfo() : new Line.Info[0];
    }

    public Line.Info[] getTargetLineInfo(Line.Info info) {
        return isLineSupported(info) && info.getLineClass() == TargetDataLine.class ? getTargetLineInfo() : new Line.Info[0];
    }

    public boolean isLineSupported(Line.Info info) {
        if (info.getLineClass() != SourceDataLine.class && info.getLineClass() != TargetDataLine.class) {
            return false;
        }
        AudioFormat[] wanted = info instanceof DataLine.Info ? ((DataLine.Info) info).getFormats() : new AudioFormat[0];
        for (AudioFormat format : wanted) {
            if (!supported(format)) {
                return false;
            }
        }
        return true;
    }

    private static boolean supported(AudioFormat format) {
        for (AudioFormat f : FORMATS) {
            if (format.matches(f) && format.getChannels() <= 2) {
                return true;
            }
        }
        return false;
    }

    public Line getLine(Line.Info info) {
        if (!isLineSupported(info)) {
            throw new IllegalArgumentException("Line not supported: " + info);
        }
        AudioFormat format = new AudioFormat(44100, 16, 2, true, false);
        if (info instanceof DataLine.Info && ((DataLine.Info) info).getFormats().length > 0) {
            format = ((DataLine.Info) info).getFormats()[0];
        }
        return info.getLineClass() == SourceDataLine.class ? new FileSourceLine(format) : new WavTargetLine(format);
    }

    public int getMaxLines(Line.Info info) {
        return isLineSupported(info) ? NS : 0;
    }

    public Line[] getSourceLines() {
        return new Line[0];
    }

    public Line[] getTargetLines() {
        return new Line[0];
    }

    public void synchronize(Line[] lines, boolean maintainSync) {
        throw new IllegalArgumentException("Lines cannot be synchronized");
    }

    public void unsynchronize(Line[] lines) {
    }

    public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
        return false;
    }

    public Line.Info getLineInfo() {
        return new Line.Info(Mixer.class);
    }

    public void open() {
    }

    public void close() {
    }

    public boolean isOpen() {
        return true;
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
