/*
 * Builds a small text-entry dialog with a label and a 20-column text field in the left column and
 * OK and Cancel buttons to their right. After the dialog is disposed, the caller reads the
 * package-visible input field and the confirmed flag. The OK button and the confirm key binding
 * both go through confirm, which sets confirmed to true before disposing. Cancel and the close key
 * binding dispose the dialog with confirmed left false. Both key strokes are registered on the
 * text field's focused-window input map and routed to ConfirmAction2 and CloseDialogAction3.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

final class InputDialog extends JDialog implements ActionListener
//=========================================================
{
	/**
	 * Holds the text the user typed; callers read it after the dialog has closed.
	 */
	JTextField	input;
	private	JButton		okButton, cancelButton;
	/**
	 * True only when the dialog was closed through confirm; it stays false after Cancel, the close
	 * binding or the window's own close button.
	 */
	boolean		confirmed;
	public	InputDialog(MainWindow2 parent)
	{	
		CloseDialogAction3	closeAction	= new CloseDialogAction3(this, parent);
		ConfirmAction2		confirmAction	= new ConfirmAction2(this, parent);

		// The title and the other visible texts are built from encoded strings and passed through
		// StringDecoder before use.
		this.setTitle(StringDecoder.decode(new EncodedString(new long[]{6747889493808259743L, 6705839040851277088L}).toString()));
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		GridBagLayout			gridBag	= new GridBagLayout();
		GridBagConstraints	gridCon	= new GridBagConstraints();
		// The layout is a two-by-two grid: column 0 holds the label in row 0 and the text field in
		// row 1, and column 1 holds OK in row 0 and Cancel in row 1.
		this.setLayout(gridBag);

		//generate an input label
		JLabel nameLabel	= new JLabel(StringDecoder.decode(new EncodedString(new long[]{-706869324205242189L, 1034287401172458872L}).toString()) + ":");
		//set the constraints
		gridCon.gridx		= 0;
		// One GridBagConstraints object is reused for every component, because setConstraints
		// copies it; each later block changes only the fields that differ and inherits the rest,
		// such as fill, anchor and insets.
		gridCon.gridy		= 0;
		gridCon.weightx	= 1;
		gridCon.weighty	= 1;
		gridCon.fill		= GridBagConstraints.HORIZONTAL;
		gridCon.anchor		= GridBagConstraints.NORTHWEST;
		gridCon.insets.top= 5;
		gridCon.insets.left	= 5;
		//add the label
		gridBag.setConstraints(nameLabel, gridCon);
		this.getContentPane().add(nameLabel);

		//generate the input text field
		input	= new JTextField(20);
		// WHEN_IN_FOCUSED_WINDOW makes these key strokes fire while any component in the dialog
		// has focus, not only the text field.
		InputMap keyMap	= this.input.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		// The key stroke maps to an action-map key, and the next line uses the same string, so the
		// binding resolves to closeAction.
		keyMap.put(KeyStroke.getKeyStroke(new EncodedString(new long[]{3700062194316641867L, -3815917610716496849L}).toString()),
				new EncodedString(new long[]{-2337106505028913755L, 9210424080541017957L, 3210233759021085128L}).toString());
		input.getActionMap().put(new EncodedString(new long[]{-2337106505028913755L, 9210424080541017957L, 3210233759021085128L}).toString(), closeAction);
		// Fetches the same input map again, so both key strokes end up in one map, each with its
		// own action key.
		keyMap	= this.input.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		keyMap.put(KeyStroke.getKeyStroke(new EncodedString(new long[]{3056321961748962639L, 4771334500291951109L}).toString()),
				new EncodedString(new long[]{-5902346023845788558L, 2495689099169058954L, -8213126741647803254L}).toString());
		input.getActionMap().put(new EncodedString(new long[]{-5902346023845788558L, 2495689099169058954L, -8213126741647803254L}).toString(), confirmAction);
		//set the tooltip
		input.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{5736106770877291355L, 9119888258051366392L, 1285371897741203788L,
				6381836456674097416L, 8766090418521980739L}).toString()));
		//set the constraints
		gridCon.gridx		= 0;
		gridCon.gridy		= 1;
		// The bottom inset is added only for row 1, which gives the text field a margin at the
		// dialog's bottom edge.
		gridCon.insets.bottom	= 5;
		//add the input a text field
		gridBag.setConstraints(input, gridCon);
		this.getContentPane().add(input);

		//generate an ok button
		okButton	= new JButton(StringDecoder.decode(new EncodedString(new long[]{-1509330662786547340L, 6706548934120375999L}).toString()));
		okButton.addActionListener(this);
		//set the constraints
		gridCon.gridx		= 1;
		gridCon.gridy		= 0;
		// With weightx 0, all extra width goes to column 0, so the buttons keep their preferred
		// width while the text field stretches.
		gridCon.weightx	= 0;
		gridCon.insets.right	= 5;
		// Reset to 0 because the previous block left the bottom inset at 5; the OK button in row 0
		// then lines up with the label's insets.
		gridCon.insets.bottom	= 0;
		//add the button
		gridBag.setConstraints(okButton, gridCon);
		this.getContentPane().add(okButton);

		//generate a cancel button
		cancelButton	= new JButton(StringDecoder.decode(new EncodedString(new long[]{-7570875143011602022L, -5548744510724910209L}).toString()));
		cancelButton.addActionListener(this);
		//set the constraints
		gridCon.gridy		= 1;
		// Restored to 5 so Cancel in row 1 gets the same bottom margin as the text field beside
		// it.
		gridCon.insets.bottom	= 5;
		//add the button
		gridBag.setConstraints(cancelButton, gridCon);
		this.getContentPane().add(cancelButton);

		//reset the confirmation flag
		this.confirmed= false;
		// pack sizes the dialog to its components' preferred sizes after all four have been added.
		this.pack();
		//move the focus to the input field
		this.input.grabFocus();
	}
	@Override
	public final void	actionPerformed(ActionEvent ae)
	//=========================================
	{
		// Buttons are matched by reference identity, and events from any other source are ignored;
		// Cancel sets confirmed to false explicitly before disposing.
		if( ae.getSource() == okButton )//pressed the ok button
		{	this.confirm();
		}
		else if( ae.getSource() == this.cancelButton )
		{	this.confirmed= false;
			this.dispose();
		}
	}
	/**
	 * Shared by the OK button and ConfirmAction2; the flag is set before dispose, so any code that
	 * runs once the dialog is gone reads true.
	 */
	public final void	confirm()
	{	this.confirmed= true;										//remember the decision
		this.dispose();												//hide the dialog
	}
}
