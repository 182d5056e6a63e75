/*
 * Reads and writes one double held in a static field through the program's stream interfaces,
 * printing the error and returning false on I/O failure.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

public final class DoubleSerializer {
	public static double version;
	public static boolean changed;

	static {
		version = 5.11;
		changed = false;
	}

	/**
	 * Writes the literal 5.11, so what it emits does not depend on the version field.
	 */
	public static boolean writeValue(WriteInterface writer) {
		try {
			writer.writeDouble(5.11);
			return true;
		} catch (IOException exception) {
		    String s = new EncodedString(new long[]{-3568194359194613440L, -6919159864046588977L, 7539603011801202979L, 4141135198458774906L, 7512514545899770113L}).toString() + exception;
			System.out.println(s);
			return false;
		}
	}

	/**
	 * A successful read replaces the shared static version for every caller.
	 */
	public static boolean readValue(ReadInterface reader) {
		try {
			version = reader.readDouble();
			return true;
		} catch (IOException exception) {
            String s = new EncodedString(new long[]{-6481800610580377039L, 7630655901933264276L, -7669102321829918110L, -1925805255210880308L, -3603404656374778349L}).toString() + exception;
			System.out.println(s);
			return false;
		}
	}
}
