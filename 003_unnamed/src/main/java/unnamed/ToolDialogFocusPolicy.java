/*
 * Fixed focus ring for a MidiEventDialog4. Forward order is OK, Cancel, track combo, minutes,
 * seconds, milliseconds, tick field, channel combo, instrument combo, then back to OK; the
 * backward method walks the same ring in reverse. The container argument is ignored, and the
 * owner's component fields are read on each call, so they must be set before traversal starts.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

final class ToolDialogFocusPolicy extends ContainerOrderFocusTraversalPolicy
{
    private MidiEventDialog4 owner;
    private ToolDialogFocusPolicy(MidiEventDialog4 argparent) { owner = argparent;}

    @Override
    public final Component getDefaultComponent(Container container)
    {
        // Focus enters at OK, which is both the default and the first component.
        return owner.okButton;
    }

    @Override
    public final Component getLastComponent(Container container)
    {
        // The instrument combo is last because it is the stop just before OK, which closes the
        // ring as the first component.
        return owner.instrumentCombo;
    }

    @Override
    public final Component getFirstComponent(Container container)
    {
        return owner.okButton;
    }

    @Override
    public final Component getComponentBefore(Container container,
                                              Component component)
    {
        // Matching uses identity comparisons; any component not in the ring, including null, maps
        // to OK.
        if (component == owner.okButton) {
            return owner.instrumentCombo;
        }
        if (component == owner.instrumentCombo) {
            return owner.channelCombo;
        }
        if (component == owner.channelCombo) {
            return owner.tickField;
        }
        if (component == owner.tickField) {
            return owner.timePanel.millisField;
        }
        if (component == owner.timePanel.millisField) {
            return owner.timePanel.secondsField;
        }
        if (component == owner.timePanel.secondsField) {
            return owner.timePanel.minutesField;
        }
        if (component == owner.timePanel.minutesField) {
            return owner.trackCombo;
        }
        if (component == owner.trackCombo) {
            return owner.cancelButton;
        }
        if (component == owner.cancelButton) {
            return owner.okButton;
        }
        return owner.okButton;
    }

    @Override
    public final Component getComponentAfter(Container container,
                                             Component component)
    {
        // Mirrors getComponentBefore pair for pair, so both chains must change together when the
        // order changes.
        if (component == owner.okButton) {
            return owner.cancelButton;
        }
        if (component == owner.cancelButton) {
            return owner.trackCombo;
        }
        if (component == owner.trackCombo) {
            return owner.timePanel.minutesField;
        }
        if (component == owner.timePanel.minutesField) {
            return owner.timePanel.secondsField;
        }
        if (component == owner.timePanel.secondsField) {
            return owner.timePanel.millisField;
        }
        if (component == owner.timePanel.millisField) {
            return owner.tickField;
        }
        if (component == owner.tickField) {
            return owner.channelCombo;
        }
        if (component == owner.channelCombo) {
            return owner.instrumentCombo;
        }
        if (component == owner.instrumentCombo) {
            return owner.okButton;
        }
        return owner.okButton;
    }

    /**
     * Package-level constructor; the byte tag only selects this overload, and the policy keeps
     * just the owner.
     */
    ToolDialogFocusPolicy(MidiEventDialog4 argparent, byte tag)
    {
        this(argparent);
    }
}
