/*
 * Builds a modal dialog with two radio options on the left and OK and Cancel buttons on the right,
 * then reports the outcome through the public fields result and confirmed. Because the dialog is
 * modal, showing it blocks the caller until dispose runs, after which those fields can be read.
 * actionPerformed handles all four controls. The radios are kept mutually exclusive by hand rather
 * than by a ButtonGroup. OK copies the selection into result as 1 or 2 and sets confirmed, while
 * Cancel, or a keystroke routed to CancelAction10, clears confirmed and closes the dialog.
 */
package unnamed;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 *	Modal dialog box letting the user choose one of two options.
 **/
public final class OptionDialog extends JDialog implements ActionListener
{
	/** 
	 *  First option button.
	 **/
	private JRadioButton primaryRadio;
	
	/** 
	 *  Second option button.
	 **/
	private JRadioButton secondaryRadio;

	/** 
	 *  OK button.
	 **/
	private JButton okButton;
	
	/** 
	 *	Cancel button.
	 **/
	private JButton cancelButton;

	/** 
	 *  Selected option: 1 or 2.
	 **/
	public byte result;
	
	/** 
	 *	True if the dialog was closed with OK.
	 **/
	public boolean confirmed;


	/**
	 *  Constructor.
	 **/
	public OptionDialog()
	{
		super();
		
		// This action is shared with the key binding on the cancel button below, and it clears
		// confirmed and disposes the dialog just as the Cancel button does.
		CancelAction10 aCancel = new CancelAction10(this);

		setTitle(StringDecoder.decode(new EncodedString(new long[]{7395385095107302031L, 8773062708228786909L}).toString()));
		setModal(true);
		// Closing from the window frame disposes without touching confirmed, so it keeps its
		// initial false, the same outcome as Cancel.
		setDefaultCloseOperation(	WindowConstants.DISPOSE_ON_CLOSE);
	
		// The content pane holds two cells: column 0 for the radio panel and column 1 for the
		// button panel.
		java.awt.GridBagLayout gBag = new java.awt.GridBagLayout();
		java.awt.GridBagConstraints gBC = new java.awt.GridBagConstraints();
		
		this.getContentPane().setLayout(gBag);
		
		//Individual attributes, left column panel
		JPanel left = new JPanel();
		java.awt.GridBagLayout gBagLeft = new java.awt.GridBagLayout();
		java.awt.GridBagConstraints gBCLeft = new java.awt.GridBagConstraints();
		left.setLayout(gBagLeft);
		
		primaryRadio = new JRadioButton(
				StringDecoder.decode(new EncodedString(new long[]{-71165787151059202L, 3406741889452459916L}).toString()));
		primaryRadio.addActionListener(this);
		primaryRadio.setToolTipText(
				StringDecoder.decode(new EncodedString(new long[]{644939115628241265L, -3856471217383522407L, 1275254938594446822L, 7520453037154000786L, -5238183616490722008L}).toString()));
		
		gBCLeft.gridx = 0;
		gBCLeft.gridy = 0;
		gBCLeft.weightx = 1;
		gBCLeft.weighty = 1;
		gBCLeft.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gBCLeft.fill = java.awt.GridBagConstraints.HORIZONTAL;	

		gBagLeft.setConstraints(primaryRadio, gBCLeft);
		left.add(primaryRadio);
		
		secondaryRadio = new JRadioButton(
				StringDecoder.decode(new EncodedString(new long[]{-52836954639422980L, -3629377365285354172L}).toString()));
		secondaryRadio.addActionListener(this);
		secondaryRadio.setToolTipText(
				StringDecoder.decode(new EncodedString(new long[]{-4000592344091330567L, -377339275819286460L, -6309972570998239600L, 747004133993108681L, -5964208192403954860L}).toString()));

		// The second radio sits one row below the first with a 5-pixel top gap, and every other
		// constraint is reused from the first radio.
		++gBCLeft.gridy;
		gBCLeft.insets.top = 5;
		gBagLeft.setConstraints(secondaryRadio, gBCLeft);
		left.add(secondaryRadio);
		
		//Set default left panel properties
		gBC.gridx = 0;
		gBC.gridy = 0;
		gBC.weightx = 1;
		gBC.weighty = 1;
		gBC.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gBC.fill = java.awt.GridBagConstraints.BOTH;
		gBC.insets.top = 5;
		gBC.insets.left = 5;
		gBC.insets.bottom = 5;
		gBag.setConstraints(left, gBC);
		this.getContentPane().add(left);

		JPanel right = new JPanel();
		java.awt.GridBagLayout gBagRight = new java.awt.GridBagLayout();
		java.awt.GridBagConstraints gBCRight = new java.awt.GridBagConstraints();
		right.setLayout(gBagRight);


		okButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-6006250167870616557L, 131258125024487571L}).toString()));
		okButton.addActionListener(this);
		gBCRight.gridx = 0;
		gBCRight.gridy = 0;
		gBCRight.weightx = 1;
		gBCRight.weighty = 0;
		gBCRight.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gBCRight.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gBagRight.setConstraints(okButton, gBCRight);
		right.add(okButton);

		cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-1823352461708925059L, -3003056291544597919L}).toString()));
		cancelButton.addActionListener(this);
		// The keystroke fires whenever the dialog window has focus and is mapped to an action key,
		// which the next line ties to aCancel.
		cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(new EncodedString(new long[]{5450675795653878813L, -5110433111328035094L}).toString()), new EncodedString(new long[]{-8112903227930117771L, -9017715350354861785L, 4036492314039533187L}).toString());
		cancelButton.getActionMap().put(new EncodedString(new long[]{-8112903227930117771L, -9017715350354861785L, 4036492314039533187L}).toString(), aCancel);
		++gBCRight.gridy;
		gBCRight.insets.top = 5;
		gBagRight.setConstraints(cancelButton, gBCRight);
		right.add(cancelButton);		

		// The filler takes all spare height (weighty 1) in row 2, so OK and Cancel stay pinned to
		// the top of the right panel.
		JPanel filler = new JPanel();
		gBCRight.gridy = 2;
		gBCRight.weighty = 1;
		gBCRight.fill = java.awt.GridBagConstraints.BOTH;
		gBagRight.setConstraints(filler, gBCRight);
		right.add(filler);

		//Set default right panel properties
		gBC.gridx = 1;
		// gBC still carries gridy 0, weighty 1, fill BOTH and the left panel's insets, and weightx
		// 0 keeps the button column from widening on resize.
		gBC.weightx = 0;
		gBC.insets.right = 5;
		gBag.setConstraints(right, gBC);
		this.getContentPane().add(right);
	
		//Initialize value
		confirmed = false;
		// This default matches the preselected primary radio, so pressing OK without changing
		// anything yields 1.
		result = 1;
		
		primaryRadio.setSelected(true);
		secondaryRadio.setSelected(false);
		
		this.pack();
	}

		
	/**
		Invoked by actions in this dialog.
		
		@param	evt the ActionEvent signalling the desire for an action update.
	**/
	public final void actionPerformed(java.awt.event.ActionEvent evt)
	{
		// The event source is compared by identity, and events from any other source fall through
		// every branch unhandled.
		if(evt.getSource() == okButton)
		{
			// Only the primary radio is checked, since the radio branches below keep exactly one
			// option selected, so anything else means option 2.
			if (primaryRadio.isSelected())
			{
				result = 1;
			}
			else
			{
				result = 2;
			}
			
			// confirmed is set before dispose, so the value is in place when the modal dialog
			// closes and the caller resumes.
			confirmed = true;
			
			this.dispose();
		}
		else if(evt.getSource() == cancelButton)
		{
			confirmed = false;
			this.dispose();
		}
		else if(evt.getSource() == primaryRadio)
		{
			// Without a ButtonGroup, clicking an already selected radio would toggle it off, so
			// both states are forced to keep exactly one option selected.
			primaryRadio.setSelected(true);
			secondaryRadio.setSelected(false);
		}
		else if(evt.getSource() == secondaryRadio)
		{
			primaryRadio.setSelected(false);
			secondaryRadio.setSelected(true);
		}		
	}
}
