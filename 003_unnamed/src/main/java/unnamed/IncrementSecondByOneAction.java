/*
 * Each action raises the second field by one and clamps it to -100..100. Example: 100 stays 100; a
 * typed -300 becomes -100. Text that is not an integer leaves the field as it is.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action Class increments the integer value in the second value field.
 */
final class IncrementSecondByOneAction extends AbstractAction {
    private ParameterPanel dPanel;

    IncrementSecondByOneAction(ParameterPanel dPanel) {
    	super();
        this.dPanel=dPanel;
        
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
    	try {
    		int value = Integer.parseInt(this.dPanel.secondValueField.getText());
    		value += 1;
    		value = Math.max(value, -100);
    		value = Math.min(value, 100);
    		this.dPanel.secondValueField.setText(String.valueOf(value));
    	}
    	catch (NumberFormatException e) {}
    }
}
