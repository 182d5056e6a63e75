package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Color;
import java.awt.Graphics;
import java.io.IOException;

import javax.swing.JComponent;

/**
 * The play cursor of an editor: a vertical line at a time position.
 * The mode picks the zoom: 1 wave editor, 3 MIDI editor, else multitrack.
 */
public final class PlayheadPanel extends JComponent {

	/** Position in seconds. */
	public double position;

	/** Selection marker: shown only while a selection is being made. */
	public boolean active;

	private byte mode;

	public PlayheadPanel(byte mode, boolean active) {
		this.mode = mode;
		this.active = active;
		this.position = 0.0;
		setForeground(active ? Color.white : Color.red);
	}

	private Zoom getZoom() {
		if (mode == 1) return Settings.waveScale;
		if (mode == 3) return Settings.sequenceScale;
		return Settings.pageScale;
	}

	public final void setPosition(double position) {
		this.position = Math.max(position, 0.0);
		setLocation(getPixelPosition(), getY());
		repaint();
	}

	public final int getPixelPosition() {
		return (int)(position * getZoom().pixelsPerSecond);
	}

	public final void setPixelPosition(int x) {
		setPosition(x / getZoom().pixelsPerSecond);
	}

	public final boolean save(WriteInterface writer) {
		try {
			writer.writeDouble(position);
			return true;
		} catch (IOException e) {
			System.out.println(new EncodedString(new long[]{9087896292480092223L, -2764942228240255034L, 2241845710549927291L, -2902076728455025236L, 6419632000539978812L, 8817780263263300814L}).toString() + e);
			return false;
		}
	}

	public final boolean load(ReadInterface reader) {
		try {
			setPosition(reader.readDouble());
			return true;
		} catch (IOException e) {
			System.out.println(new EncodedString(new long[]{2461268691768391836L, -1284400434892374326L, 204685648593319354L, 1992788410880835091L, -8296440325168329208L, 3483455782731255206L}).toString() + e);
			return false;
		}
	}

	@Override
	protected final void paintComponent(Graphics g) {
		g.setColor(getForeground());
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
