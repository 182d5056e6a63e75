/*
 * Each action raises the first field by 1.0, clamps it to -40..40 and passes it through
 * AudioTools.roundTo. Example: 39.5 becomes 40.0 rather than 40.5. If the text does not parse as a
 * float, nothing changes.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action Class increments the float value in the first value field.
 */
final class IncrementAction extends AbstractAction {
    private ParameterPanel dPanel;

    IncrementAction(ParameterPanel dPanel) {
    	super();
        this.dPanel=dPanel;
        
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
    	try {
    		float value = Float.parseFloat(this.dPanel.firstValueField.getText());
    		value += 1.0f;
    		value = Math.max(value, -40.0f);
    		value = Math.min(value, 40.0f);
    		value = (float)AudioTools.roundTo(value, 1);
    		this.dPanel.firstValueField.setText(String.valueOf(value));
    	}
    	catch (NumberFormatException e) {}
    }
}
