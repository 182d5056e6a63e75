package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;

/**
 * A DLS bank: its instruments ({@link Score}s of regions), its pool table
 * ({@link Timeline}) and its waves ({@link AudioClip}s). Renders a note of an
 * instrument into a {@link SampleVoice}.
 */
public final class ChannelSet extends ChunkReader implements AudioRenderer {
    Vector scores = new Vector(0);
    private Vector waves = new Vector(0);
    private Timeline pool = new Timeline();

    public ChannelSet(String fileName, String mode, boolean flag) throws FileNotFoundException {
        super(fileName, mode, false);
    }

    public final Score getScore(int index) {
        if (index >= 0 && index < this.scores.size()) {
            return (Score)this.scores.get(index);
        }
        System.out.println(new EncodedString(new long[]{-1100603365186237005L, -423448031260691032L, 6154839011913172160L, -7366914286307430395L, 7371943989982230684L, 2749111219876501923L, -1929461612677621104L, 1565544179307377586L}).toString());
        return null;
    }

    /** Reads the instruments, the pool table and the waves; false if this is not a DLS file. */
    public final boolean isValid() {
        if (!this.openFirst() || !this.getFormType().equals(new EncodedString(new long[]{-8357395119039903011L, 2361425130915878088L}).toString())) {
            return false;
        }
        try {
            while (this.getFilePointer() < this.getEnd() && this.seekEntry(null)) {
                if (this.getTag().equals(new EncodedString(new long[]{-8218956421755065494L, 3144637888374647466L}).toString())) {
                    long size = this.readUInt32LE();
                    this.pool.values = new long[(int)this.readUInt32LE()];
                    this.seek(this.getDataStart() + size);
                    for (int i = 0; i < this.pool.values.length; i++) {
                        this.pool.values[i] = this.readUInt32LE();
                    }
                } else if (this.getFormType().equals(new EncodedString(new long[]{2763336064104753198L, 7690012967141716067L}).toString())) {
                    while (this.getFilePointer() < this.getEnd() && this.seekEntry(null)) {
                        if (this.getFormType().equals(new EncodedString(new long[]{-4613764282379496226L, -6565364563406167716L}).toString())) {
                            this.readInstrument();
                        }
                        this.exitGroup();
                    }
                } else if (this.getFormType().equals(new EncodedString(new long[]{-7444388123705046213L, 1984365810923639063L}).toString())) {
                    // pool table offsets count from the start of the pool's data
                    long poolStart = this.getDataStart();
                    while (this.getFilePointer() < this.getEnd() && this.seekEntry(null)) {
                        if (this.getFormType().equals(new EncodedString(new long[]{-5891965028844066191L, -3452584701712649260L}).toString())) {
                            this.readWave(this.getDataStart() - 12 - poolStart);
                        }
                        this.exitGroup();
                    }
                }
                this.exitGroup();
            }
        } catch (IOException e) {
            System.out.println(new EncodedString(new long[]{748629930847435215L, -8171319491199304144L, 91339137545596580L, 4544347223817918517L, 5893719585883711374L}).toString() + e);
            return false;
        }
        return this.pool.values != null;
    }

    private void readInstrument() throws IOException {
        Score score = new Score();
        score.range = new Span(score);
        while (this.getFilePointer() < this.getEnd() && this.seekEntry(null)) {
            if (this.getTag().equals(new EncodedString(new long[]{4580963465670523590L, -8812036573198014236L}).toString())) {
                this.readUInt32LE();
                score.range.start = this.readUInt32LE();
                score.range.end = this.readUInt32LE();
            } else if (this.getFormType().equals(new EncodedString(new long[]{5943982621353570165L, 3104369952802395163L}).toString())) {
                while (this.getFilePointer() < this.getEnd() && this.seekEntry(null)) {
                    if (this.getFormType().equals(new EncodedString(new long[]{1752558623786071671L, 6006420926351821891L}).toString()) || this.getFormType().equals(new EncodedString(new long[]{4051240560798576625L, 3580480303785828487L}).toString())) {
                        score.blocks.add(this.readRegion(score));
                    }
                    this.exitGroup();
                }
            } else if (this.getFormType().equals(new EncodedString(new long[]{-761041958801135673L, -4580372412706840194L}).toString()) || this.getFormType().equals(new EncodedString(new long[]{3108286987959380573L, 2206702328512504984L}).toString())) {
                score.meta = this.readArticulation();
            } else if (this.getFormType().equals(new EncodedString(new long[]{-6623020750338923958L, -8510942821140557209L}).toString()) && this.seekEntry(new EncodedString(new long[]{-7201072234254579351L, -2342348633408418137L}).toString())) {
                score.title = this.readText();
                this.exitGroup();
            }
            this.exitGroup();
        }
        this.scores.add(score);
    }

    private Block readRegion(Score score) throws IOException {
        Block block = new Block(score);
        while (this.getFilePointer() < this.getEnd() && this.seekEntry(null)) {
            if (this.getTag().equals(new EncodedString(new long[]{-7499457701873460129L, -613692980853183264L}).toString())) {
                block.position = new Rect(score);
                block.position.left = this.readUInt16LE();
                block.position.right = this.readUInt16LE();
                block.position.top = this.readUInt16LE();
                block.position.bottom = this.readUInt16LE();
            } else if (this.getTag().equals(new EncodedString(new long[]{-3699967747804625041L, 3930462522848659547L}).toString())) {
                block.bounds = this.readSample();
            } else if (this.getTag().equals(new EncodedString(new long[]{6523981272405120446L, 7345558258431601569L}).toString())) {
                this.skipBytes(8);
                block.cursor = new Marker(score);
                block.cursor.offset = this.readUInt32LE();
            } else if (this.getFormType().equals(new EncodedString(new long[]{-761041958801135673L, -4580372412706840194L}).toString()) || this.getFormType().equals(new EncodedString(new long[]{3108286987959380573L, 2206702328512504984L}).toString())) {
                block.owner = this.readArticulation();
            }
            this.exitGroup();
        }
        return block;
    }

    /** Unity note, fine tune (as 16.16 cents), attenuation and the first loop of a wsmp chunk. */
    private Segment readSample() throws IOException {
        Segment segment = new Segment();
        long size = this.readUInt32LE();
        segment.rows = this.readUInt16LE();
        segment.columns = this.readInt16LE() * 65536;
        segment.duration = (int)this.readUInt32LE();
        this.readUInt32LE();
        long loops = this.readUInt32LE();
        this.seek(this.getDataStart() + size);
        if (loops > 0) {
            this.skipBytes(8);
            segment.span = new TimeSpan(segment);
            segment.span.startTick = this.readUInt32LE();
            segment.span.endTick = this.readUInt32LE();
        }
        return segment;
    }

    private GeneratorList readArticulation() throws IOException {
        GeneratorList list = new GeneratorList();
        while (this.getFilePointer() < this.getEnd() && this.seekEntry(null)) {
            if (this.getTag().equals(new EncodedString(new long[]{6155692641194116554L, 3147061859389288170L}).toString()) || this.getTag().equals(new EncodedString(new long[]{-890336613192236577L, -4386687373803381251L}).toString())) {
                long size = this.readUInt32LE();
                long count = this.readUInt32LE();
                this.seek(this.getDataStart() + size);
                for (long i = 0; i < count; i++) {
                    Generator generator = new Generator();
                    generator.source = this.readUInt16LE();
                    generator.control = this.readUInt16LE();
                    generator.destination = this.readUInt16LE();
                    generator.transform = this.readUInt16LE();
                    generator.scale = (int)this.readUInt32LE();
                    list.add(generator);
                }
            }
            this.exitGroup();
        }
        return list;
    }

    private void readWave(long offset) throws IOException {
        AudioClip wave = new AudioClip();
        wave.setStart(offset);
        while (this.getFilePointer() < this.getEnd() && this.seekEntry(null)) {
            if (this.getTag().equals(new EncodedString(new long[]{7869404178612953395L, 5046772724710116966L}).toString())) {
                int formatTag = this.readUInt16LE();
                int channels = this.readUInt16LE();
                float rate = this.readUInt32LE();
                this.skipBytes(6);
                int bits = this.readUInt16LE();
                AudioFormat.Encoding encoding = bits == 8 ? AudioFormat.Encoding.PCM_UNSIGNED
                        : formatTag == 3 ? AudioFormat.Encoding.PCM_FLOAT : AudioFormat.Encoding.PCM_SIGNED;
                wave.setFormat(new AudioFormat(encoding, rate, bits, channels, channels * bits / 8, rate, false));
            } else if (this.getTag().equals(new EncodedString(new long[]{-3699967747804625041L, 3930462522848659547L}).toString())) {
                wave.setBounds(this.readSample());
            } else if (this.getTag().equals(new EncodedString(new long[]{-4985517328904748810L, -1659065132352830206L}).toString())) {
                wave.setEnd(this.getDataStart());
                wave.setLength(this.getLength());
            } else if (this.getFormType().equals(new EncodedString(new long[]{-6623020750338923958L, -8510942821140557209L}).toString()) && this.seekEntry(new EncodedString(new long[]{-7201072234254579351L, -2342348633408418137L}).toString())) {
                wave.setName(this.readText());
                this.exitGroup();
            }
            this.exitGroup();
        }
        this.waves.add(wave);
    }

    private String readText() throws IOException {
        String text = this.readString((int)this.getLength());
        return text.indexOf(0) >= 0 ? text.substring(0, text.indexOf(0)) : text;
    }

    /** Fills a {@link SampleVoice} with the region of the instrument that holds the key and velocity. */
    @Override
    public final boolean render(AudioSource source, int instrument, int key, int velocity, int bank, boolean drum) {
        if (source.getClass() != SampleVoice.class) {
            System.out.println(new EncodedString(new long[]{8292210714422939903L, -4021764357524273101L, -2248164149363289697L, 6912873314170122521L, -5988389731799895752L, 5734194151947157965L, -6305892135891891317L}).toString());
            return false;
        }
        Score score = this.getScore(instrument);
        if (score == null) {
            return false;
        }
        for (int i = 0; i < score.blocks.size(); i++) {
            Block block = score.getBlock(i);
            Rect range = block.position;
            // an unset velocity range (0 to 0) takes every velocity
            if (key < range.left || key > range.right
                    || (range.bottom > 0 && (velocity < range.top || velocity > range.bottom))) {
                continue;
            }
            long cue = this.pool.getValue((int)block.cursor.offset);
            for (int w = 0; w < this.waves.size(); w++) {
                AudioClip wave = (AudioClip)this.waves.get(w);
                if (wave.getStart() != cue) {
                    continue;
                }
                SampleVoice voice = (SampleVoice)source;
                voice.copyFrom(wave);
                if (block.bounds != null) {
                    voice.setBounds(block.bounds);
                }
                if (voice.bounds == null) {
                    voice.setBounds(new Segment());
                    voice.bounds.rows = 60;
                }
                voice.key = key;
                voice.velocity = velocity;
                voice.presetGenerators = score.meta;
                voice.regionGenerators = block.owner;
                voice.sampleFile = this;
                voice.flush();
                return true;
            }
            return false;
        }
        return false;
    }
}
