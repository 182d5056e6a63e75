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
        return owner.okButton;
    }

    @Override
    public final Component getLastComponent(Container container)
    {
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
            return owner.timePanel.thirdField;
        }
        if (component == owner.timePanel.thirdField) {
            return owner.timePanel.secondField;
        }
        if (component == owner.timePanel.secondField) {
            return owner.timePanel.firstField;
        }
        if (component == owner.timePanel.firstField) {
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
        if (component == owner.okButton) {
            return owner.cancelButton;
        }
        if (component == owner.cancelButton) {
            return owner.trackCombo;
        }
        if (component == owner.trackCombo) {
            return owner.timePanel.firstField;
        }
        if (component == owner.timePanel.firstField) {
            return owner.timePanel.secondField;
        }
        if (component == owner.timePanel.secondField) {
            return owner.timePanel.thirdField;
        }
        if (component == owner.timePanel.thirdField) {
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

    ToolDialogFocusPolicy(MidiEventDialog4 argparent, byte tag)
    {
        this(argparent);
    }
}
