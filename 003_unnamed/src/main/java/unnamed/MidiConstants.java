package unnamed;

/**
 * MIDI tables: channel and system status codes with their names, channel names, and the event kinds of the
 * controller lane of the MIDI editor.
 */
public final class MidiConstants
{
	/** Channel message status codes (channel 0) */
	public static final int[] statusCodes = { 0x80, 0x90, 0xA0, 0xB0, 0xC0, 0xD0, 0xE0 };

	/** Names of the channel messages */
	public static final String[] statusNames = {
		StringDecoder.decode(new EncodedString(new long[]{-8835537769527444131L, 1163355456529627134L, 8244897233055952325L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{4620650963612162264L, 1159554985347739936L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-2854886929551519190L, -4959217659265499986L, -9086014189657536781L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-9039093391385337443L, -409055580301827547L, -2476778480673271973L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{4286724179492584970L, 6664118962316660805L, -5517855514655032240L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-1261803833484725958L, -2786905523992059758L, -761227638630167843L, -2535619711162312357L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-1520578769789008553L, 4037721388868647529L, 5142513446810401816L}).toString())
	};

	/** System message status codes */
	public static final int[] systemCodes = { 0xF0, 0xF1, 0xF2, 0xF3, 0xF4, 0xF5, 0xF6, 0xF7, 0xF8, 0xF9, 0xFA, 0xFB, 0xFC, 0xFD, 0xFE };

	/** Names of the system messages */
	public static final String[] systemNames = {
		StringDecoder.decode(new EncodedString(new long[]{4242093529324362881L, -6187333179887957106L, 5322907427473228242L, -843803194098714741L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-7562995827389633815L, -4002048877193534579L, -3408432133309895154L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{7474558852375555185L, -1466841108842342378L, -1859610382794771033L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-6447735644746154370L, 2168155422127440952L, 20150141294456625L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-2439267931962287879L, 6896941082439458594L, -8574467140328970053L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-2439267931962287879L, 6896941082439458594L, -8574467140328970053L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-4731138291751872897L, -7887728052893156987L, 2818611594346816802L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{965806298218413042L, -5680199455099439903L, 3149547413392383581L, 1049735949617663412L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-8829044029464485084L, 4779065747613400669L, 2022276081842826803L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-2439267931962287879L, 6896941082439458594L, -8574467140328970053L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{4632546035846635887L, 8124536903340369916L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-5790023332525423525L, 8810900089995285824L, 8286668147395925774L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{7896614049741383374L, 1409925244340798912L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-2439267931962287879L, 6896941082439458594L, -8574467140328970053L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-2822619285139990989L, 7742539628247368628L, -1492501525966872254L}).toString())
	};

	/** Channel names, 1 to 16 */
	public static final String[] channelNames = new String[16];

	/** Status of the events of each controller lane kind (meta events have 0xFF) */
	public static final int[] laneCodes = { 0xB0, 0xB0, 0xC0, 0xD0, 0xE0, 0xFF, 0xFF, 0xFF };

	/** Controller of each lane kind, all data values (0x7F) or the meta event type */
	public static final int[] dataValues = { 7, 10, 0x7F, 0x7F, 0x7F, 0x58, 0x51, 0x59 };

	/** Names of the controller lane kinds */
	public static final String[] gridNames = {
		StringDecoder.decode(new EncodedString(new long[]{1264655396864289736L, 8207354416268482410L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-2490346876032242108L, -3848711424738163179L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-3085345481302055365L, -2218112482695145741L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-1261803833484725958L, -2786905523992059758L, -761227638630167843L, -2535619711162312357L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-1520578769789008553L, 4037721388868647529L, 5142513446810401816L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-450636212437255657L, -8756233183027517835L, 7648826101862764220L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{-7014311507878975844L, -8358744370506776548L}).toString()),
		StringDecoder.decode(new EncodedString(new long[]{381541095597089616L, 1622491867114245757L, -2007745333130556741L}).toString())
	};

	static
	{
		for (int i = 0; i < 16; i++)
			channelNames[i] = Integer.toString(i + 1);
	}
}
