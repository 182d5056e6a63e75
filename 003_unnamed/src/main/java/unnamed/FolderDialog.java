/*
 * Lets the user pick a directory and store it in the static AppSettings.tempDir. The constructor
 * lays out a label, a path field prefilled from tempDir, and Browse, OK and Cancel buttons, then
 * installs FolderFocusPolicy for Tab order. Browse only copies a chosen directory into the field.
 * OK checks that the field names an existing directory, calls AudioTools.pushHistory, then writes
 * tempDir and disposes the dialog. Cancel, its bound keystroke and the window close button all
 * dispose without writing.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public final class FolderDialog extends JDialog implements ActionListener
{
/**
 * Package-private so that FolderFocusPolicy can compare the focused component against these
 * controls.
 */
JTextField pathField;
JButton browseButton;
JButton okButton;
JButton cancelButton;

public FolderDialog()
{
FolderCancelAction cancelAction;

// The action is given this dialog, so the keystroke bound below disposes this same window.
cancelAction = new FolderCancelAction(this);
this.setTitle(StringDecoder.decode(new EncodedString(new long[]
	{-2321487056971431976L, 5468881433514245421L, 5296821894957475253L, 8053612503582824748L}).toString()));
this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

GridBagLayout layout;
GridBagConstraints gbi;

layout = new GridBagLayout();
// One GridBagConstraints is reused for every component. setConstraints stores a copy, so later
// edits such as insets and fill carry forward to components added afterwards but leave earlier
// ones alone. The grid is: label (0,0), path field (0,1), Browse (1,1), OK (2,0), Cancel (2,1).
gbi = new GridBagConstraints();
this.getContentPane().setLayout(layout);

JLabel label;

label = new JLabel(StringDecoder.decode(new EncodedString(new long[]
	{-4392074979548373396L, 5051617943886171300L, -7918166550315051651L, -665880387177318230L}).toString()) + ':');
gbi.gridx = 0;
gbi.gridy = 0;
gbi.insets.top = 5;
gbi.insets.left = 5;
gbi.anchor = gbi.WEST;
layout.setConstraints(label, gbi);
this.getContentPane().add(label);

pathField = new JTextField(AppSettings.tempDir);
pathField.setPreferredSize(new Dimension(260, 20));
pathField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]
	{2140140975624595802L, 1172582441583394405L, 9152136469863409463L, -3001649263624039624L, 1480805776940313366L, -6042272615260597387L}).toString()));
gbi.gridy = 1;
gbi.insets.bottom = 5;
layout.setConstraints(pathField, gbi);
this.getContentPane().add(pathField);

browseButton = new JButton(StringDecoder.decode(new EncodedString(new long[]
	{1681069176387485970L, 7418756715167069978L}).toString()));
browseButton.setPreferredSize(new Dimension(80, 25));
browseButton.addActionListener(this);
browseButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]
	{-3988520714505499680L, 5258254687489980059L, -7353465083939976325L, 4057778263216397590L, -9167704293348175666L}).toString()));
gbi.gridy = 1;
gbi.gridx = 1;
gbi.insets.right = 5;
layout.setConstraints(browseButton, gbi);
this.getContentPane().add(browseButton);

okButton = new JButton(StringDecoder.decode(new EncodedString(new long[]
	{-7471871263090106155L, 8887614803893874213L}).toString()));
okButton.addActionListener(this);
gbi.gridx = 2;
gbi.gridy = 0;
// From here on fill is HORIZONTAL, so OK and Cancel stretch to the width of column 2.
gbi.fill = gbi.HORIZONTAL;
layout.setConstraints(okButton, gbi);
this.getContentPane().add(okButton);

cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]
	{-5791370589935261791L, 6136191526567908962L}).toString()));
cancelButton.addActionListener(this);
// The input-map action key and the action-map key in the next statement are built from the same
// long array; the keystroke reaches cancelAction only while the two keys are equal.
cancelButton.getInputMap(cancelButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(new EncodedString(new long[]
	{-5451402336825044413L, 4375901555379323379L}).toString()), new EncodedString(new long[]
	{-1981554076726211707L, -8403154045957619536L, -1430574696096679256L}).toString());
cancelButton.getActionMap().put(new EncodedString(new long[]
	{-1981554076726211707L, -8403154045957619536L, -1430574696096679256L}).toString(), cancelAction);
gbi.gridy = 1;
layout.setConstraints(cancelButton, gbi);
this.getContentPane().add(cancelButton);

// Set after all controls exist, because the policy reads the button and field references.
this.setFocusTraversalPolicy(new FolderFocusPolicy(FolderDialog.this));

this.pack();
}

public final void actionPerformed(ActionEvent event)
{
if(event.getSource() == this.okButton)
	{
	String path;
	
	path = this.pathField.getText();

	// Empty text is rejected before the File check; the dialog stays open and the field regains
	// focus so the user can correct it.
	if(path == null || path.length() <= 0)
		{
		ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]
			{6658401161270836063L, 9065490058471850268L, 2930633629010367426L, -1013497049285205051L, 7713693312146685637L, -687168794534123052L}).toString()), StringDecoder.decode(new EncodedString(new long[]
			{7131729432447366348L, 3025976673942891838L}).toString()), 0);
		this.pathField.grabFocus();
		return;
		}

	File profileDir;

	profileDir = new File(this.pathField.getText());

	// A path to an ordinary file, or to nothing, gets the same message and keeps the dialog open;
	// tempDir is written only after both checks pass.
	if(!profileDir.exists() || !profileDir.isDirectory())
		{
		ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[]
			{6658401161270836063L, 9065490058471850268L, 2930633629010367426L, -1013497049285205051L, 7713693312146685637L, -687168794534123052L}).toString()), StringDecoder.decode(new EncodedString(new long[]
			{7131729432447366348L, 3025976673942891838L}).toString()), 0);
		this.pathField.grabFocus();
		return;
		}

	String currentName;
	
	// pushHistory receives a fresh AppSettings built before tempDir is reassigned below.
	AudioTools.pushHistory(new Object[] {new AppSettings()}, StringDecoder.decode(new EncodedString(new long[]
		{-8893886867222176920L, 6607903584834958687L, -1690327339274057662L, 3932756161982646790L}).toString()), 0);
	
	currentName = this.pathField.getText();
	AppSettings.tempDir = currentName;
	if(currentName == null || AppSettings.tempDir.length() <= 0)
		{
		AppSettings.tempDir = new String(System.getProperty(new EncodedString(new long[]
			{2807028342735885627L, 8680647615819605908L}).toString()));
		}
	this.dispose();
	}
else
if(event.getSource() == this.cancelButton)
	{
	this.dispose();
	}
else
if(event.getSource() == this.browseButton)
	{
	JFileChooser fileDlg;
	
	// The chooser opens at the current tempDir, not at the text in the field, and offers
	// directories only.
	fileDlg = new JFileChooser();
	fileDlg.setFileSelectionMode(fileDlg.DIRECTORIES_ONLY);
	fileDlg.setCurrentDirectory(new File(AppSettings.tempDir));
	
	int status;

	status = fileDlg.showOpenDialog(this);

	// On approval only the field text changes, and tempDir waits for OK; a cancelled chooser
	// leaves the field as it was.
	if(status == fileDlg.APPROVE_OPTION)
		{
		File profileDir;
		
		profileDir = fileDlg.getSelectedFile();
		this.pathField.setText(profileDir.getPath());
		}
	}
}
}
