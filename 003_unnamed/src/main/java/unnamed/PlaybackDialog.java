/*
 * Dialog that shows an EffectChainPanel for one effect slot beside a Close button and installs
 * PlaybackFocusPolicy to set the tab order across the panel's controls. The panel fills column 0
 * and grows with the dialog, and the button sits in column 1. A key stroke bound on the button in
 * focused-window scope runs ClosePlaybackAction, so the dialog can also be closed from the
 * keyboard.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.sound.sampled.AudioFormat;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public final class PlaybackDialog extends JDialog implements ActionListener
//======================================================================
{
	/**
	 * Package-visible because PlaybackFocusPolicy reads the panel's controls to decide focus
	 * order.
	 */
	EffectChainPanel 	panel;
	JButton			closeButton;
	public	PlaybackDialog(EffectSlot slot, String title, AudioFormat audioFormat, double samplingFreq, Toggleable acceptor)
	//=========================
	{
		ClosePlaybackAction closeAction	= new ClosePlaybackAction(this);
		// The title is passed through StringDecoder, so callers supply it in encoded form.
		this.setTitle(StringDecoder.decode(title));
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		GridBagLayout		gridBag	= new GridBagLayout();
		GridBagConstraints	gridCon	= new GridBagConstraints();
		this.getContentPane().setLayout(gridBag);

		panel	= new EffectChainPanel(slot, audioFormat, samplingFreq, acceptor);
		gridCon.gridx		= 0;
		gridCon.gridy		= 0;
		gridCon.weightx		= 1;
		gridCon.weighty		= 1;
		// BOTH fill with weights of 1 lets the panel take all extra space when the dialog is
		// resized.
		gridCon.fill		= GridBagConstraints.BOTH;
		gridCon.anchor		= GridBagConstraints.NORTHWEST;
		gridCon.insets.left	= 5;
		gridCon.insets.top	= 5;
		gridCon.insets.bottom= 5;
		gridBag.setConstraints(panel, gridCon);
		this.getContentPane().add(panel);

		//generate a close button
		this.closeButton	= new JButton(StringDecoder.decode(new EncodedString(new long[]{6094569568142923248L, 3995823706033021278L}).toString()));
		closeButton.addActionListener(this);
		// The same action key string is put in the input map and the action map, so the key stroke
		// resolves to closeAction from anywhere in the window.
		closeButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(new EncodedString(new long[]{1387660889434754301L, 6234898482413542564L}).toString()),
				new EncodedString(new long[]{-269476304091164722L, -1550305179437126355L, 3058668589415825800L}).toString());
		closeButton.getActionMap().put(new EncodedString(new long[]{-269476304091164722L, -1550305179437126355L, 3058668589415825800L}).toString(), closeAction);
		//set the constraints
		gridCon.gridx		= 1;
		gridCon.weightx		= 0;
		// Switches to horizontal fill with zero x weight so the button keeps its width; gridy 0
		// and the left, top and bottom insets carry over from the panel.
		gridCon.fill		= GridBagConstraints.HORIZONTAL;
		gridCon.insets.right= 5;
		//add the button
		gridBag.setConstraints(closeButton, gridCon);
		this.getContentPane().add(closeButton);

		// The policy looks up the panel and button fields each time it is asked, so they must be
		// assigned before focus traversal starts.
		this.setFocusTraversalPolicy(new PlaybackFocusPolicy(this));

		this.pack();
	}
	@Override
	public	final void	actionPerformed(ActionEvent ae)
	//=================================================
	{	if( ae.getSource() == this.closeButton )
		{	this.dispose();												//hide our dialog
		}
	}
}
