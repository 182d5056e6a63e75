package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

final class ConfigDialogFocusPolicy extends ContainerOrderFocusTraversalPolicy
{
    private KeySignatureDialog owner;
    private ConfigDialogFocusPolicy(KeySignatureDialog argparent) { owner = argparent;}

    @Override
    public final Component getDefaultComponent(Container container)
    {
        return owner.okButton;
    }

    @Override
    public final Component getLastComponent(Container container)
    {
        return owner.cancelButton;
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
            return owner.cancelButton;
        }
        if (component == owner.cancelButton) {
            return owner.toggleButton;
        }
        if (component == owner.toggleButton) {
            return owner.keySignatureBox;
        }
        if (component == owner.keySignatureBox) {
            return owner.timeFields.thirdField;
        }
        if (component == owner.timeFields.thirdField) {
            return owner.timeFields.secondField;
        }
        if (component == owner.timeFields.secondField) {
            return owner.timeFields.firstField;
        }
        if (component == owner.timeFields.firstField) {
            return owner.trackBox;
        }
        if (component == owner.trackBox) {
            return owner.event;
        }
        if (component == owner.event) {
            return owner.okButton;
        }
        return owner.okButton;
    }

    @Override
    public final Component getComponentAfter(Container container,
                                             Component component)
    {
        if (component == owner.okButton) {
            return owner.event;
        }
        if (component == owner.event) {
            return owner.trackBox;
        }
        if (component == owner.trackBox) {
            return owner.timeFields.firstField;
        }
        if (component == owner.timeFields.firstField) {
            return owner.timeFields.secondField;
        }
        if (component == owner.timeFields.secondField) {
            return owner.timeFields.thirdField;
        }
        if (component == owner.timeFields.thirdField) {
            return owner.keySignatureBox;
        }
        if (component == owner.keySignatureBox) {
            return owner.toggleButton;
        }
        if (component == owner.toggleButton) {
            return owner.cancelButton;
        }
        if (component == owner.cancelButton) {
            return owner.okButton;
        }
        return owner.okButton;
    }

    ConfigDialogFocusPolicy(KeySignatureDialog argparent, byte tag)
    {
        this(argparent);
    }
}
