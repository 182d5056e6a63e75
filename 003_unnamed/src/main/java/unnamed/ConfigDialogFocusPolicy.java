/*
 * Fixed keyboard focus ring for a KeySignatureDialog. Forward order is OK, tick field, track box,
 * minutes, seconds, milliseconds, key signature box, toggle button, Cancel, then back to OK, and
 * the backward method walks the same ring in reverse. Every method ignores the container argument
 * and reads the owner's component fields at call time, so those fields must be filled before focus
 * traversal starts.
 */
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
        // Cancel is last because it is the stop just before OK in the forward ring, and OK is the
        // first component.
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
        // Matching is by identity; a component outside the ring, or null, falls through to OK.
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
            return owner.timeFields.millisField;
        }
        if (component == owner.timeFields.millisField) {
            return owner.timeFields.secondsField;
        }
        if (component == owner.timeFields.secondsField) {
            return owner.timeFields.minutesField;
        }
        if (component == owner.timeFields.minutesField) {
            return owner.trackBox;
        }
        if (component == owner.trackBox) {
            return owner.tickField;
        }
        if (component == owner.tickField) {
            return owner.okButton;
        }
        return owner.okButton;
    }

    @Override
    public final Component getComponentAfter(Container container,
                                             Component component)
    {
        // Each pair here reverses one pair in getComponentBefore, so changing the order means
        // editing both chains.
        if (component == owner.okButton) {
            return owner.tickField;
        }
        if (component == owner.tickField) {
            return owner.trackBox;
        }
        if (component == owner.trackBox) {
            return owner.timeFields.minutesField;
        }
        if (component == owner.timeFields.minutesField) {
            return owner.timeFields.secondsField;
        }
        if (component == owner.timeFields.secondsField) {
            return owner.timeFields.millisField;
        }
        if (component == owner.timeFields.millisField) {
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

    /**
     * Package-level constructor; the byte tag only picks this overload, and the policy keeps
     * nothing but the owner.
     */
    ConfigDialogFocusPolicy(KeySignatureDialog argparent, byte tag)
    {
        this(argparent);
    }
}
