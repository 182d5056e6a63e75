/*
 * Builds a search dialog with a text field, whole-word and wrap check boxes, two case radio
 * buttons, and find and cancel buttons. It also offers a static substring matcher that takes the
 * same options. The constructor lays everything out on one GridBagLayout, binds a key on the
 * cancel button to a close action, and installs a fixed focus order. actionPerformed keeps the two
 * radio buttons mutually exclusive in place of a ButtonGroup.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public final class FindDialog extends JDialog implements ActionListener {
    public JTextField searchField;
    JRadioButton caseSensitiveRadio;
    public JRadioButton caseInsensitiveRadio;
    public JCheckBox wholeWordBox;
    public JCheckBox wrapBox;
    public JButton findButton;
    public JButton cancelButton;
	
	public FindDialog() {
		super();  //JDialog
        CloseDialogAction5 a1 = new CloseDialogAction5(this);

		setTitle(StringDecoder.decode(new EncodedString(new long[]{-2026654905888383138L, 1698727848731443855L}).toString()));
		// 2 is DISPOSE_ON_CLOSE, so closing the window releases it instead of hiding it.
		setDefaultCloseOperation(2);

        GridBagLayout bag2;
		bag2 = new GridBagLayout();
        GridBagConstraints c2;
		// One constraints object is reused for every cell. setConstraints stores a copy, so later
		// edits affect only components registered afterwards, but any field not reset carries
		// over, such as insets.left and fill.
		c2 = new GridBagConstraints();
		getContentPane().setLayout(bag2);
		
		searchField = new JTextField();
        searchField.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-2087457760928748714L, -4129767605883097033L, -2750205079414306150L, -7685763696168847999L, 8320725123558995824L, 530050693624416923L}).toString()));
		c2.gridx = 0;
		c2.gridy = 0;
		c2.insets.top = 5;
		c2.insets.left = 5;
		// The search field takes all extra width and fills horizontally, since fill 2 is
		// HORIZONTAL.
		c2.weightx = 1.0;
		c2.fill = 2;
		bag2.setConstraints(searchField, c2);
		getContentPane().add(searchField);

        JPanel p2;  
		p2 = new JPanel();
		p2.setLayout(new BoxLayout(p2, 1));  //Y_AXIS
		wholeWordBox = new JCheckBox(StringDecoder.decode(new EncodedString(new long[]{3609690651212510077L, 8865063764425382147L, 6490799814410416587L}).toString()));
		wholeWordBox.setSelected(false);
        wholeWordBox.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{8062863740988832418L, -3552787938110976589L, -6497389810660784416L, 3276242749931473054L, 7092382978496101067L, -2848430028624630346L}).toString()));
		p2.add(wholeWordBox);
		wrapBox = new JCheckBox(StringDecoder.decode(new EncodedString(new long[]{-8096174241458036476L, -870999783103513483L, 5034188417519168965L}).toString()));
		wrapBox.setSelected(false);
        wrapBox.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{7407021107215850704L, 4609379241694994323L, 4073366459498426151L, 403755736036942656L, 7665515699837690278L, 5095106173560412732L, -9059713864641075527L, 2444392305229018793L}).toString()));
		p2.add(wrapBox);

        JPanel p1;  
		p1 = new JPanel();
		p1.setLayout(new BoxLayout(p1, 1));  //Y_AXIS
		caseSensitiveRadio = new JRadioButton(StringDecoder.decode(new EncodedString(new long[]{6541769940084413783L, 1865691396323488519L}).toString()));
		caseSensitiveRadio.setSelected(false);
        caseSensitiveRadio.addActionListener(this);
        caseSensitiveRadio.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{3271913231778190450L, 3442034366268681663L, 6142637618868440168L, 7918838262852521895L}).toString()));
		p1.add(caseSensitiveRadio);
		caseInsensitiveRadio = new JRadioButton(StringDecoder.decode(new EncodedString(new long[]{7644311502216655525L, 5434928326913373864L}).toString()));
		caseInsensitiveRadio.setSelected(true);
        caseInsensitiveRadio.addActionListener(this);
		caseInsensitiveRadio.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{700989871906861165L, -4373266008958588749L, 3092366125876197647L, 3984706693050900780L}).toString()));
		p1.add(caseInsensitiveRadio);
	
        JPanel p3;
		p3 = new JPanel();
		p3.setLayout(new BoxLayout(p3, 0));  //X_AXIS
		p3.add(p2);
		p3.add(p1);
		c2.gridy = 1;
		c2.insets.bottom = 5;
		bag2.setConstraints(p3, c2);
		getContentPane().add(p3);
		
		findButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-3737855941027149599L, -8666490016152914459L, 272421728567678486L}).toString()));
		// The mnemonic comes from the same encoded text as the label, so the two stay in step.
		findButton.setMnemonic(StringDecoder.decodeChar(new EncodedString(new long[]{-3737855941027149599L, -8666490016152914459L, 272421728567678486L}).toString()));
		findButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{308603469548013963L, 3034608111637538899L, 1769571030512277862L, -6317190466067431043L, -6344831797079158880L, -5407430758578755101L}).toString()));
		c2.gridx = 1;
		c2.gridy = 0;
		c2.insets.bottom = 0;
		// Zero weight keeps the button column at its preferred width. Bottom inset is reset
		// because the options row set it to 5.
		c2.weightx = 0.0;
		c2.fill = 2;
		c2.insets.right = 5;
		bag2.setConstraints(findButton, c2);
		getContentPane().add(findButton);
	
		cancelButton = new JButton(StringDecoder.decode(new EncodedString(new long[]{-7265496452037155199L, 6791569597161996450L}).toString()));
		// Input map 2 is WHEN_IN_FOCUSED_WINDOW, so the stroke fires wherever focus is in the
		// dialog. The action key string must equal the one used in the action map below, or the
		// stroke does nothing.
		cancelButton.getInputMap(2).put(KeyStroke.getKeyStroke(new EncodedString(new long[]{-3370616261735171713L, 2618893089236058696L}).toString()), new EncodedString(new long[]{5145680493575236210L, 4296967768817345521L, 1331842609488577487L}).toString());
		cancelButton.getActionMap().put(new EncodedString(new long[]{5145680493575236210L, 4296967768817345521L, 1331842609488577487L}).toString(), a1);
		// The cancel button inherits gridx 1, weightx 0 and insets.right 5 from the find button,
		// so it sits in the same column.
		c2.gridy = 1;
		c2.insets.bottom = 5;
		c2.anchor = 18 ;  //NORTHWEST
		bag2.setConstraints(cancelButton, c2);
		getContentPane().add(cancelButton);

		setFocusTraversalPolicy(new DialogFocusTraversalPolicy(this, (byte)0));
		pack();
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		// Clicking either radio explicitly deselects the other, and clicking the one already
		// selected leaves the pair unchanged.
		if (evt.getSource() == caseSensitiveRadio) {
			caseSensitiveRadio.setSelected(true);
			caseInsensitiveRadio.setSelected(false);
		} else if (evt.getSource() == caseInsensitiveRadio) {
			caseSensitiveRadio.setSelected(false);
			caseInsensitiveRadio.setSelected(true);
		}
	}

	/**
	 * Returns whether edit occurs in fullText, lowering both strings first when caseSensitive is
	 * false. For a whole word, a hit needs a space or a string edge on both sides, and only the
	 * space character counts. An empty edit is found at position 0, so without wholeWord it always
	 * matches.
	 */
	public static boolean matches(String edit, String fullText, boolean caseSensitive, boolean wholeWord) {
		String a = edit;
        String b = fullText;
		if (!caseSensitive) {
			a = a.toLowerCase();
			b = b.toLowerCase();
		}
		int pos;

		if ((pos = b.indexOf(a)) == -1) return false;
		if (!wholeWord)  return true;
		while (pos != -1) {
			// Example: cat in "the cat sat" gives pos 4, with spaces at 3 and 7, so the result is
			// true. In "concat" pos is 3 with n before it, the next search from 4 finds nothing,
			// and the result is false.
			if ((pos == 0 || b.charAt(pos - 1) == ' ') && (pos + a.length() >= b.length() || b.charAt(pos + a.length()) == ' '))  return true;
			pos = b.indexOf(a, pos + 1);
		}
		return false;
	}
}
