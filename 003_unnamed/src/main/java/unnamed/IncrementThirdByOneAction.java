/*
 * Each action raises the third field by one and clamps it to 0..100. Example: 100 stays 100; a
 * typed -8 becomes -7, then 0. Text that is not an integer leaves the field unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action Class increments the integer value in the third value field.
 */
final class IncrementThirdByOneAction extends AbstractAction {
    private ParameterPanel dPanel;

    IncrementThirdByOneAction(ParameterPanel dPanel) {
    	super();
        this.dPanel=dPanel;
        
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
    	try {
    		int value = Integer.parseInt(this.dPanel.thirdValueField.getText());
    		value += 1;
    		value = Math.max(value, 0);
    		value = Math.min(value, 100);
    		this.dPanel.thirdValueField.setText(String.valueOf(value));
    	}
    	catch (NumberFormatException e) {}
    }
}
