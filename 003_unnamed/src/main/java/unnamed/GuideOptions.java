package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

/**
 * Which snap guides are in use: grid lines, the play cursor, the edges of the clip.
 */
public final class GuideOptions implements Persistable {

	/** The options of all editors. */
	public static final GuideOptions current = new GuideOptions();

	public boolean gridGuides;

	public boolean cursorGuide;

	public boolean clipEdges;

	public GuideOptions() {
		gridGuides = true;
		cursorGuide = true;
		clipEdges = true;
	}

	/** Records the options for the undo history. */
	@Override
	public final boolean write(WriteInterface out) {
		try {
			out.writeBoolean(gridGuides);
			out.writeBoolean(cursorGuide);
			out.writeBoolean(clipEdges);
			return true;
		} catch (IOException e) {
			System.out.println(new EncodedString(new long[]{6889181728671936719L, -2326416291009179061L, 1375159039173305161L, -2860772038753850288L, -1361888855177070378L, -1906800090545474113L}).toString() + e);
			return false;
		}
	}

	@Override
	public final boolean read(ReadInterface in) {
		try {
			gridGuides = in.readBoolean();
			cursorGuide = in.readBoolean();
			clipEdges = in.readBoolean();
			return true;
		} catch (IOException e) {
			System.out.println(new EncodedString(new long[]{501227672456246153L, -2642881807867816148L, 342994909472690097L, -3821569933394273872L, 5648863674865168948L, -2962791739066190344L}).toString() + e);
			return false;
		}
	}

	@Override
	public final boolean dispose() {
		return true;
	}
}
