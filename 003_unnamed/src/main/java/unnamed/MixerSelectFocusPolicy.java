/*
 * Defines a fixed keyboard focus cycle for MixerSelectDialog: OK, Cancel, the device list, the
 * three radios in order, the remember box, then back to OK. The forward and backward lookups
 * mirror each other. A component not in the cycle maps to OK, which is also the first and default
 * component. The Container argument is ignored; the order comes entirely from the owner's
 * package-private fields, so they must be assigned before traversal starts.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

final class MixerSelectFocusPolicy extends ContainerOrderFocusTraversalPolicy
{
    private MixerSelectDialog owner;

    MixerSelectFocusPolicy(MixerSelectDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final Component getDefaultComponent(Container c)
    {
        // OK receives focus when the dialog first gains focus.
        return this.owner.okButton;
    }

    @Override
    public final Component getLastComponent(Container c)
    {
        return this.owner.rememberBox;
    }

    @Override
    public final Component getFirstComponent(Container c)
    {
        return this.owner.okButton;
    }

    @Override
    public final Component getComponentBefore(Container c, Component cmp)
    {
        // Backward traversal wraps around, so the control before OK is the remember box, the last
        // one in the cycle.
        if (cmp == this.owner.okButton)
        {
            return this.owner.rememberBox;
        }
        else if (cmp == this.owner.rememberBox)
        {
            return this.owner.thirdRadio;
        }
        else if (cmp == this.owner.thirdRadio)
        {
            return this.owner.secondRadio;
        }
        else if (cmp == this.owner.secondRadio)
        {
            return this.owner.firstRadio;
        }
        else if (cmp == this.owner.firstRadio)
        {
            return this.owner.deviceList;
        }
        else if (cmp == this.owner.deviceList)
        {
            return this.owner.cancelButton;
        }
        else if (cmp == this.owner.cancelButton)
        {
            return this.owner.okButton;
        }
        // An unrecognised component falls back to OK, so traversal from anywhere re-enters the
        // cycle.
        return this.owner.okButton;
    }

    @Override
    public final Component getComponentAfter(Container c, Component cmp)
    {
        if (cmp == this.owner.okButton)
        {
            return this.owner.cancelButton;
        }
        else if (cmp == this.owner.cancelButton)
        {
            return this.owner.deviceList;
        }
        else if (cmp == this.owner.deviceList)
        {
            return this.owner.firstRadio;
        }
        else if (cmp == this.owner.firstRadio)
        {
            return this.owner.secondRadio;
        }
        else if (cmp == this.owner.secondRadio)
        {
            return this.owner.thirdRadio;
        }
        else if (cmp == this.owner.thirdRadio)
        {
            return this.owner.rememberBox;
        }
        else if (cmp == this.owner.rememberBox)
        {
            return this.owner.okButton;
        }
        return this.owner.okButton;
    }
}
