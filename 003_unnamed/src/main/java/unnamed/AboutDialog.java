/*
 * Builds an information dialog with a GridBagLayout. The left column holds a stack of centered
 * labels, and the right column holds an OK button above an empty panel. The displayed text comes
 * from EncodedString values, most of them passed through StringDecoder.decode. The dialog closes
 * in three ways: the OK button through actionPerformed, a keystroke routed to AboutCloseAction,
 * and the window close box through DISPOSE_ON_CLOSE. All setup happens in the constructor, which
 * ends with pack().
 */
package unnamed;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public final class AboutDialog extends JDialog implements ActionListener
{
	private JButton okButton;
	public AboutDialog()
	{
		super();
		AboutCloseAction closer=new AboutCloseAction(this);
		// The title joins a decoded string, a space and the undecoded text of the EncodedString
		// that the header label also shows.
		setTitle(StringDecoder.decode(new EncodedString(new long[] {-1996625136194686062L, -1433110038270207556L}).toString())+' '+new EncodedString(new long[] {-2827971205942599476L, -8843556049562782416L}).toString());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		GridBagLayout layout=new GridBagLayout();
		GridBagConstraints constraints=new GridBagConstraints();
		getContentPane().setLayout(layout);
		
		JLabel headerLabel=new JLabel(new EncodedString(new long[] {-2827971205942599476L, -8843556049562782416L}).toString());
		headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// One GridBagConstraints object is reused for every component, so insets, fill and weights
		// keep their last value until they are reassigned.
		constraints.gridx=0;
		constraints.gridy=0;
		constraints.weightx=1;
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.insets.top=5;
		constraints.insets.left=5;
		layout.setConstraints(headerLabel, constraints);
		getContentPane().add(headerLabel);
		
		// The version text appends three dot-separated numbers: a literal 5 and two values rounded
		// by AudioTools.roundTo, then cast to int.
		JLabel versionLabel=new JLabel(StringDecoder.decode(new EncodedString(new long[] {384485670005644504L, -5171272034954341661L}).toString())+" "+Integer.toString(5)+'.'+(int)AudioTools.roundTo(1.1000000000000032, 0)+'.'+(int)AudioTools.roundTo(1.0000000000000142, 0));
		versionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		constraints.gridy=1;
		layout.setConstraints(versionLabel, constraints);
		getContentPane().add(versionLabel);
		
		JLabel secondRowLabel=new JLabel(StringDecoder.decode(new EncodedString(new long[] {1936388221415969129L, -5417388354573250890L, 3502157132940203281L, 6797285915134395662L, -8225846539661166991L}).toString()));
		secondRowLabel.setHorizontalAlignment(SwingConstants.CENTER);
		constraints.gridy=2;
		// The top inset is zero from here on, so only the header and version rows get 5 pixels
		// above them.
		constraints.insets.top=0;
		layout.setConstraints(secondRowLabel, constraints);
		getContentPane().add(secondRowLabel);
		
		JLabel thirdRowLabel=new JLabel(StringDecoder.decode(new EncodedString(new long[] {2967129726713084157L, -4923771598387498549L, -2927702165702925681L, 9016063986274282662L}).toString()));
		thirdRowLabel.setHorizontalAlignment(SwingConstants.CENTER);
		constraints.gridy=3;
		// This bottom inset of 10 applies to this row only; the next row resets it to 0.
		constraints.insets.bottom=10;
		layout.setConstraints(thirdRowLabel, constraints);
		getContentPane().add(thirdRowLabel);
		
		JLabel fourthRowLabel=new JLabel(StringDecoder.decode(new EncodedString(new long[] {-3520056858802936572L, -5898662058895383170L, -8971000980039042229L, -1453293792357930674L, 6496315307271457071L, 3697538823643792628L, 4082088179369635857L}).toString()));
		fourthRowLabel.setHorizontalAlignment(SwingConstants.CENTER);
		constraints.gridy=4;
		constraints.insets.bottom=0;
		layout.setConstraints(fourthRowLabel, constraints);
		getContentPane().add(fourthRowLabel);
		
		JLabel highlightedLabel=new JLabel(StringDecoder.decode(new EncodedString(new long[] {890022232195205175L, -7904200550047245350L, -3257855658560406516L, 3143920972838531075L}).toString()));
		highlightedLabel.setHorizontalAlignment(SwingConstants.CENTER);
		highlightedLabel.setForeground(Color.blue);
		constraints.gridy=5;
		constraints.insets.bottom=5;
		layout.setConstraints(highlightedLabel, constraints);
		getContentPane().add(highlightedLabel);
		
		okButton=new JButton(StringDecoder.decode(new EncodedString(new long[] {-3955735618274394793L, 834385154956576926L}).toString()));
		okButton.addActionListener(this);
		//bind a keystroke to the close action
		okButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(new EncodedString(new long[] {8558021554060735535L, 9110824742252984742L}).toString()), new EncodedString(new long[] {-8067306559538541492L, 5659120421074432462L, 1961997931289120858L}).toString());
		// This key must equal the string put in the input map above, or the keystroke never
		// reaches closer.
		okButton.getActionMap().put(new EncodedString(new long[] {-8067306559538541492L, 5659120421074432462L, 1961997931289120858L}).toString(), closer);
		// OK goes in column 1 beside the header. A weightx of 0 leaves the spare width to the
		// labels, and the carried insets give it 5 pixels on every side.
		constraints.gridx=1;
		constraints.gridy=0;
		constraints.weightx=0;
		constraints.insets.top=5;
		constraints.insets.right=5;
		layout.setConstraints(okButton, constraints);
		getContentPane().add(okButton);
		
		JPanel separatorPanel=new JPanel();
		constraints.gridy=1;
		constraints.insets.top=0;
		constraints.insets.bottom=5;
		layout.setConstraints(separatorPanel, constraints);
		getContentPane().add(separatorPanel);
		
		pack();
	}
	/**
	 * Within this class only okButton registers this listener; the keystroke path goes through
	 * AboutCloseAction instead.
	 */
	public final void actionPerformed(ActionEvent e)
	{
		if(e.getSource()==okButton)
		{
			dispose();
		}
	}
}
