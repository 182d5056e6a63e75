/*
 * Fixed focus ring for a MidiEventDialog3. Forward order is OK, Cancel, channel box, minutes,
 * seconds, milliseconds, tick field, value box, the value spinner's text field, then back to OK;
 * the backward method walks the same ring in reverse. Both traversal methods ignore the container
 * and read the owner's fields on every call, so those components must exist before traversal
 * starts.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

import javax.swing.JSpinner;

final class ProcessingDialogFocusPolicy extends ContainerOrderFocusTraversalPolicy
{
    private MidiEventDialog3 owner;
    private ProcessingDialogFocusPolicy(MidiEventDialog3 argument) { owner = argument;}

    @Override
    public final Component getDefaultComponent(Container container)
    {
        // OK is both the default and the first component, so focus enters the ring there.
        return owner.okButton;
    }

    @Override
    public final Component getLastComponent(Container container)
    {
        // The spinner's editor text field represents the spinner in the ring. The cast requires a
        // JSpinner.DefaultEditor, and fetching the field on each call follows an editor swap.
        return ((JSpinner.DefaultEditor) owner.valueSpinner.getEditor()).getTextField();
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
        // Matching is by identity; a null or unlisted component falls through to OK.
        if (component == owner.okButton) {
            return ((JSpinner.DefaultEditor) owner.valueSpinner.getEditor()).getTextField();
        }
        if (component == ((JSpinner.DefaultEditor) owner.valueSpinner.getEditor()).getTextField()) {
            return owner.valueBox;
        }
        if (component == owner.valueBox) {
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
            return owner.channelBox;
        }
        if (component == owner.channelBox) {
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
        // Reverses getComponentBefore pair for pair; for example, OK goes to Cancel here and
        // Cancel goes back to OK there.
        if (component == owner.okButton) {
            return owner.cancelButton;
        }
        if (component == owner.cancelButton) {
            return owner.channelBox;
        }
        if (component == owner.channelBox) {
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
            return owner.valueBox;
        }
        if (component == owner.valueBox) {
            return ((JSpinner.DefaultEditor) owner.valueSpinner.getEditor()).getTextField();
        }
        if (component == ((JSpinner.DefaultEditor) owner.valueSpinner.getEditor()).getTextField()) {
            return owner.okButton;
        }
        return owner.okButton;
    }

    /**
     * Package-level constructor; the byte tag only distinguishes this overload, and the policy
     * stores just the owner.
     */
    ProcessingDialogFocusPolicy(MidiEventDialog3 argument, byte tag)
    {
        this(argument);
    }
}
