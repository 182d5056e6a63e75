// Stands in for a sound card: lists one mixer that plays into WAV files (system property stubsound.out, a folder)
// and records from a WAV file (system property stubsound.in). Test and run class path only, never in the program jar.
package stubsound;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public final class StubMixerProvider extends MixerProvider {

    static final Mixer.Info INFO = new Mixer.Info("Stub file mixer", "stubsound",
            "Stands in for a sound card: plays into WAV files, records from a WAV file", "1.0") {
    };
    private static final Mixer MIXER = new StubMixer();

    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] { INFO };
    }

    public Mixer getMixer(Mixer.Info info) {
        if (info != null && info != INFO) {
            throw new IllegalArgumentException("Not this provider's mixer: " + info);
        }
        return MIXER;
    }
}
