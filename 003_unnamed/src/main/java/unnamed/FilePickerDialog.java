/*
 * Asks for one file path and, on OK, stores it in the static AppSettings.lastSoundFontPath. The
 * text field starts with that stored path. Browse opens a JFileChooser and copies the chosen path
 * into the field without saving it. OK saves only a non-empty path to an existing file that
 * FirstFileFilter or SoundFontFileFilter accepts, after calling AudioTools.pushHistory. Otherwise
 * it shows an error and returns focus to the field. PickerFocusPolicy reads the package-private
 * fields below to set the Tab order.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public final class FilePickerDialog extends JDialog implements ActionListener
{
	JTextField pathField;
	JButton browseButton;
	JButton okButton;
	JButton cancelButton;
	public FilePickerDialog()
	{
		super();
		CancelAction2 canceler=new CancelAction2(this);
		setTitle(StringDecoder.decode(new EncodedString(new long[] {-2797590178684425079L, -3053962917620443182L, -4925792668374466378L}).toString()));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		GridBagLayout layout=new GridBagLayout();
		GridBagConstraints constraints=new GridBagConstraints();
		getContentPane().setLayout(layout);
		
		// The label sits above the field in column 0, Browse sits right of the field in column 1,
		// and OK and Cancel are stacked in column 2. The shared constraints carry insets forward,
		// so every cell from the field onward has 5 pixels of bottom spacing.
		JLabel pathLabel=new JLabel(StringDecoder.decode(new EncodedString(new long[] {-2848478679733251898L, 7856738352894358944L, 5739802349959562485L, -8214068004489990378L}).toString())+':');
		constraints.gridx=0;
		constraints.gridy=0;
		constraints.insets.top=5;
		constraints.insets.left=5;
		constraints.anchor=GridBagConstraints.WEST;
		layout.setConstraints(pathLabel, constraints);
		getContentPane().add(pathLabel);
		
		pathField=new JTextField(AppSettings.lastSoundFontPath);
		// Fixed preferred sizes (260 by 20 for the field, 80 by 25 for Browse) replace the sizes
		// the text would give.
		pathField.setPreferredSize(new Dimension(260, 20));
		pathField.setToolTipText(StringDecoder.decode(new EncodedString(new long[] {-9220047754486893689L, 5554631809000366296L, -6468643758726188321L, -1560782099286329857L, 8905420564440132059L, 2590783655159775870L, 5857065652154076141L, 7844491495631207006L, -8394866678985191183L, -2276026414572928163L, -4648957603891200235L, 8461837359613851041L, -2852464646627600540L}).toString()));
		constraints.gridy=1;
		constraints.insets.bottom=5;
		layout.setConstraints(pathField, constraints);
		getContentPane().add(pathField);
		
		browseButton=new JButton(StringDecoder.decode(new EncodedString(new long[] {1681069176387485970L, 7418756715167069978L}).toString()));
		browseButton.setPreferredSize(new Dimension(80, 25));
		browseButton.addActionListener(this);
		browseButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[] {-8908642655525881613L, 8930638381438425621L, -6295335691906574401L, 7915740270759979005L, 8354609025734992820L, 6811651346441183456L}).toString()));
		constraints.gridy=1;
		constraints.gridx=1;
		constraints.insets.right=5;
		layout.setConstraints(browseButton, constraints);
		getContentPane().add(browseButton);
		
		okButton=new JButton(StringDecoder.decode(new EncodedString(new long[] {-7471871263090106155L, 8887614803893874213L}).toString()));
		okButton.addActionListener(this);
		constraints.gridx=2;
		constraints.gridy=0;
		// Horizontal fill starts with OK, so OK and Cancel both stretch to the width of column 2.
		constraints.fill=GridBagConstraints.HORIZONTAL;
		layout.setConstraints(okButton, constraints);
		getContentPane().add(okButton);
		
		cancelButton=new JButton(StringDecoder.decode(new EncodedString(new long[] {-5791370589935261791L, 6136191526567908962L}).toString()));
		cancelButton.addActionListener(this);
		//bind a keystroke to the cancel action
		cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(new EncodedString(new long[] {-5451402336825044413L, 4375901555379323379L}).toString()), new EncodedString(new long[] {-1981554076726211707L, -8403154045957619536L, -1430574696096679256L}).toString());
		cancelButton.getActionMap().put(new EncodedString(new long[] {-1981554076726211707L, -8403154045957619536L, -1430574696096679256L}).toString(), canceler);
		constraints.gridy=1;
		layout.setConstraints(cancelButton, constraints);
		getContentPane().add(cancelButton);
		
		//set focus traversal policy
		setFocusTraversalPolicy(new PickerFocusPolicy(this));
		
		pack();
	}
	public final void actionPerformed(ActionEvent e)
	{
		if(e.getSource()==okButton)
		{
			String path=pathField.getText();
			// Empty text is rejected before any File is built, with the same message used for a
			// missing or rejected file.
			if(path==null || path.length()==0)
			{
				ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[] {3878428432254743358L, 3448842220300961563L, 8094623970877212459L, 8686717603768353413L, -3671113866561868685L, -3599773712357478506L}).toString()), StringDecoder.decode(new EncodedString(new long[] {7131729432447366348L, 3025976673942891838L}).toString()), 0);
				pathField.grabFocus();
			}
			else
			{
				File pathToAdd=new File(pathField.getText());
				FirstFileFilter soundFileFilter=new FirstFileFilter();
				SoundFontFileFilter soundFontFileFilter=new SoundFontFileFilter();
				// An existing path passes if either filter accepts it.
				if(pathToAdd.exists() && (soundFileFilter.accept(pathToAdd) || soundFontFileFilter.accept(pathToAdd)))
				{
					// pushHistory runs while lastSoundFontPath still holds the previous path. The
					// new path is stored only afterwards, and this is the only branch that closes
					// the dialog through OK.
					AudioTools.pushHistory(new Object[] {new AppSettings()}, StringDecoder.decode(new EncodedString(new long[] {6177957639641464261L, 7171323626107010414L, -6356258764360760025L, 8898833181602466971L}).toString()), 0);
					AppSettings.lastSoundFontPath=pathField.getText();
					dispose();
				}
				else
				{
					ViewportState.showMessage(this, StringDecoder.decode(new EncodedString(new long[] {3878428432254743358L, 3448842220300961563L, 8094623970877212459L, 8686717603768353413L, -3671113866561868685L, -3599773712357478506L}).toString()), StringDecoder.decode(new EncodedString(new long[] {7131729432447366348L, 3025976673942891838L}).toString()), 0);
					pathField.grabFocus();
				}
			}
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
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.addChoosableFileFilter(soundFileFilter);
			fileChooser.addChoosableFileFilter(soundFontFileFilter);
			fileChooser.setAcceptAllFileFilterUsed(true);
			// Browse starts from the stored path, not from the typed text. Cancelling the chooser
			// leaves the field unchanged.
			fileChooser.setSelectedFile(new File(AppSettings.lastSoundFontPath));
			int browseStatus=fileChooser.showOpenDialog(this);
			if(browseStatus==JFileChooser.APPROVE_OPTION)
			{
				File selectedFile=fileChooser.getSelectedFile();
				pathField.setText(selectedFile.getPath());
			}
		}
	}
}
