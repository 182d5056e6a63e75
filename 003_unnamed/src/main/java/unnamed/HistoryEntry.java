package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * An entry of the undo history: its items and the state each Persistable item had when the entry was made.
 */
final class HistoryEntry {
	Object[] items;
	String title;
	int historyId;
	private byte[][] states;

	HistoryEntry(Object[] items, String title, int historyId) {
		this.items = items;
		this.title = title;
		this.historyId = historyId;
		this.states = new byte[items.length][];

		for (int i = 0; i < items.length; i++) {
			if (items[i] instanceof Persistable) {
				final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				boolean written = false;

				try (StringObjectOutputStream out = new StringObjectOutputStream(bytes)) {
					written = ((Persistable) items[i]).write(out);
				} catch (IOException e) {
					System.out.println(new EncodedString(new long[]{-1497616042507698971L, 2754917037311871641L, 625984625518674503L, -6129445787876046170L, -2981978231698009357L, -273080908797397106L, 12933631427233152L}).toString() + e);
				}

				if (written) {
					this.states[i] = bytes.toByteArray();
				}
			}
		}
	}

	/**
	 * Gives the items back their recorded state.
	 */
	void restore() {
		for (int i = 0; i < this.items.length; i++) {
			if (this.states[i] != null) {
				try (ObjectStreamReader in = new ObjectStreamReader(new ByteArrayInputStream(this.states[i]))) {
					((Persistable) this.items[i]).read(in);
				} catch (IOException e) {
					System.out.println(new EncodedString(new long[]{1088316587219069184L, -1388032740878943470L, 1158410104543262280L, -2622147534367991571L, -4923625456701687768L, 9190808641378597004L}).toString() + e);
				}
			}
		}
	}

	/**
	 * Releases the items.
	 */
	void dispose() {
		for (int i = 0; i < this.items.length; i++) {
			if (this.items[i] instanceof Persistable) {
				((Persistable) this.items[i]).dispose();
			}
		}

		this.items = null;
	}
}
