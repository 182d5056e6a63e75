package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

/**
 * Undo record "Undo Remove Control": puts the event removed from the controller lane back, selected.
 */
final class EventDeleteRecord implements Persistable {
    private TrackEditorPanel panel;
    public EventComponent component;

    EventDeleteRecord(TrackEditorPanel panel, byte unused) {
        this.panel = panel;
    }

    @Override
    public final boolean write(WriteInterface out) {
        return true;
    }

    @Override
    public final boolean read(ReadInterface in) {
        panel.sequence.getTracks()[component.trackIndex].add(component.event);
        for (int i = 0; i < panel.getComponentCount(); i++) {
            if (panel.getComponent(i).getClass() == EventComponent.class) {
                ((EventComponent) panel.getComponent(i)).selected = false;
            }
        }
        component.selected = true;
        panel.add(component);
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
