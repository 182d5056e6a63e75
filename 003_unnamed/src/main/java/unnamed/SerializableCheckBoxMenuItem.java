/*
 * Check-box menu item that persists its selected state as one boolean through the program's read
 * and write interfaces. It prints a message and returns false on I/O failure instead of throwing.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

import javax.swing.JCheckBoxMenuItem;

public final class SerializableCheckBoxMenuItem extends JCheckBoxMenuItem implements Persistable {
	public SerializableCheckBoxMenuItem(String s) {
		super(s);
	}
	
	@Override
	public final boolean write(WriteInterface writer) {
		try {
			writer.writeBoolean(isSelected());
			return true;
		} catch (IOException exception) {
            String s = new EncodedString(new long[]{-607763673411326734L, -7512006089388260857L, -1781581217351277093L, -2992108075810981658L, -5926411971593313713L, -1935210003846455766L}).toString() + exception;
			System.out.println(s);
			return false;
		}
	}
	
	@Override
	public final boolean read(ReadInterface reader) {
		try {
			// A failed read leaves the selection as it was. A successful one goes through
			// setSelected, which notifies the item's listeners when the state changes.
			setSelected(reader.readBoolean());
			return true;
		} catch (IOException exception) {
            String s = new EncodedString(new long[]{3539381051915280957L, 3948267916261220124L, -6845941617659105911L, 6744116347817055725L, -8907354197434902360L, -3746120457889760248L}).toString() + exception;
			System.out.println(s);
			return false;
		}
	}

	/**
	 * Holds no resources, so there is nothing to release and it reports success.
	 */
	@Override
	public final boolean dispose() {
		return true;
	}
}
