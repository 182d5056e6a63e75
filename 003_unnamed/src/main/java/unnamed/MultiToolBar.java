package unnamed;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * The tool bar of the multitrack view, above the track headers.
 */
public final class MultiToolBar extends JToolBar {
	public JButton addFileButton, playButton, stopButton;

	public MultiToolBar(ActionListener frame, ActionListener view) {
		setFloatable(false);
		addFileButton = add(StringDecoder.decode(new EncodedString(new long[]{-3714763082716515373L, 5018691996987724443L}).toString()), StringDecoder.decode(new EncodedString(new long[]{4217591321270930660L, -5692797877235506502L, -61399737934607841L, -6616843751140682797L, 7468904316593635938L, 6270500760596427835L, 4953261818629664400L, 2130102944940897579L, 5233474124124355112L}).toString()), frame);
		playButton = add(StringDecoder.decode(new EncodedString(new long[]{-4304565564810812952L, -2684914892768077708L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-2936353619902776594L, 5286051007385382876L, -4690509577152166293L, -1233842758126950134L, 5127652442244157647L, -1656686296754880207L}).toString()), view);
		stopButton = add(StringDecoder.decode(new EncodedString(new long[]{7896614049741383374L, 1409925244340798912L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-3922364879826721959L, 4100210674710878454L, 4062263325831111660L, -5949107095462847460L}).toString()), view);
		stopButton.setEnabled(false);
	}

	private JButton add(String text, String tip, ActionListener listener) {
		JButton b = new JButton(text);
		b.setToolTipText(tip);
		b.addActionListener(listener);
		add(b);
		return b;
	}
}
