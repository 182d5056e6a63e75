/*
 * Each action raises the fourth field by ten and clamps it to 0..100. Example: 95 becomes 105,
 * then 100; a typed -50 becomes 0. Unparsable text is left untouched.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action Class increments the integer value in the fourth value field.
 */
final class IncrementFourthByTenAction extends AbstractAction {
    private ParameterPanel dPanel;

    IncrementFourthByTenAction(ParameterPanel dPanel) {
    	super();
        this.dPanel=dPanel;
        
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
    	try {
    		int value = Integer.parseInt(this.dPanel.fourthValueField.getText());
    		value += 10;
    		value = Math.max(value, 0);
    		value = Math.min(value, 100);
    		this.dPanel.fourthValueField.setText(String.valueOf(value));
    	}
    	catch (NumberFormatException e) {}
    }
}
