/*
 * Fixes the keyboard focus order of a FindDialog as a closed ring: find button, cancel button,
 * search field, whole-word box, wrap box, case-sensitive radio, case-insensitive radio, then back
 * to find. Forward and backward lookups walk the same ring in opposite directions. The container
 * argument is ignored, so the order depends only on the dialog's fields.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

final class DialogFocusTraversalPolicy extends ContainerOrderFocusTraversalPolicy {
    private FindDialog dialog;

    private DialogFocusTraversalPolicy(FindDialog dlg) {
        super();  //ContainerOrderFocusTraversalPolicy
        dialog = dlg;
    }

    DialogFocusTraversalPolicy(FindDialog dlg, byte unused) {
        this(dlg);
    }

    /**
     * Focus starts on the find button both by default and as the first component. The last
     * component is the case-insensitive radio, which is the one just before find in the ring, so
     * the ring's ends agree with getComponentAfter.
     */
    @Override
    public final Component getDefaultComponent(Container container) {
        return dialog.findButton;
    }

    @Override
    public final Component getLastComponent(Container container) {
        return dialog.caseInsensitiveRadio;
    }

    @Override
    public final Component getFirstComponent(Container container) {
        return dialog.findButton;
    }

    /**
     * Any component outside the ring, including null, falls back to the find button in both
     * directions.
     */
    @Override
    public final Component getComponentBefore(Container container, Component component) {
        if (component == dialog.findButton)  return dialog.caseInsensitiveRadio;
        else if (component == dialog.caseInsensitiveRadio)  return dialog.caseSensitiveRadio;
        else if (component == dialog.caseSensitiveRadio)  return dialog.wrapBox;
        else if (component == dialog.wrapBox)  return dialog.wholeWordBox;
        else if (component == dialog.wholeWordBox)  return dialog.searchField;
        else if (component == dialog.searchField)  return dialog.cancelButton;
        else if (component == dialog.cancelButton)  return dialog.findButton;
        else  return dialog.findButton;
    }

    @Override
    public final Component getComponentAfter(Container container, Component component) {
        if (component == dialog.findButton)  return dialog.cancelButton;
        else if (component == dialog.cancelButton)  return dialog.searchField;
        else if (component == dialog.searchField)  return dialog.wholeWordBox;
        else if (component == dialog.wholeWordBox)  return dialog.wrapBox;
        else if (component == dialog.wrapBox)  return dialog.caseSensitiveRadio;
        else if (component == dialog.caseSensitiveRadio)  return dialog.caseInsensitiveRadio;
        else if (component == dialog.caseInsensitiveRadio)  return dialog.findButton;
        else  return dialog.findButton;
    }
}
