/*
 * Persistable record of one item index on a track row. write stores the index as an int. read
 * restores the index, then removes the item at that index from the row and its project track, and
 * refreshes the shared TrackArea handler.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

public final class PageIndexHandler implements Persistable {
	private int pageIndex;
	private TrackArea row;

	public PageIndexHandler(TrackArea row, int pageIndex)
	{
		this.row = row;
		this.pageIndex = pageIndex;
	}

	@Override
	public final boolean write(WriteInterface out)
	{
		try {
			out.writeInt(this.pageIndex);
		} catch (IOException e) {
			// On an I/O failure the exception is printed after a fixed message and false is
			// returned.
			System.out.println(new EncodedString(new long[]{7452225635703443124L, -6237620992740218303L, -723777356230843585L, -421210587047505154L, 9176495002837180323L, -6548402394436787082L, -6871315929644281035L, -6276171894024469357L, -3065906521158017325L}).toString() + e);
			return false;
		}
		return true;
	}

	@Override
	public final boolean read(ReadInterface in)
	{
		try {
			this.pageIndex = in.readInt();
		} catch (IOException e) {
			System.out.println(new EncodedString(new long[]{6308530645373715325L, -505990349495405254L, -3894093379072712356L, 4280548469200172176L, 3749778436753768225L, -7270320457940768725L, 1877818616087453707L, 7330810224046501507L, -6449926439825771505L}).toString() + e);
			return false;
		}

		// The item is fetched before removal because removeItem takes the object, while
		// removeTrackAt takes the same index.
		ProjectController clip = this.row.getItem(this.pageIndex);

		this.row.removeItem(clip);
		this.row.project.removeTrackAt(this.pageIndex);

		TrackArea.handler.refresh();

		return true;
	}

	@Override
	public final boolean dispose()
	{
		return true;
	}
}
