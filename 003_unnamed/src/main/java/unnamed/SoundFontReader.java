/*
 * Loads a chunked bank file and turns a preset, key and velocity into tracks for a mixer. isValid
 * walks the entries under a root of form type "sfbk". It records where the sample data entries
 * start and calls readChunks to parse nine record tables, in a fixed order, into vectors.
 * readChunks also links each instrument to the first preset that references it. render walks the
 * preset's zones and then each matched instrument's zones, sums generator amounts across levels,
 * and hands one AudioTrack per sample-yielding instrument to a Mixer2. render reads the tables and
 * sample offsets that only isValid fills, so isValid must succeed first.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

/**
 * Each vector index is a record's position in its table, and that position is what the bag,
 * generator, instrument and sample indices stored in the file refer to.
 */
public final class SoundFontReader extends ChunkReader implements AudioRenderer {
    /**
     * Data start of the sample entry seen in isValid; -1 until isValid finds it, and copied into
     * every track that render creates.
     */
    private long sampleDataStart = -1;
    /**
     * Data start of the second entry sought after the sample entry. It is optional in isValid, so
     * it can stay -1 while sampleDataStart is set.
     */
    private long sampleDataEnd = -1;
    /**
     * Preset headers in file order. Each header's flags field is used as the index of the preset's
     * first bag, and the next header's value marks where its bags end.
     */
    public Vector presetHeaders = new Vector(0);
    /**
     * Preset bags. firstInt is the index of the bag's first preset generator, and the next bag's
     * firstInt bounds the range.
     */
    private Vector presetBags = new Vector(0);
    private Vector presetModulators = new Vector(0);
    /**
     * Preset generators as pairs, first being the generator type and second the amount. A zone
     * ending in type 41 names an instrument by its index in instruments.
     */
    private Vector presetGenerators = new Vector(0);
    /**
     * Instruments in file order. The position here is the instrument number that type-41 preset
     * generators carry.
     */
    private Vector instruments = new Vector(0);
    /**
     * Instrument bags. Each generatorStart indexes instrumentGenerators, and the next bag's value
     * ends the range.
     */
    private Vector instrumentBags = new Vector(0);
    private Vector instrumentModulators = new Vector(0);
    /**
     * Instrument generators. A regular zone ends with type 53, whose amount indexes sampleHeaders.
     */
    private Vector instrumentGenerators = new Vector(0);
    private Vector sampleHeaders = new Vector(0);

    /**
     * Only passes the file name and mode to ChunkReader, whose constructor can throw
     * FileNotFoundException. No table is read until isValid runs.
     */
    public SoundFontReader(String fileName, String mode, boolean flag) throws FileNotFoundException {
        super(fileName, mode, false);
    }

    /**
     * Returns the header at index, or prints a message and returns null when index lies outside 0
     * to size minus 1. The getters below share this bounds check and null result.
     */
    public final NamedHeaderReader getPresetHeader(int index) {
        if (index >= 0 && index < this.presetHeaders.size()) {
            return (NamedHeaderReader)this.presetHeaders.get(index);
        } else {
            String message = (new EncodedString(
                    new long[]{1622293886348026689L, -4354604051382987589L,
                            8969601712170820979L, 8387851049428590159L, 2013638164519129346L,
                            -1067934116557205623L, -6180895143379556283L, -7492900584686326974L}))
                    .toString();
            System.out.println(message);
            return null;
        }
    }

    /**
     * Gives render a bag's first generator index. An out-of-range bag prints a message and yields
     * null.
     */
    private IntHeaderReader getPresetBag(int index) {
        if (index >= 0 && index < this.presetBags.size()) {
            return (IntHeaderReader)this.presetBags.get(index);
        } else {
            String message = (new EncodedString(
                    new long[]{4174243877732618263L, -7571031038221307236L,
                            -296265444029348422L, -7386516450623831459L, -2899056802634736550L,
                            -9150065345762330485L, -8632471215570280133L, -5507090067977347896L}))
                    .toString();
            System.out.println(message);
            return null;
        }
    }

    /**
     * Looked up by render both for a zone's last generator and for each generator in the zone.
     */
    private PairHeaderReader getPresetGenerator(int index) {
        if (index >= 0 && index < this.presetGenerators.size()) {
            return (PairHeaderReader)this.presetGenerators.get(index);
        } else {
            String message = (new EncodedString(
                    new long[]{7608678163889259651L, 8906709802107493813L,
                            -4156184846430000038L, -4595779261721235816L, -206772838767746459L,
                            -8253594195409778791L, 7298567247499084904L, 4400056699111519029L,
                            -658219106039566459L}))
                    .toString();
            System.out.println(message);
            return null;
        }
    }

    /**
     * Used by render for type-41 amounts and for the next instrument's bagStart.
     */
    private Instrument2 getInstrument(int index) {
        if (index >= 0 && index < this.instruments.size()) {
            return (Instrument2)this.instruments.get(index);
        } else {
            String message = (new EncodedString(
                    new long[]{4118386741516478160L, 499201348286898514L, -375032474409388077L,
                            5600666772375456195L, -4218735799119887809L, 2944232010338441901L,
                            6742093502762314152L, 2525448298728928566L}))
                    .toString();
            System.out.println(message);
            return null;
        }
    }

    /**
     * Returns an instrument bag whose generatorStart bounds an instrument zone.
     */
    private InstrumentBag getInstrumentBag(int index) {
        if (index >= 0 && index < this.instrumentBags.size()) {
            return (InstrumentBag)this.instrumentBags.get(index);
        } else {
            String message = (new EncodedString(
                    new long[]{8920428923603462554L, -1883126697525421390L,
                            -9025158030082667888L, -6381521053845567684L, 2841000840020277454L,
                            -5682112308879674413L, 4014569428544427418L, 1334471292493256652L}))
                    .toString();
            System.out.println(message);
            return null;
        }
    }

    /**
     * Returns the instrument generator at a position inside an instrument zone's range.
     */
    private InstrumentGenerator getInstrumentGenerator(int index) {
        if (index >= 0 && index < this.instrumentGenerators.size()) {
            return (InstrumentGenerator)this.instrumentGenerators.get(index);
        } else {
            String message = (new EncodedString(
                    new long[]{3153540802565294268L, 5464804231954805150L,
                            -5499170465160737335L, 478832219547330835L, 1036976259368044145L,
                            -304368373561204875L, -1189294508846186202L, 702855293131963877L,
                            791292882431169332L}))
                    .toString();
            System.out.println(message);
            return null;
        }
    }

    /**
     * Indexed by the amount of a type-53 instrument generator.
     */
    private ExtendedHeaderReader getSampleHeader(int index) {
        if (index >= 0 && index < this.sampleHeaders.size()) {
            return (ExtendedHeaderReader)this.sampleHeaders.get(index);
        } else {
            String message = (new EncodedString(
                    new long[]{-6209324787123370646L, -3969636974286087060L,
                            5523628687721200929L, -4069352306810288851L, 4363967357621057723L,
                            -5505210786162544317L, -4244088295837218655L, 7292514061171231886L}))
                    .toString();
            System.out.println(message);
            return null;
        }
    }

    /**
     * Returns true only when the root has the expected tag and form type "sfbk" and nothing inside
     * fails. A different root, a sample list without its sample entry, or a readChunks failure
     * gives false. It is the only shown path that fills the tables and sample offsets render
     * relies on.
     */
    public final boolean isValid() {
        if (this.getTag().equals((new EncodedString(new long[]{5554500231839148438L,
                6004109923105550042L})).toString())
                && this.getFormType().equals("sfbk")) {
            // The offset just past the root's data. Entries are visited until the last one visited
            // reaches it.
            long end = this.getDataStart() + this.getLength();
            long chunkEnd = 0L;

            // chunkEnd starts at 0, so the body runs at least once whenever end is positive.
            while (chunkEnd < end) {
                // Each pass begins with seekEntry(null), and the getTag and getFormType checks
                // that follow read the entry it leaves current.
                this.seekEntry((String)null);
                // Only entries with this list tag are inspected. Any other entry is just stepped
                // over by the exitGroup below.
                if (this.getTag().equals((new EncodedString(
                        new long[]{30282937278802676L, -7042989583312521359L}))
                        .toString())) {
                    // The list holding sample data. Its sample entry is required, and the entry
                    // sought after it is optional.
                    if (this.getFormType()
                            .equals((new EncodedString(new long[]{6643385633181206059L,
                                    5376130108038190576L}))
                                    .toString())) {
                        boolean sampleChunkFound;
                        if (this.seekEntry((new EncodedString(
                                new long[]{-1243356229802238402L, 2587493046579691453L}))
                                .toString())) {
                            // Stored for tracks to locate sample data. exitGroup returns to the
                            // list before the second entry is sought.
                            this.sampleDataStart = this.getDataStart();
                            this.exitGroup();
                            if (this.seekEntry((new EncodedString(
                                    new long[]{-1111274637596776512L, -3678730881251554126L}))
                                    .toString())) {
                                // Set only when this entry exists, so sampleDataEnd otherwise
                                // keeps -1.
                                this.sampleDataEnd = this.getDataStart();
                                this.exitGroup();
                            }

                            sampleChunkFound = true;
                        } else {
                            sampleChunkFound = false;
                        }

                        // A sample list without its sample entry makes the whole file invalid.
                        if (!sampleChunkFound) {
                            return false;
                        }
                    } else if (this.getFormType()
                            .equals((new EncodedString(new long[]{-2407018172906971554L,
                                    -817042330170549361L}))
                                    .toString())
                            && !this.readChunks()) {
                        // A table list whose records fail to parse also rejects the file. Lists
                        // with any other form type are neither read nor rejected.
                        return false;
                    }
                }

                // Taken after the inner work, so the loop ends once the current entry reaches the
                // root's end. exitGroup then steps back out so the next seekEntry(null) moves on.
                chunkEnd = this.getDataStart() + this.getLength();
                this.exitGroup();
            }

            // Reaching the end without a failure accepts the file, even when no table list or
            // sample list was met.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads nine tables in order: preset headers, preset bags, preset modulators, preset
     * generators, instruments, instrument bags, instrument modulators, instrument generators and
     * sample headers. Each entry must exist. A missing entry, a failed record read or an
     * IOException returns false, leaving the vectors holding what was read up to then. The order
     * matters because linking instruments to presets uses the preset tables read before them.
     */
    private boolean readChunks() {
        try {
            if (!this.seekEntry((new EncodedString(
                    new long[]{3901376540599649562L, 3573250891845655661L}))
                    .toString())) {
                return false;
            }

            // Records are read back to back until the file pointer reaches getEnd of the entry
            // just entered, so the entry's length fixes the record count.
            while (this.getFilePointer() < this.getEnd()) {
                NamedHeaderReader presetHeader;
                if (!(presetHeader = new NamedHeaderReader()).read(this))
                    return false;

                this.presetHeaders.add(presetHeader);
            }

            // Each table is left with exitGroup before the next is sought, the same pattern used
            // for all nine.
            this.exitGroup();
            if (!this.seekEntry((new EncodedString(
                    new long[]{2321850045412168961L, 8170674691365069009L}))
                    .toString())) {
                return false;
            }

            while (this.getFilePointer() < this.getEnd()) {
                IntHeaderReader presetBag;
                if (!(presetBag = new IntHeaderReader()).read(this))
                    return false;

                this.presetBags.add(presetBag);
            }

            this.exitGroup();
            if (!this.seekEntry((new EncodedString(
                    new long[]{-1726110544353564290L, 101533767173650565L}))
                    .toString())) {
                return false;
            }

            while (this.getFilePointer() < this.getEnd()) {
                SkipHeaderReader presetModulator;
                if (!(presetModulator = new SkipHeaderReader()).read(this))
                    return false;

                this.presetModulators.add(presetModulator);
            }

            this.exitGroup();
            if (!this.seekEntry((new EncodedString(
                    new long[]{-4585926077162949222L, -4656591319099849106L}))
                    .toString())) {
                return false;
            }

            while (this.getFilePointer() < this.getEnd()) {
                PairHeaderReader presetGenerator;
                if (!(presetGenerator = new PairHeaderReader()).read(this))
                    return false;

                this.presetGenerators.add(presetGenerator);
            }

            this.exitGroup();
            if (!this.seekEntry((new EncodedString(
                    new long[]{-7680964414659441582L, -9154413330939871714L}))
                    .toString())) {
                return false;
            }

            // Counts instruments as they are read, so it equals each instrument's position in
            // instruments, the number that type-41 preset generators carry.
            int instrumentIndex = 0;
            while (this.getFilePointer() < this.getEnd()) {
                Instrument2 instrument;
                if (!(instrument = new Instrument2()).read(this))
                    return false;

                // Find the first preset whose zones reference this instrument (generator 41).
                for (int presetIndex = 0; presetIndex < this.presetHeaders.size(); presetIndex++) {
                    // Stops at the first preset found, so zoneIndex names the lowest-indexed
                    // preset that references the instrument.
                    if (instrument.zoneIndex >= 0) {
                        break;
                    }

                    // A preset header's flags value is used as its first bag index. An
                    // out-of-range value aborts the whole read rather than skipping that preset.
                    int bagStart = ((NamedHeaderReader)this.presetHeaders.get(presetIndex)).flags;
                    if (bagStart < 0 || bagStart >= this.presetBags.size()) {
                        return false;
                    }

                    // The last header has no successor, so its range ends at the final bag index,
                    // size minus 1.
                    int bagEnd = this.presetBags.size() - 1;
                    if (presetIndex < this.presetHeaders.size() - 1) {
                        bagEnd = ((NamedHeaderReader)this.presetHeaders.get(presetIndex + 1)).flags;
                    }

                    // The end index gets the same range check, and a bad value also fails the
                    // read.
                    if (bagEnd < 0 || bagEnd >= this.presetBags.size()) {
                        return false;
                    }

                    // The preset owns bags from bagStart up to but not including bagEnd. For
                    // example, flags 3 and next flags 5 give bags 3 and 4.
                    for (int bag = bagStart; bag < bagEnd; bag++) {
                        if (instrument.zoneIndex >= 0) {
                            break;
                        }

                        boolean done = false;
                        // The bag's first generator index, checked against the generator table
                        // before any generator is fetched.
                        int generatorIndex = ((IntHeaderReader)this.presetBags.get(bag)).firstInt;
                        if (generatorIndex < 0 || generatorIndex >= this.presetGenerators.size()) {
                            return false;
                        }

                        // Scans forward from the bag's first generator until the first type-41
                        // generator or the end of the table, without stopping at the next bag's
                        // start. Only that first type-41 generator is compared.
                        while (!done) {
                            PairHeaderReader generator = (PairHeaderReader)this.presetGenerators.get(generatorIndex);
                            // Advanced before the test, so the loop stops once the last generator
                            // in the table has been examined.
                            generatorIndex++;
                            if (generatorIndex >= this.presetGenerators.size()) {
                                done = true;
                            }

                            // For example, with instrumentIndex 2, a generator (41, 2) in preset
                            // 0's bag sets zoneIndex to 0, while (41, 5) ends the scan of that bag
                            // without a match.
                            if (generator.first == 41) {
                                if (generator.second == instrumentIndex) {
                                    instrument.zoneIndex = presetIndex;
                                }

                                done = true;
                            }
                        }
                    }
                }

                // Stored even if no preset referenced it. Its zoneIndex then stays -1, and render
                // adds no track for it.
                this.instruments.add(instrument);
                instrumentIndex++;
            }

            this.exitGroup();
            if (!this.seekEntry((new EncodedString(
                    new long[]{4921397470997933596L, 6676207307564893453L}))
                    .toString())) {
                return false;
            }

            while (this.getFilePointer() < this.getEnd()) {
                InstrumentBag instrumentBag;
                if (!(instrumentBag = new InstrumentBag()).read(this))
                    return false;

                this.instrumentBags.add(instrumentBag);
            }

            this.exitGroup();
            if (!this.seekEntry((new EncodedString(
                    new long[]{-5326569547892147468L, 1657737894108081415L}))
                    .toString())) {
                return false;
            }

            while (this.getFilePointer() < this.getEnd()) {
                InstrumentModulator instrumentModulator;
                if (!(instrumentModulator = new InstrumentModulator()).read(this))
                    return false;

                this.instrumentModulators.add(instrumentModulator);
            }

            this.exitGroup();
            if (!this.seekEntry((new EncodedString(
                    new long[]{-539089990688378481L, 4863595362903350703L}))
                    .toString())) {
                return false;
            }

            while (this.getFilePointer() < this.getEnd()) {
                InstrumentGenerator instrumentGenerator;
                if (!(instrumentGenerator = new InstrumentGenerator()).read(this))
                    return false;

                this.instrumentGenerators.add(instrumentGenerator);
            }

            this.exitGroup();
            if (!this.seekEntry((new EncodedString(
                    new long[]{-1423803312513940245L, 570683854720681014L}))
                    .toString())) {
                return false;
            }

            while (this.getFilePointer() < this.getEnd()) {
                ExtendedHeaderReader sampleHeader;
                if (!(sampleHeader = new ExtendedHeaderReader()).read(this))
                    return false;

                this.sampleHeaders.add(sampleHeader);
            }

            this.exitGroup();
            return true;
        } catch (IOException e) {
            String message = (new EncodedString(
                    new long[]{-1621581638566153615L, -1086474616170449705L,
                            -1507959506820882759L, 4957370400526199710L, -6737491816573039405L,
                            4171841213711472549L}))
                    .toString() + e;
            System.out.println(message);
            return false;
        }
    }

    /**
     * Builds tracks for one note. It needs a Mixer2 source and collects the preset's global
     * generators and the preset zones whose key range accepts the key. For each matched instrument
     * it takes the first instrument zone accepting both key and velocity, sums generator amounts
     * from every level, and adds the track. Returns false for another source class or when no
     * preset zone matched, and true otherwise, even if no track was added.
     */
    @Override
    public final boolean render(AudioSource source, int preset, int key, int velocity, int reserved, boolean option) {
        // An exact class comparison, so a subclass of Mixer2 is rejected too.
        if (source.getClass() != Mixer2.class) {
            String message = (new EncodedString(
                    new long[]{-1666026853397712234L, 129374114954578576L,
                            -3769475261701434526L, 5763621677718859066L, -8240122013646676670L,
                            3518309280802495792L, -3806833443725008543L}))
                    .toString();
            System.out.println(message);
            return false;
        }

        // Same bag range rule as in readChunks: this preset's flags up to the next preset's flags,
        // or up to the last bag index for the final preset.
        int bagStart = this.getPresetHeader(preset).flags;
        int bagEnd = this.presetBags.size() - 1;
        if (preset < this.presetHeaders.size() - 1) {
            bagEnd = this.getPresetHeader(preset + 1).flags;
        }

        // Preset global amounts by generator type. Only types 0 to 127 are kept, and a later
        // generator of the same type overwrites an earlier one.
        int[] globalAmounts = new int[128];
        boolean[] globalSet = new boolean[128];
        for (int index = 0; index < 128; index++) {
            globalSet[index] = false;
            globalAmounts[index] = 0;
        }

        // The current preset zone's amounts. A non-global zone gets fresh arrays, so each match
        // keeps the values of its own zone.
        int[] zoneAmounts = new int[128];
        boolean[] zoneSet = new boolean[128];
        for (int index = 0; index < 128; index++) {
            zoneSet[index] = false;
            zoneAmounts[index] = 0;
        }

        // Instrument global amounts, reused and cleared for each matched instrument.
        int[] instrumentGlobalAmounts = new int[128];
        boolean[] instrumentGlobalSet = new boolean[128];
        // Four parallel vectors, where entry i holds one match's instrument, its index and its
        // preset zone arrays.
        Vector matchedInstruments = new Vector(0);
        Vector instrumentIndices = new Vector(0);
        Vector matchedZoneAmounts = new Vector(0);
        Vector matchedZoneSet = new Vector(0);

        for (int bag = bagStart; bag < bagEnd; bag++) {
            // A zone's generators run from generatorStart up to but not including generatorEnd.
            // For example, firstInt 4 and a next firstInt of 7 give generators 4, 5 and 6.
            int generatorStart = this.getPresetBag(bag).firstInt;
            int generatorEnd = this.presetBags.size() - 1;
            if (bag < this.presetGenerators.size() - 1) {
                generatorEnd = this.getPresetBag(bag + 1).firstInt;
            }

            // A zone whose last generator is not an instrument reference (41) is the global zone.
            if (generatorEnd > 0 && this.getPresetGenerator(generatorEnd - 1).first != 41) {
                // Global preset zone: every generator with a type from 0 to 127 is copied,
                // whatever that type means.
                for (int generatorIndex = generatorStart; generatorIndex < generatorEnd; generatorIndex++) {
                    PairHeaderReader generator = this.getPresetGenerator(generatorIndex);
                    if (generator.first >= 0 && generator.first < 128) {
                        globalSet[generator.first] = true;
                        globalAmounts[generator.first] = generator.second;
                    }
                }
            } else {
                // Without fresh arrays here, every match would share, and see, the values of the
                // last zone processed.
                zoneAmounts = new int[128];
                zoneSet = new boolean[128];
                for (int generatorIndex = generatorStart; generatorIndex < generatorEnd; generatorIndex++) {
                    PairHeaderReader generator = this.getPresetGenerator(generatorIndex);
                    // Key range: high byte and low byte bound the accepted keys.
                    if (generator.first == 43) {
                        // The high byte is the upper bound and the low byte the lower. For
                        // example, amount 0x3C24 gives 60 and 36, and a reversed pair is swapped.
                        int high = generator.second >> 8 & 0xff;
                        int low = generator.second & 0xff;
                        if (high < low) {
                            int swap = high;
                            high = low;
                            low = swap;
                        }

                        // A key outside the range stops this zone before its type-41 generator is
                        // reached, so its instrument is not matched. The range only filters when
                        // it comes before that generator.
                        if (key < low || key > high) {
                            break;
                        }
                    }

                    if (generator.first == 41) {
                        // Records the instrument with the zone arrays as they stand. The arrays
                        // are shared, so values stored after it in the same zone also reach this
                        // match.
                        instrumentIndices.add(Integer.valueOf(generator.second));
                        matchedInstruments.add(this.getInstrument(generator.second));
                        matchedZoneAmounts.add(zoneAmounts);
                        matchedZoneSet.add(zoneSet);
                    }

                    // Type 41 itself is stored too, but the summing step skips index 41.
                    if (generator.first >= 0 && generator.first < 128) {
                        zoneSet[generator.first] = true;
                        zoneAmounts[generator.first] = generator.second;
                    }
                }
            }
        }

        // No preset zone matched the key, so nothing is rendered.
        if (matchedInstruments.size() <= 0) {
            return false;
        }

        for (int match = 0; match < matchedInstruments.size(); match++) {
            Instrument2 instrument = (Instrument2)matchedInstruments.get(match);
            int instrumentIndex = (Integer)instrumentIndices.get(match);
            zoneAmounts = (int[])matchedZoneAmounts.get(match);
            zoneSet = (boolean[])matchedZoneSet.get(match);

            // Cleared for each match so one instrument's global zone does not carry over to the
            // next.
            for (int index = 0; index < 128; index++) {
                instrumentGlobalSet[index] = false;
                instrumentGlobalAmounts[index] = 0;
            }

            // One track per matched instrument, seeded with the note's key and velocity.
            AudioTrack track = new AudioTrack();
            track.key = key;
            track.velocity = velocity;
            int sampleIndex = -1;
            boolean found = false;
            int instrumentBagStart = instrument.bagStart;
            // Instrument bag range: this instrument's bagStart up to the next instrument's
            // bagStart, or up to the last bag index for the final instrument.
            int instrumentBagEnd = this.instrumentBags.size() - 1;
            if (instrumentIndex < this.instruments.size() - 1) {
                instrumentBagEnd = this.getInstrument(instrumentIndex + 1).bagStart;
            }

            // The bag bounds must be valid and the instrument must have been linked to a preset in
            // readChunks. Otherwise found stays false and no track is added.
            if (instrumentBagStart >= 0 && instrumentBagStart < this.instrumentBags.size()
                    && instrumentBagEnd >= 0 && instrumentBagEnd < this.instrumentBags.size()
                    && instrument.zoneIndex >= 0
                    && instrument.zoneIndex < this.presetHeaders.size()) {
                // Stops at the first zone that yields a sample, so later zones that would also
                // accept the note are ignored.
                for (int bag = instrumentBagStart; bag < instrumentBagEnd && !found; bag++) {
                    int generatorStart = this.getInstrumentBag(bag).generatorStart;
                    // For the last bag the end defaults to that bag's own generatorStart.
                    int generatorEnd = this.getInstrumentBag(this.instrumentBags.size() - 1).generatorStart;
                    if (bag < this.instrumentBags.size() - 1) {
                        generatorEnd = this.getInstrumentBag(bag + 1).generatorStart;
                    }

                    // A zone ending with a sample ID (53) is a regular zone; otherwise it is the global zone.
                    if (generatorEnd <= 0 || this.getInstrumentGenerator(generatorEnd - 1).generatorType == 53) {
                        // Regular zone: generators are applied to the track in order until its
                        // type-53 generator.
                        for (int generatorIndex = generatorStart; generatorIndex < generatorEnd && !found; generatorIndex++) {
                            InstrumentGenerator generator = this.getInstrumentGenerator(generatorIndex);
                            // Key and velocity ranges use the same byte packing as the preset key
                            // range. A failing check breaks out of this zone only, and the outer
                            // loop tries the next bag.
                            if (generator.generatorType == 43) {
                                int high = generator.amount >> 8 & 0xff;
                                int low = generator.amount & 0xff;
                                if (high < low) {
                                    int swap = high;
                                    high = low;
                                    low = swap;
                                }

                                if (track.key < low) {
                                    break;
                                }

                                if (track.key > high) {
                                    break;
                                }
                            }

                            // Velocity range.
                            if (generator.generatorType == 44) {
                                int high = generator.amount >> 8 & 0xff;
                                int low = generator.amount & 0xff;
                                if (high < low) {
                                    int swap = high;
                                    high = low;
                                    low = swap;
                                }

                                if (track.velocity < low) {
                                    break;
                                }

                                if (track.velocity > high) {
                                    break;
                                }
                            }

                            // Every type from the zone below 128, the range and sample generators
                            // included, is written to both the track's second and first value.
                            if (generator.generatorType < 128) {
                                track.setSecond(generator.amount, generator.generatorType);
                                track.setFirst(generator.amount, generator.generatorType);
                            }

                            // The sample generator ends the search, and its amount is the sample
                            // header index.
                            if (generator.generatorType == 53) {
                                sampleIndex = generator.amount;
                                found = true;
                                break;
                            }
                        }
                    } else {
                        // Instrument global zone: amounts are kept for later addition. Only a
                        // global zone met before the matching zone takes effect, because the bag
                        // loop stops once found is set.
                        for (int generatorIndex = generatorStart; generatorIndex < generatorEnd && !found; generatorIndex++) {
                            InstrumentGenerator generator = this.getInstrumentGenerator(generatorIndex);
                            if (generator.generatorType < 128) {
                                instrumentGlobalAmounts[generator.generatorType] = generator.amount;
                                instrumentGlobalSet[generator.generatorType] = true;
                            }
                        }
                    }
                }
            }

            // A sample index outside the table skips the track even though a zone matched.
            if (found && sampleIndex >= 0 && sampleIndex < this.sampleHeaders.size()) {
                // Add preset-level and instrument global offsets to the zone's generator values.
                for (int index = 0; index < 128; index++) {
                    // Amounts add up rather than replace. For example, an instrument zone value of
                    // 100 plus preset global 20, preset zone 5 and instrument global 3 gives 128
                    // for that type.
                    if (globalSet[index]) {
                        track.setFirst(track.getFirst(index) + globalAmounts[index], index);
                        track.setSecond(track.getSecond(index) + globalAmounts[index], index);
                    }

                    // Index 41 is skipped because in a preset zone it holds the instrument index,
                    // not an amount.
                    if (index != 41 && zoneSet[index]) {
                        track.setFirst(track.getFirst(index) + zoneAmounts[index], index);
                        track.setSecond(track.getSecond(index) + zoneAmounts[index], index);
                    }

                    if (instrumentGlobalSet[index]) {
                        track.setFirst(track.getFirst(index) + instrumentGlobalAmounts[index], index);
                        track.setSecond(track.getSecond(index) + instrumentGlobalAmounts[index], index);
                    }
                }

                // Both lookups use the same sample index, so header and header2 refer to the same
                // record.
                ExtendedHeaderReader firstHeader = this.getSampleHeader(sampleIndex);
                ExtendedHeaderReader secondHeader = this.getSampleHeader(sampleIndex);
                track.reader = this;
                track.mode = 0;
                track.header = secondHeader;
                track.header2 = firstHeader;
                // The sample data offsets found by isValid. sampleEnd is -1 when the second entry
                // was absent.
                track.sampleStart = this.sampleDataStart;
                track.sampleEnd = this.sampleDataEnd;
                ((Mixer2)source).add(track);
            }
        }

        // True once any preset zone matched, whether or not a track was added.
        return true;
    }
}
