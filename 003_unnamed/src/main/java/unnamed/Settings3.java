package unnamed;

/**
 * What Tools > Scales plays: the scale of the first tab and the chord of the second, the instrument of each and the
 * length of a note. The notes start from A3 (MIDI note 57) moved by the octave of the instrument and the root.
 */
final class Settings3 {
	static final String[] instruments = {StringDecoder.decode(new EncodedString(new long[]{1229034077827199074L, -3618165056648466575L}).toString()), StringDecoder.decode(new EncodedString(new long[]{4659261817117082826L, -3478348884633062984L}).toString()),
			StringDecoder.decode(new EncodedString(new long[]{-7242268356817018376L, -4359598285325371074L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-4126686541795910929L, 5992157170809477570L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-619616967807024449L, 2364481738079718729L}).toString()),
			StringDecoder.decode(new EncodedString(new long[]{6129954361044576005L, -9104494946762630868L}).toString())};
	// General MIDI program and octave of each instrument
	static final int[] programs = {0, 19, 24, 32, 40, 73};
	static final int[] octaves = {0, 0, -1, -2, 1, 1};

	static final String[] noteNames = {"A", "A#", "B", "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#"};

	static final String[] scaleNames = {StringDecoder.decode(new EncodedString(new long[]{-8313823474960150126L, 4448357711980411290L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-5101118561272879197L, 1164277526632721421L, 6415996888107698208L}).toString()),
			StringDecoder.decode(new EncodedString(new long[]{2155081977208447032L, -6525531536327022235L, 1805634526091621902L}).toString()), StringDecoder.decode(new EncodedString(new long[]{1691351958261806725L, -4282069235091904010L, -3806549698594744558L}).toString()),
			StringDecoder.decode(new EncodedString(new long[]{3617640933977024726L, -5918469725733365350L, 3758530357579337151L, -283370194984391595L}).toString()), StringDecoder.decode(new EncodedString(new long[]{1588631705477495722L, -8780703285362256881L, -8529419009757303967L, 6137875894702850707L}).toString()),
			StringDecoder.decode(new EncodedString(new long[]{2392162685193086898L, -2308764221286462065L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-201738851560388575L, -2645428306347843636L, 7814421941392638009L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-3812994147675963743L, -2666926416566131782L, 4618254086015998796L}).toString())};
	// the steps between the notes of each scale, in semitones
	static final int[][] leftIntervals = {{2, 2, 1, 2, 2, 2, 1}, {2, 1, 2, 2, 1, 2, 2}, {2, 1, 2, 2, 1, 3, 1},
			{2, 1, 2, 2, 2, 2, 1}, {2, 2, 3, 2, 3}, {3, 2, 2, 3, 2}, {3, 2, 1, 1, 3, 2}, {2, 2, 2, 2, 2, 2},
			{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}};

	static final String[] chordNames = {StringDecoder.decode(new EncodedString(new long[]{-8313823474960150126L, 4448357711980411290L}).toString()), StringDecoder.decode(new EncodedString(new long[]{1409889554072992574L, -4732645732518278523L}).toString()),
			StringDecoder.decode(new EncodedString(new long[]{-3322581258647705094L, 3398642635249647878L, 3589846743131325633L}).toString()), StringDecoder.decode(new EncodedString(new long[]{5879487451695899417L, -2604500161150973357L, -3827780906817978890L}).toString()),
			StringDecoder.decode(new EncodedString(new long[]{916841914426761885L, 1589881490716693468L, -3342412228895598538L, 4380390024541589991L}).toString()), StringDecoder.decode(new EncodedString(new long[]{4053896687275614523L, -3654180317484603452L, -3721936202418611660L, -1784117147558750553L}).toString()),
			StringDecoder.decode(new EncodedString(new long[]{9124637535216705455L, -5076957270874703293L, -2196758324756394818L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-6629103892164059813L, -5161604942299966403L, -4896469344259572923L}).toString()),
			StringDecoder.decode(new EncodedString(new long[]{-8422529719146338075L, 3732267281344438667L, -2838741378228795106L, 7953659434308058407L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-5214810069896351561L, 7856416694955894601L, 5663041254657682386L}).toString()),
			StringDecoder.decode(new EncodedString(new long[]{8053482541514618891L, 9100917599958970522L, 1588135478466000738L}).toString()), StringDecoder.decode(new EncodedString(new long[]{8696134211562296449L, 2872650563476454022L, -5121736900118241275L}).toString()),
			StringDecoder.decode(new EncodedString(new long[]{-7858604543837480426L, 6626835304693870605L}).toString())};
	// the notes of each chord above its root, in semitones
	static final int[][] rightIntervals = {{4, 7}, {3, 7}, {3, 6}, {4, 8}, {2, 7}, {5, 7}, {4, 7, 11}, {3, 7, 10},
			{4, 7, 10}, {3}, {4}, {7}, {12}};

	// instrument, root above A, scale or chord of each tab; the scale degree the scale starts on
	static int leftIndex, rightIndex;
	static int leftOffset = 3, rightOffset = 3;
	static int leftIntervalIndex, rightIntervalIndex;
	static int leftStep;

	// the names of the notes of the scale and of the chord
	static String[] leftNotes = scaleNotes();
	static String[] rightNotes = chordNotes();

	static double noteSeconds = 0.5;

	static String[] scaleNotes() {
		final int[] steps = leftIntervals[leftIntervalIndex];
		final String[] notes = new String[steps.length];
		int note = leftOffset;

		for (int i = 0; i < steps.length; i++) {
			notes[i] = noteNames[note % 12];
			note += steps[(leftStep + i) % steps.length];
		}

		return notes;
	}

	static String[] chordNotes() {
		final int[] above = rightIntervals[rightIntervalIndex];
		final String[] notes = new String[above.length + 1];
		notes[0] = noteNames[rightOffset];

		for (int i = 0; i < above.length; i++) {
			notes[i + 1] = noteNames[(rightOffset + above[i]) % 12];
		}

		return notes;
	}
}
