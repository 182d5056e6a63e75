package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The markers bar above an editor: one flag per marker of the host.
 * A double click on the bar adds a marker there, a double click on a flag removes it.
 * The mode picks the time scale: 1 wave editor, 2 loop editor, 3 MIDI editor, else multitrack.
 */
public final class ControlBar extends JPanel implements MouseListener {

	/** Time in seconds at the left edge. */
	public double offset;

	private byte mode;

	private Observable host;

	public ControlBar(byte mode, Observable host) {
		this.mode = mode;
		this.host = host;
		this.offset = 0.0;
		setLayout(null);
		addMouseListener(this);
	}

	private int toPixels(double time) {
		if (mode == 2) {
			double beat = TimelinePanel.getTotalLength() / TimelinePanel.getSampleCount();
			return 108 + (int)((time - offset) / beat * Settings.beatWidth);
		}
		return (int)((time - offset) * getZoom());
	}

	private double toTime(int x) {
		if (mode == 2) {
			double beat = TimelinePanel.getTotalLength() / TimelinePanel.getSampleCount();
			return Math.max(offset + (x - 108) * beat / Settings.beatWidth, 0.0);
		}
		return Math.max(offset + x / getZoom(), 0.0);
	}

	private double getZoom() {
		if (mode == 1) return Settings.waveScale.pixelsPerSecond;
		if (mode == 3) return Settings.sequenceScale.pixelsPerSecond;
		return Settings.pageScale.pixelsPerSecond;
	}

	/** Shows the given markers (TextEvent objects). The two flags are not used by this bar. */
	public final void setItems(Vector markers, boolean keepSelection, boolean scroll) {
		removeAll();
		for (int i = 0; i < markers.size(); i++) {
			TextEvent marker = (TextEvent)markers.get(i);
			JLabel flag = new JLabel(marker.text);
			flag.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, Color.red));
			flag.putClientProperty(TextEvent.class, marker);
			flag.addMouseListener(this);
			add(flag);
		}
		revalidate();
		repaint();
	}

	@Override
	public final void doLayout() {
		for (int i = 0; i < getComponentCount(); i++) {
			JLabel flag = (JLabel)getComponent(i);
			TextEvent marker = (TextEvent)flag.getClientProperty(TextEvent.class);
			flag.setBounds(toPixels(marker.time), 0, flag.getPreferredSize().width + 4, getHeight());
		}
	}

	public final boolean write(WriteInterface writer) {
		try {
			writer.writeDouble(offset);
			return true;
		} catch (IOException e) {
			System.out.println(new EncodedString(new long[]{-4380821343316482487L, -4982448508469439989L, -8620350773138700969L, 8427725241138235686L, -2666200863440714058L, -8006931735910192644L}).toString() + e);
			return false;
		}
	}

	public final boolean read(ReadInterface reader) {
		try {
			offset = reader.readDouble();
			return true;
		} catch (IOException e) {
			System.out.println(new EncodedString(new long[]{-1039248298202014069L, -512329530597531666L, -8648842017156574023L, -1401529560086037267L, 2658930924171456642L}).toString() + e);
			return false;
		}
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount() != 2) return;
		Component source = (Component)e.getSource();
		if (source == this) {
			Vector markers = host.getListeners();
			long id = 1;
			for (int i = 0; i < markers.size(); i++)
				id = Math.max(id, ((TextEvent)markers.get(i)).id + 1);
			TextEvent marker = new TextEvent();
			marker.time = toTime(e.getX());
			marker.id = id;
			marker.setText(StringDecoder.decode(new EncodedString(new long[]{23491963407769448L, -7643631440787108428L}).toString()) + new EncodedString(new long[]{-4112007255848680799L, 6844434803054544002L}).toString() + id);
			host.addListener(marker);
		} else {
			host.removeListener((TextEvent)((JLabel)source).getClientProperty(TextEvent.class));
		}
		setItems(host.getListeners(), false, false);
	}

	@Override
	public final void mousePressed(MouseEvent e) {
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
	}

	@Override
	public final void mouseExited(MouseEvent e) {
	}
}
