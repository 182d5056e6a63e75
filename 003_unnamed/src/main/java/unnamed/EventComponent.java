package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Color;
import java.awt.Graphics;
import java.io.IOException;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.swing.JComponent;

/**
 * One control or meta event in the controller lane of the MIDI editor. As undo record ("Undo Marker Properties")
 * it puts the event back as it was when last recorded.
 */
public final class EventComponent extends JComponent implements Persistable {
    public MidiEvent event;
    public int trackIndex;
    public double position;
    public boolean selected;
    private double secondsPerTick;
    private long savedTick;
    private MidiMessage savedMessage;
    private TrackEditorPanel panel;

    public final void bind(MidiEvent ev, double secondsPerTick, int track) {
        event = ev;
        this.secondsPerTick = secondsPerTick;
        trackIndex = track;
        position = ev.getTick() * secondsPerTick;
        keep();
    }

    private void keep() {
        savedTick = event.getTick();
        savedMessage = (MidiMessage) event.getMessage().clone();
    }

    @Override
    public final void paintComponent(Graphics g) {
        g.setColor(selected ? Color.red : new Color(60, 60, 100));
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    @Override
    public final boolean write(WriteInterface out) {
        byte[] data = savedMessage instanceof MetaMessage ? ((MetaMessage) savedMessage).getData() : savedMessage.getMessage();
        try {
            out.writeLong(savedTick);
            out.writeInt(trackIndex);
            out.writeInt(savedMessage instanceof MetaMessage ? ((MetaMessage) savedMessage).getType() : 0);
            out.writeInt(data.length);
            for (int i = 0; i < data.length; i++) {
                out.writeByte(data[i]);
            }
        }
        catch (IOException e) {
            System.out.println(new EncodedString(new long[]{2800192256986069852L, -7610911244795073631L, 6128222089756169474L, -3483754438029185483L, -1253884708272001888L, -5717731073888806307L}).toString() + e);
            return false;
        }
        // the next record of this event starts from its present state
        panel = (TrackEditorPanel) getParent();
        keep();
        return true;
    }

    @Override
    public final boolean read(ReadInterface in) {
        Track[] tracks = panel.sequence.getTracks();
        try {
            long tick = in.readLong();
            tracks[trackIndex].remove(event);
            trackIndex = in.readInt();
            int type = in.readInt();
            byte[] data = new byte[in.readInt()];
            for (int i = 0; i < data.length; i++) {
                data[i] = in.readByte();
            }
            event.setTick(tick);
            if (event.getMessage() instanceof MetaMessage) {
                ((MetaMessage) event.getMessage()).setMessage(type, data, data.length);
            }
            else {
                ((ShortMessage) event.getMessage()).setMessage(data[0] & 0xFF, data.length > 1 ? data[1] : 0, data.length > 2 ? data[2] : 0);
            }
        }
        catch (IOException | InvalidMidiDataException e) {
            System.out.println(new EncodedString(new long[]{8713297468883643296L, -3875759257656838084L, -7033472450103565927L, -6187448610363749083L, 7032601011718849199L, -5875045648095601683L}).toString() + e);
            return false;
        }
        tracks[trackIndex].add(event);
        position = event.getTick() * secondsPerTick;
        keep();
        panel.changeNotifier.refresh();
        panel.revalidate();
        panel.repaint();
        return true;
    }

    @Override
    public final boolean dispose() {
        return true;
    }
}
