/*
 * Fixed focus ring for a NoteEventDialog with twelve stops. Forward order is OK, Cancel,
 * instrument combo, channel combo, result field, the position field's minutes, seconds and
 * milliseconds, tick field, note name combo, octave combo, the data spinner's text field, then
 * back to OK. The backward method walks the same ring in reverse, and both ignore the container
 * and look up the owner's fields on each call.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

import javax.swing.JSpinner;

final class SettingsDialogFocusPolicy extends ContainerOrderFocusTraversalPolicy
{
    private NoteEventDialog owner;
    private SettingsDialogFocusPolicy(NoteEventDialog argowner) { owner = argowner;}

    @Override
    public final Component getDefaultComponent(Container container)
    {
        // OK opens the ring as the default and first component. The spinner text field closes it
        // as the last component, since it is the stop just before OK.
        return owner.okButton;
    }

    @Override
    public final Component getLastComponent(Container container)
    {
        // The cast assumes the spinner uses a JSpinner.DefaultEditor; fetching the text field on
        // each call keeps up with a replaced editor.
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
        // Identity checks run down the ring, and a null or foreign component ends at OK. For
        // example, moving back from the tick field lands on the position's milliseconds field.
        if (component == owner.okButton) {
            return ((JSpinner.DefaultEditor) owner.dataSpinner.getEditor()).getTextField();
        }
        if (component == ((JSpinner.DefaultEditor) owner.dataSpinner.getEditor()).getTextField()) {
            return owner.octaveCombo;
        }
        if (component == owner.octaveCombo) {
            return owner.noteNameCombo;
        }
        if (component == owner.noteNameCombo) {
            return owner.tickField;
        }
        if (component == owner.tickField) {
            return owner.positionField.millisField;
        }
        if (component == owner.positionField.millisField) {
            return owner.positionField.secondsField;
        }
        if (component == owner.positionField.secondsField) {
            return owner.positionField.minutesField;
        }
        if (component == owner.positionField.minutesField) {
            return owner.resultField;
        }
        if (component == owner.resultField) {
            return owner.channelCombo;
        }
        if (component == owner.channelCombo) {
            return owner.instrumentCombo;
        }
        if (component == owner.instrumentCombo) {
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
        // Each step here undoes one step of getComponentBefore. Inserting a control therefore
        // means adding it to both chains, and to the first or last method if it sits at an end.
        if (component == owner.okButton) {
            return owner.cancelButton;
        }
        if (component == owner.cancelButton) {
            return owner.instrumentCombo;
        }
        if (component == owner.instrumentCombo) {
            return owner.channelCombo;
        }
        if (component == owner.channelCombo) {
            return owner.resultField;
        }
        if (component == owner.resultField) {
            return owner.positionField.minutesField;
        }
        if (component == owner.positionField.minutesField) {
            return owner.positionField.secondsField;
        }
        if (component == owner.positionField.secondsField) {
            return owner.positionField.millisField;
        }
        if (component == owner.positionField.millisField) {
            return owner.tickField;
        }
        if (component == owner.tickField) {
            return owner.noteNameCombo;
        }
        if (component == owner.noteNameCombo) {
            return owner.octaveCombo;
        }
        if (component == owner.octaveCombo) {
            return ((JSpinner.DefaultEditor) owner.dataSpinner.getEditor()).getTextField();
        }
        if (component == ((JSpinner.DefaultEditor) owner.dataSpinner.getEditor()).getTextField()) {
            return owner.okButton;
        }
        return owner.okButton;
    }

    /**
     * Package-level constructor; the byte tag only picks this overload, and only the owner is
     * kept.
     */
    SettingsDialogFocusPolicy(NoteEventDialog argowner, byte tag)
    {
        this(argowner);
    }
}
