/*
 * Holds one level value for an AudioPanel and saves and restores it as a single double. Reading
 * also passes the value to the panel through setLevel, which moves the panel source's start time,
 * and then refreshes the panel's layout and drawing.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

public final class LevelBinding implements Persistable {

	public double value;
	private AudioPanel panel;

	public LevelBinding(final AudioPanel audioPanel) {
		panel = audioPanel;
		value = 0.0;
	}

	//Save the value.
	@Override
	public final boolean write(final WriteInterface writer) {
		try {
			writer.writeDouble(value);
			return true;
		} catch (IOException e) {
			System.out.println(new EncodedString(new long[] {-7803700584209444736L, 7488456598530078353L, 8723504880401750817L,
				  4328625473357944329L, -433712446022005413L, 2390924946207374893L}).toString() + e);
			return false;
		}
	}

	//Restore the value and pass it on to the panel.
	@Override
	public final boolean read(final ReadInterface reader) {
		try {
			value = reader.readDouble();
		} catch (IOException e) {
			System.out.println(new EncodedString(new long[] {3394551423106058298L, 246509308433637003L, -6488998151648465992L,
				  -648259830161868267L, -1530030117867560889L, -9197636254598423557L}).toString() + e);
			return false;
		}
		// write saves only the field and never reads the panel, so users must keep value current
		// themselves.
		panel.setLevel(value);
		panel.revalidate();
		panel.repaint();
		return true;
	}

	@Override
	public final boolean dispose() {
		// Nothing is released, because the panel is not owned here and is not disposed.
		return true;
	}

}
