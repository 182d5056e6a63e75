package unnamed;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;

/** Split stereo: writes one channel of the source wave file (mode 1 = left, 2 = right) as a mono target file */
public final class ChannelProcessor extends NamedItem {

    public byte mode = 1;

    public final boolean process() {
        try (AudioFileReader from = AudioProcessor.openData(name)) {
            if (from == null) {
                return false;
            }
            AudioFormat f = from.getAudioFormat();
            int size = f.getSampleSizeInBits() / 8;
            try (AudioFileReader to = AudioProcessor.createData(description, new AudioFormat(f.getSampleRate(), f.getSampleSizeInBits(), 1, true, false))) {
                byte[] data = AudioProcessor.readData(from);
                byte[] mono = new byte[data.length / f.getChannels()];
                for (int i = 0; i < mono.length; i += size) {
                    System.arraycopy(data, i * f.getChannels() + (mode - 1) % f.getChannels() * size, mono, i, size);
                }
                return AudioProcessor.writeData(to, mono);
            }
        } catch (IOException e) {
            return AudioProcessor.failed(new EncodedString(new long[]{2800180485709167412L, 9220509759248220090L, 721273806799128664L, 7792648846644927780L, 2989699547473083792L, 2956109588308115579L, -5148090575447610248L}).toString(), e);
        }
    }
}
