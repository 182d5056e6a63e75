/*
 * Defines the keyboard focus cycle for MixerSimpleDialog: OK, Cancel, the device list, the auto
 * box if enabled, then back to OK. When the box is disabled, because autoDefault was true, it is
 * skipped in both directions and the list becomes the last component. Unrecognised components map
 * to OK, which is also the first and default component; the Container argument is unused.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

final class MixerSimpleFocusPolicy extends ContainerOrderFocusTraversalPolicy
{
    private MixerSimpleDialog owner;

    MixerSimpleFocusPolicy(MixerSimpleDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final Component getDefaultComponent(Container c)
    {
        return this.owner.okButton;
    }

    @Override
    public final Component getLastComponent(Container c)
    {
        // isEnabled is read on each call, so a change to the box's enabled state takes effect at
        // the next traversal.
        if (this.owner.autoCheck.isEnabled())
        {
            return this.owner.autoCheck;
        }
        return this.owner.deviceList;
    }

    @Override
    public final Component getFirstComponent(Container c)
    {
        return this.owner.okButton;
    }

    @Override
    public final Component getComponentBefore(Container c, Component cmp)
    {
        if (cmp == this.owner.okButton)
        {
            if (this.owner.autoCheck.isEnabled())
            {
                return this.owner.autoCheck;
            }
            return this.owner.deviceList;
        }
        else if (cmp == this.owner.autoCheck)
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
            // For example, with autoDefault false the forward order is OK, Cancel, list, box, OK;
            // with autoDefault true it is OK, Cancel, list, OK.
            if (this.owner.autoCheck.isEnabled())
            {
                return this.owner.autoCheck;
            }
            return this.owner.okButton;
        }
        else if (cmp == this.owner.autoCheck)
        {
            return this.owner.okButton;
        }
        return this.owner.okButton;
    }
}
