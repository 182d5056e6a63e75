package unnamed;

import java.io.IOException;

/** Reverses a wave file: writes the frames of the source from the last to the first into the target */
public final class ArchiveWriter extends NamedItem {

    public final boolean process() {
        try (AudioFileReader from = AudioProcessor.openData(name)) {
            if (from == null) {
                return false;
            }
            try (AudioFileReader to = AudioProcessor.createData(description, from.getAudioFormat())) {
                byte[] data = AudioProcessor.readData(from);
                byte[] reversed = new byte[data.length];
                int frame = from.getAudioFormat().getFrameSize();
                for (int i = 0; i < data.length; i += frame) {
                    System.arraycopy(data, i, reversed, data.length - frame - i, frame);
                }
                return AudioProcessor.writeData(to, reversed);
            }
        } catch (IOException e) {
            return AudioProcessor.failed(new EncodedString(new long[]{556323736048611415L, -8343501743766231893L, 3783429157430240439L, -320598941320700004L, -1987736452757731208L, -3691949107151868323L}).toString(), e);
        }
    }
}
