/*
 * Fixes keyboard focus in a DelayDialog to a cycle of three components: forward OK, Cancel, combo
 * box, and backward the reverse, with OK as both the first and the default component.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

/**
 * Focus policy for a DelayDialog
 */
final class DialogFocusPolicy extends ContainerOrderFocusTraversalPolicy {
    /**
     * Held only to reach the dialog's package-visible components; the container arguments are
     * ignored.
     */
    private DelayDialog dialog;
    
    /**
     * Initializes a DialogFocusPolicy for a DelayDialog
     * 
     * @param dialog parent DelayDialog
     */
    DialogFocusPolicy(DelayDialog dialog) {
    	super();
        this.dialog=dialog;
    }
    
    @Override
    public final Component getDefaultComponent(Container cont) {
        return dialog.okButton;
    }

    @Override
    public final Component getLastComponent(Container cont) {
        return dialog.delayBox;
    }

    @Override
    public final Component getFirstComponent(Container cont) {
        return dialog.okButton;
    }
    
    @Override
    public final Component getComponentBefore(Container aContainer, Component aComponent) {
        // Any component outside the three, such as the label, falls back to the OK button, here
        // and in getComponentAfter.
        if(aComponent==dialog.okButton) return dialog.delayBox;
        else if(aComponent==dialog.delayBox) return dialog.cancelButton;
        else if(aComponent==dialog.cancelButton) return dialog.okButton;
        else return dialog.okButton;
    }
    
    @Override
    public final Component getComponentAfter(Container aContainer, Component aComponent) {
        if(aComponent==dialog.okButton) return dialog.cancelButton;
        else if(aComponent==dialog.cancelButton) return dialog.delayBox;
        else if(aComponent == dialog.delayBox) return dialog.okButton;
        else return dialog.okButton;
    }
}
