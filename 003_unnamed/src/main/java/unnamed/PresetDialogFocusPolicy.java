/*
 * Fixed focus ring for a MidiEventDialog2. Forward order is OK, Cancel, device box, minutes,
 * seconds, milliseconds, tick field, channel box, the data spinner's text field, then back to OK;
 * the backward method walks the same ring in reverse. The container argument is ignored, and the
 * owner's fields are read on each call.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

import javax.swing.JSpinner;

final class PresetDialogFocusPolicy extends ContainerOrderFocusTraversalPolicy
{
    private MidiEventDialog2 owner;
    private PresetDialogFocusPolicy(MidiEventDialog2 argparent) { owner = argparent;}

    @Override
    public final Component getDefaultComponent(Container container)
    {
        // OK is both the default and the first component, so focus enters the ring there.
        return owner.okButton;
    }

    @Override
    public final Component getLastComponent(Container container)
    {
        // The spinner's text field stands in for the spinner. The editor must be a
        // JSpinner.DefaultEditor or the cast throws ClassCastException. The field is fetched anew
        // on each call, so a replaced editor is followed.
        return ((JSpinner.DefaultEditor) owner.dataSpinner.getEditor()).getTextField();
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
        // Matching uses identity comparisons only; an unrecognized or null component maps to OK,
        // which also closes the ring after Cancel.
        if (component == owner.okButton) {
            return ((JSpinner.DefaultEditor) owner.dataSpinner.getEditor()).getTextField();
        }
        if (component == ((JSpinner.DefaultEditor) owner.dataSpinner.getEditor()).getTextField()) {
            return owner.channelBox;
        }
        if (component == owner.channelBox) {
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
            return owner.deviceBox;
        }
        if (component == owner.deviceBox) {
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
        // Every step here reverses one step of getComponentBefore, so a reordering must change
        // both chains together.
        if (component == owner.okButton) {
            return owner.cancelButton;
        }
        if (component == owner.cancelButton) {
            return owner.deviceBox;
        }
        if (component == owner.deviceBox) {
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
            return owner.channelBox;
        }
        if (component == owner.channelBox) {
            return ((JSpinner.DefaultEditor) owner.dataSpinner.getEditor()).getTextField();
        }
        if (component == ((JSpinner.DefaultEditor) owner.dataSpinner.getEditor()).getTextField()) {
            return owner.okButton;
        }
        return owner.okButton;
    }

    /**
     * Package-level constructor; the byte tag only selects this overload, and only the owner is
     * kept.
     */
    PresetDialogFocusPolicy(MidiEventDialog2 argparent, byte tag)
    {
        this(argparent);
    }
}
