package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

/**
 * Undo record "Undo Add Control": removes the event added in the controller lane.
 */
final class EventInsertRecord implements Persistable {
    private TrackEditorPanel panel;
    public EventComponent component;

    EventInsertRecord(TrackEditorPanel panel, byte unused) {
        this.panel = panel;
    }

    @Override
    public final boolean write(WriteInterface out) {
        return true;
    }

    @Override
    public final boolean read(ReadInterface in) {
        panel.sequence.getTracks()[component.trackIndex].remove(component.event);
        panel.remove(component);
        panel.changeNotifier.refresh();
        panel.revalidate();
        panel.repaint();
        return true;
    }

    @Override
    public final boolean dispose() {
        component = null;
        return true;
    }
}
