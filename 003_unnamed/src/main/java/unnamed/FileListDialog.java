/*
 * Edits an ordered list of File objects in a dialog. The constructor copies the caller's files
 * into the public files vector and a parallel fileNames vector that the JList displays. Every
 * handler changes both vectors at the same index, so row i always names element i of files. Browse
 * appends a chosen file, Remove deletes the selected row, and Up and Down swap that row with a
 * neighbour. Each handler then reloads the list through setListData and reselects the affected
 * row. The public confirmed flag becomes true only when OK closes the dialog; Cancel, the
 * keystroke action and the close box leave it false.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public final class FileListDialog extends JDialog implements ActionListener
{
	/**
	 * Resulting list of File objects, kept in step with fileNames; read it together with confirmed
	 * once the dialog has closed.
	 */
	public Vector files;
	public boolean confirmed;
	private JList fileList;
	private JButton browseButton;
	private JButton removeButton;
	private JButton moveUpButton;
	private JButton moveDownButton;
	private JButton okButton;
	private JButton cancelButton;
	private Vector fileNames;
	/**
	 * Starting point for the next browse. It begins as AppSettings.lastSoundFontPath and follows
	 * each chosen file, but this class never writes it back to AppSettings.
	 */
	private String lastDirectory;
	
	public FileListDialog(Vector initialFiles)
	{
		super();
		CloseAction closer=new CloseAction(this);
		setTitle(StringDecoder.decode(new EncodedString(new long[] {9035987973829518313L, 4660388506261612581L, -5953219070878128334L}).toString()));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		GridBagLayout layout=new GridBagLayout();
		GridBagConstraints constraints=new GridBagConstraints();
		getContentPane().setLayout(layout);
		
		files=new Vector(0);
		fileNames=new Vector(0);
		
		//create file list
		int i;
		// Both vectors are new, so edits never alter the caller's vector. Each element must be a
		// File or the cast throws ClassCastException; an empty vector gives an empty list.
		for(i=0; i<initialFiles.size(); i++)
		{
			files.add(initialFiles.get(i));
			fileNames.add(((File)initialFiles.get(i)).getName());
		}
		
		fileList=new JList(fileNames);
		fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A prototype value sizes every cell from one sample string, so the list's preferred width
		// does not depend on the file names.
		fileList.setPrototypeCellValue(new EncodedString(new long[] {6087381036715822306L, -2747287626923927242L, 4271208050006141712L, -6448617400087182463L, 4256493216178935083L, 6124557309940545055L}).toString());
		
		JScrollPane fileListScroller=new JScrollPane();
		fileListScroller.setViewportView(fileList);
		constraints.gridx=0;
		constraints.gridy=0;
		constraints.weightx=1;
		constraints.weighty=1;
		constraints.fill=GridBagConstraints.BOTH;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.insets.left=5;
		constraints.insets.top=5;
		constraints.insets.bottom=5;
		layout.setConstraints(fileListScroller, constraints);
		getContentPane().add(fileListScroller);
		
		//create buttons
		JPanel buttonPanel=new JPanel();
		// The buttons get their own grid. OK and Cancel sit at the top, a spacer with weighty 1
		// takes the spare height, and Browse, Remove, Up and Down sit at the bottom.
		GridBagLayout buttonLayout=new GridBagLayout();
		GridBagConstraints buttonConstraints=new GridBagConstraints();
		buttonPanel.setLayout(buttonLayout);
		
		okButton=new JButton(StringDecoder.decode(new EncodedString(new long[] {-4018904711490619215L, 1654335694809102385L}).toString()));
		okButton.addActionListener(this);
		buttonConstraints.gridx=0;
		buttonConstraints.gridy=0;
		buttonConstraints.weightx=1;
		buttonConstraints.weighty=0;
		buttonConstraints.fill=GridBagConstraints.HORIZONTAL;
		buttonConstraints.anchor=GridBagConstraints.NORTHWEST;
		buttonLayout.setConstraints(okButton, buttonConstraints);
		buttonPanel.add(okButton);
		
		cancelButton=new JButton(StringDecoder.decode(new EncodedString(new long[] {-4193834454719427969L, -7475297360515287978L}).toString()));
		cancelButton.addActionListener(this);
		//bind a keystroke to the close action
		cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(new EncodedString(new long[] {5618326151794098080L, -7541785500633226322L}).toString()), new EncodedString(new long[] {2741356621151980836L, -3441800846721638839L, 7654527063877140913L}).toString());
		cancelButton.getActionMap().put(new EncodedString(new long[] {2741356621151980836L, -3441800846721638839L, 7654527063877140913L}).toString(), closer);
		buttonConstraints.gridy=1;
		// This top inset is never reset, so it also spaces every later button in the panel.
		buttonConstraints.insets.top=5;
		buttonLayout.setConstraints(cancelButton, buttonConstraints);
		buttonPanel.add(cancelButton);
		
		JPanel buttonSpacer=new JPanel();
		
		buttonConstraints.gridy=2;
		buttonConstraints.weighty=1;
		buttonConstraints.fill=GridBagConstraints.BOTH;
		buttonLayout.setConstraints(buttonSpacer, buttonConstraints);
		buttonPanel.add(buttonSpacer);
		
		browseButton=new JButton(StringDecoder.decode(new EncodedString(new long[] {5045895311181019996L, 7574691931313877896L}).toString()));
		browseButton.addActionListener(this);
		buttonConstraints.gridy=3;
		buttonConstraints.weighty=0;
		buttonConstraints.fill=GridBagConstraints.HORIZONTAL;
		buttonLayout.setConstraints(browseButton, buttonConstraints);
		buttonPanel.add(browseButton);
		
		removeButton=new JButton(StringDecoder.decode(new EncodedString(new long[] {9056274857189274121L, -2972726446110948567L}).toString()));
		removeButton.addActionListener(this);
		buttonConstraints.gridy=4;
		buttonLayout.setConstraints(removeButton, buttonConstraints);
		buttonPanel.add(removeButton);
		
		moveUpButton=new JButton(StringDecoder.decode(new EncodedString(new long[] {-8637035501226603931L, 1295210864810295990L}).toString()));
		moveUpButton.addActionListener(this);
		buttonConstraints.gridy=5;
		buttonLayout.setConstraints(moveUpButton, buttonConstraints);
		buttonPanel.add(moveUpButton);
		
		moveDownButton=new JButton(StringDecoder.decode(new EncodedString(new long[] {-75759557384033345L, -4272247026689716072L}).toString()));
		moveDownButton.addActionListener(this);
		buttonConstraints.gridy=6;
		buttonLayout.setConstraints(moveDownButton, buttonConstraints);
		buttonPanel.add(moveDownButton);
		
		// The panel reuses the list's constraints, so it also stretches vertically (weighty 1,
		// fill BOTH), while weightx 0 gives all extra width to the list.
		constraints.gridx=1;
		constraints.weightx=0;
		constraints.insets.right=5;
		layout.setConstraints(buttonPanel, constraints);
		getContentPane().add(buttonPanel);
		
		confirmed=false;
		lastDirectory=AppSettings.lastSoundFontPath;
		
		pack();
	}
	
	public final void actionPerformed(ActionEvent e)
	{
		if(e.getSource()==okButton)
		{
			confirmed=true;
			dispose();
		}
		else if(e.getSource()==cancelButton)
		{
			dispose();
		}
		else if(e.getSource()==browseButton)
		{
			FirstFileFilter soundFileFilter=new FirstFileFilter();
			SoundFontFileFilter soundFontFileFilter=new SoundFontFileFilter();
			JFileChooser fileChooser=new JFileChooser();
			// Turning the accept-all filter off and then back on after adding the two custom
			// filters puts it last in the chooser's filter list.
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.addChoosableFileFilter(soundFileFilter);
			fileChooser.addChoosableFileFilter(soundFontFileFilter);
			fileChooser.setAcceptAllFileFilterUsed(true);
			fileChooser.setSelectedFile(new File(lastDirectory));
			int browseStatus=fileChooser.showOpenDialog(this);
			if(browseStatus==JFileChooser.APPROVE_OPTION)
			{
				File selectedFile=fileChooser.getSelectedFile();
				files.add(selectedFile);
				fileNames.add(selectedFile.getName());
				// setListData is handed the same fileNames vector after each change so the JList
				// shows the current contents.
				fileList.setListData(fileNames);
				//select recently added file
				int recentFileIdx;
				// After an append the new file is always the last row, at size-1.
				recentFileIdx=fileNames.size()-1;
				if(recentFileIdx>=0 && recentFileIdx<fileNames.size())
				{
					fileList.setSelectedIndex(recentFileIdx);
				}
				lastDirectory=selectedFile.getPath();
			}
		}
		else if(e.getSource()==removeButton)
		{
			int toRemove;
			if((toRemove=fileList.getSelectedIndex())>=0)
			{
				if(toRemove<files.size())
				{
					files.remove(toRemove);
					fileNames.remove(toRemove);
					fileList.setListData(fileNames);
					// If the removed row was the last, the selection moves up one. For example,
					// removing index 2 of 3 leaves size 2, so index 1 is selected. Removing the
					// only row gives -1, and nothing is selected.
					if(toRemove>=fileNames.size())
					{
						--toRemove;
					}
					if(toRemove>=0)
					{
						fileList.setSelectedIndex(toRemove);
					}
				}
			}
			else
			{
				// With no row selected, Remove, Up and Down all show this same message through
				// ViewportState.showMessage and leave the list unchanged.
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[] {3099713448958887238L, 5705149576711612488L, -5919836995375690845L, -8164662093779942069L}).toString()), StringDecoder.decode(new EncodedString(new long[] {4818021518588704039L, -5224522943420409815L}).toString()), 0);
			}
		}
		else if(e.getSource()==moveUpButton)
		{
			int toMove;
			if((toMove=fileList.getSelectedIndex())>=0)
			{
				// Row 0 cannot move up, so selecting it makes Up do nothing.
				if(toMove!=0)
				{
					// Inserting a copy one slot earlier pushes the original to toMove+1, which is
					// then removed. For [A,B,C] with C selected, the insert gives [A,C,B,C] and
					// the removal gives [A,C,B].
					files.insertElementAt(files.get(toMove), toMove-1);
					files.remove(toMove+1);
					fileNames.insertElementAt(fileNames.get(toMove), toMove-1);
					fileNames.remove(toMove+1);
					fileList.setListData(fileNames);
					if(--toMove>=0)
					{
						fileList.setSelectedIndex(toMove);
					}
				}
			}
			else
			{
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[] {3099713448958887238L, 5705149576711612488L, -5919836995375690845L, -8164662093779942069L}).toString()), StringDecoder.decode(new EncodedString(new long[] {4818021518588704039L, -5224522943420409815L}).toString()), 0);
			}
		}
		else if(e.getSource()==moveDownButton)
		{
			int toMove;
			if((toMove=fileList.getSelectedIndex())>=0)
			{
				// The last row cannot move down, so Down does nothing for it.
				if(toMove!=files.size()-1)
				{
					// Inserting a copy two slots later and then removing the original moves the
					// row down one. For [A,B,C] with A selected, the insert gives [A,B,A,C] and
					// removing index 0 gives [B,A,C]. For the second-to-last row, toMove+2 equals
					// the size, so the insert appends.
					files.insertElementAt(files.get(toMove), toMove+2);
					files.remove(toMove);
					fileNames.insertElementAt(fileNames.get(toMove), toMove+2);
					fileNames.remove(toMove);
					fileList.setListData(fileNames);
					// The moved row now sits at toMove+1 and is reselected there.
					if(++toMove>0 && toMove<fileNames.size())
					{
						fileList.setSelectedIndex(toMove);
					}
				}
			}
			else
			{
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[] {3099713448958887238L, 5705149576711612488L, -5919836995375690845L, -8164662093779942069L}).toString()), StringDecoder.decode(new EncodedString(new long[] {4818021518588704039L, -5224522943420409815L}).toString()), 0);
			}
		}
	}
}
