package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.sound.midi.ShortMessage;

/**
 * Lays out the events of the controller lane: a 3-pixel bar at the event's time, as high as its value.
 */
final class TrackLayout implements LayoutManager {
    private TrackEditorPanel panel;

    TrackLayout(TrackEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void addLayoutComponent(String name, Component comp) {}

    @Override
    public final void removeLayoutComponent(Component comp) {}

    @Override
    public final Dimension preferredLayoutSize(Container parent) {
        int width = 2000;
        if (panel.sequence != null) {
            width = Math.max(2000, (int) (panel.sequence.getMicrosecondLength() * Settings.sequenceScale.pixelsPerSecond / 1E06) + 500);
        }
        return new Dimension(width, 17);
    }

    @Override
    public final Dimension minimumLayoutSize(Container parent) {
        return new Dimension(0, 17);
    }

    @Override
    public final void layoutContainer(Container parent) {
        int height = parent.getHeight();
        for (int i = 0; i < parent.getComponentCount(); i++) {
            if (parent.getComponent(i).getClass() == EventComponent.class) {
                EventComponent ec = (EventComponent) parent.getComponent(i);
                double value = 1.0;
                if (ec.event.getMessage() instanceof ShortMessage) {
                    ShortMessage sm = (ShortMessage) ec.event.getMessage();
                    if (sm.getCommand() == ShortMessage.PITCH_BEND) {
                        value = ((sm.getData2() << 7) + sm.getData1()) / 16383.0;
                    }
                    else if (sm.getCommand() == ShortMessage.CONTROL_CHANGE) {
                        value = sm.getData2() / 127.0;
                    }
                    else {
                        value = sm.getData1() / 127.0;
                    }
                }
                int h = Math.max(2, (int) (value * height));
                ec.setBounds((int) ((ec.position - panel.tickOffset) * Settings.sequenceScale.pixelsPerSecond), height - h, 3, h);
            }
        }
    }
}
