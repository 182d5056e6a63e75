package unnamed;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Part of the status strip ControlPanel: the buttons that switch to the four views
 */
public final class PrimaryControls extends JPanel
{
    public JButton pageButton, effectButton, midiButton, sequenceButton;

    public PrimaryControls()
    {
        pageButton = new JButton(new EncodedString(new long[]{-7588674450172194222L, -4579643500833270424L}).toString());
        pageButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{87162118519681246L, 8670785330063155699L, -7422787270794465236L}).toString()));
        add(pageButton);
        effectButton = new JButton(new EncodedString(new long[]{-4261990699197519068L, 5617934998486879573L}).toString());
        effectButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-1533714899547331628L, -1803400591952564115L, -3834589780388396084L, 9093174064350462895L}).toString()));
        add(effectButton);
        midiButton = new JButton(new EncodedString(new long[]{-542645195785841091L, -8989572518329652520L}).toString());
        midiButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{8741266023100765291L, -6531641549239262806L, -6353608423351303876L, 8235515003777802757L}).toString()));
        add(midiButton);
        sequenceButton = new JButton(new EncodedString(new long[]{5475382244638341840L, -4222129130796805710L}).toString());
        sequenceButton.setToolTipText(StringDecoder.decode(new EncodedString(new long[]{-8260337538521189528L, -5360176859976948727L, -9191275045665732432L}).toString()));
        add(sequenceButton);
    }

    /** The main window listens to the four buttons. */
    public final void addActionListener(ActionListener listener)
    {
        pageButton.addActionListener(listener);
        effectButton.addActionListener(listener);
        midiButton.addActionListener(listener);
        sequenceButton.addActionListener(listener);
    }

    public final void refresh()
    {
        revalidate();
        repaint();
    }
}
